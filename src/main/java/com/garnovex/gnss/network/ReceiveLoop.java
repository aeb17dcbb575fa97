/*
 * Receive thread for TcpConnection. It blocks on the input stream and reports each chunk to the
 * callback as RXD, followed by the data. At end of stream it closes the socket and streams itself
 * and reports SERVER_DISCONNECT. TcpConnection.connect starts it once connected; it exits on end
 * of stream or on a read error, so each new connection needs a new loop.
 */
package com.garnovex.gnss.network;

import com.garnovex.online.NetworkState;
import java.io.IOException;

class ReceiveLoop implements Runnable {
    final TcpConnection connection;

    ReceiveLoop(TcpConnection receiver)
    {
        connection = receiver;
    }
    @Override
    public void  run()
    {
        boolean run = true;
        // Socket.isConnected stays true after a close, so the loop ends by clearing run rather
        // than through this test.
        while(connection.socket.isConnected() && run == true)
        {
            try{
                int bytesavailable=0;
                // A fresh buffer for each read, so an array already handed to the callback is
                // never overwritten.
                byte[] inBuffer = new byte[1024];
                // If close has nulled the stream, bytesavailable stays 0 and the loop goes to the
                // end-of-stream branch and exits.
                if(connection.inputStream != null)
                    bytesavailable =  connection.inputStream.read(inBuffer);

                // A blocking read into a non-empty buffer returns at least one byte or -1, so the
                // else branch means the peer closed the stream or the stream is gone.
                if(bytesavailable > 0)
                {
                    connection.state = NetworkState.NETWORK_STATE_RXD;
                    connection.callback.onStateChanged(connection.state);
                    connection.callback.onData(bytesavailable ,inBuffer);
                }else{
                    // end of stream: the server closed the connection
                    if(false == connection.socket.isClosed())
                    {
                        // Closes directly instead of calling close so the callback sees
                        // SERVER_DISCONNECT rather than DISCONNECT_SUCCEED; SessionCallback parses
                        // the source table only on the former.
                        connection.socket.close();
                        if(null != connection.inputStream)
                        {
                            connection.inputStream.close();
                            connection.inputStream = null ;
                        }
                        if(null != connection.outputStream)
                        {
                            connection.outputStream.close();
                            connection.outputStream = null;
                        }

                        connection.state = NetworkState.NETWORK_STATE_SERVER_DISCONNECT;

                        connection.callback.onStateChanged(connection.state);
                    }
                    run = false;
                }

            } catch (IOException e) {
                e.printStackTrace();
                // A read on a locally closed socket also throws; close is called only when the
                // socket is still open, and it reports DISCONNECT_SUCCEED.
                if(!connection.socket.isClosed())
                {
                    connection.close();
                }
                run = false;
            }

        }
    }
}
