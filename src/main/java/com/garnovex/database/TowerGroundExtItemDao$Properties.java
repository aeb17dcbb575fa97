/*
 * Lists the five columns of TowerGroundTable as greenDAO Property constants, each with an ordinal,
 * a Java type, a property name, a primary-key flag and a column name; only SurveyBaseId is the
 * key.
 */
package com.garnovex.database;

import org.greenrobot.greendao.Property;

/**
 * Ordinals 0 to 4 must match the column order in TowerGroundExtItemDao's createTable, bindValues
 * and readEntity.
 */
public class TowerGroundExtItemDao$Properties {

    /** SurveyBaseId */
    public final static Property SurveyBaseId = new Property(0, Long.class, "SurveyBaseId", true, "SurveyBaseId");

    /** StartPile */
    public final static Property StartPile = new Property(1, String.class, "StartPile", false, "StartPile");
    
    /** EndPile */
    public final static Property EndPile = new Property(2, String.class, "EndPile", false, "EndPile");

    /** SidePileFlatDistance */
    public final static Property SidePileFlatDistance = new Property(3, double.class, "SidePileFlatDistance", false, "SidePileFlatDistance");

    /** SidePileHighDiff */
    public final static Property SidePileHighDiff = new Property(4, double.class, "SidePileHighDiff", false, "SidePileHighDiff");
}
