/*
 * Shadow of the CAD engine's (mxdrawobj) natives of McDbText: the work goes to the plain entity table
 * MxDrawTable. Natives not listed here keep Robolectric's default (they do nothing).
 */
package mxdrawobj;

import com.LandaRex.McDbText;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(McDbText.class)
public class ShadowMcDbText {
    @Implementation
    protected static double[] nposition(long id) {
        MxDrawTable.Entity e = MxDrawTable.get(id);
        return e == null || e.points.isEmpty() ? null : e.points.get(0).clone();
    }

    @Implementation
    protected static String ntextString(long id) {
        MxDrawTable.Entity e = MxDrawTable.get(id);
        return e == null ? "" : e.text;
    }
}
