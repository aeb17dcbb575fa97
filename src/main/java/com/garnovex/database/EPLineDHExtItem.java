/*
 * Holds one row of EPLineDHExtTable as plain fields, each with a getter and setter.
 * EPLineDHExtItemDao fills it from a cursor and binds it back to statements in the same column
 * order.
 */
package com.garnovex.database;

/**
 * Entity of the extra data of an EP-line route (DH) point, keyed by its survey point.
 */
public class EPLineDHExtItem {
    /**
     * Primary key. While it is null, an insert lets SQLite choose the row id, and the DAO then
     * writes that id back here through setSurveyBaseId.
     */
    private Long SurveyBaseId;
    /**
     * The int and double fields start at 0 and map to NOT NULL columns, so a row never holds NULL
     * for them.
     */
    private int PtType;
    private int PtCode;
    /**
     * Note and the other String fields may stay null. The DAO then leaves that column unbound,
     * which stores NULL, and reads NULL back as null.
     */
    private String Note;
    private int GouType;
    private int PoleType;
    private int LinkCode;
    private double MeasureHigh;
    private double GLWidth;
    private double GLAngle;
    private String PtBeforeSel;
    private String PtAfterSel;
    private String Coordinate;

    public Long getSurveyBaseId() {
        return SurveyBaseId;
    }

    public void setSurveyBaseId(Long value) {
        SurveyBaseId = value;
    }

    public int getPtType() {
        return PtType;
    }

    public void setPtType(int value) {
        PtType = value;
    }

    public int getPtCode() {
        return PtCode;
    }

    public void setPtCode(int value) {
        PtCode = value;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String value) {
        Note = value;
    }

    public int getGouType() {
        return GouType;
    }

    public void setGouType(int value) {
        GouType = value;
    }

    public int getPoleType() {
        return PoleType;
    }

    public void setPoleType(int value) {
        PoleType = value;
    }

    public int getLinkCode() {
        return LinkCode;
    }

    public void setLinkCode(int value) {
        LinkCode = value;
    }

    public double getMeasureHigh() {
        return MeasureHigh;
    }

    public void setMeasureHigh(double value) {
        MeasureHigh = value;
    }

    public double getGLWidth() {
        return GLWidth;
    }

    public void setGLWidth(double value) {
        GLWidth = value;
    }

    public double getGLAngle() {
        return GLAngle;
    }

    public void setGLAngle(double value) {
        GLAngle = value;
    }

    public String getPtBeforeSel() {
        return PtBeforeSel;
    }

    public void setPtBeforeSel(String value) {
        PtBeforeSel = value;
    }

    public String getPtAfterSel() {
        return PtAfterSel;
    }

    public void setPtAfterSel(String value) {
        PtAfterSel = value;
    }

    public String getCoordinate() {
        return Coordinate;
    }

    public void setCoordinate(String value) {
        Coordinate = value;
    }

}
