/*
 * Lets the user enter a base station position, either as plane north/east/height (NEH) or as
 * latitude/longitude/height (BLH), and returns it to the calling activity as geographic values.
 * initViews starts in BLH mode, filled from SicClient's stored base position, and onCheckedChanged
 * swaps which inputs are shown and clears them. The external-source dialog fills the fields from
 * the device's current fix, or from a survey point chosen in a second activity. saveResult
 * converts NEH input through the project's coordinate transform, packs the values into the result
 * bundle and closes the screen.
 */
package com.garnovex.gnss.setting;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.config.ProjectManager;
import com.garnovex.customwidget.CustomEditTextForNumeral;
import com.garnovex.customwidget.SelectTemplateDialogFragment;
import com.garnovex.customwidget.SingleChoiceCallback;
import com.garnovex.customwidget.UISwitch;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.customwidget.CustomActivity;
import com.garnovex.gnss.topdevice.TopDevice;
import com.garnovex.egstar.R;

import java.util.ArrayList;

public class SettingPagCoordinateStartActivity extends CustomActivity implements View.OnClickListener , RadioGroup.OnCheckedChangeListener , SingleChoiceCallback {

    RadioGroup coordinateModeGroup;

    //0:NEH  1:BLH
    private int coordinateMode = -1;

    private CustomEditTextForNumeral latitudeEdit;
    private CustomEditTextForNumeral longitudeEdit;
    private EditText heightEdit;
    private UISwitch repeatSwitch;

    private TextView title1;
    private TextView title2;
    private EditText northEdit;
    private EditText eastEdit;
    /**
     * Angle unit setting, read once in initViews. In BLH mode, 0 leaves the latitude/longitude
     * fields unformatted, and any other value applies a degrees-minutes-seconds mask.
     */
    int coordinateSystem;

    /**
     * Last BLH values loaded from SicClient, the device or a picked point. saveResult re-reads the
     * text fields instead of using these.
     */
    double longitude = 0.0;
    double latitude = 0.0;
    double height = 0.0;

    /**
     * Choices for the external-source dialog. Their order fixes the positions handled in
     * onSingleChoiceSelected: 0 is the current fix and 1 is a survey point.
     */
    ArrayList<String> externalItems = new ArrayList<String>();

    private void initViews(){
        latitudeEdit = (CustomEditTextForNumeral) findViewById(R.id.editTextCoordinatela);
        longitudeEdit = (CustomEditTextForNumeral) findViewById(R.id.editTextCoordinatelo);
        heightEdit = (EditText)findViewById(R.id.editTextHigh);
        repeatSwitch = (UISwitch) findViewById(R.id.uISwitchCoordinateStartRepeat);

        title1 = (TextView)findViewById(R.id.textViewTitle_1);
        title2 = (TextView)findViewById(R.id.textViewTitle_2);
        northEdit = (EditText) findViewById(R.id.editTextNorth);
        eastEdit = (EditText)findViewById(R.id.editTextEarth);

        findViewById(R.id.buttonSure).setOnClickListener(this);
        findViewById(R.id.buttonCancel).setOnClickListener(this);

        findViewById(R.id.textViewTitleExt).setOnClickListener(this);

        coordinateModeGroup = (RadioGroup)findViewById(R.id.radioGroupSelect);
        coordinateModeGroup.setOnCheckedChangeListener(this);

        coordinateSystem = AppConfig.getInstance(null).getUnitAngle();

        // The mode must be set before the fields are filled. onCheckedChanged clears every input,
        // so calling it after the base values are written would erase them.
        onCheckedChanged(coordinateModeGroup,R.id.radioRourceBLH);

        latitude = SicClient.getInstance().getBaseLatitude();
        longitude = SicClient.getInstance().getBaseLongitude();
        height = SicClient.getInstance().getBaseHeight();

        latitudeEdit.setText(CoordinateFormat.formatAngle(latitude,1, 10, false));
        longitudeEdit.setText(CoordinateFormat.formatAngle(longitude,1, 10, false));
        // A base height of zero leaves the height field empty; saving reads the empty field as 0.
        if(height != 0.0) {
            heightEdit.setText(CoordinateFormat.format(height));
        }
    }

