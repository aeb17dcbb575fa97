/*
 * Shadow of the CAD engine's (mxdrawobj) natives of McDbCircle: the work goes to the plain entity table
 * MxDrawTable. Natives not listed here keep Robolectric's default (they do nothing).
 */
package mxdrawobj;

import com.LandaRex.McDbCircle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(McDbCircle.class)
public class ShadowMcDbCircle {
    /** Centre x, y, z, then the radius. */
    @Implementation
    protected static double[] getProp(long id) {
        return MxDrawTable.centreProp(id);
    }

    @Implementation
    protected static boolean setProp(long id, double[] prop) {
        return MxDrawTable.setCentreProp(id, prop);
    }
}
