/*
 * Shows the cloud settings page with three switches: device binding, uploading and sending.
 * onCreate loads the account details and device id and registers a CloudBindingCallback before
 * initViews attaches the switch listeners. The listener classes read and write this page's
 * package-visible fields, and onDestroy removes the callback from CloudAccountManager.
 */
package com.garnovex.gnss.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.customwidget.UISwitch;
import com.garnovex.gnss.customs.CloudAccountManager;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.customs.ConfigStore;
import com.garnovex.gnss.customwidget.CustomActivity;
import com.garnovex.gnss.network.NtripClient;
import com.garnovex.basic.user.UserItemPageSettingCloudSetting;
import com.garnovex.egstar.R;

public class UserPageManageCloudSetting extends CustomActivity implements View.OnClickListener {
	String accountName = "";
	String accountToken = "";
	boolean isBinding = false;
	boolean isUploading = false;
	UISwitch bindingSwitch;
	private UISwitch uploadSwitch;

	/*
	 * 初始化开关
	 */
	private void initViews() {
		findViewById(R.id.layoutCloudService).setOnClickListener(this);

		CloudAccountManager.getInstance(this).checkAuthStatus();

		bindingSwitch = (UISwitch) findViewById(R.id.switchIsStartBinding);
		if (null != bindingSwitch) {
			bindingSwitch.setChecked(isBinding);
			bindingSwitch.setOnChangedListener(new BindingSwitchListener(this));
		}
		uploadSwitch = (UISwitch) findViewById(R.id.switchIsStartUploading);
		// The upload switch starts from the NTRIP client's live connection state, not from a
		// stored value.
		isUploading = NtripClient.getInstance().isConnected();
		if (null != uploadSwitch) {
			uploadSwitch.setChecked(isUploading);
			uploadSwitch.setOnChangedListener(new UploadSwitchListener(this));
		}

		UISwitch sendSwitch = (UISwitch) findViewById(R.id.switchIsSend);
		// The send switch starts from the value SendSwitchListener saves in ConfigStore.
		boolean  isSend = ConfigStore.getInstance(this).isSendEnabled();
		if (null != sendSwitch){
			sendSwitch.setChecked(isSend);
			sendSwitch.setOnChangedListener(new SendSwitchListener(this));
		}

	}

	private void loadSettings() {
		accountName = ConfigStore.getInstance(this).getAccountName();
		accountToken = ConfigStore.getInstance(this).getAccountToken();
		CloudAccountManager.getInstance(this).setListener(new CloudBindingCallback(this));
		// The serial number reported by SicClient becomes the id used for binding.
		CloudAccountManager.getInstance(this).setDeviceId(SicClient.getInstance().getSerialNumber());
	}

	final void showBindDialog() {
		CustomAlertDialogBuilder dialog = new CustomAlertDialogBuilder(this);
		dialog.setTitleText(getString(R.string.DialogTip));
		dialog.setMessageText(getString(R.string.binding_accout_with_divice));
		dialog.setPositiveText(getString(R.string.global_sure), new UnbindDialogClickListener(this));
		dialog.setNegativeText(getString(R.string.global_cancel), new CancelDialogClickListener(this));
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.layoutCloudService) {
			Intent it = new Intent(this, UserItemPageSettingCloudSetting.class);
			startActivity(it);
			overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_item_cloud_setting);
		getActionBar().setTitle(R.string.main_device_binding);

		// Runs before initViews, so the account name, token and callback are in place when the
		// switches and their listeners are set up.
		loadSettings();

		initViews();
	}

	@Override
	protected void onDestroy() {
		// Cleared so the manager stops calling back into this page once it is destroyed.
		CloudAccountManager.getInstance(this).setListener(null);
		super.onDestroy();
	}

}
