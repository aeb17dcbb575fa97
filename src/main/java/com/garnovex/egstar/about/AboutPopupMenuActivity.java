/*
 * Shows a small popup menu whose five items each lead somewhere: two instrument screens, software
 * registration, account management, or an about dialog shown in place. The menu finishes itself
 * after every choice, and a touch outside its window also closes it. onCreate wires all five items
 * to onClick. It then disables the two instrument items unless the TopDevice singleton reports
 * both a successful commander status and a Bluetooth link.
 */
package com.garnovex.egstar.about;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnovex.basic.user.UserPageManageActivity;
import com.garnovex.basic.user.UserPageManageRegisterActivity;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.StakeoutDisplayHelper;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.egstar.R;
import com.garnovex.gnss.setting.SettingPageRtkAboutMachineReg;
import com.garnovex.gnss.setting.SettingPageRtkAboutMachineStatus;
import com.garnovex.gnss.topdevice.ConnectListener.CommanderStatus;
import com.garnovex.gnss.topdevice.TopDataIOFactory.DataLinkerType;
import com.garnovex.gnss.topdevice.TopDevice;

public class AboutPopupMenuActivity extends Activity implements View.OnClickListener  {
	
	/**
	 * The dialog is built on StakeoutDisplayHelper's context, not on this activity, and onClick
	 * finishes this activity right after showing it.
	 */
	private void showAboutDialog(){
		CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(StakeoutDisplayHelper.getInstance(null).getActivity());
		builder.setTitleRes(R.string.titleProgramAboutSystem);
	 	LayoutInflater factory = getLayoutInflater();
    	//引入窗口配置文件  
    	View view =factory.inflate(R.layout.layout_user_manage_about_system, null);
    		
    	PackageManager pm = getPackageManager();
    	TextView tvVersionName = (TextView)view.findViewById(R.id.textVersionName);
    	TextView tvCompanyName = (TextView)view.findViewById(R.id.textCompanyName);
    	TextView tvCopyRight = (TextView)view.findViewById(R.id.textCopyRight);
    	tvCompanyName.setText(getString(R.string.CompanyName));
    	tvCopyRight.setText(new String("Copyright (C) 2015"));
    	// The version text comes from ControlDataSourceGlobalUtil, read with this activity as the
    	// context.
    	tvVersionName.setText(ControlDataSourceGlobalUtil.readVersionName(this));
    	ImageView logo = (ImageView)view.findViewById(R.id.imageViewDes);
    	// The logo is whatever drawable resource id the static deviceIndex field holds at this
    	// moment.
    	logo.setImageResource(ControlDataSourceGlobalUtil.deviceIndex);
    	builder.setViewNoSpacing(view);     						
    	// The cast assumes the custom builder's create returns a CustomAlertDialog.
    	CustomAlertDialog dlg = (CustomAlertDialog) builder.create();
    	dlg.show();
	}

	
	@Override
	public void onClick(View v) {
		// Each handled case opens its target or dialog and then calls finish, so the popup never
		// stays beneath the new page. Ids not listed here do nothing and leave the popup open.
		switch (v.getId()) {
			case R.id.tvPopupMenuItemHostRegister:
			{
				// 仪器注册
				Intent intent = new Intent(this, SettingPageRtkAboutMachineReg.class);
				startActivity(intent);
				// Enter and exit animations for the new screen; the registration case below uses
				// the opposite-named pair instead.
				overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
				finish();
			}
			break;
			case R.id.tvPopupMenuItemHostInfo:
			{
				// 仪器信息
				Intent intent = new Intent(this, SettingPageRtkAboutMachineStatus.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
				finish();
			}
			break;
			case R.id.tvPopupMenuItemAppInfo:
			{
				// 软件信息
				showAboutDialog();
				finish();
			}
			break;
			case R.id.tvPopupMenuItemAppRegister:
			{
				// 软件注册
				Intent intent = new Intent(this, UserPageManageRegisterActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
				finish();
			}
			break;
			case R.id.tvPopupMenuItemCouldPlatform:
			{
				// 账号管理
				Intent intent = new Intent(this, UserPageManageActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
				finish();
			}
			break;
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_about_popup_menu);
    	// A touch outside the window finishes the activity, which is how the popup is dismissed
    	// without choosing.
    	setFinishOnTouchOutside(true);
    	
    	// 仪器注册
		findViewById(R.id.tvPopupMenuItemHostRegister).setOnClickListener(this);
		// 仪器信息
		findViewById(R.id.tvPopupMenuItemHostInfo).setOnClickListener(this);
		// 软件信息
		findViewById(R.id.tvPopupMenuItemAppInfo).setOnClickListener(this);
		// 软件注册
		findViewById(R.id.tvPopupMenuItemAppRegister).setOnClickListener(this);
		// 账号管理
		findViewById(R.id.tvPopupMenuItemCouldPlatform).setOnClickListener(this);
		
    	// Both checks must pass to keep the instrument items enabled. For example, a SUCCESS
    	// status over a non-Bluetooth link still disables both. The three software and account
    	// items are never disabled.
    	if (TopDevice.getInstance(this).getCommanderStatus() != CommanderStatus.SUCCESS || TopDevice.getInstance(this).getLinkerType() != DataLinkerType.BLUETOOTH) {
    		// 仪器注册
    		findViewById(R.id.tvPopupMenuItemHostRegister).setEnabled(false);
    		// 仪器信息
    		findViewById(R.id.tvPopupMenuItemHostInfo).setEnabled(false);
    	}
    }
}
