/*
 * Ticks a listener at a fixed interval from a background thread until its TaskFragment clears
 * running. doInBackground runs pollLoop, which sleeps between ticks and calls publishProgress.
 * AsyncTask then runs onProgressUpdate on the UI thread, which calls the listener's onPolled.
 * setListener must be called before execution, since the loop dereferences the reference field.
 */
package com.garnovex.gnss.task;

import android.os.AsyncTask;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

public class PollTask extends AsyncTask<Long, Long, Boolean> {
	final TaskFragment owner;
	private WeakReference<PollListener> listener;
	
	public PollTask(TaskFragment owner){
		this.owner = owner;
	}
	
	private long lastTime = 0;
	
	protected Boolean pollLoop(Long... args) {
		long tick = 0;
		synchronized(this.owner) {
			while(this.owner.running) {
				if(lastTime == 0)
					lastTime = SystemClock.elapsedRealtime();
				
				long diff = (SystemClock.elapsedRealtime() - lastTime);
				// Ticks follow a fixed schedule from lastTime rather than sleeping a full interval
				// each time, so delays do not add up. With interval 1000 and 2950 ms elapsed at
				// tick 3, it sleeps 50 ms; tick 0 never sleeps.
				if(diff < args[0] * tick) {
					try {
						Thread.sleep((args[0] * tick) - diff);
					} catch (InterruptedException e) {
						e.printStackTrace();
						Thread.currentThread().interrupt();
						break;
					}
				}
				
				++tick;
				
				// See if we can notify the listener
				if(listener.get() != null)
					publishProgress(tick);
			}
			this.owner.running = false;
		}
		
		return true;
	}
	
	public void setListener(PollListener listener) {
		// Create a weak reference of the listener
		this.listener = null;
		this.listener = new WeakReference<PollListener>(listener);
	}
	
	protected void onFinished(Boolean result) {
		if(this.listener.get() == null)
			return;
	}
	
	protected void notifyProgress(Long... values) {
		// Notify the listener
		PollListener current = this.listener.get();
		if(current == null)
			return;
		
		current.onPolled(true);
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected Boolean doInBackground(Long... params) {
		return pollLoop(params);
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(Boolean result) {
		onFinished(result);
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onProgressUpdate(Progress[])
	 */
	@Override
	protected void onProgressUpdate(Long... values) {
		notifyProgress(values);
	}
}
