package com.garnovex.gnss.database;

/**
 * The fields shared by the network profiles with a mode (NetGeneralItems, NetMobileItems,
 * NetWifiItems), each stored in its own table through NetProfileItemsDao. Every field is a boxed
 * type or String, so each can hold null.
 */
public abstract class NetProfileItems {
    private Long id;
    private String save_name;
    private String mode;
    private String ip;
    private String port;
    private String user_name;
    private String user_passwd;
    private String accept_point;
    private Boolean auto;

    protected NetProfileItems() {
    }

    protected NetProfileItems(Long id, String save_name, String mode, String ip, String port, String user_name, String user_passwd, String accept_point, Boolean auto) {
        this.id = id;
        this.save_name = save_name;
        this.mode = mode;
        this.ip = ip;
        this.port = port;
        this.user_name = user_name;
        this.user_passwd = user_passwd;
        this.accept_point = accept_point;
        this.auto = auto;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSave_name() {
        return save_name;
    }

    public void setSave_name(String save_name) {
        this.save_name = save_name;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_passwd() {
        return user_passwd;
    }

    public void setUser_passwd(String user_passwd) {
        this.user_passwd = user_passwd;
    }

    public String getAccept_point() {
        return accept_point;
    }

    public void setAccept_point(String accept_point) {
        this.accept_point = accept_point;
    }

    public Boolean getAuto() {
        return auto;
    }

    public void setAuto(Boolean auto) {
        this.auto = auto;
    }

}
