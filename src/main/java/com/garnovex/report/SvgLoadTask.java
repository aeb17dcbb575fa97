/*
 * Collects up to a target number of coordinate samples from LocationManager2 in the background, at
 * most one per second, while the owning fragment's loading flag stays true. Each round asks the
 * listener for its state, and only state 0 allows a sample. Progress is sent as (samples, target),
 * or as (-1, state) for any other state, and the final list is reported as loaded or partial.
 */
package com.garnovex.report;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.mapview.LocationManager2;
import com.garnovex.southcxxlib.dicsvg.CoordinateResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SvgLoadTask extends AsyncTask<Integer, Integer, ArrayList<CoordinateResult>>
{
    private WeakReference<SvgLoadListener> listener;

    /**
     * Stays -1 until loadItems reads the target; onLoadFinished then compares the result size
     * against it.
     */
    private int count = -1;

    private ArrayList<CoordinateResult> data = new ArrayList<CoordinateResult>();

    final SvgLoaderFragment owner;

    private long lastLoadTime = 0;
    private static final int STATE_Normal = 0;

    public SvgLoadTask(SvgLoaderFragment owner)
    {
        this.owner = owner;
    }

    // 每秒最多采集一次；状态不正常时不采集，每4次上报一次该状态
    protected ArrayList<CoordinateResult> loadItems(Integer... counts)
    {
        count = counts[0];

        int invalidCount = 0;
        int refreshDicPosCount = 0;
        // Caps normal-state rounds at twice the target, for example 10 rounds for count 5; rounds
        // in another state or without a listener do not count.
        while (invalidCount < count * 2 && owner.loading)
        {
            if (data.size() >= count)
            {
                break;
            }
            // On the first round lastLoadTime is 0, so the difference is large and no wait
            // happens.
            long currentLoadTime = SystemClock.elapsedRealtime() - lastLoadTime;
            if (currentLoadTime < 1000 && currentLoadTime >= 0)
            {
                try
                {
                    Thread.sleep(1000 - currentLoadTime);
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
            lastLoadTime = SystemClock.elapsedRealtime();

            if (listener.get() != null)
            {
                int state = listener.get().getState();
                if (state != STATE_Normal)
                {
                    refreshDicPosCount++;
                    // Because the counter resets on every normal round, the state is reported on
                    // the 1st, 5th, 9th and so on of a run of abnormal rounds.
                    if ((refreshDicPosCount % 4) == 1)
                        publishProgress(-1, state);
                    continue;
                }

                if (owner.loading)
                {
                    data.add(CoordinateFormat.toCoordinateResult(LocationManager2.getInstance()));
                    publishProgress(data.size(), count);
                }

                invalidCount++;
                refreshDicPosCount = 0;
            }
        }
        // Cleared on the background thread so the fragment can start a new load.
        owner.loading = false;
        return data;
    }

    public void setListener(SvgLoadListener listener)
    {
        this.listener = null;
        this.listener = new WeakReference<SvgLoadListener>(listener);
    }

    protected void onLoadFinished(ArrayList<CoordinateResult> result)
    {
        if (listener.get() == null) return;
        // Example: count 5 with 3 samples gives onItemsPartial; 5 samples give onItemsLoaded.
        if (result.size() < count)
            listener.get().onItemsPartial(result);
        else
            listener.get().onItemsLoaded(result);
    }

    protected void onLoadProgress(Integer... values)
    {
        // A progress of -1 means total carries the listener's state rather than the target.
        int progress = values[0];
        int total = values[1];
        if (listener.get() != null)
        {
            listener.get().onItemProgress(progress, total);
        }
    }

    @Override
    protected ArrayList<CoordinateResult> doInBackground(Integer... counts)
    {
        return loadItems(counts);
    }

    @Override
    protected void onPostExecute(ArrayList<CoordinateResult> result)
    {
        onLoadFinished(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values)
    {
        onLoadProgress(values);
    }
}
