/*
 * Lets the user read and change the receiver's base station settings and start or stop the base.
 * Clicks open choice or input dialogs, or the start coordinate page, and their callbacks show a
 * loading dialog and then send the new value through SicClient. Each reply arrives as an event on
 * the main thread; its handler hides the dialog, shows a success or failure tip and redraws every
 * value from SicClient with showValues. onCreate only asks for the settings, so the values appear
 * once the replies arrive.
 */
package com.garnovex.gnss.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garnovex.customwidget.InputDialog;
import com.garnovex.customwidget.OnItemSelectedListener;
import com.garnovex.customwidget.SelectTemplateDialogFragment;
import com.garnovex.customwidget.SingleChoiceCallback;
import com.garnovex.customwidget.UISwitch;
import com.garnovex.gnss.c.BoolDoubleSetEvent;
import com.garnovex.gnss.c.BoolDoubleTimedEvent;
import com.garnovex.gnss.c.BoolResetFlagEvent;
import com.garnovex.gnss.c.BoolSetEvent;
import com.garnovex.gnss.c.BoolTextEvent;
import com.garnovex.gnss.c.PositionEvent;
import com.garnovex.gnss.c.StateFlagPairEvent;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.customwidget.CustomActivity;
import com.garnovex.egstar.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Base station settings: difference format, data rate, PDOP limit, start mode and start position
 * (SettingPagCoordinateStartActivity), RTK record, start and stop. Every change goes to the
 * receiver through SicClient; the values shown are the ones its replies report.
 */
