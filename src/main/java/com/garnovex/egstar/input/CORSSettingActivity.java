/*
 * Lets the user pick a CORS region, edit its IP, port, username and password, and connect or
 * disconnect through the SessionManager singleton. initData loads the entries from an XML file in
 * the project temp folder, or seeds two defaults, and restores the selected entry into the fields.
 * The region dialog, onConnect and onDestroy all copy the field text back into the entry at index
 * before acting. Session results arrive on the callback, are posted to the UI thread, and toggle
 * the Connect and Disconnect buttons. The whole list is written back to the file in onDestroy.
 */
package com.garnovex.egstar.input;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.egstar.R;
import com.garnovex.gnss.customwidget.CustomActivity;
import com.garnovex.config.ProjectManager;
import com.garnovex.online.NetworkStats;
import com.garnovex.online.Point;
import com.garnovex.online.SessionCallback;
import com.garnovex.online.SessionManager;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CORSSettingActivity extends CustomActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private TextView tvSelectedRegion;
	EditText edtIP;
	EditText edtPort;
	EditText edtUsername;
	EditText edtPassword;

	/**
	 * Region names in the same order as connectInfoList, built once in initData and used as the
	 * dialog's choices.
	 */
	private ArrayList<String> regionList;
	List<CORSConnectInfo> connectInfoList;
	private String fileName = "CORSConnectInfo.xml";
	private XStream xStream;
	
	/**
	 * Position of the current entry in both lists; onConnect also passes it to setTransType.
	 */
	int index = 0;
	
	private void initData() {
		// The aliases name the root element Infos and each entry Info, both when reading and when
		// writing. The permissions reject every type except null, primitives and the four listed
		// classes.
		xStream = new XStream();
        xStream.alias("Infos", List.class);
        xStream.alias("Info", CORSConnectInfo.class);
        xStream.addPermission(NoTypePermission.NONE);
        xStream.addPermission(NullPermission.NULL);
        xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
        xStream.allowTypes(new Class[] { List.class, ArrayList.class, String.class, CORSConnectInfo.class });
        try {
			// If the file is missing, the stack trace is printed and connectInfoList stays null,
			// which triggers the defaults below.
			FileInputStream inputStream = new FileInputStream(ProjectManager.getInstance().getTempPath() + "/" + fileName);
			connectInfoList = (List<CORSConnectInfo>)xStream.fromXML(inputStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
        // Two default regions are created with empty credentials, and only the first is marked
        // selected.
        if(connectInfoList == null) {
			connectInfoList = new ArrayList();
			connectInfoList.add(new CORSConnectInfo(getString(R.string.CORS_region_hainan), "203.0.113.10", "1234", "", "", true));
			connectInfoList.add(new CORSConnectInfo(getString(R.string.CORS_region_yunnan), "203.0.113.20", "8090", "", "",false));
		}
        regionList = new ArrayList<String>();
        for (CORSConnectInfo info : connectInfoList) {
        	regionList.add(info.region);
		}
        
        // The last entry flagged selected wins. For example, flags false, true, true give index 2.
        // If no entry is flagged, index stays 0.
        for (int i = 0; i < connectInfoList.size(); i++ ) {
        	if (connectInfoList.get(i).selected)
        		index = i;
		}
        
        setData();
        
        // The session is enabled on every open, regardless of the transform checkbox, which
        // toggles it only when changed.
        SessionManager.getInstance().setEnabled(true);
        // The buttons reflect any existing login, so reopening the screen while logged in leaves
        // only Disconnect enabled.
        setConnectUIStatus(SessionManager.getInstance().isLoggedIn());
	}

	private void initEvent() {
		findViewById(R.id.layoutSelectRegion).setOnClickListener(this);
		findViewById(R.id.btnConnect).setOnClickListener(this);
		findViewById(R.id.btnDisconnect).setOnClickListener(this);
		findViewById(R.id.btnGetList).setOnClickListener(this);
		((CheckBox)findViewById(R.id.checkBoxUseTransform)).setOnCheckedChangeListener(this);
	}

	private void initUI() {
		tvSelectedRegion = (TextView)findViewById(R.id.tvSelectedRegion);
		edtIP = (EditText)findViewById(R.id.edtIP);
		edtPort = (EditText)findViewById(R.id.edtPort);
		edtUsername = (EditText)findViewById(R.id.edtUsername);
		edtPassword = (EditText)findViewById(R.id.edtPassword);
	}

	private void onConnect() {
		// Typed values are stored before validation, so even a rejected attempt keeps them, and
		// onDestroy saves them.
		CORSConnectInfo info = connectInfoList.get(index);
		info.ip = edtIP.getText().toString();
		info.port = edtPort.getText().toString();
		info.username = edtUsername.getText().toString();
		info.password = edtPassword.getText().toString();
		connectInfoList.set(index, info);
		// All four fields must be non-empty; otherwise only a tip is shown and no connection is
		// attempted.
		if (info.ip.isEmpty() || info.port.isEmpty() || info.username.isEmpty() || info.password.isEmpty()) {
			ShowTipsInfo(getString(R.string.Input_tips1));
		} else {
			// The loading dialog times out after 10000 ms, and OnLoadingDialogTimeOut then
			// disconnects.
			ShowLoadingDialog(0, 10000L, getString(R.string.CONNECTING));
			// The list position doubles as the transfer type, so the order of entries matters to
			// the session.
			SessionManager.getInstance().setTransType(index);
			SessionManager.getInstance().connect(info.ip, info.port, info.username, info.password);
		}
	}
	
	/**
	 * Stops the session, restores the Connect button, then clears the shared logged-in flag.
	 */
	final void onDisconnect() {
		SessionManager.getInstance().stop();
		setConnectUIStatus(false);
		SessionManager.getInstance().setLoggedIn(false);
	}
	
	@Override
	public void OnLoadingDialogTimeOut() {
		super.OnLoadingDialogTimeOut();
		onDisconnect();
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SessionManager.getInstance().setEnabled(isChecked);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case  R.id.layoutSelectRegion:
			{
				CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this);
				builder.setTitleText(getResources().getString(R.string.CORSSettingRegion));
				// The dialog opens with the current entry preselected.
				builder.setSingleChoiceArray(regionList.toArray(new CharSequence[regionList.size()]),
					index, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int position) {
						// The old entry keeps its edits and loses its selected flag. setData then
						// shows the chosen entry and flags it, so picking the same position just
						// re-flags it.
						CORSConnectInfo info = connectInfoList.get(index);
						info.ip = edtIP.getText().toString();
						info.port = edtPort.getText().toString();
						info.username = edtUsername.getText().toString();
						info.password = edtPassword.getText().toString();
						info.selected = false;
						connectInfoList.set(index, info);
						
						index = position;
						setData();
						dialog.dismiss();
					}
				});
				builder.show();
			}
			break;
			case R.id.btnConnect:
				onConnect();
				break;
			case R.id.btnDisconnect:
				onDisconnect();
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cors_setting);
		
		initUI();
		initEvent();
		initData();
		// The callback is attached after start, so the activity receives results only once it is
		// set.
		SessionManager.getInstance().start();
		SessionManager.getInstance().setCallback(corsCallBackListener);
	}

	@Override
	protected void onDestroy() {
		// The current entry is saved and flagged selected, which decides index the next time
		// initData runs.
		CORSConnectInfo info = connectInfoList.get(index);
		info.ip = edtIP.getText().toString();
		info.port = edtPort.getText().toString();
		info.username = edtUsername.getText().toString();
		info.password = edtPassword.getText().toString();
		info.selected = true;
		connectInfoList.set(index, info);
		try {
			// If the file can't be opened, the stack trace is printed and the list is not saved.
			FileOutputStream outputStream = new FileOutputStream(ProjectManager.getInstance().getTempPath() + "/" + fileName);
			xStream.toXML(connectInfoList, outputStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
	public void setConnectUIStatus(boolean isConnect) {
		if (isConnect) {
			findViewById(R.id.btnConnect).setEnabled(false);
			findViewById(R.id.btnDisconnect).setEnabled(true);
		} else {
			findViewById(R.id.btnConnect).setEnabled(true);
			findViewById(R.id.btnDisconnect).setEnabled(false);
		}
	}
	
	public void setData() {
		CORSConnectInfo info = connectInfoList.get(index);
		tvSelectedRegion.setText(info.region);
		edtIP.setText(info.ip);
		edtPort.setText(info.port);
		edtUsername.setText(info.username);
		edtPassword.setText(info.password);
		info.selected = true;
		connectInfoList.set(index, info);
	}
	
	SessionCallback corsCallBackListener = new SessionCallback()
	{
		@Override
		public void onLoginCallBack(final NetworkStats loginInfo) {
			runOnUiThread(new Runnable() {					
				@Override
				public void run() {
					HideLoadingDialog();
					// The error count serves as a status code. Values 1 and 5 mean success. Values
					// 2 to 4 each show their own tip and disconnect. Any other value only hides
					// the loading dialog.
					switch (loginInfo.getErrorCount()) {
						case 1:
						case 5:
							ShowTipsInfo(getString(R.string.setting_rtk_net_login_success));
							setConnectUIStatus(true);
							SessionManager.getInstance().setLoggedIn(true);
						break;
						case 2:
							ShowTipsInfo(getString(R.string.CORS_login_tips1));
							onDisconnect();
							break;
						case 3:
							ShowTipsInfo(getString(R.string.CORS_login_tips2));
							onDisconnect();
							break;
						case 4:
							ShowTipsInfo(getString(R.string.CORS_login_tips3));
							onDisconnect();
							break;
					}
				}
			});
		}	

		@Override
		public void onTransformCallBack(List<Point> points) {
		}

		@Override
		public void onConnectError() {
			runOnUiThread(new Runnable() {					
				@Override
				public void run() {
					// A connection error hides the loading dialog, shows a tip, and resets the
					// session and buttons through onDisconnect.
					HideLoadingDialog();
					ShowTipsInfo(getString(R.string.tips_connect_error));
					setConnectUIStatus(false);
					onDisconnect();
				}
			});
		}				
	};
}
