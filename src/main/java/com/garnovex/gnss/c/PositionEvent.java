package com.garnovex.gnss.c;

/**
 * Posted by StateEventPublisher.onBasePosition with the base start position.
 */
public class PositionEvent {
    boolean enabled;
    double latitude;
    double longitude;
    double height;

    public PositionEvent(boolean enabled, double latitude, double longitude, double height) {
        this.enabled = enabled;
        this.latitude = latitude;
        this.longitude = longitude;
        this.height = height;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getHeight() {
        return height;
    }
}
