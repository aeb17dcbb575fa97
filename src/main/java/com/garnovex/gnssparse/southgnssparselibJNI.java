/*
 * Declares the raw JNI bridge to a native GNSS parsing library: each native method takes a native
 * object address held as a long, usually with the Java proxy that holds that address, and reads,
 * writes, creates or frees one C++ struct, vector, command object, parse manager or listener.
 * Parsed output comes back through the static SwigDirector methods, which native code calls to
 * reach Java listener subclasses. Loading the shared library and initialising the module happen
 * once, in the static block, before any native method here can run. The proxy classes named in the
 * signatures build on these calls.
 */
package com.garnovex.gnssparse;

/**
 * Stateless and static only; each native handle lives in the proxy objects, and this class just
 * forwards addresses plus the proxy that holds them, keeping that proxy reachable while native
 * code uses its address.
 */
public class southgnssparselibJNI {
	/**
	 * Returns the address of a newly allocated native GnssDataTime; the matching delete frees it,
	 * after which that address must not be passed to any other method.
	 */
	public final static native long new_GnssDataTime();

	public final static native void delete_GnssDataTime(long jarg1);

	/**
	 * Each _get/_set pair reads or writes one field of the native struct at address jarg1; an
	 * address of 0 or one already deleted is not checked on this side.
	 */
	public final static native int GnssDataTime_year_get(long jarg1, GnssDataTime jarg1_);

	public final static native void GnssDataTime_year_set(long jarg1, GnssDataTime jarg1_, int jarg2);

	public final static native int GnssDataTime_month_get(long jarg1, GnssDataTime jarg1_);

	public final static native void GnssDataTime_month_set(long jarg1, GnssDataTime jarg1_, int jarg2);

	public final static native int GnssDataTime_day_get(long jarg1, GnssDataTime jarg1_);

	public final static native void GnssDataTime_day_set(long jarg1, GnssDataTime jarg1_, int jarg2);

	public final static native int GnssDataTime_hour_get(long jarg1, GnssDataTime jarg1_);

	public final static native void GnssDataTime_hour_set(long jarg1, GnssDataTime jarg1_, int jarg2);

	public final static native int GnssDataTime_minute_get(long jarg1, GnssDataTime jarg1_);

	public final static native void GnssDataTime_minute_set(long jarg1, GnssDataTime jarg1_, int jarg2);

	public final static native int GnssDataTime_second_get(long jarg1, GnssDataTime jarg1_);

	public final static native void GnssDataTime_second_set(long jarg1, GnssDataTime jarg1_, int jarg2);

	public final static native int GnssDataTime_millisecond_get(long jarg1, GnssDataTime jarg1_);

	public final static native void GnssDataTime_millisecond_set(long jarg1, GnssDataTime jarg1_, int jarg2);

	/**
	 * Same create, free and field-access pattern as GnssDataTime, for the reference-station struct
	 * with double coordinates and int id and diffType.
	 */
	public final static native long new_GnssRefStationData();

	public final static native void delete_GnssRefStationData(long jarg1);

	public final static native double GnssRefStationData_longitude_get(long jarg1, GnssRefStationData jarg1_);

	public final static native void GnssRefStationData_longitude_set(long jarg1, GnssRefStationData jarg1_, double jarg2);

	public final static native double GnssRefStationData_latitude_get(long jarg1, GnssRefStationData jarg1_);

	public final static native void GnssRefStationData_latitude_set(long jarg1, GnssRefStationData jarg1_, double jarg2);

	public final static native double GnssRefStationData_altitude_get(long jarg1, GnssRefStationData jarg1_);

	public final static native void GnssRefStationData_altitude_set(long jarg1, GnssRefStationData jarg1_, double jarg2);

	public final static native int GnssRefStationData_id_get(long jarg1, GnssRefStationData jarg1_);

	public final static native void GnssRefStationData_id_set(long jarg1, GnssRefStationData jarg1_, int jarg2);

	public final static native int GnssRefStationData_diffType_get(long jarg1, GnssRefStationData jarg1_);

	public final static native void GnssRefStationData_diffType_set(long jarg1, GnssRefStationData jarg1_, int jarg2);

