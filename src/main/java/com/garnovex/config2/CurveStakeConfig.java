package com.garnovex.config2;

/**
 * Curve stakeout section of ProjectConfig. Defaults come from an instance initializer, which
 * every constructor runs.
 */
public class CurveStakeConfig {
	public boolean showLabels;
	public boolean showNames;

	{
		showLabels = true;
		showNames = true;
	}

}
