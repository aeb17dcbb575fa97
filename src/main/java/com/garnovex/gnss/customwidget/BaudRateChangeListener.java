/*
 * Copies each non-empty item picked on SerialPortSettingDialog's baud-rate wheel into its baudRate
 * field, parsed as an int.
 */
package com.garnovex.gnss.customwidget;

class BaudRateChangeListener extends ValueChangeListener {

    final SerialPortSettingDialog dialog;

    BaudRateChangeListener(SerialPortSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onValueChanged(int selectedIndex, String item) {
        if (!item.isEmpty())
            dialog.baudRate = Integer.parseInt(item);
    }
}
