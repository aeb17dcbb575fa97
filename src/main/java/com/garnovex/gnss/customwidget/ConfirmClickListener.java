/*
 * On OK, passes SerialPortSettingDialog's identifier and the serial name and baud rate currently
 * held in its fields to the host listener, when one is attached.
 */
package com.garnovex.gnss.customwidget;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener{

    final SerialPortSettingDialog dialog;
    ConfirmClickListener(SerialPortSettingDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (dialog.listener != null)
            dialog.listener.onConfirm(dialog.identifier, dialog.serialName, dialog.baudRate);
    }
}
