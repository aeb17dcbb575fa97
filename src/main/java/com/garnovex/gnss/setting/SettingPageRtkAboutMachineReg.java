package com.garnovex.gnss.setting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garnovex.gnss.c.ExpireDateEvent;
import com.garnovex.gnss.c.StringStatusEvent;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.customwidget.CustomActivity;
import com.garnovex.egstar.R;

/**
 * Receiver registration: shows the serial number and product id (to copy and pass on) and sends
 * the register code the user types to the receiver, which checks it. The result is the receiver's
 * reply: a new expiry date, or the reason it refused.
 */
public class SettingPageRtkAboutMachineReg extends CustomActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_rtk_about_machine_reg);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        setControlTxt(R.id.textViewAboutMachineRegSn, SicClient.getInstance().getSerialNumber());
        setControlTxt(R.id.textViewAboutMachineRegExpireDate, SicClient.getInstance().getExpireDate());
        findViewById(R.id.buttonAboutMachineRegCopy).setOnClickListener(new RegCopyClickListener(this));
        findViewById(R.id.buttonAboutMachineRegister).setOnClickListener(this);
    }

    final void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("SN", text));
        ShowTipsInfo(R.string.setting_rtk_about_machine_reg_copied);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonAboutMachineRegister) {
            String code = ((EditText) findViewById(R.id.editTextAboutMachineRegCode)).getText().toString().trim();
            if (code.isEmpty()) {
                return;
            }
            ShowLoadingDialog(-1, 5000L);
            SicClient.getInstance().registerDevice(code);
        }
    }

    /**
     * A refused code: the receiver's reason.
     */
    public void onEventMainThread(StringStatusEvent event) {
        HideLoadingDialog();
        ShowTipsInfo(getString(R.string.setting_rtk_about_machine_reg_failed) + " " + event.getText());
    }

    /**
     * An accepted code makes SicClient ask for the new expiry date.
     */
    public void onEventMainThread(ExpireDateEvent event) {
        HideLoadingDialog();
        setControlTxt(R.id.textViewAboutMachineRegExpireDate, event.getExpireDate());
    }
}
