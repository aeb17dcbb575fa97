/*
 * Pool task that writes one byte array to TcpConnection's output stream and flushes it, then
 * reports TXD; when the socket is already closed it reports NULL instead.
 */
package com.garnovex.gnss.network;

import com.garnovex.online.NetworkState;
import android.util.Log;

class SendBytesTask implements Runnable {

    final TcpConnection connection;
    final byte[] data ;
    SendBytesTask(TcpConnection cl , byte[] buffer)
    {
        connection = cl;
        data = buffer;
    }
    @Override
    public void  run()
    {
        try{
            // When the socket has been closed, close and ReceiveLoop have already nulled
            // outputStream, so this check keeps the write away from it.
            if(!connection.socket.isClosed()){
                connection.outputStream.write(data);
                connection.outputStream.flush();

                connection.state =NetworkState.NETWORK_STATE_TXD;
                connection.callback.onStateChanged(connection.state);
            }else{

                connection.state = NetworkState.NETWORK_STATE_NULL;
                connection.callback.onStateChanged(connection.state);
            }
        }catch (Exception e)
        {
            // Write errors are only logged, so the callback is not told about them.
            Log.i("Show" ,e.toString());
            e.printStackTrace();
        }
    }
}
