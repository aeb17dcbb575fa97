/*
 * Collects a known target coordinate for the reference station and turns it into a correction
 * offset that is returned to the caller. onCreate copies the reference station's latitude,
 * longitude, altitude and ID from the device. initViews then fills the form from the stored
 * correction-parameter config and from the station parameter string. On confirm, commitResult
 * corrects the antenna height, projects the station position with correction switched off, and
 * returns the X, Y and H differences as result extras. finish writes the form back into the config
 * on every exit, so cancelled input is kept as well.
 */
package com.garnovex.basic.tool;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garnovex.basic.mearsure.SurveyHistoryBasicStationInfoActivity;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.egstar.R;
import com.garnovex.coordtransform.CorrectParm;
import com.garnovex.coordtransform.CCoordTransform;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.CustomEditTextForNumeral;
import com.garnovex.customwidget.EditTextWithDeleteButton;
import com.garnovex.gnss.customs.ConfigStore;
import com.garnovex.gnss.topdevice.TopDevice;
import com.garnovex.gnssparse.GnssRefStationData;
import com.garnovex.config.ProjectManager;
import com.garnovex.location.PositionTracker;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.config2.CorrectParamConfig;

import java.util.Locale;

/**
 * 已知修正参数组
 */
public class ToolCalculateCorrectParameterCalculateKnowActivity extends CustomActivity implements View.OnClickListener {


    public double axisOffset = 0;                           //到轴尺偏差
    public double levelOffset = 0;                          //到水准尺偏差
    public double heightCorrection = 0;                     //天线高改正量
    public String baseStationName = "";

    private EditTextWithDeleteButton pointNameEdit = null;
    private EditTextWithDeleteButton destXEdit = null;         // 目标坐标（北坐标）
    private EditTextWithDeleteButton destYEdit = null;       // 目标坐标（东坐标）
    private EditTextWithDeleteButton destHeightEdit = null;   // 目标坐标（高程）

    private EditTextWithDeleteButton antennaHeightEdit = null; // 天线高
    private RadioGroup highRadioGroup = null;                  // 高度类
    /**
     * Index of the checked child in the height-type radio group. It is restored from the config,
     * updated by the listener in initViews and passed to applyHeightCorrection as the mode, so the
     * order of the radio buttons decides which formula is used.
     */
    private int highIndex = 0;
    private TextView baseStationNumberView = null;

    private CustomEditTextForNumeral srcBEdit = null;         // 基准站坐标（纬度）
    private CustomEditTextForNumeral srcLEdit = null;         //基准站坐标（经度）
    private EditTextWithDeleteButton srcHeightEdit = null;   //基准站坐标（高程）

    private EditTextWithDeleteButton baseIdEdit = null;      // 基准站ID号
    /**
     * Correction-parameter section of the project config: read in initViews to prefill the form,
     * and written back in finish before the config is saved.
     */
    private CorrectParamConfig paramStore;

    /**
     * Reference station position and ID copied from the device in onCreate. They stay 0 when no
     * reference station data is available, and commitResult projects this position.
     */
    private double latitude = 0;
    private double longitude = 0;
    private double altitude = 0;
    private int baseStationId = 0;

    /**
     * Turns the entered antenna height into the height that is added to the target height,
     * choosing the formula by the height-type index. Nothing changes unless the correction exceeds
     * 0.0001, and mode 0 or any unlisted mode returns the input as is. Example for mode 1 with
     * height 1.5, axis offset 0.1, level offset 0.05 and correction 0.2: sqrt(2.25 - 0.01) =
     * 1.4967, minus 0.05 plus 0.2 gives 1.6467.
     */
    private double applyHeightCorrection(int mode, double antennaHeight) {
        if (heightCorrection > 0.0001)
        {
            switch (mode) {
                case 1:
                    antennaHeight = Math.sqrt((antennaHeight * antennaHeight) - (axisOffset * axisOffset)) - levelOffset + heightCorrection;
                    // A height shorter than the axis offset makes the square root NaN, so the
                    // result falls back to 0 instead of carrying NaN into the coordinates.
                    if (Double.isNaN(antennaHeight))
                        antennaHeight = 0;
                    break;
                case 2:
                    antennaHeight += heightCorrection;
                    break;
                case 3:
                    // Example: height 2.0 gives sqrt(4 - 0.0144) = 1.9964 before the correction is
                    // added. Heights below 0.12 give NaN and are reset to 0 below.
                    antennaHeight = Math.sqrt((antennaHeight * antennaHeight) - 0.0144) + heightCorrection;
                    if (Double.isNaN(antennaHeight))
                        antennaHeight = 0;

                    break;
            }
        }
        return antennaHeight;
    }

