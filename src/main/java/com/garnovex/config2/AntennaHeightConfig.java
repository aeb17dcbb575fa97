/*
 * Holds antenna height settings as plain mutable properties: a height value, display digits, an
 * auto-record flag, a height mode, a show-height flag and an antenna type. Getters and setters
 * store values as given, with no range checks.
 */
package com.garnovex.config2;

public class AntennaHeightConfig {
	private double antennaHeight;
	private int digits;
	private boolean autoRecord;
	private int heightMode;
	private boolean showHeight;
	private int antennaType;
	
	/**
	 * Defaults are height 1.8, 2 digits and auto-record on; heightMode, showHeight and antennaType
	 * stay at the Java defaults of 0 and false.
	 */
	public AntennaHeightConfig() {
		this.antennaHeight = 1.8;
		this.digits = 2;
		this.autoRecord = true;
	}
	
	public double getAntennaHeight() {
		return antennaHeight;
	}
	public void setAntennaHeight(double antennaHeight) {
		this.antennaHeight = antennaHeight;
	}
	public void setDigits(int digits) {
		this.digits = digits;
	}
	
	public void setAutoRecord(boolean autoRecord) {
		this.autoRecord = autoRecord;
	}
	public int getDigits() {
		return digits;
	}
	public boolean isAutoRecord() {
		return autoRecord;
	}
	
	
	/** How the antenna height is measured (index of the settings tab's height mode list). */
	public int getHeightMode() {
		return heightMode;
	}
	public void setHeightMode(int heightMode) {
		this.heightMode = heightMode;
	}
	public boolean isShowHeight() {
		return showHeight;
	}
	public void setShowHeight(boolean showHeight) {
		this.showHeight = showHeight;
	}

	public int getAntennaType() {
		return antennaType;
	}

	public void setAntennaType(int antennaType) {
		this.antennaType = antennaType;
	}
}
