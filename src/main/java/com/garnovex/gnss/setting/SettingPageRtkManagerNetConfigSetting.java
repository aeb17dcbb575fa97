/*
 * Edits the receiver's network link settings: either the Wi-Fi access point or the cellular APN,
 * chosen by the "netwoorkType" intent extra. Clicking a row opens a Wi-Fi selection dialog or an
 * APN dialog. Their callbacks send requests through SicClient and show a loading dialog, and the
 * matching onEventMainThread handlers close it and report the result. An APN save is answered by
 * three separate part events. eventStates tracks each one, so that one success tip appears only
 * after all three succeed, or one failure tip appears when the first part fails.
 */
package com.garnovex.gnss.setting;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.config.WifiNetworkInfo;
import com.garnovex.gnss.customs.ActivityConstants;
import com.garnovex.gnss.customwidget.CustomActivity;
import com.garnovex.gnss.customwidget.SelectTemplateDialogFragment;
import com.garnovex.gnss.customwidget.WifiSelectListener;
import com.garnovex.gnss.c.ApnPartOneEvent;
import com.garnovex.gnss.c.ApnPartThreeEvent;
import com.garnovex.gnss.c.ApnPartTwoEvent;
import com.garnovex.gnss.c.WifiConfigEvent;
import com.garnovex.gnss.c.WifiListEvent;
import com.garnovex.egstar.R;

import java.util.ArrayList;

public class SettingPageRtkManagerNetConfigSetting extends CustomActivity implements OnClickListener, WifiSelectListener, OnSettingConfirmListener {

    private final static int EVENT_CONN_COUNT = 3;

    /**
     * The slots are indexed as they stand: [0] is written by ApnPartOneEvent, [1] by
     * ApnPartThreeEvent and [2] by ApnPartTwoEvent. onConfirm resets all three before each APN
     * save.
     */
    private int[] eventStates = new int[EVENT_CONN_COUNT];

    /**
     * Kept as a field so onPause can dismiss it; it is assigned only when the Wi-Fi row is
     * clicked.
     */
    SelectTemplateDialogFragment wifiDialog;

    private void init() {
    }

