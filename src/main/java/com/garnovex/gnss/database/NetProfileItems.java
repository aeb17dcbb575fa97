package com.garnovex.gnss.database;

/**
 * The fields of the network profiles with a mode (NetGeneralItems, NetMobileItems, NetWifiItems),
 * each stored in its own table through NetProfileItemsDao: a Bluetooth profile's fields and the
 * mode. Every field is a boxed type or String, so each can hold null.
 */
public abstract class NetProfileItems extends NetBlueItems {
    private String mode;

    protected NetProfileItems() {
    }

    protected NetProfileItems(Long id, String save_name, String mode, String ip, String port, String user_name, String user_passwd, String accept_point, Boolean auto) {
        super(id, save_name, ip, port, user_name, user_passwd, accept_point, auto);
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

}
