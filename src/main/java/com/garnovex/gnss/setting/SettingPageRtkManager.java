/*
 * Drives an Android settings screen for a GNSS receiver's RTK options. onCreate inflates the
 * layout and calls bindClickListeners. That method wires every row to onClick, then mirrors state
 * onto the rows: the Bluetooth auto-connect flag from ConfigStore, the auto-start preference, the
 * feature flags in ConnectionFlags, and the current data link and work mode read from SicClient.
 * Taps either open a sub-activity or show a single-choice dialog, whose result comes back through
 * onSingleChoiceSelected keyed by the dialog id (0, 3 or 15). Changes go to SicClient behind a
 * loading dialog, and the two onEventMainThread handlers hide it, refresh the rows and show a tip.
 */
package com.garnovex.gnss.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garnovex.customwidget.OnItemSelectedListener;
import com.garnovex.customwidget.SelectTemplateDialogFragment;
import com.garnovex.customwidget.SingleChoiceCallback;
import com.garnovex.customwidget.UISwitch;
import com.garnovex.gnss.config.ConnectionFlags;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.customs.ConfigStore;
import com.garnovex.gnss.customs.ResourceTranslator;
import com.garnovex.gnss.c.DataLinkChangedEvent;
import com.garnovex.gnss.c.DataLinkNotifier;
import com.garnovex.gnss.c.WorkModeChangedEvent;
import com.garnovex.gnss.customwidget.CustomActivity;
import com.garnovex.gnss.user.UserPageManageCloudSetting;
import com.garnovex.egstar.R;

import java.util.ArrayList;

/**
 * Serves as the click listener for every row and as the callback for each selection dialog it
 * opens, so all dialog results arrive in onSingleChoiceSelected.
 */
public class SettingPageRtkManager extends CustomActivity implements View.OnClickListener, OnItemSelectedListener, SingleChoiceCallback {
    /**
     * Null until refreshLayoutVisibility runs, which reopens the private preference file on every
     * call to read the AddToAuto flag.
     */
    SharedPreferences prefs = null;
    /**
     * Assigned at the end of bindClickListeners; onClick reads its shown text to preselect a
     * data-link entry and to spot the grouped network label, using empty text while it is still
     * null.
     */
    private TextView dataLinkContentView;

