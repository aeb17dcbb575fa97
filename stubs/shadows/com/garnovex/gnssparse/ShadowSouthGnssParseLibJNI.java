/*
 * Robolectric shadow standing in for the native receiver-output parser (gnssparselib), whose .so
 * is not in the project. It does the parser's work: splits the incoming bytes into lines, queues
 * "@SIC..." / "$PSIC..." replies for GetPsicBackSize/GetPsicBackCommand, parses the NMEA sentences
 * GGA, RMC, VTG, GSA, GSV (and GST for HRMS/VRMS) into the location and satellite records and calls
 * the registered listener through the SwigDirector_* methods once per GGA (one epoch); the last
 * GGA is kept for GetGnssDataGGA. RTCM 3 frames (0xD3, CRC-24Q) among the bytes are taken whole: a
 * reference station message (1005, 1006) fills the reference station record (WGS84 degrees and
 * ellipsoidal height of its antenna reference point) and is reported to the listener. Handles
 * returned by new_* index plain Java objects; field accessors store and return their fields.
 */
package com.garnovex.gnssparse;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Implements(southgnssparselibJNI.class)
public class ShadowSouthGnssParseLibJNI {

    static class DataTime {
        int year, month, day, hour, minute, second, millisecond;
    }

    static class RefStation {
        double longitude, latitude, altitude;
        int id, diffType;
    }

    static class LocationRec {
        double longitude, latitude, altitude;
        int solutionType, ageOfDiff;
        float velocity, azimuth, pdop, hdop, vdop, hrms, vrms, undulation;
        long datatime;
    }

    static class SateInfo {
        int type, prn, status;
        float azimuth, elevation, snr1, snr2, snr3;
    }

    static class SateVector {
        final List<Long> items = new ArrayList<>();
        /** records past the end after a refill with fewer satellites, kept like a vector's capacity */
        final List<Long> spare = new ArrayList<>();
    }

    static class SateInfoList {
        long vector;
        int satInView, satInLock, bdInLock, gpsInLock, glonassInLock, gaileoInLock, sbasInLock;
    }

    static class Listener {
        Object target;
    }

    static class Parser {
        final StringBuilder line = new StringBuilder();
        final List<String> replies = new ArrayList<>();
        String lastGga = "";
        Object gnssListener;
        long location;
        long satellites;
        long refStation;
        /** satellites of the GSV groups being collected / last completed, per system */
        final Map<Integer, List<SateInfo>> gsvPending = new HashMap<>();
        final Map<Integer, List<SateInfo>> gsvDone = new LinkedHashMap<>();
        /** PRNs used in the solution per system, from GSA */
        final Map<Integer, List<Integer>> used = new HashMap<>();
        int rmcYear = 0, rmcMonth = 0, rmcDay = 0;
        /** the RTCM 3 frame being collected (header, at most 1023 bytes of message, CRC) and its bytes so far */
        final byte[] frame = new byte[3 + 1023 + 3];
        int frameSize = 0;
    }

    private static final Map<Long, Object> objects = new HashMap<>();
    private static long nextHandle = 1;

    private static synchronized long put(Object o) {
        long h = nextHandle++;
        objects.put(h, o);
        return h;
    }

    @SuppressWarnings("unchecked")
    private static synchronized <T> T get(long h) {
        return (T) objects.get(h);
    }

    private static synchronized void free(long h) {
        objects.remove(h);
    }

    /**
     * In this stub the body is empty and nothing is looked up; the parser calls the static
     * SwigDirector_* methods directly. A SWIG module built with directors uses swig_module_init to
     * cache the Java method IDs of those callbacks for the native code.
     */
    @Implementation
    protected static void swig_module_init() {
    }

    // ---- GnssDataTime ----
    @Implementation protected static long new_GnssDataTime() { return put(new DataTime()); }
    @Implementation protected static void delete_GnssDataTime(long p) { free(p); }
    @Implementation protected static int GnssDataTime_year_get(long p, GnssDataTime o) { return ((DataTime) get(p)).year; }
    @Implementation protected static void GnssDataTime_year_set(long p, GnssDataTime o, int v) { ((DataTime) get(p)).year = v; }
    @Implementation protected static int GnssDataTime_month_get(long p, GnssDataTime o) { return ((DataTime) get(p)).month; }
    @Implementation protected static void GnssDataTime_month_set(long p, GnssDataTime o, int v) { ((DataTime) get(p)).month = v; }
    @Implementation protected static int GnssDataTime_day_get(long p, GnssDataTime o) { return ((DataTime) get(p)).day; }
    @Implementation protected static void GnssDataTime_day_set(long p, GnssDataTime o, int v) { ((DataTime) get(p)).day = v; }
    @Implementation protected static int GnssDataTime_hour_get(long p, GnssDataTime o) { return ((DataTime) get(p)).hour; }
    @Implementation protected static void GnssDataTime_hour_set(long p, GnssDataTime o, int v) { ((DataTime) get(p)).hour = v; }
    @Implementation protected static int GnssDataTime_minute_get(long p, GnssDataTime o) { return ((DataTime) get(p)).minute; }
    @Implementation protected static void GnssDataTime_minute_set(long p, GnssDataTime o, int v) { ((DataTime) get(p)).minute = v; }
    @Implementation protected static int GnssDataTime_second_get(long p, GnssDataTime o) { return ((DataTime) get(p)).second; }
    @Implementation protected static void GnssDataTime_second_set(long p, GnssDataTime o, int v) { ((DataTime) get(p)).second = v; }
    @Implementation protected static int GnssDataTime_millisecond_get(long p, GnssDataTime o) { return ((DataTime) get(p)).millisecond; }
    @Implementation protected static void GnssDataTime_millisecond_set(long p, GnssDataTime o, int v) { ((DataTime) get(p)).millisecond = v; }

