/*
 * Lists and edits the vertical-curve elements held by the StakeoutManager singleton. Each row is
 * rendered by fetching its element from the manager by position. The radio group picks circular or
 * parabola calculation and writes that mode to the manager. Adding and editing go through
 * AddElementDialog, whose result arrives in onElementUpdated. onCreate sets layoutResId before
 * calling super.onCreate, reads an entry type from the "entral" bundle to build the title, then
 * runs setupModes. The same entry type decides what finish does, and selectedIndex, set by a row
 * tap, links the edit path to the update in onElementUpdated.
 */
package com.garnovex.basic.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garnovex.basic.tool.CheckableItem;
import com.garnovex.basic.tool.CustomListviewAdapterCaculateActivity;
import com.garnovex.egstar.R;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.curvelib.VtcSectionElement;
import com.garnovex.curvelib.eVtcSectionMode;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.stakeout.RoadFileManager;
import com.garnovex.stakeout.StakeoutManager;

import java.util.ArrayList;
import java.util.Locale;

public class UserItemPageRoadDesignVtcSectionActivity extends CustomListviewAdapterCaculateActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener,VtcSectionCallback
{
	
	/**
	 * Static, so one list is shared by every instance. setupModes clears and refills it, so
	 * entries do not pile up when the screen is opened again.
	 */
	public static  ArrayList<String> modeNames = new  ArrayList<String>();
	private int modeIndex = 0;
	
	EditText mileageEdit = null;
	/**
	 * Stays -1 when no "entral" bundle arrives and becomes 0 when the bundle lacks the key, so
	 * neither the title suffix nor the finish behaviour applies in those cases.
	 */
	private int entryType = -1;
	
	protected TextWatcher mileageWatcher = new MileageTextWatcher(this);
	
	/**
	 * Opens the dialog in mode 2, filled with the element's values. onElementUpdated treats op 2
	 * as replacing the element at selectedIndex.
	 */
	private void showAddDialog(VtcSectionElement element)
	{
		if (element != null)
		{
			AddElementDialog dlg = AddElementDialog.newInstance(getString(R.string.SettingStakeoutMenuAdd), 2, element.getMileage(),element.getElevation(),element.getRadius(),element.getFrontLength(),element.getBackLength());
			dlg.show(getFragmentManager(), "RoadDesignIntersectHorizontalAdd");
		}
	}

	private void setupModes() {
		if (modeNames == null) {
			modeNames = new ArrayList<String>();
		}
		modeNames.clear();
		
		modeNames.add(getResources().getString(R.string.RoadDesignAddElementSettingCircularCurve));
		modeNames.add(getResources().getString(R.string.RoadDesignAddElementSettingParabola));
		if (modeNames.size() != 0
				&& modeIndex <= modeNames.size()) {
			StakeoutManager stakeoutManager = StakeoutManager.getInstance();
			// Takes the saved calculation mode from the manager's vertical curve, so the radio
			// buttons reflect the stored mode rather than the field's initial 0.
			modeIndex = stakeoutManager.getVerticalCurve().getCalcModeIndex();
		}
		
		mileageEdit = (EditText)findViewById(R.id.textViewRoadMileage);
		mileageEdit.addTextChangedListener(mileageWatcher);
		
		RadioGroup sourceGroup = (RadioGroup)findViewById(R.id.radioGroup);
		sourceGroup.setOnCheckedChangeListener(this);
		// Calls onCheckedChanged directly, which both checks the radio button and writes the mode
		// back to the manager. An index other than 0 or 1 leaves the radios unset.
		if (modeIndex == 0)
		{
			onCheckedChanged(sourceGroup, R.id.radioCircularCurve);
		}
		else if (modeIndex == 1)
		{
			onCheckedChanged(sourceGroup, R.id.radioParabola);
		}
		// Select mode 0 makes row taps open the edit/remove menu in onItemClick instead of
		// toggling checkboxes.
		setSelectMode(0);
		showCheckBoxes(false);
	}
	
