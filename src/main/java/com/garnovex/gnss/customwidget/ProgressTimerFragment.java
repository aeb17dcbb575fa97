/*
 * Keeps a PeriodicTimer in a retained fragment so a countdown survives activity recreation, and
 * reports expiry to the host activity. startTimer sets interval and limit to the same value, so
 * the timer ticks once and then finishes. onFinished runs on the timer thread and posts message 1
 * to a Handler. That Handler calls the host's OnProgressTimerOut on the thread that created the
 * fragment.
 */
package com.garnovex.gnss.customwidget;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.garnovex.gnss.customs.ActivityConstants;

// 进度计时器Fragment 定时结束后回调宿主Activity
// 入参为时间间隔
public class ProgressTimerFragment extends Fragment implements PeriodicTimer.TimerListener {

	// 定时器
	private PeriodicTimer timer;

	// 事件回调接口
	public interface ProgressTimerListener {

		void OnProgressTimerOut();

	}

	private ProgressTimerListener progressListener;

	public void stopTimer() {
		if (timer == null)
			return;

		if (timer.isRunning())
			timer.reset();
	}

	public void startTimer(long interval) {
		if (timer == null) {
			// These values are replaced by configure below; only the listener hookup outlives this
			// first call.
			timer = new PeriodicTimer(ActivityConstants.pollIntervalMs,
					ActivityConstants.pollIntervalMs);
			timer.setListener(this);
		}

		// Reset must come before configure, which is ignored while running; a second startTimer
		// therefore restarts the countdown from zero.
		if (timer.isRunning())
			timer.reset();

		// ms为单位
		timer.configure(interval, interval);
		timer.start();
	}

	public boolean isTimerRunning() {
		if (timer == null)
			return false;

		return timer.isRunning();
	}

	@Override
	public void onTick() {

	}

	@Override
	public void onFinished() {

		if (null != handler) {
			handler.sendEmptyMessage(1);
		}
	}

	private Handler handler = new Handler() {
		// 复写handleMessage方法
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				// 定时器到时间回调
				if (progressListener != null) {
					progressListener.OnProgressTimerOut();
				}

				break;
			}
			default:
				break;
			}
		};
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// A host that does not implement ProgressTimerListener leaves progressListener null, and
		// expiry is dropped in handleMessage.
		try {
			// Instantiate the ProgressTimerListener so we can send events to
			// the host
			progressListener = (ProgressTimerListener) activity;

		} catch (ClassCastException e) {
			// The hosting activity ignores timer callback
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 在配置更改(例如屏幕旋转，切换到后台)中保留Fragment实例
		this.setRetainInstance(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Stops the background schedule when the fragment is finally destroyed; a retained
		// fragment is not destroyed on rotation.
		if (timer != null)
			timer.reset();
	}
}
