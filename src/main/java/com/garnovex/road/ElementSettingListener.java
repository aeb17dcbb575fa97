/*
 * Callback a host activity implements to receive every value the element setting dialog confirms.
 */
package com.garnovex.road;

public interface ElementSettingListener {
    void onSettingConfirmed(int templateId, double startMileage, double mileageInterval, int makeType, int circularType, boolean subsection);
}
