/*
 * Opens the line manager screen from the line list in new-line mode, marked by a boolean extra,
 * and waits for its result.
 */
package com.garnovex.epstar.epline;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.garnovex.egstar.R;

class EPLineNewListener implements DialogInterface.OnClickListener {
    final EPLineListActivity activity;

    EPLineNewListener(EPLineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        Intent intent = new Intent(activity, EPLineManagerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("IsEPLineListNewButton", true);
        intent.putExtras(bundle);
        // The result returns to the list activity's onActivityResult with request code 111.
        activity.startActivityForResult(intent, 111);
        // This must follow the start call so that it applies to that screen change.
        activity.overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
    }
}
