package com.garnovex.gnss.devicepar;

/**
 * Receiver families; the index is the stored device type (ConnectionConfig). South receivers speak
 * the SIC protocol of SicClient.
 */
public enum DeviceType {
    South,
    South_S82_S86T,
    Beaver6
}
