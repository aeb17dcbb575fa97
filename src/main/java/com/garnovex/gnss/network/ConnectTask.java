/*
 * Connects the static TcpClient held by NtripClient when run on a worker thread, and does nothing
 * if disconnect has already cleared it.
 */
package com.garnovex.gnss.network;

class ConnectTask implements Runnable
{

    final NtripClient client;
    ConnectTask(NtripClient cl)
    {
        client = cl;
    }
    @Override
    public void run() {
        if(NtripClient.socketClient != null) {
             NtripClient.socketClient.connect();
        }
    }
}
