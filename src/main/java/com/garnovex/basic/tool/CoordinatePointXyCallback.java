/*
 * Host contract for the two-field dialog: it receives north and east, or a GPS request, with the
 * identifier.
 */
package com.garnovex.basic.tool;

public interface CoordinatePointXyCallback {
    void onCoordinateAdded(int identifier, double north, double east);

    void onGpsRequested(int identifier, Boolean withHigh);

}
