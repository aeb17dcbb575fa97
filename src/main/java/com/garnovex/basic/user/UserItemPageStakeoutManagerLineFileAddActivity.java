/*
 * Form for adding or editing a stakeout line, made up of a line name, a start mileage, and a named
 * start point and end point, each with north, east and height. initViews fills the fields from the
 * launching intent's extras. The coordinates can be replaced in two ways: from the current local
 * position supplied by coordHelper, or from the point manager, whose reply onActivityResult routes
 * by request code 10 (start) or 11 (end). Choice callbacks with request code 100 act on the start
 * point and 200 on the end point. returnResult writes the fields back under the same extra keys,
 * sets RESULT_OK and closes the screen.
 */
package com.garnovex.basic.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.basiccommon.PointDataSelector;
import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.MultipleChoiceListener;
import com.garnovex.customwidget.SingleChoiceCallback;

import java.util.ArrayList;
import java.util.Locale;

public class UserItemPageStakeoutManagerLineFileAddActivity extends CustomActivity implements View.OnClickListener,MultipleChoiceListener, SingleChoiceCallback {
    /**
     * Read from the RecordID extra and returned unchanged, so the caller can match the result to
     * the record being edited; it stays 0 when the activity starts without extras.
     */
    private int recordId;
    private EditText lineNameField;
    private EditText startMileage;

    private EditText startName;
    private EditText sourceX;
    private EditText sourceY;
    private EditText sourceHigh;

    private EditText endName;
    private EditText objectX;
    private EditText objectY;
    private EditText objectHigh;

    /**
     * Created first in initViews; it supplies the current local position and opens the point
     * manager, whose reply arrives in onActivityResult under the request code passed here.
     */
    com.garnovex.basiccommon.PointDataSelector coordHelper = null;

