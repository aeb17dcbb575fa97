/*
 * Offsets the current position sideways, perpendicular to the selected curve element's azimuth, by
 * a user distance to the left or right and by a height difference, then reports the point with a
 * mileage. onCreate binds the views and calls initCurveData. initCurveData reads the selected
 * stake node, the next one and the element azimuth from CurveStakeoutView once and keeps them in
 * fields. The left/right radio only sets leftSelected, which saveOffset reads when the confirm
 * button is pressed. saveOffset converts the current latitude/longitude/height to local
 * coordinates, applies the offset and converts back, then computes a mileage against the stored
 * chord and passes the filled CoordinateResult to the CollectController listener before closing.
 */
package com.garnovex.epstar.epline;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.basiccommon.CollectController;
import com.garnovex.coordtransform.CCoordTransform;
import com.garnovex.curvelib.CurveHelper;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.config.ProjectManager;
import com.garnovex.egstar.R;
import com.garnovex.location.PositionTracker;
import com.garnovex.southcxxlib.dicsvg.CoordinateResult;
import com.garnovex.stakeout.CurveStakeoutView;
import com.garnovex.config2.SoundPlayer;

public class EPLineSurveyToolOffsetHorizontalActivity extends CustomActivity implements View.OnClickListener{
    private EditText deflectionDistanceEdit;
    private EditText elevationDifferenceEdit;
    private RadioGroup typeGroup;
    RadioButton leftRadio;
    private RadioButton rightRadio;
    /**
     * True means left. It starts true to match the left radio checked in initCurveData, and only
     * the radio listener changes it.
     */
    boolean leftSelected = true;
    /**
     * Both nodes and the azimuth are captured once at creation, so a selection changed later in
     * CurveStakeoutView is not seen by this screen.
     */
    private tagCurveNode startNode;//起始点
    private tagCurveNode endNode;//终结点

    /**
     * Holds radians after initCurveData converts the degree value from CurveHelper; the sine and
     * cosine in saveOffset rely on that.
     */
    private double azimuthRadians;//切线方位角

