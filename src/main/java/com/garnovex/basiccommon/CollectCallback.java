package com.garnovex.basiccommon;

/**
 * What a map screen does as a collect goes on, under the step names the screens' callbacks
 * override. It is the collect controller's ActionCallback and the page collect manager's UI
 * callback: each of their steps is passed on to the matching named steps here. Every step is
 * empty unless overridden.
 */
public abstract class CollectCallback extends CollectController.ActionCallback {

    // ---- controller steps, passed on

    @Override
    public void lockButtons() {
        onControlsDisabled();
        onLockButtons();
    }

    @Override
    public void unlockButtons() {
        onControlsEnabled();
        onUnlockButtons();
    }

    @Override
    public void lockButtonsExceptSecond() {
        onCollecting();
        onStarted();
    }

    @Override
    public void unlockButtonsExceptSecond() {
        onCollectFinished();
        onFinished();
    }

    @Override
    public void onCollectEnd() {
        onStatusChanged();
        onStopped();
    }

    @Override
    public void onCancelled() {
        onCanceled();
    }

    @Override
    public void onPointSaved() {
        onCollectSucceeded();
        onDataChanged();
    }

    @Override
    public void onFailed() {
        onCollectFailed();
    }

    @Override
    public void refreshMap() {
        onRedraw();
    }

    @Override
    public void showMessage(String content) {
        onShowTips(content);
        onInfo(content);
        onMessage(content);
    }

    // ---- steps of the page collect manager (control point, smooth and auto collection)

    public void showTips(String tips) {
        showMessage(tips);
    }

    public void onControlPointCollectStarted() {
        onStarted();
    }

    public void onControlPointCollectFinished() {
        onStopped();
    }

    /** A smooth collect runs: only the second button stays usable. */
    public void onSmoothCollectStarted() {
        lockButtonsExceptSecond();
    }

    public void onSmoothCollectFinished() {
        unlockButtonsExceptSecond();
    }

    /** Auto collection runs: only the second button (stop) stays usable, as in a smooth collect. */
    public void onAutoCollectStarted() {
        lockButtonsExceptSecond();
    }

    public void onAutoCollectStopped() {
        unlockButtonsExceptSecond();
        onStopped();
    }

    public void onCollectResultHandled() {
        onDataChanged();
    }

    // ---- named steps

    public void onCollectFinished() {
    }

    public void onControlsDisabled() {
    }

    public void onControlsEnabled() {
    }

    public void onStatusChanged() {
    }

    public void onDataChanged() {
    }

    public void onRedraw() {
    }

    public void onShowTips(String tips) {
    }

    public void onCollecting() {
    }

    public void onLockButtons() {
    }

    public void onUnlockButtons() {
    }

    public void onCollectSucceeded() {
    }

    public void onCollectFailed() {
    }

    public void onStarted() {
    }

    public void onFinished() {
    }

    public void onPaused() {
    }

    public void onResumed() {
    }

    public void onCanceled() {
    }

    public void onStopped() {
    }

    public void onInfo(String info) {
    }
}
