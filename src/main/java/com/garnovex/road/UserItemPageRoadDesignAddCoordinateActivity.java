/*
 * Lets the user add, edit or insert one road design point (north and east, plus a radius and
 * turning side for a circular element), shown next to the previous point held by the
 * RoadDesignManager singleton. onCreate reads the mode and index from the intent. initViews then
 * fills in the previous point and, in edit mode, the current one. Coordinates can be typed or
 * fetched through PointDataSelector, whose answer arrives either in onChoiceSelected or, from the
 * point manager screen, in onActivityResult. saveElement builds a Coordinate2 from the fields,
 * hands it to the manager according to the mode, and closes with RESULT_OK only when the manager
 * reports success.
 */
package com.garnovex.road;

import android.content.Intent;
import com.garnovex.customwidget.MultipleChoiceListener;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garnovex.basiccommon.PointDataSelector;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.RoadDesignManager;

import java.util.ArrayList;
import java.util.Locale;

public class UserItemPageRoadDesignAddCoordinateActivity extends CustomActivity implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener, MultipleChoiceListener {

    private Bundle extras;
    private RadioGroup typeGroup;
    private RadioButton rightRadio, leftRadio;
    private EditText eastEdit, northEdit, radiusEdit, preEastEdit, preNorthEdit;
    /**
     * Read from the "IsAdd" extra. Any value other than 0, 1 or 2 reaches saveElement without a
     * manager call, so ret stays false and the add-failure tip is shown.
     */
    private int mode = 0;// 0 add, 1 edit, 2 insert at index
    /**
     * Position in the manager's list. The previous point is read from index - 1, and in modes 1
     * and 2 index is also the target of the set or insert.
     */
    private int index;//the index need to change
    private PointDataSelector coordPicker = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_user_manage_template_road_design_add_coordinate);
        extras = this.getIntent().getExtras();
        mode = extras.getInt("IsAdd", 0);
        index = extras.getInt("Index");
        if (mode == 1) {// mode 1 edits an existing point
            this.getActionBar().setTitle(getString(R.string.TitleSettingStakeoutEditPoint));
        }
        // initViews reads index and mode, so both must be set first. coordPicker is used only from
        // click and callback handlers, so creating it afterwards is enough.
        initViews();
        coordPicker = new PointDataSelector(this);
    }

    private void initViews() {
        findViewById(R.id.LayoutExternalobtain).setOnClickListener(this);
        findViewById(R.id.buttonSure).setOnClickListener(this);

        typeGroup = (RadioGroup) findViewById(R.id.radioGroupElementItemInfoType);
        preNorthEdit = (EditText) findViewById(R.id.edtPrePointNorth);
        preEastEdit = (EditText) findViewById(R.id.edtPrePointEast);
        northEdit = (EditText) findViewById(R.id.edtNorth);
        eastEdit = (EditText) findViewById(R.id.edtEast);
        radiusEdit = (EditText) findViewById(R.id.edtRadius);
        leftRadio = (RadioButton) findViewById(R.id.radioLeft);
        rightRadio = (RadioButton) findViewById(R.id.radioRight);
        typeGroup.setOnCheckedChangeListener(this);
        // Both rows start hidden to match the line type. They appear through onCheckedChanged when
        // the curve button is checked.
        findViewById(R.id.layoutRadius).setVisibility(View.GONE);
        findViewById(R.id.layoutDirect).setVisibility(View.GONE);

        // get the previous point
        Coordinate2 previousCordinate = new Coordinate2();
        // A fresh Coordinate2 is passed in and its north and east are read back afterwards, so
        // this call is relied on to fill it with the point at index - 1. A false result closes the
        // screen.
        boolean result1 = RoadDesignManager.getInstance().insertCurve(index - 1, previousCordinate);
        if (result1 == false) {
            finish();
        }
        preNorthEdit.setText(CoordinateFormat.format(previousCordinate.getNorth()));
        preEastEdit.setText(CoordinateFormat.format(previousCordinate.getEast()));

        if (mode == 1) {
            Coordinate2 cordinate = new Coordinate2();
            // Same read-back pattern, this time for the point being edited at index.
            RoadDesignManager.getInstance().insertCurve(index, cordinate);
            northEdit.setText(CoordinateFormat.format(cordinate.getNorth()));
            eastEdit.setText(CoordinateFormat.format(cordinate.getEast()));
            if (cordinate.getType() == Element.ElementType.ELEMENT_TYPE_CIRCLE) {
                // The type-group listener is already attached, so this check runs onCheckedChanged
                // and shows the radius and direction rows. Nothing is checked here for a line.
                typeGroup.check(R.id.radioCurve);
            }
            radiusEdit.setText(CoordinateFormat.format(cordinate.getRadius()));
            // A true direction means right-hand, matching saveElement, which stores the negation
            // of the left button's state.
            rightRadio.setChecked(cordinate.getDirection());
        }
    }

    private void setNorthEast(String north, String east) {
        northEdit.setText(north);
        eastEdit.setText(east);
    }

    private void saveElement() {
        Element.ElementType type;
        // Any checked id other than the line button, including none (-1), counts as a circle.
        if (typeGroup.getCheckedRadioButtonId() == R.id.radioLine) {
            type = Element.ElementType.ELEMENT_TYPE_LINE;
        } else {
            type = Element.ElementType.ELEMENT_TYPE_CIRCLE;
        }
        double north = StringToDouble(northEdit.getText().toString());
        double east = StringToDouble(eastEdit.getText().toString());
        double radius = StringToDouble(radiusEdit.getText().toString());
        boolean isLeft = leftRadio.isChecked();

        Coordinate2 coordinate = new Coordinate2();
        coordinate.setType(type);
        coordinate.setNorth(north);
        coordinate.setEast(east);
        coordinate.setRadius(radius);
        coordinate.setDirection(!isLeft);

        boolean ret = false;
        // A circle needs a non-zero radius. With the curve button checked and 0 entered, the tip
        // is shown and nothing is saved. A line passes with any radius; onCheckedChanged blanks
        // that field.
        if (radius == 0 && type == Element.ElementType.ELEMENT_TYPE_CIRCLE) {
            ShowTipsInfo(getString(R.string.PleseInputPara));
            return;
        } else if (mode == 0)
            ret = RoadDesignManager.getInstance().addCurveSegment(coordinate);
        else if (mode == 1)
            ret = RoadDesignManager.getInstance().setCoordinate(index, coordinate);
        else if (mode == 2) {
            ret = RoadDesignManager.getInstance().addCurveSegmentAt(coordinate, index);
        }

        // Success returns RESULT_OK to the caller. On failure the screen stays open so the values
        // can be corrected.
        if (ret) {
            setResult(RESULT_OK);
            finish();
        } else {
            ShowTipsInfo(getString(R.string.global_add_fail));
        }
    }

    @Override
    public void onChoiceSelected(int requestCode, int resultCode, ArrayList<String> result) {
        // 100 is the request code passed to showTwoSourceDialog in onClick.
        if (requestCode == 100) {
            if (resultCode == 0) {
                // Result code 0 takes the current local position. The array must have exactly
                // three entries: the first is written as north, the second as east. Locale.ENGLISH
                // keeps a period as the decimal separator whatever the device locale.
                double[] NE = coordPicker.getCurrentLocalPosition();
                if (NE.length != 3) {
                    return;
                }
                setNorthEast(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, NE[0]),
                        String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, NE[1]));
            } else {
                // Any other choice opens the point manager under the same request code 100, and
                // its reply is handled in onActivityResult.
                coordPicker.startPointManagerActivity(100);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A reply without data returns before the superclass call. The result code is not
        // inspected, only whether data exists.
        if (data == null)
            return;
        Bundle b = data.getExtras();
        switch (requestCode) {
            case 100: {
                setNorthEast(b.getString("ItemNorth"), b.getString("ItemEast"));
            }
            break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radioLine) {
            // Switching back to a line clears the radius and resets the side to left, so curve
            // values typed earlier are not saved with a line.
            radiusEdit.setText("");
            leftRadio.setChecked(true);
            findViewById(R.id.layoutRadius).setVisibility(View.GONE);
            findViewById(R.id.layoutDirect).setVisibility(View.GONE);
        } else if (checkedId == R.id.radioCurve) {
            findViewById(R.id.layoutRadius).setVisibility(View.VISIBLE);
            findViewById(R.id.layoutDirect).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.LayoutExternalobtain) {
            coordPicker.showTwoSourceDialog(-1, 100);
        } else if (v.getId() == R.id.buttonSure) {
            saveElement();
        }
    }
}
