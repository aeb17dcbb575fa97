/*
 * Builds an offset point from a line given by two user-entered points rather than from the current
 * position. It starts at either endpoint, moves a distance along the line's direction, forwards or
 * reversed, and adds a height difference. The start and end fields can be typed, filled from the
 * current position or the point library through the PointDataSelector dialog, or filled from the
 * line list opened by the underlined tip text; results arrive through onChoiceSelected and
 * onActivityResult. The four-way radio choice is stored in selectedType, which saveOffset reads on
 * confirm. saveOffset converts the point to latitude/longitude/height, computes its mileage
 * against the chord between the selected stake node and the next one in CurveStakeoutView, and
 * passes it to the CollectController listener before closing.
 */
package com.garnovex.epstar.epline;

import android.content.Intent;
import com.garnovex.customwidget.MultipleChoiceListener;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garnovex.basiccommon.PointDataSelector;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.basiccommon.CollectController;
import com.garnovex.coordtransform.CCoordTransform;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.config.ProjectManager;
import com.garnovex.egstar.R;
import com.garnovex.location.PositionTracker;
import com.garnovex.southcxxlib.dicsvg.CoordinateResult;
import com.garnovex.stakeout.CurveStakeoutView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements three listener interfaces, so the activity itself receives button clicks, radio
 * changes and dialog choices.
 */
public class EPLineSurveyToolOffsetRandomActivity extends CustomActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, MultipleChoiceListener {

    private EditText startNameEdit;//起点名称
    private EditText startNorthEdit;//起点北坐标
    private EditText startEastEdit;//起点东坐标
    private EditText startHeightEdit;//起点高程

    private EditText endNameEdit;//终点名称
    private EditText endNorthEdit;//终点北坐标
    private EditText endEastEdit;//终点东坐标
    private EditText endHeightEdit;//终点高程

    private EditText deflectionDistanceEdit;//抵近距离
    private EditText elevationDifferenceEdit;//高差差值


    private RadioGroup startTypeGroup;//终点的方位
    private RadioButton endFrontRadio;//在终点正前方
    private RadioButton endLaterRadio;//在终点正后方

    private RadioButton startFrontRadio;
    private RadioButton startLaterRadio;

    /**
     * 0 is the end point forwards, 1 the end point reversed, 2 the start point forwards and 3 the
     * start point reversed, as set in onCheckedChanged. Until a radio is checked it keeps the int
     * default 0.
     */
    private int selectedType;


    /**
     * Created in bindViews; onClick and onChoiceSelected use it, so it must exist before any click
     * arrives.
     */
    private PointDataSelector coordinatePicker = null;

    /**
     * 绑定所有控件的代码放到函数里面
     */
    private void bindViews() {
        startNameEdit = (EditText) findViewById(R.id.editTextEPLineSurveyListAddLineStartName);
        startNorthEdit = (EditText) findViewById(R.id.editTextEPLineSurveyListAddLineStartCoordinateNoth);
        startEastEdit = (EditText) findViewById(R.id.editTextEPLineSurveyListAddLineStartCoordinateEath);
        startHeightEdit = (EditText) findViewById(R.id.editTextEPLineSurveyListAddLineStartCoordinateHeight);

        endNameEdit = (EditText) findViewById(R.id.editTextEPLineSurveyListAddLineEndName);
        endNorthEdit = (EditText) findViewById(R.id.editTextEPLineSurveyListAddLineEndCoordinateNoth);
        endEastEdit = (EditText) findViewById(R.id.editTextEPLineSurveyListAddLineEndCoordinateEath);
        endHeightEdit = (EditText) findViewById(R.id.editTextEPLineSurveyListAddLineEndCoordinateHeight);

        coordinatePicker = new PointDataSelector(this);

        TextView textView = (TextView) findViewById(R.id.textviewEPLineSurveyToolOffsetRandomTips);
        textView.setOnClickListener(this);
        // Underlined so the text reads as a link; clicking it opens the line list in onClick.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        textView.getPaint().setAntiAlias(true);

        findViewById(R.id.startExternalobtain).setOnClickListener(this);
        findViewById(R.id.endExternalobtain).setOnClickListener(this);

        findViewById(R.id.btTrimming).setOnClickListener(this);
        findViewById(R.id.btSure).setOnClickListener(this);

        deflectionDistanceEdit = (EditText) findViewById(R.id.editTextToolsTileEPLineSurveyToolDeflectionDistance);
        elevationDifferenceEdit = (EditText) findViewById(R.id.editTextToolsTileEPLineSurveyToolElevationDifference);

        startTypeGroup = (RadioGroup) findViewById(R.id.radioGroupTypeStart);
        startTypeGroup.setOnCheckedChangeListener(this);

        endFrontRadio = (RadioButton) findViewById(R.id.radioEndFront);
        endLaterRadio = (RadioButton) findViewById(R.id.radioEndLater);
        startFrontRadio = (RadioButton) findViewById(R.id.radioStartFront);
        startLaterRadio = (RadioButton) findViewById(R.id.radioStartLater);
    }

