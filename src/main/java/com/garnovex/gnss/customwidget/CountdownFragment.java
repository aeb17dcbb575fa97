/*
 * Counts down a period on a PeriodicTimer and tells the host activity when it runs out. startTimer
 * restarts the timer with a new period, and onFinished passes the end to TimeoutHandler as message
 * 1. That handler then calls the activity's OnProgressTimerOut. The fragment is retained across
 * configuration changes, so a running countdown survives while onAttach picks up the new activity
 * as listener.
 */
package com.garnovex.gnss.customwidget;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.garnovex.gnss.customs.ActivityConstants;

/**
 * 计时片段, 计时结束后通知宿主Activity超时.
 */
public class CountdownFragment extends Fragment implements PeriodicTimer.TimerListener {
    private PeriodicTimer timer;

    private Handler handler = new TimeoutHandler(this);

    ProgressTimerOutListener listener;

    /**
     * 停止计时.
     */
    public void stopTimer() {
        if (timer != null && timer.isRunning()) {
            timer.reset();
        }
    }

    /**
     * 启动计时器.
     * @param period 心跳周期.
     */
    public void startTimer(long period) {
        if(timer == null) {
            // These constructor values are replaced by configure below before each start, so only
            // the period passed in takes effect.
            timer = new PeriodicTimer(ActivityConstants.pollIntervalMs, ActivityConstants.pollIntervalMs);
            timer.setListener(this);
        }
        if(timer.isRunning()) {
            timer.reset();
        }
        timer.configure(period, period);
        timer.start();
    }

    public boolean isTimerRunning() {
        return timer == null ? false : timer.isRunning();
    }

    @Override
    public void onTick() {

    }

    @Override
    public void onFinished() {
        if(handler != null) {
            // The message is sent rather than the listener called directly, so the listener runs
            // on the Looper the handler was built with, which is that of the thread that created
            // the fragment.
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        try {
            // A host that does not implement ProgressTimerOutListener leaves listener null, and
            // the timeout is then dropped.
            listener = (ProgressTimerOutListener) context;
        } catch (ClassCastException e) {
            // do nothing;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 保存实例，在横竖屏切换的时候计时不会被清空.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.reset();
        }
    }
}
