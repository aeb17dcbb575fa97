package com.garnovex.toolposition;

/**
 * A plane point (N, E, H) of the offset tools, with a flag that tells whether it holds a
 * usable value.
 */
public class ToolCoordinate {
	private double dCoorN;
	private double dCoorE;
	private double dCoorH;
	private boolean bValidity;

	public ToolCoordinate() {
	}

	public ToolCoordinate(double north, double east, double height, boolean valid) {
		dCoorN = north;
		dCoorE = east;
		dCoorH = height;
		bValidity = valid;
	}

	public double getDCoorN() {
		return dCoorN;
	}

	public void setDCoorN(double value) {
		dCoorN = value;
	}

	public double getDCoorE() {
		return dCoorE;
	}

	public void setDCoorE(double value) {
		dCoorE = value;
	}

	public double getDCoorH() {
		return dCoorH;
	}

	public void setDCoorH(double value) {
		dCoorH = value;
	}

	public boolean getBValidity() {
		return bValidity;
	}

	public void setBValidity(boolean value) {
		bValidity = value;
	}
}
