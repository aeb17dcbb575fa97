/*
 * Stores each non-empty name picked on the port wheel in SerialPortSettingDialog.serialName.
 */
package com.garnovex.gnss.customwidget;

class SerialNameChangeListener extends ValueChangeListener {

    final SerialPortSettingDialog dialog;

    SerialNameChangeListener(SerialPortSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onValueChanged(int selectedIndex, String item) {
        if (!item.isEmpty())
            dialog.serialName = item;
    }
}
