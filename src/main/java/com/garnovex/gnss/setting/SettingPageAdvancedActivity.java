/*
 * Builds the advanced settings menu: rows that open other settings screens, two switches backed by
 * stored configuration, and a row that offers to open a web page when the phone is on a matching
 * Wi-Fi network. onCreate sets the layout and calls initClickListeners, which wires every row it
 * finds and then calls initSwitches. initSwitches loads the switch states and applies the static
 * ConnectionFlags visibility rules. onClick dispatches on the view id, either starting an activity
 * or running openWebPage.
 */
package com.garnovex.gnss.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.customwidget.OnItemSelectedListener;
import com.garnovex.customwidget.UISwitch;
import com.garnovex.gnss.config.ConnectionFlags;
import com.garnovex.gnss.customs.ConfigStore;
import com.garnovex.gnss.customwidget.CustomActivity;
import com.garnovex.gnss.user.UserPageManageCloudSetting;
import com.garnovex.gnss.user.UserPageManageQCodeShareSetting;
import com.garnovex.egstar.R;

public class SettingPageAdvancedActivity extends CustomActivity implements View.OnClickListener,OnItemSelectedListener {

    SharedPreferences prefs;

    /**
     * Each lookup is null-checked, so a layout that omits a row still works; a missing row simply
     * gets no listener.
     */
    private void initClickListeners() {
        View satelliteControlLayout = findViewById(R.id.layoutSatelliteControl);
        if (satelliteControlLayout != null) {
            satelliteControlLayout.setOnClickListener(this);
        }

        View satelliteMonitorLayout = findViewById(R.id.layoutSatelliteMonitor);
        if (satelliteMonitorLayout != null) {
            satelliteMonitorLayout.setOnClickListener(this);
        }
        View aboutMachineLayout = findViewById(R.id.layoutAboutMachine);
        if (aboutMachineLayout != null) {
            aboutMachineLayout.setOnClickListener(this);
        }
        View aboutMachineStatusLayout = findViewById(R.id.layoutAboutMachineStatus);
        if (aboutMachineStatusLayout != null) {
            aboutMachineStatusLayout.setOnClickListener(this);
        }

        View deviceBindingLayout = findViewById(R.id.LinearLayoutDeviceBinding);
        if (deviceBindingLayout != null) {
            deviceBindingLayout.setOnClickListener(this);
        }
        View qCodeShareLayout = findViewById(R.id.LinearLayoutQCodeShare);
        if (qCodeShareLayout != null) {
            qCodeShareLayout.setOnClickListener(this);
        }
        View openWebPageLayout = findViewById(R.id.LinearLayoutOpenWebPage);
        if (openWebPageLayout != null) {
            openWebPageLayout.setOnClickListener(this);
        }

        initSwitches();
    }

