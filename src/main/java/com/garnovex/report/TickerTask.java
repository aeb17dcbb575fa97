/*
 * Sends ticks to a weakly held TickListener at a fixed interval, given as the first argument,
 * while the owner's running flag stays true. Tick times are measured from the first tick, so each
 * sleep absorbs earlier delays and the schedule does not drift. When the loop ends, by the flag or
 * by an interrupt, the flag is cleared.
 */
package com.garnovex.report;

import android.os.AsyncTask;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

public class TickerTask extends AsyncTask<Long, Long, Boolean>
{
    private WeakReference<TickListener> listener;

    final ReportFragment owner;

    private long startTime = 0;

    public TickerTask(ReportFragment owner)
    {
        this.owner = owner;
    }

    // 按 intervals[0] 的固定间隔发送进度，直到 owner.running 被清除
    protected Boolean runTicks(Long... intervals)
    {
        // The owner's monitor is held for the whole run, so any other code synchronizing on the
        // same ReportFragment waits until ticking stops.
        synchronized (owner)
        {
            long tickCount = 0;
            long currentTickTime = 0;
            while (owner.running)
            {
                if (startTime == 0)
                {
                    startTime = SystemClock.elapsedRealtime();
                }
                currentTickTime = SystemClock.elapsedRealtime() - startTime;
                // Example with interval 1000: tick 1 goes out at once, then each pass sleeps until
                // 1000, 2000 and so on ms after startTime.
                if (currentTickTime < tickCount * intervals[0])
                {
                    try
                    {
                        Thread.sleep(tickCount * intervals[0] - currentTickTime);
                    } catch (InterruptedException e)
                    {
                        e.printStackTrace();
                        // Restores the interrupt status and stops ticking.
                        Thread.currentThread().interrupt();
                        break;
                    }
                }

                tickCount++;
                // tickCount advances even with no listener, so later ticks stay on schedule.
                if (listener.get() != null)
                    publishProgress(tickCount);
            }
            owner.running = false;
        }
        return true;
    }

    public void setListener(TickListener listener)
    {
        this.listener = null;
        this.listener = new WeakReference<TickListener>(listener);
    }

    protected void onTicksFinished(Boolean result)
    {
        if (listener.get() == null) return;
    }

    protected void onTickProgress(Long... values)
    {
        TickListener current = listener.get();
        if (current != null)
        {
            current.onTick(Boolean.TRUE);
        }
    }

    @Override
    protected Boolean doInBackground(Long... intervals)
    {
        return runTicks(intervals);
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
        onTicksFinished(result);
    }

    @Override
    protected void onProgressUpdate(Long... values)
    {
        onTickProgress(values);
    }
}
