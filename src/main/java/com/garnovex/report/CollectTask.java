/*
 * Runs a fixed-period loop on a worker thread while the owning fragment's collecting flag is true.
 * Each tick asks the callback for a state. A nonzero state is reported at a throttled rate; a zero
 * state reads the current position from LocationManager2 and asks the callback whether to accept
 * it against the last accepted shape. Accepted shapes are published with the running success
 * count. The callback is held weakly and can be swapped by setCallback while the loop runs.
 */
package com.garnovex.report;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;

import java.lang.ref.WeakReference;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.mapview.LocationManager2;
import com.garnovex.southcxxlib.dicsvg.CoordinateResult;

class CollectTask extends AsyncTask<Void, CollectProgress, Void>
{
    final AutoCollectFragment owner;

    CollectTask(AutoCollectFragment owner)
    {
        this.owner = owner;
    }

    private long startTime = 0;
    private int successCount = 0;
    private CoordinateResult lastShape;

    protected Void collectLoop(Void... params)
    {
        // Ticks are 990 ms apart and scheduled from startTime, so each sleep is target minus
        // elapsed. For example, tick 3 targets 2970 ms; at 2900 ms elapsed it sleeps 70. A late
        // tick runs without sleeping, so the loop catches up.
        int dataSourceElapsed = 999 - 9;
        int totalElapsed = 0;
        int errorCount = 0;

        while (owner.collecting)
        {
            if (startTime == 0)
            {
                startTime = SystemClock.elapsedRealtime();
            }
            long last = SystemClock.elapsedRealtime() - startTime;
            if (last < totalElapsed * dataSourceElapsed)
            {
                try {
                    Thread.sleep(totalElapsed * dataSourceElapsed - last);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            totalElapsed++;
            Log.e("AutoCollect", String.valueOf(SystemClock.elapsedRealtime()));

            // With no live callback the tick is spent, but the loop keeps running until collecting
            // is cleared.
            if (callbackRef.get() == null)
                continue;

            int state = callbackRef.get().getState();
            if (0 != state)
            {
                errorCount++;
                // Reports the 1st, 5th, 9th and later consecutive bad states (roughly every fourth
                // tick). Resetting errorCount on a good state makes the next error report at once.
                if ((errorCount % 4) == 1)
                {
                    CollectProgress progress = new CollectProgress(owner);
                    progress.progress = state;
                    publishProgress(progress);
                }
                continue;
            }

            errorCount = 0;

            // Checked again because collecting may have been cleared during the sleep.
            if (owner.collecting)
            {
                CoordinateResult newShape = CoordinateFormat.toCoordinateResult(LocationManager2.getInstance());
                newShape.setType((short)3);
                if (true == callbackRef.get().acceptShape(lastShape, newShape))
                {
                    successCount++;
                    CollectProgress progress = new CollectProgress(owner);
                    progress.shape = newShape;
                    publishProgress(progress);
                    // Only accepted shapes become lastShape, so each candidate is compared with
                    // the last accepted one, not the last read.
                    lastShape = newShape;
                }
            }
        }
        // Clears the flag on exit so the fragment's isRunning reports false.
        owner.collecting = false;
        return null;
    }

    private WeakReference<CollectCallback> callbackRef;
    /**
     * Replaces the weakly held callback; the fragment uses this to reattach a new listener after
     * recreation.
     */
    public void setCallback(CollectCallback callback)
    {
        callbackRef = null;
        callbackRef = new WeakReference<>(callback);
    }

    protected void onCollectDone(Void ok)
    {
        if (callbackRef.get() != null)
            callbackRef.get().onFinished();
    }

    /**
     * A shape goes to onShapeCollected; otherwise the state code goes to onStatus, both with the
     * current success count.
     */
    protected void onCollectProgress(CollectProgress... progresses)
    {
        if (progresses[0].shape != null)
        {
            CoordinateResult coor = progresses[0].shape;
            if (callbackRef.get() != null)
                callbackRef.get().onShapeCollected(coor, successCount);
        }
        else if (callbackRef.get() != null)
            callbackRef.get().onStatus(progresses[0].progress, successCount);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return collectLoop(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onCollectDone(aVoid);
    }

    @Override
    protected void onProgressUpdate(CollectProgress... values) {
        onCollectProgress(values);
    }
}
