/*
 * Retained fragment that keeps at most one TickerTask alive across activity recreation and hands
 * each new listener to it.
 */
package com.garnovex.report;

import android.app.Fragment;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReportFragment extends Fragment {
	volatile boolean running = false;
	private TickerTask task;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }
    
	@Override
	public void onDestroy() {
		reset();
		super.onDestroy();
	}

    public void reset() {
    	running = false;
    	task = null;
    }

    /**
     * A running task only receives the new listener. Otherwise a fresh task starts on its own
     * pool, and shutdown lets that task finish while refusing further work.
     */
    public void startTask(TickListener listener, Long timeCost) {
    	if (task != null && !running) {
    		task = null;
    	}
    	if (task != null && running) {
    		task.setListener(listener);
    	} else {
    		task = new TickerTask(this);
    		task.setListener(listener);
    		running = true;
    		ExecutorService pool = Executors.newFixedThreadPool(3);
    		task.executeOnExecutor(pool, timeCost);
    		pool.shutdown();
    	}
    }
}
