/*
 * Blocking TCP client used by NtripClient. connect opens the socket on the caller's thread with a
 * ten second timeout, reports the result to the callback and starts a ReceiveTask thread. send
 * queues a SendTask on the shared thread pool. close shuts the socket and streams and reports
 * DISCONNECT_SUCCEED. ReceiveTask and SendTask read and write the socket, stream, state and
 * callback fields directly.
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

public class TcpClient {

    private String host = "";
    private int port = 0 ;
    Socket socket = null;
    OutputStream outputStream;
    InputStream inputStream;

    /**
     * One Runnable reused by every receive thread; it reads whichever socket and streams the
     * fields hold when it runs.
     */
    Runnable readTask=new ReceiveTask(this);

    NetworkState state =NetworkState.NETWORK_STATE_NULL;

    NetworkCallback callback = null;


    public void connect()
    {
        // CONNECT_ING is stored but never reported; only the final state reaches the callback.
        state =NetworkState.NETWORK_STATE_CONNECT_ING;
        try{
            // Each call creates a new Socket, so the fields always refer to the latest attempt.
            socket = new Socket();
            InetSocketAddress socketAddress = new InetSocketAddress(this.host, this.port);
            // Waits up to 10,000 ms; a timeout surfaces as an IOException and is reported as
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

        if(null != callback)
        {
            // Runs on this thread before the receive thread starts, so the header send
            // NtripCallback queues comes before any read.
            callback.onStateChanged(state);
        }

        // After a failed attempt the socket is not connected, so no receive thread starts.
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
        // Only checks that a socket object exists; SendTask detects a closed one and reports NULL.
        if(null != socket)
        {
            ThreadPoolManager.getInstance().execute(new SendTask(this,str));
        }
    }

    public void setAddress(String serverAddress ,int serverPort)
    {
        host = serverAddress;
        port = serverPort;
    }

    public void close() {
        // A missing or already closed socket makes this a no-op that reports nothing.
        if((null != socket)&& false == socket.isClosed())
        {
            try {
                // Closing the socket first unblocks a read in progress on the receive thread.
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
                callback.onStateChanged(state);
                Thread.interrupted();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

}
