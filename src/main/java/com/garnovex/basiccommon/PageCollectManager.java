/*
 * Coordinates point collection for the survey screen: single immediate points, indirect and offset
 * collection through a separate screen, smoothed collection that averages a number of epochs,
 * control-point collection with check counts, and automatic collection that filters positions by
 * time or distance. One process-wide instance holds the activity and four headless fragments. It
 * finds each fragment by tag or adds it, so long-running tasks can be attached again. The
 * fragments call back into this class through its collect, countdown and load listener methods.
 * The smooth, immediate, offset and automatic start methods check solution type and precision
 * limits. On failure they show a dialog listing the problems, and its confirm button proceeds
 * anyway. Accepted points go to resultCallback, and tips and state changes go to uiCallback.
 */
package com.garnovex.basiccommon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garnovex.basic.tool.ToolCalculateIndirectSurveyActivity;
import com.garnovex.egstar.R;
import com.garnovex.config.ProjectManager;
import com.garnovex.config.SurveyItemManager;
import com.garnovex.config.SvgDrawingCache;
import com.garnovex.config2.AutoSurveyConfig;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.config2.SoundPlayer;
import com.garnovex.coordtransform.ProjectType;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.draw.LayerManager;
import com.garnovex.gnss.topdevice.TopDevice;
import com.garnovex.mapview.LocationManager2;
import com.garnovex.report.AlarmFragment;
import com.garnovex.report.AutoCollectFragment;
import com.garnovex.report.ControlPointReport;
import com.garnovex.report.CountdownCallback;
import com.garnovex.report.CountdownFragment;
import com.garnovex.report.SvgLoadListener;
import com.garnovex.report.SvgLoaderFragment;
import com.garnovex.southcxxlib.dicsvg.CoordinateResult;
import com.garnovex.southcxxlib.dicsvg.DmsAngle;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Serves as the listener for the control-point, smoothing and automatic task fragments, so their
 * progress and results all pass through the handlers below.
 */
public class PageCollectManager implements com.garnovex.report.CollectCallback, CountdownCallback, SvgLoadListener {
    /**
     * Volatile for the double-checked locking in getInstance; release sets it back to null.
     */
    private static volatile PageCollectManager instance;

    /**
     * Bound once, when the instance is built. It is used for resources, dialogs and launching the
     * indirect-survey screen, and the dialog listener classes in this package read it directly.
     */
    protected Activity activity = null;
    private CountdownFragment controlPointTask = null;
    SvgLoaderFragment smoothTask = null;
    AutoCollectFragment autoTask = null;
    private AlarmFragment timerTask = null;

    /**
     * Receives tips and started, finished and stopped notifications; every use is null-checked, so
     * leaving it unset only silences the UI side.
     */
    CollectCallback uiCallback = null;

    /**
     * Receives each collected point through onSvgUpdated and screen results through onResult.
     */
    public BaseUiHandler resultCallback = null;

    /**
     * When set, a new control-point countdown reports to this listener instead of to this manager.
     */
    private CountdownCallback outerListener;

    private PageCollectManager() {
    }

    /**
     * The activity argument is used only when the instance is built, either the first time or
     * after release. Later calls return the existing manager still bound to its original activity,
     * whatever activity they pass.
     */
    public static PageCollectManager getInstance(Activity activity) {
        if (instance == null) {
            synchronized (PageCollectManager.class) {
                if (instance == null) {
                    instance = new PageCollectManager();
                    instance.initTasks(activity);
                }
            }
        }
        return instance;
    }

    /** The manager a screen has bound, or null; unlike getInstance it binds nothing. */
    static PageCollectManager bound() {
        return instance;
    }


