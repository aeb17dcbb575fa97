/*
 * Collects a line's start and end points and returns them to the calling screen as string extras,
 * with a start mileage, north, east and height text for each point, and optional names. onCreate
 * reads the launch extras in init, then bindViews prefills every field from them and picks the add
 * or edit layout. Coordinates can also come from the current position, the point manager or the
 * surface manager page. onChoiceSelected starts those sources, and onActivityResult copies what
 * comes back into the start or end fields by request code. Both finishing buttons call submit and
 * close the screen only when it succeeds.
 */
package com.garnovex.epstar.epline;

import android.app.Activity;
import com.garnovex.customwidget.MultipleChoiceListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.garnovex.basiccommon.PointDataSelector;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.curvelib.CurveHelper;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.egstar.R;

import java.util.ArrayList;
import java.util.Locale;

public class EPLineSurveyListAddLineActivity extends CustomActivity implements  View.OnClickListener,MultipleChoiceListener {
	
	/**
	 * Launch extras saved by init. bindViews reads "isAddLine" and the same prefill keys that
	 * submit writes, so init has to run first.
	 */
	private Bundle intentExtras;

	private EditText startMileage;//起点里程
	private EditText startName;//起点名称
	private EditText startNorth;//起点坐标北
	private EditText startEast;//起点坐标
	private EditText startHeight;//起点坐标高
	private EditText endName;//终点名称
	private EditText endNorth;//终点坐标北
	private EditText endEast;//终点坐标东 
	private EditText endHeight;//终点坐标高
	
	/**
	 * Created in init with this activity; it shows the source dialog for the start or end point
	 * and opens the point manager.
	 */
	private PointDataSelector messenger = null;
	
	private void init(){
		intentExtras = getIntent().getExtras();
		messenger = new PointDataSelector(this);
	}
	
	/**
	 * Reads every field and rejects the input when the mileage or any of the six coordinates is
	 * blank; otherwise it sets a RESULT_OK intent without closing the screen. A field holding only
	 * spaces counts as blank, but a non-blank field is passed on untrimmed: "  " becomes "", while
	 * " 12.5 " stays " 12.5 ".
	 */
	private boolean submit(boolean bAddLine){
		
		String startName_ = !startName.getText().toString().trim().isEmpty()?startName.getText().toString():"";
		String startMileage_ = !startMileage.getText().toString().trim().isEmpty()?startMileage.getText().toString():"";
		String startNorth_ = !startNorth.getText().toString().trim().isEmpty()?startNorth.getText().toString():"";
		String startEast_ = !startEast.getText().toString().trim().isEmpty()?startEast.getText().toString():"";
		String startHeight_ = !startHeight.getText().toString().trim().isEmpty()?startHeight.getText().toString():"";
		String endName_ = !endName.getText().toString().trim().isEmpty()?endName.getText().toString():"";
		String endNorth_ = !endNorth.getText().toString().trim().isEmpty()?endNorth.getText().toString():"";
		String endEast_ = !endEast.getText().toString().trim().isEmpty()?endEast.getText().toString():"";
		String endHeight_ = !endHeight.getText().toString().trim().isEmpty()?endHeight.getText().toString():"";
		
		
		
		// Names are not checked, so a line may be returned with empty start and end names.
		if( startMileage_.isEmpty() ||startNorth_.isEmpty() || startEast_.isEmpty() || startHeight_.isEmpty() 
				|| endNorth_.isEmpty() ||  endEast_.isEmpty() || endHeight_.isEmpty() ){
			
			// Returning false leaves the activity open, because onClick finishes only after a true
			// result.
			ShowTipsInfo(getString(R.string.EPLineSurveyListAddLineTips));
			return false;
			
		}
		
		CurveHelper curveH = new CurveHelper();
		
		curveH.setStartMileage(StringToDouble(startMileage_));
		
		curveH.setStartNorth(StringToDouble(startNorth_));
		curveH.setStartEast(StringToDouble(startEast_));
		curveH.setStartHeight(StringToDouble(startHeight_));
		curveH.setStartName(startName_);
		
		curveH.setEndNorth(StringToDouble(endNorth_));
		curveH.setEndEast(StringToDouble(endEast_));
		curveH.setEndHeight(StringToDouble(endHeight_));
		curveH.setEndName(endName_);
		
		curveH.setName(startName_ + "-" + endName_);
		
		Intent returnIntent = new Intent();  
        Bundle b = new Bundle();  
        // The line name joins both names with a dash: "A" and "B" give "A-B", and two empty names
        // give "-".
        b.putString("EPLineName",startName_ + "-" + endName_);
        b.putString("StartName",startName_);
        b.putString("StartMileage", startMileage_);
        // Keys use the same spellings that bindViews reads for prefill, such as "StartNoth" and
        // "EndHeigth"; keep both sides in step when renaming any of them.
        b.putString("StartNoth", startNorth_);
        b.putString("StartEath", startEast_);
        b.putString("StartHeight", startHeight_);
        
        b.putString("EndName", endName_);
        b.putString("EndNoth", endNorth_);
        b.putString("EndEath", endEast_);
        b.putString("EndHeigth", endHeight_);
        
        // True when the next-line button was pressed and false for the complete button, so the
        // caller can tell the two apart.
        b.putBoolean("NextEPLine", bAddLine);
          
        returnIntent.putExtras(b);
        // This only records the result; onClick calls finish afterwards.
        this.setResult(Activity.RESULT_OK,returnIntent); 
		
		return true;
	}
	
