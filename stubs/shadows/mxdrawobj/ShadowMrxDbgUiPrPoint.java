/*
 * Shadow of the CAD engine's (mxdrawobj) natives of MrxDbgUiPrPoint: the work goes to the plain entity table
 * MxDrawTable. Natives not listed here keep Robolectric's default (they do nothing).
 */
package mxdrawobj;

import com.LandaRex.MrxDbgUiPrPoint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MrxDbgUiPrPoint.class)
public class ShadowMrxDbgUiPrPoint {
    @Implementation
    protected static long nativecreatObject() {
        long id = MxDrawTable.newId();
        synchronized (MxDrawTable.class) {
            MxDrawTable.prompts.put(id, new MxDrawTable.Prompt());
        }
        return id;
    }

    @Implementation
    protected static void nativecreatDelete(long ptr) {
        synchronized (MxDrawTable.class) {
            MxDrawTable.prompts.remove(ptr);
        }
    }

    @Implementation
    protected static long nativego(long ptr) {
        return MxDrawTable.go(ptr);
    }

    @Implementation
    protected static double[] nativevalue(long ptr) {
        MxDrawTable.Prompt p = prompt(ptr);
        return p == null ? new double[3] : p.value.clone();
    }

    @Implementation
    protected static double[] nativebasePt(long ptr) {
        MxDrawTable.Prompt p = prompt(ptr);
        return p == null ? new double[3] : p.basePt.clone();
    }

    @Implementation
    protected static void nativesetBasePt(long ptr, double[] ddZer) {
        MxDrawTable.Prompt p = prompt(ptr);
        if (p != null) {
            p.basePt = ddZer.clone();
        }
    }

    @Implementation
    protected static void nativesetUseBasePt(long ptr, boolean bValue) {
        MxDrawTable.Prompt p = prompt(ptr);
        if (p != null) {
            p.useBasePt = bValue;
        }
    }

    @Implementation
    protected static String nativemessage(long ptr) {
        MxDrawTable.Prompt p = prompt(ptr);
        return p == null ? "" : p.message;
    }

    @Implementation
    protected static void nativesetMessage(long ptr, String strMessage) {
        MxDrawTable.Prompt p = prompt(ptr);
        if (p != null) {
            p.message = strMessage;
        }
    }

    /** A drag entity named after the class name; the prompt shows it while it waits. */
    @Implementation
    protected static long initUserDraw(long ptr, String sEntityName) {
        long id = MxDrawTable.newId();
        MxDrawTable.Drag drag = new MxDrawTable.Drag();
        drag.guid = sEntityName;
        synchronized (MxDrawTable.class) {
            MxDrawTable.drags.put(id, drag);
        }
        MxDrawTable.Prompt p = prompt(ptr);
        if (p != null) {
            p.dragId = id;
        }
        return id;
    }

    private static MxDrawTable.Prompt prompt(long ptr) {
        synchronized (MxDrawTable.class) {
            return MxDrawTable.prompts.get(ptr);
        }
    }
}
