package com.garnovex.egstar;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.garnovex.customwidget.CustomActivity;

/**
 * Lets the user pick the main screen's layout. The choice is saved at once; the main screen
 * compares it with its own mode when this returns (request 1001) and recreates itself.
 */
public class UIConfigureActivity extends CustomActivity implements RadioGroup.OnCheckedChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui_configure);
        RadioGroup group = (RadioGroup) findViewById(R.id.radioGroupUiMode);
        group.check(UiConfig.getInstance().getConfig().mode == 0 ? R.id.radioUiClassic : R.id.radioUiPager);
        group.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        UiConfig.getInstance().getConfig().mode = checkedId == R.id.radioUiClassic ? 0 : 1;
        UiConfig.getInstance().save();
        setResult(RESULT_OK);
        finish();
    }
}
