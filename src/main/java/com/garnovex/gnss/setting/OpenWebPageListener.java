package com.garnovex.gnss.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;

import java.util.Locale;

/**
 * Opens the receiver's web page in the browser: the receiver is the gateway of the Wi-Fi network
 * the phone has joined.
 */
class OpenWebPageListener implements DialogInterface.OnClickListener {
    final SettingPageAdvancedActivity activity;

    OpenWebPageListener(SettingPageAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int gateway = wifiManager.getDhcpInfo().gateway;
        String address = String.format(Locale.ENGLISH, "http://%d.%d.%d.%d/", gateway & 0xFF, (gateway >> 8) & 0xFF,
                (gateway >> 16) & 0xFF, (gateway >> 24) & 0xFF);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
    }
}
