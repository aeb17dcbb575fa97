/*
 * Loads the auto survey settings, and the code held in the save config, into the form. On the
 * confirm button it validates them, writes them back through ProjectConfigManager and closes. The
 * mode group maps child 0 to "time" and child 1 to "distance", and any stored mode other than
 * "distance" checks the first button. Invalid input shows a tip and leaves both the config and the
 * screen unchanged.
 */
package com.garnovex.basic.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garnovex.config2.AutoSurveyConfig;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.egstar.R;

/**
 * Store settings of the auto survey: first point name, default code, and whether a point is
 * taken every so many seconds ("time") or every so many metres ("distance").
 */
public class SettingItemPageCollectAutoStoreActivity extends CustomActivity implements View.OnClickListener {
    private EditText pointNameEdit;
    private EditText codeEdit;
    private EditText intervalEdit;
    private EditText distanceEdit;
    private RadioGroup modeGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_collect_auto_store);
        getActionBar().setTitle(R.string.SettingCollectAutoStoreTitle);

        pointNameEdit = (EditText) findViewById(R.id.edtStorePointName);
        codeEdit = (EditText) findViewById(R.id.edtStoreCode);
        intervalEdit = (EditText) findViewById(R.id.edtAutoInterval);
        distanceEdit = (EditText) findViewById(R.id.edtAutoDistance);
        modeGroup = (RadioGroup) findViewById(R.id.radioGroup);
        findViewById(R.id.btnSure).setOnClickListener(this);

        AutoSurveyConfig config = ProjectConfigManager.getInstance().getConfig().getAutoSurveyConfig();
        pointNameEdit.setText(config.getPointName());
        codeEdit.setText(ProjectConfigManager.getInstance().getConfig().getSaveConfig().getCode());
        // String.valueOf shows the float distance with a decimal part, for example 5.0.
        intervalEdit.setText(String.valueOf(config.getInterval()));
        distanceEdit.setText(String.valueOf(config.getDistance()));
        ((RadioButton) modeGroup.getChildAt("distance".equals(config.getMode()) ? 1 : 0)).setChecked(true);
    }

    @Override
    public void onClick(View v) {
        int interval;
        float distance;
        try {
            // Both numbers must parse before anything is written. A blank field fails here, and so
            // does a decimal such as "1.5" in the integer interval.
            interval = Integer.parseInt(intervalEdit.getText().toString().trim());
            distance = Float.parseFloat(distanceEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            ShowTipsInfo(R.string.NumberInputError);
            return;
        }
        // Zero or negative numbers and a blank point name all give the same tip; the code may be
        // empty.
        if (interval <= 0 || distance <= 0 || pointNameEdit.getText().toString().trim().isEmpty()) {
            ShowTipsInfo(R.string.NumberInputError);
            return;
        }
        AutoSurveyConfig config = ProjectConfigManager.getInstance().getConfig().getAutoSurveyConfig();
        config.setPointName(pointNameEdit.getText().toString().trim());
        // The code belongs to the save config rather than the auto survey config, and it is stored
        // untrimmed.
        ProjectConfigManager.getInstance().getConfig().getSaveConfig().setCode(codeEdit.getText().toString());
        config.setInterval(interval);
        config.setDistance(distance);
        // Compares against the second child's id, so the layout order decides which button means
        // distance.
        boolean byDistance = modeGroup.getCheckedRadioButtonId() == modeGroup.getChildAt(1).getId();
        config.setMode(byDistance ? "distance" : "time");
        // The index is stored alongside the mode string and always matches it: 1 for distance, 0
        // for time.
        config.setIndex(byDistance ? 1 : 0);
        // Persists the whole project config once every setter has run.
        ProjectConfigManager.getInstance().saveConfig();
        finish();
    }
}
