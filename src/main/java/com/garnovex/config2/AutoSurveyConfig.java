package com.garnovex.config2;

public class AutoSurveyConfig {
	private String pointName;
	private String mode;
	private int index;
	private int interval;
	private float distance;
	private boolean enabled;
	private String codes;
	/** Show the running index of each auto-collected point as a tip. */
	private boolean showIndexTip = true;
	/** Point table and data file that auto collection saves into (set by the survey map). */
	private String tableName = "";
	private String fileName = "";
	
	/**
	 * Defaults are point "Pt1", mode "time" (index 0: by time interval), interval 5, distance 5 and enabled.
	 */
	public AutoSurveyConfig() {
		pointName = "Pt1";
		mode = "time";
		index = 0;
		interval = 5;
		distance = 5;
		enabled = true;
		// Codes stay one comma-separated string; nothing here splits or checks it.
		codes = "0,1,2,3";
	}
	
	public boolean isShowIndexTip() {
		return showIndexTip;
	}
	public String getCodes() {
		return codes;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setCodes(String codes) {
		this.codes = codes;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public void setPointName(String pointName) {
		this.pointName = pointName;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getPointName() {
		return pointName;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getMode() {
		return mode;
	}

	public int getIndex() {
		return index;
	}

	public int getInterval() {
		return interval;
	}

	public float getDistance() {
		return distance;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getFileName() {
		return fileName;
	}

}
