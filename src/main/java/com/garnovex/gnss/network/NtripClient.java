/*
 * Singleton NTRIP client that owns one static TcpClient. setCredentials builds the HTTP request
 * header. connect reads the cloud address from ConfigStore and dials on a new thread.
 * NtripCallback then sends the header and starts forwarding device data. disconnect closes and
 * drops the socket, after which the next getInstance builds a fresh client and socket.
 */
package com.garnovex.gnss.network;

import android.content.Context;
import android.util.Base64;

import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.customs.ConfigStore;

public class NtripClient {
   static NtripClient instance = null;
   static TcpClient socketClient = null;
   boolean connected = false;

   static  String requestHeader = "";

   public static NtripClient getInstance()
   {
       // Rebuilds both when either is null, which is how a client is recreated after disconnect
       // has cleared socketClient.
       if(null == instance || null == socketClient )
       {
           instance = new NtripClient();
           socketClient = new TcpClient();
           instance.initialize();
       }

       return instance;
   }
   private  void initialize()
   {
       // The enabled flag decides whether NtripCallback passes received data to TopDevice; it
       // starts from ConfigStore.isSendEnabled and can be changed with setEnabled.
       enabled = ConfigStore.getInstance((Context) null).isSendEnabled();
       if (socketClient != null) {
           socketClient.setCallback(new NtripCallback(this));
       }
   }

   boolean enabled = false;
   public void setEnabled(Boolean bEnabled)
   {
       enabled = bEnabled;
   }


   public void setCredentials(String username ,String password )
   {
       // The header is built only when a serial number is known; otherwise requestHeader keeps its
       // previous value.
       if(SicClient.getInstance().getSerialNumber().isEmpty() == false) {
           byte[] ntripv1Credentials = (username + ":" + password).getBytes();

           String authB64 = Base64.encodeToString(ntripv1Credentials, Base64.NO_WRAP);
           // Requests the root path with HTTP Basic auth. NO_WRAP keeps the encoded credentials on
           // one line, the serial number ends the user agent, and the blank line closes the
           // header.
           requestHeader = "GET / HTTP/1.1\r\nAccept: */*\r\nUser-Agent: NTRIP " + SicClient.getInstance().getSerialNumber() + "\r\nAuthorization: Basic " + authB64 + "\r\n\r\n";
       }

   }
   Runnable connectTask=new ConnectTask(this);

    public void connect()
    {
        if (socketClient != null) {
            socketClient.setAddress(ConfigStore.getInstance((Context) null).getCloudIp(), ConfigStore.getInstance((Context) null).getCloudPort());
        }

        // Each call starts a new thread running ConnectTask, which connects whatever socketClient
        // holds when that thread runs.
        new Thread(connectTask).start();
    }

    public void disconnect()
    {
        // Thread.interrupted only clears the calling thread's own interrupt flag; the connect and
        // receive threads are not signalled.
        Thread.interrupted();

        if(socketClient != null)
        {
            socketClient.close();
            // Nulling the static socket makes the next getInstance create a new client and socket.
            socketClient = null ;
        }
    }

    public boolean isConnected()
    {
        return connected;
    }
}
