/*
 * Handles a click on one item of an action popup: it reports the item's position and action id to
 * the popup's select listener, then closes the popup unless that item is sticky.
 */
package com.garnovex.customwidget;

import android.view.View;

class ActionItemClickListener implements View.OnClickListener {
    final ActionPopupWindow popup;
    final int index;
    final int actionId;

    ActionItemClickListener(ActionPopupWindow popup , final int index, final int actionId) {
        this.popup = popup;
        this.index = index;
        this.actionId = actionId;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (this.popup.itemSelectedListener != null) {
            this.popup.itemSelectedListener.onItemSelected(this.popup, this.index, this.actionId);
        }
        if (!this.popup.getItem(this.index).isSticky()) {
            // Setting the flag before calling onDismiss makes that call skip the popup's dismiss
            // listener, so an item click does not also report a dismissal.
            this.popup.suppressDismissCallback = true;
            this.popup.onDismiss();
            this.popup.popupWindow.dismiss();
        }
    }
}
