/*
 * Shows a small configuration menu that opens project, coordinate system, transform parameter,
 * instrument, radio and network setting screens. onCreate enables and shows items based on the
 * connection state, the current data link and the device type. onClick starts the chosen screen
 * and finishes the popup, except on the early-return branches, which leave it open.
 */
package com.garnovex.egstar.configure;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.garnovex.basic.project.ProjectItemPageCoordinateSystemListActivity;
import com.garnovex.basic.project.ProjectItemPageCurrentCoorSysModifyActivity;
import com.garnovex.basic.setting.SettingPageManageActivity;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.coordtransform.CoordinateSystemParameter;
import com.garnovex.config.ProjectManager;
import com.garnovex.config.StakeoutCheck;
import com.garnovex.egstar.R;
import com.garnovex.gnss.BlueManagerActivity;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.devicepar.DeviceType;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.setting.SettingBeaverActivity;
import com.garnovex.gnss.setting.SettingPageRtkManager2;
import com.garnovex.gnss.setting.SettingPageRtkManagerNetConfigINRS;
import com.garnovex.gnss.setting.SettingPageRtkManagerNetDataListManager;
import com.garnovex.gnss.setting.SettingPageS86Activity;
import com.garnovex.gnss.topdevice.ConnectListener;
import com.garnovex.gnss.topdevice.TopDevice;

public class ConfigurePopupMenuActivity extends Activity implements View.OnClickListener {

