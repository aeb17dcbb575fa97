package com.garnovex.ftplib.server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The data connection of one FTP session: passive (the server listens, PASV) or active (the
 * server connects to the client's address, PORT).
 */
public class LocalDataSocket {
    private ServerSocket passiveServer;
    private InetSocketAddress activeAddress;

    /** Opens a passive listener on the given local address; returns its port, or -1. */
    public int onPasv(InetAddress local) {
        clearState();
        try {
            passiveServer = new ServerSocket(0, 1, local);
            return passiveServer.getLocalPort();
        } catch (IOException e) {
            return -1;
        }
    }

    public void onPort(InetAddress address, int port) {
        clearState();
        activeAddress = new InetSocketAddress(address, port);
    }

    /** The data connection for one transfer; null when none was prepared or it fails. */
    public Socket onTransfer() {
        try {
            if (passiveServer != null) {
                passiveServer.setSoTimeout(15000);
                Socket s = passiveServer.accept();
                clearState();
                return s;
            }
            if (activeAddress != null) {
                Socket s = new Socket();
                s.connect(activeAddress, 15000);
                activeAddress = null;
                return s;
            }
        } catch (IOException e) {
            clearState();
        }
        return null;
    }

    public void clearState() {
        if (passiveServer != null) {
            try {
                passiveServer.close();
            } catch (IOException ignored) {
            }
            passiveServer = null;
        }
        activeAddress = null;
    }
}
