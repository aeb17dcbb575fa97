/*
 * Handles a tap on the BlueManagerActivity device list: it highlights the row through the adapter,
 * records the position in lastIndex, sets selectedDevice from searchedDevices and clears
 * autoPairFailed for the new choice.
 */
package com.garnovex.gnss;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.AdapterView;

class DeviceClickListener implements AdapterView.OnItemClickListener {
	
    final BlueManagerActivity activity;
    
    DeviceClickListener(BlueManagerActivity blueActivity) {
    	activity = blueActivity;
    }
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
				    	
    	activity.deviceListAdapter.setSelectedPosition(position);
    	activity.lastIndex = position;
    	activity.deviceListAdapter.notifyDataSetChanged();

    	activity.selectedDevice = activity.searchedDevices.get(position);

		activity.autoPairFailed = false;
	}
	
}
