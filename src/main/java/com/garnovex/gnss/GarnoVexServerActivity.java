/*
 * Main connection screen for a GNSS receiver. The user picks a data link type (local, serial port,
 * Bluetooth, Wi-Fi or cloud), chooses a device for it, and then connects or disconnects through
 * the shared TopDevice instance. A chosen device can come from a child activity through
 * onActivityResult, from the serial dialog through onConfirm, or from an NFC tag whose NDEF
 * payload holds a Bluetooth address and a name. Each choice is passed to deviceManager.sendCommand
 * and saved in ConfigStore as one string, such as "name|mac" or "port:baud". The onEventMainThread
 * handlers take connection results and receiver details, then update the status texts and button
 * states.
 */
package com.garnovex.gnss;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.customwidget.SelectTemplateDialogFragment;
import com.garnovex.customwidget.SingleChoiceCallback;
import com.garnovex.gnss.config.ConnectionFlags;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.customs.ActivityConstants;
import com.garnovex.gnss.customs.CloudAccountManager;
import com.garnovex.gnss.customs.ConfigStore;
import com.garnovex.gnss.customs.ResourceTranslator;
import com.garnovex.gnss.c.ConnectResultEvent;
import com.garnovex.gnss.c.DataLinkEvent;
import com.garnovex.gnss.c.EquipmentEvent;
import com.garnovex.gnss.c.WorkModeEvent;
import com.garnovex.gnss.c.DisconnectEvent;
import com.garnovex.gnss.c.SolutionStateEvent;
import com.garnovex.gnss.c.NetworkStateEvent;
import com.garnovex.gnss.c.LocationSettingsEvent;
import com.garnovex.gnss.c.ExpireDateEvent;
import com.garnovex.gnss.c.RefreshEvent;
import com.garnovex.gnss.c.DeviceStateNotifier;
import com.garnovex.gnss.network.NtripClient;
import com.garnovex.gnss.network.NtripSession;
import com.garnovex.gnss.customwidget.CustomActivity;
import com.garnovex.gnss.customwidget.SelectionListener;
import com.garnovex.gnss.customwidget.SerialPortSettingDialog;
import com.garnovex.gnss.customwidget.SerialSettingListener;
import com.garnovex.gnss.setting.SettingPageGnssInfoActivity2;
import com.garnovex.gnss.setting.SettingPageRtkManager;
import com.garnovex.gnss.topdevice.ConnectListener;
import com.garnovex.gnss.topdevice.TopDataIOFactory;
import com.garnovex.gnss.topdevice.TopDataIOFactory.DataLinkerType;
import com.garnovex.gnss.topdevice.TopDevice;
import com.garnovex.gnss.topdevice.WifiDataIO;
import com.garnovex.egstar.R;

import java.util.ArrayList;
import java.util.Locale;

