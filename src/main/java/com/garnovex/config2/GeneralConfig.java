package com.garnovex.config2;

/**
 * General section of ProjectConfig: whether positions are shown in the local system and whether a
 * change of the solution type sounds an alert.
 */
public class GeneralConfig {
	private boolean localMode;
	private boolean solutionAlertEnabled;

	public GeneralConfig() {
		localMode = false;
		solutionAlertEnabled = true;
	}

	public boolean isLocalMode() {
		return localMode;
	}
	public void setLocalMode(boolean localMode) {
		this.localMode = localMode;
	}
	public boolean isSolutionAlertEnabled() {
		return solutionAlertEnabled;
	}
	public void setSolutionAlertEnabled(boolean solutionAlertEnabled) {
		this.solutionAlertEnabled = solutionAlertEnabled;
	}
}
