package com.garnovex.config2;

/**
 * Defaults come from an instance initializer, which every constructor runs.
 */
public class LineStakeConfig {
	public double offset;
	public double scale;
	public boolean showPoints;
	public boolean showLabels;
	public boolean showNames;
	public boolean autoNext;
	public boolean reverse;
	public String codes;
	
	{
		offset = 0;
		scale = 1.0;
		showPoints = true;
		showLabels = true;
		showNames = true;
		autoNext = false;
		reverse = false;
		codes = "1,2,9,12";
	}

}
