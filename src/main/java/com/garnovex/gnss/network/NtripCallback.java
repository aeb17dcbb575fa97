/*
 * Callback installed on NtripClient's TcpClient. It keeps the client's connected flag in step with
 * socket events and sends the NTRIP request header as soon as the socket connects. While sending
 * is enabled, each received chunk is passed to TopDevice.sendRaw. Once the caster answers ICY 200
 * OK, it installs an NtripForwarder so device data goes back up the same socket.
 */
package com.garnovex.gnss.network;

import com.garnovex.online.NetworkState;
import android.content.Context;
import android.util.Log;

import com.garnovex.gnss.topdevice.RawDataListener;
import com.garnovex.gnss.topdevice.TopDevice;

class NtripCallback extends NetworkCallback {

    final NtripClient client;
    NtripCallback( NtripClient ntrip)
    {
        super();
        client = ntrip;
    }
    @Override
    public void onData(int length , byte[] bytes)
    {
        // Decodes only the first length bytes with the platform default charset; the text is used
        // for logging and for the response check below.
        String empty = new String( bytes ,0 ,length);
        if(client.enabled)
        {
            Log.i("Show", empty);
            // Passes the whole array with its length so the receiver can use just the valid
            // prefix.
            TopDevice.getInstance((Context) null).sendRaw(bytes, length);

        }

        // once the caster accepts the request, forward device data to it
        if(empty.contains("ICY 200 OK"))
        {
            // The match is made per received chunk, and a new forwarder replaces the listener each
            // time the marker is seen.
            RawDataListener listener = new NtripForwarder(this);
            TopDevice.getInstance((Context) null).setListener(listener);
        }

    }

    @Override
    public void onStateChanged(NetworkState state) {

        // Copies the static socket once so that every null check and call below uses the same
        // reference.
        TcpClient socket = NtripClient.socketClient;
        switch (state){
            case NETWORK_STATE_NULL:
                client.connected = false;
                if (socket != null) {
                    // NULL is what ReceiveTask and SendTask report on a failed read or send, so
                    // the client redials right away on the reporting thread.
                    socket.connect();
                }
                break;
            case NETWORK_STATE_CONNECT_FAILLD:
                client.connected = false;
                break;

            case NETWORK_STATE_CONNECT_SUCCEED:
                if (socket != null) {
                    // The header from setCredentials must reach the caster before anything else so
                    // the stream can be authorised.
                    socket.send(NtripClient.requestHeader);
                }
                client.connected = true;
                break;
            case NETWORK_STATE_DISCONNECT_SUCCEED:
                client.connected = false;
                break;
            // Any completed send or receive counts as evidence of a live link.
            case NETWORK_STATE_TXD:
                client.connected = true;
                break;
            case NETWORK_STATE_RXD:
                client.connected = true;
                break;
            case NETWORK_STATE_SERVER_DISCONNECT:
                client.connected = false;
                break;
            default:
                break;

        }
    }

}
