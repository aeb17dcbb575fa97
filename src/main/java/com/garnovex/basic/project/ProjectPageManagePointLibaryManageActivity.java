/*
 * An Android screen for entering or editing one survey point, either as plane north/east/height or
 * as latitude/longitude/height, which hands the result back to the caller as an activity result.
 * onCreate inflates the layout, runs initViews and then picks the action bar title. initViews
 * wires the widgets, proposes a name, forces plane mode through onCheckedChanged and, when an
 * "editpoint" bundle is passed, loads its values into the fields. onCheckedChanged stores the
 * chosen mode in radioSelect, and submitPoint reads it to decide how to parse the fields. The
 * complete button calls submitPoint, which validates the input, fills a result bundle and
 * finishes.
 */
package com.garnovex.basic.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garnovex.egstar.R;
import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.config.StakeoutCheck;
import com.garnovex.config.SurveyItemManager;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.CustomEditTextForNumeral;
import com.garnovex.stakeout.CurveLabelOverlay;

import java.util.Locale;

public class ProjectPageManagePointLibaryManageActivity extends CustomActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private EditText pointNameEdit;
    private EditText pointCodeEdit;

    /**
     * Visible only in latitude/longitude mode; onCheckedChanged picks their input mask from the
     * configured angle unit.
     */
    private CustomEditTextForNumeral latitudeEdit;
    private CustomEditTextForNumeral longitudeEdit;


    private EditText northingEdit;
    private EditText eastingEdit;
    EditText heightEdit;

    private TextView title1View;
    private TextView title2View;
    private TextView title3View;
    /**
     * Read from the "CurrentOperator" extra; getInt yields 0 when the key is absent, and 1 hides
     * the code row and names the point after the last curve node.
     */
    private int operatorMode = 0;

    /**
     * 0 means north/east/height and 1 means latitude/longitude/height. It stays -1 only until
     * initViews calls onCheckedChanged. Any other value makes submitPoint skip horizontal parsing,
     * so dX and dY stay 0.
     */
    private int radioSelect = -1;
    /**
     * Passed through unchanged as "RecordID" in the result so the caller can tell which record was
     * edited.
     */
    private long recordId = -1;
    private String generatedName = "";
    /**
     * Loaded from the edit bundle; onCheckedChanged puts them back into the fields when the mode
     * switches, provided both horizontal values are nonzero.
     */
    private double northingValue, eastingValue, latitudeValue, longitudeValue, elevationValue, ellipsoidHeightValue;
    /**
     * False puts the screen into read-only coordinate mode, where only name, code and the
     * correction field stay editable.
     */
    private boolean pointInput = true;
    EditText correctionEdit;
    /**
     * Set only in the read-only branch as pointDTemp2 + pointDTemp6, e.g. 10.0 + 0.5 = 10.5.
     */
    double totalHeight;


    private void initViews() {
        RadioGroup radioGrop = (RadioGroup) findViewById(R.id.radioGroupSelect);
        radioGrop.setOnCheckedChangeListener(this);

        pointNameEdit = (EditText) findViewById(R.id.textViewPointName);
        pointCodeEdit = (EditText) findViewById(R.id.textViewCode);

        title1View = (TextView) findViewById(R.id.textViewTitle_1);
        title2View = (TextView) findViewById(R.id.textViewTitle_2);
        title3View = (TextView) findViewById(R.id.textViewTitle_3);

        latitudeEdit = (CustomEditTextForNumeral) findViewById(R.id.textViewControlCollectValue_1);
        longitudeEdit = (CustomEditTextForNumeral) findViewById(R.id.textViewControlCollectValue_2);

        heightEdit = (EditText) findViewById(R.id.textViewControlCollectValue_3);
        correctionEdit = (EditText) findViewById(R.id.textViewControlCollectValue_4);

        northingEdit = (EditText) findViewById(R.id.textViewNoth);
        eastingEdit = (EditText) findViewById(R.id.textViewEath);

        View layoutSpace = findViewById(R.id.layoutSpace);
        View btCompleteButton = findViewById(R.id.btComplete);
        btCompleteButton.setOnClickListener(this);

        // Default name; it may be replaced below by the curve-based name or by the edited point's
        // name.
        String name = SurveyItemManager.getInstance(null).nextPointName();
        pointNameEdit.setText(name);
        pointNameEdit.setSelection(name.length());

        // Calling the listener directly applies plane-mode titles and visibility and sets
        // radioSelect to 0 before any data is loaded.
        onCheckedChanged(radioGrop, R.id.radioRourceNEH);

        // getExtras() must be non-null here, or this line throws.
        operatorMode = getIntent().getExtras().getInt("CurrentOperator");
        if (operatorMode == 1) {
            View layoutSurfacePointCode = findViewById(R.id.layoutSurfacePointCode);
            layoutSurfacePointCode.setVisibility(View.GONE);

            View layoutSurfacePointCoorSelect = findViewById(R.id.layoutRadioGroup);
            layoutSurfacePointCoorSelect.setBackgroundResource(R.drawable.custom_new_item_middle_normal);

            String namePointWorkStake = generateDefaultName();
            pointNameEdit.setText(namePointWorkStake);
            pointNameEdit.setSelection(namePointWorkStake.length());
        }

        // Bundle keys: pointDTemp0 north, 1 east, 2 elevation, 3 latitude, 4 longitude, 5
        // ellipsoidal height, 6 correction.
        Bundle pointBundle = getIntent().getBundleExtra("editpoint");
        if (pointBundle != null) {
            pointInput = pointBundle.getBoolean("pointInput");
            // Overrides the 0 set by the listener call above; a missing key also gives 0.
            radioSelect = pointBundle.getInt("RadioSelect", 0);
            recordId = pointBundle.getLong("RecordID");
            String pointName = pointBundle.getString("pointName");
            pointNameEdit.setText(pointName);
            // pointName must not be null, since its length sets the cursor position.
            pointNameEdit.setSelection(pointName.length());
            String pointCode = pointBundle.getString("pointCode");
            pointCodeEdit.setText(pointCode);

            if (pointInput) {
                northingValue = pointBundle.getDouble("pointDTemp0");
                eastingValue = pointBundle.getDouble("pointDTemp1");

                latitudeValue = pointBundle.getDouble("pointDTemp3");
                longitudeValue = pointBundle.getDouble("pointDTemp4");

                elevationValue = pointBundle.getDouble("pointDTemp2", 0);
                ellipsoidHeightValue = pointBundle.getDouble("pointDTemp5", 0);

                if (radioSelect == 0) {
                    onCheckedChanged(radioGrop, R.id.radioRourceNEH);
                    // The listener call above fills the fields only when both north and east are
                    // nonzero. These checks also cover the case where one of them is zero: with
                    // north 0 and east 500, east is still shown. Values within 1e-10 of zero are
                    // left blank rather than shown as zero.
                    if (Math.abs(northingValue) > 1e-10) {
                        northingEdit.setText(CoordinateFormat.format(northingValue));
                    }

                    if (Math.abs(eastingValue) > 1e-10) {
                        eastingEdit.setText(CoordinateFormat.format(eastingValue));
                    }

                    if (Math.abs(elevationValue) > 1e-10) {
                        heightEdit.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, elevationValue));
                    }
                } else if (radioSelect == 1) {
                    onCheckedChanged(radioGrop, R.id.radioRourceBLH);

                    // Latitude and longitude are written even when zero, unlike the plane fields.
                    latitudeEdit.setText(CoordinateFormat.formatAngle(latitudeValue, 10, true));
                    longitudeEdit.setText(CoordinateFormat.formatAngle(longitudeValue, 10, true));

                    if (Math.abs(ellipsoidHeightValue) > 1e-10) {
                        heightEdit.setText(CoordinateFormat.format(ellipsoidHeightValue));
                    } else {
                        // A zero ellipsoidal height shows "0.0", while a zero elevation in plane
                        // mode leaves the field blank.
                        heightEdit.setText("0.0");
                    }
                }

                layoutSpace.setVisibility(View.GONE);
            } else {
                // Read-only branch: the stored coordinates are displayed but cannot be changed.
                totalHeight = pointBundle.getDouble("pointDTemp2") + pointBundle.getDouble("pointDTemp6");

                // Hiding the radio group prevents mode changes. radioSelect keeps the value read
                // from the bundle, and submitPoint uses it to parse the disabled fields.
                View layoutRadioSelect = findViewById(R.id.layoutRadioGroup);
                layoutRadioSelect.setVisibility(View.GONE);
                pointNameEdit.setText(pointBundle.getString("pointName"));
                pointCodeEdit.setText(pointBundle.getString("pointCode"));
                northingEdit.setText(CoordinateFormat.format(pointBundle.getDouble("pointDTemp0")));
                eastingEdit.setText(CoordinateFormat.format(pointBundle.getDouble("pointDTemp1")));
                heightEdit.setText(CoordinateFormat.format(pointBundle.getDouble("pointDTemp2")));
                correctionEdit.setText(CoordinateFormat.format(pointBundle.getDouble("pointDTemp6")));

                // Disabled fields are still read by submitPoint, so the stored values are returned
                // unchanged.
                northingEdit.setEnabled(false);
                eastingEdit.setEnabled(false);
                heightEdit.setEnabled(false);

                View layoutSurfacePointNorthCoor = findViewById(R.id.layoutSurfacePointNorthCoor);
                layoutSpace.setVisibility(View.VISIBLE);
                layoutSurfacePointNorthCoor.setBackgroundResource(R.drawable.custom_new_item_top_normal);

                View layoutSurfacePointHeight = findViewById(R.id.layout3);
                layoutSurfacePointHeight.setBackgroundResource(R.drawable.custom_new_item_middle);
                View layoutSurfacePointCheckValue = findViewById(R.id.layout4);
                layoutSurfacePointCheckValue.setVisibility(View.VISIBLE);

                // Only in this branch does the correction field get a watcher, which receives this
                // activity.
                correctionEdit.addTextChangedListener(new PointLibraryTextWatcher(ProjectPageManagePointLibaryManageActivity.this));

            }
        }
    }

    private boolean submitPoint() {
        // The name is trimmed, but the code is passed on exactly as typed.
        String strPointName = pointNameEdit.getText().toString().trim();
        String strPointCode = pointCodeEdit.getText().toString();
        double dX = 0.0;
        double dY = 0.0;
        double dZ = 0.0;
        double dH = 0.0;
        String heightA = heightEdit.getText().toString();
        String checkHeightA = correctionEdit.getText().toString();
        try {
            if (radioSelect == 0) {
                String strX = northingEdit.getText().toString();
                String strY = eastingEdit.getText().toString();

                // Both values are required in plane mode; after this guard the inner empty checks
                // can never be true.
                if (strX.isEmpty() || strY.isEmpty()) {
                    ShowTipsInfo(getString(R.string.Input_tips1));
                    return false;
                } else {
                    if (strX.isEmpty()) {
                        dX = 0;
                    } else {
                        dX = Double.valueOf(strX);
                    }

                    if (strY.isEmpty()) {
                        dY = 0;
                    } else {
                        dY = Double.valueOf(strY);
                    }
                }

            } else if (radioSelect == 1) {
                // The longitude is rejected when it differs from the StakeoutCheck tolerance by 6
                // or more, e.g. a tolerance of 0 with dY 7 fails.
                double fEllipsePlaneOffsetRadian = StakeoutCheck.getInstance().getTolerance();
                String strBLatitude = latitudeEdit.getText().toString();
                String strLLongitude = longitudeEdit.getText().toString();
                dX = CoordinateFormat.parseAngle(strBLatitude);
                dY = CoordinateFormat.parseAngle(strLLongitude);

                if (Math.abs(dY - fEllipsePlaneOffsetRadian) >= 6) {
                    Toast.makeText(this, getResources().getString(R.string.ValueOverrange), Toast.LENGTH_SHORT).show();
                    return false;
                }

                // Latitude must lie strictly inside (-90, 90); exactly 90 is rejected.
                if ((dX <= -90) || (dX >= 90)) {
                    Toast.makeText(this, getResources().getString(R.string.ValueOverrange), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }

            // An empty height becomes 0 in every mode.
            if (heightA.isEmpty()) {
                dZ = 0;
            } else {
                dZ = Double.valueOf(heightA);
            }

            // The correction field is read in every mode even when hidden; empty gives 0.
            if (checkHeightA.isEmpty()) {
                dH = 0;
            } else {
                dH = Double.valueOf(checkHeightA);
            }
        } catch (Exception e) {
            ShowTipsInfo(getString(R.string.Input_tips1));
            return false;
        }

        // Temp0/Temp1 hold north/east or latitude/longitude depending on RadioSelect, Temp2 the
        // height and Temp3 the correction.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        bundle.putString("PointName", strPointName);
        bundle.putString("PointCode", strPointCode);
        bundle.putInt("RadioSelect", radioSelect);
        bundle.putBoolean("PointInput", pointInput);
        bundle.putLong("RecordID", recordId);
        bundle.putDouble("Temp0", dX);
        bundle.putDouble("Temp1", dY);
        bundle.putDouble("Temp2", dZ);
        bundle.putDouble("Temp3", dH);

        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        // The result is set before finishing so the caller receives it. onClick ignores the return
        // value.
        super.finish();

        return true;
    }

    /**
     * Takes the name of the last curve node (index count - 1) and increments it by 1; an empty
     * result falls back to "Pt1". The value is also kept in generatedName.
     */
    private String generateDefaultName() {
        tagCurveNode curveNode = new tagCurveNode();
        CurveLabelOverlay.getInstance().getNode(CurveLabelOverlay.getInstance().getNodeCount() - 1, curveNode);
        generatedName = CoordinateFormat.incrementName(curveNode.getName(), 1);
        if (generatedName.isEmpty()) {
            generatedName = "Pt1";
        }

        return generatedName;
    }

    /**
     * Also called directly from initViews. group.check keeps the radio button in step with the
     * mode when the call does not come from a tap.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int radioButtonId = checkedId;
        // 0 selects no mask for angle input; any other value selects a degree-minute-second mask.
        int unitIndex = AppConfig.getInstance(null).getUnitAngle();

        group.check(radioButtonId);
        if (radioButtonId == R.id.radioRourceNEH) {
            //北东高
            radioSelect = 0;

            title1View.setText(getString(R.string.SurfaceManagerIteInfoCoorType1Head0));
            title2View.setText(getString(R.string.SurfaceManagerIteInfoCoorType1Head1));
            title3View.setText(getString(R.string.SurfaceManagerIteInfoCoorType1Head2));

            northingEdit.setVisibility(View.VISIBLE);
            eastingEdit.setVisibility(View.VISIBLE);

            // Stored values are restored only when both north and east are nonzero; otherwise
            // whatever the user typed stays.
            if ((northingValue != 0) && (eastingValue != 0)) {
                if (Math.abs(northingValue) > 1e-10) {
                    northingEdit.setText(CoordinateFormat.format(northingValue));
                }

                if (Math.abs(eastingValue) > 1e-10) {
                    eastingEdit.setText(CoordinateFormat.format(eastingValue));
                }

                if (Math.abs(elevationValue) > 1e-10) {
                    heightEdit.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, elevationValue));
                }
            }


            // The mask is cleared before the text so the hidden angle fields are left empty.
            latitudeEdit.applyFormat("");
            longitudeEdit.applyFormat("");

            latitudeEdit.setText("");
            longitudeEdit.setText("");

            latitudeEdit.setVisibility(View.GONE);
            longitudeEdit.setVisibility(View.GONE);
        } else if (radioButtonId == R.id.radioRourceBLH) {
            //经纬高
            radioSelect = 1;

            title1View.setText(getString(R.string.SurfaceManagerIteInfoCoorType0Head1));
            title2View.setText(getString(R.string.SurfaceManagerIteInfoCoorType0Head0));
            title3View.setText(getString(R.string.SurfaceManagerIteInfoCoorType0Head2));

            // Switching to latitude/longitude discards typed north/east values; only bundle values
            // come back when switching again.
            northingEdit.setText("");
            eastingEdit.setText("");
            northingEdit.setVisibility(View.GONE);
            eastingEdit.setVisibility(View.GONE);

            latitudeEdit.setVisibility(View.VISIBLE);
            longitudeEdit.setVisibility(View.VISIBLE);

            if (unitIndex == 0) {
                latitudeEdit.applyFormat("");
                longitudeEdit.applyFormat("");
            } else {
                latitudeEdit.applyFormat("+000°00′00.000000″");
                longitudeEdit.applyFormat("+000°00′00.000000″");
            }

            // Restored only when both angles are nonzero; a zero ellipsoidal height then shows
            // "0.0".
            if ((latitudeValue != 0) && (longitudeValue != 0)) {
                latitudeEdit.setText(CoordinateFormat.formatAngle(latitudeValue, 10, true));
                longitudeEdit.setText(CoordinateFormat.formatAngle(longitudeValue, 10, true));

                if (Math.abs(ellipsoidHeightValue) > 1e-10) {
                    heightEdit.setText(CoordinateFormat.format(ellipsoidHeightValue));
                } else {
                    heightEdit.setText("0.0");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The complete button is the only click this listener handles; if validation fails the
        // screen stays open.
        if (v.getId() == R.id.btComplete) {
            submitPoint();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_survey_point_manage_page_add_point);

        initViews();

        // The title depends on "isAdd", and a missing key gives the edit title. This runs after
        // initViews, which has already read the extras.
        Bundle bundleInfo = getIntent().getExtras();
        if (bundleInfo != null) {
            boolean isAdd = bundleInfo.getBoolean("isAdd", false);
            if (isAdd) {
                getActionBar().setTitle(getString(R.string.AddNewPoint));
            } else {
                getActionBar().setTitle(getString(R.string.EditPoint));
            }
        }
    }
}
