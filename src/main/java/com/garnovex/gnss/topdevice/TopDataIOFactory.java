/*
 * Creates a new TopDataIO for a link type, and only LOCAL receives the Context. UNKNOWN and DEMO
 * fall to the default branch and return null, so callers must handle a null linker.
 */
package com.garnovex.gnss.topdevice;

import android.content.Context;

public class TopDataIOFactory {
    public enum DataLinkerType {
        WIFI, BLUETOOTH, SERIALPORT, LOCAL, CLOUD, UNKNOWN, DEMO
    }

    static TopDataIO create(DataLinkerType type, Context context) {
        TopDataIO io = null;
        switch (type) {
            case CLOUD:
                io = new CloudDataLinker();
                break;
            case BLUETOOTH:
                io = new BluetoothDataLinker();
                break;
            case SERIALPORT:
                io = new SerialPortDataIO();
                break;
            case LOCAL:
                io = new LocalGpsDataIO(context);
                break;
            case WIFI:
                io = new WifiDataIO();
                break;
            default:
                break;
        }
        return io;
    }
}
