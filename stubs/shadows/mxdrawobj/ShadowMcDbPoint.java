/*
 * Shadow of the CAD engine's (mxdrawobj) natives of McDbPoint: the work goes to the plain entity table
 * MxDrawTable. Natives not listed here keep Robolectric's default (they do nothing).
 */
package mxdrawobj;

import com.LandaRex.McDbPoint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(McDbPoint.class)
public class ShadowMcDbPoint {
    @Implementation
    protected static double[] nposition(long id) {
        MxDrawTable.Entity e = MxDrawTable.get(id);
        return e == null || e.points.isEmpty() ? null : e.points.get(0).clone();
    }
}
