/*
 * Wires an osmdroid MapView to the app's map data: setupMap picks the tile provider through
 * loadMapSource, then clears and rebuilds the overlays (base and label tiles, rotation, scale bar,
 * compass and GeoJSON shapes from the project map folder). The label tile overlays it creates are
 * kept in fields so that onZoomChanged can hide them along with the base tiles above zoom 21, and
 * so that a later setupMap can detach them. The static helpers convert between screen pixels,
 * latitude/longitude and CoordinateFormat display coordinates, or zoom the view to a box given in
 * display coordinates.
 */
package com.garnovex.draw;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

import com.cocoahero.android.geojson.Feature;
import com.cocoahero.android.geojson.FeatureCollection;
import com.cocoahero.android.geojson.LineString;
import com.cocoahero.android.geojson.Polygon;
import com.cocoahero.android.geojson.Position;
import com.cocoahero.android.geojson.Ring;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.basiccommon.FileUtils;
import com.garnovex.basiccommon.ProjectTypeNames;
import com.garnovex.config.ProjectManager;
import com.garnovex.config2.CommonUtils;
import org.osmdroid.mapsforge.MapsForgeTileProvider;
import org.osmdroid.mapsforge.MapsForgeTileSource;
import com.garnovex.mapview.LocationManager2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.events.ZoomEvent;
import org.osmdroid.tileprovider.MapTileProviderBasic;
import org.osmdroid.tileprovider.modules.ArchiveFileFactory;
import org.osmdroid.tileprovider.modules.IArchiveFile;
import org.osmdroid.tileprovider.modules.OfflineTileProvider;
import org.osmdroid.tileprovider.tilesource.FileBasedTileSource;
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.tileprovider.util.SimpleRegisterReceiver;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.util.TileSystem;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Polyline;
import org.osmdroid.views.overlay.ScaleBarOverlay;
import org.osmdroid.views.overlay.TilesOverlay;
import org.osmdroid.views.overlay.compass.CompassOverlay;
import org.osmdroid.views.overlay.compass.InternalCompassOrientationProvider;
import org.osmdroid.views.overlay.gestures.RotationGestureOverlay;

public class MapViewHelper {
    /**
     * Multiplies the ground resolution in metres per pixel, taken at the latitude of the visible
     * box centre and the current fractional zoom, by the pixel count; for example, 1.2 m/px times
     * 50 px gives 60 m.
     */
    public static double pixelsToMeters(MapView mapView, double pixels) {
        return TileSystem.GroundResolution(mapView.getBoundingBox()
                .getCenterWithDateLine().getLatitude(), mapView
                .getZoomLevelDouble())
                * pixels;
    }

