/*
 * Robolectric shadow standing in for the native serial port library (serial_port), whose .so is
 * not in the project. open gives the file descriptor of the device node when it exists and can be
 * opened for reading and writing (the line settings are left as they are), and null otherwise, so
 * a serial link on a machine without the port fails cleanly as "not connected".
 */
package android_serialport_api;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.RandomAccessFile;

@Implements(SerialPortDevice.class)
public class ShadowSerialPortDevice {
    private static RandomAccessFile openFile = null;

    @Implementation
    protected static FileDescriptor open(String path, int baudrate, int flags) {
        File node = new File(path.startsWith("/") ? path : "/dev/" + path);
        if (!node.exists() || !node.canRead() || !node.canWrite()) {
            return null;
        }
        try {
            openFile = new RandomAccessFile(node, "rw");
            return openFile.getFD();
        } catch (IOException e) {
            return null;
        }
    }

    @Implementation
    protected void close() {
        if (openFile != null) {
            try {
                openFile.close();
            } catch (IOException ignored) {
            }
            openFile = null;
        }
    }
}
