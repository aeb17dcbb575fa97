/*
 * Callbacks for a link's connect result and its loss. CommanderStatus labels the recorded outcome.
 */
package com.garnovex.gnss.topdevice;

public abstract class ConnectListener {
    public enum CommanderStatus {
        SUCCESS,
        FAIL,
        STATE
    }

    public abstract void onConnected(boolean isSuccess);
    public abstract void onDisconnected();
}
