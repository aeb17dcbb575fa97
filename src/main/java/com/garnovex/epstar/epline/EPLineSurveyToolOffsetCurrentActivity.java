/*
 * Offsets the current GNSS position by a distance along a chosen azimuth and by a height
 * difference, then reports the new point with a mileage along the selected curve element. onCreate
 * binds the views and then calls initAzimuth. initAzimuth reads the selected element's azimuth
 * from CurveStakeoutView and prefills the azimuth field with it or with its reverse, following the
 * forward/backward radio. The confirm button runs saveOffset, which takes a fresh position
 * snapshot and computes the offset in local north/east/height. It then converts that to
 * latitude/longitude/height, projects the point onto the chord between the selected stake node and
 * the next one, and hands the filled CoordinateResult to the CollectController point listener
 * before closing.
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

public class EPLineSurveyToolOffsetCurrentActivity extends CustomActivity implements View.OnClickListener{
    private double deflectionDistance;
    private double elevationDifference; //高差差值
    /**
     * Both are kept in degrees; the radio listener created in initAzimuth switches the azimuth
     * field between these two values without recomputing them.
     */
    double forwardAzimuth;//前进方位角
    double backAzimuth;//后退方位角

    private EditText deflectionDistanceEdit;//偏移距
    private EditText elevationDifferenceEdit;//高差差值
    private EditText azimuthEdit;//偏移点方位角

    private RadioGroup  typeGroup; //类型选择
    private RadioButton beforeRadio;//前进
    private RadioButton afterRadio;//后退


    /**
     * Must run after bindViews, since it reads and writes the edit fields and the radio group
     * found there. The azimuth comes from the curve element at CurveStakeoutView's selected index
     * at the moment the screen opens.
     */
    private void initAzimuth()
    {
        deflectionDistance = StringToDouble(deflectionDistanceEdit.getText().toString().trim());
        elevationDifference = StringToDouble(elevationDifferenceEdit.getText().toString().trim());

        CurveHelper helper = new CurveHelper();

        CurveStakeoutView.getInstance().getElement(CurveStakeoutView.getInstance().getSelectedIndex(), helper);

        forwardAzimuth = helper.getAzimuth() ;

        // A zero azimuth, or any value below 1e-9, gets 360 added, so 0 is shown as 360 and -90
        // would become 270.
        if (forwardAzimuth < 1e-9)
        {
            forwardAzimuth += 360.0 ;
        }

        // The reverse direction is 180 degrees on, wrapped once. Example: forward 90 gives 270,
        // forward 270 gives 450 wrapped to 90, and forward 360 (from 0) gives 540 wrapped to 180.
        // A forward of exactly 180 gives 360, which is kept because the test is strictly greater.
        backAzimuth = forwardAzimuth + 180 ;
        if (backAzimuth > 360)
        {
            backAzimuth -= 360;
        }

        //默认前进
        azimuthEdit.setText(CoordinateFormat.formatAngle(forwardAzimuth,  1, 8));
        //选择类型方位角优化处理
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
                                             {
                                                 @Override
                                                 public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                     // Any checked id other than the forward radio shows
                                                     // the reverse azimuth; the field text is replaced,
                                                     // so a value typed into it is lost on each switch.
                                                     if (beforeRadio.getId()== checkedId )
                                                     {
                                                         azimuthEdit.setText(CoordinateFormat.formatAngle(forwardAzimuth,  1, 8));
                                                     }
                                                     else{
                                                         azimuthEdit.setText(CoordinateFormat.formatAngle(backAzimuth,  1, 8));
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
        azimuthEdit = (EditText) findViewById(R.id.editTextToolsTileEPLineSurveyToolAzimuth);

        typeGroup = (RadioGroup)findViewById(R.id.radioGroupType);
        beforeRadio = (RadioButton) findViewById(R.id.radioBefore);
        afterRadio = (RadioButton)findViewById(R.id.radioAfter);

    }

    /**
     * Closes without notifying the point listener, so no point is collected.
     */
    private void cancel()
    {
        super.finish();
    }

    /**
     * 保存偏移数据
     */
    private void saveOffset(){
        // If any of the three fields is empty, the tip is shown and the screen stays open; only
        // the azimuth text is trimmed before this test.
        if(deflectionDistanceEdit.getText().toString().length()==0||elevationDifferenceEdit.getText().toString().length()==0||
                azimuthEdit.getText().toString().trim().length()==0){
            ShowTipsInfo(getString(R.string.EPLineSurveyListOffsetRandomTips));
        }
        else
        {

                        double deflectionDistance = StringToDouble(deflectionDistanceEdit.getText().toString().trim());
                        double elevationDifference = StringToDouble(elevationDifferenceEdit.getText().toString().trim());

                        // The parsed text replaces the curve azimuth, so a value the user typed in
                        // the field wins; the result is treated as degrees below.
                        double azimuth = CoordinateFormat.parseAngle(azimuthEdit.getText().toString().trim());
                        // This snapshot of the current position is the origin of the offset. The
                        // mileage below is computed for the offset point. The same
                        // object is then filled with the offset result and passed to the listener.
                        CoordinateResult coordinateResult = CoordinateFormat.toCoordinateResult(PositionTracker.getInstance());

                        double resultNorth = 0.0, resultEath = 0.0, resultHeight = 0.0;


                        // The azimuth is measured clockwise from north, so north uses the cosine
                        // and east the sine. Example: azimuth 90 and distance 10 leave north
                        // unchanged and add 10 to east; azimuth 180 subtracts 10 from north.
                        double sine = Math.sin(Math.toRadians(azimuth)); //正弦
                        double cosine = Math.cos(Math.toRadians(azimuth)); //余弦

                        resultNorth = coordinateResult.getNorth() + deflectionDistance * cosine;
                        resultEath = coordinateResult.getEast() + deflectionDistance * sine;
                        // The height difference is added to the current height, so a negative
                        // value puts the point below the current position.
                        resultHeight = elevationDifference + coordinateResult.getHeight();

                        // Single-element arrays serve as output parameters; the converted
                        // latitude, longitude and height of the offset point are read back from
                        // slot 0.
                        double[] p_dN3 = new double[1];
                        double[] p_dE3 = new double[1];
                        double[] p_dH3 = new double[1];

                        CCoordTransform coordTransform = ProjectManager.getInstance().getCoordTransform();

                        coordTransform.xyhToBlh2(resultNorth, resultEath, resultHeight,
                                p_dN3, p_dE3, p_dH3);

                        double p_dN = p_dN3[0], p_dE = p_dE3[0], p_dH = p_dH3[0];

                        //目的点L1
                        tagCurveNode endNode = new tagCurveNode();
                        //起点
                        tagCurveNode startNode = new tagCurveNode();


                        // The chord is read at save time from the stake node at the selected index
                        // and the one after it, so the selection in effect then decides the
                        // mileage.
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


                        // h comes from Heron's formula over the triangle formed by the start node,
                        // the next node and the offset point, divided by the chord L3. If the
                        // two nodes coincide, L3 is 0 and h is not finite. q is the distance from
                        // the start node to the foot of the perpendicular on the chord. Example:
                        // start (N0,E0), next (N0,E10), position (N3,E4) gives L1=5, L3=10, h=3
                        // and q=4.
                        double q = Math.sqrt(Math.pow(L1, 2) - Math.pow(h, 2));
                        double p = Math.sqrt(Math.pow(L2, 2) - Math.pow(h, 2));

                        // The Math.max clamp on the Heron product stops rounding from making it
                        // negative, and sqrt from returning NaN, when the point lies on the chord
                        // line; then h is 0 and q equals L1.
                        double mileage;
                        // b is the signed projection of the point onto the chord, measured from
                        // the start node (L1 times the cosine of the angle at the start node), so
                        // its sign picks the direction while q gives the size. Example: start
                        // (N0,E0), next (N0,E10), point (N3,E-4) gives L1=5, L2=√205,
                        // b=(25+100-205)/20=-4, so the mileage is the start mileage minus 4.
                        if (b < 0) { //点在圆弧左侧
                            mileage = startNode.getMileage() - q;
                        } else { //点在圆弧右侧
                            mileage = startNode.getMileage() + q;
                        }

                        // The sound plays on every save that passes validation, whether or not a
                        // listener is registered.
                        SoundPlayer.getInstance().playSoundOne();
                        // The snapshot is overwritten with the offset point and passed on only
                        // when a listener is registered; the screen closes either way.
                        if (CollectController.getInstance(null).pointListener != null)
                        {
                            // Latitude, longitude and altitude come from the converted offset
                            // point, north, east and height from the local result; altitude and
                            // height are cast to float.
                            coordinateResult.setLatitude(p_dN);
                            coordinateResult.setLongitude(p_dE);
                            coordinateResult.setAltitude((float)p_dH);
                            coordinateResult.setNorth(resultNorth);
                            coordinateResult.setEast(resultEath);
                            coordinateResult.setHeight((float)resultHeight);
                            coordinateResult.setMileage(mileage);
                            CollectController.getInstance(null).pointListener.onPointCollected(coordinateResult);
                        }
                        super.finish();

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
        // Only the confirm and cancel buttons register this listener in bindViews; other ids do
        // nothing.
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
        // bindViews must come before initAzimuth, which uses the views that bindViews looks up.
        setContentView(R.layout.activity_tools_epline_survey_tool_offset_current);
        getActionBar().setTitle(getResources().getString(R.string.EPLineSurveyToolOffsetCurrent));
        bindViews();
        initAzimuth();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar home button closes the screen like cancel, without collecting a
            // point.
            case android.R.id.home:
                super.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