    // ---- GnssRefStationData ----
    @Implementation protected static long new_GnssRefStationData() { return put(new RefStation()); }
    @Implementation protected static void delete_GnssRefStationData(long p) { free(p); }
    @Implementation protected static double GnssRefStationData_longitude_get(long p, GnssRefStationData o) { return ((RefStation) get(p)).longitude; }
    @Implementation protected static void GnssRefStationData_longitude_set(long p, GnssRefStationData o, double v) { ((RefStation) get(p)).longitude = v; }
    @Implementation protected static double GnssRefStationData_latitude_get(long p, GnssRefStationData o) { return ((RefStation) get(p)).latitude; }
    @Implementation protected static void GnssRefStationData_latitude_set(long p, GnssRefStationData o, double v) { ((RefStation) get(p)).latitude = v; }
    @Implementation protected static double GnssRefStationData_altitude_get(long p, GnssRefStationData o) { return ((RefStation) get(p)).altitude; }
    @Implementation protected static void GnssRefStationData_altitude_set(long p, GnssRefStationData o, double v) { ((RefStation) get(p)).altitude = v; }
    @Implementation protected static int GnssRefStationData_id_get(long p, GnssRefStationData o) { return ((RefStation) get(p)).id; }
    @Implementation protected static void GnssRefStationData_id_set(long p, GnssRefStationData o, int v) { ((RefStation) get(p)).id = v; }
    @Implementation protected static int GnssRefStationData_diffType_get(long p, GnssRefStationData o) { return ((RefStation) get(p)).diffType; }
    @Implementation protected static void GnssRefStationData_diffType_set(long p, GnssRefStationData o, int v) { ((RefStation) get(p)).diffType = v; }

    // ---- GnssLocationData ----
    @Implementation protected static long new_GnssLocationData() {
        LocationRec r = new LocationRec();
        r.datatime = put(new DataTime());
        return put(r);
    }
    @Implementation protected static void delete_GnssLocationData(long p) { free(((LocationRec) get(p)).datatime); free(p); }
    @Implementation protected static double GnssLocationData_longitude_get(long p, GnssLocationData o) { return ((LocationRec) get(p)).longitude; }
    @Implementation protected static void GnssLocationData_longitude_set(long p, GnssLocationData o, double v) { ((LocationRec) get(p)).longitude = v; }
    @Implementation protected static double GnssLocationData_latitude_get(long p, GnssLocationData o) { return ((LocationRec) get(p)).latitude; }
    @Implementation protected static void GnssLocationData_latitude_set(long p, GnssLocationData o, double v) { ((LocationRec) get(p)).latitude = v; }
    @Implementation protected static double GnssLocationData_altitude_get(long p, GnssLocationData o) { return ((LocationRec) get(p)).altitude; }
    @Implementation protected static void GnssLocationData_altitude_set(long p, GnssLocationData o, double v) { ((LocationRec) get(p)).altitude = v; }
    @Implementation protected static int GnssLocationData_solutionType_get(long p, GnssLocationData o) { return ((LocationRec) get(p)).solutionType; }
    @Implementation protected static void GnssLocationData_solutionType_set(long p, GnssLocationData o, int v) { ((LocationRec) get(p)).solutionType = v; }
    @Implementation protected static float GnssLocationData_velocity_get(long p, GnssLocationData o) { return ((LocationRec) get(p)).velocity; }
    @Implementation protected static void GnssLocationData_velocity_set(long p, GnssLocationData o, float v) { ((LocationRec) get(p)).velocity = v; }
    @Implementation protected static float GnssLocationData_azimuth_get(long p, GnssLocationData o) { return ((LocationRec) get(p)).azimuth; }
    @Implementation protected static void GnssLocationData_azimuth_set(long p, GnssLocationData o, float v) { ((LocationRec) get(p)).azimuth = v; }
    @Implementation protected static float GnssLocationData_pdop_get(long p, GnssLocationData o) { return ((LocationRec) get(p)).pdop; }
    @Implementation protected static void GnssLocationData_pdop_set(long p, GnssLocationData o, float v) { ((LocationRec) get(p)).pdop = v; }
    @Implementation protected static float GnssLocationData_hdop_get(long p, GnssLocationData o) { return ((LocationRec) get(p)).hdop; }
    @Implementation protected static void GnssLocationData_hdop_set(long p, GnssLocationData o, float v) { ((LocationRec) get(p)).hdop = v; }
    @Implementation protected static float GnssLocationData_vdop_get(long p, GnssLocationData o) { return ((LocationRec) get(p)).vdop; }
    @Implementation protected static void GnssLocationData_vdop_set(long p, GnssLocationData o, float v) { ((LocationRec) get(p)).vdop = v; }
    @Implementation protected static float GnssLocationData_hrms_get(long p, GnssLocationData o) { return ((LocationRec) get(p)).hrms; }
    @Implementation protected static void GnssLocationData_hrms_set(long p, GnssLocationData o, float v) { ((LocationRec) get(p)).hrms = v; }
    @Implementation protected static float GnssLocationData_vrms_get(long p, GnssLocationData o) { return ((LocationRec) get(p)).vrms; }
    @Implementation protected static void GnssLocationData_vrms_set(long p, GnssLocationData o, float v) { ((LocationRec) get(p)).vrms = v; }
    @Implementation protected static int GnssLocationData_ageOfDiff_get(long p, GnssLocationData o) { return ((LocationRec) get(p)).ageOfDiff; }
    @Implementation protected static void GnssLocationData_ageOfDiff_set(long p, GnssLocationData o, int v) { ((LocationRec) get(p)).ageOfDiff = v; }
    @Implementation protected static float GnssLocationData_undulation_get(long p, GnssLocationData o) { return ((LocationRec) get(p)).undulation; }
    @Implementation protected static void GnssLocationData_undulation_set(long p, GnssLocationData o, float v) { ((LocationRec) get(p)).undulation = v; }
    @Implementation protected static long GnssLocationData_datatime_get(long p, GnssLocationData o) { return ((LocationRec) get(p)).datatime; }
    @Implementation protected static void GnssLocationData_datatime_set(long p, GnssLocationData o, long v, GnssDataTime t) {
        DataTime src = get(v);
        DataTime dst = get(((LocationRec) get(p)).datatime);
        dst.year = src.year; dst.month = src.month; dst.day = src.day; dst.hour = src.hour;
        dst.minute = src.minute; dst.second = src.second; dst.millisecond = src.millisecond;
    }

