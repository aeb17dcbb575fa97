/*
 * Edits one NetMobileItems row. With isAdd, or when the ID extra matches no stored row, a new item
 * in NTRIP mode is used; otherwise the stored item is loaded. The fields are filled from the item
 * with null shown as empty. Sure validates the address and port, copies the trimmed fields back,
 * writes the item, returns RESULT_OK and closes. The auto-connect switch reflects ConfigStore and
 * has its own listener.
 */
package com.garnovex.gnss.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garnovex.customwidget.UISwitch;
import com.garnovex.gnss.customs.ConfigStore;
import com.garnovex.gnss.customwidget.CustomActivity;
import com.garnovex.gnss.database.NetMobileItems;
import com.garnovex.gnss.database.SelfDbManager;
import com.garnovex.egstar.R;

/**
 * Adds ("isAdd") or edits ("ID") one stored NTRIP profile: name, caster address and port, user,
 * password and mount point, plus the NTRIP auto-connect setting. Saving returns RESULT_OK.
 */
public class SettingPageRtkManagerNetConfigApn extends CustomActivity implements View.OnClickListener {
    private NetMobileItems item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_net_config_profile);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        if (getIntent().getBooleanExtra("isAdd", false)) {
            item = new NetMobileItems();
            item.setMode("NTRIP");
        } else {
            // A missing ID reads as -1L; if load gives null, a fresh NTRIP item is used instead,
            // so item is never null after this block.
            item = SelfDbManager.getInstance(this).getMobileDao().load(getIntent().getLongExtra("ID", -1L));
            if (item == null) {
                item = new NetMobileItems();
                item.setMode("NTRIP");
            }
        }
        setEdit(R.id.editTextNetConfigName, item.getSave_name());
        setEdit(R.id.editTextNetConfigIp, item.getIp());
        setEdit(R.id.editTextNetConfigPort, item.getPort());
        setEdit(R.id.editTextNetConfigUser, item.getUser_name());
        setEdit(R.id.editTextNetConfigPassword, item.getUser_passwd());
        setEdit(R.id.editTextNetConfigMountPoint, item.getAccept_point());
        UISwitch autoSwitch = (UISwitch) findViewById(R.id.uISwitchNetConfigAutoConnect);
        autoSwitch.setChecked(ConfigStore.getInstance(this).getNtripAutoConnect());
        autoSwitch.setOnChangedListener(new ApnSwitchListener(this));
        findViewById(R.id.buttonSure).setOnClickListener(this);
        findViewById(R.id.buttonCancel).setOnClickListener(this);
    }

    /**
     * Maps null item fields to an empty string before they reach the field.
     */
    private void setEdit(int id, String text) {
        ((EditText) findViewById(id)).setText(text == null ? "" : text);
    }

    private String getEdit(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonSure) {
            String port = getEdit(R.id.editTextNetConfigPort);
            // The address must be non-empty and the port one to five digits. "2101" passes, while
            // "", "21a1" and "123456" fail. Only the digit count is checked, so "99999" passes.
            if (getEdit(R.id.editTextNetConfigIp).isEmpty() || !port.matches("\\d{1,5}")) {
                ShowTipsInfo(R.string.IpOrPortFormateIsUnValid);
                return;
            }
            item.setSave_name(getEdit(R.id.editTextNetConfigName));
            item.setIp(getEdit(R.id.editTextNetConfigIp));
            item.setPort(port);
            item.setUser_name(getEdit(R.id.editTextNetConfigUser));
            item.setUser_passwd(getEdit(R.id.editTextNetConfigPassword));
            item.setAccept_point(getEdit(R.id.editTextNetConfigMountPoint));
            // The same insertOrReplace call serves both add and edit, writing either the new item
            // or the loaded one.
            SelfDbManager.getInstance((Context) this).getMobileDao().insertOrReplace(item);
            // RESULT_OK is set only here. Cancel or back leaves the result unset, which the caller
            // sees as RESULT_CANCELED.
            setResult(RESULT_OK);
            finish();
        } else if (v.getId() == R.id.buttonCancel) {
            finish();
        }
    }
}