    /**
     * Each task fragment is looked up by tag before one is created, so a task still alive in the
     * fragment manager is reused rather than duplicated, and a running one gets this manager as
     * its listener again. commit() only schedules the add, so a new fragment is attached later on
     * the main thread. The timer fragment is created but given no listener here.
     */
    private void initTasks(Activity activity) {
        this.activity = activity;

        controlPointTask = (CountdownFragment) this.activity.getFragmentManager().findFragmentByTag("ControlPointCollectTask");
        if(controlPointTask == null)
        {
            controlPointTask = new CountdownFragment();
            this.activity.getFragmentManager().beginTransaction().add(controlPointTask,"ControlPointCollectTask").commit();
        }
        if(controlPointTask.isRunning())
            controlPointTask.setListener(this);

        smoothTask = (SvgLoaderFragment) this.activity.getFragmentManager().findFragmentByTag("SmoothCollectTask");
        if(smoothTask == null)
        {
            smoothTask = new SvgLoaderFragment();
            this.activity.getFragmentManager().beginTransaction().add(smoothTask,"SmoothCollectTask").commit();
        }
        if(smoothTask.isLoading())
            smoothTask.setListener(this);

        autoTask = (AutoCollectFragment) this.activity.getFragmentManager().findFragmentByTag("AutoCollectTask");
        if(autoTask == null)
        {
            autoTask = new AutoCollectFragment();
            this.activity.getFragmentManager().beginTransaction().add(autoTask,"AutoCollectTask").commit();
        }
        if(autoTask.isRunning())
            autoTask.setListener(this);

        timerTask = (AlarmFragment) this.activity.getFragmentManager().findFragmentByTag("TimerLoopRun");
        if(timerTask == null) {
            timerTask = new AlarmFragment();
            this.activity.getFragmentManager().beginTransaction().add(timerTask, "TimerLoopRun").commit();
        }
    }

    /**
     * Never returns null: a missing description becomes an empty string so it can be shown as a
     * tip.
     */
    private String getStatusText(int status) {
        String retText = LocationManager2.getInstance().getStatusDescription(status);
        if(null == retText)
            retText = "";
        return retText;
    }

    /**
     * True in the surface-survey mode and in the point, line, curve and road stakeout modes.
     */
    private boolean isStakeoutMode() {
        return (UIStatePar.mainStatus == UIStatePar.main_status.main_survey_surface
                || UIStatePar.mainStatus == UIStatePar.main_status.main_PointStakeout
                || UIStatePar.mainStatus == UIStatePar.main_status.main_LineStakeout
                || UIStatePar.mainStatus == UIStatePar.main_status.main_CurveStakeout
                || UIStatePar.mainStatus == UIStatePar.main_status.main_RoadStakeout );

    }

    /**
     * Stakeout modes always allow automatic collection. Other modes refuse it in the tower-ground
     * and EP-line stake modes, and otherwise allow it only when the selected entity's type is
     * non-zero. The entity type is looked up only after both mode checks pass.
     */
    private boolean isAutoCollectAllowed() {
        boolean isAllowed = true;
        if (!isStakeoutMode()) {
            if (UIStatePar.mainStatus != UIStatePar.main_status.main_TowerGroundStakeout &&
                    UIStatePar.mainStatus != UIStatePar.main_status.main_EPLineStake &&
                    SvgDrawingCache.getInstance().getParser().getEntityType(UIStatePar.selectedEntityIndex) != 0) {
                isAllowed = true;
            } else {
                isAllowed = false;
            }
        }
        return isAllowed;
    }

    private boolean isGpsValid()
    {
        return LocationManager2.getInstance().isPositionValid();
    }



    @Override
    public int getLevel() {
        return TopDevice.getInstance((Context) null).getSignalStrength();
    }

    @Override
    public void setLevel(int level) {
        TopDevice.getInstance((Context) null).sendDeviceCommand(level);
    }

    /**
     * Only the status is turned into a tip; the result argument is not used.
     */
    @Override
    public void onStatus(int status, int result) {
        if (null != uiCallback)
            uiCallback.showTips(LocationManager2.getInstance().getStatusDescription(status));
    }




    /**
     * Starts a countdown-driven control-point collection. It returns silently when one is already
     * running or when any count is zero or negative. It needs a valid position and warns about
     * base-station distance without blocking. It starts only when the location status is 0.
     * Statuses 5, 7 and 8 show the over-limit tip, and other statuses show their own description.
     */
    public void startControlPointCollect(int checkNumbers,int nValues,int lValues)
    {
        if(controlPointTask.isRunning() || checkNumbers <= 0 || nValues <= 0 || lValues <= 0  )
            return;

        if(!isGpsValid())
        {
            String tips = activity.getResources().getString(R.string.global_collect_env_gps_unvalid);
            if(null != uiCallback)
                uiCallback.showTips(tips);
            return;
        }

        checkBaseStationDistance() ;
        int status = getState();
        if (status != 0) {
            String statusTips = "";
            if (status == 5 || status == 7 || status == 8)
                statusTips = activity.getResources().getString(R.string.OverLimimtTips);
            else
                statusTips = getStatusText(status);
            if(null != uiCallback)
                uiCallback.showTips(statusTips);
        } else {
            // The report is cleared and seeded with the current point name and antenna height
            // before the task starts, so the records added in onComplete belong to this run.
            ControlPointReport.getInstance(activity).reset();

            ControlPointReport.getInstance(activity).setPointName(LocationManager2.getInstance().getPointName());
            ControlPointReport.getInstance(activity).setAntennaHeight(LocationManager2.getInstance().getAntennaHeight());

            // An outer listener takes priority: the countdown task then reports ticks and
            // completion to it rather than to this manager.
            if(null != outerListener)
                controlPointTask.start(checkNumbers,nValues,lValues,outerListener);
            else
                controlPointTask.start(checkNumbers,nValues,lValues,this);

            if(null != uiCallback)
                uiCallback.showTips(activity.getResources().getString(R.string.global_collect_smooth_start));
            if(null != uiCallback)
                uiCallback.onControlPointCollectStarted();
        }
    }



