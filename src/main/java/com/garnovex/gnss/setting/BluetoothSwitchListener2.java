/*
 * Writes the Bluetooth config page's switch state to the ConfigStore singleton as the NTRIP
 * auto-connect flag on every toggle.
 */
package com.garnovex.gnss.setting;

import android.content.Context;

import com.garnovex.customwidget.ToggleCallback;
import com.garnovex.gnss.customs.ConfigStore;

class BluetoothSwitchListener2 implements ToggleCallback {
    final SettingPageRtkManagerNetConfigBluetooth bluetoothPage;

    BluetoothSwitchListener2(SettingPageRtkManagerNetConfigBluetooth pageRtkManagerNetConfigBluetooth) {
        bluetoothPage = pageRtkManagerNetConfigBluetooth;
    }

    @Override
    public void onToggled(boolean state) {
        // The state is boxed to a Boolean for setNtripAutoConnect. Nothing is sent to the device
        // here.
        ConfigStore.getInstance((Context) null).setNtripAutoConnect(Boolean.valueOf(state));
    }
}
