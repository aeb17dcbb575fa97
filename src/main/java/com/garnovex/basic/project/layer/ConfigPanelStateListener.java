/*
 * Reacts to the toggle callback by restyling the activity's header and bottom rows, and by hiding
 * the configuration panel when the toggle is switched off. It then stores the on/off value as the
 * displayLabel flag of the layer at the activity's layerIndex. Every view access is null-guarded,
 * and the layer update runs in both branches.
 */
package com.garnovex.basic.project.layer;

import android.view.View;

import com.garnovex.egstar.R;
import com.garnovex.customwidget.ToggleCallback;
import com.garnovex.draw.LayerManager;

class ConfigPanelStateListener implements ToggleCallback {
    final LayerPageConfigurationActivity activity;

    ConfigPanelStateListener(LayerPageConfigurationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean isOn) {
        // When switched off, the arrow points down and the bottom row and panel are removed from
        // layout (GONE). The header takes the single-item background because it now stands alone.
        if (!isOn) {
            if (this.activity.arrowImage != null) {
                this.activity.arrowImage.setImageResource(R.drawable.arrow_down);
            }
            if (this.activity.bottomRow != null) {
                this.activity.bottomRow.setVisibility(View.GONE);
            }
            if (this.activity.configPanel != null) {
                this.activity.configPanel.setVisibility(View.GONE);
            }
            if (this.activity.headerRow != null) {
                this.activity.headerRow.setBackgroundResource(R.drawable.custom_new_item_single_normal);
            }
        } else {
            if (this.activity.headerRow != null) {
                this.activity.headerRow.setBackgroundResource(R.drawable.custom_new_item_top_normal);
            }
            if (this.activity.bottomRow != null) {
                this.activity.bottomRow.setVisibility(View.VISIBLE);
            }
            if (this.activity.bottomRow != null) {
                this.activity.bottomRow.setBackgroundResource(R.drawable.custom_new_item_bottom);
            }
        }
        // Runs for both states, so the layer's label flag always matches the toggle.
        LayerManager.getInstance().getLayerItem(this.activity.layerIndex).displayLabel = isOn;
    }
}