    @Override
    public void onCountdownTick(int currentCheckNumbers,int checkNumbers,int currentNValues,int nValues, int currentLValues, int lValues,  int reset) {
        // Builds the progress tip. For a non-negative check count it writes three label, current
        // and total groups, then a complete or running word. For example, currents 3, 2, 1 against
        // totals 5, 2, 1 give "<m>3/5 <n>2/2 <l>1/1 <running>". The complete word needs all three
        // pairs equal. A positive reset count is appended right after the status word.
        String tips;
        if(currentCheckNumbers >= 0) {
            String statusTxt = "";
            if (currentCheckNumbers == checkNumbers && currentNValues == nValues  && currentLValues == lValues)
                statusTxt = activity.getResources().getString(R.string.global_collect_complete);
            else
                statusTxt = activity.getResources().getString(R.string.global_collect_running);
            tips = String.format(Locale.ENGLISH,"%s%d/%d %s%d/%d %s%d/%d %s",
                    activity.getResources().getString(R.string.setting_item_collect_condition_control_m),
                    currentCheckNumbers,
                    checkNumbers,
                    activity.getResources().getString(R.string.setting_item_collect_condition_control_n),
                    currentNValues,
                    nValues,
                    activity.getResources().getString(R.string.setting_item_collect_condition_control_l),
                    currentLValues,
                    lValues,
                    statusTxt);
            if(reset > 0)
                tips +=  String.format("%d",reset);
        }
        else {
            // -2 shows the initialization tip; any other negative value shows the
            // missing-fixed-solution error.
            if(currentCheckNumbers == -2)
                tips = activity.getResources().getString(R.string.setting_item_collect_initialization_gps);
            else
                tips = activity.getResources().getString(R.string.StatusErrorMissFixed);
        }

        if(null != uiCallback)
            uiCallback.showTips(tips);
    }

    /**
     * Handles the result of the save or indirect-survey screen. If reading the extras throws,
     * nothing is notified; this happens, for example, when getExtras() returns null. With a null
     * intent, isSure stays false and the result callback still runs with null data. The layer
     * manager is marked changed only after that callback.
     */
    public void onCollectResult(Intent data) {
        boolean isSure = false;
        try {
            if (data != null) {
                isSure = data.getExtras().getBoolean(ControlDataSourceGlobalUtil.surfaceSaveDataIsSureKey);
                int entityIndex = data.getExtras().getInt(ControlDataSourceGlobalUtil.surfaceSaveEntityIndexKey, -1);
                int recordIndex = data.getExtras().getInt(ControlDataSourceGlobalUtil.surfaceSaveRecordIndexKey, -1);
            }
        } catch (Exception e) {
            return;
        }

        if (null != resultCallback)
            resultCallback.onResult(isSure,data);

        LayerManager.getInstance().markChanged();
        if(null != uiCallback)
            uiCallback.onCollectResultHandled();
    }

    public void setResultCallback(BaseUiHandler callback) {
        resultCallback = callback;
    }

    public void setUiCallback(CollectCallback callback) {
        uiCallback = callback;
    }

    public void setOuterListener(CountdownCallback callback) {
        outerListener = callback;
    }


    /**
     * Single exit for every point this class collects (immediate, averaged, automatic or
     * control-point) and for the dialog listeners; the point is dropped when no result callback is
     * set.
     */
    public void onPointCollected(CoordinateResult coordinateResult)
    {
        if(null != resultCallback)
            resultCallback.onSvgUpdated(coordinateResult);
    }


    /**
     * Called for each shape the automatic task accepts. It shows the running index when the
     * configuration asks for it, then sets point type 3 before forwarding the point like any
     * other.
     */
    @Override
    public void onShapeCollected(CoordinateResult coordinateResult,int currentIndex)
    {
        if(null != uiCallback && ProjectConfigManager.getInstance().getConfig().getAutoSurveyConfig().isShowIndexTip())
        {
            uiCallback.showTips(activity.getString(R.string.TipCurrentCollectAutoIndex) + currentIndex);
        }
        coordinateResult.setPointType((short) 3);
        onPointCollected(coordinateResult);
    }

