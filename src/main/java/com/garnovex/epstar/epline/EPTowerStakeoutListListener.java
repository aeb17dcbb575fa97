/*
 * Receives item selections from an ActionPopupWindow for the stakeout list activity;
 * onItemSelected has an empty body, so a selection does nothing here.
 */
package com.garnovex.epstar.epline;

import com.garnovex.customwidget.ActionItemSelectListener;
import com.garnovex.customwidget.ActionPopupWindow;

class EPTowerStakeoutListListener implements ActionItemSelectListener{
	final EPTowerGroundworStakeoutkListActivity activity;
	
	EPTowerStakeoutListListener(EPTowerGroundworStakeoutkListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(ActionPopupWindow actionPopWindow, int index, int position) {
	}
}
