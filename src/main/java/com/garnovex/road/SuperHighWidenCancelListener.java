/*
 * Click handler for a button in the super-high and widen screen's dialogs; pressing it runs no
 * action of its own.
 */
package com.garnovex.road;

import android.content.DialogInterface;

class SuperHighWidenCancelListener implements DialogInterface.OnClickListener {
    final UserItemPageRoadDesignSuperHighAndWiden activity;

    SuperHighWidenCancelListener(UserItemPageRoadDesignSuperHighAndWiden activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
