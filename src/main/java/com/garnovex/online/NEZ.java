package com.garnovex.online;

/**
 * A plane position returned by online conversion: north, east and height in metres.
 */
public class NEZ {
    public double N;
    public double E;
    public double Z;
}
