/*
 * Edits and persists a list of CORS server entries, one per region, and logs in to the network
 * conversion service with the entry shown in the edit fields. initData loads the list from an XML
 * file under the project data path, falling back to two built-in regions, and index tracks which
 * entry fills the fields. Switching region copies the fields into the old entry before loading the
 * new one, and onDestroy saves the fields and rewrites the file. Login runs on a worker thread
 * that reports through mHandler; coordinate-system choice goes through EGStarNetCoordSysActivity
 * under request code 100.
 */
package com.garnovex.egstar.input;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.config.ProjectManager;
import com.garnovex.egstar.R;
import com.garnovex.online.InputValidator;
import com.garnovex.online.NetConvertor;
import com.garnovex.online.NetLoginInfo;
import com.garnovex.online.NetworkUtil;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 实时移动站的投影公式参数的获取. 以及CORS账户的获取
 */
public class EGStarCoorConvertActivity extends CustomActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * 取参数模块
	 */
	private LinearLayout mLinearLayoutParamList;

	/**
	 * 投影公式参数模块
	 */
	private LinearLayout mLinearLayoutProTrans;

	/**
	 * 连接模块
	 */
	private LinearLayout mLinearLayoutConnect;

	/**
	 * 取参数的显示内容.
	 */
	private TextView mTextViewParamList;

	/**
	 * 投影公式参数的显示内容
	 */
	private TextView mTextViewProTrans;

	/**
	 * 连接按钮的内容
	 */
	private TextView mTextViewConnect;

	/**
	 * 当前选择的坐标系名称
	 */
	private static String mDatumName;

	/**
	 * 网络请求线程
	 */
	private Thread mLoginThread;

	/**
	 * 用户名编辑区
	 */
	private EditText mEditTextUserName;

	/**
	 * 密码编辑区
	 */
	private EditText mEditTextPassWord;

	/**
	 * IP编辑区
	 */
	private EditText mEditTextIP;

	/**
	 * 端口编辑区
	 */
	private EditText mEditTextPort;

	/**
	 * 网络转换接口类
	 * 
	 * @see NetConvertor
	 */
	private NetConvertor mNetConvertor;

	/**
	 * Message codes posted by the login thread to mHandler; on LOGIN_SUCCESS and LOGIN_FAIL, arg1
	 * may carry the login result code from NetLoginInfo.
	 */
	private static final int CONNECT_FAIL = 33;
	private static final int LOGIN_SUCCESS = 34;
	private static final int LOGIN_FAIL = 35;

	private String fileName = "CORSConnectInfo.xml";
	private XStream xStream;
	private TextView tvSelectedRegion;
	private List<CORSConnectInfo> connectInfoList;
	private ArrayList<String> regionList;
	/**
	 * Position in connectInfoList of the entry shown in the edit fields; setData, save and the
	 * region dialog all read it, so it must stay within the list size.
	 */
	private int index = 0;

	/**
	 * Created on the UI thread so handleMessage can touch views while the login thread sends
	 * messages. For LOGIN_FAIL, an arg1 of 2 or 5 selects a specific text; messages sent with
	 * sendEmptyMessage carry arg1 0 and fall to the generic failure text.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOGIN_SUCCESS:
				ShowTipsInfo(getString(R.string.msg_login_success));
				updateUI();
				break;
			case LOGIN_FAIL:
				if (msg.arg1 == 2) {
					ShowTipsInfo(getString(R.string.msg_login_fail_account_error));
				} else if (msg.arg1 == 5) {
					ShowTipsInfo(getString(R.string.msg_login_fail_multi_login));
				} else {
					ShowTipsInfo(getString(R.string.msg_login_fail));
				}
				break;
			case CONNECT_FAIL:
				ShowTipsInfo(getString(R.string.msg_connect_fail));
				break;
			default:
				break;
			}
		}

	};

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Denies all types first, then allows only null, primitives and the listed types, so
		// fromXML can build only a list of CORSConnectInfo with string fields. The aliases set the
		// element names used both here and when save writes the file.
		xStream = new XStream();
		xStream.addPermission(NoTypePermission.NONE);
		xStream.addPermission(NullPermission.NULL);
		xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xStream.allowTypes(new Class[] { List.class, ArrayList.class,
				CORSConnectInfo.class, String.class });
		xStream.alias("Infos", List.class);
		xStream.alias("Info", CORSConnectInfo.class);
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(ProjectManager.getInstance().getDataPath()
					+ "/" + fileName);
			// A missing file leaves connectInfoList null, which is handled below; other read or
			// parse errors are not caught here.
			connectInfoList = (List<CORSConnectInfo>) xStream.fromXML(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// First-run list: two regions with empty credentials, the first one marked selected.
		if (connectInfoList == null) {
			connectInfoList = new ArrayList<CORSConnectInfo>();
			connectInfoList.add(new CORSConnectInfo(getString(R.string.CORS_region_hainan), "203.0.113.10",
					"1234", "", "", true));
			connectInfoList.add(new CORSConnectInfo(getString(R.string.CORS_region_yunnan), "203.0.113.11",
					"8090", "", "", false));
		}

		regionList = new ArrayList<String>();
		for (CORSConnectInfo item : connectInfoList) {
			regionList.add(item.region);
		}
		// If several entries are marked selected, the last one wins; if none is, index stays 0.
		for (int i = 0; i < connectInfoList.size(); i++) {
			if (connectInfoList.get(i).selected) {
				index = i;
			}
		}
		// setData writes into tvSelectedRegion and the edit fields, so initUI must run before
		// initData, as onCreate does.
		setData();

		mNetConvertor = NetConvertor.getInstance(this);
		/*
		 * 恢复登录状态
		 */
		if (mNetConvertor.isLoggedIn()) {
			mTextViewParamList.setText(mDatumName);
			mTextViewConnect.setText(getString(R.string.logout));
		} else {
			mTextViewParamList.setText("");
			mTextViewConnect.setText(getString(R.string.LoginTitle));
		}

		mNetConvertor.setListener(new NetConvertor.NetConvertorListener() {
			@Override
			public void onTryReconnect() {
				ShowTipsInfo(getString(R.string.msg_start_reconnect));
				mTextViewConnect.setText(R.string.LoginTitle);
			}

			@Override
			public void onReconnectSuccess() {
				ShowTipsInfo(getString(R.string.msg_login_success));
				mTextViewConnect.setText(R.string.logout);
			}

			@Override
			public void onReconnectFail() {
				mTextViewConnect.setText(R.string.LoginTitle);
			}

			@Override
			public void onMultiTimesNoResponse() {
				mTextViewConnect.setText(R.string.LoginTitle);
			}

			@Override
			public void onLoginInOtherClient() {
				ShowTipsInfo(getString(R.string.msg_login_in_other_client));
				mTextViewConnect.setText(R.string.LoginTitle);
			}

			@Override
			public void onNetDisable() {
				ShowTipsInfo(getString(R.string.msg_net_disable));
				mTextViewConnect.setText(R.string.LoginTitle);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}
		switch (requestCode) {
		// Result from EGStarNetCoordSysActivity, whose finish puts DatumName into the returned
		// intent.
		case 100:
			mDatumName = data.getExtras().getString("DatumName");
			mTextViewParamList.setText(mDatumName);
			break;

		default:
			break;
		}
	}

	private void initUI() {
		tvSelectedRegion = (TextView) findViewById(R.id.tvSelectedRegion);
		mEditTextIP = (EditText) findViewById(R.id.edtIP);
		mEditTextPort = (EditText) findViewById(R.id.edtPort);
		mEditTextUserName = (EditText) findViewById(R.id.edtUsername);
		mEditTextPassWord = (EditText) findViewById(R.id.edtPassword);
		mEditTextPassWord.setText("");

		mLinearLayoutParamList = (LinearLayout) findViewById(R.id.layoutParamList);
		mLinearLayoutParamList.setOnClickListener(this);
		mTextViewParamList = (TextView) findViewById(R.id.TextViewParamList);
		mTextViewConnect = (TextView) findViewById(R.id.textViewConnect);

		mLinearLayoutProTrans = (LinearLayout) findViewById(R.id.layoutProjectionTransformation);
		mLinearLayoutProTrans.setVisibility(View.GONE);
		mTextViewProTrans = (TextView) findViewById(R.id.TextViewProjectionTransformation);

		mLinearLayoutConnect = (LinearLayout) findViewById(R.id.layoutConnect);
		mLinearLayoutConnect.setOnClickListener(this);

		findViewById(R.id.layoutSelectRegion).setOnClickListener(this);
		((CheckBox) findViewById(R.id.checkBoxUseTransform))
				.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting_coor_convert);
		getActionBar().setTitle(R.string.PopupMenuItemCORSSetting);
		initUI();
		initData();
	}

	@Override
	protected void onDestroy() {
		save();
		super.onDestroy();
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layoutSelectRegion: {
			com.garnovex.customwidget.CustomAlertDialogBuilder settingDialog = new com.garnovex.customwidget.CustomAlertDialogBuilder(
					EGStarCoorConvertActivity.this).setTitleText(getResources().getString(
					R.string.CORSSettingRegion));
			// Picking a region first writes the current fields into the old entry and clears its
			// selected flag, then moves index and reloads the fields from the new entry, which
			// setData marks selected; edits are thus kept per region in memory until save writes
			// them.
			settingDialog.setSingleChoiceItems(
					regionList.toArray(new CharSequence[regionList.size()]),
					index, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							CORSConnectInfo originInfo = connectInfoList
									.get(index);
							originInfo.ip = mEditTextIP.getText().toString();
							originInfo.port = mEditTextPort.getText()
									.toString();
							originInfo.username = mEditTextUserName.getText()
									.toString();
							originInfo.password = mEditTextPassWord.getText()
									.toString();
							originInfo.selected = false;
							connectInfoList.set(index, originInfo);
							index = which;
							setData();
							dialog.dismiss();
						}

					}).show();
		}
			break;

		case R.id.layoutParamList: {
			Intent intent = new Intent(EGStarCoorConvertActivity.this,
					EGStarNetCoordSysActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("DatumName", mDatumName);
			intent.putExtras(bundle);
			startActivityForResult(intent, 100);
			overridePendingTransition(R.anim.push_left_n100_0,
					R.anim.push_left_0_100);
		}
			break;
		// When not logged in: checks the network, parses the port, validates all four fields, then
		// connects and logs in on a new thread; when logged in, the same control logs out.
		case R.id.layoutConnect:
			if (!mNetConvertor.isLoggedIn()) {
				if (!NetworkUtil.isNetworkAvailable(EGStarCoorConvertActivity.this)) {
					ShowTipsInfo(getString(R.string.network_not_available));
					return;
				}
				// Integer.valueOf throws for an empty or non-numeric port, which is reported with
				// the same empty-field message as the validation below.
				try {
					Integer.valueOf(mEditTextPort.getText().toString().trim());
				} catch (NumberFormatException e) {
					ShowTipsInfo(getString(R.string.can_not_be_empty));
					e.printStackTrace();
					return;
				}

				final String serverIp = mEditTextIP.getText().toString().trim();
				final int serverPort = Integer.valueOf(mEditTextPort.getText()
						.toString().trim());
				final String userName = mEditTextUserName.getText().toString()
						.trim();
				final String password = mEditTextPassWord.getText().toString()
						.trim();
				if (!InputValidator.isValidIp(serverIp)
						|| !InputValidator.isValidPort(serverPort)
						|| !InputValidator.isValidUserName(userName, false)
						|| !InputValidator.isValidPassword(password, false)) {
					ShowTipsInfo(getString(R.string.can_not_be_empty));
					return;
				}
				// Network calls stay off the UI thread and reach the views only through mHandler.
				// A failed connect gives CONNECT_FAIL; a refused login gives LOGIN_FAIL with arg1
				// 0.
				mLoginThread = new Thread(new Runnable() {

					@Override
					public void run() {
						if (mNetConvertor.connect(serverIp, serverPort)) {

							if (mNetConvertor.login(userName, password)) {
								Message msg;
								NetLoginInfo info = mNetConvertor.getLoginInfo();
								// A true return from login is not enough: isLoggedIn decides
								// between success and failure, and either message carries the
								// server's result code in arg1.
								if (!mNetConvertor.isLoggedIn()) {
									msg = mHandler
											.obtainMessage(LOGIN_FAIL);
								} else {
									msg = mHandler
											.obtainMessage(LOGIN_SUCCESS);

								}
								msg.arg1 = info.getLoginResult().getCode();
								mHandler.sendMessage(msg);
							} else {
								mHandler.sendEmptyMessage(LOGIN_FAIL);
							}
						} else {
							mHandler.sendEmptyMessage(CONNECT_FAIL);
						}
					}
				});
				mLoginThread.start();
			} else {
				mNetConvertor.logout();
				mTextViewConnect.setText(R.string.LoginTitle);
				ShowTipsInfo(getString(R.string.logoutsuccess));

			}
			break;
		default:
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Copies the entry at index into the views and marks it selected; it does not clear the flag
	 * on other entries, which the region dialog does before calling here.
	 */
	public void setData() {
		CORSConnectInfo data = connectInfoList.get(index);
		tvSelectedRegion.setText(data.region);
		mEditTextIP.setText(data.ip);
		mEditTextPort.setText(data.port);
		mEditTextUserName.setText(data.username);
		mEditTextPassWord.setText(data.password);
		data.selected = true;
		connectInfoList.set(index, data);
	}

	/**
	 * Takes the current field values into the entry at index, marks it selected, then overwrites
	 * the XML file with the whole list; only FileNotFoundException is caught around the write.
	 */
	private void save() {
		CORSConnectInfo originInfo = connectInfoList.get(index);
		originInfo.ip = mEditTextIP.getText().toString();
		originInfo.port = mEditTextPort.getText().toString();
		originInfo.username = mEditTextUserName.getText().toString();
		originInfo.password = mEditTextPassWord.getText().toString();
		originInfo.selected = true;
		connectInfoList.set(index, originInfo);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(
					ProjectManager.getInstance().getDataPath() + "/" + fileName);
			xStream.toXML(connectInfoList, fos);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Result codes 1, 3 and 4 count as logged in and show the logout label; any other code shows
	 * the connect label.
	 */
	private void updateUI() {
		switch (mNetConvertor.getLoginInfo().getLoginResult().getCode()) {
		case 1:
		case 3:
		case 4:
			mTextViewConnect.setText(R.string.logout);
			break;
		default:
			mTextViewConnect.setText(R.string.SettingItemCoorConvertConnect);
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}
}
