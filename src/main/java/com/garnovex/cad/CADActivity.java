/*
 * Hosts a CAD drawing view for GNSS stakeout: it opens a drawing, turns the entities the user
 * picks into stakeout targets, lets the user draw new entities, and shows live offsets to the
 * target as positions arrive. onCreate wires the views, the collect controller and a TaskFragment
 * whose polling calls onPolled. onPolled reads the current position from PositionTracker and, once
 * a file is open, asks StakeoutLineOverlay (stake mode 0) or StakeoutController (stake mode 1) for
 * a result that fills four bottom text views chosen by the spinners. Picked entities arrive
 * through selectModified, which converts them into targets for the active mode. Drawing starts
 * from the popup menu as doThreadCommand codes that come back into commandEvent, where each draw
 * method loops on point prompts while dynWorldDraw draws the preview from values stored on the
 * drag entity. Leaving goes through finish, which asks before saveAndExit writes a modified
 * drawing and saves the project config.
 */
package com.garnovex.cad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.LandaRex.McDbArc;
import com.LandaRex.McDbBlockReference;
import com.LandaRex.McDbBlockTableRecord;
import com.LandaRex.McDbCircle;
import com.LandaRex.McDbCurve;
import com.LandaRex.McDbEntity;
import com.LandaRex.McDbLine;
import com.LandaRex.McDbPoint;
import com.LandaRex.McDbPolyline;
import com.LandaRex.McDbSpline;
import com.LandaRex.McDbText;
import com.LandaRex.McGePoint3d;
import com.LandaRex.McGeVector3d;
import com.LandaRex.MrxDbgUiPrPoint;
import com.LandaRex.LandaRexActivity;
import com.LandaRex.LandaRexDragEntity;
import com.LandaRex.LandaRexWorldDraw;
import com.LandaRex.MxFunction;
import com.LandaRex.MxLibDraw;
import com.garnovex.basic.mearsure.StakeoutSurveyPointSaver;
import com.garnovex.basic.project.ProjectPageManagePropertiesActivity;
import com.garnovex.basic.project.SurveyMearsurePointManagerPageActivity;
import com.garnovex.basiccommon.CollectController.ActionCallback;
import com.garnovex.basiccommon.CollectController;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.basiccommon.OperationCommand;
import com.garnovex.basiccommon.StakeoutDisplayHelper;
import com.garnovex.basiccommon.UIStatePar;
import com.garnovex.basiccommon.AppConfig;
import com.garnovex.curvelib.CurveHelper;
import com.garnovex.curvelib.StakeoutResult;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.customwidget.DialogCreatedListener;
import com.garnovex.customwidget.LevelView;
import com.garnovex.customwidget.MessageDialogFragment;
import com.garnovex.egstar.R;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.devicepar.DeviceType;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.c.LevelEvent;
import com.garnovex.gnss.setting.SettingPageGnssInfoActivity2;
import com.garnovex.gnss.task.PollListener;
import com.garnovex.gnss.task.TaskFragment;
import com.garnovex.gnss.topdevice.ConnectListener;
import com.garnovex.gnss.topdevice.TopDataIOFactory;
import com.garnovex.gnss.topdevice.TopDevice;
import com.garnovex.hardkey.HardKeyListener;
import com.garnovex.hardkey.HardKeyManager;
import com.garnovex.location.PositionTracker;
import com.garnovex.road.SettingOutMode;
import com.garnovex.stakeout.StakeoutController;
import com.garnovex.stakeout.StakeoutLineOverlay;
import com.garnovex.config.ProjectManager;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.config2.CadStakeConfig;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxEditBox;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.ResizeLayout;

/**
 * The activity is itself the click, spinner-selection, check-change and poll listener, so one
 * onClick and one onItemSelected branch on view id for every control registered in bindListeners
 * and findViews.
 */
public class CADActivity extends LandaRexActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        CompoundButton.OnCheckedChangeListener, PollListener {
    /**
     * Set to true at the start of onCreate, before super.onCreate. While it is false,
     * createInterfaceLayout returns false without setting any content view.
     */
    protected boolean layoutReady = false;
    boolean active;

    /**
     * True from setLoadingState(true) until openComplete calls setLoadingState(false). While it is
     * set, finish returns at once, so back or exit requests cannot close the activity while a
     * drawing is loading.
     */
    private boolean loadingFile;
    private boolean fileOpened;
    private boolean editMode;
    /**
     * Set just before each asyncOpenFile call and cleared when a new blank file is made.
     * openComplete updates fileOpened and the title only while this is true.
     */
    private boolean openingFile;
    /**
     * Copied from AppConfig on every onResume. LevelEvent updates are drawn only while it is true.
     */
    private boolean levelEnabled;
    private boolean centralMarkVisible;

    private PopupWindow drawMenuPopup;
    private TaskFragment collectTaskFragment;
    private StakeoutDisplayHelper deviceChecker;
    private CollectController collectController;
    private CadStakeConfig cadSettings;

    private Button[] bottomButtons;
    private Button selectModeButton;
    private Spinner[] bottomSpinners;
    private String[] bottomButtonTexts;
    private TextView[] bottomTextViews;
    private TextView[] infoTextViews;
    private AlphaAnimation blinkAnimation;

    private TextView radioStationTextView;
    private TextView levelTextView;
    private ImageView signalImageView;
    private ImageButton zoomInButton;
    private ImageButton zoomOutButton;
    private View centralYesView;
    private TextView tipTextView;
    private LevelView levelView;

    private Toast toast;
    private MessageDialogFragment loadingDialog;
    private int[] spinnerSelections;
    private ArrayAdapter<String> spinnerAdapter;

    /**
     * Both values are read once from the save config in initStatusTexts and then decide which
     * collect path the first bottom button takes in onClick.
     */
    private int collectType;
    private int collectStatus;
    /**
     * Holds the code of the draw command in progress: 1 to 7 as set by the draw methods, and -1
     * when none is running. undoDraw branches on it, and cancelDraw resets it.
     */
    private int drawCommand;
    /**
     * Starts at -1 so the first updateStakeMode call always rebuilds the bottom bar. Later calls
     * rebuild only when the configured stake mode differs from this value.
     */
    private int lastStakeMode;
    private Handler handler;

    /**
     * Entities under construction by drawPolyline and drawSpline. undoDraw and the DrawPolyline
     * preview read them while the point loop runs, and the draw methods null the entities when the
     * loop ends.
     */
    private McDbPolyline tempPolyline;
    private ArrayList<McGePoint3d> splinePoints;
    private McDbSpline tempSpline;
    /**
     * Id of the marker drawn at the first picked vertex of a polyline or spline. It is deleted
     * when drawing ends or when undo removes the last vertex.
     */
    private long pointEntityId;
    /**
     * Reset to false when a polyline or spline starts and set to true only by cancelDraw. When the
     * point loop ends, the new entity is kept only if this is true; otherwise it is deleted.
     */
    private boolean drawSaved;
    /**
     * One timestamp shared by the centre and zoom-all buttons, so a press of either blocks both
     * for 2000 ms.
     */
    private long lastClickTime;

    private SensorManager sensorManager;
    private OrientationListener orientationListener;

    private Sensor accelerometerSensor;
    private Sensor magneticSensor;
    /**
     * Latest accelerometer and magnetic readings and the scratch arrays that OrientationListener
     * reuses on every sensor event. They are sized 3, 3, 9 and 3 for
     * SensorManager.getRotationMatrix and getOrientation.
     */
    private float[] accelValues;
    private float[] magneticValues;
    private float[] rotationMatrix;
    private float[] orientationValues;

    private CadCustomDrawView drawView;

    /**
     * Callback registered with the collect controller in onCreate. It locks the bottom buttons
     * while a collection runs and restores them afterwards.
     */
    ActionCallback stakeoutStateListener;

    public CADActivity() {
        this.accelValues = new float[3];
        this.magneticValues = new float[3];
        this.rotationMatrix = new float[9];
        this.orientationValues = new float[3];
        this.active = true;
        this.drawCommand = -1;
        this.lastStakeMode = -1;
        // Starting the debounce clock at construction means a centre or zoom-all press within 2000
        // ms of creation is ignored.
        this.lastClickTime = SystemClock.elapsedRealtime();
        this.stakeoutStateListener = new ActionCallback() {
            private Toast pendingToast = null;

            @Override
            public void onPrepared() {
            }

            @Override
            public void onMessage(String message) {
                showToast(message);
            }

            @Override
            public void onCancelled() {
            }

            // Every bottom button, including collect, is disabled so that no second collection or
            // navigation starts mid-collection.
            @Override
            public void onCollectStarted() {
                for (Button bottomButton : bottomButtons) {
                    bottomButton.setEnabled(false);
                }

            }

            @Override
            public void onCollectStopped() {
                for (Button bottomButton : bottomButtons) {
                    bottomButton.setEnabled(true);
                }
                // This repeats the rule from updateStakeMode: in stake mode 1 with road
                // setting-out, the previous and next buttons stay disabled after the re-enable
                // loop turns them back on.
                if (cadSettings.getStakeMode() == 1
                        && StakeoutController.getInstance().getSettingOutMode() == SettingOutMode.SETTING_OUT_MODE_ROAD) {
                    bottomButtons[2].setEnabled(false);
                    bottomButtons[3].setEnabled(false);
                }
            }

            @Override
            public void onPointSaved() {
            }

            @Override
            public void onFailed() {
            }

            @Override
            public void onTimeout() {
            }
        };
        // Points the CAD library's working directory at the project root before any file is
        // opened.
        initWorkDir(ProjectManager.getInstance().getRootPath());
    }

    /**
     * Maps the used-satellite count to a signal icon. A count of 1 to 3 gives index 5. Any other
     * count n gives index 8 - n, so 4 gives 4, 7 gives 1, and 0 gives 8. Index 8, and counts of 8
     * or more (index 0 or below), fall through to the default signal_0 icon.
     */
    private void updateSignalIcon(final int usedSatellites) {
        int usedSatellitesUpdate = 5;
        // For 1 to 3 satellites the icon is set here and then set again to the same drawable by
        // case 5 of the switch.
        if (usedSatellites >= 1 && usedSatellites <= 3) {
            usedSatellitesUpdate = 5;
            signalImageView.setImageResource(R.drawable.signal_5);
        } else {
            usedSatellitesUpdate = 8 - usedSatellites;
        }

        switch (usedSatellitesUpdate) {
            case 1: {
                signalImageView.setImageResource(R.drawable.signal_1);
                break;
            }

            case 2: {
                signalImageView.setImageResource(R.drawable.signal_2);
                break;
            }
            case 3: {
                signalImageView.setImageResource(R.drawable.signal_3);
                break;
            }
            case 4: {
                signalImageView.setImageResource(R.drawable.signal_4);
                break;
            }
            case 5: {
                signalImageView.setImageResource(R.drawable.signal_5);
                break;
            }
            default: {
                signalImageView.setImageResource(R.drawable.signal_0);
                break;
            }
        }
    }