    private void initViews() {
        pointNameEdit = (EditTextWithDeleteButton) findViewById(R.id.edtPointName);
        destXEdit = (EditTextWithDeleteButton) findViewById(R.id.editTextDestCoorX);
        destYEdit = (EditTextWithDeleteButton) findViewById(R.id.editTextDestCoorY);
        destHeightEdit = (EditTextWithDeleteButton) findViewById(R.id.editTextDestCoorH);
        antennaHeightEdit = (EditTextWithDeleteButton) findViewById(R.id.edtAntennaHeight);
        highRadioGroup = (RadioGroup) findViewById(R.id.radioGroupHigh);
        RadioButton btn = (RadioButton) findViewById(R.id.radioOblique);
        baseStationNumberView = (TextView) findViewById(R.id.tvBaseStationNumber);
        srcBEdit = (CustomEditTextForNumeral) findViewById(R.id.editTextSrcCoorB);
        srcLEdit = (CustomEditTextForNumeral) findViewById(R.id.editTextSrcCoorL);
        srcHeightEdit = (EditTextWithDeleteButton) findViewById(R.id.editTextSrcCoorH);
        baseIdEdit = (EditTextWithDeleteButton) findViewById(R.id.editTextBaseID);

        // Stored values are parsed to numbers and shown only when nonzero, so a saved 0 or empty
        // entry leaves the field blank.
        double dDestEastCoord = 0.0;
        double dDestNorthCoord = 0.0;
        double dDestHeightCoord = 0.0;
        dDestEastCoord = StringToDouble(paramStore.getDestX());
        dDestNorthCoord = StringToDouble(paramStore.getDestY());
        dDestHeightCoord = StringToDouble(paramStore.getDestHeight());
        if (dDestEastCoord != 0.0)
            destXEdit.setText(CoordinateFormat.format(dDestEastCoord));

        if (dDestNorthCoord != 0.0)
            destYEdit.setText(CoordinateFormat.format(dDestNorthCoord));

        if (dDestHeightCoord != 0.0)
            destHeightEdit.setText(CoordinateFormat.format(dDestHeightCoord));
        pointNameEdit.setText(paramStore.getPointName());

        double antennaHeight = StringToDouble(paramStore.getAntennaHeight());
        // The stored antenna height is shown with two decimals, and only when it is positive.
        if (antennaHeight > 0) {
            antennaHeightEdit.setText(String.format(Locale.ENGLISH, "%.2f", antennaHeight));
        }
        highIndex = paramStore.getHeightType();
        // The stored height type is used directly as a child position, so it has to stay below the
        // number of radio buttons in the group.
        RadioButton radioButton = (RadioButton) highRadioGroup.getChildAt(highIndex);
        radioButton.setChecked(true);
        highRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button ID back to its child position, which is the mode value
                // applyHeightCorrection expects.
                for (int i = 0; i < highRadioGroup.getChildCount(); i++) {
                    if (highRadioGroup.getChildAt(i).getId() == checkedId)
                        highIndex = i;
                }
            }
        });

        // When the position tracker reports a bias of 0, the oblique-height choice is disabled and
        // its text is greyed.
        if (btn != null && PositionTracker.getInstance().bias == 0) {
            btn.setEnabled(false);
            btn.setTextColor(getResources().getColor(R.color.ui_hint_text_color));
        }

        // The base station values come from onCreate and are display only; the rows below are
        // disabled so they can't be edited or picked.
        srcBEdit.setText(CoordinateFormat.formatAngle(latitude, 8, false));
        srcLEdit.setText(CoordinateFormat.formatAngle(longitude, 8, false));
        srcHeightEdit.setText(CoordinateFormat.format(altitude));
        baseIdEdit.setText(String.valueOf(baseStationId));

        View btnRltLatitude = findViewById(R.id.layoutB);
        btnRltLatitude.setEnabled(false);
        View btnRltLongitude = findViewById(R.id.layoutL);
        btnRltLongitude.setEnabled(false);
        View btnRltaltitude = findViewById(R.id.layoutH);
        btnRltaltitude.setEnabled(false);
        View btnRltBaseID = findViewById(R.id.layoutBaseID);
        btnRltBaseID.setEnabled(false);

        // Views that are not found are skipped by setClickListeners.
        setClickListeners(R.id.layoutObject, R.id.layoutBaseStationNumber, R.id.btnCancel, R.id.btnCorrect);


        // 格式: 改正量|轴尺偏差|水准尺偏差|基准站编号
        String connection = ConfigStore.getInstance(this).getStationParams();
        // The station parameter string is only applied when it splits into exactly four parts.
        // Java's split drops trailing empty parts, so a string that ends with an empty station
        // number is ignored as a whole. A non-numeric value in any of the first three parts makes
        // Double.valueOf throw.
        if (!TextUtils.isEmpty(connection)) {
            String[] contents = connection.split("\\|");
            if (contents.length == 4) {
                if (!TextUtils.isEmpty(contents[0]))
                    heightCorrection = Double.valueOf(contents[0]);
                if (!TextUtils.isEmpty(contents[1]))
                    axisOffset = Double.valueOf(contents[1]);
                if (!TextUtils.isEmpty(contents[2]))
                    levelOffset = Double.valueOf(contents[2]);
                if (!TextUtils.isEmpty(contents[3])) {
                    // The shown station name is the fixed prefix followed by the stored number;
                    // for example, 5 becomes 800+5.
                    baseStationName = "800+" + contents[3];
                    baseStationNumberView.setText(baseStationName);
                }
            }
        }
    }

    /**
     * Registers this activity as the click listener for each given view ID.
     */
    private void setClickListeners(int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null)
                view.setOnClickListener(this);
        }
    }

    private void commitResult() {

        // All three target fields must be filled; otherwise a tip is shown and the activity stays
        // open.
        if (!destXEdit.getText().toString().isEmpty() && !destYEdit.getText().toString().isEmpty() && !destHeightEdit.getText().toString().isEmpty()) {

            double dDestEastCoord = 0.0;
            double dDestNorthCoord = 0.0;
            double dDestHeightCoord = 0.0;
            dDestEastCoord = StringToDouble(destXEdit.getText().toString());
            dDestNorthCoord = StringToDouble(destYEdit.getText().toString());
            dDestHeightCoord = StringToDouble(destHeightEdit.getText().toString());

            // 天线高
            double antennaHeight = StringToDouble(antennaHeightEdit.getText().toString().trim());
            // The antenna height, corrected for the selected height type, is added to the target
            // height before the differences are taken.
            antennaHeight = applyHeightCorrection(highIndex, antennaHeight);
            dDestHeightCoord += antennaHeight;

            // The project's current correction parameters are swapped for a new set marked
            // invalid, so that blhToXyh gives the uncorrected projection; they are then put back.
            // Without the restore, the project would lose its active correction.
            CCoordTransform coordTransform = ProjectManager.getInstance().getCoordTransform();
            CorrectParm coordSettings = coordTransform.getCorrectPar();
            CorrectParm newCoordSettings = new CorrectParm();
            newCoordSettings.setBValid(false);
            coordTransform.setCorrectPar(newCoordSettings);
            double[] xResult = new double[1], yResult = new double[1], hResult = new double[1];
            // Each one-element output array receives one projected component of the station
            // position.
            coordTransform.blhToXyh(latitude, longitude, altitude, xResult, yResult, hResult);
            coordTransform.setCorrectPar(coordSettings);

            // Each offset is the target minus the projected station value; for example, target X
            // 3000.50 and projected X 3000.20 give 0.30.
            double[] pFValue = new double[]{dDestEastCoord - xResult[0], dDestNorthCoord - yResult[0], dDestHeightCoord - hResult[0]};
            double fValueX = pFValue[0];
            double fValueY = pFValue[1];
            double fValueH = pFValue[2];
            // 返回结果
            Intent intent = new Intent();
            intent.putExtra("CorrectParamCalculateResultX", fValueX);
            intent.putExtra("CorrectParamCalculateResultY", fValueY);
            intent.putExtra("CorrectParamCalculateResultH", fValueH);
            // setResult runs before finish so the caller receives the offsets; finish then also
            // saves the form.
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ShowTipsInfo(getString(R.string.CorrectTips));
        }
    }

    @Override
    public void finish() {
        // This runs on cancel, on confirm and on back alike, so whatever is in the form is
        // persisted.
        paramStore.setPointName(pointNameEdit.getText().toString());
        paramStore.setDestX(destXEdit.getText().toString());
        paramStore.setDestY(destYEdit.getText().toString());
        paramStore.setDestHeight(destHeightEdit.getText().toString());
        paramStore.setAntennaHeight(antennaHeightEdit.getText().toString());
        paramStore.setHeightType(highIndex);
        ProjectConfigManager.getInstance().saveConfig();
        super.finish();
        overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null)
            return;
        Bundle bundle = data.getExtras();
        // Request 1000 fills the name and target fields from the strings of the returned item.
        // Request 12 is the point picked from the survey history that onClick opens.
        if (requestCode == 1000) {
            setControlTxt(R.id.edtPointName, bundle.getString("ItemName"));
            setControlTxt(R.id.editTextDestCoorX, bundle.getString("ItemNorth"));
            setControlTxt(R.id.editTextDestCoorY, bundle.getString("ItemEast"));
            setControlTxt(R.id.editTextDestCoorH, bundle.getString("ItemHigh"));
        } else if (requestCode == 12) {
            if (bundle == null)
                return;
            // These locals shadow the station fields, so picking a point never changes the station
            // position that commitResult projects.
            double latitude = Double.valueOf(bundle.getString("ItemLatitude"));
            double longitude = Double.valueOf(bundle.getString("ItemLongitude"));
            double altitude = Double.valueOf(bundle.getString("ItemAltitude"));

            double x = Double.valueOf(bundle.getString("ItemNorth", "0"));
            double y = Double.valueOf(bundle.getString("ItemEarth", "0"));
            // When either returned plane coordinate parses to 0, the plane coordinates are
            // computed from the returned latitude, longitude and altitude. Otherwise the returned
            // strings are copied unchanged.
            if (x == 0.0 || y == 0.0) {
                double[] xyh = CoordinateFormat.blhToNeh(latitude, longitude,
                        altitude);
                destXEdit.setText(CoordinateFormat.format(xyh[0]));
                destYEdit.setText(CoordinateFormat.format(xyh[1]));
                destHeightEdit.setText(CoordinateFormat.format(xyh[2]));

            } else {
                destXEdit.setText(bundle.getString("ItemNorth", "0"));
                destYEdit.setText(bundle.getString("ItemEarth", "0"));
                destHeightEdit.setText(bundle.getString("ItemHeight", "0"));

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.layoutObject) {
            // Opens the survey history in selection mode; the picked point comes back in
            // onActivityResult under request 12.
            Intent intent = new Intent(this, SurveyHistoryBasicStationInfoActivity.class);
            Bundle args = new Bundle();
            args.putBoolean("SelectItem", true);
            intent.putExtras(args);
            startActivityForResult(intent, 12);
            overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
        } else if (viewId == R.id.btnCorrect) {
            commitResult();
        } else if (viewId == R.id.btnCancel) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tool_calculate_correction_param_add_know);

        // The station data must be read before initViews, which displays these values.
        TopDevice deviceManager = TopDevice.getInstance(this);
        GnssRefStationData refStationData = deviceManager.getRefStationData();
        if (refStationData != null) {
            latitude = refStationData.getLatitude();
            longitude = refStationData.getLongitude();
            altitude = refStationData.getAltitude();

            baseStationId = refStationData.getId();
        }

        // paramStore must be set before initViews, because initViews reads it.
        paramStore = ProjectConfigManager.getInstance().getConfig().getCorrectParamConfig();

        initViews();
    }

}
