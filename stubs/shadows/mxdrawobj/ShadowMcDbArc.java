/*
 * Shadow of the CAD engine's (mxdrawobj) natives of McDbArc: the work goes to the plain entity table
 * MxDrawTable. Natives not listed here keep Robolectric's default (they do nothing).
 */
package mxdrawobj;

import com.LandaRex.McDbArc;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(McDbArc.class)
public class ShadowMcDbArc {
    /** Centre x, y, z, then the radius, start and end angle. */
    @Implementation
    protected static double[] getProp(long id) {
        MxDrawTable.Entity e = MxDrawTable.get(id);
        if (e == null || e.points.isEmpty()) {
            return null;
        }
        double[] c = e.points.get(0);
        double[] prop = new double[3 + e.values.length];
        System.arraycopy(c, 0, prop, 0, 3);
        System.arraycopy(e.values, 0, prop, 3, e.values.length);
        return prop;
    }

    @Implementation
    protected static boolean setProp(long id, double[] prop) {
        MxDrawTable.Entity e = MxDrawTable.get(id);
        if (e == null || e.points.isEmpty()) {
            return false;
        }
        e.points.set(0, new double[]{prop[0], prop[1], prop[2]});
        e.values = java.util.Arrays.copyOfRange(prop, 3, prop.length);
        return true;
    }
}
