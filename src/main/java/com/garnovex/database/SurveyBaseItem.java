/*
 * Plain mutable holder for one point record: a nullable Long id, a name and code, latitude,
 * longitude, altitude, north, east and height values, antenna height, two timestamps, distance and
 * quality figures, several integer type codes, a delete flag and a photo path. Callers fill it
 * field by field through the setters or with the 23-argument constructor, and read it through
 * getters, some of which return boxed types. Its only logic is getPointName's replacement of a
 * null name.
 */
package com.garnovex.database;

/**
 * Neither equals nor hashCode is overridden, so two holders with identical values still count as
 * different objects in sets and maps.
 */
public class SurveyBaseItem {

    /**
     * The only boxed field, so it alone can be absent; it stays null until a caller assigns an id.
     */
    private Long SurveyBaseId;
    private String PointName;//点名称
    private double Latitude;//纬度
    private double Longitude;//经度
    private double Altitude;//大地高
    private String Code;
    private double North;//北方向
    private double East;//东方向
    private double High;//水准高
    private double HeightOfAntenna;//天线高
    private int SolutionType;//解状态值
    private long UtcTime;
    private long LocalTime;
    private double BaseSpaceDist;
    private double BaseDist;
    private int AgeOfDiff;
    private float HRMS;
    private float VRMS;
    private float PDOP;
    private int SatInSolution;
    private int TypeOfSave;
    private int ModeOfCoor;
    private int TypeOfCoor;
    /**
     * The 23-argument constructor does not set IsDelete or PhotoPath, leaving them false and null
     * until their setters are called.
     */
    private boolean IsDelete;
    private String PhotoPath;


    /**
     * Leaves every number at zero, IsDelete false, and SurveyBaseId, PointName, Code and PhotoPath
     * null.
     */
    public SurveyBaseItem() {
    }

    /**
     * Parameter order follows the field declarations from SurveyBaseId through TypeOfCoor. Many
     * adjacent parameters share the type double, so positional callers must keep this order,
     * because a swap still compiles.
     */
    public SurveyBaseItem(Long surveyBaseId, String pointName, double latitude, double longitude,
                          double altitude, String code, double north, double east, double high, double heightOfAntenna,
                          int solutionType, long utcTime, long localTime, double baseSpaceDist, double baseDist, int ageOfDiff,
                          float HRMS, float VRMS, float PDOP, int satInSolution, int typeOfSave, int modeOfCoor, int typeOfCoor) {
        this.SurveyBaseId = surveyBaseId;
        this.PointName = pointName;
        Latitude = latitude;
        Longitude = longitude;
        Altitude = altitude;
        Code = code;
        North = north;
        East = east;
        High = high;
        HeightOfAntenna = heightOfAntenna;
        SolutionType = solutionType;
        UtcTime = utcTime;
        LocalTime = localTime;
        BaseSpaceDist = baseSpaceDist;
        BaseDist = baseDist;
        AgeOfDiff = ageOfDiff;
        this.HRMS = HRMS;
        this.VRMS = VRMS;
        this.PDOP = PDOP;
        SatInSolution = satInSolution;
        TypeOfSave = typeOfSave;
        ModeOfCoor = modeOfCoor;
        TypeOfCoor = typeOfCoor;
    }

    public int getAgeOfDiff() {
        return AgeOfDiff;
    }

    public double getAltitude() {
        return Altitude;
    }

    public double getBaseDist() {
        return BaseDist;
    }

    public double getBaseSpaceDist() {
        return BaseSpaceDist;
    }

    public String getCode() {
        return Code;
    }

    public double getEast() {
        return East;
    }

    /**
     * Returns a boxed Float built from the primitive field, so the result is never null; the same
     * holds for getLocalTime, getPDOP, getUtcTime and getVRMS.
     */
    public Float getHRMS() {
        return HRMS;
    }

    public double getHeightOfAntenna() {
        return HeightOfAntenna;
    }

    public double getHigh() {
        return High;
    }