    private boolean saveResult(){
        // Each of the two branches below overwrites all three results before they are used.
        double getLaResult = 0.0;
        double getLoResult = 0.0;
        double getAtResult = 0.0;
        // In NEH mode an empty north or east field aborts with false before any result is set.
        // Height may be empty.
        if(coordinateMode == 0)
        {
            if (northEdit.getText().toString().trim().isEmpty() || eastEdit.getText().toString().trim().isEmpty()) {
                return false;
            }

            // NEH input is converted to BLH (xyhToBlh) so the caller always gets geographic coordinates.
            double[] latitude = new double[1], longitude = new double[1], altitude = new double[1];
            // The one-element arrays act as out parameters: xyhToBlh writes each result into index
            // 0.
            ProjectManager.getInstance().getCoordTransform().xyhToBlh(StringToDouble(northEdit.getText().toString()), StringToDouble(eastEdit.getText().toString()), StringToDouble(heightEdit.getText().toString()), latitude, longitude, altitude);
            getLaResult = latitude[0];
            getLoResult = longitude[0];
            getAtResult = altitude[0];
        }
        else
        {
            // BLH values are parsed from the displayed text rather than taken from the
            // latitude/longitude fields, so whatever the user typed is what gets returned.
            getLaResult = CoordinateFormat.parseAngle(latitudeEdit.getText().toString());
            getLoResult = CoordinateFormat.parseAngle(longitudeEdit.getText().toString());
            getAtResult = StringToDouble(heightEdit.getText().toString());
        }
        Intent intent = new Intent();
        Boolean getRepeat = repeatSwitch.isChecked();
        Bundle bundle = new Bundle();

        // The caller reads these keys. The angles are the values produced by parseAngle or
        // xyhToBlh.
        bundle.putBoolean("ItemRepeat", getRepeat);
        bundle.putDouble("ItemLatitude",  getLaResult);
        bundle.putDouble("ItemLongitude", getLoResult);
        bundle.putDouble("ItemAltitude",  getAtResult);
        intent.putExtras(bundle);

        setResult(Activity.RESULT_OK, intent);
        finish();
        return true;
    }

