/*
 * Derives azimuth, pitch and roll from the phone's accelerometer and magnetometer and feeds them
 * to the survey map's level bubble. Readings are kept in the activity's shared arrays. Each event
 * therefore combines its own new values with the other sensor's last ones before the rotation
 * matrix and orientation are recomputed.
 */
package com.garnovex.egstar;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.garnovex.gnss.topdevice.TopDataIOFactory;
import com.garnovex.gnss.topdevice.TopDevice;
import com.garnovex.mapview.LocationManager2;

class SurveyMapSensorListener implements SensorEventListener {
    // 将手机方向传感器结果转换成气泡层展示值。

    final EGStarSurveyMapActivity activity;     // 提供气泡视图与传感器状态。

    SurveyMapSensorListener(EGStarSurveyMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    // 接收加速度计与磁力计原始值并刷新气泡状态。
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        switch (sensorEvent.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                activity.accelValues = sensorEvent.values.clone();    // 保存最近一帧加速度输入。
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                activity.magValues = sensorEvent.values.clone();      // 保存最近一帧磁力计输入。
                break;
        }
        // Runs on every event, including sensor types the switch ignores, and always uses the
        // latest stored pair.
        SensorManager.getRotationMatrix(activity.rotationMatrix, null, activity.accelValues, activity.magValues);
        SensorManager.getOrientation(activity.rotationMatrix, activity.orientationValues);
        // Angles stay as doubles in degrees with no offset, so an orientation value of 0.5 rad
        // becomes about 28.65°.
        double azimuthValue = Math.toDegrees(activity.orientationValues[0]);
        double pitch = Math.toDegrees(activity.orientationValues[1]);
        double roll = Math.toDegrees(activity.orientationValues[2]);
        if (!LocationManager2.getInstance().deviceTiltEnabled || TopDevice.getInstance(null).getLinkerType() != TopDataIOFactory.DataLinkerType.BLUETOOTH) { // 未启用设备倾角或非蓝牙连接时用手机传感器显示倾角。
            activity.levelInfoText.setText("");    // 清空文字提示。
            activity.levelView.updateAngles(azimuthValue, pitch, roll);    // 刷新气泡。
        }
    }
}