    /**
     * Fits the view to a box whose corners are in display coordinates by deriving a zoom level
     * from the metres per pixel the box needs and then centring on it; it does nothing for a null
     * view or while the map is animating.
     */
    public static void zoomToBounds(MapView mapView, double minX, double maxX, double minY, double maxY) {
        if (mapView == null || mapView.isAnimating())
            return;

        // convert the box corners to latitude/longitude
        final double[] currentLatLngMax = CoordinateFormat.displayToLatLng(maxX, maxY, 0);
        final double[] currentLatLngMin = CoordinateFormat.displayToLatLng(minX, minY, 0);

        // bounds of destination area
        final BoundingBox currentBox = new BoundingBox(currentLatLngMax[0], currentLatLngMax[1], currentLatLngMin[0], currentLatLngMin[1]);
        // compute the map resolution after zooming to bounds
        final double latZoomResolution = (maxX - minX)
                / (mapView.getWidth() * .7);
        final double lonZoomResolution = (maxY - minY)
                / (mapView.getHeight() * .7);
        // select best resolution for required level of focus
        final double preciseResolution = Math.max(latZoomResolution,
                lonZoomResolution); // resolution in meter/pixel to display box
        // (found by inverting a search for resolution (calculated from a zoom
        // level and a latitude) for target box resolution)
        // resolution = 2PI * EarthRadius *
        // Math.cos(Math.PI*(latitude/180)) / (256* 2^zoom)
        final double tileResolution = 256;
        final double latitude = currentBox.getCenterWithDateLine()
                .getLatitude();
        // Solves resolution = cos(lat)·2π·6378137 / (256·2^zoom) for zoom: a box 700 m wide on a
        // 1000-pixel view needs 700/(1000·0.7) = 1 m/px, which at latitude 0 gives log2(156543) ≈
        // 17.26.
        final double zoomFromResolution = Math.log(Math.cos(latitude * Math.PI / 180) * 2
                * Math.PI * 6378137.0 / preciseResolution
                / tileResolution)
                / Math.log(2);

        if (zoomFromResolution == Double.MIN_VALUE)
            // no adjustment can be made or this may result in movement only
            return;
        // we may need to restrict the limits of the result to establish
        // whether we need more or less zoom
        final double zoomFocussed = Math.min(
                mapView.getMaxZoomLevel(),
                Math.max(zoomFromResolution, mapView.getMinZoomLevel()));
        // center of the box in display coordinates
        final double[] currentBoxCenter = new double[2];
        // The centre is averaged in display coordinates and only then converted; for example, x
        // values of 100 and 300 give 200.
        currentBoxCenter[0] = (minX + maxX) / 2;
        currentBoxCenter[1] = (minY + maxY) / 2;

        // apply the new zoom, then move to the new center
        final double[] boxCenter = CoordinateFormat.displayToLatLng(currentBoxCenter[0], currentBoxCenter[1], 0);


        // The zoom was clamped into the view's limits first: with limits 5 and 29, a computed
        // 17.26 stays as is, while 31 would become 29.
        mapView.getController().setZoom(zoomFocussed);
        mapView.getController().setCenter(new GeoPoint(boxCenter[0], boxCenter[1]));
    }

    /**
     * Projects a latitude/longitude to screen pixels, writing x into screenCoordinate[0] and y
     * into y[0]; with a null view both arrays are left as they were.
     */
    public static void toScreenPoint(MapView mapView, double latitude, double longitude, float[] screenCoordinate, float[] y) {
        Point point = new Point();
        if (mapView != null) {
            mapView.getProjection().toPixels(new GeoPoint(latitude, longitude), point);
            screenCoordinate[0] = point.x;
            y[0] = point.y;
        }
    }

    /**
     * Returns four values: indices 0 and 1 hold the south-west corner and indices 2 and 3 the
     * north-east corner, each converted from latitude/longitude by blhToNeh with height 0.
     */
    public static double[] convertBounds(BoundingBox boundingBox) {
        final double[] mapBoundary = new double[4];
        final double[] dispMin = CoordinateFormat.blhToNeh(boundingBox
                .getLatSouth(), boundingBox.getLonWest(), 0);
        mapBoundary[0] = dispMin[0];
        mapBoundary[1] = dispMin[1];
        final double[] dispMax = CoordinateFormat.blhToNeh(boundingBox
                .getLatNorth(), boundingBox.getLonEast(), 0);
        mapBoundary[2] = dispMax[0];
        mapBoundary[3] = dispMax[1];
        return mapBoundary;
    }

    /**
     * Takes interleaved x, y pixel pairs, truncates each to int, reads the geographic point under
     * it and stores its blhToNeh conversion in the same two slots. The loop steps two at a time
     * (the body's i++ plus the loop's), so with 3 values only the first pair is converted and the
     * last slot stays 0; with a null view the result is all zeros.
     */
    public static double[] pixelsToLatLng(MapView mapView, float[] screenCoordinate) {
        double[] latLng = new double[screenCoordinate.length];
        if (mapView != null) {
            for (int i = 0; i < screenCoordinate.length - 1; i++) {
                IGeoPoint geoPoint = mapView.getProjection().fromPixels((int) screenCoordinate[i], (int) screenCoordinate[i + 1]);
                final double[] geoLatLng = CoordinateFormat.blhToNeh(geoPoint.getLatitude(), geoPoint.getLongitude(), 0);
                latLng[i] = geoLatLng[0];
                i++;
                latLng[i] = geoLatLng[1];

            }
        }

        return latLng;
    }