	/**
	 * Validates the current stakeout settings and loads the current project's coordinate system
	 * parameters before opening the editor with request code 100.
	 */
	public void openTransformParamEditor() {
		StakeoutCheck.getInstance().validateCurrent();
		com.garnovex.basiccommon.CoordSystemManager.fillSettingsFromCoordSystem(ProjectManager.getInstance().getCurrentProjectName(), StakeoutCheck.getInstance().getCoordinateSystemPar());
		Intent intent = new Intent(this, ProjectItemPageCurrentCoorSysModifyActivity.class);
		intent.putExtra("addNewProject", 1);
		startActivityForResult(intent, 100);
		overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Each case starts one screen; the break paths reach finish() below.
		switch (v.getId()) {
			case R.id.tvPopupMenuItemProjectSetting:
				intent = new Intent(this, SettingPageManageActivity.class);
				startActivityForResult(intent, ControlDataSourceGlobalUtil.REQUEST_SETTING_PAGE);
				overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
				break;
			case R.id.tvPopupMenuItemCoordinateTransformParameterSetting:
				openTransformParamEditor();
				break;
			case R.id.tvPopupMenuItemCoordinateSystemSetting:
				intent = new Intent(this, ProjectItemPageCoordinateSystemListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("CoordinateSystemListFlag", 1);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
				break;
			case R.id.tvPopupMenuItemInstrumentSetting:
				// S82/S86T devices get their own settings screen. The return skips finish(), so
				// the popup stays open.
				if (TopDevice.getInstance(null).getDeviceType() == DeviceType.South_S82_S86T) {
					intent = new Intent(this, SettingPageS86Activity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
					return;
				}
				intent = new Intent(this, SettingPageRtkManager2.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
				break;
			case R.id.tvPopupMenuItemRadioStationSetting:
				// Radio settings need a successful device connection; otherwise a toast is shown
				// and the popup stays open.
				if (TopDevice.getInstance(null).getCommanderStatus() != ConnectListener.CommanderStatus.SUCCESS) {
					Toast.makeText(this, getString(R.string.ConnectDeviceTips), Toast.LENGTH_SHORT).show();
					return;
				}

				if (TopDevice.getInstance(null).getDeviceType() == DeviceType.Beaver6) {
					intent = new Intent(this, SettingBeaverActivity.class);
				}else{
					intent = new Intent(this, SettingPageRtkManagerNetConfigINRS.class);
				}
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
				break;
			case R.id.tvPopupMenuItemNetSetting:
				// DataType passed to the list screen is 3 for S82/S86T devices. Otherwise the data
				// link decides it: CELLULAR_NET gives 1, BLUETOOTH gives 3, WIFI gives 2, and
				// anything else gives -1, all compared without regard to case.
				if (TopDevice.getInstance(null).getDeviceType() == DeviceType.South_S82_S86T) {
					intent = new Intent(this, SettingPageRtkManagerNetDataListManager.class);
					intent.putExtra("DataType", 3);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
					return;
				}
				if (SicClient.getInstance().getCurrentDatalink().equalsIgnoreCase("CELLULAR_NET")) {
					intent = new Intent(this, SettingPageRtkManagerNetDataListManager.class);
					intent.putExtra("DataType", 1);
				}else if (SicClient.getInstance().getCurrentDatalink().equalsIgnoreCase("BLUETOOTH")) {
					intent = new Intent(this, SettingPageRtkManagerNetDataListManager.class);
					intent.putExtra("DataType", 3);
				}
				else if (SicClient.getInstance().getCurrentDatalink().equalsIgnoreCase("WIFI")) {
					intent = new Intent(this, SettingPageRtkManagerNetDataListManager.class);
					intent.putExtra("DataType", 2);
				} else {
					intent = new Intent(this, SettingPageRtkManagerNetDataListManager.class);
					intent.putExtra("DataType", -1);
				}
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
				break;
			case R.id.tvPopupMenuItemBluetoothManager:
				intent = new Intent(this, BlueManagerActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
				break;
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_configure_popup_menu);
		// Touching outside the popup closes it.
		setFinishOnTouchOutside(true);

		findViewById(R.id.tvPopupMenuItemProjectSetting).setOnClickListener(this);
		findViewById(R.id.tvPopupMenuItemCoordinateSystemSetting).setOnClickListener(this);
		findViewById(R.id.tvPopupMenuItemCoordinateTransformParameterSetting).setOnClickListener(this);
		findViewById(R.id.tvPopupMenuItemInstrumentSetting).setOnClickListener(this);
		findViewById(R.id.tvPopupMenuItemRadioStationSetting).setOnClickListener(this);
		findViewById(R.id.tvPopupMenuItemNetSetting).setOnClickListener(this);
		findViewById(R.id.tvPopupMenuItemBluetoothManager).setOnClickListener(this);

		//当未连接设备时，则无法进入设置界面
		findViewById(R.id.tvPopupMenuItemInstrumentSetting).setEnabled(TopDevice.getInstance(this).getCommanderStatus() == ConnectListener.CommanderStatus.SUCCESS);

		// These data-link names are compared case-sensitively, unlike the checks in onClick.
		// BLUETOOTH, CELLULAR_NET, WIFI and any unknown link show network settings; only UHF shows
		// radio settings.
		if (SicClient.getInstance().getCurrentDatalink().compareTo("BLUETOOTH") == 0 ||
				SicClient.getInstance().getCurrentDatalink().compareTo("CELLULAR_NET") == 0||
				SicClient.getInstance().getCurrentDatalink().compareTo("WIFI") == 0) {
			findViewById(R.id.tvPopupMenuItemRadioStationSetting).setVisibility(View.GONE);
			findViewById(R.id.tvPopupMenuItemNetSetting).setVisibility(View.VISIBLE);
		} else if (SicClient.getInstance().getCurrentDatalink().compareTo("UHF") == 0) {
			findViewById(R.id.tvPopupMenuItemRadioStationSetting).setVisibility(View.VISIBLE);
			findViewById(R.id.tvPopupMenuItemNetSetting).setVisibility(View.GONE);
		} else {
			findViewById(R.id.tvPopupMenuItemRadioStationSetting).setVisibility(View.GONE);
			findViewById(R.id.tvPopupMenuItemNetSetting).setVisibility(View.VISIBLE);
		}

		// Device type is checked after the data link, so its choices win. Beaver6 always shows
		// radio settings and disables instrument settings. S82/S86T hides radio settings and also
		// hides network settings unless the link is GPRS.
		if (TopDevice.getInstance(null).getDeviceType() == DeviceType.Beaver6)
		{
			findViewById(R.id.tvPopupMenuItemRadioStationSetting).setVisibility(View.VISIBLE);
			findViewById(R.id.tvPopupMenuItemNetSetting).setVisibility(View.GONE);
			findViewById(R.id.tvPopupMenuItemInstrumentSetting).setEnabled(false);
		}
		else if (TopDevice.getInstance(null).getDeviceType() == DeviceType.South_S82_S86T)
		{
			findViewById(R.id.tvPopupMenuItemRadioStationSetting).setVisibility(View.GONE);
			if(!SicClient.getInstance().getCurrentDatalink().equalsIgnoreCase("GPRS")){
				findViewById(R.id.tvPopupMenuItemNetSetting).setVisibility(View.GONE);
			}

		}
	}
}
