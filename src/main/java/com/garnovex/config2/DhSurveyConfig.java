/*
 * Holds the numbering settings for DH survey points: code prefixes, start number, section and step
 * counts, and a line name and description. It also holds the type and next index of the last saved
 * point and the start and end mileage codes of the point being saved. Each field is a plain value
 * with a getter and setter and no checks. StarProjectConfig keeps one instance under
 * EPLineDHSurveyConfig, and XStream stores the fields by name; unlike BhSurveyConfig it has no
 * offset count or measure type.
 */
package com.garnovex.config2;

public class DhSurveyConfig {
    private String pointPrefix = "J1"; //关键点编号前缀
    private String stakePrefix = "Z1"; // 中心桩编号前缀
    /**
     * Kept as text, so callers must turn it into a number themselves.
     */
    private String startNumber = "1";  //起始编号
    private int sectionCount = 0;      //断面数量
    private int stepCount = 0;         //步长
    /**
     * Label and note start empty rather than null, so callers can compare or append to them
     * without a null check.
     */
    private String label = "";          //线路名称
    private String note = "";			//线路说明

    public String getPointPrefix() {
        return pointPrefix;
    }
    public void setSectionCount(int sectionCount) {
        this.sectionCount = sectionCount;
    }
    public void setPointPrefix(String pointPrefix) {
        this.pointPrefix = pointPrefix;
    }
    public String getStakePrefix() {
        return stakePrefix;
    }
    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }
    public void setStakePrefix(String stakePrefix) {
        this.stakePrefix = stakePrefix;
    }
    public String getStartNumber() {
        return startNumber;
    }
    public void setStartNumber(String startNumber) {
        this.startNumber = startNumber;
    }
    public int getSectionCount() {
        return sectionCount;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    public int getStepCount() {
        return stepCount;
    }
    public void setNote(String note) {
        this.note = note;
    }
    public String getLabel() {
        return label;
    }
    public String getNote() {
        return note;
    }

    /** Prefix of the other (default) point codes; J and Z are pointPrefix and stakePrefix. */
    private String fName = "F1";

    public String getFName() {
        return fName;
    }

    public void setFName(String fName) {
        this.fName = fName;
    }

    /** Point type and next number of the last saved DH point. */
    private int ptType;

    public int getPtType() {
        return ptType;
    }

    public void setPtType(int ptType) {
        this.ptType = ptType;
    }

    /**
     * Starts at 0, like ptType, until a saved point sets it.
     */
    private int ptIndex;

    public int getPtIndex() {
        return ptIndex;
    }

    public void setPtIndex(int ptIndex) {
        this.ptIndex = ptIndex;
    }

    /** Mileage range codes of the point being saved. */
    private String startCode = "";

    public String getStartCode() {
        return startCode;
    }

    public void setStartCode(String startCode) {
        this.startCode = startCode;
    }

    /**
     * Like startCode, starts empty rather than null.
     */
    private String endCode = "";

    public String getEndCode() {
        return endCode;
    }

    public void setEndCode(String endCode) {
        this.endCode = endCode;
    }

}
