/*
 * Holds one row of the EP-line SW extension record as a plain mutable bean, which the DAO fills
 * from and copies into the columns of EPLineSWExtTable. SurveyBaseId is the primary key. PtType
 * and the four double measurements are primitives and so always carry a value, while Note,
 * GeologyType and FeatureType may stay null.
 */
package com.garnovex.database;

public class EPLineSWExtItem {

    public EPLineSWExtItem() {
    }

    /**
     * Leaves GeologyType null, so a record built here stores NULL in that column. The argument
     * order also differs from the column order, where GeologyType sits between Note and
     * MeasureHigh.
     */
    public EPLineSWExtItem(Long surveyBaseId, int ptType, String note, double measureHigh, double angle, double width, double depth, String featureType) {
        this.SurveyBaseId = surveyBaseId;
        this.PtType = ptType;
        this.Note = note;
        this.MeasureHigh = measureHigh;
        this.Angle = angle;
        this.Width = width;
        this.Depth = depth;
        this.FeatureType = featureType;
    }

    /**
     * The argument order matches the table's column order, which is why the DAO's readEntity
     * builds entities through this constructor.
     */
    public EPLineSWExtItem(Long surveyBaseId, int ptType, String note, String geologyType, double measureHigh, double angle, double width, double depth, String featureType) {
        this.SurveyBaseId = surveyBaseId;
        this.PtType = ptType;
        this.Note = note;
        this.GeologyType = geologyType;
        this.MeasureHigh = measureHigh;
        this.Angle = angle;
        this.Width = width;
        this.Depth = depth;
        this.FeatureType = featureType;
    }

    /**
     * Boxed so it can be null before the first insert: the DAO treats null as no key yet and
     * writes the assigned row id back here.
     */
    private Long SurveyBaseId;
    private int PtType;
    private String Note;
    private double MeasureHigh;
    private double Angle;
    private double Width;
    private double Depth;
    private String FeatureType;
    private String GeologyType;

    public double getAngle() {
        return this.Angle;
    }

    public double getDepth() {
        return this.Depth;
    }

    public String getFeatureType() {
        return this.FeatureType;
    }

    public String getGeologyType() {
        return this.GeologyType;
    }

    public double getMeasureHigh() {
        return this.MeasureHigh;
    }

    public String getNote() {
        return this.Note;
    }

    public int getPtType() {
        return this.PtType;
    }

    public Long getSurveyBaseId() {
        return this.SurveyBaseId;
    }

    public double getWidth() {
        return this.Width;
    }

    public void setAngle(double angle) {
        this.Angle = angle;
    }

    public void setDepth(double depth) {
        this.Depth = depth;
    }

    public void setFeatureType(String featureType) {
        this.FeatureType = featureType;
    }

    public void setGeologyType(String geologyType) {
        this.GeologyType = geologyType;
    }

    public void setMeasureHigh(double measureHigh) {
        this.MeasureHigh = measureHigh;
    }

    public void setNote(String note) {
        this.Note = note;
    }

    public void setPtType(int ptType) {
        this.PtType = ptType;
    }

    public void setSurveyBaseId(Long surveyBaseId) {
        this.SurveyBaseId = surveyBaseId;
    }

    public void setWidth(double width) {
        this.Width = width;
    }
}
