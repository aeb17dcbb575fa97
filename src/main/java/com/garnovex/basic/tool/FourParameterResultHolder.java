/*
 * Groups the six text views of a four-parameter result row with the owning calculate activity. The
 * view fields start null and are assigned by whoever builds the row.
 */
package com.garnovex.basic.tool;

import android.widget.TextView;

class FourParameterResultHolder {

	final ToolCalculateFourParameterCalculateActivity activity;

	FourParameterResultHolder(
			ToolCalculateFourParameterCalculateActivity toolCalculateFourParameterCalculateActivity) {
		activity = toolCalculateFourParameterCalculateActivity;

	}

	TextView numberText;
	TextView groundXText;
	TextView groundYText;
	TextView hrmsText;
	TextView planeXText;
	TextView planeYText;
}
