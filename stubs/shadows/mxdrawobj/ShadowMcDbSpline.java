/*
 * Shadow of the CAD engine's (mxdrawobj) natives of McDbSpline: the work goes to the plain entity table
 * MxDrawTable. Natives not listed here keep Robolectric's default (they do nothing).
 */
package mxdrawobj;

import com.LandaRex.McDbSpline;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(McDbSpline.class)
public class ShadowMcDbSpline {
    /** The fit points become the spline's points. */
    @Implementation
    protected static boolean nsetFitData(long id, double[] points, int degree, double tolerance) {
        MxDrawTable.Entity e = MxDrawTable.get(id);
        if (e == null) {
            return false;
        }
        e.points.clear();
        for (int i = 0; i + 2 < points.length; i += 3) {
            e.points.add(new double[]{points[i], points[i + 1], points[i + 2]});
        }
        return true;
    }
}
