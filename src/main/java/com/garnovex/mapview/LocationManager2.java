/*
 * Presents the shared position tracker under the names the survey screens and the receiver output
 * handler use. Most getters return a tracker value, often under several names, and most setters
 * write a tracker field or setter. This class keeps its own fields for the accuracy text with its
 * parsed vrms and pdop, the age of differential data, the raw message and the tip strings. The
 * reference station position goes into the tracker's base fields. The point name and recording
 * interval are read from SicClient.
 */
package com.garnovex.mapview;

import android.location.Location;

import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.topdevice.TopDevice;
import com.garnovex.location.PositionTracker;

/**
 * The current position as the survey screens read it. It is the same object as
 * PositionTracker.getInstance(): the parser output is stored there, and the names below are the
 * ones the survey screens and the receiver output handler use.
 */
public class LocationManager2 extends PositionTracker {

    /**
     * These flags and attitude values are plain public fields, read and written directly with no
     * checks.
     */
    public boolean tiltEnabled = false;
    public boolean deviceTiltEnabled = false;
    public boolean deviceOrientationEnabled = false;
    public double axis = 0.0;
    public double heading = 0.0;
    public double bubbleX = 0.0;
    public double bubbleY = 0.0;
    public double yawRate = 0.0;
    public double attitudeTime = 0.0;
    public double attitudeNorth = 0.0;
    public double attitudeEast = 0.0;
    public double attitudeHeight = 0.0;

    /**
     * Stored only here and returned by getDiffAge; it is not passed to the tracker.
     */
    private int ageOfDiff = 0;
    private String accuracyText = "";
    private String rawMessage = "";
    private String errorTips = "";
    private String limitTips = "";
    /**
     * Kept from the last accuracy text that had at least five fields; shorter texts leave them
     * unchanged.
     */
    private float vrms = 0;
    private float pdop = 0;

    public static LocationManager2 getInstance() {
        // The cast works only when the tracker's instance is a LocationManager2; otherwise it
        // throws ClassCastException.
        return (LocationManager2) PositionTracker.getInstance();
    }

    public void setLocation(Location location) {
        updateLocation(location);
    }

    public void setSolutionType(int solutionType) {
        setSolutionType(solutionType, null);
    }

    public void setSystemCounts(int gpsCount, int glonassCount, int beidouCount, int galileoCount) {
        setConstellationCounts(gpsCount, glonassCount, beidouCount, galileoCount);
    }

    /**
     * text is "vrms|pdop|hdop|vdop|hrms" as the output handler formats it.
     */
    public void setAccuracyText(String text) {
        accuracyText = text;
        // The bar is escaped because split takes a regex. "0.02|1.3|0.9|1.6|0.01" gives vrms 0.02
        // and pdop 1.3, then setDops(0.02, 1.3, 0.9, 1.6); the fifth value is not parsed. A field
        // that is not a number throws NumberFormatException after accuracyText has already been
        // replaced.
        String[] values = text.split("\\|");
        if (values.length >= 5) {
            vrms = Float.parseFloat(values[0]);
            pdop = Float.parseFloat(values[1]);
            // the tracker's limit check reads the first two as vertical accuracy and PDOP
            setDops(vrms, pdop, Float.parseFloat(values[2]), Float.parseFloat(values[3]));
        }
    }

    public String getAccuracyText() {
        return accuracyText;
    }

    public void setAgeOfDiff(int ageOfDiff) {
        this.ageOfDiff = ageOfDiff;
    }

    public int getDiffAge() {
        return ageOfDiff;
    }

    public void setRawMessage(String rawMessage) {
        this.rawMessage = rawMessage;
    }

    public String getRawMessage() {
        return rawMessage;
    }

    public void setStarted(boolean started) {
        // Writes the tracker's ready field.
        ready = started;
    }

    public void setRetryCount(int retryCount) {
        mode = retryCount;
    }

    public void setAttitudeValues(double roll, double pitch, double yaw) {
        // Writes the tracker's roll, pitch and yaw fields.
        this.roll = roll;
        this.pitch = pitch;
        this.yaw = yaw;
    }

