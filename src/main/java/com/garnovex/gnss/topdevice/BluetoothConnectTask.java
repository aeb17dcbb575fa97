/*
 * Opens an RFCOMM connection to one Bluetooth device on a background thread and stores the
 * resulting socket and streams in the owning BluetoothDataLinker. The whole attempt runs while
 * holding the static connectLock. The BluetoothReadThread started at the end synchronizes on the
 * same lock, so its read loop begins only after this run() returns. Each failure path reports
 * onConnected(false), success reports onConnected(true), and nothing is reported while
 * connectListener is null.
 */
package com.garnovex.gnss.topdevice;

import android.bluetooth.BluetoothDevice;

import java.io.IOException;
import java.util.UUID;

class BluetoothConnectTask implements Runnable {

    final BluetoothDataLinker linker;
    final BluetoothDevice device;

    BluetoothConnectTask(BluetoothDataLinker linker, BluetoothDevice device) {
        this.linker = linker;
        this.device = device;
    }

    @Override
    public void run() {
        synchronized (BluetoothDataLinker.connectLock) {
            try {
                // 1.Create socket
                try {
                    linker.socket = device.createRfcommSocketToServiceRecord(
                            UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                } catch (IOException e) {
                    linker.socket = null;
                }

                if (linker.socket == null) {
                    if (null != linker.connectListener)
                        linker.connectListener.onConnected(false);
                    return;
                }

                // 2. Connect
                long start = System.currentTimeMillis(); // record the start timestamp
                try {
                    linker.socket.connect();
                } catch (IOException e) {
                    try {
                        linker.socket.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    linker.socket = null;
                    try {
                        // check how quickly the exception is being thrown
                        long end = System.currentTimeMillis(); // record the timestamp again
                        // A connect failure that comes back quickly is padded so the attempt lasts
                        // about 7 s in all. Failing after 1500 ms sleeps 5500 ms, while failing
                        // after 6500 ms sleeps not at all. The lock is held through the sleep, so
                        // a second connect task waits that long too.
                        if ((end - start) < 6000L) {
                            Thread.sleep(7000L - (end - start));
                        }
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
                if (linker.socket == null) {
                    if (null != linker.connectListener)
                        linker.connectListener.onConnected(false);
                    return;
                }

                // Both streams are stored before the reader starts because BluetoothReadThread
                // reads linker.inputStream as soon as it can run. On an IOException here the
                // socket is closed and set to null.
                try {
                    // 3. Create stream
                    linker.inputStream = linker.socket.getInputStream();
                    linker.outputStream = linker.socket.getOutputStream();
                    // 4.创建线程
                    linker.readThread = new BluetoothReadThread(linker);
                    linker.readThread.start();

                    if (null != linker.connectListener)
                        linker.connectListener.onConnected(true);
                } catch (IOException e) {
                    try {
                        if (linker.socket != null) {
                            linker.socket.close();
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    linker.socket = null;
                    e.printStackTrace();
                    if (null != linker.connectListener)
                        linker.connectListener.onConnected(false);
                }
            } catch (Exception e) {
                if (null != linker.connectListener)
                    linker.connectListener.onConnected(false);
            }
        }
    }
}
