/*
 * Runs once per posting on BlueManagerActivity.handler and reposts activity.runnable after 1000
 * ms, counting runs in two counters. Every 15th run it reconnects the stored Bluetooth device when
 * the link is Bluetooth, auto-connect is enabled and the commander status is FAIL. Every 10th run
 * it opens the NTRIP session when NTRIP auto-connect is on, the commander succeeded and the
 * session is not connected.
 */
package com.garnovex.gnss;

import com.garnovex.gnss.customs.ConfigStore;
import com.garnovex.gnss.network.NtripSession;
import com.garnovex.gnss.topdevice.ConnectListener.CommanderStatus;
import com.garnovex.gnss.topdevice.TopDataIOFactory.DataLinkerType;
import com.garnovex.gnss.topdevice.TopDevice;

class ConnectRunnable implements Runnable {

    final BlueManagerActivity activity;
    
    int tick15;
    int tick10;
    
    ConnectRunnable(BlueManagerActivity blueActivity) {
    	activity = blueActivity;
    	
    	tick15 = 0;
    	tick10 = 0;
    }

	@Override
	public void run() {
		tick15++;
		if (tick15 == 15) {
			if (activity.topDevice.getLinkerType() == DataLinkerType.BLUETOOTH) {
				if (ConfigStore.getInstance(null).getBluetoothAutoConnect()) {
					if (TopDevice.getInstance(null).getCommanderStatus() == CommanderStatus.FAIL) {
						String device = ConfigStore.getInstance(null).getDevice();
						// The address is the text after the last "|"; with no "|", lastIndexOf
						// gives -1 and substring(0) uses the whole string.
						int ind = device.lastIndexOf("|");
						String address = device.substring(ind+1);

				    	activity.selectedDevice = activity.bluetoothAdapter.getRemoteDevice(address);
				    	activity.connectDevice();
				    	BlueManagerActivity.canShowProgress = true;
					}			
				}			
			}

			// Reset inside the block, so the count restarts whether or not a reconnect was
			// attempted.
			tick15 = 0;
		}
		
		tick10++;
		if (tick10 == 10) {
			if (ConfigStore.getInstance(null).getNtripAutoConnect()) {
				if (TopDevice.getInstance(null).getCommanderStatus() == CommanderStatus.SUCCESS) {
					
					if (!NtripSession.getInstance().isConnected()) {
						NtripSession.getInstance().connectToMountPoint();
					}				
				}			
			}

			tick10 = 0;
		}
		BlueManagerActivity.handler.postDelayed(activity.runnable, 1000L);
	}
		
}
