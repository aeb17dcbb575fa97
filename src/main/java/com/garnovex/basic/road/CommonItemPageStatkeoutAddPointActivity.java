/*
 * Lets the user enter a point name, mileage, offset and, in road modes, an angle, previews the
 * resulting north, east and azimuth, and returns the entered values to the caller. The mode comes
 * from the "UniqueIdentifier" extra. onCreate reads it before initViews, which uses it to pick the
 * road manager, the curve manager or the road design, and to show the mileage range of the loaded
 * nodes. updateResultText computes the preview and enables Complete only when the computation
 * succeeds, and submitResult packs the values into the result intent. Leaving through home or back
 * returns RESULT_OK with no extras.
 */
package com.garnovex.basic.road;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.egstar.R;
import com.garnovex.curvelib.IntVector;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.stakeout.CurveStakeoutManager;
import com.garnovex.stakeout.RoadDesignManager;
import com.garnovex.stakeout.RoadStakeoutManager;

import java.util.Locale;

public class CommonItemPageStatkeoutAddPointActivity extends CustomActivity implements View.OnClickListener {
    protected EditText mileageEdit;
    protected EditText offsetEdit;
    protected TextView resultView;
    protected EditText angleEdit;
    protected EditText pointNameEdit;

    /**
     * Stays -1 when the starting intent has no extras, and then neither mode branch below runs.
     * Mode 1 uses the road manager, mode 2 the curve manager and mode 3 the road design being
     * edited.
     */
    private int stakeoutMode = -1;
    /**
     * Filled in initViews with node indexes from the chosen manager. Only its last entry is read,
     * to find the node whose mileage is shown as the end of the range.
     */
    private IntVector pointList = new IntVector();

    private void readIntent() {
        Bundle extras = this.getIntent().getExtras();

        if (extras != null) {
            // A missing key yields 0, which matches no mode. The fields then show no range, and
            // Complete is never enabled.
            stakeoutMode = extras.getInt("UniqueIdentifier");
        }
    }

    final void updateResultText(String mileageInfo, String offsetInfo, String angleInfo) {
        Button btComplete = (Button) findViewById(R.id.btComplete);

        // Returns without touching the result text or the Complete button, so both keep their
        // previous state while either field is empty.
        if (mileageInfo == null || offsetInfo == null || mileageInfo.isEmpty() || offsetInfo.isEmpty()) {
            return;
        }

        // Angles above 180 are folded by modulo: 270 becomes 90 and 400 becomes 40, while exactly
        // 180 and negative values pass unchanged.
        double startAngle = StringToDouble(angleInfo);
        if (startAngle > 180.0f) {
            startAngle = startAngle % 180.0f;
        }

        tagCurveNode resultNode = new tagCurveNode();

        try {
            boolean bOK = false;

            if (stakeoutMode == 1 || stakeoutMode == 3) {
                // The node is computed on the line itself with offset 0, then moved by the offset
                // along the entered angle. Mode 3 takes the line from the design being edited.
                if (stakeoutMode == 1) {
                    bOK = RoadStakeoutManager.getInstance().computeNode(Double.valueOf(mileageInfo),
                            0.0, resultNode);
                } else {
                    // Each one-element array receives one output of calcDistances, and the values
                    // are copied into resultNode just below.
                    double[] north = new double[1], east = new double[1], azimuth = new double[1];
                    bOK = RoadDesignManager.getInstance().calcDistances(Double.valueOf(mileageInfo), 0.0, north, east, azimuth, 0);
                    resultNode.setNorth(north[0]);
                    resultNode.setEast(east[0]);
                    resultNode.setAzimuth(azimuth[0]);
                }
                // Runs even when bOK is false, and the check below then discards the moved point.
                // Only north and east are moved; the azimuth stays that of the line at this
                // mileage.
                double[] nez = CoordinateFormat.offsetPoint(resultNode.getNorth(),
                        resultNode.getEast(), resultNode.getAzimuth(),
                        Double.valueOf(offsetInfo), startAngle);

                resultNode.setNorth(nez[0]);
                resultNode.setEast(nez[1]);
            } else if (stakeoutMode == 2) {
                // The curve manager applies the offset itself, so the angle field plays no part in
                // mode 2.
                bOK = CurveStakeoutManager.getInstance().computeNode(Double.valueOf(mileageInfo),
                        Double.valueOf(offsetInfo), resultNode);
            }

            // Any mode other than 1, 2 or 3 leaves bOK false and ends here as well.
            if (!bOK) {
                btComplete.setEnabled(false);
                resultView.setText(getString(R.string.InputValueIsUnvalid));
                return;
            }

        } catch (Exception e) {
            btComplete.setEnabled(false);
            resultView.setText(getString(R.string.InputValueIsUnvalid));
            return;
        }

        btComplete.setEnabled(true);
        // East is formatted with DECIMAL_FORMAT in the English locale, so its decimal separator is
        // a dot whatever the device locale is.
        String strResult = getString(R.string.RoadDesignStakeoutItemInfoNorth) + ":"
                + CoordinateFormat.format(resultNode.getNorth(), 8) + "\n"
                + getString(R.string.RoadDesignStakeoutItemInfoEast) + ":"
                + String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, resultNode.getEast()) + "\n"
                + getString(R.string.RoadDesignStakeoutItemInfoAzimuth) + ":"
                + CoordinateFormat.formatAngle(resultNode.getAzimuth(), 8, false) + "\n"
                ;

