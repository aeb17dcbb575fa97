/*
 * Handles Cancel: closes the dialog and reports index -2 with the identifier and item list, so the
 * activity can tell it from OK (-1) and list taps (0 and up).
 */
package com.garnovex.customwidget;

import android.content.DialogInterface;

class ImageDialogNegativeListener implements DialogInterface.OnClickListener {
    final ImageDialog fragment;

    ImageDialogNegativeListener(ImageDialog d) {
        fragment = d;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dismiss();
        if (fragment.mListener != null)
            fragment.mListener.onMultipleSelected(fragment.identifier, -2,fragment.items );
    }

}
