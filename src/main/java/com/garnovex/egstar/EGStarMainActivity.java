/*
 * Drives the app's main screen: it initialises the shared singletons, opens or creates a project,
 * and shows one of two layouts chosen by uiMode. A static handler reruns statusPollTask every
 * second to retry a failed Bluetooth link and to start an NTRIP login once its conditions hold. A
 * headless TaskFragment is started in onResume with this activity as its PollListener, and
 * onPolled refreshes the classic status bar and the registration checks. EventBus events from the
 * receiver drive dialogs, tips and the battery icon. Menu picks from the toolbar or the pager
 * pages launch other activities, and their results come back through onActivityResult.
 */
package com.garnovex.egstar;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garnovex.basic.project.ProjectItemPageCoordinateSystemListActivity;
import com.garnovex.basic.project.ProjectItemPageCurrentCoorSysModifyActivity;
import com.garnovex.basic.project.ProjectPageManagePropertiesActivity;
import com.garnovex.basic.project.SurveyFileExportActivity;
import com.garnovex.basic.project.SurveyMearsurePointManagerPageActivity;
import com.garnovex.basic.project.layer.LayerPageManagerActivity2;
import com.garnovex.basic.setting.SettingPageManageActivity;
import com.garnovex.basic.tool.ToolCalculateAngleMatrixingActivity;
import com.garnovex.basic.tool.ToolCalculateCoordinateTransformActivity;
import com.garnovex.basic.tool.ToolCalculateIndirectSurveyActivity;
import com.garnovex.basic.tool.ToolCalculateTransformParameterActivity;
import com.garnovex.basic.tool.ToolPageManageActivity;
import com.garnovex.basic.tool.ToolPageManageAreaCalculateActivity2;
import com.garnovex.basic.user.UserPageManageActivity;
import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.basiccommon.FileUtils;
import com.garnovex.basiccommon.StakeoutDisplayHelper;
import com.garnovex.basiccommon.UIStatePar;
import com.garnovex.cad.CADActivity;
import com.garnovex.coordtransform.CoordinateSystemParameter;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.config.ProjectLifecycleListener;
import com.garnovex.config.StakeoutCheck;
import com.garnovex.config.ProjectManager;
import com.garnovex.egstar.about.AboutPopupMenuActivity;
import com.garnovex.egstar.configure.ConfigurePopupMenuActivity;
import com.garnovex.egstar.input.CorrectionModeSelectActivity;
import com.garnovex.egstar.input.InputPopupMenuActivity;
import com.garnovex.egstar.measure.MeasurePopupMenuActivity;
import com.garnovex.egstar.project.FileImportActivity;
import com.garnovex.basic.project.ProjectPageManageListActivity;
import com.garnovex.egstar.project.ProjectPopupMenuActivity;
import com.garnovex.egstar.tools.ExportPlaneCoordinateResultFileActivity;
import com.garnovex.egstar.tools.SettingCodeSetActivity;
import com.garnovex.egstar.tools.ToolsEarthworkCalculateActivity;
import com.garnovex.egstar.tools.ToolsPopupMenuActivity;
import com.garnovex.epstar.EPStarLineStakeMapActivity;
import com.garnovex.gnss.BlueManagerActivity;
import com.garnovex.gnss.PairingReceiver;
import com.garnovex.gnss.WebServerService;
import com.garnovex.gnss.task.PollListener;
import com.garnovex.gnss.task.TaskFragment;
import com.garnovex.gnss.customs.ActivityConstants;
import com.garnovex.gnss.customs.ConfigStore;
import com.garnovex.gnss.customs.ResourceTranslator;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.devicepar.DeviceParamFlags;
import com.garnovex.gnss.devicepar.DeviceType;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.event.GnssEvents;
import com.garnovex.gnss.c.WorkModeChangedEvent;
import com.garnovex.gnss.c.ConnectResultEvent;
import com.garnovex.gnss.c.SolutionStateEvent;
import com.garnovex.gnss.network.NtripSession;
import com.garnovex.gnss.setting.SettingBeaverActivity;
import com.garnovex.gnss.setting.SettingPageAdvancedActivity;
import com.garnovex.gnss.setting.SettingPageBaseStationActivity;
import com.garnovex.gnss.setting.SettingPageGnssInfoActivity2;
import com.garnovex.gnss.setting.SettingPageRoverStationActivity;
import com.garnovex.gnss.setting.SettingPageRtkAboutMachineStatus;
import com.garnovex.gnss.setting.SettingPageS86Activity;
import com.garnovex.gnss.setting.SettingPageStaticCollectActivity;
import com.garnovex.gnss.topdevice.ConnectListener;
import com.garnovex.gnss.topdevice.TopDataIOFactory;
import com.garnovex.gnss.topdevice.TopDevice;
import com.garnovex.online.NetConvertor;
import com.garnovex.mapview.LocationManager2;
import com.garnovex.register.RegisterManager;
import com.garnovex.road.UserItemPageRoadDesignManagerActivity2;
import com.garnovex.online.SessionManager;
import com.garnovex.stakeout.BorderManager;
import com.garnovex.stakeout.RoadStakeout;
import com.garnovex.stakeout.StakeoutFileManager;
import com.garnovex.theme.ThemeHelper;
import com.garnovex.config2.StarProjectConfigManager;
import com.garnovex.util.ConfigRegistry;
import com.garnovex.config2.ProjectConfigManager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Main screen. uiMode 0 uses the classic layout with a status bar and a toolbar of popup menus.
 * Any other value uses a bottom radio group over a four-page ViewPager. Menu picks from the pager
 * pages arrive in dispatchMenuAction, and TaskFragment drives onDataRefresh.
 */
