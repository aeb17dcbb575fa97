/*
 * Copies the picked standard section name into the name field, then closes the popup. The row
 * position indexes the same array the popup's adapter shows.
 */
package com.garnovex.road;

import android.view.View;
import android.widget.AdapterView;

class CrossSectionDropDownItemListener implements AdapterView.OnItemClickListener {
	final CrossSectionDropDownListener owner;

	CrossSectionDropDownItemListener(CrossSectionDropDownListener owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.owner.nameEdit.setText(owner.owner.standardSectionNames[(int)position]);
		owner.owner.popupWindow.dismiss();
	}
}
