/*
 * Implements the TopDataIO link over Bluetooth. setAddress stores the target, and connect hands
 * the device to a BluetoothConnectTask on a new thread, which fills in the socket, streams and
 * readThread. disconnect tears those down. The fields are package-private because the connect task
 * and read thread read and write them directly. connectLock is static, so connect attempts and
 * read loops of every instance serialize on one monitor.
 */
package com.garnovex.gnss.topdevice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BluetoothDataLinker extends TopDataIO {
    static final Object connectLock = new Object();

    private BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();// 获取本地蓝牙适配器，即蓝牙设备

    BluetoothSocket socket = null;
    String deviceName = ""; // 远端设备名
    String deviceAddress = ""; // 远端设备MAC地址


    BluetoothReadThread readThread = null;
    InputStream inputStream = null;
    OutputStream outputStream = null;

    ConnectListener connectListener = null;
    DataSink dataListener = null;

    @Override
    public void setConnectListener(ConnectListener listener) {
        connectListener = listener;
    }

    @Override
    public void setDataSink(DataSink sink) {
        dataListener = sink;
    }

    /**
     * Writes the first size bytes of data. Returns false when no output stream exists (before a
     * successful connect or after disconnect) or when the write throws.
     */
    @Override
    public boolean sendData(int size, byte[] data) {
        boolean ret = false;
        if (outputStream != null) {
            try {
                outputStream.write(data, 0, size);
                ret = true;
            } catch (IOException e) {
                e.printStackTrace();
                ret = false;
            }
        }
        return ret;
    }

    // 解析“设备名|MAC地址”格式的地址
    @Override
    public boolean setAddress(String address) {
        // The address must split on a literal pipe into exactly two parts, name then MAC. For
        // "a|b" both fields are set. "a" or "a|b|c" returns false and leaves the previous values,
        // and so does "a|", because split drops the trailing empty part.
        boolean ret = true;
        String[] array = address.split("\\|");
        if (2 == array.length) {
            deviceName = array[0];
            deviceAddress = array[1];
        } else {
            ret = false;
        }
        return ret;
    }

    @Override
    public void clearDataSink() {
        dataListener = null;
    }

    @Override
    public String[] getAvailableDevices() {
        return null;
    }

    @Override
    public TopDataIOFactory.DataLinkerType getDataLinkerType() {
        return TopDataIOFactory.DataLinkerType.BLUETOOTH;
    }

    @Override
    public void connect() {
        // Nothing happens until setAddress has stored a MAC, and each call starts a separate
        // connect thread.
        if (deviceAddress.length() != 0) {
            final BluetoothDevice device = adapter.getRemoteDevice(deviceAddress);
            new Thread(new BluetoothConnectTask(this, device)).start();
        }

    }

    @Override
    public void disconnect() {
        // The listener is cleared first, so when closing the socket ends the read thread through
        // an IOException or end of stream, the thread finds no listener and reports no
        // onDisconnected.
        connectListener = null;
        if (readThread != null) {
            readThread.interrupt();
            readThread = null;
        }
        if (socket != null) {
            try {
                socket.close();
                if (inputStream != null)
                    inputStream.close();
                if (outputStream != null)
                    outputStream.close();
                inputStream = null;
                outputStream = null;
                socket = null;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {

            }
        }
    }
}
