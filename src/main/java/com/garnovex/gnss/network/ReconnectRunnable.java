/*
 * Runs TcpConnection.connect for NtripSession.connectToMountPoint on a separate thread, because
 * the connect call blocks.
 */
package com.garnovex.gnss.network;

class ReconnectRunnable implements Runnable {
    final NtripSession session;
    ReconnectRunnable(NtripSession sess)
    {
        session = sess;
    }
    @Override
    public void run() {
        session.client.connect();
    }
}
