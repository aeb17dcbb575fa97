/*
 * A process-wide singleton that appends raw bytes to one file at a time. open first closes any
 * current stream, then opens the path in append mode. If opening fails, the stream stays null, so
 * isOpen is false and write does nothing. IO errors in write and close are dropped.
 */
package com.garnovex.config2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class LogFileWriter {

	private static LogFileWriter instance = null;
	
	public static LogFileWriter getInstance() {
		if (instance == null)
			instance = new LogFileWriter();
		return instance;
	}
	
	FileOutputStream stream = null;
	
	public void open(String sPath) {
		close();
		File file = new File(sPath);
		try {
			// append to an existing file
			stream = new FileOutputStream(file, true);
		} catch (FileNotFoundException e) {
		}
		
	}
	
	public void write(byte[] b, int len) {
		if (isOpen()) {
			try {
				stream.write(b, 0, len);
			} catch (IOException e) {
			}
		}
	}
	
	public void close() {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
			}
			// The stream is cleared even when close throws, so isOpen turns false and a later open
			// starts from a clean state.
			stream = null;
		}
	}
	
	public boolean isOpen() {
		return (stream != null);
	}
	
}
