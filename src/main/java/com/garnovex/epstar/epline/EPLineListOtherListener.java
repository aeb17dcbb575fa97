/*
 * A dialog click handler for the line list whose body is empty, so a click runs no code here.
 */
package com.garnovex.epstar.epline;

import android.content.DialogInterface;

class EPLineListOtherListener implements DialogInterface.OnClickListener {
    final EPLineListActivity activity;

    EPLineListOtherListener(EPLineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
    }
}
