/*
 * Callback ActionPopupWindow calls from onDismiss unless an item click closed it.
 */
package com.garnovex.customwidget;

public interface PopupDismissListener
{
    void onDismissed();
}
