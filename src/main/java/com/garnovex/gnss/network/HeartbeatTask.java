/*
 * Periodic keep-alive for NtripSession: in mount-point mode it resends the stored request text,
 * then reposts itself on the session handler every ten seconds.
 */
package com.garnovex.gnss.network;

class HeartbeatTask implements Runnable
{

    final NtripSession session;
    HeartbeatTask(NtripSession sess)
    {
        session = sess;
    }

    @Override
    public void run() {
     if(!session.rawMode && session.requestData.length() > 0)
     {
         session.client.send(session.requestData);
     }
        // Reposts on every run; the cycle ends only when SessionCallback removes heartbeatTask on
        // a disconnect.
        session.handler.postDelayed(session.heartbeatTask, 10 * 1000);
    }
}
