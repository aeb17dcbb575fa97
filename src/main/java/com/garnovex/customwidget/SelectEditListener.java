/*
 * Results of SelectEditDialog: onItemSelected for a tapped entry, onTextConfirmed for text typed
 * and then confirmed with OK.
 */
package com.garnovex.customwidget;

import java.util.ArrayList;

public interface SelectEditListener {
    public void onItemSelected(int identifier, int index, ArrayList<String> items);
    public void onTextConfirmed(int identifier, String text);
}
