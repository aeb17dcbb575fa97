/*
 * Collects the attributes of one surveyed point before it is saved. It shows the position,
 * precision and mileage passed in the launching intent. The user picks a type and related list
 * entries in choice dialogs, edits the antenna height and gets a span angle from a calculator
 * activity, and everything returns to the caller as a RESULT_OK bundle. The type index and the
 * point index from the intent together decide which input rows are visible, and the layout methods
 * run in a fixed order because later ones override visibility set by earlier ones. Confirming with
 * the button or an Enter release validates by type, writes the point name into the project survey
 * settings and closes the screen.
 */
package com.garnovex.epstar.savepoint;

import android.app.ActionBar;
import com.garnovex.customwidget.MultipleChoiceListener;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnovex.basic.setting.HighValueCallback;
import com.garnovex.basic.setting.HighValueDialog;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.egstar.R;
import com.garnovex.location.PositionTracker;
import com.garnovex.config2.StarProjectConfigManager;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.config2.DhSurveyConfig;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

public class ToolsEPLineDHSaveActivity extends CustomActivity
        implements View.OnClickListener, HighValueCallback,
        MultipleChoiceListener {

    /**
     * Choice lists filled from string arrays in loadResourceLists; their order fixes the meaning
     * of every numeric position tested elsewhere, such as gutter entries 9, 10, 14 to 19 and 21
     * and point code entry 32.
     */
    private ArrayList<String> typeList = new ArrayList<String>();
    private ArrayList<String> spanList = new ArrayList<String>();
    private ArrayList<String> poleTypeList = new ArrayList<String>();
    private ArrayList<String> gutterRoadList = new ArrayList<String>();
    private ArrayList<String> pointCodeList = new ArrayList<String>();
    /**
     * Selected positions in the lists above; each starts at 0, and only typeIndex is kept across
     * instance-state restore.
     */
    private int typeIndex = 0;
    private int spanIndex = 0;
    private int poleTypeIndex = 0;
    private int gutterRoadIndex = 0;
    private int pointCodeIndex = 0;
    /**
     * Starts at 90.0, is shown through formatAngle, and changes only when the calculator activity
     * returns under request 900.
     */
    private double spanAngle = 90.0;
    /**
     * These two only seed the edit fields in refreshViews; nothing assigns them afterwards, and
     * saving reads the edit fields instead.
     */
    private double measureHigh = 0.0;
    private double wideValue = 0.0;
    /**
     * Position of the point within its type, read once from the intent; with type 5 or 6 it hides
     * or locks rows and picks the highlighted correct point.
     */
    private int pointIndex = 0;
    /**
     * Code saved as EPLineDHGouType: -1 for types 0 to 2, 201 for type 6, otherwise derived from
     * the chosen gutter entry by gutterCodeOf.
     */
    private int gouType = 0;

    /**
     * Antenna height captured in refreshViews; updateHeightText shifts the received height by the
     * difference between this value and the current antenna height.
     */
    private double baseHeight;
    /**
     * Holds the three names passed in the intent; getCode with the type index supplies the text of
     * the name field.
     */
    private SavePointCodeBuilder pointNames = new SavePointCodeBuilder();
    /**
     * Text returned by the angle calculator, passed through unchanged in the result; empty until
     * that activity returns.
     */
    private String coordinate = "";

    /**
     * Bundle of the launching intent; the locals named extras in onActivityResult, onClick and
     * saveAndFinish shadow it and are different bundles.
     */
    private Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools_epline_dh_save);

        final ActionBar bar = getActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setTitle(R.string.ToolsTileOtherEPLineTitle);

        // Lists and names must be loaded before initViews, which reads both the lists and the
        // intent bundle.
        loadResourceLists();
        initViews();
    }

    private void loadResourceLists() {
        String[] strings = getResources().getStringArray(R.array.EpLineTypeArr);
        typeList.clear();
        for (int j = 0; j < strings.length; j++) {
            typeList.add(strings[j]);
        }
        strings = getResources().getStringArray(R.array.EpLineSpanArr);
        spanList.clear();
        for (int j = 0; j < strings.length; j++) {
            spanList.add(strings[j]);
        }
        strings = getResources().getStringArray(R.array.EpLinePoleTypeArr);
        poleTypeList.clear();
        for (int j = 0; j < strings.length; j++) {
            poleTypeList.add(strings[j]);
        }
        strings = getResources().getStringArray(R.array.EpLineGutterRoadArr);
        gutterRoadList.clear();
        for (int j = 0; j < strings.length; j++) {
            gutterRoadList.add(strings[j]);
        }
        strings = getResources().getStringArray(R.array.EpLinePointCodeArr);
        pointCodeList.clear();
        for (int j = 0; j < strings.length; j++) {
            pointCodeList.add(strings[j]);
        }

        // When the intent carries no extras, the three names are left unset.
        extras = getIntent().getExtras();

        if (extras == null)
            return;

        pointNames.defaultCode = extras.getString("EPLineDHPtFName");
        pointNames.firstCode = extras.getString("EPLineDHPtJName");
        pointNames.secondCode = extras.getString("EPLineDHPtZName");
    }

    /**
     * Fills the read-only position rows from the intent bundle, where a missing key reads as 0 or
     * 0.0. It then wires each tappable row and button to onClick and takes the type and point
     * index before refreshViews lays out the form.
     */
    private void initViews() {
        setControlTxt(R.id.textViewResultStatus, PositionTracker.getInstance()
                .solutionNameOf(extras.getInt("SVGCoordinateSolutionType")));
        setControlTxt(R.id.textViewResultHRMS, String.format(Locale.ENGLISH,
                CoordinateFormat.DECIMAL_FORMAT, extras.getDouble("SVGCoordinateHrms")));
        setControlTxt(R.id.textViewResultVRMS, String.format(Locale.ENGLISH,
                CoordinateFormat.DECIMAL_FORMAT, extras.getDouble("SVGCoordinateVrms")));
        setControlTxt(R.id.textViewNoth, String.format(Locale.ENGLISH,
                CoordinateFormat.DECIMAL_FORMAT, extras.getDouble("SVGCoordinateNorth")));
        setControlTxt(R.id.textViewEath, String.format(Locale.ENGLISH,
                CoordinateFormat.DECIMAL_FORMAT, extras.getDouble("SVGCoordinateEast")));
        setControlTxt(R.id.textViewHeight, String.format(Locale.ENGLISH,
                CoordinateFormat.DECIMAL_FORMAT, extras.getDouble("SVGCoordinateHigh")));
        setControlTxt(R.id.textViewMileage, String.format(Locale.ENGLISH,
                CoordinateFormat.DECIMAL_FORMAT, extras.getDouble("EPLineMileage")));
        findViewById(R.id.layoutType).setOnClickListener(this);
        findViewById(R.id.layoutAntennaHigh).setOnClickListener(this);
        findViewById(R.id.layoutSpan).setOnClickListener(this);
        findViewById(R.id.layoutPoleType).setOnClickListener(this);
        findViewById(R.id.layoutAngle).setOnClickListener(this);
        findViewById(R.id.layoutGutterRoad).setOnClickListener(this);
        findViewById(R.id.layoutPointCode).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        findViewById(R.id.btSure).setOnClickListener(this);
        // Neither index is range-checked here; refreshViews reads typeList only when typeIndex is
        // in bounds, and an index outside 0..6 leaves the row layout untouched.
        typeIndex = extras.getInt("EPLineDHPtType");
        pointIndex = extras.getInt("EPLineDHPtIndex");
        // gutterRoadIndex is still 0 here, so this takes the first entry's digits.
        // updateLayoutsForType may then overwrite the value for types 0, 1, 2, 4, 5 and 6.
        gouType = parseDigits(gutterRoadList.get(gutterRoadIndex));
        refreshViews();
    }

    /**
     * Rebuilds the form from the current fields; it also runs after instance-state restore with
     * the restored type.
     */
    private void refreshViews() {
        View otherView = findViewById(R.id.layoutType);
        setControlTxt(R.id.editTextName, pointNames.getCode(this.typeIndex));

        updateLayoutsForType(typeIndex);
        if (typeIndex >= 0 && typeIndex < typeList.size()) {
            setControlTxt(R.id.textViewType, typeList.get(typeIndex));
        }

        setControlTxt(R.id.textViewAngle,
                CoordinateFormat.formatAngle(spanAngle, 8, false));
        setControlTxt(R.id.editTextMeasureHigh, String.format(
                CoordinateFormat.DECIMAL_FORMAT, measureHigh));
        setControlTxt(R.id.editTextWide, String.format(CoordinateFormat.DECIMAL_FORMAT,
                wideValue));
        updateCorrectPointLayout(typeIndex, pointIndex);
        // Capturing the current antenna height as the baseline makes the shown height equal the
        // received height right after each refresh, until the antenna height is changed.
        baseHeight = ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getAntennaHeight();
        updateAntennaHighText();

        // Type 5 point 1 locks both the type selector and the width field; type 6 points 1 and 2
        // lock only the type selector.
        if (pointIndex == 1 && typeIndex == 5) {
            EditText wideTxtEx = (EditText) findViewById(R.id.editTextWide);
            otherView.setEnabled(false);
            wideTxtEx.setEnabled(false);
        }
        if ((pointIndex == 1 && typeIndex == 6)
                || (pointIndex == 2 && typeIndex == 6)) {
            otherView.setEnabled(false);
        }
    }

    /**
     * Types 0, 1 and 2 clear gouType to -1, type 6 forces it, types 4 and 5 take it from the
     * selected gutter entry, and type 3 keeps the current value. An index outside 0..6 changes no
     * layout.
     */
    private void updateLayoutsForType(int newtype) {
        switch (newtype) {
            case 0:
            case 1:
                gouType = -1;
                // Flag order is point code, measure height, correct point, then span, pole type,
                // angle, gutter, house length, house width; types 0 and 1 hide every one of them.
                updateTopLayouts(false, false, false);
                updateSpanLayouts(false, false, false, false, false, false);
                break;
            case 2:
                gouType = -1;
                updateTopLayouts(true, false, false);
                updateSpanLayouts(false, false, false, false, false, false);
                if (pointCodeIndex >= 0 && pointCodeIndex < pointCodeList.size()) {
                    setControlTxt(R.id.textViewPointCode,
                            pointCodeList.get(pointCodeIndex));
                }
                break;
            case 3:
                updateTopLayouts(false, true, false);
                updateSpanLayouts(true, true, true, false, false, false);
                if (spanIndex >= 0 && spanIndex < spanList.size()) {
                    setControlTxt(R.id.textViewSpan, spanList.get(spanIndex));
                }
                if (poleTypeIndex >= 0 && poleTypeIndex < poleTypeList.size()) {
                    setControlTxt(R.id.textViewPoleType,
                            poleTypeList.get(poleTypeIndex));
                }
                break;
            case 4:
                updateTopLayouts(false, true, false);
                updateSpanLayouts(false, false, false, true, true, true);

                if (gutterRoadIndex >= 0
                        && gutterRoadIndex < gutterRoadList.size()) {
                    setControlTxt(R.id.textViewGutterRoad,
                            gutterRoadList.get(gutterRoadIndex));
                    // updateWideLongTitles must follow updateSpanLayouts because it sets the angle
                    // and house-length rows again from the gutter position; for an ordinary entry
                    // the angle row reappears although the flag above hid it.
                    gouType = gutterCodeOf(gutterRoadIndex);
                }

                updateWideLongTitles(gutterRoadIndex);

                break;
            case 5:
                updateTopLayouts(false, true, true);
                updateSpanLayouts(false, false, false, true, true, false);

                if (gutterRoadIndex >= 0
                        && gutterRoadIndex < gutterRoadList.size()) {
                    setControlTxt(R.id.textViewGutterRoad,
                            gutterRoadList.get(gutterRoadIndex));
                    gouType = gutterCodeOf(gutterRoadIndex);
                }

                updateWideLongTitles(gutterRoadIndex);
                updateCorrectPointLayout(typeIndex, pointIndex);
                break;
            case 6:
                updateTopLayouts(false, true, true);
                updateSpanLayouts(false, false, false, true, false, false);
                // Has to come after updateSpanLayouts, which re-enables the gutter row whenever it
                // is shown.
                findViewById(R.id.layoutGutterRoad).setEnabled(false);
                updateCorrectPointLayout(typeIndex, pointIndex);
                if (gutterRoadIndex >= 0
                        && gutterRoadIndex < gutterRoadList.size()) {
                    // Only the label switches to entry 14's text; gutterRoadIndex itself is left
                    // unchanged.
                    gouType = 201;
                    setControlTxt(R.id.textViewGutterRoad,
                            gutterRoadList.get(14));
                }
                break;
        }
        setControlTxt(R.id.editTextName, pointNames.getCode(typeIndex));

    }

    /**
     * Turns a gutter list position into the code kept in gouType by taking the digits of its text;
     * an entry at position 9 whose text holds the digit 5 yields 15.
     */
    private int gutterCodeOf(int index) {
        // For the two prefixed entries the code is rebuilt as text and read back through
        // StringToDouble, then truncated to int.
        int code = parseDigits(gutterRoadList.get(index));
        // entries 9 and 10 get a leading 1 on their code
        if (index == 9 || index == 10) {
            code = (int) StringToDouble("1" + code);
        }
        return code;
    }

    /**
     * Shows or hides the three upper rows from the flags, then forces the measure-height row off
     * for type 5 point 0 and type 6 points 0 and 1, whatever the flag says.
     */
    private void updateTopLayouts(boolean pointCode, boolean measureH,
                                  boolean correctPoint) {
        findViewById(R.id.layoutPointCode).setVisibility(
                pointCode ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutMeasureHigh).setVisibility(
                measureH ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutCorrectPoint).setVisibility(
                correctPoint ? View.VISIBLE : View.GONE);
        if (typeIndex == 5 && pointIndex == 0) {
            findViewById(R.id.layoutMeasureHigh).setVisibility(View.GONE);
        }
        if ((typeIndex == 6 && pointIndex == 0)
                || (typeIndex == 6 && pointIndex == 1)) {
            findViewById(R.id.layoutMeasureHigh).setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern for the six lower rows; a shown gutter row is re-enabled, and the type 5 point
     * 0 and type 6 point 0 or 1 overrides again win over the flags.
     */
    private void updateSpanLayouts(boolean Span, boolean polyType,
                                   boolean angle, boolean gutterRoad, boolean houseLong, boolean houseWidth) {
        findViewById(R.id.layoutSpan).setVisibility(
                Span ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutPoleType).setVisibility(
                polyType ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutAngle).setVisibility(
                angle ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutGutterRoad).setVisibility(
                gutterRoad ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutHouseLong).setVisibility(
                houseLong ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutHouseWide).setVisibility(
                houseWidth ? View.VISIBLE : View.GONE);
        if (gutterRoad) {
            findViewById(R.id.layoutGutterRoad).setEnabled(true);
        }
        if (typeIndex == 5 && pointIndex == 0) {
            findViewById(R.id.layoutGutterRoad).setVisibility(View.GONE);
            findViewById(R.id.layoutAngle).setVisibility(View.GONE);
            findViewById(R.id.layoutHouseWide).setVisibility(View.GONE);
        }
        if ((typeIndex == 6 && pointIndex == 0)
                || (typeIndex == 6 && pointIndex == 1)) {
            findViewById(R.id.layoutGutterRoad).setVisibility(View.GONE);
        }
    }

    /**
     * Only types 5 and 6 have a correct-point block: type 5 hides the third row, type 6 shows it,
     * and both highlight the row for pIndex; other types leave the block as it is.
     */
    private void updateCorrectPointLayout(int newType, int pIndex) {
        View hight3View;
        switch (newType) {
            case 5:
                hight3View = findViewById(R.id.layoutCorrectPoint3);
                hight3View.setVisibility(View.GONE);
                highlightCorrectPoint(pIndex);
                break;
            case 6:
                hight3View = findViewById(R.id.layoutCorrectPoint3);
                hight3View.setVisibility(View.VISIBLE);
                highlightCorrectPoint(pIndex);
                break;
        }
    }

    /**
     * Recolours and swaps the image of the row matching pIndex 0, 1 or 2 only; the other rows are
     * never reset, and any other pIndex changes nothing.
     */
    private void highlightCorrectPoint(int pIndex) {
        TextView point1View, point2View, point3View;
        ImageView image1View, image2View, image3View;
        point1View = (TextView) findViewById(R.id.textViewCorrectPoint1);
        point2View = (TextView) findViewById(R.id.textViewCorrectPoint2);
        point3View = (TextView) findViewById(R.id.textViewCorrectPoint3);
        image1View = (ImageView) findViewById(R.id.imageViewPoint1);
        image2View = (ImageView) findViewById(R.id.imageViewPoint2);
        image3View = (ImageView) findViewById(R.id.imageViewPoint3);

        switch (pIndex) {
            case 0:
                point1View.setTextColor(getResources().getColor(
                        R.color.title_bar_tab_text));
                image1View.setImageResource(R.drawable.point_angle_select);
                break;
            case 1:
                point2View.setTextColor(getResources().getColor(
                        R.color.title_bar_tab_text));
                image2View.setImageResource(R.drawable.point_angle_select);
                break;
            case 2:
                point3View.setTextColor(getResources().getColor(
                        R.color.title_bar_tab_text));
                image3View.setImageResource(R.drawable.point_angle_select);
                break;
        }
    }

    /**
     * Callers pass the gutter list position, not the gouType field, which this parameter shadows.
     * Position 21 gets pond titles and 14 to 19 house titles; both show the length row and hide
     * the angle row. Any other position shows the angle row, hides length and restores the plain
     * width title, so position 15 shows house titles.
     */
    private void updateWideLongTitles(int gouType) {
        if (gouType == 21) {
            setControlTxt(R.id.textViewWideTitle,
                    getString(R.string.EPLineLabelPondWide));
            setControlTxt(R.id.textViewLongTitle,
                    getString(R.string.EPLineLabelPondLong));
            findViewById(R.id.layoutAngle).setVisibility(View.GONE);
            findViewById(R.id.layoutHouseLong).setVisibility(View.VISIBLE);
        } else if (gouType >= 14 && gouType <= 19) {
            setControlTxt(R.id.textViewWideTitle,
                    getString(R.string.EPLineLabelHouseWide));
            setControlTxt(R.id.textViewLongTitle,
                    getString(R.string.EPLineLabelHouseLong));
            findViewById(R.id.layoutAngle).setVisibility(View.GONE);
            findViewById(R.id.layoutHouseLong).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layoutAngle).setVisibility(View.VISIBLE);
            findViewById(R.id.layoutHouseLong).setVisibility(View.GONE);
            setControlTxt(R.id.textViewWideTitle, getString(R.string.EPLineWide));
        }
        // Type 5 point 0 hides the angle row whichever branch ran.
        if (typeIndex == 5 && pointIndex == 0) {
            findViewById(R.id.layoutAngle).setVisibility(View.GONE);
        }
    }

    /**
     * Strips every non-digit and parses the rest, so digits split by other characters merge:
     * "A1-2" gives 12, text without digits gives 0, and more digits than an int holds throw
     * NumberFormatException.
     */
    public int parseDigits(String str) {
        return Integer.parseInt(((str = Pattern.compile("[^0-9]").matcher(str)
                .replaceAll("").trim()).isEmpty() || str == "") ? "0" : str);
    }

    /**
     * Parses the text before the first "---" as the code, so "3---x" gives 3; an empty prefix such
     * as in "---x" gives 0, and a non-numeric prefix throws NumberFormatException.
     */
    public int parseCodeFromItem(String str) {
        String[] items = str.split("---");
        if (items[0].isEmpty() || items[0] == null) {
            items[0] = "0";
        }
        return Integer.parseInt(items[0]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent result) {
        // Only request 900 is handled, and resultCode is not checked, so any non-null returned
        // intent updates the angle. A missing SpanAngle key keeps the current angle, while a
        // missing Coordinate key clears it to empty.
        if (result == null)
            return;

        Bundle extras = result.getExtras();

        switch (requestCode) {
            case 900:
                spanAngle = extras.getDouble("SpanAngle", spanAngle);
                coordinate = extras.getString("Coordinate", "");
                setControlTxt(R.id.textViewAngle,
                        CoordinateFormat.formatAngle(spanAngle, 8, false));
                break;
        }
    }

    @Override
    public void onClick(final View v) {
        final int id = v.getId();
        if (id == R.id.layoutType) {
            MultipleChoiceDialog.newInstance(getString(R.string.RoadDesignElementItemInfoType), typeList, typeIndex, 1).show(getFragmentManager(), "SelectDialog");

        } else if (id == R.id.layoutAntennaHigh) {
            HighValueDialog.newInstance(getString(R.string.setting_item_collect_conditionantenna_high), 1,
                    ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getHeightMode(),
                    CoordinateFormat.format(ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getAntennaHeight()))
                    .show(getFragmentManager(), "AntennaHighDialog");
            return;
        } else if (id == R.id.layoutSpan) {
            MultipleChoiceDialog.newInstance(getString(R.string.EPLineLabelSpan), spanList, spanIndex, 2).show(getFragmentManager(), "SelectDialog");
        } else if (id == R.id.layoutAngle) {
            // The calculator starts from the current span angle, and its answer comes back through
            // onActivityResult under request 900.
            Intent intent = new Intent(ToolsEPLineDHSaveActivity.this,
                    ToolsEPLineDHSpanAngleCaculateActivity.class);
            Bundle extras = new Bundle();
            extras.putDouble("SpanAngle", spanAngle);
            intent.putExtras(extras);
            startActivityForResult(intent, 900);
            overridePendingTransition(R.anim.push_left_n100_0,
                    R.anim.push_left_0_100);
            return;
        } else if (id == R.id.layoutPoleType) {
            MultipleChoiceDialog.newInstance(getString(R.string.EPLineLabelPoleType), poleTypeList, poleTypeIndex, 3).show(getFragmentManager(), "SelectDialog");

        } else if (id == R.id.layoutGutterRoad) {
            MultipleChoiceDialog.newInstance(getString(R.string.EPLineLabelGutterRoad), gutterRoadList, gutterRoadIndex, 4).show(getFragmentManager(), "SelectDialog");

        } else if (id == R.id.layoutPointCode) {
            MultipleChoiceDialog.newInstance(getString(R.string.EPLineLabelPointCode), pointCodeList, pointCodeIndex, 5).show(getFragmentManager(), "SelectDialog");

        } else if (id == R.id.btSure) {
            saveAndFinish();
        } else if (id == R.id.btnCancel) {
            // Cancel closes without setting a result.
            finishActivity();
        }
    }

    private void finishActivity() {
        super.finish();
    }

    private void saveAndFinish() {
        final DhSurveyConfig projectSettings = StarProjectConfigManager.getInstance()
                .getConfig().getDhSurveyConfig();
        final String pointCode;

        TextView codyeTxt = (TextView) findViewById(R.id.editTextName);
        pointCode = codyeTxt.getText().toString();
        // The name goes to one of three settings by type: 0 the point prefix, 1 the stake prefix,
        // any other type FName. This runs before validateInput, so the setting keeps the new text
        // even when validation fails and the form stays open.
        if (typeIndex == 0) {
            projectSettings.setPointPrefix(pointCode);
        } else if (typeIndex == 1) {
            projectSettings.setStakePrefix(pointCode);
        } else {
            projectSettings.setFName(pointCode);
        }

        final Intent intent = new Intent();
        final Bundle extras = new Bundle();

        EditText commentTxt = (EditText) findViewById(R.id.editTextComment);
        TextView heightTxt = (TextView) findViewById(R.id.textViewHeight);
        EditText measureHightxt = (EditText) findViewById(R.id.editTextMeasureHigh);
        EditText longtxt = (EditText) findViewById(R.id.editTextLong);
        EditText widetxt = (EditText) findViewById(R.id.editTextWide);

        if (!validateInput()) {
            return;
        }

        extras.putBoolean(ControlDataSourceGlobalUtil.surfaceSaveDataIsSureKey, true);
        extras.putInt(ControlDataSourceGlobalUtil.surfaceSaveOrAttributeKey, 0);

        extras.putInt("EPLineDHPtType", typeIndex);
        extras.putString("EPLineDHNote", commentTxt.getText().toString());

        // Saves the text shown in textViewHeight, which updateHeightText has already shifted for
        // any antenna height change.
        extras.putDouble("SVGCoordinateHigh",
                StringToDouble(heightTxt.getText().toString()));
        double angleValue;
        // EPLineGLAngle carries either the span angle or the length field. Type 3, and types 4 and
        // 5 with an ordinary gutter entry, send spanAngle; types 4 and 5 with entry 14 to 19 or
        // 21, and all other types, send the parsed length. For example, type 4 with entry 21 and
        // length 12.5 saves 12.5.
        if (typeIndex != 3) {
            if (typeIndex == 4 || typeIndex == 5) {
                if ((gutterRoadIndex >= 14 && gutterRoadIndex <= 19)
                        || gutterRoadIndex == 21) {
                    angleValue = StringToDouble(longtxt.getText().toString());
                } else {
                    angleValue = spanAngle;
                }
            } else {
                angleValue = StringToDouble(longtxt.getText().toString());
            }
        } else {
            angleValue = spanAngle;
        }
        extras.putDouble("EPLineGLAngle", angleValue);
        extras.putDouble("EPLineGLWidth",
                StringToDouble(widetxt.getText().toString()));
        extras.putDouble("EPLineDHMeasureHigh",
                StringToDouble(measureHightxt.getText().toString()));
        // The link code is the number before "---" in the chosen span entry, and the pole type is
        // saved one-based, so the first entry becomes 1.
        extras.putInt("EPLineDHLinkCode",
                parseCodeFromItem(spanList.get(spanIndex)));
        extras.putInt("EPLineDHPoleType", (poleTypeIndex + 1));
        extras.putInt("EPLineDHGouType", gouType);

        // point code entry 32 is saved as code 0
        if (pointCodeIndex == 32) {
            extras.putInt("EPLineDHPtCode", 0);
        } else {
            extras.putInt("EPLineDHPtCode",
                    parseDigits(pointCodeList.get(pointCodeIndex)));
        }

        extras.putString("Coordinate", coordinate);

        intent.putExtras(extras);

        // The result must be set before finish for the caller to receive this bundle.
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only the type index survives recreation; other selections and the span angle start again
        // from their initial values, and refreshViews also resets baseHeight to the current
        // antenna height.
        super.onRestoreInstanceState(savedInstanceState);
        typeIndex = savedInstanceState.getInt("TypeListItem");
        refreshViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("TypeListItem", typeIndex);
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {

        // Releasing Enter in any focused view saves and closes, and every Enter event is consumed
        // so edit fields never receive it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                saveAndFinish();
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items to the menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes without setting a result, and every item is reported as handled.
        if (android.R.id.home == item.getItemId()) {
            super.finish();
        }
        return true;
    }

    /**
     * Labels the antenna height with its mode (0 to 3; any other mode leaves the label empty) and
     * two decimals, so a height of 1.8 shows as the mode label followed by ":1.80", then refreshes
     * the shown height.
     */
    private void updateAntennaHighText() {

        String strTemp = "";
        switch (ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getHeightMode()) {
            case 0:
                strTemp = getResources().getString(
                        R.string.setting_item_collect_condition_straight_high);
                break;
            case 1:
                strTemp = getResources().getString(
                        R.string.setting_item_collect_condition_oblique_high);
                break;
            case 2:
                strTemp = getResources().getString(
                        R.string.setting_item_collect_condition_pole_high);
                break;
            case 3:
                strTemp = getResources().getString(
                        R.string.setting_item_collect_condition_pole_side);
                break;
            default:
                break;
        }

        setControlTxt(
                R.id.textViewAntennaHigh,
                String.format(Locale.ENGLISH, "%s:%.2f", strTemp, ProjectConfigManager
                        .getInstance().getConfig().getAntennaHeightConfig().getAntennaHeight()));
        updateHeightText();
    }

    /**
     * Shows received height + baseHeight - current antenna height: a received 100.000 with
     * baseline 1.800 and a new antenna height of 2.000 shows about 99.8.
     */
    private void updateHeightText() {
        double curHeight = ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getAntennaHeight();
        setControlTxt(R.id.textViewHeight, CoordinateFormat.format(extras
                .getDouble("SVGCoordinateHigh")
                + baseHeight - curHeight));
    }

    /**
     * Checks only what each type needs, shows a tip and returns false on the first failure. Types
     * 0, 1, 2 and 6 always pass, as does any type index outside 0..6.
     */
    private boolean validateInput() {
        if (typeIndex == 0 || typeIndex == 1 || typeIndex == 2
                || typeIndex == 6) {
            return true;
        }
        EditText measureHightxt = (EditText) findViewById(R.id.editTextMeasureHigh);
        EditText longtxt = (EditText) findViewById(R.id.editTextLong);
        EditText widetxt = (EditText) findViewById(R.id.editTextWide);

        if (typeIndex == 3) {
            double value = StringToDouble(measureHightxt.getText().toString());
            // Type 3 needs a measured height above 0.0001, so zero and negative values are
            // rejected.
            if (value <= 0.0001) {
                ShowTipsInfo(getString(R.string.EPLineLabelMeasureHighisEmpty));
                return false;
            }
        }

        if (typeIndex != 3) {
            if (typeIndex == 4 || typeIndex == 5) {
                // For type 5 point 0 nothing is checked at all.
                if (typeIndex == 5 && pointIndex == 0) {
                    return true;
                }
                // House and pond entries need a non-zero length; ordinary entries skip this check.
                if ((gutterRoadIndex >= 14 && gutterRoadIndex <= 19)
                        || gutterRoadIndex == 21) {
                    if (Math.abs(StringToDouble(longtxt.getText().toString())) < 0.0001) {
                        ShowTipsInfo(getString(R.string.EPLineLabelGutterRoadLength));
                        return false;
                    }
                }
            }
        }

        // Only type 4 checks the width, and the tip depends on whether the entry is a house or
        // pond one; type 4 with entry 15, length 12.5 and width 0 fails with the house-width tip.
        if (typeIndex == 4) {
            if (Math.abs(StringToDouble(widetxt.getText().toString())) < 0.0001) {
                if ((gutterRoadIndex >= 14 && gutterRoadIndex <= 19)
                        || gutterRoadIndex == 21) {
                    ShowTipsInfo(getString(R.string.EPLineLabelGutterRoadWidth));
                } else {
                    ShowTipsInfo(getString(R.string.EPLineLabelGutterRoadWidthEmpty));
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Stores the chosen position for the dialog id and updates its label; vecString is the list
     * that dialog was opened with.
     */
    @Override
    public void onChoiceSelected(int iDialogId, final int select,
                               ArrayList<String> vecString) {
        switch (iDialogId) {
            case 1:
                // A new type goes through updateLayoutsForType alone, which redoes the rows and
                // the name field; the selector locks applied in refreshViews are not revisited.
                typeIndex = select;
                setControlTxt(R.id.textViewType, vecString.get(select));
                updateLayoutsForType(select);
                return;
            case 2:
                spanIndex = select;
                setControlTxt(R.id.textViewSpan, vecString.get(select));
                return;
            case 3:
                poleTypeIndex = select;
                setControlTxt(R.id.textViewPoleType, vecString.get(select));
                return;
            case 4:
                // A new gutter entry recomputes gouType and the titles even when the current type
                // does not show the gutter row.
                gutterRoadIndex = select;
                setControlTxt(R.id.textViewGutterRoad, vecString.get(select));
                gouType = gutterCodeOf(select);
                updateWideLongTitles(select);
                return;
            case 5:
                pointCodeIndex = select;
                setControlTxt(R.id.textViewPointCode, vecString.get(select));
                return;
            default:
                return;
        }
    }

    @Override
    public void onHighValueChosen(int iDialogId, int select, String edit) {
        if (iDialogId == 1) {
            float value = 0.0f;
            try {
                value = Float.parseFloat(edit);
                if (value > 3600.0f) {
                    Toast.makeText(ToolsEPLineDHSaveActivity.this,
                            R.string.InputValueIsMoreBig, Toast.LENGTH_SHORT)
                            .show();
                    value = 3600.0f;
                }
            } catch (NumberFormatException numberE) {
                Toast.makeText(ToolsEPLineDHSaveActivity.this,
                        getString(R.string.InputValueIsUnvalid),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().setHeightMode(select);
            ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().setAntennaHeight(value);
            updateAntennaHighText();
        }
    }

}
