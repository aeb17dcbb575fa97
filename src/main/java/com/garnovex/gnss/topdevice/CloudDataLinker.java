/*
 * Implements the TopDataIO link over TCP to a cloud endpoint whose host and port are read from
 * ConfigStore each time connect runs. connect passes this linker to a TcpConnectTask on a new
 * thread. disconnect interrupts clientThread and closes the socket and streams. Its static
 * connectLock is a separate monitor from the Bluetooth one.
 */
package com.garnovex.gnss.topdevice;

import com.garnovex.gnss.customs.ConfigStore;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

public class CloudDataLinker extends TopDataIO {
    static final Object connectLock = new Object();

    static Map<String, String> cache = new HashMap<>();

    /**
     * connect overwrites this value from ConfigStore before any connection thread starts.
     */
    int port = 65432;
    String host = "";

    Socket socket = null;
    InputStream inputStream = null;
    OutputStream outputStream = null;

    TcpReader clientThread = null;
    ConnectListener connectListener = null;
    DataSink dataListener = null;

    CloudDataLinker() {
    }

    @Override
    public void setConnectListener(ConnectListener listener) {
        connectListener = listener;
    }

    @Override
    public void setDataSink(DataSink sink) {
        dataListener = sink;
    }

    @Override
    public boolean sendData(int size, byte[] data) {
        boolean ret = false;
        if (null != outputStream) {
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

    /**
     * The argument is ignored and always reported as accepted, because the endpoint comes from
     * ConfigStore in connect.
     */
    @Override
    public boolean setAddress(String address) {
        return true;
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
        return TopDataIOFactory.DataLinkerType.CLOUD;
    }

    @Override
    public void connect() {
        host = ConfigStore.getInstance(null).getCloudIp();
        port = ConfigStore.getInstance(null).getCloudPort();
        // Only a null host stops the attempt; an empty host still starts a connect thread.
        if (null != host) {
            new Thread(new TcpConnectTask(this)).start();
        }
    }

    @Override
    public void disconnect() {
        // The listener is cleared before the socket closes, so any callback routed through this
        // field after this point finds no listener.
        connectListener = null;
        if (null != clientThread) {
            clientThread.interrupt();
            clientThread = null;
        }
        try {
            // The socket closes before the streams. If any close throws, the remaining fields keep
            // their old references.
            if (socket != null) {
                socket.close();
                inputStream.close();
                outputStream.close();
                socket = null;
                outputStream = null;
                inputStream = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
