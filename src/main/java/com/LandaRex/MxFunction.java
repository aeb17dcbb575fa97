/*
 * Static Java bridge to a native drawing engine: most members are native declarations, and the
 * Java bodies only supply default arguments, wrap single values, or hop onto the GL thread.
 * Drawing entities are passed around as long ids, and objectIdToObject turns such an id into a
 * typed Java wrapper chosen by the class name the native side reports. The nested interfaces hold
 * plain int codes that callers pass to these methods. doCommand and doThreadCommand need
 * LandaRexActivity.instance to be set first, and both return before the command has run.
 */
package com.LandaRex;

import org.cocos2dx.cpp.MxImagePicker;

public class MxFunction {
    public interface DwgVersion {
        int kCAD2000 = 23;
        int kCAD2004 = 25;
        int kCAD2007 = 27;
        int kCAD2010 = 29;
        int kCAD2013 = 31;
    }

    /**
     * These values are sequential codes, not bit flags: kOsModeCen is 3, the same bits as End plus
     * Mid, so compare a mode with == rather than masking it; 6 has no name here.
     */
    public interface OsnapMode {
        int kOsModekValid = 0x0000;
        int kOsModeEnd = 0x0001;
        int kOsModeMid = 0x0002;
        int kOsModeCen = 0x0003;
        int kOsModeNode = 0x0004;
        int kOsModeQuad = 0x0005;
        int kOsModeIns = 0x0007;
        int kOsModePerp = 0x0008;
        int kOsModeTan = 0x0009;
        int kOsModeNear = 0x000A;
        int kOsModeInt = 0x000B;
    }

    /**
     * The nine positions are numbered row by row from top-left (1) to bottom-right (9);
     * drawImageMark always passes 5, kMiddleCenter.
     */
    public interface ImageAttachment {
        int kTopLeft = 1;
        int kTopCenter = 2;
        int kTopRight = 3;

        int kMiddleLeft = 4;
        int kMiddleCenter = 5;
        int kMiddleRight = 6;

        int kBottomLeft = 7;
        int kBottomCenter = 8;
        int kBottomRight = 9;
    }

    public interface MxSystemLanager {
        /**
         * setLanguage(String) passes -1, the same value as kSystemLanager, as its type.
         */
        int kSystemLanager = -1;
        int kEn = 0;
        int kZh = 1;
    }

    public interface ShowType {
        int kLocalPaper = 1;
        int kRecently = 2;
        int kFavorite = 3;
    }

    public static native void addDefaultFavorite(String name, String fileName);

    public static native void addSupportAppName(String app);

    public static native void addUpButton(String icon);

    /**
     * Both one-argument Java overloads below call this with the same style 0x0140; only the del
     * flag differs between them.
     */
    public static native void asyncOpenFile(String file, int style, boolean del);

    public static native void clearDefaultFavorite();

    /**
     * Passes del = true, unlike asyncOpenFile(String), which passes false with the same style.
     */
    public static void asyncOpenBufferFile(String file) {
        asyncOpenFile(file, 0x0140, true);
    }

    public static void asyncOpenFile(String file) {
        asyncOpenFile(file, 0x0140, false);
    }

    /**
     * Forwards the path unchanged to MxImagePicker.onImageSaved; no check on the path is made
     * here.
     */
    public static void callImageSave(String path) {
        MxImagePicker.onImageSaved(path);
    }

    public static native void disabledCommandToolbar(boolean disabled);

    public static native void enableGridEdit(boolean enable);

    public static native void enablePopToolbar(boolean enable);

    public static native void enableSelect(boolean enable);

    public static native void enableUndo();

    public static native void initLandaRex(boolean debug, String workdir, String unused, String configdir, String compat);

    public static native void initWorkDir(String dir);

    public static native boolean isModifyed();

    public static native void keepSelected(boolean enable);

    /**
     * doCommand runs this on the GL thread; calling it directly runs it on whatever thread the
     * caller is on.
     */
    public static native void ndoCommand(int type);