    private void openTrimming() {
        Intent intent = new Intent(EPLineSurveyToolOffsetRandomActivity.this, EPLineSurveyToolOffsetRandomTrimmingActivity.class);
        startActivityForResult(intent, 54);
        overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
    }

    private void saveOffset() {
        // Both points' north, east and height, plus the distance and the height difference, must
        // be non-empty; the point names are not required.
        if (TextUtils.isEmpty(deflectionDistanceEdit.getText()) || TextUtils.isEmpty(elevationDifferenceEdit.getText())
                || TextUtils.isEmpty(startNorthEdit.getText()) || TextUtils.isEmpty(startEastEdit.getText()) || TextUtils.isEmpty(startHeightEdit.getText())
                || TextUtils.isEmpty(endNorthEdit.getText()) || TextUtils.isEmpty(endEastEdit.getText()) || TextUtils.isEmpty(endHeightEdit.getText())) {
            ShowTipsInfo(getString(R.string.EPLineSurveyListOffsetRandomTips));
        } else {

            double deflectionDistance = StringToDouble(deflectionDistanceEdit.getText().toString().trim());
            double elevationDifference = StringToDouble(elevationDifferenceEdit.getText().toString().trim());

            double startN = StringToDouble(startNorthEdit.getText().toString().trim());
            // The line direction is the azimuth from the start point to the end point as
            // CoordinateFormat.getAzimuth returns it; the code below treats it as degrees.
            double azimuth = CoordinateFormat.getAzimuth(StringToDouble(startNorthEdit.getText().toString().trim()),
                    StringToDouble(startEastEdit.getText().toString().trim()),
                    StringToDouble(endNorthEdit.getText().toString().trim()),
                    StringToDouble(endEastEdit.getText().toString().trim()));
            // Reversed types 1 and 3 turn the azimuth by 180, wrapped once. Example: 90 becomes
            // 270, and 270 becomes 450, wrapped to 90.
            if (selectedType == 1 || selectedType == 3) {
                azimuth = azimuth + 180;
                if (azimuth > 360) {
                    azimuth = azimuth - 360;
                }
            }

            double azimuthRadians = azimuth * Math.PI / 180.0;


            double resultNorth, resultEath, resultHeight;
            //起始点高程处理
            if (selectedType == 0 || selectedType == 1) {
                // Types 0 and 1 start from the end point and types 2 and 3 from the start point;
                // the height of that same point is the base for the height difference.
                resultNorth = StringToDouble(endNorthEdit.getText().toString().trim());
                resultEath = StringToDouble(endEastEdit.getText().toString().trim());
                resultHeight = StringToDouble(endHeightEdit.getText().toString().trim());
            } else {
                resultNorth = StringToDouble(startNorthEdit.getText().toString().trim());
                resultEath = StringToDouble(startEastEdit.getText().toString().trim());
                resultHeight = StringToDouble(startHeightEdit.getText().toString().trim());
            }

            //获取sin余弦cos角度
            double sine = Math.sin(azimuthRadians); //正弦
            double cosine = Math.cos(azimuthRadians); //余弦

            // The point moves along the azimuth measured clockwise from north, north by the cosine
            // and east by the sine. Example: end point (N100,E200), type 1 with a line azimuth of
            // 90 (270 after reversal) and distance 10 keep north at 100 and make east 190.
            resultNorth = resultNorth + deflectionDistance * cosine;
            resultEath = resultEath + deflectionDistance * sine;
            // The height is the chosen point's height plus the difference, not the current
            // position's height.
            resultHeight = elevationDifference + resultHeight;

            double[] p_dN3 = new double[1];
            double[] p_dE3 = new double[1];
            double[] p_dH3 = new double[1];

            // Here the current position is used only as the object that carries the result to the
            // listener. The mileage below is computed for the offset point.
            CoordinateResult coordinateResult = CoordinateFormat.toCoordinateResult(PositionTracker.getInstance());

            CCoordTransform coordTransform = ProjectManager.getInstance().getCoordTransform();

            // The output arrays receive the converted latitude, longitude and height of the offset
            // point in slot 0.
            coordTransform.xyhToBlh2(resultNorth, resultEath, resultHeight,
                    p_dN3, p_dE3, p_dH3);

            double p_dN = p_dN3[0], p_dE = p_dE3[0], p_dH = p_dH3[0];

            //目的点L1
            tagCurveNode endNode = new tagCurveNode();
            //起点
            tagCurveNode startNode = new tagCurveNode();


            // The chord is read from CurveStakeoutView at save time: the selected stake node and
            // the one after it, independent of the two points typed on this screen.
            CurveStakeoutView.getInstance().getStakeNodeItem(CurveStakeoutView.getInstance().getSelectedIndex(), startNode);
            CurveStakeoutView.getInstance().getStakeNodeItem(CurveStakeoutView.getInstance().getSelectedIndex() + 1, endNode);
            //起点到待放样点距离
            double L1 = CoordinateFormat.getDistance(startNode.getNorth(), startNode.getEast(),
                    resultNorth, resultEath);
            //目的点L1到待放样点距离
            double L2 = CoordinateFormat.getDistance(endNode.getNorth(), endNode.getEast(),
                    resultNorth, resultEath);
            //起点到目的点L1长
            double L3 = CoordinateFormat.getDistance(startNode.getNorth(), startNode.getEast(),
                    endNode.getNorth(), endNode.getEast());
            //半周长
            double PL = (L1 + L2 + L3) / 2;
            //面积*2
            double SL = 2 * Math.sqrt(Math.max(0.0, PL * (PL - L1) * (PL - L2) * (PL - L3)));

            //L3边上的高h
            double h = SL / L3;


            //余弦定理求P点在弦上的投影
            double b = (Math.pow(L1, 2) + Math.pow(L3, 2) - Math.pow(L2, 2)) / (2 * L3);
            //L1对应的余弦定理
            double a1 = (Math.pow(L2, 2) + Math.pow(L3, 2) - Math.pow(L1, 2)) / (2 * L2 * L3);
            //L2对应的余弦定理
            double a2 = (Math.pow(L1, 2) + Math.pow(L3, 2) - Math.pow(L2, 2)) / (2 * L1 * L3);


            // q is the distance from the start node to the foot of the perpendicular from the
            // offset point on the chord. Example: L1=5 and h=3 give q=4. If the two nodes
            // coincide, L3 is 0 and h is not finite.
            double q = Math.sqrt(Math.pow(L1, 2) - Math.pow(h, 2));
            double p = Math.sqrt(Math.pow(L2, 2) - Math.pow(h, 2));

            double mileage;
            // b is the signed projection from the start node onto the chord, L1 times the cosine
            // at the start node; its sign picks the direction and q the size. The Math.max clamp
            // on the Heron product stops rounding from producing NaN for a point on the chord
            // line; then h is 0 and q equals L1. Example: start (N0,E0), next (N0,E10), point
            // (N3,E-4) gives b=-4, q=4 and the start mileage minus 4.
            if (b < 0) { //点在圆弧左侧
                mileage = startNode.getMileage() - q;
            } else { //点在圆弧右侧
                mileage = startNode.getMileage() + q;
            }

            // No sound is played on this path. The snapshot is overwritten and delivered only when
            // a listener is registered, and the screen closes either way.
            if (CollectController.getInstance(null).pointListener != null)
            {
                coordinateResult.setLatitude(p_dN);
                coordinateResult.setLongitude(p_dE);
                coordinateResult.setAltitude((float)p_dH);
                coordinateResult.setNorth(resultNorth);
                coordinateResult.setEast(resultEath);
                // Altitude and height are cast to float when stored.
                coordinateResult.setHeight((float)resultHeight);
                coordinateResult.setMileage(mileage);
                CollectController.getInstance(null).pointListener.onPointCollected(coordinateResult);
            }

            super.finish();

        }

    }

