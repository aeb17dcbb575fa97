/*
 * Runs on its own thread started by WifiDataIO.connect. Under WifiDataIO.LOCK it turns the address
 * into a host and port, connects with a 10-second timeout, stores the socket streams, starts a
 * WifiReader and reports the outcome through onConnected when a listener is set. WifiReader holds
 * the same lock for its whole run, so a new connection waits until any earlier reader has ended.
 */
package com.garnovex.gnss.topdevice;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

class WifiConnectTask implements Runnable {

    final WifiDataIO wifiDataIO;

    WifiConnectTask(WifiDataIO wifiDataIO) {
        this.wifiDataIO = wifiDataIO;
    }

    @Override
    public void run() {
        synchronized (WifiDataIO.LOCK) {
            String host = this.wifiDataIO.address;
            int port = this.wifiDataIO.port;
            // 58 is ':'. "host:port" overrides the default 65432, while a colon at index 0 leaves
            // the whole string as host. A malformed pair or an invalid port reports failure.
            if (wifiDataIO.address.indexOf(58) > 0) {
                String[] split = wifiDataIO.address.split(":");
                // "rover:" splits into one part and "a:b:c" into three, so both fail here.
                if (split.length != 2 || split[1].length() < 1) {
                    if (wifiDataIO.connectListener != null) {
                        wifiDataIO.connectListener.onConnected(false);
                        return;
                    }
                    return;
                }
                host = split[0];
                try {
                    // The parsed port is kept only locally: "rover:5000" connects to rover on 5000
                    // without changing the port field.
                    port = Integer.valueOf(split[1]).intValue();
                } catch (NumberFormatException e) {
                    if (wifiDataIO.connectListener != null) {
                        wifiDataIO.connectListener.onConnected(false);
                    }
                    return;
                }
            }
            try {
                wifiDataIO.socket = new Socket();
                // An out-of-range port such as 70000 makes InetSocketAddress throw
                // IllegalArgumentException, which is caught below.
                wifiDataIO.socket.connect(new InetSocketAddress(host, port), 10000);
            } catch (UnknownHostException e) {
                e.printStackTrace();
                if (wifiDataIO.connectListener != null) {
                    wifiDataIO.connectListener.onConnected(false);
                }
                return;
            } catch (IOException e) {
                e.printStackTrace();
                if (wifiDataIO.connectListener != null) {
                    wifiDataIO.connectListener.onConnected(false);
                }
                return;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                if (wifiDataIO.connectListener != null) {
                    wifiDataIO.connectListener.onConnected(false);
                }
                return;
            }
            try {
                wifiDataIO.inputStream = wifiDataIO.socket.getInputStream();
                wifiDataIO.outputStream = wifiDataIO.socket.getOutputStream();
                // The streams are stored before the reader starts, since WifiReader exits on a
                // null inputStream; the reader then waits for LOCK, so reading begins only after
                // onConnected(true).
                wifiDataIO.reader = new WifiReader(wifiDataIO);
                wifiDataIO.reader.start();
            } catch (IOException e) {
                try {
                    // On a stream failure the socket is closed and cleared, so WifiDataIO keeps no
                    // connected socket.
                    wifiDataIO.socket.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
                wifiDataIO.socket = null;
                e.printStackTrace();
                if (wifiDataIO.connectListener != null) {
                    wifiDataIO.connectListener.onConnected(false);
                }
                return;
            }
            if (wifiDataIO.connectListener != null) {
                wifiDataIO.connectListener.onConnected(true);
            }
        }
    }
}