    /**
     * Posts to the GL thread and returns at once. The command runs later, so the caller sees no
     * result or completion. LandaRexActivity.instance must already be set.
     */
    public static void doCommand(final int iCommand) {
        LandaRexActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                ndoCommand(iCommand);
            }
        });
    }

    public static native void ndoThreadCommand(int type);
    /**
     * Same hand-off as doCommand, but the posted Runnable calls ndoThreadCommand; iCommand is
     * final so the anonymous Runnable can capture it, and the method returns before the command
     * runs.
     */
    public static void doThreadCommand(final int iCommand) {
        LandaRexActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                ndoThreadCommand(iCommand);
            }
        });
    }

    public static native void newFile();

    public static native void nsetLanguage(String path, int type);

    /**
     * Passes an empty path, so only the numeric type picks the language.
     */
    public static void setLanguage(int type) {
        nsetLanguage("", type);
    }

    /**
     * Passes -1 as the type, so only the path is given.
     */
    public static void setLanguage(String path) {
        nsetLanguage(path, -1);
    }

    public static void setLanguage(String path, int type) {
        nsetLanguage(path, type);
    }

    public static native void openBinFile(byte[] data);

    public static native void openCurrentLayer();

    public static native void openFileEx(String file, int flags);

    public static native void openFile(String file);

    /**
     * Uses a fixed 210 by 297 page as w and h; call the three-argument form for any other size.
     */
    public static boolean writePdf(String fileName) {
        return writePdf(fileName, 210, 297);
    }

    public static native boolean writePdf(String fileName, double w, double h);

    public static native String currentFileName();

    public static native boolean writeFile(String fileName);

    public static native void reLoadToolbar();

    public static native void rendererClear();

    public static native void sendStringToExecute(String cmd);

    public static native void sendStringToExecuteEx(String cmd, boolean n);

    public static native void setArcDensityAngle(double a);

    public static native void setAsyncMode(boolean enable);

    public static native void setAutoSaveFile(boolean enable);

    public static native boolean setAutoRegen(boolean regen);

    public static native void setBownerMode(boolean enable);

    public static native void setGridColor(double r, double g, double b, double a);

    public static native void setGridWidth(double t);

    public static native void setMenuFile(String file);

    public static native void setOsnapZValue(boolean enable);

    public static native void setReadFileContent(int jsonType);

    public static native void setSaveDwgVersion(int v);

    public static native void setSaveZValue(boolean enable);

    public static native void setShow(int id, boolean show);

    public static native void setShowDownToolBar(boolean show);

    public static native void setShowFileBrowse(boolean show);

    public static native void setShowReturnButton(boolean show);

    public static native void setShowTip(boolean show);

    public static native void setShowTitle(boolean show);

    public static native void setShowUpToolBar(boolean show);

    public static native void setToolFile(String file);

    public static native void setViewColor(int r, int g, int b);

    public static native void undoMark();

    public static native void undoBack();

    public static native long drawImage(String name, double orgx, double orgy, double w);

    public static native long drawImage2(String name, double orgx, double orgy, double w, double h);

    /**
     * Fixes the attachment at kMiddleCenter (5); use drawImageMarkEx for the other eight
     * positions.
     */
    public static long drawImageMark(String name, double orgx, double orgy, double h) {
        return drawImageMarkEx(name, orgx, orgy, h, ImageAttachment.kMiddleCenter);
    }

    public static native long drawImageMarkEx(String name, double orgx, double orgy, double h, int attachment);

    public static native long[] getEntitysLastCmd();

    public static native double[] getMcDbDatabaseBound();

    public static native String getWorkDir();

    public static native boolean putEntityInView(long id);

    public static native boolean savePreviewFile(String fileName);

    public static native String getPreviewFile(String fileName);

    public static native long findEntAtPoint(double x, double y, String klsn);

    public static native int[] cecolor();

    public static native boolean setCecolor(int[] color);

    public static native int getLastOsnapMode();


    /**
     * Private; callers reach it only through getCurrentDatabase, which wraps the raw handle.
     */
    private static native long ngetCurrentDatabase();

    /**
     * Each call builds a new McDbDatabase wrapper, so two results are never the same Java object;
     * don't compare them with ==.
     */
    public static McDbDatabase getCurrentDatabase() {
        return new McDbDatabase(ngetCurrentDatabase());
    }

    public static native double[] viewToDoc(double x, double y);

    public static native double[] docToView(double x, double y);

    public static native double viewLongToDoc(double l);

    public static native double docLongToView(double l);


    public static native long getNamedObjectsDictionary();

    public static native boolean delSelect(long id);

    public static native boolean clearSelect();

    public static native boolean erase(long id, boolean trans);

    /**
     * Defaults trans to true.
     */
    public static boolean erase(long id) {
        return erase(id, true);
    }

    public static native void deleteObject(long id);

    public static native boolean addCurrentSelect(long[] ents);

    /**
     * Wraps the single id in a one-element array so the array overload does the work.
     */
    public static boolean addCurrentSelect(long ent) {
        return addCurrentSelect(new long[]{ent});
    }

    public static native void zoomAll();

    public static native int zoomScale(double ds);

    public static native int zoomW(double minX, double minY, double maxX, double maxY);

    public static native int zoomCenter(double x, double y);

    public static native void deleteOnLayerAllEntity(String layer);

    public static native long[] getAllLayer();

    public static native double[] calcArc(double startX, double startY, double endX, double endY, double bulge);

    public static native String getxDataString(long id, String appName);

    public static native boolean setxDataString(long id, String appName, String str);

    public static native String getTypeName(long AcDbObjectId);

    public static native void setSysVarString(String varName, String value);

    public static native String getSysVarString(String varName);

    public static native void setSysVarDouble(String varName, double value);

    public static native double getSysVarDouble(String varName);

    public static native void setSysVarLong(String varName, long value);

    public static native long getSysVarLong(String varName);

    public static native double[] wcsToUcs(double x, double y, double z);

    public static native double[] ucsToWcs(double x, double y, double z);

    public static native boolean isAsyncRunning();

    /**
     * Gets the class name from getTypeName and picks the wrapper by exact, case-sensitive string
     * match; for example "McDbCircle" yields a McDbCircle, while any name not listed yields a
     * plain McDbObject, so check with instanceof before casting the result.
     */
    public static McDbObject objectIdToObject(long id) {
        String typeName = MxFunction.getTypeName(id);
        McDbObject obj;

        if (typeName.equals("McDbLine"))
            obj = new McDbLine(id);
        else if (typeName.equals("McDbArc"))
            obj = new McDbArc(id);
        else if (typeName.equals("McDbAttribute"))
            obj = new McDbAttribute(id);
        else if (typeName.equals("McDbBlockReference"))
            obj = new McDbBlockReference(id);
        else if (typeName.equals("McDbBlockTable"))
            obj = new McDbBlockTable(id);
        else if (typeName.equals("McDbBlockTableRecord"))
            obj = new McDbBlockTableRecord(id);
        else if (typeName.equals("McDbCircle"))
            obj = new McDbCircle(id);
        else if (typeName.equals("McDbDictionary"))
            obj = new McDbDictionary(id);
        else if (typeName.equals("McDbEllipse"))
            obj = new McDbEllipse(id);
        else if (typeName.equals("McDbHatch"))
            obj = new McDbHatch(id);
        else if (typeName.equals("McDbLayerTable"))
            obj = new McDbLayerTable(id);
        else if (typeName.equals("McDbLayerTableRecord"))
            obj = new McDbLayerTableRecord(id);
        else if (typeName.equals("McDbMText"))
            obj = new McDbMText(id);
        else if (typeName.equals("McDbPoint"))
            obj = new McDbPoint(id);
        else if (typeName.equals("McDbPolyline"))
            obj = new McDbPolyline(id);
        else if (typeName.equals("McDbSpline"))
            obj = new McDbSpline(id);
        else if (typeName.equals("McDbText"))
            obj = new McDbText(id);
        else if (typeName.equals("McDbTextStyleTable"))
            obj = new McDbTextStyleTable(id);
        else if (typeName.equals("McDbTextStyleTableRecord"))
            obj = new McDbTextStyleTableRecord(id);
        else if (typeName.equals("McDbXrecord"))
            obj = new McDbXrecord(id);
        else if (typeName.equals("McDbMxImageMark")) {
            // Same id is passed to every wrapper constructor; only the Java class differs between
            // branches.
            obj = new McDbMxImageMark(id);
        } else
            obj = new McDbObject(id);
        // obj is assigned on every branch, including the fallback, so the method never returns
        // null itself.
        return obj;
    }

}
