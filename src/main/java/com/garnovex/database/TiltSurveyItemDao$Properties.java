/*
 * Describes the nine columns of TiltSurveyTable as greenDAO Property constants. Each gives an
 * ordinal, a Java type, a property name, a primary-key flag and a column name. Ordinals 0 to 8
 * match the DAO's cursor offsets and are one less than its bind positions, and only SurveyBaseId
 * is flagged as the key.
 */
package com.garnovex.database;

import org.greenrobot.greendao.Property;

/**
 * The ordinals here must stay in step with the column order in TiltSurveyItemDao's createTable,
 * bindValues and readEntity, since all of them encode the same positions.
 */
public class TiltSurveyItemDao$Properties {

    /** SurveyBaseId */
    public final static Property SurveyBaseId = new Property(0, Long.class, "SurveyBaseId", true, "SurveyBaseId");

    /** TiltMode */
    public final static Property TiltMode = new Property(1, int.class, "TiltMode", false, "TiltMode");

    /** Axis */
    public final static Property Axis = new Property(2, double.class, "Axis", false, "Axis");

    /** Roll */
    public final static Property Roll = new Property(3, double.class, "Roll", false, "Roll");

    /** Pitch */
    public final static Property Pitch = new Property(4, double.class, "Pitch", false, "Pitch");

    /** Heading */
    public final static Property Heading = new Property(5, double.class, "Heading", false, "Heading");

    /** EBubbleX */
    public final static Property EBubbleX = new Property(6, double.class, "eBubbleX", false, "eBubbleX");

    /** EBubbleY */
    public final static Property EBubbleY = new Property(7, double.class, "eBubbleY", false, "eBubbleY");

    /** YawRate */
    public final static Property YawRate = new Property(8, double.class, "YawRate", false, "YawRate");
}