    /**
     * Runs when a control-point countdown finishes. The raw epochs are stored as process items and
     * added to the report under the live antenna height. The report's antenna height and height
     * mode are then switched to the project configuration before its average is forwarded as the
     * single result point. With an empty list nothing is stored or forwarded, but the UI is still
     * told collection finished.
     */
    @Override
    public void onComplete(ArrayList<CoordinateResult> data) {
        if (data.size() >= 1) {
            ControlPointReport.getInstance(activity).setAntennaHeight(LocationManager2.getInstance().getAntennaHeight());
            SurveyItemManager.getInstance((Context) null).insertProcessItems(data);

            for(int i = 0; i < data.size(); i++)
                ControlPointReport.getInstance(activity).addRecord(data.get(i));     //add to report
            ControlPointReport.getInstance(activity).setAntennaHeight(ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getAntennaHeight());
            ControlPointReport.getInstance(activity).setHeightMode(ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getHeightMode());
            onPointCollected(ControlPointReport.getInstance(activity).computeAverage(data));
        }
        if(null != uiCallback)
            uiCallback.onControlPointCollectFinished();
    }


    /**
     * Partial control-point data is dropped; only the finished notification is sent.
     */
    @Override
    public void onIncomplete(ArrayList<CoordinateResult> data) {
        if(null != uiCallback)
            uiCallback.onControlPointCollectFinished();
    }

    /**
     * Decides whether the automatic task keeps a new shape, and the first shape, with no previous
     * one, is always kept. Time mode uses minute and second only. Last 59:50 and new 00:10 give 10
     * - 3590 = -3580, plus 3600 = 20 s, which an interval of 30 rejects. Hours are ignored, so
     * gaps of an hour or more wrap around. A mode other than time or distance rejects every shape
     * after the first.
     */
    @Override
    public boolean acceptShape(CoordinateResult last,CoordinateResult newShape) {
        boolean isOk = true;

        if(last == null )
            return isOk;

        AutoSurveyConfig autoSurveyConfig = ProjectConfigManager.getInstance().getConfig().getAutoSurveyConfig();
        if("time".equals(autoSurveyConfig.getMode()))
        {
            DmsAngle angle2 ,angle1;
            angle1 = last.getTime();
            angle2 = newShape.getTime();

            int allSec1 = angle1.getMinute() * 60 + angle1.getSecond();
            int allSec2 = angle2.getMinute() * 60 + angle2.getSecond();
            int compAngle = allSec2 - allSec1;
            if(compAngle < 0)
                compAngle += 3600;
            if(compAngle < autoSurveyConfig.getInterval())
                isOk = false;
        }
        else if("distance".equals(autoSurveyConfig.getMode()))
        {
            // Plane distance from the north and east differences only; height is not included.
            double dDistance = Math.sqrt(Math.pow((newShape.getNorth() - last.getNorth()),2) + Math.pow((newShape.getEast() - last.getEast()),2));
            // without a projection the coordinates are in degrees; scale to metres
            if(ProjectManager.getInstance().getCoordTransform().getProjectType() == ProjectType.PT_NULL)
                dDistance = dDistance * 103000;
            // For example, an unprojected difference of 0.001 becomes 103 before it is compared
            // with the configured minimum distance.
            if(dDistance < autoSurveyConfig.getDistance())
                isOk = false;
        }
        else
            isOk = false;

        return isOk;
    }


    /**
     * Only drops the shared reference. The fragments stay in the fragment manager, and the next
     * getInstance builds a new manager that finds them again by tag.
     */
    public void release()
    {
        instance = null;
    }

