/*
 * Shows up to three survey points passed in the launching intent's extras and computes one of five
 * results, chosen by the "EPLineSurveyToolsIdentifier" extra: deflection distance, horizontal
 * distance, deflection angle, angle bisector, or length along the stakeout curve. initViews fills
 * the point rows and shows or hides parts of the layout for the chosen mode. The confirm button
 * then runs onSureClick, which parses the displayed coordinates into the six coordinate fields and
 * dispatches to the matching show or calculate method. Those fields are the state every
 * calculation reads, so they must be loaded before any calculation runs. In bisector mode the
 * result appears on open, and confirm instead saves the ticked bisector lines into the
 * CurveStakeoutView singleton and closes the screen.
 */
package com.garnovex.epstar.epline;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.curvelib.CurveHelper;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.CurveStakeoutView;

import java.util.List;
import java.util.Locale;

/**
 * Acts as the click listener for the confirm and cancel buttons, and in bisector mode also for the
 * calculate button; onClick routes only confirm and cancel.
 */
public class EPLineSurveyToolCommonActivity extends CustomActivity
        implements View.OnClickListener {

    /**
     * Row of the third point, hidden in the two-point modes (horizontal distance and line length).
     */
    private LinearLayout mLayoutThree;
    private TextView mTextViewOneName;
    private TextView mTextViewOneNoth;
    private TextView mTextViewOneEath;
    private TextView mTextViewOneHeight;
    private TextView mTextViewTwoName;
    private TextView mTextViewTwoNoth;
    private TextView mTextViewTwoEath;
    private TextView mTextViewTwoHeight;
    private TextView mTextViewThreeName;
    private TextView mTextViewThreeNoth;
    private TextView mTextViewThreeEath;
    private TextView mTextViewThreeHeight;
    /**
     * The first result label/value pair is shown by every confirm; the second pair is made visible
     * only by the horizontal distance and bisector results.
     */
    private TextView mTextViewResultTextOne;
    private TextView mTextViewResultOne;
    private TextView mTextViewResultTextTwo;
    private TextView mTextViewResultTwo;
    /**
     * Mode string from the extras, empty when absent; with an unknown or empty mode only rows one
     * and two are filled, and confirm reveals the result area without computing anything.
     */
    private String mIdentifier;
    /**
     * Assigned only in bisector mode, and onSureClick reads them only in that mode.
     */
    private CheckBox mCheckBoxAngle1;
    private CheckBox mCheckBoxAngle2;

    /**
     * Coordinates parsed from the three-decimal text on screen, so every calculation works on
     * values rounded to 0.001; they stay 0.0 until initViews (bisector mode) or onSureClick loads
     * them.
     */
    private double mNothOne = 0.0;
    private double mEathOne = 0.0;
    private double mNothTwo = 0.0;
    private double mEathTwo = 0.0;
    private double mNothThree = 0.0;
    private double mEathThree = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews looks views up by id, so the content view must be set before it is called.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools_epline_survey_tool_common);
        //获取ActionBar
        ActionBar actionBar = getActionBar();
        actionBar.setTitle(getResources().getString(R.string.EPLineSurveyToolCaculateResult));

        initViews();
    }

    /**
     * Binds views and fills the point rows from the extras according to mIdentifier; the intent
     * must carry extras, because the bundle is dereferenced without a check.
     */
    private void initViews() {
        mLayoutThree = (LinearLayout) findViewById(R.id.layoutThree);
        mTextViewOneName = (TextView) findViewById(R.id.textViewEPLineSurveyToolOneName);
        mTextViewOneNoth = (TextView) findViewById(R.id.textViewOneNoth);
        mTextViewOneEath = (TextView) findViewById(R.id.textViewOneEath);
        mTextViewOneHeight = (TextView) findViewById(R.id.textViewOneHeight);

        mTextViewTwoName = (TextView) findViewById(R.id.textViewEPLineSurveyToolTwoName);
        mTextViewTwoNoth = (TextView) findViewById(R.id.textViewTwoNoth);
        mTextViewTwoEath = (TextView) findViewById(R.id.textViewTwoEath);
        mTextViewTwoHeight = (TextView) findViewById(R.id.textViewTwoHeight);

        mTextViewThreeName = (TextView) findViewById(R.id.textViewEPLineSurveyToolThreeName);
        mTextViewThreeNoth = (TextView) findViewById(R.id.textViewThreeNoth);
        mTextViewThreeEath = (TextView) findViewById(R.id.textViewThreeEath);
        mTextViewThreeHeight = (TextView) findViewById(R.id.textViewThreeHeight);

        mTextViewResultTextOne = (TextView) findViewById(R.id.textViewResultTextOne);
        mTextViewResultOne = (TextView) findViewById(R.id.textViewResultOne);
        mTextViewResultTextTwo = (TextView) findViewById(R.id.textViewResultTextTwo);
        mTextViewResultTwo = (TextView) findViewById(R.id.textViewResultTwo);

        Button buttonOK = ((Button) findViewById(R.id.btSure));
        Button buttonCancel = ((Button) findViewById(R.id.btCancel));

        buttonOK.setOnClickListener(this);
        buttonCancel.setOnClickListener(this);

        Bundle extras = getIntent().getExtras();
        mIdentifier = extras.getString("EPLineSurveyToolsIdentifier", "");
        // Deflection distance takes points one and two either from the selected stakeout element
        // or from the extras, and point three from the extras; the early return keeps the generic
        // filling below from overwriting rows one and two.
        if (mIdentifier.equals("DeflectionDistance")) {
            boolean isLine = extras.getBoolean("isRefStakeLine");
            if (isLine) {
                CurveHelper sampleCurveNode = new CurveHelper();
                // Fills the fresh helper with the element at the stakeout view's current
                // selection, whose start and end become points one and two.
                CurveStakeoutView.getInstance().getElement(CurveStakeoutView.getInstance().getSelectedIndex(), sampleCurveNode);

                mTextViewOneName.setText(sampleCurveNode.getStartName());
                mTextViewOneNoth.setText(String.format(java.util.Locale.ENGLISH, "%.3f", sampleCurveNode.getStartNorth()));
                mTextViewOneEath.setText(String.format(java.util.Locale.ENGLISH, "%.3f", sampleCurveNode.getStartEast()));
                mTextViewOneHeight.setText(String.format(java.util.Locale.ENGLISH, "%.3f", sampleCurveNode.getStartHeight()));

                mTextViewTwoName.setText(sampleCurveNode.getEndName());
                mTextViewTwoNoth.setText(String.format(java.util.Locale.ENGLISH, "%.3f", sampleCurveNode.getEndNorth()));
                mTextViewTwoEath.setText(String.format(java.util.Locale.ENGLISH, "%.3f", sampleCurveNode.getEndEast()));
                mTextViewTwoHeight.setText(String.format(java.util.Locale.ENGLISH, "%.3f", sampleCurveNode.getEndHeight()));
            } else if (!isLine) {
                mTextViewOneName.setText(extras.getString("NodeName1"));
                mTextViewOneNoth.setText(String.format(java.util.Locale.ENGLISH, "%.3f", extras.getDouble("NodeNoth1")));
                mTextViewOneEath.setText(String.format(java.util.Locale.ENGLISH, "%.3f", extras.getDouble("NodeEath1")));
                mTextViewOneHeight.setText(String.format(java.util.Locale.ENGLISH, "%.3f", extras.getDouble("NodeHeight1")));

                mTextViewTwoName.setText(extras.getString("NodeName2"));
                mTextViewTwoNoth.setText(String.format(java.util.Locale.ENGLISH, "%.3f", extras.getDouble("NodeNoth2")));
                mTextViewTwoEath.setText(String.format(java.util.Locale.ENGLISH, "%.3f", extras.getDouble("NodeEath2")));
                mTextViewTwoHeight.setText(String.format(java.util.Locale.ENGLISH, "%.3f", extras.getDouble("NodeHeight2")));
            }

            // Point three always comes from the extras here, whichever source supplied the first
            // two points.
            mTextViewThreeName.setText(extras.getString("NodeName3"));
            mTextViewThreeNoth.setText(String.format(java.util.Locale.ENGLISH, "%.3f", extras.getDouble("NodeNoth3")));
            mTextViewThreeEath.setText(String.format(java.util.Locale.ENGLISH, "%.3f", extras.getDouble("NodeEath3")));
            mTextViewThreeHeight.setText(String.format(java.util.Locale.ENGLISH, "%.3f", extras.getDouble("NodeHeight3")));
            View layoutInfoTips = findViewById(R.id.layoutInfoTips);
            layoutInfoTips.setVisibility(View.VISIBLE);
            return;
        }
        mTextViewOneName.setText(extras.getString("NodeName1"));
        mTextViewOneNoth.setText(String.format(java.util.Locale.ENGLISH, "%.3f", extras.getDouble("NodeNoth1")));
        mTextViewOneEath.setText(String.format(java.util.Locale.ENGLISH, "%.3f", extras.getDouble("NodeEath1")));
        mTextViewOneHeight.setText(String.format(java.util.Locale.ENGLISH, "%.3f", extras.getDouble("NodeHeight1")));

        mTextViewTwoName.setText(extras.getString("NodeName2"));
        mTextViewTwoNoth.setText(String.format(java.util.Locale.ENGLISH, "%.3f", extras.getDouble("NodeNoth2")));
        mTextViewTwoEath.setText(String.format(java.util.Locale.ENGLISH, "%.3f", extras.getDouble("NodeEath2")));
        mTextViewTwoHeight.setText(String.format(java.util.Locale.ENGLISH, "%.3f", extras.getDouble("NodeHeight2")));

        // Both three-point modes read the third point from the extras; they differ only in the
        // extra UI each one shows.
        if (mIdentifier.equals("DeflectionAngle") || mIdentifier.equals("AngleBisectorDefinition")) {
            mTextViewThreeName.setText(extras.getString("NodeName3"));
            mTextViewThreeNoth.setText(String.format(java.util.Locale.ENGLISH, "%.3f", extras.getDouble("NodeNoth3")));
            mTextViewThreeEath.setText(String.format(java.util.Locale.ENGLISH, "%.3f", extras.getDouble("NodeEath3")));
            mTextViewThreeHeight.setText(String.format(java.util.Locale.ENGLISH, "%.3f", extras.getDouble("NodeHeight3")));
            if (mIdentifier.equals("DeflectionAngle")) {
                View layoutInfoTips = findViewById(R.id.layoutInfoTips);
                layoutInfoTips.setVisibility(View.VISIBLE);
            } else {
                // Bisector mode relabels confirm as calculate-and-save and clears both line
                // choices, so the user must tick at least one before anything is saved.
                View buttonNew = findViewById(R.id.btCalculate);
                buttonNew.setOnClickListener(this);
                Button buttonSure = ((Button) findViewById(R.id.btSure));
                buttonSure.setText(getString(R.string.ToolCalculateSaveResult));

                mCheckBoxAngle1 = (CheckBox) findViewById(R.id.checkBoxAngle1);
                mCheckBoxAngle2 = (CheckBox) findViewById(R.id.checkBoxAngle2);
                mCheckBoxAngle1.setChecked(false);
                mCheckBoxAngle2.setChecked(false);
            }
        } else if (mIdentifier.equals("HorizontalDistance") || mIdentifier.equals("LineLength")) {
            // Two-point modes hide row three; onSureClick still parses its text into
            // mNothThree/mEathThree, but neither of these modes reads those values.
            mLayoutThree.setVisibility(View.GONE);
            if(mIdentifier.equals("LineLength")){
                View layoutInfoTips = findViewById(R.id.layoutInfoTips);
                layoutInfoTips.setVisibility(View.VISIBLE);
            }
        }

        //角平分线
        if (mIdentifier.equals("AngleBisectorDefinition")) {
            // The bisector result is computed as soon as the screen opens, using the same
            // parse-from-text steps that onSureClick repeats later.
            mNothOne = StringToDouble(mTextViewOneNoth.getText().toString().trim());
            mEathOne = StringToDouble(mTextViewOneEath.getText().toString().trim());
            mNothTwo = StringToDouble(mTextViewTwoNoth.getText().toString().trim());
            mEathTwo = StringToDouble(mTextViewTwoEath.getText().toString().trim());
            mNothThree = StringToDouble(mTextViewThreeNoth.getText().toString().trim());
            mEathThree = StringToDouble(mTextViewThreeEath.getText().toString().trim());
            mTextViewResultTextOne.setVisibility(View.VISIBLE);
            mTextViewResultOne.setVisibility(View.VISIBLE);
            View textViewResultShow = findViewById(R.id.textViewResultShow);
            textViewResultShow.setVisibility(View.VISIBLE);
            showAngleBisectorResult();
        }
    }

    /**
     * Builds up to two 10 m lines from point two along the bisector of the angle one-two-three and
     * adds them to the stakeout polylines. For example, with two at (0,0), one at N=10,E=0 and
     * three at N=0,E=10, the sweep is π/2 and the bisector azimuth is π/4. The N line then ends at
     * (7.071, 7.071) and the W line at (-7.071, -7.071). Both lines get height 0.0.
     */
    private void saveBisectorLines(boolean saveN, boolean saveW) {
        // atan2(east, north) gives the azimuth from point two, measured from north toward east, in
        // (-π, π].
        double angleLeft = Math.atan2(mEathOne - mEathTwo, mNothOne - mNothTwo);
        double angleRight = Math.atan2(mEathThree - mEathTwo, mNothThree - mNothTwo);
        // Difference of the two azimuths, brought into [0, 2π): the sweep turning from the
        // direction of point one toward the direction of point three.
        angleRight -= angleLeft;
        if (angleRight < 0) {
            angleRight += 2.0 * Math.PI;
        } else if (angleRight > 2.0 * Math.PI) {
            angleRight -= 2.0 * Math.PI;
        }
        // End point of a 10 m line along the bisector, starting at point two
        double angle = angleLeft + angleRight / 2.0;
        // Cos goes with north and sin with east, which matches the atan2(east, north) convention
        // used for the azimuths.
        double endX = mNothTwo + 10.0 * Math.cos(angle);
        double endY = mEathTwo + 10.0 * Math.sin(angle);
        if (saveN) {
            CurveHelper curveNode = new CurveHelper();
            String pointName = mTextViewTwoName.getText().toString().trim();
            curveNode.setName(pointName + "-N");
            curveNode.setStartName(pointName);
            curveNode.setStartNorth(mNothTwo);
            curveNode.setStartEast(mEathTwo);
            curveNode.setStartHeight(0.0);
            curveNode.setEndName("N");

            curveNode.setEndNorth(endX);
            curveNode.setEndEast(endY);
            curveNode.setEndHeight(0.0);

            CurveStakeoutView.getInstance().addPolylineItem(curveNode);
        }
        if (saveW) {
            // Reflecting the N end point through point two gives the end 10 m in the opposite
            // direction, the other half of the full bisector line.
            double endXw = mNothTwo * 2 - endX;
            double endYw = mEathTwo * 2 - endY;

            CurveHelper curveNode = new CurveHelper();
            String pointName = mTextViewTwoName.getText().toString().trim();
            curveNode.setName(pointName + "-W");
            curveNode.setStartName(pointName);
            curveNode.setStartNorth(mNothTwo);
            curveNode.setStartEast(mEathTwo);
            curveNode.setStartHeight(0.0);
            curveNode.setEndName("W");

            curveNode.setEndNorth(endXw);
            curveNode.setEndEast(endYw);
            curveNode.setEndHeight(0.0);

            CurveStakeoutView.getInstance().addPolylineItem(curveNode);
        }
        // Closes only after the ticked lines are added; onSureClick calls this method only when at
        // least one box is ticked.
        super.finish();
    }

    @Override /* android.view.View.OnClickListener */
    public void onClick(View v) {
        // Views other than confirm and cancel fall to the default case and do nothing.
        switch (v.getId()) {
            case R.id.btSure:
                onSureClick();
                return;
            case R.id.btCancel:
                super.finish();
                return;
            default:
                return;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home item finishes the activity, and the event is still passed on to the
            // superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Re-reads all six coordinates from the text views on every press, so the result always
     * matches what is displayed, then shows the result area and runs the mode's calculation.
     */
    private void onSureClick() {
        mNothOne = StringToDouble(mTextViewOneNoth.getText().toString().trim());
        mEathOne = StringToDouble(mTextViewOneEath.getText().toString().trim());
        mNothTwo = StringToDouble(mTextViewTwoNoth.getText().toString().trim());
        mEathTwo = StringToDouble(mTextViewTwoEath.getText().toString().trim());
        mNothThree = StringToDouble(mTextViewThreeNoth.getText().toString().trim());
        mEathThree = StringToDouble(mTextViewThreeEath.getText().toString().trim());
        mTextViewResultTextOne.setVisibility(View.VISIBLE);
        mTextViewResultOne.setVisibility(View.VISIBLE);
        View textViewResultShow = findViewById(R.id.textViewResultShow);
        textViewResultShow.setVisibility(View.VISIBLE);
        if (mIdentifier.equals("DeflectionDistance")) {
            showDeflectionDistanceResult();
        } else if (mIdentifier.equals("HorizontalDistance")) {
            showHorizontalDistanceResult();
        } else if (mIdentifier.equals("DeflectionAngle")) {
            showDeflectionAngleResult();
        } else if (mIdentifier.equals("AngleBisectorDefinition")) {
            // Without a ticked box nothing is saved, and a tip naming both options is shown
            // instead.
            if (mCheckBoxAngle1.isChecked() || mCheckBoxAngle2.isChecked()) {
                saveBisectorLines(mCheckBoxAngle1.isChecked(), mCheckBoxAngle2.isChecked());
            } else {
                StringBuffer stringTips = new StringBuffer();
                stringTips.append(getString(R.string.PleaseSelectItem))
                        .append(getString(R.string.ToolsTileEPLineSurveyToolAngleBisectorDefinitionResultOne))
                        .append(",")
                        .append(getString(R.string.ToolsTileEPLineSurveyToolAngleBisectorDefinitionResultTwo));
                ShowTipsInfo(stringTips.toString());
            }
        } else if (mIdentifier.equals("LineLength")){
            calculateLineLength();
        }
    }

    /**
     * Sums the plan length along the stakeout node list between the nodes matching points one and
     * two. For example, nodes (0,0), (3,4), (3,10) with one matching index 0 and two matching
     * index 2 give 5 + 6 = 11. An empty list, or points that match no node, leave both indexes at
     * 0 and the total at 0.
     */
    private void calculateLineLength() {
        List<tagCurveNode> pResultNodes = CurveStakeoutView.getInstance().buildNodes();
        double dResultAngle = 0.0;

        int nIndexBegin = 0;
        int nIndexEnd = 0;
        for(int i = 0;i < pResultNodes.size();i++){
            tagCurveNode stakePoint = pResultNodes.get(i);
            double dNode_X = stakePoint.getNorth();
            double dNode_Y = stakePoint.getEast();

            // A node matches when both north and east lie within 0.010 of the point; a later match
            // overwrites an earlier one, so the last matching node is used.
            if ((Math.abs(dNode_X - mNothOne) <= 0.010) && (Math.abs(dNode_Y - mEathOne) <= 0.010)) {
                nIndexBegin = i;
            }

            if ((Math.abs(dNode_X - mNothTwo) <= 0.010) && (Math.abs(dNode_Y - mEathTwo) <= 0.010)) {
                nIndexEnd = i;
            }
        }

        // Swapping the indexes lets the two points be given in either order along the node list.
        if(nIndexBegin>nIndexEnd){
            int nTemp = nIndexBegin;
            nIndexBegin = nIndexEnd;
            nIndexEnd = nTemp;
        }

        // Each step adds the plan distance between node i and node i+1; the loop stops when i
        // reaches the end index, so index i+1 never passes it.
        while(nIndexBegin<nIndexEnd){
            tagCurveNode stakePointBegin = pResultNodes.get(nIndexBegin);
            tagCurveNode stakePointEnd = pResultNodes.get(nIndexBegin+1);
            dResultAngle += CoordinateFormat.getDistance(stakePointBegin.getNorth(), stakePointBegin.getEast(), stakePointEnd.getNorth(), stakePointEnd.getEast());

            nIndexBegin++;
        }

        mTextViewResultTextOne.setText(getString(R.string.ToolsTileEPLineSurveyToolLineLengthResultOne));
        // Despite the variable's name, the displayed value is the summed distance, not an angle.
        mTextViewResultOne.setText(String.format(java.util.Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, dResultAngle));
    }

    /**
     * Shows the two angles that points one and three make at point two, one on each side, with the
     * fixed-length N and W bisector lines that saveBisectorLines would save.
     */
    private void showAngleBisectorResult() {
        double angleLeft = Math.atan2(mEathOne - mEathTwo, mNothOne - mNothTwo);
        double angleRight = Math.atan2(mEathThree - mEathTwo, mNothThree - mNothTwo);
        angleRight -= angleLeft;
        if (angleRight < 0) {
            angleRight += Math.PI * 2.0;
        } else if (angleRight > 2.0 * Math.PI) {
            angleRight -= Math.PI * 2.0;
        }
        // The other side of the same angle. For a sweep of π/2, the results are 90° and 270°; a
        // sweep of exactly 0 yields 0° and 360°.
        double angle2 = Math.PI * 2.0 - angleRight;
        String textAngle1 = CoordinateFormat.formatAngle(angleRight * 180.0 / Math.PI, 1, 8);
        String textAngle2 = CoordinateFormat.formatAngle(angle2 * 180.0 / Math.PI, 1, 8);
        StringBuffer stringText = new StringBuffer();
        stringText.append(getString(R.string.ToolsTileEPLineSurveyToolAngleBisectorDefinitionResultOne)).append(":");
        mTextViewResultTextOne.setText(stringText.toString());
        mTextViewResultOne.setText(textAngle1);
        mTextViewResultTextTwo.setVisibility(View.VISIBLE);
        stringText.delete(0, stringText.length());
        stringText.append(getString(R.string.ToolsTileEPLineSurveyToolAngleBisectorDefinitionResultTwo)).append(":");
        mTextViewResultTextTwo.setText(stringText.toString());
        mTextViewResultTwo.setVisibility(View.VISIBLE);
        mTextViewResultTwo.setText(textAngle2);

        // The displayed length of 10.0 matches the fixed 10 m used for both lines in
        // saveBisectorLines.
        findViewById(R.id.layoutResultSubOne).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.textViewResultSubOneTextPointName)).setText(getString(R.string.ToolsTileEPLineSurveyToolAngleBisectorDefinitionResultPointName));
        ((TextView) findViewById(R.id.textViewResultSubOnePointName)).setText(getString(R.string.ToolsTileOtherEPLineToolCalculateNAnglePointName));

        ((TextView) findViewById(R.id.textViewResultSubOneTextLineLength)).setText(getString(R.string.ToolsTileEPLineSurveyToolAngleBisectorDefinitionResultLineLength));
        ((TextView) findViewById(R.id.textViewResultSubOneLineLength)).setText(String.format(java.util.Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, 10.0));

        findViewById(R.id.layoutResultSubTwo).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.textViewResultSubTwoTextPointName)).setText(getString(R.string.ToolsTileEPLineSurveyToolAngleBisectorDefinitionResultPointName));
        ((TextView) findViewById(R.id.textViewResultSubTwoPointName)).setText(getString(R.string.ToolsTileOtherEPLineToolCalculateWAnglePointName));

        ((TextView) findViewById(R.id.textViewResultSubTwoTextLineLength)).setText(getString(R.string.ToolsTileEPLineSurveyToolAngleBisectorDefinitionResultLineLength));
        ((TextView) findViewById(R.id.textViewResultSubTwoLineLength)).setText(String.format(java.util.Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, 10.0));

        findViewById(R.id.layoutAngleBisectorDefinition).setVisibility(View.VISIBLE);
        return;
    }

    /**
     * Shows how far the line turns at point two, together with the lengths of both legs.
     */
    private void showDeflectionAngleResult() {
        double nLine1Len = CoordinateFormat.getDistance(mNothOne, mEathOne, mNothTwo, mEathTwo);
        double nLine2Len = CoordinateFormat.getDistance(mNothTwo, mEathTwo, mNothThree, mEathThree);
        double nAngle1 = CoordinateFormat.getAzimuth(mNothTwo, mEathTwo, mNothOne, mEathOne);
        double nAngle2 = CoordinateFormat.getAzimuth(mNothTwo, mEathTwo, mNothThree, mEathThree);
        // Deflection from straight ahead: if the two azimuths differ by 180, the line goes
        // straight through and the result is 0. Values above 180 wrap by -360. For example,
        // azimuths 180 and 90 give 90, shown as "-"; azimuths 180 and 270 give 270, wrapped to -90
        // and shown as "+".
        double nAngle = 180.0 - (nAngle1 - nAngle2);
        if (nAngle > 180.0) {
            nAngle -= 360.0;
        }
        double nAbsAngle = Math.abs(nAngle);
        String sFlag = "-";
        // Zero, negative values and values below 1.0E-6 all get "+"; only larger positive values
        // get "-". The magnitude is shown separately as nAbsAngle.
        if (nAngle < 1.0E-6) {
            sFlag = "+";
        }
        String textAngle = CoordinateFormat.formatAngle(nAbsAngle, 1, 8);
        mTextViewResultTextOne.setText(getString(R.string.ToolsTileEPLineSurveyToolDeflectionAngleResultOne));
        mTextViewResultOne.setText(sFlag + textAngle);

        // The point-name and line-length slots are reused to show the lengths of leg one-two and
        // leg two-three.
        findViewById(R.id.layoutResultSubOne).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.textViewResultSubOneTextPointName)).setText(getString(R.string.ToolsTileEPLineSurveyToolDeflectionAngleResultTwo));
        ((TextView) findViewById(R.id.textViewResultSubOnePointName)).setText(String.format(java.util.Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, nLine1Len));

        ((TextView) findViewById(R.id.textViewResultSubOneTextLineLength)).setText(getString(R.string.ToolsTileEPLineSurveyToolDeflectionAngleResultThree));
        ((TextView) findViewById(R.id.textViewResultSubOneLineLength)).setText(String.format(java.util.Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, nLine2Len));
        return;
    }

    private void showHorizontalDistanceResult() {
        double nLen = CoordinateFormat.getDistance(mNothOne, mEathOne, mNothTwo, mEathTwo);
        // Heights come straight from the extras rather than from the three-decimal text, so the
        // height difference is not rounded to the display. A missing NodeHeight1 defaults to 0.0.
        double nHeightDiff = getIntent().getExtras().getDouble("NodeHeight2") - getIntent().getExtras().getDouble("NodeHeight1", 0.0d);
        mTextViewResultTextOne.setText(getString(R.string.ToolsTileEPLineSurveyToolHorizontalDistanceResultOne));
        mTextViewResultTextTwo.setVisibility(View.VISIBLE);
        mTextViewResultOne.setText(String.format(java.util.Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, nLen));
        mTextViewResultTextTwo.setText(getString(R.string.ToolsTileEPLineSurveyToolHorizontalDistanceResultTwo));
        mTextViewResultTwo.setVisibility(View.VISIBLE);
        mTextViewResultTwo.setText(CoordinateFormat.format(nHeightDiff));
        return;
    }

    /**
     * Shows the perpendicular offset of point three from the line through points one and two,
     * signed with the same turn rule as the deflection angle.
     */
    private void showDeflectionDistanceResult() {
        double nLine1Len = CoordinateFormat.getDistance(mNothOne, mEathOne, mNothTwo, mEathTwo);
        double nLine2Len = CoordinateFormat.getDistance(mNothTwo, mEathTwo, mNothThree, mEathThree);
        double nLine3Len = CoordinateFormat.getDistance(mNothThree, mEathThree, mNothOne, mEathOne);
        // Triangle height over line one, from Heron's formula
        double nS = ((nLine3Len + nLine2Len) + nLine1Len) / 2.0d;
        // Height equals 2·area / line one. For example, one (0,0), two (10,0), three (5,3) gives
        // sides 10, 5.831 and 5.831, with s = 10.831 and area 15, so the height is 3. Clamping at
        // 0 keeps rounding on nearly collinear points from taking the square root of a negative.
        double nS2 = 2.0d * Math.sqrt(Math.max(0.0d, (nS - nLine3Len) * nS * (nS - nLine2Len) * (nS - nLine1Len))) / nLine1Len;

        double nAngle1 = CoordinateFormat.getAzimuth(mNothTwo, mEathTwo, mNothOne, mEathOne);
        double nAngle2 = CoordinateFormat.getAzimuth(mNothTwo, mEathTwo, mNothThree, mEathThree);
        double nAngle = 180.0d - (nAngle1 - nAngle2);
        if (nAngle > 180.0d) {
            nAngle -= 360.0d;
        }
        String sFlag = "-";
        if (nAngle < 1.0E-6d) {
            sFlag = "+";
        }
        // If any side is zero, the sign is cleared and the offset is forced to 0. This also
        // replaces the result of dividing by a zero line one.
        if (nLine1Len == 0.0d || nLine2Len == 0.0d || nLine3Len == 0.0d) {
            sFlag = "";
            nS2 = 0.0d;
        }
        mTextViewResultTextOne.setText(getString(R.string.ToolsTileEPLineSurveyToolDeflectionDistanceResult));
        mTextViewResultOne.setText(sFlag + CoordinateFormat.format(nS2));
        return;
    }

}
