/*
 * Runs a map screen for staking out either an electric line's curve nodes or tower groundwork
 * points, chosen by the BarStatusMeasure extra (131 or 132), which also sets the shared
 * UIStatePar.mainStatus that several handlers switch on. onCreate wires the views, the bottom bar,
 * the save handler and a TaskFragment whose onPolled callback reads PositionTracker, computes a
 * StakeoutResult through CurveStakeoutView or StakeoutManager and fills the bottom values and
 * status labels. Map taps go to handleMapTap, which either opens tower screens or gathers up to
 * three points for the line survey tools chosen in the tools popup, keeping its progress in
 * pointStep and the point fields. Bottom button 1 starts a collection through CollectController,
 * and child screens report back through onActivityResult. onPause stores the spinner choices and
 * finish() stores the selected pile, the file name and the map view.
 */
package com.garnovex.epstar;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garnovex.basic.mearsure.StakeoutSurveyPointSaver;
import com.garnovex.basic.project.ProjectPageManagePropertiesActivity;
import com.garnovex.basiccommon.CollectController.ActionCallback;
import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.CollectController;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.basiccommon.OperationCommand;
import com.garnovex.basiccommon.StakeoutDisplayHelper;
import com.garnovex.basiccommon.UIStatePar;
import com.garnovex.could.CloudTaskManager;
import com.garnovex.curvelib.CurveHelper;
import com.garnovex.curvelib.StakeoutResult;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.LevelView;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.dataaccess.DatabaseManager;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.draw.CompassLayer;
import com.garnovex.draw.LayerManager;
import org.osmdroid.views.MapView;
import com.garnovex.egstar.R;
import com.garnovex.epstar.epline.EPLineListActivity;
import com.garnovex.epstar.epline.EPLineSurveySettingActivity;
import com.garnovex.epstar.epline.EPLineSurveyToolCommonActivity;
import com.garnovex.epstar.epline.EPLineSurveyToolOffsetCurrentActivity;
import com.garnovex.epstar.epline.EPLineSurveyToolOffsetHorizontalActivity;
import com.garnovex.epstar.epline.EPLineSurveyToolOffsetRandomActivity;
import com.garnovex.epstar.epline.EPStarSurfaceManagerPageActivity;
import com.garnovex.epstar.epline.EPStarTowerGroundworkSurfaceManagerPageActivity;
import com.garnovex.epstar.epline.EPTowerGroundworStakeoutAddActivity;
import com.garnovex.epstar.epline.EPTowerGroundworStakeoutEPLineFileActivity;
import com.garnovex.epstar.epline.EPTowerGroundworStakeoutSettingActivity;
import com.garnovex.epstar.epline.EPTowerGroundworStakeoutkListActivity;
import com.garnovex.epstar.epline.EPTowerGroundworkActivity;
import com.garnovex.epstar.savepoint.EPLineBHSaveHandler;
import com.garnovex.epstar.savepoint.EPLineDHSaveHandler;
import com.garnovex.epstar.savepoint.LinePointSaver;
import com.garnovex.epstar.savepoint.SurfacePointSaver;
import com.garnovex.epstar.survey.CurveNodes;
import com.garnovex.epstar.survey.SurveySavePopup;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.c.LevelEvent;
import com.garnovex.gnss.setting.SettingPageGnssInfoActivity2;
import com.garnovex.gnss.task.PollListener;
import com.garnovex.gnss.task.TaskFragment;
import com.garnovex.gnss.topdevice.ConnectListener;
import com.garnovex.gnss.topdevice.TopDataIOFactory;
import com.garnovex.gnss.topdevice.TopDevice;
import com.garnovex.keyinput.KeyInputListener;
import com.garnovex.keyinput.KeyInputManager;
import com.garnovex.keyinput.events.DataChangedEvent;
import com.garnovex.mapview.MapViewport;
import com.garnovex.location.PositionTracker;
import com.garnovex.stakeout.CurveStakeoutView;
import com.garnovex.stakeout.StakeoutManager;
import com.garnovex.stakeout.StakeoutFileManager;
import com.garnovex.stakeout.StakeoutTaskStore;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.config2.StarProjectConfigManager;
import com.garnovex.config2.SoundPlayer;

import de.greenrobot.event.EventBus;

import java.util.Locale;

import org.osmdroid.util.GeoPoint;

/**
 * Acts as click listener for the buttons, item listener for the bottom spinners, popup dismiss
 * listener, and PollListener for the TaskFragment that drives onPolled.
 */
