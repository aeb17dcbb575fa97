/*
 * Callback a host activity implements to receive either typed text or a chosen list item.
 */
package com.garnovex.customwidget;

import java.util.ArrayList;

public interface InputDialogCallback
{
   public void onInputConfirmed(int identifier, String textEntry);
   public void onInputChoice(int identifier, int selectedIndex, ArrayList<String> items);
}
