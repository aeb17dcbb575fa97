/*
 * Makes the four code radio buttons of SaveSettingFragment act as one exclusive group: when one is
 * checked, the others are unchecked. Unchecking them fires this listener with isChecked false,
 * which does nothing, so the loop does not recurse.
 */
package com.garnovex.basic.setting;

import android.widget.CompoundButton;
import android.widget.RadioButton;

class RadioExclusiveListener implements CompoundButton.OnCheckedChangeListener
{
    final SaveSettingFragment owner;

    RadioExclusiveListener(SaveSettingFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            for (RadioButton radioButton : owner.codeRadioButtons) {
                if (radioButton != button) {
                    radioButton.setChecked(false);
                }
            }
        }
    }
}
