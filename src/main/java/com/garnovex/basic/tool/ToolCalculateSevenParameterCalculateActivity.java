/*
 * Manages the control points for a seven-parameter coordinate transformation. Each point pairs
 * source B, L, H with known N, E, h and lives in one TransformParameterCalculator, which is loaded
 * from SevenParameter.ini in the project config folder at creation and written back on state save
 * and on finish. Points are added or edited in ToolCalculateSevenParameterCalculateAddActivity,
 * with request code 100 to append and 101 to replace the point at clickedPosition. Calculating
 * solves the parameters against the current coordinate system and prints them, and applying reads
 * the last solution from the calculator and returns it to the caller. The calculated flag records
 * whether the printed result still matches the current points.
 */
package com.garnovex.basic.tool;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.egstar.R;
import com.garnovex.config.ProjectManager;
import com.garnovex.config.StakeoutCheck;
import com.garnovex.coordtransform.ConvertConfigPar;
import com.garnovex.coordtransform.ControlCoordPar;
import com.garnovex.coordtransform.TranParameter;
import com.garnovex.coordtransform.TransformParameterCalculator;
import com.garnovex.customwidget.CustomAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Locale;

public class ToolCalculateSevenParameterCalculateActivity extends
		CustomListviewAdapterCaculateActivity implements View.OnClickListener {

	/**
	 * Holds both the control-point list and the solved parameters; every list, calculate, edit and
	 * save path in this activity goes through this one instance.
	 */
	TransformParameterCalculator calculator = new TransformParameterCalculator();

	/**
	 * 是否计算七参数
	 */
	private boolean calculated = false;
	private ArrayList<Double> sevenParams; // 七参的结果

	/*
	 * For use setting and set current coordinate system to project.
	 */
	private boolean showProjectTips; // 是否需要提示应用到当前项目？

	/**
	 * Copies the six coordinates of the chosen point into extras under the same keys
	 * onActivityResult reads back. It starts the entry screen with request code 101, so the
	 * returned point replaces the one at clickedPosition. A null point opens nothing.
	 */
	private void openEditPoint(ControlCoordPar selectPoint) {
		if (selectPoint != null) {
			Intent intent = new Intent(
					ToolCalculateSevenParameterCalculateActivity.this,
					ToolCalculateSevenParameterCalculateAddActivity.class);
			Bundle bundle = new Bundle();
			bundle.putDouble("ItemResultSourceB", selectPoint.getSourceB()); // 纬度
			bundle.putDouble("ItemResultSourceL", selectPoint.getSourceL()); // 经度
			bundle.putDouble("ItemResultSourceH", selectPoint.getSourceH());
			bundle.putDouble("ItemResultKnownN", selectPoint.getKnownN());
			bundle.putDouble("ItemResultKnownE", selectPoint.getKnownE());
			bundle.putDouble("ItemResultKnownH", selectPoint.getKnownH());

			intent.putExtras(bundle);
			startActivityForResult(intent, 101);
			overridePendingTransition(R.anim.push_left_100_0,
					R.anim.push_left_0_n100);
		}
	}

	@Override
	protected void onCalculate() {

		calculateParams();
	}

	/**
	 * Keeps the calculated flag in step with the result panel. Showing the panel marks the
	 * parameters as computed, and hiding it marks them stale; this flag is what
	 * onSaveInstanceState stores. The view lookup is null-checked, so the flag changes even if the
	 * panel is absent.
	 */
	private void setResultPanelVisible(boolean visible) {
		calculated = visible;
		View view = findViewById(R.id.layoutTransformParamResult);
		if (view != null)
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Creates the result list on first use and returns that same list afterwards; callers clear it
	 * before refilling.
	 */
	private ArrayList<Double> resetState() {
		if (sevenParams == null) {
			sevenParams = new ArrayList<Double>();		
		}
		return sevenParams;
	}

	/**
	 * With no control points it only shows a tip. Otherwise it solves using the project's current
	 * coordinate system and a fixed convert configuration, then prints the seven values, refreshes
	 * the list and scrolls. A failed solve shows a tip and stops. An invalid parameter set shows a
	 * tip but still refreshes the list, and calculated keeps its previous value.
	 */
	private void calculateParams() {
		if (calculator.getSize() == 0) {
			ShowTipsInfo(
					getString(R.string.SurfaceManagerOperationDenyForNoData));
		} else {
			calculator
					.setCoordinateSystem(
							StakeoutCheck.getInstance()
									.getCoordinateSystemPar());
			ConvertConfigPar configPar = new ConvertConfigPar();
			configPar.setNNiheType(3);
			configPar.setNConvertType(2); // 七参数
			configPar.setNAssigeType(0);
			configPar.setBUseAssign(false);
			// These limits and types are fixed here; no user setting feeds them.
			configPar.setDLimitH(0.1);
			configPar.setDLimitV(0.15);
			calculator.setConvertConfigPar(configPar);

			if (!calculator.calculateParameter()) {
				ShowTipsInfo(getString(R.string.CustomCaculateFaile));
			} else {
				TranParameter coordinateSystemPar = calculator
						.getCalculateCoordinateSystem().getSevenPar();
				if (coordinateSystemPar.isValid()) {
					setResultPanelVisible(true);

					TextView textView = (TextView) findViewById(R.id.textViewTranformParamResult);
					// Cleared first so that a repeat calculation replaces the previous output
					// instead of appending to it.
					textView.setText("");
					textView.append(String.format(
							"%s\r\n",
							getResources().getString(
									R.string.titleProgramUseSevenParam)));
					// Locale.ENGLISH keeps the decimal separator a dot whatever the device locale,
					// and each value is printed with ten decimals.
					textView.append(String.format(
							Locale.ENGLISH,
							"%s:%.10f\r\n",
							getResources().getString(R.string.setting_coordinate_system_parm_X),
							coordinateSystemPar.getX()));
					textView.append(String.format(
							Locale.ENGLISH,
							"%s:%.10f\r\n",
							getResources().getString(R.string.setting_coordinate_system_parm_Y),
							coordinateSystemPar.getY()));
					textView.append(String.format(
							Locale.ENGLISH,
							"%s:%.10f\r\n",
							getResources().getString(R.string.setting_coordinate_system_parm_Z),
							coordinateSystemPar.getZ()));
					// Rotations are displayed multiplied by 3600; for example, a stored 0.0001
					// prints as 0.3600000000.
					textView.append(String.format(
							Locale.ENGLISH,
							"%s:%.10f\r\n",
							getResources().getString(R.string.setting_coordinate_system_parm_A),
							coordinateSystemPar.getRotX()
									* Double.parseDouble("3600.0")));
					textView.append(String.format(
							Locale.ENGLISH,
							"%s:%.10f\r\n",
							getResources().getString(R.string.setting_coordinate_system_parm_B),
							coordinateSystemPar.getRotY()
									* Double.parseDouble("3600.0")));
					textView.append(String.format(
							Locale.ENGLISH,
							"%s:%.10f\r\n",
							getResources().getString(R.string.setting_coordinate_system_parm_R),
							coordinateSystemPar.getRotZ()
									* Double.parseDouble("3600.0")));
					// Scale is displayed as its offset from 1 times 1,000,000, so a stored
					// 1.0000025 prints as 2.5000000000.
					textView.append(String.format(
							Locale.ENGLISH,
							"%s:%.10f\r\n",
							getResources().getString(R.string.setting_coordinate_system_parm7_Scale),
							(coordinateSystemPar.getScl() - 1) * 1000000));

				} else {
					ShowTipsInfo(getString(R.string.CustomCaculateFaile));
				}

				// 1. 更新listview
				if (adapter != null)
					adapter.notifyDataSetChanged();
				// 2. 防止ListView被压缩
				ControlDataSourceGlobalUtil.fitListViewHeight(this.listView);
				// 3. 滚动显示七参数
				ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView_tramform_parameter_1);
				// Posting defers the scroll to a later turn of the UI thread's queue, after the
				// list height has just been changed.
				if (scrollView != null) {
					scrollView.post(new SevenParameterScrollRunnable(this,
							scrollView));
				}
			}
		}
	}

	@Override
	protected void onAdd() {
		openAddPoint();
	}

	/**
	 * Reads the last solved parameters from the calculator rather than from the panel text, so it
	 * succeeds only after a valid calculateParams; otherwise it shows a tip and stays open. The
	 * list holds X, Y, Z, the three rotations and the scale in that order, unscaled unlike the
	 * display. The finish override then also saves the points.
	 */
	final void confirmResult() {
		TranParameter currTranParm = calculator
				.getCalculateCoordinateSystem().getSevenPar();

		if (currTranParm.isValid()) {
			sevenParams = resetState();
			sevenParams.clear();
			sevenParams.add(currTranParm.getX());
			sevenParams.add(currTranParm.getY());
			sevenParams.add(currTranParm.getZ());
			sevenParams.add(currTranParm.getRotX());
			sevenParams.add(currTranParm.getRotY());
			sevenParams.add(currTranParm.getRotZ());
			sevenParams.add(currTranParm.getScl());

			Intent resultIntent = new Intent();
			Bundle resultBundle = new Bundle();
			// Always true in this branch.
			resultBundle.putBoolean("TranParmValid", currTranParm.isValid());
			resultBundle.putSerializable("TranParm", sevenParams);
			resultIntent.putExtras(resultBundle);
			setResult(RESULT_OK, resultIntent);
			finish();
		} else {
			ShowTipsInfo(getString(R.string.PleaseCaculateLaterSave));
		}
	}

	/**
	 * Opens the entry screen empty, flagged with IsAddPointSever, under request code 100 so that
	 * onActivityResult appends the returned point.
	 */
	private void openAddPoint() {
		Intent intent = new Intent(
				ToolCalculateSevenParameterCalculateActivity.this,
				ToolCalculateSevenParameterCalculateAddActivity.class);
		intent.putExtra("IsAddPointSever", true);
		startActivityForResult(intent, 100);
		overridePendingTransition(R.anim.push_left_100_0,
				R.anim.push_left_0_n100);
	}

	/**
	 * Uses view-holder reuse: a row is inflated and its views cached in the tag only when no
	 * recycled view is passed. Each call copies the point at position out of the calculator. If
	 * getAt returns false, the row is returned with whatever text a recycled view already held.
	 */
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent,
			LayoutInflater layoutInflater) {
		SevenParameterResultHolder holder = null;
		final int positionTemp = position;

		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.layout_tool_calculate_transform_parameter_item,
					null);
			holder = new SevenParameterResultHolder(this);

			holder.numberText = (TextView) convertView
					.findViewById(R.id.textViewNumber);
			holder.groundXText = (TextView) convertView
					.findViewById(R.id.textViewTransformParameterGroundX);
			holder.groundYText = (TextView) convertView
					.findViewById(R.id.textViewTransformParameterGroundY);
			holder.planeXText = (TextView) convertView
					.findViewById(R.id.textViewTransformParameterGroundH);
			holder.planeYText = (TextView) convertView
					.findViewById(R.id.textViewTransformParameterPlaneX);
			holder.hrmsText = (TextView) convertView
					.findViewById(R.id.textViewTransformParameterPlaneY);
			holder.heightText = (TextView) convertView
					.findViewById(R.id.textViewTransformParameterPlaneH);
			holder.resultText = (TextView) convertView
					.findViewById(R.id.textViewTransformParameterHRMS);

			convertView.setTag(holder);
		} else {
			holder = (SevenParameterResultHolder) convertView.getTag();
		}

		ControlCoordPar coordPar = new ControlCoordPar();
		boolean reult = calculator.getAt(positionTemp, coordPar);
		if (reult == true) {
			String stringB = "B:"
					+ CoordinateFormat.formatAngle(coordPar.getSourceB(),
							10, false);
			String stringL = "L:"
					+ CoordinateFormat.formatAngle(coordPar.getSourceL(),
							10, false);
			String stringH = "H:" + String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT,
					coordPar.getSourceH());
			String stringN = "N:" + String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT,
					coordPar.getKnownN());
			String stringE = "E:" + String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT,
					coordPar.getKnownE());
			String stringSmallH = "h:" + String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT,
					coordPar.getKnownH());

			// In mode 1 the number is hidden but keeps its space, because INVISIBLE is used and
			// not GONE. Otherwise rows count from 1, so position 0 shows 1.
			if (super.mode == 1) {
				holder.numberText.setVisibility(View.INVISIBLE);
			} else {
				holder.numberText.setText(String.valueOf(positionTemp + 1));
				holder.numberText.setVisibility(View.VISIBLE);
			}
			// Each text goes to the holder field filled from the id in the same order above, so
			// the row reads B, L, H, N, E, h, then HRMS.
			holder.groundXText.setText(stringB);
			holder.groundYText.setText(stringL);
			holder.planeXText.setText(stringH);
			holder.planeYText.setText(stringN);
			holder.hrmsText.setText(stringE);
			holder.heightText.setText(stringSmallH);
			holder.resultText.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT,
					coordPar.getHrms()));
		}
		return convertView;
	}

	@Override
	public int getItemCount() {
		// Returns 0 when the calculator field is null.
		return calculator == null ? 0 : calculator.getSize();
	}

	@Override
	public CheckBox getItemCheckBox(View view) {
		return (CheckBox) view
				.findViewById(R.id.checkTransformParameterTemplateIsSelected);
	}

	/**
	 * Any removal makes a shown result stale, so the panel is hidden and calculated is cleared
	 * before the point is dropped.
	 */
	@Override
	public void removeItem(int index) {
		setResultPanelVisible(false);
		calculator.removeAt(index);
	}

	/**
	 * layoutId, noDataTip and the loaded points are set before super.onCreate, so they are in
	 * place when the base class's onCreate runs. showProjectTips comes from the launching intent
	 * and later decides whether onApply asks before returning.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutId = R.layout.layout_tool_calculate_seven_parameter;
		noDataTip = getString(R.string.SevenNoListTips);

		calculator.loadFromFile(ProjectManager.getInstance()
				.getProjectConfigPath() + "/SevenParameter.ini");

		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		showProjectTips = intent.getBooleanExtra(
				"ShowTipsUseToCurrentProject", false);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The points themselves come back from the file in onCreate; only the flag is restored
		// here, and if it is set the parameters are solved again to redraw the panel.
		calculated = savedInstanceState.getBoolean("bCaculate");

		if (calculated) {
			calculateParams();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Writing the points on every state save is what lets them survive the activity being
		// recreated.
		calculator.saveAsFile(ProjectManager.getInstance()
				.getProjectConfigPath() + "/SevenParameter.ini");
		outState.putBoolean("bCaculate", calculated);
	}

	@Override
	public void loadData() {
		ControlCoordPar selectPoint = new ControlCoordPar();
		boolean result = calculator.getAt(clickedPosition, selectPoint);
		if (result) {
			openEditPoint(selectPoint);
		}
	}

	@Override
	public void finish() {
		calculator.saveAsFile(ProjectManager.getInstance()
				.getProjectConfigPath() + "/SevenParameter.ini");
		super.finish();
	}

	@Override
	protected void onApply() {
		// When the launcher requested it, a confirm dialog is shown and its two buttons are
		// handled by listener objects that receive this activity; otherwise the result is returned
		// at once.
		if (showProjectTips) {
			CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(
					this);
			builder.setTitleText(getResources().getString(
					R.string.SettingItemCoordinateSystemDialogTip));
			builder.setMessageText(getResources().getString(
					R.string.TitleApplyToProject));
			builder.setPositiveText(getResources().getString(
					R.string.SettingItemCoordinateSystemDialogTipSure),
					new SevenParameterDialogOkListener(this));
			builder.setNegativeText(getResources().getString(
					R.string.SettingItemCoordinateSystemDialogTipCancel),
					new SevenParameterDialogCancelListener(this));
			// 显示对话框
			builder.show();
		} else {
			confirmResult();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null intent skips everything, including super; a null extras bundle returns before
		// super is called.
		if (null != data) {
			if ((requestCode == 100 && resultCode == RESULT_OK) || (requestCode == 101 && resultCode == RESULT_OK)) {
				ControlCoordPar addControlCoord = new ControlCoordPar();
				Bundle bundle = data.getExtras();
				if (bundle == null) {
					return;
				}
				// Both request codes carry the same six keys, and a missing key reads as 0.0. The
				// rebuilt point always gets zero HRMS and VRMS, with both height and plane use
				// switched on.
				addControlCoord.setSourceB(bundle.getDouble("ItemResultSourceB"));
				addControlCoord.setSourceL(bundle.getDouble("ItemResultSourceL"));
				addControlCoord.setSourceH(bundle.getDouble("ItemResultSourceH"));
				addControlCoord.setKnownN(bundle.getDouble("ItemResultKnownN"));
				addControlCoord.setKnownE(bundle.getDouble("ItemResultKnownE"));
				addControlCoord.setKnownH(bundle.getDouble("ItemResultKnownH"));
				addControlCoord.setHrms(0.0);
				addControlCoord.setVrms(0.0);
				addControlCoord.setUseHeight(true);
				addControlCoord.setUsePlane(true);

				// Changing the points makes any shown result stale, so the panel is hidden before
				// code 101 overwrites the point at clickedPosition or code 100 appends a new one.
				setResultPanelVisible(false);
				if(requestCode == 101)//编辑
				{
					calculator.setAt(clickedPosition, addControlCoord);
				}
				if(requestCode == 100)//添加
				{
					calculator.add(addControlCoord);
				}
				super.refresh();
				switchBottomBar(false);
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
