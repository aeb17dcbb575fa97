/*
 * Shows a countdown screen whose display starts at the save-config interval and counts down once
 * per chronometer tick as mm:ss, closing the screen after it passes zero. The countdown runs only
 * when the intent carries extras and its "UniqueIdentifier" value is 1, which is also the default
 * when that key is absent. With extras and any other value, the chronometer is started without a
 * tick listener and keeps its default display. Without extras, nothing is started.
 */
package com.garnovex.basic.mearsure;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Chronometer;

import com.garnovex.egstar.R;
import com.garnovex.config2.ProjectConfigManager;

public class SurveyPointBackwardDifferenceTimeActivity extends FragmentActivity {

    /**
     * Read from the "UniqueIdentifier" extra; only the value 1 installs the countdown listener.
     */
    private int timeType;
    /**
     * Time of the last back press that closed the screen, compared against a 2000 ms window in
     * onKeyDown.
     */
    private long mExitTime;
    private Chronometer timetClockView;
    private int remainingSeconds;

    /**
     * Formats the starting value as mm:ss, for example an interval of 125 seconds shows "02:05".
     */
    private void setupTimer() {
        timetClockView = (Chronometer)this.findViewById(R.id.backward_difference_timer);
        if ( timeType== 1 ) {
            remainingSeconds = ProjectConfigManager.getInstance().getConfig().getSaveConfig().getInterval();

            String text = String.format("%02d:%02d", remainingSeconds / 60, remainingSeconds % 60);
            timetClockView.setText(text);

            timetClockView.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                @Override
                public void onChronometerTick(Chronometer chronometer) {
                    // At zero the chronometer is stopped and the screen finished; a negative value
                    // is only clamped and redrawn as "00:00".
                    if (remainingSeconds <= 0) {
                        if( remainingSeconds == 0 ) {
                            chronometer.stop();
                            finish();
                        }
                        remainingSeconds = 0;
                        String text = String.format("%02d:%02d", remainingSeconds / 60, remainingSeconds % 60);
                        timetClockView.setText(text);
                        return;
                    }
                    // Counting down from 3 shows "00:02", "00:01", "00:00", and the tick after
                    // that closes the screen.
                    --remainingSeconds;
                    String text = String.format("%02d:%02d", remainingSeconds / 60, remainingSeconds % 60);
                    timetClockView.setText(text);
                }
            });
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so the custom exit animation replaces the default transition.
        overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_survey_backward_difference_chronomer);

        Bundle extraInfo = this.getIntent().getExtras();
        // Without extras the method returns before setupTimer, so the chronometer is never
        // started.
        if (null == extraInfo) {
            return;
        }
        timeType = extraInfo.getInt("UniqueIdentifier",1);

        this.setupTimer();
        if (null != this.timetClockView) {
            this.timetClockView.start();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // A back press closes the screen unless another one did so within the last 2000 ms;
            // the key is consumed either way.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                mExitTime = System.currentTimeMillis();
                this.finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:

                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
