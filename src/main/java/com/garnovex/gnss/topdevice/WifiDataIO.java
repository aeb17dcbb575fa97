/*
 * TCP socket transport with device discovery. The static devices map is shared by all instances:
 * addDevice and NetworkMessageReceiver add to it, BroadcastResetTask clears it, and setAddress
 * picks the connection address from it. connect hands the work to a WifiConnectTask thread,
 * WifiReader delivers received bytes to the data sink, and sendData queues a WifiWriteTask on
 * ThreadPoolManager.
 */
package com.garnovex.gnss.topdevice;

import com.garnovex.gnss.customs.ThreadPoolManager;
import com.garnovex.gnss.network.NetworkMessenger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

public class WifiDataIO extends TopDataIO {

    static final Object LOCK = new Object();
    static Map<String, String> devices = new HashMap<>();
    int port = 65432;
    String address = null;
    Socket socket = null;
    InputStream inputStream = null;
    OutputStream outputStream = null;
    WifiReader reader = null;
    RawDataListener rawDataListener = new NetworkMessageReceiver(this);
    /**
     * Field initializers run in order, so rawDataListener must stay above this line or the
     * messenger would receive null.
     */
    NetworkMessenger messenger = new NetworkMessenger(this.rawDataListener);
    ConnectListener connectListener = null;
    DataSink dataSink = null;

    WifiDataIO() {
        new Thread(new BroadcastStarter(this)).start();
    }

    public static boolean addDevice(String device) {
        String[] hostPort = device.split(":");
        // The port part must parse and be below 65535; a non-numeric port throws
        // NumberFormatException. The host needs four non-empty dot-separated parts, which are not
        // checked as numbers. The whole string is both key and value.
        if (hostPort.length != 2 || hostPort[1].length() < 1 || Integer.valueOf(hostPort[1]).intValue() >= 65535) {
            return false;
        }
        String[] ipParts = hostPort[0].split("\\.");
        if (ipParts.length != 4 || ipParts[0].length() < 1 || ipParts[1].length() < 1 || ipParts[2].length() < 1 || ipParts[3].length() < 1) {
            return false;
        }
        devices.put(device, device);
        return true;
    }

    public static boolean startBroadcastDiscovery() {
        new Thread(new BroadcastResetTask()).start();
        try {
            // This blocks the caller for 400 ms after starting the reset task; an interrupt ends
            // the wait early, and true is returned either way.
            Thread.sleep(400);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public TopDataIOFactory.DataLinkerType getDataLinkerType() {
        return TopDataIOFactory.DataLinkerType.WIFI;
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
        if (this.outputStream == null) {
            return false;
        }
        // A true result means the data was queued, not written. data is kept by reference, so the
        // caller must not change it until the write has run.
        ThreadPoolManager.getInstance().execute(new WifiWriteTask(this, data, size));
        return true;
    }

    @Override
    public boolean setAddress(String str) {
        // str is added only to an empty map; otherwise str must already be a key, or address
        // becomes null and false is returned.
        if (devices.size() <= 0) {
            addDevice(str);
        }
        this.address = devices.get(str);
        return this.address != null;
    }

    @Override
    public void clearDataSink() {
        this.dataSink = null;
    }

    @Override
    public String[] getAvailableDevices() {
        String[] names = new String[devices.size()];
        int i = 0;
        for (String str : devices.keySet()) {
            names[i] = str;
            i++;
        }
        return names;
    }

    @Override
    public void connect() {
        if (this.address != null) {
            new Thread(new WifiConnectTask(this)).start();
        }
    }

    @Override
    public void disconnect() {
        // The listener is cleared first, so the reader, which ends when the socket closes, does
        // not report onDisconnected.
        this.connectListener = null;
        if (this.reader != null) {
            this.reader.interrupt();
            this.reader = null;
        }
        try {
            if (this.socket != null) {
                this.socket.close();
                this.inputStream.close();
                this.outputStream.close();
                this.socket = null;
                this.outputStream = null;
                this.inputStream = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
