/*
 * Callback on NtripSession's TcpConnection that drives the session from socket events. On connect
 * it sends the session request. In raw mode it collects the received text and, when the server
 * closes, parses it into SourceTable and reports the mount point names. In mount-point mode it
 * classifies the first reply as login success or failure, starts the heartbeat and passes every
 * chunk to the data listener and TopDevice. Each state that has a label is reported to
 * DeviceStateNotifier as text.
 */
package com.garnovex.gnss.network;

import com.garnovex.online.NetworkState;
import android.content.Context;

import com.garnovex.gnss.c.DeviceStateNotifier;
import com.garnovex.gnss.c.NtripClient;
import com.garnovex.gnss.topdevice.TopDevice;

class SessionCallback extends NetworkCallback {
    final NtripSession session;
    SessionCallback(NtripSession sess)
    {
        super();
        session = sess;
    }
    @Override
    public void onData(int bufferLength , byte[] dataReceived) {

        if(session.rawMode)
        {
           // Decodes only the valid prefix; chunks pile up until SERVER_DISCONNECT triggers the
           // parse.
           session.receivedBuffer += new String(dataReceived ,0, bufferLength);
        }else{
            if(session.connectedOk == false)
            {
                // Only the chunk in hand is searched, so the status line has to arrive within a
                // single read.
                String response = new String( dataReceived ,0, bufferLength);
                if( response.indexOf("ICY 200 OK") >= 0)
                {
                    // Starts the heartbeat on the session handler's thread; it repeats until a
                    // disconnect removes it.
                    session.handler.post(session.heartbeatTask);
                    session.connectedOk = true ;
                    NtripClient.onLogin(true);
                } else if(response.indexOf("401 Unauthorized") >= 0) {
                    // connectedOk is set on failure too, so later chunks are not checked again.
                    session.connectedOk = true ;
                    NtripClient.onLogin(false);
                }
            }

            // Every mount-point chunk reaches the listener, including the status reply itself.
            if(session.dataListener != null) {
                session.dataListener.sendData(bufferLength, dataReceived);
            }

            if(null != TopDevice.getInstance((Context) null))
            {
                TopDevice.getInstance((Context) null).feedData(dataReceived ,bufferLength);
            }

            // A 512-byte chunk is reported as RXD-512.
            String str = String.format("RXD-%d",bufferLength);
            DeviceStateNotifier.onNetworkState(str);
        }
    }

    @Override
    public void onStateChanged(NetworkState state)
    {
    String str = "";
    switch (state){
      case NETWORK_STATE_NULL:
              break;
        case NETWORK_STATE_CONNECT_ING:
            str = "CONNECTING";
            break;
        case NETWORK_STATE_CONNECT_SUCCEED:
            str = "CONNECT_SUCCED";
            // buildRequest reads rawMode now, so connect or connectToMountPoint must have set the
            // mode before dialing.
            session.client.send(session.buildRequest());
            if(!session.rawMode)
            {
                NtripClient.onStartConnect(true);

            }
            break;
        case NETWORK_STATE_CONNECT_FAILLD:
            str = "CONNECT_FAILD";
            if(session.rawMode)
            {
                // In raw mode a failed connect is reported as a failed source table fetch with no
                // names.
                NtripClient.onSourceTable(false,true, null);
            }else{
                NtripClient.onStartConnect(false);
            }
            break;

        case NETWORK_STATE_DISCONNECT_SUCCEED:
            // Stops the heartbeat; otherwise HeartbeatTask would keep reposting itself.
            session.handler.removeCallbacks(session.heartbeatTask);

            str = "DISCONNECTION";
            if(!session.rawMode) NtripClient.onStopConnect(true);
            break;
        case NETWORK_STATE_TXD:
            break;
        case NETWORK_STATE_RXD:
            break;
        case NETWORK_STATE_SERVER_DISCONNECT:
            // A server close also stops the heartbeat.
            session.handler.removeCallbacks(session.heartbeatTask);
            // in raw mode the server closes the connection after sending the source table
            if (session.rawMode && session.receivedBuffer.length() != 0) {
                session.sourceTable.parseSourceTable(session.receivedBuffer);
                // Cleared after parsing so the next fetch starts from an empty buffer.
                session.receivedBuffer = "";
                NtripClient.onSourceTable(true, true, session.getSourceNames());

            } else if (session.rawMode) {
                // Raw mode with nothing received is reported as a failed fetch.
                NtripClient.onSourceTable(false, true, null);
            }

            str = "DISCONNECTION";
            break;
        default:
            break;

    }
        // NULL, TXD and RXD leave str empty and are not reported.
        if(str.length() > 0 )
      {
          DeviceStateNotifier.onNetworkState(str);
      }
    }

}
