/*
 * Keeps the application's settings in a private SharedPreferences file named "Perference", shared
 * through one lazily created instance. getInstance builds that instance from the application
 * context under double-checked locking, then calls loadSettings, which copies a fixed set of keys
 * into fields. Getters for those fields return the cached copy, while the remaining getters read
 * the preference file on each call. Every setter writes its keys and commits synchronously;
 * setters backing a cached field assign the field first so both views agree. setShowScale and
 * setShowZoom also raise a one-shot flag that consumeSettingChanged reports and clears.
 */
package com.garnovex.basiccommon;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

public class AppConfig {
    /**
     * Wraps the context passed to the constructor so getSharedPreferences can be called on it; the
     * constructor is its only user.
     */
    private ContextWrapper contextWrapper = null;
    /**
     * The one preference file behind every key here: uncached getters read it and every setter
     * commits to it.
     */
    private SharedPreferences preferences = null;

    private boolean showScale;
    private boolean showZoom;
    private int languageMode;
    private String loginUser = "";
    private String loginPsw = "";
    private int unitLength = 0;
    private int unitArea = 0;
    private int unitAngle = 0;
    private boolean userLevel;
    private boolean useSyn;
    private boolean useSurfaceCoordTip;
    private String synCheckPass;
    /**
     * Raised by setShowScale and setShowZoom and cleared by consumeSettingChanged, so a reader
     * learns of a display change once.
     */
    private boolean settingChanged = false;
    private boolean writeWatermark;
    private String mapFile;
    private boolean showMapFile;
    private int showCoordType;
    private boolean keepScreenOn;
    private int screenRotateStatus;
    private String customFormatDescription;

    /**
     * Starts as the value loaded by loadSettings and is refreshed from the file on each
     * getSouthCloudAddress call.
     */
    private String southCloudAddress;

    /**
     * Not stored in the file: it lets isFirstOnlineCheck run its persistent check only on its
     * first call in this process.
     */
    private boolean firstOnlineCheck = true;

    public boolean isKeepScreenOn() {
        return keepScreenOn;
    }

    /**
     * volatile so that getInstance's first test, which runs outside the lock, sees the reference
     * published inside it.
     */
    private static volatile AppConfig instance = null;

    /**
     * Only opens the preference file. The cached fields keep their Java defaults (false, 0, the ""
     * initializers, or null) until getInstance runs loadSettings, so an object built directly
     * reports those defaults from its cached getters.
     */
    public AppConfig(Context context){
        contextWrapper = new ContextWrapper(context);
        preferences = contextWrapper.getSharedPreferences("Perference", Context.MODE_PRIVATE);
    }

    /**
     * Writes through instance rather than this; getInstance calls it only on instance itself, so
     * both name the same object. A default applies when a key is absent and may differ from the
     * field initializer: unitLength, unitArea and unitAngle start at 0 but load as 1, 2 and 1 on a
     * fresh install.
     */
    private void loadSettings(){
        instance.showScale = instance.preferences.getBoolean("Config_ShowScale", true);
        instance.showZoom = instance.preferences.getBoolean("Config_ShowZoom", false);
        instance.showCoordType = instance.preferences.getInt("Config_ShowCoordType", 1);
        instance.languageMode = instance.preferences.getInt("Config_LanguageMode", 0);
        instance.writeWatermark = instance.preferences.getBoolean("Config_IsWriteWatermark", false);
        instance.keepScreenOn = instance.preferences.getBoolean("Config_KeepScreenOn", false);
        // This key must match the one setScreenRotateStatus writes character for character, or the
        // stored orientation falls back to 0.
        instance.screenRotateStatus = instance.preferences.getInt("Config_ScrrenRotateStatus", 0);
        instance.customFormatDescription = instance.preferences.getString("Config_CustomFormatDescription", "");
        instance.loginUser = instance.preferences.getString("Config_LoginUser", "");
        instance.loginPsw = instance.preferences.getString("Config_LoginPsw", "");
        instance.unitLength = instance.preferences.getInt("Config_UnitLength", 1);
        instance.unitArea = instance.preferences.getInt("Config_UnitArea", 2);
        instance.unitAngle = instance.preferences.getInt("Config_UnitAngle", 1);
        instance.userLevel = instance.preferences.getBoolean("Config_UserLevel", false);
        instance.useSyn = instance.preferences.getBoolean("Config_UseSyn", false);
        instance.synCheckPass = instance.preferences.getString("Config_SynCheckPass", "");
        instance.useSurfaceCoordTip = instance.preferences.getBoolean("Config_UseSurfaceCoordTip", false);
        instance.mapFile = instance.preferences.getString("Config_MapFile", "");
        instance.showMapFile = instance.preferences.getBoolean("Config_ShowMapFile", false);//初始化时不显示地图文件标签
        // This loaded value later serves as the fallback that getSouthCloudAddress passes when it
        // rereads the same key.
        southCloudAddress = instance.preferences.getString("Config_SouthCloudAddress", "http://lbs.example:81/");
    }

