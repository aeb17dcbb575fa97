/*
 * Runs once a second on the main activity's shared handler to retry a failed Bluetooth link and to
 * reopen the network session. A Bluetooth retry happens only when the receiver's commander status
 * is FAIL. A network reconnect happens only when that status is SUCCESS and the session is not
 * connected. Two tick counters split the one-second cadence: Bluetooth is checked every 15 runs
 * and the network every 10, and each counter resets after its check.
 */
package com.garnovex.egstar;


import com.garnovex.gnss.customs.ConfigStore;
import com.garnovex.gnss.network.NtripSession;
import com.garnovex.gnss.topdevice.ConnectListener;
import com.garnovex.gnss.topdevice.TopDataIOFactory;
import com.garnovex.gnss.topdevice.TopDevice;

class MainStatusPollTask implements Runnable {
    // 定时轮询主界面的蓝牙状态和网络连接状态。
    final EGStarMainActivity activity;                   // 主 Activity。
    /**
     * Starts at 13, so the first Bluetooth check comes on the second run (14, then 15) rather than
     * the fifteenth.
     */
    int bluetoothRetryTicks = 13;                        // 蓝牙重试间隔计数。
    int networkCheckTicks = 0;                           // 网络检查间隔计数。

    MainStatusPollTask(EGStarMainActivity activity) {
        this.activity = activity;
    }    // 记录主 Activity。

    @Override
    public void run() {
        // 定时重试蓝牙并轮询网络连接状态。
        this.bluetoothRetryTicks++;
        if (this.bluetoothRetryTicks == 15) {
            if (TopDevice.getInstance(null).getLinkerType() == TopDataIOFactory.DataLinkerType.BLUETOOTH && ConfigStore.getInstance(null).isAutoConnectBluetooth() && TopDevice.getInstance(null).getCommanderStatus() == ConnectListener.CommanderStatus.FAIL) {
                String connectDevice = ConfigStore.getInstance(null).getDevice();
                if (TopDevice.getInstance(null).sendCommand(connectDevice)) {
                    this.activity.onBluetoothReconnected();
                }
                // Set after every attempt, whether or not sendCommand succeeded, but only when all
                // three reconnect conditions held.
                this.activity.bluetoothReconnectTried = true;
            }
            this.bluetoothRetryTicks = 0;
        }
        this.networkCheckTicks++;
        if (this.networkCheckTicks == 10) {
            // 主机已连接而网络未连接时重连网络。
            if (ConfigStore.getInstance(null).isAutoConnectNetwork() && TopDevice.getInstance(null).getCommanderStatus() == ConnectListener.CommanderStatus.SUCCESS && !NtripSession.getInstance().isConnected()) {
                NtripSession.getInstance().connectToMountPoint();
            }
            this.networkCheckTicks = 0;
        }
        // Posts the activity's statusPollTask field rather than this, so the loop goes on only
        // while that field holds a runnable.
        EGStarMainActivity.handler.postDelayed(this.activity.statusPollTask, 1000L);
    }    // 每秒重新投递轮询任务。
}