    // Reference station position
    public void setLatitude(double latitude) {
        // This sets the base position, while getLatitude returns the corrected rover latitude, so
        // the pair does not round-trip. setLongitude/getLongitude and setAltitude/getAltitude
        // behave the same way.
        baseLatitude = latitude;
    }

    public void setLongitude(double longitude) {
        baseLongitude = longitude;
    }

    public void setAltitude(double altitude) {
        baseAltitude = altitude;
    }

    public double getRefLatitude() {
        return baseLatitude;
    }

    public double getBaseLatitude() {
        return baseLatitude;
    }

    public double getBaseLongitude() {
        return baseLongitude;
    }

    public double getBaseHeight() {
        return baseAltitude;
    }

    public String getRefStationName() {
        // A negative id gives an empty string; otherwise the id as decimal text, so 12 gives "12".
        return TopDevice.refStationId < 0 ? "" : String.valueOf(TopDevice.refStationId);
    }

    // Local coordinates from the online conversion
    public void setBorX(double x) {
        // Read back through getNorth, getX and getLocalX.
        setTransformedX(x);
    }

    public void setLorY(double y) {
        setTransformedY(y);
    }

    public void setHeight(double height) {
        setTransformedZ(height);
    }

    public double getLatitude() {
        return getCorrectedLatitude();
    }

    public double getLongitude() {
        return getCorrectedLongitude();
    }

    public double getAltitude() {
        return getCorrectedAltitude();
    }

    public double getEllipsoidHeight() {
        // The same value as getAltitude.
        return getCorrectedAltitude();
    }

    public double getNorth() {
        return getTransformedX();
    }

    public double getEast() {
        return getTransformedY();
    }

    public double getX() {
        return getTransformedX();
    }

    public double getY() {
        return getTransformedY();
    }

    public double getHeight() {
        return getTransformedZ();
    }

    public double getLocalX() {
        return getTransformedX();
    }

    public double getLocalY() {
        return getTransformedY();
    }

    public double getLocalZ() {
        return getTransformedZ();
    }

    public double getHeading() {
        // getHeading reads the tracker bearing, not the public heading field; getCourse returns
        // the same value.
        return getBearing();
    }

    public double getCourse() {
        return getBearing();
    }

    public long getTime() {
        // getTime and getStartTime both return the fix time.
        return getFixTime();
    }

    public long getStartTime() {
        return getFixTime();
    }

    public float getHrms() {
        // Comes from the tracker's accuracy value, not from the hrms in the accuracy text.
        return getAccuracyValue();
    }

    public float getVrms() {
        return vrms;
    }

    public float getPdop() {
        return pdop;
    }

    public double getAntennaHeight() {
        // getAntennaHeight and getAntennaHigh both return correction().
        return correction();
    }

    public double getAntennaHigh() {
        return correction();
    }

    public boolean hasPosition() {
        // Freshness of the location, separate from fix validity, which hasValidFix,
        // isLocationValid and isPositionValid all return.
        return isLocationFresh();
    }

    public boolean hasValidFix() {
        return isFixValid();
    }

    public boolean isLocationValid() {
        return isFixValid();
    }

    /** A fix is there; the collect limits are checked apart (getStatus, and the collect paths). */
    public boolean isPositionValid() {
        return isFixValid();
    }

    public boolean isFixed() {
        return isRtkFixed();
    }

    public boolean isStationary() {
        // Below 0.1 in the units of getSpeed counts as standing still.
        return getSpeed() < 0.1f;
    }

    public int getStatus() {
        return checkQuality();
    }

    public String getStatusDescription(int status) {
        return formatField(status);
    }

    public String getStatusValue(int type) {
        return solutionNameOf(type);
    }

    public String getSolutionTypeText(int type) {
        return solutionNameOf(type);
    }

    public String getSolutionText() {
        return currentSolutionName();
    }

    public void setErrorTips(String errorTips) {
        this.errorTips = errorTips;
    }

    public void setLimitTips(String limitTips) {
        this.limitTips = limitTips;
    }

    /**
     * The point name the receiver records under (static recording).
     */
    public String getPointName() {
        // Read from the SicClient instance, not from the tracker.
        return SicClient.getInstance().getPointName();
    }

    /**
     * The receiver's recording interval in seconds.
     */
    public double getRecordValue() {
        return SicClient.getInstance().getRecordInterval();
    }
}
