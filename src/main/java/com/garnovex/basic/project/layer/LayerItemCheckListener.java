/*
 * Checkbox listener that writes the checked state into the display flag of the layer whose index
 * is stored in the button's tag. The adapter sets that tag to the row position before attaching
 * this listener.
 */
package com.garnovex.basic.project.layer;

import android.widget.CompoundButton;

import com.garnovex.draw.LayerManager;

class LayerItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LayerManagerAdapter adapter;

    LayerItemCheckListener(LayerManagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int index = ((Integer) buttonView.getTag()).intValue();
        LayerManager.getInstance().getLayerItem(index).display = isChecked;
    }
}