    /**
     * Reverses pixelsToLatLng: each display-coordinate pair goes through displayToLatLng and the
     * projection, and its pixel x and y fill the same two slots; one Point is reused for every
     * pair, and an odd trailing slot stays 0.
     */
    public static float[] latLngToPixels(MapView mapView, double[] latLng) {
        Point p = new Point();
        float[] pixels = new float[latLng.length];
        if (mapView != null) {
            for (int i = 0; i < latLng.length - 1; i++) {
                final double[] geoLatLng = CoordinateFormat.displayToLatLng(latLng[i], latLng[i + 1], 0);
                mapView.getProjection().toPixels(new GeoPoint(geoLatLng[0], geoLatLng[1]), p);
                pixels[i] = p.x;
                i++;
                pixels[i] = p.y;
            }
        }

        return pixels;
    }

    /**
     * Works like toScreenPoint, except that both arguments are first passed through
     * displayToLatLng as display coordinates before projecting.
     */
    public static void toScreenPointConverted(MapView mapView, double latitude, double longitude, float[] screenCoordinate, float[] y) {
        Point point = new Point();
        if (mapView != null) {
            final double[] geoLatLng = CoordinateFormat.displayToLatLng(latitude, longitude, 0);
            mapView.getProjection().toPixels(new GeoPoint(geoLatLng[0], geoLatLng[1]), point);
            screenCoordinate[0] = point.x;
            y[0] = point.y;
        }
    }

    /**
     * Projects interleaved latitude, longitude pairs straight to pixels with no display-coordinate
     * step; for example, {lat1, lon1, lat2, lon2} yields {x1, y1, x2, y2}.
     */
    public static float[] latLngArrayToPixels(MapView mapView, double[] latLng) {
        Point p = new Point();
        float[] pixels = new float[latLng.length];
        if (mapView != null) {
            for (int i = 0; i < latLng.length - 1; i++) {
                mapView.getProjection().toPixels(new GeoPoint(latLng[i], latLng[i + 1]), p);
                pixels[i] = p.x;
                i++;
                pixels[i] = p.y;
            }
        }

        return pixels;
    }

    /**
     * Base tile source for the layer named 天地图影像: zoom 1 to 22, 256-pixel tiles, six base URLs.
     */
    protected OnlineTileSourceBase imgTileSource = new TianDiTuImgSource(this, "TianDiTuImg", 1, 22, 256, "",
            new String[]{"http://t1.tianditu.com/DataServer?T=img_w",
                    "http://t2.tianditu.com/DataServer?T=img_w",
                    "http://t3.tianditu.com/DataServer?T=img_w",
                    "http://t4.tianditu.com/DataServer?T=img_w",
                    "http://t5.tianditu.com/DataServer?T=img_w",
                    "http://t6.tianditu.com/DataServer?T=img_w"});

    /**
     * Label tiles that setupMap puts over imgTileSource through satelliteOverlay when
     * LayerManager.isBaseHidden() returns true.
     */
    protected OnlineTileSourceBase ciaTileSource = new TianDiTuCiaSource(this, "TianDiTuCia", 1, 22, 256, "",
            new String[]{"http://t1.tianditu.com/DataServer?T=cia_w",
                    "http://t2.tianditu.com/DataServer?T=cia_w",
                    "http://t3.tianditu.com/DataServer?T=cia_w",
                    "http://t4.tianditu.com/DataServer?T=cia_w",
                    "http://t5.tianditu.com/DataServer?T=cia_w",
                    "http://t6.tianditu.com/DataServer?T=cia_w"});

    /**
     * Base tile source for the layer named 天地图矢量, with the same zoom range and tile size as
     * imgTileSource.
     */
    protected OnlineTileSourceBase vecTileSource = new TianDiTuVecSource(this, "TianDiTuVec", 1, 22, 256, "",
            new String[]{"http://t1.tianditu.com/DataServer?T=vec_w",
                    "http://t2.tianditu.com/DataServer?T=vec_w",
                    "http://t3.tianditu.com/DataServer?T=vec_w",
                    "http://t4.tianditu.com/DataServer?T=vec_w",
                    "http://t5.tianditu.com/DataServer?T=vec_w",
                    "http://t6.tianditu.com/DataServer?T=vec_w"});

