/*
 * Receives the identifier, serial port name and baud rate confirmed in SerialPortSettingDialog.
 */
package com.garnovex.gnss.customwidget;

public interface SerialSettingListener {
    public void onConfirm(int identifier, String serialName, int baudRate);
}
