/*
 * Draws an osmdroid overlay for measuring an area. It keeps one shared polygon that callers fill
 * with addVertex and empty with clearVertices. On each non-shadow draw pass it projects the
 * vertices to screen pixels and strokes them as a red open polyline. If the polygon reports a
 * nonzero area, it also places an "Area:" label at a point taken from the polygon.
 */
package com.garnovex.draw;

import android.graphics.Canvas;
import android.graphics.Color;

import com.garnovex.basiccommon.CoordinateFormat;
import com.vividsolutions.jts.geom.TopologyException;

import java.util.Locale;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

public class AreaMeasureOverlay extends Overlay {
    private  static   AreaMeasureOverlay instance=null;
    private PolygonFeature polygon = null;
    private PolygonPainter lineStyle;
    private  TextSymbol labelPainter;


    /**
     * Creates the single instance lazily on first call and gives it an empty polygon with id -1,
     * so draw and addVertex never see a null polygon.
     */
    public static AreaMeasureOverlay  getInstance(){
        if(instance==null){
            instance= new AreaMeasureOverlay();
            instance.polygon= new PolygonFeature(-1);
        }
        return  instance;
    }

     /**
      * Converts the value through CoordinateFormat and formats it with three decimals and a
      * leading space, then adds the unit. Locale.ENGLISH keeps the decimal separator a dot
      * whatever the device locale is.
      */
     public  String formatArea(double value) {
         return String.format(Locale.ENGLISH," %.3f", CoordinateFormat.convertArea(value)) + CoordinateFormat.getAreaUnit();
     }
    /**
     * A vertex is dropped if any existing vertex has exactly the same x and y, not just the last
     * one, so repeated taps on one spot add nothing.
     */
    public void addVertex(Vertex v)  {
        for (int i = 0; i < polygon.getVertexCount(); i++) {
            Vertex vi = polygon.getVertex(i);
            if (vi.x == v.x && vi.y == v.y) {
                return;
            }
        }
        polygon.addVertex(v);
    }
    public String formatLength(double value) {
        return  String.format(Locale.ENGLISH,"%.3f", CoordinateFormat.convertLength(value)) + CoordinateFormat.getLengthUnit();
    }
    /**
     * Returns true only when there was at least one vertex to remove, so callers can tell whether
     * a redraw is needed.
     */
    public boolean clearVertices() {

        boolean bChanged = (polygon.getVertexCount() > 0);
        polygon.reset();
        return (bChanged);
    }


    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        // osmdroid calls draw twice, and the shadow pass is skipped so nothing is painted twice.
        if (shadow) return;
        if (polygon.getVertexCount() < 1) return;

        // The style is built once on the first real draw. closed=false keeps the outline open
        // while the shape is being measured.
        if (lineStyle == null) {
            lineStyle = new PolygonPainter();
            lineStyle.dashed = new  int[]{0};
            lineStyle.strokeColors = new int[]{Color.RED};
            lineStyle.strokeWidths = new  int[]{3};
            lineStyle.fillColor = Color.BLUE;
            lineStyle.layers = 1;
            lineStyle.enabled = true;
            lineStyle.fillAlpha = 50;
            lineStyle.closed=false;
        }

        if (labelPainter == null) {
            labelPainter = DrawPresets.getInstance().getText(0);
        }

        // Draw the polyline.
        float[] pixels =MapViewHelper.latLngToPixels(mapView,polygon.getWorldCoords());
        lineStyle.draw(canvas, pixels);

        // These single-element arrays act as out parameters that getLineCoords fills.
        double []length=new double[1];
        double []area=new double[1];
        polygon.getLineCoords(length,area);
        // The polyline is already drawn, so an empty area only stops the label.
        if (Math.abs(area[0])<=0.f) return;

        polygon.setHighlight(true);
        double[] labelXY = new double[1] ;
        double[]  labelLatLng= new double [1];
        try {
            if (polygon.getPointCoords( labelXY, labelLatLng)) {
                // Projects the pair labelXY[0] and labelLatLng[0] to pixels; pos[0] and pos[1] are
                // screen x and y.
                float[] pos = MapViewHelper.latLngToPixels(mapView,new double[]{labelXY[0],labelLatLng[0]});
                String text = "Area:" + formatArea(area[0]);
                labelPainter.draw(canvas, text, pos[0], pos[1], true);
            }
        }catch (TopologyException  e){
            e.printStackTrace();
        }
    }


}