public class SettingPageBaseStationActivity extends CustomActivity
        implements View.OnClickListener, SingleChoiceCallback, OnItemSelectedListener {
    /**
     * Request code of the start coordinate page.
     */
    static final int REQUEST_START_COORDINATE = 1;

    /**
     * Dialog identifiers passed to the dialogs and handed back in the callbacks; they must differ,
     * since both choice dialogs report to onSingleChoiceSelected.
     */
    private static final int CHOICE_DIFFTYPE = 0;
    private static final int CHOICE_INTERVAL = 1;
    private static final int INPUT_PDOP = 2;

    /**
     * Kept so updateRunningButtons can switch them as the base state changes.
     */
    private Button startButton;
    private Button stopButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_base_station);
        findViewById(R.id.layoutBaseStationDifferenceFormate).setOnClickListener(this);
        findViewById(R.id.layoutBaseStationInterval).setOnClickListener(this);
        findViewById(R.id.layoutBaseStationPdop).setOnClickListener(this);
        findViewById(R.id.layoutBaseStationStartCoordinate).setOnClickListener(this);
        startButton = (Button) findViewById(R.id.buttonBaseStationStart);
        stopButton = (Button) findViewById(R.id.buttonBaseStationStop);
        startButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        UISwitch recordSwitch = (UISwitch) findViewById(R.id.uISwitchBaseStationRtkRecord);
        // The switch starts from SicClient's current record flag, not from a reply to the query
        // below.
        recordSwitch.setChecked(SicClient.getInstance().isRtkRecord());
        recordSwitch.setOnChangedListener(new BaseStationSwitchListener(this));
        // the values show when the receiver's answers are in (StateFlagPairEvent after the last one)
        SicClient.getInstance().queryBaseSettings();
    }

    /**
     * Reads only values SicClient already holds, so it can run after any reply without sending
     * anything.
     */
    private void showValues() {
        SicClient sic = SicClient.getInstance();
        setControlTxt(R.id.textViewBaseStationDifferenceFormateContent, sic.getBaseDifftype());
        setControlTxt(R.id.textViewBaseStationIntervalContent, String.valueOf(sic.getBaseInterval()));
        setControlTxt(R.id.textViewBaseStationPdopContent, String.format(Locale.ENGLISH, "%.1f", sic.getBasePdop()));
        // A true start mode shows the repeat text, false the manual text.
        setControlTxt(R.id.textViewBaseStationStartModeContent, getString(sic.isBaseStartMode()
                ? R.string.setting_rtk_base_station_start_repeat : R.string.setting_rtk_base_station_start_manual));
        setControlTxt(R.id.textViewBaseStationStartCoordinateContent, String.format(Locale.ENGLISH, "%.8f, %.8f, %.3f",
                sic.getBaseLatitude(), sic.getBaseLongitude(), sic.getBaseHeight()));
        updateRunningButtons(sic.isBaseStarted());
    }

    /**
     * Exactly one button is enabled: while running only Stop, otherwise only Start.
     */
    private void updateRunningButtons(boolean running) {
        startButton.setEnabled(!running);
        stopButton.setEnabled(running);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layoutBaseStationDifferenceFormate) {
            // indexOf gives -1 when the current format is not in the available list.
            ArrayList<String> types = SicClient.getInstance().getAvailableDifftypes();
            SelectTemplateDialogFragment.newInstance(getString(R.string.setting_rtk_base_station_difference_formate),
                    types, types.indexOf(SicClient.getInstance().getBaseDifftype()), CHOICE_DIFFTYPE)
                    .show(getFragmentManager(), "SingleDialg");
        } else if (v.getId() == R.id.layoutBaseStationInterval) {
            ArrayList<String> rates = new ArrayList<String>();
            // Offered rates are 1, 2, 5 and 10; a current interval outside them, e.g. 3, is passed
            // as index -1.
            for (int rate : new int[]{1, 2, 5, 10}) {
                rates.add(String.valueOf(rate));
            }
            SelectTemplateDialogFragment.newInstance(getString(R.string.setting_rtk_base_station_interval),
                    rates, rates.indexOf(String.valueOf(SicClient.getInstance().getBaseInterval())), CHOICE_INTERVAL)
                    .show(getFragmentManager(), "SingleDialg");
        } else if (v.getId() == R.id.layoutBaseStationPdop) {
            // Number input that allows a decimal point but no sign, starting empty; the text comes
            // back in onItemSelected.
            InputDialog.newInstance(getString(R.string.setting_rtk_static_collect_pdop), INPUT_PDOP,
                    InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, "").show(getFragmentManager(), "InputDialog");
        } else if (v.getId() == R.id.layoutBaseStationStartCoordinate) {
            // The chosen start mode and position come back in onActivityResult.
            startActivityForResult(new Intent(this, SettingPagCoordinateStartActivity.class), REQUEST_START_COORDINATE);
        } else if (v.getId() == R.id.buttonBaseStationStart) {
            // The loading dialog stays up until one of the reply event handlers below hides it.
            ShowLoadingDialog(-1, -1L);
            SicClient.getInstance().setBaseRunning(true);
        } else if (v.getId() == R.id.buttonBaseStationStop) {
            ShowLoadingDialog(-1, -1L);
            SicClient.getInstance().setBaseRunning(false);
        }
    }

    @Override
    public void onSingleChoiceSelected(int identifier, int selectedIndex, ArrayList<String> items) {
        // Ignores a cancelled or invalid choice, e.g. index -1, before anything is shown or sent.
        if (selectedIndex < 0 || selectedIndex >= items.size()) {
            return;
        }
        if (identifier == CHOICE_DIFFTYPE) {
            ShowLoadingDialog(-1, -1L);
            SicClient.getInstance().setBaseDifftype(items.get(selectedIndex));
        } else if (identifier == CHOICE_INTERVAL) {
            ShowLoadingDialog(-1, -1L);
            // parseInt cannot fail here, since the interval list holds only digit strings.
            SicClient.getInstance().setBaseInterval(Integer.parseInt(items.get(selectedIndex)));
        }
    }

    @Override
    public void onItemSelected(int identifier, String selectedText) {
        if (identifier == INPUT_PDOP) {
            double pdop;
            try {
                // Text that is not a number, such as an empty field, returns here with no loading
                // dialog and no command.
                pdop = Double.parseDouble(selectedText);
            } catch (NumberFormatException e) {
                return;
            }
            ShowLoadingDialog(-1, -1L);
            SicClient.getInstance().setBasePdop(pdop);
        }
    }

    /**
     * The start coordinate page returns the repeat flag and the position in degrees and metres.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled page or missing data sends nothing.
        if (requestCode == REQUEST_START_COORDINATE && resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            ShowLoadingDialog(-1, -1L);
            // Bundle getters fall back to false and 0.0 when a key is absent.
            SicClient.getInstance().setBaseStartMode(bundle.getBoolean("ItemRepeat"), bundle.getDouble("ItemLatitude"),
                    bundle.getDouble("ItemLongitude"), bundle.getDouble("ItemAltitude"));
        }
    }

    /**
     * EventBus runs handlers named onEventMainThread on the main thread, so they can touch views;
     * each one closes the loading dialog opened before its command.
     */
    public void onEventMainThread(BoolTextEvent event) {
        HideLoadingDialog();
        ShowTipsInfo(event.getEnabled() ? R.string.ParamSetSuccess : R.string.ParamSetFail);
        showValues();
    }

    public void onEventMainThread(BoolDoubleSetEvent event) {
        HideLoadingDialog();
        ShowTipsInfo(event.getEnabled() ? R.string.ParamSetSuccess : R.string.ParamSetFail);
        showValues();
    }

    public void onEventMainThread(BoolDoubleTimedEvent event) {
        HideLoadingDialog();
        ShowTipsInfo(event.getEnabled() ? R.string.ParamSetSuccess : R.string.ParamSetFail);
        showValues();
    }

    /**
     * Shows no tip, since this event ends the settings query rather than a change.
     */
    public void onEventMainThread(StateFlagPairEvent event) {
        HideLoadingDialog();
        showValues();
    }

    public void onEventMainThread(PositionEvent event) {
        HideLoadingDialog();
        ShowTipsInfo(event.getEnabled() ? R.string.ParamSetSuccess : R.string.ParamSetFail);
        showValues();
    }

    /**
     * Result of the start command sent by the Start button.
     */
    public void onEventMainThread(BoolSetEvent event) {
        HideLoadingDialog();
        ShowTipsInfo(event.getEnabled() ? R.string.setting_rtk_base_station_start_success
                : R.string.setting_rtk_base_station_start_failed);
        showValues();
    }

    /**
     * Result of the stop command sent by the Stop button.
     */
    public void onEventMainThread(BoolResetFlagEvent event) {
        HideLoadingDialog();
        ShowTipsInfo(event.getEnabled() ? R.string.setting_rtk_base_station_stop_success
                : R.string.setting_rtk_base_station_stop_failed);
        showValues();
    }
}
