/*
 * Builds the system settings page. On each view creation, stored values from AppConfig,
 * ProjectManager and the project config are loaded into switches and labels, and each control gets
 * its listener. Choice rows open single-choice dialogs whose picks are handled by the Angle,
 * Language and Orientation select listeners. The length and area rows start the unit page for a
 * result delivered to the activity. Most switches save to AppConfig at once, but RTCM1021 stays in
 * rtcm1021Enabled until validate() writes it to the project config.
 */
package com.garnovex.basic.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.AppConfig;
import com.garnovex.egstar.R;
import com.garnovex.config.ProjectManager;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.customwidget.CustomFragment;
import com.garnovex.customwidget.ToggleCallback;
import com.garnovex.customwidget.UISwitch;

import java.util.ArrayList;

public class SystemSettingFragment extends CustomFragment implements View.OnClickListener, Validatable, ToggleCallback {
	/**
	 * Inflated page layout. The select listeners read their label views through it, so it must be
	 * set before any dialog can be opened.
	 */
	View rootView;

	/**
	 * Must run after rootView is inflated, since every lookup goes through it. Views checked for
	 * null may be absent from the layout. The level switch, surface-tip switch, level row and unit
	 * and shortcut rows are used without a check, so the layout must contain them.
	 */
	private void initViews() {
		TextView textViewProjectRootPath = (TextView) rootView.findViewById(R.id.textViewProjectRootPath);
		if (textViewProjectRootPath != null)
			textViewProjectRootPath.setText(ProjectManager.getInstance().getRootPath());
		
		// 显示比列尺
		UISwitch uiSwitchIsUseScale = (UISwitch) rootView.findViewById(R.id.switchIsUseScale);
		UISwitch uiSwitchIsUseZoom = (UISwitch) rootView.findViewById(R.id.switchIsUseZoom);
		if (uiSwitchIsUseScale != null) {
			if (AppConfig.getInstance(getActivity()) != null)
				uiSwitchIsUseScale.setChecked(AppConfig.getInstance(null).isShowScale());

			uiSwitchIsUseScale.setOnChangedListener(new ScaleSwitchListener(this));
		}
		
		// 显示缩放
		if (uiSwitchIsUseZoom != null) {
			if (AppConfig.getInstance(getActivity()) != null)
				uiSwitchIsUseZoom.setChecked(AppConfig.getInstance(null).isShowZoom());

			uiSwitchIsUseZoom.setOnChangedListener(new ZoomSwitchListener(this));
		}
		
		//屏幕方向
		LinearLayout layoutScreenOrientation = (LinearLayout)rootView.findViewById(R.id.layoutShowScreenOrientation);
		if (layoutScreenOrientation != null)
			layoutScreenOrientation.setOnClickListener(this);
		TextView textViewScreenOrientation = (TextView)rootView.findViewById(R.id.textViewtScreenOrientationoContent);
		// The stored fixed mode is shown only if it indexes into the orientation array. For
		// example, a stored 5 against a three-entry array leaves the text as laid out.
		String screenModeInfo[] = getResources().getStringArray(R.array.screen_orientation);
		int screenModeIndex = AppConfig.getInstance(getActivity()).getFixedMode();
		if (0 <= screenModeIndex && screenModeIndex < screenModeInfo.length) {
			textViewScreenOrientation.setText(screenModeInfo[screenModeIndex]);
		}
		
		// 屏幕常亮
		UISwitch uiSwitchIsScreenKeepOn = (UISwitch) rootView.findViewById(R.id.UISwitchScreenKeepOnContent);
		if (uiSwitchIsScreenKeepOn != null) {
			uiSwitchIsScreenKeepOn.setChecked(AppConfig.getInstance(getActivity()).isKeepScreenOn());
			// Keep-screen-on uses this fragment's own onToggled rather than a separate listener
			// class.
			uiSwitchIsScreenKeepOn.setOnChangedListener(this);
		}

		//语言
		LinearLayout layoutShowScreenLanguageContent = (LinearLayout)rootView.findViewById(R.id.layoutShowScreenLanguageMode);
		if (layoutShowScreenLanguageContent != null)
			layoutShowScreenLanguageContent.setOnClickListener(this);
		TextView textViewLanguageModeContent = (TextView)rootView.findViewById(R.id.textViewLanguageModeContent);
		String languageModeInfo[] = getResources().getStringArray(R.array.language_select_value);
		// The same range check as for orientation: an out-of-range language mode leaves the label
		// untouched.
		int languageModeIndex = AppConfig.getInstance(getActivity()).getLanguageMode();
		if (0 <= languageModeIndex && languageModeIndex < languageModeInfo.length) {
			textViewLanguageModeContent.setText(languageModeInfo[languageModeIndex]);
		}

		//水印
		UISwitch uiSwitchImageWatermark = (UISwitch) rootView.findViewById(R.id.UISwitchImageWatermark);
		if (uiSwitchImageWatermark != null) {
			uiSwitchImageWatermark.setChecked(AppConfig.getInstance(getActivity()).isWriteWatermark());

			uiSwitchImageWatermark.setOnChangedListener(new WatermarkSwitchListener(this));
		}
		
		// RTCM1021开关
		UISwitch switchIsRTCM1021 = (UISwitch) rootView.findViewById(R.id.UISwitchUseRTCM1021);
		// The pending value is loaded once per fragment instance, so a toggle not yet saved by
		// validate() is not replaced with the config value when the view is rebuilt.
		if (!rtcm1021Loaded) {
			rtcm1021Enabled = ProjectConfigManager.getInstance().getConfig().getOptions().isRtcm1021Enabled();
			rtcm1021Loaded = true;
		}
		if (switchIsRTCM1021 != null) {
			switchIsRTCM1021.setChecked(rtcm1021Enabled);
			switchIsRTCM1021.setOnChangedListener(new Rtcm1021SwitchListener(this));
		}
		
		//电子气泡
		UISwitch uiSwitchIsUseLevel = (UISwitch) rootView.findViewById(R.id.UISwitchUseLevel);
		uiSwitchIsUseLevel.setChecked(AppConfig.getInstance(getActivity()).isUserLevel());
		uiSwitchIsUseLevel.setOnChangedListener(new LevelSwitchListener(this));
		
		View UseLevel = rootView.findViewById(R.id.layoutUseLevel);
		UseLevel.setOnClickListener(this);
		
		//测量面坐标提示
		UISwitch uiSwitchIsUseSurfaceCoordTip = (UISwitch) rootView.findViewById(R.id.UISwitchUseSurfaceCoordTip);
		uiSwitchIsUseSurfaceCoordTip.setChecked(AppConfig.getInstance(getActivity()).isUseSurfaceCoordTip());
		uiSwitchIsUseSurfaceCoordTip.setOnChangedListener(new SurfaceCoordTipSwitchListener(this));

		// 仅产品类型21显示“显示图片水印开关”项
		if (ControlDataSourceGlobalUtil.productType != 21) {
		    // Product type 21 is the only type that keeps the watermark and surface-coordinate-tip
		    // rows, and the only type that hides the shortcut-key row.
		    LinearLayout layoutShowImageWatermark = (LinearLayout)rootView.findViewById(R.id.layoutShowImageWatermark);
		    if (layoutShowImageWatermark != null)
		        layoutShowImageWatermark.setVisibility(View.GONE);
		}
		
		// 产品类型21去掉“快捷键设置”项
		if (ControlDataSourceGlobalUtil.productType == 21) {
		    LinearLayout layoutShortcutKeyContent = (LinearLayout)rootView.findViewById(R.id.layoutShortcutKey);
		    if (layoutShortcutKeyContent != null)
		        layoutShortcutKeyContent.setVisibility(View.GONE);
		}
		
		// 仅产品类型21显示“测量面坐标提示”项
		if (ControlDataSourceGlobalUtil.productType != 21) {
		    LinearLayout layouSurfaceCoordTip = (LinearLayout)rootView.findViewById(R.id.layoutSurfaceCoordTip);
		    if (layouSurfaceCoordTip != null)
		        layouSurfaceCoordTip.setVisibility(View.GONE);
		}
		
		// 距离单位
		rootView.findViewById(R.id.layoutshowUnitLength).setOnClickListener(this);
		// 面积单位
		rootView.findViewById(R.id.layoutshowUnitArea).setOnClickListener(this);
		// 角度单位
		rootView.findViewById(R.id.layoutshowUnitAngle).setOnClickListener(this);

		// 快捷键设置
		rootView.findViewById(R.id.layoutShortcutKey).setOnClickListener(this);

		// Unit labels are filled last, once every row has its listener.
		updateUnitDisplay();
	}

