/*
 * Lets the user choose how to reach a GNSS receiver (Bluetooth, local, serial port or Wi-Fi), pick
 * a device and connect through the shared TopDevice instance. The radio group drives linker
 * selection, and the chosen device string is sent to TopDevice and saved in ConfigStore. Bluetooth
 * strings take the form "name|address" and serial strings the form "port:baud". An NFC tag can
 * carry a Bluetooth address and name that trigger an immediate connect. Connect and disconnect
 * outcomes return through the onEventMainThread methods, which update buttons, labels and the
 * progress dialog. onCreate must build TopDevice before NFC setup and the views, because both read
 * its status.
 */
package com.garnovex.gnss;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garnovex.gnss.config.ConnectionFlags;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.customs.ActivityConstants;
import com.garnovex.gnss.customs.ConfigStore;
import com.garnovex.gnss.customs.ResourceTranslator;
import com.garnovex.gnss.customwidget.CustomActivity;
import com.garnovex.gnss.customwidget.SerialSettingListener;
import com.garnovex.gnss.customwidget.SerialPortSettingDialog;
import com.garnovex.gnss.c.ConnectResultEvent;
import com.garnovex.gnss.c.DeviceStateNotifier;
import com.garnovex.gnss.c.DisconnectEvent;
import com.garnovex.gnss.c.LocationSettingsEvent;
import com.garnovex.gnss.topdevice.ConnectListener;
import com.garnovex.gnss.topdevice.TopDataIOFactory.DataLinkerType;
import com.garnovex.gnss.topdevice.TopDevice;
import com.garnovex.egstar.R;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class BlueManagerActivity extends CustomActivity
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, SerialSettingListener, BlueSearchListener {
    private RadioGroup linkModelGroup;

    private ListView deviceListView;
    /**
     * Paired devices read from the adapter at startup; refreshDeviceList copies them into
     * searchedDevices.
     */
    private ArrayList<BluetoothDevice> bondedDevices;
    private Button searchButton;
    private Button stopSearchButton;
    private Button connectButton;
    private Button disconnectButton;
    /**
     * Device picked in the list; connectDevice refuses to run on the Bluetooth path while this is
     * null.
     */
    BluetoothDevice selectedDevice;
    /**
     * Backing list for the device list adapter, holding both paired and newly discovered devices;
     * it is saved and restored across recreation.
     */
    ArrayList<BluetoothDevice> searchedDevices;
    private BlueSearchFragment searchFragment;
    DeviceListAdapter deviceListAdapter;
    ProgressDialog progressDialog;
    TopDevice topDevice;
    Animation loadingAnimation;
    ImageView loadingImage;
    private NfcAdapter nfcAdapter;
    private PendingIntent nfcPendingIntent;
    private NdefMessage nfcPushMessage;
    private LinearLayout equipmentListLayout;
    /**
     * Number of paired devices loaded into bondedDevices; reset to 0 by initBluetoothList and
     * clearDevices.
     */
    int bondedCount = 0;
    private boolean connectSuccess;
    /**
     * Selected list position saved across recreation; -1 means nothing is selected.
     */
    int lastIndex = -1;
    BluetoothAdapter bluetoothAdapter;
    private final String pairingRequestAction = "android.bluetooth.device.action.PAIRING_REQUEST";
    String pairingPin = "1234";
    /**
     * Set once automatic pairing fails, so later connect attempts skip pairing and go straight to
     * connect.
     */
    boolean autoPairFailed = false;
    /**
     * Static, so it is shared by every instance: onPause clears it and onResume sets it.
     * connectDevice also clears it if showing the dialog throws, which stops further dialog
     * attempts.
     */
    static boolean canShowProgress = true;
    static Handler handler = new Handler();
    private TextView statusText;
    private TextView connectedText;
    private TextView selectedDeviceText;
    private Button cleanButton;
    private View localLayout;
    private View bluetoothLayout;
    Runnable runnable = new ConnectRunnable(this);
    Runnable discoveryStartRunnable = new DiscoveryStartRunnable(this);
    BroadcastReceiver pairingReceiver = new PairingReceiver(this);

    /**
     * Accepts the three NFC discovery actions and passes on the records of the first NDEF message
     * only; intents without the NDEF extra are ignored.
     */
    private void handleNfcIntent(Intent intent) {
        String action = intent.getAction();
        if ("android.nfc.action.TAG_DISCOVERED".equals(action)
                || "android.nfc.action.TECH_DISCOVERED".equals(action)
                || "android.nfc.action.NDEF_DISCOVERED".equals(action)) {
            Parcelable[] parcelableArrayExtra = intent.getParcelableArrayExtra("android.nfc.extra.NDEF_MESSAGES");
            if (parcelableArrayExtra != null) {
                // The extra arrives as Parcelable[], so each element is cast into a typed array
                // before the first message is read.
                NdefMessage[] ndefMessageArr = new NdefMessage[parcelableArrayExtra.length];
                for (int i = 0; i < parcelableArrayExtra.length; i++) {
                    ndefMessageArr[i] = (NdefMessage) parcelableArrayExtra[i];
                }
                handleNdefRecords(ndefMessageArr[0].getRecords());
            }
        }
    }

    /**
     * Builds a colon-separated address from bytes 7 down to 2, taking two uppercase hex digits per
     * byte. For example, bytes 7..2 of 0x00,0x11,0x22,0x33,0x44,0x55 give "00:11:22:33:44:55".
     * Every byte from offset 21 to the end is hex-encoded and turned back into text as the name.
     * Payloads shorter than 36 bytes are ignored, and the method returns false.
     */
    private boolean handleBluetoothPayload(byte[] payload, int length) {
        if (length >= 36) {
            // Bytes 7..2 hold the device address in reverse order
            StringBuilder address = new StringBuilder();
            char[] hexDigits = new char[2];
            for (int index = 7; index > 1; index--) {
                hexDigits[0] = Character.toUpperCase(Character.forDigit((payload[index] >>> 4) & 15, 16));
                hexDigits[1] = Character.toUpperCase(Character.forDigit(payload[index] & 15, 16));
                address.append(hexDigits);
                // Stopping before the colon at index 2 keeps a trailing separator off the address.
                if (index == 2) {
                    break;
                }
                address.append(":");
            }
            // Bytes from offset 21 hold the device name
            StringBuilder nameHex = new StringBuilder();
            for (int index = 21; index < payload.length; index++) {
                hexDigits[0] = Character.toUpperCase(Character.forDigit((payload[index] >>> 4) & 15, 16));
                hexDigits[1] = Character.toUpperCase(Character.forDigit(payload[index] & 15, 16));
                nameHex.append(hexDigits);
            }
            String deviceName = ResourceTranslator.hexToString(nameHex.toString());
            String device = deviceName + "|" + address.toString();
            // When the name matches SicClient's serial number, ignoring case, nothing is changed
            // and false is returned.
            if (SicClient.getInstance().getSerialNumber().compareToIgnoreCase(deviceName) == 0) {
                return false;
            }
            // Any connection state other than FAIL is torn down first, so the new device replaces
            // it.
            if (TopDevice.getInstance(null).getCommanderStatus() != ConnectListener.CommanderStatus.FAIL) {
                this.topDevice.disconnect(true);
            }
            // Linker 1 is the one onCheckedChanged picks for the Bluetooth radio button. The
            // device string is then sent, stored in ConfigStore and sent again around
            // disconnect(false) before connect().
            this.topDevice.selectLinker(1);
            this.selectedDeviceText.setText(ResourceTranslator.hexToString(nameHex.toString()));
            this.topDevice.sendCommand(device);
            this.topDevice.disconnect(false);
            ConfigStore.getInstance(this).setDevice(device);
            this.topDevice.sendCommand(device);
            this.topDevice.connect();
            return true;
        }
        return false;
    }

    private void initNfc() {
        this.nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // FLAG_ACTIVITY_SINGLE_TOP brings tag intents back to this running instance through
        // onNewIntent instead of starting a new activity.
        this.nfcPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        this.nfcPushMessage = new NdefMessage(new NdefRecord[]{ResourceTranslator.createTextRecord("", Locale.ENGLISH, true)});
        // The hint to turn on NFC shows only when NFC exists but is off, the device is not
        // connected (status FAIL), and the saved connection type is 1.
        if (this.nfcAdapter != null && !this.nfcAdapter.isEnabled()) {
            if (this.topDevice.getCommanderStatus() == ConnectListener.CommanderStatus.FAIL) {
                if (ConfigStore.getInstance(this).getConnectionType() == 1) {
                    ShowTipsInfo(getString(R.string.DeviceSystemNFCOpen));
                }
            }
        }
    }

    /**
     * Search and stop buttons are set to opposite enabled states. While searching, the spinner is
     * shown and the status reads "running"; otherwise it is hidden and the status reads "success".
     * Each call also starts a SearchStateRunnable on a new thread.
     */
    final void setSearchingState(boolean searching) {
        if (this.searchButton != null && this.stopSearchButton != null) {
            this.searchButton.setEnabled(!searching);
            this.stopSearchButton.setEnabled(searching);
            if (this.loadingImage != null && this.statusText != null) {
                int visibility;
                if (searching) {
                    visibility = View.VISIBLE;
                } else {
                    visibility = View.GONE;
                }
                this.loadingImage.setVisibility(visibility);
                this.statusText.setText(searching ? getString(R.string.blue_search_running) : getString(R.string.blue_search_success));
                new Thread(new SearchStateRunnable(this, searching)).start();
            }
        }
    }

    /**
     * The search fragment is looked up by tag before one is created, so after recreation the
     * existing fragment and its search state are reused instead of a second one being added.
     */
    private void initBluetoothList() {
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.bondedDevices = new ArrayList<>();
        this.bondedCount = 0;
        if (this.bluetoothAdapter != null) {
            Iterator<BluetoothDevice> it = this.bluetoothAdapter.getBondedDevices().iterator();
            while (it.hasNext()) {
                this.bondedDevices.add(it.next());
                this.bondedCount++;
            }
        }
        this.searchFragment = (BlueSearchFragment) getSupportFragmentManager().findFragmentByTag("BlueSearchFrag");
        if (this.searchFragment == null) {
            this.searchFragment = new BlueSearchFragment();
            getSupportFragmentManager().beginTransaction().add(this.searchFragment, "BlueSearchFrag").commit();
        }
        this.searchedDevices = new ArrayList<>();
        this.deviceListView = (ListView) findViewById(R.id.listViewBlueSearchEqui);
        this.deviceListAdapter = new DeviceListAdapter(this, this);
        this.deviceListView.setOnItemClickListener(new DeviceClickListener(this));
        this.deviceListView.setAdapter(this.deviceListAdapter);
        refreshDeviceList();
    }

    /**
     * Connected disables Connect and Clean, enables Disconnect and locks the link-type radio
     * buttons and equipment row. Disconnected does the reverse and also resets SicClient. Nothing
     * happens if either connect button is missing.
     */
    private void setConnectedState(boolean connected) {
        int i;
        boolean linksEnabled = true;
        if (this.connectButton != null) {
            if (this.disconnectButton != null) {
                if (connected) {
                    this.disconnectButton.setEnabled(true);
                    this.connectButton.setEnabled(false);
                    this.cleanButton.setEnabled(false);
                } else {
                    this.disconnectButton.setEnabled(false);
                    this.connectButton.setEnabled(true);
                    this.cleanButton.setEnabled(true);
                    SicClient.getInstance().reset();
                }
                int background;
                if (connected) {
                    background = R.drawable.ic_new_white_nomal_shape_select;
                } else {
                    background = R.drawable.ic_new_white_nomal_shape;
                }
                if (connected) {
                    linksEnabled = false;
                }
                for (i = 0;
                     i < this.linkModelGroup.getChildCount();
                     i++) {
                    this.linkModelGroup.getChildAt(i).setEnabled(linksEnabled);
                }
                // The equipment row is looked up again here because onRestoreInstanceState can
                // call this method.
                this.equipmentListLayout = (LinearLayout) findViewById(R.id.linearLayoutEquipmenList);
                this.equipmentListLayout.setEnabled(linksEnabled);
                this.equipmentListLayout.setBackgroundResource(background);
            }
        }
    }

    /**
     * When the adapter is off, the user is asked to enable it, and listing still goes ahead.
     * Paired devices are appended to searchedDevices without removing duplicates, so callers start
     * from an empty list: onClick clears it first, and initBluetoothList passes a new one.
     */
    private void refreshDeviceList() {
        if (this.bluetoothAdapter != null) {
            if (!this.bluetoothAdapter.isEnabled()) {
                Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                intent.putExtra("android.bluetooth.adapter.extra.DISCOVERABLE_DURATION", 300);
                startActivity(intent);
            }
            this.searchedDevices.addAll(this.bondedDevices);
            this.deviceListAdapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        this.statusText = (TextView) findViewById(R.id.blueSearchStatus);
        this.connectedText = (TextView) findViewById(R.id.blueConnected);
        this.searchButton = (Button) findViewById(R.id.buttonBlueSearch);
        this.cleanButton = (Button) findViewById(R.id.buttonBlueClean);
        this.stopSearchButton = (Button) findViewById(R.id.buttonBlueStopSearch);
        this.connectButton = (Button) findViewById(R.id.buttonBlueConnect);
        this.disconnectButton = (Button) findViewById(R.id.buttonBlueDisconnect);
        this.linkModelGroup = (RadioGroup) findViewById(R.id.radioGroupLinkModel);
        this.bluetoothLayout = findViewById(R.id.layoutBluetooth);
        this.localLayout = findViewById(R.id.layoutLocal);
        this.equipmentListLayout = (LinearLayout) findViewById(R.id.linearLayoutEquipmenList);
        this.selectedDeviceText = (TextView) findViewById(R.id.textViewBlueSelect);
        if (this.equipmentListLayout != null) {
            this.equipmentListLayout.setOnClickListener(this);
        }
        if (this.searchButton != null) {
            this.searchButton.setOnClickListener(this);
        }
        if (this.stopSearchButton != null) {
            this.stopSearchButton.setOnClickListener(this);
        }
        if (this.connectButton != null) {
            this.connectButton.setOnClickListener(this);
        }
        if (this.disconnectButton != null) {
            this.disconnectButton.setOnClickListener(this);
        }
        if (this.cleanButton != null) {
            this.cleanButton.setOnClickListener(this);
        }
        // The listener is attached before the stored linker is checked below, so that check runs
        // onCheckedChanged and lays out the panels for the current link type.
        this.linkModelGroup.setOnCheckedChangeListener(this);
        this.loadingImage = (ImageView) findViewById(R.id.imageViewLoading);
        this.loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
        if (ConfigStore.getInstance(this).getConnectionType() == 1
                && this.topDevice.getCommanderStatus() == ConnectListener.CommanderStatus.SUCCESS) {
            // Stored Bluetooth devices look like "name|address". "RTK|00:11:22:33:44:55" shows
            // "RTK", and "|00:11:22:33:44:55" has an empty name, so the address is shown instead.
            String[] split = ConfigStore.getInstance(this).getDevice().split("\\|");
            if (split.length == 2 && split[0].length() == 0) {
                this.connectedText.setText(split[1]);
            } else {
                this.connectedText.setText(split[0]);
            }
        } else {
            this.connectedText.setText("");
        }
        this.topDevice.getLinkerTypes();
        DataLinkerType linkerType = this.topDevice.getLinkerType();
        if (linkerType != null) {
            // A known linker type checks its radio button. Any other type, or null, falls back to
            // linker 1.
            switch (linkerType) {
                case WIFI:
                    this.linkModelGroup.check(R.id.radioWifi);
                    break;
                case BLUETOOTH:
                    this.linkModelGroup.check(R.id.radioBluetooth);
                    break;
                case LOCAL:
                    this.linkModelGroup.check(R.id.radioLocal);
                    break;
                case SERIALPORT:
                    this.linkModelGroup.check(R.id.radioSerial);
                    break;
                default:
                    this.topDevice.selectLinker(1);
                    break;
            }
        } else {
            this.topDevice.selectLinker(1);
        }
        setConnectedState(this.topDevice.getCommanderStatus() == ConnectListener.CommanderStatus.SUCCESS);
    }

    /**
     * Each listed device is unpaired through the hidden removeBond method called by reflection. If
     * one call throws, the loop stops, but the lists and count are still cleared.
     */
    private void clearDevices() {
        try {
            Iterator<BluetoothDevice> it = this.searchedDevices.iterator();
            while (it.hasNext()) {
                BluetoothDevice bluetoothDevice = it.next();
                BluetoothDevice.class.getMethod("removeBond", new Class[0]).invoke(bluetoothDevice, new Object[0]);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        this.bondedDevices.clear();
        this.searchedDevices.clear();
        this.bondedCount = 0;
        this.deviceListAdapter.notifyDataSetChanged();
    }

    /**
     * On the Bluetooth path, the search is stopped, the BLUETOOTH index in the linker list is
     * selected and stored as the connection type, and "name|address" is saved and sent. An
     * unpaired device starts pairing and returns without connecting. On the local path, the GPS
     * must be on. Every other path shows a connecting dialog (except serial port) and then calls
     * connect().
     */
    final void connectDevice() {

        if (TopDevice.getInstance(null).getLinkerType() != DataLinkerType.LOCAL) {

            if (TopDevice.getInstance(null).getLinkerType() == DataLinkerType.BLUETOOTH) {
                if (this.searchFragment != null) {
                    this.searchFragment.stopSearch();
                }
                if (this.selectedDevice == null) {
                    ShowTipsInfo(getString(R.string.blue_connect_no_address));
                    return;
                }
                try {
                    DataLinkerType[] linkerTypes = this.topDevice.getLinkerTypes();
                    if (linkerTypes == null) {
                        return;
                    }
                    int i = 0;
                    while (i < linkerTypes.length) {
                        if (linkerTypes[i] == DataLinkerType.BLUETOOTH) {
                            this.topDevice.selectLinker(i);
                            ConfigStore.getInstance(this).setConnectionType(i);
                            break;
                        } else {
                            i++;
                        }
                    }
                    // Any previous link is dropped before the new device string is sent.
                    this.topDevice.disconnect(false);
                    String format = String.format("%s|%s", new Object[]{this.selectedDevice.getName(), this.selectedDevice.getAddress()});
                    ConfigStore.getInstance(this).setDevice(format);
                    this.topDevice.sendCommand(format);
                    // Not bonded yet: pair first
                    if (this.selectedDevice.getBondState() == BluetoothDevice.BOND_NONE && !this.autoPairFailed) {
                        startAutoPair();
                        return;
                    }
                } catch (Exception e) {
                }
            }
            ConnectionFlags.connectRequested = true;
            // No progress dialog is shown for serial port links. An existing dialog is reused by
            // updating its message.
            if (TopDevice.getInstance(null).getLinkerType() != DataLinkerType.SERIALPORT) {
                if (canShowProgress) {
                    try {
                        if (this.progressDialog == null || !this.progressDialog.isShowing()) {
                            this.progressDialog = ProgressDialog.show(this, "", getString(R.string.BluetoothConnectingTips), false, true);
                            this.progressDialog.setCanceledOnTouchOutside(false);
                        } else {
                            this.progressDialog.setMessage(getString(R.string.BluetoothConnectingTips));
                        }
                    } catch (Exception e) {
                        canShowProgress = false;
                    }
                }
            }
        } else if (!TopDevice.getInstance(null).isGpsEnabled()) {
            DeviceStateNotifier.notifyGpsDisabled();
            ShowTipsInfo(R.string.setting_open_gps);
            return;
        }
        this.topDevice.connect();
    }

    /**
     * The receiver is registered at priority 1000 for bond, adapter-state and pairing-request
     * broadcasts before createBond is called through reflection. A false result reports failure at
     * once; an exception is only printed and leaves the dialog up.
     */
    private void startAutoPair() {
        this.progressDialog = ProgressDialog.show(this, "", getString(R.string.BluetoothAutoPairTips), false, true);
        this.progressDialog.setCanceledOnTouchOutside(false);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
        intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        intentFilter.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
        intentFilter.setPriority(1000);
        registerReceiver(this.pairingReceiver, intentFilter);
        try {
            if (!((Boolean) BluetoothDevice.class.getMethod("createBond", new Class[0]).invoke(this.selectedDevice, new Object[0])).booleanValue()) {
                onPairingFailed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters the pairing receiver and dismisses the dialog. Because autoPairFailed is set,
     * the next connectDevice skips pairing. It expects startAutoPair to have registered the
     * receiver and created the dialog.
     */
    final void onPairingFailed() {
        unregisterReceiver(this.pairingReceiver);
        ShowTipsInfo(getString(R.string.BluetoothAutoPairFail));
        this.progressDialog.dismiss();
        this.autoPairFailed = true;
    }

    @Override
    public void onDiscoveryFinished() {
        setSearchingState(false);
    }

    @Override
    public void onConfirm(int identifier, String serialName, int baudRate) {
        String device = serialName + ":" + baudRate;
        this.topDevice.sendCommand(device);
        ConfigStore.getInstance(null).setDevice(device);
        this.selectedDeviceText.setText(device);
        this.connectButton.setEnabled(true);
    }

    @Override
    public void onDeviceFound(BluetoothDevice bluetoothDevice) {
        // A device is added only if it has an address or a name and is not already listed, so
        // repeated discovery results do not create duplicate rows.
        if ((!bluetoothDevice.getAddress().isEmpty() || !bluetoothDevice.getName().isEmpty())
                && !this.searchedDevices.contains(bluetoothDevice)) {
            this.searchedDevices.add(bluetoothDevice);
            this.deviceListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Asks the user to enable Bluetooth if it is off, then hands each record's payload to
     * handleBluetoothPayload. If the phone has no Bluetooth adapter, the records are ignored.
     */
    public void handleNdefRecords(NdefRecord[] ndefRecordArr) {
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter != null) {
            if (!defaultAdapter.isEnabled()) {
                Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                intent.putExtra("android.bluetooth.adapter.extra.DISCOVERABLE_DURATION", 300);
                startActivity(intent);
            }
            for (NdefRecord payload : ndefRecordArr) {
                handleBluetoothPayload(payload.getPayload(), payload.getPayload().length);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (intent != null) {
            // Handles the Wi-Fi picker's result: a non-empty network name becomes the device
            // string and enables Connect, and an empty name changes nothing.
            if (requestCode == ActivityConstants.wifiRequestCode) {
                String wifiName = intent.getExtras().getString(ActivityConstants.wifiNameExtra);
                if (wifiName.length() != 0) {
                    this.topDevice.sendCommand(wifiName);
                    ConfigStore.getInstance(null).setDevice(wifiName);
                    this.selectedDeviceText.setText(wifiName);
                    this.connectButton.setEnabled(true);
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Only the button that became checked is handled. A link in the STATE status is dropped,
        // and every panel and search button is hidden before the chosen type's panels are shown.
        if (((RadioButton) findViewById(checkedId)).isChecked()) {
            if (this.topDevice.getCommanderStatus() == ConnectListener.CommanderStatus.STATE) {
                this.topDevice.disconnect(true);
            }
            this.equipmentListLayout.setVisibility(View.GONE);
            this.bluetoothLayout.setVisibility(View.GONE);
            this.localLayout.setVisibility(View.GONE);
            this.searchButton.setVisibility(View.GONE);
            this.stopSearchButton.setVisibility(View.GONE);
            this.cleanButton.setVisibility(View.GONE);
            // Linker indices used here: local 0, Bluetooth 1, Wi-Fi 2, serial 3. The connection
            // type is saved for every choice except local.
            if (checkedId == R.id.radioBluetooth) {
                this.searchButton.setVisibility(View.VISIBLE);
                this.stopSearchButton.setVisibility(View.VISIBLE);
                this.cleanButton.setVisibility(View.VISIBLE);
                this.topDevice.selectLinker(1);
                this.bluetoothLayout.setVisibility(View.VISIBLE);
                ConfigStore.getInstance(this).setConnectionType(1);
            } else if (checkedId == R.id.radioLocal) {
                this.topDevice.selectLinker(0);
                this.localLayout.setVisibility(View.VISIBLE);
            } else if (checkedId == R.id.radioSerial) {
                this.topDevice.selectLinker(3);
                this.equipmentListLayout.setVisibility(View.VISIBLE);
                ConfigStore.getInstance(this).setConnectionType(3);
            } else if (checkedId == R.id.radioWifi) {
                this.topDevice.selectLinker(2);
                this.equipmentListLayout.setVisibility(View.VISIBLE);
                ConfigStore.getInstance(this).setConnectionType(2);
            }
            String device = ConfigStore.getInstance(null).getDevice();
            // The saved device string is offered to the new linker, and the label shows its name
            // part, or its address when the name is empty.
            if (this.topDevice.sendCommand(device)) {
                String[] split = device.split("\\|");
                if (split.length == 2 && split[0].length() == 0) {
                    this.selectedDeviceText.setText(split[1]);
                } else {
                    this.selectedDeviceText.setText(split[0]);
                }
                this.connectButton.setEnabled(true);
            } else {
                this.selectedDeviceText.setText("");
            }
            // This later write replaces the enabled state set above: Wi-Fi and serial end up
            // enabled only if TopDevice reports local, and Bluetooth and local are then forced on.
            this.connectButton.setEnabled(this.topDevice.isLocal());
            if (checkedId == R.id.radioBluetooth || checkedId == R.id.radioLocal) {
                this.connectButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.buttonBlueSearch) {
            this.searchedDevices.clear();
            refreshDeviceList();
            this.deviceListAdapter.notifyDataSetChanged();
            if (this.searchFragment != null) {
                this.searchFragment.startSearch();
            }
            // Clicking Search clears the list, reloads paired devices and starts the fragment's
            // search. The 200 ms delayed runnable follows.
            new Handler().postDelayed(this.discoveryStartRunnable, 200);
        } else if (view.getId() == R.id.buttonBlueStopSearch) {
            // Stop only acts while the adapter is discovering; otherwise it shows a hint.
            if (!BluetoothAdapter.getDefaultAdapter().isDiscovering()) {
                ShowTipsInfo(getString(R.string.blue_search_no_info));
                return;
            }
            if (this.searchFragment != null) {
                this.searchFragment.stopSearch();
            }
            setSearchingState(false);
        } else if (view.getId() == R.id.buttonBlueConnect) {
            connectDevice();
        } else if (view.getId() == R.id.buttonBlueDisconnect) {
            // Disconnect also clears the selected device and list highlight, so Connect needs a
            // fresh choice.
            this.topDevice.disconnect(true);
            this.selectedDevice = null;
            this.deviceListAdapter.setSelectedPosition(-1);
            this.deviceListAdapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.buttonBlueClean) {
            clearDevices();
        }
        // The equipment row opens the Wi-Fi picker for Wi-Fi links and the serial settings dialog
        // for serial links.
        if (view.getId() == R.id.linearLayoutEquipmenList) {
            if (this.topDevice.getLinkerType() == DataLinkerType.WIFI) {
                startActivityForResult(new Intent(this, WifiSearchConnectActivity.class), ActivityConstants.wifiRequestCode);
                overridePendingTransition();
            } else if (this.topDevice.getLinkerType() == DataLinkerType.SERIALPORT) {
                String port = "ttyMT2";
                int baudRate = 57600;
                String device = ConfigStore.getInstance(null).getDevice();
                // Defaults ttyMT2 at 57600 are kept unless the saved device splits into exactly
                // two parts on ':'. A Bluetooth "name|00:11:..." string gives more parts, so the
                // defaults remain.
                if (!device.isEmpty()) {
                    String[] split = device.split(":");
                    if (split.length == 2) {
                        port = split[0];
                        baudRate = Integer.valueOf(split[1]).intValue();
                    }
                }
                SerialPortSettingDialog.newInstance("", 2, port, baudRate).show(getSupportFragmentManager(), "serialDialog");
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_blue_manager);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // TopDevice must exist before initNfc and initViews, which read its commander status.
        // initBluetoothList runs before initViews, so the list is ready.
        this.topDevice = TopDevice.getInstance(getApplicationContext());
        ResourceTranslator.getInstance(this).clearCache();
        initNfc();
        initBluetoothList();
        initViews();
    }

    public void onEventMainThread(ConnectResultEvent connectResultEvent) {
        // The result is kept so it can be saved and restored across recreation.
        this.connectSuccess = connectResultEvent.isSuccess();
        if (connectResultEvent.isSuccess()) {
            setConnectedState(true);
            ShowTipsInfo(getString(R.string.setting_rtk_net_connect_success));
            // For Bluetooth, the connected label uses the same name-or-address rule as the device
            // label.
            if (this.topDevice.getLinkerType() == DataLinkerType.BLUETOOTH) {
                String[] split = ConfigStore.getInstance(this).getDevice().split("\\|");
                if (split.length == 2) {
                    if (split[0].length() == 0) {
                        this.connectedText.setText(split[1]);
                    } else {
                        this.connectedText.setText(split[0]);
                    }
                } else {
                    this.connectedText.setText(split[0]);
                }
            }
            // When a dialog exists, success switches it to the initialisation message and runs
            // RtkInitRunnable after 3000 ms instead of dismissing it here.
            if (this.progressDialog != null) {
                this.progressDialog.setMessage(getString(R.string.rtk_connect_init_tips));
                new Handler().postDelayed(new RtkInitRunnable(this), 3000);
                return;
            }
            return;
        }
        ShowTipsInfo(getString(R.string.ConnectDeviceFailed));
        setConnectedState(false);
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    public void onEventMainThread(DisconnectEvent disconnectEvent) {
        if (disconnectEvent != null) {
            // Only a confirmed disconnect resets the buttons and clears the connected label.
            if (disconnectEvent.isDisconnected()) {
                setConnectedState(false);
                this.connectedText.setText("");
            }
        }
    }

    public void onEventMainThread(LocationSettingsEvent locationSettingsEvent) {
        if (locationSettingsEvent != null) {
            startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Tags caught by foreground dispatch arrive here because the pending intent reuses this
        // instance.
        setIntent(intent);
        handleNfcIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dialogs are blocked while paused, and NFC foreground dispatch and push are released to
        // match onResume.
        canShowProgress = false;
        if (this.nfcAdapter != null) {
            this.nfcAdapter.disableForegroundDispatch(this);
            this.nfcAdapter.disableForegroundNdefPush(this);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // The pairing receiver is registered only when pairing started and may already be
            // unregistered. Android then throws IllegalArgumentException, which is ignored.
            unregisterReceiver(this.pairingReceiver);
        } catch (IllegalArgumentException e) {
        }
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Replaces the list built in onCreate with the saved one. The saved index is used against
        // this restored list, so both must come from the same save.
        this.searchedDevices = (ArrayList) bundle.getSerializable("SearchBlueList");
        this.deviceListAdapter.notifyDataSetChanged();
        if (this.searchFragment != null) {
            // The fragment found by tag in initBluetoothList reports whether a search is still
            // running, so the buttons match it.
            setSearchingState(this.searchFragment.isSearching());
        }
        this.lastIndex = bundle.getInt("LastIndexData");
        if (this.lastIndex >= 0) {
            this.deviceListAdapter.setSelectedPosition(this.lastIndex);
            this.deviceListAdapter.notifyDataSetChanged();
            this.selectedDevice = this.searchedDevices.get(this.lastIndex);
        }
        this.connectSuccess = bundle.getBoolean("ControlIsSuccess");
        setConnectedState(this.connectSuccess);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.nfcAdapter != null) {
            // Foreground dispatch with null filters sends every tag to this activity while it is
            // in front; onPause turns it off again.
            this.nfcAdapter.enableForegroundDispatch(this, this.nfcPendingIntent, null, null);
            this.nfcAdapter.enableForegroundNdefPush(this, this.nfcPushMessage);
        }
        canShowProgress = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saves the device list, the selected index and the last connect result, which
        // onRestoreInstanceState reads back under the same keys.
        bundle.putSerializable("SearchBlueList", this.searchedDevices);
        bundle.putInt("LastIndexData", this.lastIndex);
        bundle.putBoolean("ControlIsSuccess", this.connectSuccess);
    }
}
