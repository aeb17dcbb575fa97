package com.garnovex.gnss.devicepar;

/**
 * Flags of the receiver connection. The main screen raises autoConnecting before it reconnects on
 * its own, as opposed to a connect the user starts.
 */
public class DeviceParamFlags {
    public static boolean autoConnecting = false;
}