    /**
     * Starts averaging num epochs. It is ignored when loading is already under way or num is not
     * positive, and refused with a tip when the position is invalid. Failed quality checks do not
     * stop it outright: they are listed in a dialog whose confirm button starts the same load
     * through SmoothCollectClickListener.
     */
    public void startSmoothCollect(int num)
    {
        if(smoothTask.isLoading() || num <= 0)
            return;

        if(!isGpsValid())
        {
            String tips = activity.getResources().getString(R.string.global_collect_env_gps_unvalid);
            if(null != uiCallback)
                uiCallback.showTips(tips);
            return;
        }

        checkBaseStationDistance() ;
        final LocationManager2 locationManager = LocationManager2.getInstance();
        ArrayList<String> errorMsg = new ArrayList<>();
        // The solution type is compared with the configured fix type: types 0, 1 and 2 need at
        // least 1, 2 and 4, and type 3 needs exactly 4. Other fix types add no error. The same
        // checks are repeated in startCollectByMode, startOffsetCollect and startAutoCollect, so a
        // change must be made in all four.
        int svCount = locationManager.getSolutionType();
        switch(ProjectConfigManager.getInstance().getConfig().getLimitConfig().getFixType())
        {
            case 0:
                if (svCount < 1)
                    errorMsg.add(activity.getString(R.string.StatusErrorMissSingle));
                break;
            case 1:
                if (svCount < 2)
                    errorMsg.add(activity.getString(R.string.StatusErrorMissDiff3D));
                break;
            case 2:
                if (svCount < 4)
                    errorMsg.add(activity.getString(R.string.StatusErrorMissFloat));
                break;
            case 3:  // 固定解
                if (svCount != 4)
                    errorMsg.add(activity.getString(R.string.StatusErrorMissFixed));
                break;
            default:
                break;
        }
        float limits[] = new float[4];
        limits[0] = ProjectConfigManager.getInstance().getConfig().getLimitConfig().getHorizontalLimit();
        limits[1] = ProjectConfigManager.getInstance().getConfig().getLimitConfig().getVerticalLimit();
        limits[2] = ProjectConfigManager.getInstance().getConfig().getLimitConfig().getPdopLimit();
        limits[3] = ProjectConfigManager.getInstance().getConfig().getLimitConfig().getFixType();

        // Horizontal RMS, vertical RMS or PDOP above its limit adds one shared over-limit message,
        // however many of them exceed; a value equal to its limit passes.
        if (limits[0] < locationManager.getHrms() || limits[1] < locationManager.getVrms() || limits[2] < locationManager.getPdop())
            errorMsg.add(activity.getString(R.string.OverLimimtTips2));
        boolean isError = true;
        if (errorMsg.size() == 0)
        {
            smoothTask.startLoad(num,this);
            if(null != uiCallback)
                uiCallback.showTips(activity.getResources().getString(R.string.global_collect_smooth_start));
            isError = false;
            if(null != uiCallback)
                uiCallback.onSmoothCollectStarted();
        }else {
            // The closing prompt is added only on failure, so it is always the last entry in the
            // dialog.
            errorMsg.add(activity.getString(R.string.CollectTips1));
        }

        if(isError)
        {
            View layout = View.inflate(activity, R.layout.layout_dialog_collect_tips, null);
            TextView tvName = layout.findViewById(R.id.tv1);
            String tips = "";
            // Every entry but the last is followed by CRLF, and the last is preceded by one, which
            // leaves a blank line before the prompt: [A, B, P] becomes A, B, a blank line, then P.
            for (int i=0; i<errorMsg.size(); i++)
            {
                if(i != errorMsg.size() - 1)
                    tips += errorMsg.get(i) + "\r\n";
                else
                    tips += "\r\n" + errorMsg.get(i);
            }
            tvName.setText(tips);
            new CustomAlertDialogBuilder(activity).
                    setTitleText(activity.getString(R.string.global_tip)).
                    setViewNoSpacing(layout).
                    setPositiveButtonRes(R.string.global_sure, new SmoothCollectClickListener(this,num)).
                    setNegativeButtonRes(R.string.global_cancel, null).
                    show();
        }
    }


    @Override
    public void onItemProgress(int progressValue, int num) {
        String tips;
        if(progressValue >= 0)
            tips = String.format(Locale.ENGLISH,"%d/%d%s", progressValue, num,
                    progressValue == num?activity.getResources().getString(R.string.global_collect_complete):
                            activity.getResources().getString(R.string.global_collect_running));
        else
            tips = LocationManager2.getInstance().getStatusDescription(num);
        if(null != uiCallback)
            uiCallback.showTips(tips);
    }


    /**
     * Only warns: a distance above the configured maximum shows a tip but never blocks collection.
     * The check is skipped when the base latitude and longitude are both zero. The 0.0001
     * tolerance means a maximum of 10 still passes at 10.00005.
     */
    public void checkBaseStationDistance()
    {
        LocationManager2 locationManager = LocationManager2.getInstance();
        double dValue = ProjectConfigManager.getInstance().getConfig().getLimitConfig().getMaxDistance();
        if(locationManager.getBaseLatitude() != 0 || locationManager.getBaseLongitude() != 0)
        {
            double baseStationDis = CoordinateFormat.calculateDistance(locationManager.getLatitude(), locationManager.getLongitude(), locationManager.getHeight(), locationManager.getBaseLatitude(), locationManager.getBaseLongitude(), locationManager.getBaseHeight());
            if(baseStationDis - dValue > 0.0001)
            {
                if(null != uiCallback)
                {
                    String message = activity.getString(R.string.MissDistanceToBaseStation) + dValue ;
                    uiCallback.showTips(message);
                }
            }
        }
    }

