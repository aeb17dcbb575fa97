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
        return MxDrawTable.centreProp(id);
    }

    @Implementation
    protected static boolean setProp(long id, double[] prop) {
        return MxDrawTable.setCentreProp(id, prop);
    }
}
