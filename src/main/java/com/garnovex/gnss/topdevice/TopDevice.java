/*
 * Keeps one process-wide receiver session: the current data link, the parse manager, and the
 * latest position, attitude and statistics values that the parsed-data and output handlers write
 * back into it. selectLinker or setDataLinkerType picks a link type from the table that
 * getLinkerTypes builds. switchLinker then creates that link through TopDataIOFactory and wires it
 * to the parsed-data handler and the NTRIP session. connect starts the link with the status
 * listener attached, and disconnect tears it down and resets the counters and reference-station
 * state. The commander status, solution type and reference-station id are static, so they are
 * shared class-wide rather than held per instance.
 */
package com.garnovex.gnss.topdevice;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.garnovex.SouthDecGNSS.CurveStakeout;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.devicepar.DeviceType;
import com.garnovex.gnss.c.DataLinkNotifier;
import com.garnovex.gnss.c.DeviceStateNotifier;
import com.garnovex.gnss.network.NtripSession;
import com.garnovex.gnssparse.CGnssParseManage;
import com.garnovex.gnssparse.GnssDataTime;
import com.garnovex.gnssparse.GnssLocationData;
import com.garnovex.gnssparse.GnssOutputListener;
import com.garnovex.gnssparse.GnssRefStationData;
import com.garnovex.mapview.LocationManager2;


public class TopDevice {
	/**
	 * Starts as FAIL; connect sets STATE and disconnect sets FAIL again. getSignalStrength and
	 * sendDeviceCommand act only while it is SUCCESS.
	 */
	static ConnectListener.CommanderStatus commanderStatus = ConnectListener.CommanderStatus.FAIL;
	/**
	 * -1 until a solution is reported; connect resets it to -1 for each new session.
	 */
	static int solutionType = -1;
	/**
	 * Id of the reference station last reported by the parser; -1 until one is seen.
	 */
	public static int refStationId = -1;
	/**
	 * volatile for the double-checked lookup in getInstance.
	 */
	private static volatile TopDevice instance = null;
	/**
	 * Null until getLinkerTypes builds it. While it is null, switchLinker rejects every type, and
	 * getLinkerIndex reads it without a null check.
	 */
	private TopDataIOFactory.DataLinkerType[] linkerTypes = null;
	private DeviceType deviceType = DeviceType.South;
	Context context = null;
	GnssDataTime dataTime;
	String lastMessage;
	/**
	 * Set by switchLinker: true only when the selected link type is LOCAL.
	 */
	private boolean local = false;//是否为本地接收机
	/**
	 * Holds the latest fix; the position, speed and bearing getters read straight from it.
	 */
	Location location = new Location(LocationManager.GPS_PROVIDER);
	GnssRefStationData refStationData = null;
	int refStationIndex = -1;
	private TopDataIO linker = null;
	RawDataListener listener = null;
	/**
	 * Accumulates text chunks in parseAccelerometer until a complete attitude line has arrived. It
	 * is emptied past 128 characters, on any parse error and by sendRaw(String).
	 */
	private String buffer = "";
	/**
	 * Null until the first attitude line parses or a hex command is sent. getAttitude returns this
	 * array itself, not a copy.
	 */
	private double angles[];
	int protocolVersion = 202;
	GnssLocationData locationData = null;
	Location lastLocation = null;
	String name = "";
	String info = "";
	double velocities[] = new double[3];
	double[] snrs = new double[30];
	double[] ratios = new double[1];
	double[] ages = new double[1];
	double[] latencies = new double[1];
	int retryCount = 2;
	boolean started = false;

	/**
	 * The output listener is registered on this manager in switchLinker each time a new link is
	 * created.
	 */
	CGnssParseManage parseManager =  new CGnssParseManage();

	GnssOutputListener outputListener = new GnssOutputHandler(this);

	int epochCount = 0;
	int errorCount = 0;
	int dropCount = 0;
	int lostCount = 0;
	int mode = 0;
	int satelliteCount = 0;
	int[] satelliteIds = null;
    float[] heights = null;
	float[] speeds = null;
	float[] pitches = null;
	float[] rolls = null;
	float[] headings = null;
    int[] qualities = null;
    int[] counts = null;

