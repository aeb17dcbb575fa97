/*
 * Click handler that flips the activity's toggle switch to the opposite checked state, and does
 * nothing while that switch is null.
 */
package com.garnovex.basic.project.layer;

import android.view.View;

class ConfigCheckToggleListener implements View.OnClickListener {
    final LayerPageConfigurationActivity activity;

    ConfigCheckToggleListener(LayerPageConfigurationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.toggleSwitch != null) {
            // Reads the current state and sets its inverse, so each click toggles exactly once.
            this.activity.toggleSwitch.setChecked(!this.activity.toggleSwitch.isChecked());
        }
    }
}
