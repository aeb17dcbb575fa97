/*
 * Carries one survey point record as a plain mutable bean of 45 fields. It is filled either all at
 * once through the positional constructor or field by field through setters, and read back through
 * matching getters. No method computes or checks anything: each getter returns its field and each
 * setter overwrites it. Id is the only boxed field, so it and the two String fields are the only
 * ones that can be null; every primitive starts at 0 or false after the no-argument constructor.
 * Five setters have a boxed overload that unboxes its argument, so passing null to one of those
 * throws NullPointerException.
 */
package com.garnovex.database;

public class ProcessSurveyItem {

    public ProcessSurveyItem() {
    }

    /**
     * All 45 values are positional, and many neighbouring parameters share the type double.
     * Swapping two of them, for example north and east, still compiles and silently stores each
     * value in the other's field. int or long arguments passed where a double is declared widen
     * without a cast, so an int of 5 for baseDist is stored as 5.0.
     */
    public ProcessSurveyItem(Long id, String pointName, double latitude, double longitude, double altitude,
                             String code, double north, double east, double high,
                             double heightOfAntenna, int solutionType,
                             long utcTime, long localTime, double baseSpaceDist, double baseDist,
                             int ageOfDiff, float hrms, float vrms, float pdop, int satInSolution,
                             int typeOfSave, int modeOfCoor, int typeOfCoor, int typeOfAntenna,
                             double inputHeightOfAntenna, double groundEllipsoidHigh,
                             double offset, double mileage,
                             double pileMileage,
                             double pileHigh, double pileDesignHigh, double pileDesignHighDiff,
                             double typeOfSaveRelated1,
                             double typeOfSaveRelated2, double typeOfSaveRelated3,
                             boolean isUseTiltSurvey, boolean isUseTPI, int tiltMode,
                             double axis, double roll, double pitch, double heading, double eBubbleX, double eBubbleY, double yawRate)
    {
        this.Id = id;
        this.PointName = pointName;
        this.Latitude = latitude;
        this.Longitude = longitude;
        this.Altitude = altitude;
        this.Code = code;

        this.North = north;
        this.East = east;
        this.High = high;
        this.HeightOfAntenna = heightOfAntenna;
        this.SolutionType = solutionType;
        this.UtcTime = utcTime;
        this.LocalTime = localTime;
        this.BaseSpaceDist = baseSpaceDist;
        this.BaseDist = baseDist;
        this.AgeOfDiff = ageOfDiff;
        this.HRMS = hrms;
        this.VRMS = vrms;
        this.PDOP = pdop;
        this.SatInSolution = satInSolution;
        this.TypeOfSave = typeOfSave;
        this.ModeOfCoor = modeOfCoor;
        this.TypeOfCoor = typeOfCoor;
        this.TypeOfAntenna = typeOfAntenna;
        this.InputHeightOfAntenna = inputHeightOfAntenna;
        this.GroundEllipsoidHigh = groundEllipsoidHigh;
        this.Offset = offset;
        this.Mileage = mileage;

        this.PileMileage = pileMileage;
        this.PileHigh = pileHigh;
        this.PileDesignHigh = pileDesignHigh;
        this.PileDesignHighDiff = pileDesignHighDiff;
        this.TypeOfSaveRelated1 = typeOfSaveRelated1;
        this.TypeOfSaveRelated2 = typeOfSaveRelated2;
        this.TypeOfSaveRelated3 = typeOfSaveRelated3;

        this.IsUseTiltSurvey = isUseTiltSurvey;
        this.IsUseTPI = isUseTPI;
        this.TiltMode = tiltMode;
        this.Axis = axis;
        this.Roll = roll;
        this.Pitch = pitch;
        this.Heading = heading;
        this.eBubbleX = eBubbleX;
        this.eBubbleY = eBubbleY;
        this.YawRate = yawRate;

    }
    /**
     * A boxed Long lets a record exist without an identifier; setId accepts null.
     */
    private Long Id;
    private String PointName;
    private double Latitude;
    private double Longitude;
    private double Altitude;
    private String Code;

