package com.garnovex.road;

import android.content.DialogInterface;

/**
 * 道路设计界面中对话框按钮的点击响应
 *
 */

class RoadDesignDialogConfirmListener implements DialogInterface.OnClickListener {
    /**
     * 所属界面对象
     */
    final UserItemPageRoadDesignActivity activity;

    /**
     * 构造函数
     * @param activity 所属的Activity
     */
    RoadDesignDialogConfirmListener(UserItemPageRoadDesignActivity activity) {
        this.activity = activity;
    }

    /**
     * 调用 {@link UserItemPageRoadDesignActivity#confirmDesign(UserItemPageRoadDesignActivity)}
     * @param dialog 点击的对话框对象
     * @param which 点击的按钮
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Passes the held activity to the static confirm method. The button that was pressed
        // (which) is ignored, so any button wired to this listener confirms.
        UserItemPageRoadDesignActivity.confirmDesign(activity);
    }
}
