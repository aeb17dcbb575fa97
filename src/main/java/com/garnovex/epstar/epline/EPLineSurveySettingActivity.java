/*
 * Lets the user edit line-survey display settings and store them in the line survey config. The
 * settings include tip range and tip mileage, four on/off switches and a result format picked from
 * three labels, and the screen also opens a sub screen for the specified point. onCreate loads the
 * config, refreshSpecifiedPoint builds the format labels, and initControls fills the widgets from
 * the config. Edits stay in this activity's fields until Complete runs saveSettings, which writes
 * them to the config and to CurveStakeoutView, saves once and closes. Cancel and the home button
 * close without writing.
 */
package com.garnovex.epstar.epline;

import android.content.Intent;
import com.garnovex.customwidget.ToggleCallback;
import com.garnovex.customwidget.MultipleChoiceListener;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.UISwitch;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.CurveStakeoutView;
import com.garnovex.config2.StarProjectConfigManager;
import com.garnovex.config2.LineSurveyConfig;

import java.util.ArrayList;
import java.util.Locale;

public class EPLineSurveySettingActivity extends CustomActivity implements
        android.view.View.OnClickListener, MultipleChoiceListener {

    /**
     * Shared survey configuration from AppContext. Setters change it in memory, and only
     * StarProjectConfigManager.getInstance().saveConfig() persists it.
     */
    private LineSurveyConfig settings;

    /**
     * Working copies of the four switches. The toggle callbacks change only these fields, and
     * saveSettings copies them out, so toggles are dropped when the screen is left any other way.
     */
    boolean showAllEPLine = false;
    boolean showPreEPLine = false;
    boolean showRecently = false;
    boolean useAutoZoom = false;
    /**
     * Display labels for the result formats, in the order whose position is stored as the result
     * format index. The list is built in refreshSpecifiedPoint, so that must run before
     * initControls and before the dialog opens.
     */
    private ArrayList<String> resultFormats;
    /**
     * Position in resultFormats of the chosen format. It is loaded from settings, changed by the
     * dialog callback and written back only by saveSettings.
     */
    private int resultFormatIndex = 0;

    /**
     * 刷新指定点设置显示，并初始化结果格式列表。
     */
    private void refreshSpecifiedPoint() {
        // Shows the open or closed label for whether the specified point is in use;
        // onActivityResult repeats this check after the sub screen returns.
        TextView specifiedPoint = (TextView) findViewById(R.id.textViewSpecifiedPoint);
        if (specifiedPoint != null) {
            specifiedPoint
                    .setText(settings.isSpecifiedPointUsed() ? getResources().getString(
                            R.string.ProgramManagerOpen) : getResources()
                            .getString(R.string.CloseText));
        }

        // A fresh list with three entries is built on each call, so indexes 0, 1 and 2 map to the
        // three labels in this order.
        resultFormats = new ArrayList<>();
        if (resultFormats != null) {
            resultFormats.clear();
            resultFormats.add(getResources().getString(R.string.CommonDaoHeng));
            resultFormats.add(getResources().getString(R.string.CommonSiWei));
            resultFormats.add(getResources().getString(R.string.CommonBaiHe));
        }
    }

    /**
     * Fills the widgets from settings and routes the click targets to onClick. It reads settings
     * and resultFormats, so both must already be set by onCreate.
     */
    private void initControls() {
        findViewById(R.id.layoutSpecifiedPoint).setOnClickListener(
                EPLineSurveySettingActivity.this);
        findViewById(R.id.btComplete).setOnClickListener(
                EPLineSurveySettingActivity.this);
        findViewById(R.id.layoutEPLineSurveyResultFormat)
                .setOnClickListener(EPLineSurveySettingActivity.this);
        findViewById(R.id.textViewEPLineSurveySettingResultFormat);
        findViewById(R.id.btnCancel).setOnClickListener(
                EPLineSurveySettingActivity.this);

        resultFormatIndex = settings.getResultFormatIndex();
        // An index outside 0..2, such as 3 or -1, leaves the label as laid out instead of
        // throwing.
        if (resultFormatIndex >= 0 && resultFormatIndex < resultFormats.size())
            this.setControlTxt(R.id.textViewEPLineSurveySettingResultFormat,
                    resultFormats.get(resultFormatIndex));

        this.tipRangeEdit = (EditText) findViewById(R.id.editTextTipRange);
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device language, so a
        // tip range of 1.5 shows as "1.50".
        String tipRangeStr = String.format(Locale.ENGLISH, "%.2f",
                settings.getTipRange());
        if (this.tipRangeEdit != null)
            this.tipRangeEdit.setText((tipRangeStr.isEmpty() ? "" : tipRangeStr));
        // Moves the cursor after the last character so that typing appends to the value.
        this.tipRangeEdit.setSelection(this.tipRangeEdit.getText().length());
        this.tipMileageEdit = (EditText) findViewById(R.id.editTextTipMileage);
        String tipMileageStr = String.format(Locale.ENGLISH, "%.2f",
                settings.getTipMileage());
        if (this.tipMileageEdit != null)
            this.tipMileageEdit.setText((tipMileageStr.isEmpty() ? ""
                    : tipMileageStr));
        this.tipMileageEdit
                .setSelection(this.tipMileageEdit.getText().length());

        UISwitch uiSwitchControl = (UISwitch) findViewById(R.id.switchShowAllEPLine);
        // This switch starts from the live CurveStakeoutView node visibility, not from settings,
        // though saveSettings writes its value to both.
        showAllEPLine = CurveStakeoutView.getInstance().isNodesVisible();
        uiSwitchControl.setChecked(showAllEPLine);
        uiSwitchControl.setOnChangedListener(new ToggleCallback() {

            @Override
            public void onToggled(boolean CheckedState) {
                showAllEPLine = CheckedState;
            }
        });

        uiSwitchControl = (UISwitch) findViewById(R.id.switchShowPreEPLine);
        showPreEPLine = settings.isShowPreEPLine();
        uiSwitchControl.setChecked(showPreEPLine);
        uiSwitchControl.setOnChangedListener(new ToggleCallback() {

            @Override
            public void onToggled(boolean CheckedState) {
                showPreEPLine = CheckedState;
            }
        });

        uiSwitchControl = (UISwitch) findViewById(R.id.switchShowRecently);
        showRecently = settings.isShowRecently();
        uiSwitchControl.setChecked(showRecently);
        uiSwitchControl.setOnChangedListener(new ToggleCallback() {

            @Override
            public void onToggled(boolean CheckedState) {
                showRecently = CheckedState;
            }
        });

        uiSwitchControl = (UISwitch) findViewById(R.id.switchUseAutoZoom);
        useAutoZoom = settings.isAutoZoom();
        uiSwitchControl.setChecked(useAutoZoom);
        uiSwitchControl.setOnChangedListener(new ToggleCallback() {

            @Override
            public void onToggled(boolean CheckedState) {
                useAutoZoom = CheckedState;
            }
        });

        // The tip range box gets focus when the screen opens.
        tipRangeEdit.requestFocus();
    }

    /**
     * Parses both text boxes with StringToDouble from CustomActivity and pushes tip mileage and
     * node visibility to the CurveStakeoutView singleton. It then copies every working field into
     * settings, saves once and closes.
     */
    private void saveSettings() {
        double tipRange = StringToDouble(tipRangeEdit.getText().toString());
        double tipMileage = StringToDouble(tipMileageEdit.getText().toString());

        CurveStakeoutView.getInstance().setTipMileage(tipMileage);
        CurveStakeoutView.getInstance().setNodesVisible(showAllEPLine);

        settings.setTipRange(tipRange);
        settings.setTipMileage(tipMileage);
        settings.setShowPreEPLine(showPreEPLine);
        settings.setShowRecently(showRecently);
        settings.setAutoZoom(useAutoZoom);
        settings.setResultFormatIndex(resultFormatIndex);
        settings.setShowAllEPLine(showAllEPLine);

        // A single save after all the setters, which also covers any specified point values the
        // sub screen has already placed in the line survey config.
        StarProjectConfigManager.getInstance().saveConfig();
        finish();
    }

    @Override
    public void onChoiceSelected(int request_code, int res, ArrayList<String> arg) {
        switch (request_code) {
            // 5 is the request code passed to MultipleChoiceDialog in onClick.
            case 5:
                resultFormatIndex = res;
                // The label comes from the list the dialog hands back, indexed by the same res
                // that becomes resultFormatIndex.
                this.setControlTxt(R.id.textViewEPLineSurveySettingResultFormat,
                        arg.get(res));
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Every way out, including cancel and the home button, reports RESULT_OK with an empty
        // intent, so a caller cannot tell a save from a cancel by the result code.
        setResult(RESULT_OK, new Intent());
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // 16 is the request code used to open the specified point screen. resultCode is not
        // checked, so the label is refreshed however that screen was closed.
        switch (requestCode) {
            case 16:
                TextView specifiedPoint = (TextView) findViewById(R.id.textViewSpecifiedPoint);
                if (specifiedPoint != null) {
                    specifiedPoint.setText(settings.isSpecifiedPointUsed() ? getResources()
                            .getString(R.string.ProgramManagerOpen)
                            : getResources().getString(R.string.CloseText));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutEPLineSurveyResultFormat:
                MultipleChoiceDialog.newInstance(getString(R.string.EPLineSurveySettingResultFormat),resultFormats,
                        resultFormatIndex, 5).show(getFragmentManager(), "SelectDialog");

                break;
            case R.id.layoutSpecifiedPoint: {
                Intent intentProgramManager = new Intent();
                intentProgramManager.setClass(
                        EPLineSurveySettingActivity.this,
                        EPLineSurveySettingSpecifiedPointActivity.class);
                intentProgramManager.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle b = new Bundle();
                // The current flag travels under the key SpecifiedPointIsUse inside a bundle
                // stored as the extra named data.
                b.putBoolean("SpecifiedPointIsUse", settings.isSpecifiedPointUsed());
                intentProgramManager.putExtra("data", b);
                startActivityForResult(intentProgramManager, 16);

                overridePendingTransition(R.anim.push_left_100_0,
                        R.anim.push_left_0_n100);
            }
            break;

            case R.id.btComplete: {
                saveSettings();
            }
            break;

            case R.id.btnCancel:
                finish();
                break;

            default:
                break;
        }
    }

    protected EditText tipRangeEdit;
    protected EditText tipMileageEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools_epline_survey_setting);
        getActionBar().setTitle(
                getResources().getString(R.string.EPLineSurveySetting));

        // settings must be set before the two calls below, which both read it.
        // refreshSpecifiedPoint must also come before initControls, which indexes resultFormats.
        settings = StarProjectConfigManager.getInstance().getConfig().getLineSurveyConfig();
        refreshSpecifiedPoint();
        initControls();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemID = item.getItemId();
        switch (itemID) {
            // The action bar home button closes without saving, and super is still called
            // afterwards.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