    /**
     * Makes a single point the stake target and shows its coordinates in the tip view.
     * selectModified passes the drawing Y as x and the drawing X as y, so north gets drawing Y and
     * east gets drawing X, which matches how the point case in selectModified builds its node.
     */
    private void recordAndShowPoint(final String name, final double x, final double y, final double z) {

        tagCurveNode node = new tagCurveNode();
        node.setName(name);
        node.setNorth(x);
        node.setEast(y);
        node.setHeight(z);
        StakeoutLineOverlay.getInstance().setCurve(node);
        // The text view is changed inside runOnUiThread, so the view is updated on the UI thread
        // whichever thread calls this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tipTextView != null) {
                    String xStr = CoordinateFormat.format(x);
                    String yStr = CoordinateFormat.format(y);
                    tipTextView.setText(xStr + "\n" + yStr);
                }
            }
        });
    }

    /**
     * Starting a load marks the file as not open and disables the overlay draw view. Both starting
     * and ending a load clear the stake targets of the current mode, so targets from the previous
     * drawing never carry over.
     */
    private void setLoadingState(boolean loading) {
        this.loadingFile = loading;
        if (loading) {
            fileOpened = false;
            this.drawView.setDrawEnable(false);
        }

        // Only the overlay of the active mode is cleared. Mode 0 uses the line overlay, and any
        // other value uses the road controller.
        if (cadSettings.getStakeMode() == 0) {
            StakeoutLineOverlay.getInstance().clear();
        } else {
            StakeoutController.getInstance().clear();
        }

        if (loading) {
            showLoading(0, getString(R.string.LoadingFileTips));
        } else {
            dismissLoading();
        }
    }

    /**
     * Sets the bottom button labels from bottomButtonTexts and gives every spinner the current
     * adapter. Each value string is parsed as the spinner's starting position; values must hold at
     * least as many entries as there are spinners.
     */
    private void applySpinnerValues(String[] values) {
        for (int i = 0; i < bottomButtons.length; ++i) {
            bottomButtons[i].setText(bottomButtonTexts[i]);
        }

        for (Spinner spinner : bottomSpinners) {
            spinner.setAdapter(spinnerAdapter);
        }

        // Sized to the four bottom spinners. onPolled reads each entry to pick which
        // stakeout value its text view shows.
        spinnerSelections = new int[4];
        for (int i = 0; i < bottomSpinners.length; ++i) {
            // Integer.valueOf throws NumberFormatException on a non-numeric entry. The stored
            // position is also what onPolled uses until the user picks another item.
            spinnerSelections[i] = Integer.valueOf(values[i]);
            bottomSpinners[i].setSelection(spinnerSelections[i]);
        }
    }

    /**
     * Looks up every view the activity touches and keeps it in fields or arrays, indexed in layout
     * order. bindListeners, initStatusTexts and updateStakeMode all index these arrays, so this
     * must run before them.
     */
    private void findViews() {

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

        centralYesView = findViewById(R.id.buttonMainUIMapCentralYes);
        centralYesView.setBackgroundResource(R.drawable.central_yes);

        infoTextViews = new TextView[6];
        infoTextViews[0] = (TextView) findViewById(R.id.textViewInfo1);
        infoTextViews[1] = (TextView) findViewById(R.id.textViewInfo2);
        infoTextViews[2] = (TextView) findViewById(R.id.textViewInfo3);
        infoTextViews[3] = (TextView) findViewById(R.id.textViewInfo4);
        infoTextViews[4] = (TextView) findViewById(R.id.textViewInfo5);
        infoTextViews[5] = (TextView) findViewById(R.id.textViewInfo6);
        levelView = (LevelView) findViewById(R.id.LevelView);
        levelView.setVisibility(View.GONE);
        signalImageView = (ImageView) findViewById(R.id.signalRTXImageView);
        radioStationTextView = (TextView) findViewById(R.id.textViewRadioStation);
        levelTextView = (TextView) findViewById(R.id.textViewLevelView);

        //存放画图类型选择的菜单布局

        View layout = View.inflate(this, R.layout.cad_draw_element_button_layout, null);
        layout.findViewById(R.id.layoutDrawPoint).setOnClickListener(this);
        layout.findViewById(R.id.layoutDrawLine).setOnClickListener(this);
        layout.findViewById(R.id.layoutDrawPolyline).setOnClickListener(this);
        layout.findViewById(R.id.layoutDrawSpline).setOnClickListener(this);
        layout.findViewById(R.id.layoutDrawCircle).setOnClickListener(this);
        layout.findViewById(R.id.layoutDrawArc).setOnClickListener(this);
        layout.findViewById(R.id.layoutDrawRectangle).setOnClickListener(this);
        // The popup gets a background drawable together with setOutsideTouchable(true), so a touch
        // outside the draw menu dismisses it.
        drawMenuPopup = new PopupWindow();
        drawMenuPopup.setContentView(layout);
        drawMenuPopup.setBackgroundDrawable(new BitmapDrawable());
        drawMenuPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        drawMenuPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        drawMenuPopup.setOutsideTouchable(true);
        tipTextView = (TextView) findViewById(R.id.textViewTip);
    }

    /**
     * Switches between the stakeout bottom bar and the edit bar. Entering edit mode without an
     * open file only shows a toast and changes nothing. Leaving edit mode always works.
     */
    private void setEditMode(boolean editModeNew) {
        if (editModeNew && !fileOpened) {
            showToast(getString(R.string.NoOpenFileTips));
            return;
        }

        editMode = editModeNew;
        // Ends any running library command, the same call cancelDraw makes, before the toolbars
        // and selection switch over.
        MxFunction.doCommand(-1);
        findViewById(R.id.layoutBottomBtnBar).setVisibility(editModeNew ? View.GONE : View.VISIBLE);
        findViewById(R.id.layoutEditBtnBar).setVisibility(editModeNew ? View.VISIBLE : View.GONE);
        findViewById(R.id.btnSelectMode).setVisibility(editModeNew ? View.GONE : View.VISIBLE);
        MxFunction.enablePopToolbar(editModeNew);
        MxFunction.enableSelect(editModeNew);
        MxFunction.enableGridEdit(editModeNew);
        // The custom overlay draws only outside edit mode and only after a file has opened,
        // because editing and the stakeout overlay do not run at the same time.
        drawView.setDrawEnable(!editModeNew && fileOpened);
    }

    /**
     * Registers this activity for every bottom button, spinner, zoom control and edit-bar button,
     * and keeps the select-mode button in a field so selectModified can change its icon later.
     */
    private void bindListeners() {
        for (Button bottomButton : bottomButtons) {
            bottomButton.setOnClickListener(this);
        }

        for (Spinner spinner : bottomSpinners) {
            spinner.setOnItemSelectedListener(this);
        }

        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
        centralYesView.setOnClickListener(this);
        this.findViewById(R.id.btnZoomAll).setOnClickListener(this);
        this.selectModeButton = (Button) this.findViewById(R.id.btnSelectMode);
        this.selectModeButton.setOnClickListener(this);
        this.findViewById(R.id.btnEditMode).setOnClickListener(this);
        this.findViewById(R.id.btnEdit1).setOnClickListener(this);
        this.findViewById(R.id.btnEdit2).setOnClickListener(this);
        this.findViewById(R.id.btnEdit3).setOnClickListener(this);
        this.findViewById(R.id.btnEdit4).setOnClickListener(this);
        this.findViewById(R.id.btnEdit5).setOnClickListener(this);
    }

    /**
     * Creates the alpha animation the first time it is needed: 500 ms from opaque to transparent,
     * repeating forever and reversing each cycle. onPolled calls this on every poll.
     */
    private void setSignalBlink(final boolean blink) {
        if (this.blinkAnimation == null) {
            (this.blinkAnimation = new AlphaAnimation(1.0f, 0.0f)).setDuration(500L);
            this.blinkAnimation.setInterpolator(new LinearInterpolator());
            this.blinkAnimation.setRepeatCount(Animation.INFINITE);
            this.blinkAnimation.setRepeatMode(Animation.REVERSE);
        }

        if (this.signalImageView != null && blink) {
            // Starting the animation only when it is not already attached keeps repeated polls
            // from restarting the blink every time.
            if (this.signalImageView.getAnimation() != this.blinkAnimation) {
                this.signalImageView.setBackgroundResource(R.drawable.signal1);
                this.signalImageView.startAnimation(this.blinkAnimation);
            }
        } else if (this.signalImageView != null && this.signalImageView.getAnimation() == this.blinkAnimation) {
            this.signalImageView.setBackgroundResource(R.drawable.signal_0);
            this.signalImageView.clearAnimation();
        }
    }

    /**
     * Fills the six status labels with a trailing "?" until the first fresh position replaces
     * them, and hides both zoom buttons.
     */
    private void initStatusTexts() {
        this.infoTextViews[0].setText(getString(R.string.SpecifyPointAgeOfDiff) + ":?");
        this.infoTextViews[1].setText(getString(R.string.setting_item_collect_condition_time) + ":?");
        this.infoTextViews[2].setText(getString(R.string.ToolsPanelLimitStatus) + ":?");
        this.infoTextViews[3].setText(getString(R.string.ToolsPanelLimitStatusPDOP) + ":?");
        this.infoTextViews[4].setText(getString(R.string.ToolsPanelLimitStatusHRMS) + ":?");
        this.infoTextViews[5].setText(getString(R.string.ToolsPanelLimitStatusVRMS) + ":?");
        AppConfig.getInstance(this);
        this.zoomInButton.setVisibility(View.INVISIBLE);
        this.zoomOutButton.setVisibility(View.INVISIBLE);
        // Read only here, which runs once from onCreate, so changes to the save config take effect
        // only when the activity is created again.
        this.collectType = ProjectConfigManager.getInstance().getConfig().getSaveConfig().getSequence();
        this.collectStatus = ProjectConfigManager.getInstance().getConfig().getSaveConfig().getFileIndex();
    }

    /**
     * Rebuilds the bottom bar for the configured stake mode. Mode 0 targets lines through
     * StakeoutLineOverlay, and mode 1 targets road designs through StakeoutController. Called from
     * onCreate and from every onResume, so a mode changed in the settings screen is picked up on
     * return.
     */
    private void updateStakeMode() {


        // When the mode has not changed, only the road-mode enablement of the previous and next
        // buttons is refreshed. In mode 1 the controller's drawing is also switched back on,
        // because opening the road list from bottomBtn2 switches it off.
        if (lastStakeMode == cadSettings.getStakeMode()) {
            if (lastStakeMode == 1) {
                StakeoutController.getInstance().setDrawEnabled(true);
                if (StakeoutController.getInstance().getSettingOutMode() == SettingOutMode.SETTING_OUT_MODE_ROAD) {
                    this.bottomButtons[2].setEnabled(false);
                    this.bottomButtons[3].setEnabled(false);
                } else {
                    this.bottomButtons[2].setEnabled(true);
                    this.bottomButtons[3].setEnabled(true);
                }
            }

            return;
        }

        // Recorded before the switch, so a mode other than 0 or 1 is also remembered and is not
        // rebuilt on later calls.
        lastStakeMode = cadSettings.getStakeMode();
        String[] spinnerValue = null;
        UIStatePar.collectType = ControlDataSourceGlobalUtil.collect_type.collect_type_immediately;
        UIStatePar.mainStatus = UIStatePar.main_status.main_CadStakeout;
        // The default labels are loaded for every mode. Mode 1 then replaces the labels of the
        // third and fourth buttons with previous and next.
        bottomButtonTexts = this.getResources().getStringArray(R.array.StakeCadBottomBtnTextArr);

        switch (cadSettings.getStakeMode()) {
            case 0: {
                StakeoutLineOverlay.getInstance().setDrawEnabled(true);
                StakeoutController.getInstance().setDrawEnabled(false);
                spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                        this.getResources().getStringArray(R.array.StakeLineSpinnerArr));
                // These strings are starting positions in the StakeLineSpinnerArr entries, one for
                // each of the four bottom spinners.
                spinnerValue = new String[]{"0", "12", "9", "6"};
                bottomButtons[2].setEnabled(true);
                bottomButtons[3].setEnabled(true);
                break;
            }

            case 1: {
                StakeoutLineOverlay.getInstance().setDrawEnabled(false);
                StakeoutController.getInstance().setDrawEnabled(true);
                // With road setting-out, stepping between stakes is not offered, so the previous
                // and next buttons are disabled; other setting-out modes keep them enabled.
                bottomButtonTexts[2] = getString(R.string.RoadStakeBarPre);
                bottomButtonTexts[3] = getString(R.string.RoadStakeBarNext);
                if (StakeoutController.getInstance().getSettingOutMode() == SettingOutMode.SETTING_OUT_MODE_ROAD) {
                    this.bottomButtons[2].setEnabled(false);
                    this.bottomButtons[3].setEnabled(false);
                } else {
                    this.bottomButtons[2].setEnabled(true);
                    this.bottomButtons[3].setEnabled(true);
                }

                spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                        this.getResources().getStringArray(R.array.StakeRoadSpinnerArr));
                spinnerValue = new String[]{"0", "12", "14", "6"};
                break;
            }

            default:
                break;
        }

        // Applying the values and then leaving edit mode makes the stakeout bar visible with the
        // new spinners after any mode change.
        applySpinnerValues(spinnerValue);
        setEditMode(false);
    }

    /**
     * Reopens the drawing recorded as the last file in the CAD stake config. An empty path or a
     * file that no longer exists gives a new blank drawing instead. The asynchronous open ends in
     * openComplete.
     */
    private void openLastFile() {

        String lastFile = ProjectConfigManager.getInstance().getConfig().getCadStakeConfig().getLastFilePath();
        // Assumes the stored path is non-null; isEmpty is called before the existence check.
        if (!lastFile.isEmpty() && new File(lastFile).exists()) {
            this.openingFile = true;
            MxFunction.asyncOpenFile(lastFile);
            setLoadingState(true);
            onWindowFocusChanged(true);
        } else {
            this.openingFile = false;
            MxFunction.newFile();
        }
    }

    /**
     * Undoes one step of the draw command in progress. Polyline and spline drawing drop their last
     * picked point. The other draw commands from 1 to 6 do nothing here. Any other value,
     * including -1 and the rectangle's 7, sends the library's own undo command.
     */
    private void undoDraw() {

        switch (drawCommand) {
            // Removing a vertex that leaves the polyline empty breaks out to delete the
            // first-point marker. Any other result, or a null polyline, returns and keeps the
            // marker.
            case 3: {
                if (this.tempPolyline != null) {
                    this.tempPolyline.removeVertexAt(this.tempPolyline.numVerts() - 1);
                    if (this.tempPolyline.numVerts() == 0) {
                        break;
                    }
                }
                return;
            }
            case 4: {
                if (this.splinePoints == null || this.splinePoints.size() <= 0) {
                    return;
                }
                this.splinePoints.remove(this.splinePoints.size() - 1);
                // With one point left, the spline entity is emptied. With two or more it is
                // refitted. With none left, the first-point marker is deleted below.
                if (this.splinePoints.size() != 0) {
                    if (this.splinePoints.size() == 1) {
                        if (this.tempSpline != null) {
                            this.tempSpline.setFitData(new McGePoint3d[0], 3, 10.0);
                        }
                        return;
                    }
                    if (this.tempSpline != null) {
                        this.tempSpline.setFitData(this.splinePoints.toArray(new McGePoint3d[this.splinePoints.size()]), 3,
                                10.0);
                        return;
                    }
                    return;
                }
                break;
            }
            // Point, line, circle and arc commands create their entities only at the end of the
            // prompt sequence, so there is no partial entity to undo; code 0 returns here as well.
            case 0:
            case 1:
            case 2:
            case 5:
            case 6:
                return;
            // Used when no custom point-based draw is running, so the undo applies to the drawing
            // itself, for example removing a finished rectangle.
            default: {
                MxFunction.sendStringToExecute("Mx_Undo");
                return;
            }
        }
        // Reached only when a polyline or spline has lost its last point, so the marker at that
        // first point no longer belongs to anything.
        MxFunction.deleteObject(this.pointEntityId);
    }

    /**
     * Marks the current polyline or spline for keeping and ends the library command. The point
     * prompt then returns something other than 1, the draw loop exits, and the entity is kept
     * because drawSaved is true.
     */
    private void cancelDraw() {

        this.drawSaved = true;
        MxFunction.doCommand(-1);
        this.drawCommand = -1;
    }

    private void exitEditMode() {
        setEditMode(false);
    }

    /**
     * Keeps prompting for points and places a point entity at each pick until a prompt ends
     * without a pick.
     */
    private void drawPoints() {
        this.drawCommand = 1;
        while (true) {
            final MrxDbgUiPrPoint drawPoint = new MrxDbgUiPrPoint();
            // go() blocks until the user picks or the prompt ends. Only a result of 1 counts as a
            // picked point, and any other value leaves the loop.
            final long point = drawPoint.go();
            if (point != 1L) {
                break;
            }
            final McGePoint3d value = drawPoint.value();
            MxLibDraw.drawPoint(value.x, value.y);
            // The toast goes through handler, which was created on the UI thread in onCreate, so
            // showToast runs on that thread.
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    CADActivity.this.showToast(CADActivity.this.getString(R.string.SaveDataSuccessed));
                }
            });
        }
    }

    /**
     * Prompts for a start point and then an end point with a rubber-band preview, and draws a line
     * between them. Stopping either prompt draws nothing.
     */
    private void drawLine() {

        this.drawCommand = 2;
        final MrxDbgUiPrPoint point1 = new MrxDbgUiPrPoint();
        if (point1.go() != 1L) {
            return;
        }
        final McGePoint3d startPoint = point1.value();
        final MrxDbgUiPrPoint point2 = new MrxDbgUiPrPoint();
        // The second prompt is based on the first pick, and the drag entity carries the start
        // point under "pt1" and the label prefix "Len" for dynWorldDraw to draw the live length.
        point2.setBasePt(startPoint);
        point2.setUseBasePt(true);
        point2.setOffsetInputPostion(true);
        // The name passed here is the GUID that dynWorldDraw matches to choose the DrawLine
        // preview.
        final LandaRexDragEntity dragEntity = point2.initUserDraw("DrawLine");
        dragEntity.SetString("Prv", "Len");
        dragEntity.SetPoint("pt1", startPoint);
        if (point2.go() != 1L) {
            return;
        }
        final McGePoint3d endPoint = point2.value();
        MxLibDraw.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                CADActivity.this.showToast(CADActivity.this.getString(R.string.SaveDataSuccessed));
            }
        });
    }

    /**
     * Builds a polyline one clicked vertex at a time. The entity exists from the start so that
     * undoDraw and the DrawPolyline preview can read its vertices while the loop runs.
     */
    private void drawPolyline() {

        this.drawSaved = false;
        this.drawCommand = 3;
        MxLibDraw.clearExclude();
        // The library creates polylines only from a path, so a two-vertex path is drawn and both
        // vertices are removed at once, leaving an empty polyline whose id is kept for deletion or
        // keeping.
        MxLibDraw.pathMoveTo(0.0, 0.0);
        MxLibDraw.pathLineTo(1.0, 1.0);
        final long polylineId = MxLibDraw.drawPathToPolyline();
        this.tempPolyline = new McDbPolyline(polylineId);
        // The higher index is removed first, so index 0 still refers to the remaining vertex.
        this.tempPolyline.removeVertexAt(1);
        this.tempPolyline.removeVertexAt(0);
        int clickCount = 0;
        while (true) {
            final MrxDbgUiPrPoint point = new MrxDbgUiPrPoint();
            // The rubber-band preview starts only from the second prompt, since dynWorldDraw needs
            // a last vertex to draw from.
            if (clickCount >= 1) {
                point.initUserDraw("DrawPolyline");
            }
            if (point.go() != 1L) {
                break;
            }
            final McGePoint3d value = point.value();
            this.tempPolyline.addVertexAt(value);
            // After the first vertex a separate point entity is drawn as a visible marker, because
            // a one-vertex polyline would show nothing.
            if (this.tempPolyline.numVerts() == 1) {
                this.pointEntityId = MxLibDraw.drawPoint(value.x, value.y);
            }
            ++clickCount;
        }
        // Kept only when cancelDraw ended the loop; for example, a prompt ended any other way
        // deletes the whole polyline with all its vertices.
        if (!this.drawSaved) {
            MxFunction.deleteObject(polylineId);
        } else {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    CADActivity.this.showToast(CADActivity.this.getString(R.string.SaveDataSuccessed));
                }
            });
        }
        // The marker is always removed, whether the polyline is kept or deleted.
        MxFunction.deleteObject(this.pointEntityId);
        this.tempPolyline = null;
    }

    /**
     * Builds a spline from clicked fit points. Every pick refits the whole spline through all
     * points collected so far.
     */
    private void drawSpline() {

        this.drawSaved = false;
        this.splinePoints = new ArrayList<McGePoint3d>();
        this.drawCommand = 4;
        MxLibDraw.clearExclude();
        MxLibDraw.pathMoveTo(0.0, 0.0);
        MxLibDraw.pathLineTo(1.0, 1.0);
        final long splineId = MxLibDraw.drawPathToSpline();
        (this.tempSpline = new McDbSpline(splineId)).setFitData(new McGePoint3d[0], 3, 10.0);
        while (true) {
            final MrxDbgUiPrPoint point = new MrxDbgUiPrPoint();
            if (point.go() != 1L) {
                break;
            }
            final McGePoint3d value = point.value();
            this.splinePoints.add(value);
            this.tempSpline.setFitData(this.splinePoints.toArray(new McGePoint3d[this.splinePoints.size()]), 3, 10.0);
            // Only the first pick gets a point marker; later picks skip it through continue.
            if (this.splinePoints.size() != 1) {
                continue;
            }
            this.pointEntityId = MxLibDraw.drawPoint(value.x, value.y);
        }
        if (!this.drawSaved) {
            MxFunction.deleteObject(splineId);
        } else {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    CADActivity.this.showToast(CADActivity.this.getString(R.string.SaveDataSuccessed));
                }
            });
        }
        MxFunction.deleteObject(this.pointEntityId);
        this.tempSpline = null;
    }

    /**
     * Prompts for a centre and then a point on the edge with a live radius preview, and draws a
     * circle whose radius is the distance between them.
     */
    private void drawCircle() {

        this.drawCommand = 5;
        final MrxDbgUiPrPoint point1 = new MrxDbgUiPrPoint();
        if (point1.go() != 1L) {
            return;
        }
        final McGePoint3d center = point1.value();
        final MrxDbgUiPrPoint point2 = new MrxDbgUiPrPoint();
        point2.setBasePt(center);
        point2.setUseBasePt(true);
        point2.setOffsetInputPostion(true);
        final LandaRexDragEntity dragEntity = point2.initUserDraw("DrawCircle");
        dragEntity.SetString("Prv", "Len");
        dragEntity.SetPoint("pt1", center);
        if (point2.go() != 1L) {
            return;
        }
        final McGePoint3d edgePoint = point2.value();
        // For example, a centre at (0,0) and an edge pick at (3,4) give a radius of 5.
        MxLibDraw.drawCircle(center.x, center.y, center.distanceTo(edgePoint));
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                CADActivity.this.showToast(CADActivity.this.getString(R.string.SaveDataSuccessed));
            }
        });
    }

    /**
     * Draws an arc in three prompts with one prompt object: centre, then a radius point that fixes
     * the radius and start angle, then an end point that fixes the end angle. The "Step" value
     * tells dynWorldDraw which stage to preview.
     */
    private void drawArc() {

        this.drawCommand = 6;
        final MrxDbgUiPrPoint point = new MrxDbgUiPrPoint();
        final LandaRexDragEntity dragEntity = point.initUserDraw("DrawArc");
        // Step 0 draws nothing in the preview while the centre is picked.
        dragEntity.SetLong("Step", 0L);
        if (point.go() != 1L) {
            return;
        }
        final McGePoint3d center = point.value();
        dragEntity.SetPoint("Center", center);
        // From step 1 on, dynWorldDraw stores "Radius" and "StartAngle" on the drag entity as the
        // pointer moves.
        dragEntity.SetLong("Step", 1L);
        point.setBasePt(center);
        point.setUseBasePt(true);
        if (point.go() != 1L) {
            return;
        }
        // 绘制半径
        final long drawLine = MxLibDraw.drawLine(center.x, center.y, point.value().x, point.value().y);
        // A temporary radius line stays visible during the third prompt so the user sees the fixed
        // radius. It is erased both when the prompt ends without a pick and after the arc is
        // drawn.
        final McDbLine line = new McDbLine(drawLine);
        dragEntity.SetLong("Step", 2L);
        // In step 2 dynWorldDraw keeps updating "EndAngle" from the pointer direction around the
        // centre.
        if (point.go() != 1L) {
            line.erase();
        } else {
            // The arc uses the values the preview last stored, not the final pick itself, so what
            // is drawn matches the last preview.
            final double radius = dragEntity.GetDouble("Radius");
            final double startAngle = dragEntity.GetDouble("StartAngle");
            final double endAngle = dragEntity.GetDouble("EndAngle");
            MxLibDraw.drawArc(center.x, center.y, radius, startAngle, endAngle);
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    CADActivity.this.showToast(CADActivity.this.getString(R.string.SaveDataSuccessed));
                }
            });
            line.erase();
        }
    }

    /**
     * Prompts for two opposite corners with a live preview and draws a closed axis-aligned
     * polyline through the four corners.
     */
    private void drawRectangle() {

        this.drawCommand = 7;
        final MrxDbgUiPrPoint point = new MrxDbgUiPrPoint();
        final LandaRexDragEntity dragEntity = point.initUserDraw("DrawRectangle");
        dragEntity.SetLong("Step", 0L);
        point.setToucheType(1L);
        if (point.go() != 1L) {
            return;
        }
        point.setToucheType(2L);
        final McGePoint3d firstCorner = point.value();
        dragEntity.SetPoint("Pt1", firstCorner);
        dragEntity.SetLong("Step", 1L);
        if (point.go() != 1L) {
            return;
        }
        final McGePoint3d oppositeCorner = point.value();
        // The other corners combine coordinates of the two picks. For example, picks at (0,0) and
        // (4,3) give (0,3) and (4,0), and the path runs (0,0), (0,3), (4,3), (4,0).
        final McGePoint3d secondCorner = new McGePoint3d(firstCorner.x, oppositeCorner.y, 0.0);
        final McGePoint3d fourthCorner = new McGePoint3d(oppositeCorner.x, firstCorner.y, 0.0);
        MxLibDraw.clearExclude();
        MxLibDraw.pathMoveTo(firstCorner.x, firstCorner.y);
        MxLibDraw.pathLineTo(secondCorner.x, secondCorner.y);
        MxLibDraw.pathLineTo(oppositeCorner.x, oppositeCorner.y);
        MxLibDraw.pathLineTo(fourthCorner.x, fourthCorner.y);
        // Closing the polyline adds the fourth edge back to the first corner, which the path
        // leaves out.
        final McDbPolyline mcDbPolyline = new McDbPolyline(MxLibDraw.drawPathToPolyline());
        mcDbPolyline.setClosed(true);
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                CADActivity.this.showToast(CADActivity.this.getString(R.string.SaveDataSuccessed));
            }
        });

    }

    /**
     * Gives the collect controller a save command that stores collected points as stakeout survey
     * points.
     */
    private void initPositionHelper() {
        final OperationCommand command = OperationCommand.wrap(new StakeoutSurveyPointSaver(this));
        this.collectController.setSaveCommand(command);
    }

    /**
     * Routes the hardware collect key to the first bottom button, so it passes the same
     * registration check and collect-type choice as a tap.
     */
    private void registerKeyHandler() {
        HardKeyManager.getInstance().setListener(new HardKeyListener() {
            @Override
            public void onFunctionKeyDown() {
            }

            @Override
            public void onFunctionKeyUp() {
            }

            @Override
            public void onCollectKey() {
                CADActivity.this.bottomButtons[0].performClick();
            }
        });
    }

    /**
     * Each collect method sets the global collect type before starting, so code that reads
     * UIStatePar during the collection sees the matching type.
     */
    private void collectImmediately() {
        UIStatePar.collectType = ControlDataSourceGlobalUtil.collect_type.collect_type_immediately;
        this.collectController.collectImmediately();
    }

    private void collectIndirect() {
        UIStatePar.collectType = ControlDataSourceGlobalUtil.collect_type.collect_type_indirect;
        this.collectController.collectIndirectly();
    }

    /**
     * Smooth collection takes its interval from the project save config at the moment it starts.
     */
    private void collectSmooth() {
        UIStatePar.collectType = ControlDataSourceGlobalUtil.collect_type.collect_type_smooth;
        this.collectController.collectSmooth(ProjectConfigManager.getInstance().getConfig().getSaveConfig().getInterval());
    }

    /**
     * Switches off and clears both stake overlays, saves the project config, writes the drawing
     * back to its current file only when the library reports changes, and releases the collector.
     */
    private void saveAndExit() {
        StakeoutLineOverlay.getInstance().setDrawEnabled(false);
        StakeoutLineOverlay.getInstance().clear();
        StakeoutController.getInstance().setDrawEnabled(false);
        StakeoutController.getInstance().clear();

        ProjectConfigManager.getInstance().saveConfig();

        String fileName = MxFunction.currentFileName();
        boolean isModify = MxFunction.isModifyed();
        if (isModify) {
            MxFunction.writeFile(fileName);
        }
        this.collectController.release();
        if (toast != null) {
            toast.cancel();
        }

        // super.finish is called directly so the overridden finish, which would ask again, is
        // bypassed.
        super.finish();
    }

    /**
     * While a collection runs, exiting only offers to stop it; the activity stays open and the
     * user must exit again. Otherwise it goes to finish, which asks about leaving.
     */
    private void confirmExit() {

        if (this.collectController.isCollecting()) {
            final CustomAlertDialogBuilder dialogBuilder = new CustomAlertDialogBuilder(this);
            dialogBuilder.setTitle(this.getResources().getString(R.string.ProgramItemDialogTip));
            dialogBuilder.setMessage(this.getResources().getString(R.string.titleExit2));
            dialogBuilder.setPositiveButton(this.getResources().getString(R.string.ProgramItemDialogTipSure),

                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            dialog.dismiss();
                            CADActivity.this.collectController.stopCollecting();
                        }
                    });

            dialogBuilder.setNegativeButton(this.getResources().getString(R.string.ProgramItemDialogTipCancel), null);
            dialogBuilder.show();
        } else {
            finish();
        }
    }

    /**
     * Finds the loading dialog by its fragment tag if this instance has not kept it yet, and
     * dismisses its dialog if one exists. It does nothing when no loading fragment was ever shown.
     */
    public void dismissLoading() {
        if (this.loadingDialog == null) {
            this.loadingDialog = (MessageDialogFragment) this.getSupportFragmentManager().findFragmentByTag("CustomLoadingDialog");
        }
        if (this.loadingDialog == null) {
            return;
        }
        if (this.loadingDialog.getDialog() != null) {
            (this.loadingDialog.getDialog()).dismiss();
        }
    }

    /**
     * Reuses the loading fragment kept in the field or found by tag, so only one loading dialog
     * exists. A visible dialog is left as it is without changing its message.
     */
    public void showLoading(final int mode, final String labelText) {
        if (this.loadingDialog == null) {
            this.loadingDialog = (MessageDialogFragment) this.getSupportFragmentManager().findFragmentByTag("CustomLoadingDialog");
            if (this.loadingDialog == null) {
                this.loadingDialog = MessageDialogFragment.newInstance(labelText);
            }
        }
        if (this.loadingDialog.isVisible()) {
            return;
        }
        if (labelText != null) {
            this.loadingDialog.updateMessage(labelText);
        }

        loadingDialog.show(getSupportFragmentManager(), "CustomLoadingDialog");
    }

    /**
     * Called by the TaskFragment started with this activity and 1000L. It refreshes the signal
     * icon, the radio channel, the four stakeout readouts and the six status labels.
     */
    @Override
    public void onPolled(final Boolean bRefreshRtkIcon) {
        // When the tracker reports solution type 8 the icon blinks. For any other type the blink
        // stops and the icon follows the used-satellite count.
        if (PositionTracker.getInstance().getSolutionType() == 8) {
            this.setSignalBlink(true);
        } else {
            this.setSignalBlink(false);
            this.updateSignalIcon(PositionTracker.getInstance().getUsedSatellites());
        }
        StakeoutResult stakeoutResult = null;
        // The channel is shown only over a Bluetooth link, either when the datalink is UHF or when
        // an S82/S86T device uses RADIO, and only for a channel above 0. Every other case clears
        // the text.
        if (TopDevice.getInstance(null).getLinkerType() == TopDataIOFactory.DataLinkerType.BLUETOOTH) {
            if (SicClient.getInstance().getCurrentDatalink().compareTo("UHF") == 0) {
                if (this.radioStationTextView != null && SicClient.getInstance().getUhfChannel() > 0) {
                    this.radioStationTextView.setText(String.valueOf(SicClient.getInstance().getUhfChannel()));
                }
            } else if (TopDevice.getInstance(null).getDeviceType() == DeviceType.South_S82_S86T
                    && SicClient.getInstance().getCurrentDatalink().equalsIgnoreCase("RADIO")) {
                if (this.radioStationTextView != null && SicClient.getInstance().getUhfChannel() > 0) {
                    this.radioStationTextView.setText(String.valueOf(SicClient.getInstance().getUhfChannel()));
                }
            } else if (this.radioStationTextView != null) {
                this.radioStationTextView.setText("");
            }
        } else if (this.radioStationTextView != null) {
            this.radioStationTextView.setText("");
        }

        // A stale position clears the readouts and shows bare labels, so old offsets are never
        // left on screen as if they were current.
        if (PositionTracker.getInstance().isLocationFresh()) {
            if (fileOpened) {
                if (cadSettings.getStakeMode() == 0) {
                    stakeoutResult = StakeoutLineOverlay.getInstance()
                            .stakeAt(PositionTracker.getInstance().getTransformedX(),
                                    PositionTracker.getInstance().getTransformedY(),
                                    PositionTracker.getInstance().getTransformedZ());

                } else {
                    if (cadSettings.getStakeMode() == 1) {
                        stakeoutResult = StakeoutController.getInstance()
                                .queryCurveParams(PositionTracker.getInstance().getTransformedX(),
                                        PositionTracker.getInstance().getTransformedY(),
                                        PositionTracker.getInstance().getTransformedZ());
                    }
                }
                // Each bottom text view shows the value that its spinner's stored position selects
                // from the same stakeout result. A mode other than 0 or 1 leaves the result null
                // and the readouts unchanged.
                if (stakeoutResult != null) {
                    bottomTextViews[0].setText(deviceChecker.getStakeoutValueFormatted(spinnerSelections[0], stakeoutResult));
                    bottomTextViews[1].setText(deviceChecker.getStakeoutValueFormatted(spinnerSelections[1], stakeoutResult));
                    bottomTextViews[2].setText(deviceChecker.getStakeoutValueFormatted(spinnerSelections[2], stakeoutResult));
                    bottomTextViews[3].setText(deviceChecker.getStakeoutValueFormatted(spinnerSelections[3], stakeoutResult));
                }
            }

            for (int iIndex = 0; iIndex < infoTextViews.length; iIndex++) {
                infoTextViews[iIndex].setText(deviceChecker.getStatusLabel(iIndex));
            }
        } else {
            this.bottomTextViews[0].setText("");
            this.bottomTextViews[1].setText("");
            this.bottomTextViews[2].setText("");
            this.bottomTextViews[3].setText("");
            this.infoTextViews[0].setText(this.getString(R.string.SpecifyPointAgeOfDiff));
            this.infoTextViews[1].setText(this.getString(R.string.setting_item_collect_condition_time));
            this.infoTextViews[2].setText(this.getString(R.string.ToolsPanelLimitStatus));
            this.infoTextViews[3].setText(this.getString(R.string.ToolsPanelLimitStatusPDOP));
            this.infoTextViews[4].setText("H   V");
            this.infoTextViews[5].setText("");
        }
    }

    /**
     * One Toast is created and reused, so a new message replaces the one on screen instead of
     * queueing behind it. Null or empty messages are ignored.
     */
    public void showToast(String message) {
        if ((message == null) || (message.isEmpty())) {
            return;
        }

        if (toast == null) {
            toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
        }

        if (toast == null) {
            return;
        }

        toast.setText(message);
        toast.show();
    }

    /**
     * Receives the codes that onClick sends through MxFunction.doThreadCommand and runs the
     * matching draw method. Codes outside 101 to 107 are ignored.
     */
    @Override
    public void commandEvent(final int lCommand) {
        switch (lCommand) {
            case 101:
                this.drawPoints();
                break;
            case 102:
                this.drawLine();
                break;
            case 103:
                this.drawPolyline();
                break;
            case 104:
                this.drawSpline();
                break;
            case 105:
                this.drawCircle();
                break;
            case 106:
                this.drawArc();
                break;
            case 107:
                this.drawRectangle();
                break;
        }
    }

    /**
     * Sets up the GL CAD view, its edit box and the custom overlay, and hands them to
     * initInterfaceLayout. It returns true only after layoutReady has been set in onCreate.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean createInterfaceLayout() {
        if (!this.layoutReady) {
            return false;
        }

        this.setContentView(R.layout.cadglview);
        final ResizeLayout resizeLayout = (ResizeLayout) this.findViewById(R.id.my_frame);
        final Cocos2dxGLSurfaceView glSurfaceView = (Cocos2dxGLSurfaceView) this.findViewById(R.id.view_cad);
        final Cocos2dxEditBox editBox = (Cocos2dxEditBox) this.findViewById(R.id.my_edittext);
        drawView = (CadCustomDrawView) this.findViewById(R.id.cadCustomDrawView);
        // The overlay view is asked to be placed on top, so its stakeout drawing appears over the
        // CAD surface.
        drawView.setZOrderOnTop(true);

        this.initInterfaceLayout(resizeLayout, editBox, glSurfaceView);
        return true;
    }

    /**
     * Draws the live preview for the drag entity named by its GUID and returns true when the GUID
     * is one of the five draw previews. For any other GUID it returns false.
     */
    @Override
    public boolean dynWorldDraw(final LandaRexWorldDraw landaRexWorldDraw, final LandaRexDragEntity landaRexDragEntity) {
        if (landaRexDragEntity.GetGuid().equals("DrawLine")) {
            final String prefix = landaRexDragEntity.GetString("Prv");
            final McGePoint3d currentPoint = landaRexDragEntity.GetDragCurrentPoint();
            final McGePoint3d startPoint = landaRexDragEntity.GetPoint("pt1");
            final double distanceTo = startPoint.distanceTo(currentPoint);
            final McGeVector3d sumVector = currentPoint.SumVector(startPoint);
            // The label is rotated by the angle of the drag vector from the x axis, measured about
            // the negative z axis, and placed at the start point moved by half of that vector.
            final double angle = sumVector.angleTo(McGeVector3d.kXAxis, McGeVector3d.kNZAxis);
            sumVector.Mult(0.5);

            startPoint.Add(sumVector);
            // %f prints six decimals in the default locale; for example, a length of 12.5 shows as
            // "Len=12.500000".
            final String label = prefix + "=" + String.format("%f", new Object[]{distanceTo});
            landaRexWorldDraw.DrawText(startPoint.x, startPoint.y, label, MxFunction.viewLongToDoc(30.0),
                    angle, 1, 1);
            return true;
        } else if (landaRexDragEntity.GetGuid().equals("DrawCircle")) {
            final String prefix = landaRexDragEntity.GetString("Prv");
            final McGePoint3d currentPoint = landaRexDragEntity.GetDragCurrentPoint();
            final McGePoint3d centerPoint = landaRexDragEntity.GetPoint("pt1");
            final double radius = centerPoint.distanceTo(currentPoint);
            final McGeVector3d sumVector = currentPoint.SumVector(centerPoint);
            final double angle = sumVector.angleTo(McGeVector3d.kXAxis, McGeVector3d.kNZAxis);
            sumVector.Mult(0.5);

            final String label = prefix + "=" + String.format("%f", new Object[]{radius});
            landaRexWorldDraw.DrawText(centerPoint.x + sumVector.x, centerPoint.y + sumVector.y, label,
                    MxFunction.viewLongToDoc(30.0), angle, 1, 1);
            landaRexWorldDraw.DrawCircle(centerPoint.x, centerPoint.y, radius);
            return true;
        } else if (landaRexDragEntity.GetGuid().equals("DrawPolyline")) {
            if (this.tempPolyline != null && this.tempPolyline.numVerts() > 0) {
                final McGePoint3d lastPoint = this.tempPolyline.getPointAt(this.tempPolyline.numVerts() - 1);
                final McGePoint3d currentPoint = landaRexDragEntity.GetDragCurrentPoint();
                landaRexWorldDraw.DrawLine(lastPoint.x, lastPoint.y, currentPoint.x, currentPoint.y);
            }
            return true;
        } else if (landaRexDragEntity.GetGuid().equals("DrawArc")) {
            final McGePoint3d center = landaRexDragEntity.GetPoint("Center");
            final double radius = landaRexDragEntity.GetDouble("Radius");
            final double startAngle = landaRexDragEntity.GetDouble("StartAngle");
            final double endAngle = landaRexDragEntity.GetDouble("EndAngle");
            final McGePoint3d currentPoint = landaRexDragEntity.GetDragCurrentPoint();
            final McGeVector3d sumVector = currentPoint.SumVector(center);
            final double angle = sumVector.angleTo(McGeVector3d.kXAxis, McGeVector3d.kNZAxis);
            switch ((int) landaRexDragEntity.GetLong("Step")) {
                case 0: {
                    break;
                }
                // The radius is the distance from the centre to the pointer, and the start angle
                // is the pointer direction at that moment.
                case 1: {
                    final double distance = center.distanceTo(currentPoint);
                    landaRexDragEntity.SetDouble("Radius", distance);
                    sumVector.Mult(0.5);
                    final String label = "Length=" + String.format("%f", new Object[]{distance});
                    landaRexWorldDraw.DrawText(center.x + sumVector.x, center.y + sumVector.y, label,
                            MxFunction.viewLongToDoc(30.0), angle, 1, 1);
                    landaRexDragEntity.SetDouble("StartAngle", angle);
                    break;
                }
                // Draws the arc from the stored start angle to the current pointer angle using the
                // radius fixed in step 1.
                case 2: {
                    landaRexDragEntity.SetDouble("EndAngle", angle);
                    landaRexWorldDraw.DrawArc(center.x, center.y, radius, startAngle, angle);
                    break;
                }
            }
            return true;
        } else {
            // Only step 1 draws: a closed five-point outline from the first corner through the
            // pointer's corner and back, built the same way drawRectangle later builds the real
            // polyline.
            if (landaRexDragEntity.GetGuid().equals("DrawRectangle")) {
                switch ((int) landaRexDragEntity.GetLong("Step")) {
                    case 1: {
                        final McGePoint3d firstCorner = landaRexDragEntity.GetPoint("Pt1");
                        final McGePoint3d currentPoint = landaRexDragEntity.GetDragCurrentPoint();
                        final McGePoint3d[] corners = {firstCorner, new McGePoint3d(firstCorner.x, currentPoint.y, 0.0), currentPoint, new McGePoint3d(currentPoint.x, firstCorner.y, 0.0), firstCorner};
                        landaRexWorldDraw.DrawPolyline2(corners, 1.0);
                        break;
                    }
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Back and exit requests end up here. During a file load they are ignored, in edit mode they
     * only leave edit mode, and otherwise the user is asked before saving and leaving.
     */
    @Override
    public void finish() {
        if (this.loadingFile) {
            return;
        }

        if (editMode) {
            exitEditMode();
            return;
        }

        final CustomAlertDialogBuilder dialogBuilder = new CustomAlertDialogBuilder(this);
        dialogBuilder.setTitle(getResources().getString(R.string.ProgramItemDialogTip));
        dialogBuilder.setMessage(getResources().getString(R.string.FileEditReturn));
        dialogBuilder.setPositiveButton(getResources().getString(R.string.global_yes),

                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // Yes saves and finishes; the no button closes the dialog and leaves the
                        // activity open.
                        saveAndExit();
                    }
                });

        dialogBuilder.setNegativeButton(getResources().getString(R.string.global_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
            }
        });

        dialogBuilder.show();
    }

    @Override
    public void initComplete() {
        Log.e("initComplete", "");
    }

    /**
     * On the library's init message, registers the library with the identity strings from
     * resources, copies the shx font file, switches off selection, grid editing, tips and
     * toolbars, turns undo on and sets a grey background.
     */
    @Override
    public void mcrxEntryPoint(final int message) {
        super.mcrxEntryPoint(message);
        if (message == LandaRexActivity.kInitAppMsg) {
            MxFunction.initLandaRex(true, getString(R.string.company), getString(R.string.company),
                    getString(R.string.phone), getString(R.string.code));
            copyShxFile("aaa.shx");
            MxFunction.enableSelect(false);
            MxFunction.enableGridEdit(false);
            MxFunction.setShowTip(false);
            MxFunction.enablePopToolbar(false);
            MxFunction.setReadFileContent(67920);
            MxFunction.enableUndo();
            MxFunction.disabledCommandToolbar(true);
            MxFunction.setViewColor(96, 96, 96);
            MxFunction.setShowTitle(false);
        } else {
            int kStartScene = LandaRexActivity.kStartScene;
        }
    }

    /**
     * Request 601 carries a collect result, which is handed on only when it returned RESULT_OK.
     * Request 1001 comes from the list screens opened by bottomBtn2; when the result asks for a
     * file to be opened, it is opened and recorded as the last file for openLastFile.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 601) {
            if (requestCode == 1001 && data != null && data.getBooleanExtra("openFile", false)) {
                final String filePath = data.getStringExtra("filePathName");
                this.openingFile = true;
                MxFunction.asyncOpenFile(filePath);
                this.setLoadingState(true);
                ProjectConfigManager.getInstance().getConfig().getCadStakeConfig().setLastFilePath(filePath);
                this.onWindowFocusChanged(true);
            }
        } else if (resultCode == RESULT_OK) {
            this.collectController.handleCollectResult(data);
        }
    }

    /**
     * The checked state turns entity selection on or off in the library.
     */
    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        MxFunction.enableSelect(isChecked);
    }

    /**
     * Handles every registered control by id: collecting, the stakeout list, previous and next
     * target, settings, centring, zooming, selection, the edit bar and the draw menu.
     */
    @Override
    public void onClick(final View view) {
        final int id = view.getId();
        if (id == R.id.bottomBtn1) {
            if (!this.deviceChecker.checkRegistered(this)) {
                return;
            }
            // Type 0 collects immediately and type 2 collects smoothly. Type 1 collects indirectly
            // unless the stored status is 1, in which case it collects immediately. Any other type
            // does nothing.
            switch (this.collectType) {
                case 0: {
                    this.collectImmediately();
                    break;
                }
                case 1: {
                    if (this.collectStatus != 1) {
                        this.collectIndirect();
                        break;
                    }
                    this.collectImmediately();
                    break;
                }
                case 2: {
                    this.collectSmooth();
                    break;
                }
            }
        } else if (id == R.id.bottomBtn2) {
            // Opens the list screen for the current mode with request 1001 so that
            // onActivityResult can open the file it returns. A mode other than 0 or 1 opens
            // nothing.
            final Intent intent;
            switch (this.cadSettings.getStakeMode()) {
                case 0: {
                    intent = new Intent(this, ProjectPageStakeoutCadListActivity.class);
                    break;
                }
                case 1: {
                    // The road controller stops drawing while its list is open; updateStakeMode
                    // turns it back on in onResume.
                    StakeoutController.getInstance().setDrawEnabled(false);
                    intent = new Intent(this, ProjectPageStakeoutCadRoadStakeModeListActivity.class);
                    break;
                }

                default:
                    return;
            }
            this.startActivityForResult(intent, 1001);
        } else if (id == R.id.bottomBtn3) {
            switch (this.cadSettings.getStakeMode()) {
                case 0: {
                    StakeoutLineOverlay.getInstance().previousLine();
                    break;
                }
                case 1: {
                    StakeoutController.getInstance().previousStake();
                    break;
                }
            }
        } else if (id == R.id.bottomBtn4) {
            switch (this.cadSettings.getStakeMode()) {
                case 0: {
                    StakeoutLineOverlay.getInstance().nextLine();
                    break;
                }
                case 1: {
                    StakeoutController.getInstance().nextStake();
                    break;
                }
            }
        } else if (id == R.id.bottomBtn5) {
            this.startActivity(new Intent(this, CadSettingActivity.class));
        } else if (id != R.id.controlZoomIn && id != R.id.controlZoomOut) {
            if (id == R.id.buttonMainUIMapCentralYes) {
                // For example, a press at 5000 ms after a press at 3500 ms is ignored because only
                // 1500 ms have passed, and the stored time stays 3500.
                if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if (PositionTracker.getInstance().isFixValid()) {
                    // Centring happens only with a valid fix and passes the transformed Y before
                    // the transformed X.
                    MxFunction.zoomCenter(PositionTracker.getInstance().getTransformedY(), PositionTracker.getInstance().getTransformedX());
                }
            } else if (id == R.id.btnZoomAll) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                MxFunction.zoomAll();
            } else if (id == R.id.btnSelectMode) {
                // Selection stays on until selectModified handles a pick, which turns it off again
                // and restores the button icon.
                MxFunction.enableSelect(true);
                selectModeButton.setBackgroundResource(R.drawable.select_mode_enable);
            } else if (id == R.id.btnEditMode) {
                this.setEditMode(true);
            } else if (id == R.id.btnEdit1) {
                this.exitEditMode();
            } else if (id == R.id.btnEdit2) {
                this.undoDraw();
            } else if (id == R.id.btnEdit3) {
            } else if (id == R.id.btnEdit4) {
                this.cancelDraw();
            } else if (id != R.id.btnEdit5) {
                //画点、线、多义线、样条曲线、圆、弧、矩形
                if (id == R.id.layoutDrawPoint) {
                    this.drawMenuPopup.dismiss();
                    // Drawing is started as a library thread command whose code comes back through
                    // commandEvent, rather than being run inside the click handler.
                    MxFunction.doThreadCommand(101);
                } else if (id == R.id.layoutDrawLine) {
                    this.drawMenuPopup.dismiss();
                    MxFunction.doThreadCommand(102);
                } else if (id == R.id.layoutDrawPolyline) {
                    this.drawMenuPopup.dismiss();
                    MxFunction.doThreadCommand(103);
                } else if (id == R.id.layoutDrawSpline) {
                    this.drawMenuPopup.dismiss();
                    MxFunction.doThreadCommand(104);
                } else if (id == R.id.layoutDrawCircle) {
                    this.drawMenuPopup.dismiss();
                    MxFunction.doThreadCommand(105);
                } else if (id == R.id.layoutDrawArc) {
                    MxFunction.doThreadCommand(106);
                    this.drawMenuPopup.dismiss();
                } else {
                    if (id != R.id.layoutDrawRectangle) {
                        return;
                    }

                    MxFunction.doThreadCommand(107);
                    this.drawMenuPopup.dismiss();
                }
            } else {
                // The draw button toggles the popup. It is placed above the button using its
                // on-screen top, minus its height and 50 pixels; for example, a button whose top
                // is at 1800 with a height of 100 puts the popup at 1650.
                if (!(this.drawMenuPopup.isShowing())) {
                    final int[] array = new int[2];
                    view.getLocationOnScreen(array);
                    this.drawMenuPopup.getContentView().measure(0, 0);
                    this.drawMenuPopup.showAtLocation((View) this.findViewById(R.id.layoutEditBtnBar),
                            48, 0, array[1] - view.getHeight() - 50);
                    return;
                }
                this.drawMenuPopup.dismiss();
            }
        }
    }

    /**
     * The order matters: cadSettings and collectController must exist before updateStakeMode and
     * initPositionHelper, and findViews must run before anything that indexes the view arrays. The
     * polling task starts last, once every field onPolled reads is set.
     */
    @Override
    public void onCreate(final Bundle bundle) {
        // Set before super.onCreate so that createInterfaceLayout, when it is reached, builds the
        // view instead of returning false.
        layoutReady = true;
        super.onCreate(bundle);
        handler = new Handler();
        ControlDataSourceGlobalUtil.setScreenOrientation(this, AppConfig.getInstance(this).getScreenOrientation());
        this.getActionBar().setDisplayShowHomeEnabled(false);
        this.getActionBar().setDisplayHomeAsUpEnabled(true);
        StakeoutLineOverlay.getInstance().loadArrowIcon(this.getResources(), R.drawable.stakeouttarget);
        StakeoutController.getInstance().loadIcon(this.getResources(), R.drawable.stakeouttarget);

        ControlDataSourceGlobalUtil.currentActivity = this;
        ControlDataSourceGlobalUtil.secondActivityClass = this.getClass();
        // The display helper is obtained without an activity; onPolled uses it to format the
        // stakeout readouts and the status labels.
        deviceChecker = StakeoutDisplayHelper.getInstance((CustomActivity) null);
        collectController = CollectController.getInstance(this);
        collectController.setCallback(stakeoutStateListener);
        cadSettings = ProjectConfigManager.getInstance().getConfig().getCadStakeConfig();
        // Restores the line index and road parameters saved in the CAD stake config before any
        // file is opened.
        StakeoutLineOverlay.getInstance().selectLine(cadSettings.getLineIndex());
        StakeoutController.getInstance().setDesignOffset(cadSettings.getDesignOffset());
        StakeoutController.getInstance().setSampleInterval(cadSettings.getMileageInterval());
        this.getActionBar().setTitle(R.string.PopupMenuItemCadStake);
        final EventBus eventBus = EventBus.getDefault();
        eventBus.register(this);
        // EventBus registration delivers LevelEvent to onEventMainThread until onDestroy
        // unregisters it.
        this.findViews();
        this.bindListeners();
        this.initStatusTexts();
        this.updateStakeMode();
        this.openLastFile();
        this.initPositionHelper();
        this.registerKeyHandler();
        // The task fragment is added by tag and started with this activity as the poll listener
        // and 1000L. onPause resets it and onResume starts it again.
        this.collectTaskFragment = new TaskFragment();
        this.getFragmentManager().beginTransaction().add(this.collectTaskFragment, "CollectTaskFragment").commit();
        this.collectTaskFragment.startTask(this, 1000L);

    }

    /**
     * Inflates the stake map menu and installs a layout factory that restyles menu item views with
     * the app's colour, size and typeface.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.template_title_menu_stake_map, menu);
        // A LayoutInflater accepts a factory only once and throws if one is already set, so the
        // factory is installed only when none exists.
        if (this.getLayoutInflater().getFactory() == null) {
            this.getLayoutInflater().setFactory(new LayoutInflater.Factory() {

                @Override
                public View onCreateView(final String name, final Context context, final AttributeSet set) {
                    // Only the two internal menu item view classes are created here. Returning
                    // null for every other name lets the default inflation create the view.
                    if (name.equalsIgnoreCase("com.android.internal.view.menu.IconMenuItemView")
                            || name.equalsIgnoreCase("com.android.internal.view.menu.ActionMenuItemView")) {
                        final LayoutInflater layoutInflater = CADActivity.this.getLayoutInflater();
                        try {
                            final View view = layoutInflater.createView(name, (String) null, set);
                            if (view instanceof TextView) {
                                ((TextView) view).setTextColor(CADActivity.this.getResources().getColor(R.color.action_bar_menu_text_color));
                                ((TextView) view).setTextSize(0, (float) CADActivity.this.getResources().getDimensionPixelSize(R.dimen.menu_text_size));
                                ((TextView) view).setTypeface(Typeface.DEFAULT);
                            }
                            return view;
                        } catch (InflateException e) {
                            e.printStackTrace();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Draws the receiver's tilt on the level view and shows the tilt-corrected values for the
     * current antenna height.
     */
    public void onEventMainThread(final LevelEvent event) {
        if (event != null && levelEnabled) {
            levelView.setTilt(0.0d, -event.pitch, -event.roll);
            if (levelTextView != null) {
                // The total tilt combines pitch and roll as acos(cos pitch * cos roll). For
                // example, pitch 3 and roll 4 give about 5 degrees, which is passed with the yaw
                // to tiltCorrection.
                double[] pfValueXY = CoordinateFormat.tiltCorrection(ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getAntennaHeight(),
                        Math.toDegrees(Math.acos(Math.cos(Math.toRadians(event.pitch)) * Math.cos(Math.toRadians(event.roll)))), event.yaw);
                double X = pfValueXY[0];
                double Y = pfValueXY[1];
                // Locale.ENGLISH keeps a dot as the decimal mark whatever the device language; the
                // first value is printed with three decimals and "m", and the second with five.
                final String string = String.format(Locale.ENGLISH, "%.3fm\n%.5f", X, Y);
                levelTextView.setText(string);
            }
        }
    }

    /**
     * Stores the picked position for the spinner's readout slot, then shrinks the shown text to 12
     * and shortens either coordinate heading to its first character so it fits the bar.
     */
    @Override
    public void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long rowId) {
        final int id = adapterView.getId();
        if (id == R.id.spinnerBottom1) {
            this.spinnerSelections[0] = position;
        } else if (id == R.id.spinnerBottom2) {
            this.spinnerSelections[1] = position;
        } else if (id == R.id.spinnerBottom3) {
            this.spinnerSelections[2] = position;
        } else if (id == R.id.spinnerBottom4) {
            this.spinnerSelections[3] = position;
        }
        // The view can be null when the selection is made programmatically before the spinner has
        // laid out its item.
        if (view != null) {
            ((TextView) view).setTextSize(12.0f);
            String s = (String) adapterView.getSelectedItem();
            if (s.equalsIgnoreCase(this.getString(R.string.SurfaceManagerIteInfoCoorType1Head0)) || s.equalsIgnoreCase(this.getString(R.string.SurfaceManagerIteInfoCoorType1Head1))) {
                s = s.subSequence(0, 1).toString();
                ((TextView) view).setText(s);
            }
        }
    }

    /**
     * Keys consumed by the hardware key manager return false. Back with a repeat count of 0 asks
     * to exit.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        if (HardKeyManager.getInstance().handleKeyDown(keyCode, keyEvent)) {
            return false;
        }
        // A repeat count of 0 ensures holding the key opens only one dialog.
        // All other keys are consumed by returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            this.confirmExit();
            return true;
        }
        return true;
    }

    /**
     * Key code 6 from the library leads to the same exit confirmation as the back key; it runs on
     * the UI thread because it shows dialogs.
     */
    @Override
    public void onKeyReleased(final int keyCode) {
        if (keyCode == 6) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CADActivity.this.confirmExit();
                }
            });
        }
    }

    @Override
    public void onNothingSelected(final AdapterView<?> adapterView) {
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == 16908332) {
            confirmExit();
        } else {
            Intent intent = null;
            if (id == R.id.surveyPointLibrary) {
                intent = new Intent(this, SurveyMearsurePointManagerPageActivity.class);
            } else if (id == R.id.itemGpsInfo) {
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
        }
        return true;
    }

    /**
     * Stops the phone's orientation sensors and resets the polling task so no updates run while
     * the activity is paused.
     */
    @Override
    protected void onPause() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(orientationListener);
        }
        collectTaskFragment.reset();
        super.onPause();
    }

    /**
     * Refreshes the stake mode (the settings screen may have changed it), restarts polling and,
     * when the level is switched on, registers the phone's accelerometer and magnetic sensors at
     * game rate.
     */
    @Override
    protected void onResume() {
        updateStakeMode();
        collectTaskFragment.startTask(this, 1000L);
        // The receiver's tilt (LevelEvent) is shown only while the level is switched on.
        levelEnabled = AppConfig.getInstance(this).isUserLevel();
        if (levelEnabled) {
            // The sensor manager and listener are created once and reused on later resumes.
            if (sensorManager == null || orientationListener == null) {
                sensorManager = (SensorManager) this.getSystemService("sensor");
                orientationListener = new OrientationListener();
            }
            levelView.setVisibility(View.VISIBLE);
            accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            sensorManager.registerListener(orientationListener, accelerometerSensor, SensorManager.SENSOR_DELAY_GAME);
            sensorManager.registerListener(orientationListener, magneticSensor, SensorManager.SENSOR_DELAY_GAME);
        } else {
            if (levelView != null) {
                levelView.setVisibility(View.GONE);
            }
        }
        super.onResume();
    }

    /**
     * Balances the EventBus registration made in onCreate.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Called when an asynchronous open ends. For opens started here it records success, enables
     * drawing and adds the file name to the title. It always ends the loading state on the UI
     * thread, even when no open was started here.
     */
    @Override
    public void openComplete(final boolean success) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (CADActivity.this.openingFile) {
                    // A reported success that leaves no current file name is still treated as a
                    // failure.
                    if (!success || TextUtils.isEmpty(MxFunction.currentFileName())) {
                        CADActivity.this.fileOpened = false;
                        CADActivity.this.drawView.setDrawEnable(false);
                        CADActivity.this.showToast(CADActivity.this.getString(R.string.OpenFileFail));
                    } else {

                        String title = CADActivity.this.getString(R.string.PopupMenuItemCadStake);
                        CADActivity.this.fileOpened = true;
                        CADActivity.this.drawView.setDrawEnable(true);
                        final String currentFileName = MxFunction.currentFileName();
                        // The title gains the part after the last slash only when that slash is
                        // neither first nor last; for example, "/data/plan.dwg" gives "-plan.dwg",
                        // while "/plan.dwg" leaves the title unchanged.
                        final int lastIndex = currentFileName.lastIndexOf("/");
                        if (lastIndex > 0 && lastIndex + 1 < currentFileName.length()) {
                            final String filename = currentFileName.substring(lastIndex + 1);
                            title += "-" + filename;
                            CADActivity.this.getActionBar().setTitle(title);
                        }
                    }
                }
                CADActivity.this.setLoadingState(false);
            }
        });
        Log.e("openComplete", String.format("openComplete:%d", new Object[]{success ? 1 : 0}));
    }

    /**
     * Library request to return to the start; it runs finish on the UI thread, so the same
     * confirmation applies, and returns true.
     */
    @Override
    public boolean returnStart() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CADActivity.this.finish();
            }
        });
        return true;
    }

    /**
     * Called when the library's selection changes. Outside edit mode, a picked entity becomes the
     * stake target for the current mode. Points, text, circle or arc centres and block references
     * become a single point. Lines, polylines and splines become line segments in mode 0 or a road
     * design in mode 1.
     */
    @Override
    public void selectModified(final long lId) {
        if (editMode) {
            return;
        }
        // The tip text and centre icon are reset on every selection change, even when the
        // selection was cleared.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                centralMarkVisible = false;
                centralYesView.setBackgroundResource(R.drawable.central_yes);
                if (tipTextView != null) {
                    tipTextView.setText("");
                }
            }
        });
        // An id of 0 means nothing is selected, so after the reset there is nothing to stake.
        if (lId == 0L) {
            return;
        }
        Log.e("selectModified", String.format(" lId:%d", new Object[]{lId}));
        final McDbEntity mcDbEntity = new McDbEntity(lId);
        final McGePoint3d pMin = new McGePoint3d();
        final McGePoint3d pMax = new McGePoint3d();
        if (mcDbEntity.getGeomExtents(pMin, pMax)) {
            Log.e("extents", String.format("min:%f,%f,max:%f,%f", new Object[]{pMin.x, pMin.y, pMax.x, pMax.y}));
        }
        MxFunction.getxDataString(lId, "PE_URL");
        Log.e("LayerName", mcDbEntity.layerName());
        final String typeName = MxFunction.getTypeName(lId);
        if (TextUtils.isEmpty(typeName)) {
            return;
        }
        int typeIndex = -1;
        // Type names are mapped to indexes for the second switch; a name not listed keeps -1 and
        // matches no case there.
        switch (typeName) {
            case "McDbPoint":
                typeIndex = 0;
                break;
            case "McDbLine":
                typeIndex = 1;
                break;
            case "McDbCircle":
                typeIndex = 2;
                break;
            case "McDbArc":
                typeIndex = 3;
                break;
            case "McDbBlockReference":
                typeIndex = 4;
                break;
            case "McDbSpline":
                typeIndex = 5;
                break;
            case "McDbPolyline":
                typeIndex = 6;
                break;
            case "McDbText":
                typeIndex = 7;
                break;
        }
        String name = "";
        double posY = 0.0;
        double posX = 0.0;
        double posZ = 0.0;
        // Only text positions and circle or arc centres are taken as the stake point below
        boolean stakePoint = false;
        switch (typeIndex) {
            case 0: {
                final McGePoint3d position = new McDbPoint(lId).position();
                posY = position.y;
                posX = position.x;
                posZ = position.z;

                // A point or block reference is staked in both modes by setting it directly as the
                // single overlay point.
                tagCurveNode node = new tagCurveNode();
                node.setNorth(posY);
                node.setEast(posX);
                node.setHeight(posZ);
                StakeoutLineOverlay.getInstance().setCurve(node);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tipTextView != null) {
                            String y = CoordinateFormat.format(position.y);
                            String x = CoordinateFormat.format(position.x);
                            tipTextView.setText(y + "\n" + x);
                        }

                    }
                });
                break;
            }
            case 1: {
                final McDbLine mcDbLine = new McDbLine(lId);
                McGePoint3d startPoint = mcDbLine.getStartPoint();
                McGePoint3d endPoint = mcDbLine.getEndPoint();

                switch (cadSettings.getStakeMode()) {
                    // In line mode the overlay is emptied and holds only the picked line, with end
                    // names formed by adding "_1" and "_2" to the generated line name, and that
                    // line is selected.
                    case 0: {
                        StakeoutLineOverlay.getInstance().clear();
                        CurveHelper helper = new CurveHelper();
                        helper.setName(
                                StakeoutLineOverlay.getInstance().generateLineName());
                        helper.setStartName(
                                StakeoutLineOverlay.getInstance().generateLineName() + "_1");
                        helper.setStartNorth(startPoint.y);
                        helper.setStartEast(startPoint.x);
                        helper.setStartHeight(startPoint.z);

                        helper.setEndName(
                                StakeoutLineOverlay.getInstance().generateLineName() + "_2");
                        helper.setEndNorth(endPoint.y);
                        helper.setEndEast(endPoint.x);
                        helper.setEndHeight(endPoint.z);

                        StakeoutLineOverlay.getInstance().addLine(
                                helper);
                        StakeoutLineOverlay.getInstance().selectLine(
                                StakeoutLineOverlay.getInstance().getLineCount()
                                        - 1);
                        break;
                    }

                    case 1: {
                        StakeoutController.getInstance().designFromLine(mcDbLine);
                        break;
                    }

                    default:
                        break;
                }

                break;
            }
            case 7: {
                McDbText txt = new McDbText(lId);
                McGePoint3d posi = txt.position();
                // A text entity without a position is ignored and leaves selection on, because the
                // method returns before the select-mode reset at the end.
                if (posi == null) {
                    return;
                }

                name = txt.textString();
                posY = posi.y;
                posX = posi.x;
                posZ = posi.z;
                stakePoint = true;
                break;
            }

            case 2: {
                final McDbCircle mcDbCircle = new McDbCircle(lId);
                switch (cadSettings.getStakeMode()) {
                    case 0: {
                        // A centre with an x or y of exactly 0.0 is not staked in line mode.
                        if (mcDbCircle.getCenter().y == 0.0 || mcDbCircle.getCenter().x == 0.0) {
                            break;
                        }
                        posY = mcDbCircle.getCenter().y;
                        posX = mcDbCircle.getCenter().x;
                        posZ = mcDbCircle.getCenter().z;
                        stakePoint = true;
                        break;
                    }

                    case 1: {
                        StakeoutController.getInstance().designFromCircle(mcDbCircle);
                        break;
                    }

                    default:
                        break;
                }

                break;
            }
            case 3: {
                final McDbArc mcDbArc = new McDbArc(lId);
                switch (cadSettings.getStakeMode()) {
                    case 0: {
                        if (mcDbArc.getCenter().y == 0.0 || mcDbArc.getCenter().x == 0.0) {
                            break;
                        }
                        posY = mcDbArc.getCenter().y;
                        posX = mcDbArc.getCenter().x;
                        posZ = mcDbArc.getCenter().z;
                        stakePoint = true;
                        break;
                    }

                    case 1: {
                        StakeoutController.getInstance().designFromArc(mcDbArc);
                        break;
                    }

                    default:
                        break;
                }

                break;
            }
            case 6: {
                final McDbPolyline mcDbPolyline = new McDbPolyline(lId);
                Log.e("McDbPolyline Area:", String.format("Area:%f", mcDbPolyline.getArea()));

                switch (cadSettings.getStakeMode()) {
                    case 0: {
                        // The overlay is cleared only for polylines with more than two vertices;
                        // shorter ones are added after the lines already present.
                        if (mcDbPolyline.numVerts() > 2) {
                            StakeoutLineOverlay.getInstance()
                                    .clear();
                        }
                        // The index is taken before adding, so the first segment of this polyline
                        // is the one selected afterwards.
                        int curve_index = StakeoutLineOverlay.getInstance().getLineCount();

                        for (int i = 0; i < mcDbPolyline.numVerts(); ++i) {
                            McGePoint3d pt = mcDbPolyline.getPointAt(i);
                            double dBulge = mcDbPolyline.getBulgeAt(i);
                            Log.e("McDbPolyline Point:",
                                    String.format("pt:%f,%f,%f,dBulge:%f", pt.x, pt.y, pt.z, dBulge));
                            McGePoint3d ptNext = null;
                            // A vertex with a bulge above 0.001 pairs with the next vertex,
                            // wrapping from the last vertex to the first. For a straight segment
                            // the last vertex has no next vertex and is skipped, so only a bulged
                            // last vertex yields a closing segment.
                            if (dBulge > 0.001) {
                                if (i == mcDbPolyline.numVerts() - 1) {
                                    ptNext = mcDbPolyline.getPointAt(0);
                                } else {
                                    ptNext = mcDbPolyline.getPointAt(i + 1);
                                }

                                // The arc centre, radius and angles are only logged; the segment
                                // added below is still a straight pair of endpoints.
                                double[] dArcs = MxFunction.calcArc(pt.x, pt.y, ptNext.x, ptNext.y, dBulge);
                                if (dArcs != null) {
                                    Log.e("Arc:", String.format("cen:%f,%f,dR:%f,dS:%f,dE:%f",
                                            dArcs[0], dArcs[1], dArcs[2], dArcs[3], dArcs[4]));
                                }
                            } else {
                                if (i < mcDbPolyline.numVerts() - 1) {
                                    ptNext = mcDbPolyline.getPointAt(i + 1);
                                } else {
                                    continue;
                                }
                            }

                            StakeoutLineOverlay.getInstance().addLine(pt, ptNext);
                        }

                        StakeoutLineOverlay.getInstance().selectLine(curve_index);
                        break;
                    }

                    case 1: {
                        StakeoutController.getInstance().designFromPolyline(mcDbPolyline);
                        break;
                    }

                    default:
                        break;
                }

                break;
            }

            case 5: {
                final McDbCurve curve = new McDbCurve(lId);
                // The spline is reduced to sample points, from the 0.1 argument, and consecutive
                // points become straight segments; for example, five samples give four segments.
                final McGePoint3d[] samplePts = curve.getSamplePoints(0.1);

                if (samplePts != null) {
                    switch (cadSettings.getStakeMode()) {
                        case 0: {
                            if (samplePts.length > 2) {
                                StakeoutLineOverlay.getInstance().clear();
                            }

                            for (int i = 0; i < samplePts.length; ++i) {
                                McGePoint3d pt = samplePts[i];
                                if (i < samplePts.length - 1) {
                                    McGePoint3d ptNext = samplePts[i + 1];
                                    StakeoutLineOverlay.getInstance().addLine(pt, ptNext);
                                }
                            }

                            // Unlike the polyline case, segment 0 is selected even when the
                            // overlay was not cleared, so it can point at a line that was there
                            // before.
                            StakeoutLineOverlay.getInstance().selectLine(0);
                            break;
                        }
                        case 1: {
                            StakeoutController.getInstance().designFromPoints(samplePts);
                            break;
                        }

                        default:
                            break;
                    }
                }

                break;
            }
            case 4: {
                final McDbBlockReference mcDbBlockReference = new McDbBlockReference(lId);
                // The block's name comes from its block table record; an empty name stays an empty
                // string.
                final McDbBlockTableRecord mcDbBlockTableRecord = new McDbBlockTableRecord(mcDbBlockReference.blockTableRecord());
                final McGePoint3d position = mcDbBlockReference.position();
                if (position != null) {
                    posY = position.y;
                    posX = position.x;
                    posZ = position.z;
                    if (TextUtils.isEmpty(mcDbBlockTableRecord.getName())) {
                        name = "";
                    } else {
                        name = mcDbBlockTableRecord.getName();
                    }

                    final String atts = name;
                    tagCurveNode node = new tagCurveNode();
                    node.setName(atts);
                    node.setNorth(posY);
                    node.setEast(posX);
                    node.setHeight(posZ);
                    StakeoutLineOverlay.getInstance().setCurve(node);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tipTextView != null) {
                                String y = CoordinateFormat.format(position.y);
                                String x = CoordinateFormat.format(position.x);
                                tipTextView.setText(y + "\n" + x);
                            }

                        }
                    });


                }

                break;
            }
        }

        // Only text and circle or arc centres in line mode set stakePoint, and these go through
        // recordAndShowPoint with the drawing Y first.
        if (stakePoint) {
            recordAndShowPoint(name, posY, posX, posZ);
        }

        // Selection is turned off after each pick, so picking another entity needs the select-mode
        // button again.
        MxFunction.enableSelect(false);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                selectModeButton.setBackgroundResource(R.drawable.select_mode_disable);
            }
        });
    }

    /**
     * Fallback level from the phone's own sensors. It combines the last accelerometer and magnetic
     * readings into azimuth, pitch and roll in whole degrees.
     */
    private class OrientationListener implements SensorEventListener {

        @Override
        public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
        }

        @Override
        public void onSensorChanged(final SensorEvent sensorEvent) {
            // Copies of the values are stored, because the event's array can be reused for later
            // events.
            switch (sensorEvent.sensor.getType()) {
                case 1: {
                    CADActivity.this.accelValues = sensorEvent.values.clone();
                    break;
                }
                case 2: {
                    CADActivity.this.magneticValues = sensorEvent.values.clone();
                    break;
                }
                default:
                    break;
            }

            // The rotation matrix is rebuilt from whichever readings are held on each event, so an
            // update from either sensor refreshes the angles.
            SensorManager.getRotationMatrix(CADActivity.this.rotationMatrix, null, CADActivity.this.accelValues,
                    CADActivity.this.magneticValues);
            SensorManager.getOrientation(CADActivity.this.rotationMatrix, CADActivity.this.orientationValues);
            // Casting to int drops the fraction; for example, 12.9 degrees becomes 12.
            final int azimuth = (int) Math.toDegrees(CADActivity.this.orientationValues[0]);
            final int pitch = (int) Math.toDegrees(CADActivity.this.orientationValues[1]);
            final int roll = (int) Math.toDegrees(CADActivity.this.orientationValues[2]);
            // The phone's angles are drawn only when the coordinate transform is off or the
            // receiver is not linked over Bluetooth. Otherwise the receiver's LevelEvent tilt is
            // left on the level view, and this listener clears the text only when it draws.
            if (!PositionTracker.getInstance().transformEnabled
                    || TopDevice.getInstance(null).getLinkerType() != TopDataIOFactory.DataLinkerType.BLUETOOTH) {
                CADActivity.this.levelTextView.setText("");
                CADActivity.this.levelView.setTilt(azimuth, pitch, roll);
            }
        }
    }

}
