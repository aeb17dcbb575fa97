/*
 * Runs a GNSS survey map screen in one of four modes, picked from the launching intent's
 * "BarStatusMeasure" extra: point, control point, auto or area survey. onCreate sets up the
 * osmdroid map and binds the bottom buttons, spinners and info labels. It then loads the mode's
 * saved spinner codes and starts a headless TaskFragment with this activity as its PollListener,
 * so onPolled refreshes the signal icon, radio channel, status labels and map. Clicks are
 * dispatched on measureMode to the shared CollectController, which reports back through
 * actionCallback to lock or unlock buttons. Tilt display comes from LevelEvent over EventBus and
 * from the phone's accelerometer and magnetometer; finish saves borders, config and map viewpoint
 * and releases the controller.
 */
package com.garnovex.egstar;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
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

import com.garnovex.basic.mearsure.CollectResultCallback;
import com.garnovex.basic.mearsure.ControlPointCollectActivity;
import com.garnovex.basic.mearsure.StakeoutSurveyPointSaver;
import com.garnovex.basic.project.ProjectPageManagePropertiesActivity;
import com.garnovex.basic.project.SurveyMearsurePointManagerPageActivity;
import com.garnovex.basic.setting.SettingItemPageCollectAutoStoreActivity;
import com.garnovex.basic.setting.SettingItemPageCollectControStoreActivity;
import com.garnovex.basic.setting.SettingItemPageCollectGeneralStoreActivity;
import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.basiccommon.CollectCallback;
import com.garnovex.basiccommon.CollectController;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.OperationCommand;
import com.garnovex.basiccommon.PageCollectManager;
import com.garnovex.basiccommon.StakeoutDisplayHelper;
import com.garnovex.basiccommon.UIStatePar;
import com.garnovex.keys.KeyCallback;
import com.garnovex.keys.KeyCallbackManager;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.LevelView;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.dataaccess.DatabaseManager;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.draw.CompassLayer;
import com.garnovex.draw.Vertex;
import com.garnovex.draw.LayerManager;
import org.osmdroid.views.MapView;
import com.garnovex.draw.AreaMeasureOverlay;
import com.garnovex.egstar.area.BorderListActivity;
import com.garnovex.egstar.measure.SurveyOptionActivity;
import com.garnovex.location.PositionTracker;
import com.garnovex.gnss.task.PollListener;
import com.garnovex.gnss.task.TaskFragment;
import com.garnovex.gnss.c.LevelEvent;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.devicepar.DeviceType;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.setting.SettingPageGnssInfoActivity2;
import com.garnovex.gnss.topdevice.ConnectListener;
import com.garnovex.gnss.topdevice.TopDataIOFactory;
import com.garnovex.gnss.topdevice.TopDevice;
import com.garnovex.stakeout.BorderManager;
import com.garnovex.stakeout.NamedCoordinate;
import com.garnovex.stakeout.StakeoutFileManager;
import com.garnovex.stakeout.StakeoutSettings;
import com.garnovex.config2.AutoSurveyConfig;

import de.greenrobot.event.EventBus;

import java.util.Locale;

import org.osmdroid.util.GeoPoint;

