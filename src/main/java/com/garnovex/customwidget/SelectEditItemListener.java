/*
 * Handles a tap on a list entry of SelectEditDialog: closes the dialog, then reports the
 * identifier, the tapped position and the entries through onItemSelected, if the activity
 * implements SelectEditListener.
 */
package com.garnovex.customwidget;

import android.content.DialogInterface;

class SelectEditItemListener implements DialogInterface.OnClickListener {
    final SelectEditDialog fragment;

    SelectEditItemListener(SelectEditDialog d) {
        fragment = d;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dismiss();
        if (fragment.mListener != null)
            fragment.mListener.onItemSelected(fragment.identifier, which, fragment.items);
    }
}