    private void  initCurveData(){
        startNode = new tagCurveNode();
        endNode = new tagCurveNode();

        CurveStakeoutView.getInstance().getStakeNodeItem(CurveStakeoutView.getInstance().getSelectedIndex(), startNode);
        CurveStakeoutView.getInstance().getStakeNodeItem(CurveStakeoutView.getInstance().getSelectedIndex() + 1, endNode);

        CurveHelper helper = new CurveHelper();

        CurveStakeoutView.getInstance().getElement(CurveStakeoutView.getInstance().getSelectedIndex(), helper);
        azimuthRadians = helper.getAzimuth();
        azimuthRadians=azimuthRadians/180.0*Math.PI;
        // The left radio is checked before the listener is attached, so this call does not reach
        // the listener; leftSelected is already true.
        leftRadio.setChecked(true);
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
                                             {
                                                 @Override
                                                 public void onCheckedChanged(RadioGroup group, int checkedId) {

                                                     // Any checked id other than the left radio counts as
                                                     // right.
                                                     if (leftRadio.getId()== checkedId )
                                                     {
                                                         leftSelected = true;
                                                     }
                                                     else{
                                                         leftSelected = false;
                                                     }
                                                 }
                                             }
        );
    }
    /**
     * 绑定所有控件的代码放到函数里面
     */
    private void  bindViews()
    {
        findViewById(R.id.btCancel).setOnClickListener(this);
        findViewById(R.id.btSure).setOnClickListener(this);
        deflectionDistanceEdit = (EditText) findViewById(R.id.editTextToolsTileEPLineSurveyToolDeflectionDistance);
        elevationDifferenceEdit = (EditText) findViewById(R.id.editTextToolsTileEPLineSurveyToolElevationDifference);

        typeGroup = (RadioGroup)findViewById(R.id.radioGroupType);
        leftRadio = (RadioButton) findViewById(R.id.radioLeft);
        rightRadio = (RadioButton)findViewById(R.id.radioRight);

    }

    private void cancel()
    {
        super.finish();
    }

    private void saveOffset()
    {
        // Both fields are tested untrimmed; if either is empty, the tip is shown and the screen
        // stays open.
        if(deflectionDistanceEdit.getText().toString().length()==0||elevationDifferenceEdit.getText().toString().length()==0){
            ShowTipsInfo(getString(R.string.EPLineSurveyListOffsetRandomTips));
        }
        else
        {
            //抵近距离
            double deflectionDistance = StringToDouble(deflectionDistanceEdit.getText().toString().trim());

            // The side comes from the radio, so a negative distance is refused with its own tip
            // rather than flipping the side.
            if (deflectionDistance < 0)
            {
                ShowTipsInfo(getString(R.string.EPLineSurveyListOffsetHorizontalDeflectionDistanceTips));
            }
            else
            {
                //高差差值
                double elevationDifference = StringToDouble(elevationDifferenceEdit.getText().toString().trim());

                double[] p_dN1 = new double[1];
                double[] p_dE1 = new double[1];
                double[] p_dH1 = new double[1];

                CoordinateResult coordinateResult = CoordinateFormat.toCoordinateResult(PositionTracker.getInstance());
                CCoordTransform coordTransform = ProjectManager.getInstance().getCoordTransform();
                // The current latitude, longitude and altitude are projected to local coordinates
                // here, rather than taken from the snapshot's own north and east; the results land
                // in slot 0 of each array.
                coordTransform.blhToXyh(coordinateResult.getLatitude(), coordinateResult.getLongitude(),coordinateResult.getAltitude(),
                        p_dN1, p_dE1, p_dH1);

                double resultNorth = 0.0, resultEath = 0.0, resultHeight = 0.0;



                // The offset is perpendicular to the azimuth: right is azimuth + 90 degrees and
                // left is azimuth - 90, written with the sine and cosine of the azimuth itself.
                // Example: azimuth 0 (north) and distance 5 leave north unchanged, while right
                // adds 5 to east and left subtracts 5.
                if (!leftSelected)  //右水平
                {
                    resultNorth = p_dN1[0] - deflectionDistance * Math.sin(azimuthRadians);
                    resultEath = p_dE1[0] + deflectionDistance * Math.cos(azimuthRadians);
                }
                else  // 左水平
                {
                    resultNorth = p_dN1[0] + deflectionDistance * Math.sin(azimuthRadians);
                    resultEath = p_dE1[0] - deflectionDistance * Math.cos(azimuthRadians);
                }

                // The height difference applies to the projected local height, not to the
                // snapshot's height field.
                resultHeight = p_dH1[0] + elevationDifference;

                double[] p_dN3 = new double[1];
                double[] p_dE3 = new double[1];
                double[] p_dH3 = new double[1];
                // The back-conversion gives the latitude, longitude and height of the offset point
                // that are handed to the listener.
                coordTransform.xyhToBlh2(resultNorth, resultEath, resultHeight,
                        p_dN3, p_dE3, p_dH3);

                double p_dN = p_dN3[0], p_dE = p_dE3[0], p_dH = p_dH3[0];

                //起始点到待放样点距离
                double L1 = CoordinateFormat.getDistance(startNode.getNorth(), startNode.getEast(),
                        coordinateResult.getNorth(), coordinateResult.getEast());
                //终结点到待放样点距离
                double L2 = CoordinateFormat.getDistance(endNode.getNorth(), endNode.getEast(),
                        coordinateResult.getNorth(), coordinateResult.getEast());
                //起始点到终结点长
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

                // p is the unsigned distance along the chord from the start node to the foot of
                // the perpendicular, and h comes from Heron's formula. L1 and L2 use
                // coordinateResult's north and east, which still hold the unmodified current
                // position because the setters run only later. So the mileage is that of the
                // current position's foot on the chord.
                double p = Math.sqrt(Math.pow(L1, 2) - Math.pow(h, 2));

                double mileage;
                // b is signed and negative when the foot lies behind the start node. Example:
                // start (N0,E0), end (N0,E10), position (N3,E-4) gives L1=5, L2=√205, L3=10, b=-4,
                // h=3 and p=4, so the mileage is the start mileage minus 4; position (N3,E4) gives
                // b=4 and plus 4.
                if (b < 0)
                {
                    mileage = startNode.getMileage() - p;
                } else {
                    mileage = startNode.getMileage() + p;
                }

                // The sound plays on every save that passes validation, listener or not.
                SoundPlayer.getInstance().playSoundOne();
                // The snapshot is overwritten only when a listener exists; altitude and height are
                // cast to float.
                if (CollectController.getInstance(null).pointListener != null) {
                    coordinateResult.setLatitude(p_dN);
                    coordinateResult.setLongitude(p_dE);
                    coordinateResult.setAltitude((float) p_dH);
                    coordinateResult.setNorth(resultNorth);
                    coordinateResult.setEast(resultEath);
                    coordinateResult.setHeight((float) resultHeight);
                    coordinateResult.setMileage(mileage);
                    CollectController.getInstance(null).pointListener.onPointCollected(coordinateResult);
                }


                // Closes after every valid save, whether or not a listener received the point.
                super.finish();
            }


        }



    }

    /**
     * Only passes through; this screen starts no activity for a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm and cancel buttons register this listener.
        switch (v.getId()) {
            case R.id.btSure:
                saveOffset();
                break;
            case R.id.btCancel:
                cancel();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tools_epline_survey_tool_offset_horizontal);
        getActionBar().setTitle(getResources().getString(R.string.EPLineSurveyToolOffsetHorizontal));
        // initCurveData uses the radio button and group that bindViews looks up, so this order is
        // required.
        bindViews();
        initCurveData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home closes without collecting a point, like cancel.
            case android.R.id.home:
                super.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
