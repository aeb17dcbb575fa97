/*
 * Attaches a CompassOverlay to an osmdroid MapView and turns its orientation sensor on or off
 * according to the point-stakeout compass setting. attachTo must run first: until it does, compass
 * is null, getCompassAzimuth returns 0 and updateCompassState does nothing.
 */
package com.garnovex.draw;

import android.app.Activity;
import android.content.Context;

import com.garnovex.basiccommon.UIStatePar;
import com.garnovex.config2.ProjectConfigManager;

import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.compass.InternalCompassOrientationProvider;

public class CompassLayer extends MapViewHelper {

    /**
     * Returns the last sensor heading. Before any reading arrives, or after the compass is
     * stopped, this is NaN rather than 0.
     */
    public double getCompassAzimuth() {
        if (compass != null) {
            return compass.getAzimuth();
        }
        return 0;
    }
    public void attachTo(final MapView mapView, Activity activity) {
        setupMap(mapView, activity);
        this.mapView = mapView;
        this.context = activity;
        // Zoom events are forwarded to the inherited onZoomChanged; scroll events are ignored.
        mapView.addMapListener(new MapListener() {
            @Override
            public boolean onScroll(final ScrollEvent event) {
                return false;
            }

            @Override
            public boolean onZoom(final ZoomEvent event) {
                onZoomChanged(event);
                return false;
            }
        });

        compass = new CompassOverlay(new InternalCompassOrientationProvider(activity), mapView);
        mapView.getOverlays().add(compass);
    }
    /**
     * Acts only in point stakeout: compassMode 1 starts the sensor, 0 stops it, and any other
     * value leaves it as it is.
     */
    public void updateCompassState() {
        switch (UIStatePar.mainStatus) {
            case main_PointStakeout:
                if (compass != null) {
                    if (ProjectConfigManager.getInstance().getConfig().getPointStakeConfig().compassMode == 1) {
                        if (!compass.isActive()) {
                            compass.startCompass();
                        }
                    }
                    else if (ProjectConfigManager.getInstance().getConfig().getPointStakeConfig().compassMode == 0) {
                        if (compass.isActive()) {
                            compass.stopCompass();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
    private MapView mapView;
    private CompassOverlay compass;
    private Context context;
}
