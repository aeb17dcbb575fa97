/*
 * Describes each BaseStationItem column for greenDAO as ordinal, Java type, property name,
 * primary-key flag and column name. Ordinals 0 to 6 match the column order in
 * BaseStationItemDao.createTable and the cursor offsets read there; Id maps to column _id.
 */
package com.garnovex.database;

import org.greenrobot.greendao.Property;

public class BaseStationItemDao$Properties {
    public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
    public final static Property BaseStationId = new Property(1, int.class, "BaseStationId", false, "BaseStationId");
    public final static Property Latitude = new Property(2, double.class, "Latitude", false, "Latitude");
    public final static Property Longitude = new Property(3, double.class, "Longitude", false, "Longitude");
    public final static Property Altitude = new Property(4, double.class, "Altitude", false, "Altitude");
    public final static Property DeviceSN = new Property(5, String.class, "DeviceSN", false, "DeviceSN");
    public final static Property DevicePID = new Property(6, String.class, "DevicePID", false, "DevicePID");
}
