/*
 * Lets the user enter or edit one point pair for a seven-parameter calculation: a geodetic
 * latitude, longitude and height plus a known local north, east and height. It hands all six
 * numbers back to the caller as RESULT_OK extras under the same ItemResult keys it reads on start.
 * Each half of the form can be typed, filled from the current position (choice result
 * RESULT_CANCELED), or filled from a point picked in the point manager (choice result 1), whose
 * reply arrives in onActivityResult under request 10 or 11. The PointDataSelector built in
 * loadExtras is shared by the dialog, position and point-manager calls.
 */
package com.garnovex.basic.tool;

import android.content.Intent;
import com.garnovex.customwidget.MultipleChoiceListener;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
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

public class ToolCalculateSevenParameterCalculateAddActivity extends CustomActivity implements  View.OnClickListener, MultipleChoiceListener {

    /**
     * Created in loadExtras before the null-extras check, so it exists even when no extras were
     * passed; the click and choice handlers depend on it.
     */
    private PointDataSelector coordinateHelper = null;

    private CustomEditTextForNumeral latitudeEdit;
    private CustomEditTextForNumeral longitudeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_tool_calculate_seven_parameter_add);

        Bundle extras = getIntent().getExtras();
        // A missing Bundle counts as editing, so the edit-point title is shown.
        boolean isAddPointSever = extras != null && extras.getBoolean("IsAddPointSever");

        int titleId = R.string.TitleSettingStakeoutEditPoint;
        if(isAddPointSever){
            titleId = R.string.TitleSettingStakeoutNewPoint;
        }
        getActionBar().setTitle(titleId);

        initViews();
        loadExtras();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home only finishes the screen; the call to super still runs for every item.
        if (android.R.id.home == item.getItemId()) {
            ToolCalculateSevenParameterCalculateAddActivity.this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * In edit mode, copies the six incoming doubles into the form; a key missing from the Bundle
     * reads as 0.0, so an absent value shows as zero rather than an empty field.
     */
    private void loadExtras() {
        coordinateHelper = new PointDataSelector(this);

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        final boolean isAddPointSever = extras.getBoolean("IsAddPointSever");

        if(!isAddPointSever) {

            double pSourceB = extras.getDouble("ItemResultSourceB");
            double pSourceL = extras.getDouble("ItemResultSourceL");
            double pSourceH = extras.getDouble("ItemResultSourceH");

            double nKnownN = extras.getDouble("ItemResultKnownN");
            double nKnownE = extras.getDouble("ItemResultKnownE");
            double nKnownH = extras.getDouble("ItemResultKnownH");

            // Angles are written with formatAngle at precision 10; heights and plane coordinates
            // use DECIMAL_FORMAT with Locale.ENGLISH, so the decimal separator is a dot whatever
            // the device locale.
            latitudeEdit.setText( CoordinateFormat.formatAngle(pSourceB,10,true));
            longitudeEdit.setText(CoordinateFormat.formatAngle(pSourceL,10,true));
            setControlTxt(R.id.EditTextCoordinateGroundH, String.format(Locale.ENGLISH,CoordinateFormat.DECIMAL_FORMAT,pSourceH));
            setControlTxt(R.id.EditTextCoordinateLeavelN, String.format(Locale.ENGLISH,CoordinateFormat.DECIMAL_FORMAT,nKnownN));
            setControlTxt(R.id.EditTextCoordinateLeavelE, String.format(Locale.ENGLISH,CoordinateFormat.DECIMAL_FORMAT,nKnownE));
            setControlTxt(R.id.EditTextCoordinateLeavelH, String.format(Locale.ENGLISH,CoordinateFormat.DECIMAL_FORMAT,nKnownH));
        }
    }

    /**
     * Must run before loadExtras, which writes into latitudeEdit and longitudeEdit; onCreate keeps
     * that order.
     */
    private void initViews(){

        findViewById(R.id.layoutNEH).setOnClickListener(this);
        findViewById(R.id.layoutLevel).setOnClickListener(this);
        findViewById(R.id.btComplete).setOnClickListener(this);

        latitudeEdit = ((CustomEditTextForNumeral)findViewById(R.id.editTextCoordinateGroundB));
        longitudeEdit = ((CustomEditTextForNumeral)findViewById(R.id.editTextCoordinateGroundL));

        // Angle unit 0 clears the input mask so angles are typed as plain numbers; any other unit
        // uses a signed degrees-minutes-seconds mask with six decimal places of seconds.
        if (AppConfig.getInstance(null).getUnitAngle() == 0) {
            latitudeEdit.applyFormat("");
            longitudeEdit.applyFormat("");
        } else {
            latitudeEdit.applyFormat("+000°00′00.000000″");
            longitudeEdit.applyFormat("+000°00′00.000000″");
        }
    }

    /**
     * Converts angles with parseAngle and the other four fields with StringToDouble, and returns
     * them under the keys loadExtras reads, so the caller can pass the returned Bundle back in to
     * edit the same point.
     */
    private void submitResult(){
        EditText EditTextGroundH =  (EditText)findViewById(R.id.EditTextCoordinateGroundH);
        EditText EditTextLeavelN =  (EditText)findViewById(R.id.EditTextCoordinateLeavelN);
        EditText EditTextLeavelE =  (EditText)findViewById(R.id.EditTextCoordinateLeavelE);
        EditText EditTextLeavelH =  (EditText)findViewById(R.id.EditTextCoordinateLeavelH);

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

        bundle.putDouble("ItemResultSourceB", pSourceB);
        bundle.putDouble("ItemResultSourceL", pSourceL);
        bundle.putDouble("ItemResultSourceH", pSourceH);
        bundle.putDouble("ItemResultKnownN", nKnownN);
        bundle.putDouble("ItemResultKnownE", nKnownE);
        bundle.putDouble("ItemResultKnownH", nKnownH);

        intent.putExtras(bundle);

        // The result must be set before finish so the caller receives RESULT_OK together with
        // these extras.
        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    public void onChoiceSelected(int requestCode, int resultCode, ArrayList<String> result) {
        // Request 100 is the source-coordinate dialog opened from layoutNEH; 200 is the
        // local-coordinate dialog opened from layoutLevel.
        if (requestCode == 100) {
            if (resultCode == RESULT_CANCELED) {
                double[] NEH = coordinateHelper.getCurrentPosition();
                // Any length other than three leaves the fields unchanged; index 0 and 1 go to the
                // angle fields and index 2 to the height.
                if( NEH.length != 3) {
                    return;
                }
                latitudeEdit.setText( CoordinateFormat.formatAngle(NEH[0],10,true));
                longitudeEdit.setText(CoordinateFormat.formatAngle(NEH[1],10,true));
                setControlTxt(R.id.EditTextCoordinateGroundH, String.format(Locale.ENGLISH,CoordinateFormat.DECIMAL_FORMAT,NEH[2]));
            } else if (resultCode == 1) {
                // Result 1 opens the point manager under request 10; the picked point is handled
                // in onActivityResult.
                coordinateHelper.startPointManagerActivity(10);
            }
        } else if (requestCode == 200) {
            // The length check applies only to the RESULT_CANCELED path, so the point-select path
            // for result 1 runs even without three NEH values.
            double[] NEH = coordinateHelper.getCurrentLocalPosition();
            if( resultCode == RESULT_CANCELED && NEH.length != 3) {
                return;
            }
            if (resultCode == RESULT_CANCELED) {
                setControlTxt(R.id.EditTextCoordinateLeavelN, String.format(Locale.ENGLISH,CoordinateFormat.DECIMAL_FORMAT,NEH[0]));
                setControlTxt(R.id.EditTextCoordinateLeavelE, String.format(Locale.ENGLISH,CoordinateFormat.DECIMAL_FORMAT,NEH[1]));
                setControlTxt(R.id.EditTextCoordinateLeavelH, String.format(Locale.ENGLISH,CoordinateFormat.DECIMAL_FORMAT,NEH[2]));
            } else if (resultCode == 1) {
                coordinateHelper.startPointManagerActivity(11);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode , int resultCode, Intent data) {

        // A reply without data leaves the form as it was.
        if (data == null) {
            return;
        }

        Bundle extras = data.getExtras();
        switch (requestCode) {
            // Request 10 fills the geodetic fields: latitude and longitude arrive as strings, are
            // parsed with Double.valueOf and re-formatted at precision 10, while the altitude
            // string is shown as received.
            case 10:
                latitudeEdit.setText( CoordinateFormat.formatAngle(Double.valueOf(extras.getString("ItemLatitude")),10,true));
                longitudeEdit.setText(CoordinateFormat.formatAngle(Double.valueOf(extras.getString("ItemLongitude")),10,true));
                setControlTxt(R.id.EditTextCoordinateGroundH, extras.getString("ItemAltitude"));
                break;
            // Request 11 fills the local fields with the strings as received, without
            // reformatting.
            case 11: {
                setControlTxt(R.id.EditTextCoordinateLeavelN, extras.getString("ItemNorth"));
                setControlTxt(R.id.EditTextCoordinateLeavelE, extras.getString("ItemEast"));
                setControlTxt(R.id.EditTextCoordinateLeavelH, extras.getString("ItemHigh"));
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {

        // Both panels use showTwoSourceDialog, whose choice comes back through onChoiceSelected
        // with the request code given here.
        if(view.getId()==R.id.layoutNEH){
            coordinateHelper.showTwoSourceDialog(-1, 100);
        } else if (view.getId()==R.id.layoutLevel) {
            coordinateHelper.showTwoSourceDialog(-1, 200);
        } else if(view.getId()==R.id.btComplete){
           submitResult();
        }
    }
}
