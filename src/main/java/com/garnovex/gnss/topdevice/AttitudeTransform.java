package com.garnovex.gnss.topdevice;

/**
 * Tilt compensation engine that GnssOutputHandler runs on each fix when one is fitted: convert
 * takes the antenna position as an ECEF vector and fills the output array (attitude at 19 to 21);
 * it returns 0 on success, and getStatus reports the engine state bits.
 */
public interface AttitudeTransform {
    int convert(double[] position, double[] output);

    int getStatus();
}
