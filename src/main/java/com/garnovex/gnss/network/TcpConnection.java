/*
 * Blocking TCP connection used by NtripSession. connect dials on the calling thread with a ten
 * second timeout, closes the socket again if that fails, reports the outcome to the callback and
 * starts a ReceiveLoop thread when connected. send converts the text to bytes and queues a
 * SendBytesTask on the shared pool. isConnected and close only look at whether the socket exists
 * and is open. ReceiveLoop and SendBytesTask read and write the socket, stream, state and callback
 * fields directly.
 */
package com.garnovex.gnss.network;

import com.garnovex.online.NetworkState;
import com.garnovex.gnss.customs.ThreadPoolManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class TcpConnection {
    private String host = "";
    private int port = 0 ;
    Socket socket = null;
    OutputStream outputStream;
    InputStream inputStream;

    /**
     * One Runnable reused by every receive thread; it reads whichever socket and streams the
     * fields hold when it runs.
     */
    Runnable readTask=new ReceiveLoop(this);

    NetworkState state =NetworkState.NETWORK_STATE_NULL;

    NetworkCallback callback = null;


    public void connect()
    {
        // Stored but not reported; only the final state below reaches the callback.
        state =NetworkState.NETWORK_STATE_CONNECT_ING;
        try{
            socket = new Socket();
            InetSocketAddress socketAddress = new InetSocketAddress(this.host, this.port);
            // A timeout after 10,000 ms surfaces as an IOException and is reported as
            // CONNECT_FAILLD.
            socket.connect(socketAddress ,1000 *10);
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
            state =NetworkState.NETWORK_STATE_CONNECT_SUCCEED;

        }catch (UnknownHostException e)
        {
            state =NetworkState.NETWORK_STATE_CONNECT_FAILLD;
            e.printStackTrace();
        }catch (IOException e)
        {
            state =NetworkState.NETWORK_STATE_CONNECT_FAILLD;
            e.printStackTrace();
        }catch(Exception e)
        {
            state =NetworkState.NETWORK_STATE_CONNECT_FAILLD;
            e.printStackTrace();
        }


        // isConnected only checks isClosed, so without this a socket that never connected would
        // still count as connected.
        if(state == NetworkState.NETWORK_STATE_CONNECT_FAILLD )
        {
            if(false == socket.isClosed())
            {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        if(null != callback)
        {
            // SessionCallback sends the request from inside this call on CONNECT_SUCCEED, so the
            // send is queued before the receive loop starts.
            callback.onStateChanged(state);
        }

        // Socket.isConnected is false after a failed attempt, so no receive loop starts.
        if(true == socket.isConnected())
        {
            Thread receiveThread = new Thread(readTask);
            receiveThread.start();
        }

    }
    public void setCallback(NetworkCallback cb)
    {
        callback = cb;
    }

    public void  send(String str)
    {
        // Only checks that a socket object exists; SendBytesTask detects a closed socket and
        // reports NULL.
        if(null != socket)
        {
            // Converts with the platform default charset.
            byte[] data = str.getBytes();
            ThreadPoolManager.getInstance().execute(new SendBytesTask(this,data));
        }
    }

    public void setAddress(String serverAddress ,int serverPort)
    {
        host = serverAddress;
        port = serverPort;
    }

    public boolean isConnected() {
        boolean ret = false ;

        // An existing, unclosed socket counts as connected; a socket closed by close, by
        // ReceiveLoop or after a failed connect does not.
        if((null != socket)&& false == socket.isClosed())
        {
            ret = true;
        }

        return ret;
    }

    public void close() {
        // Does nothing when the socket is missing or already closed, so a second close reports
        // nothing.
        if((null != socket)&& false == socket.isClosed())
        {
            try {
                // Closing first makes a read blocked in ReceiveLoop throw; the loop then finds the
                // socket closed and does not close it again.
                socket.close();

                if(null != inputStream)
                {
                    inputStream.close();
                    inputStream = null ;
                }
                if(null != outputStream)
                {
                    outputStream.close();
                    outputStream = null;
                }

                state =NetworkState.NETWORK_STATE_DISCONNECT_SUCCEED;
                // Reported on the caller's thread; SessionCallback uses this state to stop the
                // heartbeat.
                callback.onStateChanged(state);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

}