    /**
     * Set as the sink of every link that switchLinker creates.
     */
    private ParsedDataHandler dataHandler = new  ParsedDataHandler(this);
    /**
     * Attached to the link in connect, before the link is started.
     */
    private ConnectListener statusListener = new ConnectStatusListener(this);

	CurveStakeout curveStakeout = null;

	/**
	 * Tilt compensation engine; none is fitted, so the output handler skips its block.
	 */
	AttitudeTransform transform = null;

	private double timeOffset = 0;

    /**
     * Returns null while no instance exists and context is null. Once an instance is created,
     * later calls return it whatever context they pass. Only the application context is kept, so
     * no Activity is held.
     */
    public static TopDevice getInstance(Context context) {
        if (null == instance) {
            if (null != context) {
                synchronized (TopDevice.class) {
                    if (null == instance) {
                        instance = new TopDevice();
                        instance.context = context.getApplicationContext();
                        instance.curveStakeout = new CurveStakeout();
                    }
                }
            }
        }
        return instance;
    }

	/**
	 * Decodes the first count bytes with the platform charset. The whole chunk goes to
	 * DataLinkNotifier only when it contains the $PSIC,SMC marker; other chunks are dropped here.
	 */
	void handleRawData(int count, byte[] rawData) {	
		String message = new String(rawData, 0, count);
		if (message.contains("$PSIC,SMC")) {
			DataLinkNotifier.postMessage(true, message);
		}
	}

	/**
	 * Returns false when type is not in linkerTypes. If the current link already has this type, it
	 * is kept and true is returned. Otherwise the old link's sink is cleared first, so it stops
	 * feeding dataHandler, and the new link is created, wired up and made the NTRIP session's data
	 * listener. Example: switching LOCAL then BLUETOOTH sets local to true, then to false.
	 */
	private boolean  switchLinker(TopDataIOFactory.DataLinkerType type) {
		boolean match = false;
		boolean connected = false;
		if (null != linkerTypes) {
			for (TopDataIOFactory.DataLinkerType dataLinkerType : linkerTypes) {
				if (type == dataLinkerType) {
					match = true;
					break;
				}
			}
		}
		if (match) {
			if ((null != linker) && (linker.getDataLinkerType() == type)) {
				connected = true;
			} else {
				if (null != linker) {
					linker.clearDataSink();
				}
				linker = TopDataIOFactory.create(type, context);
				switch (type) {
				case LOCAL:
					local = true;
					break;
				default:
					local = false;
					break;
				}
				parseManager.RegGnssOutputListener(outputListener);
				linker.setDataSink(dataHandler);
				switch (type) {
					case LOCAL:
						NtripSession.getInstance().setDataListener(linker);
						break;
					case SERIALPORT:
						NtripSession.getInstance().setDataListener(linker);
						break;
					case BLUETOOTH:
					case WIFI:
						NtripSession.getInstance().setDataListener(linker);
						break;
					case CLOUD:
						NtripSession.getInstance().setDataListener(linker);
						break;
					default:
						// Any type outside the listed cases leaves the NTRIP session with no data
						// listener.
						NtripSession.getInstance().setDataListener((TopDataIO) null);
						break;
				}
				connected = (null == linker) ? false : true;
			}
		}
		return connected;
	}

