/*
 * Callbacks from the accept-point list: a row chosen by position, typed input, or the top "none"
 * row.
 */
package com.garnovex.gnss.customwidget;

import java.util.ArrayList;

/**
 * Listener for selection made.
 */
public interface AcceptPointSelectListener {
    void onPointSelected(int identifier, int which, ArrayList<String> items);

    void onPointInput(int identifier, String CheckedData);

    void onNoneSelected();
}
