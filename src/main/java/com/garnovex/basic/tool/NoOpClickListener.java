/*
 * Dialog button handler that does nothing; it holds the activity but doesn't use it in onClick.
 */
package com.garnovex.basic.tool;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final CustomListviewAdapterCaculateActivity activity;

    NoOpClickListener(CustomListviewAdapterCaculateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
