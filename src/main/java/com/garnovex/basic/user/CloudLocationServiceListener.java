/*
 * Starts or stops SouthUploaLocationService when a toggle changes. A checked state starts it and
 * an unchecked one stops it. Both cases build an explicit Intent on the settings screen's
 * application context, so the service's lifetime follows the switch.
 */
package com.garnovex.basic.user;

import android.content.Intent;

import com.garnovex.could.SouthUploaLocationService;
import com.garnovex.customwidget.ToggleCallback;

class CloudLocationServiceListener implements ToggleCallback {
    final UserItemPageSettingCloudSetting setting;

    CloudLocationServiceListener(UserItemPageSettingCloudSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onToggled(boolean checked) {
        if (checked) {
            Intent intent = new Intent(setting.getApplicationContext(), SouthUploaLocationService.class);
            setting.startService(intent);
        } else {
            Intent intent = new Intent(setting.getApplicationContext(), SouthUploaLocationService.class);
            setting.stopService(intent);
        }
    }
}
