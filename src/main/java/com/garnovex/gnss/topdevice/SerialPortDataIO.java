/*
 * Serial-port transport. setAddress turns "name:baud" into a /dev path and a rate; connect opens a
 * SerialPortDevice and starts a SerialReader that pushes received bytes to the data sink;
 * disconnect stops the reader and closes the streams and the device. sendData writes synchronously
 * on the caller's thread. Connection results go to the connect listener.
 */
package com.garnovex.gnss.topdevice;

import android_serialport_api.SerialPortDevice;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPortDataIO extends TopDataIO {
    SerialPortDevice device = null;
    InputStream inputStream = null;
    private OutputStream outputStream = null;
    private String path = "";
    /**
     * The rate 57600 and the empty path apply until setAddress succeeds.
     */
    private int baudRate = 57600;
    SerialReader reader = null;
    ConnectListener connectListener = null;
    DataSink dataSink = null;

    SerialPortDataIO() {
    }

    @Override
    public TopDataIOFactory.DataLinkerType getDataLinkerType() {
        return TopDataIOFactory.DataLinkerType.SERIALPORT;
    }

    @Override
    public void setConnectListener(ConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    @Override
    public void setDataSink(DataSink dataSink) {
        this.dataSink = dataSink;
    }

    @Override
    public boolean sendData(int size, byte[] data) {
        // The result is true only when a stream exists and the write finished without an
        // IOException.
        boolean sent = false;
        if (this.outputStream != null) {
            try {
                this.outputStream.write(data, 0, size);
                sent = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sent;
    }

    @Override
    public boolean setAddress(String str) {
        String[] split = str.split(":");
        // "ttyS1:115200" becomes the path /dev/ttyS1 and the rate 115200; a missing part or an
        // extra colon returns false and leaves both unchanged.
        if (split.length != 2 || split[0].length() <= 0 || split[1].length() <= 0) {
            return false;
        }
        this.path = "/dev/" + split[0];
        // A non-numeric rate makes Integer.valueOf throw NumberFormatException, after path has
        // already been changed.
        this.baudRate = Integer.valueOf(split[1]).intValue();
        return true;
    }

    @Override
    public void clearDataSink() {
        this.dataSink = null;
    }

    @Override
    public String[] getAvailableDevices() {
        return null;
    }

    @Override
    public void connect() {
        // Each call creates a new device object from the current path and rate.
        this.device = new SerialPortDevice(this.path, this.baudRate, 0);
        if (this.device.connect()) {
            // The streams are stored before the reader starts, because SerialReader exits as soon
            // as it sees a null inputStream.
            this.inputStream = this.device.getInputStream();
            this.outputStream = this.device.getOutputStream();
            this.reader = new SerialReader(this);
            this.reader.start();
            if (this.connectListener != null) {
                this.connectListener.onConnected(true);
            }
        } else if (this.connectListener != null) {
            this.connectListener.onConnected(false);
        }
    }

    @Override
    public void disconnect() {
        if (this.reader != null) {
            // The reader checks for interruption on each loop and returns if its 200 ms sleep is
            // interrupted; ending this way reports no onDisconnected.
            this.reader.interrupt();
            this.reader = null;
        }
        try {
            if (this.inputStream != null) {
                this.inputStream.close();
                this.inputStream = null;
            }
            if (this.outputStream != null) {
                this.outputStream.close();
                this.outputStream = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (this.device != null) {
            this.device.close();
        }
    }
}
