/*
 * Reads and writes fixed fields of an on-device EEPROM through the native library "southsdk",
 * mapping each field to a constant address and byte length. The static initializer tries to load
 * the library once and records the outcome in loadLib, which getloadLibrary exposes. The getters
 * call read with a buffer sized to the field and build a String from it using the platform default
 * charset. The setters check the input length, then call write. If the library failed to load,
 * each native call throws, and read and write turn that into -1.
 */
package android.south;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.garnovex.sdk.SdkInterface;

public class SDKMethod implements SdkInterface {
	private final Context mContext;

	private static final String TAG = "EepromDeviceNative";
	/**
	 * Stays false when loading fails, and every native method then throws UnsatisfiedLinkError
	 * when called.
	 */
	private static boolean loadLib = false;

	static {
		try {
			System.loadLibrary("southsdk");
			loadLib = true;
		} catch (Throwable e) {
			loadLib = false;
		}
	}

	private native int readE2PRom(int addr, byte[] buf, int datalen);

	private native int writeE2PRom(int addr, byte[] buf, int datalen);

	private native int getExtGpsStatus();

	private native int enableNetwork(int status);

	private native int enableBt(int status);

	public native int setExtGpsStatus(int powerstatus);

	/**
	 * Reads into a 128-byte scratch array, then copies datelen bytes into readbuf, so datelen must
	 * not exceed 128 or readbuf.length; otherwise arraycopy throws and the catch returns -1.
	 */
	public int read(int addr, byte[] readbuf, int datelen) {
		byte[] temp = new byte[128];
		int ret = -1;
		try {
			ret = readE2PRom(addr, temp, datelen);
			System.arraycopy(temp, 0, readbuf, 0, datelen);
			Log.e(TAG, "addr = " + addr + "  ret = " + ret);
		} catch (Throwable e) {
			e.printStackTrace();
			ret = -1;
		}

		return ret;
	}

