package com.garnovex.online;

/**
 * A geodetic position sent for online conversion: latitude and longitude in radians, height in
 * metres.
 */
public class BLH {
    public double B;
    public double L;
    public double H;
}
