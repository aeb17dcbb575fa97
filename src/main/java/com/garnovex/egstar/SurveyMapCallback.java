/*
 * Action callback for the survey map. Next and previous page the info formatter's display, and
 * confirm replays a click on the first bottom button, so it follows that button's handler.
 */
package com.garnovex.egstar;

import com.garnovex.action.ActionCallback;

class SurveyMapCallback extends ActionCallback {
    // 把回调转发到采集地图页。
    final EGStarSurveyMapActivity activity;         // 当前地图页 Activity。

    SurveyMapCallback(EGStarSurveyMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext() {
        activity.infoFormatter.showNext();
    }

    @Override
    public void onPrevious() {
        activity.infoFormatter.showPrevious();
    }

    @Override
    public void onConfirm() {
        activity.bottomButtons[0].performClick();
    }
}
