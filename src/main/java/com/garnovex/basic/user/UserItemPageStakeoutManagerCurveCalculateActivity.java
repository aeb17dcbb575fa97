/*
 * Lets the user pick one of six curve methods and shows only the inputs that method reads. On
 * Calculate it parses those inputs, hands them to StakeCurveManager and saves the resulting road
 * file. The spinner position is the method index, which picks both a row of USED and the branch of
 * the calculation switch. The spinner entries, the constants and the table rows must therefore
 * stay in the same order. The file is opened in the stakeout session, and the activity finishes
 * with its result, only after both the calculation and the save succeed.
 */
package com.garnovex.basic.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.config.ProjectManager;
import com.garnovex.curvelib.StakeCurveManager;
import com.garnovex.curvelib.eFileError;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.StakeoutFileManager;
import com.garnovex.stakeout.StakeoutSession;

/**
 * Computes the nodes of a stakeout curve file (the "StakeoutFileName" extra, in the project's
 * stakeout folder) from one of six inputs: a line through two points, a line from a point along
 * an azimuth, an arc through three points, an arc from a point, its start and end azimuths and
 * radius, an arc between two points with a radius, or a transition curve through three points.
 * On success the file is written and reopened, and CompeteFlag = 1 goes back with its name.
 */
public class UserItemPageStakeoutManagerCurveCalculateActivity extends CustomActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Method indexes; they equal spinner positions, because onItemSelected stores the position
     * directly.
     */
    private static final int LINE_TWO_POINTS = 0;
    private static final int LINE_AZIMUTH = 1;
    private static final int ARC_THREE_POINTS = 2;
    private static final int ARC_ONE_POINT = 3;
    private static final int ARC_TWO_POINTS = 4;
    private static final int TRANSITION = 5;

    private Spinner methodSpinner;
    private EditText[] edits;
    private CheckBox leftCheck;
    private String stakeoutFileName = "";
    /**
     * Current method index. It is 0 (two-point line) until the spinner reports a selection, and it
     * indexes USED and the switch in onClick.
     */
    private int method = 0;

    // Which inputs each method reads: N1 E1 N2 E2 N3 E3 azimuth1 azimuth2 radius length.
    private static final boolean[][] USED = {
            {true, true, true, true, false, false, false, false, false, false},
            {true, true, false, false, false, false, true, false, false, true},
            {true, true, true, true, true, true, false, false, false, false},
            {true, true, false, false, false, false, true, true, true, false},
            {true, true, true, true, false, false, true, false, true, false},
            {true, true, true, true, true, true, false, false, false, false},
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_stakeout_curve_calculate);
        getActionBar().setTitle(R.string.SettingStakeoutCurveCaculateTitle);
        String name = getIntent().getStringExtra("StakeoutFileName");
        if (name != null) {
            stakeoutFileName = name;
        }

        // This order must match the columns of USED and the p indexes in onClick: 0 to 5 are
        // coordinates, 6 and 7 azimuths, 8 radius and 9 length.
        int[] ids = {R.id.edtCurveN1, R.id.edtCurveE1, R.id.edtCurveN2, R.id.edtCurveE2, R.id.edtCurveN3,
                R.id.edtCurveE3, R.id.edtCurveAzimuth1, R.id.edtCurveAzimuth2, R.id.edtCurveRadius, R.id.edtCurveLength};
        edits = new EditText[ids.length];
        for (int i = 0; i < ids.length; i++) {
            edits[i] = (EditText) findViewById(ids[i]);
        }
        leftCheck = (CheckBox) findViewById(R.id.checkBoxCurveLeft);
        methodSpinner = (Spinner) findViewById(R.id.spinnerCurveMethod);
        methodSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new String[]{
                getString(R.string.SettingStakeoutCurveCaculateTwoPointLine),
                getString(R.string.SettingStakeoutCurveCaculateStartPointAndAzimuth),
                getString(R.string.SettingStakeoutCurveCaculateThreePoint),
                getString(R.string.SettingStakeoutCurveCaculateCircularCurveOne),
                getString(R.string.SettingStakeoutCurveCaculateCircularCurveTwo),
                getString(R.string.SettingStakeoutCurveCaculateEase)}));
        methodSpinner.setOnItemSelectedListener(this);
        findViewById(R.id.btCaculate).setOnClickListener(this);
        // Applies the visibility of the initial method before any selection event arrives.
        showInputs();
    }

    private void showInputs() {
        // Hides the parent view of each unused input, so its container goes and not only the
        // field. For ARC_ONE_POINT only N1, E1, both azimuths and the radius stay visible.
        for (int i = 0; i < edits.length; i++) {
            ((View) edits[i].getParent()).setVisibility(USED[method][i] ? View.VISIBLE : View.GONE);
        }
        // The left check is shown only for the two arc methods that take a radius, the only ones
        // that pass it to the calculation.
        leftCheck.setVisibility(method == ARC_ONE_POINT || method == ARC_TWO_POINTS ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        method = position;
        showInputs();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private double value(int index) {
        // Double.parseDouble throws NumberFormatException on empty or non-numeric text, and
        // onClick catches it to show the input error.
        String text = edits[index].getText().toString().trim();
        // azimuths are entered in the project's angle format
        return index == 6 || index == 7 ? CoordinateFormat.parseAngle(text) : Double.parseDouble(text);
    }

    @Override
    public void onClick(View v) {
        // Inputs the method does not use are never parsed and stay 0, so a blank hidden field
        // cannot raise an input error.
        double[] p = new double[edits.length];
        try {
            for (int i = 0; i < edits.length; i++) {
                if (USED[method][i]) {
                    p[i] = value(i);
                }
            }
        } catch (NumberFormatException e) {
            ShowTipsInfo(R.string.NumberInputError);
            return;
        }
        StakeCurveManager curve = new StakeCurveManager();
        boolean left = leftCheck.isChecked();
        int ret;
        // Each case reads p by the column layout of USED; for ARC_ONE_POINT that is N1, E1,
        // azimuth1, azimuth2, radius, then the left flag.
        switch (method) {
            case LINE_AZIMUTH:
                ret = curve.calcLineByAzimuthDistance(p[0], p[1], p[6], p[9]);
                break;
            case ARC_THREE_POINTS:
                ret = curve.calcCurveBy3Points(p[0], p[1], p[2], p[3], p[4], p[5]);
                break;
            case ARC_ONE_POINT:
                ret = curve.calcCurveBy1Point(p[0], p[1], p[6], p[7], p[8], left);
                break;
            case ARC_TWO_POINTS:
                ret = curve.calcCurveBy2Points(2, p[8], p[0], p[1], p[6], p[2], p[3], left);
                break;
            case TRANSITION:
                ret = curve.calcTransitionCurve(p[0], p[1], p[2], p[3], p[4], p[5], true);
                break;
            // Also taken for any method index outside the six constants.
            case LINE_TWO_POINTS:
            default:
                ret = curve.calcLineBy2Points(p[0], p[1], p[2], p[3]);
                break;
        }
        String path = ProjectManager.getInstance().getStakeoutPath() + "/" + stakeoutFileName;
        // Because of short-circuit evaluation, saveRoadFile runs only when the calculation
        // returned SCD_SUCCEED. Either failure shows the same tip and keeps the screen open.
        if (eFileError.fromValue(ret) != eFileError.SCD_SUCCEED || curve.saveRoadFile(path) != eFileError.SCD_SUCCEED) {
            ShowTipsInfo(R.string.CurveFileCaculatefaile);
            return;
        }
        StakeoutSession.getInstance().openRoadFile(path);
        // listed with the other stakeout files, as the point and line editors do with theirs
        StakeoutFileManager.getInstance().addEntry(path);
        Intent data = new Intent();
        // The caller gets CompeteFlag 1 along with the same file name it passed in.
        data.putExtra("CompeteFlag", 1);
        data.putExtra("StakeoutFileName", stakeoutFileName);
        setResult(RESULT_OK, data);
        finish();
    }
}
