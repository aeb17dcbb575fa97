/*
 * Screen for saving a point with a chosen type, geology, angle, measured height, width and depth,
 * which it returns to the caller as an Intent result. onCreate loads the picker arrays and the
 * incoming extras, then initViews fills the read-only coordinate fields and wires the clicks, and
 * refreshDisplay shows the input rows the current type needs. The type and geology pickers, the
 * antenna-height dialog and the angle sub-screen report back through onChoiceSelected,
 * onHighValueChosen and onActivityResult. On confirm, saveAndReturn checks the fields the type
 * requires, packs them into the result bundle and finishes.
 */
package com.garnovex.epstar.savepoint;

import android.content.Intent;
import com.garnovex.customwidget.MultipleChoiceListener;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garnovex.basic.setting.HighValueCallback;
import com.garnovex.basic.setting.HighValueDialog;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.egstar.R;
import com.garnovex.location.PositionTracker;
import com.garnovex.config2.StarProjectConfigManager;
import com.garnovex.config2.ProjectConfigManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class ToolsEPLineSWSaveActivity  extends CustomActivity
	implements View.OnClickListener, HighValueCallback, MultipleChoiceListener
{
    /**
     * Labels for the type picker, loaded from a resource array; mCodeIndex indexes into this list.
     */
    private ArrayList<String> mCodeList = new ArrayList<String>();
    private ArrayList<String> mGeologyTypeList = new ArrayList<String>();
    /**
     * The current type index decides which input rows are visible and which fields validateInput
     * demands. It is returned as EPLineSWPtTypeIndex.
     */
    private int mCodeIndex = 0;
    private int mGeologyIndex = 0;
    /**
     * Starts at 90 and is replaced only by the result of the angle sub-screen, request 900.
     */
    private double mAngle = 90;
    /**
     * Initial values for the measured-height, width and depth fields; saveAndReturn reads the
     * saved values back from the edit fields, not from these.
     */
    private double mMeasureHigh = 0.0;
    private double mWide = 0.0;
    private double mDepth = 0.0;

    /**
     * Extras of the launching Intent, read by initViews, refreshHeight and saveAndReturn, so
     * loadData must set them before initViews runs.
     */
    private Bundle mExtras;
    
    /**
     * Holds the name passed in as EPLineSWPtFName; refreshDisplay copies it into the name field.
     */
    private SavePointNameConfig mSavePointNameConfig = new SavePointNameConfig();
        
    /**
     * loadData has to run before initViews, because initViews reads mExtras and the picker lists.
     */
    protected  void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tools_epline_dh_save);
    	getActionBar().setDisplayHomeAsUpEnabled(true);
    	getActionBar().setTitle(R.string.ToolsTileOtherEPLineTitleSW);
    	loadData();
    	initViews();
    }

    private void initViews()
    {
        // Status, precisions, north, east, height and mileage come straight from the extras. They
        // are formatted with Locale.ENGLISH so the decimal separator is a point on any device
        // locale.
        String solutionName = PositionTracker.getInstance().solutionNameOf(mExtras.getInt("SVGCoordinateSolutionType"));
        setControlTxt(R.id.textViewResultStatus,solutionName);

        String strTemp = String.format(Locale.ENGLISH,CoordinateFormat.DECIMAL_FORMAT,mExtras.getDouble("SVGCoordinateHrms"));
        setControlTxt(R.id.textViewResultHRMS,strTemp);

        strTemp = String.format(Locale.ENGLISH,CoordinateFormat.DECIMAL_FORMAT,mExtras.getDouble("SVGCoordinateVrms"));
        setControlTxt(R.id.textViewResultVRMS,strTemp);

        strTemp = String.format(Locale.ENGLISH,CoordinateFormat.DECIMAL_FORMAT,mExtras.getDouble("SVGCoordinateNorth"));
    	setControlTxt(R.id.textViewNoth,strTemp);

        strTemp = String.format(Locale.ENGLISH,CoordinateFormat.DECIMAL_FORMAT,mExtras.getDouble("SVGCoordinateEast"));
    	setControlTxt(R.id.textViewEath,strTemp);

        strTemp = String.format(Locale.ENGLISH,CoordinateFormat.DECIMAL_FORMAT,mExtras.getDouble("SVGCoordinateHigh"));
    	setControlTxt(R.id.textViewHeight,strTemp);
    	
        strTemp = String.format(Locale.ENGLISH,CoordinateFormat.DECIMAL_FORMAT,mExtras.getDouble("EPLineMileage"));
    	setControlTxt(R.id.textViewMileage,strTemp);
	
    	// This activity handles every tappable row and both buttons; onClick dispatches on view
    	// id.
    	findViewById(R.id.layoutType).setOnClickListener(this);
    	findViewById(R.id.layoutAntennaHigh).setOnClickListener(this);
    	// Shows the geology row, replaces the width title and hides the correction-point row so
    	// the layout matches this screen's fields.
    	findViewById(R.id.layoutGeology).setVisibility(View.VISIBLE);
    	findViewById(R.id.layoutGeology).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
    	findViewById(R.id.btSure).setOnClickListener(this);
    	
    	findViewById(R.id.layoutAngle).setOnClickListener(this);
    	findViewById(R.id.layoutComment).setBackgroundResource(R.drawable.custom_new_item_middle_normal);
    	((TextView)findViewById(R.id.textViewWideTitle)).setText(this.getResources().getString(R.string.EPLineLabelWide));	
    	findViewById(R.id.layoutCorrectPoint).setVisibility(View.GONE);
    	
    	// A missing EPLineSWPtType gives 0, Bundle.getInt's default, which selects the first type
    	// and shows no extra rows.
    	mCodeIndex = mExtras.getInt("EPLineSWPtType") ;
    	
    	refreshDisplay();  
    }
    
    /**
     * Redraws every field from the activity state and snapshots the current correction into
     * mInstrumentHigh, which later height refreshes compare against.
     */
    private void refreshDisplay()
      {
      	setControlTxt(R.id.editTextName,mSavePointNameConfig.getName());
      	    	
      	
      	//--------------------编码----------------------
      	switch (mCodeIndex)
    	{
          // These index groups must match the copy in onChoiceSelected and the groups in
          // validateInput: each field validateInput requires is made visible here. Unlisted
          // indices leave the row visibility as it was.
          case 0:
          case 1:
          case 2:
       	  case 3:
          case 4:
          case 5:
          case 6:
          case 23:	
          case 29:
       	    findViewById(R.id.layoutMeasureHigh).setVisibility(View.GONE);
            findViewById(R.id.layoutDepth).setVisibility(View.GONE);
            findViewById(R.id.layoutAngle).setVisibility(View.GONE);
        	findViewById(R.id.layoutHouseWide).setVisibility(View.GONE);
        	break;
        	
       case 7:
       case 8:
       case 9:
       case 10:
       case 11:
       case 12:
       case 13:
       case 14:
    	 //需要测量高
   	     findViewById(R.id.layoutMeasureHigh).setVisibility(View.VISIBLE);
         findViewById(R.id.layoutDepth).setVisibility(View.GONE);
         findViewById(R.id.layoutAngle).setVisibility(View.VISIBLE);
     	 findViewById(R.id.layoutHouseWide).setVisibility(View.GONE);
     	 break;

       case 15:
       case 25:
       case 30:
    	//需要测量高
 	    findViewById(R.id.layoutMeasureHigh).setVisibility(View.VISIBLE);
        findViewById(R.id.layoutDepth).setVisibility(View.GONE);
        findViewById(R.id.layoutAngle).setVisibility(View.VISIBLE);
    	findViewById(R.id.layoutHouseWide).setVisibility(View.VISIBLE);
    	break;
    	
       case 16:
       case 17:
       case 24:
       case 31:
       	//不需要测量高
       	findViewById(R.id.layoutMeasureHigh).setVisibility(View.GONE);
           findViewById(R.id.layoutDepth).setVisibility(View.GONE);
           findViewById(R.id.layoutAngle).setVisibility(View.VISIBLE);
       	findViewById(R.id.layoutHouseWide).setVisibility(View.VISIBLE);
       	break;
       	
       case 18:
       case 22:
       	findViewById(R.id.layoutMeasureHigh).setVisibility(View.GONE);
           findViewById(R.id.layoutDepth).setVisibility(View.GONE);
           findViewById(R.id.layoutAngle).setVisibility(View.VISIBLE);
       	findViewById(R.id.layoutHouseWide).setVisibility(View.GONE);
       	break;

       case 19:
       case 20:
       case 21:
       case 26:
       case 27:
       case 28:
    	 findViewById(R.id.layoutMeasureHigh).setVisibility(View.GONE);
         findViewById(R.id.layoutDepth).setVisibility(View.VISIBLE);
         findViewById(R.id.layoutAngle).setVisibility(View.VISIBLE);
     	 findViewById(R.id.layoutHouseWide).setVisibility(View.VISIBLE);
     	 break;		
    }
      	
      	
      	// The bounds checks skip an index from the extras that falls outside the loaded arrays;
      	// the label then keeps its previous text.
      	if(mCodeIndex >= 0 && mCodeIndex < mCodeList.size())
    	   setControlTxt(R.id.textViewType,mCodeList.get(mCodeIndex));
    	
      	if(mGeologyIndex >= 0 && mGeologyIndex < mGeologyTypeList.size())
    	   setControlTxt(R.id.textViewGeology,mGeologyTypeList.get(mGeologyIndex));
      	
      	// The numeric fields are refilled from the stored doubles, replacing whatever text they
      	// held.
      	setControlTxt(R.id.textViewAngle,CoordinateFormat.formatAngle(mAngle, 8, false));
      	setControlTxt(R.id.editTextMeasureHigh,String.format(CoordinateFormat.DECIMAL_FORMAT,  mMeasureHigh));
      	setControlTxt(R.id.editTextWide,String.format(CoordinateFormat.DECIMAL_FORMAT,  mWide));
      	setControlTxt(R.id.editTextDepth,String.format(CoordinateFormat.DECIMAL_FORMAT,  mDepth));
      	
      	// Snapshot of the correction at refresh time. refreshHeight adds it back and subtracts the
      	// live correction, so the shown height moves only when the correction changes afterwards.
      	// For example, extras height 100.000, snapshot 1.800 and a later correction of 2.000 give
      	// 99.800.
      	mInstrumentHigh = PositionTracker.getInstance().correction();
      	// Runs after the snapshot, so the first height shown equals the extras height when
      	// correction() returns the same value again.
      	refreshAntennaHeight();                      
      }
      
      /**
       * Fills both picker lists from resources before reading the extras; without extras the name
       * keeps its default.
       */
      private void loadData()
      {
          
          String[] codeArr=this.getResources().getStringArray(R.array.EpLineSWTypeArr);
          mCodeList.clear();
          mCodeList.addAll(Arrays.asList(codeArr));

          String[] geologyArr = this.getResources().getStringArray(R.array.EpLineSWGeologyArr);        
     	  mGeologyTypeList.clear();
     	  mGeologyTypeList.addAll(Arrays.asList(geologyArr));
    	  

    	  mExtras = this.getIntent().getExtras();
    	  if (mExtras == null)
    	  {
    		  return ;
    	  }
    	  
    	  // A missing EPLineSWPtFName key stores null as the name.
    	  mSavePointNameConfig.name = mExtras.getString("EPLineSWPtFName");
      }
      
      /**
       * Cancel finishes without setResult, so the caller receives the default canceled result.
       */
      private void  closeScreen()
      {
    	  super.finish();
      }
    
    /**
     * The start number is written to the project config before validateInput runs, so it is kept
     * even when validation stops the save.
     */
    private void saveAndReturn()
    {
    	//具体的保存
    	StarProjectConfigManager.getInstance().getConfig().getSwSurveyConfig().setStartNumber(((TextView) findViewById(R.id.editTextName)).getText().toString());
        Intent returnIntent = new Intent();
        Bundle bundle = new Bundle();

        EditText editTextNote = (EditText)findViewById(R.id.editTextComment);
        TextView textViewHigh = (TextView)findViewById(R.id.textViewHeight);
        
    	EditText editTxtMeasureHigh = (EditText)findViewById(R.id.editTextMeasureHigh);
    	EditText editTxtWide = (EditText)findViewById(R.id.editTextWide);
    	EditText editTxtSWDepth = (EditText)findViewById(R.id.editTextDepth);
        
        // On failure validateInput has already shown the reason, and the screen stays open for
        // correction.
        if( !validateInput())
        return ;

       //记录操作特征码
       bundle.putBoolean(ControlDataSourceGlobalUtil.surfaceSaveDataIsSureKey,true);
       bundle.putInt( ControlDataSourceGlobalUtil.surfaceSaveOrAttributeKey, 0);
        
        bundle.putInt("EPLineSWPtTypeIndex",  mCodeIndex);
        bundle.putInt("EPLineSWGeologyTypeIndex",  mGeologyIndex);
        // Geology is returned both as its index and as the label currently shown.
        bundle.putString("EPLineSWGeologyType",  ((TextView)findViewById(R.id.textViewGeology)).getText().toString());
        
        bundle.putString("EPLineSWNote",  editTextNote.getText().toString());
        // The height is parsed back from the displayed text, so it includes the antenna adjustment
        // from refreshHeight and the DECIMAL_FORMAT rounding.
        double dHigh = StringToDouble(textViewHigh.getText().toString());
        bundle.putDouble("SVGCoordinateHigh",dHigh);
        bundle.putDouble("EPLineGLAngle",mAngle);
        // Width, measured height and depth are parsed with StringToDouble even when their rows are
        // hidden for the current type.
        bundle.putDouble("EPLineGLWidth", StringToDouble(editTxtWide.getText().toString()));
        bundle.putDouble("EPLineSWMeasureHigh", StringToDouble(editTxtMeasureHigh.getText().toString()));
        bundle.putDouble("EPLineSWDepth", StringToDouble(editTxtSWDepth.getText().toString()));
        // Mileage passes through unchanged from the incoming extras.
        bundle.putDouble("EPLineMileage", mExtras.getDouble("EPLineMileage"));
       
        returnIntent.putExtras(bundle);
        this.setResult(RESULT_OK, returnIntent);
        super.finish();       
    }
    
    /**
     * Returns true when the fields the current type requires are filled; otherwise it shows one
     * tip and returns false. Measured height and depth only need non-empty text, while width must
     * parse above 0.0001, so 0.00005 fails. The first failed check picks the tip: measured height
     * or depth is checked before width.
     */
    private boolean validateInput(){
    	if(mCodeIndex == 0 || mCodeIndex == 1 || mCodeIndex == 2||mCodeIndex ==3||
    			mCodeIndex ==4||mCodeIndex==5||mCodeIndex ==6 ||mCodeIndex ==23 ||mCodeIndex ==29){
    		return true;
    	}
    	else if(mCodeIndex == 7 || mCodeIndex == 8 || mCodeIndex == 9||mCodeIndex ==10||
    			mCodeIndex ==11||mCodeIndex==12||mCodeIndex ==13 ||mCodeIndex ==14 )
    	{
    		EditText editTxtMeasureHigh = (EditText)findViewById(R.id.editTextMeasureHigh);
    		if(!TextUtils.isEmpty(editTxtMeasureHigh.getText())){
    			return true;
    		}
    		else
    		{
    			ShowTipsInfo(this.getString(R.string.EPLineLabelMeasureHighisEmpty));
				return false;
    		}
    		
    	}
    	else if(mCodeIndex ==15 ||mCodeIndex ==25||mCodeIndex ==30)
    	{
    		EditText editTxtMeasureHigh = (EditText)findViewById(R.id.editTextMeasureHigh);
    		EditText editTxtWide = (EditText)findViewById(R.id.editTextWide);
    		double dWide = StringToDouble(editTxtWide.getText().toString());
    		if(!TextUtils.isEmpty(editTxtMeasureHigh.getText())){
    			if(!(dWide <= 0.0001)){
    				return true;
    			}
    			else{
    				ShowTipsInfo(this.getString(R.string.EPLineLabelWideisEmpty));
    				return false;
    			}   			
    		}
    		else
    		{
    			ShowTipsInfo(this.getString(R.string.EPLineLabelMeasureHighisEmpty));
				return false;
    		}
    		
    	}
    	else if (mCodeIndex ==16 ||mCodeIndex ==17||mCodeIndex ==24||mCodeIndex ==31)
    	{
    		EditText editTxtWide = (EditText)findViewById(R.id.editTextWide);
    		double dWide = StringToDouble(editTxtWide.getText().toString());
			
    		if(!(dWide <= 0.0001))
    		{
    			return true;
    		}
    		 else{
    			 ShowTipsInfo(this.getString(R.string.EPLineLabelWideisEmpty));
 				return false;
    		 }
    		
    	}
    	else if (mCodeIndex ==18||mCodeIndex ==22)
    	{
    		return true;
    	}
    	else if (mCodeIndex ==19||mCodeIndex ==20 ||mCodeIndex ==21 ||mCodeIndex ==26 ||mCodeIndex ==27 ||mCodeIndex ==28 )
    	{
			EditText editTxtWide = (EditText)findViewById(R.id.editTextWide);
			EditText editTxtDepth = (EditText)findViewById(R.id.editTextDepth);
			
			double dWide = StringToDouble(editTxtWide.getText().toString());
			if(!TextUtils.isEmpty(editTxtDepth.getText()))
			{
				if(!(dWide <= 0.0001))
	    		{
					return true;
	    		}
				else
				{
					ShowTipsInfo(this.getString(R.string.EPLineLabelWideisEmpty));
					return false;
				}
			}
			else
			{
				ShowTipsInfo(this.getString(R.string.EPLineLabelDepthisEmpty));
				return false;
			}
    	}
    	else{
    		// Indices outside every group require no extra fields.
    		return true;
    	}
    }

	/**
	 * Correction captured by refreshDisplay and used as the baseline in refreshHeight.
	 */
	private double mInstrumentHigh = 0;
	/**
	 * Shows the antenna-height mode label and height from the project config, then recomputes the
	 * displayed point height. A mode outside 0-3 leaves the label empty.
	 */
	private void refreshAntennaHeight(){
		String antennaHeightStr = "";
		switch (ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getHeightMode()) {
		case 0:
			antennaHeightStr = this.getResources().getString(R.string.setting_item_collect_condition_straight_high);
			break;
		case 1:
			antennaHeightStr = this.getResources().getString(R.string.setting_item_collect_condition_oblique_high);
			break;
		case 2:
			antennaHeightStr = this.getResources().getString(R.string.setting_item_collect_condition_pole_high);
			break;
		case 3:
			antennaHeightStr = this.getResources().getString(R.string.setting_item_collect_condition_pole_side);
			break;
		default:
			break;
		}
		setControlTxt(R.id.textViewAntennaHigh,String.format("%s:%.2f",antennaHeightStr,ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getAntennaHeight()));
		refreshHeight();
	}

	private void refreshHeight(){
		//基于天线高度调节
		double dAnenhHeight =  PositionTracker.getInstance().correction();
		// Only the difference between the snapshot and the current correction shifts the height
		// from the extras.
		double dHeight = mExtras.getDouble("SVGCoordinateHigh") + mInstrumentHigh -dAnenhHeight;
		setControlTxt(R.id.textViewHeight,String.format(Locale.ENGLISH,CoordinateFormat.DECIMAL_FORMAT,dHeight));
	}
	/**
	 * Handles only dialog type 1, the antenna-height dialog opened in onClick. The text is parsed
	 * as a float, and values above 3600 are clamped to 3600 with a tip. Unparsable text shows a
	 * tip and returns before the config is touched. On success the chosen mode (value) and the
	 * height are written to the project config and the display is refreshed.
	 */
	@Override
	public void onHighValueChosen(int type, int value, String content) {
		switch (type) {
		case 1:
		float antennaHeight=0;
		try {
			antennaHeight=Float.parseFloat(content);
			if(antennaHeight>3600f){
				antennaHeight=3600f;
				Toast.makeText(ToolsEPLineSWSaveActivity.this, R.string.InputValueIsMoreBig, Toast.LENGTH_SHORT).show();
			}
		} catch (NumberFormatException e) {
			Toast.makeText(ToolsEPLineSWSaveActivity.this, this.getString(R.string.InputValueIsUnvalid), Toast.LENGTH_SHORT).show();
			return;
		}
		ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().setHeightMode(value);
		ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().setAntennaHeight(antennaHeight);
		refreshAntennaHeight();
		break;
		
		}
	}
	
	/**
	 * Request 1 stores the type index and re-applies the same visibility groups as refreshDisplay,
	 * so the two switches must stay identical. Request 2 only records the geology index and label.
	 */
	@Override
	public void onChoiceSelected(int requestCode, int which, ArrayList<String> options) {
		// Request codes 1 (type) and 2 (geology) match those passed to MultipleChoiceDialog in
		// onClick.
		switch (requestCode) {
		case 1:
			mCodeIndex = which;
			setControlTxt(R.id.textViewType,options.get(which));			
			
			switch (mCodeIndex)
		   {
			   case 0:
			   case 1:
			   case 2:
			   case 3:
			   case 4:
			   case 5:
			   case 6:
			   case 23:	
			   case 29:
				 findViewById(R.id.layoutMeasureHigh).setVisibility(View.GONE);
			     findViewById(R.id.layoutDepth).setVisibility(View.GONE);
			     findViewById(R.id.layoutAngle).setVisibility(View.GONE);
				 findViewById(R.id.layoutHouseWide).setVisibility(View.GONE);
			  break;
		   
	       case 7:
	        case 8:
	        case 9:
	        case 10:
	        case 11:
	        case 12:
	        case 13:
	        case 14:
	    	 //需要测量高
	   	     findViewById(R.id.layoutMeasureHigh).setVisibility(View.VISIBLE);
	         findViewById(R.id.layoutDepth).setVisibility(View.GONE);
	         findViewById(R.id.layoutAngle).setVisibility(View.VISIBLE);
	     	 findViewById(R.id.layoutHouseWide).setVisibility(View.GONE);
	     	 break;

		    case 15:
	        case 25:
	        case 30:
	    	//需要测量高
	 	    findViewById(R.id.layoutMeasureHigh).setVisibility(View.VISIBLE);
	        findViewById(R.id.layoutDepth).setVisibility(View.GONE);
	        findViewById(R.id.layoutAngle).setVisibility(View.VISIBLE);
	    	findViewById(R.id.layoutHouseWide).setVisibility(View.VISIBLE);
	    	break;
	    	
	        case 16:
	        case 17:
	        case 24:
	        case 31:
	    		//不需要测量高
	        	findViewById(R.id.layoutMeasureHigh).setVisibility(View.GONE);
	            findViewById(R.id.layoutDepth).setVisibility(View.GONE);
	            findViewById(R.id.layoutAngle).setVisibility(View.VISIBLE);
	        	findViewById(R.id.layoutHouseWide).setVisibility(View.VISIBLE);
	        	break;
	        	
	        case 18:
	        case 22:
	        	findViewById(R.id.layoutMeasureHigh).setVisibility(View.GONE);
	            findViewById(R.id.layoutDepth).setVisibility(View.GONE);
	            findViewById(R.id.layoutAngle).setVisibility(View.VISIBLE);
	        	findViewById(R.id.layoutHouseWide).setVisibility(View.GONE);
	        	break;

	        case 19:
	        case 20:
	        case 21:
	        case 26:
	        case 27:
	        case 28:
	    	 findViewById(R.id.layoutMeasureHigh).setVisibility(View.GONE);
	         findViewById(R.id.layoutDepth).setVisibility(View.VISIBLE);
	         findViewById(R.id.layoutAngle).setVisibility(View.VISIBLE);
	     	 findViewById(R.id.layoutHouseWide).setVisibility(View.VISIBLE);
	     	 break;		
	    }
			
			break;
		case 2:
			mGeologyIndex = which;
			setControlTxt(R.id.textViewGeology,options.get(which));
			break;
		}
	}
	
	/**
	 * Only request 900, the angle sub-screen, is handled. resultCode is not checked, so any
	 * returned Intent with data applies. A missing SpanAngle key keeps the current angle.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(data == null)
			return ;
		Bundle bundle = data.getExtras();
		switch(requestCode)
		{
		case 900:
			mAngle = bundle.getDouble("SpanAngle", mAngle);
			setControlTxt(R.id.textViewAngle,CoordinateFormat.formatAngle(mAngle, 8, false));	
			break;
		}
	}

	/**
	 * Request codes 1 and 2 send the picker results to onChoiceSelected. The antenna dialog uses
	 * type 1 for onHighValueChosen, and the angle screen uses 900 for onActivityResult.
	 */
	public void onClick(View v)
  	{
  		switch(v.getId())
  		{
    	case R.id.layoutType:
    		MultipleChoiceDialog.newInstance(getString(R.string.RoadDesignElementItemInfoType), mCodeList, mCodeIndex, 1)
    				.show(getFragmentManager(), "SelectDialog");
    		break;
  		case R.id.layoutGeology:
    		MultipleChoiceDialog.newInstance(getString(R.string.EPLineSurveySWItemGeology), mGeologyTypeList, mGeologyIndex, 2)
    				.show(getFragmentManager(), "SelectDialog");
    		break;
    	case R.id.layoutAntennaHigh:
    		HighValueDialog dialog = HighValueDialog.newInstance(getString(R.string.setting_item_collect_conditionantenna_high),
					1, ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getHeightMode(),
					String.format(Locale.ENGLISH,"%.2f",ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getAntennaHeight()));
    		dialog.show(getFragmentManager(), "AntennaHighDialog");break;
    		
    	case R.id.btSure:
    		saveAndReturn();
    		break;
    	case R.id.btnCancel:
    		closeScreen();
    		break;

    	// The current angle goes in under SpanAngle, the same key onActivityResult reads back.
    	case R.id.layoutAngle:
    		Intent intent = new Intent(ToolsEPLineSWSaveActivity.this, ToolsEPLineDHSpanAngleCaculateActivity.class);
    		Bundle bundle = new Bundle();
    		bundle.putDouble("SpanAngle", mAngle);
    		intent.putExtras(bundle);
    		startActivityForResult(intent, 900);
    		overridePendingTransition(R.anim.push_left_n100_0,	R.anim.push_left_0_100);
    		break;
    	}
  	}
}
