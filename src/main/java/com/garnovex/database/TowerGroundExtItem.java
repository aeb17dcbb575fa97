/*
 * Holds one row of the tower ground table as a mutable bean: a nullable Long key, two nullable
 * strings and two doubles, each with a getter and setter. TowerGroundExtItemDao builds instances
 * through the five-argument constructor or fills a blank one through the setters. It also sets the
 * key after an insert.
 */
package com.garnovex.database;

public class TowerGroundExtItem {

    /**
     * Stays null until the row is stored; the DAO then sets it to the SQLite row id.
     */
    private Long SurveyBaseId;

    /**
     * May be null; the DAO then leaves the nullable TEXT column as SQL NULL.
     */
    private String StartPile;

    private String EndPile;

    private double SidePileFlatDistance;

    private double SidePileHighDiff;

    /**
     * The argument order matches cursor columns 0 to 4 as read by the DAO.
     */
    public TowerGroundExtItem(Long SurveyBaseId, String StartPile, String EndPile,
            double SidePileFlatDistance, double SidePileHighDiff) {
        this.SurveyBaseId = SurveyBaseId;
        this.StartPile = StartPile;
        this.EndPile = EndPile;
        this.SidePileFlatDistance = SidePileFlatDistance;
        this.SidePileHighDiff = SidePileHighDiff;
    }

    /**
     * Leaves the key and both strings null and both doubles at 0.0.
     */
    public TowerGroundExtItem() {
    }

    public String getEndPile() {
        return EndPile;
    }


    public double getSidePileFlatDistance() {
        return SidePileFlatDistance;
    }


    public double getSidePileHighDiff() {
        return SidePileHighDiff;
    }


    public String getStartPile() {
        return StartPile;
    }


    public Long getSurveyBaseId() {
        return this.SurveyBaseId;
    }


    public void setEndPile(String endPile) {
        EndPile = endPile;
    }


    public void setSidePileFlatDistance(double sidePileFlatDistance) {
        SidePileFlatDistance = sidePileFlatDistance;
    }


    public void setSidePileHighDiff(double sidePileHighDiff) {
        SidePileHighDiff = sidePileHighDiff;
    }


    public void setStartPile(String startPile) {
        StartPile = startPile;
    }


    /**
     * This is the only key setter, so the DAO's long row id is autoboxed when it is passed in.
     */
    public void setSurveyBaseId(Long surveyBaseId) {
        this.SurveyBaseId = surveyBaseId;
    }
}
