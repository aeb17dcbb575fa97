package com.garnovex.egstar.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;

import com.garnovex.config.ProjectManager;
import com.garnovex.ftplib.FsSettings;
import com.garnovex.ftplib.FtpServiceListener;
import com.garnovex.ftplib.WFtpServer;

import java.util.Locale;

/**
 * Runs the on-device FTP server (WFtpServer) for the FTP screen and keeps the screen's mode:
 * 0 client (upload to a server), 1 server (this device serves the software folder).
 */
public class FtpServerController {
    private static FtpServerController instance;
    private final Context context;
    private WFtpServer server;
    private int mode;

    private FtpServerController(Context context) {
        this.context = context.getApplicationContext();
        mode = prefs().getInt("FtpMode", 0);
    }

    public static FtpServerController getInstance(Context context) {
        if (instance == null) {
            instance = new FtpServerController(context);
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("FtpSetting", Context.MODE_PRIVATE);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode == 0 ? 0 : 1;
        prefs().edit().putInt("FtpMode", this.mode).apply();
    }

    /** 1 while the server is running, else 0. */
    public int getServerState() {
        return server != null && server.isRuning() ? 1 : 0;
    }

    /** Starts the server on its own thread; the listener hears whether it opened. */
    public void openServer(FtpServiceListener listener) {
        if (getServerState() == 1) {
            return;
        }
        FsSettings.setChrootDir(ProjectManager.getInstance().getRootPath());
        server = new WFtpServer();
        server.setListener(listener);
        final WFtpServer running = server;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                running.start();
            }
        }, "ftp-server");
        thread.setDaemon(true);
        thread.start();
    }

    public void closeServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** The device's Wi-Fi address, as clients reach the server. */
    public String getAddress() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int ip = wifi == null ? 0 : wifi.getConnectionInfo().getIpAddress();
        return String.format(Locale.ENGLISH, "%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff, (ip >> 24) & 0xff);
    }

    public int getPort() {
        return FsSettings.getPortNumber();
    }

    public void release() {
        closeServer();
    }
}
