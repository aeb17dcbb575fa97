/*
 * Dialog button listener whose onClick does nothing, so pressing the button triggers no action
 * beyond the dialog's own handling.
 */
package com.garnovex.basiccommon;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final StakeoutInfoHelper host;
    NoOpClickListener(StakeoutInfoHelper host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}
