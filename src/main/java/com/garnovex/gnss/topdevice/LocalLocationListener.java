/*
 * Forwards the gps provider being disabled or enabled to the owning LocalGpsDataIO's connect
 * listener, as onDisconnected or onConnected(true); location fixes and status changes are ignored.
 */
package com.garnovex.gnss.topdevice;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class LocalLocationListener implements LocationListener {

    final LocalGpsDataIO dataIO;

    LocalLocationListener(LocalGpsDataIO localGpsDataIO) {
        this.dataIO = localGpsDataIO;
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String str) {
        dataIO.connectListener.onDisconnected();
    }

    @Override
    public void onProviderEnabled(String str) {
        dataIO.connectListener.onConnected(true);
    }

    @Override
    public void onStatusChanged(String str, int i, Bundle bundle) {
    }
}
