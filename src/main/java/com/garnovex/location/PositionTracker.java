/*
 * Keeps the latest satellite fix as a single shared instance and derives two positions from each
 * Android Location handed to updateLocation. The first is a geodetic position lowered by the
 * antenna height, and tilted by roll, pitch and yaw when tilt is enabled. The second is a
 * projected point, computed locally or requested online on a background task. Other code feeds in
 * DOPs, satellite counts and the solution type through setters, and checkQuality then compares
 * those values with the configured limits. updateCorrected must run before the local conversion,
 * because that conversion reads the corrected fields, and the shared scratch arrays are copied out
 * before they are reused.
 */
package com.garnovex.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.SystemClock;
import android.util.Log;

import com.garnovex.config.ProjectManager;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.coordtransform.CCoordTransform;
import com.garnovex.mapview.LocationManager2;
import com.garnovex.online.BLH;
import com.garnovex.online.CoordSystemParams;
import com.garnovex.online.NEZ;
import com.garnovex.online.NetConvertor;
import com.garnovex.online.OnlineSession;
import com.garnovex.online.PositionRequest;
import com.garnovex.online.AsyncTask2;
import com.garnovex.online.TaskExecutor;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.config2.CommonUtils;
import com.garnovex.config2.SoundPlayer;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The class is abstract, but getInstance and reset always build a LocationManager2, so every
 * caller shares one object of that subclass.
 */
public abstract class PositionTracker implements com.garnovex.basiccommon.PositionSource {

    /**
     * The one instance is a LocationManager2, so both names read the same position.
     * volatile so the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile PositionTracker instance;

    /**
     * Assigned on the background thread by OnlineSendTask with the session returned by the most
     * recent conversion request.
     */
    private OnlineSession onlineSession;

