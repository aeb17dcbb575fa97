package com.garnovex.gnss.topdevice;

/**
 * Receives raw messages; only the first size bytes of data are valid.
 */
public abstract class RawDataListener {
    public abstract void onReceive(int size, byte[] data);
}