        resultView.setText(strResult);
    }

    private void initViews() {
        pointNameEdit = (EditText) findViewById(R.id.editTextStakeoutPointName);
        mileageEdit = (EditText) findViewById(R.id.editTextStakeoutRoadMileage);
        offsetEdit = (EditText) findViewById(R.id.editTextStakeoutRoadOffset);
        angleEdit = (EditText) findViewById(R.id.editTextStakeoutRoadAngle);
        resultView = (TextView) findViewById(R.id.textviewResult);

        if (stakeoutMode == 1 || stakeoutMode == 3) {
            // Only road modes show the angle field, and it starts at 90.
            angleEdit.setText(String.valueOf(90));
            findViewById(R.id.layoutStakeoutRoadAngle).setVisibility(View.VISIBLE);
        }
        if (stakeoutMode == 1) {
            RoadStakeoutManager.getInstance().loadNodeIndexes(pointList, true, false, false);
            tagCurveNode startPonit = new tagCurveNode();
            if (pointList.size() > 0) {
                // The last index in the list gives the end of the range, and the start comes from
                // the manager itself. With no nodes, both labels keep their layout text.
                RoadStakeoutManager.getInstance().getNode(pointList.getItem((int) pointList.size() - 1), startPonit);

                setControlTxt(
                        R.id.textviewStartMileage,
                        ":" + CoordinateFormat.format(RoadStakeoutManager.getInstance().getStartMileage()));
                setControlTxt(
                        R.id.textviewEndMileage, ":" + CoordinateFormat.format(startPonit.getMileage()));
            }

        } else if (stakeoutMode == 2) {
            findViewById(R.id.layoutStakeoutRoadAngle).setVisibility(View.GONE);

            CurveStakeoutManager.getInstance().loadNodeIndexes(pointList, true, false, false);
            tagCurveNode startPonit = new tagCurveNode();
            if (pointList.size() > 0) {
                CurveStakeoutManager.getInstance().getNode(pointList.getItem((int) pointList.size() - 1), startPonit);

                setControlTxt(
                        R.id.textviewStartMileage,
                        ":" + CoordinateFormat.format(CurveStakeoutManager.getInstance().getStartMileage()));
                setControlTxt(
                        R.id.textviewEndMileage, ":" + CoordinateFormat.format(startPonit.getMileage()));
            }
        }

        Button btComplete = (Button) findViewById(R.id.btComplete);
        if (btComplete != null) {
            btComplete.setOnClickListener(this);
        }

        // Stays disabled until updateResultText produces a valid node.
        btComplete.setEnabled(false);

        // The watchers are added last, after the angle field has received its default of 90, so
        // that initial text does not reach AngleWatcher.
        mileageEdit.addTextChangedListener(new MileageWatcher(this));
        offsetEdit.addTextChangedListener(new OffsetWatcher(this));
        angleEdit.addTextChangedListener(new AngleWatcher(this));
    }

    private void submitResult() {
        final String pointName = pointNameEdit.getText().toString();

        final String mileageInfo = mileageEdit.getText().toString();
        final String offsetInfo = offsetEdit.getText().toString();

        // Only the point name gets a tip. An empty mileage or offset below returns silently and
        // keeps the activity open.
        if (pointName.isEmpty()) {
            ShowTipsInfo(getString(R.string.PleseInputPara));
            return;
        }

        double angle;

        // Folded the same way as in updateResultText, so the returned angle matches the one used
        // for the preview.
        angle = StringToDouble(angleEdit.getText().toString());
        if (angle > 180.0f) {
            angle = angle % 180.0f;
        }

        if (mileageInfo.isEmpty() || offsetInfo.isEmpty()) {
            return;
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        // These keys must match those read in the list activity's onActivityResult, including
        // "offest".
        bundle.putString("pointName", pointName);
        bundle.putString("mileage", mileageInfo);
        bundle.putString("offest", offsetInfo);
        bundle.putDouble("angle", angle);

        intent.putExtras(bundle);

        setResult(Activity.RESULT_OK, intent);
        // Calls super.finish() to bypass this class's finish(), which would replace the result
        // with an intent that has no extras.
        super.finish();
    }

    @Override
    public void finish() {
        // Sets RESULT_OK with no extras, so getExtras() on the caller's side returns null. The
        // list activity's onActivityResult then adds nothing.
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btComplete) {
            submitResult();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_common_page_stakeout_add_point);

        getActionBar().setTitle(getResources().getString(R.string.RoadStakeBarAddPoint));

        // readIntent must run before initViews, which branches on stakeoutMode.
        readIntent();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }
}
