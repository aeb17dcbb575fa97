package com.garnovex.online;

/**
 * One position to convert online: request number, conversion type, coordinate system (area) id
 * and the geodetic position with latitude and longitude in radians.
 */
public class PositionRequest {
    public final int id;
    public final int transType;
    public final int systemId;
    public final double B;
    public final double L;
    public final double H;
    /** only enabled requests are sent */
    public boolean enabled;

    public PositionRequest(int id, int transType, int systemId, double b, double l, double h) {
        this.id = id;
        this.transType = transType;
        this.systemId = systemId;
        B = b;
        L = l;
        H = h;
    }
}
