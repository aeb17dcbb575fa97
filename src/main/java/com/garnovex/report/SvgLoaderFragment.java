/*
 * A retained fragment that owns the current SvgLoadTask and its loading flag; the task polls this
 * flag to keep sampling, so clearing it stops the task.
 */
package com.garnovex.report;

import android.app.Fragment;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SvgLoaderFragment extends Fragment
{

    private SvgLoadTask taskRef;
    /**
     * volatile because the UI thread and the task's background thread both read and write it.
     */
    volatile boolean loading = false;

    public void startLoad(int count, SvgLoadListener listener)
    {
        if (taskRef != null)
            if (!loading)
                taskRef = null;
        if (taskRef == null)
        {
            // With no task, a zero or negative count starts nothing.
            if (count > 0)
            {
                taskRef = new SvgLoadTask(this);
                taskRef.setListener(listener);
                loading = true;
                // A fresh three-thread pool per load; shutdown lets the submitted task run and
                // then ends the threads.
                ExecutorService pool = Executors.newFixedThreadPool(3);
                taskRef.executeOnExecutor(pool, count);
                pool.shutdown();
            }
        }
        else if(loading)
        {
            taskRef.setListener(listener);
        }
        else
        {
            taskRef = new SvgLoadTask(this);
            taskRef.setListener(listener);
            loading = true;
            ExecutorService pool = Executors.newFixedThreadPool(3);
            taskRef.executeOnExecutor(pool, count);
            pool.shutdown();
        }
    }

    public void setListener(SvgLoadListener listener)
    {
        if (taskRef != null)
        {
            taskRef.setListener(listener);
        }
    }

    public boolean isLoading()
    {
        return loading;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onDestroy()
    {
        reset();
        super.onDestroy();
    }

    public void reset()
    {
        // The running task sees the cleared flag at its next loop check and returns what it has
        // collected.
        loading = false;
        taskRef = null;
    }
}