    /**
     * When ready is true and mode is 1, updateCorrected leaves the corrected fields as they are,
     * so the setCorrected* setters control them.
     */
    public boolean ready = false;
    /**
     * Enables the tilt path in updateCorrected; without it the height is subtracted straight down.
     */
    public boolean transformEnabled = false;
    /**
     * Tilt angles in degrees, passed to transformOffset; below 0.01 on every axis they count as no
     * tilt.
     */
    public double roll = 0.0;
    public double pitch = 0.0;
    public double yaw = 0.0;
    public double baseLatitude = 0.0;
    public double baseLongitude = 0.0;
    public double baseAltitude = 0.0;
    public double baseGeoid = 0.0;
    public int sourceType = 0;
    public int mode = 0;
    /**
     * Each listener gets the unmodified Location at the end of updateLocation, in insertion order.
     */
    ArrayList<LocationListener> listeners = new ArrayList<LocationListener>();
    /**
     * Start at -1 and are reloaded from the limit settings on each checkQuality call, so the value
     * shown by formatField(9) is whatever the last check loaded.
     */
    private int fixType = -1;
    private float hdopLimit = -1;
    private float vdopLimit = -1;
    private float tdopLimit = -1;
    private int minSatellites = -1;
    /**
     * Reused as the build buffer for getSatelliteInfo.
     */
    String statusText = "";
    /**
     * formatField reads these only when there are at least 8 entries; index n maps to entry n-1.
     */
    private String[] fieldLabels = null;
    /**
     * solutionNameOf needs at least 6 entries, otherwise it returns an empty string for every
     * type.
     */
    private String[] statusLabels = null;
    /**
     * Used only by height mode 1 in correctHeight, and only when correction exceeds 0.0001.
     */
    public double bias = 0.0;
    public double mslOffset = 0.0;
    public double correction = 0.0;
    private double velocityX = 0.0;
    private double velocityY = 0.0;
    private double velocityZ = 0.0;
    private double correctedLatitude = 0.0;
    private double correctedLongitude = 0.0;
    private double correctedAltitude = 0.0;
    private double rawAltitude = 0.0;
    private double transformedX = 0.0;
    private double transformedY = 0.0;
    private double transformedZ = 0.0;
    private long localTime = 0;
    private long fixTime = 0;
    private float speed = 0;
    private float bearing = 0;
    private float accuracy = 0;
    private float hdop = 0;
    private float vdop = 0;
    private float tdop = 0;
    private float gdop = 0;
    private int satelliteCount = 0;
    private int visibleCount = 0;
    private int gpsCount = 0;
    private int glonassCount = 0;
    private int beidouCount = 0;
    private int galileoCount = 0;
    private int usedSatellites = 0;
    /**
     * Used by height mode 3, which removes it in quadrature from the measured height.
     */
    public double radius = 0.12;
    /**
     * In local mode only 0 computes projected coordinates; any other value zeros the scratch
     * arrays and leaves the transformed fields unchanged.
     */
    private int coordMode = 2;
    /**
     * When true, pendingCoords are used as the result with no conversion, but their first two
     * values are swapped.
     */
    private boolean useDirectCoords = false;
    private double[] pendingCoords = new double[3];
    /**
     * 0 means no solution and invalidates the fix; 4 and 8 count as RTK fixed.
     */
    private int solutionType = 0;
    private boolean locationFresh = false;
    private boolean fixValid = false;
    /**
     * Starts at construction time, so the 2 s and 3 s windows count from creation until the first
     * fix arrives.
     */
    private long lastFixTime = SystemClock.elapsedRealtime();
    /**
     * Shared output buffers for the converter calls; updateCorrected and updateLocation both write
     * them, so values must be copied out before the next call.
     */
    private double[] scratchX = new double[1];
    private double[] scratchY = new double[1];
    private double[] scratchZ = new double[1];
    /**
     * Double-checked locking: the unsynchronised read makes later calls cheap, and the second
     * check inside the lock stops two threads from each creating an instance.
     */
    public static PositionTracker getInstance() {
        if (instance == null) {
            synchronized (PositionTracker.class) {
                if (instance == null) {
                    instance = new LocationManager2();
                }
            }
        }

        return instance;
    }
    // Shifts the position by the height offset tilted by roll/pitch/yaw; returns false when the tilt is negligible.
    private boolean transformOffset(double baseLat, double baseLon, double baseAlt,
    double rollDeg, double pitchDeg, double yawDeg, double radius, double[] outLat, double[] outLon, double[] outAlt) {
        // Below 0.01 degrees on all three axes the tilt counts as zero; the outputs are filled
        // with a straight drop, but updateCorrected ignores them on false and subtracts the height
        // itself.
        if (Math.abs(yawDeg) < 0.01 && Math.abs(pitchDeg) < 0.01 && Math.abs(rollDeg) < 0.01) {
            outLat[0] = baseLat;
            outLon[0] = baseLon;
            outAlt[0] = baseAlt - radius;
            return false;
        }
        // Multiplying by pi/180 converts degrees to radians.
        double roll = rollDeg * 0.017453292519943295769236907684886;
        double pitch = pitchDeg * 0.017453292519943295769236907684886;
        double yaw = yawDeg * 0.017453292519943295769236907684886;
        double cosRoll = Math.cos(roll);
        double sinRoll = Math.sin(roll);
        double cosPitch = Math.cos(pitch);
        double sinPitch = Math.sin(pitch);
        double cosYaw = Math.cos(yaw);
        double sinYaw = Math.sin(yaw);
        // These are the horizontal and vertical components of the pole direction after roll, pitch
        // and yaw.
        double m00 = -cosRoll * sinYaw + sinRoll * sinPitch * cosYaw;
        double m01 = sinRoll * sinYaw + cosRoll * sinPitch * cosYaw;
        double m02 = cosPitch * cosYaw;
        // Azimuth of the tilted pole, fixed at pi/2 when m01 is nearly zero, whatever the sign of
        // m00.
        double lon = Math.abs(m01) > 1e-15 ? Math.atan2(m00, m01) : 1.5707963267948966191569235384893;
        // Elevation of the pole above the horizontal, fixed at pi/2 when the horizontal part
        // vanishes; at pi/2 the offset below reduces to roughly (0, 0, -radius), a plain drop.
        double lat = Math.abs(m00 * m00 + m01 * m01) > 1e-15 ? Math.atan(m02 / Math.sqrt(m00 * m00 + m01 * m01)) : 1.5707963267948966191569235384893;
        // The offset has length radius (the antenna height) in a north, east, up frame; Z is
        // negated, so a pole pointing up puts the ground point below the antenna.
        double localX = Math.cos(lat) * radius * Math.cos(lon);
        double localY = Math.cos(lat) * radius * Math.sin(lon);
        double localZ = -radius * Math.sin(lat);
        double dist = Math.sqrt(localX * localX + localY * localY + localZ * localZ);
        CCoordTransform converter = ProjectManager.getInstance().getCoordTransform();
        double[] ecefX = new double[1];
        double[] ecefY = new double[1];
        double[] ecefZ = new double[1];
        // The base point is turned into earth-centred Cartesian coordinates so the offset can be
        // added as a vector.
        converter.blhToXyz(baseLat, baseLon, baseAlt, ecefX, ecefY, ecefZ);
        double latRad = baseLat * 0.017453292519943295769236907684886;
        double lonRad = baseLon * 0.017453292519943295769236907684886;
        // The three rows rotate the north, east and up offset into earth-centred axes at the base
        // latitude and longitude.
        double dx = -Math.sin(latRad) * Math.cos(lonRad) * localX - Math.sin(lonRad) * localY + Math.cos(latRad) * Math.cos(lonRad) * localZ;
        double dy = -Math.sin(latRad) * Math.sin(lonRad) * localX + Math.cos(lonRad) * localY + Math.cos(latRad) * Math.sin(lonRad) * localZ;
        double dz = Math.cos(latRad) * localX + Math.sin(latRad) * localZ;
        // The shifted Cartesian point is converted back to latitude, longitude and height in the
        // output arrays.
        converter.xyzToBlh(ecefX[0] + dx, ecefY[0] + dy, ecefZ[0] + dz, outLat, outLon, outAlt);
        return true;
    }
    /**
     * Replaces the shared object with a fresh one that has default fields but keeps both label
     * arrays; getInstance must have run first, since instance is read here without a null check.
     */
    public static void reset() {
        String[] savedFields = instance.fieldLabels;
        String[] savedStatus = instance.statusLabels;
        instance = new LocationManager2();
        instance.setStatusLabels(savedStatus);
        instance.setFieldLabels(savedFields);
    }
    /**
     * Uses the same antenna height for both branches; the else branch covers tilt that is disabled
     * or negligible.
     */
    private void updateCorrected(double latitude, double longitude, double altitude) {
        if (ready && mode == 1) {
            return;
        }
        double height = correction();
        if (transformEnabled &&
            transformOffset(latitude, longitude, altitude, roll, pitch, yaw, height, scratchX, scratchY, scratchZ)) {
            correctedLatitude = scratchX[0];
            correctedLongitude = scratchY[0];
            correctedAltitude = scratchZ[0];
        } else {
            correctedLatitude = latitude;
            correctedLongitude = longitude;
            // Example: altitude 50.0 and height 1.8 give a corrected altitude of 48.2.
            correctedAltitude = altitude - height;
        }
    }
    public float getGdop() {
        return gdop;
    }
    /**
     * Validity clears when no updateLocation has happened for more than 2000 ms or when the
     * solution type is 0; once cleared it stays false until the next updateLocation.
     */
    public boolean isFixValid() {
        if (fixValid) {
            if (SystemClock.elapsedRealtime() - lastFixTime > 2000L) {
                fixValid = false;
            }
            if (solutionType == 0) {
                fixValid = false;
            }
        }
        return fixValid;
    }
    /**
     * Like isFixValid, but with a 3000 ms window and no check of the solution type.
     */
    public boolean isLocationFresh() {
        if (locationFresh && SystemClock.elapsedRealtime() - lastFixTime > 3000L) {
            locationFresh = false;
        }
        return locationFresh;
    }
    public double getVelocityX() {
        return velocityX;
    }
    public double getVelocityY() {
        return velocityY;
    }
    public double getVelocityZ() {
        return velocityZ;
    }
    /**
     * When called from correction(), altitude is the configured antenna height, so the result is
     * the vertical offset to remove. Types other than 1–3, or correction at or below 0.0001,
     * return the input unchanged.
     */
    public double correctHeight(int type, double altitude) {
        double result = altitude;
        if (correction > 0.0001) {
            switch (type) {
                case 1:
                    result = Math.sqrt(altitude * altitude - bias * bias) - mslOffset + correction;
                    break;
                case 2:
                    result = altitude + correction;
                    break;
                case 3:
                    // Example: height 1.5 and radius 0.12 give sqrt(2.25 - 0.0144) ≈ 1.4952 plus
                    // correction; a height below radius gives NaN, and the result becomes 0 with
                    // the correction dropped.
                    double tmp = Math.sqrt(altitude * altitude - radius * radius) + correction;
                    if (Double.isNaN(tmp)) {
                        tmp = 0;
                    }
                    result = tmp;
                    break;
            }
        }
        return result;
    }
    public void setCorrectedLatitude(double correctedLatitude) {
        this.correctedLatitude = correctedLatitude;
    }
    public void setPendingCoords(double x, double y, double z) {
        pendingCoords[0] = x;
        pendingCoords[1] = y;
        pendingCoords[2] = z;
    }
    /**
     * The third value is stored as tdop and returned by getTdop.
     */
    public void setDops(float hdop, float vdop, float pdop, float gdop) {
        this.hdop = hdop;
        this.vdop = vdop;
        this.tdop = pdop;
        this.gdop = gdop;
    }
    public void setUsedSatellites(int usedSatellites) {
        this.usedSatellites = usedSatellites;
    }
    /**
     * These values last only until the next checkQuality call, which reloads all five from the
     * settings.
     */
    public void setThresholds(int fixType, float hdopLimit, float vdopLimit, float tdopLimit, int minSatellites) {
        this.fixType = fixType;
        this.hdopLimit = hdopLimit;
        this.vdopLimit = vdopLimit;
        this.tdopLimit = tdopLimit;
        this.minSatellites = minSatellites;
    }
    public void setSatelliteCounts(int satelliteCount, int visibleCount) {
        this.satelliteCount = satelliteCount;
        this.visibleCount = visibleCount;
    }
    public void setConstellationCounts(int gpsCount, int glonassCount, int beidouCount, int galileoCount) {
        this.gpsCount = gpsCount;
        this.glonassCount = glonassCount;
        this.beidouCount = beidouCount;
        this.galileoCount = galileoCount;
    }
    /**
     * A sound plays only when the type changes, a context is given, CoordinateFormat reports
     * enabled and solution alerts are on; the new type is stored in every case.
     */
    public void setSolutionType(int solutionType, Context context) {
        if (this.solutionType != solutionType
                && context != null
                && CoordinateFormat.isEnabled(context)
                && ProjectConfigManager.getInstance().getConfig().getGeneralConfig().isSolutionAlertEnabled()) {
            SoundPlayer.getInstance().playSound(solutionType);
        }
        this.solutionType = solutionType;
    }
    public void updateLocation(Location location) {
        // Keeps the unadjusted altitude before updateCorrected lowers it.
        rawAltitude = location.getAltitude();
        updateCorrected(location.getLatitude(), location.getLongitude(), location.getAltitude());
        // Refreshing this restarts the windows used by isFixValid and isLocationFresh.
        lastFixTime = SystemClock.elapsedRealtime();
        if (ProjectConfigManager.getInstance().getConfig().getGeneralConfig().isLocalMode()) {
            if (coordMode != 0) {
                scratchX[0] = 0;
                scratchY[0] = 0;
                scratchZ[0] = 0;
            } else {
                if (useDirectCoords) {
                    // Example: pending (100, 200, 5) gives transformedX 200, transformedY 100,
                    // transformedZ 5.
                    scratchY[0] = pendingCoords[0] ;
                    scratchX[0] = pendingCoords[1] ;
                    scratchZ[0] = pendingCoords[2] ;
                    transformedX = scratchX[0];
                    transformedY = scratchY[0];
                    transformedZ = scratchZ[0];
                } else {
                    CCoordTransform converter = ProjectManager.getInstance().getCoordTransform();
                    // Converts the pending Cartesian values into local plane coordinates through
                    // the project's transform.
                    converter.xyzToXyh(pendingCoords[0], pendingCoords[1], pendingCoords[2], scratchX, scratchY, scratchZ);
                    transformedX = scratchX[0];
                    transformedY = scratchY[0];
                    transformedZ = scratchZ[0];
                }
            }
        } else {
            // The online path sends the uncorrected position in radians on a background task. The
            // transformed fields take the server's converted point when its answer arrives
            // (SessionManager hands it on before NetConvertor.onTransformCallBack).
            if (CoordSystemParams.systemId != -1 && NetConvertor.getInstance(null).isAvailable()) {
                BLH Lat = new BLH();
                Lat.B = location.getLatitude() * Math.PI / 180;
                Lat.L = location.getLongitude() * Math.PI / 180;
                Lat.H = location.getAltitude();
                Log.i("yq", "得到发送的坐标数据");
                TaskExecutor.getInstance().execute(new OnlineSendTask(), Lat);
            } else {
                // Uses the corrected fields written by updateCorrected above, so the antenna
                // height and any tilt are already applied.
                ProjectManager.getInstance().getCoordTransform().blhToXyh(correctedLatitude, correctedLongitude, correctedAltitude, scratchX, scratchY, scratchZ);
                transformedX = scratchX[0];
                transformedY = scratchY[0];
                transformedZ = scratchZ[0];
            }
        }
        bearing = location.getBearing();
        speed = location.getSpeed();
        accuracy = location.getAccuracy();
        fixTime = location.getTime();
        int timeZoneIndex = ProjectConfigManager.getInstance().getConfig().getLimitConfig().getTimeZoneIndex();
        // Local time is the fix time plus the configured zone's raw offset, which excludes
        // daylight saving.
        localTime = fixTime + TimeZone.getTimeZone(CommonUtils.formatGmtOffset(timeZoneIndex)).getRawOffset();
        // Both flags are set after every field is updated, so listeners called next see a valid,
        // fresh fix.
        fixValid = true;
        locationFresh = true;
        for (LocationListener listener : listeners) {
            listener.onLocationChanged(location);
        }
    }
    /**
     * The Boolean is unboxed here, so passing null throws.
     */
    public void setUseDirectCoords(Boolean useDirectCoords) {
        this.useDirectCoords = useDirectCoords;
    }
    public void setFieldLabels(String[] fieldLabels) {
        this.fieldLabels = fieldLabels;
    }
    public void setCorrectedLongitude(double correctedLongitude) {
        this.correctedLongitude = correctedLongitude;
    }
    public void setCoordMode(int coordMode) {
        this.coordMode = coordMode;
    }
    public void setStatusLabels(String[] statusLabels) {
        this.statusLabels = statusLabels;
    }
    /**
     * Reads the height mode and antenna height from the settings on every call.
     */
    public double correction() {
        return correctHeight(ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getHeightMode(),
                ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getAntennaHeight());
    }
    /**
     * Indices 1–4 and 6 return the label alone. Indices 5, 7 and 8 append the current horizontal,
     * vertical and PDOP limits, and 9 appends minSatellites. Other indices, or fewer than 8
     * labels, return an empty string.
     */
    public String formatField(int index) {
        String result = "";
        if (fieldLabels != null && fieldLabels.length >= 8) {
            switch (index) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 6:
                    result = fieldLabels[index - 1];
                    break;
                case 5:
                    result = fieldLabels[index - 1] + ProjectConfigManager.getInstance().getConfig().getLimitConfig().getHorizontalLimit();
                    break;
                case 7:
                    result = fieldLabels[index - 1] + ProjectConfigManager.getInstance().getConfig().getLimitConfig().getVerticalLimit();
                    break;
                case 8:
                    result = fieldLabels[index - 1] + ProjectConfigManager.getInstance().getConfig().getLimitConfig().getPdopLimit();
                    break;
                case 9:
                    result = fieldLabels[index - 1] + minSatellites;
                    break;
            }
        }
        return result;
    }
    public void setCorrectedAltitude(double correctedAltitude) {
        this.correctedAltitude = correctedAltitude;
    }
    /**
     * Types 2 and 3 share a label, 0 is always "NONE", and 6 or any unlisted type falls to default
     * and shows its number.
     */
    public String solutionNameOf(int type) {
        String statusText = "";
        if (statusLabels != null && statusLabels.length >= 6) {
            switch (type) {
                case 0:
                    statusText = "NONE";
                    break;
                case 1:
                    statusText = statusLabels[0];
                    break;
                case 2:
                case 3:
                    statusText = statusLabels[1];
                    break;
                case 4:
                    statusText = statusLabels[2];
                    break;
                case 5:
                    statusText = statusLabels[3];
                    break;
                case 7:
                    statusText = statusLabels[4];
                    break;
                case 8:
                    statusText = statusLabels[5];
                    break;
                default:
                    statusText = type + "";
                    break;
            }
        }
        return statusText;
    }
    public void setVelocityX(double velocityX) {
        this.velocityX = velocityX;
    }
    public boolean isRtkFixed() {
        return solutionType == 4 || solutionType == 8;
    }
    // Returns 0 when the fix meets the configured limits, otherwise the code of the first failed check.
    public int checkQuality() {
        // A stale or missing fix is reported as 6 before any limit is read.
        if (!isFixValid()) {
            return 6;
        }
        // The limits are read from the settings as they are now.
        fixType = ProjectConfigManager.getInstance().getConfig().getLimitConfig().getFixType();
        hdopLimit = ProjectConfigManager.getInstance().getConfig().getLimitConfig().getHorizontalLimit();
        vdopLimit = ProjectConfigManager.getInstance().getConfig().getLimitConfig().getVerticalLimit();
        tdopLimit = ProjectConfigManager.getInstance().getConfig().getLimitConfig().getPdopLimit();
        minSatellites = ProjectConfigManager.getInstance().getConfig().getLimitConfig().getSatelliteLimit();
        // Fix type 0 accepts solutions 1–5, 1 accepts 2–5, 2 accepts 4–5, and 3 accepts 4 or 8;
        // other fix types skip this check. Example: fix type 2 with solution 8 returns 3.
        if (fixType == 0 && solutionType != 1 && solutionType != 2 && solutionType != 3 && solutionType != 4 && solutionType != 5) {
            return 1;
        }
        if (fixType == 1 && solutionType != 2 && solutionType != 3 && solutionType != 4 && solutionType != 5) {
            return 2;
        }
        if (fixType == 2 && solutionType != 4 && solutionType != 5) {
            return 3;
        }
        if (fixType == 3 && solutionType != 4 && solutionType != 8) {
            return 4;
        }
        // Each comparison allows 0.0001 of slack. accuracy is checked against the horizontal
        // limit, hdop against the vertical limit, and vdop against the PDOP limit.
        if (accuracy - hdopLimit > 0.0001) {
            return 5;
        }
        if (hdop - vdopLimit > 0.0001) {
            return 7;
        }
        if (vdop - tdopLimit > 0.0001) {
            return 8;
        }
        // Example: 5 used satellites against a limit of 6 returns 9.
        if (usedSatellites < minSatellites) {
            return 9;
        }
        return 0;
    }
    public double getCorrectedLatitude() {
        return correctedLatitude;
    }
    public void setVelocityY(double velocityY) {
        this.velocityY = velocityY;
    }
    public void setVelocityZ(double velocityZ) {
        this.velocityZ = velocityZ;
    }
    public double getCorrectedLongitude() {
        return correctedLongitude;
    }
    public void setTransformedX(double transformedX) {
        this.transformedX = transformedX;
    }
    public double getCorrectedAltitude() {
        return correctedAltitude;
    }
    public void setTransformedY(double transformedY) {
        this.transformedY = transformedY;
    }
    public double getRawAltitude() {
        return rawAltitude;
    }
    public void setTransformedZ(double transformedZ) {
        this.transformedZ = transformedZ;
    }
    public double getTransformedX() {
        return transformedX;
    }
    public double getTransformedY() {
        return transformedY;
    }
    public double getTransformedZ() {
        return transformedZ;
    }
    public long getLocalTime() {
        return localTime;
    }
    public long getFixTime() {
        return fixTime;
    }
    public float getSpeed() {
        return speed;
    }
    public float getBearing() {
        return bearing;
    }
    public int getSatelliteCount() {
        return satelliteCount;
    }
    public int getVisibleCount() {
        return visibleCount;
    }
    /**
     * GPS is always listed, even at zero; other systems appear only when present. Example: 8 GPS,
     * 0 GLONASS, 5 BeiDou and 3 Galileo give "G8+C5+E3".
     */
    public String getSatelliteInfo() {
        statusText = String.valueOf(visibleCount);
        statusText = String.format(Locale.ENGLISH, "G%d", gpsCount);
        if (glonassCount > 0) {
            statusText = String.format(Locale.ENGLISH, "%s+R%d", statusText, glonassCount);
        }
        if (beidouCount > 0) {
            statusText = String.format(Locale.ENGLISH, "%s+C%d", statusText, beidouCount);
        }
        if (galileoCount > 0) {
            statusText = String.format(Locale.ENGLISH, "%s+E%d", statusText, galileoCount);
        }
        return statusText;
    }
    public int getUsedSatellites() {
        return usedSatellites;
    }
    public int getSolutionType() {
        return solutionType;
    }
    public String currentSolutionName() {
        return solutionNameOf(solutionType);
    }
    public float getAccuracyValue() {
        return accuracy;
    }
    public float getHdop() {
        return hdop;
    }
    public float getVdop() {
        return vdop;
    }
    public float getTdop() {
        return tdop;
    }
    /**
     * Runs one online conversion per fix on the executor; the result is applied outside this
     * class, as the comment in updateLocation notes.
     */
    private class OnlineSendTask extends AsyncTask2 {
        private NEZ nezBuffer;
        @Override
        public Object onBGThread(Object... data) {
            // data[0] is the BLH built in updateLocation, with latitude and longitude already in
            // radians.
            BLH position = (BLH)data[0];
            int coordSystem = CoordSystemParams.systemId;
            // The shared counter is pre-incremented, so the first request gets id 1 and each
            // request gets the next number.
            int requestId = ++CoordSystemParams.requestCount;
            PositionRequest request = new PositionRequest(requestId, 0, coordSystem, position.B, position.L, position.H);
            request.enabled = true;
            // Replaces the stored session each time a conversion request is sent.
            onlineSession = NetConvertor.getInstance(null).convert(request);
            return super.onBGThread(data);
        }
        private OnlineSendTask() {
            nezBuffer = new NEZ();
        }
        @Override
        public void onException(Exception ex, Object... data) {
            super.onException(ex, data);
        }
        @Override
        public void onUIThread(Object response, Object... data) {
            super.onUIThread(response, data);
        }
    }
}
