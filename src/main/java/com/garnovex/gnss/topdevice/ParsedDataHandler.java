/*
 * Routes each received chunk from a link in order: raw bytes to the owner's listener, then the
 * parser, then every SIC reply the parser queued into SicClient, then extra handling by protocol
 * version.
 */
package com.garnovex.gnss.topdevice;

import com.garnovex.gnss.config.SicClient;

class ParsedDataHandler extends DataSink {

    final TopDevice owner;

    ParsedDataHandler(TopDevice topDevice) {
        owner = topDevice;
    }

    @Override
    public void onData(int size, byte[] data) {
        // Sizes outside 1..data.length drop the chunk entirely.
        if (size > 0 && size <= data.length) {
            if (owner.listener != null)
                owner.listener.onReceive(size, data);
            owner.parseManager.ProcessParse(data, size);

            for (int i = 0; i < owner.parseManager.GetPsicBackSize(); i++) {
                // Each reply is parsed in its own try, so one failing reply does not stop the
                // rest.
                try {
                    SicClient.getInstance().parseResponse(owner.parseManager.GetPsicBackCommand(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Only versions 200 and 201 get extra processing; any other version stops after
            // parsing.
            switch (owner.protocolVersion) {
                case 200:
                    owner.parseAccelerometer(size, data);
                    break;
                case 201:
                    owner.handleRawData(size, data);
                    break;
            }
        }
    }
}
