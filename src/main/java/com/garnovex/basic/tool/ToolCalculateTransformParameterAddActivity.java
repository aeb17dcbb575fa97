/*
 * Collects one common point for a transformation-parameter calculation: a named local point with
 * north, east and height, a named geodetic point with latitude, longitude and height, and two
 * flags for using height and using the plane. All of it goes back to the caller as RESULT_OK
 * extras under the ItemResult keys read on start. The geodetic half can come from the current
 * position or from the point manager (request 10); the local half opens the point manager directly
 * (request 11), and replies land in onActivityResult. The useHeight and usePlane fields follow the
 * two checkboxes through onCheckedChanged and are what submitResult sends back.
 */
package com.garnovex.basic.tool;

import android.content.Intent;
import com.garnovex.customwidget.MultipleChoiceListener;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.garnovex.basiccommon.PointDataSelector;
import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.CustomEditTextForNumeral;
import com.garnovex.customwidget.MultipleChoiceDialog;

import java.util.ArrayList;
import java.util.Locale;

public class ToolCalculateTransformParameterAddActivity extends CustomActivity implements  View.OnClickListener, CompoundButton.OnCheckedChangeListener, MultipleChoiceListener {

    private PointDataSelector coordinateHelper = null;

    private CustomEditTextForNumeral latitudeEdit;
    private CustomEditTextForNumeral longitudeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_tool_calculate_transform_parameter_add);

        // Shows the up arrow, which onOptionsItemSelected turns into finish.
        getActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        // IsAddNew picks the title: true shows the new-point title, false or absent the edit-point
        // title.
        boolean isAddNewPoint = extras.getBoolean("IsAddNew");

        int titleId = R.string.TitleSettingStakeoutEditPoint;
        if(isAddNewPoint){
            titleId = R.string.TitleSettingStakeoutNewPoint;
        }

        getActionBar().setTitle(titleId);

        initViews();
        loadExtras();
    }

    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            ToolCalculateTransformParameterAddActivity.this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private void loadExtras() {

        coordinateHelper = new PointDataSelector(this);

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        final boolean isAddNewPoint = extras.getBoolean("IsAddNew");

        if(!isAddNewPoint) {

            // Names default to an empty string when their key is missing; the coordinate doubles
            // default to 0.0.
            String sPName = extras.getString("ItemResultKnownName", "");
            double pKnownN = extras.getDouble("ItemResultKnownN");
            double pKnownE = extras.getDouble("ItemResultKnownE");
            double pKnownH = extras.getDouble("ItemResultKnownH");

            String sPNameBLh = extras.getString("ItemResultSourceName", "");
            double pSourceB = extras.getDouble("ItemResultSourceB");
            double pSourceL = extras.getDouble("ItemResultSourceL");
            double pSourceH = extras.getDouble("ItemResultSourceH");

            setControlTxt(R.id.EditTextPointName, sPName);
            setControlTxt(R.id.EditTextCoordinateLeavelN, String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, pKnownN));
            setControlTxt(R.id.EditTextCoordinateLeavelE, String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, pKnownE));
            setControlTxt(R.id.EditTextCoordinateLeavelH, String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, pKnownH));
            setControlTxt(R.id.EditTextPointNameBLh, sPNameBLh);
            // Angles are formatted at precision 12 here and in both request handlers, so the
            // fields look alike however they were filled.
            latitudeEdit.setText( CoordinateFormat.formatAngle(pSourceB,12,true));
            longitudeEdit.setText(CoordinateFormat.formatAngle(pSourceL,12,true));
            setControlTxt(R.id.EditTextCoordinateGroundH, String.format(Locale.ENGLISH,CoordinateFormat.DECIMAL_FORMAT,pSourceH));
        }

        // Setting the boxes fires onCheckedChanged, which is how stored flags reach useHeight and
        // usePlane in the edit case; a missing flag key reads as false.
        CheckBox checkBoxUseElevation = (CheckBox)findViewById(R.id.checkBoxUseElevation);
        CheckBox checkBoxUsePlane = (CheckBox)findViewById(R.id.checkBoxUsePlane);
        if(!extras.getBoolean("IsAddNew", false)){

            boolean bUseHeight = extras.getBoolean("ItemResultUseHeight");
            boolean bUsePlane = extras.getBoolean("ItemResultUsePlane");

            checkBoxUseElevation.setChecked(bUseHeight);
            checkBoxUsePlane.setChecked(bUsePlane);
        }
    }

    /**
     * Both start as true; initViews pushes these defaults into the checkboxes, and only
     * onCheckedChanged changes them afterwards.
     */
    private boolean useHeight = true;
    private boolean usePlane = true;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Matched by view id, so one listener serves both checkboxes.
        if (buttonView.getId() == R.id.checkBoxUseElevation){
            useHeight = isChecked;
        }else if (buttonView.getId() == R.id.checkBoxUsePlane){
            usePlane = isChecked;
        }
    }

    private void initViews(){

        findViewById(R.id.layoutNEH).setOnClickListener(this);
        findViewById(R.id.layoutLevel).setOnClickListener(this);
        findViewById(R.id.btComplete).setOnClickListener(this);

        CheckBox checkBoxUseElevation = (CheckBox)findViewById(R.id.checkBoxUseElevation);
        CheckBox checkBoxUsePlane = (CheckBox)findViewById(R.id.checkBoxUsePlane);

        // Listeners are attached before the setChecked calls below, so any later change, including
        // those made in loadExtras, reaches the two fields.
        if(checkBoxUseElevation!=null){
            checkBoxUseElevation.setOnCheckedChangeListener(this);
        }

        if(checkBoxUsePlane!=null){
            checkBoxUsePlane.setOnCheckedChangeListener(this);
        }

        checkBoxUseElevation.setChecked(useHeight);
        checkBoxUsePlane.setChecked(usePlane);

        latitudeEdit = ((CustomEditTextForNumeral)findViewById(R.id.editTextCoordinateGroundB));
        longitudeEdit = ((CustomEditTextForNumeral)findViewById(R.id.editTextCoordinateGroundL));

        // Angle unit 0 clears the mask for plain-number entry; any other unit uses a signed
        // degrees-minutes-seconds mask with eight decimal places of seconds.
        if (AppConfig.getInstance(null).getUnitAngle() == 0) {
            latitudeEdit.applyFormat("");
            longitudeEdit.applyFormat("");
        } else {
            latitudeEdit.applyFormat("+000°00′00.00000000″");
            longitudeEdit.applyFormat("+000°00′00.00000000″");
        }
    }

    /**
     * Returns both names, the six coordinates and the two flags under the keys loadExtras reads,
     * so the caller can send the same Bundle back to edit this point.
     */
    private void submitResult(){
        EditText EditTextPointName =  (EditText)findViewById(R.id.EditTextPointName);
        EditText EditTextLeavelN =  (EditText)findViewById(R.id.EditTextCoordinateLeavelN);
        EditText EditTextLeavelE =  (EditText)findViewById(R.id.EditTextCoordinateLeavelE);
        EditText EditTextLeavelH =  (EditText)findViewById(R.id.EditTextCoordinateLeavelH);

        EditText EditTextPointNameBLh =  (EditText)findViewById(R.id.EditTextPointNameBLh);
        EditText EditTextGroundH =  (EditText)findViewById(R.id.EditTextCoordinateGroundH);

        String strName = EditTextPointName.getText().toString();
        String strNameBLh = EditTextPointNameBLh.getText().toString();
        String strSourceB = latitudeEdit.getText().toString();
        String strSourceL = longitudeEdit.getText().toString();
        double pSourceB = CoordinateFormat.parseAngle(strSourceB);
        double pSourceL = CoordinateFormat.parseAngle(strSourceL);


        double pSourceH = StringToDouble(EditTextGroundH.getText().toString());
        double nKnownN = StringToDouble(EditTextLeavelN.getText().toString());
        double nKnownE = StringToDouble(EditTextLeavelE.getText().toString());
        double nKnownH = StringToDouble(EditTextLeavelH.getText().toString());

        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        bundle.putString("ItemResultSourceName",strNameBLh);
        bundle.putDouble("ItemResultSourceB", pSourceB);
        bundle.putDouble("ItemResultSourceL", pSourceL);
        bundle.putDouble("ItemResultSourceH", pSourceH);
        bundle.putString("ItemResultKnownName",strName);
        bundle.putDouble("ItemResultKnownN", nKnownN);
        bundle.putDouble("ItemResultKnownE", nKnownE);
        bundle.putDouble("ItemResultKnownH", nKnownH);

        bundle.putBoolean("ItemResultUseHeight", useHeight);
        bundle.putBoolean("ItemResultUsePlane", usePlane);

        intent.putExtras(bundle);

        // The result is set before finish, which also plays the closing animation.
        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    public void onChoiceSelected(int requestCode, int resultCode, ArrayList<String> result) {

        // 100 comes from the source dialog. RESULT_CANCELED fills the fields from the current
        // position, and result 1 opens point selection under request 10, answered in
        // onActivityResult.
        if (requestCode == 100) {

            if (resultCode == RESULT_CANCELED) {
                // Index 0 and 1 go to the angle fields; the height at index 2 is written with
                // CoordinateFormat.format rather than the DECIMAL_FORMAT pattern used in
                // loadExtras.
                double[] blh = coordinateHelper.getCurrentPosition();
                latitudeEdit.setText(CoordinateFormat.formatAngle(blh[0], 12, true));
                longitudeEdit.setText(CoordinateFormat.formatAngle(blh[1], 12, true));
                setControlTxt(R.id.EditTextCoordinateGroundH, CoordinateFormat.format(blh[2]));
            } else if (resultCode == 1) {
                coordinateHelper.startPointManagerActivity(10);
            }

        } else if (requestCode == 200) {
            // Request 200 comes from showOneSourceDialog, so any result opens the point manager
            // for the local point under request 11.
            coordinateHelper.startPointManagerActivity(11);
        }
    }

    @Override
    protected void onActivityResult(int requestCode , int resultCode, Intent data) {

        // Replies without data or without extras leave the form unchanged.
        if (data == null) {
            return;
        }

        Bundle bundle = data.getExtras();
        if(bundle == null){
            return;
        }

        switch (requestCode) {
            // Request 10 takes latitude and longitude as strings, parses them with Double.valueOf
            // and re-formats them; the name defaults to empty and the altitude string is shown as
            // received.
            case 10:
                setControlTxt(R.id.EditTextPointNameBLh, bundle.getString("ItemName", ""));
                latitudeEdit.setText( CoordinateFormat.formatAngle(Double.valueOf(bundle.getString("ItemLatitude")),12,true));
                longitudeEdit.setText(CoordinateFormat.formatAngle(Double.valueOf(bundle.getString("ItemLongitude")),12,true));
                setControlTxt(R.id.EditTextCoordinateGroundH, bundle.getString("ItemAltitude"));
                break;
            // Request 11 fills the local point's name and coordinates with the strings as
            // received, without reformatting.
            case 11:
                setControlTxt(R.id.EditTextPointName, bundle.getString("ItemName", ""));
                setControlTxt(R.id.EditTextCoordinateLeavelN, bundle.getString("ItemNorth"));
                setControlTxt(R.id.EditTextCoordinateLeavelE, bundle.getString("ItemEast"));
                setControlTxt(R.id.EditTextCoordinateLeavelH, bundle.getString("ItemHigh"));
                break;
            // Request 1000 carries the geodetic values as doubles rather than strings, so the
            // altitude is formatted with CoordinateFormat.format before display.
            case 1000:
                setControlTxt(R.id.EditTextPointNameBLh, bundle.getString("ItemName"));
                latitudeEdit.setText( CoordinateFormat.formatAngle(bundle.getDouble("ItemLatitude"),12,true));
                longitudeEdit.setText(CoordinateFormat.formatAngle(bundle.getDouble("ItemLongitude"),12,true));
                setControlTxt(R.id.EditTextCoordinateGroundH, CoordinateFormat.format(bundle.getDouble("ItemAltitude")));
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {

        // layoutNEH offers both sources through showTwoSourceDialog, while layoutLevel uses
        // showOneSourceDialog; either choice returns through onChoiceSelected with the request
        // code given here.
        if(view.getId()==R.id.layoutNEH){
            coordinateHelper.showTwoSourceDialog(-1, 100);
        } else if (view.getId()==R.id.layoutLevel) {
            coordinateHelper.showOneSourceDialog(-1, 200);
        } else if(view.getId()==R.id.btComplete){
           submitResult();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
