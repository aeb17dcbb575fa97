/*
 * Collects one intersection point of a road design and returns it as result extras: its name,
 * north and east, the A1 and A2 values, and the radius, start radius and end radius. initViews
 * binds the fields and, when the flag extra is 1, prefills them from the same keys saveIntersect
 * later writes. Coordinates can also be fetched through PointDataSelector, answered in
 * onChoiceSelected or, from the point manager, in onActivityResult. Three check boxes stand for a
 * radius of -1 by writing "-1" into their field.
 */
package com.garnovex.road;

import android.content.Intent;
import com.garnovex.customwidget.MultipleChoiceListener;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.garnovex.basiccommon.PointDataSelector;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.egstar.R;

import java.util.ArrayList;
import java.util.Locale;

public class UserItemPageRoadDesignAddIntersectActivity extends CustomActivity implements View.OnClickListener
        , CompoundButton.OnCheckedChangeListener, MultipleChoiceListener {

    private EditText nameEdit;
    private EditText northEdit, eastEdit,
            a1Edit, a2Edit, radiusEdit, startRadiusEdit, endRadiusEdit;
    private PointDataSelector coordPicker = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_manage_template_road_design_nodical_add);
        initViews();
        coordPicker = new PointDataSelector(this);
    }

    private void initViews() {
        Bundle bundle = this.getIntent().getExtras();
        findViewById(R.id.LayoutExternalobtain).setOnClickListener(this);
        findViewById(R.id.buttonSure).setOnClickListener(this);
        // Listeners are attached before prefilling, so the setChecked calls further down already
        // rewrite and lock their fields.
        CheckBox startCheckBox = (CheckBox) findViewById(R.id.checkBoxStart);
        CheckBox endCheckBox = (CheckBox) findViewById(R.id.checkBoxEnd);
        startCheckBox.setOnCheckedChangeListener(this);
        endCheckBox.setOnCheckedChangeListener(this);
        CheckBox emptyCheckBox = (CheckBox) findViewById(R.id.checkBoxEmpty);
        emptyCheckBox.setOnCheckedChangeListener(this);

        nameEdit = (EditText) findViewById(R.id.textViewIntersectionName);
        northEdit = (EditText) findViewById(R.id.textViewControlCollectValue_1);
        eastEdit = (EditText) findViewById(R.id.textViewControlCollectValue_2);
        a1Edit = (EditText) findViewById(R.id.textViewIntersectItemInfoA1);
        a2Edit = (EditText) findViewById(R.id.textViewIntersectItemInfoA2);

        radiusEdit = (EditText) findViewById(R.id.textViewIntersectItemInfoRadius);
        startRadiusEdit = (EditText) findViewById(R.id.textViewIntersectItemInfoStartRadius);
        endRadiusEdit = (EditText) findViewById(R.id.textViewIntersectItemInfoEndRadius);
        // Without extras nothing is prefilled and no title is set here.
        if (bundle != null) {
            String strTemp = bundle.getString("InputIntersectionName");
            if (strTemp != null) {
                nameEdit.setText(strTemp);
            }

            // flag 0 only sets the add title. flag 1 sets the edit title and prefills every field.
            // Other values do neither.
            if(bundle.getInt("flag")==0){
                this.getActionBar().setTitle(getString(R.string.RoadDesignAddIntersectTitle));
            }else if(bundle.getInt("flag")==1){
                this.getActionBar().setTitle(getString(R.string.EditIntersectTitle));

                // String.valueOf gives Java's double text: 1234.5 becomes "1234.5" and -1 becomes
                // "-1.0".
                strTemp = String.valueOf(bundle.getDouble("InputNorth", 0.0));
                northEdit.setText(strTemp);

                strTemp = String.valueOf(bundle.getDouble("InputEast", 0.0));
                eastEdit.setText(strTemp);

                strTemp = String.valueOf(bundle.getDouble("InputInfoA1", 0.0));
                a1Edit.setText(strTemp);

                strTemp = String.valueOf(bundle.getDouble("InputInfoA2", 0.0));
                a2Edit.setText(strTemp);

                strTemp = String.valueOf(bundle.getDouble("InputInfoRadius", 0.0));
                radiusEdit.setText(strTemp);
                // A stored radius of exactly -1.0 checks the empty box, whose listener replaces
                // the text "-1.0" with "-1".
                if(bundle.getDouble("InputInfoRadius", 0.0) == -1.0){
                    emptyCheckBox.setChecked(true);
                }

                strTemp = String.valueOf(bundle.getDouble("InputInfoStartRadius", 0.0));
                startRadiusEdit.setText(strTemp);

                strTemp = String.valueOf(bundle.getDouble("InputInfoEndRadius", 0.0));
                endRadiusEdit.setText(strTemp);

                // Same -1 marker for the start and end radius, and their boxes also disable the
                // fields. For example, stored start -1 and end 300 leave start locked at "-1" and
                // end editable as "300.0".
                if(bundle.getDouble("InputInfoStartRadius", 0.0) == -1.0){
                    startCheckBox.setChecked(true);
                }
                if(bundle.getDouble("InputInfoEndRadius", 0.0) == -1.0){
                    endCheckBox.setChecked(true);
                }
                // Puts the cursor after the prefilled name.
                nameEdit.setSelection(nameEdit.getText().length());
            }

            // Locks A1, A2 and the radius in both add and edit when SelectTemplateFirst is true.
            // The coordinates and the start and end radius stay editable.
            Boolean first = (bundle.getBoolean("SelectTemplateFirst", false) == true);
            if (first) {
                a1Edit.setEnabled(false);
                a2Edit.setEnabled(false);
                radiusEdit.setEnabled(false);
            }
        }
    }

    private void saveIntersect() {
        String intersectionName = nameEdit.getText().toString().trim();
        // Only the trimmed name is validated; an empty name shows a tip and keeps the screen open.
        // Every numeric field goes through StringToDouble, under the same keys initViews prefills
        // from.
        if(intersectionName.isEmpty()){
            ShowTipsInfo(getString(R.string.pleaseInputName));
        }else{
            String northStr = northEdit.getText().toString();
            String eastStr = eastEdit.getText().toString();
            String a1Str = a1Edit.getText().toString();
            String a2Str = a2Edit.getText().toString();
            String radiusStr = radiusEdit.getText().toString();
            String startRadiusStr = startRadiusEdit.getText().toString();
            String endRadiusStr = endRadiusEdit.getText().toString();

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("InputIntersectionName", intersectionName);
            bundle.putDouble("InputNorth", StringToDouble(northStr));
            bundle.putDouble("InputEast", StringToDouble(eastStr));
            bundle.putDouble("InputInfoA1", StringToDouble(a1Str));
            bundle.putDouble("InputInfoA2", StringToDouble(a2Str));
            bundle.putDouble("InputInfoRadius", StringToDouble(radiusStr));
            bundle.putDouble("InputInfoStartRadius", StringToDouble(startRadiusStr));
            bundle.putDouble("InputInfoEndRadius", StringToDouble(endRadiusStr));
            intent.putExtras(bundle);
            this.setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void setNorthEast(String north, String east) {
        northEdit.setText(north);
        eastEdit.setText(east);
    }

    @Override
    public void onChoiceSelected(int requestCode, int resultCode, ArrayList<String> result) {
        if (requestCode == 100) {
            if (resultCode == 0) {
                // Result code 0 takes the current local position and requires a three-element
                // array, first element north and second east. The values are formatted with
                // Locale.ENGLISH so the separator is a period. Other choices open the point
                // manager under request 100.
                double[] NE = coordPicker.getCurrentLocalPosition();
                if (NE.length != 3) {
                    return;
                }
                setNorthEast(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, NE[0]),
                        String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, NE[1]));
            } else {
                coordPicker.startPointManagerActivity(100);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A reply without data returns before the superclass call. For request 100, the ItemNorth
        // and ItemEast strings are copied as they come, without reformatting.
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
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking the start or end box writes "-1" and disables its field. Unchecking clears the
        // field and re-enables it so a value can be typed.
        if (buttonView.getId() == R.id.checkBoxStart) {
            if (isChecked) {
                startRadiusEdit.setText("-1");
                startRadiusEdit.setEnabled(false);
            } else {
                startRadiusEdit.setText("");
                startRadiusEdit.setEnabled(true);
            }

        } else if(buttonView.getId() == R.id.checkBoxEnd){
            if (isChecked) {
                endRadiusEdit.setText("-1");
                endRadiusEdit.setEnabled(false);
            } else {
                endRadiusEdit.setText("");
                endRadiusEdit.setEnabled(true);
            }
        } else if(buttonView.getId() == R.id.checkBoxEmpty){
            // Checking this box writes -1 into the radius and unchecking clears it, and the
            // field stays as enabled as it was.
            if (isChecked) {
                radiusEdit.setText("-1");
            } else {
                radiusEdit.setText("");
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.LayoutExternalobtain) {
            coordPicker.showTwoSourceDialog(-1, 100);
        } else if (v.getId() == R.id.buttonSure) {
            saveIntersect();
        }
    }
}
