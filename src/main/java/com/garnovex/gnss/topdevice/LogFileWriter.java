/*
 * Keeps one lazily created writer that copies raw bytes to one file at a time. Opening always
 * closes the previous file first, and a failed open leaves the writer closed, so later writes
 * become silent no-ops.
 */
package com.garnovex.gnss.topdevice;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class LogFileWriter {

    private static LogFileWriter instance = null;
    FileOutputStream outputStream = null;

    public static LogFileWriter getInstance() {
        if (instance == null) {
            instance = new LogFileWriter();
        }
        return instance;
    }

    public void open(String str) {
        close();
        File file = new File(str);
        try {
            // FileOutputStream(File) truncates an existing file; if the file cannot be opened,
            // outputStream stays null and isOpen() is false.
            this.outputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
        }
    }

    /**
     * Writes the first size bytes of data; does nothing when closed or on error.
     */
    public void write(byte[] data, int size) {
        if (isOpen()) {
            try {
                this.outputStream.write(data, 0, size);
            } catch (IOException e) {
            }
        }
    }

    public void close() {
        if (this.outputStream != null) {
            try {
                this.outputStream.close();
            } catch (IOException e) {
            }
            // The stream is cleared even when close threw, so the writer always counts as closed
            // afterwards.
            this.outputStream = null;
        }
    }

    public boolean isOpen() {
        return this.outputStream != null;
    }
}
