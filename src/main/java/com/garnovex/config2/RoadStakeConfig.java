package com.garnovex.config2;

/**
 * Road stakeout section of ProjectConfig: the chainage range and step of the stakes, the label
 * switches and the side offsets. Defaults come from an instance initializer, which every
 * constructor runs.
 */
public class RoadStakeConfig {
	public double startChainage;
	public double endChainage;
	public double step;
	public boolean showLabels;
	public boolean showNames;
	public double offsetLeft;
	public double offsetRight;
	public double offsetHeight;

	{
		startChainage = 0;
		endChainage = 0;
		step = 20;
		showLabels = true;
		showNames = true;
		offsetLeft = 0;
		offsetRight = 0;
		offsetHeight = 0;
	}

}