    // ---- GnssSateInfo ----
    @Implementation protected static long new_GnssSateInfo() { return put(new SateInfo()); }
    @Implementation protected static void delete_GnssSateInfo(long p) { free(p); }
    @Implementation protected static int GnssSateInfo_type_get(long p, GnssSateInfo o) { return ((SateInfo) get(p)).type; }
    @Implementation protected static void GnssSateInfo_type_set(long p, GnssSateInfo o, int v) { ((SateInfo) get(p)).type = v; }
    @Implementation protected static int GnssSateInfo_prn_get(long p, GnssSateInfo o) { return ((SateInfo) get(p)).prn; }
    @Implementation protected static void GnssSateInfo_prn_set(long p, GnssSateInfo o, int v) { ((SateInfo) get(p)).prn = v; }
    @Implementation protected static float GnssSateInfo_azimuth_get(long p, GnssSateInfo o) { return ((SateInfo) get(p)).azimuth; }
    @Implementation protected static void GnssSateInfo_azimuth_set(long p, GnssSateInfo o, float v) { ((SateInfo) get(p)).azimuth = v; }
    @Implementation protected static float GnssSateInfo_elevation_get(long p, GnssSateInfo o) { return ((SateInfo) get(p)).elevation; }
    @Implementation protected static void GnssSateInfo_elevation_set(long p, GnssSateInfo o, float v) { ((SateInfo) get(p)).elevation = v; }
    @Implementation protected static float GnssSateInfo_snr1_get(long p, GnssSateInfo o) { return ((SateInfo) get(p)).snr1; }
    @Implementation protected static void GnssSateInfo_snr1_set(long p, GnssSateInfo o, float v) { ((SateInfo) get(p)).snr1 = v; }
    @Implementation protected static float GnssSateInfo_snr2_get(long p, GnssSateInfo o) { return ((SateInfo) get(p)).snr2; }
    @Implementation protected static void GnssSateInfo_snr2_set(long p, GnssSateInfo o, float v) { ((SateInfo) get(p)).snr2 = v; }
    @Implementation protected static float GnssSateInfo_snr3_get(long p, GnssSateInfo o) { return ((SateInfo) get(p)).snr3; }
    @Implementation protected static void GnssSateInfo_snr3_set(long p, GnssSateInfo o, float v) { ((SateInfo) get(p)).snr3 = v; }
    @Implementation protected static int GnssSateInfo_status_get(long p, GnssSateInfo o) { return ((SateInfo) get(p)).status; }
    @Implementation protected static void GnssSateInfo_status_set(long p, GnssSateInfo o, int v) { ((SateInfo) get(p)).status = v; }

