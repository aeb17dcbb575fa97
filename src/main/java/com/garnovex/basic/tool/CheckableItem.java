/*
 * Selection state for one row of the checkable list: visible controls whether the row's checkbox
 * shows, checked whether it is ticked, and both start false.
 */
package com.garnovex.basic.tool;

public class CheckableItem {
    final CustomListviewAdapterCaculateActivity activity;
    public boolean checked;
    public boolean visible;

    protected CheckableItem(CustomListviewAdapterCaculateActivity activity) {
        this.activity = activity;
        visible = false;
        checked = false;
    }
}
