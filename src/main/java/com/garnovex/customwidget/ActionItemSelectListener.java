/*
 * Callback the action popup invokes with the clicked item's position and action id.
 */
package com.garnovex.customwidget;

public interface ActionItemSelectListener
{
    void onItemSelected(ActionPopupWindow popupwindow, int index, int actionId);
}
