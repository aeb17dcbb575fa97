package com.garnovex.gnss.customwidget;

/**
 * ProgressTimerOutListener interface
 * Listener used to give user option to receive timeout event.
 */
public abstract interface ProgressTimerOutListener {
    /**
     * Called when the loading countdown runs out.
     */
    public abstract void OnProgressTimerOut();
}
