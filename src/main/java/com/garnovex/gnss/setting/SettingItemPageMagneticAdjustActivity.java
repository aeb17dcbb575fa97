/*
 * Runs a magnetometer calibration screen with the same flow as the level bubble screen. Start asks
 * the shared SicClient to calibrate the magnetometer, the cancel buttons call exitCalibration, and
 * progress events update the bar and status only while adjusting is true. setAdjusting is the one
 * place that changes the flag and swaps which of start and cancel-adjust is enabled.
 */
package com.garnovex.gnss.setting;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.customwidget.CustomActivity;
import com.garnovex.gnss.c.AdjustProgressEvent;
import com.garnovex.egstar.R;

public class SettingItemPageMagneticAdjustActivity extends CustomActivity implements View.OnClickListener {

	private TextView statusText;
    private Button startButton;
    private Button cancelAdjustButton;
    private ProgressBar progressBar;

    /**
     * Starts false, so progress events received before the first start click are dropped.
     */
    private boolean adjusting;

    private Button cancelButton;
    
	private void initData() {
    	
    }


    private void setAdjusting(boolean adjusting) {
        this.adjusting = adjusting;
        cancelAdjustButton.setEnabled(adjusting);
        startButton.setEnabled(!adjusting);
    }


    private void initViews() {
        statusText = (TextView) findViewById(R.id.tvSensorAdjustStatus);
        startButton = (Button) findViewById(R.id.btnStartAdjust);
        cancelAdjustButton = (Button) findViewById(R.id.btnCancelAdjust);
        cancelButton = (Button) findViewById(R.id.btnCancel);

        startButton.setOnClickListener(this);
        cancelAdjustButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.pbAdjust);
    }    
    
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnStartAdjust) {
	        SicClient.getInstance().calibrateMagnetometer();
	        setAdjusting(true);
        } else if (v.getId() == R.id.btnCancelAdjust){
        	SicClient.getInstance().exitCalibration();
            // Unlike the level bubble screen, this branch does not reset the progress bar, so the
            // bar keeps the last reported value after a cancel.
            setAdjusting(false);
            statusText.setText(R.string.SettingItemPageAdjustCancelSuccess);
        }else if (v.getId() == R.id.btnCancel){
        	// exitCalibration is sent even if no calibration was started.
        	SicClient.getInstance().exitCalibration();
            finish();
        }
		
	}

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting_item_page_magnetic_adjust);

        ActionBar actionBar = getActionBar();
        actionBar.setTitle(getString(R.string.SettingItemPageMagneticAdjust));

        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    public void onEventMainThread(AdjustProgressEvent event) {
        if (event != null && adjusting) {
            progressBar.setProgress(event.progress);
            // State 100 ends the run with the success string and re-enables start. Otherwise the
            // status template is filled with event.progress, the same value the bar shows, rather
            // than with the state code.
            if (event.state == 100) {
                statusText.setText(R.string.SettingItemPageLevelBubbleAdjustSuccess);
                setAdjusting(false);
            } else {
                statusText.setText(String.format(getString(R.string.SettingItemPageMagAdjustStatusTips),event.progress));
            }
        }
    }
}
