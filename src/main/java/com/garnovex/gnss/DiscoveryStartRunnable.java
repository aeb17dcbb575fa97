package com.garnovex.gnss;

import android.bluetooth.BluetoothAdapter;

/**
 * Sets the search state from whether the default adapter is discovering at the moment this runs.
 */
class DiscoveryStartRunnable implements Runnable {

    final BlueManagerActivity activity;
    
    DiscoveryStartRunnable(BlueManagerActivity blueActivity) {
    	activity = blueActivity;
    }

	@Override
	public void run() {
		activity.setSearchingState(BluetoothAdapter.getDefaultAdapter().isDiscovering());	
	}
		
}
