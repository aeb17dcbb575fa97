package com.garnovex.config2;

public class LimitConfig {
	private int satelliteLimit;
	private float horizontalLimit;
	private float verticalLimit;
	private float maxSlope;
	private int maxRetry;
	private int maxCount;
	private int minCount;
	/**
	 * maxDistance is the only double limit; the others are float or int.
	 */
	private double maxDistance;
	private int maxPoints;
	private int timeZoneIndex;
	
	/**
	 * minCount and maxCount are not tied together. minCount is never set here and stays 0, while
	 * maxCount starts at 10.
	 */
	public LimitConfig()
	{
		horizontalLimit = 0.03f;
		verticalLimit = 0.06f; 
		maxSlope = 4.0f;
		maxRetry = 3;
		maxCount = 10;
		maxDistance = 30000.0;
		maxPoints = 100;
		// Defaults are 0.03 horizontal, 0.06 vertical, slope 4.0, 3 retries, 30000.0 distance, 100
		// points and 8 satellites.
		satelliteLimit = 8;
	}

	public int getSatelliteLimit() {
		return satelliteLimit;
	}
	
	public void setMaxDistance(double maxDistance) {
		this.maxDistance = maxDistance;
	}

	public void setHorizontalLimit(float horizontalLimit) {
		this.horizontalLimit = horizontalLimit;
	}

	public void setSatelliteLimit(int satelliteLimit) {
		this.satelliteLimit = satelliteLimit;
	}

	public float getHorizontalLimit() {
		return horizontalLimit;
	}

	public void setVerticalLimit(float verticalLimit) {
		this.verticalLimit = verticalLimit;
	}

	public void setMaxRetry(int maxRetry) {
		this.maxRetry = maxRetry;
	}

	public float getVerticalLimit() {
		return verticalLimit;
	}

	public void setMaxSlope(float maxSlope) {
		this.maxSlope = maxSlope;
	}

	public void setMinCount(int minCount) {
		this.minCount = minCount;
	}

	public float getMaxSlope() {
		return maxSlope;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	public int getMaxRetry() {
		return maxRetry;
	}

	public void setMaxPoints(int maxPoints) {
		this.maxPoints = maxPoints;
	}

	public int getMinCount() {
		return minCount;
	}

	public int getMaxCount() {
		return maxCount;
	}

	public double getMaxDistance() {
		return maxDistance;
	}

	public int getMaxPoints() {
		return maxPoints;
	}
	
	

	/** The PDOP limit, which the limit page stores through setMaxSlope. */
	public float getPdopLimit() {
		return maxSlope;
	}
	/**
	 * The solution a point must have to be collected (0 single, 1 differential, 2 float, 3
	 * fixed), which the limit page stores through setMaxRetry.
	 */
	public int getFixType() {
		return maxRetry;
	}
	/** Hours from GMT of the local time shown for fixes (see CommonUtils.formatGmtOffset). */
	public int getTimeZoneIndex() {
		return timeZoneIndex;
	}
}
