package com.garnovex.basiccommon;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.garnovex.egstar.R;
import com.garnovex.location.PositionTracker;
import com.garnovex.southcxxlib.dicsvg.CoordinateResult;

/**
 * Runs a collect on the map screens: takes the receiver's current fix (at once, or averaged over
 * a number of fixes one second apart), hands it to the save command, and hands the save screen's
 * answer back to it. Points measured by the offset tools arrive through pointListener and go to the
 * same save command. The screen follows the collect through its ActionCallback. Auto collection
 * is the page collect manager's: the screen that runs it (the survey map in auto mode) binds that
 * manager, and the auto calls here hand on to it.
 */
public class CollectController {
    /** Receives a point measured elsewhere (the offset tools). */
    public interface PointListener {
        void onPointCollected(CoordinateResult coordinateResult);
    }

    /** What the screen does as a collect goes on; every step is empty unless overridden. */
    public static abstract class ActionCallback {
        public void onPrepared() {
        }

        public void onCollectBegin() {
        }

        public void onCollectStarted() {
        }

        public void lockButtons() {
        }

        public void lockButtonsExceptSecond() {
        }

        public void unlockButtons() {
        }

        public void unlockButtonsExceptSecond() {
        }

        public void onCollectEnd() {
        }

        public void onCollectStopped() {
        }

        public void onCancelled() {
        }

        public void onPointSaved() {
        }

        public void onFailed() {
        }

        public void onTimeout() {
        }

        public void onMessage(String message) {
        }

        public void showMessage(String content) {
        }

        public void refreshMap() {
        }
    }

    private static CollectController instance = null;

    private Activity activity = null;
    private ActionCallback callback = null;
    private OperationCommand saveCommand = null;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean collecting = false;
    private boolean smoothing = false;
    private int smoothTarget = 0;
    private int smoothCount = 0;
    private double sumNorth, sumEast, sumHeight, sumLatitude, sumLongitude, sumAltitude;
    private CoordinateResult smoothResult = null;
    /** Name entered for the control point being collected; empty takes the next automatic name. */
    private String controlPointName = "";

    public PointListener pointListener = null;

    private final Runnable smoothStep = new Runnable() {
        @Override
        public void run() {
            takeSmoothEpoch();
        }
    };

    public static CollectController getInstance(Activity activity) {
        if (instance == null) {
            instance = new CollectController();
        }
        if (activity != null) {
            instance.activity = activity;
        }
        return instance;
    }

