/*
 * Delayed runnable that leaves the splash screen by starting the main activity and then finishing
 * the splash, so Back cannot return to it.
 */
package com.garnovex.egstar;

import android.content.Intent;

class SplashStartTask implements Runnable {
    // 延迟任务：进入主程序界面。
    final EGStarSplash activity;

    SplashStartTask(EGStarSplash activity) { this.activity = activity; }

    @Override
    public void run() {
        // 切入主界面。
        Intent intent = new Intent(activity, EGStarMainActivity.class);
        activity.startActivity(intent);
        activity.finish(); // 关闭启动页。
    }
}
