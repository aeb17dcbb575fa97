package com.garnovex.basic.road;

/**
 * Recomputes the preview of the add-point screen whenever the mileage text changes.
 */
class MileageWatcher extends AddPointPreviewWatcher {

    MileageWatcher(CommonItemPageStatkeoutAddPointActivity activity) {
        super(activity);
    }
}
