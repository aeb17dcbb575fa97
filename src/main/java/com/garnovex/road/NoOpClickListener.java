/*
 * Dialog click listener tied to the section activity. Its onClick takes no action for any button.
 */
package com.garnovex.road;

import android.content.DialogInterface;

class NoOpClickListener implements
        DialogInterface.OnClickListener {

    final UserItemPageRoadDesignVtcSectionActivity activity;

    NoOpClickListener(UserItemPageRoadDesignVtcSectionActivity parent) {
        activity = parent;
    }

    public void onClick(final DialogInterface dialog, final int which) {
    }
}
