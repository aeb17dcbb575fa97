/*
 * Opens a TCP socket to the CloudDataLinker's host and port with a 10-second timeout, stores the
 * socket streams on the linker, starts a TcpReader and reports the outcome through onConnected.
 * Everything runs under CloudDataLinker.connectLock, which TcpReader also holds for its whole run,
 * so this task waits for any running reader to end.
 */
package com.garnovex.gnss.topdevice;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

class TcpConnectTask implements Runnable {

    final CloudDataLinker linker;

    TcpConnectTask(CloudDataLinker cloudDataLinker) {
        this.linker = cloudDataLinker;
    }

    @Override
    public void run() {
        synchronized (CloudDataLinker.connectLock) {
            try {
                linker.socket = new Socket();
                linker.socket.connect(new InetSocketAddress(linker.host, linker.port), 10000);
            } catch (UnknownHostException e) {
                e.printStackTrace();
                if (linker.connectListener != null) {
                    linker.connectListener.onConnected(false);
                }
                return;
            } catch (IOException e) {
                e.printStackTrace();
                if (linker.connectListener != null) {
                    linker.connectListener.onConnected(false);
                }
                return;
            }
            try {
                linker.inputStream = linker.socket.getInputStream();
                linker.outputStream = linker.socket.getOutputStream();
                linker.clientThread = new TcpReader(linker);
                // The new reader blocks on connectLock until this run leaves the synchronized
                // block, so it starts reading only after onConnected(true).
                linker.clientThread.start();
            } catch (IOException e) {
                try {
                    // On a stream failure the socket is closed and cleared, so the linker keeps no
                    // connected socket.
                    linker.socket.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
                linker.socket = null;
                e.printStackTrace();
                if (linker.connectListener != null) {
                    linker.connectListener.onConnected(false);
                }
                return;
            }
            if (linker.connectListener != null) {
                linker.connectListener.onConnected(true);
            }
        }
    }
}
