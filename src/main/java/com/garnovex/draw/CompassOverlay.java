/*
 * Draws the map's content layers and then a marker at the current GNSS position, as an osmdroid
 * overlay that also receives sensor headings. draw paints the layer, road, stakeout-file, surface
 * and border managers in turn and finishes with the marker, so the marker sits on top. While the
 * orientation provider is started, the marker arrow turns with the sensor azimuth delivered to
 * onOrientationChanged. Otherwise it turns with the heading from the previous position to the
 * current one. lastX and lastY hold the previous frame's position and are rewritten by every
 * marker draw, so movement is measured frame to frame.
 */
package com.garnovex.draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.location.PositionTracker;
import com.garnovex.stakeout.BorderManager;
import com.garnovex.stakeout.RoadStakeout;
import com.garnovex.stakeout.StakeoutFileManager;
import com.garnovex.stakeout.SurfaceDataManager;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.compass.IOrientationConsumer;
import org.osmdroid.views.overlay.compass.IOrientationProvider;

public class CompassOverlay extends Overlay implements IOrientationConsumer {
    private LayerItemConfig typedOverlay;
    private IOrientationProvider orientationProvider;

    public CompassOverlay() {
        compassCache = null;
        lastX = 0;
        lastY = 0;
        lastDistance = 0;
        gpsState = PositionTracker.getInstance();
    }

    /**
     * Azimuth starts as NaN, so no oriented arrow is drawn until the first sensor reading arrives.
     * The provider is stored here but not started.
     */
    public CompassOverlay(IOrientationProvider orientationProvider, MapView mapView) {
        this.azimuth = Float.NaN;
        this.lastUpdate = 0;
        this.mapView = mapView;
        setOrientationProvider2(orientationProvider);
        findSensorOverlay();
        gpsState = PositionTracker.getInstance();
    }

    /**
     * Marker used while the sensor is started. With an RTK fixed solution and a movement since the
     * last frame between 0.000001 and 0.02, a translucent blue disc of radius 15 px is drawn.
     * Otherwise a black arrow rotated by the sensor azimuth is drawn, and this includes a position
     * that has not changed at all.
     */
    private void drawOriented(Canvas canvas, MapView mapView) {
        if (!isActive() || Float.isNaN(azimuth))
            return;

        if (!gpsState.isFixValid()) {
            return;
        }

        Projection projection = this.mapView.getProjection();
        mapView.getProjection().toPixels(new GeoPoint(
                        gpsState.getCorrectedLatitude(),
                        gpsState.getCorrectedLongitude()),
                        screenPoint);


        lastDistance = CoordinateFormat.getDistance(
                        lastX,
                        lastY,
                        gpsState.getTransformedX(),
                        gpsState.getTransformedY());

        Paint mPaint = new Paint();

        if (gpsState.isRtkFixed() && Math.abs(lastDistance) < 0.02 && Math.abs(lastDistance) > 0.000001) {
            mPaint.setStrokeWidth(1);
            mPaint.setColor(Color.BLUE);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setAlpha(80);

            projection.save(canvas, false, true);
            canvas.drawCircle((float) screenPoint.x, (float) screenPoint.y, 15,
                    mPaint);
            projection.restore(canvas, true);

            lastX = gpsState.getTransformedX();
            lastY = gpsState.getTransformedY();
            return;
        } else {
            // The projection save/restore pair brackets the drawing, and the canvas save/restore
            // pair inside it confines the rotation to the arrow.
            projection.save(canvas, false, true);
            canvas.save();
            canvas.rotate(azimuth, (float)screenPoint.x, (float)screenPoint.y);
            mPaint.setStrokeWidth(2);
            mPaint.setColor(Color.BLACK);
            mPaint.setStyle(Paint.Style.STROKE);
            // Arrow outline in pixels around the position: tip at (0,-30), wings at (±15,15),
            // notch at (0,0). The loop joins points 1 to 4, with the last one returning to the
            // tip, and the rotation turns the tip from screen-up to the heading.
            float[] coord = { 0, -30, -15, 15, 0, 0, 15, 15, 0, -30};
            Path path = new Path();
            path.moveTo(coord[0] + screenPoint.x ,coord[1] + screenPoint.y);
            for (int i=2; i < (coord.length-1); i += 2)
                path.lineTo(coord[i] + screenPoint.x ,coord[i+1] + screenPoint.y);
            canvas.drawPath(path, mPaint);

            lastX = gpsState.getTransformedX();
            lastY = gpsState.getTransformedY();
            canvas.restore();
            projection.restore(canvas, true);
        }
    }