	/**
	 * Location struct: coordinates are double, while velocity, azimuth, DOP, RMS and undulation
	 * are float, and ageOfDiff and solutionType are int.
	 */
	public final static native long new_GnssLocationData();

	public final static native void delete_GnssLocationData(long jarg1);

	public final static native double GnssLocationData_longitude_get(long jarg1, GnssLocationData jarg1_);

	public final static native void GnssLocationData_longitude_set(long jarg1, GnssLocationData jarg1_, double jarg2);

	public final static native double GnssLocationData_latitude_get(long jarg1, GnssLocationData jarg1_);

	public final static native void GnssLocationData_latitude_set(long jarg1, GnssLocationData jarg1_, double jarg2);

	public final static native double GnssLocationData_altitude_get(long jarg1, GnssLocationData jarg1_);

	public final static native void GnssLocationData_altitude_set(long jarg1, GnssLocationData jarg1_, double jarg2);

	public final static native int GnssLocationData_solutionType_get(long jarg1, GnssLocationData jarg1_);

	public final static native void GnssLocationData_solutionType_set(long jarg1, GnssLocationData jarg1_, int jarg2);

	public final static native float GnssLocationData_velocity_get(long jarg1, GnssLocationData jarg1_);

	public final static native void GnssLocationData_velocity_set(long jarg1, GnssLocationData jarg1_, float jarg2);

	public final static native float GnssLocationData_azimuth_get(long jarg1, GnssLocationData jarg1_);

	public final static native void GnssLocationData_azimuth_set(long jarg1, GnssLocationData jarg1_, float jarg2);

	public final static native float GnssLocationData_pdop_get(long jarg1, GnssLocationData jarg1_);

	public final static native void GnssLocationData_pdop_set(long jarg1, GnssLocationData jarg1_, float jarg2);

	public final static native float GnssLocationData_hdop_get(long jarg1, GnssLocationData jarg1_);

	public final static native void GnssLocationData_hdop_set(long jarg1, GnssLocationData jarg1_, float jarg2);

	public final static native float GnssLocationData_vdop_get(long jarg1, GnssLocationData jarg1_);

	public final static native void GnssLocationData_vdop_set(long jarg1, GnssLocationData jarg1_, float jarg2);

	public final static native float GnssLocationData_hrms_get(long jarg1, GnssLocationData jarg1_);

	public final static native void GnssLocationData_hrms_set(long jarg1, GnssLocationData jarg1_, float jarg2);

	public final static native float GnssLocationData_vrms_get(long jarg1, GnssLocationData jarg1_);

	public final static native void GnssLocationData_vrms_set(long jarg1, GnssLocationData jarg1_, float jarg2);

	public final static native int GnssLocationData_ageOfDiff_get(long jarg1, GnssLocationData jarg1_);

	public final static native void GnssLocationData_ageOfDiff_set(long jarg1, GnssLocationData jarg1_, int jarg2);

	public final static native float GnssLocationData_undulation_get(long jarg1, GnssLocationData jarg1_);

	public final static native void GnssLocationData_undulation_set(long jarg1, GnssLocationData jarg1_, float jarg2);

	/**
	 * Returns the nested date-time as a native address rather than a Java object; the caller wraps
	 * it in a GnssDataTime proxy.
	 */
	public final static native long GnssLocationData_datatime_get(long jarg1, GnssLocationData jarg1_);

	/**
	 * Takes both the address and the proxy of the GnssDataTime to store into the location struct.
	 */
	public final static native void GnssLocationData_datatime_set(long jarg1, GnssLocationData jarg1_, long jarg2,
			GnssDataTime jarg2_);

	/**
	 * Per-satellite record with int type, prn and status, and float azimuth, elevation and three
	 * SNR fields.
	 */
	public final static native long new_GnssSateInfo();

	public final static native void delete_GnssSateInfo(long jarg1);

	public final static native int GnssSateInfo_type_get(long jarg1, GnssSateInfo jarg1_);

	public final static native void GnssSateInfo_type_set(long jarg1, GnssSateInfo jarg1_, int jarg2);

	public final static native int GnssSateInfo_prn_get(long jarg1, GnssSateInfo jarg1_);

	public final static native void GnssSateInfo_prn_set(long jarg1, GnssSateInfo jarg1_, int jarg2);

