/*
 * Links collection progress to the control-point page: a start marks it as collecting, a stop
 * clears that, and info text is shown as a tip. The other lifecycle events are ignored.
 */
package com.garnovex.basic.mearsure;

import com.garnovex.basiccommon.CollectCallback;

class ControlPointCollectAdapter extends CollectCallback {

	ControlPointCollectAdapter(ControlPointCollectActivity activity) {
        controlPointCollectActivity = activity;
    }
	
	@Override
	public void onFinished() {
	}

	@Override
	public void onPaused() {
	}

	@Override
	public void onStarted() {
		controlPointCollectActivity.setCollecting(true);
	}

	@Override
	public void onCanceled() {
	}

	@Override
	public void onResumed() {
	}

	@Override
	public void onPrepared() {
	}

	@Override
	public void onInfo(String strAutoCollectInfo) {
		controlPointCollectActivity.ShowTipsInfo(strAutoCollectInfo);
	}

	@Override
	public void onStopped() {
		controlPointCollectActivity.setCollecting(false);
	}
	
	final ControlPointCollectActivity controlPointCollectActivity;
}
