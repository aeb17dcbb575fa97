package com.garnovex.config2;

/**
 * General section of ProjectConfig: whether positions are shown in the local system and whether a
 * change of the solution type sounds an alert.
 */
public class GeneralConfig {
	private boolean localMode;
	private boolean solutionAlertEnabled;
	/** Stake distances measured on the projection plane rather than on the ground. */
	private boolean useProjectedDistance;
	/** The work mode the stakeout screens start in. */
	private int workMode;

	public GeneralConfig() {
		localMode = false;
		solutionAlertEnabled = true;
	}

	public boolean isLocalMode() {
		return localMode;
	}
	public boolean isSolutionAlertEnabled() {
		return solutionAlertEnabled;
	}
	public boolean isUseProjectedDistance() {
		return useProjectedDistance;
	}
	public int getWorkMode() {
		return workMode;
	}
}
