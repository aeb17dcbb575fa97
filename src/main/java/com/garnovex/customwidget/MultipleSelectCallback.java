/*
 * Callback a host activity implements to receive the final checkbox states with the item list.
 */
package com.garnovex.customwidget;

import java.util.ArrayList;

public interface MultipleSelectCallback
{
   public void onMultipleSelected(int identifier, ArrayList<Boolean> checkedStates, ArrayList<String> items);
}
