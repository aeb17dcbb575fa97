/*
 * Shows the receiver's self-reported details from SicClient's stored values. onCreate sends a
 * device query and fills the rows at once with whatever is stored. Each EquipmentEvent or
 * ExpireDateEvent then repaints every row, so answers appear as they arrive.
 */
package com.garnovex.gnss.setting;

import android.os.Bundle;

import com.garnovex.gnss.c.EquipmentEvent;
import com.garnovex.gnss.c.ExpireDateEvent;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.customs.ResourceTranslator;
import com.garnovex.gnss.customwidget.CustomActivity;
import com.garnovex.egstar.R;

/**
 * What the receiver reports about itself: serial number, product id, model, firmware versions,
 * registration expiry, work mode and datalink. The values are asked for again on opening.
 */
public class SettingPageRtkAboutMachineStatus extends CustomActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_rtk_about_machine_status);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // The query goes out before the first paint, so that paint shows the values SicClient
        // already holds; the reply events refresh them.
        SicClient.getInstance().queryDeviceInfo();
        showValues();
    }

    /**
     * Rewrites every row from SicClient. Work mode and datalink pass through ResourceTranslator to
     * become display words; the rest are shown as stored.
     */
    private void showValues() {
        SicClient sic = SicClient.getInstance();
        ResourceTranslator translator = ResourceTranslator.getInstance(this);
        setControlTxt(R.id.textViewAboutMachineSn, sic.getSerialNumber());
        setControlTxt(R.id.textViewAboutMachinePid, sic.getProductId());
        setControlTxt(R.id.textViewAboutMachineModel, sic.getModel());
        setControlTxt(R.id.textViewAboutMachineAppVersion, sic.getAppVersion());
        setControlTxt(R.id.textViewAboutMachineBootVersion, sic.getBootVersion());
        setControlTxt(R.id.textViewAboutMachineExpireDate, sic.getExpireDate());
        setControlTxt(R.id.textViewAboutMachineWorkMode, translator.translate(sic.getSysMode()));
        setControlTxt(R.id.textViewAboutMachineDatalink, translator.translate(sic.getCurrentDatalink()));
    }

    public void onEventMainThread(EquipmentEvent event) {
        showValues();
    }

    public void onEventMainThread(ExpireDateEvent event) {
        showValues();
    }
}