	/**
	 * Reassembles attitude text that can arrive split across chunks. Example: the buffer
	 * "Ed1,2,3,4,1.5,-2.0,3.0\r\n" splits after "Ed" into fields, and fields 4 to 6 give 1.5, -2.0
	 * and 3.0. A line with only five fields leaves angles[1] and angles[2] at 0.
	 */
	final void parseAccelerometer(int count, byte[] rawData) {//Ed
		try {
			String message = new String(rawData, 0, count);
			// Chunks containing this reply text are ignored and never buffered.
			if (message.contains("006\r\n")) {
				return;
			}
			// Caps growth: once the buffer exceeds 128 characters it is discarded along with the
			// current chunk.
			if (buffer.length() > 128) {
				buffer = "";
				return;
			}
			buffer += message;
			if (buffer.contains("Ed")) {
				// Looks only at the last two characters, so parsing waits until the line
				// terminator has arrived.
				message = buffer.substring(buffer.length() - 2,buffer.length());
				if (message.contains("\r\n")) {
					if (buffer.length() > 15) {
						String[] tempString = buffer.split("Ed");
						// The text after the first "Ed" must be at least 20 characters long;
						// shorter tails stay buffered and keep accumulating.
						if ((tempString[1] != null) && (tempString[1].length() >= 20)) {
							angles = new double[3];
							String[] temps = tempString[1].split(",");
							if (temps != null && temps.length >= 5) {
								if (temps[4].substring(0, 1).equals("-")) {
									angles[0] = - Double.valueOf(temps[4].substring(1, temps[4].length()));
								}
								else {
									angles[0] = Double.valueOf(temps[4]);
								}
								if (temps.length > 5) {
									if (temps[5].substring(0, 1).equals("-")) {
										angles[1] = - Double.valueOf(temps[5].substring(1, temps[5].length()));
									}
									else {
										angles[1] = Double.valueOf(temps[5]);
									}
								}
								if (temps.length > 6) {
									if (temps[6].substring(0, 1).equals("-")) {
										angles[2] = - Double.valueOf(temps[6].substring(1, temps[6].length()));
									}
									else {
										angles[2] = Double.valueOf(temps[6].substring(0, temps[6].length()));
									}
								}
								// The buffer is cleared only after a line parses. A complete line
								// with fewer than five fields stays buffered until the
								// 128-character cap discards it.
								buffer = "";
							}
						}							
					}
				}

			}

		} catch (Exception e) {
			// Any failure, such as a non-numeric or empty field, discards the buffered text.
			buffer = "";
			return;
		}
	}

	/**
	 * Returns 0 unless the status is SUCCESS. Bluetooth and Wi-Fi links report SicClient's cut
	 * angle, serial links report a fixed 5, and other links report 0.
	 */
	public int getSignalStrength() {
		int strength = 0;
		if (ConnectListener.CommanderStatus.SUCCESS == commanderStatus) {
			switch(linker.getDataLinkerType()) {
				case BLUETOOTH:
				case WIFI:
					strength =   SicClient.getInstance().getCutAngle() ;

					break;
				case SERIALPORT:
					strength = 5;
					break;
				default:
					break;
			}
		}
		return strength;
	}

    public long getLocalTime() {
        return LocationManager2.getInstance().getLocalTime();
    }

	public double getLatitude() {
		return location.getLatitude();
	}

	public double getLongitude() {
		return location.getLongitude();
	}

	public double getAltitude() {
		return location.getAltitude();
	}

	public float getSpeed() {
		return location.getSpeed();
	}

	public float getBearing() {
		return location.getBearing();
	}

	public int getMode() {
		return mode;
	}
	
	public String getInfo() {
		return info;
	}
	
	public GnssRefStationData getRefStationData() {
		return refStationData;
	}
	
	public void setProtocolVersion(int protocol) {
		protocolVersion = protocol;
	}

	public void setListener(RawDataListener rawListener) {
		listener = rawListener;
	}

	public void clearListener() {
		listener = null;
	}

	/**
	 * Pushes the bytes into curveStakeout, then calls parseNext repeatedly until it returns
	 * anything other than 1. Nothing happens when curveStakeout was never created by getInstance.
	 */
	public void feedData(byte[] message, int count) {
		boolean rc = true;
		if (null != curveStakeout) {
			curveStakeout.inputData(message, count);
			while (rc) {
				rc = 1 == curveStakeout.parseNext();
			}
		}
	}

	/**
	 * Hands name to the link's setAddress; returns false when no link is selected.
	 */
	public boolean sendCommand(String name) {
		boolean rc = false;
		if (null == linker) {
		} else {
			rc = linker.setAddress(name);
		}
		return rc;
	}

	/**
	 * Returns false and changes nothing when no link exists. Power is passed on to
	 * DeviceStateNotifier. solutionType is not reset here; connect resets it.
	 */
	public boolean disconnect(boolean Power) {
		boolean rc = false;
		if (null != linker) {
			linker.disconnect();
			commanderStatus = ConnectListener.CommanderStatus.FAIL;
			DeviceStateNotifier.notifyDisconnected(Power);
			LocationManager2.reset();
			refStationData = null;
			refStationId = -1;
			refStationIndex = -1;
			epochCount = 0;
			errorCount = 0;
			dropCount = 0;
			lostCount = 0;
			mode = 0;
			satelliteCount = 0;
			rc = true;
		}
		return (rc);
	}

