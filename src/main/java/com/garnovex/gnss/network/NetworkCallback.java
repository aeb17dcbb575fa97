/*
 * Listener contract that the TCP classes call with each connection state change and each chunk of
 * bytes read.
 */
package com.garnovex.gnss.network;

import com.garnovex.online.NetworkState;

public abstract class NetworkCallback {
    public abstract void onStateChanged(NetworkState state);
    /**
     * bufferLength is the count of valid bytes at the start of dataReceived, which may be longer
     * than that.
     */
    public abstract void onData(int bufferLength , byte[] dataReceived);
}