	/**
	 * Passes the caller's buffer straight to the native call and returns -1 only when that call
	 * throws; any other value is the native result.
	 */
	private int write(int addr, byte[] writebuf, int datelen) {
		int ret = -1;
		try {
			ret = writeE2PRom(addr, writebuf, datelen);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;
	}

	public SDKMethod(Context mcontext) {
		mContext = mcontext;
	}

	/**
	 * Eight bytes, matching magicNumbeLength.
	 */
	static final byte[] magicNumber = new byte[] { (byte) 222, (byte) 173,
			(byte) 190, (byte) 175, (byte) 222, (byte) 173, (byte) 190,
			(byte) 175 };
	public final int snAddress = 0;
	public final int snAddressLength = 15;
	
	public final int hidAddress = 16;
	public final int hidAddressLength = 16;
	
	public final int pidAddress = 4096;
	public final int pidAddressLength = 16;

	/**
	 * Register-key slot n starts at softAddressStart + n * softAddressLength, so slot 2 starts at
	 * 128 + 2*64 = 256; only softCodeLength (36) bytes of a slot are read.
	 */
	public final int softAddressStart = 128;
	public final int softAddressLength = 64;
	public final int softCodeLength = 36;
	public final int softReadLength = 128;

	public final int systemCodeAddress = 32;
	public final int systemCodeAddressLength = softCodeLength;

	public final int trialTimeAddress = 72;
	public final int trialTimeAddressLength = 8;

	static final int CIT_CODE = 0;
	/**
	 * The index of a code in this 32-entry array is its slot number: code 21 is slot 1 and code 99
	 * is slot 31.
	 */
	public final int[] softCode = { 0, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30,
			31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47,
			48, 49, 50, 99 };

	public final int magicNumbeAddress = 80;
	public final int magicNumbeLength = 8;
	public final int imeiAddress = 96;
	public final int imeiAddressLength = 25;

	public int getSystemCode(byte[] buf) {
		if (buf.length < systemCodeAddressLength) {
			return -1;
		}
		return read(systemCodeAddress, buf, systemCodeAddressLength);
	}

	public int setSystemCode(byte[] buf) {
		if (buf.length < systemCodeAddressLength) {
			return -1;
		}
		return write(systemCodeAddress, buf, systemCodeAddressLength);
	}

	@Override
	public long getSystemTrialTime() {
		return 0L;
	}

	/**
	 * The value is written as its decimal digits, but the native call is always given length 8
	 * whatever the digit count.
	 */
	@Override
	public int setSystemTrialTime(long timeValue) {
		return write(trialTimeAddress, Long.toString(timeValue).getBytes(),
				trialTimeAddressLength);
	}

	/**
	 * The read result is ignored; if the read throws, retval stays zero-filled and the string
	 * holds 16 NUL characters.
	 */
	@Override
	public String getHID() {
		byte[] retval = new byte[hidAddressLength];
		read(hidAddress, retval, hidAddressLength);
		return new String(retval);
	}

	@Override
	public String getPID() {
		byte[] retval = new byte[pidAddressLength];
		String sPid = "";
		// Only a return value of exactly 1 counts as success; any other value yields the empty
		// string.
		if (read(pidAddress, retval, pidAddressLength) != 1)
			return sPid;

		Log.e(TAG, "PID ret = " + CIT_CODE + "\n");
		sPid = new String(retval, 0, pidAddressLength);

		return sPid.toUpperCase();
	}

	@Override
	public int setHID(String hid) {
		// Needs at least 16 characters, and only 16 bytes are passed as the length.
		if (hid.length() < hidAddressLength)
			return -1;
		return write(hidAddress, hid.getBytes(), hidAddressLength);
	}

	@Override
	public String getRegisterKey(int code) {
		int bRet = CIT_CODE;
		// Codes below 0 or above 50 (except 99) return 36 '0' characters without reading.
		if ((code > 50 && code != 99) || code < 0)
			return "000000000000000000000000000000000000";
		// A code from 1 to 20 matches no entry, so bRet ends at 32 and the address becomes 32*64 +
		// 128 = 2176.
		for (bRet = 0; bRet < 32; bRet++)
			if (code == softCode[bRet])
				break;

		// slot 0 shares the system code area
		if (bRet != 0)
			bRet = bRet * softAddressLength + softAddressStart;
		else
			bRet = systemCodeAddress;
		byte[] retval = new byte[softCodeLength];

		read(bRet, retval, softCodeLength);
		return new String(retval);
	}

	@Override
	public int setRegisterKey(int code, final String retvalue) {
		int bRet = -1;
		// Uses the same range check as getRegisterKey, but returns -1 instead of a string.
		if ((code > 50 && code != 99) || code < 0)
			return bRet;

		for (bRet = 0; bRet < 32; bRet++)
			if (code == softCode[bRet])
				break;

		// There is no slot-0 special case here: code 0 maps to 0*64 + 128 = 128.
		bRet = bRet * softAddressLength + softAddressStart;

		// The length passed is the character count, not the byte count of getBytes().
		return write(bRet, retvalue.getBytes(), retvalue.length());
	}

	@Override
	public String getSN() {
		byte[] retval = new byte[snAddressLength];
		// Returns an empty string when read reports 0 or a failure.
		if (read(snAddress, retval, snAddressLength) <= 0)
			return new String("");
		return new String(retval);
	}

	@Override
	public int setSN(String serialNumber) {
		if (serialNumber.length() < snAddressLength)
			return -1;
		byte[] retval = serialNumber.getBytes();

		return write(snAddress, retval, snAddressLength);
	}

	public int getRegCodeTime(byte[] cit, byte[] bcdtimer, byte[] systemcode,
			byte[] magic) {
		return 0;
	}

	@Override
	public String getOsVersion() {

		return Build.DISPLAY;
	}

	/**
	 * Lets callers check whether the native library loaded before relying on any read or write.
	 */
	public boolean getloadLibrary() {
		return loadLib;
	}
}