	// Converts space separated hex text ("AA BB CC ...") to bytes; other input is returned unchanged
	public byte[] hexStringToBytes(byte[] data) {
		byte[] result = data;
		if (null == data) {
			return result;
		}
		int count = data.length;
		// Hex form is detected by at least 10 bytes with spaces at offsets 2, 5 and 8, meaning
		// three leading two-character tokens.
		if ((count >= 10) && (data[2] == ' ') && (data[5] == ' ')
				&& (data[8] == ' ')) {
			// Strips trailing CR, LF and space characters; returns null if fewer than 8 bytes
			// would remain.
			while (true) {
				if (data[count - 1] == '\n') {
					--count;
				} else if (data[count - 1] == '\r') {
					--count;
				} else if (data[count - 1] == ' ') {
					--count;
				} else {
					break;
				}
				if (count < 8) {
					return null;
				}
			}
			String message = new String(data, 0, count);
			// Example: "AA BB CC 0D\r\n" trims to "AA BB CC 0D" and yields the bytes 0xAA, 0xBB,
			// 0xCC, 0x0D. Any token that is not exactly two hex digits, including the empty token
			// from a double space, makes the whole result null.
			String[] tokens = message.split(" ");
			int length = tokens.length;
			int value;
			result = new byte[length];
			for (int i = 0; i < length; ++i) {
				if (tokens[i].length() != 2) {
					result = null;
					break;
				}
				try {
					value = Integer.parseInt(tokens[i], 16);
				} catch (Exception e) {
					result = null;
					break;
				}
				result[i] = (byte) value;
			}
		}
		return result;
	}

	/**
	 * index is a position in linkerTypes, not an enum ordinal. Out-of-range indexes, or a table
	 * not yet built, return false.
	 */
	public boolean selectLinker(int index) {
		boolean rc = false;
		if (linkerTypes != null) {
			if ((index >= 0) && (index < linkerTypes.length)) {
				rc = switchLinker(linkerTypes[index]);
			}
		}
		return rc;
	}

	/**
	 * Text that is not in hex form is sent as its own bytes.
	 */
	public boolean sendRaw(String name) {
		boolean rc = false;
		byte[] data = null;
		if (null != linker) {
			data = name.getBytes();
			data = hexStringToBytes(data);
			if (null != data) {
				// Attitude parsing restarts from an empty buffer and zeroed angles whenever a hex
				// command is sent.
				buffer = "";
				angles = new double[3];
				rc = linker.sendData(data.length, data);
			}
		}
		return (rc);
	}

	public boolean sendRaw(byte[] data, int count) {
		boolean rc = false;
		if (null != linker) {
			rc = linker.sendData(count, data);
		}
		return (rc);
	}
	
	public double[] getAttitude() {
		return angles;
	}

	public GnssLocationData getLocationData() {
		return locationData;
	}

	/**
	 * Acts only while the status is SUCCESS. Bluetooth and Wi-Fi set the cut angle through
	 * SicClient, and only when isSicVersion2 is true. Serial links send the channel command text
	 * through sendRaw, where hex-form text is converted to bytes.
	 */
	public boolean sendDeviceCommand(int angle) {
        boolean result = false;
        if (ConnectListener.CommanderStatus.SUCCESS == getCommanderStatus()) {
            switch (linker.getDataLinkerType()) {
                case BLUETOOTH:
                case WIFI:
                    if (SicClient.getInstance().isSicVersion2()) {
                        SicClient.getInstance().setCutAngle(angle);
                        result = true;
                    }
                    break;
                case SERIALPORT:
                    result = sendRaw(ProtocolCommands.channelCommand(angle));
                    break;
                default:
                    break;
            }
        }
		return result;
	}

	public int getEpochCount() {
		return epochCount;
	}

	public int getErrorCount() {
		return errorCount;
	}

	public int getDropCount() {
		return dropCount;
	}

	public int getLostCount() {
		return lostCount;
	}

	public int getSatelliteCount() {
		return satelliteCount;
	}

	public int[] getSatelliteIds() {
		return satelliteIds;
	}

	public float[] getHeights() {
		return heights;
	}

	public float[] getSpeeds() {
		return speeds;
	}

