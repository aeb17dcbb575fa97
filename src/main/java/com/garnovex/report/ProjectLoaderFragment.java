/*
 * A retained fragment that starts a ProjectScanTask only when no scan is marked as running, and
 * otherwise rebinds a new listener to the scan already in progress.
 */
package com.garnovex.report;

import android.app.Fragment;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ProjectLoaderFragment extends Fragment
{
    private ProjectScanTask mScanningTask;
    /**
     * Set true here when a scan starts; the task's background thread clears it when its scan ends.
     */
    boolean scanning = false;

    public void loadProjects(ProjectListener listener)
    {
        // A task whose scan has ended is dropped, so the next branch starts a fresh scan.
        if (mScanningTask != null)
            if (!scanning)
                mScanningTask = null;
        if (mScanningTask == null)
        {
            mScanningTask = new ProjectScanTask(this);
            mScanningTask.setListener(listener);
            scanning = true;
            // Each scan gets its own pool; shutdown still lets the submitted task run, then lets
            // the pool's threads end.
            ExecutorService pool = Executors.newFixedThreadPool(3);
            mScanningTask.executeOnExecutor(pool);
            pool.shutdown();
        }
        else if (scanning)
        {
            mScanningTask.setListener(listener);
        } else
        {
            mScanningTask = new ProjectScanTask(this);
            mScanningTask.setListener(listener);
            scanning = true;
            ExecutorService pool = Executors.newFixedThreadPool(3);
            mScanningTask.executeOnExecutor(pool);
            pool.shutdown();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }
}
