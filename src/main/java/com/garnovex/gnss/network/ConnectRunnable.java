/*
 * Runs the session's TcpConnection.connect on whichever thread executes it, so
 * NtripSession.connect can dial without blocking its caller.
 */
package com.garnovex.gnss.network;

class ConnectRunnable implements Runnable {
    final NtripSession session;
    ConnectRunnable(NtripSession sess)
    {
        session = sess;
    }
    @Override
    public void run() {
        session.client.connect();
    }
}
