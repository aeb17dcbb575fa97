/*
 * Pool task that writes one string to TcpClient's output stream and flushes it, then reports TXD.
 * A closed socket or any write error reports NETWORK_STATE_NULL instead, which under NtripCallback
 * makes the client redial.
 */
package com.garnovex.gnss.network;

import com.garnovex.online.NetworkState;
import android.util.Log;

class SendTask implements Runnable {

    final TcpClient client;
    final String text;

    SendTask(TcpClient cl , String text)
    {
        client = cl;
        this.text = text;
    }

    @Override
    public void  run()
    {
        try{
            if(!client.socket.isClosed()){
                // Converts with the platform default charset.
                byte[] outBuffer = text.getBytes();
                client.outputStream.write(outBuffer);
                client.outputStream.flush();

                client.state =NetworkState.NETWORK_STATE_TXD;
                client.callback.onStateChanged(client.state);
            }else{

                client.state = NetworkState.NETWORK_STATE_NULL;
                client.callback.onStateChanged(client.state);
            }
        }catch (Exception e)
        {
            e.printStackTrace();

            // Reported from the pool thread, so any redial NtripCallback starts runs on that
            // thread.
            client.state = NetworkState.NETWORK_STATE_NULL;
            client.callback.onStateChanged(client.state);
                Log.i("test" , e.toString());

        }
    }
}
