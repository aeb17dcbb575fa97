/*
 * Shows the control point survey counts and tolerances, plus the survey option's default code. On
 * confirm it parses and checks them, writes them back through ProjectConfigManager and closes. All
 * five numbers must parse and pass the range check before any setter runs, so a rejected entry
 * leaves the stored config as it was.
 */
package com.garnovex.basic.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garnovex.config2.ControlPointSurveyConfig;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.egstar.R;

/**
 * Store settings of the control point survey: default code, the observation counts (sessions,
 * epochs, most epochs) and the horizontal and vertical tolerances of the report.
 */
public class SettingItemPageCollectControStoreActivity extends CustomActivity implements View.OnClickListener {
    private EditText codeEdit;
    private EditText averageEdit;
    private EditText minEdit;
    private EditText maxEdit;
    private EditText horizontalEdit;
    private EditText verticalEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_control_storage);
        getActionBar().setTitle(R.string.SettingCollectControlStoreTitle);

        codeEdit = (EditText) findViewById(R.id.edtStoreCode);
        averageEdit = (EditText) findViewById(R.id.edtControlAverageCount);
        minEdit = (EditText) findViewById(R.id.edtControlMinCount);
        maxEdit = (EditText) findViewById(R.id.edtControlMaxCount);
        horizontalEdit = (EditText) findViewById(R.id.edtControlHorizontalTolerance);
        verticalEdit = (EditText) findViewById(R.id.edtControlVerticalTolerance);
        findViewById(R.id.btnSure).setOnClickListener(this);

        ControlPointSurveyConfig config = ProjectConfigManager.getInstance().getConfig().getControlPointSurveyConfig();
        // The code comes from the survey option, which the general store page also reads and
        // writes, rather than from the control config.
        codeEdit.setText(ProjectConfigManager.getInstance().getConfig().getSurveyOption().getDefaultCode());
        averageEdit.setText(String.valueOf(config.getAverageCount()));
        minEdit.setText(String.valueOf(config.getMinCount()));
        maxEdit.setText(String.valueOf(config.getMaxCount()));
        horizontalEdit.setText(String.valueOf(config.getHorizontalTolerance()));
        verticalEdit.setText(String.valueOf(config.getVerticalTolerance()));
    }

    @Override
    public void onClick(View v) {
        int average, min, max;
        float horizontal, vertical;
        // Any field that fails to parse, including an empty one, ends the click with a tip. The
        // integer counts also reject decimals such as "2.5".
        try {
            average = Integer.parseInt(averageEdit.getText().toString().trim());
            min = Integer.parseInt(minEdit.getText().toString().trim());
            max = Integer.parseInt(maxEdit.getText().toString().trim());
            horizontal = Float.parseFloat(horizontalEdit.getText().toString().trim());
            vertical = Float.parseFloat(verticalEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            ShowTipsInfo(R.string.NumberInputError);
            return;
        }
        // Counts must be positive and max must be at least min: min 3, max 3 passes, while min 5,
        // max 4 fails. Average is not compared with min or max. Both tolerances must be above
        // zero.
        if (average <= 0 || min <= 0 || max < min || horizontal <= 0 || vertical <= 0) {
            ShowTipsInfo(R.string.NumberInputError);
            return;
        }
        ControlPointSurveyConfig config = ProjectConfigManager.getInstance().getConfig().getControlPointSurveyConfig();
        // Stored untrimmed; an empty code is accepted.
        ProjectConfigManager.getInstance().getConfig().getSurveyOption().setDefaultCode(codeEdit.getText().toString());
        config.setAverageCount(average);
        config.setMinCount(min);
        config.setMaxCount(max);
        config.setHorizontalTolerance(horizontal);
        config.setVerticalTolerance(vertical);
        // Saves only after all five values are set, so the config is never saved half updated.
        ProjectConfigManager.getInstance().saveConfig();
        finish();
    }
}
