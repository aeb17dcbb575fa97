package com.garnovex.basic.road;

/**
 * Recomputes the preview of the add-point screen whenever the angle text changes.
 */
class AngleWatcher extends AddPointPreviewWatcher {

    AngleWatcher(CommonItemPageStatkeoutAddPointActivity activity) {
        super(activity);
    }
}
