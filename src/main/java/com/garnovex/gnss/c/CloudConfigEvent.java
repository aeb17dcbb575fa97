package com.garnovex.gnss.c;

/**
 * Posted by CloudService.onWorkPara with the receiver's cloud work parameters.
 */
public class CloudConfigEvent {
    public boolean enabled;
    public boolean online;
    public String host;
    public int port;
    public String user;
    public String password;
    public int heartbeat;
    public boolean uploadEnabled;
    public boolean sendEnabled;

    public CloudConfigEvent(boolean enabled, boolean online, String host, int port, String user,
                            String password, int heartbeat, boolean uploadEnabled, boolean sendEnabled) {
        this.enabled = enabled;
        this.online = online;
        this.host = host;
        this.port = port;
        this.user = user;
        this.password = password;
        this.heartbeat = heartbeat;
        this.uploadEnabled = uploadEnabled;
        this.sendEnabled = sendEnabled;
    }
}
