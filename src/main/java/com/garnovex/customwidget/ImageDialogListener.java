/*
 * Callback for ImageDialog; index is the tapped entry, -1 for OK or -2 for Cancel.
 */
package com.garnovex.customwidget;

import java.util.ArrayList;

public interface ImageDialogListener {
    public void onMultipleSelected(int identifier, int index, ArrayList<String> items);
}
