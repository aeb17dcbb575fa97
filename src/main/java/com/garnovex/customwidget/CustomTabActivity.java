/*
 * Base FragmentActivity that applies the stored theme before creation, then the orientation,
 * language and keep-screen-on settings read from AppConfig.
 */
package com.garnovex.customwidget;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;

public class CustomTabActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the theme applies to the window that call creates.
		setTheme(ControlDataSourceGlobalUtil.dataSourceIndex);
		super.onCreate(savedInstanceState);
		AppConfig.getInstance(this);
		ControlDataSourceGlobalUtil.setScreenOrientation(
				this,
				AppConfig.getInstance(this).getFixedMode());
		ControlDataSourceGlobalUtil.applyLanguage(
				this,
				AppConfig.getInstance(this).getLanguageMode());
		ControlDataSourceGlobalUtil
				.setKeepScreenOn(
						this,
						AppConfig.getInstance(this).isKeepScreenOn());
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
