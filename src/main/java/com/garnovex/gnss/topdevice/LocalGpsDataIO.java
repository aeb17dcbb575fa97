/*
 * Uses the device's own gps location provider as the transport. connect registers two listeners:
 * LocalLocationListener, whose only effect is turning the provider going off or on into
 * connect-listener calls, and LocalNmeaListener, which hands each NMEA sentence to the data sink
 * as bytes. Outgoing bytes go to the provider as an extra command, not to a stream. There is no
 * address or device list.
 */
package com.garnovex.gnss.topdevice;

import android.content.Context;
import android.location.GpsStatus;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.Arrays;

public class LocalGpsDataIO extends TopDataIO {

    ConnectListener connectListener = null;
    Bundle extras = new Bundle();
    DataSink dataSink = null;
    LocationManager locationManager = null;
    LocationListener locationListener = new LocalLocationListener(this);
    GpsStatus.NmeaListener nmeaListener = new LocalNmeaListener(this);

    LocalGpsDataIO(Context context) {
        this.locationManager = (LocationManager) context.getSystemService("location");
    }

    @Override
    public TopDataIOFactory.DataLinkerType getDataLinkerType() {
        return TopDataIOFactory.DataLinkerType.LOCAL;
    }

    @Override
    public void setConnectListener(ConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    @Override
    public void setDataSink(DataSink dataSink) {
        this.dataSink = dataSink;
    }

    @Override
    public boolean sendData(int size, byte[] data) {
        // The first size bytes are copied into the one shared extras bundle, replacing the previous
        // buffer.
        this.extras.putByteArray("buffer", Arrays.copyOf(data, size));
        this.locationManager.sendExtraCommand("gps", "ops_gpsctl", this.extras);
        // The outcome of sendExtraCommand is not checked; this method returns false in every case.
        return false;
    }

    @Override
    public boolean setAddress(String str) {
        return false;
    }

    @Override
    public void clearDataSink() {
        this.dataSink = null;
    }

    @Override
    public String[] getAvailableDevices() {
        return null;
    }

    @Override
    public void connect() {
        if (this.locationManager.isProviderEnabled("gps")) {
            this.locationManager.requestLocationUpdates("gps", 0, 0.0f, this.locationListener);
            if (this.connectListener != null) {
                this.connectListener.onConnected(true);
            }
            // This is added after onConnected(true) has returned, so the connect listener learns
            // of the connection before any NMEA data can reach the sink.
            this.locationManager.addNmeaListener(this.nmeaListener);
        } else if (this.connectListener != null) {
            // Nothing is registered on this path, so LocalLocationListener cannot report the
            // provider being switched on later.
            this.connectListener.onConnected(false);
        }
    }

    @Override
    public void disconnect() {
        // Listeners are removed even when the gps provider has been switched off since connect.
        this.locationManager.removeNmeaListener(this.nmeaListener);
        this.locationManager.removeUpdates(this.locationListener);
    }
}
