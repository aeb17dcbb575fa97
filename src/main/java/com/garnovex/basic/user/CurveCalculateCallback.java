/*
 * Receives the values confirmed in CurveCalculateDialogFragment: template id, start, interval and
 * the sectional flag.
 */
package com.garnovex.basic.user;

public interface CurveCalculateCallback {
    void onCurveCalculateConfirmed(int templateIdentifier, double start, double interval, boolean sectional);
}
