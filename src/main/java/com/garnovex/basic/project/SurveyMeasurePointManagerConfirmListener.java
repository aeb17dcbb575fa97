/*
 * Deletes one survey point after the user confirms, then reloads the activity's list and closes
 * the dialog. The stored index is a position on the current page and is mapped twice to reach the
 * matching item in SurveyItemManager's full list. That item is then deleted by its id.
 */
package com.garnovex.basic.project;

import android.content.Context;
import android.content.DialogInterface;

import com.garnovex.config.SurveyItemManager;
import com.garnovex.database.SurveyBaseItem;

class SurveyMeasurePointManagerConfirmListener implements
		DialogInterface.OnClickListener {
	final SurveyMearsurePointManagerPageActivity activity;
	final int index;

	SurveyMeasurePointManagerConfirmListener(
			SurveyMearsurePointManagerPageActivity activity,int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		//根据点的ID值，从描点数据库中删除该数据
		SurveyItemManager manager = SurveyItemManager.getInstance((Context) null);
		// For example, index 2 with pageItemIndexes[2] = 5 and filteredIndexes[5] = 40 selects
		// getSurveyItems().get(40).
		SurveyBaseItem item = manager.getSurveyItems().get(
				activity.filteredIndexes.get(activity.pageItemIndexes.get(index)));
		manager.deleteItemById(item.getSurveyBaseId().longValue());
		activity.reloadData(true);
		dialog.dismiss();
	}

}
