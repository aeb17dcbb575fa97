/*
 * Lets the user set two 3D points, A and B, and a span angle, then hands both points and the angle
 * back to the calling screen. A point can be typed into a coordinate dialog, taken from the
 * current local position, or picked on a point manager screen. These sources report back through
 * three callbacks: onCoordinateAdded with codes 201/202, onChoiceSelected with ids 100/200, and
 * onActivityResult with codes 10/11. Each callback writes into pointA or pointB and the matching
 * N/E/H labels. The angle field starts from the caller's value, can be overwritten by
 * calculateSpanAngle, and is parsed back when Confirm is pressed.
 */
package com.garnovex.epstar.savepoint;

import android.content.Intent;
import com.garnovex.customwidget.MultipleChoiceListener;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;

import com.garnovex.basic.tool.CoordinateAddCallback;
import com.garnovex.basic.tool.CoordinateAddDialogFragment;
import com.garnovex.basiccommon.PointDataSelector;
import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.CustomEditTextForNumeral;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.CurveStakeoutView;
import com.garnovex.toolposition.ToolCoordinate;

import java.util.ArrayList;
import java.util.Locale;

/**
 * One instance serves as click, radio-group, coordinate-dialog and multiple-choice listener, so
 * every callback shares the same two point fields.
 */
public class ToolsEPLineDHSpanAngleCaculateActivity extends CustomActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, CoordinateAddCallback, MultipleChoiceListener {
    /**
     * Stays null until initHelper runs in onCreate; the click and choice handlers call into it.
     */
    private PointDataSelector helper = null;
    private CustomEditTextForNumeral angleEditText;
    /**
     * The validity flag is set true once any source supplies coordinates. After that, tapping the
     * point's row opens the edit dialog instead of the source chooser.
     */
    private ToolCoordinate pointA = new ToolCoordinate();
    private ToolCoordinate pointB = new ToolCoordinate();

    // 初始化帮助类的一些属性
    private void initHelper() {
        helper = new PointDataSelector(this);
    }

    /**
     * 接收传进来的三维坐标并展示
     *
     * @param position  1 为 A 点，2 为 B 点
     * @param ItemNorth N 坐标
     * @param ItemEast  E 坐标
     * @param ItemHigh  H 坐标
     */
    private void setCoordinateText(int position, String ItemNorth, String ItemEast, String ItemHigh) {
        // The labels show the strings as given, while the point stores the values parsed by
        // StringToDouble. A position other than 1 or 2 changes nothing.
        if(position ==1) {
            setControlTxt(R.id.TextViewCoordrA1, "N:" + ItemNorth);
            setControlTxt(R.id.TextViewCoordrA2, "E:" + ItemEast);
            setControlTxt(R.id.TextViewCoordrA3, "H:" + ItemHigh);

            pointA.setBValidity(true);
            pointA.setDCoorN(StringToDouble(ItemNorth));
            pointA.setDCoorE(StringToDouble(ItemEast));
            pointA.setDCoorH(StringToDouble(ItemHigh));
        }else if(position ==2){
            setControlTxt(R.id.TextViewCoordrB1, "N:" + ItemNorth);
            setControlTxt(R.id.TextViewCoordrB2, "E:" + ItemEast);
            setControlTxt(R.id.TextViewCoordrB3, "H:" + ItemHigh);

            pointB.setBValidity(true);
            pointB.setDCoorN(StringToDouble(ItemNorth));
            pointB.setDCoorE(StringToDouble(ItemEast));
            pointB.setDCoorH(StringToDouble(ItemHigh));
        }
    }

    private void initViews() {
        Intent dataIntent = getIntent();
        Bundle bundle = dataIntent.getExtras();

        this.angleEditText = (CustomEditTextForNumeral) findViewById(R.id.editTextAngle);
        // A unit setting of 0 applies an empty format; any other value applies a
        // degrees-minutes-seconds mask with four decimal places of seconds.
        if(AppConfig.getInstance(null).getUnitAngle() == 0) {
            this.angleEditText.applyFormat("");
        }else{
            this.angleEditText.applyFormat("+000°00′00.0000″");
        }
        // Uses the caller's SpanAngle extra, or 90 when that key is absent, formatted by the same
        // CoordinateFormat class that finishWithResult uses to parse it back.
        this.angleEditText.setText(CoordinateFormat.formatAngle(bundle.getDouble("SpanAngle", 90), 8, true));

        findViewById(R.id.layoutToolCalculateA).setOnClickListener(this);
        findViewById(R.id.layoutToolCalculateB).setOnClickListener(this);
        findViewById(R.id.btSure).setOnClickListener(this);
        findViewById(R.id.btCaculate).setOnClickListener(this);

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroupType);
        radioGroup.setOnCheckedChangeListener(this);
        // Called by hand so the automatic-input layout is applied at start, since registering a
        // listener does not fire it.
        onCheckedChanged(radioGroup, R.id.radioAutoInput);

