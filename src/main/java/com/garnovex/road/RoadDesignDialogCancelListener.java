package com.garnovex.road;

import android.content.DialogInterface;

/**
 * 道路设计页面中对话框按钮的点击响应
 *
 */

class RoadDesignDialogCancelListener implements DialogInterface.OnClickListener {
    /**
     * 道路设计界面对象
     */
    final UserItemPageRoadDesignActivity activity;

    /**
     * 构造函数
     * @param activity 道路设计界面对象
     */
    RoadDesignDialogCancelListener(UserItemPageRoadDesignActivity activity) {
        this.activity = activity;
    }

    /**
     * 调用 {@link UserItemPageRoadDesignActivity#saveDesign()}
     * @param dialog 点击的对话框对象
     * @param which 点击的按钮
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Whichever button this is attached to saves the design. The dialog and which arguments
        // are ignored.
        activity.saveDesign();
    }
}
