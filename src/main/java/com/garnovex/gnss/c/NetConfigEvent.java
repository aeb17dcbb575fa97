package com.garnovex.gnss.c;

/**
 * Posted by NtripClient.onWorkPara with the receiver's NTRIP work parameters.
 */
public class NetConfigEvent {
    boolean success;
    String server;
    String mountpoint;
    int port;
    String user;
    String password;
    String extra;

    public NetConfigEvent(boolean success, String server, String mountpoint, int port, String user,
                          String password, String extra) {
        this.success = success;
        this.server = server;
        this.mountpoint = mountpoint;
        this.port = port;
        this.user = user;
        this.password = password;
        this.extra = extra;
    }

    public boolean isSuccess() {
        return success;
    }
}
