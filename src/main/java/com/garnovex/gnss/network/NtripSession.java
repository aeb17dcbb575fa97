/*
 * Singleton NTRIP session built on TcpConnection, with two modes. connect dials in raw mode to
 * fetch the caster's source table; SessionCallback collects the reply and parses it into
 * SourceTable when the server closes. connectToMountPoint dials in mount-point mode;
 * SessionCallback checks the first reply for login success or failure, starts HeartbeatTask and
 * passes correction data on. In both modes buildRequest is sent once the socket connects, and
 * setServerConfig must first have set a host and a positive port.
 */
package com.garnovex.gnss.network;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.garnovex.gnss.topdevice.TopDataIO;
import com.garnovex.register.RegisterManager;

import java.util.ArrayList;

public class NtripSession {
  static NtripSession instance = null;
  TcpConnection client = null ;
  SourceTable sourceTable = null ;

  /**
   * True while fetching the source table and false while streaming a mount point; set before
   * dialing and read by SessionCallback, HeartbeatTask and buildRequest.
   */
  boolean rawMode = false ;
  /**
   * Set once the first mount-point reply has been classified, so later chunks skip the login
   * check.
   */
  boolean connectedOk = false ;
  /**
   * Holds raw-mode text until the server closes the connection and the table is parsed.
   */
  String receivedBuffer = "";

  private String serverHost = "";
  private int serverPort = 0;
  private String username = "";
  private String password = "";
  private String mountPoint = "";


  TopDataIO dataListener = null ;
  /**
   * Text that HeartbeatTask resends every ten seconds in mount-point mode; an empty value turns
   * the resend off.
   */
  String requestData = "";
  /**
   * Bound to the looper of the thread that first calls getInstance, so heartbeat runs happen on
   * that thread.
   */
  Handler handler = new Handler();

  Runnable heartbeatTask=new HeartbeatTask(this);

  public static NtripSession getInstance()
  {
      if(null == instance)
      {
          instance = new NtripSession();
          instance.client  = new TcpConnection();
          instance.sourceTable = new SourceTable();
          // Must run after client is created, because the callback is attached to that client.
          instance.setupCallback();
      }
  return  instance;
  }
  private void setupCallback()
  {

      if(null != client)
      {
          client.setCallback(new SessionCallback(this));
      }

  }


  public void setDataListener(TopDataIO listener)
  {
      dataListener= listener;
  }

  public  void setRequestData(String data)
  {
          requestData = data;
  }

  public void setServerConfig(String serverAddress ,int port
                         ,String user , String pass , String mount)
    {
        serverHost = serverAddress;
        serverPort = port ;

        username = user ;
        password = pass ;
        mountPoint = mount ;
    }


  public String buildRequest()
  {

      String encoded = username+":"+password;
      String encodedStr = "";
      try{

          String urlEncoded = Base64.encodeToString(encoded.getBytes(),Base64.NO_WRAP);
          encodedStr = urlEncoded;

      }catch(Exception e)
      {
          e.printStackTrace();
      }
      String strBuf="";
      // Raw mode requests the root path, which makes an NTRIP caster return its source table;
      // otherwise the named mount point is requested.
      if(rawMode)
      {
          strBuf = "GET / HTTP/1.1\r\n";
      }else{
          strBuf = "GET /" + mountPoint +" HTTP/1.1\r\n";
      }

      String userAgent ="1_00_150805";
      String osVersion = "android_gpsdevice";
      // The user agent joins the two fixed strings with the machine id from RegisterManager.
      strBuf +=String.format("User-Agent: NTRIP %s_%s_%s\r\n",userAgent,osVersion
              , RegisterManager.getInstance((Context) null).getMachineId());

      strBuf +="Accept: */*\r\n";
      strBuf +="Connection: close\r\n";

      // Mount-point mode always sends the encoded credentials; raw mode uses a fixed value only
      // when encodedStr came out empty.
      if (!rawMode) {
          strBuf += "Authorization: Basic ";
          strBuf += encodedStr;
      } else if (encodedStr.isEmpty()) {
          strBuf += "Authorization: Basic MDE5MzowNzEw";
      } else {
          strBuf += "Authorization: Basic ";
          strBuf += encodedStr;
      }
      // The blank line ends the HTTP header block.
      strBuf += "\r\n\r\n";
      return strBuf;
  }

    public boolean isConnected()
    {
      boolean ret = false;
      if(null != client)
      {
       // TcpConnection.isConnected reports true while the socket exists and is not closed.
       ret = client.isConnected();
      }
        return  ret;
    }

  public void disconnect()
  {
      if(null != client)
      {
          client.close();
      }
  }

  public void connect()
    {
        // Closing here fires DISCONNECT_SUCCEED while rawMode still holds the previous mode, so
        // SessionCallback handles it for the old link.
        if(null == client) return;

        if(client.isConnected())
        {
            client.close();
        }

        int length = serverHost.length();
        // Returns without dialing when no host or port is set, leaving the old link closed.
        if(length <= 0 || serverPort <= 0) return ;

        // Must be set before the thread starts, because the connect callback builds the request
        // from it.
        rawMode = true;

        client.setAddress(serverHost , serverPort);
        // Dialing runs on a new thread because TcpConnection.connect blocks for up to ten seconds.
        Runnable connectTask = new ConnectRunnable(this);
        Thread t = new Thread(connectTask);
        t.start();

    }

    public  void connectToMountPoint()
    {
        if(client == null) return ;
        int length = mountPoint.length();
        // Without a mount point there is nothing to request, so the current link is left as it is.
        if(length == 0 ) return  ;

        if(client.isConnected())
        {
            client.close();
        }
        length = serverHost.length();
        if(length <= 0 || serverPort <= 0) return ;

        rawMode = false ;
        client.setAddress(serverHost , serverPort);
        connectedOk = false ;//for check message from server is ok

        // ReconnectRunnable does the same work as ConnectRunnable; the mode set above is the only
        // difference.
        Runnable reconnectTask = new ReconnectRunnable(this);
        Thread t = new Thread(reconnectTask);
        t.start();
    }

  public ArrayList<String> getSourceNames() {
      ArrayList<String> names = new ArrayList<String>();
      // Reads the static list that every SourceTable shares, in the order the records were parsed.
      int length = sourceTable.getSourceCount();
      for (int index=0; index<length; index++) {
          names.add(sourceTable.getSource(index).mountPoint);
      }
      return names;
  }

}