    // 根据配置显示或隐藏各设置项
    private void refreshLayoutVisibility() {
        // The false default is replaced right away by the stored ConfigStore value.
        boolean bringOutBluetoothState = false;

        UISwitch switchIsStartBluetoothConnect = (UISwitch) findViewById(R.id.switchIsStartBluetoothConnect);
        bringOutBluetoothState = ConfigStore.getInstance(null).getBluetoothAutoConnect();
        // Both switches are optional in the layout; when one is absent, its state and listener are
        // skipped without affecting the rest of the method.
        if (switchIsStartBluetoothConnect != null) {
            switchIsStartBluetoothConnect.setChecked(bringOutBluetoothState);
            switchIsStartBluetoothConnect.setOnChangedListener(new BluetoothSwitchListener(this));
        }

        UISwitch switchIsStart = (UISwitch) findViewById(R.id.switchIsStart);
        prefs = getSharedPreferences("southgnssserver", Context.MODE_PRIVATE);

        boolean isAutoRun = prefs.getBoolean("AddToAuto", false);
        if (switchIsStart != null) {
            switchIsStart.setChecked(isAutoRun);
            switchIsStart.setOnChangedListener(new AutoStartSwitchListener(this));
        }

        // Each missing row returns early, so any rows checked after it (static collect, net,
        // satellite, about machine) keep their layout defaults rather than the ConnectionFlags
        // values.
        View layoutSettingRtkWork = findViewById(R.id.layoutSettingRtkWork);
        if (null == layoutSettingRtkWork)
            return;
        layoutSettingRtkWork.setVisibility(ConnectionFlags.workEnabled ? View.VISIBLE : View.GONE);

        View layoutSettingRtkStaticCollect = findViewById(R.id.layoutSettingRtkStaticCollect);
        if (null == layoutSettingRtkStaticCollect)
            return;
        layoutSettingRtkStaticCollect.setVisibility(ConnectionFlags.staticCollectEnabled ? View.VISIBLE : View.GONE);

        View layoutSettingRtkNet = findViewById(R.id.layoutSettingRtkNet);
        if (null == layoutSettingRtkNet)
            return;
        layoutSettingRtkNet.setVisibility(ConnectionFlags.netEnabled ? View.VISIBLE : View.GONE);

        // Both satellite rows must exist; otherwise the satellite and about-machine steps are all
        // skipped.
        View layoutSatelliteControl = findViewById(R.id.layoutSatelliteControl);
        View layoutSatelliteMonitor = findViewById(R.id.layoutSatelliteMonitor);
        if (layoutSatelliteControl == null || layoutSatelliteMonitor == null)
            return;
        int nControl = ConnectionFlags.satelliteControlEnabled ? View.VISIBLE : View.GONE;
        int nMonitor = ConnectionFlags.satelliteMonitorEnabled ? View.VISIBLE : View.GONE;
        layoutSatelliteControl.setVisibility(nControl);
        layoutSatelliteMonitor.setVisibility(nMonitor);
        // A lone visible satellite row gets the lined background. When both rows are hidden, the
        // whole satellite group is hidden. When both are visible, the backgrounds stay as laid
        // out.
        if (ConnectionFlags.satelliteControlEnabled && !ConnectionFlags.satelliteMonitorEnabled) {
            layoutSatelliteControl.setBackgroundResource(R.drawable.new_white_background_line);
        } else if (!ConnectionFlags.satelliteControlEnabled && ConnectionFlags.satelliteMonitorEnabled) {
            layoutSatelliteMonitor.setBackgroundResource(R.drawable.new_white_background_line);
        } else if (!ConnectionFlags.satelliteControlEnabled && !ConnectionFlags.satelliteMonitorEnabled) {
            findViewById(R.id.layoutSatellite).setVisibility(View.GONE);
        }

        //关于仪器 && 设备管理
        View layoutAboutMachine = findViewById(R.id.layoutAboutMachine);
        View layoutAboutMachineStatus = findViewById(R.id.layoutAboutMachineStatus);
        // Unlike the earlier checks, a missing row here only skips this block, and both rows share
        // the aboutMachineEnabled flag.
        if (layoutAboutMachine != null && layoutAboutMachineStatus != null) {
            int nStatus = ConnectionFlags.aboutMachineEnabled ? View.VISIBLE : View.GONE;
            layoutAboutMachine.setVisibility(nStatus);
            layoutAboutMachineStatus.setVisibility(nStatus);
        }
    }
    /**
     * Matches the mode name case-insensitively: STATIC gives 0, BASE gives 1 and ROVER gives 2, so
     * "rover" and "ROVER" both select 2. Null or empty input leaves the screen unchanged. An
     * unknown name changes no rows but still has its translated text written into the work-mode
     * label.
     */
    private  void applyWorkMode(String mode)
    {
        if(null == mode || 0 == mode.length())
            return;

        {
            int nSelect = -1;
            if(0 == mode.compareToIgnoreCase("STATIC"))
                nSelect = 0;
            else if(0 == mode.compareToIgnoreCase("BASE"))
                nSelect = 1;
            else if (0 == mode.compareToIgnoreCase("ROVER"))
                nSelect = 2;

            View layoutSettingRtkWorkMode = findViewById(R.id.layoutSettingRtkWorkMode) ;
            View layoutSettingRtkBaseStation = findViewById(R.id.layoutSettingRtkBaseStation) ;
            View layoutSettingRtkRoverStation = findViewById(R.id.layoutSettingRtkRoverStation) ;
            View layoutSettingRtkNet = findViewById(R.id.layoutSettingRtkNet) ;
            View layoutSettingRtkNetSetting = findViewById(R.id.layoutSettingRtkNetSetting) ;
            // All five rows must exist; if any is missing, neither the rows nor the label text are
            // touched.
            if( null == layoutSettingRtkWorkMode || null == layoutSettingRtkBaseStation || null == layoutSettingRtkRoverStation || null == layoutSettingRtkNet || null == layoutSettingRtkNetSetting)
                return;
            // Static mode shows no rows beneath the work-mode row, so that row drops its divider
            // line and the base, rover and both network rows are hidden.
            if(nSelect == 0) {
                layoutSettingRtkWorkMode.setBackgroundResource(R.drawable.new_white_background);
                layoutSettingRtkBaseStation.setVisibility(View.GONE);
                layoutSettingRtkRoverStation.setVisibility(View.GONE);
                layoutSettingRtkNet.setVisibility(View.GONE);
                layoutSettingRtkNetSetting.setVisibility(View.GONE);
            }
            else if(nSelect == 1){
                layoutSettingRtkWorkMode.setBackgroundResource(R.drawable.new_white_background_line);
                layoutSettingRtkBaseStation.setVisibility(View.VISIBLE);
                layoutSettingRtkRoverStation.setVisibility(View.GONE);
                layoutSettingRtkNet.setVisibility(View.VISIBLE);
                layoutSettingRtkNetSetting.setVisibility(View.VISIBLE);
            }
            else if(nSelect == 2){
                layoutSettingRtkWorkMode.setBackgroundResource(R.drawable.new_white_background_line);
                layoutSettingRtkBaseStation.setVisibility(View.GONE);
                layoutSettingRtkRoverStation.setVisibility(View.VISIBLE);
                layoutSettingRtkNet.setVisibility(View.VISIBLE);
                layoutSettingRtkNetSetting.setVisibility(View.VISIBLE);
            }
            // Runs for every mode name that reached this point, including unrecognized ones,
            // showing the translated form rather than the raw receiver string.
            setControlTxt(R.id.textViewSettingSelectWorkModeContent, ResourceTranslator.getInstance(null).translate(mode));

        }
    }

