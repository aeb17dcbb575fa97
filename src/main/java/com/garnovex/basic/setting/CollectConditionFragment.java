/*
 * Edits the project's LimitConfig collection limits: HRMS, VRMS and PDOP limits, a solution-status
 * limit, and five numeric values shown in edit boxes. onCreateView fetches the config, and
 * onViewCreated then finds the views, binds the row clicks and calls loadValues, which copies the
 * config into the labels, the edit boxes and the index fields. Tapping a row in onClick opens a
 * SelectEditDialog or a MultipleChoiceDialog. Their callbacks (onItemSelected, onTextConfirmed,
 * onChoiceSelected) use ids 3, 11, 12 and 4 to pick which index field and label to update.
 * validate later reads those indices or labels plus the edit boxes, and writes to the config only
 * when every field passes.
 */
package com.garnovex.basic.setting;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.egstar.R;
import com.garnovex.config.SurveyItemManager;
import com.garnovex.config2.LimitConfig;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.customwidget.CustomFragment;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.MultipleChoiceListener;
import com.garnovex.customwidget.SelectEditDialog;
import com.garnovex.customwidget.SelectEditListener;
import com.garnovex.gnss.topdevice.TopDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class CollectConditionFragment extends CustomFragment implements  View.OnClickListener ,Validatable ,MultipleChoiceListener ,SelectEditListener {
    /**
     * Preset limit choices for the HRMS, VRMS and PDOP dialogs. The array must stay sorted
     * ascending, because loadValues looks values up with Arrays.binarySearch. Its last entry
     * doubles as the no-limit choice: any value at or above it is shown with the NO label and
     * stored as that last value.
     */
    public static float[] LIMIT_VALUES = new float[] { 0.02f, 0.1f, 1f, 5f ,10f, 100f, 1000f };
    /**
     * Shared status labels, rebuilt by loadValues from string resources each time the view is
     * created. A status index is a position in this list, so reordering it changes which label a
     * stored status index shows.
     */
    public static ArrayList<String> STATUS_ITEMS = new ArrayList();
    /**
     * The four row layouts are the clickable rows that onClick routes to a dialog.
     */
    public static int[] TIME_INTERVALS = new int[] { 5, 10, 15, 30 };    private View hrmsLayout, statusLayout, vrmsLayout, pdopLayout;
    private TextView statusLimitText;
    private EditText edittSatelliteElevationMaskAngle;
    private EditText edittDiffAge, edittDistanceToBaseStation, edittTimeZone, edittShowSurveyPoint;

    private View rootView;
    private LimitConfig settings;
    /**
     * An index of 0 or more points into LIMIT_VALUES, and validate saves that array value. Any
     * negative index means the value lives only in the label text, which validate parses instead.
     * The same rule holds for vrmsIndex and pdopIndex.
     */
    private int hrmsIndex = -1;
    private int vrmsIndex = -1;
    private int pdopIndex = -1;
    /**
     * Position in STATUS_ITEMS. It is stored through setMaxRetry and restored through getMaxRetry.
     */
    private int statusIndex = 0;
    private int spareIndex = -1;


    /**
     * Working copies of the edit box values. loadValues fills them from the config, and validate
     * parses them again from the boxes before saving.
     */
    private int satellitrElevationAngle, dif_age, timeZone, markPoints;
    private double maxBaselineLen;

    /**
     * Must run after findViews, since the layout fields are null until then. All four rows share
     * this fragment's onClick.
     */
    private void bindClickListeners() {
        hrmsLayout.setOnClickListener(this);
        statusLayout.setOnClickListener(this);
        vrmsLayout.setOnClickListener(this);
        pdopLayout.setOnClickListener(this);
    }

    /**
     * Resolves widgets from rootView, so onCreateView must already have inflated the layout.
     */
    private void findViews() {
        hrmsLayout = rootView.findViewById(R.id.layoutCollectConditionHrmsLimit);
        statusLayout = rootView.findViewById(R.id.layoutCollectConditionStatusLimit);
        vrmsLayout = rootView.findViewById(R.id.layoutCollectConditionVRMSLimit);
        pdopLayout = rootView.findViewById(R.id.layoutCollectConditionPDOPLimit);
        edittSatelliteElevationMaskAngle = (EditText)rootView.findViewById(R.id.edtSatelliteElevationMaskAngle);
        edittDiffAge = (EditText)rootView.findViewById(R.id.edtDiffAge);
        edittDistanceToBaseStation = (EditText)rootView.findViewById(R.id.edtDistanceToBaseStation);
        edittTimeZone = (EditText)rootView.findViewById(R.id.edtTimeZone);
        edittShowSurveyPoint = (EditText)rootView.findViewById(R.id.edtShowSurveyPoint);
    }

    @Override
    public void onTextConfirmed(int id, String text) {
        String maxVaule = getString(R.string.InputValueIsMoreBig);
        String minVaule = getString(R.string.InputValueIsMoreSmall);
        String unvalid = getString(R.string.InputValueIsUnvalid);

        if (id == 3) {
            try {
                float value = Float.parseFloat(text);
                // Zero or negative input leaves both the index and the label unchanged, so the
                // previous limit stays in effect.
                if (value <= 0.0f) {
                    // Non-positive values are ignored
                } else if (value >= LIMIT_VALUES[LIMIT_VALUES.length - 1]) {
                    hrmsIndex = LIMIT_VALUES.length - 1;
                    value = LIMIT_VALUES[hrmsIndex];
                    setTextById(R.id.textViewCollectConditionHrmsLimit,
                            getResources().getString(R.string.setting_item_collect_HRMS_limit_NO));
                } else {
                    hrmsIndex = -1;
                    setTextById(R.id.textViewCollectConditionHrmsLimit, String.valueOf(value));
                }
            } catch (NumberFormatException e) {
                // Unparseable text only shows a message; the previous index and label are kept.
                // The VRMS and PDOP branches below follow the same rules.
                showMessage(unvalid);
            }
        } else if (id == 11) {
            try {
                float value = Float.parseFloat(text);
                if (value <= 0.0f) {
                    // Non-positive values are ignored
                } else if (value >= LIMIT_VALUES[LIMIT_VALUES.length - 1]) {
                    vrmsIndex = LIMIT_VALUES.length - 1;
                    value = LIMIT_VALUES[vrmsIndex];
                    setTextById(R.id.textViewCollectConditionVRMSLimit,
                            getResources().getString(R.string.setting_item_collect_HRMS_limit_NO));
                } else {
                    vrmsIndex = -1;
                    setTextById(R.id.textViewCollectConditionVRMSLimit, String.valueOf(value));
                }
            } catch (NumberFormatException e) {
                showMessage(unvalid);
            }
        } else if (id == 12) {
            try {
                float value = Float.parseFloat(text);
                if (value <= 0.0f) {
                    // Non-positive values are ignored
                } else if (value >= LIMIT_VALUES[LIMIT_VALUES.length - 1]) {
                    pdopIndex = LIMIT_VALUES.length - 1;
                    value = LIMIT_VALUES[pdopIndex];
                    setTextById(R.id.textViewCollectConditionPDOPLimit,
                            getResources().getString(R.string.setting_item_collect_HRMS_limit_NO));
                } else {
                    pdopIndex = -1;
                    setTextById(R.id.textViewCollectConditionPDOPLimit, String.valueOf(value));
                }
            } catch (NumberFormatException e) {
                showMessage(unvalid);
            }
        }
    }

    /**
     * Copies the LimitConfig into the widgets and index fields. It runs from onViewCreated after
     * findViews. Each time the view is re-created it shows the stored values again, not the index
     * or label changes made before it.
     */
    private void loadValues() {
        // Recreates the shared list if it has been set to null, then clears it so repeated calls
        // do not append duplicate labels.
        if (STATUS_ITEMS == null) {
            STATUS_ITEMS = new ArrayList();
        }

        STATUS_ITEMS.clear();
        STATUS_ITEMS.add(getResources().getString(R.string.setting_item_collect_condition_status_limit_3d));
        STATUS_ITEMS.add(getResources().getString(R.string.setting_item_collect_condition_status_limit_diff));
        STATUS_ITEMS.add(getResources().getString(R.string.setting_item_collect_condition_status_limit_float));
        STATUS_ITEMS.add(getResources().getString(R.string.setting_item_collect_condition_status_limit_fix));
        // The order is HRMS, VRMS, PDOP (read through getMaxSlope) and status (read through
        // getMaxRetry); the array positions 0 to 3 used below rely on it.
        float[] limitValues = new float[] {
                                settings.getHorizontalLimit(),
                                settings.getVerticalLimit(),
                                settings.getMaxSlope(),
                                settings.getMaxRetry() };

        // binarySearch gives the preset position on an exact match, so 0.1 gives 1. Otherwise it
        // gives a negative value, so 0.03 gives -2, and that negative index marks the limit as
        // custom for validate.
        hrmsIndex = Arrays.binarySearch(LIMIT_VALUES, limitValues[0]);

        // Values at or above the last preset, such as 1000 or more, are clamped to it and shown as
        // the NO label.
        if (limitValues[0] >= LIMIT_VALUES[LIMIT_VALUES.length - 1]) {
            hrmsIndex = LIMIT_VALUES.length - 1;
            limitValues[0] = LIMIT_VALUES[hrmsIndex];
            setTextById(R.id.textViewCollectConditionHrmsLimit,
                    getResources().getString(R.string.setting_item_collect_HRMS_limit_NO));
        } else {
            setTextById(R.id.textViewCollectConditionHrmsLimit, String.valueOf(limitValues[0]));
        }

        vrmsIndex = Arrays.binarySearch(LIMIT_VALUES, limitValues[1]);
        if (limitValues[1] >= LIMIT_VALUES[LIMIT_VALUES.length - 1]) {
            vrmsIndex = LIMIT_VALUES.length - 1;
            limitValues[1] = LIMIT_VALUES[vrmsIndex];
            setTextById(R.id.textViewCollectConditionVRMSLimit,
                    getResources().getString(R.string.setting_item_collect_HRMS_limit_NO));
        } else {
            setTextById(R.id.textViewCollectConditionVRMSLimit, Float.toString(limitValues[1]));
        }

        pdopIndex = Arrays.binarySearch(LIMIT_VALUES, limitValues[2]);
        if (limitValues[2] >= LIMIT_VALUES[LIMIT_VALUES.length - 1]) {
            pdopIndex = LIMIT_VALUES.length - 1;
            limitValues[2] = LIMIT_VALUES[pdopIndex];
            setTextById(R.id.textViewCollectConditionPDOPLimit,
                    getResources().getString(R.string.setting_item_collect_HRMS_limit_NO));
        } else {
            setTextById(R.id.textViewCollectConditionPDOPLimit, Float.toString(limitValues[2]));
        }


        // The status value passes through the float array and is truncated back to an int.
        statusIndex = (int) limitValues[3];
        statusLimitText = (TextView) rootView.findViewById(R.id.textViewCollectConditionStatusLimit);
        // A value outside 0 to 3, or a missing status view, leaves the status label as laid out.
        if ((statusLimitText != null) && (statusIndex < STATUS_ITEMS.size()) && (statusIndex >= 0))
            statusLimitText.setText(STATUS_ITEMS.get((int) limitValues[3]));

        satellitrElevationAngle = settings.getMinCount();
        dif_age = settings.getMaxCount();
        maxBaselineLen = settings.getMaxDistance();
        timeZone = settings.getSatelliteLimit();

        edittSatelliteElevationMaskAngle.setText(String.valueOf(satellitrElevationAngle));
        edittDiffAge.setText(String.valueOf(dif_age));
        // Formatted with Locale.ENGLISH so the decimal separator is a period, which Double.valueOf
        // in validate can parse back.
        edittDistanceToBaseStation.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, maxBaselineLen));
        edittTimeZone.setText(String.valueOf(timeZone));
        markPoints = settings.getMaxPoints();
        edittShowSurveyPoint.setText(String.valueOf(markPoints));
    }

    @Override
    public boolean validate() {
        boolean validated = false;
        String[] currentValues = new String[5];
        // A preset choice is saved straight from LIMIT_VALUES, so picking the NO row stores 1000.0
        // rather than the label text. A custom value comes from the label, such as 0.03 after
        // choosing the fourth status.
        if (hrmsIndex >= 0) {
            currentValues[0] = String.valueOf(LIMIT_VALUES[hrmsIndex]);
        } else {
            TextView labelView = (TextView) rootView.findViewById(R.id.textViewCollectConditionHrmsLimit);
            currentValues[0] = labelView.getText().toString();
        }

        if (vrmsIndex >= 0) {
            currentValues[1] = String.valueOf(LIMIT_VALUES[vrmsIndex]);
        } else {
            TextView labelView = (TextView) rootView.findViewById(R.id.textViewCollectConditionVRMSLimit);
            currentValues[1] = labelView.getText().toString();
        }

        if (pdopIndex >= 0) {
            currentValues[2] = String.valueOf(LIMIT_VALUES[pdopIndex]);
        } else {
            TextView labelView = (TextView) rootView.findViewById(R.id.textViewCollectConditionPDOPLimit);
            currentValues[2] = labelView.getText().toString();
        }


        String valueString = edittSatelliteElevationMaskAngle.getText().toString();
        // An empty box shows a tip but does not return. The nested else chain skips everything
        // after it, so validated stays false and nothing is saved.
        if(valueString.isEmpty()) {
            showMessage(getString(R.string.Input_tips1));
        }else {
            try {
                satellitrElevationAngle = Integer.valueOf(valueString);
            }catch (NumberFormatException nfe){
                showMessage(getString(R.string.Input_tips2));
                return false;
            }
            // Accepts 0 to 90 inclusive. For 91 or -1 the range tip is shown and the method
            // returns false.
            if(satellitrElevationAngle<0 || satellitrElevationAngle>90) {
                showMessage(getString(R.string.LimitInputSatelliteElevationMaskAngleTips));
            }
            else {
                // The mask angle is sent to the device as soon as it passes the range check,
                // before the remaining boxes are checked. The device can therefore receive it even
                // when validate then returns false.
                TopDevice.getInstance(getActivity()).sendDeviceCommand(satellitrElevationAngle);
                valueString = edittDiffAge.getText().toString();
                if(valueString.isEmpty()) {
                    showMessage(getString(R.string.Input_tips1));
                }else {
                    try {
                        dif_age = Integer.valueOf(valueString);
                    }catch (NumberFormatException nfe){
                        showMessage(getString(R.string.Input_tips2));
                        return false;
                    }
                    valueString = edittDistanceToBaseStation.getText().toString();
                    if(valueString.isEmpty()) {
                        showMessage(getString(R.string.Input_tips1));
                    }else {
                        try {
                            maxBaselineLen = Double.valueOf(valueString);
                        }catch (NumberFormatException nfe){
                            showMessage(getString(R.string.Input_tips2));
                            return false;
                        }
                        valueString = edittTimeZone.getText().toString();
                        if(valueString.isEmpty()) {
                            showMessage(getString(R.string.Input_tips1));
                        }else {
                            try {
                                timeZone = Integer.valueOf(valueString);
                            }catch (NumberFormatException nfe){
                                showMessage(getString(R.string.Input_tips2));
                                return false;
                            }
                            valueString = edittShowSurveyPoint.getText().toString();
                            if(valueString.isEmpty()) {
                                showMessage(getString(R.string.Input_tips1));
                            }else {
                                try {
                                    markPoints = Integer.valueOf(valueString);
                                }catch (NumberFormatException nfe){
                                    showMessage(getString(R.string.Input_tips2));
                                    return false;
                                }
                                // The config is written only here, so a false return leaves
                                // LimitConfig as it was. PDOP goes through setMaxSlope and the
                                // status index through setMaxRetry, matching the getters used in
                                // loadValues.
                                settings.setHorizontalLimit(Float.valueOf(currentValues[0]));
                                settings.setVerticalLimit(Float.valueOf(currentValues[1]));
                                settings.setMaxSlope(Float.valueOf(currentValues[2]));
                                settings.setMaxRetry(statusIndex);
                                settings.setMinCount(satellitrElevationAngle);
                                settings.setMaxCount(dif_age);
                                settings.setMaxDistance(maxBaselineLen);
                                settings.setSatelliteLimit(timeZone);
                                settings.setMaxPoints(markPoints);
                                // Also passes the point count to SurveyItemManager through
                                // setMaxLabels, so it follows the saved value.
                                SurveyItemManager.getInstance(null).setMaxLabels(markPoints);
                                validated = true;
                            }
                        }
                    }
                }
            }
        }
        return validated;
    }

    @Override
    public void onChoiceSelected(int id, int index, ArrayList<String> labels) {
        if (id == 4) {
            statusIndex = index;
            if (statusLimitText != null)
                statusLimitText.setText(labels.get(index));

            // Choosing the fourth status fills the three limit labels with 0.03, 0.06 and 4.0, and
            // sets every index to -1 so validate parses these labels. HRMS is then saved as 0.03.
            if (statusIndex == 3) {
                setTextById(R.id.textViewCollectConditionHrmsLimit, String.valueOf(0.03));
                setTextById(R.id.textViewCollectConditionVRMSLimit, String.valueOf(0.06));
                setTextById(R.id.textViewCollectConditionPDOPLimit, String.valueOf(4.0));
                hrmsIndex = -1;
                vrmsIndex = -1;
                pdopIndex = -1;
            }

        }
    }

    @Override
    public void onItemSelected(int id, int index, ArrayList<String> labels) {
        if (id == 3) {
            hrmsIndex = index;
            setTextById(R.id.textViewCollectConditionHrmsLimit, labels.get(index));
        } else if (id == 4) {
            statusIndex = index;
            if (statusLimitText != null)
                statusLimitText.setText(labels.get(index));

            if (statusIndex == 3) {
                setTextById(R.id.textViewCollectConditionHrmsLimit, String.valueOf(0.03));
                setTextById(R.id.textViewCollectConditionVRMSLimit, String.valueOf(0.06));
                setTextById(R.id.textViewCollectConditionPDOPLimit, String.valueOf(4.0));
                hrmsIndex = -1;
                vrmsIndex = -1;
                pdopIndex = -1;
            }

        } else if (id == 11) {
            vrmsIndex = index;
            setTextById(R.id.textViewCollectConditionVRMSLimit, labels.get(index));
        } else if (id == 12) {
            pdopIndex = index;
            setTextById(R.id.textViewCollectConditionPDOPLimit, labels.get(index));
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void onClick(View view) {
        ArrayList<String> optionSet = new ArrayList();
        int selectedIndex = -1;
        int optionId = -1;
        String title = new String();
        int inputType = -1;

        if (view.getId() == R.id.layoutCollectConditionHrmsLimit) {
            for (int i = 0; i < LIMIT_VALUES.length; i++) {
                // The last preset is listed as the NO label instead of its number. This keeps the
                // list the same length and order as LIMIT_VALUES.
                if ((i + 1) == LIMIT_VALUES.length) {
                    optionSet.add(getResources().getString(R.string.setting_item_collect_HRMS_limit_NO));
                } else {
                    optionSet.add(String.valueOf(LIMIT_VALUES[i]));
                }
            }

            // The current index is passed as the preselection; it may be negative when the limit
            // is a custom value.
            selectedIndex = hrmsIndex;
            optionId = 3;
            title = getString(R.string.setting_item_collect_condition_HRMS_limit);
            inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        } else if (view.getId() == R.id.layoutCollectConditionVRMSLimit) {
            for (int i = 0; i < LIMIT_VALUES.length; i++) {
                if ((i + 1) == LIMIT_VALUES.length) {
                    optionSet.add(getResources().getString(R.string.setting_item_collect_HRMS_limit_NO));
                } else {
                    optionSet.add(String.valueOf(LIMIT_VALUES[i]));
                }
            }

            selectedIndex = vrmsIndex;
            optionId = 11;
            title = getString(R.string.setting_item_collect_condition_VRMS_limit);
            inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        } else if (view.getId() == R.id.layoutCollectConditionPDOPLimit) {
            for (int i = 0; i < LIMIT_VALUES.length; i++) {
                if ((i + 1) == LIMIT_VALUES.length) {
                    optionSet.add(getResources().getString(R.string.setting_item_collect_HRMS_limit_NO));
                } else {
                    optionSet.add(String.valueOf(LIMIT_VALUES[i]));
                }
            }

            selectedIndex = pdopIndex;
            optionId = 12;
            title = getString(R.string.setting_item_collect_condition_PDOP_limit);
            inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        } else if (view.getId() == R.id.layoutCollectConditionStatusLimit) {
            MultipleChoiceDialog dialog = MultipleChoiceDialog.newInstance(
                    getString(R.string.setting_item_collect_condition_status_limit), STATUS_ITEMS,
                    statusIndex, 4);
            dialog.show(getActivity().getFragmentManager(), "SelectDialog");
            return;
        }

        if (optionId != -1) {
            SelectEditDialog dialog = SelectEditDialog.newInstance(title, optionSet, selectedIndex, optionId,
                    inputType);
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
        this.rootView = inflater.inflate(R.layout.fragment_setting_item_page_limit, rootViewGroup, false);
        this.settings = ProjectConfigManager.getInstance().getConfig().getLimitConfig();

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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViews();
        bindClickListeners();
        loadValues();
    }
}