    private void setupNetworkViews() {
        final View viewWifiConfig = findViewById(R.id.layoutSettingRtkNetConfigWifiConfig);
        if (viewWifiConfig != null) {
            viewWifiConfig.setOnClickListener(this);
        }

        final View viewApnConfig = findViewById(R.id.layoutSettingRtkNetConfigApn);
        if (viewApnConfig != null) {
            viewApnConfig.setOnClickListener(this);
        }

        // The extra must be present, because a switch on a null String throws
        // NullPointerException.
        final String strType = getIntent().getStringExtra("netwoorkType");
        // WIFI asks the receiver for its settings, hides the APN row and shows the cached SSID.
        // CELLULAR_NET hides the Wi-Fi row. Any other value hides both rows.
        switch (strType) {
            case "WIFI":
                // 启动Wifi设置
                SicClient.getInstance().queryWifiSettings();

                if (viewApnConfig != null) {
                    viewApnConfig.setVisibility(View.GONE);
                }

                setControlTxt(R.id.textViewSettingRtkNetConfigWifiContent, SicClient.getInstance().getWifiSsid());
                break;
            case "CELLULAR_NET":
                if (viewWifiConfig != null) {
                    viewWifiConfig.setVisibility(View.GONE);
                }
                break;
            default:
                if (viewApnConfig != null) {
                    viewApnConfig.setVisibility(View.GONE);
                }

                if (viewWifiConfig != null) {
                    viewWifiConfig.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onWifiSelected(final int id, final int index, final ArrayList<WifiNetworkInfo> items, final String pwd) {
        // index must be a valid position in items. The chosen SSID and the typed password are sent
        // together, and the WifiConfigEvent handler closes the loading dialog.
        final WifiNetworkInfo item = items.get(index);

        ShowLoadingDialog(-1, -1L, getString(R.string.WifiConnecting));

        SicClient.getInstance().setWifiWorkPara(item.ssid, pwd);
    }

    @Override
    public void onConfirm(final int id, final String strDestination, final String strUser, final String strPassword) {
        // 6 is the request id passed to ApnDialogFragment.newInstance in onClick; confirms with
        // any other id are ignored.
        if (id == 6) {
            setControlTxt(R.id.textViewSettingRtkNetConfigApnContent, strDestination);

            // Resetting all three slots first keeps results from an earlier save from satisfying
            // the all-succeeded checks in the part handlers.
            eventStates[0] = eventStates[1] = eventStates[2] = ActivityConstants.STATE_WAITING;

            ShowLoadingDialog(-1, -1L);

            SicClient.getInstance().setApn(strDestination);
            SicClient.getInstance().setApnCredentials(strUser, strPassword);
        }
    }

    @Override
    public void onWifiCancel() {
        // Cancelling the Wi-Fi dialog starts a fresh access-point scan; the WifiListEvent handler
        // hides this dialog and reports the result.
        ShowLoadingDialog(-1, ActivityConstants.LONG_DELAY, getString(R.string.WifiListRefreshing));

        SicClient.getInstance().queryWifiApList();
    }

    @Override
    public void onClick(final View arg0) {
        if (arg0.getId() == R.id.layoutSettingRtkNetConfigWifiConfig) {
            wifiDialog = SelectTemplateDialogFragment.newInstance(getString(R.string.setting_rtk_net_config_wifi),
                    SicClient.getInstance().getWifiApList(), -1, 6);

            wifiDialog.show(getSupportFragmentManager(), "SelectDialog");
        } else if (arg0.getId() == R.id.layoutSettingRtkNetConfigApn) {
            final ApnDialogFragment dialog = ApnDialogFragment.newInstance(getString(R.string.setting_rtk_net_config_apn),
                    SicClient.getInstance().getApn(), SicClient.getInstance().getApnUser(),
                    SicClient.getInstance().getApnPassword(), 6);
            dialog.show(getSupportFragmentManager(), "ApnDialog");
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_setting_net_config_setting);

        getActionBar().setTitle(R.string.network_config_setting);

        init();

        setupNetworkViews();
    }

    /**
     * Each part handler checks the other two slots before recording its own. On success it reports
     * only if both others already succeeded, so the last part to arrive shows the tip. For
     * example, with the order one, two, three all succeeding, only the third handler sees [0] and
     * [2] at success. On failure it reports only if neither other slot has failed, so the first
     * failure shows one tip and later failures stay silent.
     */
    public void onEventMainThread(final ApnPartOneEvent event) {
        if (event == null) {
            return;
        }

        if (event.isSuccess()) {
            if (eventStates[1] == ActivityConstants.STATE_SUCCESS && eventStates[2] == ActivityConstants.STATE_SUCCESS) {
                HideLoadingDialog();

                setControlTxt(R.id.textViewSettingRtkNetConfigApnContent, SicClient.getInstance().getApn());

                // 成功
                ShowTipsInfo(R.string.ParamSetSuccess);
            }
            if (eventStates[1] != ActivityConstants.STATE_FAILED && eventStates[2] == ActivityConstants.STATE_FAILED) {

            }
        } else {
            if (eventStates[1] != ActivityConstants.STATE_FAILED && eventStates[2] != ActivityConstants.STATE_FAILED) {
                HideLoadingDialog();
                // 失败
                ShowTipsInfo(R.string.ParamSetFail);
            }
        }
        // Recorded after the checks, so a handler never compares against its own new result.
        eventStates[0] = event.isSuccess() ? ActivityConstants.STATE_SUCCESS : ActivityConstants.STATE_FAILED;
    }

    /**
     * Same scheme as the part-one handler: it reads slots [1] and [0] and writes [2].
     */
    public void onEventMainThread(final ApnPartTwoEvent event) {
        if (event == null) {
            return;
        }

        if (event.isSuccess()) {
            if (eventStates[1] == ActivityConstants.STATE_SUCCESS && eventStates[0] == ActivityConstants.STATE_SUCCESS) {
                HideLoadingDialog();

                setControlTxt(R.id.textViewSettingRtkNetConfigApnContent, SicClient.getInstance().getApn());

                // 成功
                ShowTipsInfo(R.string.ParamSetSuccess);
            }
            if (eventStates[1] != ActivityConstants.STATE_FAILED && eventStates[0] == ActivityConstants.STATE_FAILED) {

            }
        } else {
            if (eventStates[1] != ActivityConstants.STATE_FAILED && eventStates[0] != ActivityConstants.STATE_FAILED) {
                HideLoadingDialog();
                // 失败
                ShowTipsInfo(R.string.ParamSetFail);
            }
        }
        eventStates[2] = event.isSuccess() ? ActivityConstants.STATE_SUCCESS : ActivityConstants.STATE_FAILED;
    }

    /**
     * Same scheme again: it reads slots [0] and [2] and writes [1].
     */
    public void onEventMainThread(final ApnPartThreeEvent event) {
        if (event == null) {
            return;
        }

        if (event.isSuccess()) {
            if (eventStates[0] == ActivityConstants.STATE_SUCCESS && eventStates[2] == ActivityConstants.STATE_SUCCESS) {
                HideLoadingDialog();

                setControlTxt(R.id.textViewSettingRtkNetConfigApnContent, SicClient.getInstance().getApn());

                // 成功
                ShowTipsInfo(R.string.ParamSetSuccess);
            }
            if (eventStates[0] != ActivityConstants.STATE_FAILED && eventStates[2] == ActivityConstants.STATE_FAILED) {

            }
        } else {
            if (eventStates[0] != ActivityConstants.STATE_FAILED && eventStates[2] != ActivityConstants.STATE_FAILED) {
                HideLoadingDialog();
                // 失败
                ShowTipsInfo(R.string.ParamSetFail);
            }
        }
        eventStates[1] = event.isSuccess() ? ActivityConstants.STATE_SUCCESS : ActivityConstants.STATE_FAILED;
    }

    public void onEventMainThread(final WifiConfigEvent event) {
        if (event == null) {
            return;
        }

        HideLoadingDialog();

        // The SSID from the event is shown whether or not the change succeeded.
        setControlTxt(R.id.textViewSettingRtkNetConfigWifiContent, event.getSsid());

        ShowTipsInfo(event.isSuccess() ? R.string.ParamSetSuccess : R.string.ParamSetFail);
    }

    public void onEventMainThread(final WifiListEvent event) {
        if (event == null) {
            return;
        }

        HideLoadingDialog();

        if (event.isSuccess()) {
            ShowTipsInfo(R.string.WifiListSuccess);
        } else {
            ShowTipsInfo(R.string.WifiListFailed);
        }
    }

    @Override
    public void onPause() {
        // Dismissed before pausing so the Wi-Fi selection dialog does not stay open while the
        // activity is paused.
        if (wifiDialog != null) {
            wifiDialog.dismiss();
        }
        super.onPause();
    }
}
