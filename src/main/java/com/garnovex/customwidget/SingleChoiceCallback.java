/*
 * Callback a host activity implements to receive the clicked position in a single-choice list.
 */
package com.garnovex.customwidget;

import java.util.ArrayList;

public interface SingleChoiceCallback
{
   public void onSingleChoiceSelected(int identifier, int selectedIndex, ArrayList<String> items);
}
