package com.garnovex.gnss.topdevice;

/**
 * Common transport interface. sendData sends the first size bytes, and what its result means differs
 * per implementation.
 */
public abstract class TopDataIO {
    public abstract void clearDataSink();

    public abstract void connect();

    public abstract void disconnect();

    public abstract String[] getAvailableDevices();

    public abstract TopDataIOFactory.DataLinkerType getDataLinkerType();

    public abstract boolean sendData(int size, byte[] data);

    public abstract boolean setAddress(String str);

    public abstract void setConnectListener(ConnectListener connectListener);

    public abstract void setDataSink(DataSink dataSink);
}
