/*
 * Contract for the host activity: it receives an entered coordinate, or a GPS request, tagged with
 * the dialog's identifier.
 */
package com.garnovex.basic.tool;

public interface CoordinateAddCallback {
    void onCoordinateAdded(int identifier, double north, double east, double high);

    void onGpsRequested(int identifier, Boolean withHigh);

}
