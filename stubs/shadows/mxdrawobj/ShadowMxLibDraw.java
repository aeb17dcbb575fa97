/*
 * Shadow of the CAD engine's (mxdrawobj) natives of MxLibDraw: the work goes to the plain entity table
 * MxDrawTable. Natives not listed here keep Robolectric's default (they do nothing).
 */
package mxdrawobj;

import com.LandaRex.MxLibDraw;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MxLibDraw.class)
public class ShadowMxLibDraw {
    @Implementation
    protected static long drawLine(double x1, double y1, double x2, double y2) {
        return MxDrawTable.add("McDbLine", new double[]{x1, y1, 0}, new double[]{x2, y2, 0}).id;
    }

    @Implementation
    protected static long drawCircle(double cenx, double ceny, double r) {
        MxDrawTable.Entity e = MxDrawTable.add("McDbCircle", new double[]{cenx, ceny, 0});
        e.values = new double[]{r};
        return e.id;
    }

    @Implementation
    protected static long drawArc(double cenx, double ceny, double r, double sa, double ea) {
        MxDrawTable.Entity e = MxDrawTable.add("McDbArc", new double[]{cenx, ceny, 0});
        e.values = new double[]{r, sa, ea};
        return e.id;
    }

    @Implementation
    protected static long drawText(double x, double y, double height, String value) {
        MxDrawTable.Entity e = MxDrawTable.add("McDbText", new double[]{x, y, 0});
        e.values = new double[]{height};
        e.text = value;
        return e.id;
    }

    @Implementation
    protected static long drawPoint(double x, double y, double z) {
        return MxDrawTable.add("McDbPoint", new double[]{x, y, z}).id;
    }

    @Implementation
    protected static void clearExclude() {
        MxDrawTable.path.clear();
    }

    @Implementation
    protected static void pathMoveTo(double x, double y) {
        MxDrawTable.path.clear();
        MxDrawTable.path.add(new double[]{x, y, 0});
    }

    @Implementation
    protected static void pathLineTo(double x, double y) {
        MxDrawTable.path.add(new double[]{x, y, 0});
    }

    @Implementation
    protected static long drawPathToPolyline() {
        MxDrawTable.Entity e = MxDrawTable.add("McDbPolyline", MxDrawTable.path.toArray(new double[0][]));
        e.values = new double[e.points.size()];
        MxDrawTable.path.clear();
        return e.id;
    }

    @Implementation
    protected static long drawPathToSpline() {
        MxDrawTable.Entity e = MxDrawTable.add("McDbSpline", MxDrawTable.path.toArray(new double[0][]));
        MxDrawTable.path.clear();
        return e.id;
    }
}
