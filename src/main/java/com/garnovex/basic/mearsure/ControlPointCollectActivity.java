/*
 * Screen that sets up and starts a control point observation. onCreate fills the session and epoch
 * fields from the project's control point survey config and registers this screen's UI and result
 * callbacks with the shared page collect manager. Start checks the two counts, saves them back to
 * the config and asks the manager to collect with the chosen group count. Stop and finish reset
 * the observation fragment found by its tag, and finish also releases the manager. setCollecting
 * keeps the two buttons in opposite states.
 */
package com.garnovex.basic.mearsure;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.PageCollectManager;
import com.garnovex.config2.ControlPointSurveyConfig;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.egstar.R;
import com.garnovex.report.CountdownFragment;

/**
 * Control point observation (from the survey map in control mode, 122): the number of groups
 * (radio buttons, selectedIndex + 1), the sessions per group and the epochs per session are
 * chosen, then the page collect manager runs the observation (report.CountdownFragment) and
 * writes the control point report (report.ControlPointReport) when it completes.
 */
public class ControlPointCollectActivity extends CustomActivity implements View.OnClickListener {
    /**
     * Index of the checked group radio button, changed by the check listener; the group count sent
     * to the manager is this plus one, so index 0 means one group.
     */
    int selectedIndex = 0;
    /**
     * Read by finish to decide whether a running observation must be reset before the screen
     * closes.
     */
    private boolean collecting = false;
    private EditText sessionsEdit;
    private EditText epochsEdit;
    private Button startButton;
    private Button stopButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_point_collect);
        getActionBar().setTitle(R.string.ControlPointCollect);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        RadioGroup groups = (RadioGroup) findViewById(R.id.radioGroup);
        groups.setOnCheckedChangeListener(new ControlPointCheckListener(this));
        sessionsEdit = (EditText) findViewById(R.id.collectControl_m);
        epochsEdit = (EditText) findViewById(R.id.collectControl_l);
        startButton = (Button) findViewById(R.id.btnControlPointStart);
        stopButton = (Button) findViewById(R.id.btnControlPointStop);
        startButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);

        ControlPointSurveyConfig config = ProjectConfigManager.getInstance().getConfig().getControlPointSurveyConfig();
        sessionsEdit.setText(String.valueOf(config.getAverageCount()));
        epochsEdit.setText(String.valueOf(config.getMinCount()));
        ((RadioButton) groups.getChildAt(selectedIndex)).setChecked(true);

        PageCollectManager.getInstance(this).setUiCallback(new ControlPointCollectAdapter(this));
        // the averaged point goes to the save screen; its answer writes the control point report
        PageCollectManager.getInstance(this).setResultCallback(new CollectResultCallback(this));
        // Starts idle: Start enabled, Stop disabled.
        setCollecting(false);
    }

    /**
     * Records the state and enables exactly one of the two buttons: Start while idle, Stop while
     * collecting.
     */
    void setCollecting(boolean collecting) {
        this.collecting = collecting;
        startButton.setEnabled(!collecting);
        stopButton.setEnabled(collecting);
    }

    @Override
    public void onClick(View v) {
        // Either field that is not a whole number, or holds zero or a negative, shows the input
        // error and starts nothing; for example "10" and "5" save 10 sessions and 5 epochs and
        // then start collecting.
        if (v.getId() == R.id.btnControlPointStart) {
            int sessions;
            int epochs;
            try {
                sessions = Integer.parseInt(sessionsEdit.getText().toString().trim());
                epochs = Integer.parseInt(epochsEdit.getText().toString().trim());
            } catch (NumberFormatException e) {
                ShowTipsInfo(R.string.NumberInputError);
                return;
            }
            if (sessions <= 0 || epochs <= 0) {
                ShowTipsInfo(R.string.NumberInputError);
                return;
            }
            // The counts are written to the config and saved before collecting, so the fields show
            // them again on the next visit.
            ControlPointSurveyConfig config = ProjectConfigManager.getInstance().getConfig().getControlPointSurveyConfig();
            config.setAverageCount(sessions);
            config.setMinCount(epochs);
            ProjectConfigManager.getInstance().saveConfig();
            // With the second radio button checked (selectedIndex 1), the manager is asked for 2
            // groups.
            PageCollectManager.getInstance(this).startControlPointCollect(selectedIndex + 1, sessions, epochs);
        } else if (v.getId() == R.id.btnControlPointStop) {
            stopObservation();
            // The screen is marked idle at once, without waiting for any answer from the manager.
            setCollecting(false);
        }
    }

    // The page collect manager runs the observation in its headless fragment.
    private void stopObservation() {
        // Looked up by tag; null when no observation fragment has been added, and then nothing is
        // reset.
        CountdownFragment task = (CountdownFragment) getFragmentManager().findFragmentByTag("ControlPointCollectTask");
        if (task != null) {
            task.reset();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are left to the base class.
        if (requestCode == ControlDataSourceGlobalUtil.REQUEST_CODE_SAVE) {
            PageCollectManager.getInstance(this).onCollectResult(data);
        }
    }

    @Override
    public void finish() {
        // A running observation is reset before the manager is released.
        if (collecting) {
            stopObservation();
        }
        // the manager's workers belong to this screen; the next visit makes a new one
        PageCollectManager.getInstance(this).release();
        super.finish();
    }
}
