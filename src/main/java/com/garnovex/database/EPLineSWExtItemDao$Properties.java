/*
 * Describes the nine columns of EPLineSWExtTable for greenDAO, giving each one's ordinal, Java
 * type, property name, primary-key flag and column name. The ordinals equal the cursor offsets
 * that the DAO's readEntity adds and are one less than its bind indexes. SurveyBaseId is the only
 * property flagged as key.
 */
package com.garnovex.database;

import org.greenrobot.greendao.Property;

public class EPLineSWExtItemDao$Properties {
    public final static Property SurveyBaseId = new Property(0, Long.class, "SurveyBaseId", true, "SurveyBaseId");
    public final static Property PtType = new Property(1, int.class, "PtType", false, "PtType");
    public final static Property Note = new Property(2, String.class, "Note", false, "Note");
    public final static Property GeologyType = new Property(3, String.class, "GeologyType", false, "GeologyType");
    public final static Property MeasureHigh = new Property(4, double.class, "MeasureHigh", false, "MeasureHigh");
    public final static Property Angle = new Property(5, double.class, "Angle", false, "Angle");
    public final static Property Width = new Property(6, double.class, "Width", false, "Width");
    public final static Property Depth = new Property(7, double.class, "Depth", false, "Depth");
    public final static Property FeatureType = new Property(8, String.class, "FeatureType", false, "FeatureType");
}
