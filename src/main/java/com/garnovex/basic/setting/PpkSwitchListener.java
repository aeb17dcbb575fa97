/*
 * Reacts to the PPK switch on SaveSettingFragment. It shows or hides the owner's time interval row
 * and swaps the PPK row background between the top and single drawables. When switched on, it
 * opens a log file named after the project, with a .ppk extension, in the data path.
 */
package com.garnovex.basic.setting;

import android.view.View;

import com.garnovex.egstar.R;
import com.garnovex.customwidget.ToggleCallback;

class PpkSwitchListener implements ToggleCallback
{
    final SaveSettingFragment owner;

    PpkSwitchListener(SaveSettingFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onToggled(boolean isOn) {
        owner.timeIntervalLayout.setVisibility(isOn ? View.VISIBLE : View.GONE);

        owner.ppkLayout.setBackgroundResource(isOn ? R.drawable.custom_new_item_top : R.drawable.custom_new_item_single);

        if (isOn) {
            String path = com.garnovex.config.ProjectManager.getInstance().getDataPath() + "/" +
                    com.garnovex.config.ProjectManager.getInstance().getProjectName() + ".ppk";
            com.garnovex.config2.LogFileWriter.getInstance().open(path);
        }
    }
}
