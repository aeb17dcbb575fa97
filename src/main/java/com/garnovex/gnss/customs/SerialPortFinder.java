package com.garnovex.gnss.customs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists the serial device nodes: the kernel's /proc/tty/drivers names each serial driver with
 * its device root (for example /dev/ttyS), and every /dev node starting with that root is a port.
 */
public class SerialPortFinder {

    public String[] getDevicePaths() {
        ArrayList<String> paths = new ArrayList<String>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/tty/drivers"));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.trim().split(" +");
                if (fields.length < 5 || !"serial".equals(fields[fields.length - 1])) {
                    continue;
                }
                File root = new File(fields[1]);
                File[] nodes = root.getParentFile() == null ? null : root.getParentFile().listFiles();
                if (nodes == null) {
                    continue;
                }
                for (File node : nodes) {
                    if (node.getAbsolutePath().startsWith(fields[1])) {
                        paths.add(node.getAbsolutePath());
                    }
                }
            }
        } catch (IOException e) {
            // no driver list: no ports
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return paths.toArray(new String[0]);
    }
}
