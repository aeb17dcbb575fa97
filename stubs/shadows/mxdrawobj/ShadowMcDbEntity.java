/*
 * Shadow of the CAD engine's (mxdrawobj) natives of McDbEntity: the work goes to the plain entity table
 * MxDrawTable. Natives not listed here keep Robolectric's default (they do nothing).
 */
package mxdrawobj;

import com.LandaRex.McDbEntity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(McDbEntity.class)
public class ShadowMcDbEntity {
    /** Min x, y, z then max x, y, z of the entity's sample points. */
    @Implementation
    protected static double[] getGeomExtents(long id) {
        MxDrawTable.Entity e = MxDrawTable.get(id);
        if (e == null || e.points.isEmpty()) {
            return null;
        }
        double[] s = MxDrawTable.samplePoints(e, Double.MAX_VALUE);
        double[] ext = {Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        for (int i = 0; i < s.length; i++) {
            ext[i % 3] = Math.min(ext[i % 3], s[i]);
            ext[3 + i % 3] = Math.max(ext[3 + i % 3], s[i]);
        }
        return ext;
    }

    /** Everything lies on the default layer "0". */
    @Implementation
    protected static String nativeLayerName(long id) {
        return "0";
    }
}
