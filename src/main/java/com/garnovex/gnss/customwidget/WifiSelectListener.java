/*
 * Callbacks for the Wi-Fi picker: a chosen network with its password, or the placeholder row
 * tapped.
 */
package com.garnovex.gnss.customwidget;

import com.garnovex.gnss.config.WifiNetworkInfo;

import java.util.ArrayList;

public interface WifiSelectListener {
    void onWifiSelected(int identifier, int which, ArrayList<WifiNetworkInfo> templateList, String password);

    void onWifiCancel();
}
