/*
 * Extends the base map setup by storing the map and activity, registering a listener that passes
 * zoom events back to this helper's onZoomChanged, and adding the shared compass overlay to the
 * map.
 */
package com.garnovex.map;

import android.app.Activity;
import android.content.Context;

import com.garnovex.draw.MapViewHelper;
import org.osmdroid.views.MapView;

public class MapOverlayHelper extends MapViewHelper {

    private MapView mapView;
    private Context context;

    @Override
    public void setupMap(MapView earthquakeMapView, Activity context) {
        super.setupMap(earthquakeMapView, context);
        mapView = earthquakeMapView;
        this.context = context;

        earthquakeMapView.addMapListener(new MapZoomListener(this));


        earthquakeMapView.getOverlays().add(CompassOverlay2.getInstance());
    }
}