    private double North;
    private double East;
    private double High;
    private double HeightOfAntenna;
    /**
     * Stored as a raw int with no range check, so any value is accepted.
     */
    private int SolutionType;
    /**
     * UtcTime and LocalTime are primitive longs, so an unset time reads as 0 and never as null.
     */
    private long UtcTime;
    private long LocalTime;
    private double BaseSpaceDist;
    private double BaseDist;
    private int AgeOfDiff;
    /**
     * HRMS, VRMS and PDOP are float, not double, so they keep only about seven significant digits:
     * setting 0.0123456789 through a cast stores roughly 0.012345679.
     */
    private float HRMS;
    private float VRMS;
    private float PDOP;
    private int SatInSolution;
    /**
     * TypeOfSave, ModeOfCoor, TypeOfCoor and TypeOfAntenna are raw int codes, and none of them is
     * range-checked.
     */
    private int TypeOfSave;
    private int ModeOfCoor;
    private int TypeOfCoor;
    private int TypeOfAntenna;
    /**
     * The class never derives InputHeightOfAntenna from HeightOfAntenna or the reverse, so callers
     * must set each one separately.
     */
    private double InputHeightOfAntenna;
    private double GroundEllipsoidHigh;
    private double Offset;
    private double Mileage;
    private double PileMileage;
    private double PileHigh;
    private double PileDesignHigh;
    private double PileDesignHighDiff;
    /**
     * The class never reads TypeOfSave when these three values are stored, so any combination of
     * them with any TypeOfSave is accepted.
     */
    private double TypeOfSaveRelated1;
    private double TypeOfSaveRelated2;
    private double TypeOfSaveRelated3;

    /**
     * Both flags default to false. Their getters use the get prefix (getIsUseTiltSurvey,
     * getIsUseTPI) rather than is.
     */
    private boolean IsUseTiltSurvey;
    private boolean IsUseTPI;
    private int TiltMode;
    private double Axis;
    private double Roll;
    private double Pitch;
    private double Heading;
    /**
     * eBubbleX and eBubbleY start with a lowercase e while their accessors are getEBubbleX and
     * setEBubbleX, so code that matches fields to accessors by name must allow for the case
     * difference.
     */
    private double eBubbleX;
    private double eBubbleY;
    private double YawRate;

    public int getAgeOfDiff() {
        return this.AgeOfDiff;
    }

    public double getAltitude() {
        return this.Altitude;
    }

    public double getAxis() {
        return this.Axis;
    }

    public double getBaseDist() {
        return this.BaseDist;
    }

    public double getBaseSpaceDist() {
        return this.BaseSpaceDist;
    }

    public String getCode() {
        return this.Code;
    }

    public double getEBubbleX() {
        return this.eBubbleX;
    }

    public double getEBubbleY() {
        return this.eBubbleY;
    }

    public double getEast() {
        return this.East;
    }

    public double getGroundEllipsoidHigh() {
        return this.GroundEllipsoidHigh;
    }

    /**
     * Widening the float to double does not recover precision: a stored 0.1f reads as
     * 0.10000000149011612 once used as a double.
     */
    public float getHRMS() {
        return this.HRMS;
    }

    public double getHeading() {
        return this.Heading;
    }

    public double getHeightOfAntenna() {
        return this.HeightOfAntenna;
    }

    public double getHigh() {
        return this.High;
    }

    /**
     * Can return null, so assigning the result to a primitive long unboxes it and throws
     * NullPointerException for a record with no identifier.
     */
    public Long getId() {
        return this.Id;
    }

    public double getInputHeightOfAntenna() {
        return this.InputHeightOfAntenna;
    }

    public boolean getIsUseTPI() {
        return this.IsUseTPI;
    }

    public boolean getIsUseTiltSurvey() {
        return this.IsUseTiltSurvey;
    }

