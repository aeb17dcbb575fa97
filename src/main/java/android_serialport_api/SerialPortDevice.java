/*
 * Opens a serial device through the native serial_port library and exposes it as Java byte
 * streams. Call connect before either stream getter, because both wrap whatever descriptor mFd
 * holds at the time of the call.
 */
package android_serialport_api;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPortDevice {
    static {
        // The native open and close methods can only be resolved after this library loads, which
        // happens when the class is first initialized.
        System.loadLibrary("serial_port");
    }
	private String    path;
	private int       baudrate;
	int flags = 0;
	
    private FileDescriptor mFd=new FileDescriptor();
    private InputStream mInputStream;
    private OutputStream mOutputStream;
    public SerialPortDevice(String _path,int _baudrate,int _flags){
    	path=_path;
        baudrate=_baudrate;
        flags=_flags;
    }
    public boolean connect(){
    	// A null result from the native open means failure; mFd becomes null as well, so any
    	// earlier descriptor is dropped.
    	mFd=open(path,baudrate,flags);
    	if(mFd==null)
    		return false;
    	else
    		return true;
    }
    
    public InputStream getInputStream() {
        // Each call builds a new stream over the same descriptor rather than returning an earlier
        // one.
        return new FileInputStream(mFd);
    }

    public OutputStream getOutputStream() {
        return new FileOutputStream(mFd);
    }
    

    private static native FileDescriptor open(String path, int baudrate, int flags);
    public native void close();
}
