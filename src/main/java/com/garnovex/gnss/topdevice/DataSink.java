package com.garnovex.gnss.topdevice;

/**
 * Receives incoming bytes; only the first i bytes of data are valid.
 */
public abstract class DataSink {
    public abstract void onData(int i, byte[] data);
}
