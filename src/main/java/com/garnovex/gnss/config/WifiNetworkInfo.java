package com.garnovex.gnss.config;

/**
 * Plain holder that defaults to an empty label, code 0 and not selected.
 */
public class WifiNetworkInfo {
    public String label = "";
    public int code = 0;
    public boolean selected = false;
}