	private void bindViews(){
		 
		//添加或修改 
		findViewById(R.id.btNextLine).setOnClickListener(this);
		// A missing flag counts as edit mode, which gives the edit title and no next-line button.
		if(intentExtras.getBoolean("isAddLine",false)){
			getActionBar().setTitle(R.string.EPLineSurveyListAddLine);
			findViewById(R.id.btNextLine).setVisibility(View.VISIBLE);
		}else{
			getActionBar().setTitle(R.string.StakeOutEditLine);
			findViewById(R.id.btNextLine).setVisibility(View.GONE);
		}
		findViewById(R.id.btComplete).setOnClickListener(this);

		startMileage = (EditText) findViewById(R.id.editTextEPLineSurveyListAddLineStartMileage) ;
		startMileage.requestFocus();
		
		endName = (EditText) findViewById(R.id.editTextEPLineSurveyListAddLineEndName) ;
		endNorth = (EditText) findViewById(R.id.editTextEPLineSurveyListAddLineEndCoordinateNoth) ;
		endEast = (EditText) findViewById(R.id.editTextEPLineSurveyListAddLineEndCoordinateEath) ;
		endHeight = (EditText) findViewById(R.id.editTextEPLineSurveyListAddLineEndCoordinateHeight) ;

		findViewById(R.id.startExternalobtain).setOnClickListener(this);
		findViewById(R.id.endExternalobtain).setOnClickListener(this);
		
		startName = (EditText) findViewById(R.id.editTextEPLineSurveyListAddLineStartName) ;
		startNorth = (EditText) findViewById(R.id.editTextEPLineSurveyListAddLineStartCoordinateNoth) ;
		startEast = (EditText) findViewById(R.id.editTextEPLineSurveyListAddLineStartCoordinateEath) ;
		startHeight = (EditText) findViewById(R.id.editTextEPLineSurveyListAddLineStartCoordinateHeight) ;
		
		 
		// Prefill from the launch extras; any absent key leaves its field empty.
		endName.setText(intentExtras.getString("EndName", ""));
		endNorth.setText(intentExtras.getString("EndNoth", ""));
		endEast.setText(intentExtras.getString("EndEath", ""));
		endHeight.setText(intentExtras.getString("EndHeigth", ""));

		startMileage.setText(intentExtras.getString("StartMileage", ""));
		startName.setText(intentExtras.getString("StartName", ""));
		startNorth.setText(intentExtras.getString("StartNoth", ""));
		startEast.setText(intentExtras.getString("StartEath", ""));
		startHeight.setText(intentExtras.getString("StartHeight", ""));
		
		
	}
 
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up navigation finishes without setResult, so the caller receives no RESULT_OK and no
		// data from this screen.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tools_epline_survey_list_add_line);
		// init must come before bindViews because bindViews reads intentExtras.
		init( );
		bindViews();
	}

	@Override
	public void onChoiceSelected(int id, int which, ArrayList<String> items) {
		// The ids 100 (start point) and 101 (end point) come from showThreeEPLineDialog() in onClick;
		// "which" is the chosen source.
		if ( 100 == id){
			// Choice 0 takes the current position and uses it only when exactly three values
			// (north, east, height) come back; otherwise the fields are left unchanged.
			// Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale.
			if (0 == which) {
				double[] tmp = messenger.getCurrentLocalPosition();
				if (tmp.length != 3) {
					return;
				}

				startNorth.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT , tmp[0]));
				startEast.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, tmp[1]));
				startHeight.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, tmp[2]));

			} else if (1 == which) {

				// onActivityResult maps request code 10 to the start fields, and 11 below to the
				// end fields.
				messenger.startPointManagerActivity(10);

			} else if (2 == which) {

				// Opens the surface manager page with "EXportData" set. Its result under request
				// code 1000 fills the start point, and 1001 below fills the end point.
				Intent intent = new Intent(this, EPStarSurfaceManagerPageActivity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("EXportData", true);
				intent.putExtras(bundle);
				startActivityForResult(intent, 1000);
				overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);

			}
		}else if( 101 == id){
			if (0 == which) {
				double[] tmp = messenger.getCurrentLocalPosition();
				if (tmp.length != 3) {
					return;
				}

				endNorth.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT , tmp[0]));
				endEast.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, tmp[1]));
				endHeight.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, tmp[2]));

			} else if (1 == which) {

				messenger.startPointManagerActivity(11);

			} else if (2 == which) {

				Intent intent = new Intent(this, EPStarSurfaceManagerPageActivity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("EXportData", true);
				intent.putExtras(bundle);
				startActivityForResult(intent, 1001);
				overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);

			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Nothing changes when no data comes back. resultCode is not checked, so any returned data
		// with a known request code overwrites the fields, the name included.
		if(data == null){
			return;
		}
		Bundle returndata = data.getExtras();

		// Codes 10 and 11 return ready-made strings that are copied as they are; 1000 and 1001
		// return doubles that CoordinateFormat.format turns into text.
		if (requestCode == 10) {
			startName.setText(returndata.getString("ItemName"));
			startNorth.setText(returndata.getString("ItemNorth"));
			startEast.setText(returndata.getString("ItemEast"));
			startHeight.setText(returndata.getString("ItemHigh"));
		}else if( requestCode == 11){
			endName.setText(returndata.getString("ItemName"));
			endNorth.setText(returndata.getString("ItemNorth"));
			endEast.setText(returndata.getString("ItemEast"));
			endHeight.setText(returndata.getString("ItemHigh"));
		}else if( requestCode == 1000){
			startName.setText( returndata.getString("Name"));
			startNorth.setText(CoordinateFormat.format(returndata.getDouble("North")));
			startEast.setText(CoordinateFormat.format(returndata.getDouble("East")));
			startHeight.setText(CoordinateFormat.format(returndata.getDouble("High")));
		}else if( requestCode == 1001){
			endName.setText( returndata.getString("Name"));
			endNorth.setText(CoordinateFormat.format(returndata.getDouble("North")));
			endEast.setText(CoordinateFormat.format(returndata.getDouble("East")));
			endHeight.setText(CoordinateFormat.format(returndata.getDouble("High")));
		}
			
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onClick(View v) {
		// The start and end source buttons open the same dialog with ids 100 and 101, which come
		// back to onChoiceSelected. The next-line and complete buttons differ only in the
		// NextEPLine flag that submit stores. When submit fails the method returns before finish,
		// and the user can correct the input.
		switch (v.getId()) {
		 
		case R.id.startExternalobtain: {
			messenger.showThreeEPLineDialog(-1, 100);
		}
			break;
		 
		case R.id.endExternalobtain: {
			messenger.showThreeEPLineDialog(-1, 101);
		}
			break;
		case R.id.btNextLine: {
			if(!submit(true)){
				return;
			}
		}
		this.finish();
			break;
		case R.id.btComplete: {
			if(!submit(false)){
				return;
			}
		} 
		this.finish();
			break;
		default:
			break;
		}
	}
	

}
