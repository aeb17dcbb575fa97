/*
 * Low-level callback the UDP client uses for received datagrams and state changes.
 */
package com.garnovex.online;

public abstract class NetworkListener {

    public abstract void onData(int nLen, byte[] buf);

    public abstract void onStateChanged(NetworkState state);
}