	/**
	 * Stored length and area units are encoded as group * 10 + position within that group's name
	 * array. Group 0 is metric, group 1 British and group 2 markets. For example, a stored length
	 * of 12 gives 12 / 10 = 1, which selects the British array, and 12 % 10 = 2, which selects its
	 * third name.
	 */
	private void updateUnitDisplay() {
		TextView textViewSettingShowLength = (TextView)rootView.findViewById(R.id.textViewSettingShowLength);
		TextView textViewSettingShowArea = (TextView)rootView.findViewById(R.id.textViewSettingShowArea);
		TextView textViewSettingShowAngle = (TextView)rootView.findViewById(R.id.textViewSettingShowAngle);

		String[] mUnitNames = null;
		int unitIndex = AppConfig.getInstance(null).getUnitLength();
		if (unitIndex / 10 == 0) {
			mUnitNames = getResources().getStringArray(R.array.SystemSettingShowUnitLengthMetric);
			unitIndex %= 10;
		} else if (unitIndex / 10 == 1) {
			mUnitNames = getResources().getStringArray(R.array.SystemSettingShowUnitLengthBritich);
			unitIndex %= 10;
		} else if (unitIndex / 10 == 2) {
			mUnitNames = getResources().getStringArray(R.array.SystemSettingShowUnitLengthMarkets);
			// For values 20 to 29, taking the remainder by 20 gives the same position as by 10.
			// For example, 21 gives 1.
			unitIndex %= 20;
		}
		textViewSettingShowLength.setText(mUnitNames[unitIndex]);
		
		unitIndex = AppConfig.getInstance(null).getUnitArea();
		if (unitIndex / 10 == 0) {
			mUnitNames = getResources().getStringArray(R.array.SystemSettingShowUnitAreaMetric);
			unitIndex %= 10;
		} else if (unitIndex / 10 == 1) {
			mUnitNames = getResources().getStringArray(R.array.SystemSettingShowUnitAreaBritich);
			unitIndex %= 10;
		} else if (unitIndex / 10 == 2) {
			// The markets area group has a single acre name, so a stored 20 maps to entry 0.
			mUnitNames = new String[1];
			mUnitNames[0] = getResources().getString(R.string.SystemSettingShowUnitMarketsAcre);
			unitIndex %= 20;
		} else {
			unitIndex = 0;
		}
		textViewSettingShowArea.setText(mUnitNames[unitIndex]);
		
		// The angle labels are built in code, not read from a resource array. Their order, decimal
		// degrees then degrees-minutes-seconds, must match the list onClick builds, because one
		// stored angle index selects from both.
		ArrayList<String> mUnitAngleArray = new ArrayList<String>();
		mUnitAngleArray.clear();
		
		mUnitAngleArray.add(getString(R.string.ToolCalculateAngleMatrixingDegree)+"(ddd.dddddddd)");
        mUnitAngleArray.add(getString(R.string.ToolCalculateAngleMatrixingDegreeOfNimute)+"(ddd°mm′ss.ssss″)");
        // angleUnitIndex also preselects the row when the angle dialog opens.
        angleUnitIndex = AppConfig.getInstance(null).getUnitAngle();
        setTextById(R.id.textViewSettingShowAngle,mUnitAngleArray.get(angleUnitIndex));
        textViewSettingShowAngle.setText(mUnitAngleArray.get(angleUnitIndex));
	}
	
