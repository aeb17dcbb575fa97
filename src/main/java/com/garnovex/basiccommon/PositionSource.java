package com.garnovex.basiccommon;

/**
 * The current fix as CoordinateFormat reads it to make a collected point: local north, east and
 * height after the project's transform, the corrected latitude, longitude and altitude, and the
 * fix data stored with the point (antenna height, solution, HRMS/VRMS/PDOP, satellites in the
 * solution, differential age). location.PositionTracker is the one source.
 */
public interface PositionSource {
    double getTransformedX();

    double getTransformedY();

    double getTransformedZ();

    double getCorrectedLatitude();

    double getCorrectedLongitude();

    double getCorrectedAltitude();

    double getAntennaHeight();

    int getSolutionType();

    float getHrms();

    float getVrms();

    float getPdop();

    int getUsedSatellites();

    int getDiffAge();
}