	public final static native float GnssSateInfo_azimuth_get(long jarg1, GnssSateInfo jarg1_);

	public final static native void GnssSateInfo_azimuth_set(long jarg1, GnssSateInfo jarg1_, float jarg2);

	public final static native float GnssSateInfo_elevation_get(long jarg1, GnssSateInfo jarg1_);

	public final static native void GnssSateInfo_elevation_set(long jarg1, GnssSateInfo jarg1_, float jarg2);

	public final static native float GnssSateInfo_snr1_get(long jarg1, GnssSateInfo jarg1_);

	public final static native void GnssSateInfo_snr1_set(long jarg1, GnssSateInfo jarg1_, float jarg2);

	public final static native float GnssSateInfo_snr2_get(long jarg1, GnssSateInfo jarg1_);

	public final static native void GnssSateInfo_snr2_set(long jarg1, GnssSateInfo jarg1_, float jarg2);

	public final static native float GnssSateInfo_snr3_get(long jarg1, GnssSateInfo jarg1_);

	public final static native void GnssSateInfo_snr3_set(long jarg1, GnssSateInfo jarg1_, float jarg2);

	public final static native int GnssSateInfo_status_get(long jarg1, GnssSateInfo jarg1_);

	public final static native void GnssSateInfo_status_set(long jarg1, GnssSateInfo jarg1_, int jarg2);

	/**
	 * The suffixes tell apart two overloads of the vector constructor: one with no arguments and
	 * one taking a single long.
	 */
	public final static native long new_VectorGnssSateInfo__SWIG_0();

	public final static native long new_VectorGnssSateInfo__SWIG_1(long jarg1);

	/**
	 * Size and capacity come back as long, while get and set below take an int index, so callers
	 * narrow the size before indexing.
	 */
	public final static native long VectorGnssSateInfo_size(long jarg1, VectorGnssSateInfo jarg1_);

	public final static native long VectorGnssSateInfo_capacity(long jarg1, VectorGnssSateInfo jarg1_);

	public final static native void VectorGnssSateInfo_reserve(long jarg1, VectorGnssSateInfo jarg1_, long jarg2);

	public final static native boolean VectorGnssSateInfo_isEmpty(long jarg1, VectorGnssSateInfo jarg1_);

	public final static native void VectorGnssSateInfo_clear(long jarg1, VectorGnssSateInfo jarg1_);

	/**
	 * Appends the GnssSateInfo at address jarg2; its proxy is passed too so it stays reachable
	 * during the call.
	 */
	public final static native void VectorGnssSateInfo_add(long jarg1, VectorGnssSateInfo jarg1_, long jarg2,
			GnssSateInfo jarg2_);

	/**
	 * Returns the address of the element at the int index, not a Java object; bounds handling is
	 * left to the native side.
	 */
	public final static native long VectorGnssSateInfo_get(long jarg1, VectorGnssSateInfo jarg1_, int jarg2);

	public final static native void VectorGnssSateInfo_set(long jarg1, VectorGnssSateInfo jarg1_, int jarg2, long jarg3,
			GnssSateInfo jarg3_);

	public final static native void delete_VectorGnssSateInfo(long jarg1);

	/**
	 * Order here does not matter to JNI; the list's constructor is declared further down next to
	 * its last field accessors.
	 */
	public final static native void delete_GnssSateInfoList(long jarg1);

	/**
	 * Returns the address of the list's embedded satellite vector, to be wrapped as a
	 * VectorGnssSateInfo by the caller.
	 */
	public final static native long GnssSateInfoList_SateInfoList_get(long jarg1, GnssSateInfoList jarg1_);

	public final static native void GnssSateInfoList_SateInfoList_set(long jarg1, GnssSateInfoList jarg1_, long jarg2,
			VectorGnssSateInfo jarg2_);

	/**
	 * Satellite counts in view and in lock, total and per constellation, are plain int fields;
	 * gaileo is spelled as it stands.
	 */
	public final static native int GnssSateInfoList_satInView_get(long jarg1, GnssSateInfoList jarg1_);

	public final static native void GnssSateInfoList_satInView_set(long jarg1, GnssSateInfoList jarg1_, int jarg2);