	/**
	 * Stays -1 until updateUnitDisplay loads the stored angle unit. AngleUnitSelectListener then
	 * replaces it on each pick.
	 */
	int angleUnitIndex = -1;

	/**
	 * Pending RTCM1021 choice. It is set from the project config on the first view build and by
	 * Rtcm1021SwitchListener, and written back only in validate().
	 */
	boolean rtcm1021Enabled = false;

	/**
	 * Set once rtcm1021Enabled has been read from the project config, so later view builds keep
	 * the pending value.
	 */
	private boolean rtcm1021Loaded = false;
	
	/**
	 * Coordinate-type names: the longitude/latitude type first, then the projected type.
	 */
	private ArrayList<String> coordTypes;

	/**
	 * Rebuilds the list on every view creation, so it never gathers duplicate entries.
	 */
	private void initCoordTypes(){
		coordTypes = new ArrayList<String>();
		if(coordTypes !=null ){
			coordTypes.add(getResources().getString(R.string.global_coordinate_lon_lat_type));//经纬度坐标系
			coordTypes.add(getResources().getString(R.string.global_coordinate_projected_type));
		}
	}



	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained fragment survives configuration changes such as rotation. onCreateView
        // still rebuilds views; rtcm1021Enabled is read from the project config only the first time.
        setRetainInstance(true);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment host adds the returned view itself. initViews
		// then runs against this fresh view.
		rootView = inflater.inflate(R.layout.layout_setting_system, container, false);
		initViews();
		initCoordTypes();

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
    public void onPause() {
        super.onPause();
	}

