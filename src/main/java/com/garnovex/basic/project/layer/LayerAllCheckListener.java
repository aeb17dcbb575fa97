/*
 * Checkbox listener that applies a checked state either to the base layer's display flag or to the
 * app setting for showing the map file. The activity's backGroundIndex, compared with
 * offlineMapType, decides which one.
 */
package com.garnovex.basic.project.layer;

import android.content.Context;
import android.widget.CompoundButton;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.draw.LayerItemConfig;
import com.garnovex.draw.LayerManager;

class LayerAllCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LayerPageManagerActivity2 activity;

    LayerAllCheckListener(LayerPageManagerActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Example: with offlineMapType 3, indexes 0–2 toggle the base layer and index 3 toggles
        // the map file setting. Larger indexes change nothing.
        if (this.activity.backGroundIndex <= this.activity.offlineMapType - 1) {
            LayerItemConfig item = LayerManager.getInstance().getBaseLayer();
            item.display = isChecked;
            LayerManager.getInstance().setBaseLayer(item);
        } else if (this.activity.backGroundIndex == this.activity.offlineMapType) {
            AppConfig.getInstance((Context) null).setShowMapFile(isChecked);
        }
    }
}