    // ---- VectorGnssSateInfo ----
    @Implementation protected static long new_VectorGnssSateInfo__SWIG_0() { return put(new SateVector()); }
    @Implementation protected static long new_VectorGnssSateInfo__SWIG_1(long n) {
        SateVector v = new SateVector();
        for (long i = 0; i < n; i++) {
            v.items.add(put(new SateInfo()));
        }
        return put(v);
    }
    @Implementation protected static long VectorGnssSateInfo_size(long p, VectorGnssSateInfo o) { return ((SateVector) get(p)).items.size(); }
    /**
     * In this stub the capacity always equals size. The capacity of a SWIG-wrapped std::vector
     * reports what the vector has allocated, which can be larger than its size, for example after
     * reserve.
     */
    @Implementation protected static long VectorGnssSateInfo_capacity(long p, VectorGnssSateInfo o) { return ((SateVector) get(p)).items.size(); }
    /**
     * The requested count n is ignored here, so capacity stays equal to size. On a std::vector,
     * reserve(n) raises the capacity to at least n without changing the size.
     */
    @Implementation protected static void VectorGnssSateInfo_reserve(long p, VectorGnssSateInfo o, long n) { }
    @Implementation protected static boolean VectorGnssSateInfo_isEmpty(long p, VectorGnssSateInfo o) { return ((SateVector) get(p)).items.isEmpty(); }
    @Implementation protected static void VectorGnssSateInfo_clear(long p, VectorGnssSateInfo o) { clearVector(get(p)); }
    @Implementation protected static void VectorGnssSateInfo_add(long p, VectorGnssSateInfo o, long e, GnssSateInfo eo) {
        ((SateVector) get(p)).items.add(put(copy(get(e))));
    }
    @Implementation protected static long VectorGnssSateInfo_get(long p, VectorGnssSateInfo o, int i) {
        List<Long> items = ((SateVector) get(p)).items;
        if (i < 0 || i >= items.size()) {
            throw new IndexOutOfBoundsException("vector index out of range");
        }
        return items.get(i);
    }
    @Implementation protected static void VectorGnssSateInfo_set(long p, VectorGnssSateInfo o, int i, long e, GnssSateInfo eo) {
        List<Long> items = ((SateVector) get(p)).items;
        if (i < 0 || i >= items.size()) {
            throw new IndexOutOfBoundsException("vector index out of range");
        }
        free(items.get(i));
        items.set(i, put(copy(get(e))));
    }
    @Implementation protected static void delete_VectorGnssSateInfo(long p) { clearVector(get(p)); free(p); }

    private static SateInfo copy(SateInfo s) {
        SateInfo c = new SateInfo();
        c.type = s.type; c.prn = s.prn; c.status = s.status; c.azimuth = s.azimuth; c.elevation = s.elevation;
        c.snr1 = s.snr1; c.snr2 = s.snr2; c.snr3 = s.snr3;
        return c;
    }

    private static void clearVector(SateVector v) {
        for (long h : v.items) {
            free(h);
        }
        for (long h : v.spare) {
            free(h);
        }
        v.items.clear();
        v.spare.clear();
    }

    /**
     * Puts record c at index i of the vector in place, as the native parser refills its vector:
     * a record handed out earlier stays readable and shows the new epoch.
     */
    private static synchronized void refill(SateVector v, int i, SateInfo c) {
        if (i == v.items.size()) {
            v.items.add(v.spare.isEmpty() ? put(c) : v.spare.remove(v.spare.size() - 1));
        }
        objects.put(v.items.get(i), c);
    }

    private static synchronized void trim(SateVector v, int size) {
        while (v.items.size() > size) {
            v.spare.add(v.items.remove(v.items.size() - 1));
        }
    }

    // ---- GnssSateInfoList ----
    @Implementation protected static long new_GnssSateInfoList() {
        SateInfoList l = new SateInfoList();
        l.vector = put(new SateVector());
        return put(l);
    }
    @Implementation protected static void delete_GnssSateInfoList(long p) {
        SateInfoList l = get(p);
        delete_VectorGnssSateInfo(l.vector);
        free(p);
    }
    @Implementation protected static long GnssSateInfoList_SateInfoList_get(long p, GnssSateInfoList o) { return ((SateInfoList) get(p)).vector; }
    @Implementation protected static void GnssSateInfoList_SateInfoList_set(long p, GnssSateInfoList o, long v, VectorGnssSateInfo vo) {
        SateVector dst = get(((SateInfoList) get(p)).vector);
        clearVector(dst);
        for (long h : ((SateVector) get(v)).items) {
            dst.items.add(put(copy(get(h))));
        }
    }
    @Implementation protected static int GnssSateInfoList_satInView_get(long p, GnssSateInfoList o) { return ((SateInfoList) get(p)).satInView; }
    @Implementation protected static void GnssSateInfoList_satInView_set(long p, GnssSateInfoList o, int v) { ((SateInfoList) get(p)).satInView = v; }
    @Implementation protected static int GnssSateInfoList_satInLock_get(long p, GnssSateInfoList o) { return ((SateInfoList) get(p)).satInLock; }
    @Implementation protected static void GnssSateInfoList_satInLock_set(long p, GnssSateInfoList o, int v) { ((SateInfoList) get(p)).satInLock = v; }
    @Implementation protected static int GnssSateInfoList_bdInLock_get(long p, GnssSateInfoList o) { return ((SateInfoList) get(p)).bdInLock; }
    @Implementation protected static void GnssSateInfoList_bdInLock_set(long p, GnssSateInfoList o, int v) { ((SateInfoList) get(p)).bdInLock = v; }
    @Implementation protected static int GnssSateInfoList_gpsInLock_get(long p, GnssSateInfoList o) { return ((SateInfoList) get(p)).gpsInLock; }
    @Implementation protected static void GnssSateInfoList_gpsInLock_set(long p, GnssSateInfoList o, int v) { ((SateInfoList) get(p)).gpsInLock = v; }
    @Implementation protected static int GnssSateInfoList_glonassInLock_get(long p, GnssSateInfoList o) { return ((SateInfoList) get(p)).glonassInLock; }
    @Implementation protected static void GnssSateInfoList_glonassInLock_set(long p, GnssSateInfoList o, int v) { ((SateInfoList) get(p)).glonassInLock = v; }
    @Implementation protected static int GnssSateInfoList_gaileoInLock_get(long p, GnssSateInfoList o) { return ((SateInfoList) get(p)).gaileoInLock; }
    @Implementation protected static void GnssSateInfoList_gaileoInLock_set(long p, GnssSateInfoList o, int v) { ((SateInfoList) get(p)).gaileoInLock = v; }
    @Implementation protected static int GnssSateInfoList_sbasInLock_get(long p, GnssSateInfoList o) { return ((SateInfoList) get(p)).sbasInLock; }
    @Implementation protected static void GnssSateInfoList_sbasInLock_set(long p, GnssSateInfoList o, int v) { ((SateInfoList) get(p)).sbasInLock = v; }