    @Override
    public void onSingleChoiceSelected(int requestCode, int position, ArrayList<String> arrayList) {
        if(requestCode == 100){
            if(position == 0){
                  double[] arrayPointInfo = coordHelper.getCurrentLocalPosition();
                  // The position is used only if it holds exactly three values, taken as north,
                  // east and height in that order; an array of any other length leaves the fields
                  // as they were.
                  if(arrayPointInfo.length == 3) {
                      // The English locale makes the output use a dot as the decimal separator
                      // whatever the device locale is, which keeps the text in the same form the
                      // rest of the form holds.
                      sourceX.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, arrayPointInfo[0]));
                      sourceY.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, arrayPointInfo[1]));
                      sourceHigh.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, arrayPointInfo[2]));
                      // Puts the caret at the end of the new north value so that typing continues
                      // after it.
                      sourceX.setSelection(sourceX.getText().length());
                  }
            }else if(position == 1){
                coordHelper.startPointManagerActivity(10);
            }
        }else if(requestCode == 200){
            if(position == 0){
                double[] arrayPointInfo = coordHelper.getCurrentLocalPosition();
                if(arrayPointInfo.length == 3) {
                    objectX.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, arrayPointInfo[0]));
                    objectY.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, arrayPointInfo[1]));
                    objectHigh.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, arrayPointInfo[2]));
                }
            }else if(position == 1){
                coordHelper.startPointManagerActivity(11);
            }
        }
    }

    @Override
    public void onChoiceSelected(int requestCode, int position, ArrayList<String> arrayList) {
        if(requestCode == 100){
            if(position == 0){
                double[] arrayPointInfo = coordHelper.getCurrentLocalPosition();
                if(arrayPointInfo.length == 3) {
                    sourceX.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, arrayPointInfo[0]));
                    sourceY.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, arrayPointInfo[1]));
                    sourceHigh.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, arrayPointInfo[2]));
                    sourceX.setSelection(sourceX.getText().length());
                }
            }else if(position == 1){
                coordHelper.startPointManagerActivity(10);
            }
        }else if(requestCode == 200){
            if(position == 0){
                double[] arrayPointInfo = coordHelper.getCurrentLocalPosition();
                if(arrayPointInfo.length == 3) {
                    objectX.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, arrayPointInfo[0]));
                    objectY.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, arrayPointInfo[1]));
                    objectHigh.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, arrayPointInfo[2]));
                }
            }else if(position == 1){
                coordHelper.startPointManagerActivity(11);
            }
        }
    }

    /**
     * Reads every field and puts "0" in place of an empty line name, mileage or coordinate, so
     * each numeric key always carries a value. For example, a blank start height is returned as
     * StartH "0". Empty point names stay empty.
     */
    private void returnResult()
    {
        String str;
        str=lineNameField.getText().toString();
        if (str.isEmpty()) {
            str = "0";
        }
        String strStartMileage = startMileage.getText().toString();
        if(strStartMileage.isEmpty())
            strStartMileage = "0";
        String strStartName= startName.getText().toString();
        if(strStartName.isEmpty())
            strStartName = "";
        String strStartNorth= sourceX.getText().toString();
        if(strStartNorth.isEmpty())
            strStartNorth = "0";
        String strStartEast= sourceY.getText().toString();
        if(strStartEast.isEmpty())
            strStartEast = "0";
        String strStartHigh= sourceHigh.getText().toString();
        if(strStartHigh.isEmpty())
            strStartHigh = "0";

        String strEndName= endName.getText().toString();
        if(strEndName.isEmpty())
            strEndName = "";
        String strEndNorth= objectX.getText().toString();
        if(strEndNorth.isEmpty())
            strEndNorth = "0";
        String strEndEast= objectY.getText().toString();
        if(strEndEast.isEmpty())
            strEndEast = "0";
        String strEndHigh= objectHigh.getText().toString();
        if(strEndHigh.isEmpty())
            strEndHigh = "0";

        Intent returnIntent = new Intent();//开辟一个intent

        Bundle mBundle =new Bundle();//创建Bundle对象

        // These keys must match the spellings read in initViews exactly, including StartNoth,
        // StartEath, EndNoth and EndEath, or the values will not survive the round trip.
        mBundle.putString("StakeoutLineName", str);

        mBundle.putString("StartMileage", strStartMileage);
        mBundle.putString("StartName", strStartName);
        mBundle.putString("StartNoth", strStartNorth);
        mBundle.putString("StartEath", strStartEast);
        mBundle.putString("StartH", strStartHigh);

        mBundle.putString("EndName", strEndName);
        mBundle.putString("EndNoth", strEndNorth);
        mBundle.putString("EndEath", strEndEast);
        mBundle.putString("EndH", strEndHigh);

        mBundle.putInt("RecordID", recordId);

        returnIntent.putExtras(mBundle);//将Bundle对象存入intent中

        // The result has to be set before finish so that it reaches the caller.
        setResult(Activity.RESULT_OK, returnIntent);

        finish();

        // Replaces the default closing animation; it takes effect because it is called right after
        // finish.
        overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        if(returnedIntent == null)
            return;
        Bundle bundle = returnedIntent.getExtras();
        if(requestCode == 10){
            startName.setText(bundle.getString("ItemName"));
            sourceX.setText(bundle.getString("ItemNorth"));
            sourceY.setText(bundle.getString("ItemEast"));
            sourceHigh.setText(bundle.getString("ItemHigh"));
            sourceX.setSelection(sourceX.getText().length());
        }else if(requestCode == 11){
            endName.setText(bundle.getString("ItemName"));
            objectX.setText(bundle.getString("ItemNorth"));
            objectY.setText(bundle.getString("ItemEast"));
            objectHigh.setText(bundle.getString("ItemHigh"));
        }

        super.onActivityResult(requestCode, resultCode, returnedIntent);
    }

    /**
     * coordHelper is built before the click listeners that trigger the choices. Extras that are
     * missing become empty fields, and RecordID defaults to 0.
     */
    protected void initViews() {
        coordHelper = new PointDataSelector(UserItemPageStakeoutManagerLineFileAddActivity.this);
        lineNameField=findViewById(R.id.editTextStakeoutLineName);
        sourceX=findViewById(R.id.editTextCoordinateSrcX);
        sourceY=findViewById(R.id.editTextCoordinateSrcY);
        sourceHigh=findViewById(R.id.editTextCoordinateSrcH);

        objectX=findViewById(R.id.editTextCoordinateObjX);
        objectY=findViewById(R.id.editTextCoordinateObjY);
        objectHigh=findViewById(R.id.editTextCoordinateObjH);

        startMileage =findViewById(R.id.editTextStartMileage);
        endName =findViewById(R.id.editTextEndStakeoutPointName);
        startName =findViewById(R.id.editTextStartStakeoutPointName);
        findViewById(R.id.imageViewSrcExternalobtain).setOnClickListener(new LineFileStartPointClickListener(UserItemPageStakeoutManagerLineFileAddActivity.this));
        findViewById(R.id.imageViewObjExternalobtain).setOnClickListener(new LineFileEndPointClickListener(UserItemPageStakeoutManagerLineFileAddActivity.this));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            String strStakeoutLineName = bundle.getString("StakeoutLineName", "");
            String strStartMileage = bundle.getString("StartMileage", "");
            String strStartName = bundle.getString("StartName", "");
            String strStartNorth = bundle.getString("StartNoth", "");
            String strStartEast = bundle.getString("StartEath", "");
            String strStartH = bundle.getString("StartH", "");

            String strEndName = bundle.getString("EndName", "");
            String strEndNorth = bundle.getString("EndNoth", "");
            String strEndEast = bundle.getString("EndEath", "");
            String strEndH = bundle.getString("EndH", "");
            recordId = bundle.getInt("RecordID");

            startMileage.setText(strStartMileage);
            lineNameField.setText(strStakeoutLineName);

            objectX.setText(strEndNorth);
            objectY.setText(strEndEast);
            objectHigh.setText(strEndH);

            startName.setText(strStartName);
            sourceX.setText(strStartNorth);
            sourceY.setText(strStartEast);
            sourceHigh.setText(strStartH);

            endName.setText(strEndName);

            // Moves the caret to the end of the line name, the first field the user is likely to
            // edit.
            lineNameField.setSelection(lineNameField.getText().length());

            // The completion button gets its listener only inside this branch, so it responds only
            // when the activity was started with extras.
            findViewById(R.id.btComplete).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btComplete)
        {
            //获取输入框的字符串，通过setResult将结果传回上一个活动
            returnResult();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_project_manage_stakeout_line_add);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle bundle = getIntent().getExtras();
        boolean isAddLine = bundle.getBoolean("isAddLine", false);
        if (isAddLine){
            getActionBar().setTitle(R.string.TitleSettingStakeoutNewLine);
        }else{
            getActionBar().setTitle(R.string.StakeOutEditLine);
        }

        initViews();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        return super.onOptionsItemSelected(item);

    }
}
