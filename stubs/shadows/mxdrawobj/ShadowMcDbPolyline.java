/*
 * Shadow of the CAD engine's (mxdrawobj) natives of McDbPolyline: the work goes to the plain entity table
 * MxDrawTable. Natives not listed here keep Robolectric's default (they do nothing).
 */
package mxdrawobj;

import com.LandaRex.McDbPolyline;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(McDbPolyline.class)
public class ShadowMcDbPolyline {
    @Implementation
    protected static int nnumVerts(long id) {
        MxDrawTable.Entity e = MxDrawTable.get(id);
        return e == null ? 0 : e.points.size();
    }

    @Implementation
    protected static double[] ngetPointAt(long id, int index) {
        MxDrawTable.Entity e = MxDrawTable.get(id);
        if (e == null || index < 0 || index >= e.points.size()) {
            return null;
        }
        return e.points.get(index).clone();
    }

    @Implementation
    protected static double ngetBulgeAt(long id, int index) {
        MxDrawTable.Entity e = MxDrawTable.get(id);
        if (e == null || index < 0 || index >= e.values.length) {
            return 0.0;
        }
        return e.values[index];
    }

    @Implementation
    protected static boolean naddVertexAt(long id, double[] pt, double bulge) {
        MxDrawTable.Entity e = MxDrawTable.get(id);
        if (e == null) {
            return false;
        }
        e.points.add(pt.clone());
        double[] b = java.util.Arrays.copyOf(e.values, e.points.size());
        b[b.length - 1] = bulge;
        e.values = b;
        return true;
    }

    @Implementation
    protected static boolean nremoveVertexAt(long id, int index) {
        MxDrawTable.Entity e = MxDrawTable.get(id);
        if (e == null || index < 0 || index >= e.points.size()) {
            return false;
        }
        e.points.remove(index);
        double[] b = new double[e.points.size()];
        for (int i = 0, j = 0; i < e.values.length && j < b.length; i++) {
            if (i != index) {
                b[j++] = e.values[i];
            }
        }
        e.values = b;
        return true;
    }

    @Implementation
    protected static void nsetClosed(long id, boolean closed) {
        MxDrawTable.Entity e = MxDrawTable.get(id);
        if (e != null) {
            e.closed = closed;
        }
    }
}