    public double getLatitude() {
        return this.Latitude;
    }

    public long getLocalTime() {
        return this.LocalTime;
    }

    public double getLongitude() {
        return this.Longitude;
    }

    public double getMileage() {
        return this.Mileage;
    }

    public int getModeOfCoor() {
        return this.ModeOfCoor;
    }

    public double getNorth() {
        return this.North;
    }

    public double getOffset() {
        return this.Offset;
    }

    public float getPDOP() {
        return this.PDOP;
    }

    public double getPileDesignHigh() {
        return this.PileDesignHigh;
    }

    public double getPileDesignHighDiff() {
        return this.PileDesignHighDiff;
    }

    public double getPileHigh() {
        return this.PileHigh;
    }

    public double getPileMileage() {
        return this.PileMileage;
    }

    public double getPitch() {
        return this.Pitch;
    }

    public String getPointName() {
        return this.PointName;
    }

    public double getRoll() {
        return this.Roll;
    }

    public int getSatInSolution() {
        return this.SatInSolution;
    }

    public int getSolutionType() {
        return this.SolutionType;
    }

    public int getTiltMode() {
        return this.TiltMode;
    }

    public int getTypeOfAntenna() {
        return this.TypeOfAntenna;
    }

    public int getTypeOfCoor() {
        return this.TypeOfCoor;
    }

    public int getTypeOfSave() {
        return this.TypeOfSave;
    }

    public double getTypeOfSaveRelated1() {
        return this.TypeOfSaveRelated1;
    }

    public double getTypeOfSaveRelated2() {
        return this.TypeOfSaveRelated2;
    }

    public double getTypeOfSaveRelated3() {
        return this.TypeOfSaveRelated3;
    }

    public long getUtcTime() {
        return this.UtcTime;
    }

    public float getVRMS() {
        return this.VRMS;
    }

    public double getYawRate() {
        return this.YawRate;
    }

    public void setAgeOfDiff(int ageOfDiff) {
        this.AgeOfDiff = ageOfDiff;
    }

    public void setAltitude(double altitude) {
        this.Altitude = altitude;
    }

    public void setAxis(double axis) {
        this.Axis = axis;
    }

    public void setBaseDist(double baseDist) {
        this.BaseDist = baseDist;
    }

    public void setBaseSpaceDist(double baseSpaceDist) {
        this.BaseSpaceDist = baseSpaceDist;
    }

    public void setCode(String code) {
        this.Code = code;
    }

    public void setEBubbleX(double eBubbleX) {
        this.eBubbleX = eBubbleX;
    }

    public void setEBubbleY(double eBubbleY) {
        this.eBubbleY = eBubbleY;
    }

    public void setEast(double east) {
        this.East = east;
    }

    public void setGroundEllipsoidHigh(double groundEllipsoidHigh) {
        this.GroundEllipsoidHigh = groundEllipsoidHigh;
    }

    public void setHRMS(float hRMS) {
        this.HRMS = hRMS;
    }

    /**
     * Unboxes hRMS. A call such as setHRMS(null) compiles, selects this overload because only
     * Float accepts null, and then throws NullPointerException before HRMS changes. A Float
     * variable also selects this overload, while a float value selects the primitive one.
     */
    public void setHRMS(Float hRMS) {
        this.HRMS = hRMS;
    }

    public void setHeading(double heading) {
        this.Heading = heading;
    }

    public void setHeightOfAntenna(double heightOfAntenna) {
        this.HeightOfAntenna = heightOfAntenna;
    }

    public void setHigh(double high) {
        this.High = high;
    }

    /**
     * Passing null clears the identifier. Every other field keeps its value.
     */
    public void setId(Long id) {
        this.Id = id;
    }

    public void setInputHeightOfAntenna(double inputHeightOfAntenna) {
        this.InputHeightOfAntenna = inputHeightOfAntenna;
    }

