/*
 * Action callback for the stakeout map. Next and previous go to the stakeout helper's stakeoutNext
 * and stakeoutPrevious, with the activity passed in. Confirm replays a click on the first bottom
 * button, so it runs that button's handler.
 */
package com.garnovex.egstar;

import com.garnovex.action.ActionCallback;

class StakeMapCallback extends ActionCallback {
    // 放样控制栏回调。
    final EGStarStakeMapActivity activity;

    StakeMapCallback(EGStarStakeMapActivity activity) {
        this.activity = activity;
    }

    @Override // com.garnovex.action.ActionCallback
    public void onNext() {
        this.activity.stakeoutHelper.stakeoutNext(this.activity);
    }

    @Override // com.garnovex.action.ActionCallback
    public void onPrevious() {
        this.activity.stakeoutHelper.stakeoutPrevious(this.activity);
    }

    @Override // com.garnovex.action.ActionCallback
    public void onConfirm() {
        this.activity.bottomButtons[0].performClick();
    }
}