    @Override
    public void onItemsLoaded(ArrayList<CoordinateResult> data) {
        if (data.size() >= 1)
        {
            onPointCollected(CoordinateFormat.average(data));
        }
        if(null != uiCallback)
            uiCallback.onSmoothCollectFinished();
        SurveyItemManager.getInstance((Context) null).insertProcessItems(data);
    }


    @Override
    public void onItemsPartial(ArrayList<CoordinateResult> data) {
        if(null != uiCallback)
        {
            String message = activity.getResources().getString(R.string.global_collect_env_unvalid);
            uiCallback.showTips(message);
        }
        if(null != uiCallback)
            uiCallback.onSmoothCollectFinished();
    }




    /**
     * Acts on the current collect type. Immediate mode checks the position. It then either
     * forwards the current position at once or lists the failed checks in a dialog whose confirm
     * button collects anyway through PointCollectClickListener. Indirect mode opens the
     * indirect-survey screen for a result. Returns true whenever an attempt was made, including
     * when the dialog is shown; returns false for an invalid position or any other collect type.
     */
    public boolean startCollectByMode()
    {
        boolean isCollected = false;
        if(ControlDataSourceGlobalUtil.collect_type.collect_type_immediately == UIStatePar.collectType )
        {
            if (!isGpsValid()) {
                String tips = activity.getResources().getString(R.string.global_collect_env_gps_unvalid);
                if(null != uiCallback)
                    uiCallback.showTips(tips);
            } else {
                isCollected = true;
                checkBaseStationDistance();
                final LocationManager2 locationManager = LocationManager2.getInstance();
                ArrayList<String> errorMsg = new ArrayList<>();
                int svCount = locationManager.getSolutionType();
                switch(ProjectConfigManager.getInstance().getConfig().getLimitConfig().getFixType())
                {
                    case 0:
                        if (svCount < 1)
                            errorMsg.add(activity.getString(R.string.StatusErrorMissSingle));
                        break;
                    case 1:
                        if (svCount < 2)
                            errorMsg.add(activity.getString(R.string.StatusErrorMissDiff3D));
                        break;
                    case 2:
                        if (svCount < 4)
                            errorMsg.add(activity.getString(R.string.StatusErrorMissFloat));
                        break;
                    case 3:  // 固定解
                        if (svCount != 4)
                            errorMsg.add(activity.getString(R.string.StatusErrorMissFixed));
                        break;
                    default:
                        break;
                }
                float limits[] = new float[4];
                limits[0] = ProjectConfigManager.getInstance().getConfig().getLimitConfig().getHorizontalLimit();
                limits[1] = ProjectConfigManager.getInstance().getConfig().getLimitConfig().getVerticalLimit();
                limits[2] = ProjectConfigManager.getInstance().getConfig().getLimitConfig().getPdopLimit();
                limits[3] = ProjectConfigManager.getInstance().getConfig().getLimitConfig().getFixType();

                if (limits[0] < locationManager.getHrms() || limits[1] < locationManager.getVrms() || limits[2] < locationManager.getPdop())
                    errorMsg.add(activity.getString(R.string.OverLimimtTips2));
                boolean isError = true;
                if (errorMsg.size() == 0)
                {
                    isError = false;
                    // The point comes from the live location state at this moment, not from an
                    // averaged run.
                    onPointCollected(CoordinateFormat.toCoordinateResult(LocationManager2.getInstance()));
                }
                else {
                    errorMsg.add(activity.getString(R.string.CollectTips1));
                }

                if(isError)
                {
                    View layout = View.inflate(activity, R.layout.layout_dialog_collect_tips, null);
                    TextView tvName = layout.findViewById(R.id.tv1);
                    String tips = "";
                    for (int i=0; i<errorMsg.size(); i++)
                    {
                        if(i != errorMsg.size() - 1)
                            tips += errorMsg.get(i) + "\r\n";
                        else
                            tips += "\r\n" + errorMsg.get(i);
                    }
                    tvName.setText(tips);
                    new CustomAlertDialogBuilder(activity).
                            setTitleText(activity.getString(R.string.global_tip)).
                            setViewNoSpacing(layout).
                            setPositiveButtonRes(R.string.global_sure, new PointCollectClickListener(this)).
                            setNegativeButtonRes(R.string.global_cancel, null).
                            show();

                }
            }
        }
        else if(ControlDataSourceGlobalUtil.collect_type.collect_type_indirect == UIStatePar.collectType)
        {
            final Intent i = new Intent();
            i.setClass(activity, ToolCalculateIndirectSurveyActivity.class);
            // The stakeout request code tells this launch apart from openOffsetSetting, which uses
            // the surface-save request code.
            activity.startActivityForResult(i,ControlDataSourceGlobalUtil.stakeoutRequestCode);
            activity.overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
            isCollected = true;
        }

        return isCollected;
    }

