/*
 * Holds the tower stake screen settings: scale, display flags, stake types, slope mode, auto save,
 * offset distance and direction reversal. It also covers how the tower is picked, zoom, EP-line
 * and tower display flags, eight mode, vertical distance use and the tip distances. Each field is
 * a plain value with a getter and setter and no checks. StarProjectConfig keeps one instance under
 * EPLineTGStakeConfig, and StarProjectConfigManager.applyConfig passes showNames and reversed to
 * StakeoutManager when the file is loaded, so changes to those two take effect after the next
 * load.
 */
package com.garnovex.config2;

public class TgStakeConfig {
	/**
	 * scale starts at 1 and offsetDistance at 0; unlike LineSurveyConfig, names are shown by
	 * default here.
	 */
	private double scale = 1;
	private boolean drawPoints = true;
	private boolean showLabels = false;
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
		// A null or empty value is replaced by the default and written back, so callers never get
		// empty text and the next save stores the default.
		if (stakeTypes == null || stakeTypes.isEmpty())
			stakeTypes = "0,1,2,3";

		return stakeTypes;
	}

	public int getSlopeMode() {
		return slopeMode;
	}

	/** Tower pick for the foundation: 0 on the map, 1 from the EP-line file's list. */
	private int selectType;

	/**
	 * Starts at 0, the map pick, until set.
	 */
	public int getSelectType() {
	    return selectType;
	}

	public void setSelectType(int selectType) {
	    this.selectType = selectType;
	}

	private boolean autoZoom;

	public boolean isAutoZoom() {
	    return autoZoom;
	}

	public void setAutoZoom(boolean autoZoom) {
	    this.autoZoom = autoZoom;
	}

	private boolean showAllTower;

	public boolean isShowAllTower() {
	    return showAllTower;
	}

	public void setShowAllTower(boolean showAllTower) {
	    this.showAllTower = showAllTower;
	}

	/**
	 * The only one of these later flags that starts on; autoZoom, showAllTower, eightMode and
	 * useVerticalDistance start off.
	 */
	private boolean showDesignEPLine = true;

	public boolean isShowDesignEPLine() {
	    return showDesignEPLine;
	}

	public void setShowDesignEPLine(boolean showDesignEPLine) {
	    this.showDesignEPLine = showDesignEPLine;
	}

	private boolean eightMode;

	public boolean isEightMode() {
	    return eightMode;
	}

	public void setEightMode(boolean eightMode) {
	    this.eightMode = eightMode;
	}

	private boolean useVerticalDistance;

	public boolean isUseVerticalDistance() {
	    return useVerticalDistance;
	}

	public void setUseVerticalDistance(boolean useVerticalDistance) {
	    this.useVerticalDistance = useVerticalDistance;
	}

	/**
	 * Both tip values start at 0 until set.
	 */
	private double tipRange;

	public double getTipRange() {
	    return tipRange;
	}

	public void setTipRange(double tipRange) {
	    this.tipRange = tipRange;
	}

	private double tipMileage;

	public double getTipMileage() {
	    return tipMileage;
	}

	public void setTipMileage(double tipMileage) {
	    this.tipMileage = tipMileage;
	}

}
