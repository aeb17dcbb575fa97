/*
 * Retained headless fragment that owns at most one CollectTask across activity recreation. It
 * shares a volatile collecting flag that the task's loop polls. start either hands a new callback
 * to the running task or launches a fresh task, and reset or onDestroy clear the flag so the loop
 * ends.
 */
package com.garnovex.report;

import android.app.Fragment;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AutoCollectFragment extends Fragment {

    /**
     * Written on the UI thread and read by the worker loop, hence volatile.
     */
    volatile boolean collecting = false;

    public void reset()
    {
        collecting = false;
        task = null;
    }

    public void start(CollectCallback callback)
    {
        // A task whose loop has already ended is dropped so a new one is created below.
        if (task != null && collecting == false)
        {
            task = null;
        }

        if (task != null && collecting == true)
        {
            task.setCallback(callback);
        }
        else
        {
            task = new CollectTask(this);
            task.setCallback(callback);
            collecting = true;
            // Each launch gets its own three-thread pool; shutdown lets the submitted task finish
            // and then releases the threads.
            ExecutorService pool = Executors.newFixedThreadPool(3);
            task.executeOnExecutor(pool);
            pool.shutdown();
        }
    }

    public void setListener(CollectCallback callback)
    {
        if (task != null)
        {
            task.setCallback(callback);
        }
    }

    public boolean isRunning()
    {
        return collecting;
    }

    private CollectTask task;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the task reference and flag alive while the activity is
        // recreated.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        reset();
        super.onDestroy();
    }
}