    public double getLatitude() {
        return Latitude;
    }

    public Long getLocalTime() {
        return LocalTime;
    }

    public double getLongitude() {
        return Longitude;
    }

    public int getModeOfCoor() {
        return ModeOfCoor;
    }

    public double getNorth() {
        return North;
    }

    public Float getPDOP() {
        return PDOP;
    }

    public String getPointName() {
        // A null name is replaced by an empty string and stored back. This getter therefore never
        // returns null and changes the field as a side effect, so a setPointName(null) is undone
        // by the next call here.
        if(PointName == null)
        {
            PointName = "";
        }
        return PointName;
    }

    public int getSatInSolution() {
        return SatInSolution;
    }

    public int getSolutionType() {
        return SolutionType;
    }

    public Long getSurveyBaseId() {
        return SurveyBaseId;
    }

    public int getTypeOfCoor() {
        return TypeOfCoor;
    }

    public int getTypeOfSave() {
        return TypeOfSave;
    }

    public Long getUtcTime() {
        return UtcTime;
    }

    public Float getVRMS() {
        return VRMS;
    }

    public void setAgeOfDiff(int ageOfDiff) {
        AgeOfDiff = ageOfDiff;
    }

    public void setAltitude(double altitude) {
        Altitude = altitude;
    }

    public void setBaseDist(double baseDist) {
        BaseDist = baseDist;
    }

    public void setBaseSpaceDist(double baseSpaceDist) {
        BaseSpaceDist = baseSpaceDist;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setEast(double east) {
        East = east;
    }

    public void setHRMS(float HRMS) {
        this.HRMS = HRMS;
    }

    /**
     * The boxed overloads unbox into the primitive field, so passing null throws a
     * NullPointerException; the same applies to the Float and Long setters for PDOP, VRMS,
     * LocalTime and UtcTime.
     */
    public void setHRMS(Float HRMS) {
        this.HRMS = HRMS;
    }

    public void setHeightOfAntenna(double heightOfAntenna) {
        HeightOfAntenna = heightOfAntenna;
    }

    public void setHigh(double high) {
        High = high;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public void setLocalTime(long localTime) {
        LocalTime = localTime;
    }

    public void setLocalTime(Long localTime) {
        LocalTime = localTime;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public void setModeOfCoor(int modeOfCoor) {
        ModeOfCoor = modeOfCoor;
    }

    public void setNorth(double north) {
        North = north;
    }

    public void setPDOP(float PDOP) {
        this.PDOP = PDOP;
    }

    public void setPDOP(Float PDOP) {
        this.PDOP = PDOP;
    }

    public void setPointName(String pointName) {
        PointName = pointName;
    }

    public void setSatInSolution(int satInSolution) {
        SatInSolution = satInSolution;
    }

    public void setSolutionType(int solutionType) {
        SolutionType = solutionType;
    }

    public void setSurveyBaseId(Long surveyBaseId) {
        SurveyBaseId = surveyBaseId;
    }

    public void setTypeOfCoor(int typeOfCoor) {
        TypeOfCoor = typeOfCoor;
    }

    public void setTypeOfSave(int typeOfSave) {
        TypeOfSave = typeOfSave;
    }

    public void setUtcTime(long utcTime) {
        UtcTime = utcTime;
    }

    public void setUtcTime(Long utcTime) {
        UtcTime = utcTime;
    }

    public void setVRMS(float VRMS) {
        this.VRMS = VRMS;
    }

    public void setVRMS(Float VRMS) {
        this.VRMS = VRMS;
    }

    /**
     * Only a stored flag; nothing in this class filters out or removes a record when it is true.
     */
    public boolean getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(boolean isDelete) {
        IsDelete = isDelete;
    }

    public String getPhotoPath() {
        return PhotoPath;
    }

    /**
     * Stored as given, with no check that the path exists or is non-null.
     */
    public void setPhotoPath(String photoPath) {
        PhotoPath = photoPath;
    }
}
