package com.garnovex.gnss.setting;

/**
 * Callback for a confirmed setting, with ip, port and data passed as strings.
 */
public interface OnSettingConfirmListener {
    void onConfirm(int type, String ip, String port, String data);
}
