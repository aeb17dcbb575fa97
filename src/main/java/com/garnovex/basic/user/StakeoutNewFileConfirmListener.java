/*
 * Handles the positive button of the new-file dialog. It resolves a file name and the checked
 * stakeout type, then passes both with the template id to the fragment's listener.
 */
package com.garnovex.basic.user;

import android.content.DialogInterface;

class StakeoutNewFileConfirmListener implements DialogInterface.OnClickListener {
    final StakeoutNewFileDialogFragment fragment;

    StakeoutNewFileConfirmListener(StakeoutNewFileDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String fileName = fragment.newFileNameView.getText().toString();
        // An empty field falls back to the hint, which is the date-based default name; if the hint
        // is empty too, the click does nothing.
        if (fileName.isEmpty()) {
            fileName = fragment.newFileNameView.getHint().toString();
            if (fileName.isEmpty()) {
                return;
            }
        }

        if (fragment.listener != null) {
            // The type is the Integer tag of the checked radio button, 1, 2 or 3, as set in
            // initViews.
            int stakeoutType = (Integer) fragment.stakeoutTypeGroup.findViewById(fragment.stakeoutTypeGroup.getCheckedRadioButtonId()).getTag();
            fragment.listener.onTemplateSelected(fragment.templateId, stakeoutType, fileName);
        }
    }
}
