/*
 * Lets the user choose the receiver's RTK work mode (static, base or rover) and open the settings
 * page for that mode. setupViews wires the rows to onClick and shows the current mode from
 * SicClient. If the data link is neither Bluetooth nor Wi-Fi, it shows rover and locks the screen
 * to it. onClick compares the clicked row with the mode SicClient reports: the same mode opens its
 * page, and a different mode first asks for confirmation. After a mode change, the
 * WorkModeChangedEvent handler closes the loading dialog, updates the radios and, on success,
 * opens the page for the new mode.
 */
package com.garnovex.gnss.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;

import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.customwidget.CustomActivity;
import com.garnovex.gnss.c.WorkModeChangedEvent;
import com.garnovex.gnss.topdevice.TopDataIOFactory.DataLinkerType;
import com.garnovex.gnss.topdevice.TopDevice;
import com.garnovex.egstar.R;

public class SettingPageRtkManager2 extends CustomActivity implements OnClickListener {
    private RadioButton roverRadio;
    private RadioButton baseRadio;
    private RadioButton staticRadio;

    /**
     * Set only by setupViews, for links other than Bluetooth or Wi-Fi. When set, a rover click
     * opens the rover page directly, without checking the mode SicClient reports.
     */
    private boolean modeLocked = false;

    private void setupViews() {
        final View viewBase = findViewById(R.id.layoutSettingRtkBaseStation);
        if (viewBase != null) {
            viewBase.setOnClickListener(this);
        }

        final View viewStatic = findViewById(R.id.layoutSettingRtkStaticCollect);
        if (viewStatic != null) {
            viewStatic.setOnClickListener(this);
        }

        final View viewRover = findViewById(R.id.layoutSettingRtkRoverStation);
        if (viewRover != null) {
            viewRover.setOnClickListener(this);
        }

        final View viewAdvanced = findViewById(R.id.layoutSettingAdvanced);
        if (viewAdvanced != null) {
            viewAdvanced.setOnClickListener(this);
        }

        roverRadio = (RadioButton) findViewById(R.id.radioRoverStation);
        baseRadio = (RadioButton) findViewById(R.id.radioBaseStation);
        staticRadio = (RadioButton) findViewById(R.id.radioStaticCollect);

        // Only Bluetooth and Wi-Fi links show the mode reported by SicClient. Any other link type
        // displays rover and disables the base and static rows, so the rover row is the only mode
        // row that still responds.
        if (TopDevice.getInstance((Context) null).getLinkerType() == DataLinkerType.BLUETOOTH
                || TopDevice.getInstance((Context) null).getLinkerType() == DataLinkerType.WIFI) {
            selectWorkMode(SicClient.getInstance().getSysMode());
        } else {
            selectWorkMode("ROVER");
            modeLocked = true;

            if (viewBase != null) {
                viewBase.setEnabled(false);
            }
            if (viewStatic != null) {
                viewStatic.setEnabled(false);
            }
        }
    }

    /**
     * Maps the mode name case-insensitively to 0 (static), 1 (base) or 2 (rover) and checks
     * exactly one radio; for example "base" gives 1, which checks only baseRadio. Null, empty or
     * unknown names return without touching the radios. setupViews must assign the radio fields
     * before this is called.
     */
    private void selectWorkMode(String strWorkMode) {
        if (strWorkMode == null || strWorkMode.length() == 0) {
            return;
        }

        int nMode = -1;
            if (strWorkMode.compareToIgnoreCase("STATIC") == 0) {
                nMode = 0;
            } else if (strWorkMode.compareToIgnoreCase("BASE") == 0) {
                nMode = 1;
            } else if (strWorkMode.compareToIgnoreCase("ROVER") == 0) {
                nMode = 2;
            }

            if (nMode == 0) {
                staticRadio.setChecked(true);
                baseRadio.setChecked(false);
                roverRadio.setChecked(false);
            } else if (nMode == 1) {
                staticRadio.setChecked(false);
                baseRadio.setChecked(true);
                roverRadio.setChecked(false);
            } else if (nMode == 2) {
                staticRadio.setChecked(false);
                baseRadio.setChecked(false);
                roverRadio.setChecked(true);
            }
    }

    /**
     * The loading dialog is closed by the WorkModeChangedEvent handler, which also reports success
     * or failure. The second argument is the slot that receives ActivityConstants.LONG_DELAY
     * elsewhere.
     */
    final void changeWorkMode(String strWorkMode) {
        ShowLoadingDialog(-1, 5000L);

        SicClient.getInstance().setSysMode(strWorkMode);
    }

    @Override
    public void finish() {
        // The caller always gets RESULT_OK with an empty intent, whether or not the mode was
        // changed here.
        setResult(RESULT_OK, new Intent());
        super.finish();
    }

