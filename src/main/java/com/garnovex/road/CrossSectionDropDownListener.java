/*
 * Each click builds and shows a new drop-down of the activity's standard section names, anchored
 * to the name field. The popup is stored on the activity so the item listener can dismiss it after
 * a pick.
 */
package com.garnovex.road;

import com.garnovex.egstar.R;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

class CrossSectionDropDownListener implements View.OnClickListener {
	final UserItemPageRoadDesignCrossSectionActivity owner;

	CrossSectionDropDownListener(UserItemPageRoadDesignCrossSectionActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.popupWindow = new ListPopupWindow(v.getContext());
		owner.popupWindow.setAdapter(new ArrayAdapter<String>(v.getContext(),
		       android.R.layout.simple_spinner_dropdown_item, owner.standardSectionNames));
		// The item listener reaches the activity through this listener's owner field.
		owner.popupWindow.setOnItemClickListener(new CrossSectionDropDownItemListener(this));
		owner.popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		owner.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		owner.popupWindow.setAnchorView(owner.nameEdit);
		
		// setDropDownGravity exists only from KitKat on, so older devices keep the default
		// alignment.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			owner.popupWindow.setDropDownGravity(Gravity.END);
		}
		owner.popupWindow.show();
	}
}