	public final static native int GnssSateInfoList_satInLock_get(long jarg1, GnssSateInfoList jarg1_);

	public final static native void GnssSateInfoList_satInLock_set(long jarg1, GnssSateInfoList jarg1_, int jarg2);

	public final static native int GnssSateInfoList_bdInLock_get(long jarg1, GnssSateInfoList jarg1_);

	public final static native void GnssSateInfoList_bdInLock_set(long jarg1, GnssSateInfoList jarg1_, int jarg2);

	public final static native int GnssSateInfoList_gpsInLock_get(long jarg1, GnssSateInfoList jarg1_);

	public final static native void GnssSateInfoList_gpsInLock_set(long jarg1, GnssSateInfoList jarg1_, int jarg2);

	public final static native int GnssSateInfoList_glonassInLock_get(long jarg1, GnssSateInfoList jarg1_);

	public final static native void GnssSateInfoList_glonassInLock_set(long jarg1, GnssSateInfoList jarg1_, int jarg2);

	public final static native int GnssSateInfoList_gaileoInLock_get(long jarg1, GnssSateInfoList jarg1_);

	public final static native void GnssSateInfoList_gaileoInLock_set(long jarg1, GnssSateInfoList jarg1_, int jarg2);

	public final static native int GnssSateInfoList_sbasInLock_get(long jarg1, GnssSateInfoList jarg1_);

	public final static native void GnssSateInfoList_sbasInLock_set(long jarg1, GnssSateInfoList jarg1_, int jarg2);

	public final static native long new_GnssSateInfoList();

	/**
	 * Only a delete is declared for CSicCommand; the four methods after it each return a command
	 * String built by native code.
	 */
	public final static native void delete_CSicCommand(long jarg1);

	public final static native String CSicCommand_commandGetDeviceInfoBootver(long jarg1, CSicCommand jarg1_);

	public final static native String CSicCommand_commandGetDeviceInfoSn(long jarg1, CSicCommand jarg1_);

	public final static native String CSicCommand_commandGetDeviceRecordInterval(long jarg1, CSicCommand jarg1_);

	public final static native String CSicCommand_commandSetDeviceRecordInterval(long jarg1, CSicCommand jarg1_);

	/**
	 * The parse manager is the central native object: bytes go in through ProcessParse, and
	 * results come out through getters and registered listeners.
	 */
	public final static native long new_CGnssParseManage();

	public final static native void delete_CGnssParseManage(long jarg1);

	/**
	 * Passes the received byte array together with an int count jarg2_, so the native side can be
	 * told how many of the array's bytes to parse; the boolean result is returned as it comes.
	 */
	public final static native boolean CGnssParseManage_ProcessParse(long jarg1, CGnssParseManage jarg1_, byte[] jarg2,
			int jarg2_);

	public final static native String CGnssParseManage_GetGnssDataGGA(long jarg1, CGnssParseManage jarg1_);

	public final static native long CGnssParseManage_GetSicCommandManage(long jarg1, CGnssParseManage jarg1_);

	/**
	 * Reads one stored reply String by int index; GetPsicBackSize gives the count of those replies
	 * as an int.
	 */
	public final static native String CGnssParseManage_GetPsicBackCommand(long jarg1, CGnssParseManage jarg1_, int jarg2);

	public final static native int CGnssParseManage_GetPsicBackSize(long jarg1, CGnssParseManage jarg1_);

	/**
	 * Both setters pass a plain int straight through to configure the manager; SetParseTpye is
	 * spelled as it stands.
	 */
	public final static native void CGnssParseManage_SetParseTpye(long jarg1, CGnssParseManage jarg1_, int jarg2);

	public final static native void CGnssParseManage_SetSicVersion(long jarg1, CGnssParseManage jarg1_, int jarg2);

	/**
	 * Registering hands over the listener's native address and its proxy; unregistering needs only
	 * the manager, since at most one listener of each kind is addressed per call.
	 */
	public final static native void CGnssParseManage_RegGnssOutputListener(long jarg1, CGnssParseManage jarg1_,
			long jarg2, GnssOutputListener jarg2_);

	public final static native void CGnssParseManage_UnRegGnssOutputListener(long jarg1, CGnssParseManage jarg1_);