    /**
     * Label tiles layered over vecTileSource through vectorOverlay, under the same condition as
     * ciaTileSource.
     */
    protected OnlineTileSourceBase cvaTileSource = new TianDiTuCvaSource(this, "TianDiTuCva", 1, 22, 256, "",
            new String[]{"http://t1.tianditu.com/DataServer?T=cva_w",
                    "http://t2.tianditu.com/DataServer?T=cva_w",
                    "http://t3.tianditu.com/DataServer?T=cva_w",
                    "http://t4.tianditu.com/DataServer?T=cva_w",
                    "http://t5.tianditu.com/DataServer?T=cva_w",
                    "http://t6.tianditu.com/DataServer?T=cva_w"});

    /**
     * Set as the map's tile source when the base layer is named GoogleImageMap; unlike the sources
     * above, its zoom starts at 0 and no label overlay goes with it.
     */
    protected XYTileSource googleImageSource = new GoogleImageTileSource(this, "GoogleImageMap", 0, 22, 256, "",
            new String[]{"http://mt0.google.cn/vt/lyrs=y@126&hl=en-US&gl=cn&src=app&s=G",
                    "http://mt1.google.cn/vt/lyrs=y@126&hl=en-US&gl=cn&src=app&s=G",
                    "http://mt2.google.cn/vt/lyrs=y@126&hl=en-US&gl=cn&src=app&s=G",
                    "http://mt3.google.cn/vt/lyrs=y@126&hl=en-US&gl=cn&src=app&s=G"});
    /**
     * Tile source for the GoogleVectorMap base layer, with three base URLs.
     */
    protected XYTileSource googleVectorSource = new GoogleVectorTileSource(this, "GoogleVectorMap", 0, 22, 256, "",
            new String[]{"http://mt1.google.cn/vt/lyrs=m@209712068&hl=en-US&gl=US&src=app&s=G",
                    "http://mt2.google.cn/vt/lyrs=m@209712068&hl=en-US&gl=US&src=app&s=G",
                    "http://mt3.google.cn/vt/lyrs=m@209712068&hl=en-US&gl=US&src=app&s=G"});

    /**
     * Created on the first setupMap that shows the scale and re-added on later calls, because each
     * call clears the overlay list.
     */
    private ScaleBarOverlay scaleBarOverlay;

    /**
     * Rebuilt on every setupMap, after the previous instance has been detached.
     */
    private CompassOverlay compassOverlay = null;

    /**
     * Added in setupMap only while rotationEnabled is true.
     */
    private RotationGestureOverlay rotationOverlay;

    /**
     * Label tiles over the 天地图影像 base layer: set by setupMap, detached and nulled at its next run,
     * and toggled by onZoomChanged.
     */
    private TilesOverlay satelliteOverlay;

    /**
     * Plays the same role as satelliteOverlay for the 天地图矢量 base layer.
     */
    private TilesOverlay vectorOverlay;

    /**
     * Read only by setupMap; set it to true before that call to get a rotation gesture overlay.
     */
    protected boolean rotationEnabled = false;

    /**
     * With showSavelocation, restores the last saved zoom and centre from AppConfig. Otherwise it
     * centres on the current fix when LocationManager2 reports a valid one, falls back to the
     * saved centre, and leaves the zoom unchanged.
     */
    public void centerMap(Context context, MapView mapView, boolean showSavelocation) {
        if (showSavelocation) {
            mapView.getController().setZoom(AppConfig.getInstance(null).getMapLastZoomLevel());
            mapView.getController().setCenter(
                    new GeoPoint(AppConfig.getInstance(null).getMapLastCenterLatitude(), AppConfig.getInstance(null).getMapLastCenterLongitude()));
        } else {
            if (LocationManager2.getInstance().hasValidFix()) {
                mapView.getController().setCenter(new GeoPoint(LocationManager2.getInstance().getLatitude(), LocationManager2.getInstance().getLongitude()));
            } else {
                mapView.getController().setCenter(
                        new GeoPoint(AppConfig.getInstance(null).getMapLastCenterLatitude(), AppConfig.getInstance(null).getMapLastCenterLongitude()));
            }
        }
    }