public class GarnoVexServerActivity extends CustomActivity implements
		View.OnClickListener, SingleChoiceCallback, SelectionListener,
		SerialSettingListener {
	/**
	 * Shared by every instance of this activity. onCreate assigns it before initNfc and initViews
	 * run, and both of those read it.
	 */
	static TopDevice deviceManager = null;
	/**
	 * True between onResume and onPause. connectDevice shows its progress dialog only while this
	 * is true, and sets it to false if showing the dialog throws.
	 */
	static boolean resumed = true;
	static Handler handler = new Handler();
	private NfcAdapter nfcAdapter;
	private PendingIntent nfcPendingIntent;
	/**
	 * Pushed to peers by enableForegroundNdefPush in onResume and withdrawn in onPause.
	 */
	private NdefMessage nfcMessage;
	/**
	 * Shown by connectDevice for links other than serial, and dismissed when a ConnectResultEvent
	 * arrives.
	 */
	private ProgressDialog progressDialog;
	private TextView connectionTypeText = null; 
	private TextView deviceNameText = null;
	private LinearLayout equipmentListLayout = null;
	private Button connectButton = null;
	
	/**
	 * Posted to the static handler in onCreate and removed in onDestroy.
	 */
	Runnable statusPollTask = new ConnectionCheckTask(this);
	/**
	 * Read only by initViews, where it allows the automatic connect when the screen starts.
	 */
	boolean autoConnect = true;
	/**
	 * When true, the next valid EquipmentEvent sends the task to the background, then the flag is
	 * reset to false.
	 */
	boolean moveToBackOnConnect = false;
	
	/**
	 * Accepts the tag, tech and NDEF discovered actions. It casts the raw extras to NdefMessage
	 * and hands on only the records of the first message.
	 */
	private void handleNfcIntent(Intent intent) {
		String action = intent.getAction();
		if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action) || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
				|| NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
			Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
			if (rawMsgs != null) {
				NdefMessage[] msgs = new NdefMessage[rawMsgs.length];
				for (int i = 0; i < rawMsgs.length; i++) {
					msgs[i] = (NdefMessage) rawMsgs[i];
				}
				handleNdefRecords(msgs[0].getRecords());
			}
		}
	}
	
	/**
	 * Selects the linker at the given position in deviceManager.getLinkerTypes() and saves that
	 * position to ConfigStore, so initViews can restore it on the next start. It returns false
	 * when the type label view is missing or the position is past the end. A negative position
	 * becomes 0. LOCAL and CLOUD end early. Every other type sends the stored device string and
	 * shows its display name.
	 */
	private boolean selectConnectionType(int index){
		if(connectionTypeText == null)
			return false;
		
		if(index<0 )
			index = 0;
		
		TopDataIOFactory.DataLinkerType[] linkerTypes = deviceManager.getLinkerTypes();
		if(linkerTypes == null || index >= linkerTypes.length)
			return false;
		
		TopDataIOFactory.DataLinkerType type = linkerTypes[index];
		deviceManager.selectLinker(index);
		ConfigStore.getInstance(null).setConnectionType(index);

		// Shown here because the LOCAL branch below hides it again. Any other type leaves it
		// visible.
		if(equipmentListLayout != null)
			equipmentListLayout.setVisibility(View.VISIBLE);
		
		if(type == DataLinkerType.WIFI)
			connectionTypeText.setText(getResources().getString(R.string.main_page_connection_type_wifi));
		else if(type == DataLinkerType.BLUETOOTH)
			connectionTypeText.setText(getResources().getString(R.string.main_page_connection_type_blue));
		else if(type == DataLinkerType.SERIALPORT)
			connectionTypeText.setText(getResources().getString(R.string.main_page_connection_type_serial));
		else if(type == DataLinkerType.LOCAL){
			connectionTypeText.setText(getResources().getString(R.string.main_page_connection_type_local));
			if(equipmentListLayout != null)
				equipmentListLayout.setVisibility(View.INVISIBLE);
			return true;
		}
		else if(type == DataLinkerType.CLOUD){
			connectionTypeText.setText(getResources().getString(R.string.network_service));
			deviceNameText.setText(ConfigStore.getInstance(null).getDevice());
			// The cloud link gets an empty command here. The stored device is shown as text only.
			deviceManager.sendCommand("");
			return true;
		}

		String dev = ConfigStore.getInstance(null).getDevice();
		if(deviceManager.sendCommand(dev))
		{
			// Bluetooth strings have the form "name|mac". "Rover|AA:BB" shows "Rover", and
			// "|AA:BB" splits into an empty name and "AA:BB", so it shows the address. A serial
			// "ttyMT2:57600" has no '|', so s[0] is the whole string.
			String[] s = dev.split("\\|");

			if(s.length == 2 && s[0].length() == 0)
				deviceNameText.setText(s[1]);
			else
				deviceNameText.setText(s[0]);
		}
		else
		{
			deviceNameText.setText("");
		}
		
		return true;
	}

	/**
	 * Builds a Bluetooth device string from a tag payload. It needs at least 36 bytes and returns
	 * false otherwise. Bytes 7 down to 2 give the six-byte address in reverse order, so
	 * bytes[2..7] = 01 02 03 04 05 06 give "06:05:04:03:02:01". The bytes from 21 to the end are
	 * hex-encoded and passed to ResourceTranslator.hexToString to give the name.
	 */
	private boolean connectFromNdefPayload(byte[] bytes, int toRead) {
		char[] deviceInfo = new char[2];
		if (toRead < 36) {
			return false;
		}

		StringBuilder macString = new StringBuilder();
		for (int j = 7; j > 1; j--) {
			// The byte is sign-extended to int before >>>, and the mask keeps only the high
			// nibble. For example, byte 0xA5 becomes 0xFFFFFFA5, then >>> 4 gives 0x0FFFFFFA, and
			// & 0x0F gives 0xA.
			deviceInfo[0] = Character.toUpperCase(Character.forDigit(
					(bytes[j] >>> 4) & 0x0F, 16));
			deviceInfo[1] = Character.toUpperCase(Character.forDigit(
					bytes[j] & 0x0F, 16));
			macString.append(deviceInfo);
			if (j != 2)
				macString.append(":");
		}
		StringBuilder nameString = new StringBuilder();
		for (int j = 21; j < bytes.length; j++) {
			deviceInfo[0] = Character.toUpperCase(Character.forDigit(
					(bytes[j] >>> 4) & 0x0F, 16));
			deviceInfo[1] = Character.toUpperCase(Character.forDigit(
					bytes[j] & 0x0F, 16));
			nameString.append(deviceInfo);
		}
		
		String deviceName = ResourceTranslator.hexToString(nameString.toString());
		String serNumFromTag = deviceName;
		String device = deviceName + "|" + macString.toString();
		String serNum = SicClient.getInstance().getSerialNumber();
		
		// If the tag's name matches the serial number SicClient reports (ignoring case), the
		// current link is left untouched and the method returns false.
		if(serNum.compareToIgnoreCase(serNumFromTag) == 0)
			return false;

		// Any link that has not failed is dropped before switching, so the new connect starts from
		// a clean state.
		if (TopDevice.getInstance(null).getCommanderStatus() != ConnectListener.CommanderStatus.FAIL) {
			deviceManager.disconnect(true);
		}

		// Position 1 is selected as the link for tag devices. selectConnectionType also sends the
		// previously stored device, and the lines below replace that with the tag's device.
		if (!selectConnectionType(1))
			return false;
		
		connectButton.setEnabled(deviceManager.isLocal());
		
		deviceNameText.setText(ResourceTranslator.hexToString(nameString.toString()));
		deviceManager.sendCommand(device);
		ConfigStore.getInstance(null).setDevice(device);
		connectButton.setEnabled(deviceManager.isLocal());
		// The last call wins, so the button ends up enabled whatever isLocal returns.
		connectButton.setEnabled(true);

		connectionTypeText.setText(this
				.getString(R.string.main_page_connection_type_blue));
		
		connectDevice();

		return true;
	}

	/**
	 * Does nothing when the device has no Bluetooth adapter. If the adapter is off, it asks the
	 * user to turn it on but does not wait: each record is still parsed right away. Every record
	 * with a long enough payload can start its own connect.
	 */
	public void handleNdefRecords(NdefRecord[] records) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

		if (adapter == null)
			return;

		if (!adapter.isEnabled()) {
			Intent intent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			intent.putExtra(
					BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
			startActivity(intent);
		}

		for (NdefRecord r : records) {
			connectFromNdefPayload(r.getPayload(), r.getPayload().length);
		}
	}

	/**
	 * The pending intent uses SINGLE_TOP, so a tag seen in the foreground comes back to this
	 * activity through onNewIntent. The NFC tip is shown only when NFC is off, no link is up, and
	 * the stored link position is 1, the position used for tags.
	 */
	private void initNfc() {
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		nfcPendingIntent = PendingIntent.getActivity(
				this,
				0,
				new Intent(this, getClass())
						.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
		NdefRecord nfcRecordTmp = ResourceTranslator.createTextRecord(
				"", Locale.ENGLISH, true);
		nfcMessage = new NdefMessage(new NdefRecord[] { nfcRecordTmp });
		
		if (nfcAdapter != null && !nfcAdapter.isEnabled()
				&& deviceManager.getCommanderStatus() == ConnectListener.CommanderStatus.FAIL
				&& ConfigStore.getInstance(this).getConnectionType() == 1) {
			ShowTipsInfo(getString(R.string.DeviceSystemNFCOpen));
		}
	}
	
	/**
	 * Shows a notice once, only when the launching intent has the boolean extra "passivity" set to
	 * true.
	 */
	private void showPassivityTip(){
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			boolean passivity = bundle.getBoolean("passivity");
			if(passivity == true){
				CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this);
				
				builder.setTitleText(this.getString(R.string.DialogTip));							        
		        builder.setMessageText(this.getString(R.string.ConnnectIsOff));
		        builder.setPositiveText(this.getString(R.string.global_sure), new ServerDialogListener(this));
		        builder.show();		        
			}
		}
	}
	
	/**
	 * Runs in this order: bind views and listeners, fill the status texts, restore the saved link
	 * position, and then try an automatic connect. The automatic connect needs autoConnect,
	 * isLocal() and a FAIL status. It connects a LOCAL link only when GPS is on, and a SERIALPORT
	 * link only when GPS is off.
	 */
	private void initViews() {
		View connectionTypeSelectView = this.findViewById(R.id.layoutConectionTypeSelect);
		if(connectionTypeSelectView != null)
			connectionTypeSelectView.setOnClickListener(this);
		
		equipmentListLayout = (LinearLayout)findViewById(R.id.linearLayoutEquipmenList);
		if(equipmentListLayout != null)
			equipmentListLayout.setOnClickListener(this);
		
		connectionTypeText = (TextView)this.findViewById(R.id.textViewConnetionType);
		deviceNameText = (TextView)this.findViewById(R.id.textViewBlueSelect);
		connectButton = (Button)this.findViewById(R.id.buttonConnect);
		
		if(connectButton != null){
			connectButton.setOnClickListener(this);
			connectButton.setEnabled(false);
		}
		
		View disConnectButton = this.findViewById(R.id.buttonDisConnect);
		View settingButton = this.findViewById(R.id.buttonSetting);

		if (disConnectButton != null)
			disConnectButton.setOnClickListener(this);

		if (settingButton != null)
			settingButton.setOnClickListener(this);
		
		updateStatusText();
		selectConnectionType(ConfigStore.getInstance(this).getConnectionType());
		
		String dev = ConfigStore.getInstance(this).getDevice();
		// A saved device string holding ':' after its first character is registered with
		// WifiDataIO. Serial "port:baud" strings also meet this test.
		int ind = dev.indexOf(':');
		if(ind > 0)
			WifiDataIO.addDevice(dev);
		
		connectButton.setEnabled(deviceManager.isLocal());
		
		SicClient.getInstance();
		updateConnectionButtons(deviceManager
				.getCommanderStatus() == ConnectListener.CommanderStatus.SUCCESS);

		if (autoConnect && deviceManager.isLocal()) {
			if (deviceManager.getCommanderStatus() == ConnectListener.CommanderStatus.FAIL) {
				boolean connect = false;
				if (TopDevice.getInstance(null).getLinkerType() == DataLinkerType.LOCAL
						&& TopDevice.getInstance(null).isGpsEnabled()) {
					connect = true;
				} else if (TopDevice.getInstance(null).getLinkerType() == DataLinkerType.SERIALPORT
						&& !TopDevice.getInstance(null).isGpsEnabled()) {
					ConnectionFlags.connectRequested = true;
					connect = true;
				}

				if (connect)
					deviceManager.connect();
			}
		}
	}
	
	/**
	 * Fills the receiver details from SicClient. Solution and network state start blank because
	 * only their events fill them.
	 */
	private void updateStatusText(){
		setControlTxt(R.id.textViewCurrentEquipment, SicClient.getInstance().getSerialNumber());
		setControlTxt(R.id.textViewWorkMode, ResourceTranslator.getInstance(this).translate(SicClient.getInstance().getSysMode()));
		setControlTxt(R.id.textViewDataLink, ResourceTranslator.getInstance(this).translate(SicClient.getInstance().getCurrentDatalink()));
		setControlTxt(R.id.textViewExpireDate, SicClient.getInstance().getExpireDate());
		setControlTxt(R.id.textViewSolutionState ,"");
		setControlTxt(R.id.textViewNetWorkState, "");
	}

	/**
	 * Checks that the link can be used before calling deviceManager.connect. For a non-local link:
	 * if Bluetooth is off, it asks to turn it on and returns, so the user must press connect
	 * again; if GPS is on, it shows a tip to close it and returns. A LOCAL link needs GPS on
	 * instead. If the progress dialog cannot be shown, the connect still goes ahead.
	 */
	final void connectDevice() {
		if (TopDevice.getInstance(null).getLinkerType() != DataLinkerType.LOCAL) {
			if (TopDevice.getInstance(null).getLinkerType() == DataLinkerType.BLUETOOTH
					&& !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
				Intent intent = new Intent(
						"android.bluetooth.adapter.action.REQUEST_ENABLE");
				intent.putExtra(
						"android.bluetooth.adapter.extra.DISCOVERABLE_DURATION",
						300);
				startActivity(intent);
				return;
			}

			if (TopDevice.getInstance(null).isGpsEnabled()) {
				DeviceStateNotifier.notifyGpsDisabled();
				ShowTipsInfo(R.string.setting_close_gps);
				return;
			}

			// Set only on the non-local path, right before the connect; initViews sets it the same
			// way for serial auto-connect.
			ConnectionFlags.connectRequested = true;

			if (TopDevice.getInstance(null).getLinkerType() != DataLinkerType.SERIALPORT
					&& resumed) {
				try {
					progressDialog = ProgressDialog.show(this, "",
							this.getString(R.string.BluetoothConnectingTips),
							false, true);
					progressDialog.setCanceledOnTouchOutside(false);
				} catch (Exception e) {
					resumed = false;
				}
			}
		} else {
			if (!TopDevice.getInstance(null).isGpsEnabled()) {
				DeviceStateNotifier.notifyGpsDisabled();
				ShowTipsInfo(R.string.setting_open_gps);
				return;
			}
		}
		
		deviceManager.connect();
	}

	public void openGpsInfo() {
		Intent intent = new Intent(this, SettingPageGnssInfoActivity2.class);
		intent.putExtra("IsNotificationUpdate", true);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
	}
	
	/**
	 * Request code 1 is the code the link type dialog in onClick passes. An invalid position
	 * leaves the button unchanged, and any other request code just refreshes the button.
	 */
	@Override
	public void onSingleChoiceSelected(int requestCode, int index, ArrayList<String> selectedItems) {
		 if(requestCode == 1){
		 	if(!selectConnectionType(index))
		 		return;
		}	
		connectButton.setEnabled(deviceManager.isLocal());
	}

	@Override
	public void onSelected(int requestCode, String tag, int value) {
		
	}	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result with no data is ignored whatever its result code.
		if (data == null)
			return;

		if (resultCode == RESULT_OK) {
			if (requestCode == 1001) {
				setControlTxt(R.id.textViewWorkMode, ResourceTranslator.getInstance(this).translate(SicClient.getInstance().getSysMode()));
				setControlTxt(R.id.textViewDataLink, ResourceTranslator.getInstance(this).translate(SicClient.getInstance().getCurrentDatalink()));
				setControlTxt(R.id.textViewNetWorkState,"");
				
				// With the restart extra set, a new instance of this screen is started and this
				// one is finished.
				if (data.getBooleanExtra(ActivityConstants.EXTRA_RESTART_MAIN, false)) {
					final Intent it = new Intent(this,
							GarnoVexServerActivity.class);
					this.startActivityForResult(it, requestCode);
					finish();
				}
			} else if (requestCode == ActivityConstants.wifiRequestCode) {
				Bundle bl = data.getExtras();
				String selDevice = bl
						.getString(ActivityConstants.EXTRA_SELECTED_DEVICE);

				// An empty selection leaves the current device and button as they were.
				if (selDevice.length() != 0) {
					deviceManager.sendCommand(selDevice);
					ConfigStore.getInstance(null).setDevice(selDevice);
					deviceNameText.setText(selDevice);
					connectButton.setEnabled(true);
				}
			} else if (requestCode == ActivityConstants.bluetoothRequestCode) {
				String name = data.getExtras().getString(
						ActivityConstants.bluetoothNameExtra);
				String address = data.getExtras().getString(
						ActivityConstants.bluetoothAddressExtra);
				// A null name becomes "", which stores "|address". selectConnectionType later
				// shows that as the address.
				if (name == null) {
					name = "";
				}
				
				String selDevice = String.format("%s|%s", name, address);
				deviceManager.sendCommand(selDevice);
				ConfigStore.getInstance(null).setDevice(selDevice);
				deviceNameText.setText(name.length() == 0 ? address : name);
				connectButton.setEnabled(deviceManager.isLocal());
				connectButton.setEnabled(true);
			} else if (requestCode == ActivityConstants.REQUEST_CLOUD_DEVICE) {
				Bundle bl = data.getExtras();
				String selDevice = bl
						.getString(ActivityConstants.EXTRA_SELECTED_DEVICE);

				if (selDevice.length() != 0) {
					deviceManager.sendCommand(selDevice);
					ConfigStore.getInstance(null).setDevice(selDevice);
					deviceNameText.setText(selDevice);
					connectButton.setEnabled(true);
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.layoutConectionTypeSelect) {
			TopDataIOFactory.DataLinkerType[] linkTypes = deviceManager
					.getLinkerTypes();

			ArrayList<String> linkNames = new ArrayList<String>();
			// CLOUD is listed only when a stored login user is non-empty. The chosen position
			// comes back through onSingleChoiceSelected and is used as an index into
			// getLinkerTypes().
			if (linkTypes != null) {
				for (DataLinkerType type : linkTypes) {
					switch (type) {
					case LOCAL:
						linkNames.add(getResources()
								.getString(
										R.string.main_page_connection_type_local));
						break;
					case SERIALPORT:
						linkNames
								.add(getResources()
										.getString(
												R.string.main_page_connection_type_serial));
						break;
					case BLUETOOTH:
						linkNames
								.add(getResources()
										.getString(
												R.string.main_page_connection_type_blue));
						break;
					case WIFI:
						linkNames
								.add(getResources()
										.getString(
												R.string.main_page_connection_type_wifi));
						break;
					case CLOUD:
						{
							String userNameTmp = ConfigStore.getInstance(this).getLoginUser();
							if(!userNameTmp.isEmpty())
								linkNames
										.add(getResources()
												.getString(
														R.string.network_service));
						}
						break;
					default:
						break;
					}
				}
			}

			SelectTemplateDialogFragment.newInstance("", linkNames,
					deviceManager.getLinkerIndex(), 1).show(
					getFragmentManager(), "dialog");
		} else if (view.getId() == R.id.linearLayoutEquipmenList) {
			if (deviceManager.getLinkerType() == TopDataIOFactory.DataLinkerType.WIFI) {
				startActivityForResult(new Intent(this,
						WifiSearchConnectActivity.class),
						ActivityConstants.wifiRequestCode);
				this.overridePendingTransition();
			} else if (deviceManager.getLinkerType() == TopDataIOFactory.DataLinkerType.BLUETOOTH) {
				startActivityForResult(new Intent(this,
						BlueSearchConnectActivity.class),
						ActivityConstants.bluetoothRequestCode);
				this.overridePendingTransition();
			} else if (deviceManager.getLinkerType() == TopDataIOFactory.DataLinkerType.SERIALPORT) {
				// The dialog defaults to ttyMT2 at 57600. A saved "port:baud" that splits into
				// exactly two parts replaces both values, so "ttyS1:115200" gives port ttyS1 at
				// 115200. A second part that is not a number makes Integer.valueOf throw.
				String selDevParam = ConfigStore.getInstance(null).getDevice();
				String portName = "ttyMT2";
				int baudRate = 57600;
				if (selDevParam != null) {
					String ps[] = selDevParam.split(":");
					if (ps.length == 2) {
						portName = ps[0];
						baudRate = Integer.valueOf(ps[1]);
					}
				}

				SerialPortSettingDialog
						.newInstance("", 2,
								portName, baudRate).show(
								getSupportFragmentManager(), "serialDialog");
			} else if (deviceManager.getLinkerType() == TopDataIOFactory.DataLinkerType.CLOUD) {
				startActivityForResult(new Intent(this,
						CloudServiceDeviceConnectActivity.class),
						ActivityConstants.REQUEST_CLOUD_DEVICE);
				this.overridePendingTransition();
			}
		} else if (view.getId() == R.id.buttonConnect) {
			if (deviceManager == null)
				return;

			connectDevice();
		} else if (view.getId() == R.id.buttonDisConnect) {
			if (deviceManager == null)
				return;

			// Disconnecting the receiver also stops the NTRIP client.
			deviceManager.disconnect(true);
			NtripClient.getInstance().disconnect();
		}
		else if(view.getId() == R.id.buttonSetting){
			if (deviceManager == null)
				return;
			
			Intent intent = new Intent(this, SettingPageRtkManager.class);	
			startActivityForResult(intent, 1001);
			this.overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_main);
		// Must be assigned before initNfc and initViews, which call methods on it without a null
		// check.
		deviceManager = TopDevice.getInstance(getApplicationContext());
		ResourceTranslator.getInstance(this).clearCache();
		NtripSession.getInstance().setServerConfig(ConfigStore.getInstance(this).getNtripIp(), 
				ConfigStore.getInstance(this).getNtripPort(), 
				ConfigStore.getInstance(this).getNtripUserName(), 
				ConfigStore.getInstance(this).getNtripPassword(),
				ConfigStore.getInstance(this).getMountPoint());
		
		initNfc();
		initViews();
		showPassivityTip();
		// handler is static and shared by every instance, so each instance removes its own poll
		// task in onDestroy, otherwise a recreated activity would run two poll loops.
		handler.removeCallbacks(statusPollTask);
		handler.post(statusPollTask);
	}

	@Override
	protected void onDestroy() {
		// Removes only this instance's task from the shared handler.
		handler.removeCallbacks(statusPollTask);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu depends on the link state. updateConnectionButtons calls
		// supportInvalidateOptionsMenu, so the menu is rebuilt whenever the state changes.
		if (deviceManager == null
				|| ConnectListener.CommanderStatus.FAIL == deviceManager
						.getCommanderStatus())
			getMenuInflater().inflate(R.menu.main_menu_no_connect, menu);
		else
			getMenuInflater().inflate(R.menu.main_menu, menu);

		return true;
	}

	/**
	 * Dismisses the dialog that connectDevice showed. On failure it also shows a tip and resets
	 * the screen to disconnected.
	 */
	public void onEventMainThread(ConnectResultEvent connectResultEvent) {
		if (progressDialog != null)
			progressDialog.dismiss();

		if (connectResultEvent.isSuccess()) {
			updateConnectionButtons(true);
		} else {
			ShowTipsInfo(this.getString(R.string.ConnectDeviceFailed));
			updateConnectionButtons(false);
		}
	}

	public void onEventMainThread(RefreshEvent event) {
	}

	@Override
	public void onNewIntent(Intent intent) {
		// Stores the intent so later getIntent calls return the tag intent delivered by foreground
		// dispatch.
		setIntent(intent);
		handleNfcIntent(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home)
			finish();
		else if (item.getItemId() == R.id.itemGpsInfo) {
			// GPS info opens only while a link is up. Otherwise the method returns false without
			// calling super.
			if (ConnectListener.CommanderStatus.SUCCESS != deviceManager
					.getCommanderStatus())
				return false;

			openGpsInfo();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Undone in onResume, where NFC dispatch and push are turned back on.
		resumed = false;
		if (nfcAdapter != null) {
			nfcAdapter.disableForegroundDispatch(this);
			nfcAdapter.disableForegroundNdefPush(this);
		}
	}

	/**
	 * Looks up the buttons again; the local connectButton hides the field of the same name. When
	 * disconnected, it resets SicClient, stops the NTRIP client and clears every status text. When
	 * connected, it closes an open NtripSession. While connected, the link type and device rows
	 * are disabled and use the selected background.
	 */
	private void updateConnectionButtons(boolean connected) {
		Button disConnectButton = (Button) findViewById(R.id.buttonDisConnect);
		Button settingButton = (Button) findViewById(R.id.buttonSetting);
		Button connectButton = (Button) findViewById(R.id.buttonConnect);

		if (disConnectButton == null || settingButton == null || connectButton == null)
			return;

		if (!connected) {
			disConnectButton.setVisibility(View.GONE);
			settingButton.setVisibility(View.VISIBLE);
			connectButton.setVisibility(View.VISIBLE);
			SicClient.getInstance().reset();
			NtripClient.getInstance().disconnect();
			setControlTxt(R.id.textViewCurrentEquipment, "");
			setControlTxt(R.id.textViewWorkMode, "");
			setControlTxt(R.id.textViewDataLink, "");
			setControlTxt(R.id.textViewExpireDate, "");
			setControlTxt(R.id.textViewSolutionState, "");
			setControlTxt(R.id.textViewNetWorkState, "");
		} else {
			disConnectButton.setVisibility(View.VISIBLE);
			settingButton.setVisibility(View.VISIBLE);
			connectButton.setVisibility(View.GONE);
			if(NtripSession.getInstance().isConnected())
				NtripSession.getInstance().disconnect();
		}

		supportInvalidateOptionsMenu();				
		int selectFlag = connected ? R.drawable.ic_new_white_nomal_shape_select
				: R.drawable.ic_new_white_nomal_shape;
		boolean enableFlag = connected ? false : true;

		View layoutCon = this.findViewById(R.id.layoutConectionTypeSelect);
		layoutCon.setEnabled(enableFlag);
		layoutCon.setBackgroundResource(selectFlag);

		equipmentListLayout = (LinearLayout) findViewById(R.id.linearLayoutEquipmenList);
		equipmentListLayout.setEnabled(enableFlag);
		equipmentListLayout.setBackgroundResource(selectFlag);
	}

	public void onEventMainThread(DisconnectEvent event) {
		if (event == null)
			return;

		updateConnectionButtons(false);
	}

	/**
	 * Opens the system location settings screen.
	 */
	public void onEventMainThread(LocationSettingsEvent event) {
		if (event == null)
			return;

		Intent locationIntent = new Intent(
				android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		startActivity(locationIntent);
	}
	
	public void onEventMainThread(SolutionStateEvent event) {
		if (event == null)
			return;

		setControlTxt(R.id.textViewSolutionState, ResourceTranslator.getInstance(null).translate(event.getSolutionState()));
	}

	public void onEventMainThread(WorkModeEvent event) {
		if (event == null)
			return;
		
		if(!event.isValid())
			return;

		setControlTxt(R.id.textViewWorkMode, ResourceTranslator.getInstance(null).translate(event.getWorkMode()));
	}

	public void onEventMainThread(EquipmentEvent event) {
		if (event == null)
			return;

		// An invalid event, or a missing or empty equipment name, counts as a failed link: the
		// receiver is disconnected and the screen resets.
		if (!event.isValid() || event.getEquipment() == null || event.getEquipment().isEmpty()) {
			deviceManager.disconnect(true);
			updateConnectionButtons(false);
		} else {
			setControlTxt(R.id.textViewCurrentEquipment ,event.getEquipment());
			
			{
				// The reported equipment name is saved through CloudAccountManager.
				CloudAccountManager.getInstance(this).saveDevice(event.getEquipment());
			}
			
			if(moveToBackOnConnect)
				moveTaskToBack(true);
			
			moveToBackOnConnect = false;
		}
	}

	public void onEventMainThread(DataLinkEvent event) {
		if (event == null)
			return;
		
		if(!event.isValid())
			return;

		setControlTxt(R.id.textViewDataLink, ResourceTranslator.getInstance(null).translate(event.getDataLink()));
	}
	
	public void onEventMainThread(NetworkStateEvent event) {
		if (event == null)
			return;
		
		setControlTxt(R.id.textViewNetWorkState, ResourceTranslator.getInstance(this).translate(event.getNetworkState()));
	}
	
	/**
	 * @ 过期日期事件
	 * */
	public void onEventMainThread(ExpireDateEvent event) {
		if (event == null)
			return;

		setControlTxt(R.id.textViewExpireDate, event.getExpireDate());
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (nfcAdapter != null) {
			// Null filters and tech lists send every discovered tag to this activity while it is
			// in the foreground.
			nfcAdapter.enableForegroundDispatch(this, nfcPendingIntent, null,
					null);
			nfcAdapter.enableForegroundNdefPush(this, nfcMessage);
		}
		resumed = true;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Splits the saved device on ':'. A Bluetooth "name|AA:BB:…" puts "name|AA" as SerialName,
		// then Integer.valueOf("BB") throws and the exception is ignored, so no SerialBaund is
		// saved.
		String[] tmp = ConfigStore.getInstance(null).getDevice().split(":");
		try {
			outState.putString("SerialName", tmp[0]);
			outState.putInt("SerialBaund", Integer.valueOf(tmp[1]));
		} catch (Exception e) {

		}
	}

	@Override
	public void onConfirm(int ind, String serialName, int baund) {
		// Builds the "port:baud" string: ttyMT2 with 57600 gives "ttyMT2:57600", the form that
		// onClick and onSaveInstanceState split back apart.
		String selDevice = serialName + ":" + baund;
		deviceManager.sendCommand(selDevice);
		ConfigStore.getInstance(null).setDevice(selDevice);
		deviceNameText.setText(selDevice);
		connectButton.setEnabled(deviceManager.isLocal());
		connectButton.setEnabled(true);
	}
}