public class EGStarMainActivity extends CustomActivity implements
		MainPageFragment.MenuActionListener,
		PollListener {
	/**
	 * Static, so it is shared by every instance of the activity; onDestroy removes this instance's
	 * poll task so a recreated activity does not leave the old one running.
	 */
	static Handler handler = new Handler();
	private ImageView signalImageView;
    private ImageView powerImageView;
	private TextView hrmsView;
	private TextView vrmsView;
	private TextView satelliteCountView;
	private TextView timeView;
	private TextView solutionTypeView;
	private TextView connectTypeView;
	private TextView radioStationView;

	private StakeoutDisplayHelper dataHelper = null;
	/**
	 * Counts consecutive failed connect results; reset to 0 by the first success, and used to
	 * silence the failure tip after nine in a row.
	 */
	private int failCount = 0;

	private PairingReceiver bluetoothPairReceiver = new PairingReceiver(null);
	/**
	 * Read from UiConfig in onCreate; 0 selects the classic layout with status views, any other
	 * value selects the pager layout, and several handlers branch on it.
	 */
	private int uiMode = 0;
	/**
	 * Holds the elapsedRealtime at creation; exitApp overwrites it with the elapsed run time
	 * before adding usage time.
	 */
	private long startTime = 0;

	// new ui
	private TaskFragment collectTaskFragment;
	private RadioGroup bottomButtonGroup;
	private ViewPager viewPager;
	private ArrayList<MainPageFragment> fragments;
	private int[] buttonIds;
	/**
	 * getCount and getItem read fragments only when the pager asks, so fragments has to be filled
	 * before setAdapter is called in initViews.
	 */
	private FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(
			getSupportFragmentManager()) {

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
	};

	// 更新卫星信号强度
	private void updateSignalIcon(int level) {
		// update signal image
		int signalIndex = 0;
		if (level >= 1 && level <= 3) {
			signalIndex = 5;
			signalImageView.setImageResource(R.drawable.signal_5);
		} else {
			signalIndex = 8 - level;
		}
		switch (signalIndex) {
            case 1:
                signalImageView.setImageResource(R.drawable.signal_1);
                break;
            case 2:
                signalImageView.setImageResource(R.drawable.signal_2);
                break;
            case 3:
                signalImageView.setImageResource(R.drawable.signal_3);
                break;
            case 4:
                signalImageView.setImageResource(R.drawable.signal_4);
                break;
            case 5:
                signalImageView.setImageResource(R.drawable.signal_5);
                break;
            default:
                signalImageView.setImageResource(R.drawable.signal_0);
                break;
        }
	}
	
	/**
	 * Created once on first use and reused, so the identity check against getAnimation below can
	 * tell whether this blink is already running.
	 */
	private Animation blinkAnimation;

	/**
	 * Starts or stops the blink on the signal icon; called once per poll, so it only changes state
	 * when the current animation differs from the requested one.
	 */
	private void setSignalBlinking(boolean blinking) {
		if (blinkAnimation == null) {
			// Fades from fully opaque to transparent over 500 ms, then reverses and repeats
			// without end, giving one full blink per second.
			blinkAnimation = new AlphaAnimation(1, 0);
			
			blinkAnimation.setDuration(500);
			blinkAnimation.setInterpolator(new LinearInterpolator());
			blinkAnimation.setRepeatCount(Animation.INFINITE);
			blinkAnimation.setRepeatMode(Animation.REVERSE);
		}
		if (signalImageView != null && blinking) {
			// Skipping the restart when the same animation is attached keeps the blink smooth
			// across repeated polls instead of restarting it every second.
			if (signalImageView.getAnimation() != blinkAnimation) {
				signalImageView.setBackgroundResource(R.drawable.signal1);
				signalImageView.startAnimation(blinkAnimation);
			}
		} else if (signalImageView != null) {
			if (signalImageView.getAnimation() == blinkAnimation) {
				signalImageView.setBackgroundResource(R.drawable.signal_0);
				signalImageView.clearAnimation();
			}
		}
	}

	/**
	 * In classic mode only the status views are bound, so those fields stay null in pager mode; in
	 * pager mode the radio group and ViewPager are linked in both directions.
	 */
	private void initViews() {
		if (uiMode == 0) {
			solutionTypeView = (TextView)findViewById(R.id.tvSolutionType);
			hrmsView = (TextView) findViewById(R.id.tvHrms);
			vrmsView = (TextView) findViewById(R.id.tvVrms);
			satelliteCountView = (TextView) findViewById(R.id.tvSatelliteCount);
			signalImageView = (ImageView) findViewById(R.id.signalRTXImageView);
			powerImageView = (ImageView) findViewById(R.id.ivPowerLevel);
			timeView = (TextView) findViewById(R.id.tvTime);
			connectTypeView = (TextView) findViewById(R.id.tvConnectType);

			radioStationView = (TextView) findViewById(R.id.textViewRadioStation);
		} else {
			bottomButtonGroup = (RadioGroup) findViewById(R.id.radioGroupMainBottomButton);
			// The order here must match the order the fragments are added below, because the index
			// into buttonIds is used as the pager position and back.
			buttonIds = new int[] { R.id.radioBtnProject, R.id.radioBtnConfigure, R.id.radioBtnMeasure, R.id.radioBtnTool };
			bottomButtonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// A checked button moves the pager to the matching page; checking it from
					// onPageSelected lands on the page already shown, so the two listeners do not
					// loop.
					for (int i = 0; i < buttonIds.length; i++) {
						if (buttonIds[i] == checkedId) {
							viewPager.setCurrentItem(i, true);
						}
					}
				}
			});

			viewPager = (ViewPager) findViewById(R.id.viewPager);
			// Four pages in the order project, configure, measure, tool; dispatchMenuAction uses
			// the same numbers as page ids.
			fragments = new ArrayList<>();
			MainPageFragment projectFragment = MainPageFragment.newInstance(MAIN_PAGE_PROJECT);
			MainPageFragment configureFragment = MainPageFragment.newInstance(MAIN_PAGE_CONFIGURE);
			MainPageFragment measureFragment = MainPageFragment.newInstance(MAIN_PAGE_MEASURE);
            MainPageFragment toolFragment = MainPageFragment.newInstance(MAIN_PAGE_TOOL);
            fragments.add(projectFragment);
            fragments.add(configureFragment);
            fragments.add(measureFragment);
            fragments.add(toolFragment);
			viewPager.setAdapter(pagerAdapter);
			viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageSelected(int position) {
					bottomButtonGroup.check(buttonIds[position]);
				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});
		}
	}

	/**
	 * Runs before setContentView in onCreate, so project paths, theme and product info are set
	 * before any view or project work.
	 */
	private void initApplication() {
		// public sdk initialize
		StakeoutFileManager.arcEnabled = true;

		// These getInstance calls receive the activity; later calls in this class pass null, so
		// this step has to come first.
		AppConfig.getInstance(this);
		ConfigStore.getInstance(this);
		EGStarApplication.initialize(this);
		NetConvertor.getInstance(this);
		RegisterManager.getInstance(this);
		TopDevice.getInstance(this);

		// public class initialize
		ControlDataSourceGlobalUtil.appLogo = R.drawable.app_logo;
		// Set before ProjectManager is used in onCreate, since the project, dictionary and
		// coordinate system paths are derived from it.
		ProjectManager.rootDirName = "GARNOVEX_EGStar";
		// On release the road stakeout and the three config stores are saved; on prepare the
		// configs are reloaded and the border manager reset, so per-project state follows the open
		// project.
		ProjectManager.getInstance().setListener(new ProjectLifecycleListener() {
			@Override
			public void release() {
				RoadStakeout.getInstance().save();
				ProjectConfigManager.getInstance().saveConfig();
				StarProjectConfigManager.getInstance().saveConfig();
				ConfigRegistry.getInstance().save();
			}

			@Override
			public void prepare() {
				ProjectConfigManager.getInstance().reloadConfig();
				StarProjectConfigManager.getInstance().loadConfig();
				BorderManager.getInstance().resetInstance();
			}
		});

		ControlDataSourceGlobalUtil.firstActivityClass = EGStarMainActivity.class;
		ControlDataSourceGlobalUtil.secondActivityClass = null;
		ControlDataSourceGlobalUtil.initProductInfo(this, R.style.Theme_apptheme, 23);
		ThemeHelper.getInstance(this).applyTheme(
                AppConfig.getInstance(null).getThemeStyle());
	}

	Long sampleCount = 0L;

	/**
	 * Fills the classic status bar; onPolled calls it only when uiMode is 0, where these views
	 * were bound.
	 */
	private void refreshStatus() {
		LocationManager2 positionTracker = LocationManager2.getInstance();
		boolean bluetoothLink = TopDevice.getInstance(null).getLinkerType() == TopDataIOFactory.DataLinkerType.BLUETOOTH;

		// A radio channel is shown only on a Bluetooth link whose datalink is UHF, or RADIO on the
		// S82_S86T type, and only when the channel is above 0; in those branches a channel of 0 or
		// less leaves the old text in place.
		if (bluetoothLink) {
			if (SicClient.getInstance().getCurrentDatalink().compareTo("UHF") == 0) {
			    if( radioStationView != null && SicClient.getInstance().getUhfChannel() > 0 ) {
                    radioStationView.setText(String.valueOf(SicClient.getInstance().getUhfChannel()));
                }
			} else if( TopDevice.getInstance(null).getDeviceType() == DeviceType.South_S82_S86T && SicClient.getInstance().getCurrentDatalink().equalsIgnoreCase("RADIO") ){
                if( radioStationView != null && SicClient.getInstance().getUhfChannel() > 0 ) {
                    radioStationView.setText(String.valueOf(SicClient.getInstance().getUhfChannel()));
                }
            }
			else {
				if (radioStationView != null) {
					radioStationView.setText("");
				}
			}
		} else {
			if (radioStationView != null) {
                radioStationView.setText("");
			}
		}
		// Values are shown only while the receiver reports SUCCESS and the position is valid;
		// otherwise every field is blanked and the icon is reset through updateSignalIcon(0),
		// which gives signal_0.
		if (TopDevice.getInstance(this).getCommanderStatus() == ConnectListener.CommanderStatus.SUCCESS
				&& positionTracker.isLocationValid()) {
			solutionTypeView.setText(positionTracker.getSolutionText());
			// A solution type of 0 overrides the solution text just set with the string resource
			// for no solution.
			if( positionTracker.getSolutionType() == 0 ) {
				solutionTypeView.setText(getString(R.string.setting_item_collect_condition_status_limit_none));
			}
			
			hrmsView.setText(CoordinateFormat.format(positionTracker.getHrms()));
			vrmsView.setText(CoordinateFormat.format(positionTracker.getVrms()));
			satelliteCountView.setText(String.valueOf(positionTracker.getSatelliteCount()));
			
			SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
			timeView.setText(timeFormat.format(new Date(positionTracker.getTime())));
			
			// Solution type 8 shows the blinking icon instead of a strength icon; any other type
			// stops the blink and draws the level from getSignalStrength.
			if( positionTracker.getSolutionType() == 8) {
				// set signal image to blinking
				setSignalBlinking(true);
			} else {
				setSignalBlinking(false);
				updateSignalIcon(TopDevice.getInstance(this).getSignalStrength());
			}
		} else {
			solutionTypeView.setText("");
			hrmsView.setText("");
			vrmsView.setText("");
			satelliteCountView.setText("");
			timeView.setText("");
			setSignalBlinking(false);
			updateSignalIcon(0);
		}

		TopDataIOFactory.DataLinkerType linkType = TopDevice.getInstance(this)
				.getLinkerType();
		// The link name is passed through ResourceTranslator for display; a null link type leaves
		// the previous text.
		if (linkType != null) {
            connectTypeView.setText(ResourceTranslator.getInstance(this).translate(linkType.toString()));
        }
	}

	/**
	 * Records usage only for runs longer than ten seconds, e.g. 25000 ms gives 25 > 10 and is
	 * added, 8000 ms gives 8 and is dropped; then saves the last position, resets project state,
	 * shows the home screen and ends the process.
	 */
	private void exitApp() {
		startTime = SystemClock.elapsedRealtime() - startTime;
		if( startTime > 0 && startTime / 1000 > 10 ) {
			AppConfig.getInstance(null).addUsageTime( startTime );
		} 
		// Storage scan and position save happen before System.exit below, which ends the process
		// without running further lifecycle callbacks.
		dataHelper.scanExternalStorage();
		AppConfig.getInstance(null).saveLastPosition(LocationManager2.getInstance().getLatitude(),
				LocationManager2.getInstance().getLongitude());
		ProjectManager.getInstance().resetProjectState();

		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		System.exit(0);
	}

	/**
	 * An UNKNOWN link type is first initialised and set to Bluetooth, so the poll task always sees
	 * a concrete link type.
	 */
	private void startStatusPolling() {
		if (TopDevice.getInstance(null).getLinkerType() == TopDataIOFactory.DataLinkerType.UNKNOWN) {
			TopDevice.getInstance(null).initDataLinker();
			TopDevice.getInstance(null).setDataLinkerType(TopDataIOFactory.DataLinkerType.BLUETOOTH.ordinal());
		}
		// Removing before posting keeps at most one pending copy of this instance's task on the
		// shared handler.
		handler.removeCallbacks(statusPollTask);
		handler.post(statusPollTask);
	}

	/**
	 * Marks the connect as automatic, sets the device type from the stored index and connects,
	 * except for Beaver6, which returns before connect is called.
	 */
	private void reconnectBluetooth() {
		DeviceParamFlags.autoConnecting = true;
		int iBtType = ConfigStore.getInstance(null).getDeviceTypeIndex();
		// An index of 3 or more is written back as 0 in the store; the lookup below still uses the
		// value read before that write.
		if (iBtType >= 3) {
			ConfigStore.getInstance(null).setDeviceTypeIndex(0);
		}
		TopDevice.getInstance(this)
				.setDeviceType(DeviceType.values()[iBtType]);
		if (TopDevice.getInstance(null).getDeviceType() == DeviceType.Beaver6) {
			return;
		}
		TopDevice.getInstance(null).connect();
	}

	// 每秒轮询：蓝牙断开时自动重连，条件满足时登录网络
	Runnable statusPollTask = new Runnable() {
		// retryTick starts at 13, so the first reconnect check runs on the second tick and then
		// every 15 ticks; pollTick starts at -20, so the first NTRIP check runs on tick 30 and
		// then every 10 ticks.
		int retryTick = 13;
		int pollTick = -20;

		@Override
		public void run() {
			++retryTick;
			// A reconnect is tried only on a Bluetooth link with auto connect on, reconnect
			// enabled and the last command status FAIL, and only when a stored device address
			// exists and sendCommand accepts it.
			if (retryTick >= 15) {
				if (TopDevice.getInstance(null).getLinkerType() == TopDataIOFactory.DataLinkerType.BLUETOOTH
						&& ConfigStore.getInstance(null).getBluetoothAutoConnect()
						&& ActivityConstants.autoReconnectEnabled
						&& TopDevice.getInstance(null).getCommanderStatus() == ConnectListener.CommanderStatus.FAIL) {
					String address = ConfigStore
							.getInstance(null).getDevice();
					if (!TextUtils.isEmpty(address)
							&& TopDevice.getInstance(null)
									.sendCommand(address)) {
						reconnectBluetooth();
					}
				}
				retryTick = 0;
			}

			++pollTick;

			// NTRIP login needs auto connect on, the receiver at SUCCESS, no open session, auto
			// login enabled and a BLUETOOTH or GPRS datalink.
			if (pollTick == 10) {
				if (ConfigStore.getInstance(null)
						.getNtripAutoConnect()
						&& TopDevice.getInstance(null)
								.getCommanderStatus() == ConnectListener.CommanderStatus.SUCCESS) {
					if ((!NtripSession.getInstance().isConnected() && ActivityConstants.autoLoginEnabled)
							&& (SicClient.getInstance().getCurrentDatalink()
									.equalsIgnoreCase("BLUETOOTH") || SicClient
									.getInstance().getCurrentDatalink().equalsIgnoreCase("GPRS"))) {
						// On a Bluetooth link in ROVER mode the login also needs a solution type
						// of at least 1; on any other combination it needs a LOCAL link type
						// instead.
						if ((TopDevice.getInstance(null)
								.getLinkerType() == TopDataIOFactory.DataLinkerType.BLUETOOTH && (SicClient
								.getInstance().getSysMode().equalsIgnoreCase("ROVER") || SicClient
								.getInstance().getSysMode().equalsIgnoreCase("ROVER"))
								? LocationManager2.getInstance().getSolutionType() >= 1
								: TopDevice
										.getInstance(null)
										.getLinkerType() == TopDataIOFactory.DataLinkerType.LOCAL)) {
							//判断是否是GPS流动站
							NtripSession.getInstance().connectToMountPoint();
						}
					}
				}
				pollTick = 0;
			}

			// The task reposts itself every 1000 ms until onDestroy removes it, which is what
			// makes the tick counts above mean seconds.
			handler.postDelayed(EGStarMainActivity.this.statusPollTask, 1000);
		}
	};

	/**
	 * elapsedRealtime of the last base-moved dialog; used to show that dialog at most once every
	 * ten seconds.
	 */
	private long lastMoveDialogTime = 0L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initApplication();

		// Read after initApplication and before setContentView, since the chosen layout and
		// initViews both depend on it.
		uiMode = UiConfig.getInstance().getConfig().mode;

		// setup activity
		int contentView = uiMode == 0 ? R.layout.activity_egstar_main
				: R.layout.activity_egstar_main2;
		setContentView(contentView);
		getActionBar().setDisplayShowHomeEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(false);
		getActionBar().setTitle(R.string.app_name);

		dataHelper = StakeoutDisplayHelper.getInstance(this);
		dataHelper.initLocalizedSettings();

		startTime = SystemClock.elapsedRealtime();
		
		// Only when no project is open yet: assets are copied into the project directories, then
		// the last project is reopened or a project named default is created.
		if (!ProjectManager.getInstance().isProjectOpen()) {
			// 复制资源文件到UserData目录下
			FileUtils.createDirectory(ProjectManager.getInstance()
					.getDicPath());
			FileUtils.copyAssetDirectory(getAssets(), "Dic",
					ProjectManager.getInstance()
							.getDicPath());
			FileUtils.copyAssetDirectory(getAssets(), "CoordSys",
					ProjectManager.getInstance()
							.getCoordSysPath());

			if (!dataHelper.openLastProject()) {
				// A return value of 2 from createProject leads to opening the new default project;
				// any other value leaves no project open here.
				if (ProjectManager.getInstance()
						.createProject(this, "default", "",
								"",
								"", false) == 2) {
					ProjectManager.getInstance().openProject(
							"default");
					dataHelper.refreshProjectList();
				}
			} else {
				dataHelper.refreshProjectList();
			}
		}

		updateActionBarTitle();

		initViews();

		// Root path and software code are set only once per RegisterManager instance.
		if (!RegisterManager.getInstance(this).isInitialized()) {
			RegisterManager.getInstance(this).setConfigPath(
					ProjectManager.getInstance()
							.getRootPath());
			RegisterManager.getInstance(this).setMachineSequence(
					ControlDataSourceGlobalUtil.productType);
		}

		if (UIStatePar.autoSaveEnabled) {
			dataHelper.uploadRegisterInfo();
		}

		// Added without a view as a task holder; startTask in onResume and reset in onPause start
		// and stop its polling.
		collectTaskFragment = new TaskFragment();
		getFragmentManager().beginTransaction().add(collectTaskFragment, "CollectTaskFragment").commit();
		// Registers the onEventMainThread handlers below; onDestroy unregisters, so each register
		// has a matching unregister.
		EventBus.getDefault().register(this);
		startStatusPolling();
		startService(new Intent(this, WebServerService.class));
		
		// Reports which layout is in use to analytics, "0" for classic and "1" for the pager
		// layout.
		String mode = uiMode == 0 ? "use_mode_classics" : "use_mode_common";
        String value = uiMode == 0 ? "0" : "1";
		MobclickAgent.onEvent(this, mode, value);
	}

	@Override
	protected void onDestroy() {
		// Stops the upload service, the EventBus subscription, the poll task and the web server
		// service started in onCreate.
		dataHelper.stopUploadLocationService(this);
		EventBus.getDefault().unregister(this);
		handler.removeCallbacks(statusPollTask);

		stopService(new Intent(this, WebServerService.class));
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A map opened from here left its own mode and collect type; the main screen starts over.
		UIStatePar.mainStatus = UIStatePar.main_status.main_original;
		UIStatePar.collectType = ControlDataSourceGlobalUtil.collect_type.collect_type_immediately;

		// Reattaches a session that is running or paused so it reports to this activity again.
		if (SessionManager.getInstance().isRunning() || SessionManager.getInstance().isPaused()) {
			SessionManager.getInstance().attach(this);
		}

		// Passes this activity as the PollListener with a 1000L argument; onPause calls reset on
		// the same fragment.
		collectTaskFragment.startTask(this, 1000L);

		// The battery icon is shown only in classic mode while the receiver is at SUCCESS.
		if (powerImageView != null && uiMode == 0 && TopDevice.getInstance(this) != null) {
			boolean visible = TopDevice.getInstance(this).getCommanderStatus() == ConnectListener.CommanderStatus.SUCCESS;
            powerImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

		updateActionBarTitle();
	}

	public void updateActionBarTitle() {
		getActionBar().setTitle(ProjectManager.getInstance().getProjectName());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.template_title_menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		Intent intent = null;
		// GPS info opens only while connected; the early return skips the slide transition. The UI
		// setting screen uses request code 1001, checked in onActivityResult.
		if (id == R.id.itemGpsInfo) {
			// 设备未连接时不打开
			if (TopDevice.getInstance(this).getCommanderStatus() != ConnectListener.CommanderStatus.SUCCESS) {
				return true;
			}

			intent = new Intent(this, SettingPageGnssInfoActivity2.class);
			intent.putExtra("IsNotificationUpdate", true);
			startActivity(intent);
		} else if (id == R.id.itemCoordinateSystem) {
			intent = new Intent(this, ProjectPageManagePropertiesActivity.class);
			startActivity(intent);
		} else if( id == R.id.itemUiSetting ) {
			intent = new Intent(this, UIConfigureActivity.class);
			startActivityForResult(intent, 1001);
		} else {
			return true;
		}

		overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
		return true;
	}

	/**
	 * Handles results from the popup menus, settings pages and UI configuration screen started
	 * with the request codes used in this class.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 1000 comes from the project popup; an Exit extra there runs exitApp.
		if (data != null
				&& requestCode == 1000
				&& data.getBooleanExtra("Exit", false)) {
			exitApp();
		}
		// Any result that arrives with no project open ends the process instead of showing the
		// main screen without a project.
		if (!ProjectManager.getInstance().isProjectOpen()) {
			System.exit(0);
		} else {
			if (requestCode == ControlDataSourceGlobalUtil.requestCodeSetting) {
				ControlDataSourceGlobalUtil.setKeepScreenOn(this, AppConfig.getInstance(this).isKeepScreenOn());
				ControlDataSourceGlobalUtil.applyLanguage(this, AppConfig.getInstance(this).getLanguageMode());
			} else if (requestCode == ControlDataSourceGlobalUtil.requestCodeCoordinateSystem) {
				// Warns when the current longitude is more than 3 degrees from the projection's
				// central meridian, e.g. meridian 117 and longitude 121.5 lie 4.5 degrees apart,
				// so the tip is shown. A meridian outside -180 to 180 or a longitude of exactly 0
				// skips the check.
				double centralMeridian = StakeoutCheck.getInstance().getCoordinateSystemPar().getProjPar().getDptm().getCentMerd();
				if (centralMeridian >= -180 && centralMeridian <= 180
						&& LocationManager2.getInstance().getLongitude() != 0) {
					if (centralMeridian - 3 <= LocationManager2.getInstance().getLongitude()
							&& centralMeridian + 3 >= LocationManager2.getInstance()
									.getLongitude()) {
					} else {
						DialogTipMessage(String
								.format("%s%s,%s",
										getString(R.string.titleProgramCoordSystemProjOne),
										CoordinateFormat.formatAngle(centralMeridian, 5,
												false),
										getString(R.string.titleProgramCoordSystemProjTwo)));
					}
				}
			} else if (requestCode == 1001) {
				// The activity is recreated only when the configured mode differs from the one it
				// was built with, so the layout is reloaded.
				if (UiConfig.getInstance().getConfig().mode != uiMode) {
					recreate();
				}
			}
		}
	}

    // 工具栏事件处理
    public void OnToolBarClickItem(View viewItem) {
    	Intent intent = null;
    	int requestCode = 0;
    	if (viewItem == null){
    		return;
    	}
    	int viewFlagId = viewItem.getId();
    	
        if (viewFlagId == R.id.layoutMainUIToolBarProject) {
            intent = new Intent(this, ProjectPopupMenuActivity.class);
            // Project uses request code 1000 so its Exit result is caught in onActivityResult; the
            // other popups use requestCodeSetting so screen-on and language are reapplied on
            // return.
            requestCode = 1000;
        }else if(viewFlagId == R.id.layoutMainUIToolBarInput){
        	intent = new Intent(this, InputPopupMenuActivity.class);
            requestCode = ControlDataSourceGlobalUtil.requestCodeSetting;
        }else if(viewFlagId == R.id.layoutMainUIToolBarConfigure){
        	intent = new Intent(this, ConfigurePopupMenuActivity.class);
            requestCode = ControlDataSourceGlobalUtil.requestCodeSetting;
        }
        else if(viewFlagId == R.id.layoutMainUIToolBarMeasure){
        	intent = new Intent(this, MeasurePopupMenuActivity.class);
            requestCode = ControlDataSourceGlobalUtil.requestCodeSetting;
        }else if(viewFlagId == R.id.layoutMainUIToolBarTools){
        	intent = new Intent(this, ToolsPopupMenuActivity.class);
            requestCode = ControlDataSourceGlobalUtil.requestCodeSetting;
        }else if(viewFlagId == R.id.layoutMainUIToolBarAbout){
        	intent = new Intent(this, AboutPopupMenuActivity.class);
            requestCode = ControlDataSourceGlobalUtil.requestCodeSetting;
        }
        else{
        	return;
        }
        startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
    }

    /**
     * Page ids sent by the pager fragments; they equal the fragment positions set up in initViews.
     */
    static final private int MAIN_PAGE_PROJECT = 0;
    static final private int MAIN_PAGE_CONFIGURE = 1;
    static final private int MAIN_PAGE_MEASURE = 2;
    static final private int MAIN_PAGE_TOOL = 3;
    /**
     * Most entries set intent and optional bundle, which are started once at the end; entries that
     * start their own activity leave intent null, and entries that return early also skip the
     * closing transition.
     */
    @Override
	public void dispatchMenuAction(int page, int menuId) {
		Intent intent = null;
		Bundle bundle = null;

		switch (page) {
		case MAIN_PAGE_PROJECT:
			switch (menuId) {
			case 0:
				intent = new Intent(this, ProjectPageManageListActivity.class);
				break;
			case 1:// 坐标系统
				openCoordinateSystemSetup();
				break;
			case 2:
				intent = new Intent(this,
						ProjectItemPageCoordinateSystemListActivity.class);
				bundle = new Bundle();
				bundle.putInt("CoordinateSystemListFlag", 1);
				break;
			case 3://点管理
				intent = new Intent(this,
						SurveyMearsurePointManagerPageActivity.class);
				break;
			case 4: {// 工程设置
				Intent settingIntent = new Intent(this, SettingPageManageActivity.class);
				startActivityForResult(settingIntent, ControlDataSourceGlobalUtil.requestCodeSetting);
				break;
			}
			case 5:
				intent = new Intent(this, FileImportActivity.class);
				break;
			case 6: {// 文件导出
				Intent exportIntent = new Intent(this, SurveyFileExportActivity.class);
				exportIntent.putExtra("exportType", 0);
				startActivityForResult(exportIntent, 115);
				break;
			}
			case 7: {// 图层
				Intent layerIntent = new Intent(this, LayerPageManagerActivity2.class);
				startActivityForResult(layerIntent, ControlDataSourceGlobalUtil.layerRequestCode);
				break;
			}
			case 8://编码录入
				intent = new Intent(this, SettingCodeSetActivity.class);
				break;
			case 9:// 用户配置文件
				intent = new Intent(this, UserPageManageActivity.class);
				break;
			default:
				break;
			}

			break;
		case MAIN_PAGE_CONFIGURE: {		
			
			// Maps the receiver's system mode to 0 for STATIC, 1 for BASE, 2 for ROVER and -1 for
			// anything else.
			int workMode = -1;
			String sysMode = SicClient.getInstance().getSysMode();
			if (sysMode.compareToIgnoreCase("STATIC") == 0) {
				workMode = 0;
			} else if (sysMode.compareToIgnoreCase("BASE") == 0) {
				workMode = 1;
			} else if (sysMode.compareToIgnoreCase("ROVER") == 0) {
				workMode = 2;
			}
			// Mode pages are treated as unsupported on LOCAL, SERIALPORT or DEMO links, or for any
			// device type other than South.
			boolean noSupportDevice = false;
			if (TopDevice.getInstance(null).getLinkerType() == TopDataIOFactory.DataLinkerType.LOCAL
					|| TopDevice.getInstance(null).getLinkerType() == TopDataIOFactory.DataLinkerType.SERIALPORT
					|| TopDevice.getInstance(null).getLinkerType() == TopDataIOFactory.DataLinkerType.DEMO) {
				noSupportDevice = true;
			}
			if( TopDevice.getInstance(null).getDeviceType() != DeviceType.South ) {
				noSupportDevice = true;
			}
			
			switch (menuId) {
			case 0:
				intent = new Intent(this, BlueManagerActivity.class);
				break;
			
			// Rover opens directly when the mode is already ROVER or the device counts as
			// unsupported; otherwise the user confirms a switch to ROVER first.
			case 1:
				if (TopDevice.getInstance(null).getCommanderStatus() != ConnectListener.CommanderStatus.SUCCESS) {
					ShowTipsInfo(R.string.ConnectDeviceTips);
					return;
				}
				if ( TopDevice.getInstance(null).getDeviceType() == DeviceType.South_S82_S86T || TopDevice.getInstance(null).getDeviceType() == DeviceType.Beaver6 ) {
					ShowTipsInfo(R.string.DeviceNonsupport);
					return;
				}
				// The page for the new mode is opened later by the WorkModeChangedEvent handler
				// after switchWorkMode succeeds.
				if (noSupportDevice || workMode == 2) {
					intent = new Intent(this, SettingPageRoverStationActivity.class);
				} else {
					CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(
							this);
					builder.setMessage(R.string.tips_change_workMode_ROVER)
							.setTitle(R.string.DialogTip)
							.setNegativeButton(R.string.global_cancel, null)
							.setPositiveButton(R.string.global_sure,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											switchWorkMode("ROVER");
										}
									});
					builder.show();
				}
				break;
			case 2:// 基准站参数
				if (TopDevice.getInstance(null).getCommanderStatus() != ConnectListener.CommanderStatus.SUCCESS) {
					ShowTipsInfo(R.string.ConnectDeviceTips);
					return;
				}
				// Base and static refuse unsupported devices, open their page when already in that
				// mode, and otherwise ask to switch.
				if (noSupportDevice) {
					ShowTipsInfo(R.string.DeviceNonsupport);
					return;
				} else if (workMode == 1) {
					intent = new Intent(this,
							SettingPageBaseStationActivity.class);
				} else {
					CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(
							this);
					builder.setMessage(R.string.tips_change_workMode_BASE)
							.setTitle(R.string.DialogTip)
							.setNegativeButton(R.string.global_cancel, null)
							.setPositiveButton(R.string.global_sure,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											switchWorkMode("BASE");
										}
									});
					builder.show();
				}
				break;
			case 3:// 静态
				if (!(TopDevice.getInstance(null).getCommanderStatus() == ConnectListener.CommanderStatus.SUCCESS)) {
					ShowTipsInfo(R.string.ConnectDeviceTips);
					return;
				}
				if (noSupportDevice) {
					ShowTipsInfo(R.string.DeviceNonsupport);
					return;
				} else if (workMode == 0) {
					intent = new Intent(this,
							SettingPageStaticCollectActivity.class);
				} else {
					CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(
							this);
					builder.setMessage(R.string.tips_change_workMode_STATIC)
							.setTitle(R.string.DialogTip)
							.setNegativeButton(R.string.global_cancel, null)
							.setPositiveButton(R.string.global_sure,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											switchWorkMode("STATIC");
										}
									});
					builder.show();
				}
				break;
			case 4:// 关于主机	
				if (TopDevice.getInstance(null).getCommanderStatus() != ConnectListener.CommanderStatus.SUCCESS) {
					ShowTipsInfo(R.string.ConnectDeviceTips);
					return;
				}
				// The S82_S86T type opens the status page directly and returns, so it is not
				// blocked by the unsupported check below.
				if( TopDevice.getInstance(null).getDeviceType() == DeviceType.South_S82_S86T ) {
					startActivity(new Intent(this, SettingPageRtkAboutMachineStatus.class));
					return;
				}
				if (noSupportDevice) {
					ShowTipsInfo(R.string.DeviceNonsupport);
					return;
				} else {
					intent = new Intent(this, SettingPageRtkAboutMachineStatus.class);
				}
				break;
                // Cases 5 to 7 each open a page for one device type only (South, S82_S86T,
                // Beaver6) and show a tip for the rest.
                case 5: {// 电台
                    if (TopDevice.getInstance(null).getCommanderStatus() != ConnectListener.CommanderStatus.SUCCESS) {
                        ShowTipsInfo(R.string.ConnectDeviceTips);
                        return;
                    }
                    if( TopDevice.getInstance(null).getDeviceType() == DeviceType.South) {
                        intent = new Intent(this,
                                SettingPageAdvancedActivity.class);
                    } else {
                        ShowTipsInfo(R.string.DeviceNonsupport);
                    }
                    break;
                }
                case  6: {
                    if (TopDevice.getInstance(null).getCommanderStatus() != ConnectListener.CommanderStatus.SUCCESS) {
                        ShowTipsInfo(R.string.ConnectDeviceTips);
                        return;
                    }
                    if( TopDevice.getInstance(null).getDeviceType() == DeviceType.South_S82_S86T ) {
                        intent = new Intent(this, SettingPageS86Activity.class);
                    } else {
                        ShowTipsInfo(R.string.DeviceNonsupport);
                    }
                    break;
                }
                case 7: { // Beaver 特殊配置
                    if (TopDevice.getInstance(null).getCommanderStatus() != ConnectListener.CommanderStatus.SUCCESS) {
                        ShowTipsInfo(R.string.ConnectDeviceTips);
                        return;
                    }
                    if( TopDevice.getInstance(null).getDeviceType() == DeviceType.Beaver6 ) {
                        intent = new Intent(this, SettingBeaverActivity.class);
                    } else {
                        ShowTipsInfo(R.string.DeviceNonsupport);
                    }
                    break;
                }
			default:
				break;
			}

			break;
		}
		case MAIN_PAGE_MEASURE: {
			switch (menuId) {
			// Each survey entry opens the survey map with its own BarStatusMeasure code and
			// IsEntranceToMap set.
			case 0:
				intent = new Intent(this, EGStarSurveyMapActivity.class);
				bundle = new Bundle();
				bundle.putInt("BarStatusMeasure", 121);
				bundle.putBoolean("IsEntranceToMap", true);
				break;
			case 1:
				intent = new Intent(this, EGStarSurveyMapActivity.class);
				bundle = new Bundle();
				bundle.putInt("BarStatusMeasure", 124);
				bundle.putBoolean("IsEntranceToMap", true);
				break;
			case 2:
				intent = new Intent(this, EGStarSurveyMapActivity.class);
				bundle = new Bundle();
				bundle.putInt("BarStatusMeasure", 122);
				bundle.putBoolean("IsEntranceToMap", true);
				break;
			case 3:
				intent = new Intent(this, EGStarSurveyMapActivity.class);
				bundle = new Bundle();
				bundle.putInt("BarStatusMeasure", 125);
				bundle.putBoolean("IsEntranceToMap", true);
				break;
			// Stake entries open the stake map with their BarStatusMeasure code; cases 4 and 5
			// also set StakePointFlag to false.
			case 4: {
				intent = new Intent(this, EGStarStakeMapActivity.class);
				bundle = new Bundle();
				bundle.putInt("BarStatusMeasure", 106);
				bundle.putBoolean("StakePointFlag", false);
				break;
			}
			case 5: {
				intent = new Intent(this, EGStarStakeMapActivity.class);
				bundle = new Bundle();
				bundle.putInt("BarStatusMeasure", 107);
				bundle.putBoolean("StakePointFlag", false);
				break;
			}
			case 6: {
				intent = new Intent(this, EGStarStakeMapActivity.class);
				bundle = new Bundle();
				bundle.putInt("BarStatusMeasure", 108);
				break;
			}
			case 7: {
				intent = new Intent(this,
						UserItemPageRoadDesignManagerActivity2.class);
				break;
			}
			case 8: {
				Intent intent_stake = new Intent(this,
						EGStarStakeMapActivity.class);
				Bundle bundle_stake = new Bundle();
				bundle_stake.putInt("BarStatusMeasure", 105);
				intent_stake.putExtras(bundle_stake);
				startActivity(intent_stake);
				break;
			}
			case 9: {
					// The native library is loaded before the CAD activity starts, since that
					// screen depends on it.
					System.loadLibrary("mxdrawobj");
					Intent intent_cad = new Intent(this, CADActivity.class);
					Bundle bundle_cad = new Bundle();
					bundle_cad.putInt("BarStatusMeasure", 105);
					intent_cad.putExtras(bundle_cad);
					startActivity(intent_cad);
				}
				break;
			case 10: {
				intent = new Intent(this, EGStarSurfaceStakeMapActivity.class);
				bundle = new Bundle();
				bundle.putInt("BarStatusMeasure", 109);
				break;
			}
            case 11: {
                intent = new Intent(this, EPStarLineStakeMapActivity.class);
                bundle = new Bundle();
                bundle.putInt("BarStatusMeasure", 131);
                break;
            }
            case 12: {
                intent = new Intent(this, EPStarLineStakeMapActivity.class);
                bundle = new Bundle();
                bundle.putInt("BarStatusMeasure", 132);
                break;
            }
			default:
				break;
			}
			break;
		}
		case MAIN_PAGE_TOOL: {
			switch (menuId) {
			case 0:
				// Tools 0 and 1 are refused when the coordinate system parameters are unverified
				// or encrypted.
				if (!StakeoutCheck.getInstance()
						.isVerified() || StakeoutCheck.getInstance()
						.isEncrypted()) {
					Toast.makeText(
							this,
							getString(R.string.EncryptCoordSystemParameterNoDisposal),
							Toast.LENGTH_SHORT).show();
					return;
				}
				intent = new Intent(this,
						ToolCalculateTransformParameterActivity.class);
				bundle = new Bundle();
				bundle.putBoolean("currentSave", true);
				break;
			case 1:
				if (!StakeoutCheck.getInstance()
						.isVerified() || StakeoutCheck.getInstance()
						.isEncrypted()) {
					Toast.makeText(
							this,
							getString(R.string.EncryptCoordSystemParameterNoDisposal),
							Toast.LENGTH_SHORT).show();
					return;
				}
				intent = new Intent(this,CorrectionModeSelectActivity.class);
				break;
			case 2:
				intent = new Intent(this,
						ToolCalculateCoordinateTransformActivity.class);
				break;
			case 3:// 土方计算
				intent = new Intent(this, ToolsEarthworkCalculateActivity.class);
				break;
			case 4:// 面积计算
				intent = new Intent(this, ToolPageManageAreaCalculateActivity2.class);
				break;
			case 5:
				intent = new Intent(this,
						ToolCalculateIndirectSurveyActivity.class);
				break;
			case 6:
				intent = new Intent(this,
						ToolCalculateAngleMatrixingActivity.class);
				break;
			case 7:// 高程拟合
				intent = new Intent(this, ToolPageManageActivity.class);
				break;
			case 8:
				intent = new Intent(this, ExportPlaneCoordinateResultFileActivity.class);
				break;
			default:
				break;
			}
			break;
		}
		default:
			break;
		}

		if (intent != null) {
			if (bundle != null) {
				intent.putExtras(bundle);
			}

			startActivity(intent);
		}
		// Runs after every pick that did not return early, including picks that started nothing.
		overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
	}

    /**
     * Shows a loading dialog, with -1 and 5000L passed to it, then asks the receiver for the new
     * mode; the WorkModeChangedEvent handler hides the dialog in pager mode.
     */
    protected void switchWorkMode(String workMode) {
        ShowLoadingDialog(-1, 5000L);
        SicClient.getInstance().setSysMode(workMode);
    }

    protected void openCoordinateSystemSetup() {
        CoordinateSystemParameter coordSys = StakeoutCheck.getInstance().getCoordinateSystemPar();
        // Validates the current system, then copies its values into the settings of the current
        // project before the editor opens with addNewProject set to 1.
        StakeoutCheck.getInstance().validateCurrent();
        com.garnovex.basiccommon.CoordSystemManager.fillSettingsFromCoordSystem(ProjectManager.getInstance().getCurrentProjectName(), coordSys);

        Intent intent = new Intent(this,
                ProjectItemPageCurrentCoorSysModifyActivity.class);
        intent.putExtra("addNewProject", 1);
        startActivityForResult(intent, 100);
		overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
    }

    /**
     * A Move solution state shows the base-moved dialog at most once per ten seconds; e.g. events
     * at 0 s, 4 s and 12 s show it at 0 s and 12 s.
     */
    public void onEventMainThread(SolutionStateEvent stateEvent) {
        if (stateEvent == null)
            return;
        if (stateEvent.getSolutionState().equalsIgnoreCase("Move")) {
            if ((SystemClock.elapsedRealtime() - lastMoveDialogTime) > 10 * 1000) {
                lastMoveDialogTime = SystemClock.elapsedRealtime();
                CustomAlertDialogBuilder dlg = new CustomAlertDialogBuilder(this);
                dlg.setTitle(getResources().getString(
                        R.string.SettingItemCoordinateSystemDialogTip));
                dlg.setMessage(getString(R.string.BaseMoveTips));
                dlg.setPositiveButton(getResources().getString(
                        R.string.SettingItemCoordinateSystemDialogTipSure),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                dlg.show();
            }
        }
    }

    /**
     * Success shows a tip and resets the counter; failures show a tip for the first nine in a row,
     * e.g. the tenth makes failCount 10, which is not below 10, so it returns silently until a
     * success.
     */
    public void onEventMainThread(ConnectResultEvent connectResultEvent) {
        if (connectResultEvent == null)
            return;
        int stringId;
        if (connectResultEvent.isSuccess()) {
            failCount = 0;
            stringId = R.string.setting_rtk_net_connect_success;
        }
        else {
            if (++failCount < 10)
                stringId = R.string.ConnectDeviceFailed;
            else
                return;
        }

        ShowTipsInfo(getString(stringId));
    }

    /**
     * Ignored in classic mode; otherwise hides the loading dialog, shows the outcome, and on
     * success opens the page for the mode now reported.
     */
    public void onEventMainThread(WorkModeChangedEvent modeChangeEvent) {
        if (modeChangeEvent == null || uiMode == 0)
            return;
        HideLoadingDialog();
        ShowTipsInfo(getString(
                modeChangeEvent.isSuccess() ? R.string.rtk_work_mode_changed_success :
                        R.string.rtk_work_mode_changed_failed));

        if (!modeChangeEvent.isSuccess())
            return;

        Intent intent = null;

        int workMode = -1;
        String sysMode = SicClient.getInstance().getSysMode();
        if (sysMode.compareToIgnoreCase("STATIC") == 0) {
            workMode = 0;
        } else if (sysMode.compareToIgnoreCase("BASE") == 0) {
            workMode = 1;
        } else if (sysMode.compareToIgnoreCase("ROVER") == 0) {
            workMode = 2;
        }

        switch (workMode) {
            case 0:// 静态
                intent = new Intent(this,
                        SettingPageStaticCollectActivity.class);
                break;
            case 1:// 基准站参数
                intent = new Intent(this,
                        SettingPageBaseStationActivity.class);
                break;
            case 2:
                intent = new Intent(this,
                        SettingPageRoverStationActivity.class);
                break;
        }

        if (intent != null) {
            startActivity(intent);
			overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
        }
    }

    /**
     * Maps battery level to an icon by (level + 10) / 20, e.g. 55 gives 65 / 20 = 3 (power_3), 9
     * gives 0, 90 and 100 give 5 (power_4). Results outside 0 to 5 leave the icon unchanged;
     * uiMode 1 returns first.
     */
    public void onEventMainThread(GnssEvents.PowerUpdateEvent powerUpdateEvent) {
        if (powerUpdateEvent == null || uiMode == 1)
            return;
        int powerLevel = (powerUpdateEvent.getBatteryLevel() + 10) / 20;
        switch (powerLevel) {
            case 0:
                powerImageView.setImageResource(R.drawable.power_0);
                break;
            case 1:
                powerImageView.setImageResource(R.drawable.power_1);
                break;
            case 2:
                powerImageView.setImageResource(R.drawable.power_2);
                break;
            case 3:
                powerImageView.setImageResource(R.drawable.power_3);
                break;
            case 4:
            case 5:
                powerImageView.setImageResource(R.drawable.power_4);
                break;
        }
    }

    /**
     * Runs once per task poll; the register upload is tried only during the first 240 polls unless
     * the counter is pulled back by an upload.
     */
    @Override
    public void onPolled(Boolean connected) {
        if (sampleCount < 4 * 60) {
            ++sampleCount;
            // 每30秒转储一次参数
            if (sampleCount > 30 && LocationManager2.getInstance().getTime() / 1000 % 30 == 2) {
                if (RegisterManager.getInstance(this).isRegistered()) {
                    sampleCount = 3L;
                    dataHelper.uploadRegisterInfo();
                }
            }
        }

        // Register date sync and the coordinate system check run on every poll regardless of
        // layout; refreshStatus runs only in classic mode, where its views exist.
        dataHelper.syncRegisterDate(LocationManager2.getInstance().getTime());
        dataHelper.checkCoordinateSystem(LocationManager2.getInstance());

        if (uiMode == 0) {
            refreshStatus();
        }
    }

    /**
     * Reacts to a status code in the extras; a missing extras bundle or a code of 0 means nothing
     * to do.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (intent.getExtras() == null)
            return;
        int status = intent.getExtras().getInt(
                ControlDataSourceGlobalUtil.mainUiDoSomeThingTypeKey);
        if (status == 0)// 没有消息传递进来
            return;

        switch (status) {
            // 102 resets stake state and, unless UseProject is set, opens the coordinate system
            // editor. 103 resets stake state. 110 saves the last position, closes the
            // project and finishes. 101 recreates the activity.
            case 102:
                getActionBar().setTitle(
                        ProjectManager.getInstance()
                                .getProjectName());// 设置窗口文本
                StakeoutFileManager.getInstance().clearAll();// 清除放样参数
                StakeoutFileManager.getInstance().reset();
                if (!intent.getExtras().getBoolean("UseProject", false))
                    openCoordinateSystemSetup();
                break;

            case 103:
                getActionBar().setTitle(
                        ProjectManager.getInstance()
                                .getProjectName());// 设置窗口文本
                StakeoutFileManager.getInstance().clearAll();// 清除放样参数
                StakeoutFileManager.getInstance().reset();
                break;
            case 110:
                AppConfig.getInstance(null).saveLastPosition(LocationManager2.getInstance().getLatitude(),
				LocationManager2.getInstance().getLongitude());
                ProjectManager.getInstance()
                        .resetProjectState();

                // Calls the superclass finish directly after the position is saved and the project
                // state reset.
                super.finish();
                break;
            case 101:
                recreate();
                break;
        }

        return;
    }

    /**
     * Detaches the session from this activity while its state is saved and marks the session
     * active.
     */
    @Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SessionManager.getInstance().attach(null);
		SessionManager.getInstance().setActive(true);
	}

	/**
	 * On gaining focus with no active session entries, attaches the session to this activity and
	 * starts it if it is neither running nor paused.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			if (SessionManager.getInstance().getActiveCount() == 0) {
				SessionManager.getInstance().attach(this);
				SessionManager.getInstance().setActive(true);

				if (!SessionManager.getInstance().isRunning()
						&& !SessionManager.getInstance().isPaused()) {
					SessionManager.getInstance().start();
				}
			}
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// The title is restored from the open project, since the project name is not part of the
		// saved state.
		super.onRestoreInstanceState(savedInstanceState);

		getActionBar().setTitle(ProjectManager.getInstance().getProjectName());// 设置窗口文本
	}

	@Override
	public void onPause() {
		super.onPause();
        // Pairs with startTask in onResume so the poll task does not run while the activity is
        // paused.
        collectTaskFragment.reset();
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回退出
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            CustomAlertDialogBuilder dialogBuild;
            // With a South receiver connected over Bluetooth, the dialog shows a checkbox; when it
            // is checked, the receiver is powered off before exitApp.
            if (TopDevice.getInstance(this).getCommanderStatus() == ConnectListener.CommanderStatus.SUCCESS
                    && TopDevice.getInstance(this).getLinkerType() == TopDataIOFactory.DataLinkerType.BLUETOOTH
                    && TopDevice.getInstance(this).getDeviceType() == DeviceType.South) {
                dialogBuild = new CustomAlertDialogBuilder(this);
                View view = View.inflate(this, R.layout.layout_dialog_exit, null);
                final CheckBox exitCheckBox;
                exitCheckBox = (CheckBox) view.findViewById(R.id.checkExit);
                dialogBuild.setView(view);
                dialogBuild.setTitle(getResources().getString(
                        R.string.ProgramItemDialogTip));
                dialogBuild
                        .setPositiveButton(getResources().getString(
                                R.string.ProgramItemDialogTipSure),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (exitCheckBox != null
                                                && exitCheckBox.isChecked())
                                            SicClient.getInstance().powerOff();

                                        exitApp();
                                    }
                                }

                        );
            } else {
                dialogBuild = new CustomAlertDialogBuilder(this);
                dialogBuild.setTitle(getResources().getString(
                        R.string.ProgramItemDialogTip));
                dialogBuild.setMessage(getResources().getString(
                        R.string.titleExit));
                dialogBuild
                        .setPositiveButton(getResources().getString(
                                R.string.ProgramItemDialogTipSure),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        exitApp();
                                    }

                                }

                        );
            }
            dialogBuild.setNegativeButton(getResources().getString(
                    R.string.ProgramItemDialogTipCancel), null);
            dialogBuild.show();
        }
        return super.onKeyDown(keyCode, event);
    }
}
