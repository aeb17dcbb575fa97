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
	
	/** Stakeout screen settings: zoom to the target, alarm radius (m). */
	public boolean stakeUseAutoZoom;
	public double stakePromptBound;
	public boolean selectLease;
	public boolean autoStakeLastLine;
	public boolean displayAllLine;
	public double mileageInterval;

	/** Select the line nearest to the position when a stake file is opened. */
	public boolean autoSelectNearest;
	/** Show the path from the position to the line. */
	public boolean showPath;
	/** Name the saved point with the next automatic name instead of the stakeout name. */
	public boolean useAutoName;

	{
		offset = 0;
		scale = 1.0;
		showPoints = true;
		showLabels = true;
		showNames = true;
		autoNext = false;
		reverse = false;
		codes = "1,2,9,12";
		stakeUseAutoZoom = true;
		stakePromptBound = 0.5;
		selectLease = false;
		autoStakeLastLine = false;
		displayAllLine = true;
		mileageInterval = 0;
		autoSelectNearest = false;
		showPath = true;
		useAutoName = false;
	}

}
