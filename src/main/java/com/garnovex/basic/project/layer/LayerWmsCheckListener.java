/*
 * Checkbox listener bound to one WMS layer entry. On every change it copies the button's current
 * checked state into that entry's checked field.
 */
package com.garnovex.basic.project.layer;

import android.widget.CompoundButton;

class LayerWmsCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LayerWmsAdapter adapter;
    final LayerPageAddSelectedWMSDialog.LayerInfo info;

    LayerWmsCheckListener(LayerWmsAdapter adapter, LayerPageAddSelectedWMSDialog.LayerInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.info.checked = buttonView.isChecked();
    }
}
