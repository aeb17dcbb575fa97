/*
 * Lists the stakes held by the shared StakeoutController in a paged table so the user can pick one
 * to stake out. getRecordCount refills pointIndexes from the controller. buildItemLabels and
 * styleItemView then read that list to turn a table row or page position into a controller index.
 * Pressing calculate applies stake mode for the recorded index and closes with RESULT_OK. The
 * settings dialog reads and writes the controller's design offset and sample interval. The open
 * button starts a survey-file picker, and a confirmed pick is handed back to the caller in place
 * of the normal result.
 */
package com.garnovex.cad;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import com.garnovex.basic.project.SurveyFileOpenActivity;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.customtemplete.CommonManagerPageListActivity;
import com.garnovex.egstar.R;
import com.garnovex.road.ElementSettingDialog;
import com.garnovex.road.SettingOutMode;
import com.garnovex.road.StakeCoordinate;
import com.garnovex.stakeout.StakeoutController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProjectPageStakeoutCadRoadStakeModeListActivity extends CommonManagerPageListActivity implements CompoundButton.OnCheckedChangeListener, ElementSettingDialog.ElementSettingListener
{
	/**
	 * Maps each table row to a controller stake index; refilled on every getRecordCount call, so
	 * buildItemLabels and styleItemView only see valid rows after a count has been taken.
	 */
	private List<Integer> pointIndexes = new ArrayList<Integer>();
	/**
	 * Kept only in this activity: it seeds the dialog and is updated by onSettingConfirmed, but
	 * nothing here passes it to the controller.
	 */
	private boolean sideFlag = false;

	/**
	 * Holds the controller index of the chosen stake, not a table position; -1 means nothing has
	 * been picked yet.
	 */
	private int selectedRow = -1;

	private void registerClickListeners()
	{
		findViewById(R.id.btCaculate).setOnClickListener(this);
		findViewById(R.id.btSetting).setOnClickListener(this);
		findViewById(R.id.btOpen).setOnClickListener(this);
	}

	private void showSettingDialog()
	{
		double sampleInterval = StakeoutController.getInstance().getSampleInterval();
		double designOffset = StakeoutController.getInstance().getDesignOffset();

		// The chosen values come back through onSettingConfirmed, which applies them only when
		// container is 10.
		ElementSettingDialog.newInstance(getString(R.string.menu_setting), 10, 1, designOffset, sampleInterval,
			sideFlag).show(getFragmentManager(), "ElementSetting");
	}

	private void startStakeout()
	{
		// Without a pick there is no index to apply, so the user gets a tip and the activity stays
		// open.
		if (selectedRow == -1)
		{
			ShowTipsInfo(this.getString(R.string.NoPointSelected));
		}
		else
		{
			StakeoutController.getInstance().applySettingOut(SettingOutMode.SETTING_OUT_MODE_STAKE, selectedRow);
			finish();
		}
	}

	private void openSurveyFile()
	{
		Intent intent = new Intent(ProjectPageStakeoutCadRoadStakeModeListActivity.this, SurveyFileOpenActivity.class);

		// Request code 1001 is the value onActivityResult checks to recognise this picker's reply.
		intent.putExtra("openType", 8);
		startActivityForResult(intent, 1001);
	}

	@Override
	public int getRecordCount()
	{
		// filterStakes rewrites pointIndexes in place, so the count and the row mapping always
		// come from the same filtering pass.
		StakeoutController.getInstance().filterStakes(pointIndexes, true, true, true);
		return pointIndexes.size();
	}

	@Override
	public ArrayList<String> buildItemLabels(int row)
	{
		int index = pointIndexes.get(row);
		ArrayList<String> rowData = new ArrayList<String>();

		StakeCoordinate stake = new StakeCoordinate();
		// If the controller cannot fill the stake, the row gets an empty label list rather than
		// stale or partial values.
		if (!StakeoutController.getInstance().fillStake(index, stake))
		{
			return rowData;
		}

		// Labels come out as name, mileage, north, east, azimuth; numbers use Locale.ENGLISH so
		// the decimal separator is a period whatever the device locale.
		rowData.add(stake.getName());
		rowData.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, stake.getMileage()));
		rowData.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, stake.getNorth()));
		rowData.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, stake.getEast()));
		rowData.add(CoordinateFormat.formatAngle(stake.getAzimuth(), 8, false));

		return rowData;
	}

	@Override
	public void onSettingConfirmed(int container, double designOffset, double sampleInterval, int subsectionIndex,
			int circularIndex, boolean sideFlag)
	{
		// 10 is the container id passed by showSettingDialog, so only replies to that dialog
		// change the offset, interval and side flag.
		if (container == 10)
		{
			StakeoutController.getInstance().setDesignOffset(designOffset);
			StakeoutController.getInstance().setSampleInterval(sampleInterval);
			this.sideFlag = sideFlag;
		}
	}

    /**
     * Two lookups turn a page position into a controller index: if pageItemIndexes gives row 12
     * for position 2 and pointIndexes holds 40 at row 12, selectedRow becomes 40.
     */
    @Override
	public void styleItemView(View item, int position)
	{
		// This only records the controller index of the row's stake. Nothing is applied until
		// calculate is pressed.
		selectedRow = pointIndexes.get(pageItemIndexes.get(position));
	}
	
	@Override
	public ArrayList<String> createTitles()
	{
		ArrayList<String> headerStrings = new ArrayList<String>();

		headerStrings.clear();
		headerStrings.add(this.getString(R.string.RoadDesignItemInfoMileage));
		headerStrings.add(this.getString(R.string.RoadDesignItemInfoNorth));
		headerStrings.add(this.getString(R.string.RoadDesignItemInfoEast));
		headerStrings.add(this.getString(R.string.RoadDesignItemInfoAzimuth));

		return headerStrings;
	}

	@Override
	public void finish()
	{
		// Every close through this method, whether from back, home, sure or calculate, reports
		// RESULT_OK with an empty intent.
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		super.finish();
	}
	
	@Override
	protected void onEnterEditMode()
	{
		// Mode 1 swaps the normal toolbar for the gray surface bar; onDataChanged swaps them back.
		if (mode == 1)
		{
			barSurface.setVisibility(View.VISIBLE);
			barSurface.setBackgroundColor(getResources()
					.getColor(R.color.ui_gray_background_color));
			findViewById(R.id.layoutToolbarSurface).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDataChanged()
	{
		barSurface.setVisibility(View.GONE);
		findViewById(R.id.layoutToolbarSurface).setVisibility(View.VISIBLE);
		findViewById(R.id.textViewEdit).setVisibility(View.INVISIBLE);
	}

	protected void finishWithRoadMode()
	{
		// Applies road mode with -10 in the index slot, then closes through finish so the caller
		// still gets RESULT_OK.
		StakeoutController.getInstance().applySettingOut(SettingOutMode.SETTING_OUT_MODE_ROAD, -10);
		finish();
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if ((requestCode == 1001))
        {
            // Only a confirmed pick replaces the result; a cancelled picker leaves this list open.
            if (data.getExtras().getBoolean("openSure", false))
            {
                String pathname = data.getExtras().getString("filePathName", "");
                Intent intent = new Intent();
                intent.putExtra("openFile", true);
                intent.putExtra("filePathName", pathname);
                setResult(RESULT_OK, intent);
                // super.finish is called directly because this class's finish would overwrite the
                // result with an empty intent and lose openFile and filePathName.
                super.finish();
                overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
            }
        }
    }
	
    @Override
    public void onClick(View view)
    {
        // The base class handles its own buttons first; the branches below only add this screen's
        // buttons.
        super.onClick(view);
        if(view.getId() == R.id.btCaculate)
        {
        	startStakeout();
        }
        else if(view.getId() == R.id.btnSure)
        {
        	finish();
        }
        else if(view.getId() == R.id.btSetting)
        {
        	showSettingDialog();
        }
        else if(view.getId() == R.id.btOpen)
        {
        	openSurveyFile();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        emptyTip = getResources().getString(R.string.RoadOperationDenyForNoData);
        layoutResId = R.layout.layout_common_feature_manager_page_cad_road_stake_list;
        super.onCreate(savedInstanceState);

        String titleText = getString(R.string.PopupMenuItemCadStake);
        getActionBar().setTitle(titleText);

        registerClickListeners();

        // onResume reloads again right after this, so on first launch the list is built twice.
        super.reloadData(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The settings item is only inflated in mode 0, so edit mode shows no settings menu.
        if(mode == 0)
        {
            MenuInflater inflater = this.getMenuInflater();
            inflater.inflate(R.menu.template_title_menu_setting, menu);
        }
        return true;
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if (R.id.itemSetting == id)
		{
			showSettingDialog();
		}
		else if (android.R.id.home == id)
		{
			finish();
		}

		// Returns true even for items not matched above, so no item falls through to default
		// handling.
		return true;
	}

	@Override
	protected void onResume()
	{
		// Rebuilds the list each time the activity comes back to the front, for example after the
		// survey-file picker returns without a confirmed pick.
		reloadData(true);
		super.onResume();
	}
}
