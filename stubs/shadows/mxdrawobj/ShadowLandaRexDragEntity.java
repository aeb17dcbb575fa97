/*
 * Shadow of the CAD engine's (mxdrawobj) natives of LandaRexDragEntity: the work goes to the plain entity table
 * MxDrawTable. Natives not listed here keep Robolectric's default (they do nothing).
 */
package mxdrawobj;

import com.LandaRex.LandaRexDragEntity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LandaRexDragEntity.class)
public class ShadowLandaRexDragEntity {
    private static MxDrawTable.Drag drag(long l) {
        synchronized (MxDrawTable.class) {
            MxDrawTable.Drag d = MxDrawTable.drags.get(l);
            if (d == null) {
                d = new MxDrawTable.Drag();
                MxDrawTable.drags.put(l, d);
            }
            return d;
        }
    }

    private static boolean put(long l, String key, Object value) {
        MxDrawTable.Drag d = drag(l);
        synchronized (d) {
            d.values.put(key, value);
        }
        return true;
    }

    private static Object value(long l, String key) {
        MxDrawTable.Drag d = drag(l);
        synchronized (d) {
            return d.values.get(key);
        }
    }

    @Implementation
    protected static boolean SetDouble(long l, String sKey, double variant) {
        return put(l, sKey, variant);
    }

    @Implementation
    protected static boolean SetString(long l, String sKey, String variant) {
        return put(l, sKey, variant);
    }

    @Implementation
    protected static boolean SetLong(long l, String sKey, long variant) {
        return put(l, sKey, variant);
    }

    @Implementation
    protected static boolean SetPoint(long l, String sKey, double[] pt) {
        return put(l, sKey, pt.clone());
    }

    @Implementation
    protected static boolean SetGuid(long l, String sGuid) {
        drag(l).guid = sGuid;
        return true;
    }

    @Implementation
    protected static double GetDouble(long l, String sKey) {
        Object v = value(l, sKey);
        return v instanceof Number ? ((Number) v).doubleValue() : 0.0;
    }

    @Implementation
    protected static String GetString(long l, String sKey) {
        Object v = value(l, sKey);
        return v == null ? "" : v.toString();
    }

    @Implementation
    protected static long GetLong(long l, String sKey) {
        Object v = value(l, sKey);
        return v instanceof Number ? ((Number) v).longValue() : 0L;
    }

    /** A key not set yet reads as the origin (the arc preview reads its centre before it is picked). */
    @Implementation
    protected static double[] GetPoint(long l, String sKey) {
        Object v = value(l, sKey);
        return v instanceof double[] ? ((double[]) v).clone() : new double[3];
    }

    @Implementation
    protected static String GetGuid(long l) {
        return drag(l).guid;
    }

    @Implementation
    protected static double[] GetDragCurrentPoint(long l) {
        return drag(l).current.clone();
    }

    @Implementation
    protected static boolean IsHave(long l, String sKey) {
        return value(l, sKey) != null;
    }
}
