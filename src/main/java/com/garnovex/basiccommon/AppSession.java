/*
 * Process-wide holder for the shared settings list, coordinate system manager and layer manager.
 * getInstance creates the single AppSession on first call, and each getter creates its object on
 * first request, so every caller that goes through getInstance reuses the same instances.
 */
package com.garnovex.basiccommon;

public class AppSession {
    private static AppSession instance = null;
    private GddFileList globalSettings = null;
    private CoordSystemManager codeListManager = null;
    /**
     * Public field, created eagerly by the private constructor; getLayerManager still recreates it
     * if a caller has set it to null.
     */
    public LayerManager layerManager = null;

    private AppSession() {
        if (layerManager == null) {
            layerManager = new LayerManager();
        }
    }

    public GddFileList getGlobalSettings() {
        if (globalSettings == null) {
            globalSettings = new GddFileList();
        }
        return globalSettings;
    }

    public CoordSystemManager getCodeListManager() {
        if (codeListManager == null) {
            codeListManager = new CoordSystemManager();
        }
        return codeListManager;
    }

    public LayerManager getLayerManager() {
        if (layerManager == null)
            layerManager = new LayerManager();
        return layerManager;
    }

    /**
     * Creation is lazy, so nothing exists until the first call; later calls return that same
     * object.
     */
    public static AppSession getInstance() {
        if (instance == null) {
            instance = new AppSession();
        }
        return instance;
    }

}
