/*
 * Handles a measured point during a transect survey. collectPoint projects the point onto the road
 * through RoadStakeout to get mileage and offset, picks a point name and feature code from the
 * project settings, and opens TransectSurveySavePointActivity with request code 601. onSaveResult
 * takes the name and code from the returned intent, shifts the heights if the height correction
 * changed since the measurement, and saves the stored result as point type 44. Both methods share
 * the result field, so onSaveResult must follow a collectPoint for the same point.
 */
package com.garnovex.road;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.basiccommon.SurveyPointHandler;
import com.garnovex.dataaccess.DatabaseManager;
import com.garnovex.location.PositionTracker;
import com.garnovex.southcxxlib.dicsvg.CoordinateResult;
import com.garnovex.stakeout.RoadStakeout;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.config2.SoundPlayer;

import java.util.ArrayList;

public class TransectSurveyPointHandler extends SurveyPointHandler {

	public TransectSurveyPointHandler(Activity activity) {
		super(activity);
		
		handlerType = 1;
	}

	@Override
	public void collectPoint(CoordinateResult coordinateResult) {  
        // Kept so that onSaveResult saves this same object once the save activity returns.
        this.result = coordinateResult;
		boolean isCoordinatValid = true;
		String strFeatureCodeSaveStyle = "";
		
        // Without a ready stakeout no mileage can be computed, so the point is dropped with no
        // sound and no dialog.
        if (RoadStakeout.getInstance().isStakeoutReady())
        {
         	SettingOutResult tagResult = RoadStakeout.getInstance().calculate(coordinateResult.getNorth(),coordinateResult.getEast(),coordinateResult.getHeight());
        	coordinateResult.setMileage(tagResult.getMileage());
    		coordinateResult.setOffset((float)tagResult.getOffset());
        }
        else
        {
        	isCoordinatValid = false;
        }
        
        if (!isCoordinatValid) {
			return;
		}

    	// The sound plays only for points that passed the stakeout check.
    	SoundPlayer.getInstance().playSoundOne();

    	String pointName = "";
    	// With mileage naming, the current stake's mileage becomes the name through formatMileage;
    	// otherwise the stake name is used, falling back to the next name from the database when
    	// it is empty.
    	if (ProjectConfigManager.getInstance().getConfig().getPointNameSettings().useMileageName) {
			pointName = formatMileage(RoadStakeout.getInstance().getCurrentStake().getMileage());
		}else {
			pointName = RoadStakeout.getInstance().getCurrentStake().getName();
			if (pointName.isEmpty()) {
				pointName = DatabaseManager.getInstance(null).getNextPointName();
			}
		}
        
		// Save style 0 uses the configured code, 1 the last code in the database and 2 the point
		// name; other values leave the code empty. Style 2 takes the name before the "T1" fallback
		// below, so its code can be empty.
		switch(ProjectConfigManager.getInstance().getConfig().getCodeSettings().getSaveStyle())
	    {
		case 0:
		    strFeatureCodeSaveStyle = ProjectConfigManager.getInstance().getConfig().getCodeSettings().getCode();
		    break;
		case 1:
		     strFeatureCodeSaveStyle = DatabaseManager.getInstance(null).getLastCode();
		    break;
		case 2:
		    strFeatureCodeSaveStyle = pointName;
		    break;
		default:
			break;
	    }

		if (pointName.isEmpty()) {
			pointName = "T1";
		}
    	
		Intent intent = new Intent(activity, TransectSurveySavePointActivity.class);
		// If the save activity is already in the task, the activities above it are cleared instead
		// of stacking another copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		Bundle bundle = new Bundle();
		bundle.putInt("TransectSurveySolutionType", coordinateResult.getSolutionType());
		bundle.putString("TransectSurveyPointName", pointName);
		bundle.putString("SurfaceSaveSurveyPointCode", strFeatureCodeSaveStyle);
		
		bundle.putDouble("TransectSurveyHrms", coordinateResult.getHrms());
		bundle.putDouble("TransectSurveyVrms", coordinateResult.getVrms());
		bundle.putDouble("TransectSurveyNorth", coordinateResult.getNorth());
		bundle.putDouble("TransectSurveyEast", coordinateResult.getEast());
		bundle.putDouble("TransectSurveyHigh", (double)coordinateResult.getHeight());
		bundle.putDouble("TransectSurveyTransectMileage", RoadStakeout.getInstance().getTransectMileage());
		bundle.putDouble("TransectSurveyMileage", coordinateResult.getMileage());
		bundle.putDouble("TransectSurveyOffset", coordinateResult.getOffset());
		
		intent.putExtras(bundle);
		
        // The result returns to the activity under request code 601.
        activity.startActivityForResult(intent, 601);
	}
	
	@Override
	public void onSaveResult(boolean ret, Intent dataIntent)
    {  
		String pointName;
		
		double mileage = 0;
		double offset = 0;
		String pointCode;
		
		// With no result intent, nothing is saved.
		if (dataIntent == null) {
			return;
		}
		Bundle bundle = dataIntent.getExtras();
		try
  		{
        // Name and code are taken from the returned extras rather than the values collectPoint
        // sent, and a failure while reading them aborts the save.
        pointName = bundle.getString("TransectSurveyPointName", "");
        mileage = bundle.getDouble("TransectSurveyMileage", 0);
        offset = bundle.getDouble("TransectSurveyOffset", 0);
        pointCode = bundle.getString("SurfaceSaveSurveyPointCode", "");
  		}
  		catch(Exception e)
  		{
  			return;
  		}
		// Attributes saved with the point, in order: name, code and an empty third entry.
		ArrayList<String> attrs = new ArrayList<String>();
		attrs.add(pointName);
	 	attrs.add(pointCode);
		attrs.add("");
		double currentHeight = PositionTracker.getInstance().getCorrection();
		double calHeight = result.getHeightCorrection();
		// E.g. a point measured with a correction of 0.120 while it is now 0.150 gives a diff of
		// 0.030, so altitude and height each drop by 0.030 and the stored correction becomes
		// 0.150; differences up to 0.0001 are ignored.
		double diffHeight = currentHeight - calHeight;
		// shift both heights when the correction changed since the point was measured
		if (Math.abs(diffHeight) > 0.0001) {
			result.setAltitude((float)(result.getAltitude() - diffHeight));
			result.setHeight((float)(result.getHeight() - diffHeight));
			
			result.setHeightCorrection((float) currentHeight);
		}
		result.setPointType((short)44);
		DatabaseManager.getInstance(null).savePoint(result, attrs);

    }
	
	/**
	 * Splits the formatted value before its last three integer digits: "12345.678" becomes
	 * "K12+345.678" and "850.2" becomes "K0+850.2". The formatted text must contain a decimal
	 * point.
	 */
	private String formatMileage(double value){
		String str = CoordinateFormat.formatValue(value) ;
		String integerPart = str.substring(0,str.indexOf("."));
		if (integerPart.length() <= 3) {
			return "K0+" + str;
		}
		String pre = str.substring(0, integerPart.length() - 3 );
		String post = str.substring(integerPart.length() - 3);
		return "K" + pre + "+" + post;
	}
}
