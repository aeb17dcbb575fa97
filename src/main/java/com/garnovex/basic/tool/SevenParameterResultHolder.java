/*
 * Groups the eight text views of a seven-parameter result row with the owning calculate activity.
 * The view fields start null and are assigned by the code that builds the row.
 */
package com.garnovex.basic.tool;

import android.widget.TextView;

public class SevenParameterResultHolder {

	final ToolCalculateSevenParameterCalculateActivity activity;

	  public SevenParameterResultHolder(
	      ToolCalculateSevenParameterCalculateActivity toolCalculateSevenParameterCalculateActivity) {
	    activity = toolCalculateSevenParameterCalculateActivity;
	  }
	
	  TextView numberText;
	  TextView groundXText;
	  TextView groundYText;
	  TextView hrmsText;
	  TextView planeXText;
	  TextView planeYText;
	  TextView heightText;
	  TextView resultText;
}
