/*
 * Holds the settings for averaging control point observations: how many epochs to average, minimum
 * and maximum counts, horizontal and vertical tolerances, a code list and the seconds between
 * epochs. Setters store values as given, with no range checks.
 */
package com.garnovex.config2;

public class ControlPointSurveyConfig {
	private int averageCount;
	private int maxCount;
	private int minCount;
	private float horizontalTolerance;
	private float verticalTolerance;
	private String codes;
	/** Seconds between the epochs averaged for a control point. */
	private float interval = 1;
	
	/**
	 * Defaults are an average of 2, min and max count both 3, both tolerances 0.01 and codes
	 * "0,1,2,3"; interval starts at 1 from its field initializer.
	 */
	public ControlPointSurveyConfig() {
		averageCount = 2;
		maxCount = 3;
		minCount = 3;
		horizontalTolerance = 0.01f;
		verticalTolerance = 0.01f;
		codes = "0,1,2,3";
	}
	
	/**
	 * The class has no setter for interval, so through this class it only ever reports its initial
	 * value.
	 */
	public float getInterval() {
		return interval;
	}
	public String getCodes() {
		return codes;
	}

	public void setHorizontalTolerance(float horizontalTolerance) {
		this.horizontalTolerance = horizontalTolerance;
	}

	public void setAverageCount(int averageCount) {
		this.averageCount = averageCount;
	}

	public void setCodes(String codes) {
		this.codes = codes;
	}

	public int getAverageCount() {
		return averageCount;
	}

	public void setVerticalTolerance(float verticalTolerance) {
		this.verticalTolerance = verticalTolerance;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	public int getMaxCount() {
		return maxCount;
	}

	public void setMinCount(int minCount) {
		this.minCount = minCount;
	}

	public int getMinCount() {
		return minCount;
	}

	public float getHorizontalTolerance() {
		return horizontalTolerance;
	}

	public float getVerticalTolerance() {
		return verticalTolerance;
	}

}