    //200为起点坐标获取，201为终点坐标获取；选中第0项时取当前坐标，否则从点库选取
    @Override
    public void onChoiceSelected(int requestId, int selectedIndex, ArrayList<String> items) {
        // The length check comes before any branch. Filling from the current position requires a
        // three-value coordinate: north, east and height.
        double[] coordinate = coordinatePicker.getCurrentLocalPosition();
        if (coordinate.length != 3 && selectedIndex == 0)
            return;

        // The request ids 200 and 201 match the showTwoSourceDialog calls in onClick. Item 0 fills
        // the fields from the current coordinate.
        if (requestId == 200) {
            if (selectedIndex == 0) {
                // Locale.ENGLISH makes the field show a point as the decimal separator whatever
                // the device locale.
                startNorthEdit.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, coordinate[0]));
                startEastEdit.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, coordinate[1]));
                startHeightEdit.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, coordinate[2]));
                // Only the north field's cursor is moved, to the end of its new text.
                startNorthEdit.setSelection(startNorthEdit.getText().length());
            } else {
                // Request code 10 is the one onActivityResult maps to the start fields; the end
                // branch uses 11 for the end fields.
                coordinatePicker.startPointManagerActivity(10);
            }
        }

        if (requestId == 201) {
            if (selectedIndex == 0) {
                endNorthEdit.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, coordinate[0]));
                endEastEdit.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, coordinate[1]));
                endHeightEdit.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, coordinate[2]));
                endNorthEdit.setSelection(endNorthEdit.getText().length());
            } else {
                coordinatePicker.startPointManagerActivity(11);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without result data nothing is filled, and the super call is skipped.
        if (data == null)
            return;
        Bundle bundle = data.getExtras();
        //10、11为点库选取的起点、终点，55为线路列表返回的起终点
        if (requestCode == 10) {
            // The extra keys differ per request code and must match, spelling included, the keys
            // the returning screens put.
            startNameEdit.setText(bundle.getString("ItemName"));
            startNorthEdit.setText(bundle.getString("ItemNorth"));
            startEastEdit.setText(bundle.getString("ItemEast"));
            startHeightEdit.setText(bundle.getString("ItemHigh"));
        } else if (requestCode == 11) {
            endNameEdit.setText(bundle.getString("ItemName"));
            endNorthEdit.setText(bundle.getString("ItemNorth"));
            endEastEdit.setText(bundle.getString("ItemEast"));
            endHeightEdit.setText(bundle.getString("ItemHigh"));
        } else if (requestCode == 55) {
            // A line chosen in the line list fills both points at once, names included.
            startNameEdit.setText(bundle.getString("StartName"));
            startNorthEdit.setText(bundle.getString("StartNoth"));
            startEastEdit.setText(bundle.getString("StartEath"));
            startHeightEdit.setText(bundle.getString("StartHeight"));

            endNameEdit.setText(bundle.getString("EndName"));
            endNorthEdit.setText(bundle.getString("EndNoth"));
            endEastEdit.setText(bundle.getString("EndEath"));
            endHeightEdit.setText(bundle.getString("EndHeigth"));
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        group.check(checkedId);

        // Maps each of the four radio ids to selectedType; an id matching none leaves the previous
        // value.
        if (endFrontRadio.getId() == checkedId) {
            selectedType = 0;
        } else if (endLaterRadio.getId() == checkedId) {
            selectedType = 1;
        } else if (startFrontRadio.getId() == checkedId) {
            selectedType = 2;
        } else if (startLaterRadio.getId() == checkedId) {
            selectedType = 3;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btSure:
                saveOffset();
                break;
            case R.id.textviewEPLineSurveyToolOffsetRandomTips:
                // The line list is opened with IsEPLineToolEntry set and request code 55, and its
                // result fills both points in onActivityResult.
                Intent intentPoleSet = new Intent(EPLineSurveyToolOffsetRandomActivity.this, EPLineListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("IsEPLineToolEntry", true);
                intentPoleSet.putExtras(bundle);
                startActivityForResult(intentPoleSet, 55);
                overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
                break;
            case R.id.startExternalobtain:
                coordinatePicker.showTwoSourceDialog(-1, 200);
                break;
            case R.id.endExternalobtain:
                coordinatePicker.showTwoSourceDialog(-1, 201);
                break;
            case R.id.btTrimming:
                openTrimming();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No curve data is read at creation; the stake nodes are fetched only when saving.
        setContentView(R.layout.activity_tools_epline_survey_tool_offset_random);
        getActionBar().setTitle(getResources().getString(R.string.EPLineSurveyToolOffsetRandom));
        bindViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home closes without collecting a point.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
