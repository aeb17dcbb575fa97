/*
 * Runs one PeriodicTimer step: while listenerRef yields a listener it ticks and adds intervalMs to
 * elapsedMs, and once a positive durationMs is reached it calls onFinish and cancels
 * scheduledTask.
 */
package com.garnovex.gnss.customwidget;

class TickTask implements Runnable {

    final PeriodicTimer timer;

    TickTask(PeriodicTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        if(timer.listenerRef != null)
        {
            TickListener listener = timer.listenerRef.get();
            if(listener != null) {
                listener.onTick();
                timer.elapsedMs += timer.intervalMs;
                // A durationMs of 0 or less runs without end; with intervalMs 1000 and durationMs
                // 3000, the third tick finishes.
                if(timer.durationMs > 0 && timer.elapsedMs >= timer.durationMs)
                {
                    listener.onFinish();
                    timer.scheduledTask.cancel(false);
                }
            }
        }
    }
}
