/*
 * Java handle over a native list of typed values held in m_ptr. add* methods append an entry,
 * at*(index) read one back by position, and dataType(index) returns the code that tells which
 * reader fits; the RT constants name those codes. print walks all entries and logs the ones whose
 * code it knows.
 */
package com.LandaRex;

import android.util.Log;

public class MxResbuf {
    /**
     * These codes are public static but not final, so any code can reassign them, and print's
     * classification would change with them.
     */
    public static int RTDXF0 = 5020;
    public static int RTREAL = 5001;
    public static int RTPOINT = 5002;
    public static int RTSHORT = 5003;
    public static int RTANG = 5004;
    public static int RTSTR = 5005;
    public static int RTLONG = 5010;
    public static int RT3DPOINT = 5009;

    /**
     * print checks no branch for RTId, so object-id entries are skipped when logging.
     */
    public static int RTId = -8000;

    public long m_ptr;

    private static native void nativeaddString(long ptr, String value, int datatype);

    private static native void nativeaddLong(long ptr, long value);

    private static native void nativeaddDouble(long ptr, double value);

    private static native void nativeaddPoint(long ptr, double[] value);

    private static native void nativeaddObjectId(long ptr, long value);

    private static native int nativedataType(long ptr, int index);

    private static native String nativeatString(long ptr, int index);

    private static native long nativeatLong(long ptr, int index);

    private static native double nativeatDouble(long ptr, int index);

    private static native double[] nativeatPoint(long ptr, int index);

    private static native long nativeatObjectId(long ptr, int index);

    private static native boolean nativeisEmpty(long ptr);

    private static native long nativegetCount(long ptr);

    private static native long nativecreatObject();

    private static native void nativecreatDelete(long ptr);

    private static native void nativeremove(long ptr, long value);

    private static native void nativeclear(long ptr);

    public MxResbuf() {
        m_ptr = nativecreatObject();
    }

    /**
     * A zero handle means "create a fresh native list"; any other value is adopted as is, and
     * finalize deletes whichever handle m_ptr ends up holding.
     */
    public MxResbuf(long ptr) {
        if (ptr == 0) {
            m_ptr = nativecreatObject();
        } else {
            m_ptr = ptr;
        }
    }

    protected void finalize() throws Throwable {
        super.finalize();
        nativecreatDelete(m_ptr);
    }

    public void addString(String value) {
        // Uses -10 as the data type; call the two-argument form to give another code.
        nativeaddString(m_ptr, value, -10);
    }

    public void addString(String value, int datatype) {
        nativeaddString(m_ptr, value, datatype);
    }

    public void addLong(long value) {
        nativeaddLong(m_ptr, value);
    }

    public void addDouble(double value) {
        nativeaddDouble(m_ptr, value);
    }

    /**
     * Copies the three coordinates into a new array at call time, so changing value afterwards
     * doesn't touch this call's argument.
     */
    public void addPoint(McGePoint3d value) {
        double[] pt = new double[]{value.x, value.y, value.z};
        nativeaddPoint(m_ptr, pt);
    }

    public void addObjectId(long value) {
        nativeaddObjectId(m_ptr, value);
    }

    public int dataType(int index) {
        return nativedataType(m_ptr, index);
    }

    public String atString(int index) {
        return nativeatString(m_ptr, index);
    }

    public long atLong(int index) {
        return nativeatLong(m_ptr, index);
    }

    public double atDouble(int index) {
        return nativeatDouble(m_ptr, index);
    }

    /**
     * If the native array has fewer than three elements, the new McGePoint3d is returned as
     * constructed rather than throwing; a two-element result, for example, does not become (x, y,
     * 0).
     */
    public McGePoint3d atPoint(int index) {
        McGePoint3d retPt = new McGePoint3d();
        double[] pt;
        pt = nativeatPoint(m_ptr, index);
        if (pt.length >= 3) {
            retPt.x = pt[0];
            retPt.y = pt[1];
            retPt.z = pt[2];
        }
        return retPt;
    }

    public long atObjectId(int index) {
        return nativeatObjectId(m_ptr, index);
    }

    public boolean isEmpty() {
        return nativeisEmpty(m_ptr);
    }

    public long getCount() {
        return nativegetCount(m_ptr);
    }

    public void remove(long value) {
        nativeremove(m_ptr, value);
    }

    public void clear() {
        nativeclear(m_ptr);
    }

    /**
     * Each branch test calls dataType again, so one entry may cost up to eight native calls.
     * Related codes share a log tag: RTDXF0 logs under "RTSTR", RTANG under "RTREAL", RTSHORT
     * under "RTLONG", RT3DPOINT under "RTPOINT", all at error level. Any other code, such as RTId
     * or -10, logs nothing.
     */
    public void print() {
        long count = getCount();
        // count is a long but index an int; the comparison widens index on each pass.
        for (int index = 0; index < count; index++) {
            if ((dataType(index) == RTSTR) || (dataType(index) == RTDXF0)) {
                String str = atString(index);
                Log.e("RTSTR", str);
            } else if ((dataType(index) == RTREAL) || (dataType(index) == RTANG)) {
                double f = atDouble(index);
                Log.e("RTREAL", String.format("%f", f));
            } else if ((dataType(index) == RTLONG) || (dataType(index) == RTSHORT)) {
                long l = atLong(index);
                Log.e("RTLONG", String.format("%d", l));
            } else if ((dataType(index) == RTPOINT) || (dataType(index) == RT3DPOINT)) {
                McGePoint3d pt = atPoint(index);
                Log.e("RTPOINT", String.format("%f,%f,%f", pt.x, pt.y, pt.z));
            }
        }
    }

}
