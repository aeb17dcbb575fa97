/*
 * Click handler that expands or collapses the activity's configuration panel. It swaps the arrow
 * icon and the bottom row background so the row's styling matches whether the panel is open.
 */
package com.garnovex.basic.project.layer;

import android.view.View;

import com.garnovex.egstar.R;

class ConfigPanelToggleListener implements View.OnClickListener {
    final LayerPageConfigurationActivity activity;

    ConfigPanelToggleListener(LayerPageConfigurationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.configPanel != null) {
            // If the panel is visible, it collapses: the arrow points up and the bottom row gets
            // the closing background. The early return skips the expand path.
            if (this.activity.configPanel.getVisibility() == View.VISIBLE) {
                this.activity.configPanel.setVisibility(View.GONE);
                if (this.activity.arrowImage != null) {
                    this.activity.arrowImage.setImageResource(R.drawable.arrow_up);
                }
                this.activity.bottomRow.setBackgroundResource(R.drawable.custom_new_item_bottom);
                return;
            }
            // A panel that is GONE or INVISIBLE counts as closed and is expanded: the arrow points
            // down and the bottom row takes the middle-item background.
            this.activity.configPanel.setVisibility(View.VISIBLE);
            if (this.activity.arrowImage != null) {
                this.activity.arrowImage.setImageResource(R.drawable.arrow_down);
            }
            this.activity.bottomRow.setBackgroundResource(R.drawable.custom_new_item_middle);
        }
    }
}
