/*
 * Passes osmdroid zoom events to the owning helper's onZoomChanged and ignores scroll events; both
 * handlers return false, so neither event is marked as consumed.
 */
package com.garnovex.map;

import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;

class MapZoomListener implements MapListener {

  final MapOverlayHelper owner;

  MapZoomListener(MapOverlayHelper owner) {
    this.owner = owner;
  }

  @Override
  public boolean onScroll(final ScrollEvent event) {
    return false;
  }

  @Override
  public boolean onZoom(final ZoomEvent event) {
    owner.onZoomChanged(event);
    return false;
  }
}
