/*
 * Base callback with an empty onValueChanged; subclasses override it to react to wheel changes.
 */
package com.garnovex.gnss.customwidget;

public class ValueChangeListener {
    public void onValueChanged(int selectedIndex, String item) {

    }
}
