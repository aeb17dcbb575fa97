/*
 * Handles a tap on an entry of MultipleChoiceDialog: closes the dialog, then passes the
 * identifier, the tapped position and the item list to the activity's MultipleChoiceListener, if
 * one is attached.
 */
package com.garnovex.customwidget;

import android.content.DialogInterface;

class MultipleChoiceClickListener implements DialogInterface.OnClickListener {
    final MultipleChoiceDialog fragment;

    MultipleChoiceClickListener(MultipleChoiceDialog d) {
        fragment = d;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dismiss();
        if (fragment.mListener != null)
            fragment.mListener.onChoiceSelected(fragment.identifier, which,fragment.items );
    }
}
