package com.garnovex.basic.user;

import android.view.View;

class LineFileAddClickListener2 implements View.OnClickListener {
    final UserItemPageStakeoutManagerLineFileAddActivity activity;

    LineFileAddClickListener2(UserItemPageStakeoutManagerLineFileAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each click opens the coordinate picker through the activity's coordHelper, with the
        // fixed arguments -1 and 100.
        activity.coordHelper.showTwoSourceDialog(-1, 100);
    }
}
