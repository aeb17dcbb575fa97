/*
 * Runs a repeating tick on one background thread and, when the limit is positive, stops itself
 * once the accumulated interval reaches it. start schedules a fixed-delay task. Each run calls
 * onTick, adds the interval to elapsed and, on reaching the limit, calls onFinished and cancels
 * its own future. configure is accepted only while stopped, and reset stops the timer and zeroes
 * elapsed. Callbacks run on the executor thread, not the caller's.
 */
package com.garnovex.gnss.customwidget;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

//
// 周期事件
// 启动后返回定时器消息(间隔为毫秒) 可配置总运行毫秒数
//
public class PeriodicTimer {

	// 间隔时间(MS)
	private long interval;

	// 运行限定时间(MS)
	// <=0 认为不限制
	private long limit;

	// Timer运行时间
	private long elapsed;

	// 运行状态
	private volatile boolean running = false;

	// 回调
	public interface TimerListener {
		// 运行中回调
		void onTick();

		// 运行结束回调
		void onFinished();
	}

	/**
	 * Weak, so the timer does not keep its listener alive; a missing or collected listener makes
	 * each run return without counting time.
	 */
	private WeakReference<TimerListener> listenerRef;

	private ScheduledExecutorService executor = Executors
			.newSingleThreadScheduledExecutor();

	private Future<?> future = null;

	public PeriodicTimer() {
		this(1000L, -1L);
	}

	public PeriodicTimer(long interval, long limit) {
		this.interval = interval;
		this.limit = limit;
		this.elapsed = 0L;
	}

	public void start() {
		if (running)
			return;

		running = true;

		future = executor.scheduleWithFixedDelay(new Runnable() {
			@Override
			public void run() {

				if (listenerRef == null)
					return;

				TimerListener listener = listenerRef.get();
				if (listener == null)
					return;

				// 运行回调
				listener.onTick();

				// elapsed counts runs times interval, not wall time: with interval 1000 and limit
				// 3000, onFinished follows the third onTick.
				elapsed += interval;

				// 运行是限时的
				if ((limit > 0) && (elapsed >= limit)) {
					// 运行结束回调
					listener.onFinished();

					// 停止定时器
					future.cancel(false);
					running = false;
				}
			}
		}, interval, interval, TimeUnit.MILLISECONDS);
	}

	// ms为单位
	public void configure(long interval, long limit) {
		// Ignored while running, so call stop or reset first.
		if (isRunning())
			return;

		this.interval = interval;
		this.limit = limit;
		this.elapsed = 0L;
	}

	public void setListener(TimerListener listener) {

		if (listenerRef != null)
			listenerRef.clear();

		listenerRef = new WeakReference<PeriodicTimer.TimerListener>(listener);
	}

	// 结束Timer
	public void stop() {
		if (!running)
			return;

		future.cancel(false);
		running = false;
	}

	// 重置Timer
	public void reset() {
		// stop alone keeps elapsed, so a later start continues toward the same limit.
		stop();

		elapsed = 0L;
	}

	// Timer运行状态
	public boolean isRunning() {
		return running;
	}
}
