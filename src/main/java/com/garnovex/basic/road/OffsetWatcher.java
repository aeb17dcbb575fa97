package com.garnovex.basic.road;

/**
 * Recomputes the preview of the add-point screen whenever the offset text changes.
 */
class OffsetWatcher extends AddPointPreviewWatcher {

    OffsetWatcher(CommonItemPageStatkeoutAddPointActivity activity) {
        super(activity);
    }
}
