/*
 * Runs an FTP screen in one of two modes held by FtpServerController: in client mode (0) it
 * uploads a picked file to a remote host, and in server mode (any other value) it starts and stops
 * a local FTP server. switchMode swaps the two scroll views and relabels the single action button,
 * and onClick sends that button to uploadFile or toggleFtpServer according to the controller's
 * current mode. Host, port, user and password are prefilled from the FtpUtil config and saved back
 * before each upload. Upload and server callbacks update the UI through runOnUiThread, and a Wi-Fi
 * broadcast receiver keeps the SSID label current.
 */
package com.garnovex.egstar.tools;

import android.app.ProgressDialog;
import com.garnovex.customwidget.MultipleChoiceListener;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garnovex.basic.project.SurveyFileOpenActivity;
import com.garnovex.config.ProjectManager;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.egstar.EGStarApplication;
import com.garnovex.egstar.R;
import com.garnovex.ftplib.FtpServiceApp;
import com.garnovex.ftplib.FtpServiceListener;
import com.garnovex.util.FtpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements MultipleChoiceListener so that the mode chooser opened from the mode row reports back
 * through onChoiceSelected.
 */
public class ToolsFTPSettingActivity extends CustomActivity implements
		View.OnClickListener, MultipleChoiceListener {

	private Button uploadButton;
	private EditText ipEditText;
	private EditText portEditText;
	private EditText userEditText;
	private EditText passwordEditText;
	private TextView selectedFileText;
	/**
	 * Both stay empty until the file picker returns, and uploadFile refuses to start while the
	 * path is empty.
	 */
	private String selectedFileName = "";
	private String selectedFilePath = "";
	
	private ProgressDialog progressDialog;

	Thread workerThread = null;

	/**
	 * Swallows the first Back press so that Back cannot close the progress dialog during an
	 * upload; the dialog's cancel button is the intended way out.
	 */
	private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode,
				KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				return true;
			} else {
				return false;
			}
		}
	};
	
	private FtpServerController serverController;
	
	private TextView modeText; //选择的模式
	
	private ScrollView mainScrollView; //客户端视图
	private ScrollView serverScrollView; //服务端视图
	
	private Button serverSettingButton; //服务器设置按钮
	
	private TextView startupParamsText; //服务器启动后的参数描述
	
	private WifiStateReceiver wifiReceiver;//wifi状态的广播接收器
	
	private TextView wifiHostText; //当前的wifi热点显示的名字
	
	private MultipleChoiceDialog modeDialog; //单项选择功能菜单
	private LinearLayout serverDescribeLayout; // 在开启服务器后这一块才显示出来
	
	/**
	 * Handles only network state changes: a disconnected state shows the no-WiFi text and a
	 * connected state shows the SSID. Intermediate states such as connecting leave the label as it
	 * was.
	 */
	private class WifiStateReceiver extends BroadcastReceiver{
		
		@Override
		public void onReceive(Context context, Intent intent) {
			 if(intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)){
				 NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				 
				 if(info.getState().equals(NetworkInfo.State.DISCONNECTED)){
					 //wifi表示不存在
					 runOnUiThread(new Runnable() {
						 
						@Override
						public void run() {
							wifiHostText.setText(getString(R.string.setting_rtk_net_WiFi_no));
						}
					});
				 }else if(info.getState().equals(NetworkInfo.State.CONNECTED)){
					 WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);  
				     WifiInfo wifiInfo = wifiManager.getConnectionInfo();  
				     // Android reports a UTF-8 SSID wrapped in double quotes, so a network named
				     // Survey arrives as "Survey" and is shown as Survey.
				     final String ssid = wifiInfo.getSSID().replace("\"", "");
				     runOnUiThread(new Runnable() {
						@Override
						public void run() {
							wifiHostText.setText(ssid); 
						}
					});
				 }
			 }
		}
	}

	/**
	 * Must run after setContentView and after serverController is assigned, because the mode
	 * initialisation below reads the controller.
	 */
	private void initViews() {
		uploadButton = (Button) findViewById(R.id.btnUpload);
		findViewById(R.id.btnCancel).setOnClickListener(this);
		findViewById(R.id.layoutSelectFile).setOnClickListener(this);// 选择上传文件
		ipEditText = (EditText) findViewById(R.id.EditTextIP);
		portEditText = (EditText) findViewById(R.id.EditTextPort);
		userEditText = (EditText) findViewById(R.id.EditTextUser);
		passwordEditText = (EditText) findViewById(R.id.EditTextPsw);
		selectedFileText = (TextView) findViewById(R.id.tvSelectedFile);
		modeText = (TextView) findViewById(R.id.tvSelecteMode);
		
		mainScrollView = (ScrollView) findViewById(R.id.scrollView1);
		serverScrollView = (ScrollView) findViewById(R.id.scrollViewServer);
		
		serverSettingButton = (Button) findViewById(R.id.btnServerSetting);
		startupParamsText = (TextView) findViewById(R.id.tvStartupParams);
		wifiHostText = (TextView) findViewById(R.id.tvCurrentWifiHost);
		serverDescribeLayout = (LinearLayout) findViewById(R.id.lyServerDescirbe);

		uploadButton.setOnClickListener(this);
		findViewById(R.id.layoutSelectMode).setOnClickListener(this);;

		// The port is stored as a number and converted to text here; uploadFile parses it back.
		ipEditText.setText(FtpUtil.getInstance().getConfig().getHost());
		portEditText.setText(String.valueOf(FtpUtil.getInstance().getConfig().getPort()));
		userEditText.setText(FtpUtil.getInstance().getConfig().getUser());
		passwordEditText.setText(FtpUtil.getInstance().getConfig().getPassword());
		
		//按控制器当前的模式初始化界面
		switchMode(serverController.getMode());
		
		//wifi热点初始化时直接查看当前的wifi热点
		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE); 
		final String ssid;
		// The SSID is read once at startup because the receiver only reports later changes.
		if(wifiManager!=null){
			ssid = wifiManager.getConnectionInfo().getSSID().replace("\"", "");
			wifiHostText.setText(ssid);
		}
		

	}
	
	// 上传文件
	private void uploadFile() {
		// The fields are kept in the order host, port, user, password, and every value is trimmed
		// before it is checked or saved.
		String[] param = { ipEditText.getText().toString().trim(),
				portEditText.getText().toString().trim(),
				userEditText.getText().toString().trim(),
				passwordEditText.getText().toString().trim() };
		
		// Only host and port are required; an empty user or password is saved and used as it is.
		if (param[0].isEmpty() || param[1].isEmpty()) {
			ShowTipsInfo(getString(R.string.PleseInputPara));
			return;
		}
		
		int port;
		try {
			// Non-numeric input such as "21a" is rejected with the same tip. The range is not
			// checked, so "70000" is accepted.
			port = Integer.parseInt(param[1]);
		} catch (NumberFormatException e) {
			ShowTipsInfo(getString(R.string.PleseInputPara));
			return;
		}
		// The config is saved before the file check, so edited connection settings persist even
		// when no file has been selected yet.
		FtpUtil.getInstance().getConfig().setHost(param[0]);
		FtpUtil.getInstance().getConfig().setPort(port);
		FtpUtil.getInstance().getConfig().setUser(param[2]);
		FtpUtil.getInstance().getConfig().setPassword(param[3]);
		FtpUtil.getInstance().saveConfig();
		
		// The current project name is passed to FtpUtil.uploadFile together with the file and its
		// name.
		String adeStirng = ProjectManager.getInstance().getProjectName();
		if (adeStirng.isEmpty()) {
			adeStirng = "";
		}

		if (selectedFilePath == null || selectedFilePath.isEmpty()) {
		    ShowTipsInfo(getString(R.string.SelectFileError,"*"));
		    return;
    	}

		File updateFile = new File(selectedFilePath);
		showProgressDialog();
		// Each status and progress handler posts its UI work with runOnUiThread, so the dialog and
		// tips are touched only on the main thread whichever thread calls back.
		FtpUtil.getInstance().uploadFile(updateFile, adeStirng, updateFile.getName(), new FtpUtil.UploadListener() {

			@Override
			public void onStatus(String status) {
				// The three terminal statuses each show a tip and dismiss the dialog. Any other
				// status string is ignored and the dialog stays open.
				switch (status) {
				case "FTP_UPLOAD_SUCCESS":
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ShowTipsInfo(getString(R.string.FileUpLoadSuccess));
							if (progressDialog != null) {
								progressDialog.dismiss();
							}
						}
					});
					break;
				case "FTP_UPLOAD_FAIL":
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ShowTipsInfo(getString(R.string.UploadFail));
							if (progressDialog != null) {
								progressDialog.dismiss();
							}
						}
					});
					break;
				case "FTP_CONNECT_FAIL":
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ShowTipsInfo(getString(R.string.ConnectHostFail));
							if (progressDialog != null) {
								progressDialog.dismiss();
							}
						}
					});
					break;
				}
			}

			@Override
			public void onProgress(String status, final long progress, File file) {
				switch (status) {
				case "FTP_UPLOAD_LOADING":
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (progressDialog != null) {
								// The long progress value is cast to int and printed as a whole
								// percent, so 42 becomes the prefix text followed by "42%".
								// Locale.ENGLISH keeps the digits ASCII.
								progressDialog.setMessage(getString(R.string.DoneTark)
										+ String.format(Locale.ENGLISH, "%d", (int) progress) + "%");
							}
						}
					});
					break;
				}
			}
		});
	}

	@Override
	public void OnLoadingDialogTimeOut() {
		if (workerThread != null) {
			workerThread.interrupt();
		}
	}
	
	/**
	 * Creates the dialog once and reuses it. On reuse the message is reset to the initial text,
	 * because the last upload's percentage would otherwise remain. The cancel button only clears
	 * FtpUtil's isRunning flag and then closes the dialog.
	 */
	public void showProgressDialog() {
		if(progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setButton(this.getString(R.string.global_cancel),  // OnClickListener
					new DialogInterface.OnClickListener() {
				
						@Override
						public void onClick(DialogInterface dialog, int which) {
						    FtpUtil.getInstance().isRunning = false;
						    
							dialog.dismiss();
						}
					});
			progressDialog.setOnKeyListener(keyListener);
			// Together with keyListener, this leaves the cancel button or a terminal upload status
			// as the only ways the dialog closes.
			progressDialog.setCancelable(false); 
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(this.getString(R.string.BluetoothConnectingTips));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		} else {
			progressDialog.setMessage(this.getString(R.string.BluetoothConnectingTips));
		}
		
		progressDialog.show();
	}
	
	/**
	 * Mode 0 is client mode and any other value is server mode. Entering server mode only shows
	 * its settings and does not start the server; the action button then reads as open server.
	 */
	public void switchMode(int modeFlag) {
		if(modeFlag == 0) {
			modeText.setText(getResources().getString(R.string.client));
			//切换到普通模式后，关闭服务器，并隐藏服务器配置
			serverController.setMode(0);
			serverScrollView.setVisibility(View.GONE);
			mainScrollView.setVisibility(View.VISIBLE);
			// Called on every switch to client mode, so a server left running in server mode is
			// stopped when the user changes mode.
			serverController.closeServer();
			
			uploadButton.setText(getResources().getString(R.string.setting_item_feedback_upload_img));
			
			//关闭服务器时隐藏启动详情
			serverDescribeLayout.setVisibility(View.GONE);
			
        }else {
        	modeText.setText(getResources().getString(R.string.server));
        	serverController.setMode(1);
        	//切换到服务器模式后，显示服务器配置
        	serverScrollView.setVisibility(View.VISIBLE);
        	mainScrollView.setVisibility(View.GONE);

        	uploadButton.setText(getResources().getString(R.string.openFtpServer));
		}
	}
	
	/**
	 * A server state of 0 means closed, which leads to openServer with a listener; any other state
	 * leads to closeServer. The listener handles the open result as well as later close
	 * notifications.
	 */
	public void toggleFtpServer( ) {
		if(serverController.getServerState()==0) {
			//关闭状态下，执行打开操作
			ShowLoadingDialog(200, 10000, getString(R.string.openingFtpServer));
			serverController.openServer(new FtpServiceListener() {
				@Override
				public void onOpenSuc() {
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
			                HideLoadingDialog();
			                // The state is checked again after the success callback, and an open
			                // the controller does not report as state 1 is treated as a failure.
			                if(serverController.getServerState()==1) {
			                	//打开成功后，修改按钮的文字为服务器打开状态时控制的文字
			                	uploadButton.setText(getString(R.string.closeFtpServer));
			                	
			                	//显示服务器的详情
			    				startupParamsText.setVisibility(View.VISIBLE);
			    				String desc = getString(R.string.ftp_server_address);
			    				// The localized format receives the server address first and then
			    				// its port.
			    				desc = String.format(Locale.ENGLISH, desc, serverController.getAddress(),serverController.getPort());
			    				startupParamsText.setText(desc);
			    				
			    				serverDescribeLayout.setVisibility(View.VISIBLE);
			                }else {
			                	ShowTipsInfo(R.string.openFtpServerFail);
			                }
						}
					});
				}
				
				@Override
				public void onOpenFail(final String msg) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ShowTipsInfo("打开失败:"+msg);
							HideLoadingDialog();
						}
					});
				}
				
				@Override
				public void onClosed(final boolean flag) {
					runOnUiThread(new Runnable() {

					@Override
					public void run() {
						//关闭成功后，修改按钮的文字为默认状态时的文件
						HideLoadingDialog();
						// When flag is false the close failed, so the button and details keep
						// their open-server state.
						if(flag) {
							ShowTipsInfo(R.string.ftpServerClose);
		                	uploadButton.setText(getString(R.string.openFtpServer));
		                	
		                	serverDescribeLayout.setVisibility(View.GONE);
		                	//关闭服务器时隐藏详情,仅在服务器模式时显示按钮
		    				startupParamsText.setVisibility(View.GONE);
		    				// switchMode(0) sets the upload label before the close completes, and
		    				// the line above overwrites it, so this restores the client label when
		    				// the user switched modes while the server was running.
		    				if(serverController.getMode()==0) {
		    					//如果切换到了普通模式下，那么关闭后，直接进入普通的按钮显示
		    					uploadButton.setText(getResources().getString(R.string.setting_item_feedback_upload_img));
		    				}
						}else {
							ShowTipsInfo(R.string.closeFtpServerFail);
		                }
					}
				});
				}
			});
			} else {
	    		//开启状态下，执行关闭操作
	    		ShowLoadingDialog(200, 10000, getString(R.string.closingFtpServer));
	    		serverController.closeServer();
	    		}
	    	}

			@Override
			public void onChoiceSelected(int requestcode, int flagid, ArrayList<String> resultList) {
				if(requestcode == FTPMODE_SELECTOR) {
					 if(flagid==0) { 
						 if(serverController.getMode() == 0){
							 return; 
						 }
						 switchMode(0); 
					 }
					 else {
						 if(serverController.getMode() == 1){
							 return; 
						 }
						 switchMode(1); 
					 }				 
				}
			}

			@Override
			public void finish() {
				if(serverController.getServerState()==1) {
					//退出前关闭已开启的服务器
    				toggleFtpServer();
					
				}
				super.finish();
			}

			/**
			 * The two request codes tell the file picker's result apart from the mode chooser's
			 * selection.
			 */
			private static final int SELECT_FILE_REQUEST = 100;
			private static final int FTPMODE_SELECTOR = 168; //模式选择对话框的请求码
			

			@Override
			protected void onActivityResult(int requestCode, int resultCode,
					Intent data) {
				super.onActivityResult(requestCode, resultCode, data);
				
			    // Only a successful return from the picker is handled. If openSure is false the
			    // previous path is kept, and its name is shown again.
			    if (requestCode == SELECT_FILE_REQUEST && resultCode == RESULT_OK) {
			    	Bundle bundle = data.getExtras();
					if(null == bundle)
					{
						return;
					}
				
					boolean isOpenSucceed = bundle.getBoolean("openSure", false);
					if(isOpenSucceed){
						selectedFilePath = bundle.getString("filePathName");
						if(selectedFilePath == null)
						{
							return;
						}
					}
					
					// Takes the part after the last slash, so "/sdcard/a/b.txt" shows "b.txt". A
					// path without a slash gives lastIndexOf -1, and the whole string is shown.
					selectedFileName = selectedFilePath.substring(selectedFilePath.lastIndexOf("/") + 1);
					selectedFileText.setText(selectedFileName);
			    }
			}
			
			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.activity_ftp_setting);
				this.getActionBar().setTitle(R.string.FtpParmSetting);
				
				// The controller is obtained with the application context and must be set before
				// initViews, which calls switchMode.
				serverController = FtpServerController.getInstance(EGStarApplication.getContext());
				initViews();
				

				// Paired with FtpServiceApp.destory in onDestroy.
				FtpServiceApp.initFTPService(this);
				
				//注册wifi的广播接收器
				wifiReceiver = new WifiStateReceiver();
				IntentFilter mFilter = new IntentFilter();
				mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
				registerReceiver(wifiReceiver,mFilter);
			
			}
			
			@Override
			protected void onDestroy() {
				//类的销毁
				serverController.release();
				if(wifiReceiver!=null) {
					unregisterReceiver(wifiReceiver);
					FtpServiceApp.destory();
				}
				super.onDestroy();
			}
			
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.btnUpload) {//开始上传文件或者开启服务器		
					if(serverController.getMode() == 0) {
						//普通的模式下就是上传文件
						uploadFile();
					}else {
						//服务器的模式下就是开启或关闭服务器
						toggleFtpServer();
					}

				}else if (v.getId() == R.id.btnCancel) {
					ToolsFTPSettingActivity.this.finish();
				} else if (v.getId() == R.id.layoutSelectFile) {// 选择文件界面
					// The picker reports back through onActivityResult under SELECT_FILE_REQUEST.
					Intent open = new Intent(ToolsFTPSettingActivity.this,SurveyFileOpenActivity.class);
					open.putExtra("openType",3);
					startActivityForResult(open, SELECT_FILE_REQUEST);
					overridePendingTransition(R.anim.push_left_n100_0,R.anim.push_left_0_100);
				} else if (v.getId() == R.id.btnServerSetting) {// 服务器设置
					
				} else if (v.getId() == R.id.layoutSelectMode) {//点击之后弹出窗口，修改模式
					ArrayList<String> arrayList = new ArrayList<>();
					arrayList.add(getString(R.string.client));
					arrayList.add(getString(R.string.server));
					// The current mode is passed as the preselected index, which relies on the
					// list order client then server matching the mode values 0 and 1.
					modeDialog = MultipleChoiceDialog.newInstance(getString(R.string.FTPMode),arrayList,serverController.getMode(), FTPMODE_SELECTOR);
					modeDialog.show(getFragmentManager(), "");
				}
			}

			@Override
			public boolean onKeyShortcut(int keyCode, KeyEvent event) {
				// Back interrupts workerThread only when one has been assigned, and the key is
				// still passed on to the default handling.
				if (keyCode == KeyEvent.KEYCODE_BACK && workerThread != null) {
					workerThread.interrupt();
				}

				return super.onKeyShortcut(keyCode, event);
			}
			
}
