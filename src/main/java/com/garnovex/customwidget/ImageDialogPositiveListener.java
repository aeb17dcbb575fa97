/*
 * Handles OK: closes the dialog and reports index -1 with the identifier and item list; list taps
 * are reported separately, by ImageDialogItemListener.
 */
package com.garnovex.customwidget;

import android.content.DialogInterface;

class ImageDialogPositiveListener implements DialogInterface.OnClickListener {
    final ImageDialog fragment;

    ImageDialogPositiveListener(ImageDialog d) {
        fragment = d;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dismiss();
        if (fragment.mListener != null)
            fragment.mListener.onMultipleSelected(fragment.identifier, -1,fragment.items );
    }

}
