package com.garnovex.basiccommon;

import android.app.Activity;
import android.content.Intent;

import com.garnovex.southcxxlib.dicsvg.CoordinateResult;

/**
 * Runs a collect on the map screens through the page collect manager, which checks the fix
 * against the collect limits and takes it (at once, averaged over a number of fixes one second
 * apart, or by the auto survey's interval): the point goes to the save command, and the save
 * screen's answer back to it. Points measured by the offset tools arrive through pointListener
 * and go to the same save command. The screen follows the collect through its ActionCallback.
 * Auto collection binds the manager in the screen that runs it (the survey map in auto mode).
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
            onMessage(content);
        }

        public void refreshMap() {
        }
    }

    private static CollectController instance = null;

    private Activity activity = null;
    private ActionCallback callback = null;
    private OperationCommand saveCommand = null;
    /** Name entered for the control point being collected; empty takes the next automatic name. */
    private String controlPointName = "";

    public PointListener pointListener = null;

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
        return isSmoothing() || isAutoSave();
    }

    /** A smooth collect of the page collect manager is running. */
    public boolean isSmoothing() {
        PageCollectManager manager = PageCollectManager.bound();
        return manager != null && manager.isSmoothCollecting();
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

    /**
     * The page collect manager checks the fix against the collect limits (a refusal shows its
     * message and may collect anyway) and hands the point to the save command.
     */
    public void collectImmediately() {
        bind().startCollectByMode();
    }

    /** An indirect collect is the page collect manager's too; it reads the collect type. */
    public void collectIndirectly() {
        collectImmediately();
    }

    /** The page collect manager averages count fixes, one a second, that pass the collect limits. */
    public void collectSmooth(int count) {
        bind().startSmoothCollect(count);
    }

    /** Stops a running smooth collect (nothing is saved) or auto collection. */
    public void stopCollecting() {
        PageCollectManager manager = PageCollectManager.bound();
        if (manager == null) {
            return;
        }
        if (manager.isAutoCollecting()) {
            manager.stopAutoCollect();
        }
        if (manager.isSmoothCollecting()) {
            manager.stopSmoothCollect();
            if (callback != null) {
                callback.onCancelled();
                callback.unlockButtons();
                callback.onCollectEnd();
                callback.onCollectStopped();
            }
        }
    }

    /** Drops the averaged fixes of a stopped collect. */
    public void clearPending() {
        PageCollectManager manager = PageCollectManager.bound();
        if (manager != null) {
            manager.stopSmoothCollect();
        }
    }

    /** The save screen (request 601) answered; it tells in surfaceSaveDataIsSureKey whether OK or Cancel closed it. */
    public void handleCollectResult(Intent data) {
        boolean sure = data != null && data.getBooleanExtra(ControlDataSourceGlobalUtil.surfaceSaveDataIsSureKey, false);
        if (saveCommand != null) {
            saveCommand.handleSaveResult(sure, data);
        }
        if (callback != null && sure) {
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

    /**
     * The page collect manager bound to this screen (one bound to a screen gone before is let
     * go): its tips and steps go to the screen's callback, its points to the save command.
     */
    private PageCollectManager bind() {
        PageCollectManager manager = PageCollectManager.bound();
        if (manager != null && manager.activity != activity) {
            manager.release();
        }
        manager = PageCollectManager.getInstance(activity);
        manager.setUiCallback(callback instanceof CollectCallback ? (CollectCallback) callback : new CollectCallback() {
            @Override
            public void lockButtonsExceptSecond() {
                if (callback != null) {
                    callback.lockButtonsExceptSecond();
                }
            }

            @Override
            public void unlockButtonsExceptSecond() {
                if (callback != null) {
                    callback.unlockButtonsExceptSecond();
                }
            }

            @Override
            public void showMessage(String content) {
                if (callback != null) {
                    callback.showMessage(content);
                }
            }
        });
        manager.setResultCallback(new BaseUiHandler(activity) {
            @Override
            public void onResult(boolean result, Intent data) {
            }

            @Override
            public void onSvgUpdated(CoordinateResult coordinateResult) {
                save(coordinateResult);
            }
        });
        return manager;
    }
}
