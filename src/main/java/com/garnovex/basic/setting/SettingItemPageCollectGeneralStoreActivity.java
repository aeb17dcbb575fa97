/*
 * Both buttons run save first. It validates the smoothing count, then writes the code, the
 * smoothing count and the auto-save flag, and persists the project config. Only when save succeeds
 * does onClick set RESULT_OK with a flag saying which button was pressed, then close. The code and
 * smoothing count live in the survey option, and the auto-save flag in the save config.
 */
package com.garnovex.basic.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.config2.SaveConfig;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.UISwitch;
import com.garnovex.egstar.R;

/**
 * Store settings of the point survey (from the survey map, request 101): default point code,
 * number of epochs for a smoothed point and automatic saving. "Smooth collect" saves and returns
 * StarSmoothCollect = true, which makes the survey map start a smoothed collection.
 */
public class SettingItemPageCollectGeneralStoreActivity extends CustomActivity implements View.OnClickListener {
    private EditText codeEdit;
    private EditText smoothTimesEdit;
    private UISwitch autoSaveSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_collect_general_store);
        getActionBar().setTitle(R.string.SettingCollectGeneralStoreTitle);

        codeEdit = (EditText) findViewById(R.id.edtStoreCode);
        smoothTimesEdit = (EditText) findViewById(R.id.edtStoreSmoothTimes);
        autoSaveSwitch = (UISwitch) findViewById(R.id.uiSwitchAutoSave);
        findViewById(R.id.btnSure).setOnClickListener(this);
        findViewById(R.id.btnSmoothCollect).setOnClickListener(this);

        SaveConfig config = ProjectConfigManager.getInstance().getConfig().getSaveConfig();
        codeEdit.setText(ProjectConfigManager.getInstance().getConfig().getSurveyOption().getDefaultCode());
        smoothTimesEdit.setText(String.valueOf(ProjectConfigManager.getInstance().getConfig().getSurveyOption().getSmoothTimes()));
        autoSaveSwitch.setChecked(config.isAutoSave());
    }

    /** False, with a tip, when the smoothing count is not a positive number. */
    private boolean save() {
        int smoothTimes;
        try {
            // A blank or non-numeric count becomes 0, so it is rejected by the same check as zero
            // or negative values.
            smoothTimes = Integer.parseInt(smoothTimesEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            smoothTimes = 0;
        }
        // Nothing is written when the count fails, so the config keeps its previous values.
        if (smoothTimes <= 0) {
            ShowTipsInfo(R.string.NumberInputError);
            return false;
        }
        SaveConfig config = ProjectConfigManager.getInstance().getConfig().getSaveConfig();
        ProjectConfigManager.getInstance().getConfig().getSurveyOption().setDefaultCode(codeEdit.getText().toString());
        ProjectConfigManager.getInstance().getConfig().getSurveyOption().setSmoothTimes(smoothTimes);
        config.setAutoSave(autoSaveSwitch.isChecked());
        // Persists after all three setters, so code, count and flag are saved together.
        ProjectConfigManager.getInstance().saveConfig();
        return true;
    }

    @Override
    public void onClick(View v) {
        // A failed save keeps the page open with the tip already shown and sets no result.
        if (!save()) {
            return;
        }
        Intent data = new Intent();
        // True only for the smooth-collect button; the sure button sends false, so one extra tells
        // the caller which was pressed.
        data.putExtra("StarSmoothCollect", v.getId() == R.id.btnSmoothCollect);
        setResult(RESULT_OK, data);
        finish();
    }
}
