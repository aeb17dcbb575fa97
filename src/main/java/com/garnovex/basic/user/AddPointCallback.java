/*
 * Receives a confirmed point's template id, name, coordinates and mileage.
 */
package com.garnovex.basic.user;

public interface AddPointCallback {
    void onPointAdded(int templateId, String pointName, double north, double east, double high, double mileage);
}
