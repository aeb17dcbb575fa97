/*
 * Turns accelerometer and magnetometer readings into azimuth, pitch and roll for the stakeout
 * map's level bubble. Each event stores its reading in the activity's shared arrays, then rebuilds
 * the orientation from the latest of both, so one sensor's update reuses the other's last value.
 * The bubble is driven from the phone only when device tilt is disabled or the link is not
 * Bluetooth.
 */
package com.garnovex.egstar;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.garnovex.gnss.topdevice.TopDataIOFactory;
import com.garnovex.gnss.topdevice.TopDevice;
import com.garnovex.mapview.LocationManager2;

class StakeMapSensorListener implements SensorEventListener {
    // StakeMapSensorListener 根据传感器角度刷新放样地图气泡信息。
    final EGStarStakeMapActivity activity;

    StakeMapSensorListener(EGStarStakeMapActivity activity) {
        this.activity = activity;
    }

    @Override // android.hardware.SensorEventListener
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    // 接收加速度计与磁力计的回调并刷新气泡。
    @Override // android.hardware.SensorEventListener
    public void onSensorChanged(SensorEvent sensorEvent) {
        switch (sensorEvent.sensor.getType()) {
            // Other types only trigger a recompute.
            case Sensor.TYPE_ACCELEROMETER:
                // Cloned because the framework may reuse the event's values array for later
                // events.
                this.activity.accelerometerValues = sensorEvent.values.clone();
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                this.activity.magneticValues = sensorEvent.values.clone();
                break;
        }
        SensorManager.getRotationMatrix(this.activity.rotationMatrix, null, this.activity.accelerometerValues, this.activity.magneticValues);
        SensorManager.getOrientation(this.activity.rotationMatrix, this.activity.orientationValues);
        // Converted from radians to degrees, then truncated toward zero, so 12.9° gives 12 and
        // -12.9° gives -12.
        int azimuth = (int) Math.toDegrees(this.activity.orientationValues[0]);
        // 俯仰角叠加 Activity 中的修正值。
        int pitch = (int) Math.toDegrees(this.activity.orientationValues[1]) + activity.pitchOffset;
        int roll = (int) Math.toDegrees(this.activity.orientationValues[2]);
        // When device tilt is on over Bluetooth, this listener leaves the level view and its text
        // untouched.
        if (!LocationManager2.getInstance().deviceTiltEnabled || TopDevice.getInstance(null).getLinkerType() != TopDataIOFactory.DataLinkerType.BLUETOOTH) {
            this.activity.levelViewText.setText("");
            this.activity.levelView.setTilt(azimuth, pitch, roll);
        }
    }
}