    /**
     * Registers this activity on each optional row and skips absent ones. It then pulls the
     * current receiver state into the UI; it must run after setContentView, because it looks up
     * views by id.
     */
    private void bindClickListeners() {
        View LinearLayoutWorkMode = findViewById(R.id.layoutSettingRtkWorkMode) ;
        if( null != LinearLayoutWorkMode )
            LinearLayoutWorkMode.setOnClickListener(this);

        View LinearLayoutBaseStation = findViewById(R.id.layoutSettingRtkBaseStation) ;
        if( null != LinearLayoutBaseStation )
            LinearLayoutBaseStation.setOnClickListener(this);

        View LinearLayoutSettingRtkStaticCollect = findViewById(R.id.layoutSettingRtkStaticCollect) ;
        if (null != LinearLayoutSettingRtkStaticCollect)
            LinearLayoutSettingRtkStaticCollect.setOnClickListener(this);

        View LinearLayoutRoverStation = findViewById(R.id.layoutSettingRtkRoverStation) ;
        if( null != LinearLayoutRoverStation )
            LinearLayoutRoverStation.setOnClickListener(this);

        View LinearLayoutSatelliteControl = findViewById(R.id.layoutSatelliteControl) ;
        if( null != LinearLayoutSatelliteControl )
            LinearLayoutSatelliteControl.setOnClickListener(this);

        View LinearLayoutSatelliteMonitor = findViewById(R.id.layoutSatelliteMonitor) ;
        if( null != LinearLayoutSatelliteMonitor )
            LinearLayoutSatelliteMonitor.setOnClickListener(this);

        View LinearLayoutSettingRtkDataLink = findViewById(R.id.layoutSettingRtkDataLink) ;
        if( null != LinearLayoutSettingRtkDataLink )
            LinearLayoutSettingRtkDataLink.setOnClickListener(this);

        View LinearLayoutSettingRtkNetConfig = findViewById(R.id.layoutSettingRtkNetConfig) ;
        if( null != LinearLayoutSettingRtkNetConfig )
            LinearLayoutSettingRtkNetConfig.setOnClickListener(this);

        View LinearLayoutAboutMachine = findViewById(R.id.layoutAboutMachine) ;
        if( null != LinearLayoutAboutMachine )
            LinearLayoutAboutMachine.setOnClickListener(this);

        View LinearLayoutAboutMachineStatus = findViewById(R.id.layoutAboutMachineStatus) ;
        if( null != LinearLayoutAboutMachineStatus )
            LinearLayoutAboutMachineStatus.setOnClickListener(this);

        View LinearLayoutDeviceBinding = findViewById(R.id.LinearLayoutDeviceBinding) ;
        if( null != LinearLayoutDeviceBinding )
            LinearLayoutDeviceBinding.setOnClickListener(this);

        // Runs before applyWorkMode, so for a recognized mode the network-row visibility set there
        // replaces the netEnabled value applied here.
        refreshLayoutVisibility(); //刷新布局显示或者隐藏
        // Starts from the data link SicClient reports now; later changes arrive through
        // DataLinkChangedEvent.
        updateDataLinkUi(SicClient.getInstance().getCurrentDatalink());
        applyWorkMode(SicClient.getInstance().getSysMode());
        // The network-type row and its settings row are handled by the last two branches of
        // onClick.
        findViewById(R.id.layoutSettingNetConfig).setOnClickListener(SettingPageRtkManager.this);
        findViewById(R.id.layoutSettingNetConfigSetting).setOnClickListener(SettingPageRtkManager.this);
        // updateDataLinkUi writes label text by id rather than through this field, so assigning it
        // after the call above does not change what gets displayed.
        dataLinkContentView = (TextView) findViewById(R.id.textViewSettingRtkDataLinkContent);
    }

