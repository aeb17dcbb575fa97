/*
 * Runs a timed collection on a worker thread. args[0] batches each hold args[1] periods, and each
 * period holds args[2] points. A batch starts after a 15-second countdown and a period after a
 * 3-second countdown; points are then taken about one second apart while LocationManager2 reports
 * a fix. Between batches the task pauses 5 seconds with the callback's level temporarily changed.
 * Ticks are published as seven integers, and onPostExecute reports complete or incomplete by
 * comparing the collected count with batches × periods × points.
 */
package com.garnovex.report;

import android.os.AsyncTask;
import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.mapview.LocationManager2;
import com.garnovex.southcxxlib.dicsvg.CoordinateResult;

public class CountdownTask extends AsyncTask<Integer, Integer, ArrayList<CoordinateResult>>
{
    final CountdownFragment owner;

    public CountdownTask(CountdownFragment owner)
    {
        this.owner = owner;
    }

    /**
     * Stays -1 until runCountdown stores the expected point count that onCountdownDone compares
     * against.
     */
    private int total = -1;
    private ArrayList<CoordinateResult> shapes = new ArrayList<>();
    /**
     * Reference time for every countdown and point spacing. It is reset after no-fix waits, after
     * each point attempt and after the between-batch pause.
     */
    private long lastTime = 0;

    protected ArrayList<CoordinateResult> runCountdown(Integer... args)
    {
        // For example, 2 batches × 3 periods × 5 points gives 30 expected points.
        total = args[0] * args[1] * args[2];

        int i = 0;
        while (owner.running && i < args[0])
        {
            if (lastTime == 0)
            {
                lastTime = SystemClock.elapsedRealtime();
            }
            long lastElapsed = SystemClock.elapsedRealtime() - lastTime;
            // Without a fix, the task reports -1s, sleeps out the rest of one second and restarts
            // lastTime, so the 15-second countdown begins again once a fix returns.
            if (!LocationManager2.getInstance().isFixed())
            {
                publishProgress(-1, -1, -1, -1, -1, -1, -1);
                if (lastElapsed < 1000)
                {
                    try {
                        Thread.sleep(1000 - lastElapsed);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                lastTime = SystemClock.elapsedRealtime();
                continue;
            }
            // Remaining whole seconds, counting 15 down to 0: 4.2 s elapsed gives 11. The batch
            // starts only once this goes negative, after 16 s.
            int last = 15 - (int)(lastElapsed / 1000);
            if (last >= 0)
            {
                publishProgress(i + 1, args[0], 0, args[1], 0, args[2], last);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            // Incremented before the inner loops, so i is the 1-based batch number in the ticks
            // below.
            i++;

            int j = 0;
            while (owner.running && j < args[1])
            {
                // Remaining seconds of the 3-second period countdown, measured from lastTime; the
                // period begins when it goes negative.
                last = 3 - (int)((SystemClock.elapsedRealtime() - lastTime) / 1000);

                if (last >= 0)
                {
                    publishProgress(i, args[0], j + 1, args[1], 0, args[2], last);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                j++;

                // k advances only when a point is stored; no-fix and spacing waits retry the same
                // point.
                for (int k = 0; owner.running && k < args[2]; )
                {
                    long elapsed = SystemClock.elapsedRealtime() - lastTime;
                    // Keeps at least one second between point attempts; after the sleep the
                    // condition is checked again.
                    if (elapsed < 1000)
                    {
                        try {
                            Thread.sleep(1000 - elapsed);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }

                    if (!LocationManager2.getInstance().isFixed())
                    {
                        publishProgress(-1, -1, -1, -1, -1, -1, -1);
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                    if (owner.running)
                    {
                        ++k;
                        shapes.add(CoordinateFormat.toCoordinateResult(LocationManager2.getInstance()));
                        publishProgress(i, args[0], j, args[1], k, args[2], -1);
                    }
                    // Updated after every attempt, so the next point and the next period countdown
                    // count from here.
                    lastTime = SystemClock.elapsedRealtime();
                }
            }
            // The pause is skipped after the final batch.
            if (owner.running && i != args[0])
            {
                CountdownCallback callback = callbackRef.get();
                // The level read here is restored after the 5-second pause; without a callback it
                // defaults to 0 and is not used.
                int level = callback != null ? callback.getLevel() : 0;
                if (callback != null)
                {
                    callback.setLevel(89);
                }
                publishProgress(-2, -2, -2, -2, -2, -2, -2);
                try {
                    Thread.sleep(1000 * 5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (callback != null)
                {
                    callback.setLevel(level);
                }
                // Restarts the clock so the next batch's 15-second countdown follows the pause.
                lastTime = SystemClock.elapsedRealtime();
            }
        }
        // Clears the shared flag so the fragment reports not running.
        owner.running = false;
        return shapes;
    }

    private WeakReference<CountdownCallback> callbackRef;
    /**
     * Stores the listener weakly so the task does not keep the activity alive; it can be replaced
     * while the task runs.
     */
    public void setListener(CountdownCallback listener)
    {
        callbackRef = new WeakReference<CountdownCallback>(listener);
    }

    /**
     * A run stopped early or cut short leaves fewer shapes than total and goes to onIncomplete.
     */
    protected void onCountdownDone(ArrayList<CoordinateResult> shapes)
    {
        if (callbackRef.get() != null)
        {
            if (shapes.size() < total)
            {
                callbackRef.get().onIncomplete(shapes);
            }
            else
                callbackRef.get().onComplete(shapes);
        }
    }

    protected void onCountdownProgress(Integer... progresses)
    {
        // Only full seven-value ticks are forwarded.
        if (callbackRef.get() != null && progresses.length >= 7)
        {
            callbackRef.get().onCountdownTick(progresses[0], progresses[1], progresses[2],
                    progresses[3], progresses[4], progresses[5], progresses[6]);
        }
    }

    @Override
    protected ArrayList<CoordinateResult>  doInBackground(Integer... params) {
        return runCountdown(params);
    }

    @Override
    protected void onPostExecute(ArrayList<CoordinateResult>  aVoid) {
        onCountdownDone(aVoid);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        onCountdownProgress(values);
    }
}
