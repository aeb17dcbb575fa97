package com.garnovex.gnss.topdevice;

import java.io.IOException;

/**
 * Same polling loop as the network readers but without a lock. It exits once disconnect sets
 * inputStream to null, and its buffer is reused between reads.
 */
class SerialReader extends Thread {

    final SerialPortDataIO dataIO;

    SerialReader(SerialPortDataIO serialPortDataIO) {
        this.dataIO = serialPortDataIO;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[1024];
        while (!isInterrupted()) {
            if (dataIO.inputStream == null) {
                return;
            }
            try {
                if (dataIO.inputStream.available() <= 0) {
                    Thread.sleep(200);
                    continue;
                }
            } catch (InterruptedException | IOException e) {
                continue;
            }
            try {
                int read = dataIO.inputStream.read(buffer);
                if (read <= 0 || read > buffer.length) {
                    if (dataIO.connectListener != null) {
                        dataIO.connectListener.onDisconnected();
                    }
                    return;
                } else if (dataIO.dataSink != null) {
                    dataIO.dataSink.onData(read, buffer);
                }
            } catch (IOException e) {
                if (dataIO.connectListener != null) {
                    dataIO.connectListener.onDisconnected();
                }
                return;
            }
        }
    }
}
