/*
 * Retained headless fragment that owns at most one CountdownTask and shares a volatile running
 * flag that the task's loops poll. start passes groups, pieces and points to a new task when all
 * three are positive, or hands the listener to the task already running. reset and onDestroy clear
 * the flag so the loops exit.
 */
package com.garnovex.report;

import android.app.Fragment;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CountdownFragment extends Fragment
{
    /**
     * Written on the UI thread and read by the worker, hence volatile.
     */
    volatile boolean running = false;

    public void reset()
    {
        running = false;
        task = null;
    }

    public void start(int groups, int pieces, int points, CountdownCallback listener)
    {
        if (task != null && running == false)
        {
            task = null;
        }

        if (task != null && running == true)
        {
            task.setListener(listener);
        }
        else if (groups > 0 && pieces > 0 &&  points > 0)
        {
            task = new CountdownTask(this);
            task.setListener(listener);
            running = true;
            // Each launch gets its own three-thread pool; shutdown lets the task finish and then
            // frees the threads.
            ExecutorService pool = Executors.newFixedThreadPool(3);
            task.executeOnExecutor(pool, groups, pieces, points);
            pool.shutdown();
        }
    }

    public void setListener(CountdownCallback listener)
    {
        if (task != null)
        {
            task.setListener(listener);
        }
    }

    public boolean isRunning()
    {
        return running;
    }

    private CountdownTask task;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the task and flag alive across activity recreation.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        reset();
        super.onDestroy();
    }
}