	private void showStopEditAddDialog()
	{
		// Mode 1 with all-zero values opens an empty form, which onElementUpdated handles as op 1
		// and appends.
		AddElementDialog dlg = AddElementDialog.newInstance(getString(R.string.SettingStakeoutMenuAdd), 1, 0.0, 0.0, 0.0, 0.0, 0.0);
		dlg.show(getFragmentManager(), "RoadDesignIntersectStopEditAdd");
	}	
	
	
	class ListItemHolder {
		TextView mileageText;
		TextView elevationText;
		TextView radiusText;
		TextView frontLengthText;
		TextView backLengthText;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, LayoutInflater mInflater) {
		ListItemHolder holder = null;

		// Rows are recycled through the holder kept in the view tag, so the five findViewById
		// lookups happen only when a row is first inflated.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_user_manage_template_road_design_intersect_horizontal_item, null);
			holder = new ListItemHolder();
			holder.mileageText = (TextView) convertView.findViewById(R.id.textViewRodeDesign1);
			holder.elevationText = (TextView) convertView.findViewById(R.id.textViewRodeDesign2);
			holder.radiusText = (TextView) convertView.findViewById(R.id.textViewRodeDesign3);
			holder.frontLengthText = (TextView) convertView.findViewById(R.id.textViewRodeDesign4);
			holder.backLengthText = (TextView) convertView.findViewById(R.id.textViewRodeDesign5);
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}
		
		VtcSectionElement element = new VtcSectionElement();
		StakeoutManager stakeoutManager = StakeoutManager.getInstance();
		// The element is fetched again on every bind. If the lookup returns false, a recycled row
		// keeps the texts of whatever element it last showed.
		if(stakeoutManager.getVtcElement(position, element))
		{
			String mileage = String.format(Locale.ENGLISH, CoordinateFormat.FORMAT, element.getMileage());
			String elevation = String.format(Locale.ENGLISH, CoordinateFormat.FORMAT, element.getElevation());
			String radius = String.format(Locale.ENGLISH, CoordinateFormat.FORMAT, element.getRadius());
			String frontLength = String.format(Locale.ENGLISH, CoordinateFormat.FORMAT, element.getFrontLength());
			String backLength = String.format(Locale.ENGLISH, CoordinateFormat.FORMAT, element.getBackLength());
			
			holder.mileageText.setText(mileage);
			holder.elevationText.setText(elevation);
			holder.radiusText.setText(radius);
			holder.frontLengthText.setText(frontLength);
			holder.backLengthText.setText(backLength);
		}
		
