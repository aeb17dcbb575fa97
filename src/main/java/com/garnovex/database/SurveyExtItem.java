/*
 * Holds the extra values stored in SurveyExtTable: a nullable Long key plus 15 primitive fields,
 * each with a plain getter and setter that does no checks or conversion. SurveyExtItemDao builds
 * instances through the full constructor when loading a row, fills existing ones through the
 * setters on refresh, and reads the getters when binding a statement.
 */
package com.garnovex.database;

public class SurveyExtItem {


    /**
     * Null until the object is inserted or given an id; the DAO treats null as "no row yet" and
     * leaves the key column unbound so SQLite assigns one.
     */
    private Long SurveyBaseId;
    private int TypeOfAntenna;
    private double InputHeightOfAntenna;
    private int SmoothTimes;
    private double GroundEllipsoidHigh;
    private double Offset;
    private double Mileage;
    private double PileMileage;
    private double PileHigh;
    private double PileDesignHigh;
    private double PileDesignHighDiff;
    private double TypeOfSaveRelated1;
    private double TypeOfSaveRelated2;
    private double TypeOfSaveRelated3;
    private boolean IsUseTiltSurvey;
    private boolean IsUseTPI;
    /**
     * Leaves the key null and every other field at 0 or false, so saving such an object inserts a
     * new row holding those values.
     */
    public SurveyExtItem() {
    }

    /**
     * The parameter order matches the table's column order, which SurveyExtItemDao.readEntity
     * relies on when it passes cursor columns 0 to 15 by position. Reordering the parameters would
     * silently swap values of the same type.
     */
    public SurveyExtItem(Long SurveyBaseId, int TypeOfAntenna, double InputHeightOfAntenna, int SmoothTimes, double GroundEllipsoidHigh, double Offset, double Mileage, double PileMileage, double PileHigh, double PileDesignHigh, double PileDesignHighDiff, double TypeOfSaveRelated1, double TypeOfSaveRelated2, double TypeOfSaveRelated3, boolean IsUseTiltSurvey, boolean IsUseTPI) {
        this.SurveyBaseId = SurveyBaseId;
        this.TypeOfAntenna = TypeOfAntenna;
        this.InputHeightOfAntenna = InputHeightOfAntenna;
        this.SmoothTimes = SmoothTimes;
        this.GroundEllipsoidHigh = GroundEllipsoidHigh;
        this.Offset = Offset;
        this.Mileage = Mileage;
        this.PileMileage = PileMileage;
        this.PileHigh = PileHigh;
        this.PileDesignHigh = PileDesignHigh;
        this.PileDesignHighDiff = PileDesignHighDiff;
        this.TypeOfSaveRelated1 = TypeOfSaveRelated1;
        this.TypeOfSaveRelated2 = TypeOfSaveRelated2;
        this.TypeOfSaveRelated3 = TypeOfSaveRelated3;
        this.IsUseTiltSurvey = IsUseTiltSurvey;
        this.IsUseTPI = IsUseTPI;
    }

    public double getGroundEllipsoidHigh() {
        return GroundEllipsoidHigh;
    }

    public double getInputHeightOfAntenna() {
        return InputHeightOfAntenna;
    }

    public boolean getIsUseTPI() {
        return IsUseTPI;
    }

    public boolean getIsUseTiltSurvey() {
        return IsUseTiltSurvey;
    }

    public double getMileage() {
        return Mileage;
    }

    public double getOffset() {
        return Offset;
    }

    public double getPileDesignHigh() {
        return PileDesignHigh;
    }

    public double getPileDesignHighDiff() {
        return PileDesignHighDiff;
    }

    public double getPileHigh() {
        return PileHigh;
    }

    public double getPileMileage() {
        return PileMileage;
    }

    public int getSmoothTimes() {
        return SmoothTimes;
    }

    public Long getSurveyBaseId() {
        return this.SurveyBaseId;
    }

    public int getTypeOfAntenna() {
        return TypeOfAntenna;
    }

    public double getTypeOfSaveRelated1() {
        return TypeOfSaveRelated1;
    }

    public double getTypeOfSaveRelated2() {
        return TypeOfSaveRelated2;
    }

    public double getTypeOfSaveRelated3() {
        return TypeOfSaveRelated3;
    }

    public void setGroundEllipsoidHigh(double groundEllipsoidHigh) {
        GroundEllipsoidHigh = groundEllipsoidHigh;
    }

    public void setInputHeightOfAntenna(double inputHeightOfAntenna) {
        InputHeightOfAntenna = inputHeightOfAntenna;
    }

    public void setIsUseTPI(boolean isUseTPI) {
        IsUseTPI = isUseTPI;
    }

    public void setIsUseTiltSurvey(boolean isUseTiltSurvey) {
        IsUseTiltSurvey = isUseTiltSurvey;
    }

    public void setMileage(double mileage) {
        Mileage = mileage;
    }

    public void setOffset(double offset) {
        Offset = offset;
    }

    public void setPileDesignHigh(double pileDesignHigh) {
        PileDesignHigh = pileDesignHigh;
    }

    public void setPileDesignHighDiff(double pileDesignHighDiff) {
        PileDesignHighDiff = pileDesignHighDiff;
    }

    public void setPileHigh(double pileHigh) {
        PileHigh = pileHigh;
    }

    public void setPileMileage(double pileMileage) {
        PileMileage = pileMileage;
    }

    public void setSmoothTimes(int smoothTimes) {
        SmoothTimes = smoothTimes;
    }

    /**
     * Chosen by overload resolution for a primitive long argument, as in the DAO's
     * updateKeyAfterInsert with the row id; the value is boxed into the field.
     */
    public void setSurveyBaseId(long surveyBaseId) {
        this.SurveyBaseId = surveyBaseId;
    }

    /**
     * Chosen for Long arguments, including the null-or-getLong expression in readEntity; it
     * accepts null, which clears the key.
     */
    public void setSurveyBaseId(Long surveyBaseId) {
        this.SurveyBaseId = surveyBaseId;
    }

    public void setTypeOfAntenna(int typeOfAntenna) {
        TypeOfAntenna = typeOfAntenna;
    }

    public void setTypeOfSaveRelated1(double typeOfSaveRelated1) {
        TypeOfSaveRelated1 = typeOfSaveRelated1;
    }

    public void setTypeOfSaveRelated2(double typeOfSaveRelated2) {
        TypeOfSaveRelated2 = typeOfSaveRelated2;
    }

    public void setTypeOfSaveRelated3(double typeOfSaveRelated3) {
        TypeOfSaveRelated3 = typeOfSaveRelated3;
    }
}
