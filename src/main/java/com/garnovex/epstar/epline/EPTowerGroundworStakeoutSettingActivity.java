/*
 * Edits the tower groundwork stakeout options kept in the project's TgStakeConfig: selection type,
 * auto zoom, show all towers, show design line, eight mode, vertical distance, tip range and tip
 * mileage. loadSettings fetches the config and the two type labels, and initViews then copies the
 * stored values into switches and edit fields. Switch changes and the type dialog update fields
 * only. saveSettings, run by the Sure button, writes everything back, passes two flags to
 * StakeoutManager, saves the config, sets node visibility on CurveStakeoutView and returns
 * RESULT_OK. Cancel finishes without writing anything.
 */
package com.garnovex.epstar.epline;

import android.app.Activity;
import com.garnovex.customwidget.ToggleCallback;
import com.garnovex.customwidget.MultipleChoiceListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.UISwitch;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.CurveStakeoutView;
import com.garnovex.stakeout.StakeoutManager;
import com.garnovex.config2.StarProjectConfigManager;
import com.garnovex.config2.TgStakeConfig;

import java.util.ArrayList;
import java.util.Locale;

public class EPTowerGroundworStakeoutSettingActivity extends CustomActivity
		implements View.OnClickListener, MultipleChoiceListener {

	/**
	 * The live config object: setters here change it in memory, and saveConfig in saveSettings
	 * persists it.
	 */
	private TgStakeConfig settings;

	/**
	 * Position in this list is the selectType value stored in the config and sent by the type
	 * dialog.
	 */
	private ArrayList<String> typeNames = new ArrayList<>();

	private int selectedType = 0;

	/**
	 * These fields mirror the switches, are written to settings only in saveSettings, and are
	 * therefore discarded on Cancel.
	 */
	private boolean autoZoom = false;
	private boolean showAllTower = false;
	private boolean showDesignEPLine = true;
	private boolean eightMode = false;
	private boolean useVerticalDistance = false;

	protected EditText tipRangeEdit;
	protected EditText tipMileageEdit;

	private void loadSettings() {
		settings = StarProjectConfigManager.getInstance().getConfig().getTgStakeConfig();
		if (null != typeNames) {
			typeNames.clear();

			typeNames.add(getString(R.string.ToolsTowerSettingSelectMap));
			typeNames.add(getString(R.string.ToolsTowerSettingSelectList));
		}
	}

	private void initViews() {
		View backButton = (View) this.findViewById(R.id.btnCancel);
		backButton.setOnClickListener(this);

		// init selected entry
		selectedType = settings.getSelectType();
		// A stored type outside 0..1 leaves the label unchanged, but selectedType keeps that value
		// and saves it back as is.
		if (0 <= selectedType && selectedType < typeNames.size()) {
			setControlTxt(R.id.textViewSelectType, typeNames.get(selectedType));
		}

		View sureButton = (View) this.findViewById(R.id.btSure);
		sureButton.setOnClickListener(this);

		UISwitch switchOpen = (UISwitch) findViewById(R.id.UISwitchUseAutoZoom);
		autoZoom = settings.isAutoZoom();
		if (null != switchOpen) {
			switchOpen.setChecked(autoZoom);
		}

		if (null != switchOpen) {
			// Each switch listener only updates its field; nothing takes effect until Sure.
			switchOpen.setOnChangedListener(new ToggleCallback() {
				@Override
				public void onToggled(boolean checkState) {
					autoZoom = checkState;
				}
			});
		}

		UISwitch uiSwitchShowAllTower = (UISwitch) findViewById(R.id.switchShowAllTower);
		showAllTower = settings.isShowAllTower();

		uiSwitchShowAllTower.setChecked(showAllTower);
		uiSwitchShowAllTower.setOnChangedListener(new ToggleCallback() {
			@Override
			public void onToggled(boolean bCheckState) {
				showAllTower = bCheckState;
			}
		});

		UISwitch uiSwitchShowDesignEPLine = (UISwitch) findViewById(R.id.switchShowDesignEPLine);
		showDesignEPLine = settings.isShowDesignEPLine();
		uiSwitchShowDesignEPLine.setChecked(showDesignEPLine);
		uiSwitchShowDesignEPLine.setOnChangedListener(new ToggleCallback() {
			@Override
			public void onToggled(boolean bCheckState) {
				showDesignEPLine = bCheckState;
			}
		});

		UISwitch uiSwitchEightMode = (UISwitch) findViewById(R.id.switchEightMode);
		eightMode = settings.isEightMode();
		uiSwitchEightMode.setChecked(eightMode);
		uiSwitchEightMode.setOnChangedListener(new ToggleCallback() {
			@Override
			public void onToggled(boolean bCheckState) {
				eightMode = bCheckState;
			}
		});

		UISwitch uiSwitchUseVerticalDistance = (UISwitch) findViewById(R.id.switchUseVerticalDistance);
		useVerticalDistance = settings.isUseVerticalDistance();
		uiSwitchUseVerticalDistance.setChecked(useVerticalDistance);
		uiSwitchUseVerticalDistance.setOnChangedListener(new ToggleCallback() {
			@Override
			public void onToggled(boolean bCheckState) {
				useVerticalDistance = bCheckState;
			}
		});

		tipRangeEdit = (EditText) findViewById(R.id.editTextTipRange);
		// Stored values are shown with two decimals in English format, for example 1.5 becomes
		// "1.50".
		String tipRangeTxt = String.format(Locale.ENGLISH, "%.2f",
				settings.getTipRange());
		if (null != tipRangeEdit) {
			if (tipRangeTxt.isEmpty()) {
				tipRangeEdit.setText("");
			} else {
				tipRangeEdit.setText(tipRangeTxt);
			}
		}
		// Puts the cursor at the end of the text so typing continues after the shown value.
		tipRangeEdit.setSelection(tipRangeEdit.getText().length());

		tipMileageEdit = (EditText) findViewById(R.id.editTextTipMileage);
		String tipMileageTxt = String.format(Locale.ENGLISH, "%.2f",
				settings.getTipMileage());
		if (null != tipMileageEdit) {
			if (tipMileageTxt.isEmpty()) {
				tipMileageEdit.setText("");
			} else {
				tipMileageEdit.setText(tipMileageTxt);
			}
		}
		tipMileageEdit.setSelection(tipMileageEdit.getText().length());

		View selectView = (View) this.findViewById(R.id.layoutSelectType);
		selectView.setOnClickListener(this);
	}

	private void saveSettings() {
		// Both text fields are parsed before any setter runs.
		double rangeValue = this.StringToDouble(tipRangeEdit.getText()
				.toString());
		double mileageValue = this.StringToDouble(tipMileageEdit.getText()
				.toString());

		settings.setTipRange(rangeValue);
		settings.setTipMileage(mileageValue);

		settings.setShowDesignEPLine(showDesignEPLine);
		settings.setUseVerticalDistance(useVerticalDistance);

		settings.setAutoZoom(autoZoom);
		settings.setShowAllTower(showAllTower);
		settings.setEightMode(eightMode);
		settings.setSelectType(selectedType);

		// Besides going into the config, showAllTower goes to StakeoutManager as showAll and
		// eightMode as highlight enabled.
		StakeoutManager.getInstance().setShowAll(showAllTower);
		StakeoutManager.getInstance().setHighlightEnabled(eightMode);

		// Saved once, after every setter, so the single write holds all the changes.
		StarProjectConfigManager.getInstance().saveConfig();

		// Design-line visibility is pushed to the curve view after the config is saved.
		CurveStakeoutView.getInstance().setNodesVisible(showDesignEPLine);

		Intent intent = new Intent();
		this.setResult(Activity.RESULT_OK, intent);
		this.finish();
	}

	// region override
	@Override
	public void onClick(View view) {

		int nResourceID = view.getId();
		if (R.id.layoutSelectType == nResourceID) {

			// Dialog id 1 is the one onChoiceSelected checks, and the current type is preselected.
			MultipleChoiceDialog dialog = MultipleChoiceDialog.newInstance(
					this.getString(R.string.ToolsTowerSettingSelectWay),
					typeNames, selectedType, 1);

			dialog.show(getFragmentManager(), "SelectDialog");
		} else if (R.id.btSure == nResourceID) {
			this.saveSettings();
		} else if (R.id.btnCancel == nResourceID) {
			finish();
		}
	}

	@Override
	public void onChoiceSelected(int DialogueID, int selectId,
			ArrayList<String> selectList) {
		if (1 == DialogueID) {
			// Changed only in memory; it is stored when Sure calls saveSettings.
			selectedType = selectId;
			setControlTxt(R.id.textViewSelectType, selectList.get(selectId));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tools_tower_groundwork_setting);

		this.getActionBar().setDisplayHomeAsUpEnabled(true);
		this.getActionBar().setTitle(R.string.ToolsTowerSetting);

		// loadSettings must come first, because initViews reads both settings and typeNames.
		loadSettings();
		initViews();
	}

	// endregion
}
