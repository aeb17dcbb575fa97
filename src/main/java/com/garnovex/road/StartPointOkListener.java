/*
 * On a positive click, builds an Element from the start-point dialog and passes it with the dialog
 * type to the listener, if one is set. North and east go through the dialog's parseNumber; azimuth
 * text goes through CoordinateFormat.parseValue.
 */
package com.garnovex.road;

import android.content.DialogInterface;

import com.garnovex.basiccommon.CoordinateFormat;

class StartPointOkListener implements DialogInterface.OnClickListener {
	final StartPointAddDialog owner;

	StartPointOkListener(StartPointAddDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Element template = new Element();
		// valueName and valueLength hold the north and east texts.
		String valueName = 	owner.northEdit.getText().toString();
		String valueLength = owner.eastEdit.getText().toString();
		String valueAzimuth = owner.azimuthEdit.getText().toString();
		template.setNorth(owner.parseNumber(valueName));
		template.setEast(owner.parseNumber(valueLength));
		template.setAzimuth(CoordinateFormat.parseValue(valueAzimuth));
	
		if (owner.listener != null) {
			owner.listener.onStartPointAdded(owner.dialogType, template);
		}
	}
}