    public void setIsUseTPI(boolean isUseTPI) {
        this.IsUseTPI = isUseTPI;
    }

    public void setIsUseTiltSurvey(boolean isUseTiltSurvey) {
        this.IsUseTiltSurvey = isUseTiltSurvey;
    }

    public void setLatitude(double latitude) {
        this.Latitude = latitude;
    }

    public void setLocalTime(long localTime) {
        this.LocalTime = localTime;
    }

    /**
     * Unboxes localTime, so a null argument throws NullPointerException and LocalTime keeps its
     * previous value.
     */
    public void setLocalTime(Long localTime) {
        this.LocalTime = localTime;
    }

    public void setLongitude(double longitude) {
        this.Longitude = longitude;
    }

    public void setMileage(double mileage) {
        this.Mileage = mileage;
    }

    public void setModeOfCoor(int modeOfCoor) {
        this.ModeOfCoor = modeOfCoor;
    }

    public void setNorth(double north) {
        this.North = north;
    }

    public void setOffset(double offset) {
        this.Offset = offset;
    }

    public void setPDOP(float pDOP) {
        this.PDOP = pDOP;
    }

    /**
     * Unboxes pDOP in the same way as the boxed setHRMS, so null throws NullPointerException
     * instead of clearing PDOP.
     */
    public void setPDOP(Float pDOP) {
        this.PDOP = pDOP;
    }

    public void setPileDesignHigh(double pileDesignHigh) {
        this.PileDesignHigh = pileDesignHigh;
    }

    public void setPileDesignHighDiff(double pileDesignHighDiff) {
        this.PileDesignHighDiff = pileDesignHighDiff;
    }

    public void setPileHigh(double pileHigh) {
        this.PileHigh = pileHigh;
    }

    public void setPileMileage(double pileMileage) {
        this.PileMileage = pileMileage;
    }

    public void setPitch(double pitch) {
        this.Pitch = pitch;
    }

    public void setPointName(String pointName) {
        this.PointName = pointName;
    }

    public void setRoll(double roll) {
        this.Roll = roll;
    }

    public void setSatInSolution(int satInSolution) {
        this.SatInSolution = satInSolution;
    }

    public void setSolutionType(int solutionType) {
        this.SolutionType = solutionType;
    }

    public void setTiltMode(int tiltMode) {
        this.TiltMode = tiltMode;
    }

    public void setTypeOfAntenna(int typeOfAntenna) {
        this.TypeOfAntenna = typeOfAntenna;
    }

    public void setTypeOfCoor(int typeOfCoor) {
        this.TypeOfCoor = typeOfCoor;
    }

    public void setTypeOfSave(int typeOfSave) {
        this.TypeOfSave = typeOfSave;
    }

    public void setTypeOfSaveRelated1(double typeOfSaveRelated1) {
        this.TypeOfSaveRelated1 = typeOfSaveRelated1;
    }

    public void setTypeOfSaveRelated2(double typeOfSaveRelated2) {
        this.TypeOfSaveRelated2 = typeOfSaveRelated2;
    }

    public void setTypeOfSaveRelated3(double typeOfSaveRelated3) {
        this.TypeOfSaveRelated3 = typeOfSaveRelated3;
    }

    public void setUtcTime(long utcTime) {
        this.UtcTime = utcTime;
    }

    /**
     * Unboxes utcTime; since the field is a primitive long, there is no way to store an absent
     * time, and null throws NullPointerException.
     */
    public void setUtcTime(Long utcTime) {
        this.UtcTime = utcTime;
    }

    public void setVRMS(float vRMS) {
        this.VRMS = vRMS;
    }

    /**
     * Unboxes vRMS, so it behaves like the other boxed overloads: a non-null value is stored as
     * float and null throws NullPointerException.
     */
    public void setVRMS(Float vRMS) {
        this.VRMS = vRMS;
    }

    public void setYawRate(double yawRate) {
        this.YawRate = yawRate;
    }

}