    /**
     * Marker used when the sensor is off. It follows the same RTK disc rule as drawOriented but
     * without the lower bound, so an unchanged position also gives the disc. Otherwise the arrow
     * points along the direction from the previous transformed position to the current one.
     */
    private void drawStatic(Canvas canvas, MapView mapView) {
        if (!gpsState.isFixValid()) {
            return;
        }

        mapView.getProjection().toPixels(new GeoPoint(
                gpsState.getCorrectedLatitude(),
                gpsState.getCorrectedLongitude()),
                screenPoint);

        lastDistance = CoordinateFormat.getDistance(
                lastX,
                lastY,
                gpsState.getTransformedX(),
                gpsState.getTransformedY());

        Paint mPaint = new Paint();

        if (gpsState.isRtkFixed() && Math.abs(lastDistance) < 0.02) {
            mPaint.setStrokeWidth(1);
            mPaint.setColor(Color.BLUE);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setAlpha(80);

            canvas.drawCircle((float) screenPoint.x, (float) screenPoint.y, 15,
                    mPaint);
            lastX = gpsState.getTransformedX();
            lastY = gpsState.getTransformedY();
        }
        else {
            // Heading from the previous position to the current one
            double azimuth = CoordinateFormat.getAzimuth(
                    lastX,
                    lastY,
                    gpsState.getTransformedX(),
                    gpsState.getTransformedY());
            canvas.save();
            canvas.rotate((float) azimuth, (float)screenPoint.x, (float)screenPoint.y);
            mPaint.setStrokeWidth(2);
            mPaint.setColor(Color.BLACK);
            mPaint.setStyle(Paint.Style.STROKE);
            float[] coord = { 0, -30, -15, 15, 0, 0, 15, 15, 0, -30};
            Path path = new Path();
            path.moveTo(coord[0] + screenPoint.x ,coord[1] + screenPoint.y);
            for (int i=2; i < (coord.length-1); i += 2)
                path.lineTo(coord[i] + screenPoint.x ,coord[i+1] + screenPoint.y);
            canvas.drawPath(path, mPaint);
            lastX = gpsState.getTransformedX();
            lastY = gpsState.getTransformedY();
            canvas.restore();
        }

    }

    private CompassOverlay compassCache = null;
    private double lastX = 0;
    private double lastY = 0;
    private double lastDistance = 0;
    private final Point screenPoint = new Point();
    private PositionTracker gpsState;

    /**
     * Keeps the last layer whose dataType is 6, and leaves typedOverlay unchanged when no layer
     * matches.
     */
    private void findSensorOverlay() {
        for (int i =0; i < LayerManager.getInstance().getLayerCount(); i++) {
            LayerItemConfig item = LayerManager.getInstance().getLayerItem(i);
            if (item.dataType == 6)
                typedOverlay = item;
        }
    }

    /**
     * Throws on null. If a provider is currently started, it is stopped before being replaced.
     */
    public void setOrientationProvider2(IOrientationProvider orientationProvider) {
        if (orientationProvider == null) {
            throw new RuntimeException(
                    "You must pass an IOrientationProvider to setOrientationProvider()");
        }
        if (isActive()) {
            this.orientationProvider.stopOrientationProvider();
        }
        this.orientationProvider = orientationProvider;
    }

    public boolean startCompass() {
        return this.startWithProvider(this.orientationProvider);
    }
    /**
     * Clears the started flag so that draw switches to drawStatic. It also resets azimuth to NaN,
     * so drawOriented waits for a fresh reading after a restart.
     */
    public void stopCompass() {
        this.providerStarted = false;
        if (this.orientationProvider != null) {
            this.orientationProvider.stopOrientationProvider();
        }
        this.azimuth = Float.NaN;
    }

    /**
     * Replaces the provider, then starts it with this overlay as the consumer; the start result
     * becomes what isActive reports.
     */
    public boolean startWithProvider(
            final IOrientationProvider aOrientationProvider) {
        setOrientationProvider2(aOrientationProvider);
        this.providerStarted = this.orientationProvider
                .startOrientationProvider(this);
        return this.providerStarted;
    }

    public boolean isActive() {
        return this.providerStarted;
    }
    private boolean providerStarted;

    public float getAzimuth() {
        return this.azimuth;
    }
    private float azimuth;
    protected long lastUpdate;

    @Override
    public void draw(Canvas c, MapView mapView, boolean shadow) {
        // The shadow pass is skipped, so everything is drawn once per frame.
        if (shadow)
            return;
        LayerManager.getInstance().draw(c, mapView);
        RoadStakeout.getInstance().draw(c, mapView);
        StakeoutFileManager.getInstance().draw(c, mapView);
        SurfaceDataManager.getInstance().draw(c, mapView);
        BorderManager.getInstance().drawBorders(c, mapView);
        // Chosen each frame, so starting or stopping the compass changes the marker on the next
        // redraw.
        if (isActive()) {
            drawOriented(c, mapView);
        } else {
            drawStatic(c, mapView);
        }
    }

    protected MapView mapView;

    /**
     * Stores the heading that drawOriented rotates the arrow by.
     */
    @Override
    public void onOrientationChanged(float orientationToMagneticNorth,
                                     IOrientationProvider source) {
        this.azimuth = orientationToMagneticNorth;
    }
}
