package com.garnovex.config2;

/**
 * Stake settings. showNames starts true, unlike in LineSurveyConfig.
 * StarProjectConfigManager.applyConfig passes showNames and reversed on to StakeoutManager.
 */
public class TgStakeConfig {
	private double scale = 1;
	private boolean drawPoints = true;
	private boolean showLabels = false;
	/**
	 * Comma-separated stake type codes.
	 */
	private String stakeTypes = "0,1,2,3";
	private int slopeMode = 0;
	private boolean autoSave = false;
	private double offsetDistance;
	private boolean showNames = true;
	private boolean reversed = false;

	public TgStakeConfig() {
	}

	public void setScale(double scale) {
		this.scale = scale;
	}

	public void setSlopeMode(int slopeMode) {
		this.slopeMode = slopeMode;
	}

	public void setStakeTypes(String stakeTypes) {
		this.stakeTypes = stakeTypes;
	}

	public void setShowLabels(boolean showLabels) {
		this.showLabels = showLabels;
	}

	public boolean getShowLabels() {
		return showLabels;
	}

	public double getScale() {
		return scale;
	}

	public void setOffsetDistance(double offsetDistance) {
		this.offsetDistance = offsetDistance;
	}

	public void setDrawPoints(boolean drawPoints) {
		this.drawPoints = drawPoints;
	}

	public double getOffsetDistance() {
		return offsetDistance;
	}

	public void setAutoSave(boolean autoSave) {
		this.autoSave = autoSave;
	}

    public void setShowNames(boolean showNames){
		this.showNames = showNames;
	}

	public boolean getDrawPoints() {
		return drawPoints;
	}

	public void setReversed(boolean reversed) {
		this.reversed = reversed;
	}

	public boolean getAutoSave() {
		return autoSave;
	}

	public boolean getShowNames(){return showNames;}
	public boolean getReversed() {
		return reversed;
	}
	
	public String getStakeTypes() {
		// A null or empty list is written back into the field as "0,1,2,3", so the next save
		// stores it.
		if (stakeTypes == null || stakeTypes.isEmpty())
			stakeTypes = "0,1,2,3";

		return stakeTypes;
	}

	public int getSlopeMode() {
		return slopeMode;
	}

}
