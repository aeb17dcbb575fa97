/*
 * Applies the send switch to the NTRIP client at once and saves it in ConfigStore, where the cloud
 * settings page reads its initial state.
 */
package com.garnovex.gnss.user;

import com.garnovex.customwidget.ToggleCallback;
import com.garnovex.gnss.customs.ConfigStore;
import com.garnovex.gnss.network.NtripClient;

class SendSwitchListener implements ToggleCallback {
    final UserPageManageCloudSetting setting;

    SendSwitchListener(UserPageManageCloudSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onToggled(boolean checked) {
        NtripClient.getInstance().setEnabled(checked);
        ConfigStore.getInstance(null).setSendEnabled(checked);
    }
}
