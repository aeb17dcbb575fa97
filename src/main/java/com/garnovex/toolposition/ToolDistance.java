package com.garnovex.toolposition;

/**
 * A known horizontal distance with the height difference that goes with it.
 */
public class ToolDistance {
	private double dDistance;
	private double dDHeight;

	public double getDDistance() {
		return dDistance;
	}

	public void setDDistance(double value) {
		dDistance = value;
	}

	public double getDDHeight() {
		return dDHeight;
	}

	public void setDDHeight(double value) {
		dDHeight = value;
	}
}
