package com.garnovex.config2;

/**
 * Curve stakeout section of ProjectConfig. Defaults come from an instance initializer, which
 * every constructor runs.
 */
public class CurveStakeConfig {
	public boolean showLabels;
	public boolean showNames;

	/** Stakeout screen settings: zoom to the target, alarm radius (m). */
	public boolean stakeUseAutoZoom;
	public double stakePromptBound;
	public boolean autoStakeLastPoint;
	public boolean displayAllPoint;
	public boolean displayCurve;

	/** Show the path from the position to the curve. */
	public boolean showPath;
	/** The curve file last staked. */
	public String path;
	/** Start a curve file in stakeMode at stakeIndex instead of at its first node. */
	public boolean useStakeMode;
	public int stakeMode;
	public int stakeIndex;

	{
		showLabels = true;
		showNames = true;
		stakeUseAutoZoom = true;
		stakePromptBound = 0.5;
		autoStakeLastPoint = false;
		displayAllPoint = true;
		displayCurve = true;
		showPath = true;
		path = "";
		useStakeMode = false;
		stakeMode = 0;
		stakeIndex = 0;
	}

}