    // ---- CSicCommand: the command strings are built in Java (SicClient); none is made here ----
    @Implementation protected static void delete_CSicCommand(long p) { free(p); }

    // ---- listeners ----
    @Implementation protected static long new_GnssOutputListener() { return put(new Listener()); }
    @Implementation protected static void delete_GnssOutputListener(long p) { free(p); }
    /**
     * The ownership flag is ignored in this stub. In SWIG director code, change_ownership switches
     * the native director between a strong and a weak reference to the Java object.
     */
    @Implementation protected static void GnssOutputListener_change_ownership(GnssOutputListener self, long p, boolean owned) { }
    @Implementation protected static void GnssOutputListener_director_connect(GnssOutputListener self, long p, boolean own, boolean weak) {
        ((Listener) get(p)).target = self;
    }
    @Implementation protected static void GnssOutputListener_OnGnssGnssSateInfoBack(long p, GnssOutputListener self, long a, GnssSateInfoList ao) { }
    @Implementation protected static void GnssOutputListener_OnGnssLocationCallBack(long p, GnssOutputListener self, long a, GnssLocationData ao) { }
    @Implementation protected static void GnssOutputListener_OnGnssRefStationCallBack(long p, GnssOutputListener self, long a, GnssRefStationData ao) { }
    @Implementation protected static long new_SicOutputListener() { return put(new Listener()); }
    @Implementation protected static void delete_SicOutputListener(long p) { free(p); }
    /**
     * As with the GNSS listener, the ownership flag is ignored here. SWIG's change_ownership would
     * switch the director's reference to the Java object between strong and weak.
     */
    @Implementation protected static void SicOutputListener_change_ownership(SicOutputListener self, long p, boolean owned) { }
    @Implementation protected static void SicOutputListener_director_connect(SicOutputListener self, long p, boolean own, boolean weak) {
        ((Listener) get(p)).target = self;
    }
    @Implementation protected static void SicOutputListener_OnSicBackParseCallBack(long p, SicOutputListener self, boolean a, int b, boolean c, String d) { }

    // ---- CGnssParseManage ----
    @Implementation protected static long new_CGnssParseManage() {
        Parser parser = new Parser();
        parser.location = new_GnssLocationData();
        parser.satellites = new_GnssSateInfoList();
        parser.refStation = new_GnssRefStationData();
        return put(parser);
    }

    @Implementation protected static void delete_CGnssParseManage(long p) {
        Parser parser = get(p);
        delete_GnssLocationData(parser.location);
        delete_GnssSateInfoList(parser.satellites);
        delete_GnssRefStationData(parser.refStation);
        free(p);
    }

    @Implementation protected static void CGnssParseManage_RegGnssOutputListener(long p, CGnssParseManage self, long l, GnssOutputListener lo) {
        ((Parser) get(p)).gnssListener = lo;
    }
    @Implementation protected static void CGnssParseManage_UnRegGnssOutputListener(long p, CGnssParseManage self) {
        ((Parser) get(p)).gnssListener = null;
    }
    @Implementation protected static void CGnssParseManage_RegSicOutputListener(long p, CGnssParseManage self, long l, SicOutputListener lo) { }
    @Implementation protected static void CGnssParseManage_UnRegSicOutputListener(long p, CGnssParseManage self) { }
    @Implementation protected static void CGnssParseManage_SetParseTpye(long p, CGnssParseManage self, int type) { }
    @Implementation protected static void CGnssParseManage_SetSicVersion(long p, CGnssParseManage self, int version) { }
    @Implementation protected static long CGnssParseManage_GetSicCommandManage(long p, CGnssParseManage self) { return 0; }

