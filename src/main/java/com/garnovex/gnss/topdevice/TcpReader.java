/*
 * Reads the CloudDataLinker's input stream on its own thread while holding connectLock, handing
 * each chunk of up to 1024 bytes to the linker's dataListener. End of stream, or an IOException
 * from read, calls onDisconnected and ends the thread; an IOException from available() is retried.
 */
package com.garnovex.gnss.topdevice;

import java.io.IOException;
import java.io.InputStream;

class TcpReader extends Thread {

    final CloudDataLinker linker;

    TcpReader(CloudDataLinker cloudDataLinker) {
        this.linker = cloudDataLinker;
    }

    @Override
    public void run() {
        // One buffer is reused for every read, so the listener must use or copy the bytes before
        // onData returns.
        byte[] buffer = new byte[1024];
        // The lock is held until run returns, so any TcpConnectTask waits until this reader ends.
        synchronized (CloudDataLinker.connectLock) {
            while (!isInterrupted()) {
                try {
                    InputStream in = linker.inputStream;
                    if (in == null) {
                        return;
                    }
                    try {
                        // When no bytes are waiting it sleeps 200 ms; read below then waits for
                        // data or sees the end of stream.
                        if (in.available() <= 0) {
                            Thread.sleep(200);
                        }
                    } catch (IOException e) {
                        continue;
                    } catch (InterruptedException e) {
                        continue;
                    }
                    int read = in.read(buffer);
                    if (read <= 0 || read > buffer.length) {
                        if (linker.connectListener != null) {
                            linker.connectListener.onDisconnected();
                        }
                        return;
                    } else if (linker.dataListener != null) {
                        linker.dataListener.onData(read, buffer);
                    }
                } catch (IOException e) {
                    if (linker.connectListener != null) {
                        linker.connectListener.onDisconnected();
                    }
                    return;
                }
            }
        }
    }
}
