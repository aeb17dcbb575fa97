/*
 * Callback reporting a selected item's text together with an identifier for its source.
 */
package com.garnovex.customwidget;

public interface OnItemSelectedListener
{
    public void onItemSelected(int identifier, String selectedText);
}
