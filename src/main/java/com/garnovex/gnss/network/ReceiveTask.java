/*
 * Receive thread for TcpClient. Each chunk read is reported as RXD and then passed to the
 * callback. End of stream closes the socket and streams and reports SERVER_DISCONNECT, while a
 * read error reports NETWORK_STATE_NULL. With NtripCallback installed, NULL makes the client
 * redial, so a read error leads to reconnecting but a server close does not.
 */
package com.garnovex.gnss.network;

import com.garnovex.online.NetworkState;
import android.util.Log;

import java.io.IOException;

class ReceiveTask implements Runnable {
    final TcpClient client;

    ReceiveTask(TcpClient receiver)
    {
        client = receiver;
    }
    @Override
    public void  run()
    {
        boolean run = true;
        // isConnected keeps returning true after a close, so the loop exits by clearing run.
        while(client.socket.isConnected() && run == true)
        {
            try{
                // A new buffer for each read, so data already passed to the callback is not
                // overwritten.
                byte[] inBuffer = new byte[1024];
                int bytesavailable=0;
                if(client.inputStream != null)
                    bytesavailable =  client.inputStream.read(inBuffer);

                // read returns -1 at end of stream, and bytesavailable also stays 0 when close has
                // nulled the input stream.
                if(bytesavailable > 0)
                {
                    client.state = NetworkState.NETWORK_STATE_RXD;
                    client.callback.onStateChanged(client.state);
                    client.callback.onData(bytesavailable ,inBuffer);
                }else{
                    // end of stream: the server closed the connection
                    if(false == client.socket.isClosed())
                    {
                        // Closes the socket directly rather than through TcpClient.close, so the
                        // callback sees SERVER_DISCONNECT instead of DISCONNECT_SUCCEED.
                        client.socket.close();
                    if(null != client.inputStream)
                    {
                        client.inputStream.close();
                        client.inputStream = null ;
                    }
                    if(null != client.outputStream)
                    {
                        client.outputStream.close();
                       client.outputStream = null;
                    }

                    client.state = NetworkState.NETWORK_STATE_SERVER_DISCONNECT;

                    client.callback.onStateChanged(client.state);
                    }
                    run = false;
                }

            } catch (IOException e) {
                e.printStackTrace();
                // The callback runs on this thread, so a redial that NtripCallback starts here
                // finishes before this loop ends.
                client.state = NetworkState.NETWORK_STATE_NULL;
                client.callback.onStateChanged(client.state);
                    Log.i("test" , e.toString());

                run = false;
            }

        }
    }
}
