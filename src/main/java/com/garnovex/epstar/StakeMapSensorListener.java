/*
 * Keeps the latest accelerometer and magnetic readings on the activity and derives a rotation
 * matrix and orientation angles on every event. The angles are cut to whole degrees and drive the
 * compass view. This update is skipped only when LocationManager2's device orientation flag is on
 * and the device link is Bluetooth.
 */
package com.garnovex.epstar;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.garnovex.gnss.topdevice.TopDataIOFactory;
import com.garnovex.gnss.topdevice.TopDevice;
import com.garnovex.mapview.LocationManager2;

class StakeMapSensorListener implements SensorEventListener {
    final EPStarLineStakeMapActivity activity;

    StakeMapSensorListener(EPStarLineStakeMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                // Cloned because the framework may reuse an event's values array for later events.
                activity.accelerometerValues = event.values.clone();
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                activity.magneticValues = event.values.clone();
                break;
        }
        SensorManager.getRotationMatrix(activity.rotationMatrix, null, activity.accelerometerValues, activity.magneticValues);
        SensorManager.getOrientation(activity.rotationMatrix, activity.orientationValues);
        // Azimuth, pitch and roll arrive in radians and are truncated toward zero, so 1.0 rad
        // becomes 57.29 degrees and then 57.
        int x = (int) Math.toDegrees(activity.orientationValues[0]);
        int y = (int) Math.toDegrees(activity.orientationValues[1]);
        int z = (int) Math.toDegrees(activity.orientationValues[2]);
        // The compass is updated and the orientation text cleared if either condition holds: the
        // orientation flag is off, or the link is anything other than Bluetooth.
        if (!LocationManager2.getInstance().deviceOrientationEnabled
                || TopDevice.getInstance(null).getLinkerType() != TopDataIOFactory.DataLinkerType.BLUETOOTH) {
            activity.orientationText.setText("");
            activity.compassView.updateOrientation(x, y, z);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