    /**
     * Acts only when the collect type is indirect. If the position is valid and the checks pass,
     * it opens the offset screen directly; otherwise the failure dialog can still open it through
     * OffsetSettingClickListener. Returns true once the position is valid, whichever path follows.
     */
    public boolean startOffsetCollect()
    {
        boolean isCollected = false;
        if(ControlDataSourceGlobalUtil.collect_type.collect_type_indirect == UIStatePar.collectType)
        {
            if (!isGpsValid()) {
                String tips = activity.getResources().getString(R.string.global_collect_env_gps_unvalid);
                if(null != uiCallback)
                    uiCallback.showTips(tips);
            } else {
                isCollected = true;
                checkBaseStationDistance();
                final LocationManager2 locationManager = LocationManager2.getInstance();
                ArrayList<String> errorMsg = new ArrayList<>();
                int svCount = locationManager.getSolutionType();
                switch(ProjectConfigManager.getInstance().getConfig().getLimitConfig().getFixType())
                {
                    case 0:
                        if (svCount < 1)
                            errorMsg.add(activity.getString(R.string.StatusErrorMissSingle));
                        break;
                    case 1:
                        if (svCount < 2)
                            errorMsg.add(activity.getString(R.string.StatusErrorMissDiff3D));
                        break;
                    case 2:
                        if (svCount < 4)
                            errorMsg.add(activity.getString(R.string.StatusErrorMissFloat));
                        break;
                    case 3:  // 固定解
                        if (svCount != 4)
                            errorMsg.add(activity.getString(R.string.StatusErrorMissFixed));
                        break;
                    default:
                        break;
                }
                float limits[] = new float[4];
                limits[0] = ProjectConfigManager.getInstance().getConfig().getLimitConfig().getHorizontalLimit();
                limits[1] = ProjectConfigManager.getInstance().getConfig().getLimitConfig().getVerticalLimit();
                limits[2] = ProjectConfigManager.getInstance().getConfig().getLimitConfig().getPdopLimit();
                limits[3] = ProjectConfigManager.getInstance().getConfig().getLimitConfig().getFixType();

                if (limits[0] < locationManager.getHrms() || limits[1] < locationManager.getVrms() || limits[2] < locationManager.getPdop())
                    errorMsg.add(activity.getString(R.string.OverLimimtTips2));
                boolean isError = true;
                if (errorMsg.size() == 0)
                {
                    isError = false;
                    openOffsetSetting();
                }
                else {
                    errorMsg.add(activity.getString(R.string.CollectTips1));
                }

                if(isError)
                {
                    View layout = View.inflate(activity, R.layout.layout_dialog_collect_tips, null);
                    TextView tvName = layout.findViewById(R.id.tv1);
                    String tips = "";
                    for (int i=0; i<errorMsg.size(); i++)
                    {
                        if(i != errorMsg.size() - 1)
                            tips += errorMsg.get(i) + "\r\n";
                        else
                            tips += "\r\n" + errorMsg.get(i);
                    }
                    tvName.setText(tips);
                    new CustomAlertDialogBuilder(activity).
                            setTitleText(activity.getString(R.string.global_tip)).
                            setViewNoSpacing(layout).
                            setPositiveButtonRes(R.string.global_sure, new OffsetSettingClickListener(this)).
                            setNegativeButtonRes(R.string.global_cancel, null).
                            show();

                }
            }
        }

        return isCollected;
    }

    /**
     * Plays a sound, then launches the indirect-survey screen with CLEAR_TOP, so activities above
     * an existing instance of it in the task are cleared.
     */
    public void openOffsetSetting()
    {
        SoundPlayer.getInstance().playSoundOne();
        Intent intent = new Intent(activity, ToolCalculateIndirectSurveyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, ControlDataSourceGlobalUtil.surfaceSaveEntityRequestCode);
    }

