package com.garnovex.export;

/**
 * Written to KML in longitude, latitude, altitude order.
 */
public class Coordinate2 {
	public double longitude;
	public double latitude;
	public double altitude;
	public Coordinate2()
	{
		longitude = 0.0;
		latitude = 0.0;
		altitude = 0.0;
	}
}