        // These zero labels are placeholders only; pointA and pointB are not touched here.
        setControlTxt(R.id.TextViewCoordrA1, "N:0.0");
        setControlTxt(R.id.TextViewCoordrA2, "E:0.0");
        setControlTxt(R.id.TextViewCoordrA3, "H:0.0");
        setControlTxt(R.id.TextViewCoordrB1, "N:0.0");
        setControlTxt(R.id.TextViewCoordrB2, "E:0.0");
        setControlTxt(R.id.TextViewCoordrB3, "H:0.0");
    }

    //自动计算弦角
    private void calculateSpanAngle() {
        // Runs only when the summed N and E differences exceed 0.0001, because a near-zero-length
        // line has no usable azimuth; otherwise the field keeps its previous angle. Heights play
        // no part.
        if (Math.abs(pointA.getDCoorN() - pointB.getDCoorN()) + Math.abs(pointA.getDCoorE() - pointB.getDCoorE()) > 0.0001)
        {
            double dAzimuth = CoordinateFormat.getAzimuth(pointA.getDCoorN(),pointA.getDCoorE(), pointB.getDCoorN(), pointB.getDCoorE());
            // Read from the shared CurveStakeoutView instance, so the result depends on that
            // view's state when Calculate is pressed.
            double dCurrentStation = CurveStakeoutView.getInstance().getCurrentStation();

            // The angle is the azimuth from A to B minus the azimuth of the line element at the
            // current position. One 360 is added if it is negative, then one 180 is subtracted if
            // it reaches 180, so an input within (-360, 360) ends up in [0, 180). For example,
            // azimuths 30 and 250 give -220, then 140; azimuths 300 and 50 give 250, then 70.
            double dDirectionAngle = dAzimuth - dCurrentStation;
            if(dDirectionAngle < 0)
            {
                dDirectionAngle += 360;
            }
            if (dDirectionAngle >= 180)
            {
                dDirectionAngle -= 180;
            }
            this.angleEditText.setText(CoordinateFormat.formatAngle(dDirectionAngle, 8, true));
        }
    }

    private void finishWithResult() {
        // The angle is re-parsed from the text, so a typed value and a computed one are returned
        // the same way.
        String TempString = angleEditText.getText().toString();
        double SpanAngle = CoordinateFormat.parseAngle(TempString);

        // Joins six values with "L" in the order A's N, E, H then B's N, E, H, for example
        // 10.0L20.0L1.5L30.0L40.0L2.0. Doubles use Java's default text, so a value of ten million
        // or more appears as, say, 1.0E7.
        StringBuilder sb = new StringBuilder();
        sb.append(pointA.getDCoorN());
        sb.append("L");
        sb.append(pointA.getDCoorE());
        sb.append("L");
        sb.append(pointA.getDCoorH());
        sb.append("L");
        sb.append(pointB.getDCoorN());
        sb.append("L");
        sb.append(pointB.getDCoorE());
        sb.append("L");
        sb.append(pointB.getDCoorH());

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("Coordinate", sb.toString());
        bundle.putDouble("SpanAngle", SpanAngle);
        intent.putExtras(bundle);
        // The result is set before finishing so the caller receives RESULT_OK with both extras.
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onCoordinateAdded(int requestCode, double North, double East, double High) {
        // Codes 201 and 202 are the ones passed to CoordinateAddDialogFragment.newInstance for A
        // and B; other codes are ignored. The labels round to three decimals, while the point
        // keeps the full double.
        if(requestCode == 201) {
            setControlTxt(R.id.TextViewCoordrA1, String.format("N:%.3f", North));
            setControlTxt(R.id.TextViewCoordrA2, String.format("E:%.3f", East));
            setControlTxt(R.id.TextViewCoordrA3, String.format("H:%.3f", High));

            pointA.setBValidity(true);
            pointA.setDCoorN(North);
            pointA.setDCoorE(East);
            pointA.setDCoorH(High);
        }else if(requestCode == 202){
            setControlTxt(R.id.TextViewCoordrB1, String.format("N:%.3f", North));
            setControlTxt(R.id.TextViewCoordrB2, String.format("E:%.3f", East));
            setControlTxt(R.id.TextViewCoordrB3, String.format("H:%.3f", High));

            pointB.setBValidity(true);
            pointB.setDCoorN(North);
            pointB.setDCoorE(East);
            pointB.setDCoorH(High);
        }
    }

    @Override
    public void onGpsRequested(int identifier, Boolean withHigh) {
        // Acts only when a height is wanted. Dialog codes 201, 202 and 203 map to chooser ids 100,
        // 200 and 300, and the user's choice comes back through onChoiceSelected.
        if (withHigh) {
            int command;
            switch (identifier) {
                case 201:
                    command = 100;
                    break;
                case 202:
                    command = 200;
                    break;
                case 203:
                    command = 300;
                    break;
                default:
                    return;
            }
            helper.showThreeSourceDialog(-1, command);
        }
    }

    @Override
    public void onChoiceSelected(int dialogId, int option, ArrayList<String> items) {
        // For either point, option 0 opens the coordinate dialog, option 1 takes the current local
        // position, and option 2 opens the point manager.
        final int CUR_SOFTKEY_MANUALINPUT = 1;
        final int CUR_SOFTKEY_MAHINEPOINT = 2;
        // 100 and 200 are the ids onClick and onGpsRequested pass to showThreeSourceDialog.
        final int ID_TA_LEFTPOINT = 100;
        final int ID_TA_RIGHTPOINT = 200;
        switch (dialogId) {
            case ID_TA_LEFTPOINT:
                switch (option) {
                    case 0:
                        String m_strInputBoxTitle = getString(R.string.TitleSettingStakeoutNewPoint);
                        // The dialog is pre-filled with A's current values, and code 201 routes
                        // the entered point back through onCoordinateAdded.
                        CoordinateAddDialogFragment pDialog = CoordinateAddDialogFragment.newInstance(m_strInputBoxTitle, 201, pointA.getDCoorN()
                                , pointA.getDCoorE(), pointA.getDCoorH());
                        pDialog.show(getFragmentManager(), "CoordinatePointAdd");
                        break;
                    case CUR_SOFTKEY_MANUALINPUT:
                        double[] inputPoint = helper.getCurrentLocalPosition();
                        // If the position array does not have exactly three entries, the choice is
                        // dropped and A is unchanged.
                        if (inputPoint.length != 3) {
                            return;
                        }
                        // Locale.ENGLISH keeps a dot as the decimal separator, so
                        // setCoordinateText can parse the strings back into numbers.
                        setCoordinateText(1, String.format(Locale.ENGLISH,
                                        CoordinateFormat.DECIMAL_FORMAT, inputPoint[0]), String.format(
                                        Locale.ENGLISH,
                                        CoordinateFormat.DECIMAL_FORMAT, inputPoint[1])
                                , String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, inputPoint[2]));
                        break;
                    case CUR_SOFTKEY_MAHINEPOINT:
                        // onActivityResult matches code 10 and fills A from the returned extras.
                        helper.startPointManagerActivity(10);
                        break;
                    default:
                        return;
                }
                break;
            case ID_TA_RIGHTPOINT:
                switch (option) {
                    case 0:
                        String m_strInputBoxTitle = getString(R.string.TitleSettingStakeoutNewPoint);
                        // Code 202 sends the entered values back to onCoordinateAdded for B.
                        CoordinateAddDialogFragment pDialog = CoordinateAddDialogFragment.newInstance(m_strInputBoxTitle, 202, pointB.getDCoorN()
                                , pointB.getDCoorE(), pointB.getDCoorH());
                        pDialog.show(getFragmentManager(), "CoordinatePointAdd");
                        break;
                    case CUR_SOFTKEY_MANUALINPUT:
                        double[] inputPoint = helper.getCurrentLocalPosition();
                        // If the position array does not have exactly three entries, B is
                        // unchanged.
                        if (inputPoint.length != 3) {
                            return;
                        }
                        setCoordinateText(2, String.format(Locale.ENGLISH,
                                        CoordinateFormat.DECIMAL_FORMAT, inputPoint[0]), String.format(
                                        Locale.ENGLISH,
                                        CoordinateFormat.DECIMAL_FORMAT, inputPoint[1])
                                , String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, inputPoint[2]));
                        break;
                    case CUR_SOFTKEY_MAHINEPOINT:
                        // onActivityResult matches code 11 and fills B.
                        helper.startPointManagerActivity(11);
                        break;
                    default:
                        return;
                }
                break;
            default:
                return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result intent returns before the parent's onActivityResult is reached.
        if (data == null)
            return;
        Bundle bd = data.getExtras();
        // resultCode is not checked here; any intent returned for 10 or 11 is read for its
        // ItemNorth, ItemEast and ItemHigh strings.
        if (requestCode == 10) {
            setCoordinateText(1, bd.getString("ItemNorth"), bd.getString("ItemEast"), bd.getString("ItemHigh"));
        } else if (requestCode == 11) {
            setCoordinateText(2, bd.getString("ItemNorth"), bd.getString("ItemEast"), bd.getString("ItemHigh"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group.getId() == R.id.radioGroupType) {
            // Automatic mode hides the extent layout, the Calculate button and the tips, and gives
            // Confirm the yellow style.
            if (checkedId == R.id.radioAutoInput) {
                findViewById(R.id.layoutExtent).setVisibility(View.GONE);
                findViewById(R.id.btCaculate).setVisibility(View.GONE);
                findViewById(R.id.btSure).setBackgroundResource(R.drawable.btn_yellow_style);
                findViewById(R.id.layoutInfoTips).setVisibility(View.GONE);
            } else if (checkedId == R.id.radioExtentInput) {
                findViewById(R.id.layoutExtent).setVisibility(View.VISIBLE);
                findViewById(R.id.btCaculate).setVisibility(View.VISIBLE);
                findViewById(R.id.btSure).setBackgroundResource(R.drawable.custom_new_btn_grey_style);
                findViewById(R.id.layoutInfoTips).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutToolCalculateA:
                // Once A has coordinates, tapping its row edits them in the dialog. Before that,
                // the row opens the source chooser with id 100.
                if(pointA.getBValidity() == true) {
                    String m_strInputBoxTitle = getString(R.string.TitleSettingStakeoutNewPoint);
                    CoordinateAddDialogFragment pDialog = CoordinateAddDialogFragment.newInstance(m_strInputBoxTitle, 201, pointA.getDCoorN()
                            , pointA.getDCoorE(), pointA.getDCoorH());
                    pDialog.show(getFragmentManager(), "CoordinatePointAdd");
                }else{
                    helper.showThreeSourceDialog(-1, 100);
                }
                break;
            case R.id.layoutToolCalculateB:
                // Same as for A, using dialog code 202 and chooser id 200.
                if(pointB.getBValidity() == true) {
                    String m_strInputBoxTitle = getString(R.string.TitleSettingStakeoutNewPoint);
                    CoordinateAddDialogFragment pDialog = CoordinateAddDialogFragment.newInstance(m_strInputBoxTitle, 202, pointB.getDCoorN()
                            , pointB.getDCoorE(), pointB.getDCoorH());
                    pDialog.show(getFragmentManager(), "CoordinatePointAdd");
                }else{
                    helper.showThreeSourceDialog(-1, 200);
                }
                break;
            case R.id.btSure:
                finishWithResult();
                break;
            // Only fills the angle field; the user still confirms with btSure to return it.
            case R.id.btCaculate:
                calculateSpanAngle();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools_epline_dh_span_angle_caculate);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.EPLineLabelSpanAngle);

        // Must run before any handler is triggered, because the click and choice paths call into
        // helper.
        initHelper();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes without setResult, so the caller gets the default cancelled result and no
        // coordinates. Every item reports handled, including items other than home.
        if (android.R.id.home == item.getItemId())
            super.finish();
        return true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only delegates to the parent; pointA and pointB live in fields and are not written to or
        // read from the bundle.
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }
}
