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
	
	{
		scale = 1.0;
		showPoints = true;
		showLabels = true;
		autoNext = false;
		reverse = false;
		codes = "1,2,3,9";
		enabled = false;
	}
}
