/*
 * Edits the project's SaveConfig and the PPK flag of the survey options. onCreateView fetches the
 * config, then bindViews finds the widgets and wires the listeners, and loadValues copies the
 * config into radio groups, edit boxes and the interval list. The time interval row opens a
 * SelectEditDialog with id 10, whose callbacks update the interval label. The PPK switch and the
 * code radio buttons are handled by PpkSwitchListener and RadioExclusiveListener, which read this
 * fragment's package-private fields. validate reads the widgets back and writes them to the
 * config.
 */
package com.garnovex.basic.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garnovex.egstar.R;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.config2.SaveConfig;
import com.garnovex.customwidget.CustomFragment;
import com.garnovex.customwidget.SelectEditDialog;
import com.garnovex.customwidget.SelectEditListener;
import com.garnovex.customwidget.UISwitch;

import java.util.ArrayList;

public class SaveSettingFragment extends CustomFragment implements  View.OnClickListener, Validatable, SelectEditListener
{
    private View rootView;
    private SaveConfig settings;
    private EditText smoothTimesEdit, pointIntervalEdit;
    private RadioGroup saveTypeGroup, saveModeGroup;
    private RadioGroup cursorPositionGroup;
    private int saveType, smoothTimes, saveMode, cursorPosition, pointInterval;

    int spareCounter = 0;
    /**
     * Package-private because PpkSwitchListener changes their visibility and background.
     */
    LinearLayout timeIntervalLayout, ppkLayout;
    private TextView timeIntervalText;
    private ArrayList<String> intervalOptions = new ArrayList();
    /**
     * Position of the current interval in intervalOptions, or -1 when the stored value is not one
     * of them.
     */
    private int intervalIndex = 0;
    private UISwitch ppkSwitch;

    private EditText pointCodeEdit;
    private int codeIndex;
    /**
     * These buttons are not in a RadioGroup. RadioExclusiveListener unchecks the others whenever
     * one is checked, and validate stores the checked position through setMode.
     */
    RadioButton[] codeRadioButtons;

    /**
     * Needs bindViews to have run first. The stored sequence, file index and save count are used
     * as child positions, so a save count of 1 checks the second button of the cursor group.
     */
    private void loadValues() {
        saveType = settings.getSequence();
        smoothTimes = settings.getInterval();
        saveMode = settings.getFileIndex();
        codeIndex = settings.getMode();
        cursorPosition = settings.getSaveCount();
        pointInterval = settings.getFormat();
        ((RadioButton) saveTypeGroup.getChildAt(saveType)).setChecked(true);
        ((RadioButton) saveModeGroup.getChildAt(saveMode)).setChecked(true);
        smoothTimesEdit.setText(String.valueOf(smoothTimes));
        pointIntervalEdit.setText(String.valueOf(pointInterval));
        pointCodeEdit.setText(settings.getPath());
        codeRadioButtons[codeIndex].setChecked(true);
        ((RadioButton) cursorPositionGroup.getChildAt(cursorPosition)).setChecked(true);

        intervalOptions.clear();
        intervalOptions.add("5");
        intervalOptions.add("10");
        intervalOptions.add("20");
        intervalOptions.add("30");
        intervalOptions.add("60");

        // indexOf compares strings, so a stored precision of 15 gives -1, since 15 is not among
        // the options.
        intervalIndex = intervalOptions.indexOf(String.valueOf(settings.getPrecision()));
    }

    /**
     * Reads settings for the interval label, so onCreateView must assign settings before calling
     * it.
     */
    private void bindViews() {
        saveTypeGroup = (RadioGroup) rootView.findViewById(R.id.radioGroupSaveType);
        saveModeGroup = (RadioGroup) rootView.findViewById(R.id.radioGroupSaveMode);
        smoothTimesEdit = (EditText) rootView.findViewById(R.id.edtSmoothTimes);
        pointIntervalEdit = (EditText) rootView.findViewById(R.id.edtPointInterval);

        codeRadioButtons = new RadioButton[4];
        codeRadioButtons[0] = (RadioButton) rootView.findViewById(R.id.radioBtn6);
        codeRadioButtons[1] = (RadioButton) rootView.findViewById(R.id.radioBtn7);
        codeRadioButtons[2] = (RadioButton) rootView.findViewById(R.id.radioBtn8);
        codeRadioButtons[3] = (RadioButton) rootView.findViewById(R.id.radioBtn9);
        pointCodeEdit = (EditText) rootView.findViewById(R.id.edtPointCode);

        for (RadioButton button : codeRadioButtons) {
            // Each button gets its own listener instance, and all of them reach the same
            // codeRadioButtons array through the owner.
            button.setOnCheckedChangeListener(new RadioExclusiveListener(this));
        }

        cursorPositionGroup = (RadioGroup) rootView.findViewById(R.id.radioGroupCursorPosition);

        String titleIntervalString = getString(R.string.setting_item_collect_condition_time_interval) + "(s)";
        ((TextView) rootView.findViewById(R.id.textViewTimeIntervalTitle)).setText(titleIntervalString);
        timeIntervalText = (TextView)rootView.findViewById(R.id.textViewTimeInterval);
        timeIntervalText.setText(String.valueOf(settings.getPrecision()));
        timeIntervalLayout=(LinearLayout)rootView.findViewById(R.id.layoutShowTimeInterval);
        timeIntervalLayout.setOnClickListener(this);
        ppkLayout = (LinearLayout)rootView.findViewById(R.id.layoutShowPPK);
        ppkSwitch = (UISwitch) rootView.findViewById(R.id.switchIsUsePPK);
        // The switch is set from the stored flag before the listener is attached, so this initial
        // state does not reach PpkSwitchListener.
        if (ppkSwitch != null) {
            ppkSwitch.setChecked(ProjectConfigManager.getInstance().getConfig().getSurveyOption().isUsePpk());
            ppkSwitch.setOnChangedListener(new PpkSwitchListener(this));
        }
    }

