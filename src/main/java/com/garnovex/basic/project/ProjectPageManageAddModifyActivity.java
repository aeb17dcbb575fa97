/*
 * Hosts a two-page tabbed screen for creating a new project (extra "addNewProject" = 0) or editing
 * the current one (= 1): a basic-info page and a coordinate-system page. onCreate sets the title,
 * seeds the shared coordinate-system state through ProjectFileHelper, registers on EventBus, and
 * then builds the pager. The pages talk back through EventBus: a ProjectNameEvent stores the name,
 * path, remark and author; a coordinate-system success event then either creates the project or
 * applies the modification and closes. Parameter screens return their values through
 * onActivityResult, which replaces the cached lists. Tab and page selection are kept in step
 * through the two listener interfaces.
 */
package com.garnovex.basic.project;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.widget.TextView;

import com.garnovex.b.AnalyticsLogger;
import com.garnovex.b.ProjectNameEvent;
import com.garnovex.b.SettingEvent;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.CoordSystemListener;
import com.garnovex.basiccommon.DataSourceManager;
import com.garnovex.basiccommon.FileUtils;
import com.garnovex.basiccommon.GddFileList;
import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.ProjectFileHelper;
import com.garnovex.basiccommon.ProjectModifier;
import com.garnovex.egstar.R;
import com.garnovex.coordtransform.CoordSystemConfig;
import com.garnovex.coordtransform.CoordSystemInfo;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.MultipleChoiceListener;
import com.garnovex.i.ProjectLoader;
import com.garnovex.i.ProjectManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

