package com.garnovex.basiccommon;

/**
 * The current fix as CoordinateFormat reads it to make a collected point: local north, east and
 * height after the project's transform, and the corrected latitude, longitude and altitude.
 * location.PositionTracker is the one source.
 */
public interface PositionSource {
    double getTransformedX();

    double getTransformedY();

    double getTransformedZ();

    double getCorrectedLatitude();

    double getCorrectedLongitude();

    double getCorrectedAltitude();
}
