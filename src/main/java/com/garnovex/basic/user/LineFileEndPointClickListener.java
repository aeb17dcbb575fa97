/*
 * Forwards a click to the activity's coordHelper, which opens its two-source dialog with the fixed
 * arguments -1 and 200.
 */
package com.garnovex.basic.user;

import android.view.View;

class LineFileEndPointClickListener implements View.OnClickListener {
    final UserItemPageStakeoutManagerLineFileAddActivity activity;

    LineFileEndPointClickListener(UserItemPageStakeoutManagerLineFileAddActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View arg0) {
        this.activity.coordHelper.showTwoSourceDialog(-1, 200);
    }
}
