package com.garnovex.config2;

/**
 * Road stakeout section of ProjectConfig: the chainage range of the stakes, the label switches
 * and the stakeout screen settings. Defaults come from an instance initializer, which every
 * constructor runs.
 */
public class RoadStakeConfig {
	public double startChainage;
	public double endChainage;
	public boolean showLabels;
	public boolean showNames;
	/** Angle of the offset direction to the road line in degrees (stakeout settings screen; 0 is read as 90). */
	public double offsetAngle;

	/** Stakeout screen settings: zoom to the target, alarm radius (m). */
	public boolean stakeUseAutoZoom;
	public double stakePromptBound;
	public boolean useSectionLength;
	public boolean useMileageLimit;
	public boolean mileageIsName;
	public boolean freeSectionStake;
	public double verticalLineLength;
	public double heightOffset;
	public boolean displayRoad;
	public boolean displayPluspeg;
	public boolean displayIndentify;
	public boolean displayCalculate;

	{
		startChainage = 0;
		endChainage = 0;
		showLabels = true;
		showNames = true;
		stakeUseAutoZoom = true;
		stakePromptBound = 0.5;
		useSectionLength = false;
		useMileageLimit = false;
		mileageIsName = false;
		freeSectionStake = false;
		verticalLineLength = 0;
		heightOffset = 0;
		displayRoad = true;
		displayPluspeg = true;
		displayIndentify = true;
		displayCalculate = true;
	}

}