    public static AppConfig getInstance(Context context) {

        // With no instance yet and a null context this returns null; once an instance exists, any
        // context, even null, is ignored.
        if (instance == null && context != null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    // Holding the application context rather than the caller's keeps the
                    // long-lived singleton from retaining, for example, an Activity.
                    instance = new AppConfig(context.getApplicationContext());
                    instance.loadSettings();

                }
            }
        }
        return instance;
    }

    /**
     * Returns true only for a non-empty path whose listFiles is non-null (an existing, listable
     * directory) in which a probe subdirectory already exists or can be created. A probe created
     * here is deleted again. A null or empty path returns false.
     */
    private boolean isWritableDirectory(String directory){
        File dir;
        boolean mSuccess = false;
        if (directory != null && directory.length() > 0) {
            dir = new File(directory);
            if (dir != null && dir.listFiles() != null) {
                File mTestPath = new File(dir, "com_example_testDir");
                if (!mTestPath.exists()) {
                    // A successful mkdir is the write test; the result of the following delete
                    // does not change the answer.
                    mSuccess = mTestPath.mkdir();
                    if (mSuccess) {
                        mTestPath.delete();
                        mSuccess = true;
                    }
                } else {
                    mSuccess = true;
                }
            } else {
                mSuccess = false;
            }
        }
        return mSuccess;
    }

    public String getSoftwareStorageDirectory(){
        // getenv returns null when the variable is unset, and isWritableDirectory treats that as
        // not writable, so primary external storage becomes the default.
        String secondExternalStorage = System.getenv("SECONDARY_STORAGE");
        String defaultValue;
        if(isWritableDirectory(secondExternalStorage)) {
            defaultValue = secondExternalStorage;
        }
        else{
            defaultValue = Environment.getExternalStorageDirectory().getPath();
        }

        // A stored directory always wins; the probed default matters only while the key is absent,
        // though the probe runs on every call.
        return preferences.getString("Config_SoftwareStorageDirectory", defaultValue);
    }

    /**
     * Zoom, scale and start coordinates are saved as floats by saveMapView and
     * saveMapStartAndScale and widened back to double here.
     */
    public double getMapLastZoomLevel(){
        return preferences.getFloat("Config_MapLastZoomLevel", (float)12);
    }

    public double getMapLastCenterLatitude(){
        // Center coordinates are kept as decimal strings so they retain full double precision;
        // Double.valueOf throws NumberFormatException if the stored text is not a number.
        return Double.valueOf(preferences.getString("Config_MapLastCenterLatitude", "23.12645"));
    }

    public double getMapLastCenterLongitude(){
        return Double.valueOf(preferences.getString("Config_MapLastCenterLongitude", "113.365575"));
    }



    public double getMapLastScale(){
        return preferences.getFloat("Config_MapLastScale", (float)1);
    }

    public double getMapLastStartCoordN(){
        return preferences.getFloat("Config_MapLastStartCoordN", (float)10);
    }

    public double getMapLastStartCoordE(){
        return preferences.getFloat("Config_MapLastStartCoordE", (float)10);
    }

    /**
     * Always 2; no preference key is consulted.
     */
    public int getFixedMode(){
        return 2;
    }

    /**
     * The screen orientation stored by setScreenRotateStatus (0 sensor, 1 landscape, 2 portrait).
     */
    public int getScreenOrientation(){
        return screenRotateStatus;
    }

    /**
     * The colour theme picked for the screens: 0 the application theme, 1 the original theme.
     */
    public int getThemeStyle(){
        return preferences.getInt("Config_ThemeStyle", 0);
    }

    /**
     * Adds a run of the program (milliseconds) to the stored total usage time.
     */
    public void addUsageTime(long millis){
        // A missing key counts as 0; e.g. a stored 5000 plus millis 1500 commits 6500.
        long total = preferences.getLong("Config_UsageTime", 0) + millis;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("Config_UsageTime", total);
        editor.commit();
    }

    public long getUsageTime(){
        return preferences.getLong("Config_UsageTime", 0);
    }

    /**
     * The font scale applied to every screen; 1 unless "Config_FontScale" holds another value.
     */
    public float getFontScale(){
        return preferences.getFloat("Config_FontScale", 1.0f);
    }

    public String getCustomFormatDescription(){
        return customFormatDescription;
    }
    /**
     * On the first call per instance, reads Config_OnlineRegFirst (true when absent) and
     * persistently sets it false. It then returns true if that key was still true or if
     * saveLastPosition has ever stored a position; every later call returns false. E.g. a first
     * launch gives true, a later launch with no saved position gives false, and a launch after
     * saveLastPosition gives true.
     */
    public boolean isFirstOnlineCheck(){

        if(firstOnlineCheck){
            // Cleared before the reads, so repeat calls in this process go straight to false.
            firstOnlineCheck = false;
            boolean result = preferences.getBoolean("Config_OnlineRegFirst", true);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("Config_OnlineRegFirst", false);
            editor.commit();
            return result || preferences.getBoolean("Config_hasOnlineBL", false);
        }
        else{
            return false;
        }
    }

    public double getLastLatitude(){
        // saveLastPosition stores these as floats, which keep about seven significant digits, so a
        // longitude near 113 keeps roughly five decimal places. The value is 0 when no position
        // was saved.
        return preferences.getFloat("Config_LastB", (float)0);
    }

    public double getLastLongitude(){
        return preferences.getFloat("Config_LastL", (float)0);
    }

    /**
     * The offset-collect values default to 0 and are written by the matching float setters below.
     */
    public double getOffsetCollectDistance(){
        return preferences.getFloat("Config_OffsetCollectDistance", (float)0);
    }

    public double getOffsetCollectHeightDiff(){
        return preferences.getFloat("Config_OffsetCollectHeightDiff", (float)0);
    }

    public double getOffsetCollectAzimuth(){
        return preferences.getFloat("Config_OffsetCollectAzimuth", (float)0);
    }

    public String getLastAppVersion(){
        return preferences.getString("Config_LastAppVersion", "");
    }

    public String getSouthCloudAddress(){
        // Rereads the key on each call with the cached value as fallback, so a value committed to
        // the same file outside setSouthCloudAddress is still returned.
        southCloudAddress = preferences.getString("Config_SouthCloudAddress", southCloudAddress);
        return southCloudAddress;
    }



    public void saveLastPosition(double b, double l){
        SharedPreferences.Editor editor = preferences.edit();
        // Setting hasOnlineBL makes the first isFirstOnlineCheck call of every later process
        // return true.
        editor.putBoolean("Config_hasOnlineBL", true);
        editor.putFloat("Config_LastB", (float)b);
        editor.putFloat("Config_LastL", (float)l);
        editor.commit();
    }

    public void saveMapView(double centerLatitude, double centerLongitude, double zoomLevel){
        SharedPreferences.Editor editor = preferences.edit();
        // Concatenating a double gives text that Double.valueOf reads back to the same value,
        // unlike the zoom level, which is cut to float.
        editor.putString("Config_MapLastCenterLatitude", ""+centerLatitude);
        editor.putString("Config_MapLastCenterLongitude", ""+centerLongitude);
        editor.putFloat("Config_MapLastZoomLevel", (float)zoomLevel);
        editor.commit();
    }

    public void setOffsetCollectDistance(float value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat("Config_OffsetCollectDistance", value);
        editor.commit();
    }

    public void setLanguageMode(int languageMode){
        this.languageMode = languageMode;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("Config_LanguageMode", this.languageMode);
        editor.commit();
    }

    public void setSouthCloudAddress(String southCloudAddress){
        this.southCloudAddress = southCloudAddress;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Config_SouthCloudAddress", this.southCloudAddress);
        editor.commit();
    }

    /**
     * Both values go out in one commit, so the stored user and password change together.
     */
    public void setLoginCredentials(String user, String psw){
        this.loginUser = user;
        this.loginPsw = psw;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Config_LoginUser", this.loginUser);
        editor.putString("Config_LoginPsw", this.loginPsw);
        editor.commit();
    }

    public void setShowMapFile(boolean showMapFile){
        this.showMapFile = showMapFile;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("Config_ShowMapFile", this.showMapFile);
        editor.commit();
    }

    public String getMapFile(){
        // Like getSouthCloudAddress, returns the stored key and refreshes the cached field on each
        // call, with empty as the default.
        mapFile = preferences.getString("Config_MapFile", "");
        return mapFile;
    }

    public boolean isShowMapFile(){
        return showMapFile;
    }

    public void saveMapStartAndScale(double coordN, double coordE, double scale){
        // Each value is narrowed to float before storing; the getMapLastStart and getMapLastScale
        // getters read them back.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat("Config_MapLastStartCoordN", (float)coordN);
        editor.putFloat("Config_MapLastStartCoordE", (float)coordE);
        editor.putFloat("Config_MapLastScale", (float)scale);
        editor.commit();
    }

    public void setOffsetCollectHeightDiff(float value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat("Config_OffsetCollectHeightDiff", value);
        editor.commit();
    }

    public void setUnitLength(int unitLength){
        this.unitLength = unitLength;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("Config_UnitLength", this.unitLength);
        editor.commit();
    }

    public void setMapFile(String mapFile){
        this.mapFile = mapFile;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Config_MapFile", this.mapFile);
        editor.commit();
    }

    public void setWriteWatermark(boolean value){
        this.writeWatermark = value;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("Config_IsWriteWatermark", this.writeWatermark);
        editor.commit();
    }

    public void setOffsetCollectAzimuth(float value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat("Config_OffsetCollectAzimuth", value);
        editor.commit();
    }

    public void setUnitArea(int unitArea){
        this.unitArea = unitArea;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("Config_UnitArea", this.unitArea);
        editor.commit();
    }

    public void setLastProjectName(String projectName){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Config_LastProjectName", projectName);
        editor.commit();
    }

    public void setShowScale(boolean scale){
        this.showScale = scale;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("Config_ShowScale", this.showScale);
        editor.commit();
        // Raised after the commit so consumeSettingChanged can report this display change once.
        settingChanged = true;
    }

    public void setUnitAngle(int unitAngle){
        this.unitAngle = unitAngle;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("Config_UnitAngle", this.unitAngle);
        editor.commit();
    }

    public void setLastCoordSystemName(String coordSystem){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Config_LastCoordSystemName", coordSystem);
        editor.commit();
    }

    public void setShowZoom(boolean zoom){
        this.showZoom = zoom;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("Config_ShowZoom", this.showZoom);
        editor.commit();
        settingChanged = true;
    }

    public void setScreenRotateStatus(int status){
        this.screenRotateStatus = status;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("Config_ScrrenRotateStatus", this.screenRotateStatus);
        editor.commit();
    }

    public void setCoordSystemPassword(String pwd){
        // Kept only in the file with no cached field; getCoordSystemPassword reads it back, empty
        // when never set.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Config_CoordSystemPassword", pwd);
        editor.commit();
    }

    public void setUserLevel(boolean userType){
        this.userLevel = userType;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("Config_UserLevel", this.userLevel);
        editor.commit();
    }

    public void setSynCheckPass(String checkPass){
        this.synCheckPass = checkPass;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Config_SynCheckPass", this.synCheckPass);
        editor.commit();
    }
    public void setUseSyn(boolean use){
        this.useSyn = use;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("Config_UseSyn", this.useSyn);
        editor.commit();
    }

    public void setCustomFormatDescription(String description){
        this.customFormatDescription = description;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Config_CustomFormatDescription", this.customFormatDescription);
        editor.commit();
    }

    public void setUseSurfaceCoordTip(boolean use){
        this.useSurfaceCoordTip = use;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("Config_UseSurfaceCoordTip", this.useSurfaceCoordTip);
        editor.commit();
    }

    public void setLastAppVersion(String version){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Config_LastAppVersion", version);
        editor.commit();
    }


    public void setKeepScreenOn(boolean keep){
        this.keepScreenOn = keep;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("Config_KeepScreenOn", this.keepScreenOn);
        editor.commit();
    }
    public boolean isWriteWatermark(){
        return writeWatermark;
    }
    /**
     * Returns true once after any number of setShowScale or setShowZoom calls, then false until
     * the next such call; e.g. two setShowZoom calls followed by two consume calls give true, then
     * false.
     */
    public boolean consumeSettingChanged(){
        boolean result = false;
        if(settingChanged) {
            settingChanged = false;
            result = true;
        }
        return result;
    }

    public boolean isShowScale(){
        return showScale;
    }

    public boolean isShowZoom(){
        return showZoom;
    }

    public int getLanguageMode(){
        return languageMode;
    }


    public String getLoginUser(){
        return loginUser;
    }

    public String getLoginPsw(){
        return loginPsw;
    }


    public String getLastProjectName(){
        // Read from the file on each call; empty until setLastProjectName stores a name.
        return preferences.getString("Config_LastProjectName", "");
    }

    public void setLastDicName(String dicName){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Config_LastDicName", dicName);
        editor.commit();
    }

    public String getLastDicName(){
        // Falls back to a fixed dictionary file name until setLastDicName stores one.
        return preferences.getString("Config_LastDicName", "DefaultTemplet2_en.gdd");
    }

    /**
     * The cached unit codes hold 0 before loadSettings; afterwards they hold the loaded value or
     * the last value set.
     */
    public int getUnitLength(){
        return unitLength;
    }

    public int getUnitArea(){
        return unitArea;
    }

    /**
     * Product variant of this installation; above 1 the CORS and power-line entries are hidden.
     */
    public int getProductType(){
        return preferences.getInt("Config_ProductType", 0);
    }

    public int getUnitAngle(){
        return unitAngle;
    }

    public boolean isUserLevel(){
        return userLevel;
    }

    public boolean isUseSyn(){
        return useSyn;
    }

    public boolean isUseSurfaceCoordTip(){
        return useSurfaceCoordTip;
    }
    public String getSynCheckPass(){
        return synCheckPass;
    }

    public String getCoordSystemPassword(){
        return preferences.getString("Config_CoordSystemPassword", "");
    }

    /**
     * Stores a standard export format as "name|extension|fields|option|separator"
     * (export.SurveyExporter.saveItem for slots other than the custom one).
     */
    public void setStandardFormatDescription(String description){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Config_StandardFormatDescription", description);
        editor.commit();
    }
}
