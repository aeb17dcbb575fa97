/*
 * Receives each PollTask tick on the UI thread; PollTask always passes true.
 */
package com.garnovex.gnss.task;

public interface PollListener {
	public void onPolled(Boolean success);
}
