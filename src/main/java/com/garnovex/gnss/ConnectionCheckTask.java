/*
 * Periodic check run on the activity's static handler: each run advances two counters and reposts
 * statusPollTask 1000 ms later. Every 15th run it reconnects the Bluetooth device when
 * auto-connect is on and the commander reports FAIL. Every 10th run it reopens the NTRIP session
 * when NTRIP auto-connect is on, the device commander reports SUCCESS and the session is down.
 */
package com.garnovex.gnss;

import com.garnovex.gnss.customs.ConfigStore;
import com.garnovex.gnss.network.NtripSession;
import com.garnovex.gnss.topdevice.ConnectListener.CommanderStatus;
import com.garnovex.gnss.topdevice.TopDataIOFactory.DataLinkerType;
import com.garnovex.gnss.topdevice.TopDevice;

class ConnectionCheckTask implements Runnable {
    final GarnoVexServerActivity activity;
    int bluetoothCheckTicks;
    int cloudCheckTicks;

    ConnectionCheckTask(GarnoVexServerActivity activity)
    {
        this.activity = activity;
        bluetoothCheckTicks = 0;
        cloudCheckTicks = 0;
    }

    @Override
    public void run() {
        ++bluetoothCheckTicks;
        // The counter is reset to 0 after each check, so the == test fires again every 15 runs.
        // The check itself is skipped unless the linker type is Bluetooth.
        if(bluetoothCheckTicks == 15){ //15s check bluetooth connection
            if(GarnoVexServerActivity.deviceManager.getLinkerType() == DataLinkerType.BLUETOOTH){
                if(ConfigStore.getInstance(null).getBluetoothAutoConnect()) {
                    if (TopDevice.getInstance(null).getCommanderStatus() == CommanderStatus.FAIL) {
                        activity.connectDevice();
                        GarnoVexServerActivity.resumed = true;
                    }
                }
            }

            bluetoothCheckTicks = 0;
        }

        ++cloudCheckTicks;
        if(cloudCheckTicks == 10){ //10s check cloud connection
            if(ConfigStore.getInstance(null).getNtripAutoConnect()) {
                if(TopDevice.getInstance(null).getCommanderStatus() == CommanderStatus.SUCCESS) {
                    if (!NtripSession.getInstance().isConnected()) {
                        NtripSession.getInstance().connectToMountPoint();
                    }
                }
            }

            cloudCheckTicks = 0;
        }

        GarnoVexServerActivity.handler.postDelayed(activity.statusPollTask, 1000);
    }
}
