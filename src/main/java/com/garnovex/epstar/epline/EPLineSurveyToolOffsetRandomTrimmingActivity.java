package com.garnovex.epstar.epline;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.egstar.R;

import java.util.Locale;

/**
 * Trimming for the random offset: from the end of the line start-to-end, a point at the given
 * distance in the direction deflected from the line by the given angle, to the left or right.
 * The point is shown and returned with the keys of the point library (ItemName, ItemNorth,
 * ItemEast).
 */
public class EPLineSurveyToolOffsetRandomTrimmingActivity extends CustomActivity implements View.OnClickListener {

    private EditText startNameEdit;//起点名称
    private EditText startNorthEdit;//起点北坐标
    private EditText startEastEdit;//起点东坐标
    private EditText endNameEdit;//终点名称
    private EditText endNorthEdit;//终点北坐标
    private EditText endEastEdit;//终点东坐标
    private EditText deflectionAngleEdit;//偏角
    private EditText distanceEdit;//距离
    private RadioButton leftRadio;//左偏

    private void bindViews() {
        startNameEdit = (EditText) findViewById(R.id.editTextEPLineSurveyTrimmingStartName);
        startNorthEdit = (EditText) findViewById(R.id.editTextEPLineSurveyTrimmingStartCoordinateNoth);
        startEastEdit = (EditText) findViewById(R.id.editTextEPLineSurveyTrimmingStartCoordinateEath);
        endNameEdit = (EditText) findViewById(R.id.editTextEPLineSurveyTrimmingEndName);
        endNorthEdit = (EditText) findViewById(R.id.editTextEPLineSurveyTrimmingEndCoordinateNoth);
        endEastEdit = (EditText) findViewById(R.id.editTextEPLineSurveyTrimmingEndCoordinateEath);
        deflectionAngleEdit = (EditText) findViewById(R.id.editTextEPLineSurveyTrimmingDeflectionAngle);
        distanceEdit = (EditText) findViewById(R.id.editTextEPLineSurveyTrimmingDistance);
        leftRadio = (RadioButton) findViewById(R.id.radioTrimmingLeftDeflection);
        findViewById(R.id.btSure).setOnClickListener(this);
    }

    /**
     * The azimuth of start-to-end turned by the angle (to the left it is subtracted), then the
     * distance from the end point along it. Example: start (N0,E0), end (N10,E0), right 90 and
     * distance 5 give (N10,E5).
     */
    private void calculate() {
        if (TextUtils.isEmpty(startNorthEdit.getText()) || TextUtils.isEmpty(startEastEdit.getText())
                || TextUtils.isEmpty(endNorthEdit.getText()) || TextUtils.isEmpty(endEastEdit.getText())
                || TextUtils.isEmpty(deflectionAngleEdit.getText()) || TextUtils.isEmpty(distanceEdit.getText())) {
            ShowTipsInfo(getString(R.string.EPLineSurveyListOffsetRandomTips));
            return;
        }
        double endNorth = StringToDouble(endNorthEdit.getText().toString().trim());
        double endEast = StringToDouble(endEastEdit.getText().toString().trim());
        double azimuth = CoordinateFormat.getAzimuth(StringToDouble(startNorthEdit.getText().toString().trim()),
                StringToDouble(startEastEdit.getText().toString().trim()), endNorth, endEast);
        double angle = CoordinateFormat.parseAngle(deflectionAngleEdit.getText().toString().trim());
        azimuth = leftRadio.isChecked() ? azimuth - angle : azimuth + angle;
        double distance = StringToDouble(distanceEdit.getText().toString().trim());
        double north = endNorth + distance * Math.cos(azimuth * Math.PI / 180.0);
        double east = endEast + distance * Math.sin(azimuth * Math.PI / 180.0);

        String textNorth = String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, north);
        String textEast = String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, east);
        ShowTipsInfo("N:" + textNorth + " E:" + textEast);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("ItemName", endNameEdit.getText().toString());
        bundle.putString("ItemNorth", textNorth);
        bundle.putString("ItemEast", textEast);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btSure) {
            calculate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools_epline_survey_tool_offset_random_trimming);
        getActionBar().setTitle(getResources().getString(R.string.EPLineSurveyToolOffsetRandomTrimmingTitle));
        bindViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
