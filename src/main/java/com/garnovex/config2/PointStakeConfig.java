package com.garnovex.config2;

/**
 * Same pattern as line staking; codes "1,2,3,9", and staking starts disabled.
 */
public class PointStakeConfig {
	public double scale;
	public boolean showPoints;
	public boolean showLabels;
	public boolean autoNext;
	public boolean reverse;
	public String codes;
	public boolean enabled;
	/** Snap the stake target to a point tapped on the screen (stakeout settings screen). */
	public boolean catchScreenPoint;
	
	/** Stakeout screen settings: zoom to the target, alarm radius (m). */
	public boolean stakeUseAutoZoom;
	public double stakePromptBound;
	public boolean selectLease;
	public boolean usePointNameAdd;
	public int offsetPromptMode;
	public boolean autoStakeLastPoint;
	public boolean displayAllPoint;

	/** Distance (m) inside which the stake target is shown with its tolerance circles. */
	public double pointTolerance;
	/** Angle (degrees) of the cross-section line drawn through a stake point. */
	public double sectionAngle;
	/** Select the point nearest to the position when a stake file is opened. */
	public boolean autoSelectNearest;
	/** Show the path from the position to the target. */
	public boolean showPath;
	/** 1 runs the compass in point stakeout, 0 stops it. */
	public int compassMode;

	{
		scale = 1.0;
		showPoints = true;
		showLabels = true;
		autoNext = false;
		reverse = false;
		codes = "1,2,3,9";
		enabled = false;
		stakeUseAutoZoom = true;
		stakePromptBound = 0.5;
		selectLease = false;
		usePointNameAdd = false;
		offsetPromptMode = 0;
		autoStakeLastPoint = false;
		displayAllPoint = true;
		pointTolerance = 1.0;
		sectionAngle = 90;
		autoSelectNearest = false;
		showPath = true;
		compassMode = 0;
	}
}
