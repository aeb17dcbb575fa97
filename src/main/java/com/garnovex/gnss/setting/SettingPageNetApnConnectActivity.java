package com.garnovex.gnss.setting;

import android.os.Bundle;
import android.view.View;

import com.garnovex.gnss.c.NetConnectEvent;
import com.garnovex.gnss.c.NetDisconnectEvent;
import com.garnovex.gnss.c.NetStatusEvent;
import com.garnovex.gnss.c.NetworkStateEvent;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.customs.ResourceTranslator;
import com.garnovex.gnss.customwidget.CustomActivity;
import com.garnovex.egstar.R;

/**
 * Second step of the receiver's own NTRIP link (DataType 1): once the work parameters are accepted,
 * asks the receiver to connect and shows the link state it reports ($PSIC DAL).
 */
public class SettingPageNetApnConnectActivity extends CustomActivity implements View.OnClickListener {
    /** the caster and mount point of the receiver's last link report */
    private String link = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_net_apn_connect);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.buttonDisConnect).setOnClickListener(this);
        findViewById(R.id.buttonSure).setOnClickListener(this);
        setControlTxt(R.id.textViewNetApnConnectState, getString(R.string.setting_rtk_net_connect_doing));
        SicClient.getInstance().setNtripConnect(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonDisConnect) {
            SicClient.getInstance().setNtripConnect(false);
        } else if (v.getId() == R.id.buttonSure) {
            finish();
        }
    }

    public void onEventMainThread(NetConnectEvent event) {
        setControlTxt(R.id.textViewNetApnConnectState, getString(event.isSuccess()
                ? R.string.setting_rtk_net_connect_success : R.string.setting_rtk_net_connect_failed));
    }

    public void onEventMainThread(NetDisconnectEvent event) {
        setControlTxt(R.id.textViewNetApnConnectState, getString(event.isSuccess()
                ? R.string.setting_rtk_net_disconnect_success : R.string.setting_rtk_net_disconnect_failed));
    }

    /**
     * values are the receiver's link fields: caster, mount point and the NTRIP state code, whose
     * name SicClient posts next (NetworkStateEvent); the row shows that name's words.
     */
    public void onEventMainThread(NetStatusEvent event) {
        if (event.values != null) {
            link = event.values[0] + ", " + event.values[1] + ", ";
        }
    }

    public void onEventMainThread(NetworkStateEvent event) {
        setControlTxt(R.id.textViewNetApnConnectState, link + ResourceTranslator.getInstance(this).translate(event.getNetworkState()));
    }
}
