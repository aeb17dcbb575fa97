/*
 * Confirm handler of the WMS layer dialog: it gathers every checked LayerInfo from the dialog's
 * adapter and passes them to the callback, together with the dialog's selected URL and name. With
 * nothing checked the callback gets an empty list; with no callback set, nothing happens.
 */
package com.garnovex.basic.project.layer;

import android.content.DialogInterface;

import com.garnovex.basic.project.layer.LayerPageAddSelectedWMSDialog.LayerInfo;

import java.util.ArrayList;

class WmsSelectConfirmListener implements DialogInterface.OnClickListener {
	final LayerPageAddSelectedWMSDialog dialog;
	
	WmsSelectConfirmListener(final LayerPageAddSelectedWMSDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		ArrayList<LayerInfo> selectedLayers = new ArrayList<LayerInfo>();
		for(LayerInfo layer : this.dialog.layerAdapter.getLayerInfos()){
			if(layer.checked){
				selectedLayers.add(layer);
			}
		}
		
		if (null != this.dialog.callback) {
			this.dialog.callback.onLayersSelected(this.dialog.selectedUrl, this.dialog.selectedName, selectedLayers);
		}
	}
}