    @Override
    public void onClick(View arg0) {
        // The mode is read again on every click, so the result is never stale. getSysMode must
        // return non-null here because compareToIgnoreCase is called on it. An unrecognised mode
        // gives -1, and then each mode row asks for confirmation.
        final String strSysMode = SicClient.getInstance().getSysMode();
        int nMode = -1;
        if (strSysMode.compareToIgnoreCase("STATIC") == 0) {
            nMode = 0;
        } else if (strSysMode.compareToIgnoreCase("BASE") == 0) {
            nMode = 1;
        } else if (strSysMode.compareToIgnoreCase("ROVER") == 0) {
            nMode = 2;
        }

        if (arg0.getId() == R.id.layoutSettingRtkRoverStation) {
            // A locked screen always shows rover, so it skips the confirmation and opens the rover
            // page even if SicClient reports another mode.
            if (modeLocked) {
                final Intent intent = new Intent(this, SettingPageRoverStationActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
            } else if (nMode != 2) {
                final CustomAlertDialogBuilder alertDlgBuilder = new CustomAlertDialogBuilder(this);
                alertDlgBuilder.setMessageRes(R.string.tips_change_workMode_ROVER)
                    .setTitleRes(R.string.DialogTip)
                    .setNegativeButtonRes(R.string.global_cancel, null)
                    .setPositiveButtonRes(R.string.global_sure, new RoverModeConfirmListener(this));
                alertDlgBuilder.show();
            } else {
                final Intent intent = new Intent(this, SettingPageRoverStationActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
            }
        } else if (arg0.getId() == R.id.layoutSettingRtkBaseStation) {
            if (nMode != 1) {
                final CustomAlertDialogBuilder alertDlgBuilder = new CustomAlertDialogBuilder(this);
                alertDlgBuilder.setMessageRes(R.string.tips_change_workMode_BASE)
                    .setTitleRes(R.string.DialogTip)
                    .setNegativeButtonRes(R.string.global_cancel, null)
                    .setPositiveButtonRes(R.string.global_sure, new BaseModeConfirmListener(this));
                alertDlgBuilder.show();
            } else {
                final Intent intent = new Intent(this, SettingPageBaseStationActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
            }
        } else if (arg0.getId() == R.id.layoutSettingRtkStaticCollect) {
            if (nMode != 0) {
                final CustomAlertDialogBuilder alertDlgBuilder = new CustomAlertDialogBuilder(this);
                alertDlgBuilder.setMessageRes(R.string.tips_change_workMode_STATIC)
                    .setTitleRes(R.string.DialogTip)
                    .setNegativeButtonRes(R.string.global_cancel, null)
                    .setPositiveButtonRes(R.string.global_sure, new StaticModeConfirmListener(this));
                alertDlgBuilder.show();
            } else {
                final Intent intent = new Intent(this, SettingPageStaticCollectActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
            }
        } else if (arg0.getId() == R.id.layoutSettingAdvanced) {
            final Intent intent = new Intent(this, SettingPageAdvancedActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_rtk_manager2);

        setupViews();
    }

    /**
     * Runs on the main thread for each WorkModeChangedEvent, using the event-bus naming
     * convention. The loading dialog is hidden on both success and failure.
     */
    public void onEventMainThread(WorkModeChangedEvent event) {
        if (event == null) {
            return;
        }

        HideLoadingDialog();

        if (event.isSuccess()) {
            // The radios change only on success; a failed change leaves the previous selection
            // shown.
            selectWorkMode(event.getWorkMode());
        }

        ShowTipsInfo(event.isSuccess() ? getString(R.string.rtk_work_mode_changed_success) : getString(R.string.rtk_work_mode_changed_failed));

        // The page to open is chosen from SicClient's current mode, not from event.getWorkMode().
        // If that mode is unrecognised, the default case runs and no page opens.
        if (event.isSuccess()) {
            final String strSysMode = SicClient.getInstance().getSysMode();
            int nMode = -1;
            if (strSysMode.compareToIgnoreCase("STATIC") == 0) {
                nMode = 0;
            } else if (strSysMode.compareToIgnoreCase("BASE") == 0) {
                nMode = 1;
            } else if (strSysMode.compareToIgnoreCase("ROVER") == 0) {
                nMode = 2;
            }

            switch (nMode) {
                case 0: {
                    // 静态采集
                    final Intent intent = new Intent(this, SettingPageStaticCollectActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
                }
                break;
                case 1: {
                    // 基准站
                    final Intent intent = new Intent(this, SettingPageBaseStationActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
                }
                break;
                case 2: {
                    // 流动站
                    final Intent intent = new Intent(this, SettingPageRoverStationActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
                }
                break;
                default:
                    break;
            }
        }
    }
}
