/*
 * Shows two cloud-service switches, each set from its own boolean field and handed a listener that
 * receives this activity. The fields are plain instance state, not read from the receiver or any
 * store.
 */
package com.garnovex.gnss.setting;

import android.os.Bundle;

import com.garnovex.customwidget.UISwitch;
import com.garnovex.egstar.R;
import com.garnovex.gnss.customwidget.CustomActivity;

/**
 * Cloud service page of the receiver: two service switches whose state the page keeps while it
 * is open.
 */
public class SettingPageItemCloudServiceSettingActivity extends CustomActivity {
	/**
	 * Both flags start false for every new instance, so the switches open unchecked unless
	 * something sets the fields first.
	 */
	boolean serviceFlag0 = false;
	boolean serviceFlag1 = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting_cloud_service);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(R.string.CloudService);

		UISwitch switch0 = (UISwitch) findViewById(R.id.switchCloudService0);
		switch0.setChecked(serviceFlag0);
		switch0.setOnChangedListener(new CloudServiceFlagListener0(this));
		UISwitch switch1 = (UISwitch) findViewById(R.id.switchCloudService1);
		switch1.setChecked(serviceFlag1);
		switch1.setOnChangedListener(new CloudServiceFlagListener1(this));
	}
}