    /**
     * Starts the automatic task unless it is already running. Position validity and mode
     * permission are not checked here; canStartAutoCollect does that. Quality failures go to a
     * dialog whose confirm button starts the task through AutoCollectClickListener.
     */
    public void startAutoCollect()
    {
        if(autoTask.isRunning())
            return;
        checkBaseStationDistance() ;
        final LocationManager2 locationManager = LocationManager2.getInstance();
        ArrayList<String> errorMsg = new ArrayList<>();
        int svCount = locationManager.getSolutionType();
        switch(ProjectConfigManager.getInstance().getConfig().getLimitConfig().getFixType())
        {
            case 0:
                if (svCount < 1)
                    errorMsg.add(activity.getString(R.string.StatusErrorMissSingle));
                break;
            case 1:
                if (svCount < 2)
                    errorMsg.add(activity.getString(R.string.StatusErrorMissDiff3D));
                break;
            case 2:
                if (svCount < 4)
                    errorMsg.add(activity.getString(R.string.StatusErrorMissFloat));
                break;
            case 3:  // 固定解
                if (svCount != 4)
                    errorMsg.add(activity.getString(R.string.StatusErrorMissFixed));
                break;
            default:
                break;
        }
        float limits[] = new float[4];
        limits[0] = ProjectConfigManager.getInstance().getConfig().getLimitConfig().getHorizontalLimit();
        limits[1] = ProjectConfigManager.getInstance().getConfig().getLimitConfig().getVerticalLimit();
        limits[2] = ProjectConfigManager.getInstance().getConfig().getLimitConfig().getPdopLimit();
        limits[3] = ProjectConfigManager.getInstance().getConfig().getLimitConfig().getFixType();

        if (limits[0] < locationManager.getHrms() || limits[1] < locationManager.getVrms() || limits[2] < locationManager.getPdop())
            errorMsg.add(activity.getString(R.string.OverLimimtTips2));
        boolean isError = true;
        if (errorMsg.size() == 0)
        {
            autoTask.start(this);
            if(null != uiCallback)
                uiCallback.onAutoCollectStarted();
            isError = false;
        }else {
            errorMsg.add(activity.getString(R.string.CollectTips1));
        }

        if(isError)
        {
            View layout = View.inflate(activity, R.layout.layout_dialog_collect_tips, null);
            TextView tvName = layout.findViewById(R.id.tv1);
            String tips = "";
            for (int i=0; i<errorMsg.size(); i++)
            {
                if(i != errorMsg.size() - 1)
                    tips += errorMsg.get(i) + "\r\n";
                else
                    tips += "\r\n" + errorMsg.get(i);
            }
            tvName.setText(tips);
            new CustomAlertDialogBuilder(activity).
                    setTitleText(activity.getString(R.string.global_tip)).
                    setViewNoSpacing(layout).
                    setPositiveButtonRes(R.string.global_sure, new AutoCollectClickListener(this)).
                    setNegativeButtonRes(R.string.global_cancel, null).
                    show();

        }
    }

    /**
     * Unlike the smooth and control-point stop methods, this one also notifies the UI.
     */
    public void stopAutoCollect()
    {
        autoTask.reset();
        if(null != uiCallback)
            uiCallback.onAutoCollectStopped();
    }

    public boolean isAutoCollecting()
    {
        return autoTask.isRunning();
    }

    public void stopSmoothCollect()
    {
        smoothTask.reset();
    }

    public boolean isSmoothCollecting()
    {
        return smoothTask.isLoading();
    }

    public void stopControlPointCollect()
    {
        controlPointTask.reset();
    }

    public boolean isControlPointCollecting()
    {
        return controlPointTask.isRunning();
    }

    /**
     * Pre-check for automatic collection. It refuses with a tip when the mode forbids it or the
     * position is invalid. Otherwise it warns about base-station distance and returns true.
     */
    public boolean canStartAutoCollect() {
        boolean ret = false;
        if (!isAutoCollectAllowed()) {
            if (null != uiCallback)
                uiCallback.showTips(activity.getString(R.string.global_collect_point_auto_collect_stop));
        } else if (!isGpsValid()) {
            String tips = activity.getResources().getString(R.string.global_collect_env_gps_unvalid);
            if (null != uiCallback)
                uiCallback.showTips(tips);
        }else{
            checkBaseStationDistance();
            ret = true;
        }
        return ret;
    }

    /**
     * Location status; 0 is the only value startControlPointCollect accepts.
     */
    @Override
    public int getState()
    {
        return LocationManager2.getInstance().getStatus();
    }

    @Override
    public void onFinished() {
        if(null != uiCallback)
            uiCallback.onAutoCollectStopped();
    }
}