public class EGStarSurveyMapActivity extends CustomActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener,
PopupWindow.OnDismissListener, PollListener
{
    /**
     * Supplies the per-index info labels shown on each poll, and restores stakeout settings
     * returned from the stakeout settings screen.
     */
    private StakeoutDisplayHelper settingHelper = null;
    /**
     * Shared controller that runs every collection; onCreate gives it actionCallback and a save
     * command, and finish stops, releases and destroys it.
     */
    private CollectController collectController = null;
    /**
     * Both sensors are looked up again on each onResume that takes the Bluetooth branch, and the
     * listener is removed again in onPause and onStop.
     */
    private Sensor accelerometer;
    private Sensor magnetometer;
    private SensorManager sensorManager;
    private SensorHandler sensorListener;
    /**
     * Latest accelerometer and magnetometer readings; SensorHandler replaces one array per event
     * and combines both, so the orientation always mixes the newest value of each sensor.
     */
    private float[] gravity = new float[3];
    private float[] geomagnetic = new float[3];
    /**
     * Reused output buffers: a 3x3 rotation matrix and the azimuth, pitch and roll angles in
     * radians.
     */
    private float[] rotationMatrix = new float[9];
    private float[] orientation = new float[3];

    /**
     * One-shot request to recentre: the centre button sets it, the next onPolled moves the map to
     * the corrected position and clears it, and any map touch clears it without moving.
     */
    private boolean centerLocked = false;
    /**
     * Stays 121 (point survey) when the launching intent carries no extras at all.
     */
    private int measureMode = 121;
    /**
     * Headless fragment that calls onPolled; started in onCreate and onResume and reset in onPause
     * so polling stops while the screen is hidden.
     */
    private TaskFragment collectTaskFragment;

    /**
     * Read from the survey option save type in refreshInfoTexts and again when the options screen
     * (request 100) returns.
     */
    private int primaryMode = 0;        // 0: 即时 1：间断 2：平滑
    /**
     * Survey option save mode; the value 1 makes interval mode (primaryMode 1) collect immediately
     * in onClick.
     */
    private int secondaryMode = 0;

    //地图
    private CompassLayer mapHelper = null;
    /**
     * osmdroid map; its lifecycle is forwarded from onResume and onPause, and its centre and zoom
     * are saved in finish.
     */
    private MapView mapView = null;

    // UI 组件
    private Button[] bottomButtons;
    /**
     * Four spinners choosing which status value appears in the matching bottomTexts slot; index i
     * of spinnerSelections drives bottomTexts[i].
     */
    private Spinner[] bottomSpinners;
    private TextView[] bottomTexts;
    private ImageButton zoomInButton;
    private ImageButton zoomOutButton;
    private Button centralButton;

    /**
     * Six status labels; onPolled fills slot i from settingHelper.getStatusLabel(i) while the
     * location is fresh.
     */
    private TextView[] infoTexts;

    private LevelView levelView;
    private ImageView tiltMeasureImage;
    private ImageView signalImage;
    private TextView radioStationText, levelText;
    /**
     * Created lazily on the first setSignalBlink call and reused, so the running-animation check
     * there can compare by identity.
     */
    private Animation blinkAnimation;
    private ImageButton tcmButton;
    private ImageButton areaModeButton;
    /**
     * True while the area overlay is on the map; onMapTapped ignores taps unless it is set.
     */
    private boolean areaModeEnabled;
    /**
     * Gates all handling in onEventMainThread.
     */
    private boolean tiltAvailable; // 包括连接数据源能接收，也包括手动关联开启倾斜测量功能

    // 数据
    private int[] spinnerSelections;
    /**
     * Needs at least five entries, since applyMeasureMode sets one text per bottom button.
     */
    private String[] bottomButtonTexts;
    /**
     * Auto survey config; it is null until the last step of onCreate, and saveAutoResult and
     * actionCallback's unlock read its table.
     */
    private AutoSurveyConfig surveySetting;

    /**
     * Last PositionTracker mode seen in onEventMainThread, starting at 0; the tilt image is only
     * swapped when the mode changes.
     */
    private int tiltStatus = 0;

    /**
     * UI side of collection, given to CollectController and, in auto mode, to PageCollectManager;
     * it redraws the map, shows messages and switches the five bottom buttons on and off as
     * collection starts and ends.
     */
    CollectCallback actionCallback = new CollectCallback() {

        private Toast toast = null;

        @Override
        public void onPrepared() {
        }

        @Override
        public void onFailed() {

        }

        // Redraws the map so newly collected points appear.
        @Override
        public void refreshMap() {
            if(mapView != null)
            {
                mapView.invalidate();
            }
        }

        @Override
        public void showMessage(String info) {
            ShowTipsInfo(info);
        }

        // Points the auto settings at the database's current table before reopening the buttons,
        // so the next saveAutoResult writes to that table.
        @Override
        public void unlockButtonsExceptSecond() {
            // set to current table
            surveySetting.setTableName(DatabaseManager.getInstance(null).getCurrentTable());

            for (Button b : bottomButtons) {
                b.setEnabled(true);
            }
            // Index 1 stays disabled, the same state applyMeasureMode sets in auto mode, where
            // that button stops collection.
            bottomButtons[1].setEnabled(false);
        }

        @Override
        public void onCollectBegin() {
            // All buttons are disabled while a collection runs, so no second collection or screen
            // change can start meanwhile.
            for(Button b : bottomButtons) {
                b.setEnabled(false);
            }
        }

        @Override
        public void onCollectEnd() {
            for(Button b : bottomButtons) {
                b.setEnabled(true);
            }
        }

        //锁定动作
        @Override
        public void lockButtonsExceptSecond() {
            // The inverse of unlockButtonsExceptSecond: only button 1, which stops collection in
            // auto mode, stays usable.
            for (Button b : bottomButtons) {
                b.setEnabled(false);
            }
            bottomButtons[1].setEnabled(true);
        }

    };

    // Bind Views to class fields.
    private void bindViews() {
        // Must run after setContentView and before bindListeners, refreshInfoTexts and
        // applyMeasureMode, which all index these arrays without null checks.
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

        bottomTexts = new TextView[4];
        bottomTexts[0] = (TextView) findViewById(R.id.textViewBottom1);
        bottomTexts[1] = (TextView) findViewById(R.id.textViewBottom2);
        bottomTexts[2] = (TextView) findViewById(R.id.textViewBottom3);
        bottomTexts[3] = (TextView) findViewById(R.id.textViewBottom4);

        zoomInButton = (ImageButton) findViewById(R.id.controlZoomIn);
        zoomOutButton = (ImageButton) findViewById(R.id.controlZoomOut);
        centralButton = (Button) findViewById(R.id.buttonMainUIMapCentralYes);

        // Starts on the unlocked icon, matching centerLocked being false.
        centralButton.setBackgroundResource(R.drawable.central_yes);

        infoTexts = new TextView[6];
        infoTexts[0] = (TextView) findViewById(R.id.textViewInfo1);
        infoTexts[1] = (TextView) findViewById(R.id.textViewInfo2);
        infoTexts[2] = (TextView) findViewById(R.id.textViewInfo3);
        infoTexts[3] = (TextView) findViewById(R.id.textViewInfo4);
        infoTexts[4] = (TextView) findViewById(R.id.textViewInfo5);
        infoTexts[5] = (TextView) findViewById(R.id.textViewInfo6);

        levelView = (LevelView) findViewById(R.id.LevelView);
        // First taken from the user-level setting; the level view is shown only then, and the
        // check below can still turn it on.
        tiltAvailable = AppConfig.getInstance(this).isUserLevel();
        levelView.setVisibility(tiltAvailable ? View.VISIBLE : View.GONE);

        signalImage = (ImageView) findViewById(R.id.signalRTXImageView);
        radioStationText = (TextView)findViewById(R.id.textViewRadioStation);
        levelText = (TextView) findViewById(R.id.textViewLevelView);

        areaModeButton = (ImageButton) findViewById(R.id.btnCalculateAreaMode);
        tcmButton = (ImageButton) findViewById(R.id.btnTcm);

        tcmButton.setVisibility(View.VISIBLE);
        tiltMeasureImage = (ImageView)findViewById(R.id.imageViewTiltMeasure);

        // 如果已经连接接收机，且打开了倾斜
        if (PositionTracker.getInstance().ready && TopDevice.getInstance(null).getLinkerType() == TopDataIOFactory.DataLinkerType.BLUETOOTH  && TopDevice.getInstance(null).getCommanderStatus() == ConnectListener.CommanderStatus.SUCCESS) {
            // When a Bluetooth receiver is connected and the tracker is already ready, the tilt
            // display opens and tiltAvailable is forced on even if the user-level setting is off.
            setTiltVisible(true);
            tiltAvailable = true;
        }
    }

    private void bindListeners() {
        // This activity is the single click and selection listener; onClick and onItemSelected
        // tell the views apart by id.
        for (Button button : bottomButtons) {
            button.setOnClickListener(this);
        }

        for (Spinner spinner : bottomSpinners) {
            spinner.setOnItemSelectedListener(this);
        }

        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
        centralButton.setOnClickListener(this);

        areaModeButton.setOnClickListener(this);

        // Guarded because setTiltVisible and this method both allow a missing TCM button.
        if (tcmButton != null) {
            tcmButton.setOnClickListener(this);
        }
    }

    // ------------------- start of lifecycle callbacks -------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_egstar_survey_map);

        getActionBar().setTitle(R.string.app_name);

        // Global pointer to the live screen, cleared again in finish.
        ControlDataSourceGlobalUtil.currentActivity = this;
        ControlDataSourceGlobalUtil.secondActivityClass = this.getClass();

        settingHelper = StakeoutDisplayHelper.getInstance(this);
        collectController = CollectController.getInstance(this);
        // The callback is set before any collection can be started from the buttons or keys
        // registered below.
        collectController.setCallback(actionCallback);

        // Paired with the unregister in onDestroy; delivers LevelEvent to onEventMainThread.
        EventBus.getDefault().register(this);

        // The map must exist before bindViews, since later steps such as toggleAreaMode and
        // onPolled use mapView.
        initMapView();

        bindViews();
        bindListeners();

        // Shows ":?" placeholders and reads primaryMode and secondaryMode, so the first click
        // already uses the saved survey options.
        refreshInfoTexts();

        // Reads the mode from the intent and fills button texts and spinners; it needs
        // bottomButtons and bottomSpinners from bindViews.
        applyMeasureMode();

        registerKeyCallback();

        StakeoutFileManager.getInstance().reset();

        // Gives the controller its save command; collected points are stored through
        // StakeoutSurveyPointSaver.
        registerCollectCallback();

        // create the headless fragment for task execution
        collectTaskFragment = new TaskFragment();
        // Added without a view under a fixed tag, so it only drives polling.
        getFragmentManager().beginTransaction()
                .add(collectTaskFragment, "CollectTaskFragment")
                .commit();

        // Polling starts here and is started again on every onResume after onPause's reset.
        collectTaskFragment.startTask(this, 1000L);

        // preferences
        surveySetting = com.garnovex.config2.ProjectConfigManager.getInstance().getConfig().getAutoSurveyConfig();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.template_title_menu_map, menu);
        return true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    protected void onResume() {
        // Refreshes the area-mode title on each return, e.g. after a border is picked in the
        // border list.
        updateTitle();

        collectTaskFragment.startTask(this, 1000L);

        // Phone sensors feed the level view only for a Bluetooth link with the user-level setting
        // on; otherwise the level view is hidden.
        if (TopDevice.getInstance(null).getLinkerType() == TopDataIOFactory.DataLinkerType.BLUETOOTH
                && AppConfig.getInstance(this).isUserLevel()) {
            // Manager and listener are created once and reused across resumes.
            if (sensorManager == null || sensorListener == null) {
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                sensorListener = new SensorHandler();
            }

            // With tilt already enabled, setTiltVisible keeps the level view hidden, so it is only
            // shown here while the tracker is not ready.
            if (!PositionTracker.getInstance().ready) {
                levelView.setVisibility(View.VISIBLE);
            }

            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            // Both sensors use the game rate, and SensorHandler needs both to build an
            // orientation.
            sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
            sensorManager.registerListener(sensorListener, magnetometer, SensorManager.SENSOR_DELAY_GAME);
        } else {
            if (levelView != null) {
                levelView.setVisibility(View.GONE);
            }
        }

        // osmdroid needs its own resume and pause calls to start and stop tile loading.
        mapView.onResume();

        super.onResume();
    }

    @Override
    protected void onPause() {
        // sensorManager stays null when onResume never took the Bluetooth branch.
        if(sensorManager != null)
        {
            sensorManager.unregisterListener(sensorListener);
        }

        // 保存当前的配置信息, 每次选择之后点击spinnersButton会自动执行onItemSelected来更新
        StringBuffer buffer = new StringBuffer();
        // Serialises the four spinner positions, e.g. {2,0,5,1} becomes "2,0,5,1";
        // applyMeasureMode splits the string on commas to restore them.
        buffer.append(String.valueOf(spinnerSelections[0])).append(",");
        buffer.append(String.valueOf(spinnerSelections[1])).append(",");
        buffer.append(String.valueOf(spinnerSelections[2])).append(",");
        buffer.append(String.valueOf(spinnerSelections[3]));
        // Point, control point and auto modes each write their own codes; for area mode (125)
        // nothing is written, while applyMeasureMode reads area selections from the auto survey
        // config.
        switch (measureMode) {
            case 121:
                com.garnovex.config2.ProjectConfigManager.getInstance().getConfig().getSaveConfig().setCodes(buffer.toString());
                break;
            case 122:
                com.garnovex.config2.ProjectConfigManager.getInstance().getConfig().getControlPointSurveyConfig().setCodes(buffer.toString());
                break;
            case 124:
                com.garnovex.config2.ProjectConfigManager.getInstance().getConfig().getAutoSurveyConfig().setCodes(buffer.toString());
                break;
        }

        // Stops polling while the screen is hidden; onResume starts it again.
        collectTaskFragment.reset();

        mapView.onPause();

        super.onPause();
    }

    @Override
    protected void onStop() {
        // Unregisters the sensor listener again in case it was registered after onPause.
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }

        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
    }

    @Override
    public void finish() {
        // Borders are saved and hidden so they are not drawn once this screen closes;
        // applyMeasureMode made them visible in area mode.
        BorderManager.getInstance().save();
        BorderManager.getInstance().setVisible(false);

        // The area overlay is a shared singleton, so its vertices are cleared here so they do not
        // carry into the next screen.
        AreaMeasureOverlay.getInstance().clearVertices();

        // Any running collection is stopped before the controller is released and destroyed below.
        collectController.stopCollecting();
        collectController.release();
        collectController.stopCollecting();

        // Persists the project config, including the spinner codes written in onPause.
        com.garnovex.config2.ProjectConfigManager.getInstance().saveConfig();
        collectController.destroy();
        ControlDataSourceGlobalUtil.currentActivity = null;

        // Remembers centre latitude, longitude and zoom in AppConfig so the map can reopen at the
        // same view.
        AppConfig.getInstance(null).saveMapView( mapView.getMapCenter().getLatitude(),  mapView.getMapCenter().getLongitude(),  mapView.getZoomLevelDouble());
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Matches the register in onCreate so EventBus stops delivering LevelEvent to a destroyed
        // screen.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }
    // ------------------- end of lifecycle callbacks -------------------

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is ignored and the process exits when no project is open anymore, since all
        // later handling needs project config.
        if (!com.garnovex.config.ProjectManager.getInstance().isProjectOpen())
        {
            System.exit(0);
            return;
        }

        if (requestCode == ControlDataSourceGlobalUtil.REQUEST_SETTINGS)
        {
            // The zoom buttons and map are only updated when AppConfig reports a changed setting.
            if (AppConfig.getInstance(null).consumeSettingChanged()) {
                boolean showRateButton = AppConfig.getInstance(this).isShowZoom();

                zoomInButton.setVisibility(showRateButton ? View.VISIBLE : View.INVISIBLE);
                zoomOutButton.setVisibility(showRateButton ? View.VISIBLE : View.INVISIBLE);

                mapView.invalidate();
            }

            // Orientation and keep-screen-on are reapplied after every settings return, whether or
            // not a change was reported.
            ControlDataSourceGlobalUtil.setScreenOrientation(this, AppConfig.getInstance(this).getScreenOrientation());
            ControlDataSourceGlobalUtil.setKeepScreenOn(this, AppConfig.getInstance(this).isKeepScreenOn());
        }

        // Request 100 is the survey options screen opened by bottomBtn5 in point mode; the save
        // type and mode are reread so the next click uses them.
        if (requestCode == 100)
        {
            primaryMode = com.garnovex.config2.ProjectConfigManager.getInstance().getConfig().getSurveyOption().getSaveType(); // 0：即时 1：间断 2：平滑
            secondaryMode = com.garnovex.config2.ProjectConfigManager.getInstance().getConfig().getSurveyOption().getSaveMode();
        }

        // Every branch below reads extras from the result, so a result without data stops here.
        if (data == null) {
            return;
        }

        if (requestCode == ControlDataSourceGlobalUtil.REQUEST_MAP_OPTIONS) {
            if (mapView == null) {
                return;
            }
            // Data connection, multi-touch and the tile layer all follow LayerManager's
            // isBaseHidden value.
            mapView.setUseDataConnection(LayerManager.getInstance().isBaseHidden());
            mapView.setMultiTouchControls(LayerManager.getInstance().isBaseHidden());
            mapView.getOverlayManager().getTilesOverlay().setEnabled(LayerManager.getInstance().isBaseHidden());
            mapView.invalidate();
        } else if (requestCode == ControlDataSourceGlobalUtil.surfaceSaveEntityRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // Only an OK result is passed on; afterwards the map takes focus again when
                // hardware key handling is active, so keys keep reaching the screen.
                collectController.handleCollectResult(data);

                if (mapView != null && KeyCallbackManager.getInstance().active) {
                    mapView.setFocusable(true);
                    mapView.setFocusableInTouchMode(true);
                }
            }

        } else if (requestCode == ControlDataSourceGlobalUtil.REQUEST_COORDINATE_INPUT) {
            Bundle bundle = new Bundle();
            bundle = data.getExtras();
            // Two result kinds share the keys "ResultNoth", "ResultEath" and "ResultHight": one
            // flag marks northing, easting and height, the other latitude, longitude and height,
            // and either is fed to the controller as a collected point.
            if (bundle.getBoolean("ResultEffectivity", false)) {
                double north, east, high;
                north = bundle.getDouble("ResultNoth");
                east = bundle.getDouble("ResultEath");
                high = bundle.getDouble("ResultHight");
                collectController.pointListener.onPointCollected(CoordinateFormat.fromNorthEastHeight(north, east, high));
            } else if (bundle.getBoolean("ResultEffectivityBLH", false)) {
                double lat, lng, high;
                lat = bundle.getDouble("ResultNoth");
                lng = bundle.getDouble("ResultEath");
                high = bundle.getDouble("ResultHight");
                collectController.pointListener.onPointCollected(CoordinateFormat.fromLatLonAltitude(lat, lng, high));
            }
        } else if (requestCode == ControlDataSourceGlobalUtil.stakeoutSettingRequestCode) {
            // Restores the stakeout display settings carried in the returned intent.
            settingHelper.restoreStakeoutSettings(data);
        }
        else if(requestCode == 101)
        {
            // Request 101 is the general store settings opened by bottomBtn3 in point mode; smooth
            // collection starts only when it returns the "StarSmoothCollect" flag.
            boolean bSmoothMode = data.getBooleanExtra("StarSmoothCollect", false);
            if(bSmoothMode)
            {
                startSmoothCollect();
            }
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Stores the chosen position by spinner id; onPause persists it and onPolled uses it to
        // pick each bottom label.
        switch (parent.getId()) {
            case R.id.spinnerBottom1:
                spinnerSelections[0] = pos;
                break;
            case R.id.spinnerBottom2:
                spinnerSelections[1] = pos;
                break;
            case R.id.spinnerBottom3:
                spinnerSelections[2] = pos;
                break;
            case R.id.spinnerBottom4:
                spinnerSelections[3] = pos;
                break;
        }

        // view can be null, e.g. when the spinner selection changes before its item view is laid
        // out.
        if (view != null) {
            TextView textView = (TextView) view;
            textView.setTextSize(12);
            String coordinateType = (String) parent.getSelectedItem();
            if (coordinateType
                    .equalsIgnoreCase(this
                            .getString(R.string.SurfaceManagerIteInfoCoorType1Head0))
                    || coordinateType
                    .equalsIgnoreCase(this
                            .getString(R.string.SurfaceManagerIteInfoCoorType1Head1))) {
                // When the chosen item equals either coordinate-type header string, only its first
                // character is shown so it fits the small spinner.
                textView.setText(coordinateType.subSequence(0, 1));
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onClick(View v) {
        // Handles a click in two stages: first the ids that depend on measureMode, then ids that
        // act the same in every mode (bottomBtn4, centre, zoom, TCM).
        final int id = v.getId();
        switch (measureMode) {
            case 121:     // 点测量
                if (id == R.id.bottomBtn1) {
                    // Primary button in point mode: 0 collects at once, 1 collects by interval
                    // unless secondaryMode is 1, and 2 starts smooth collection.
                    switch (primaryMode) {
                        case 0:     // 即时
                            startCollectWithTips();
                            break;
                        case 1:     // 间断
                            if (secondaryMode == 1) {     // 此时按即时采集
                                startCollectWithTips();
                                break;
                            }
                            startIndirectCollect();
                            break;
                        case 2:     // 平滑
                            startSmoothCollect();
                            break;
                    }
                } else if (id == R.id.bottomBtn2) {
                    // The second button starts interval collection whatever primaryMode says.
                    startIndirectCollect();
                } else if(id == R.id.bottomBtn3) {
                    Intent intent = new Intent(EGStarSurveyMapActivity.this,  SettingItemPageCollectGeneralStoreActivity.class);
                    // Opened for result 101, so onActivityResult can start smooth collection when
                    // it asks to.
                    startActivityForResult(intent, 101);
                    overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
                } else if(id == R.id.bottomBtn5) {
                    Intent intent = new Intent(EGStarSurveyMapActivity.this, SurveyOptionActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("MeasureMode", "SurveyPoint");
                    intent.putExtras(bundle);
                    // Opened for result 100, so onActivityResult rereads the survey options on
                    // return.
                    startActivityForResult(intent, 100);
                    overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
                } else if (id == R.id.btnCalculateAreaMode) {
                    toggleAreaMode();
                }

                break;
            case 122:     // 控制点测量
                // Control point collection runs in its own activity; the second button only shows
                // a tip.
                if(id == R.id.bottomBtn1) {
                    openControlCollect();
                } else if(id == R.id.bottomBtn2) {
                    showControlPointTips();
                } else if(id == R.id.bottomBtn3) {
                    Intent intent = new Intent(EGStarSurveyMapActivity.this,  SettingItemPageCollectControStoreActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtras(bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
                }
                break;
            case 124:     // 自动测量
                if(id == R.id.bottomBtn1) {
                    // Auto mode: the first button saves, the second stops, and actionCallback
                    // keeps only one of them usable at a time.
                    saveAutoResult();
                } else if(id == R.id.bottomBtn2) {
                    stopCollect();
                } else if(id == R.id.bottomBtn3) {
                    Intent intent = new Intent(EGStarSurveyMapActivity.this,  SettingItemPageCollectAutoStoreActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtras(bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
                } else if(id == R.id.bottomBtn5) {
                    Intent intent = new Intent(EGStarSurveyMapActivity.this, SurveyOptionActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("MeasureMode", "SurveyAuto");
                    intent.putExtras(bundle);
                    // Started without a result code, so primaryMode and secondaryMode are not
                    // reread when it closes.
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
                }
                break;
            case 125:     // 面积测量
                // Area mode collects the same way as point mode; bottomBtn3 and bottomBtn5 do
                // nothing here, and applyMeasureMode hides both in this mode.
                if (id == R.id.bottomBtn1) {
                    switch (primaryMode) {
                        case 0:     // 即时
                            startCollectWithTips();
                            break;
                        case 1:     // 间断
                            if (secondaryMode == 1) {     // 此时按即时采集
                                startCollectWithTips();
                                break;
                            }
                            startIndirectCollect();
                            break;
                        case 2:     // 平滑
                            startSmoothCollect();
                            break;
                    }
                } else if (id == R.id.bottomBtn2) {
                    startActivity(new Intent(this, BorderListActivity.class));
                } else if(id == R.id.bottomBtn3) {
                } else if(id == R.id.bottomBtn5) {
                } else if(id == R.id.btnCalculateAreaMode) {
                    toggleAreaMode();
                }
        }

        if (id == R.id.bottomBtn4) {
            startActivity(new Intent(EGStarSurveyMapActivity.this, SurveyMearsurePointManagerPageActivity.class));
            overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
        } else if (id == R.id.buttonMainUIMapCentralYes) {
            // A second press before the next poll cancels the pending recentre; the icon shows
            // central_no while it is pending.
            centerLocked = !centerLocked;
            centralButton.setBackgroundResource(centerLocked ?
                    R.drawable.central_no : R.drawable.central_yes);
        } else if (id == R.id.controlZoomIn) {
            mapView.getController().zoomIn();
        } else if (id == R.id.controlZoomOut) {
            mapView.getController().zoomOut();
        } else if(id == R.id.btnTcm) {
            // Tilt can only be switched with a connected receiver over a Bluetooth or demo link;
            // it flips PositionTracker.ready and the receiver's attitude reporting together.
            if (TopDevice.getInstance(null).getCommanderStatus() != ConnectListener.CommanderStatus.SUCCESS) {
                ShowTipsInfo(R.string.ConnectDeviceTips);
            } else if (TopDevice.getInstance(null).getLinkerType() == TopDataIOFactory.DataLinkerType.BLUETOOTH
                    || TopDevice.getInstance(null).getLinkerType() == TopDataIOFactory.DataLinkerType.DEMO) {
                if (PositionTracker.getInstance().ready) {
                    PositionTracker.getInstance().ready = false;
                    SicClient.getInstance().setAttitudeOnChange(false);
                    setTiltVisible(false);
                } else {
                    PositionTracker.getInstance().ready = true;
                    SicClient.getInstance().setAttitudeOnChange(true);
                    tiltAvailable = true;
                    setTiltVisible(true);
                    // After switching tilt on, a notice appears unless the tracker mode is 1; its
                    // OK button only closes the dialog.
                    if (PositionTracker.getInstance().mode != 1) {
                        View layout = View.inflate(this, R.layout.layout_dialog_collect_tips1, null);
                        final TextView tv = (TextView) layout.findViewById(R.id.tv1);
                        tv.setText(getString(R.string.SettingINSTiltSurveyNotUse));
                        new CustomAlertDialogBuilder(this).setTitle(getString(R.string.global_tip))
                                .setView(layout)
                                .setPositiveButton(R.string.global_sure, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .show();
                    }
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity are consumed here; the map's own listener returns false
        // so the map still handles them.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key manager gets the key first; if it handles the key, false is returned and nothing
        // below runs.
        if (KeyCallbackManager.getInstance().dispatchKey(keyCode, event)) {
            return false;
        }

        // Back goes through confirmExit, and every key not taken by the manager returns true, so
        // the default back handling never runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            confirmExit();
        }

        return true;
    }

    // 控制测量时的刷新节奏
    @Override
    public void onPolled(Boolean b) {
        // Performs a pending recentre once, at the tracker's corrected position, then clears the
        // flag.
        if(centerLocked) {
            centerLocked = false;
            mapView.getController().setCenter(new GeoPoint(
                    PositionTracker.getInstance().getCorrectedLatitude(),
                    PositionTracker.getInstance().getCorrectedLongitude()));
        }

        // Solution type 8 makes the signal icon blink; any other type stops the blink and shows
        // bars from the used satellite count.
        if (PositionTracker.getInstance().getSolutionType() == 8) {
            setSignalBlink(true);
        } else {
            setSignalBlink(false);
            updateSignalIcon(PositionTracker.getInstance().getUsedSatellites());
        }
        //显示电台信息
        if (TopDevice.getInstance(this).getCommanderStatus() == ConnectListener.CommanderStatus.SUCCESS
                && TopDevice.getInstance(null).getLinkerType() == TopDataIOFactory.DataLinkerType.BLUETOOTH) {
            // The channel is shown for a "UHF" datalink, or for one device type with a "RADIO"
            // datalink, only when the channel is above 0; a channel of 0 or less leaves the
            // previous text in place.
            if (SicClient.getInstance().getCurrentDatalink().compareTo("UHF") == 0) {          //内置电台
                if ((radioStationText != null) && (SicClient.getInstance().getUhfChannel() > 0)) {
                    radioStationText.setText(String.valueOf(SicClient.getInstance().getUhfChannel()));
                }
            } else if (TopDevice.getInstance(null).getDeviceType() == DeviceType.South_S82_S86T && SicClient.getInstance().getCurrentDatalink().equalsIgnoreCase("RADIO")) {
                if ((radioStationText != null) && (SicClient.getInstance().getUhfChannel() > 0)) {
                    radioStationText.setText(String.valueOf(SicClient.getInstance().getUhfChannel()));
                }
            } else {
                if (radioStationText != null) {
                    radioStationText.setText("");
                }
            }
        } else {
            if (radioStationText != null) {
                radioStationText.setText("");
            }
        }

        // With a fresh location each bottom label shows the value chosen by its spinner and each
        // info label its status; otherwise the values are blanked and the info labels show only
        // their captions.
        if (PositionTracker.getInstance().isLocationFresh()) {
            bottomTexts[0].setText(StakeoutDisplayHelper.getStakeoutStatusText(spinnerSelections[0]));
            bottomTexts[1].setText(StakeoutDisplayHelper.getStakeoutStatusText(spinnerSelections[1]));
            bottomTexts[2].setText(StakeoutDisplayHelper.getStakeoutStatusText(spinnerSelections[2]));
            bottomTexts[3].setText(StakeoutDisplayHelper.getStakeoutStatusText(spinnerSelections[3]));

            for (int i = 0; i < infoTexts.length; i++) {
                infoTexts[i].setText(settingHelper.getStatusLabel(i));
            }
        } else {
            bottomTexts[0].setText("");
            bottomTexts[1].setText("");
            bottomTexts[2].setText("");
            bottomTexts[3].setText("");

            infoTexts[0].setText(getString(R.string.SpecifyPointAgeOfDiff));
            infoTexts[1].setText(getString(R.string.setting_item_collect_condition_time));
            infoTexts[2].setText(getString(R.string.ToolsPanelLimitStatus));
            infoTexts[3].setText(getString(R.string.ToolsPanelLimitStatusPDOP));
            infoTexts[4].setText("H   V");
            infoTexts[5].setText("");
        }

        // Redraws every poll so position and overlays follow the receiver.
        if (mapView != null) {
            mapView.invalidate();
        }
    }

    private void refreshInfoTexts() {
        // Placeholders shown until the first fresh poll replaces them.
        infoTexts[0].setText(getString(R.string.SpecifyPointAgeOfDiff) + ":?");
        infoTexts[1].setText(getString(R.string.setting_item_collect_condition_time) + ":?");
        infoTexts[2].setText(getString(R.string.ToolsPanelLimitStatus) + ":?");
        infoTexts[3].setText(getString(R.string.ToolsPanelLimitStatusPDOP) + ":?");
        infoTexts[4].setText(getString(R.string.ToolsPanelLimitStatusHRMS) + ":?");
        infoTexts[5].setText(getString(R.string.ToolsPanelLimitStatusVRMS) + ":?");

        boolean showRateButton = AppConfig.getInstance(this).isShowZoom();

        zoomInButton.setVisibility(showRateButton ? View.VISIBLE : View.INVISIBLE);
        zoomOutButton.setVisibility(showRateButton ? View.VISIBLE : View.INVISIBLE);

        // Same reads as after request 100, so clicks follow the saved survey options from the
        // start.
        primaryMode = com.garnovex.config2.ProjectConfigManager.getInstance().getConfig().getSurveyOption().getSaveType(); // 0：即时 1：间断 2：平滑
        secondaryMode = com.garnovex.config2.ProjectConfigManager.getInstance().getConfig().getSurveyOption().getSaveMode();
    }

    private void applyMeasureMode() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if(bundle != null)
        {
            // The mode comes only from the launching intent; with no extras the 121 default stays.
            measureMode = bundle.getInt("BarStatusMeasure");
        }

        // Survey-surface status is the default; area mode overrides it below.
        UIStatePar.mainStatus = UIStatePar.main_status.main_survey_surface;
        ArrayAdapter<String> sp1Items = null;
        String[] selections;
        switch (measureMode) {
            case 121:     // 点测量
                getActionBar().setTitle(getResources().getString(R.string.Measure_mode_short_stept));
                bottomButtonTexts = getResources().getStringArray(R.array.SurveyPointBottomBtnTextArr);
                sp1Items = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.SurveyPointSpinnerArr));
                selections = com.garnovex.config2.ProjectConfigManager.getInstance().getConfig().getSaveConfig().getCodes().split(",");
                // Each mode sets its own collect type, button texts, spinner items and the config
                // its spinner codes come from.
                UIStatePar.collectType =  ControlDataSourceGlobalUtil.collect_type.collect_type_immediately;
                break;
            case 124:     // 自动测量
                getActionBar().setTitle(R.string.Measure_mode_short_auto);
                bottomButtonTexts = getResources().getStringArray(R.array.SurveyAutoBottomBtnTextArr);
                sp1Items = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.SurveyAutoAndControlPointSpinnerArr));
                selections = com.garnovex.config2.ProjectConfigManager.getInstance().getConfig().getAutoSurveyConfig().getCodes().split(",");
                // Auto mode starts with the stop button disabled until actionCallback locks the
                // others.
                bottomButtons[1].setEnabled(false);
                UIStatePar.collectType = ControlDataSourceGlobalUtil.collect_type.collect_type_auto;
                // The page collect manager runs auto collection in this screen's fragments; its
                // points are stored at once. The collect controller's release in finish releases it.
                PageCollectManager.getInstance(this).setUiCallback(actionCallback);
                // Auto collection results go through PageCollectManager with this screen's
                // callbacks.
                PageCollectManager.getInstance(this).setResultCallback(new CollectResultCallback(this));
                break;
            case 122:     // 控制点测量
                getActionBar().setTitle(R.string.Measure_mode_short_control);
                bottomButtonTexts = getResources().getStringArray(R.array.SurveyControlPointBottomBtnTextArr);
                sp1Items = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.SurveyAutoAndControlPointSpinnerArr));
                selections = com.garnovex.config2.ProjectConfigManager.getInstance().getConfig().getControlPointSurveyConfig().getCodes().split(",");
                // Control point mode has no fifth-button action, so that button is disabled.
                bottomButtons[4].setEnabled(false);
                UIStatePar.collectType = ControlDataSourceGlobalUtil.collect_type.collect_type_control;
                break;
            case 125:     // 面积测量
                getActionBar().setTitle(R.string.PopupMenuItemAreaSurvey);
                // Area mode shows the borders, hides buttons 2 and 4, renames button 3 and shows
                // the area toggle.
                BorderManager.getInstance().setVisible(true);
                bottomButtonTexts = getResources().getStringArray(R.array.StakePointBottomBtnTextArr);
                sp1Items = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.SurveyPointSpinnerArr));
                selections = com.garnovex.config2.ProjectConfigManager.getInstance().getConfig().getAutoSurveyConfig().getCodes().split(",");
                UIStatePar.collectType = ControlDataSourceGlobalUtil.collect_type.collect_type_immediately;
                UIStatePar.mainStatus = UIStatePar.main_status.main_AreaMeasure;

                bottomButtons[2].setVisibility(View.GONE);
                bottomButtons[4].setVisibility(View.GONE);
                bottomButtonTexts[3] = getString(com.garnovex.egstar.R.string.menu_check);
                areaModeButton.setVisibility(View.VISIBLE);

                break;
            default:
                selections = null;
                break;
        }

        // Text i goes on button i, so each mode's text array needs at least five entries.
        for (int i = 0; i < bottomButtons.length; i++) {
            bottomButtons[i].setText(bottomButtonTexts[i]);
        }

        for (Spinner spinner : bottomSpinners) {
            spinner.setAdapter(sp1Items);
        }

        // The saved codes need at least four numeric parts, e.g. "3,1,0,2" selects item 3 in the
        // first spinner and item 2 in the last.
        spinnerSelections = new int[4];
        for (int i = 0; i < bottomSpinners.length; i++) {
            spinnerSelections[i] = Integer.valueOf(selections[i]);
            bottomSpinners[i].setSelection(spinnerSelections[i]);
        }
    }

    private void updateTitle() {
        // Only area mode changes the title here, appending the selected border's name, e.g. "<area
        // title> - <border name>"; other modes keep the title set in applyMeasureMode.
        switch (UIStatePar.mainStatus) {
            case main_AreaMeasure: {
                String title = getString(R.string.PopupMenuItemAreaSurvey);
                StakeoutSettings settings = BorderManager.getInstance().getSelectedBorder();
                if(settings != null) {
                    title += " - " + settings.getName();
                }
                getActionBar().setTitle(title);
                break;
            }
            default: {
                break;
            }
        }
    }

    private void registerKeyCallback() {
        // The hardware primary action clicks the first bottom button, so it follows the same mode
        // dispatch as a tap.
        final KeyCallback callback = new KeyCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onPrimaryAction() {
                EGStarSurveyMapActivity.this.bottomButtons[0].performClick();
            }
        };

        // Replaces any callback left by an earlier screen.
        KeyCallbackManager.getInstance().setCallback(callback);
    }

    private void initMapView()
    {
        mapView = (MapView)findViewById(R.id.SouthMapView);

        // CompassLayer attaches its layer to the map and centres it on open.
        mapHelper = new CompassLayer();
        mapHelper.attachTo(mapView, this);
        mapHelper.centerMap(this, mapView, true);

        // Any touch cancels a pending recentre and resets the centre icon; a finger lift is passed
        // on as a tap. Returning false leaves panning and zooming to the map.
        mapView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                centerLocked = false;

                centralButton.setBackgroundResource(R.drawable.central_yes);

                if(event.getAction() == MotionEvent.ACTION_UP) {
                    onMapTapped(event.getX(), event.getY());
                }

                return false;
            }
        });
    }

    private void registerCollectCallback() {
        // Wraps the point saver as an OperationCommand so the controller stores each collected
        // point through it.
        OperationCommand cmd = OperationCommand.wrap(new StakeoutSurveyPointSaver(this));
        collectController.setSaveCommand(cmd);
    }

    private void showControlPointTips() {
        // Shows the control point tip in a dialog with a title and no buttons.
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(EGStarSurveyMapActivity.this);
        TextView textView = new TextView(this);
        textView.setTextSize(16);
        textView.setText(String.format(Locale.ENGLISH, getString(R.string.SurveyControlPointTips)));
        builder.setTitle(R.string.global_tip)
                .setView(textView)
                .show();
    }

    private void confirmExit() {
        // The screen closes only when nothing is collecting or smoothing; otherwise a dialog's OK
        // stops collection, and a second back press is needed to leave.
        if (!collectController.isCollecting() && !collectController.isSmoothing()) {
            finish();
        } else {
            CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(EGStarSurveyMapActivity.this);
            builder.setTitle(getResources().getString(R.string.ProgramItemDialogTip));
            builder.setMessage(getResources().getString(R.string.titleExit2));
            builder.setPositiveButton(getResources().getString(R.string.ProgramItemDialogTipSure), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    EGStarSurveyMapActivity.this.collectController.stopCollecting();
                    EGStarSurveyMapActivity.this.collectController.stopCollecting();
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.ProgramItemDialogTipCancel), null);
            builder.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item returns true; home goes through the same exit check as the back key.
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            confirmExit();
        } else if (id == R.id.itemGpsInfo) {
            // The GNSS info page opens only with a connected receiver; otherwise the item does
            // nothing.
            if (TopDevice.getInstance(this).getCommanderStatus() == ConnectListener.CommanderStatus.SUCCESS) {
                Intent intent = new Intent(EGStarSurveyMapActivity.this, SettingPageGnssInfoActivity2.class);
                intent.putExtra("IsNotificationUpdate", true);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
            }
        } else if (id == R.id.itemCoordinateSystem) {
            Intent intent = new Intent(EGStarSurveyMapActivity.this, ProjectPageManagePropertiesActivity.class);

            startActivity(intent);
            overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
        }
        return true;
    }

    private void startCollectWithTips() {
        // While the tracker is ready and its mode is not 1, the user must confirm first; OK
        // collects, Cancel does nothing. Otherwise collection starts at once.
        UIStatePar.collectType = ControlDataSourceGlobalUtil.collect_type.collect_type_immediately;
        if (PositionTracker.getInstance().ready && PositionTracker.getInstance().mode != 1) {
            View layout = View.inflate(this, R.layout.layout_dialog_collect_tips1, null);
            final TextView tv = (TextView) layout.findViewById(R.id.tv1);
            tv.setText(getString(R.string.SettingINSTiltSurveyNotUse));
            new CustomAlertDialogBuilder(this).setTitle(getString(R.string.global_tip))
                    .setView(layout)
                    .setPositiveButton(R.string.global_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            collectController.collectImmediately();
                        }
                    })
                    .setNegativeButton(R.string.global_cancel, null) // 不执行任何操作，对话框也就取消了
                    .show();

        } else {
            collectController.collectImmediately();
        }
    }

    private void startSmoothCollect() {
        UIStatePar.collectType = ControlDataSourceGlobalUtil.collect_type.collect_type_smooth;
        // The number of smoothing samples comes from the survey options.
        collectController.collectSmooth(com.garnovex.config2.ProjectConfigManager.getInstance().getConfig().getSurveyOption().getSmoothTimes());
    }

    private void stopCollect() {
        collectController.stopCollecting();
    }

    private void saveAutoResult() {
        // Does nothing when auto collection may not start (the controller shows why).
        if (!collectController.isSaveReady()) {
            return;
        }

        // The database target is switched to the auto settings' table and file before collecting.
        DatabaseManager.getInstance(null).setTable(surveySetting.getTableName());
        DatabaseManager.getInstance(null).setFile(surveySetting.getFileName());

        // Saving starts only after the database table and file have been switched to the auto
        // settings.
        collectController.saveResult();
    }

    private void openControlCollect() {
        // The control point collection screen reads this collect type.
        UIStatePar.collectType = ControlDataSourceGlobalUtil.collect_type.collect_type_control;
        Intent intent = new Intent(this, ControlPointCollectActivity.class);
        startActivity(intent);
    }

    private void startIndirectCollect() {
        // The collect type is set before the controller starts, so it is in place for the
        // collection that follows.
        UIStatePar.collectType = ControlDataSourceGlobalUtil.collect_type.collect_type_indirect;

        collectController.collectIndirectly();
    }

    private void toggleAreaMode() {
        // The overlay is a shared singleton; switching off also clears its vertices, so a later
        // switch-on starts an empty polygon.
        areaModeEnabled = !areaModeEnabled;
        if (areaModeEnabled) {
            areaModeButton.setSelected(true);
            mapView.getOverlayManager().add(AreaMeasureOverlay.getInstance());
        } else {
            areaModeButton.setSelected(false);
            mapView.getOverlayManager().remove(AreaMeasureOverlay.getInstance());
            AreaMeasureOverlay.getInstance().clearVertices();
        }
    }

    /**
     * The TCM icon and the tilt image follow the flag, while the level view does the opposite: it
     * is hidden when tilt is shown.
     */
    private void setTiltVisible(boolean visible) {
        if (tcmButton != null) {
            tcmButton.setBackgroundResource(visible ? R.drawable.tcm_open : R.drawable.tcm_close);
        }

        if (tiltMeasureImage != null) {
            tiltMeasureImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        if (levelView != null) {
            levelView.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Bars fall as the count rises: 1 to 3 satellites map to 5 (signal_5), other counts to 8 minus
     * the count, e.g. 6 gives signal_2, 7 gives signal_1, and 0, 8 or more give signal_0.
     */
    private void updateSignalIcon(int numSat) {
        final ImageView imageView = signalImage;

        if ((numSat >= 1) && (numSat <= 3)) {
            numSat = 5;
            signalImage.setImageResource(R.drawable.signal_5);
        } else {
            numSat = 8 - numSat;
        }

        switch (numSat) {
            case 5:
                imageView.setImageResource(R.drawable.signal_5);
                break;
            case 4:
                imageView.setImageResource(R.drawable.signal_4);
                break;
            case 3:
                imageView.setImageResource(R.drawable.signal_3);
                break;
            case 2:
                imageView.setImageResource(R.drawable.signal_2);
                break;
            case 1:
                imageView.setImageResource(R.drawable.signal_1);
                break;
            default:
                imageView.setImageResource(R.drawable.signal_0);
                break;
        }
    }

    /**
     * @param blink 是否闪动
     */
    private void setSignalBlink(boolean blink) {
        // Fades alpha from 1 to 0 over 500 ms and back, repeating without end.
        if (blinkAnimation == null) {
            blinkAnimation = new AlphaAnimation(1f, 0f);
            blinkAnimation.setDuration(500);
            // 闪动时间间隔
            LinearInterpolator lin = new LinearInterpolator();
            // 速度始终不变
            blinkAnimation.setInterpolator(lin);
            blinkAnimation.setRepeatCount(Animation.INFINITE);
            // 设定无限循环
            blinkAnimation.setRepeatMode(Animation.REVERSE);
        }

        if (signalImage == null) {
            return;
        }

        if (blink) {
            // Starts only if not already running, so each poll's call does not restart the
            // animation.
            if (signalImage.getAnimation() != blinkAnimation) {
                signalImage.setBackgroundResource(R.drawable.signal1);
                signalImage.startAnimation(blinkAnimation);
            }
        } else {
            // Stops only a running blink and puts back the empty-signal background.
            if (signalImage.getAnimation() == blinkAnimation) {
                signalImage.setBackgroundResource(R.drawable.signal_0);
                signalImage.clearAnimation();
            }
        }
    }

    private void onMapTapped(float x, float y) {
        // Taps do nothing unless the area toggle is on.
        if (!areaModeEnabled) {
            return;
        }

        if (measureMode == 121) {
            // In point mode a tapped stored point becomes a polygon vertex, with x from its
            // northing and y from its easting.
            final SurveyBaseItem baseItem = DatabaseManager.getInstance(this).findItemAt(mapView, x, y);
            if(baseItem != null) {
                Vertex cData = new Vertex();
                cData.x = baseItem.getNorth();
                cData.y = baseItem.getEast();

                AreaMeasureOverlay.getInstance().addVertex(cData);
            }
        } else if (measureMode == 125) {
            // In area mode a border must be selected first; otherwise a tip is shown.
            if(BorderManager.getInstance().getSelectedBorder() == null) {
                ShowTipsInfo(getString(R.string.AreaMeasureBorderSelectTips));
            } else {
                StakeoutSettings borderSettings = BorderManager.getInstance().getSelectedBorder();
                // A tap first tries the border's own points and falls back to a stored survey
                // point, copied with its name, easting, northing and height.
                NamedCoordinate namedPoint = BorderManager.getInstance().findPointAt(mapView, x, y);

                // 边界点未命中时，取已测点
                if(namedPoint == null) {
                    final SurveyBaseItem baseItem = DatabaseManager.getInstance(this).findItemAt(mapView, x, y);
                    if(baseItem != null) {
                        namedPoint = new NamedCoordinate();
                        namedPoint.setName(baseItem.getPointName());
                        namedPoint.setEasting(baseItem.getEast());
                        namedPoint.setNorthing(baseItem.getNorth());
                        namedPoint.setElevation(baseItem.getHigh());
                    }
                }

                // A tap toggles the point: if it is already in the border entries it is removed,
                // otherwise it is appended. contains and remove depend on NamedCoordinate equality.
                if(namedPoint != null) {
                    if(borderSettings.getEntries().contains(namedPoint)) {
                        borderSettings.getEntries().remove(namedPoint);
                    } else {
                        borderSettings.getEntries().add(namedPoint);
                    }
                }
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LevelEvent data) {
        if (data != null) {
            if (tiltAvailable) {
                if (PositionTracker.getInstance().ready) {
                    // The tilt image shows available for tracker mode 1 and unavailable for other
                    // modes, changing only when the mode differs from the last seen.
                    if (tiltStatus != PositionTracker.getInstance().mode) {
                        tiltStatus = PositionTracker.getInstance().mode;
                        if (tiltStatus == 1) {
                            if (tiltMeasureImage != null) {
                                tiltMeasureImage.setBackgroundResource(R.drawable.tilt_measure_available);
                            }
                        } else {
                            if (tiltMeasureImage != null) {
                                tiltMeasureImage.setBackgroundResource(R.drawable.tilt_measure_unavailable);
                            }
                        }
                    }
                } else {
                    // 未开启倾斜时只显示水平度盘
                    levelView.setTilt(0, -data.pitch, -data.roll);
                }

                // The tilt angle combines pitch and roll as acos(cos p * cos r) in degrees, e.g.
                // pitch 3 and roll 4 give about 5.0; it goes to tiltCorrection with the antenna
                // height and yaw.
                if (levelText != null) {
                    double[] dirDis = CoordinateFormat.tiltCorrection(com.garnovex.config2.ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getAntennaHeight(),
                            Math.toDegrees(Math.acos(Math.cos(Math.toRadians(data.pitch)) * Math.cos(Math.toRadians(data.roll)))), data.yaw);
                    // Tilt correction for the pole height from the event's pitch, roll and yaw,
                    // e.g. "12.346m\n0.01234" with 3 and 5 decimals. Locale.ENGLISH keeps
                    // the decimal point.
                    levelText.setText(String.format(Locale.ENGLISH, "%.3fm\n%.5f", dirDis[0], dirDis[1]));
                }
            }
        }
    }

    /**
     * Feeds the phone's own orientation to the level view using the latest accelerometer and
     * magnetometer readings.
     */
    private class SensorHandler implements SensorEventListener {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            switch (event.sensor.getType()) {
                case Sensor.TYPE_ACCELEROMETER: {
                    // The values are cloned because the sensor framework may reuse the event's
                    // array.
                    gravity = event.values.clone();
                    break;
                }
                case Sensor.TYPE_MAGNETIC_FIELD: {
                    geomagnetic = event.values.clone();
                    break;
                }
            }

            // Built from the newest gravity and magnetic vectors; getOrientation then gives
            // azimuth, pitch and roll in radians.
            SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic);
            SensorManager.getOrientation(rotationMatrix, orientation);
            double azimuth = Math.toDegrees(orientation[0]); // orientation contains: azimuth, pitch and roll
            double pitch = Math.toDegrees(orientation[1]);
            double roll = Math.toDegrees(orientation[2]);

            // With tracker transform on over a Bluetooth link this event changes nothing;
            // otherwise the level text is cleared and the level view shows the phone's angles.
            if (PositionTracker.getInstance().transformEnabled &&
                    TopDevice.getInstance(null).getLinkerType() == TopDataIOFactory.DataLinkerType.BLUETOOTH) {
            } else {
                levelText.setText("");
                levelView.setTilt(azimuth, pitch, roll);
            }
        }
    }
}
