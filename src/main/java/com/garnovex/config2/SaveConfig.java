/*
 * Holds point-saving settings: sequence and file index counters, the save interval, a code list,
 * mode, path, output format, an auto-save flag, precision and a save count, plus the focused
 * field, a default code and a record remark. Most fields have a getter and a setter that store
 * values as given; focusMode and recordRemark have getters only.
 */
package com.garnovex.config2;

public class SaveConfig {
	private int sequence;
	private int fileIndex;
	private int interval;
	private String codes;
	private int mode;
	private String path;
	private int format;
	private boolean autoSave;
	private int precision;
	private int saveCount;
	/** Which field of the point save screen gets the focus: 1 the code, otherwise the name. */
	private int focusMode;
	/** Code given to points saved without the save screen (auto save). */
	private String code = "";
	/** Free text ending each log record. */
	private String recordRemark = "";
	
	/**
	 * Defaults are interval 5, codes "0,1,2,3", mode 0, an empty path, format 1, auto-save off,
	 * precision 1 and a count of 0. sequence, fileIndex and focusMode stay at 0, and code and
	 * recordRemark start empty from their initializers.
	 */
	public SaveConfig() {
		interval = 5;
		codes = "0,1,2,3";
		mode = 0;
		path = "";
		format = 1;
		autoSave = false;
		precision = 1;
		saveCount = 0;
	}
	
	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setAutoSave(boolean autoSave) {
		this.autoSave = autoSave;
	}

	public String getPath() {
		return path;
	}

	public void setSaveCount(int saveCount) {
		this.saveCount = saveCount;
	}

	public void setCodes(String codes) {
		this.codes = codes;
	}

	public int getSaveCount() {
		return saveCount;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public String getCodes() {
		return codes;
	}

	public void setFileIndex(int fileIndex) {
		this.fileIndex = fileIndex;
	}

	public int getSequence() {
		return sequence;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public int getFileIndex() {
		return fileIndex;
	}

	public void setFormat(int format) {
		this.format = format;
	}

	public int getInterval() {
		return interval;
	}

	public void setPrecision(int precision) {
		this.precision = precision;
	}

	public int getFormat() {
		return format;
	}

	public boolean isAutoSave() {
		return autoSave;
	}

	public int getPrecision() {
		return precision;
	}

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	/**
	 * Reads the recordRemark field under a shorter name.
	 */
	public String getRemark() {
		return recordRemark;
	}
	public int getFocusMode() {
		return focusMode;
	}
}
