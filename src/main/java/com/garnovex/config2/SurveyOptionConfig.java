package com.garnovex.config2;

/**
 * Point survey options of ProjectConfig: what is saved and how (type and mode indexes of the
 * survey option screen), the number of epochs of a smoothed point, the interval of timed
 * collection in seconds and whether raw data is logged for PPK.
 */
public class SurveyOptionConfig {
	private int saveType;
	private int saveMode;
	private int smoothTimes;
	private int timeInterval;
	private boolean usePpk;
	private boolean useTpi;
	/** Whether the survey map shows a tip after a point is saved. */
	private boolean showSavePointTips = true;
	/** Code proposed on save: 0 default code, 1 last code, 2 the name, 3 the station. */
	private int codeMode = 0;
	private String defaultCode = "";

	public SurveyOptionConfig() {
		saveType = 0;
		saveMode = 0;
		smoothTimes = 5;
		timeInterval = 5;
		usePpk = false;
	}

	public int getCodeMode() {
		return codeMode;
	}
	public String getDefaultCode() {
		return defaultCode;
	}
	public void setDefaultCode(String defaultCode) {
		this.defaultCode = defaultCode;
	}
	public int getSaveType() {
		return saveType;
	}
	public void setSaveType(int saveType) {
		this.saveType = saveType;
	}
	public int getSaveMode() {
		return saveMode;
	}
	public void setSaveMode(int saveMode) {
		this.saveMode = saveMode;
	}
	public int getSmoothTimes() {
		return smoothTimes;
	}
	public void setSmoothTimes(int smoothTimes) {
		this.smoothTimes = smoothTimes;
	}
	public int getTimeInterval() {
		return timeInterval;
	}
	public void setTimeInterval(int timeInterval) {
		this.timeInterval = timeInterval;
	}
	public boolean isUsePpk() {
		return usePpk;
	}
	public void setUsePpk(boolean usePpk) {
		this.usePpk = usePpk;
	}
	public boolean isUseTpi() {
		return useTpi;
	}
	public void setUseTpi(boolean useTpi) {
		this.useTpi = useTpi;
	}
	public boolean isShowSavePointTips() {
		return showSavePointTips;
	}
	public void setShowSavePointTips(boolean showSavePointTips) {
		this.showSavePointTips = showSavePointTips;
	}
}