	public final static native void CGnssParseManage_RegSicOutputListener(long jarg1, CGnssParseManage jarg1_,
			long jarg2, SicOutputListener jarg2_);

	public final static native void CGnssParseManage_UnRegSicOutputListener(long jarg1, CGnssParseManage jarg1_);

	/**
	 * These call the native base implementations of the listener callbacks, passing the data
	 * struct's address and proxy.
	 */
	public final static native void GnssOutputListener_OnGnssGnssSateInfoBack(long jarg1, GnssOutputListener jarg1_,
			long jarg2, GnssSateInfoList jarg2_);

	public final static native void GnssOutputListener_OnGnssLocationCallBack(long jarg1, GnssOutputListener jarg1_,
			long jarg2, GnssLocationData jarg2_);

	public final static native void GnssOutputListener_OnGnssRefStationCallBack(long jarg1, GnssOutputListener jarg1_,
			long jarg2, GnssRefStationData jarg2_);

	/**
	 * Native base of the command-reply callback, taking the two flags, the int command type and a
	 * message String.
	 */
	public final static native void SicOutputListener_OnSicBackParseCallBack(long jarg1, SicOutputListener jarg1_,
			boolean jarg2, int jarg3, boolean jarg4, String jarg5);

	public final static native long new_GnssOutputListener();

	public final static native void delete_GnssOutputListener(long jarg1);

	/**
	 * Moves responsibility for freeing the native listener between Java and native code, as chosen
	 * by the boolean.
	 */
	public final static native void GnssOutputListener_change_ownership(GnssOutputListener jarg1_, long jarg1,
			boolean jarg2);

	/**
	 * Links a Java listener subclass to its native counterpart so native virtual calls on it reach
	 * the Java overrides through the SwigDirector methods below.
	 */
	public final static native void GnssOutputListener_director_connect(GnssOutputListener jarg1_, long jarg1,
			boolean jarg2, boolean jarg3);

	public final static native long new_SicOutputListener();

	public final static native void delete_SicOutputListener(long jarg1);

	public final static native void SicOutputListener_change_ownership(SicOutputListener jarg1_, long jarg1,
			boolean jarg2);

	public final static native void SicOutputListener_director_connect(SicOutputListener jarg1_, long jarg1,
			boolean jarg2, boolean jarg3);

	/**
	 * Called from native code when a callback fires: address 0 is passed on as null, and any other
	 * address is wrapped with ownership false, so the Java proxy never frees struct memory that
	 * native code still owns.
	 */
	public static void SwigDirector_GnssOutputListener_OnGnssGnssSateInfoBack(GnssOutputListener self, long jarg1) {
		self.OnGnssGnssSateInfoBack((jarg1 == 0) ? null : new GnssSateInfoList(jarg1, false));
	}

	public static void SwigDirector_GnssOutputListener_OnGnssLocationCallBack(GnssOutputListener self, long jarg1) {
		self.OnGnssLocationCallBack((jarg1 == 0) ? null : new GnssLocationData(jarg1, false));
	}

	public static void SwigDirector_GnssOutputListener_OnGnssRefStationCallBack(GnssOutputListener self, long jarg1) {
		self.OnGnssRefStationCallBack((jarg1 == 0) ? null : new GnssRefStationData(jarg1, false));
	}

	/**
	 * The int command type is turned into a SicCommandType through swigToEnum before the Java
	 * override is called; the other three arguments are passed through unchanged.
	 */
	public static void SwigDirector_SicOutputListener_OnSicBackParseCallBack(SicOutputListener self, boolean isPSIC,
			int type, boolean result, String message) {
		self.OnSicBackParseCallBack(isPSIC, SicCommandType.swigToEnum(type), result, message);
	}

	static {
		// Runs once, on first use of this class and before any native method; the platform maps
		// the name to a file such as libgnssparselib.so or gnssparselib.dll, and throws
		// UnsatisfiedLinkError if none is found.
		System.loadLibrary("gnssparselib");
		// Must follow loadLibrary, because it is itself a native method; it prepares the native
		// side to call the static SwigDirector methods above.
		swig_module_init();
	}

	/**
	 * Private, so only the static initializer can run it, once per class load.
	 */
	private final static native void swig_module_init();
}
