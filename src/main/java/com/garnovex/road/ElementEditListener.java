/*
 * Callback receiving an edited element together with its dialog type.
 */
package com.garnovex.road;

public interface ElementEditListener {
	public void onElementEdited(int dialogType, Element element);
}
