/*
 * Drives the countdown on the timing page. Each chronometer tick takes one second off the
 * activity's remainingSeconds and shows the rest as mm:ss, and the tick that finds zero stops the
 * clock and closes the page.
 */
package com.garnovex.basic.mearsure;

import android.widget.Chronometer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

class CountdownTickListener implements Chronometer.OnChronometerTickListener {

	CountdownTickListener(SurveyPointBackwardDifferenceTimeActivity activity) {
        timerActivity = activity;
    }
	
	@Override
	public void onChronometerTick(Chronometer chronometer) {
		
		SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
		// remaining time is a duration, not a local clock time
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		// Starting from 2, the ticks show 00:01, then 00:00, and the next tick stops and finishes.
		// A negative count is clamped to 0 and shown without finishing.
		if (timerActivity.remainingSeconds <= 0) {
			if (timerActivity.remainingSeconds == 0) {//倒计时结束
				chronometer.stop();
				timerActivity.finish();
				
			}				
			timerActivity.remainingSeconds = 0;
			String hms = formatter.format(new Date(timerActivity.remainingSeconds * 1000L));
			timerActivity.timeView.setText(hms);
		} else {
			timerActivity.remainingSeconds--;
			// Only minutes and seconds are shown, so 3661 seconds would display as 01:01.
			String hms = formatter.format(new Date(timerActivity.remainingSeconds * 1000L));
			timerActivity.timeView.setText(hms);
		}
	}

	final SurveyPointBackwardDifferenceTimeActivity timerActivity;	

}
