/*
 * Retained fragment that owns the single PollTask and its running flag, so polling survives
 * activity recreation and a new listener can take over the same task.
 */
package com.garnovex.gnss.task;

import android.app.Fragment;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskFragment extends Fragment {
	volatile boolean running = false;
 
    private PollTask task;

    public void reset() {
		// Clean up task
    	this.running = false;
		this.task = null;
	}
 
    public void startTask(PollListener listener, Long interval) {
    	// Did the task finish
    	if(task != null && !running)
    		task = null;
    	
    	// Reuse the running task with the new listener
		if(task != null && running) {
			task.setListener(listener);
		}
		else {
	    	task = new PollTask(this);
	        task.setListener(listener);
	        
	    	running = true;
	        ExecutorService pool = Executors.newFixedThreadPool(3);
	        task.executeOnExecutor(pool, new Long[] { interval });
	        // shutdown lets the submitted task finish and then lets the pool's threads end.
	        pool.shutdown();
		}
    }
 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }
 
    @Override
    public void onDestroy() {
		// Clean up task
    	reset();
        super.onDestroy();
    }
}
