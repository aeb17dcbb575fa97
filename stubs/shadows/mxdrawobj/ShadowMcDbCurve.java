/*
 * Shadow of the CAD engine's (mxdrawobj) natives of McDbCurve: the work goes to the plain entity table
 * MxDrawTable. Natives not listed here keep Robolectric's default (they do nothing).
 */
package mxdrawobj;

import com.LandaRex.McDbCurve;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(McDbCurve.class)
public class ShadowMcDbCurve {
    @Implementation
    protected static double[] nativegetStartPoint(long id) {
        MxDrawTable.Entity e = MxDrawTable.get(id);
        if (e == null || e.points.isEmpty()) {
            return null;
        }
        double[] s = MxDrawTable.samplePoints(e, Double.MAX_VALUE);
        return new double[]{s[0], s[1], s[2]};
    }

    @Implementation
    protected static double[] nativegetEndPoint(long id) {
        MxDrawTable.Entity e = MxDrawTable.get(id);
        if (e == null || e.points.isEmpty()) {
            return null;
        }
        double[] s = MxDrawTable.samplePoints(e, Double.MAX_VALUE);
        return new double[]{s[s.length - 3], s[s.length - 2], s[s.length - 1]};
    }

    @Implementation
    protected static double[] nativegetSamplePoints(long id, double dStartSpanLen) {
        MxDrawTable.Entity e = MxDrawTable.get(id);
        if (e == null || e.points.isEmpty()) {
            return null;
        }
        return MxDrawTable.samplePoints(e, dStartSpanLen);
    }

    /** Area enclosed by the curve (shoelace over its sample points). */
    @Implementation
    protected static double nativegetgetArea(long id) {
        MxDrawTable.Entity e = MxDrawTable.get(id);
        if (e == null || e.points.isEmpty()) {
            return 0.0;
        }
        double[] s = MxDrawTable.samplePoints(e, 0.1);
        double area = 0;
        int n = s.length / 3;
        for (int i = 0; i < n; i++) {
            int j = (i + 1) % n;
            area += s[i * 3] * s[j * 3 + 1] - s[j * 3] * s[i * 3 + 1];
        }
        return Math.abs(area) / 2;
    }
}