    public String getControlPointName() {
        return controlPointName;
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    /** The save command of the screen; points from the offset tools go to it as well. */
    public void setSaveCommand(OperationCommand command) {
        this.saveCommand = command;
        if (command == null) {
            pointListener = null;
            return;
        }
        pointListener = new PointListener() {
            @Override
            public void onPointCollected(CoordinateResult coordinateResult) {
                save(coordinateResult);
            }
        };
    }

    public boolean isCollecting() {
        return collecting || isAutoSave();
    }

    public boolean isSmoothing() {
        return smoothing;
    }

    /** Auto collection is running: its points are stored at once, without the save screen. */
    public boolean isAutoSave() {
        PageCollectManager manager = PageCollectManager.bound();
        return manager != null && manager.isAutoCollecting();
    }

    /** Auto collection may start (the mode allows it and the position is valid); else the reason is shown. */
    public boolean isSaveReady() {
        return PageCollectManager.getInstance(activity).canStartAutoCollect();
    }

    /** Starts auto collection: a point each time the auto survey's interval or distance has passed. */
    public void saveResult() {
        PageCollectManager.getInstance(activity).startAutoCollect();
    }

    public void collectImmediately() {
        CoordinateResult result = currentFix();
        if (result == null) {
            return;
        }
        save(result);
    }

    /** An indirect point is taken like an immediate one; the save step reads the collect type. */
    public void collectIndirectly() {
        collectImmediately();
    }

    /** Averages count fixes, one a second; the second button (stop) stays usable meanwhile. */
    public void collectSmooth(int count) {
        if (collecting || currentFix() == null) {
            return;
        }
        smoothTarget = Math.max(1, count);
        smoothCount = 0;
        sumNorth = sumEast = sumHeight = sumLatitude = sumLongitude = sumAltitude = 0;
        smoothResult = null;
        collecting = true;
        smoothing = true;
        if (callback != null) {
            callback.onPrepared();
            callback.onCollectBegin();
            callback.onCollectStarted();
            callback.lockButtonsExceptSecond();
        }
        takeSmoothEpoch();
    }

    private void takeSmoothEpoch() {
        if (!smoothing) {
            return;
        }
        CoordinateResult fix = PositionTracker.getInstance().isFixValid()
                ? CoordinateFormat.toCoordinateResult(PositionTracker.getInstance()) : null;
        if (fix != null) {
            smoothCount++;
            sumNorth += fix.getNorth();
            sumEast += fix.getEast();
            sumHeight += fix.getHeight();
            sumLatitude += fix.getLatitude();
            sumLongitude += fix.getLongitude();
            sumAltitude += fix.getAltitude();
            smoothResult = fix;
        }
        if (smoothCount < smoothTarget) {
            handler.postDelayed(smoothStep, 1000L);
            return;
        }
        smoothing = false;
        smoothResult.setNorth(sumNorth / smoothCount);
        smoothResult.setEast(sumEast / smoothCount);
        smoothResult.setHeight((float) (sumHeight / smoothCount));
        smoothResult.setLatitude(sumLatitude / smoothCount);
        smoothResult.setLongitude(sumLongitude / smoothCount);
        smoothResult.setAltitude((float) (sumAltitude / smoothCount));
        if (callback != null) {
            callback.unlockButtonsExceptSecond();
        }
        collecting = false;
        save(smoothResult);
    }

    /** Stops a running smooth collect (nothing is saved) or auto collection. */
    public void stopCollecting() {
        if (isAutoSave()) {
            PageCollectManager.bound().stopAutoCollect();
        }
        handler.removeCallbacks(smoothStep);
        boolean wasCollecting = collecting;
        collecting = false;
        smoothing = false;
        if (wasCollecting && callback != null) {
            callback.onCancelled();
            callback.unlockButtons();
            callback.onCollectEnd();
            callback.onCollectStopped();
        }
    }

    /** Drops the averaged fixes of a stopped collect. */
    public void clearPending() {
        smoothCount = 0;
        smoothResult = null;
    }

    /** The save screen (request 601) answered; it tells in surfaceSaveDataIsSureKey whether OK or Cancel closed it. */
    public void handleCollectResult(Intent data) {
        if (saveCommand != null) {
            saveCommand.handleSaveResult(data.getBooleanExtra(ControlDataSourceGlobalUtil.surfaceSaveDataIsSureKey, false), data);
        }
        if (callback != null) {
            callback.onPointSaved();
            callback.refreshMap();
        }
    }

    /** The screen goes: its callback and save command are dropped, and the page collect manager it bound is released. */
    public void release() {
        stopCollecting();
        callback = null;
        setSaveCommand(null);
        PageCollectManager manager = PageCollectManager.bound();
        if (manager != null && manager.activity == activity) {
            manager.release();
        }
    }

    public void destroy() {
        release();
        activity = null;
    }

    private void save(CoordinateResult result) {
        if (saveCommand == null) {
            return;
        }
        saveCommand.startSaveActivity(result);
    }

    /** The current fix, or null (with the reason shown) when there is none. */
    private CoordinateResult currentFix() {
        if (!PositionTracker.getInstance().isFixValid()) {
            String message = activity == null ? null : activity.getString(R.string.StatusErrorMissFixed);
            if (callback != null) {
                callback.onFailed();
                callback.showMessage(message);
                callback.onMessage(message);
            }
            return null;
        }
        return CoordinateFormat.toCoordinateResult(PositionTracker.getInstance());
    }
}
