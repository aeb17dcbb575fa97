/*
 * Gathers point data for an Activity-based screen: it launches the survey point manager screen for
 * a result, shows choice dialogs listing the sources a point can come from, and turns geodetic
 * positions into project coordinates. The two-, three- and four-source dialogs share the
 * sourceItems list and rebuild it only when its size differs from the count they need; the other
 * dialogs either always rebuild it or use a fresh list. Coordinate conversion goes through the
 * project manager's coordinate transform, and position reads come from the LocationManager2
 * singleton.
 */
package com.garnovex.basiccommon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garnovex.basic.project.SurveyPointManagerPageInputActivity;
import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.config.ProjectManager;
import com.garnovex.mapview.LocationManager2;

import java.util.ArrayList;
import java.util.Locale;

public class PointDataSelector {
	
	private Activity activity;
	
	/**
	 * Entry labels shared by several dialogs. The list's size is used as a marker of which entry
	 * set it currently holds.
	 */
	private ArrayList<String> sourceItems = new ArrayList<String>();
		
	/**
	 * Sent to the point manager screen under the MoreSelectItem key. The field is public and can
	 * also be set through setMultiSelect.
	 */
	public boolean multiSelect = false;
	
	public PointDataSelector(Activity activity)
	{
		this.activity = activity;
	}

	/**
	 * Opens the point manager screen with a bundle of selection flags. The argument is passed as
	 * the request code for startActivityForResult, so the caller's onActivityResult receives the
	 * same number. Nothing happens when activity is null.
	 */
	public void startPointManagerActivity(int resultCode) {
		if( activity != null ) {
			Intent intent = new Intent();
			intent.setClass(activity,  SurveyPointManagerPageInputActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("MoreSelectItem", multiSelect);
			// Product type 31 asks for project selection, and every other type asks for survey
			// selection; exactly one of the two flags is set to true.
			switch (ControlDataSourceGlobalUtil.productType) {
				case 31: {
					bundle.putBoolean("ProjectSelectItem", true);
					bundle.putBoolean("SurveySelectItem", false);
				}
				break;
				default: {
					bundle.putBoolean("SurveySelectItem", true);
					bundle.putBoolean("ProjectSelectItem", false);
				}
				break;
			}
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, resultCode);
			// Called after startActivityForResult to replace the default transition with the
			// left-push animations.
			activity.overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
		}
	}
	