public class ProjectPageManageAddModifyActivity extends CustomActivity
		implements ActionBar.TabListener, ViewPager.OnPageChangeListener,
		MultipleChoiceListener {

	private ViewPager viewPager = null;
	/**
	 * Becomes true once a returned parameter list or projective mode index differs from the cached
	 * one; nothing in this class sets it back to false.
	 */
	boolean paramsChanged = false;

	/**
	 * Cached parameter lists, created lazily by their getters and padded with 0.0 to 7, 6, 3, 8
	 * and 9 entries respectively.
	 */
	private ArrayList<Double> sevenParams;
	private ArrayList<Double> fourParams;
	private ArrayList<Double> correctParams;
	private ArrayList<Double> heightFittingParams;
	private ArrayList<Double> projectiveParams;

	private int elvCaleTypeIndex = 0;
	private int elvGridFileIndex = 0;
	private int projectiveModeIndex = 0;

	private String elvCaleTypeName = "";
	private String elvGridFileName = "";
	/**
	 * Stays -1 until createProject finds at least one gdd file for the app language.
	 */
	private int selectedFileIndex = -1;

	private ArrayList<Fragment> fragments = null;

	/**
	 * 0 selects create mode and 1 selects modify mode; any other value leaves the title empty and
	 * the coordinate system not initialised.
	 */
	private int addNewProject = 0;

	/**
	 * Filled by the ProjectNameEvent handler, except coordSystemName, which comes from the
	 * NewCoordSystemSuccess event; createProject reads all five.
	 */
	String projectName = "";
	String projectPath = "";
	String projectRemark = "";
	String projectAuthor = "";
	String coordSystemName = "";

	/**
	 * Besides setting the title, this seeds the coordinate-system state, so onCreate runs it
	 * before the pager and its fragments are built.
	 */
	private void setupTitle() {
		String titleName = "";
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			addNewProject = bundle.getInt("addNewProject", 0);
		}

		if (addNewProject == 0) {
			titleName = getResources().getString(R.string.titleProgramNewPage);
			// A new project starts from a default CoordSystemConfig with no project name.
			ProjectFileHelper.initCoordSystem("", new CoordSystemConfig().getCoordSystemInfo());
		} else if (addNewProject == 1) {
			titleName = getResources().getString(R.string.project_modify_properties);
			// Modify mode loads the current project from root path plus "/" plus its name, then
			// seeds the coordinate system with whatever the loader read.
			String gddPath = ProjectManager.getInstance().getProjectRootPath() + "/" + ProjectManager.getInstance().getCurrentProjectName();
			ProjectLoader.getInstance().loadProject(gddPath);
			CoordSystemInfo coordInfo = ProjectLoader.getInstance().getCoordSystemInfo();
			ProjectFileHelper.initCoordSystem(ProjectManager.getInstance().getCurrentProjectName(), coordInfo);
		}

		getActionBar().setDisplayShowHomeEnabled(true);
		getActionBar().setTitle(titleName);
	}

	/**
	 * Rebuilds the shared gdd file list from disk, filters it by app language, picks the last-used
	 * dictionary (or the first match), then asks ProjectManager to create the project; a non-zero
	 * result shows a failure toast, and zero saves the choices and opens the first activity.
	 */
	private void createProject(){
		GddFileList mAutomaticCoordinateTypeFileList = DataSourceManager
				.getInstance().getGddFileList();
		// The list is shared through DataSourceManager, so clearing it first stops repeated calls
		// from appending duplicates.
		mAutomaticCoordinateTypeFileList.clear();
		File[] files = FileUtils.listFilesWithSuffix(
				ProjectManager.getInstance().getGddFolderPath(), ".gdd");
		for (int i = 0; i < files.length; i++) {
			mAutomaticCoordinateTypeFileList.add(files[i]
					.getName());
		}

		int matchedFileIndex = 0;
		String gddFileName = "";
		LinkedList<String> orignal_configurationfile = mAutomaticCoordinateTypeFileList
				.getList();
		LinkedList<String> configurationfile = new LinkedList<String>();
		String str_language = getString(R.string.app_language_code);
		// keep only the files matching the app language ("_en" marks the English ones)
		for (int i = 0; i < orignal_configurationfile.size(); i++) {
			// Because indexOf must be greater than 0, a name that begins with "_en" counts as
			// non-English. For example, with code "0", "city_en.gdd" is skipped; with any other
			// code it is the one kept.
			if ((str_language.compareTo("0") == 0 && orignal_configurationfile
					.get(i).indexOf("_en") > 0)
					|| (str_language.compareTo("0") != 0 && orignal_configurationfile
					.get(i).indexOf("_en") <= 0))
				continue;
			configurationfile.add(orignal_configurationfile.get(i));
		}

		// With no matching file, gddFileName stays empty and selectedFileIndex keeps its old
		// value, but creation is still attempted.
		if (configurationfile.size() != 0) {
			matchedFileIndex = 0;
			// If the last-used dictionary is not among the filtered files, index 0 is used. For
			// example, with filtered [a.gdd, b.gdd] and last b.gdd, the index is 1.
			String mCurrentGddFile = AppConfig.getInstance(this).getLastDicName();
			for (int j = 0; j < configurationfile.size(); j++) {
				if ((mCurrentGddFile.compareTo(configurationfile.get(j))) == 0) {
					matchedFileIndex = j;
					break;
				}
			}
			selectedFileIndex = matchedFileIndex;
			gddFileName = configurationfile.get(selectedFileIndex);
		}

		int error = ProjectManager.getInstance().createProject(projectName, gddFileName, coordSystemName, projectPath, projectRemark, projectAuthor);
		// Codes 1 to 5 append a specific reason after " -- "; any other non-zero code shows only
		// the generic failure text.
		if (error != 0) {
			String toastText = getResources().getString(R.string.ProgramItemNewProjectCreateFailed);
			switch (error) {
				case 1:
					toastText += String.format(
							" -- %s",
							getResources().getString(
									R.string.ProgramItemNewProjectCreateFailed1));
					break;
				case 2:
					toastText += String.format(
							" -- %s",
							getResources().getString(
									R.string.ProgramItemNewProjectCreateFailed2));
					// Code 2 also clears the stored name, so onTabSelected sees it as empty until
					// a new ProjectNameEvent arrives.
					projectName = "";
					break;
				case 3:
					toastText += String.format(
							" -- %s",
							getResources().getString(
									R.string.ProgramItemNewProjectCreateFailed3));
					break;
				case 4:
					toastText += String.format(
							" -- %s",
							getResources().getString(
									R.string.ProgramItemNewProjectCreateFailed4));
					break;
				case 5:
					toastText += String.format(
							" -- %s",
							getResources().getString(
									R.string.ProgramItemNewProjectCreateFailed5));
					break;
			}

			ShowTipsInfo(toastText);
		}
		else{
			// Saving the dictionary name here is what makes the next creation preselect it in the
			// lookup above.
			AppConfig.getInstance(this).setLastProjectName(projectName);
			AppConfig.getInstance(this).setLastDicName(gddFileName);
			AppConfig.getInstance(this).setLastCoordSystemName(coordSystemName);

			ShowTipsInfo(getString(R.string.ProjectNewSuccessTips));

			// Navigation happens only when a first activity class has been registered globally;
			// the extra 102 is passed under the shared action key.
			if(ControlDataSourceGlobalUtil.firstActivityClass != null) {
				Intent intent = new Intent(this, ControlDataSourceGlobalUtil.firstActivityClass);
				intent.putExtra(ControlDataSourceGlobalUtil.actionExtraKey, 102);
				startActivity(intent);
			}
		}
	}

	/**
	 * Builds the two fragments in a fixed order and tags each tab with its index, because
	 * onTabSelected uses the tag as the pager position. If the layout has no pager, no tabs are
	 * added and fragments stays null.
	 */
	private void setupViewPager() {
		viewPager = (ViewPager) findViewById(R.id.viewPaperProjectModifyProperse);
		if (viewPager != null) {
			fragments = new ArrayList<Fragment>();

			BasicInfoFragment projectInfo = new BasicInfoFragment();
			fragments.add(projectInfo);

			CoordSystemFragment coordFragment = new CoordSystemFragment();
			fragments.add(coordFragment);

			ProjectPagerAdapter projectPagerAdapter = new ProjectPagerAdapter(
					this, getSupportFragmentManager(), fragments);
			viewPager.setAdapter(projectPagerAdapter);
			viewPager.setCurrentItem(0);

			// Swiping reaches onPageSelected, which selects the matching tab; choosing a tab
			// reaches onTabSelected, which moves the pager.
			viewPager.setOnPageChangeListener(this);

			ActionBar ab = getActionBar();
			ab.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

			String[] strTabTitle = {
					getResources().getString(R.string.ToolsPanelBasicMessage),
					getResources().getString(R.string.setting_item_coordinate_system),
			};
			for (int i = 0; i < strTabTitle.length; i++) {
				ActionBar.Tab tab = getActionBar().newTab();
				tab.setText(strTabTitle[i]);
				tab.setTabListener(this);
				tab.setTag(i);
				getActionBar().addTab(tab);
			}

			invalidateOptionsMenu();
		}
	}

	/**
	 * These getters only pad with 0.0 and never trim, so a longer list returned from a parameter
	 * screen is kept as is.
	 */
	private ArrayList<Double> getSevenParams() {
		if (sevenParams == null) {
			sevenParams = new ArrayList<Double>();
		}

		while (sevenParams.size() < 7) {
			sevenParams.add(0.00);
		}

		return sevenParams;
	}

	private ArrayList<Double> getFourParams() {
		if (fourParams == null) {
			fourParams = new ArrayList<Double>();
		}

		// The four-parameter list is padded to six entries, not four.
		while (fourParams.size() < 6) {
			fourParams.add(0.00);
		}
		return fourParams;
	}

	private ArrayList<Double> getCorrectParams() {
		if (correctParams == null) {
			correctParams = new ArrayList<Double>();
		}

		while (correctParams.size() < 3) {
			correctParams.add(0.00);
		}
		return correctParams;
	}

	private ArrayList<Double> getHeightFittingParams() {
		if (heightFittingParams == null) {
			heightFittingParams = new ArrayList<Double>();
		}

		while (heightFittingParams.size() < 8) {
			heightFittingParams.add(0.00);
		}

		return heightFittingParams;
	}

	private ArrayList<Double> getProjectiveParams() {
		if (projectiveParams == null) {
			projectiveParams = new ArrayList<Double>();
		}

		while (projectiveParams.size() < 9) {
			projectiveParams.add(0.00);
		}

		return projectiveParams;
	}

	@Override
	public void onChoiceSelected(int dialogID, int index, ArrayList<String> buttons) {
		// Dialog IDs 0 and 1 match the IDs passed when the dialogs are shown in onEventMainThread.
		// The stored name changes only when the TextView exists in the current layout; otherwise
		// the previous name is logged.
		if (dialogID == 0) {
			elvCaleTypeIndex = index;
			TextView mElvCaleTypeTextView = (TextView) findViewById(R.id.textViewElvCaleType);
			if (mElvCaleTypeTextView != null) {
				elvCaleTypeName = buttons.get(index);
				mElvCaleTypeTextView.setText(elvCaleTypeName);
			}

			AnalyticsLogger.logSelection("ElvCaleTypeSelectResult", elvCaleTypeName,
					index);
		} else if (dialogID == 1) {
			elvGridFileIndex = index;

			TextView mElvGridFileTextView = (TextView) findViewById(R.id.textViewElvGridModeFileName);
			if (mElvGridFileTextView != null) {
				elvGridFileName = buttons.get(index);
				mElvGridFileTextView.setText(elvGridFileName);
			}

			AnalyticsLogger.logSelection("ElvGridFileSelectResult", elvGridFileName,
					elvGridFileIndex);
		}
	}

	@Override
	public void finish() {
		// Drops the coordinate-system listener before closing, so the shared notifier no longer
		// calls into this screen's listener.
		DataSourceManager.getInstance()
				.getCoordSystemNotifier().setListener((CoordSystemListener) null);
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A result that returns no intent, such as a cancel, is ignored before any extras are
		// read.
		if (data == null) {
			return;
		}
		String paramsName;

		switch (requestCode) {
			case 101:
				AnalyticsLogger
						.logSelection("DestEclipsoid",
								data.getExtras()
										.getString(
												"CoordinateSystemDestEclipsoidSelected"),
								data.getExtras().getInt(
										"CoordinateSystemDestEclipsoidIndex"));
				break;
			case 100:
				AnalyticsLogger.logSelection(
						"CoordinateSystemParameterResult",
						data.getBooleanExtra("isEncrypt", false) ? data
								.getStringExtra("Encrypt") : "false", 10);
				break;
			case 1002: {
				ArrayList<Double> mFittedParams;
				// Despite its name, this is the same list object as the field; the getter runs
				// first so that there are at least nine old values to compare against.
				ArrayList<Double> projectiveParamsCopy = getProjectiveParams();
				try {
					mFittedParams = (ArrayList<Double>) data.getExtras()
							.getBundle("data")
							.getSerializable("CoordinateSystemProjectiveModeArrayParams");
				} catch (Exception e) {
					// On a read failure or a missing entry, the current list is reused, so the
					// comparison below finds no difference.
					mFittedParams = projectiveParams;
				}
				if (mFittedParams == null) {
					mFittedParams = projectiveParams;
				}

				paramsName = "ProjectiveMode";
				int inputIndex = data.getExtras().getBundle("data").getInt("CoordinateSystemProjectiveModeIndex");
				// A changed mode index alone marks the parameters as changed.
				if(projectiveModeIndex != inputIndex){
					paramsChanged = true;
				}
				projectiveModeIndex = inputIndex;
				// Compares only up to the shorter list, with a 1e-10 tolerance. For example, 0.5
				// against 0.50000000005 differs by 5e-11 and does not count. The loop stops as
				// soon as the flag is true, including on the first pass if it was already true.
				for (int i = 0; i < mFittedParams.size()
						&& i < projectiveParamsCopy.size(); i++) {
					if (Math.abs(mFittedParams.get(i)
							- projectiveParamsCopy.get(i)) > 0.0000000001) {
						paramsChanged = true;
					}

					if (paramsChanged) {
						break;
					}
				}

				projectiveParams = mFittedParams;
				AnalyticsLogger.logParams(paramsName, projectiveParams,
						projectiveModeIndex, false);
				break;
			}
			case 1003: {
				ArrayList<Double> mFittedParams;
				ArrayList<Double> oldSevenParams = getSevenParams();
				try {
					mFittedParams = (ArrayList<Double>) data.getExtras()
							.getBundle("data")
							.getSerializable("SevenParamsArray");
				} catch (Exception e) {
					mFittedParams = sevenParams;
				}

				paramsName = "SevenParam";
				int sevenParamShowIndex = 0;
				// Unlike the other cases, a null result has no fallback here: the old seven
				// parameters are kept and the comparison is skipped.
				if (mFittedParams != null) {
					for (int i = 0; i < mFittedParams.size()
							&& i < sevenParams.size(); i++) {
						if (Math.abs(mFittedParams.get(i)
								- oldSevenParams.get(i)) > 0.0000000001) {
							paramsChanged = true;
						}

						if (paramsChanged) {
							break;
						}
					}
					sevenParams = mFittedParams;
				}

				// The show flag is read from the nested "data" bundle, while the logged index is
				// always 0.
				boolean flag = data.getExtras().getBundle("data")
						.getBoolean("SevenParamShow");
				AnalyticsLogger.logParams(paramsName, sevenParams, sevenParamShowIndex,
						flag);
				break;
			}
			case 1005: {
				ArrayList<Double> mFittedParams;
				// Same pattern as the projective case: pad the old four-parameter list, read the
				// new one, fall back to the current list, and compare within 1e-10.
				ArrayList<Double> tempParams = getFourParams();
				try {
					mFittedParams = (ArrayList<Double>) data.getExtras()
							.getBundle("data")
							.getSerializable("FourParamsArray");
				} catch (Exception e) {
					mFittedParams = fourParams;
				}
				if (mFittedParams == null) {
					mFittedParams = fourParams;
				}
				for (int i = 0; i < mFittedParams.size()
						&& i < fourParams.size(); i++) {
					if (Math.abs(mFittedParams.get(i) - tempParams.get(i)) > 0.0000000001) {
						paramsChanged = true;
					}

					if (paramsChanged) {
						break;
					}
				}

				fourParams = mFittedParams;
				paramsName = "FourParam";
				int fourParamShowIndex = 0;
				boolean flag = data.getExtras().getBundle("data")
						.getBoolean("FourParamShow");
				AnalyticsLogger.logParams(paramsName, fourParams, fourParamShowIndex,
						flag);
				break;
			}
			case 1006: {
				ArrayList<Double> mFittedParams;
				// Correction parameters follow the same read, fallback, compare and replace steps,
				// using the three-entry list.
				ArrayList<Double> tempParams = getCorrectParams();

				try {
					mFittedParams = (ArrayList<Double>) data.getExtras()
							.getBundle("data")
							.getSerializable("CorrectParamsArray");
				} catch (Exception e) {
					mFittedParams = correctParams;
				}
				if (mFittedParams == null) {
					mFittedParams = correctParams;
				}

				for (int i = 0; i < mFittedParams.size()
						&& i < correctParams.size(); i++) {
					if (Math.abs(mFittedParams.get(i) - tempParams.get(i)) > 0.0000000001) {
						paramsChanged = true;
					}

					if (paramsChanged) {
						break;
					}
				}

				correctParams = mFittedParams;

				paramsName = "CorrectParam";
				int correctParamShowIndex = 0;
				boolean flag = data.getExtras().getBundle("data")
						.getBoolean("CorrectParamsShow");
				AnalyticsLogger.logParams(paramsName, correctParams,
						correctParamShowIndex, flag);
				break;
			}
			case 1007: {
				ArrayList<Double> mFittedParams;
				// Height-fitting parameters follow the same steps, using the eight-entry list.
				ArrayList<Double> tempParams = getHeightFittingParams();
				try {
					mFittedParams = (ArrayList<Double>) data.getExtras()
							.getBundle("data")
							.getSerializable("HeightFittingParamsArray");
				} catch (Exception e) {
					mFittedParams = heightFittingParams;
				}
				if (mFittedParams == null) {
					mFittedParams = heightFittingParams;
				}

				for (int i = 0; i < mFittedParams.size()
						&& i < heightFittingParams.size(); i++) {
					if (Math.abs(mFittedParams.get(i) - tempParams.get(i)) > 0.0000000001) {
						paramsChanged = true;
					}

					if (paramsChanged) {
						break;
					}
				}

				heightFittingParams = mFittedParams;

				paramsName = "HeightFittingParam";
				int heightFittingParamShowIndex = 0;
				boolean flag = data.getExtras().getBundle("data")
						.getBoolean("HeightFittingParamShow");
				AnalyticsLogger.logParams(paramsName, heightFittingParams,
						heightFittingParamShowIndex, flag);
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_project_manage_genaral_viewpage);
		setupTitle();
		// Registration happens before the pager is built, so events posted by its pages reach this
		// activity.
		EventBus.getDefault().register(this);
		setupViewPager();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so the bus no longer delivers events to a
		// destroyed activity.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Dispatches on the event type, compared without regard to case; null events are ignored.
	 */
	public void onEventMainThread(SettingEvent event) {
		if (event != null) {
			String paramsName = event.getType();
			if (paramsName.equalsIgnoreCase("elvcaletype")) {
				ArrayList<String> buttons = new ArrayList<String>();
				final String mElvCaleTypeButtons[] = getResources()
						.getStringArray(R.array.elv_cale_type_array);
				for (int i = 0; i < mElvCaleTypeButtons.length; i++) {
					buttons.add(mElvCaleTypeButtons[i]);
				}

				// The dialog opens with the index the event carries, and its choice comes back to
				// onChoiceSelected with dialog ID 0.
				elvCaleTypeIndex = event.getIndex();
				MultipleChoiceDialog
						.newInstance(getString(R.string.setting_coordinate_system_add_elv_cale_type),
								buttons, elvCaleTypeIndex, 0).show(
								getFragmentManager(), "SingleDialg");
			} else if (paramsName.equalsIgnoreCase("elvgridmodefile")) {
				ArrayList<String> buttons = new ArrayList<String>();
				// The first entry is the "no parameter" choice, so file names start at index 1,
				// with .sgf files listed before .ggf files.
				buttons.add(getString(R.string.setting_coordinate_system_add_use_not_param));

				int selectedIndex = -1;

				File[] sgfFiles = FileUtils.listFilesWithSuffix(
						ProjectManager.getInstance().getGeoidFolderPath(),
						".sgf");
				for (int i = 0; i < sgfFiles.length; ++i) {
					buttons.add(sgfFiles[i].getName());
				}

				File[] ggfFiles = FileUtils.listFilesWithSuffix(
						ProjectManager.getInstance().getGeoidFolderPath(),
						".ggf");
				for (int i = 0; i < ggfFiles.length; ++i) {
					buttons.add(ggfFiles[i].getName());
				}

				// Preselects the previously chosen grid file by a case-insensitive name match; the
				// index stays -1 when nothing matches.
				for (int i = 0; i < buttons.size(); i++) {
					if (elvGridFileName.compareToIgnoreCase(buttons.get(i)) == 0) {
						selectedIndex = i;
						break;
					}
				}

				MultipleChoiceDialog
						.newInstance(getString(R.string.setting_coordinate_system_add_elv_mode_file),
								buttons, selectedIndex, 1).show(
								getFragmentManager(), "SingleDialg");
			} else if (paramsName.equalsIgnoreCase("NewCoordSystemSuccess")) {
				// Creation uses this name together with the project fields stored by the earlier
				// ProjectNameEvent.
				coordSystemName = event.getValue();
				createProject();
			} else if (event.getType().equalsIgnoreCase("ModifyCoordSystemSuccess")) {
				// Modify mode applies the pending changes, returns RESULT_OK with an empty intent,
				// and then closes.
				ProjectModifier.getInstance(this).applyModification();
				Intent resultIntent = new Intent();
				setResult(RESULT_OK, resultIntent);
				finish();
			}
		}
	}

	public void onEventMainThread(ProjectNameEvent event) {
		if (event != null) {
			// The pager moves to the coordinate page even when the name is empty; the tip only
			// warns.
			viewPager.setCurrentItem(1);
			projectName = event.getProjectName();
			projectPath = event.getProjectPath();
			projectRemark = event.getProjectRemark();
			projectAuthor = event.getProjectAuthor();

			if (projectName.isEmpty()) {
				ShowTipsInfo(getString(R.string.ProgramItemNewProjectNoNameTips));
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		int id = menuItem.getItemId();
		// Home closes the screen, and every menu item is reported as handled.
		if (android.R.id.home == id) {
			finish();
		}

		return true;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the selected tab matching the page reached by swiping.
		getActionBar().getTabAt(position).select();
		invalidateOptionsMenu();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		if (tab.getTag() != null) {
			int tabId = (Integer) tab.getTag();
			// The pager moves only when it already has child views and the tag falls within the
			// fragment list. Selecting the coordinate tab, or any tab while the name is empty, is
			// logged.
			if (viewPager != null && viewPager.getChildCount() > 0) {
				if (fragments.size() > tabId) {

					if (projectName.isEmpty() || tabId == 1) {
						AnalyticsLogger.logSelection("ProjectNameEntry", "",
								0);
					}

					viewPager.setCurrentItem(tabId);
				}
			}
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
}