	public float[] getPitches() {
		return pitches;
	}

	public float[] getRolls() {
		return rolls;
	}

	public float[] getHeadings() {
		return headings;
	}

	public int[] getQualities() {
		return qualities;
	}

	public int[] getCounts() {
		return counts;
	}

	public int getSolutionType() {
		return solutionType;
	}

	public int getRefStationIndex() {
		return refStationIndex;
	}
	
	/**
	 * Needs context, which only getInstance sets.
	 */
	public boolean isGpsEnabled() {
		String provider = Settings.Secure.getString(context
				.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		if (provider.contains(LocationManager.GPS_PROVIDER)) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Built once. The order fixes the indexes selectLinker takes: 0 LOCAL, 1 BLUETOOTH, 2 WIFI, 3
	 * SERIALPORT, 4 CLOUD.
	 */
	public TopDataIOFactory.DataLinkerType[] getLinkerTypes() {
		if (linkerTypes == null) {
			linkerTypes = new TopDataIOFactory.DataLinkerType[5];
			linkerTypes[0] = TopDataIOFactory.DataLinkerType.LOCAL;
			linkerTypes[1] = TopDataIOFactory.DataLinkerType.BLUETOOTH;
			linkerTypes[2] = TopDataIOFactory.DataLinkerType.WIFI;
			linkerTypes[3] = TopDataIOFactory.DataLinkerType.SERIALPORT;
			linkerTypes[4] = TopDataIOFactory.DataLinkerType.CLOUD;
		}
		return linkerTypes;
	}
	/**
	 * Returns -1 when no link exists or its type is not in the table. The table must already be
	 * built.
	 */
	public int getLinkerIndex() {
		int index = -1;
		TopDataIOFactory.DataLinkerType type = getLinkerType();
		for (int i = 0; i < linkerTypes.length; ++i) {
			if (linkerTypes[i] == type) {
				index = i;
				break;
			}
		}
		return index;
	}
	public TopDataIOFactory.DataLinkerType getLinkerType() {
		return (null == linker) ? null : linker.getDataLinkerType();
	}

	public String[] getLinkerInfo() {
		return (null == linker) ? null : linker.getAvailableDevices();
	}

	public boolean isLocal() {
		return local;
	}

	public ConnectListener.CommanderStatus getCommanderStatus() {
		return commanderStatus;
	}

	/**
	 * Reference-station state and solution type are cleared before starting, so no value from the
	 * previous session is reported. The status listener is attached before linker.connect is
	 * called. Returns false when no link is selected.
	 */
	public boolean connect() {
		boolean rc = false;
		if (null == linker) {
		} else {
			commanderStatus = ConnectListener.CommanderStatus.STATE;
			linker.setConnectListener(statusListener);
			refStationIndex = -1;
			solutionType = -1;
			refStationData = null;
			refStationId = -1;
			linker.connect();
			rc = true;
		}
		return rc;
	}

	public DeviceType getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(DeviceType type) {
		deviceType = type;
	}

	/**
	 * Builds the table of link types that selectLinker indexes.
	 */
	public void initDataLinker() {
		getLinkerTypes();
	}

	/**
	 * Selects the link by its DataLinkerType ordinal (selectLinker takes the table index).
	 */
	public boolean setDataLinkerType(int type) {
		getLinkerTypes();
		// values()[type] throws ArrayIndexOutOfBoundsException when type is outside the enum's
		// range.
		return switchLinker(TopDataIOFactory.DataLinkerType.values()[type]);
	}

	/**
	 * The satellites of the last epoch the parser reported, in its order.
	 */
	public java.util.List<com.garnovex.gnssparse.GnssSateInfo> getSatelliteInfos() {
		java.util.List<com.garnovex.gnssparse.GnssSateInfo> list = new java.util.ArrayList<com.garnovex.gnssparse.GnssSateInfo>();
		// Copies the handler's last vector entry by entry, so callers can change the returned list
		// without touching the handler's data. An empty list means no epoch has been reported yet.
		com.garnovex.gnssparse.VectorGnssSateInfo vector = ((GnssOutputHandler) outputListener).lastSateInfoList;
		if (vector != null) {
			for (int i = 0; i < vector.size(); i++) {
				list.add(vector.get(i));
			}
		}
		return list;
	}
}
