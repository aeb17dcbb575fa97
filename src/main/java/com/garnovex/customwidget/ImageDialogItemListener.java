/*
 * Handles a tap on a list entry: closes the dialog, then reports the identifier, the tapped
 * position and the item list to the activity, if it implements ImageDialogListener.
 */
package com.garnovex.customwidget;

import android.content.DialogInterface;

class ImageDialogItemListener implements DialogInterface.OnClickListener {
    final ImageDialog fragment;

    ImageDialogItemListener(ImageDialog d) {
        fragment = d;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dismiss();
        if (fragment.mListener != null)
            fragment.mListener.onMultipleSelected(fragment.identifier, which,fragment.items );
    }

}