		return convertView;
	}

	@Override
	public CheckBox getCheckBox(View convertView) {
		return (CheckBox) convertView.findViewById(R.id.checkTemplateIsSelected);
	}

	@Override
	public void onElementUpdated(int op, VtcSectionElement element) {
		// op 1 appends the element. op 2 replaces the element at selectedIndex, the row last
		// tapped in onItemClick. The list is then redrawn and checkbox mode is closed.
		if (op == 1) // 新增
		{
			StakeoutManager stakeoutManager = StakeoutManager.getInstance();
			stakeoutManager.addVtcElement(element);
		}
		if (op == 2) // 修改
		{
			StakeoutManager stakeoutManager = StakeoutManager.getInstance();
			stakeoutManager.updateVtcElement(selectedIndex, element);
		}		
		super.refreshList();
		showCheckBoxes(false);
	
	}

	@Override
	public int getItemCount() {
		StakeoutManager stakeoutManager = StakeoutManager.getInstance();
		return stakeoutManager.getVtcElementCount();
	}

	@Override
	public void addItem() {
		// Loads the element at selectedIndex and opens it in the edit dialog. If the lookup fails,
		// nothing is shown.
		VtcSectionElement element = new VtcSectionElement();
		StakeoutManager stakeoutManager = StakeoutManager.getInstance();
		if(stakeoutManager.getVtcElement(selectedIndex, element))
		{
			showAddDialog(element);
		}
	}
	
	@Override
	public void onCheckedChanged(RadioGroup source, int radioId) {
		// Checks the button itself so that calls from setupModes, not only user taps, update the
		// radio group. Circular maps to index 0 and parabola to index 1.
		source.check(radioId);
		eVtcSectionMode calcMode = null;

		if (radioId == R.id.radioCircularCurve) {
			modeIndex = 0;
			calcMode = eVtcSectionMode.SCD_VCURVE_CALC_MODE_CIRCULAR;
		} else if (radioId == R.id.radioParabola) {
			modeIndex = 1;
			calcMode = eVtcSectionMode.SCD_VCURVE_CALC_MODE_PARABOLA;
		}
		
		StakeoutManager stakeoutManager = StakeoutManager.getInstance();
		stakeoutManager.setVtcCalcMode(calcMode); 
	}	

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,	long arg3) {
    	// Rebuilt on every tap, so the menu always holds exactly edit then remove.
    	menuItems.clear();
		menuItems.add(getString(R.string.menu_edit));
		menuItems.add(getString(R.string.menu_remove));
		
		// In selection mode a tap flips the row's CheckableItem and mirrors the new state onto its
		// checkbox.
		if (selectMode != 0) {
			CheckBox selector = getCheckBox(arg1);
			CheckableItem item = (CheckableItem) getItems().get(position);
			if (item != null) {
				item.checked = !item.checked;
				if (selector != null) {
					selector.setChecked(item.checked);
				}
			}
		} else {
			selectedIndex = position;
			CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this)
					.setTitle(getResources().getString(R.string.toolCalculateOperation))
					.setItems(menuItems.toArray(new CharSequence[menuItems.size()]), -1, new ItemMenuListener(this));
			builder.setNegativeButton(getResources().getString(R.string.ProgramItemDialogTipCancel), new CancelListener2(this));
			builder.show();
		}

	}	
	
	@Override
	protected void showCheckBoxes(boolean showCheckbox) {
		if (showCheckbox) {
			this.checkAllLayout.setVisibility(View.VISIBLE);
			this.checkToolbar.setVisibility(View.VISIBLE);

			findViewById(R.id.layoutHead).setVisibility(View.GONE);
			findViewById(R.id.barCheck).setVisibility(View.GONE);
			findViewById(R.id.barSurface).setVisibility(View.VISIBLE);
		} else {
			this.checkAllLayout.setVisibility(View.GONE);
			this.checkToolbar.setVisibility(View.GONE);

			findViewById(R.id.layoutHead).setVisibility(View.VISIBLE);
			findViewById(R.id.barCheck).setVisibility(View.VISIBLE);
			findViewById(R.id.barSurface).setVisibility(View.GONE);

			// With an empty list the edit button is hidden with INVISIBLE, so it keeps its space
			// in the layout.
			if (this.getItemCount() == 0) {
				this.editButton.setVisibility(View.INVISIBLE);
			} else {
				this.editButton.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void removeItem(int index) {
		StakeoutManager stakeoutManager = StakeoutManager.getInstance();
		stakeoutManager.removeVtcElement(index);
	}
	
	@Override
	public void finish() {
		// Entry type 100 returns RESULT_OK to the caller. Entry type 1 shows a save tip, but only
		// when at least one element exists.
		if (entryType == 100 )
		{
			Intent resultIntent = new Intent();
			setResult(RESULT_OK, resultIntent);
		}
		else if(entryType == 1 && getItemCount() > 0)
		{
			ShowTipsInfo(getResources().getString(R.string.global_save_success));
		}
		super.finish();
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first. Only barADD then opens the empty add dialog.
		super.onClick(v);
		if (v.getId() == R.id.barADD) 
		{
			showStopEditAddDialog();
			return;
		}		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the value is already in place while the base class's
		// onCreate runs.
		layoutResId = R.layout.layout_user_manage_template_road_design_intersect_horizontal;
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getBundleExtra("entral");
		if(bundle != null)
		{
			entryType = bundle.getInt("RoadListEntral", 0);
		}
		
		String titleString = getString(R.string.Longitudinal_curve_design);
		if(entryType == 1)
		{
			// entryType can be 1 only if the bundle was present, so bundle is non-null here.
			String FileName = bundle.getString("FileName");
			titleString += "-" + FileName;
		}
		else if(entryType == 100)
		{
			RoadFileManager fileManager = RoadFileManager.getInstance();
			StringBuilder sBuilder = new StringBuilder();
			
			sBuilder.append(fileManager.getCurrentFileName());
			titleString += "-" + sBuilder.toString();
		}
		
		getActionBar().setTitle(titleString);
		setupModes();
		// emptyTip is the message for an empty list, set after setupModes.
		emptyTip = getResources().getString(R.string.RoadDesignNoDataVertical);
		findViewById(R.id.barADD).setOnClickListener(this);
	}
}
