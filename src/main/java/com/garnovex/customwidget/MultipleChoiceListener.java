/*
 * Callback for MultipleChoiceDialog carrying the caller's identifier, the tapped position and the
 * shown entries.
 */
package com.garnovex.customwidget;

import java.util.ArrayList;

public interface MultipleChoiceListener {
    public void onChoiceSelected(int identifier, int index, ArrayList<String> items);
}