    @Implementation protected static String CGnssParseManage_GetGnssDataGGA(long p, CGnssParseManage self) {
        return ((Parser) get(p)).lastGga;
    }

    @Implementation protected static int CGnssParseManage_GetPsicBackSize(long p, CGnssParseManage self) {
        return ((Parser) get(p)).replies.size();
    }

    @Implementation protected static String CGnssParseManage_GetPsicBackCommand(long p, CGnssParseManage self, int i) {
        List<String> replies = ((Parser) get(p)).replies;
        return (i >= 0 && i < replies.size()) ? replies.get(i) : "";
    }

    /**
     * The reply queue holds the "@SIC"/"$PSIC" lines completed by this call only.
     */
    @Implementation protected static boolean CGnssParseManage_ProcessParse(long p, CGnssParseManage self, byte[] data, int count) {
        Parser parser = get(p);
        parser.replies.clear();
        String text = new String(data, 0, Math.min(count, data.length), StandardCharsets.ISO_8859_1);
        boolean any = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (parser.frameSize > 0 || c == 0xD3) {
                // an RTCM 3 frame: its 10-bit length follows the 0xD3 and six zero bits
                parser.frame[parser.frameSize++] = (byte) c;
                if (parser.frameSize >= 3 && parser.frameSize == 6 + (((parser.frame[1] & 3) << 8) | (parser.frame[2] & 0xFF))) {
                    any |= handleFrame(parser);
                    parser.frameSize = 0;
                }
            } else if (c == '\n' || c == '\r') {
                if (parser.line.length() > 0) {
                    any |= handleLine(parser, parser.line.toString());
                    parser.line.setLength(0);
                }
            } else if (c == '$' || c == '@') {
                // a sentence start always begins a new line
                if (parser.line.length() > 0) {
                    any |= handleLine(parser, parser.line.toString());
                }
                parser.line.setLength(0);
                parser.line.append(c);
            } else if (parser.line.length() > 0) {
                if (parser.line.length() > 4096) {
                    parser.line.setLength(0);
                } else {
                    parser.line.append(c);
                }
            }
        }
        return any;
    }

    /** Bits pos..pos+len-1 of b, most significant first, as an unsigned number. */
    private static long bits(byte[] b, int pos, int len) {
        long v = 0;
        for (int i = pos; i < pos + len; i++) {
            v = (v << 1) | ((b[i / 8] >> (7 - i % 8)) & 1);
        }
        return v;
    }

    /** The same bits as a two's complement number. */
    private static long signedBits(byte[] b, int pos, int len) {
        return bits(b, pos, len) << (64 - len) >> (64 - len);
    }

    /**
     * A whole RTCM 3 frame whose CRC-24Q holds: a 1005 or 1006 gives the station id and its antenna
     * reference point (ECEF, 0.1 mm). The 1006's antenna height is the point's height above the
     * survey mark, so the point itself stays the station's position.
     */
    private static boolean handleFrame(Parser parser) {
        byte[] f = parser.frame;
        int n = parser.frameSize - 3;
        int crc = 0;
        for (int i = 0; i < n; i++) {
            crc ^= (f[i] & 0xFF) << 16;
            for (int k = 0; k < 8; k++) {
                crc <<= 1;
                if ((crc & 0x1000000) != 0) {
                    crc ^= 0x1864CFB;
                }
            }
        }
        if ((crc & 0xFFFFFF) != bits(f, 8 * n, 24) || n < 3 + 19) {
            return false;
        }
        long type = bits(f, 24, 12);
        if (type != 1005 && type != 1006) {
            return false;
        }
        double x = signedBits(f, 58, 38) * 0.0001;
        double y = signedBits(f, 98, 38) * 0.0001;
        double z = signedBits(f, 138, 38) * 0.0001;
        // WGS84 latitude by iteration from the ECEF point
        double a = 6378137.0;
        double e2 = (2 - 1 / 298.257223563) / 298.257223563;
        double p = Math.hypot(x, y);
        double b = Math.atan2(z, p * (1 - e2));
        double h = 0;
        for (int i = 0; i < 10; i++) {
            double nb = a / Math.sqrt(1 - e2 * Math.sin(b) * Math.sin(b));
            h = p / Math.cos(b) - nb;
            b = Math.atan2(z, p * (1 - e2 * nb / (nb + h)));
        }
        RefStation ref = get(parser.refStation);
        ref.id = (int) bits(f, 36, 12);
        ref.latitude = Math.toDegrees(b);
        ref.longitude = Math.toDegrees(Math.atan2(y, x));
        ref.altitude = h;
        Object listener = parser.gnssListener;
        if (listener instanceof GnssOutputListener) {
            southgnssparselibJNI.SwigDirector_GnssOutputListener_OnGnssRefStationCallBack((GnssOutputListener) listener, parser.refStation);
        }
        return true;
    }

    private static boolean handleLine(Parser parser, String line) {
        if (line.startsWith("@SIC") || line.startsWith("$PSIC")) {
            parser.replies.add(line);
            return true;
        }
        if (!line.startsWith("$") || line.length() < 7) {
            return false;
        }
        int star = line.indexOf('*');
        String body = star > 0 ? line.substring(1, star) : line.substring(1);
        if (star > 0) {
            int sum = 0;
            for (int i = 0; i < body.length(); i++) {
                sum ^= body.charAt(i);
            }
            try {
                if (Integer.parseInt(line.substring(star + 1).trim(), 16) != sum) {
                    return false;
                }
            } catch (NumberFormatException e) {
                return false;
            }
        }
        String[] f = body.split(",", -1);
        String talker = f[0].substring(0, 2);
        String type = f[0].substring(2);
        try {
            switch (type) {
                case "GGA":
                    parseGga(parser, f, line);
                    return true;
                case "RMC":
                    parseRmc(parser, f);
                    return true;
                case "VTG":
                    LocationRec loc = get(parser.location);
                    if (!f[1].isEmpty()) {
                        loc.azimuth = (float) Double.parseDouble(f[1]);
                    }
                    if (f.length > 7 && !f[7].isEmpty()) {
                        loc.velocity = (float) (Double.parseDouble(f[7]) / 3.6);
                    }
                    return true;
                case "GSA":
                    parseGsa(parser, talker, f);
                    return true;
                case "GSV":
                    parseGsv(parser, talker, f);
                    return true;
                case "GST":
                    LocationRec rec = get(parser.location);
                    if (f.length > 8 && !f[6].isEmpty() && !f[7].isEmpty()) {
                        double sLat = Double.parseDouble(f[6]);
                        double sLon = Double.parseDouble(f[7]);
                        rec.hrms = (float) Math.sqrt(sLat * sLat + sLon * sLon);
                        rec.vrms = f[8].isEmpty() ? 0f : (float) Double.parseDouble(f[8]);
                    }
                    return true;
                default:
                    return false;
            }
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static double toDegrees(String value, String hemisphere) {
        if (value.isEmpty()) {
            return 0;
        }
        double v = Double.parseDouble(value);
        int degrees = (int) (v / 100);
        double result = degrees + (v - degrees * 100) / 60.0;
        return ("S".equals(hemisphere) || "W".equals(hemisphere)) ? -result : result;
    }

    private static void setTime(LocationRec loc, String hhmmss) {
        if (hhmmss.length() < 6) {
            return;
        }
        DataTime t = get(loc.datatime);
        t.hour = Integer.parseInt(hhmmss.substring(0, 2));
        t.minute = Integer.parseInt(hhmmss.substring(2, 4));
        double seconds = Double.parseDouble(hhmmss.substring(4));
        t.second = (int) seconds;
        t.millisecond = (int) Math.round((seconds - t.second) * 1000);
    }

    /**
     * GGA quality codes are the solution codes, except 3 (PPS), which counts as differential.
     */
    private static void parseGga(Parser parser, String[] f, String line) {
        LocationRec loc = get(parser.location);
        setTime(loc, f[1]);
        loc.latitude = toDegrees(f[2], f[3]);
        loc.longitude = toDegrees(f[4], f[5]);
        int quality = f[6].isEmpty() ? 0 : Integer.parseInt(f[6]);
        loc.solutionType = quality == 3 ? 2 : quality;
        int used = f[7].isEmpty() ? 0 : Integer.parseInt(f[7]);
        if (!f[8].isEmpty()) {
            loc.hdop = (float) Double.parseDouble(f[8]);
        }
        double msl = f[9].isEmpty() ? 0 : Double.parseDouble(f[9]);
        loc.undulation = f.length > 11 && !f[11].isEmpty() ? (float) Double.parseDouble(f[11]) : 0f;
        loc.altitude = msl + loc.undulation;
        loc.ageOfDiff = f.length > 13 && !f[13].isEmpty() ? (int) Double.parseDouble(f[13]) : 0;
        DataTime t = get(loc.datatime);
        t.year = parser.rmcYear;
        t.month = parser.rmcMonth;
        t.day = parser.rmcDay;
        parser.lastGga = line + "\r\n";

        // the satellites of the completed GSV groups make this epoch's satellite record
        SateInfoList list = get(parser.satellites);
        SateVector vector = get(list.vector);
        int count = 0;
        int[] inLock = new int[8];
        for (Map.Entry<Integer, List<SateInfo>> group : parser.gsvDone.entrySet()) {
            for (SateInfo s : group.getValue()) {
                SateInfo c = copy(s);
                List<Integer> usedPrns = parser.used.get(c.type);
                c.status = (usedPrns != null && usedPrns.contains(c.prn)) ? GnssSateStatus.SATSTA_RESOLVE.swigValue()
                        : (c.snr1 > 0 ? GnssSateStatus.SATSTA_LOCK.swigValue() : GnssSateStatus.SATSTA_VISIBLE.swigValue());
                if (c.status == GnssSateStatus.SATSTA_RESOLVE.swigValue()) {
                    inLock[c.type]++;
                }
                refill(vector, count++, c);
            }
        }
        trim(vector, count);
        list.satInView = vector.items.size();
        list.satInLock = used;
        list.gpsInLock = inLock[GnssSateSysType.SATSYS_GPS.swigValue()];
        list.glonassInLock = inLock[GnssSateSysType.SATSYS_GLONASS.swigValue()];
        list.gaileoInLock = inLock[GnssSateSysType.SATSYS_GALILEO.swigValue()];
        list.bdInLock = inLock[GnssSateSysType.SATSYS_BD.swigValue()];
        list.sbasInLock = inLock[GnssSateSysType.SATSYS_SBAS.swigValue()];

        Object listener = parser.gnssListener;
        if (listener instanceof GnssOutputListener) {
            southgnssparselibJNI.SwigDirector_GnssOutputListener_OnGnssGnssSateInfoBack((GnssOutputListener) listener, parser.satellites);
            southgnssparselibJNI.SwigDirector_GnssOutputListener_OnGnssLocationCallBack((GnssOutputListener) listener, parser.location);
        }
    }

    private static void parseRmc(Parser parser, String[] f) {
        LocationRec loc = get(parser.location);
        if (!f[7].isEmpty()) {
            loc.velocity = (float) (Double.parseDouble(f[7]) * 1852.0 / 3600.0);
        }
        if (!f[8].isEmpty()) {
            loc.azimuth = (float) Double.parseDouble(f[8]);
        }
        if (f[9].length() == 6) {
            parser.rmcDay = Integer.parseInt(f[9].substring(0, 2));
            parser.rmcMonth = Integer.parseInt(f[9].substring(2, 4));
            parser.rmcYear = 2000 + Integer.parseInt(f[9].substring(4, 6));
        }
    }

    private static int systemOf(String talker, int prn) {
        switch (talker) {
            case "GL":
                return GnssSateSysType.SATSYS_GLONASS.swigValue();
            case "GA":
                return GnssSateSysType.SATSYS_GALILEO.swigValue();
            case "GB":
            case "BD":
                return GnssSateSysType.SATSYS_BD.swigValue();
            case "GQ":
                return GnssSateSysType.SATSYS_QZSS.swigValue();
            default:
                // NMEA numbering: 1-32 GPS, 33-64 SBAS, 65-96 GLONASS, 193-200 QZSS
                if (prn >= 33 && prn <= 64) {
                    return GnssSateSysType.SATSYS_SBAS.swigValue();
                } else if (prn >= 65 && prn <= 96) {
                    return GnssSateSysType.SATSYS_GLONASS.swigValue();
                } else if (prn >= 193 && prn <= 200) {
                    return GnssSateSysType.SATSYS_QZSS.swigValue();
                }
                return GnssSateSysType.SATSYS_GPS.swigValue();
        }
    }

    /**
     * PRNs of one GSA replace the used set of their system; a GN GSA sorts its PRNs by range.
     */
    private static void parseGsa(Parser parser, String talker, String[] f) {
        Map<Integer, List<Integer>> found = new HashMap<>();
        for (int i = 3; i <= 14 && i < f.length; i++) {
            if (!f[i].isEmpty()) {
                int prn = Integer.parseInt(f[i]);
                found.computeIfAbsent(systemOf(talker, prn), k -> new ArrayList<>()).add(prn);
            }
        }
        if (!"GN".equals(talker) && found.isEmpty()) {
            found.put(systemOf(talker, 1), new ArrayList<>());
        }
        parser.used.putAll(found);
        LocationRec loc = get(parser.location);
        if (f.length > 17) {
            if (!f[15].isEmpty()) loc.pdop = (float) Double.parseDouble(f[15]);
            if (!f[16].isEmpty()) loc.hdop = (float) Double.parseDouble(f[16]);
            if (!f[17].isEmpty()) loc.vdop = (float) Double.parseDouble(f[17]);
        }
    }

    /**
     * A group of GSV messages of one talker is complete at its last message number.
     */
    private static void parseGsv(Parser parser, String talker, String[] f) {
        int total = Integer.parseInt(f[1]);
        int number = Integer.parseInt(f[2]);
        int key = talker.hashCode();
        if (number == 1) {
            parser.gsvPending.put(key, new ArrayList<>());
        }
        List<SateInfo> pending = parser.gsvPending.get(key);
        if (pending == null) {
            return;
        }
        // four fields a satellite; a trailing signal id (NMEA 4.1) is left out by the division
        for (int k = 0; k < (f.length - 4) / 4; k++) {
            int i = 4 + 4 * k;
            if (f[i].isEmpty()) {
                continue;
            }
            SateInfo s = new SateInfo();
            s.prn = Integer.parseInt(f[i]);
            s.type = systemOf(talker, s.prn);
            s.elevation = i + 1 < f.length && !f[i + 1].isEmpty() ? Float.parseFloat(f[i + 1]) : 0f;
            s.azimuth = i + 2 < f.length && !f[i + 2].isEmpty() ? Float.parseFloat(f[i + 2]) : 0f;
            s.snr1 = i + 3 < f.length && !f[i + 3].isEmpty() ? Float.parseFloat(f[i + 3]) : 0f;
            pending.add(s);
        }
        if (number == total) {
            parser.gsvDone.put(key, pending);
            parser.gsvPending.remove(key);
        }
    }
}
