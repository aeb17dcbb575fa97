/*
 * Dialog click listener that holds the main activity but does nothing on any click, whatever
 * button index arrives.
 */
package com.garnovex.egstar;

import android.content.DialogInterface;

class MainActivityClickListener implements DialogInterface.OnClickListener {

    // 外部 Activity 实例。
    final EGStarMainActivity activity;

    MainActivityClickListener(EGStarMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }    // 默认空实现。
}
