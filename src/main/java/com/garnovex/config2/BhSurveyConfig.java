/*
 * Holds the numbering settings for BH survey points: code prefixes, start number, and section,
 * step and offset counts. It also holds the point type, next index and measure type of the last
 * saved point. Every field is a plain value behind a getter and setter with no checks, so any
 * value a caller sets is kept as is. StarProjectConfig keeps one instance under the
 * EPLineBHSurveyConfig element, and XStream reads and writes these fields by their names when that
 * file is loaded or saved.
 */
package com.garnovex.config2;

public class BhSurveyConfig {
    private String pointPrefix = "J1"; //关键点编号前缀
    private String stakePrefix = "Z1"; // 中心桩编号前缀
    /**
     * Kept as text rather than an int, so callers must turn it into a number themselves;
     * CommonUtils.parseDigits, for example, would read "A12" as 12.
     */
    private String startNumber = "1";  //起始编号
    /**
     * The three counts start at 0 until a caller sets them, and nothing here rejects negative
     * values.
     */
    private int sectionCount = 0;      //断面数量
    private int stepCount = 0;         //步长
    private int offsetCount = 0;       //偏移量
    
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
    public void setOffsetCount(int offsetCount) {
        this.offsetCount = offsetCount;
    }
    public void setStartNumber(String startNumber) {
        this.startNumber = startNumber;
    }
    public int getSectionCount() {
        return sectionCount;
    }
    public int getStepCount() {
        return stepCount;
    }
    public int getOffsetCount() {
        return offsetCount;
    }


    /** Prefix of the other (default) point codes; J and Z are pointPrefix and stakePrefix. */
    private String fName = "F1";

    public String getFName() {
        return fName;
    }

    public void setFName(String fName) {
        this.fName = fName;
    }

    /** Point type, next number and measure type of the last saved BH point. */
    private int ptType;

    public int getPtType() {
        return ptType;
    }

    public void setPtType(int ptType) {
        this.ptType = ptType;
    }

    /**
     * Starts at 0, like ptType and measureType, until a saved point sets it.
     */
    private int ptIndex;

    public int getPtIndex() {
        return ptIndex;
    }

    public void setPtIndex(int ptIndex) {
        this.ptIndex = ptIndex;
    }

    private int measureType;

    public int getMeasureType() {
        return measureType;
    }

    public void setMeasureType(int measureType) {
        this.measureType = measureType;
    }
}
