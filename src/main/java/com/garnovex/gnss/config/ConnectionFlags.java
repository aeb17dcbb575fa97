package com.garnovex.gnss.config;

/**
 * Connection state shared by the link, SicClient and the receiver screens, and the switches
 * that show or hide the optional receiver pages (all on).
 */
public class ConnectionFlags {
    // Link and handshake state
    public static boolean connected = false;
    public static boolean connectRequested = false;
    public static boolean modeReady = false;
    public static boolean statusReceived = false;
    public static boolean sicInfoReady = false;
    public static boolean sicStatusReady = false;
    public static boolean sicAntennaReady = false;
    public static boolean sicSatelliteReady = false;

    // Pages shown on the advanced and RTK setting screens
    public static boolean showSatelliteControl = true;
    public static boolean showSatelliteMonitor = true;
    public static boolean showAboutMachine = true;
    public static boolean satelliteControlEnabled = true;
    public static boolean satelliteMonitorEnabled = true;
    public static boolean aboutMachineEnabled = true;
    public static boolean workEnabled = true;
    public static boolean staticCollectEnabled = true;
    public static boolean netEnabled = true;
}
