/*
 * Holds one position result: a validity flag, latitude, longitude, height and a count. Each value
 * has a getter except the flag, which is readable only within this package.
 */
package com.garnovex.gnss.c;

public class GpsFixEvent {
    boolean valid = false;
    double latitude = 0;
    double longitude = 0;
    double height = 0;
    int count = 0;
    /**
     * The count comes second, between latitude and longitude, not after height as the field order
     * suggests.
     */
    public GpsFixEvent(boolean valid, double latitude, int count, double longitude, double height){
        this.valid = valid;
        this.latitude = latitude;
        this.longitude = longitude;
        this.height = height;
        this.count = count;
    }

    public double getLatitude(){
        return latitude;
    }
    public double getLongitude(){
        return longitude;
    }
    public double getHeight(){
        return height;
    }
    public int getCount(){
        return count;
    }
}
