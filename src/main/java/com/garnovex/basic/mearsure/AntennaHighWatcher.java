/*
 * Keeps the project's antenna height in step with the save page's height field. After each edit
 * that leaves text in the field, it stores the parsed value in the antenna-height config and has
 * the page recompute its displayed heights.
 */
package com.garnovex.basic.mearsure;

import android.text.Editable;
import android.text.TextWatcher;

import com.garnovex.config2.ProjectConfigManager;

class AntennaHighWatcher implements TextWatcher {

	AntennaHighWatcher(SurveyPointManagerPageSaveActivity activity) {
        saveActivity = activity;
    }
	
	@Override
	public void afterTextChanged(Editable editable) {
		
		// Clearing the field changes nothing, so the last stored height stays. Text that is not a
		// number is stored as 0, because parseNumber falls back to 0.
		if (saveActivity.antennaHighText.getText().toString().length() > 0) { //有输入内容
			ProjectConfigManager.getInstance()
					.getConfig().getAntennaHeightConfig().setAntennaHeight(saveActivity.parseNumber(saveActivity.antennaHighText.getText().toString()));
			// 实时更新高程
			saveActivity.refreshHeights();
		}	
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		
	}	

	final SurveyPointManagerPageSaveActivity saveActivity;
}
