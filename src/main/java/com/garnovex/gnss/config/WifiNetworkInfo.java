package com.garnovex.gnss.config;

import java.io.Serializable;

/**
 * One access point of the receiver's WiFi scan: name, signal level and whether it needs a
 * password. Defaults to an empty name, signal 0 and open.
 */
public class WifiNetworkInfo implements Serializable {
    public String ssid = "";
    public int signal = 0;
    public boolean encrypted = false;
}
