package com.garnovex.gnss.database;

/**
 * A stored network profile (stored through NetMobileItemsDao); the fields are NetProfileItems'.
 */
public class NetMobileItems extends NetProfileItems {

    public NetMobileItems() {
    }

    public NetMobileItems(Long id, String save_name, String mode, String ip, String port, String user_name, String user_passwd, String accept_point, Boolean auto) {
        super(id, save_name, mode, ip, port, user_name, user_passwd, accept_point, auto);
    }
}
