/*
 * Pumps bytes from the linker's input stream to its data sink until the thread is interrupted, the
 * stream ends or a read fails.
 */
package com.garnovex.gnss.topdevice;

import java.io.IOException;
import java.io.InputStream;

class BluetoothReadThread extends Thread {
    final BluetoothDataLinker linker;
    BluetoothReadThread(BluetoothDataLinker linker) {
        this.linker = linker;
    }

    @Override
    public void run() {
        int readsize = 0;
        // One 1024-byte buffer is reused for every read, so a sink must use the bytes before
        // onData returns; the next read overwrites them.
        byte[] read = new byte[1024];
        synchronized (BluetoothDataLinker.connectLock) {
            while (!isInterrupted()) {
                try {
                    InputStream in = linker.inputStream;
                    // A null stream ends the loop without any callback. A read of zero or fewer
                    // bytes, or an IOException, reports onDisconnected once and then breaks.
                    if (in != null) {
                        if (((readsize = in.read(read)) > 0) &&
                            (readsize <= read.length)) {
                            if (null != linker.dataListener )
                                linker.dataListener.onData(readsize, read);
                            continue;
                        }
                        if (null != linker.connectListener)
                            linker.connectListener.onDisconnected();
                    }
                } catch (IOException e) {
                    if (null != linker.connectListener)
                        linker.connectListener.onDisconnected();
                }
                break;
            }
        }
    }
}
