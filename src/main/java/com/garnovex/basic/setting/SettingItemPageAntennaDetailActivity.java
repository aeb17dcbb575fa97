/*
 * Shows the antenna type, radius and height, read once from the SicClient singleton when the
 * screen is created, so the values do not refresh while it stays open. Radius and height are
 * printed with four decimals under an English locale, so the decimal separator is a dot whatever
 * the device language.
 */
package com.garnovex.basic.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.garnovex.customwidget.CustomActivity;
import com.garnovex.egstar.R;
import com.garnovex.gnss.config.SicClient;

import java.util.Locale;

/** The receiver's antenna as it reports it: type, radius and height. */
public class SettingItemPageAntennaDetailActivity extends CustomActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_item_page_antenna_detail);
        SicClient client = SicClient.getInstance();
        ((TextView) findViewById(R.id.tvAntennaType)).setText(client.getAntennaInfo());
        ((TextView) findViewById(R.id.tvAntennaRadius)).setText(String.format(Locale.ENGLISH, "%.4f", client.getAntennaL()));
        ((TextView) findViewById(R.id.tvHostHeight)).setText(String.format(Locale.ENGLISH, "%.4f", client.getAntennaH()));
    }
}