    /**
     * Ignores index and passes the chosen name to SicClient.setSysMode; the screen updates only
     * when a WorkModeChangedEvent arrives.
     */
    private void applyDataLink(int index, String selected) {
        {
            SicClient.getInstance().setSysMode(selected);
        }
    }
    /**
     * Each case starts from the raw link name. UHF shows its translated name and clears the
     * network-type text. WIFI and CELLULAR_NET show the grouped network label, the translated
     * current link and the settings row. BLUETOOTH matches them but hides the settings row. Any
     * other name hides the network-config row.
     */
    private void updateDataLinkUi(String dataLink){
        View layoutSettingRtkDataLink = findViewById(R.id.layoutSettingRtkDataLink);
        View layoutSettingRtkNetConfig = findViewById(R.id.layoutSettingRtkNetConfig);
        if (layoutSettingRtkDataLink == null || layoutSettingRtkNetConfig == null) {
            return;
        }
        // The data-link row is always made visible, even when ConnectionFlags would not apply to
        // it.
        layoutSettingRtkDataLink.setVisibility(View.VISIBLE);
        switch (dataLink) {
            case "UHF":
                layoutSettingRtkDataLink.setBackgroundResource(R.drawable.new_white_background_line);
                layoutSettingRtkNetConfig.setVisibility(View.VISIBLE);
                setControlTxt(R.id.textViewSettingRtkDataLinkContent,
                        ResourceTranslator.getInstance(null).translate(dataLink));
                setControlTxt(R.id.textViewSettingNetConfig,"");
                break;
            case "CELLULAR_NET":
            case "WIFI":
                layoutSettingRtkDataLink.setBackgroundResource(R.drawable.new_white_background_line);
                layoutSettingRtkNetConfig.setVisibility(View.VISIBLE);
                // Network links share one grouped label in the data-link row; the specific type
                // goes into the network-config text instead.
                setControlTxt(R.id.textViewSettingRtkDataLinkContent,getString(R.string.setting_rtk_network_type));
                setControlTxt(R.id.textViewSettingNetConfig,
                        ResourceTranslator.getInstance(null).translate(SicClient.getInstance().getCurrentDatalink()));
                findViewById(R.id.layoutSettingNetConfigSetting).setVisibility(View.VISIBLE);
                findViewById(R.id.layoutSettingNetConfig).setBackgroundResource(R.drawable.new_white_background_line);
                break;
            case "BLUETOOTH":
                layoutSettingRtkDataLink.setBackgroundResource(R.drawable.new_white_background_line);
                layoutSettingRtkNetConfig.setVisibility(View.VISIBLE);
                setControlTxt(R.id.textViewSettingRtkDataLinkContent,getString(R.string.setting_rtk_network_type));
                setControlTxt(R.id.textViewSettingNetConfig,
                        ResourceTranslator.getInstance(null).translate(SicClient.getInstance().getCurrentDatalink()));
                // Bluetooth has no settings page, so its settings row is hidden and the
                // network-config row, now the last one, loses its divider line.
                findViewById(R.id.layoutSettingNetConfigSetting).setVisibility(View.GONE);
                findViewById(R.id.layoutSettingNetConfig).setBackgroundResource(R.drawable.new_white_background);
                break;
            default:
                layoutSettingRtkDataLink.setBackgroundResource(R.drawable.new_white_background);
                layoutSettingRtkNetConfig.setVisibility(View.GONE);
                setControlTxt(R.id.textViewSettingRtkDataLinkContent,
                        ResourceTranslator.getInstance(null).translate(dataLink));
                setControlTxt(R.id.textViewSettingNetConfig,"");
                break;
        }
    }
    /**
     * When the argument equals the grouped network label, only the UI switches to network mode and
     * the receiver is not contacted; the user then picks the concrete type from the network-config
     * row.
     */
    private void changeNetworkType(String dataLink) {
        if (dataLink.compareTo(getString(R.string.setting_rtk_network_type)) == 0) {
            setControlTxt(R.id.textViewSettingRtkDataLinkContent, getString(R.string.setting_rtk_network_type));
            findViewById(R.id.layoutSettingRtkDataLink).setBackgroundResource(R.drawable.new_white_background_line);
            findViewById(R.id.layoutSettingRtkNetConfig).setVisibility(View.VISIBLE);
            return;
        }
        // A false result from setDatalink shows the loading dialog, which the DataLinkChangedEvent
        // handler later hides. A true result reports success directly through DataLinkNotifier.
        if (!SicClient.getInstance().setDatalink(dataLink)){
            ShowLoadingDialog(-1, 5000);
        } else {
            DataLinkNotifier.onDatalinkSet(true, dataLink);
        }
    }
    /**
     * id is the last argument passed to SelectTemplateDialogFragment.newInstance in onClick: 0 for
     * work mode, 3 for data link and 15 for network type. Each branch compares the chosen display
     * entry with the current raw value ignoring case and does nothing on a match. Otherwise it
     * converts the entry through ResourceTranslator's cache before applying it.
     */
    @Override
    public void onSingleChoiceSelected(int id, int selectDatalinkItem, ArrayList<String> selected) {
        if (id == 0) {
            if(SicClient.getInstance().getSysMode().compareToIgnoreCase(selected.get(selectDatalinkItem)) != 0 ){
                // The loading dialog opens before the request, and the WorkModeChangedEvent
                // handler hides it.
                ShowLoadingDialog(-1, 5000);
                applyDataLink(selectDatalinkItem, ResourceTranslator.getInstance(null).getCachedTranslation(selected.get(selectDatalinkItem)));
            }
        } else if(id == 3) {
            // Picking the grouped network label never equals a raw link name such as WIFI, so it
            // always reaches changeNetworkType, which then takes its UI-only branch.
            if (SicClient.getInstance().getCurrentDatalink().compareToIgnoreCase(selected.get(selectDatalinkItem)) != 0 )
                changeNetworkType(ResourceTranslator.getInstance(null).getCachedTranslation(selected.get(selectDatalinkItem)));
        }
            else if (id == 15){
            if(SicClient.getInstance().getCurrentDatalink().compareToIgnoreCase(selected.get(selectDatalinkItem)) != 0) {
                changeNetworkType(ResourceTranslator.getInstance(null).getCachedTranslation(selected.get(selectDatalinkItem)));
                // The chosen text is shown immediately, before any DataLinkChangedEvent confirms
                // the change.
                setControlTxt(R.id.textViewSettingNetConfig, selected.get(selectDatalinkItem));
            }
        }
    }

