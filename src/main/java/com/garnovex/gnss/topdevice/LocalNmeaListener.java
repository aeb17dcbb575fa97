/*
 * Turns each NMEA sentence into bytes in the platform default charset and hands them, at full
 * length, to LocalGpsDataIO's data sink if one is set.
 */
package com.garnovex.gnss.topdevice;

import android.location.GpsStatus;

class LocalNmeaListener implements GpsStatus.NmeaListener {

    final LocalGpsDataIO dataIO;

    LocalNmeaListener(LocalGpsDataIO localGpsDataIO) {
        this.dataIO = localGpsDataIO;
    }

    @Override
    public void onNmeaReceived(long timestamp, String str) {
        if (dataIO.dataSink != null) {
            byte[] bytes = str.getBytes();
            dataIO.dataSink.onData(bytes.length, bytes);
        }
    }
}