	/**
	 * Dispatches on the clicked row's id. Rows with no matching branch do nothing.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.layoutShowScreenLanguageMode) {
			String languageString[] = getResources().getStringArray(R.array.language_select_value);
			// The stored language mode preselects its row in the dialog.
			int languageIndex = AppConfig.getInstance(getActivity()).getLanguageMode();

			ArrayList<String> items = new ArrayList<String>();
			// The names are copied into a list so that LanguageSelectListener can turn the picked
			// index back into a label.
			for (int i = 0; i < languageString.length; i++) {
				items.add(languageString[i]); 
			}

			final CustomAlertDialogBuilder customAlertDialogBuilderAlert = new CustomAlertDialogBuilder(getActivity());
			customAlertDialogBuilderAlert.setTitleText(getResources().getString(R.string.titleProgramShowLanguageType));
			customAlertDialogBuilderAlert.setSingleChoiceArray(items.toArray(new CharSequence[items.size()]), languageIndex, new LanguageSelectListener(this, items));
			customAlertDialogBuilderAlert.show();
		}else if (v.getId() == R.id.layoutShowScreenOrientation) {
			String screenOrientationString[] = getResources().getStringArray(R.array.screen_orientation);
			ArrayList<String> items = new ArrayList<String>();
			for(int i =0; i< screenOrientationString.length; i++){
				items.add(screenOrientationString[i]);
			}
			
			int screenOrientationIndex = AppConfig.getInstance(getActivity()).getFixedMode();

		    final CustomAlertDialogBuilder customAlertDialogBuilderAlert = new CustomAlertDialogBuilder(getActivity());
		    customAlertDialogBuilderAlert.setTitleText(getResources().getString(R.string.setting_item_show_screen_ratate));
		    customAlertDialogBuilderAlert.setSingleChoiceArray(items.toArray(new CharSequence[items.size()]), screenOrientationIndex, new OrientationSelectListener(this, items));
		    customAlertDialogBuilderAlert.show();
		}else if(v.getId() == R.id.layoutshowUnitLength){
			Intent intent = new Intent(this.getActivity(),SettingItemPageShowUnitSettingActivity.class);
			Bundle bundle = new Bundle();
			// UnitType 0 asks the unit page for length units and 1 for area units.
			// startActivityForResult is called on the activity, so the result, under request code
			// 100 for length and 200 for area, reaches the activity and not this fragment.
			bundle.putInt("UnitType",0);
			intent.putExtras(bundle);
			SystemSettingFragment.this.getActivity().startActivityForResult(intent, 100);
		}else if(v.getId() == R.id.layoutshowUnitArea){
			Intent intent = new Intent(this.getActivity(),SettingItemPageShowUnitSettingActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("UnitType",1);
			intent.putExtras(bundle);
			SystemSettingFragment.this.getActivity().startActivityForResult(intent, 200);
		}else if(v.getId() == R.id.layoutshowUnitAngle){
	        ArrayList<String> items = new ArrayList<String>();
	        items.clear();
	        items.add(getString(R.string.ToolCalculateAngleMatrixingDegree)+"(ddd.dddddddd)");
	        items.add(getString(R.string.ToolCalculateAngleMatrixingDegreeOfNimute)+"(ddd°mm′ss.ssss″)");
	        
			final CustomAlertDialogBuilder customAlertDialogBuilderAlert = new CustomAlertDialogBuilder(getActivity());
			customAlertDialogBuilderAlert.setTitleText(getResources().getString(R.string.SystemSettingShowUnitAngle));
			// The current angleUnitIndex preselects the dialog row. The items list is handed to
			// the listener so the picked index maps to the same labels.
			customAlertDialogBuilderAlert.setSingleChoiceArray(items.toArray(new CharSequence[items.size()]), angleUnitIndex, new AngleUnitSelectListener(this, items));
			customAlertDialogBuilderAlert.show();
		}
		else if(v.getId() == R.id.layoutShortcutKey){
			Intent intent = new Intent(getActivity(),SettingItemPageShowShortcutKeyActivity.class);
			getActivity().startActivity(intent);
			// Both pushed pages use the same pair of slide-in animations.
			getActivity().overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
		}
		else if(v.getId() == R.id.layoutUseLevel){
			Intent intent = new Intent(getActivity(),SettingItemPageLevelActivity.class);
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
		}
	}

	/**
	 * Saves the keep-screen-on flag and applies it to the current activity straight away, so the
	 * change takes effect without a restart.
	 */
	@Override
	public void onToggled(boolean isOn) {
		AppConfig.getInstance(null).setKeepScreenOn(isOn);
		ControlDataSourceGlobalUtil.setKeepScreenOn(SystemSettingFragment.this.getActivity(), isOn);
	}

	/**
	 * Commits the pending RTCM1021 choice into the project config options and always reports
	 * success. The other settings on this page were already saved as they changed.
	 */
	@Override
	public boolean validate() {
		ProjectConfigManager.getInstance().getConfig().getOptions().setRtcm1021Enabled(rtcm1021Enabled);
		return true;
	}
}
