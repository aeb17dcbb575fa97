package com.garnovex.basic.setting;

import android.os.Bundle;

import com.garnovex.customwidget.CustomActivity;
import com.garnovex.egstar.R;

/** Shows which hardware keys save a point and step to the previous or next stake point. */
public class SettingItemPageShowShortcutKeyActivity extends CustomActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_show_shortcut_key);
    }
}
