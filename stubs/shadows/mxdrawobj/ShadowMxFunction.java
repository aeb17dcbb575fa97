/*
 * Shadow of the CAD engine's (mxdrawobj) natives of MxFunction: the work goes to the plain entity table
 * MxDrawTable. Natives not listed here keep Robolectric's default (they do nothing).
 */
package mxdrawobj;

import android.os.Handler;
import android.os.Looper;

import com.LandaRex.MxDrawmcrxEntryPoint;
import com.LandaRex.MxFunction;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(MxFunction.class)
public class ShadowMxFunction {
    @Resetter
    public static void reset() {
        MxDrawTable.reset();
    }

    @Implementation
    protected static String getTypeName(long id) {
        MxDrawTable.Entity e = MxDrawTable.get(id);
        return e == null ? "" : e.type;
    }

    @Implementation
    protected static void deleteObject(long id) {
        MxDrawTable.remove(id);
    }

    @Implementation
    protected static boolean erase(long id, boolean trans) {
        return MxDrawTable.remove(id);
    }

    /** Command -1 ends the running command, which cancels its pending point prompt. */
    @Implementation
    protected static void ndoCommand(int type) {
        if (type == -1 && MxDrawTable.commandThread != null && MxDrawTable.commandThread.isAlive()) {
            MxDrawTable.cancelPrompt();
        }
    }

    @Implementation
    protected static void enableSelect(boolean enable) {
        MxDrawTable.selectEnabled = enable;
    }

    @Implementation
    protected static void ndoThreadCommand(int type) {
        MxDrawTable.runCommand(type);
    }

    @Implementation
    protected static void sendStringToExecute(String cmd) {
        if ("Mx_Undo".equals(cmd)) {
            MxDrawTable.undo();
        }
    }

    /**
     * Opening is asynchronous: the engine reports the result (openComplete) on a later frame of its
     * loop, after the work the caller queues on the main thread next (its loading dialog).
     */
    @Implementation
    protected static void asyncOpenFile(final String file, int style, boolean del) {
        final boolean ok = MxDrawTable.read(file);
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        MxDrawmcrxEntryPoint.openComplete(ok);
                    }
                });
            }
        });
    }

    @Implementation
    protected static void newFile() {
        MxDrawTable.newFile();
    }

    @Implementation
    protected static boolean writeFile(String fileName) {
        return MxDrawTable.write(fileName);
    }

    @Implementation
    protected static String currentFileName() {
        return MxDrawTable.currentFile;
    }

    @Implementation
    protected static boolean isModifyed() {
        return MxDrawTable.modified;
    }

    /** The view shows the drawing at scale 1. */
    @Implementation
    protected static double viewLongToDoc(double l) {
        return l;
    }

    @Implementation
    protected static double docLongToView(double l) {
        return l;
    }

    @Implementation
    protected static String getxDataString(long id, String appName) {
        return "";
    }

    /** The arc of a bulged segment: centre x, y, radius, start and end angle (radians). */
    @Implementation
    protected static double[] calcArc(double startX, double startY, double endX, double endY, double bulge) {
        double chord = Math.hypot(endX - startX, endY - startY);
        if (chord == 0.0 || bulge == 0.0) {
            return null;
        }
        double theta = 4 * Math.atan(bulge);
        double r = chord / (2 * Math.sin(Math.abs(theta) / 2));
        double a = Math.atan2(endY - startY, endX - startX) + (Math.PI / 2 - theta / 2) * Math.signum(bulge);
        double cx = startX + r * Math.cos(a);
        double cy = startY + r * Math.sin(a);
        double sa = Math.atan2(startY - cy, startX - cx);
        double ea = Math.atan2(endY - cy, endX - cx);
        return new double[]{cx, cy, r, sa, ea};
    }
}
