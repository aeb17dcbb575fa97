package com.garnovex.basic.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.UISwitch;
import com.garnovex.egstar.R;
import com.garnovex.gnss.customs.ConfigStore;
import com.garnovex.gnss.setting.SettingItemPageLevelBubbleAdjustActivity;

/**
 * Electronic bubble settings: showing the level in the app, the receiver's tilt compensation, and
 * the bubble calibration, which is offered only while tilt compensation is on.
 */
public class SettingItemPageLevelActivity extends CustomActivity implements View.OnClickListener {

    /** Shows the calibration entry only while tilt compensation is on. */
    void refreshLevelState(boolean equalize) {
        findViewById(R.id.layoutLevelBubbleAdjust).setVisibility(equalize ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layoutLevelBubbleAdjust) {
            startActivity(new Intent(this, SettingItemPageLevelBubbleAdjustActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_item_page_level);

        UISwitch appLevel = (UISwitch) findViewById(R.id.UISwitchUseLevel);
        appLevel.setChecked(AppConfig.getInstance(this).isUserLevel());
        appLevel.setOnChangedListener(new LevelAppSwitchListener(this));

        boolean equalize = ConfigStore.getInstance(this).getUseAcclivitousEqualize();
        UISwitch gnssLevel = (UISwitch) findViewById(R.id.uISwitchIsAcclivitousEqualize);
        gnssLevel.setChecked(equalize);
        gnssLevel.setOnChangedListener(new LevelGnssSwitchListener(this));

        findViewById(R.id.layoutLevelBubbleAdjust).setOnClickListener(this);
        refreshLevelState(equalize);
    }
}
