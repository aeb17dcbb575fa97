package com.garnovex.config2;

/**
 * CAD stakeout section of ProjectConfig: the stake mode (0 lines of the drawing, 1 road designed
 * from drawn elements), the drawing opened last, the stake line picked, the design offset and the
 * mileage interval of the road stakes, and the display switches of the settings screen.
 */
public class CadStakeConfig {
	private int stakeMode = 0;
	private String lastFilePath = "";
	private int lineIndex = 0;
	private double designOffset = 0;
	private double mileageInterval = 50;
	private boolean showAllLine = true;
	private boolean showAllPoint = true;
	private boolean catchScreenPoint = false;

	public int getStakeMode() {
		return stakeMode;
	}

	public void setStakeMode(int stakeMode) {
		this.stakeMode = stakeMode;
	}

	public String getLastFilePath() {
		return lastFilePath == null ? "" : lastFilePath;
	}

	public void setLastFilePath(String lastFilePath) {
		this.lastFilePath = lastFilePath;
	}

	public int getLineIndex() {
		return lineIndex;
	}

	public double getDesignOffset() {
		return designOffset;
	}

	public double getMileageInterval() {
		return mileageInterval;
	}

	public void setMileageInterval(double mileageInterval) {
		this.mileageInterval = mileageInterval;
	}

	public boolean isShowAllLine() {
		return showAllLine;
	}

	public void setShowAllLine(boolean showAllLine) {
		this.showAllLine = showAllLine;
	}

	public boolean isShowAllPoint() {
		return showAllPoint;
	}

	public void setShowAllPoint(boolean showAllPoint) {
		this.showAllPoint = showAllPoint;
	}

	public boolean isCatchScreenPoint() {
		return catchScreenPoint;
	}

	public void setCatchScreenPoint(boolean catchScreenPoint) {
		this.catchScreenPoint = catchScreenPoint;
	}
}
