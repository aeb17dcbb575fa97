/*
 * Turns the integer status codes reported through CloudBindingListener into changes on the cloud
 * settings page. Each handled code shows a tip string and then updates the page's isBinding flag
 * and bindingSwitch, or opens the bind dialog.
 */
package com.garnovex.gnss.user;

import com.garnovex.gnss.customs.CloudBindingListener;
import com.garnovex.egstar.R;

// 自定义回调
class CloudBindingCallback implements CloudBindingListener {
    final UserPageManageCloudSetting setting;

    CloudBindingCallback(UserPageManageCloudSetting page) {
        setting = page;
    }

    @Override
    public void onStatus(int iResult) {
        // Codes 0 and 2 mark the page as bound and check the switch, while 3 and 30001 clear the
        // flag and uncheck it. Code 1 shows the unbound tip and opens the bind dialog without
        // touching the flag, and any other code falls through with no effect.
        switch (iResult) {
            case 0: {
                setting.ShowTipsInfo(setting.getResources().getString(R.string.sysn_data_uploading));
                setting.isBinding = true;
                setting.bindingSwitch.setChecked(true);
            }
            break;

            case 1:
                setting.ShowTipsInfo(setting.getResources().getString(R.string.account_unbinding));
                setting.showBindDialog();
                break;

            case 2: {
                setting.isBinding = true;
                setting.ShowTipsInfo(setting.getResources().getString(R.string.binding_account_success));
                setting.bindingSwitch.setChecked(true);
            }
            break;

            case 3: {
                setting.isBinding = false;
                setting.ShowTipsInfo(setting.getResources().getString(R.string.binding_account_faile));
                // The switch is set from isBinding, which was just set to false, so the switch and
                // the flag stay in step.
                setting.bindingSwitch.setChecked(setting.isBinding);
            }
            break;

            case 30001:
                setting.isBinding = false;
                setting.ShowTipsInfo(setting.getResources().getString(R.string.cloud_account_faile_permissions));
                setting.bindingSwitch.setChecked(setting.isBinding);
                break;
        }
    }
}
