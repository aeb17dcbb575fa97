/*
 * Holds one row of SurveyExtOtherTable: a Long key and five double values with plain getters and
 * setters. SurveyExtOtherItemDao fills it and stores it.
 */
package com.garnovex.database;

/**
 * Entity of a survey point's distances to the point stored before it: plane and spatial distance,
 * their running totals and the height difference.
 */
public class SurveyExtOtherItem {
    /**
     * Null until it is set or the row is inserted; the DAO copies the SQLite row id back into it
     * after an insert.
     */
    private Long SurveyBaseId;
    /**
     * The double fields start at 0.0 and go to NOT NULL REAL columns, so none of them is ever
     * stored as NULL.
     */
    private double LastDist;
    private double LastSpatialDist;
    private double CumulativeDist;
    private double CumulatSpatialDist;
    private double LastdH;

    public Long getSurveyBaseId() {
        return SurveyBaseId;
    }

    public void setSurveyBaseId(Long value) {
        SurveyBaseId = value;
    }

    public double getLastDist() {
        return LastDist;
    }

    public void setLastDist(double value) {
        LastDist = value;
    }

    public double getLastSpatialDist() {
        return LastSpatialDist;
    }

    public void setLastSpatialDist(double value) {
        LastSpatialDist = value;
    }

    public double getCumulativeDist() {
        return CumulativeDist;
    }

    public void setCumulativeDist(double value) {
        CumulativeDist = value;
    }

    public double getCumulatSpatialDist() {
        return CumulatSpatialDist;
    }

    public void setCumulatSpatialDist(double value) {
        CumulatSpatialDist = value;
    }

    public double getLastdH() {
        return LastdH;
    }

    public void setLastdH(double value) {
        LastdH = value;
    }

}
