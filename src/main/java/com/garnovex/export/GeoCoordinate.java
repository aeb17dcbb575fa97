/*
 * Mutable longitude, latitude and altitude holder; all three start at zero.
 */
package com.garnovex.export;

public class GeoCoordinate {
	public double longitude;
	public double latitude;
	public double altitude;
	public GeoCoordinate()
	{
		longitude = 0.0;
		latitude = 0.0;
		altitude = 0.0;
	}
}
