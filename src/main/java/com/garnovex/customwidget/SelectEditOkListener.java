/*
 * Handles OK in SelectEditDialog by reading the edit field and passing its text, with the
 * identifier, to onTextConfirmed.
 */
package com.garnovex.customwidget;

import android.content.DialogInterface;

class SelectEditOkListener implements DialogInterface.OnClickListener {
    final SelectEditDialog fragment;

    SelectEditOkListener(SelectEditDialog d) {
        fragment = d;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String str;
        if (fragment.editText != null) {
            str = fragment.editText.getText().toString();
        } else {
            str = "";
        }
        // Empty text, including a missing edit field read as "", sends nothing; unlike the item
        // path, this handler does not call dismiss itself.
        if (!str.isEmpty() && fragment.mListener != null) {
            fragment.mListener.onTextConfirmed(fragment.identifier, str);
        }
    }
}