    @Override
    public void onSingleChoiceSelected(int requesCode, int position, ArrayList<String> allItems) {

        // 5 is the request code passed to SelectTemplateDialogFragment in onClick, so only that
        // dialog's choices are handled here.
        if(requesCode == 5)
        {
            if(position == 0)
            {
                // In NEH mode the device fix is projected to plane coordinates to match the
                // visible fields. In BLH mode it is shown directly and also stored in the
                // latitude/longitude/height fields.
                if(coordinateMode == 0){
                    // blhToXyh gives north, east and height in that order.
                    double[] north = new double[1], east = new double[1], height = new double[1];
                    ProjectManager.getInstance().getCoordTransform().blhToXyh(TopDevice.getInstance(null).getLatitude(), TopDevice.getInstance(null).getLongitude(), TopDevice.getInstance(null).getAltitude(), north, east, height);
                    double transResults[] = {north[0], east[0], height[0]};

                    northEdit.setText(CoordinateFormat.format(transResults[0]));
                    eastEdit.setText(CoordinateFormat.format(transResults[1]));
                    heightEdit.setText(CoordinateFormat.format(transResults[2]));
                }else{
                    latitude  = TopDevice.getInstance(null).getLatitude();
                    longitude = TopDevice.getInstance(null).getLongitude();
                    height    = TopDevice.getInstance(null).getAltitude();

                    latitudeEdit.setText(CoordinateFormat.formatAngle(latitude, 1,10, false));
                    longitudeEdit.setText(CoordinateFormat.formatAngle(longitude, 1,10, false));
                    heightEdit.setText(CoordinateFormat.format(height));
                }
            }
            else if(position == 1)
            {
                Intent intent = new Intent();
                // The point picker is started by class name, and its reply arrives in
                // onActivityResult under request code 11.
                intent.setClassName(this, "com.garnovex.basic.project.SurveyPointManagerPageInputActivity");
                Bundle bundle = new Bundle();
                bundle.putBoolean("MoreSelectItem", false);
                bundle.putBoolean("SurveySelectItem", true);
                bundle.putBoolean("ProjectSelectItem", false);
                intent.putExtras(bundle);
                startActivityForResult(intent, 11);
                this.overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Returns early, also skipping super, when the child closed without data. resultCode is
        // not checked, so any data returned under request 11 is applied.
        if(data == null)
            return;

        Bundle bundle = data.getExtras();
        if(requestCode == 11){
            if(coordinateMode == 0) {
                // NEH mode copies the returned strings into the fields unchanged.
                northEdit.setText(bundle.getString("ItemNorth"));
                eastEdit.setText(bundle.getString("ItemEast"));
                heightEdit.setText(bundle.getString("ItemHigh"));
            }else{
                // BLH values come back as strings. Double.valueOf throws NumberFormatException on
                // non-numeric text and NullPointerException when a key is absent.
                latitude  = Double.valueOf(bundle.getString("ItemLatitude" ));
                longitude = Double.valueOf(bundle.getString("ItemLongitude"));
                height =  Double.valueOf(bundle.getString("ItemAltitude" ));

                latitudeEdit.setText(CoordinateFormat.formatAngle(latitude, 1,10, false));
                longitudeEdit.setText(CoordinateFormat.formatAngle(longitude, 1, 10, false));
                heightEdit.setText(CoordinateFormat.format(height));
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // This method is called directly from initViews as well as by the group, so check keeps
        // the selected radio button in step with the mode. If check changes the selection, it
        // calls this listener again with the same id; that nested call finds the id already
        // checked, so the body runs at most twice and ends in the same state.
        group.check(checkedId);
        if(checkedId == R.id.radioRourceNEH)
        {
            coordinateMode = 0;
            title1.setText(getString(R.string.north_coordinate));
            title2.setText(getString(R.string.earth_coordinate));

            northEdit.setVisibility(View.VISIBLE);
            eastEdit.setVisibility(View.VISIBLE);
            // Switching mode clears all inputs, so values never carry over between NEH and BLH.
            northEdit.setText("");
            eastEdit.setText("");
            heightEdit.setText("");

            latitudeEdit.applyFormat("");
            longitudeEdit.applyFormat("");
            latitudeEdit.setText("");
            longitudeEdit.setText("");

            latitudeEdit.setVisibility(View.GONE);
            longitudeEdit.setVisibility(View.GONE);

        }
        else if(checkedId == R.id.radioRourceBLH)
        {
            coordinateMode = 1;
            title1.setText(getString(R.string.setting_rtk_base_station_coordinate_north));
            title2.setText(getString(R.string.setting_rtk_base_station_coordinate_east));

            northEdit.setText("");
            eastEdit.setText("");
            heightEdit.setText("");
            northEdit.setVisibility(View.GONE);
            eastEdit.setVisibility(View.GONE);
            latitudeEdit.setVisibility(View.VISIBLE);
            longitudeEdit.setVisibility(View.VISIBLE);
            if(coordinateSystem == 0){
                latitudeEdit.applyFormat("");
                longitudeEdit.applyFormat("");
            }
            else{
                latitudeEdit.applyFormat("000°00′00.000000″");
                longitudeEdit.applyFormat("000°00′00.000000″");
            }
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.buttonSure) {
            // saveResult finishes the screen itself on success. On its false path no result is
            // set, and this finish still closes the screen, so the caller receives Android's
            // default canceled result.
            saveResult();
            this.finish();
        }
        else if (v.getId() == R.id.buttonCancel) {
            this.finish();
        }
        else if (v.getId() == R.id.textViewTitleExt) {
            // Request code 5 is the value that onSingleChoiceSelected checks for.
            SelectTemplateDialogFragment dialogFragmentSelect = SelectTemplateDialogFragment.newInstance(getString(R.string.ExternalTitle), externalItems, -1, 5);
            dialogFragmentSelect.show(getFragmentManager(), "SingleDialg");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_setting_base_station_coordinate_start);

        ActionBar actionBar = getActionBar();
        actionBar.setTitle(R.string.setting_rtk_base_station_coordinate);
        // The list is cleared and refilled on each onCreate, so it holds exactly the two choices
        // in the order onSingleChoiceSelected expects.
        externalItems.clear();
        externalItems.add(getString(R.string.ExternalLocatal));
        externalItems.add(getString(R.string.ExternalPoint));
        // initViews runs after the layout is set and the list is built, because it looks up views
        // and switches the mode.
        initViews();
    }
}
