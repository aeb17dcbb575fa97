/*
 * Draws the map's custom layers and the current-position marker in one overlay. draw skips the
 * shadow pass, paints the layer manager, road stakeout and stakeout file content, and then paints
 * the marker last so it sits on top. The marker is a translucent blue circle when isStationary
 * holds and the move since the last frame is under 0.02. Otherwise it is a black arrow outline
 * turned to the azimuth of the last move. lastNorth and lastEast carry the previous frame's
 * position between draw calls, and one lazily created instance is shared.
 */
package com.garnovex.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.draw.LayerItemConfig;
import com.garnovex.draw.LayerManager;
import com.garnovex.mapview.LocationManager2;
import com.garnovex.stakeout.RoadStakeout;
import com.garnovex.stakeout.StakeoutFileManager;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

public class CompassOverlay2 extends Overlay {
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance.
     */
    private static volatile CompassOverlay2 instance = null;
    //最近的一次移动位置
    private double lastNorth = 0;  //北坐标
    private double lastEast = 0;      //东坐标
    private double distanceChange = 0;      //两次移动的距离
    /**
     * Kept when a frame shows no movement, so the arrow holds its last heading.
     */
    private double lastAzimuth = 0;      //最近一次移动的方向
    private final Point screenPoint = new Point();
    LocationManager2 locationManager;
    private LayerItemConfig arrowLayer;

    public static CompassOverlay2 getInstance() {
        if (instance == null) {
            synchronized (CompassOverlay2.class) {
                if (instance == null) {
                    instance = new CompassOverlay2();
                    // Runs once at creation, so layers added later are not picked up.
                    instance.findArrowLayer();
                }
            }
        }
        return instance;
    }

    protected void drawArrow(Canvas canvas, MapView osmv) {
        locationManager = LocationManager2.getInstance();
        // Without a fix nothing is drawn and the last position stays unchanged.
        if (!locationManager.hasPosition()) return;

        osmv.getProjection().toPixels(new GeoPoint(locationManager.getLatitude(), locationManager.getLongitude()),
                screenPoint);

        // On the first frame the last position is (0, 0), so the distance is large and the arrow
        // branch runs.
        distanceChange = CoordinateFormat.getDistance(lastNorth, lastEast,
                locationManager.getNorth(), locationManager.getEast());
        Paint paint = new Paint();
        if (locationManager.isStationary() &&
                Math.abs(distanceChange) < 0.02) {
            paint.setStrokeWidth(1);
            paint.setColor(Color.BLUE);
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(80);
            canvas.drawCircle(screenPoint.x, screenPoint.y, 15, paint);
            lastNorth = locationManager.getNorth();
            lastEast = locationManager.getEast();
        } else {
            // arrow turned toward the direction of the last move
            canvas.save();
            if (distanceChange != 0) {
                lastAzimuth = CoordinateFormat.getAzimuth(lastNorth, lastEast,
                        locationManager.getNorth(), locationManager.getEast());
            }
            // Rotating about the marker lets the arrow be built from offsets around it; save and
            // restore keep the rotation off later drawing.
            canvas.rotate((float) lastAzimuth,
                    screenPoint.x, screenPoint.y);
            paint.setStrokeWidth(2);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            // Pixel x, y pairs: the tip sits 30 above the marker, the wings 15 left and right and
            // 15 below, a notch at the marker, then the outline returns to the tip, so azimuth 0
            // points up the screen.
            float[] fps = new float[]{0, -30,
                    -15, 15,
                    0, 0,
                    15, 15,
                    0, -30};
            Path path = new Path();
            path.moveTo(fps[0] + screenPoint.x, fps[1] + screenPoint.y);
            // Starts from the second pair; i takes 2, 4, 6 and 8, adding four lines that close the
            // outline.
            for (int i = 2; i < fps.length - 1; i += 2)
                path.lineTo(fps[i] + screenPoint.x, fps[i + 1] + screenPoint.y);

            canvas.drawPath(path, paint);
            lastNorth = locationManager.getNorth();
            lastEast = locationManager.getEast();
            canvas.restore();
        }
    }

    public void findArrowLayer() {
        for (int i = 0; i < LayerManager.getInstance().getLayerCount(); ++i) {
            LayerItemConfig layerItemConfig = LayerManager.getInstance().getLayerItem(i);
            if (layerItemConfig.dataType == 6) {
                arrowLayer = layerItemConfig;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, MapView earthquakeMapView, boolean shadow) {
        if (shadow) return;
        LayerManager.getInstance().draw(canvas, earthquakeMapView);
        RoadStakeout.getInstance().draw(canvas, earthquakeMapView);
        StakeoutFileManager.getInstance().draw(canvas, earthquakeMapView);
        drawArrow(canvas, earthquakeMapView);
    }

}
