package com.garnovex.gnss.setting;

/**
 * Callback for a confirmed setting, with server, user name and password passed as strings.
 */
public interface OnSettingConfirmListener {
    void onConfirm(int id, String server, String userName, String password);
}
