package com.garnovex.config2;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/** General project options: whether RTCM 1021-1027 transformation messages are applied. */
@XStreamAlias("OptionsConfig")
public class OptionsConfig {
	@XStreamAlias("Rtcm1021Enabled")
	private boolean rtcm1021Enabled;

	public boolean isRtcm1021Enabled() {
		return rtcm1021Enabled;
	}

	public void setRtcm1021Enabled(boolean rtcm1021Enabled) {
		this.rtcm1021Enabled = rtcm1021Enabled;
	}
}