    private void initSwitches() {

        UISwitch uISwitch = (UISwitch) findViewById(R.id.switchIsStartBluetoothConnect);
        // The value is read from ConfigStore even when the switch is absent from the layout.
        boolean isStartBluetoothConnect = ConfigStore.getInstance(null).getBluetoothAutoConnect();
        if (uISwitch != null) {
            uISwitch.setChecked(isStartBluetoothConnect);
            uISwitch.setOnChangedListener(new AdvancedSwitchListener(this));
        }
        
        UISwitch uISwitchAdd = (UISwitch) findViewById(R.id.switchIsStart);
        // The auto-add switch reads the AddToAuto flag from a private preferences file, defaulting
        // to false when the flag was never stored.
        prefs = getSharedPreferences("southgnssserver", MODE_PRIVATE);
        boolean isStartAddToAuto = prefs.getBoolean("AddToAuto", false);
        if (uISwitchAdd != null) {
            uISwitchAdd.setChecked(isStartAddToAuto);
            uISwitchAdd.setOnChangedListener(new AutoAddPreferenceListener(this));
        }
        
        View satelliteControlLayout = findViewById(R.id.layoutSatelliteControl);
        View satelliteMonitorLayout = findViewById(R.id.layoutSatelliteMonitor);

        // 开关打开时显示, 否则隐藏
        if (satelliteControlLayout != null && satelliteMonitorLayout != null) {
            int visibility = ConnectionFlags.showSatelliteControl ? View.VISIBLE : View.GONE;
            satelliteControlLayout.setVisibility(visibility);

            visibility = ConnectionFlags.showSatelliteMonitor ? View.VISIBLE : View.GONE;
            satelliteMonitorLayout.setVisibility(visibility);

            // When exactly one satellite row is visible, that row gets the
            // new_white_background_line drawable. When neither is visible, the whole
            // layoutSatellite section is hidden. With both visible, the backgrounds stay as the
            // layout defines them.
            if (ConnectionFlags.showSatelliteControl && !ConnectionFlags.showSatelliteMonitor) {
                satelliteControlLayout.setBackgroundResource(R.drawable.new_white_background_line);
            } else if (!ConnectionFlags.showSatelliteControl && ConnectionFlags.showSatelliteMonitor) {
                satelliteMonitorLayout.setBackgroundResource(R.drawable.new_white_background_line);
            } else if (!ConnectionFlags.showSatelliteControl && !ConnectionFlags.showSatelliteMonitor) {
                findViewById(R.id.layoutSatellite).setVisibility(View.GONE);
            }


            // The about-machine rows are handled only when both satellite rows exist, and both
            // about-machine rows share the showAboutMachine flag.
            View aboutMachineLayout = findViewById(R.id.layoutAboutMachine);
            View aboutMachineStatusLayout = findViewById(R.id.layoutAboutMachineStatus);

            if (aboutMachineLayout != null && aboutMachineStatusLayout != null) {
                visibility = ConnectionFlags.showAboutMachine ? View.VISIBLE : View.GONE;
                aboutMachineLayout.setVisibility(visibility);
                aboutMachineStatusLayout.setVisibility(visibility);
            }
        }
    }

    private void openWebPage() {
        WifiManager mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
        // Android reports the SSID wrapped in double quotes, so the quotes are stripped before the
        // prefix test. The placeholder SSID returned when the phone is not connected fails the
        // test and shows the tip instead.
        String ssid = mWifiInfo.getSSID().replace("\"", "");
        if (!ssid.startsWith("SOUTH")) {
            ShowTipsInfo(R.string.setting_rtk_connect_wifi_tips);
        } else {
            CustomAlertDialogBuilder dialog = new CustomAlertDialogBuilder(this);
            dialog.setTitleRes(R.string.global_tip);
            // Passing the prefix test guarantees at least five characters, so the last four can
            // always be taken. For an SSID ending in A1B2, the message shows A1B2.
            dialog.setMessageText(getString(R.string.setting_rtk_open_web_page_tips, ssid.substring(ssid.length() - 4)));
            dialog.setPositiveButtonRes(R.string.global_sure, new OpenWebPageListener(this));
            dialog.setNegativeButtonRes(R.string.global_cancel, null);
            dialog.show();
        }
    }

    @Override
    public void onItemSelected(int pos, String itemText) {
        // Only echoes the chosen text as a short toast.
        Toast.makeText(this, itemText, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onClick(View v) {
        // Every navigation branch uses the same slide-left transition after starting its screen.
        if (v.getId() == R.id.layoutSatelliteControl) {
            startActivity(new Intent(this, SettingPageSatelliteControlActivity.class));
            this.overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
        } else if (v.getId() == R.id.layoutSatelliteMonitor) {
            startActivity(new Intent(this, SettingPageGnssInfoActivity2.class));
            this.overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
        } else if (v.getId() == R.id.layoutAboutMachine) {
            startActivity(new Intent(this, SettingPageRtkAboutMachine.class));
            this.overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
        } else if (v.getId() == R.id.layoutAboutMachineStatus) {
            startActivity(new Intent(this, SettingPageRtkAboutMachineStatus.class));
            this.overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
        } else if (v.getId() == R.id.LinearLayoutDeviceBinding) {
            startActivity(new Intent(this, UserPageManageCloudSetting.class));
            this.overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
        }else if (v.getId() == R.id.LinearLayoutQCodeShare) {
            startActivity(new Intent(this, UserPageManageQCodeShareSetting.class));
            this.overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
        }  else if (v.getId() == R.id.LinearLayoutOpenWebPage) {
            openWebPage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initClickListeners, which finds every row and switch by
        // id.
        setContentView(R.layout.activity_setting_page_advanced);

        initClickListeners();
    }
}
