/*
 * Receiver maintenance page with a voice switch and three action rows. Each row opens a
 * cancel/confirm dialog, and the confirm listener it gets receives this activity. The receiver's
 * replies arrive as bus events on the main thread. Each of the four handlers hides the loading
 * dialog and shows a success or failure tip chosen by the event's flag.
 */
package com.garnovex.gnss.setting;

import android.os.Bundle;
import android.view.View;

import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.customwidget.UISwitch;
import com.garnovex.gnss.c.BoolAckEvent;
import com.garnovex.gnss.c.BoolPairEvent;
import com.garnovex.gnss.c.BoolResetEvent;
import com.garnovex.gnss.c.SwitchEvent;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.customwidget.CustomActivity;
import com.garnovex.egstar.R;

/**
 * Receiver maintenance: voice prompts, format disk, restore factory settings, clear satellites.
 * Each action asks for confirmation and goes to the receiver through SicClient.
 */
public class SettingPageRtkAboutMachine extends CustomActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_rtk_about_machine);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        UISwitch voiceSwitch = (UISwitch) findViewById(R.id.uISwitchAboutMachineVoice);
        // The switch starts from SicClient's stored voice flag, read once when the page opens;
        // changes after that go through the switch listener.
        voiceSwitch.setChecked(SicClient.getInstance().isVoiceEnabled());
        voiceSwitch.setOnChangedListener(new RtkAboutMachineSwitchListener(this));
        findViewById(R.id.layoutAboutMachineFormatDisk).setOnClickListener(this);
        findViewById(R.id.layoutAboutMachineRecover).setOnClickListener(this);
        findViewById(R.id.layoutAboutMachineCleanSatellite).setOnClickListener(this);
    }

    /**
     * Shows a Tip dialog with the given message. Cancel has no listener, so it only closes the
     * dialog, and only Sure runs the action listener.
     */
    private void confirm(int messageId, android.content.DialogInterface.OnClickListener listener) {
        new CustomAlertDialogBuilder(this).setTitleRes(R.string.DialogTip).setMessageRes(messageId)
                .setNegativeButtonRes(R.string.global_cancel, null)
                .setPositiveButtonRes(R.string.global_sure, listener).show();
    }

    @Override
    public void onClick(View v) {
        // Each row maps to its own tip text and confirm listener; clicks from any other view do
        // nothing.
        if (v.getId() == R.id.layoutAboutMachineFormatDisk) {
            confirm(R.string.setting_rtk_about_machine_format_tips, new FormatDiskConfirmListener(this));
        } else if (v.getId() == R.id.layoutAboutMachineRecover) {
            confirm(R.string.setting_rtk_about_machine_recover_tips, new RecoverDeviceConfirmListener(this));
        } else if (v.getId() == R.id.layoutAboutMachineCleanSatellite) {
            confirm(R.string.setting_rtk_about_machine_clean_satellite_tips, new CleanSatellitesConfirmListener(this));
        }
    }

    /**
     * BoolAckEvent, BoolResetEvent and SwitchEvent are handled alike: the enabled flag alone picks
     * ParamSetSuccess or ParamSetFail.
     */
    public void onEventMainThread(BoolAckEvent event) {
        HideLoadingDialog();
        ShowTipsInfo(event.getEnabled() ? R.string.ParamSetSuccess : R.string.ParamSetFail);
    }

    public void onEventMainThread(BoolResetEvent event) {
        HideLoadingDialog();
        ShowTipsInfo(event.getEnabled() ? R.string.ParamSetSuccess : R.string.ParamSetFail);
    }

    public void onEventMainThread(SwitchEvent event) {
        HideLoadingDialog();
        ShowTipsInfo(event.getEnabled() ? R.string.ParamSetSuccess : R.string.ParamSetFail);
    }

    /**
     * Only the first flag of the pair decides the result; the second is not read here.
     */
    public void onEventMainThread(BoolPairEvent event) {
        HideLoadingDialog();
        ShowTipsInfo(event.getFirstFlag() ? R.string.ParamSetSuccess : R.string.ParamSetFail);
    }
}
