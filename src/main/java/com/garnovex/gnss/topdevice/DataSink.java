package com.garnovex.gnss.topdevice;

/**
 * Receives incoming bytes; only the first size bytes of data are valid.
 */
public abstract class DataSink {
    public abstract void onData(int size, byte[] data);
}