    /**
     * Turns each file ending in json in the project map folder into overlays. Each file is parsed
     * as a FeatureCollection; LineString features become 2-pixel polylines, Polygon features
     * become filled polygons, and other geometry types are ignored.
     */
    public void loadGeoJsonOverlays(MapView mapView) {
        File[] geojsonFiles = FileUtils.listFilesWithSuffix(ProjectManager.getInstance().getMapPath(), "json");
        if (geojsonFiles == null || geojsonFiles.length <= 0)
            return;

        for (int i = 0; i < geojsonFiles.length; i++) {
            try {
                // A file that is missing or is not valid JSON is reported and skipped, and the
                // loop moves on to the next file.
                final String jsonstrings = CommonUtils.readStreamToString(new FileInputStream(geojsonFiles[i]));

                FeatureCollection featurelist = (FeatureCollection) com.cocoahero.android.geojson.GeoJSON.parse(jsonstrings);

                for (final Feature feaFeature : featurelist.getFeatures()) {
                    if (feaFeature.getGeometry().getType().equalsIgnoreCase("LineString")) {
                        final LineString lineString = (LineString) (feaFeature.getGeometry());

                        final List<GeoPoint> allLinePoins = new ArrayList<>();
                        for (final Position pos : lineString.getPositions()) {
                            allLinePoins.add(new GeoPoint(pos.getLatitude(), pos.getLongitude(), pos.getAltitude()));
                        }

                        if (allLinePoins.size() > 0) {
                            final Polyline polyline = new Polyline();
                            polyline.setWidth(2);
                            // Opaque blue; the top byte 0xFF is alpha.
                            polyline.setColor(0xFF1B7BCD);
                            polyline.setPoints(allLinePoins);
                            mapView.getOverlays().add(polyline);
                        }
                    } else if (feaFeature.getGeometry().getType().equalsIgnoreCase("Polygon")) {
                        org.osmdroid.views.overlay.Polygon polygon = null;
                        final List<Ring> ringList = ((Polygon) (feaFeature.getGeometry())).getRings();
                        List<GeoPoint> allRingPoins = new ArrayList<>();
                        // The points of all rings go into one list, so a feature with a 5-point
                        // outer ring and a 4-point hole becomes a single 9-point polygon outline.
                        for (final Ring ring : ringList) {
                            for (final Position pos : ring.getPositions()) {
                                allRingPoins.add(new GeoPoint(pos.getLatitude(), pos.getLongitude(), pos.getAltitude()));
                            }
                        }

                        if (allRingPoins.size() > 0) {
                            polygon = new org.osmdroid.views.overlay.Polygon();
                            polygon.setStrokeWidth(1);
                            // The 0x80 alpha byte makes the fill about half transparent.
                            polygon.setFillColor(0x8032B5EB);
                            polygon.setPoints(allRingPoins);
                            mapView.getOverlays().add(polygon);
                        }
                    }
                }
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (mapView != null) {
            // Redraws once after all files are processed rather than once per shape.
            mapView.invalidate();
        }
    }

    /**
     * Rebuilds the map from configuration: tile provider first, then zoom limits and start view,
     * then base and label tiles, then the overlays in a fixed order. It can be called again, since
     * old label and compass overlays are detached and the overlay list is cleared before anything
     * is re-added.
     */
    public void setupMap(final MapView mapView, Activity activity) {
        loadMapSource(mapView, activity);
        // Clearing removes every overlay, including those from an earlier call, so each overlay
        // below must be added again.
        mapView.getOverlays().clear();
        mapView.setDrawingCacheEnabled(true);
        // Zoom is limited to 5 through 29 and starts at 12.
        mapView.setMaxZoomLevel(29d);
        mapView.setMinZoomLevel(5d);
        mapView.getController().setZoom(12.0);
        mapView.setBuiltInZoomControls(false);
        // The fallback centre is used when either saved coordinate is exactly 0.0.
        if (AppConfig.getInstance(null).getLastLatitude() != 0.0 && AppConfig.getInstance(null).getLastLongitude() != 0.0) {
            mapView.getController().setCenter(
                    new GeoPoint(AppConfig.getInstance(null).getLastLatitude(), AppConfig.getInstance(null).getLastLongitude()));
        } else {
            mapView.getController().setCenter(new GeoPoint(21.12645, 112.365575));
        }

        // This one flag drives data connection use, the creation of the label overlays and whether
        // the main tiles overlay is shown.
        boolean b=LayerManager.getInstance().isBaseHidden();
        mapView.setUseDataConnection(b);

        mapView.setMultiTouchControls(true);

        final LayerItemConfig config = LayerManager.getInstance().getBaseLayer();
        // Old label overlays are detached and nulled before a new one may be created, so repeated
        // calls do not stack them.
        if (satelliteOverlay != null) {
            satelliteOverlay.onDetach(mapView);
            satelliteOverlay = null;
        }
        if (vectorOverlay != null) {
            vectorOverlay.onDetach(mapView);
            vectorOverlay = null;
        }
        // Only the two 天地图 layers get a label overlay; for a name matching none of the four
        // branches, the tile source stays as loadMapSource left it.
        if (config.layerName.equals("天地图影像")) {
            mapView.setTileSource(imgTileSource);
            if (b) {
                satelliteOverlay = new TilesOverlay(new MapTileProviderBasic(activity, ciaTileSource), activity);
                mapView.getOverlayManager().add(satelliteOverlay);
            }
        } else if (config.layerName.equals("天地图矢量")) {
            mapView.setTileSource(vecTileSource);
            if (b) {
                vectorOverlay = new TilesOverlay(new MapTileProviderBasic(activity, cvaTileSource), activity);
                mapView.getOverlayManager().add(vectorOverlay);
            }
        } else if (config.layerName.equals("GoogleImageMap")) {
            mapView.setTileSource(googleImageSource);
        } else if (config.layerName.equals("GoogleVectorMap")) {
            mapView.setTileSource(googleVectorSource);
        }

        mapView.getOverlayManager().getTilesOverlay().setEnabled(b);

        if (rotationEnabled) {
            rotationOverlay = new RotationGestureOverlay(mapView);
            rotationOverlay.setEnabled(true);
            mapView.getOverlays().add(rotationOverlay);
        }

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();

        // The scale bar is built once, centred at the bottom with a 20 dp offset; later calls only
        // re-add the kept instance.
        if (AppConfig.getInstance(null).isShowScale() && scaleBarOverlay == null) {
            scaleBarOverlay = new ScaleBarOverlay(mapView);
            scaleBarOverlay.setCentred(true);
            scaleBarOverlay.setAlignBottom(true);
            scaleBarOverlay.setLineWidth(2.0f);
            scaleBarOverlay.setMaxLength(1.5f);
            scaleBarOverlay.setScaleBarOffset(metrics.widthPixels / 2, CoordinateFormat.dpToPx(activity, 20.0f));
            mapView.getOverlays().add(scaleBarOverlay);
        } else if (AppConfig.getInstance(null).isShowScale()) {
            mapView.getOverlays().add(scaleBarOverlay);
        }

        if (compassOverlay != null)
            compassOverlay.onDetach(mapView);
        compassOverlay = new CompassOverlay(activity, new InternalCompassOrientationProvider(activity), mapView);
        compassOverlay.enableCompass();
        mapView.getOverlays().add(compassOverlay);

        // GeoJSON shapes are added last, after the compass.
        loadGeoJsonOverlays(mapView);
    }

    /**
     * Above zoom 21, turns off the main tiles overlay and the label overlay of the current base
     * layer. At 21 or below, the main tiles follow isBaseHidden and that label overlay is turned
     * back on; for example, zooming from 21 to 22 hides them and zooming back to 21 shows them
     * again.
     */
    public void onZoomChanged(ZoomEvent event) {
        final LayerItemConfig config = LayerManager.getInstance().getBaseLayer();
        // Every zoom event resets LayerManager.drawing to false.
        LayerManager.drawing = false;
        // When the default project type names have more than 5 entries, entries 2 and 1 take the
        // place of the two 天地图 literals in the layer comparisons below.
        boolean isAgriculture=ProjectTypeNames.getDefaultNames().length>5;
        if (event.getZoomLevel() > 21) {
            event.getSource().getOverlayManager().getTilesOverlay().setEnabled(false);

            if (config.layerName.equals(isAgriculture?ProjectTypeNames.getDefaultNames()[2]:"天地图影像")) {
                if (satelliteOverlay != null)
                    satelliteOverlay.setEnabled(false);
            } else if (config.layerName.equals(isAgriculture?ProjectTypeNames.getDefaultNames()[1]:"天地图矢量")) {
                if (vectorOverlay != null)
                    vectorOverlay.setEnabled(false);
            }

        } else {
            event.getSource().getOverlayManager().getTilesOverlay().setEnabled(LayerManager.getInstance().isBaseHidden());

            if (config.layerName.equals(isAgriculture?ProjectTypeNames.getDefaultNames()[2]:"天地图影像")) {
                if (satelliteOverlay != null)
                    satelliteOverlay.setEnabled(true);
            } else if (config.layerName.equals(isAgriculture?ProjectTypeNames.getDefaultNames()[1]:"天地图矢量")) {
                if (vectorOverlay != null)
                    vectorOverlay.setEnabled(true);
            }
        }
    }

    /**
     * Picks a tile provider from the configured map file in the project map folder. A name that is
     * both absent on disk and free of dots selects MAPNIK. Otherwise, and only when isShowMapFile
     * is true, a .map name gets a mapsforge provider, and other names get an offline archive
     * provider if their extension is registered.
     */
    protected void loadMapSource(MapView mapView, Activity activity) {
        String mapFilePath = ProjectManager.getInstance().getMapPath() + "/" + AppConfig.getInstance(activity).getMapFile();
        File mapFile = new File(mapFilePath);

        String filePathLowerCase = AppConfig.getInstance(activity).getMapFile().toLowerCase();
        // Example: an absent "tiles" gives MAPNIK, while "area.map" is tried even when absent.
        if (!mapFile.exists() && !filePathLowerCase.contains("."))
            mapView.setTileSource(TileSourceFactory.MAPNIK);
        else {

            if (AppConfig.getInstance(activity).isShowMapFile()) {

                if (filePathLowerCase.endsWith(".map")) {
                    File[] allMaps = new File[1];
                    allMaps[0] = mapFile;
                    MapsForgeTileProvider primProvider;
                    org.mapsforge.map.android.rendertheme.AssetsRenderTheme renderTheme;

                    try {
                        renderTheme = new org.mapsforge.map.android.rendertheme.AssetsRenderTheme(activity.getAssets(), "renderthemes/", "rendertheme-v4.xml");
                        // The graphic factory is created before the mapsforge tile source below is
                        // built; on any failure here the method returns and the map keeps its
                        // current source.
                        org.mapsforge.map.android.graphics.AndroidGraphicFactory.createInstance(activity.getApplication());
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    primProvider = new MapsForgeTileProvider(new SimpleRegisterReceiver(
                            activity), MapsForgeTileSource.createFromFiles(allMaps, renderTheme, "rendertheme-v4"), null);
                    mapView.setTileProvider(primProvider);
                } else {
                    // lastIndexOf returns -1 when there is no dot, so an existing file named
                    // "tiles" is checked as the extension "tiles", while "a.zip" gives "zip".
                    String fileName = filePathLowerCase.substring(filePathLowerCase.lastIndexOf(".") + 1);
                    if (fileName.length() != 0 && ArchiveFileFactory.isFileExtensionRegistered(fileName)) {
                        try {
                            final OfflineTileProvider tileProvider = new OfflineTileProvider(
                                    new SimpleRegisterReceiver(activity),
                                    new File[]{mapFile});
                            mapView.setTileProvider(tileProvider);

                            final IArchiveFile[] archives = tileProvider.getArchives();
                            if (archives.length > 0) {
                                // use the first tile source of the archive
                                Set<String> tileSources = archives[0].getTileSources();
                                if (!tileSources.isEmpty()) {
                                    // Takes whichever name the set's iterator yields first; an
                                    // archive with no tile sources, or no archive at all, falls
                                    // back to the default source.
                                    String tileSource = tileSources.iterator().next();
                                    mapView.setTileSource(FileBasedTileSource
                                            .getSource(tileSource));
                                } else {
                                    mapView.setTileSource(TileSourceFactory.DEFAULT_TILE_SOURCE);
                                }
                            } else {
                                mapView.setTileSource(TileSourceFactory.DEFAULT_TILE_SOURCE);
                            }
                        } catch (Exception ex) {
                            // A provider failure is printed and the method ends, keeping whatever
                            // source was set up to that point.
                            ex.printStackTrace();
                            return;
                        }
                    }
                }
            }
        }
    }
}
