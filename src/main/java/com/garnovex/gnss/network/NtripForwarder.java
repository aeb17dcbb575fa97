/*
 * Device listener that relays each chunk of receiver output as text over NtripClient's current
 * socket, and drops the chunk while no socket exists. NtripCallback installs it once the caster
 * accepts the request.
 */
package com.garnovex.gnss.network;

import com.garnovex.gnss.topdevice.RawDataListener;

class NtripForwarder extends RawDataListener {
    final NtripCallback callback;
    NtripForwarder(NtripCallback cb)
    {
        callback = cb;
    }
    @Override
    public void onReceive(int bufferLength, byte[] dataReceived)
    {
        // The bytes go through a platform-charset String because TcpClient.send only accepts text.
        String corr = new String(dataReceived ,0 ,bufferLength);

        TcpClient client = NtripClient.socketClient;
        if(client != null) {
            client.send(corr);
        }
    }
}
