/*
 * Callback receiving an edited broken chain with its dialog type.
 */
package com.garnovex.road;

public interface BrokenChainListener {
	public void onBrokenChainEdited(int dialogType, BrokenChain broke);
}
