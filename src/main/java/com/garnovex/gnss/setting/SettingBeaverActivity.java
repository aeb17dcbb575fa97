package com.garnovex.gnss.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.garnovex.customwidget.CustomActivity;
import com.garnovex.egstar.R;
import com.garnovex.gnss.topdevice.TopDevice;

/**
 * Settings page of the Beaver6 receiver family, opened from the main screen only while such a
 * receiver is connected. It shows what the receiver reports about itself.
 */
public class SettingBeaverActivity extends CustomActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_page_beaver);
        ((TextView) findViewById(R.id.textViewDeviceInfo)).setText(TopDevice.getInstance(this).getInfo());
    }
}
