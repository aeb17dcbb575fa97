/*
 * Callback receiving an identifier, the chosen text and its index.
 */
package com.garnovex.gnss.customwidget;

public interface SelectionListener {
    public void onSelected(int identifier, String text, int index);
}