	public void showTwoSourceDialog(int height, int width) {
		// Only the count is checked, so any two-entry list already held, such as the one
		// showTwoImportDialog builds, is reused unchanged.
		if( sourceItems != null && sourceItems.size() != 2 ) {
			sourceItems.clear();
			sourceItems.add(activity.getResources().getString(R.string.ToolLocationPointData));
			sourceItems.add(activity.getResources().getString(R.string.ToolOtherPointManagerData));
		}

		// Unlike the other dialog methods, this one catches exceptions raised while showing the
		// dialog and prints them instead of passing them to the caller.
		try {
			if( activity != null ) {
				MultipleChoiceDialog dialog = MultipleChoiceDialog.newInstance(activity.getString(R.string.ToolExternalPointDataTitle), sourceItems, height, width );
				dialog.show(activity.getFragmentManager(), "SelectDialog");
			}
		}  catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void showThreeSourceDialog(int height, int width) {
		if( sourceItems != null && sourceItems.size() != 3 ) {
			sourceItems.clear();
			sourceItems.add(activity.getResources().getString(R.string.ToolInputPointData));
			sourceItems.add(activity.getResources().getString(R.string.ToolLocationPointData));
			sourceItems.add(activity.getResources().getString(R.string.ToolOtherPointManagerData));
		}

		if( activity != null ) {
			MultipleChoiceDialog dialog = MultipleChoiceDialog.newInstance(activity.getString(R.string.AddNewPoint), sourceItems, height, width );
			dialog.show(activity.getFragmentManager(), "SelectDialog");
		}
	}
	
	public void showFourSourceDialog(int height, int width) {
		if( sourceItems != null && sourceItems.size() != 4 ) {
			sourceItems.clear();
			sourceItems.add(activity.getResources().getString(R.string.ToolInputPointData));
			sourceItems.add(activity.getResources().getString(R.string.ToolLocationPointData));
			sourceItems.add(activity.getResources().getString(R.string.ToolOtherPointManagerData));
			// The fourth entry adds file import after the three entries that showThreeSourceDialog
			// uses, which keep the same order.
			sourceItems.add(activity.getResources().getString(R.string.SurveyMangerSelectFileImport));
		}

		if( activity != null ) {
			MultipleChoiceDialog dialog = MultipleChoiceDialog.newInstance(activity.getString(R.string.ToolExternalPointDataTitle), sourceItems, height, width );
			dialog.show(activity.getFragmentManager(), "SelectDialog");
		}
	}
	
	public void showTwoImportDialog(int height, int width) {
		// The list is always rebuilt here, because a size test alone would not tell these two
		// entries apart from the two-source set.
		if( sourceItems != null ) {
			sourceItems.clear();
			sourceItems.add(activity.getResources().getString(R.string.ToolInputPointData));
			sourceItems.add(activity.getResources().getString(R.string.SurveyMangerSelectFileImport));
		}

		if( activity != null ) {
			MultipleChoiceDialog dialog = MultipleChoiceDialog.newInstance(activity.getString(R.string.ToolExternalPointDataTitle), sourceItems, height, width );
			dialog.show(activity.getFragmentManager(), "SelectDialog");
		}
	}
	
	public void showThreeEPLineDialog(int height, int width)
	{
		// Builds its own local list, so sourceItems and the size checks in the other dialogs are
		// not affected.
		ArrayList<String> importItems = new ArrayList<String>();
		importItems.clear();
		if( activity != null ) {
			importItems.add(activity.getResources().getString(R.string.ToolLocationPointData));
			importItems.add(activity.getResources().getString(R.string.ToolOtherPointManagerData));
			importItems.add(activity.getResources().getString(R.string.ToolOtherEPLineManagerData));
			MultipleChoiceDialog dialog = MultipleChoiceDialog.newInstance(activity.getString(R.string.ToolExternalPointDataTitle), importItems, height, width );
			dialog.show(activity.getFragmentManager(), "SelectDialog");
		}
	}
	
	public void showOneSourceDialog(int height, int width) {
		ArrayList<String> importItems = new ArrayList<String>();
		importItems.clear();
		if( activity != null ) {
			importItems.add(activity.getResources().getString(R.string.ToolOtherPointManagerData));
			MultipleChoiceDialog dialog = MultipleChoiceDialog.newInstance(activity.getString(R.string.ToolExternalPointDataTitle), importItems, height, width );
			dialog.show(activity.getFragmentManager(), "SelectDialog");
		}
	}
	
	public void setMultiSelect(boolean multi) {
		multiSelect = multi;
	}
	
	/**
	 * Parses the three strings and passes them in the given order to blhToXyh, which writes each
	 * result into a one-element array. The returned order is east X, north Y, height Z. A null or
	 * non-numeric string makes Double.valueOf throw.
	 */
	public double[] convertCoordinates(String northCoord, String eastCoord, String currentCoord) {
		double[] eastXArray = new double[1];
		double[] northYArray = new double[1];
		double[] heightZArray = new double[1];
		
		ProjectManager.getInstance().getCoordTransform().blhToXyh(Double.valueOf(northCoord), Double.valueOf(eastCoord), Double.valueOf(currentCoord), eastXArray, northYArray, heightZArray);
		
		return new double[] {eastXArray[0], northYArray[0], heightZArray[0]};
	}
	
	public String[] getCurrentLocationText() {
		double[] currentLocationArray = { LocationManager2.getInstance().getLatitude(), LocationManager2.getInstance().getLongitude(), LocationManager2.getInstance().getAltitude()};
		double[] eastXArray = new double[1];
		double[] northYArray = new double[1];
		double[] heightZArray = new double[1];
		
		ProjectManager.getInstance().getCoordTransform().blhToXyh(currentLocationArray[0], currentLocationArray[1], currentLocationArray[2], eastXArray, northYArray, heightZArray);
		
		// Locale.ENGLISH keeps the decimal separator a dot whatever the device locale is.
		return new String[] {String.format(Locale.ENGLISH,CoordinateFormat.DECIMAL_FORMAT,eastXArray[0]), String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, northYArray[0]), String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, heightZArray[0])};
	}
	
	public double[] getCurrentPosition() {
		double[] currentLocationArray=new double[3];
		
		// When the fix is invalid, a tip is shown and all three values stay 0.0, so the result
		// alone cannot tell an invalid fix from a real zero. In this branch activity must be a
		// CustomActivity, or the cast throws.
		if(LocationManager2.getInstance().isLocationValid() == false) {
			((CustomActivity)activity).ShowTipsInfo(activity.getString(R.string.LocationInfoInvalid));
		} else {
			currentLocationArray[0] = LocationManager2.getInstance().getLatitude();
			currentLocationArray[1] = LocationManager2.getInstance().getLongitude();
			currentLocationArray[2] = LocationManager2.getInstance().getAltitude();
		}
		
		return currentLocationArray;
	}
	
	/**
	 * Works like getCurrentPosition but returns the local X, Y and Z held by LocationManager2
	 * instead of latitude, longitude and altitude.
	 */
	public double[] getCurrentLocalPosition() {
		double[] currentLocationArray=new double[3];
		
		if(LocationManager2.getInstance().isLocationValid() == false) {
			((CustomActivity)activity).ShowTipsInfo(activity.getString(R.string.LocationInfoInvalid));
		} else {
			currentLocationArray[0] = LocationManager2.getInstance().getLocalX();
			currentLocationArray[1] = LocationManager2.getInstance().getLocalY();
			currentLocationArray[2] = LocationManager2.getInstance().getLocalZ();
		}
		
		return currentLocationArray;
	}
	
	
}