public class EPStarLineStakeMapActivity extends CustomActivity
		implements View.OnClickListener, AdapterView.OnItemSelectedListener, PopupWindow.OnDismissListener,
		PollListener {

	/**
	 * Five bottom buttons dispatched in onClick: index 0 starts a collection (the collect key
	 * clicks it too), 1 opens a list screen, 2 and 3 step backwards and forwards, 4 opens a
	 * settings screen.
	 */
	private Button[] bottomButtons;
	/**
	 * Four spinners; each picks which stakeout value the TextView at the same index in
	 * bottomTextViews shows.
	 */
	private Spinner[] bottomSpinners;
	private TextView[] bottomTextViews;

	private ImageButton zoomInButton;
	private ImageButton zoomOutButton;

	/**
	 * Six status labels, filled with placeholders by updateInfoLabels and refreshed by onPolled.
	 */
	private TextView[] infoTextViews;

	private View centralYesButton;

	private CompassLayer mapHelper;
	private StakeoutDisplayHelper displayHelper = null;
	private CollectController collectController = null;

	private ImageView signalImageView;
	private TextView radioStationView;
	private Animation signalAnimation;

	/**
	 * Selected item index of each bottom spinner, read from the mode's stake types string in
	 * initBottomBarByMode, updated by onItemSelected and written back in onPause.
	 */
	private int[] spinnerSelections;
	private TextView levelTextView;

	private float[] accelValues = new float[3];
	private float[] magValues = new float[3];
	private float[] rotationMatrix = new float[9];
	private float[] orientationAngles = new float[3];
	/**
	 * Active survey tool: 50 DeflectionDistance, 51 HorizontalDistance, 52 DeflectionAngle, 53
	 * AngleBisectorDefinition, 54 LineLength, matching the identifiers handleMapTap passes to
	 * EPLineSurveyToolCommonActivity.
	 */
	private int surveyToolType;
	// 1..3: index of the next point to pick on the map for the active survey tool
	private int pointStep;
	/**
	 * Toggled by the central button; any touch on the map clears it, and while it is true onPolled
	 * recentres the map on the corrected device position.
	 */
	private boolean centerOnDevice = false;

	private TaskFragment collectTaskFragment;
	/**
	 * Replaced in initBottomBarByMode by the BarStatusMeasure extra, where 131 selects line
	 * stakeout and 132 tower groundwork stakeout; Bundle.getInt yields 0 when extras exist without
	 * that key.
	 */
	private int barStatus = 106;
	private String[] bottomButtonTexts;
	private String statusText = "";
	/**
	 * Collection method from the save config sequence (0 immediate, 1 immediate or indirect by
	 * collectSubType, 2 smooth), used when bottom button 1 is clicked.
	 */
	private int collectType = 0;
	private int collectSubType = 0;

	/**
	 * Request codes for startActivityForResult; onActivityResult matches them to decide what to
	 * refresh on return.
	 */
	final int towerSettingsRequest = 1010;
	final int towerAddRequest = 1009;
	final int toolRequest = 1008;
	final int fileRequest = 1011;
	final int unusedRequest = 1012;
	final int settingRequest = 1013;

	private ImageView toolsButton;
	private ImageView calculateButton;
	private SurveySavePopup toolsPopup;

	/**
	 * Copied from AppConfig at view setup; onEventMainThread(LevelEvent) ignores tilt events while
	 * it is false.
	 */
	private boolean levelViewEnabled;
	private LevelView levelView;
	private SensorManager sensorManager;
	private Sensor accelerometer;
	private Sensor magnetometer;

	private SensorListener sensorListener;

	private MapView mapView = null;
	/**
	 * Set by the calculate button when the tower select type is chosen; the next map tap that hits
	 * a node opens EPTowerGroundworkActivity and clears it.
	 */
	private boolean towerPickMode = false;
	private boolean towerAddMode = false;
	/**
	 * True while a line survey tool waits for map taps; handleMapTap does nothing in line mode
	 * while it is false.
	 */
	private boolean surveyToolActive = false;
	/**
	 * Set when the deflection dialog is confirmed with a pile selected, so step 3 measures against
	 * the stake line instead of two picked points.
	 */
	private boolean deflectionActive = false;
	/**
	 * First and second points picked by the survey tools, kept across taps until step 2 or 3
	 * launches the tool screen.
	 */
	String point1Name = "";
	double point1North = 0.0;
	double point1East = 0.0;
	double point1Height = 0.0;
	String point2Name = "";
	double point2North = 0.0;
	double point2East = 0.0;
	double point2Height = 0.0;

	/**
	 * Must run before bindListeners, updateInfoLabels and initBottomBarByMode, which use these
	 * views; other loops depend on the array sizes 5, 4, 4 and 6.
	 */
	private void initViews() {
		bottomButtons = new Button[5];
		bottomButtons[0] = (Button) findViewById(R.id.bottomBtn1);
		bottomButtons[1] = (Button) findViewById(R.id.bottomBtn2);
		bottomButtons[2] = (Button) findViewById(R.id.bottomBtn3);
		bottomButtons[3] = (Button) findViewById(R.id.bottomBtn4);
		bottomButtons[4] = (Button) findViewById(R.id.bottomBtn5);

		bottomSpinners = new Spinner[4];
		bottomSpinners[0] = (Spinner) findViewById(R.id.spinnerBottom1);
		bottomSpinners[1] = (Spinner) findViewById(R.id.spinnerBottom2);
		bottomSpinners[2] = (Spinner) findViewById(R.id.spinnerBottom3);
		bottomSpinners[3] = (Spinner) findViewById(R.id.spinnerBottom4);

		bottomTextViews = new TextView[4];
		bottomTextViews[0] = (TextView) findViewById(R.id.textViewBottom1);
		bottomTextViews[1] = (TextView) findViewById(R.id.textViewBottom2);
		bottomTextViews[2] = (TextView) findViewById(R.id.textViewBottom3);
		bottomTextViews[3] = (TextView) findViewById(R.id.textViewBottom4);

		zoomInButton = (ImageButton) findViewById(R.id.controlZoomIn);
		zoomOutButton = (ImageButton) findViewById(R.id.controlZoomOut);
		centralYesButton = findViewById(R.id.buttonMainUIMapCentralYes);
		centralYesButton.setBackgroundResource(R.drawable.central_yes);

		infoTextViews = new TextView[6];
		infoTextViews[0] = (TextView) findViewById(R.id.textViewInfo1);
		infoTextViews[1] = (TextView) findViewById(R.id.textViewInfo2);
		infoTextViews[2] = (TextView) findViewById(R.id.textViewInfo3);
		infoTextViews[3] = (TextView) findViewById(R.id.textViewInfo4);
		infoTextViews[4] = (TextView) findViewById(R.id.textViewInfo5);
		infoTextViews[5] = (TextView) findViewById(R.id.textViewInfo6);

		levelView = (LevelView) findViewById(R.id.LevelView);
		// Sets visibility once here; onResume checks AppConfig again and also registers the phone
		// sensors.
		levelViewEnabled = AppConfig.getInstance(this).isUserLevel();
		levelView.setVisibility(levelViewEnabled ? View.VISIBLE : View.GONE);
		signalImageView = (ImageView) findViewById(R.id.signalRTXImageView);
		radioStationView = (TextView) findViewById(R.id.textViewRadioStation);
		levelTextView = (TextView) findViewById(R.id.textViewLevelView);
		toolsButton = (ImageView) findViewById(R.id.btnEplineTools);
		calculateButton = (ImageView) findViewById(R.id.btnTGCalculate);
	}

	/**
	 * Turns a tap at screen coordinates into an action for the current mode: tower mode opens a
	 * tower screen for the hit node, line mode records the next point for the active survey tool
	 * and launches the tool screen once it has enough points.
	 */
	private void handleMapTap(final float screenX, final float screenY) {
		if (UIStatePar.main_status.main_TowerGroundStakeout == UIStatePar.mainStatus) {

			// Taps in tower mode count only after the calculate button or the add flow has armed a
			// mode.
			if (!towerPickMode && !towerAddMode) return;
			// The first search uses 0 as last argument; only pick mode retries with 1 when nothing
			// was hit.
			int nIndex = CurveNodes.findNodeIndexAt(mapView, screenX, screenY, 0);
			if (towerPickMode && nIndex == -1) {
				nIndex = CurveNodes.findNodeIndexAt(mapView, screenX, screenY, 1);
			}
			if (nIndex == -1) {
				return;
			}
			if (CurveNodes.getActiveNodes() == null) {
				return;
			}
			// The index must fall inside the active node list before get() below; a null list or
			// an out-of-range index ends the tap silently.
			if (nIndex >= CurveNodes.getActiveNodes().size()) {
				return;
			}
			tagCurveNode node = CurveNodes.getActiveNodes().get(nIndex);
			Intent intent = new Intent();
			Bundle bundle = new Bundle();

			if (towerPickMode && node != null) {
				// Pick mode is one-shot: it is cleared before the tower screen starts, so another
				// tap needs the calculate button again.
				towerPickMode = false;

				intent.setClass(this, EPTowerGroundworkActivity.class);

				bundle.putString("TowerName", node.getName());
				bundle.putDouble("TowerNorth", node.getNorth());
				bundle.putDouble("TowerEast", node.getEast());
				bundle.putDouble("TowerHeight", node.getHeight());
				bundle.putDouble("TowerMileage", node.getMileage());

				// Two bearings go along: one for the node at nIndex and one for that position in
				// the main node list.
				bundle.putDouble("AzimuthAngle", CurveNodes.getNodeBearing(nIndex, node));
				bundle.putDouble("TowerAzimuth", CurveNodes.getListBearing(nIndex, CurveNodes.getMainNodes()));

				intent.putExtras(bundle);
				startActivityForResult(intent, toolRequest);
				overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);

				SoundPlayer.getInstance().playSoundOne();
			} else if (towerAddMode && node != null) {
				CurveHelper nodeInfo = new CurveHelper();
				// getElement fills nodeInfo for the tower; on failure add mode stays armed so a
				// later tap can retry.
				if (!CurveStakeoutView.getInstance().getElement(node.getIndex(), nodeInfo)) {
					return;
				}

				towerAddMode = false;
				intent.setClass(this, EPTowerGroundworStakeoutAddActivity.class);

				bundle.putInt("TowerIndex", node.getIndex());
				bundle.putString("TowerName", node.getName());
				bundle.putDouble("TowerNorth", node.getNorth());
				bundle.putDouble("TowerEast", node.getEast());
				bundle.putDouble("TowerHeight", node.getHeight());
				bundle.putDouble("TowerMileage", node.getMileage());
				// The element length is passed as the upper limit for the spacing the add screen
				// returns under towerAddRequest.
				bundle.putDouble("MaxLength", nodeInfo.getLength());

				intent.putExtras(bundle);
				startActivityForResult(intent, towerAddRequest);
				overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
			}
		} else if (UIStatePar.main_status.main_EPLineStake == UIStatePar.mainStatus) {
			if (surveyToolActive) {
				// Both a curve node and a stored survey point are looked up; the curve node wins
				// when both are hit.
				tagCurveNode node = CurveStakeoutView.getInstance().findNodeAt(screenX, screenY);
				SurveyBaseItem basePoint = DatabaseManager.getInstance(null).findItemAt(mapView, screenX, screenY);

				if (pointStep == 1) {
					if (node != null) {
						point1Name = node.getName();
						point1North = node.getNorth();
						point1East = node.getEast();
						point1Height = node.getHeight();
					} else if (basePoint != null) {
						// LineLength (54) accepts only curve nodes, so a tap on a stored survey
						// point alone is ignored.
						if (surveyToolType == 54) {
							return;
						}
						point1Name = basePoint.getPointName();
						point1North = basePoint.getNorth();
						point1East = basePoint.getEast();
						point1Height = basePoint.getHigh();
					} else {
						return;
					}
					// Advances to the next pick only after a point was actually taken; a miss
					// leaves the step unchanged.
					pointStep++;

					ShowTipsInfo(getString(R.string.EPLineSurveyToolGetPointOneTips));
					SoundPlayer.getInstance().playSoundOne();
				} else if (pointStep == 2) {
					if (node != null) {
						point2Name = node.getName();
						point2North = node.getNorth();
						point2East = node.getEast();
						point2Height = node.getHeight();
					} else if (basePoint != null) {
						if (surveyToolType == 54) {
							return;
						}
						point2Name = basePoint.getPointName();
						point2North = basePoint.getNorth();
						point2East = basePoint.getEast();
						point2Height = basePoint.getHigh();
					} else {
						return;
					}
					pointStep++;

					ShowTipsInfo(getString(R.string.EPLineSurveyToolGetPointTwoTips));
					SoundPlayer.getInstance().playSoundOne();

					// two-point tools are complete after the second point
					if (surveyToolType == 51 || surveyToolType == 54) {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						intent.setClass(this, EPLineSurveyToolCommonActivity.class);

						bundle.clear();
						bundle.putString("NodeName1", this.point1Name);
						bundle.putDouble("NodeNoth1", this.point1North);
						bundle.putDouble("NodeEath1", this.point1East);

						bundle.putString("NodeName2", this.point2Name);
						bundle.putDouble("NodeNoth2", this.point2North);
						bundle.putDouble("NodeEath2", this.point2East);

						bundle.putDouble("NodeHeight1", point1Height);
						bundle.putDouble("NodeHeight2", point2Height);

						// Only types 51 and 54 reach here, so exactly one identifier is set.
						if (surveyToolType == 51) {
							bundle.putString("EPLineSurveyToolsIdentifier", "HorizontalDistance");
						} else if (surveyToolType == 54) {
							bundle.putString("EPLineSurveyToolsIdentifier", "LineLength");
						}
						intent.putExtras(bundle);
						startActivityForResult(intent, toolRequest);
						overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
						// Resetting the step and deactivating the tool means further taps do
						// nothing until a tool is chosen again.
						this.pointStep = 0;
						surveyToolActive = false;
					}
				} else if (pointStep == 3) {
					// Step 3 is reached either after two picks or directly when the deflection
					// dialog is confirmed with a pile selected.
					String nodeName = "";
					double nodeNorth = 0.0;
					double nodeEast = 0.0;
					double nodeHeight = 0.0;

					if (node != null) {
						nodeName = node.getName();
						nodeNorth = node.getNorth();
						nodeEast = node.getEast();
						nodeHeight = node.getHeight();
					} else if (basePoint != null) {
						nodeName = basePoint.getPointName();
						nodeNorth = basePoint.getNorth();
						nodeEast = basePoint.getEast();
						nodeHeight = basePoint.getHigh();
					} else {
						return;
					}

					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					intent.setClass(this, EPLineSurveyToolCommonActivity.class);
					bundle.clear();

					ShowTipsInfo(getString(R.string.EPLineSurveyToolGetPointThreeTips));
					SoundPlayer.getInstance().playSoundOne();

					// deflection distance against the stake line only needs the third point
					if (deflectionActive && surveyToolType == 50) {
						// The stake-line variant needs a selected pile; without one it shows a tip
						// and abandons the tool.
						if (CurveStakeoutView.getInstance().getSelectedIndex() < 0) {
							ShowTipsInfo(getString(R.string.EPLineSurveyCalculateToolDeflectionDistance));
							this.pointStep = 0;
							surveyToolActive = false;
							return;
						}
						bundle.putString("NodeName3", nodeName);
						bundle.putDouble("NodeNoth3", nodeNorth);
						bundle.putDouble("NodeEath3", nodeEast);

						bundle.putDouble("NodeHeight3", nodeHeight);

						bundle.putString("EPLineSurveyToolsIdentifier", "DeflectionDistance");
						bundle.putBoolean("isRefStakeLine", true);

						intent.putExtras(bundle);
						startActivityForResult(intent, toolRequest);
						overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
						this.pointStep = 0;
						surveyToolActive = false;
						return;
					}

					// Three-point tools send both earlier picks plus this one, e.g. point 1, point
					// 2 and the tapped point for DeflectionAngle.
					bundle.putString("NodeName1", this.point1Name);
					bundle.putDouble("NodeNoth1", this.point1North);
					bundle.putDouble("NodeEath1", this.point1East);
					bundle.putDouble("NodeHeight1", point1Height);

					bundle.putString("NodeName2", this.point2Name);
					bundle.putDouble("NodeNoth2", this.point2North);
					bundle.putDouble("NodeEath2", this.point2East);
					bundle.putDouble("NodeHeight2", point2Height);

					bundle.putString("NodeName3", nodeName);
					bundle.putDouble("NodeNoth3", nodeNorth);
					bundle.putDouble("NodeEath3", nodeEast);
					bundle.putDouble("NodeHeight3", nodeHeight);

					// Type 50 without deflectionActive means the dialog was cancelled, so the
					// distance is taken against the line through the two picked points.
					if (surveyToolType == 50 && !deflectionActive) {
						bundle.putString("EPLineSurveyToolsIdentifier", "DeflectionDistance");
						bundle.putBoolean("isRefStakeLine", false);
					} else if (surveyToolType == 52) {
						bundle.putString("EPLineSurveyToolsIdentifier", "DeflectionAngle");
					} else if (surveyToolType == 53) {
						bundle.putString("EPLineSurveyToolsIdentifier", "AngleBisectorDefinition");
					}

					intent.putExtras(bundle);
					startActivityForResult(intent, toolRequest);
					overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
					this.pointStep = 0;
					surveyToolActive = false;
				}
			}
		}
	}

	/**
	 * Picks the signal icon from the used satellite count: 1 to 3 satellites keep level 5,
	 * otherwise the level is 8 minus the count, e.g. 6 gives signal_2, 4 gives signal_4, and 0
	 * gives 8, which falls to signal_0.
	 */
	private void updateSignal(final int usedSatellites) {
		int nSignal = 5;
		if (usedSatellites >= 1 && usedSatellites <= 3) {
			signalImageView.setImageResource(R.drawable.signal_5);
		} else {
			nSignal = 8 - usedSatellites;
		}

		switch (nSignal) {
			case 5:
				signalImageView.setImageResource(R.drawable.signal_5);
				break;
			case 4:
				signalImageView.setImageResource(R.drawable.signal_4);
				break;
			case 3:
				signalImageView.setImageResource(R.drawable.signal_3);
				break;
			case 2:
				signalImageView.setImageResource(R.drawable.signal_2);
				break;
			case 1:
				signalImageView.setImageResource(R.drawable.signal_1);
				break;
			default:
				signalImageView.setImageResource(R.drawable.signal_0);
				break;
		}
	}

	private void setSignalBlinking(final boolean enabled) {
		// The animation is built once and reused: alpha 1 to 0 over 500 ms, reversing forever.
		if (signalAnimation == null) {
			signalAnimation = new AlphaAnimation(1.0f, 0.0f);
			signalAnimation.setDuration(500);
			signalAnimation.setInterpolator(new LinearInterpolator());
			signalAnimation.setRepeatCount(Animation.INFINITE);
			signalAnimation.setRepeatMode(Animation.REVERSE);
		}

		if (signalImageView != null) {
			if (enabled) {
				// Comparing with the current animation keeps each poll from restarting the blink
				// that is already running.
				if (signalImageView.getAnimation() != signalAnimation) {
					signalImageView.setBackgroundResource(R.drawable.signal1);
					signalImageView.startAnimation(signalAnimation);
				}
			} else {
				// Stopping only when this animation is attached avoids resetting the background on
				// every poll while not blinking.
				if (signalImageView.getAnimation() == signalAnimation) {
					signalImageView.setBackgroundResource(R.drawable.signal_0);
					signalImageView.clearAnimation();
				}
			}
		}
	}

	/**
	 * Routes every bottom button, zoom, centre, tools and calculate click to onClick and spinner
	 * changes to onItemSelected.
	 */
	private void bindListeners() {
		for (Button btn : bottomButtons) {
			btn.setOnClickListener(this);
		}
		for (Spinner spinner : bottomSpinners) {
			spinner.setOnItemSelectedListener(this);
		}
		zoomInButton.setOnClickListener(this);
		zoomOutButton.setOnClickListener(this);
		centralYesButton.setOnClickListener(this);
		toolsButton.setOnClickListener(this);
		calculateButton.setOnClickListener(this);
	}

	private void updateInfoLabels() {
		// The "?" placeholders stay until onPolled writes real status values.
		infoTextViews[0].setText(getString(R.string.SpecifyPointAgeOfDiff) + ":?");
		infoTextViews[1].setText(getString(R.string.setting_item_collect_condition_time) + ":?");
		infoTextViews[2].setText(getString(R.string.ToolsPanelLimitStatus) + ":?");
		infoTextViews[3].setText(getString(R.string.ToolsPanelLimitStatusPDOP) + ":?");
		infoTextViews[4].setText(getString(R.string.ToolsPanelLimitStatusHRMS) + ":?");
		infoTextViews[5].setText(getString(R.string.ToolsPanelLimitStatusVRMS) + ":?");

		// Zoom buttons are hidden, not removed, so the layout keeps their space.
		final int mapControlVisibility = AppConfig.getInstance(this).isShowZoom() ? View.VISIBLE : View.INVISIBLE;
		zoomInButton.setVisibility(mapControlVisibility);
		zoomOutButton.setVisibility(mapControlVisibility);
		// Collection method and sub type are read once here; onClick uses them for bottom button
		// 1.
		collectType = ProjectConfigManager.getInstance().getConfig().getSaveConfig().getSequence();
		collectSubType = ProjectConfigManager.getInstance().getConfig().getSaveConfig().getFileIndex();
	}

	/**
	 * Sets up the bar for the mode in BarStatusMeasure and sets UIStatePar.mainStatus, which
	 * initSavePointHandler and onPolled read afterwards.
	 */
	private void initBottomBarByMode() {
		// Resets the shared collect type to immediate before any mode is set up.
		UIStatePar.collectType = ControlDataSourceGlobalUtil.collect_type.collect_type_immediately;
		String[] spinnerValues = null;

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			barStatus = bundle.getInt("BarStatusMeasure");
		}
		ArrayAdapter<String> adapter = null;
		switch (barStatus) {
			// Line stakeout: shows the tools button, creates the survey tools popup and makes
			// CurveStakeoutView highlight the selection and draw chords and links.
			case 131: {
				toolsButton.setVisibility(View.VISIBLE);
				calculateButton.setVisibility(View.GONE);
				toolsPopup = new SurveySavePopup(this);
				bottomButtonTexts = getResources().getStringArray(R.array.StakeLineBottomBtnTextArr);
				adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
						getResources().getStringArray(R.array.StakeEPLineSpinnerArr));
				// The stake types string is a comma list of spinner indices, one per bottom
				// spinner, saved back by onPause.
				String bars = StarProjectConfigManager.getInstance().getConfig().getLineSurveyConfig().getStakeTypes();

				spinnerValues = bars.split(",");
				UIStatePar.mainStatus = UIStatePar.main_status.main_EPLineStake;
				StakeoutFileManager.getInstance().openEpLine();
				CurveStakeoutView.getInstance().setHighlightSelected(true);
				CurveStakeoutView.getInstance().setChordsVisible(true);
				CurveStakeoutView.getInstance().setLinkVisible(true);
				break;
			}
			// Tower groundwork stakeout: shows the calculate button instead of tools, loads
			// StakeoutManager points and hides chords, links and selection highlight.
			case 132: {
				toolsButton.setVisibility(View.GONE);
				calculateButton.setVisibility(View.VISIBLE);
				bottomButtonTexts = getResources().getStringArray(R.array.StakeLineBottomBtnTextArr);
				adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
						getResources().getStringArray(R.array.StakeLineSpinnerArr));
				String bars = StarProjectConfigManager.getInstance().getConfig().getTgStakeConfig().getStakeTypes();
				spinnerValues = bars.split(",");
				StakeoutManager.getInstance().loadPoints();

				UIStatePar.mainStatus = UIStatePar.main_status.main_TowerGroundStakeout;
				StakeoutFileManager.getInstance().openEpLine();
				// Design line nodes are drawn only when the tower stake config asks for them.
				CurveStakeoutView.getInstance().setNodesVisible(StarProjectConfigManager.getInstance().getConfig().getTgStakeConfig().isShowDesignEPLine());

				CurveStakeoutView.getInstance().setHighlightSelected(false);
				CurveStakeoutView.getInstance().setChordsVisible(false);
				CurveStakeoutView.getInstance().setLinkVisible(false);
				break;
			}
		}

		// These loops rely on one of the two cases having set the texts, the adapter and
		// spinnerValues.
		for (int i = 0; i < bottomButtons.length; i++) {
			bottomButtons[i].setText(bottomButtonTexts[i]);
		}

		for (Spinner s : bottomSpinners) {
			s.setAdapter(adapter);
		}
		spinnerSelections = new int[4];
		for (int i = 0; i < bottomSpinners.length; i++) {
			// Each entry must parse as an integer and there must be at least four; e.g. "0,3,5,2"
			// selects items 0, 3, 5 and 2 in the four spinners.
			spinnerSelections[i] = Integer.valueOf(spinnerValues[i]);
			bottomSpinners[i].setSelection(spinnerSelections[i]);
		}
	}

	/**
	 * Chooses the saver that CollectController uses for collected points; it is rerun when
	 * settings return and on onNewIntent so a changed result format takes effect.
	 */
	private void initSavePointHandler() {
		OperationCommand cmd = null;
		switch (UIStatePar.mainStatus) {
			case main_EPLineStake: {
				// Result format 0, 1 and 2 pick the DH, line point and BH savers; any other index
				// sets no save command.
				int type = StarProjectConfigManager.getInstance().getConfig().getLineSurveyConfig().getResultFormatIndex();
				switch (type) {
					case 0:{
						cmd = OperationCommand.wrap(new EPLineDHSaveHandler(this));
						collectController.setSaveCommand(cmd);
						break;
					}
					case 1:{
						cmd = OperationCommand.wrap(new LinePointSaver(this));
						collectController.setSaveCommand(cmd);
						break;
					}
					case 2:{
						cmd = OperationCommand.wrap(new EPLineBHSaveHandler(this));
						collectController.setSaveCommand(cmd);
						break;
					}
					default:
						collectController.setSaveCommand(null);
						break;
				}
			}
			break;
			case main_TowerGroundStakeout: {
				cmd = OperationCommand.wrap(new SurfacePointSaver(this));
				collectController.setSaveCommand(cmd);
			}
			break;
			// Any other main status uses the plain stakeout point saver.
			default:
				cmd = OperationCommand.wrap(new StakeoutSurveyPointSaver(this));
				collectController.setSaveCommand(cmd);
				break;
		}

	}

	/**
	 * Maps the hardware collect key to a click on bottom button 1, so it passes the same
	 * registration check and collect type choice; previous and next keys do nothing here.
	 */
	private void registerStakeoutCallback() {
		KeyInputManager.getInstance().setListener(new KeyInputListener() {
			@Override
			public void onPreviousKey() {

			}

			@Override
			public void onNextKey() {

			}

			@Override
			public void onCollectKey() {
				bottomButtons[0].performClick();
			}
		});
	}

	/**
	 * Creates the CompassLayer on the map, centres it, and routes finished taps to handleMapTap.
	 */
	private void initMapView() {
		mapView = (MapView) findViewById(R.id.SouthMapView);

		mapHelper = new CompassLayer();
		mapHelper.attachTo(mapView, this);
		mapHelper.centerMap(this, mapView, true);

		mapView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch ends follow mode and restores the central button icon.
				centerOnDevice = false;
				centralYesButton.setBackgroundResource(R.drawable.central_yes);

				// Only ACTION_UP is handled, so a drag also ends in a handleMapTap at its release
				// point.
				if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
					final float screenX = event.getX();
					final float screenY = event.getY();
					handleMapTap(screenX, screenY);
				}
				// Returning false leaves the event to the map so panning and zooming still work.
				return false;
			}
		});
	}

	/**
	 * Builds the action bar title from the mode and appends the current curve file name, e.g.
	 * title T and file L1 give "T-L1"; an empty name leaves the title alone.
	 */
	private void updateTitle() {
		String title = "";
		switch (barStatus) {

			case 131:
				title = getString(R.string.ToolsTileCommonEPLineSurvey);
				break;
			case 132:
				title = getString(R.string.Tower_groundwork_stakeout);
				break;
			default:
				break;
		}

		String FileName = CurveStakeoutView.getInstance().getCurrentFileName();
		if (!FileName.isEmpty()) {
			title = title + "-" + FileName;
		}
		getActionBar().setTitle(title);
	}

	private void startImmediateCollect() {
		// UIStatePar.collectType is set before calling the controller so the shared state already
		// names the method when collection begins.
		UIStatePar.collectType = ControlDataSourceGlobalUtil.collect_type.collect_type_immediately;
		collectController.collectImmediately();
	}

	private void startIndirectCollect() {
		UIStatePar.collectType = ControlDataSourceGlobalUtil.collect_type.collect_type_indirect;
		collectController.collectIndirectly();
	}

	private void startSmoothCollect() {
		UIStatePar.collectType = ControlDataSourceGlobalUtil.collect_type.collect_type_smooth;
		// Smooth collection takes its interval from the project save config.
		collectController.collectSmooth(ProjectConfigManager.getInstance().getConfig().getSaveConfig().getInterval());
	}

	/**
	 * Places the tools popup directly over the tools button using its on-screen position.
	 */
	private void showToolsPopup() {
		WindowManager wmanager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Point displaySize = new Point();
		wmanager.getDefaultDisplay().getSize(displaySize);
		int[] toolsBtnLocation = new int[2];
		toolsButton.getLocationOnScreen(toolsBtnLocation);

		// The content is measured first because the popup has no height until shown, e.g. a button
		// top at y 1500 and a 400 px popup give y 1100.
		toolsPopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int popHeight = toolsPopup.getContentView().getMeasuredHeight();

		// show the popup right above the tools button
		toolsPopup.showAtLocation(toolsButton, Gravity.NO_GRAVITY, toolsBtnLocation[0], toolsBtnLocation[1] - popHeight);
	}

	/**
	 * Exits at once when idle; while collecting, the confirm button of the dialog stops collection
	 * and clears pending work but does not call finish().
	 */
	private void confirmExit() {
		if (collectController.isCollecting()) {
			CustomAlertDialogBuilder dlg = new CustomAlertDialogBuilder(this);
			dlg.setTitle(getResources().getString(R.string.ProgramItemDialogTip));
			dlg.setMessage(getResources().getString(R.string.titleExit2));
			dlg.setPositiveButton(getResources().getString(R.string.ProgramItemDialogTipSure), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dia, int piInt) {
					dia.dismiss();
					collectController.stopCollecting();
					collectController.clearPending();
				}
			});
			dlg.setNegativeButton(getResources().getString(R.string.ProgramItemDialogTipCancel), null);
			dlg.show();
		} else {
			finish();
		}
	}

	/**
	 * Handles a click on one of the survey tool items, identified by view id, arming the tool's
	 * tap sequence or opening an offset screen, and closes the popup afterwards.
	 */
	public void OnToolsEPLineSurveyToolClieckItem(View v) {
		Intent intent = null;
		// Offset tools need a valid fix; the picking tools do not check it.
		boolean fixState = PositionTracker.getInstance().isFixValid();

		int nPiles = CurveStakeoutView.getInstance().getSelectedIndex();
		int nID = v.getId();
		// Deflection distance asks first whether to measure against the stake line; the answer
		// sets pointStep and deflectionActive later, in the dialog callbacks.
		if (nID == R.id.layoutEPLineSurveyToolDeflectionDistance) {
			CustomAlertDialogBuilder dlg = new CustomAlertDialogBuilder(this);
			dlg.setTitle(getResources().getString(R.string.ProgramItemDialogTip));
			dlg.setMessage(getResources().getString(R.string.EPLineSurveyToolDeflectionDistanceDialog));
			dlg.setPositiveButton(getResources().getString(R.string.ProgramItemDialogTipSure),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dia, int piInt) {

							// The selected pile is read again when the dialog is answered, since
							// the selection may have changed meanwhile.
							int nPiles = CurveStakeoutView.getInstance().getSelectedIndex();
							if (nPiles < 0) {
								ShowTipsInfo(getString(R.string.EPLineSurveyToolDeflectionDistanceTips));
								// Step 5 matches no branch of handleMapTap, so taps are ignored
								// until another tool is chosen.
								pointStep = 5;
							} else {
								deflectionActive = true;
								// Jumping straight to step 3 means the next tap is the only point
								// needed.
								pointStep = 3;
							}
						}
					});
			dlg.setNegativeButton(getResources().getString(R.string.ProgramItemDialogTipCancel),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dia, int piInt) {
							deflectionActive = false;
							// Cancelling falls back to the ordinary three-point deflection
							// distance.
							pointStep = 1;
						}
					});
			dlg.show();

			// Type and active flag are set at once, before the dialog is answered.
			surveyToolType = 50;
			surveyToolActive = true;
		} else if (nID == R.id.layoutEPLineSurveyToolHorizontalDistance) {
			surveyToolType = 51;
			pointStep = 1;
			surveyToolActive = true;
		} else if (nID == R.id.layoutEPLineSurveyToolDeflectionAngle) {
			surveyToolType = 52;
			pointStep = 1;
			surveyToolActive = true;
		} else if (nID == R.id.layoutEPLineSurveyToolAngleBisectorDefinition) {
			surveyToolType = 53;

			pointStep = 1;
			surveyToolActive = true;
		} else if (nID == R.id.layoutEPLineSurveyToolLineLength) {
			// LineLength needs a current curve file; without one pointStep is set to 5 so taps do
			// nothing.
			String strCurveName = CurveStakeoutView.getInstance().getCurrentFileName();
			if (!"".equals(strCurveName)) {
				surveyToolType = 54;

				pointStep = 1;
				surveyToolActive = true;
			} else {
				pointStep = 5;
			}
		} else if (nID == R.id.layoutEPLineSurveyToolOffsetCurrent) {
			if (!fixState) {
				ShowTipsInfo(getString(R.string.global_collect_env_gps_unvalid));
			} else {
				// -1 means no pile is selected; the current and horizontal offset tools need one.
				if (nPiles == -1) {
					String strTips = getResources().getString(R.string.ToolsTileOtherEPLineToolOffsetCurrentTips);
					ShowTipsInfo(strTips);
				} else {
					intent = new Intent(this, EPLineSurveyToolOffsetCurrentActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
				}
				surveyToolActive = true;
			}
		} else if (nID == R.id.layoutEPLineSurveyToolOffsetRandom) {
			if (!fixState) {
				ShowTipsInfo(getString(R.string.global_collect_env_gps_unvalid));
			} else {
				intent = new Intent(this, EPLineSurveyToolOffsetRandomActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
				surveyToolActive = true;
			}
		} else if (nID == R.id.layoutEPLineSurveyToolOffsetHorizontal) {
			if (!fixState) {
				ShowTipsInfo(getString(R.string.global_collect_env_gps_unvalid));
			} else {
				if (nPiles == -1) {
					String strTips = getResources().getString(R.string.ToolsTileOtherEPLineToolOffsetCurrentTips);
					ShowTipsInfo(strTips);
				} else {
					intent = new Intent(this, EPLineSurveyToolOffsetHorizontalActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
				}
				surveyToolActive = true;
			}
		} else {
			// Cancel goes back to picking the first point, except in the stake-line deflection,
			// which keeps its single-step state.
			if (nID == R.id.layoutEPLineSurveyToolCancel && pointStep > 1 && !(deflectionActive && surveyToolType == 50)) {
				pointStep = 1;
			}
			surveyToolActive = true;
		}
		toolsPopup.dismiss();
	}

	@Override
	public void onPolled(Boolean running) {
		if (centerOnDevice) {
			mapView.getController().setCenter(
					new GeoPoint(PositionTracker.getInstance().getCorrectedLatitude(), PositionTracker.getInstance().getCorrectedLongitude()));
		}

		int state = PositionTracker.getInstance().getSolutionType();
		// Solution type 8 shows the blinking icon; any other type shows a static level from the
		// satellite count.
		if (state == 8) {
			setSignalBlinking(true);
		} else {
			setSignalBlinking(false);
			updateSignal(PositionTracker.getInstance().getUsedSatellites());
		}

		// The UHF channel is shown only when the current datalink is exactly "UHF"; any other link
		// blanks the field.
		if (SicClient.getInstance().getCurrentDatalink().compareTo("UHF") == 0) {
			if (radioStationView != null) {
				radioStationView.setText(String.valueOf(SicClient.getInstance().getUhfChannel()));
			}
		} else {
			if (radioStationView != null) {
				radioStationView.setText("");
			}
		}

		// New stakeout values are computed only for a fresh position; otherwise the fields are
		// cleared below.
		if (PositionTracker.getInstance().isLocationFresh()) {
			displayHelper.collectStakeoutPointIfEnabled();
			StakeoutResult result = null;

			// Line mode measures against the curve, tower mode against StakeoutManager points;
			// other statuses leave result null.
			switch (UIStatePar.mainStatus) {
				case main_EPLineStake:
					result = CurveStakeoutView.getInstance().updatePosition(PositionTracker.getInstance().getTransformedX(),
							PositionTracker.getInstance().getTransformedY(), PositionTracker.getInstance().getTransformedZ());
					break;
				case main_TowerGroundStakeout:
					result = StakeoutManager.getInstance().calculateStakeout(PositionTracker.getInstance().getTransformedX(),
							PositionTracker.getInstance().getTransformedY(), PositionTracker.getInstance().getTransformedZ());
					break;
			}

			// Each spinner index picks which value of the same result its text view shows.
			bottomTextViews[0].setText(displayHelper.getStakeoutDisplayValue(spinnerSelections[0], result));
			bottomTextViews[1].setText(displayHelper.getStakeoutDisplayValue(spinnerSelections[1], result));
			bottomTextViews[2].setText(displayHelper.getStakeoutDisplayValue(spinnerSelections[2], result));
			bottomTextViews[3].setText(displayHelper.getStakeoutDisplayValue(spinnerSelections[3], result));

			// Without a specified point all six labels come from the display helper.
			if (!StarProjectConfigManager.getInstance().getConfig().getLineSurveyConfig().isSpecifiedPointUsed()) {
				for (int i = 0; i < infoTextViews.length; i++) {
					infoTextViews[i].setText(displayHelper.getStatusLabel(i));
				}
			} else {
				infoTextViews[0].setText(displayHelper.getStatusLabel(0));
				infoTextViews[1].setText(displayHelper.getStatusLabel(1));
				infoTextViews[2].setText(displayHelper.getStatusLabel(2));
				infoTextViews[3].setText(displayHelper.getStatusLabel(3));

				// differences to the specified point replace the last two status labels
				String strEditText = String.format(Locale.ENGLISH, "%s: %.3f",
						getResources().getString(R.string.ToolsTileEPLineSurveyToolSpecifiedElevationDifference),
						PositionTracker.getInstance().getTransformedZ() - StarProjectConfigManager.getInstance().getConfig().getLineSurveyConfig().getSpecifiedPointHeight());
				infoTextViews[4].setText(strEditText);

				double distanceDiff = CoordinateFormat.getDistance(StarProjectConfigManager.getInstance().getConfig().getLineSurveyConfig().getSpecifiedPointNorth(),
						StarProjectConfigManager.getInstance().getConfig().getLineSurveyConfig().getSpecifiedPointEast(), PositionTracker.getInstance().getTransformedX(),
						PositionTracker.getInstance().getTransformedY());

				strEditText = String.format(Locale.ENGLISH, "%s: %.3f",
						getResources().getString(R.string.ToolsTileEPLineSurveyToolSpecifiedHorizontalDistance),
						distanceDiff);

				infoTextViews[5].setText(strEditText);
			}
		} else {
			bottomTextViews[0].setText("");
			bottomTextViews[1].setText("");
			bottomTextViews[2].setText("");
			bottomTextViews[3].setText("");
			infoTextViews[0].setText(getString(R.string.SpecifyPointAgeOfDiff));
			infoTextViews[1].setText(getString(R.string.setting_item_collect_condition_time));
			infoTextViews[2].setText(getString(R.string.ToolsPanelLimitStatus));
			infoTextViews[3].setText(getString(R.string.ToolsPanelLimitStatusPDOP));
			infoTextViews[4].setText("H   V");
			infoTextViews[5].setText("");
		}

		if (mapView != null) {
			mapView.invalidate();
		}

	}

	/**
	 * Saves state before closing: the selected pile and curve name into the line survey config,
	 * then resets the shared stakeout singletons, shuts down the collect controller and stores the
	 * map centre and zoom.
	 */
	@Override
	public void finish() {

		// Selection and file name are read before CurveStakeoutView is reset below.
		StarProjectConfigManager.getInstance().getConfig().getLineSurveyConfig().setPileIndex(CurveStakeoutView.getInstance().getSelectedIndex());
		StarProjectConfigManager.getInstance().getConfig().getLineSurveyConfig().setCurveName(CurveStakeoutView.getInstance().getCurrentFileName());
		StarProjectConfigManager.getInstance().saveConfig();

		CurveStakeoutView.getInstance().reset();
		StakeoutManager.getInstance().reset();

		// Collection is stopped and released before clearPending and destroy, and currentActivity
		// is cleared after.
		collectController.stopCollecting();
		collectController.release();

		collectController.clearPending();
		int type = barStatus;
		collectController.destroy();
		ControlDataSourceGlobalUtil.currentActivity = null;

		// The map centre and zoom saved here are the ones stored for the next map screen.
		AppConfig.getInstance(null).saveMapView(mapView.getMapCenter().getLatitude(), mapView.getMapCenter().getLongitude(),
				mapView.getZoomLevelDouble());
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == ControlDataSourceGlobalUtil.requestCodeMapSetting) {
			// Zoom visibility changes only when AppConfig reports a changed setting, while
			// orientation and keep-screen-on are applied on every return.
			if (AppConfig.getInstance(null).consumeSettingChanged()) {
				int nShow = AppConfig.getInstance(this).isShowZoom() ? View.VISIBLE
						: View.INVISIBLE;
				zoomInButton.setVisibility(nShow);
				zoomOutButton.setVisibility(nShow);
				mapView.invalidate();
			}
			ControlDataSourceGlobalUtil.setScreenOrientation(this, AppConfig.getInstance(this).getScreenOrientation());
			ControlDataSourceGlobalUtil.setKeepScreenOn(this, AppConfig.getInstance(this).isKeepScreenOn());
		} else if (requestCode == settingRequest) {
			// The settings screen may change the result format, so the save handler is rebuilt.
			initSavePointHandler();

			CurveStakeoutView.getInstance().setTipMileage(StarProjectConfigManager.getInstance().getConfig().getLineSurveyConfig().getTipMileage());

		} else if (requestCode == towerSettingsRequest) {
			// Returning from tower settings ends any armed pick or add mode.
			towerAddMode = false;
			towerPickMode = false;
		}

		// All branches below read from the returned intent.
		if (intent == null) {
			return;
		}
		if (requestCode == ControlDataSourceGlobalUtil.requestCodeMapSource) {
			if (mapView == null) {
				return;
			}
			// All three map options follow LayerManager.isBaseHidden().
			mapView.setUseDataConnection(LayerManager.getInstance().isBaseHidden());
			mapView.setMultiTouchControls(LayerManager.getInstance().isBaseHidden());
			mapView.getOverlayManager().getTilesOverlay().setEnabled(LayerManager.getInstance().isBaseHidden());
		} else if (requestCode == ControlDataSourceGlobalUtil.surfaceSaveEntityRequestCode) {
			if (resultCode == RESULT_OK) {
				// Only an accepted save result goes to the collect controller.
				collectController.handleCollectResult(intent);
				// Focus is restored to the map only when a key input device is connected.
				if (mapView != null && KeyInputManager.getInstance().connected) {
					mapView.setFocusable(true);
					mapView.setFocusableInTouchMode(true);
				}
			}
			return;
		} else if (requestCode == ControlDataSourceGlobalUtil.requestCodeStakeoutDisplay) {
			// Restores the stakeout display settings from the result and skips the redraw.
			displayHelper.restoreStakeoutSettings(intent);
			return;
		} else if (toolRequest == requestCode || fileRequest == requestCode || unusedRequest == requestCode) {
			// only the map redraw below is needed
		} else if (towerAddRequest == requestCode) {
			Bundle bundle = intent.getExtras();
			if (bundle == null) {
				return;
			}

			// Index, spacing and name of the new point come back from the add screen.
			int nTowerIndex = bundle.getInt("BackTowerIndex");
			double nSpaceBetween = bundle.getDouble("BackSpaceBetween");
			String strName = bundle.getString("BackPointName");

			CurveHelper nodeInfo = new CurveHelper();
			// The tower element is fetched again; if it no longer exists nothing is added.
			if (!CurveStakeoutView.getInstance().getElement(nTowerIndex, nodeInfo)) {
				return;
			}

			// place the new point along the tower's bearing, interpolating its height
			double nBearingNorth = nodeInfo.getAzimuth() * Math.PI / 180.0;
			tagCurveNode node = new tagCurveNode();
			node.setName(strName);
			// E.g. an azimuth of 90° and a spacing of 10 give north ≈ start north and east = start
			// east + 10.
			node.setNorth(nodeInfo.getStartNorth() + Math.cos(nBearingNorth) * nSpaceBetween);
			node.setEast(nodeInfo.getStartEast() + Math.sin(nBearingNorth) * nSpaceBetween);
			double nHeight = 0.0;
			// Height is linear along the element, e.g. start 100, end 110, length 50 and spacing
			// 10 give 102.
			nHeight = nodeInfo.getStartHeight() + (nodeInfo.getEndHeight() - nodeInfo.getStartHeight()) * nSpaceBetween / nodeInfo.getLength();
			node.setHeight(nHeight);

			// Inserts the point right after the tower and writes the whole line file to its
			// current path.
			CurveStakeoutView.getInstance().addStakeNodeItemAt(node, nTowerIndex + 1);
			CurveStakeoutView.getInstance().saveLineFile(CurveStakeoutView.getInstance().getCurrentPath());

		} else {
			// Any other request code returns without the redraw below.
			if (towerSettingsRequest == requestCode) {
				towerAddMode = false;
				towerPickMode = false;
			}
			return;
		}
		mapView.invalidate();
	}

	@Override
	public void onClick(View v) {
		int nID = v.getId();
		if (nID == R.id.buttonMainUIMapCentralYes) {
			// Follow mode toggles; the icon shows the opposite action, central_no while following.
			centerOnDevice = !centerOnDevice;

			if (centerOnDevice) {
				centralYesButton.setBackgroundResource(R.drawable.central_no);
			} else {
				centralYesButton.setBackgroundResource(R.drawable.central_yes);
			}
		} else if (nID == R.id.controlZoomIn) {
			// When LayerManager reports isBaseHidden the map controller zooms one level; otherwise
			// MapViewport scales by 1/0.75, about 1.33, and zoom out uses 0.75.
			if (LayerManager.getInstance().isBaseHidden()) {
				mapView.getController().zoomIn();
			} else {
				MapViewport.getInstance().zoom(-1, -1, 1.0 / 0.75);
			}
			mapView.invalidate();

		} else if (nID == R.id.controlZoomOut) {
			if (LayerManager.getInstance().isBaseHidden()) {
				mapView.getController().zoomOut();
			} else {
				MapViewport.getInstance().zoom(-1, -1, 0.75);
			}
			mapView.invalidate();
		} else if (nID == R.id.btnEplineTools) {
			showToolsPopup();

		} else if (nID == R.id.btnTGCalculate) {
			// Select type 1 opens the line file screen, 0 arms tower pick mode for the next map
			// tap; other values do nothing.
			final int GroundCameraTypeEPline = 1;
			final int GroundCameraTypeTower = 0;
			if (StarProjectConfigManager.getInstance().getConfig().getTgStakeConfig().getSelectType() == GroundCameraTypeEPline) {
				Intent intent = new Intent();

				intent.setClass(this, EPTowerGroundworStakeoutEPLineFileActivity.class);
				intent.putExtra("EPLineWorkMode", 0);

				startActivityForResult(intent, fileRequest);
				overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
			} else if (StarProjectConfigManager.getInstance().getConfig().getTgStakeConfig().getSelectType() == GroundCameraTypeTower) {
				towerPickMode = true;
				towerAddMode = false;

				ShowTipsInfo(getString(R.string.PleaseSelectPointTip));
			}

		}

		// Map control ids also reach this switch and leave through its final else return.
		Intent intent = null;
		switch (UIStatePar.mainStatus) {
			case main_EPLineStake: {
				if (nID == R.id.bottomBtn1) {
					// Collection is blocked unless the display helper's registration check passes.
					if (!displayHelper.checkRegistered(this)) {
						return;
					}

					// Collect type 1 uses immediate collection when collectSubType is 1 and
					// indirect otherwise; values outside 0 to 2 start nothing.
					switch (collectType) {
						case 0:
							startImmediateCollect();
							break;
						case 1:
							if (collectSubType == 1) {
								startImmediateCollect();
							} else {
								startIndirectCollect();
							}
							break;
						case 2:
							startSmoothCollect();
							break;
					}
					return;
				} else if (nID == R.id.bottomBtn2) {
					intent = new Intent(this, EPLineListActivity.class);
					intent.putExtra("IsEPLineToolEntry", false);
				} else if (nID == R.id.bottomBtn3) {
					CurveStakeoutView.getInstance().selectPrevious();
					// Manual stepping turns off automatic advance to the next pile.
					ProjectConfigManager.getInstance().getConfig().getLineStakeConfig().autoNext = false;
					return;
				} else if (nID == R.id.bottomBtn4) {
					CurveStakeoutView.getInstance().selectNext();
					ProjectConfigManager.getInstance().getConfig().getLineStakeConfig().autoNext = false;
					return;
				} else if (nID == R.id.bottomBtn5) {
					startActivityForResult(new Intent(this, EPLineSurveySettingActivity.class),
							settingRequest);
					overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
					return;
				} else {
					return;
				}
			}
			break;
			case main_TowerGroundStakeout:
				if (nID == R.id.bottomBtn1) {
					if (!displayHelper.checkRegistered(this)) {
						return;
					}

					switch (collectType) {
						case 0:
							startImmediateCollect();
							break;
						case 1:
							if (collectSubType == 1) {
								startImmediateCollect();
							} else {
								startIndirectCollect();
							}
							break;
						case 2:
							startSmoothCollect();
							break;
					}
					return;
				} else if (nID == R.id.bottomBtn2) {
					intent = new Intent();
					intent.setClass(this, EPTowerGroundworStakeoutkListActivity.class);
				} else if (nID == R.id.bottomBtn3) {
					// StakeoutManager mode 1 moves between sub points, mode 0 steps back or
					// forward; other modes do nothing.
					if (StakeoutManager.getInstance().getMode() == 1) {
						StakeoutManager.getInstance().previousSubPoint();
					} else if (StakeoutManager.getInstance().getMode() == 0) {
						StakeoutManager.getInstance().stepBackSubPoint();
					}
					return;
				} else if (nID == R.id.bottomBtn4) {
					if (StakeoutManager.getInstance().getMode() == 1) {
						StakeoutManager.getInstance().nextSubPoint();
					} else if (StakeoutManager.getInstance().getMode() == 0) {
						StakeoutManager.getInstance().stepForwardSubPoint();
					}
					return;
				} else if (nID == R.id.bottomBtn5) {
					intent = new Intent();
					intent.setClass(this, EPTowerGroundworStakeoutSettingActivity.class);
					// Tower settings return under towerSettingsRequest, which clears pick and add
					// modes.
					startActivityForResult(intent, towerSettingsRequest);
					overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);

					return;
				} else {
					return;
				}
				break;
			default:
				return;
		}
		// Reached only by bottom button 2, which set intent above.
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_epstar_line_stake_map);

		// Registers this screen as the shared current activity; finish() clears it.
		ControlDataSourceGlobalUtil.currentActivity = this;
		ControlDataSourceGlobalUtil.secondActivityClass = getClass();

		displayHelper = StakeoutDisplayHelper.getInstance(this);
		collectController = CollectController.getInstance(this);
		// The callback lets CollectController redraw the map, show messages and lock or unlock the
		// bottom buttons.
		collectController.setCallback(stakeoutCallback);
		StakeoutManager.getInstance().loadPointerBitmap(getResources(), R.drawable.stakeouttarget);
		CurveStakeoutView.getInstance().loadMarker(getResources(), R.drawable.stakeouttarget);
		// Registration lets the two onEventMainThread methods receive events; onDestroy
		// unregisters.
		EventBus.getDefault().register(this);

		initMapView();
		initViews();
		bindListeners();
		updateInfoLabels();
		initBottomBarByMode();
		initSavePointHandler();
		registerStakeoutCallback();

		collectTaskFragment = new TaskFragment();
		// The fragment is added headless under a tag, then started with this activity as its poll
		// listener.
		getFragmentManager().beginTransaction().add(collectTaskFragment, "CollectTaskFragment").commit();
		collectTaskFragment.startTask(this, 500L);
		updateTitle();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.template_title_menu_stake_map, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		KeyInputManager.getInstance().setListener(null);
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onDismiss() {
	}

	/**
	 * Copies the cloud task list into the stakeout task store whenever a DataChangedEvent arrives.
	 */
	public void onEventMainThread(DataChangedEvent inputOut) {
		if (inputOut == null)
			return;
		StakeoutTaskStore.getInstance().setTasks(CloudTaskManager.getInstance(this).getTaskList());
	}

	/**
	 * Shows receiver tilt on the level view and the tilt-corrected values beneath it.
	 */
	public void onEventMainThread(LevelEvent event) {
		if (event == null || !levelViewEnabled) {
			return;
		}

		// Pitch and roll are negated for the level view; azimuth is passed as 0.
		levelView.setTilt(0, -event.pitch, -event.roll);

		if (levelTextView != null) {
			// Combined tilt is acos(cos pitch · cos roll), e.g. pitch 3° and roll 4° give about
			// 5.0°, passed with antenna height and yaw to tiltCorrection.
			double[] dLevelDistance = CoordinateFormat.tiltCorrection(ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getAntennaHeight(),
					Math.toDegrees(Math.acos(Math.cos(Math.toRadians(event.pitch)) * Math.cos(Math.toRadians(event.roll)))), event.yaw);

			// Shows the first returned value in metres to 3 decimals and the second to 5 decimals
			// on the next line.
			levelTextView.setText(String.format(Locale.ENGLISH, "%.3fm" + '\n' + "%.5f", dLevelDistance[0], dLevelDistance[1]));
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		int nID = parent.getId();
		if (nID == R.id.spinnerBottom1) {
			spinnerSelections[0] = position;
		} else if (nID == R.id.spinnerBottom2) {
			spinnerSelections[1] = position;
		} else if (nID == R.id.spinnerBottom3) {
			spinnerSelections[2] = position;
		} else if (nID == R.id.spinnerBottom4) {
			spinnerSelections[3] = position;
		}

		// The selected view can be null, in which case only the stored index changes.
		if (view != null) {
			TextView tv = (TextView) view;
			tv.setTextSize(12);

			String strValue = (String) parent.getSelectedItem();
			// For either of the two coordinate header strings only the first character is shown,
			// keeping the narrow spinner readable.
			if (strValue.equalsIgnoreCase(getString(R.string.SurfaceManagerIteInfoCoorType1Head0))
					|| strValue.equalsIgnoreCase(getString(R.string.SurfaceManagerIteInfoCoorType1Head1))) {
				tv.setText(strValue.subSequence(0, 1));
			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyInputManager.getInstance().handleKeyDown(keyCode, event)) {
			return false;
		}

		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			confirmExit();
		}
		return true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Extras without the action key give 0 and are ignored; only value 131 is acted on.
		if (intent.getExtras() == null) {
			return;
		}
		int moudelId = intent.getExtras().getInt(ControlDataSourceGlobalUtil.mainUiDoSomeThingTypeKey);
		if (moudelId == 0) {
			return;
		}
		if (moudelId == 131) {
			Bundle bundle = intent.getExtras();
			if (bundle == null) {
				return;
			}

			bundle.getInt(ControlDataSourceGlobalUtil.mainUiStakeoutTypeKey, 0);
			// Selects the pile index passed in, -1 when absent, then rebuilds the save handler for
			// it.
			int nCurveIndex = bundle.getInt(ControlDataSourceGlobalUtil.mainUiStakeoutIndexKey, -1);
			CurveStakeoutView.getInstance().setSelectedIndex(nCurveIndex);
			initSavePointHandler();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		Intent intent = null;

		if (id == android.R.id.home) {
			confirmExit();
			return true;
		} else if (id == R.id.surveyPointLibrary) {
			// Line mode opens its point library through the shared startActivity below; tower mode
			// starts its own and returns.
			if (UIStatePar.mainStatus == UIStatePar.main_status.main_EPLineStake) {
				intent = new Intent(this, EPStarSurfaceManagerPageActivity.class);
				Bundle bundle = new Bundle();
			} else {
				if (UIStatePar.mainStatus == UIStatePar.main_status.main_TowerGroundStakeout) {
					startActivity(new Intent(this, EPStarTowerGroundworkSurfaceManagerPageActivity.class));
				}
				return true;
			}
		} else if (id == R.id.itemGpsInfo) {
			// GNSS info opens only while the device commander status is SUCCESS.
			if (TopDevice.getInstance(this).getCommanderStatus() != ConnectListener.CommanderStatus.SUCCESS) {
				return true;
			}
			intent = new Intent(this, SettingPageGnssInfoActivity2.class);
			intent.putExtra("IsNotificationUpdate", true);
		} else if (id == R.id.itemCoordinateSystem) {
			intent = new Intent(this, ProjectPageManagePropertiesActivity.class);
		} else {
			return true;
		}
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
		return true;
	}

	@Override
	protected void onPause() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorListener);
		}

		// Selections are joined as "a,b,c,d", e.g. {0,3,5,2} becomes "0,3,5,2", the format
		// initBottomBarByMode splits.
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append(String.valueOf(spinnerSelections[0]));
		strBuffer.append(",");
		strBuffer.append(String.valueOf(spinnerSelections[1]));
		strBuffer.append(",");
		strBuffer.append(String.valueOf(spinnerSelections[2]));
		strBuffer.append(",");
		strBuffer.append(String.valueOf(spinnerSelections[3]));

		switch (UIStatePar.mainStatus) {
			case main_EPLineStake:
				StarProjectConfigManager.getInstance().getConfig().getLineSurveyConfig().setStakeTypes(strBuffer.toString());
				break;
			case main_TowerGroundStakeout:
				StarProjectConfigManager.getInstance().getConfig().getTgStakeConfig().setStakeTypes(strBuffer.toString());
				break;
		}

		// Polling stops here and restarts in onResume, so onPolled does not run while paused.
		collectTaskFragment.reset();
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		collectTaskFragment.startTask(this, 500l);
		if (AppConfig.getInstance(this).isUserLevel()) {
			// Manager and listener are created once and reused on later resumes.
			if (sensorManager == null || sensorListener == null) {
				sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
				sensorListener = new SensorListener();
			}

			levelView.setVisibility(View.VISIBLE);
			// Both sensors are registered on every resume and unregistered in onPause and onStop.
			accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
			sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
			sensorManager.registerListener(sensorListener, magnetometer, SensorManager.SENSOR_DELAY_UI);
		} else {
			if (levelView != null) {
				levelView.setVisibility(View.GONE);
			}
		}
		mapView.onResume();
		updateTitle();
		super.onResume();
	}

	@Override
	protected void onStop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorListener);
		}
		super.onStop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	/**
	 * Callbacks CollectController uses to update this screen during collection.
	 */
	ActionCallback stakeoutCallback = new ActionCallback() {
		private Toast toast = null;

		@Override
		public void refreshMap() {
			if (mapView != null) {
				mapView.invalidate();
			}
		}

		@Override
		public void showMessage(final String content) {
			if (content == null || content.isEmpty()) {
				return;
			}

			// One toast is created lazily and reused, so a new message replaces the text of the
			// one already shown.
			if (toast == null) {
				toast = Toast.makeText(displayHelper.getActivity(), "", Toast.LENGTH_SHORT);
			}
			if (toast == null) {
				return;
			}

			toast.setText(content);
			toast.show();
		}

		@Override
		public void lockButtonsExceptSecond() {
			for (Button btn : bottomButtons) {
				btn.setEnabled(false);
			}
			bottomButtons[1].setEnabled(true);
		}

		@Override
		public void unlockButtonsExceptSecond() {
			for (Button btn : bottomButtons) {
				btn.setEnabled(true);
			}
			bottomButtons[1].setEnabled(false);
		}

		@Override
		public void onCollectBegin() {
		}

		@Override
		public void onCollectEnd() {
		}

		@Override
		public void lockButtons() {
			for (Button btn : bottomButtons) {
				btn.setEnabled(false);
			}
		}

		@Override
		public void unlockButtons() {
			for (Button btn : bottomButtons) {
				btn.setEnabled(true);
			}
		}
	};

	/**
	 * Feeds the level view from the phone's accelerometer and magnetometer.
	 */
	private class SensorListener implements SensorEventListener {
		@Override
		public void onSensorChanged(SensorEvent event) {
			switch (event.sensor.getType()) {
				case Sensor.TYPE_ACCELEROMETER:
					// Values are cloned because the system may reuse the event array; until each
					// sensor reports, its array stays all zeros.
					accelValues = event.values.clone();
					break;
				case Sensor.TYPE_MAGNETIC_FIELD:
					magValues = event.values.clone();
					break;
			}
			// Both latest readings are combined into a rotation matrix, then into azimuth, pitch
			// and roll in radians.
			SensorManager.getRotationMatrix(rotationMatrix, null, accelValues, magValues);
			SensorManager.getOrientation(rotationMatrix, orientationAngles);

			// The int cast truncates toward zero, e.g. 12.7° becomes 12 and -0.9° becomes 0.
			int azimuthAngle = (int) Math.toDegrees(orientationAngles[0]);
			int pitchAngle = (int) Math.toDegrees(orientationAngles[1]);
			int rollAngle = (int) Math.toDegrees(orientationAngles[2]);
			// the phone sensors drive the level only when the receiver does not supply tilt over Bluetooth
			if (!PositionTracker.getInstance().transformEnabled || TopDevice.getInstance(null).getLinkerType()
					!= TopDataIOFactory.DataLinkerType.BLUETOOTH) {
				// The tilt-corrected text is cleared since only the receiver's tilt path fills it.
				levelTextView.setText("");
				levelView.setTilt(azimuthAngle, pitchAngle, rollAngle);
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}
	}
}
