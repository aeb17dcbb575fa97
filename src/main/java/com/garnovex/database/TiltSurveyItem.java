/*
 * Holds one row of tilt readings as a mutable bean: a nullable Long key, an int mode and seven
 * double readings, each with a getter and setter. TiltSurveyItemDao fills instances through the
 * nine-argument constructor or through the setters when it reads a cursor. After an insert it
 * writes the key back through setSurveyBaseId.
 */
package com.garnovex.database;

public class TiltSurveyItem {

    /**
     * Stays null until the row is stored. The DAO then reports hasKey false and leaves the primary
     * key parameter unbound on insert.
     */
    private Long SurveyBaseId;
    private int TiltMode;
    private double Axis;
    private double Roll;
    private double Pitch;
    private double Heading;
    private double eBubbleX;
    private double eBubbleY;
    private double YawRate;

    /**
     * The argument order matches cursor columns 0 to 8 as read by the DAO's readEntity.
     */
    public TiltSurveyItem(Long SurveyBaseId, int TiltMode, double Axis, double Roll, double Pitch,
            double Heading, double eBubbleX, double eBubbleY, double YawRate) {
        this.SurveyBaseId = SurveyBaseId;
        this.TiltMode = TiltMode;
        this.Axis = Axis;
        this.Roll = Roll;
        this.Pitch = Pitch;
        this.Heading = Heading;
        this.eBubbleX = eBubbleX;
        this.eBubbleY = eBubbleY;
        this.YawRate = YawRate;
    }
    /**
     * Leaves the key null and every number at zero, so the DAO can fill the fields through the
     * setters.
     */
    public TiltSurveyItem() {
    }

    public double getAxis() {
        return Axis;
    }
    public double getEBubbleX() {
        return eBubbleX;
    }
    public double getEBubbleY() {
        return eBubbleY;
    }
    public double getHeading() {
        return Heading;
    }
    public double getPitch() {
        return Pitch;
    }
    public double getRoll() {
        return Roll;
    }
    public Long getSurveyBaseId() {
        return this.SurveyBaseId;
    }
    /**
     * The DAO's updateKeyAfterInsert passes a primitive long row id, so this overload is the one
     * it calls; the boxed key is never null afterwards.
     */
    public void setSurveyBaseId(long surveyBaseId) {
        SurveyBaseId = surveyBaseId;
    }
    public int getTiltMode() {
        return TiltMode;
    }

    public void setAxis(double axis) {
        Axis = axis;
    }
    public void setEBubbleX(double az) {
        eBubbleX = az;
    }
    public void setEBubbleY(double az) {
        eBubbleY = az;
    }
    public void setHeading(double heading) {
        Heading = heading;
    }
    public void setPitch(double pitch) {
        Pitch = pitch;
    }
    public void setRoll(double roll) {
        Roll = roll;
    }
    /**
     * The boxed overload accepts null, which readEntity passes when the key column is NULL.
     */
    public void setSurveyBaseId(Long surveyBaseId) {
        this.SurveyBaseId = surveyBaseId;
    }
    public void setTiltMode(int tiltMode) {
        TiltMode = tiltMode;
    }
    public double getYawRate() {
        return this.YawRate;
    }
    public void setYawRate(double yawRate) {
        this.YawRate = yawRate;
    }
}
