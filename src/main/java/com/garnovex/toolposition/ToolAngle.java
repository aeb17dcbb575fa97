package com.garnovex.toolposition;

/**
 * A known angle in degrees (an azimuth or an angle at a known point) with the height difference
 * that goes with it.
 */
public class ToolAngle {
	private double dAngle;
	private double dDHeight;

	public double getDAngle() {
		return dAngle;
	}

	public void setDAngle(double value) {
		dAngle = value;
	}

	public double getDDHeight() {
		return dDHeight;
	}

	public void setDDHeight(double value) {
		dDHeight = value;
	}
}