    @Override
    public void onItemSelected(int id, String selected) {
        // Only shows the selected text as a short toast and changes no settings.
        Toast.makeText(this, selected, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finish() {
        // Every exit reports RESULT_OK with an empty intent, whether the user pressed back or left
        // any other way.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; each navigation branch uses the same slide-left
        // transition.
        if(view.getId() == R.id.layoutSatelliteControl) {
            Intent layoutSatelliteControlIntent = new Intent(this, SettingPageSatelliteControlActivity.class);
            startActivity(layoutSatelliteControlIntent);
            overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
        } else if(view.getId() == R.id.layoutSatelliteMonitor) {
            Intent LinearLayoutSatelliteMonitorIntent = new Intent(this, SettingPageSatelliteMonitorActivity.class);
            startActivity(LinearLayoutSatelliteMonitorIntent);
            overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
        }
        else if(view.getId() == R.id.layoutSettingRtkWorkMode) {
            // The dialog lists translated names, while matching against the current mode uses the
            // raw names and is case-sensitive, unlike the case-insensitive checks in
            // onSingleChoiceSelected. nSelected stays -1 when nothing matches.
            ArrayList<String> listDefaults=new ArrayList<String> ();
            ArrayList<String> selected=SicClient.getInstance().getAvailableSysModes();
            int nSelected = -1;
            String strCurrent = SicClient.getInstance().getSysMode();
            for(int i = 0; i < selected.size(); ++i) {
                Log.i("Show", selected.get(i));
                if(selected.get(i).compareTo(strCurrent) == 0)
                    nSelected = i;
                listDefaults.add(ResourceTranslator.getInstance(null).translate(selected.get(i)));

            }
            // The final argument 0 routes the choice to the work-mode branch of
            // onSingleChoiceSelected.
            SelectTemplateDialogFragment dialog = SelectTemplateDialogFragment.newInstance(getString(R.string.setting_rtk_title),
            listDefaults, nSelected, 0);

            dialog.show(getFragmentManager(), "SingleDialg");

        } else if(view.getId() == R.id.layoutSettingRtkStaticCollect) {
            Intent LinearLayoutStaticCollectIntent = new Intent(this, SettingPageStaticCollectActivity.class);
            startActivity(LinearLayoutStaticCollectIntent);
            overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
        } else if(view.getId() == R.id.layoutSettingRtkBaseStation) {
            Intent LinearLayoutBaseStationIntent = new Intent(this, SettingPageBaseStationActivity.class);
            startActivity(LinearLayoutBaseStationIntent);
            overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
        } else if(view.getId() == R.id.layoutSettingRtkRoverStation) {
            Intent LinearLayoutRoverStationIntent = new Intent(this, SettingPageRoverStationActivity.class);
            startActivity(LinearLayoutRoverStationIntent);
            overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
        }else if(view.getId() == R.id.layoutSettingRtkDataLink) {
            ArrayList<String> ListDatalinks = SicClient.getInstance().getAvailableDatalinks();
            ArrayList<String> ListDialogString = new ArrayList<String> ();
            int i = 0;
            // BLUETOOTH, WIFI and CELLULAR_NET all become the single grouped network label. For
            // example, [UHF, WIFI, BLUETOOTH] becomes the UHF translation followed by the label
            // twice before removeDuplicates runs.
            for( i = 0; i < ListDatalinks.size(); ++i) {
                if(ListDatalinks.get(i).compareTo("BLUETOOTH") == 0 || ListDatalinks.get(i).compareTo("WIFI") == 0 || ListDatalinks.get(i).compareTo("CELLULAR_NET") == 0){
                    ListDialogString.add(getResources().getString(R.string.setting_rtk_network_type));
                } else {
                    ListDialogString.add(ResourceTranslator.getInstance(null).translate(ListDatalinks.get(i)));
                }
            }
            ListDialogString = ResourceTranslator.removeDuplicates(ListDialogString);
            int nIndex = -1;
            String datalink = dataLinkContentView != null ? dataLinkContentView.getText().toString().trim() : "";
            // Preselection matches the data-link text currently shown, ignoring case; if several
            // entries match, the last one wins.
            for(i = 0; i < ListDialogString.size(); ++i) {
                if(datalink.equalsIgnoreCase(ListDialogString.get(i)))
                    nIndex = i;
            }
            // Dialog id 3 routes the choice to the data-link branch of onSingleChoiceSelected.
            SelectTemplateDialogFragment dialog = SelectTemplateDialogFragment.newInstance(getString(R.string.setting_rtk_title), ListDialogString,
                    nIndex, 3);

            dialog.show(getFragmentManager(), "SingleDialg");
        }else if (view.getId() == R.id.layoutSettingRtkNetConfig) {
            String dataLink = SicClient.getInstance().getCurrentDatalink();
                // This check must come before the plain UHF branch. The grouped label on screen
                // while the receiver still reports UHF means a network type has not been chosen
                // yet, so the user is asked to pick one.
                if (dataLinkContentView != null && dataLinkContentView.getText().toString().trim().equalsIgnoreCase(getString(R.string.setting_rtk_network_type)) && dataLink.compareTo("UHF") == 0) {
                    ShowTipsInfo(getString(R.string.please_select_network_config));
                } else if (dataLink.compareTo("UHF") == 0) {
                    Intent intent = new Intent(this, SettingPageRtkManagerNetConfigINRS.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
                } else if (dataLink.compareTo("CELLULAR_NET") == 0) {
                    Intent intent = new Intent(this, SettingPageRtkManagerNetDataListManager.class);
                    // Cellular setup opens the list manager with DataType 1.
                    intent.putExtra("DataType", 1);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
                } else if (dataLink.compareTo("WIFI") == 0) {
                    Intent intent = new Intent(this, SettingPageRtkManagerNetConfigWifi.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
                } else if (dataLink.compareTo("BLUETOOTH") == 0) {
                    Intent intent = new Intent(this, SettingPageRtkManagerNetConfigBluetooth.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
                } else {
                    ShowTipsInfo(getString(R.string.please_select_network_config));
            }
        }else if(view.getId() == R.id.layoutAboutMachine) {
            Intent layoutSatelliteMonitorIntent = new Intent(this, SettingPageRtkAboutMachine.class);
            startActivity(layoutSatelliteMonitorIntent);
            overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
        }else if(view.getId() == R.id.layoutAboutMachineStatus) {
            Intent LinearLayoutSatelliteMonitorIntent = new Intent(this, SettingPageRtkAboutMachineStatus.class);
            startActivity(LinearLayoutSatelliteMonitorIntent);
            overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
        }else if(view.getId() == R.id.LinearLayoutDeviceBinding) {
            Intent LinearLayoutSatelliteMonitorIntent = new Intent(this, UserPageManageCloudSetting.class);
            startActivity(LinearLayoutSatelliteMonitorIntent);
            overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
        } else if (R.id.layoutSettingNetConfig == view.getId()) {//点击网络配置的时候
            // Lists only the three network links, translated. The current link is translated the
            // same way for preselection, which stays -1 when the current link is UHF or any other
            // name.
            ArrayList<String> ListDatalinks = SicClient.getInstance().getAvailableDatalinks();
            ArrayList<String> ListDialogString = new ArrayList<String>();
            String datalink = SicClient.getInstance().getCurrentDatalink();
            int i = 0;
            for (i = 0; i < ListDatalinks.size(); ++i) {//得到数据链接列表 但是区分网络接口
                if (ListDatalinks.get(i).compareTo("BLUETOOTH") == 0 || ListDatalinks.get(i).compareTo("WIFI") == 0 || ListDatalinks.get(i).compareTo("CELLULAR_NET") == 0) {
                    ListDialogString.add(ResourceTranslator.getInstance(null).translate(ListDatalinks.get(i)));
                }
            }
            int nIndex = -1;
            for (i = 0; i < ListDialogString.size(); ++i) {//将转化为用户界面的字符串可见
                if (ListDialogString.get(i).compareTo(ResourceTranslator.getInstance(null).translate(datalink)) == 0) {
                    nIndex = i;
                }
            }

            // Dialog id 15 routes the choice to the network-type branch of onSingleChoiceSelected.
            SelectTemplateDialogFragment dialog = SelectTemplateDialogFragment.newInstance(getString(R.string.network_config), ListDialogString,
                    nIndex, 15);

            dialog.show(getFragmentManager(), "SingleDialg");

        } else if (R.id.layoutSettingNetConfigSetting == view.getId()) {//点击设置的时候
            Intent intent = new Intent(this, SettingPageRtkManagerNetConfigSetting.class);
            // The extra key netwoorkType is spelled as used here, and the opened page must read
            // the same key. BLUETOOTH and any other link open nothing; the row is also hidden for
            // BLUETOOTH by updateDataLinkUi.
            switch (SicClient.getInstance().getCurrentDatalink()) {
                case "WIFI":
                    intent.putExtra("netwoorkType", "WIFI");
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
                    break;
                case "BLUETOOTH":
                    break;
                case "CELLULAR_NET":
                    intent.putExtra("netwoorkType", "CELLULAR_NET");
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindClickListeners, because every lookup there uses
        // findViewById.
        setContentView(R.layout.layout_setting_rtk_manager);
        bindClickListeners();
    }

    public void onEventMainThread(DataLinkChangedEvent  event) {//处理数据链接改变的提示
        // The loading dialog is hidden for both outcomes, while the rows are redrawn only on
        // success; the tip reports success or failure either way.
        HideLoadingDialog();
        if(event.isSuccess()) {
            updateDataLinkUi(event.getDataLink());
        }
        ShowTipsInfo(getString(event.isSuccess() ? R.string.rtk_data_link_changed_success : R.string.rtk_data_link_changed_failed));
    }

    public void onEventMainThread(WorkModeChangedEvent  event) {
        // A null event returns before hiding the loading dialog, so the dialog stays open.
        if(event == null)
            return;
        HideLoadingDialog();
        if(event.isSuccess()) {
            // On success the rows are redrawn from the mode carried by the event, not re-read from
            // SicClient.
            applyWorkMode(event.getWorkMode());
        }
        ShowTipsInfo(getString(event.isSuccess() ? R.string.rtk_work_mode_changed_success : R.string.rtk_work_mode_changed_failed));
    }
}
