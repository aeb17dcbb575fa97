/*
 * Plain holder for one user's name, nickname, latitude, longitude and online flag, set and read
 * through its accessors with no checks.
 */
package com.garnovex.data;

/**
 * One group member's last reported location, as the cloud lists it.
 */
public class UserLocation {
    private String userName;
    private String userNickName;
    private double latitude;
    private double longitude;
    /**
     * Stored as an int exactly as set; nothing in this class gives its values a meaning.
     */
    private int locationOnline;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getLocationOnline() {
        return locationOnline;
    }

    public void setLocationOnline(int locationOnline) {
        this.locationOnline = locationOnline;
    }
}
