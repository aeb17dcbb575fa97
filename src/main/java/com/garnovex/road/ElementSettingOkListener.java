package com.garnovex.road;

import android.content.DialogInterface;

class ElementSettingOkListener implements DialogInterface.OnClickListener {
    final ElementSettingDialogFragment fragment;

    ElementSettingOkListener(ElementSettingDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        double startMileage = fragment.toDoubleSafe(fragment.startEdit.getText().toString());
        double interval = fragment.toDoubleSafe(fragment.intervalEdit.getText().toString());
        // Nothing is sent when the host activity does not implement the listener interface.
        if (fragment.listener != null) {
            fragment.listener.onSettingConfirmed(fragment.templateId, startMileage, interval, fragment.makeType, fragment.circularType, fragment.subsectionChecked);
        }
    }
}
