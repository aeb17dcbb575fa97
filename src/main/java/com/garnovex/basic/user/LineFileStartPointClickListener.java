/*
 * On click, opens the activity's coordHelper two-source dialog with the arguments -1 and 100; the
 * clicked view itself is not used.
 */
package com.garnovex.basic.user;

import android.view.View;

class LineFileStartPointClickListener implements View.OnClickListener {
    final UserItemPageStakeoutManagerLineFileAddActivity activity;

    LineFileStartPointClickListener(UserItemPageStakeoutManagerLineFileAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.coordHelper.showTwoSourceDialog(-1, 100);
    }
}
