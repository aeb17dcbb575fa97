/*
 * Holds two separate groups of settings: a named correction parameter (type, unit, file, source,
 * digits, offset, scale, remark and an enabled flag), and the last inputs of the known-point
 * correction tool. Every property is a plain field with a getter and a setter that store values as
 * given. The two groups share no state, and no method reads one group from the other.
 */
package com.garnovex.config2;

public class CorrectParamConfig {
	
	private String paramName;
	private String paramType;
	private String paramUnit;
	private String paramFile;
	private String paramSource;
	private int paramDigits;
	private double paramOffset;
	private double paramScale;
	private String paramRemark;
	private boolean enabled;
	
	/**
	 * Only enabled is set here. The first group's string fields start as null, and paramDigits,
	 * paramOffset and paramScale start at 0, so a reader cannot assume a scale of 1 until one is
	 * set.
	 */
	public CorrectParamConfig() {
		enabled = false;
	}

	public String getParamName() {
		return paramName;
	}

	public void setParamOffset(double paramOffset) {
		this.paramOffset = paramOffset;
	}

	public void setParamDigits(int paramDigits) {
		this.paramDigits = paramDigits;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getParamType() {
		return paramType;
	}

	public void setParamScale(double paramScale) {
		this.paramScale = paramScale;
	}

	public void setParamType(String paramType) {
		this.paramType = paramType;
	}

	public String getParamUnit() {
		return paramUnit;
	}

	public void setParamUnit(String paramUnit) {
		this.paramUnit = paramUnit;
	}

	public String getParamFile() {
		return paramFile;
	}

	public void setParamFile(String paramFile) {
		this.paramFile = paramFile;
	}

	public String getParamSource() {
		return paramSource;
	}

	public void setParamSource(String paramSource) {
		this.paramSource = paramSource;
	}

	public int getParamDigits() {
		return paramDigits;
	}

	public void setParamRemark(String paramRemark) {
		this.paramRemark = paramRemark;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public double getParamOffset() {
		return paramOffset;
	}

	public double getParamScale() {
		return paramScale;
	}

	public String getParamRemark() {
		return paramRemark;
	}
	
	

	/** Last inputs of the known-point correction tool, restored on its next start. */
	private String pointName = "";
	/**
	 * The target values are kept as the text that was entered. They start as empty strings rather
	 * than null, so their getters return non-null values until a setter is given null.
	 */
	private String destX = "";
	private String destY = "";
	private String destHeight = "";
	private String antennaHeight = "";
	private int heightType;

	public String getPointName() {
		return pointName;
	}

	public void setPointName(String pointName) {
		this.pointName = pointName;
	}

	public String getDestX() {
		return destX;
	}

	public void setDestX(String destX) {
		this.destX = destX;
	}

	public String getDestY() {
		return destY;
	}

	public void setDestY(String destY) {
		this.destY = destY;
	}

	public String getDestHeight() {
		return destHeight;
	}

	public void setDestHeight(String destHeight) {
		this.destHeight = destHeight;
	}

	public String getAntennaHeight() {
		return antennaHeight;
	}

	public void setAntennaHeight(String antennaHeight) {
		this.antennaHeight = antennaHeight;
	}

	public int getHeightType() {
		return heightType;
	}

	public void setHeightType(int heightType) {
		this.heightType = heightType;
	}
}
