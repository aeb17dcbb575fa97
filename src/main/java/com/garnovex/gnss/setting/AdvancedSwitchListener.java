/*
 * Saves the advanced page's switch state in the ConfigStore singleton as the Bluetooth
 * auto-connect flag each time the switch toggles.
 */
package com.garnovex.gnss.setting;

import android.content.Context;

import com.garnovex.customwidget.ToggleCallback;
import com.garnovex.gnss.customs.ConfigStore;

class AdvancedSwitchListener implements ToggleCallback {
    final SettingPageAdvancedActivity advancedPage;

    AdvancedSwitchListener(SettingPageAdvancedActivity settingPageAdvancedActivity) {
        advancedPage = settingPageAdvancedActivity;
    }

    @Override
    public void onToggled(boolean state) {
        // The primitive state is boxed to a Boolean to match the setBluetoothAutoConnect argument.
        ConfigStore.getInstance((Context) null).setBluetoothAutoConnect(Boolean.valueOf(state));
    }
}
