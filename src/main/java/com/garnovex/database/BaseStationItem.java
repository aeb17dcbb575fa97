/*
 * Holds one row of BaseStationTable: a nullable Long key, an int BaseStationId, latitude,
 * longitude and altitude doubles, and two optional strings. BaseStationItemDao builds it through
 * the seven-argument constructor when reading a cursor, refills it through the setters, and writes
 * it back through the getters.
 */
package com.garnovex.database;

public class BaseStationItem {
    /**
     * Null until the row is inserted; BaseStationItemDao.updateKeyAfterInsert then stores the
     * SQLite row id here, and hasKey reports false while it is null.
     */
    private Long Id;
    private int BaseStationId;
    private double Latitude;
    private double Longitude;
    private double Altitude;
    private String DeviceSN;
    private String DevicePID;

    /**
     * Leaves Id null and the numbers at 0, so an insert lets the database choose the key.
     */
    public BaseStationItem(){}

    public BaseStationItem(Long id, int BaseStationId, double Latitude, double Longitude, double Altitude, String DeviceSN, String DevicePID){
        this.Id = id;
        this.BaseStationId = BaseStationId;
        this.Latitude = Latitude;
        this.Longitude = Longitude;
        this.Altitude = Altitude;
        this.DeviceSN = DeviceSN;
        this.DevicePID = DevicePID;
    }

    public double getAltitude() {
        return Altitude;
    }

    public int getBaseStationId() {
        return BaseStationId;
    }

    public String getDevicePID() {
        return DevicePID;
    }

    public String getDeviceSN() {
        return DeviceSN;
    }

    public Long getId() {
        return Id;
    }

    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setAltitude(double altitude) {
        Altitude = altitude;
    }

    public void setBaseStationId(int baseStationId) {
        BaseStationId = baseStationId;
    }

    public void setDevicePID(String devicePID) {
        DevicePID = devicePID;
    }

    public void setDeviceSN(String deviceSN) {
        DeviceSN = deviceSN;
    }

    public void setId(Long id) {
        Id = id;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }


}
