/*
 * Shadow of the CAD engine's (mxdrawobj) natives of McGeVector3d: plain vector geometry.
 * Natives not listed here keep Robolectric's default (they do nothing).
 */
package mxdrawobj;

import com.LandaRex.McGeVector3d;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(McGeVector3d.class)
public class ShadowMcGeVector3d {
    /**
     * The angle that turns (x, y, z) onto (x1, y1, z1), counterclockwise about the reference axis
     * (x2, y2, z2), from 0 up to 2 pi.
     */
    @Implementation
    protected static double angleTo(double x, double y, double z, double x1, double y1, double z1,
                                    double x2, double y2, double z2) {
        double cx = y * z1 - z * y1;
        double cy = z * x1 - x * z1;
        double cz = x * y1 - y * x1;
        double refLength = Math.sqrt(x2 * x2 + y2 * y2 + z2 * z2);
        if (refLength == 0.0) {
            return 0.0;
        }
        double angle = Math.atan2((cx * x2 + cy * y2 + cz * z2) / refLength, x * x1 + y * y1 + z * z1);
        return angle < 0 ? angle + 2 * Math.PI : angle;
    }
}
