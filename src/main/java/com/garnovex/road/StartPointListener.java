/*
 * Callback receiving a new start-point element together with its dialog type.
 */
package com.garnovex.road;

public interface StartPointListener {
	public void onStartPointAdded(int dialogType, Element element);
}
