/*
 * Shows a live log of data from the connected receiver and lets the user send commands to it.
 * onCreate installs a DebugRawDataListener, built with this activity, on the TopDevice singleton,
 * and finish removes it again. Text passed to postSerialData goes through the handler, is appended
 * to logLines on the handler's thread and is drawn by LogAdapter. The options menu offers shortcut
 * commands chosen by link type and by the register type in the machine ID; some are sent at once,
 * others only fill the edit box for the Send button. The hex, start and save toggles update their
 * buttons, and the save toggle opens or closes the LogFileWriter singleton.
 */
package com.garnovex.gnss.setting;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnovex.customwidget.InputDialog;
import com.garnovex.customwidget.OnItemSelectedListener;
import com.garnovex.config.ProjectManager;
import com.garnovex.gnss.customwidget.CustomActivity;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.topdevice.LogFileWriter;
import com.garnovex.gnss.topdevice.ProtocolCommands;
import com.garnovex.gnss.topdevice.UbxCommands;
import com.garnovex.gnss.topdevice.TopDataIOFactory;
import com.garnovex.gnss.topdevice.TopDevice;
import com.garnovex.register.RegisterManager;
import com.garnovex.egstar.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SettingPageDebugActivity extends CustomActivity implements View.OnClickListener, OnItemSelectedListener {
    private EditText editText;
    LocationManager locationManager;
    ListView listView;
    LogAdapter logAdapter;
    /**
     * Shared between the adapter and the writers; every read and write below locks on this list
     * itself, and appendLog caps its size.
     */
    ArrayList<String> logLines = new ArrayList<>();
    /**
     * Both flags are flipped only in onClick and carried across recreation through
     * onSaveInstanceState and onRestoreInstanceState.
     */
    boolean showHex = false;
    boolean showStart = true;
    /**
     * The menu methods use these same numbers as literals (200 to 217), so a changed value must be
     * changed there too.
     */
    private final int cmdUnknown1 = 200;
    private final int cmdUnknown2 = 201;
    private final int cmdUnknown3 = 202;
    private final int cmdBoxRegister = 203;
    private final int cmdM8InitBd = 205;
    private final int cmdM8OnlyGps = 206;
    private final int cmdM8OnlyGlonass = 207;
    private final int cmdM8OnlyBd = 208;
    private final int cmdM8GpsGlonass = 209;
    private final int cmdM8GpsBd = 210;
    private final int cmdBpq = 211;
    private final int cmdPowerOff = 212;
    private final int cmdVoiceEnable = 213;
    private final int cmdRawData = 214;
    private final int cmdPowerFree = 215;
    private final int cmdSicVersion = 216;
    private final int cmdPid = 217;
    /**
     * Must equal the request code given to InputDialog for item 203 and the value checked in
     * onItemSelected.
     */
    private final int requestRegister = 500;

    /**
     * Presents one row per entry of the outer logLines list.
     */
    private class LogAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;

        public LogAdapter(Context context) {
            this.context = context;
            this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        }

        @Override
        public int getCount() {
            return SettingPageDebugActivity.this.logLines.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position rather than the line; getView reads the text itself.
            return Integer.valueOf(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A recycled row view is reused as is; a new one is inflated only when the list passes
            // none.
            if (view == null) {
                view = this.inflater.inflate(R.layout.layout_setting_debug_list_item, null);
            }
            TextView textView = (TextView) view.findViewById(R.id.textViewInfo);
            if (textView != null) {
                String data = new String();
                // The size is checked again under the lock, so if the list was cleared after
                // getCount the row shows an empty string.
                synchronized (SettingPageDebugActivity.this.logLines) {
                    if (position < SettingPageDebugActivity.this.logLines.size()) {
                        data = SettingPageDebugActivity.this.logLines.get(position);
                    }
                }
                textView.setText(data);
            }
            return view;
        }
    }

    /**
     * Formats the first length bytes as two-digit uppercase hex, each followed by a space; for
     * bytes 0x0A and 0xFF with length 2 the result is "0A FF ". length must not exceed
     * data.length.
     */
    String toHexString(byte[] data, int length) {
        String hexData = "";
        for (int i = 0; i < length; i++) {
            hexData = hexData + String.format("%02X ", new Object[]{Byte.valueOf(data[i])});
        }
        return hexData;
    }

    /**
     * The label names the current display mode.
     */
    private void updateDisplayMode(boolean isHex) {
        String displayModeString;
        TextView textViewDisplayMode = (TextView) findViewById(R.id.textViewDebugHex);
        if (isHex) {
            displayModeString = getString(R.string.setting_rtk_serial_debug_data_hex);
        } else {
            displayModeString = getString(R.string.setting_rtk_serial_debug_data_str);
        }
        if (textViewDisplayMode != null) {
            textViewDisplayMode.setText(displayModeString);
        }
    }

    /**
     * When data is running (isStart true) the button shows the pause icon and text, that is, the
     * action a tap would take. Nothing changes unless both views are found.
     */
    private void updateStartButton(boolean isStart) {
        int startOrStopResourceId;
        String startOrStopText;
        ImageView imageViewStartOrStop = (ImageView) findViewById(R.id.imageViewDebugStartOrStop);
        TextView textViewStartOrStop = (TextView) findViewById(R.id.textViewDebugStartOrStop);
        if (isStart) {
            startOrStopResourceId = R.drawable.data_pause;
        } else {
            startOrStopResourceId = R.drawable.data_start;
        }
        if (isStart) {
            startOrStopText = getString(R.string.setting_rtk_serial_debug_data_pause);
        } else {
            startOrStopText = getString(R.string.setting_rtk_serial_debug_data_start);
        }
        if (imageViewStartOrStop != null && textViewStartOrStop != null) {
            imageViewStartOrStop.setBackgroundResource(startOrStopResourceId);
            textViewStartOrStop.setText(startOrStopText);
        }
    }

    /**
     * Like the start button, this one shows the opposite action: while the log file is open it
     * offers "no save".
     */
    private void updateSaveButton(boolean isSave) {
        int saveOrNotSaveResourceId;
        String saveOrNotSaveText;
        ImageView imageViewSaveOrNotSave = (ImageView) findViewById(R.id.imageViewDebugSaveOrStop);
        TextView textViewSaveOrNotSave = (TextView) findViewById(R.id.textViewDebugSaveOrStop);
        if (isSave) {
            saveOrNotSaveResourceId = R.drawable.data_not_save;
        } else {
            saveOrNotSaveResourceId = R.drawable.data_save;
        }
        if (isSave) {
            saveOrNotSaveText = getString(R.string.setting_rtk_serial_debug_data_no_save);
        } else {
            saveOrNotSaveText = getString(R.string.setting_rtk_serial_debug_data_save);
        }
        if (imageViewSaveOrNotSave != null && textViewSaveOrNotSave != null) {
            imageViewSaveOrNotSave.setBackgroundResource(saveOrNotSaveResourceId);
            textViewSaveOrNotSave.setText(saveOrNotSaveText);
        }
    }

    /**
     * May be called from any thread; the message (what = 1, key "serial_data") is handled on the
     * thread whose looper the handler was created with, here the one that constructs the activity.
     */
    void postSerialData(String serialData) {
        Message message = new Message();
        message.what = 1;
        Bundle b = new Bundle();
        b.putString("serial_data", serialData);
        message.setData(b);
        if (this.handler != null) {
            this.handler.sendMessage(message);
        }
    }

    /**
     * At 500 lines the next add makes 501; the add after that finds 501 > 500, clears the list and
     * leaves 1 line.
     */
    private void appendLog(String text) {
        if (this.logLines != null) {
            synchronized (this.logLines) {
                if (this.logLines.size() > 500) {
                    this.logLines.clear();
                }
                this.logLines.add(text);
            }
            // The adapter is null until initViews runs.
            if (this.logAdapter != null) {
                this.logAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Blocks the calling thread for 500 ms, which is the UI thread when reached from the menu,
     * then sends a fixed frame after the command just sent for items 206 to 210.
     */
    private void sendUbxConfig() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        TopDevice.getInstance(null).sendRaw("B5 62 06 09 0C 00 00 00 00 00 FF FF 00 00 00 00 00 00 19 80");
    }

    /**
     * finish undoes this by clearing the listener.
     */
    private void startDataListener() {
        this.locationManager = (LocationManager) getSystemService("location");
        TopDevice.getInstance(null).setListener(new DebugRawDataListener(this));
    }

    private void initViews() {
        this.listView = (ListView) findViewById(R.id.listViewSerialData);
        // Always scrolls to the bottom when lines are added.
        this.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        this.logAdapter = new LogAdapter(this);
        this.listView.setAdapter(this.logAdapter);
        View debugIsShowHex = findViewById(R.id.layoutDebugIsShowHex);
        View debugIsStartOrStop = findViewById(R.id.layoutDebugIsStartOrStop);
        View debugIsSave = findViewById(R.id.layoutDebugIsSave);
        View debugClear = findViewById(R.id.layoutDebugClear);
        View debugSend = findViewById(R.id.buttonDebugSend);
        this.editText = (EditText) findViewById(R.id.editTextDebug);
        if (debugIsShowHex != null) {
            debugIsShowHex.setOnClickListener(this);
        }
        if (debugIsStartOrStop != null) {
            debugIsStartOrStop.setOnClickListener(this);
        }
        if (debugIsSave != null) {
            debugIsSave.setOnClickListener(this);
        }
        if (debugClear != null) {
            debugClear.setOnClickListener(this);
        }
        if (debugSend != null) {
            debugSend.setOnClickListener(this);
        }
        updateDisplayMode(this.showHex);
        updateStartButton(this.showStart);
        // The save button is set from the writer's actual state, not from a field of this
        // activity.
        updateSaveButton(LogFileWriter.getInstance().isOpen());
    }

    // The receiver type is encoded in characters 7-8 of the 15-character register code.
    private int getRegisterType() {
        // Returns -1 when the code is not 15 characters long or the two characters are not a
        // number; if they read "78", the result is 78 and the menu offers the M8 items.
        String registerCode = RegisterManager.getInstance(this).getMachineId();
        if (registerCode.length() != 15) {
            return -1;
        }
        try {
            return Integer.valueOf(registerCode.substring(7, 9)).intValue();
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public void onItemSelected(int requestCode, String value) {
        // Spaces typed into the dialog are stripped, so "AB 12" is sent as
        // "#sic,,set,device.regi,AB12" followed by CR LF.
        if (requestCode == 500 && value != null) {
            String registerString = value.replace(" ", "");
            TopDevice.getInstance(null).sendRaw("#sic,,set,device.regi," + registerString + "\r\n");
        }
    }

    @Override
    public void finish() {
        // Undoes startDataListener before the activity closes.
        TopDevice.getInstance(null).clearListener();
        super.finish();
        overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
    }

    @Override
    public void onClick(View view) {
        // Each clickable area is told apart by view ID; any other ID does nothing.
        if (view.getId() == R.id.layoutDebugIsShowHex) {
            this.showHex = !this.showHex;
            updateDisplayMode(this.showHex);
            if (this.logAdapter != null) {
                this.logAdapter.notifyDataSetChanged();
            }
        } else if (view.getId() == R.id.layoutDebugIsStartOrStop) {
            this.showStart = !this.showStart;
            updateStartButton(this.showStart);
        } else if (view.getId() == R.id.layoutDebugIsSave) {
            // Toggles logging: an open file is closed, otherwise a new one is opened.
            if (LogFileWriter.getInstance().isOpen()) {
                LogFileWriter.getInstance().close();
            } else {
                // The name is the data path plus "/" and a 14-digit local timestamp (year to
                // second) with ".txt".
                String strFileName = ProjectManager.getInstance().getDataPath() + String.format("/%s.txt", new Object[]{new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()))});
                ShowTipsInfo(strFileName);
                LogFileWriter.getInstance().open(strFileName);
            }
            // Reads the state back so the button matches even if opening failed.
            updateSaveButton(LogFileWriter.getInstance().isOpen());
        } else if (view.getId() == R.id.layoutDebugClear) {
            synchronized (this.logLines) {
                this.logLines.clear();
            }
            if (this.logAdapter != null) {
                this.logAdapter.notifyDataSetChanged();
            }
        } else if (view.getId() != R.id.buttonDebugSend) {
        } else {
            if (this.editText != null) {
                // CR LF is always appended; text put in the box by items 211 to 217 already ends
                // in CR LF, so it goes out with a second pair.
                String message = this.editText.getText().toString() + "\r\n";
                TopDevice.getInstance(null).sendRaw(message);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.is_initEvent = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_debug);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.setting_rtk_serial_debug);
        // The listener is installed before the views exist; appendLog tolerates the missing
        // adapter.
        startDataListener();
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        SubMenu subMenu = menu.addSubMenu(getString(R.string.ShortCommand));
        // LOCAL or SERIALPORT links get items by register type (else branch); BLUETOOTH gets items
        // 211 to 217; any other link type gets the register item 203 only while SicClient reports
        // not registered.
        if (!(TopDataIOFactory.DataLinkerType.LOCAL == TopDevice.getInstance(null).getLinkerType() || TopDataIOFactory.DataLinkerType.SERIALPORT == TopDevice.getInstance(null).getLinkerType())) {
            if (TopDataIOFactory.DataLinkerType.BLUETOOTH == TopDevice.getInstance(null).getLinkerType()) {
                subMenu.add(0, 211, 0, "#sic,,set,gnss.nmea.bpq,5");
                subMenu.add(0, 212, 0, "#sic,,set,device.poweroff");
                subMenu.add(0, 213, 0, "#sic,,set,device.voice_enable,off");
                subMenu.add(0, 214, 0, "#sic,,set,gnss.rawdata,off");
                subMenu.add(0, 215, 0, "#sic,,get,device.power_free");
                subMenu.add(0, 216, 0, "#sic,,set,device.sic_version,sic_2.0");
                subMenu.add(0, 217, 0, "#sic,,get,device.info.pid");
            } else if (!(TopDataIOFactory.DataLinkerType.LOCAL == TopDevice.getInstance(null).getLinkerType() || SicClient.getInstance().isRegistered())) {
                subMenu.add(0, 203, 0, getString(R.string.BoxRegister));
            }
        } else {
            int registerType = getRegisterType();
            // For any other register type, including -1, the submenu stays empty.
            if (registerType == 23 || registerType == 86) {
                subMenu.add(0, 200, 0, getString(R.string.UnknowCommand_1));
                subMenu.add(0, 201, 0, getString(R.string.UnknowCommand_2));
                subMenu.add(0, 202, 0, getString(R.string.UnknowCommand_3));
            } else if (registerType == 78) {
                subMenu.add(0, 205, 0, "M8 Init BD");
                subMenu.add(0, 206, 0, "M8 only GPS");
                subMenu.add(0, 207, 0, "M8 only GLONASS");
                subMenu.add(0, 208, 0, "M8 only BD");
                subMenu.add(0, 209, 0, "M8 GPS+GLONASS");
                subMenu.add(0, 210, 0, "M8 GPS+BD");
            }
        }
        MenuItem subItem = subMenu.getItem();
        subItem.setIcon(R.drawable.mm_title_btn_menu_normal2);
        // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, so the submenu icon always sits in the action bar.
        subItem.setShowAsAction(2);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String cmd;
        // Items 200 to 205 send at once and return; 206 to 210 break out to the shared send below;
        // 211 to 217 only fill the edit box.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case 200:
                TopDevice.getInstance(null).sendRaw(UbxCommands.getMessageConfigCommands());
                return true;
            case 201:
                TopDevice.getInstance(null).sendRaw(UbxCommands.getPortCommand());
                return true;
            case 202:
                TopDevice.getInstance(null).sendRaw(ProtocolCommands.statusCommand());
                return true;
            case 203:
                InputDialog.newInstance(getString(R.string.PleaseInputRegisterCode), 500, 1, "").show(getFragmentManager(), "BoxRegisterDialog");
                return true;
            case 205:
                TopDevice.getInstance(null).sendRaw("B5 62 06 17 0C 00 00 41 00 02 00 00 00 00 00 00 00 00 6C 3E");
                return true;
            case 206:
                cmd = "B5 62 06 3E 1C 00 00 00 20 03 00 08 10 00 01 00 01 01 03 08 10 00 00 00 01 01 06 08 10 00 00 00 01 01 DB CA";
                // Falls through to the code after the switch, which also sends the extra frame
                // from sendUbxConfig.
                break;
            case 207:
                cmd = "B5 62 06 3E 1C 00 00 00 20 03 00 08 10 00 00 00 01 01 03 08 10 00 00 00 01 01 06 08 10 00 01 00 01 01 DB BA";
                break;
            case 208:
                cmd = "B5 62 06 3E 1C 00 00 00 20 03 00 08 10 00 00 00 01 01 03 08 10 00 01 00 01 01 06 08 10 00 00 00 01 01 DB C2";
                break;
            case 209:
                cmd = "B5 62 06 3E 1C 00 00 00 20 03 00 08 10 00 01 00 01 01 03 08 10 00 00 00 01 01 06 08 10 00 01 00 01 01 DC CE";
                break;
            case 210:
                cmd = "B5 62 06 3E 1C 00 00 00 20 03 00 08 10 00 01 00 01 01 03 08 10 00 01 00 01 01 06 08 10 00 00 00 01 01 DC D6";
                break;
            case 211:
                // Nothing is sent here; the user must press Send, which appends another CR LF.
                editText.setText("#sic,,set,gnss.nmea.bpq,5\r\n");
                return true;
            case 212:
                editText.setText("#sic,,set,device.poweroff\r\n");
                return true;
            case 213:
                editText.setText("#sic,,set,device.voice_enable,off\r\n");
                return true;
            case 214:
                editText.setText("#sic,,set,gnss.rawdata,off\r\n");
                return true;
            case 215:
                editText.setText("#sic,,get,device.power_free\r\n");
                return true;
            case 216:
                editText.setText("#sic,,set,device.sic_version,sic_2.0\r\n");
                return true;
            case 217:
                editText.setText("#sic,,get,device.info.pid\r\n");
                return true;
            default:
                // Every other item is consumed too, so super never sees it.
                return true;
        }
        TopDevice.getInstance(null).sendRaw(cmd);
        sendUbxConfig();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so these restored values replace the defaults that initViews drew.
        this.showHex = savedInstanceState.getBoolean("IsShowHex");
        this.showStart = savedInstanceState.getBoolean("IsShowStart");
        updateDisplayMode(this.showHex);
        updateStartButton(this.showStart);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("IsShowHex", this.showHex);
        outState.putBoolean("IsShowStart", this.showStart);
    }

    /**
     * Created during field setup, so it binds to the constructing thread's looper; only what = 1
     * messages are handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                SettingPageDebugActivity.this.appendLog(msg.getData().getString("serial_data"));
            }
        }
    };
}
