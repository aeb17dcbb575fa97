/*
 * Shows cloud settings: one switch reflects AppConfig's sync flag, another reflects
 * LoginRegisterManager's polling state, and a row opens a helper through a click listener. Each
 * control gets a listener object built with this activity. onCreate sets the layout and title
 * before setupViews fills the controls.
 */
package com.garnovex.basic.user;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.egstar.R;
import com.garnovex.could.LoginRegisterManager;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.UISwitch;

public class UserItemPageSettingCloudSetting extends CustomActivity implements
		ServiceConnection {

	private void setupViews() {

		UISwitch uiSwitch = (UISwitch) findViewById(R.id.UISwitchUseSyn);
		uiSwitch.setChecked(AppConfig.getInstance(null).isUseSyn());
		uiSwitch.setOnChangedListener(new CloudSettingSwitchListener(this));

		uiSwitch = (UISwitch) findViewById(R.id.switchIsUploadLocation);
		// Called with a null Context after onCreate has already called getInstance with this
		// activity.
		uiSwitch.setChecked(LoginRegisterManager.getInstance((Context) null).isPolling());
		uiSwitch.setOnChangedListener(new CloudLocationServiceListener(this));
		findViewById(R.id.layoutGetMoblieHelper).setOnClickListener(
				new CloudUploadClickListener(this));
	}

	private void prepareData() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_user_manage_cloud_setting);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(R.string.SynchronizationDatasSetting);
		LoginRegisterManager.getInstance(this);
		prepareData();
		setupViews();
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
	}

	@Override
	public void onServiceDisconnected(ComponentName arg0) {

	}

}