    @Override
    public void onTextConfirmed(int id, String text) {
        if (id == 10) {
            if (text.length() <= 3)
                timeIntervalText.setText(text.isEmpty() ? "" : text);
        }
    }

    @Override
    public boolean validate() {
        boolean validated = false;

        for (int i = 0; i < saveTypeGroup.getChildCount(); i++) {
            if (saveTypeGroup.getCheckedRadioButtonId() == saveTypeGroup.getChildAt(i).getId())
                saveType = i;
        }

        String valueString = smoothTimesEdit.getText().toString();
        if(TextUtils.isEmpty(valueString)) {
            showMessage(getString(R.string.Input_tips1));
            return false;
        }
        smoothTimes = Integer.valueOf(valueString);
        if((smoothTimes < 1) || (smoothTimes > 3600)) {
            showMessage(getString(R.string.SmoothCollectTimesInputTips));
            return false;
        }

        valueString = pointIntervalEdit.getText().toString();
        if (TextUtils.isEmpty(valueString)) {
            showMessage(getString(R.string.Input_tips1));
            return false;
        } else {
            pointInterval = Integer.valueOf(valueString);
        }

        for (int i = 0; i < saveModeGroup.getChildCount(); i++) {
            if (saveModeGroup.getCheckedRadioButtonId() == saveModeGroup.getChildAt(i).getId())
                saveMode = i;
        }

        // If several code buttons are checked, the last one wins; with none checked, codeIndex
        // keeps its loaded value.
        for (int i = 0; i < codeRadioButtons.length; i++) {
            if (codeRadioButtons[i].isChecked()) {
                codeIndex = i;
            }
        }

        for (int i = 0; i < cursorPositionGroup.getChildCount(); i++) {
            if (cursorPositionGroup.getCheckedRadioButtonId() == cursorPositionGroup.getChildAt(i).getId())
                cursorPosition = i;
        }

        // An empty interval label skips setPrecision and keeps the stored interval.
        String intervalString = timeIntervalText.getText().toString().trim();
        if (!intervalString.isEmpty())
            settings.setPrecision(Integer.parseInt(intervalString));

        settings.setSequence(saveType);
        settings.setInterval(smoothTimes);
        settings.setFileIndex(saveMode);
        settings.setFormat(pointInterval);
        settings.setPath(pointCodeEdit.getText().toString());
        settings.setMode(codeIndex);
        settings.setSaveCount(cursorPosition);
        // The PPK flag goes to the survey options, not to SaveConfig.
        ProjectConfigManager.getInstance().getConfig().getSurveyOption().setUsePpk(ppkSwitch.isChecked());
        validated = true;

        return validated;
    }

    @Override
    public void onItemSelected(int id, int index, ArrayList<String> labels) {
        if (id == 10) {
            intervalIndex = index;
            String intervalString = labels.get(index);
            timeIntervalText.setText(intervalString.isEmpty() ? "" : intervalString);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layoutShowTimeInterval) {
            SelectEditDialog dialog = SelectEditDialog.newInstance(getString(R.string.setting_item_collect_condition_time_interval),
                intervalOptions, intervalIndex, 10, 2);
            dialog.show(getActivity().getFragmentManager(), "InputDialog");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup rootViewGroup, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_setting_item_page_save, rootViewGroup, false);
        this.settings = ProjectConfigManager.getInstance().getConfig().getSaveConfig();

        bindViews();
        loadValues();
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
