/*
 * Loads a DXF drawing, converts every entity coordinate once with CoordinateFormat.transform, and
 * draws circles, polygons, polylines, texts and points onto an osmdroid canvas. open must succeed
 * before draw shows anything. The conversion is done in place at load time, so draw only maps
 * already-converted coordinates to pixels through MapViewHelper. Drawing stops part-way whenever
 * DrawManager.drawEnabled turns false.
 */
package com.garnovex.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.io.UnsupportedEncodingException;

import com.garnovex.basiccommon.CoordinateFormat;

import org.osmdroid.views.MapView;

public class DxfLayer {
    /**
     * Name of the loaded file; it is empty after reset or after open with an empty name.
     */
    private String fileName = "";
    com.garnovex.southdxflib.DxfDocument dxfFile;

    public DxfLayer() {
        dxfFile = new com.garnovex.southdxflib.DxfDocument();
    }

    public void reset() {
        fileName = "";
        dxfFile.clear();
    }

    /**
     * x and y are one-element buffers that toScreenPointConverted fills. One Paint is reused
     * throughout, and its colour and style are reset at the start of each layer.
     */
    public void draw(Canvas canvas, MapView mapView) {
        float[] x = new float[1];
        float[] y = new float[1];
        Paint mPaint = new Paint();

        for (int i = 0; i < dxfFile.getLayerCount(); i++) {
            com.garnovex.southdxflib.DxfEntityLayer layer = dxfFile.getLayer(i);

            // Alpha is forced to 0xff so the layer colour is opaque; for example, 0x00ff0000
            // becomes 0xffff0000. The white check runs after this, so white with any original
            // alpha ends up black.
            int nColor = (int) dxfFile.getLayerColor(layer.getName());
            nColor |= 0xff000000;
            if (nColor == 0xffffffff)           //white is drawn as black
                nColor = 0xff000000;
            mPaint.setColor(nColor);
            mPaint.setStyle(Paint.Style.STROKE);

            for (int j = 0; j < layer.getCircleCount(); j++) {
                // Checked before each entity; a cleared flag returns from the whole draw, not just
                // from this layer.
                if (!DrawManager.drawEnabled)
                    return;
                com.garnovex.southdxflib.DxfCircle circle = layer.getCircle(j);
                com.garnovex.southdxflib.DxfVertex center = circle.getCenter();
                MapViewHelper.toScreenPointConverted(mapView, center.getX(), center.getY(), x, y);
                // Radii are in metres and each is converted separately, so the circle is drawn as
                // an axis-aligned oval centred on the converted centre.
                float fIsoLineRadiusY = mapView.getProjection().metersToPixels((float) circle.getRadiusY());
                float fIsoLineRadiusX = mapView.getProjection().metersToPixels((float) circle.getRadiusX());
                RectF oval = new RectF(x[0] - fIsoLineRadiusX, y[0] - fIsoLineRadiusY, x[0] + fIsoLineRadiusX, y[0] + fIsoLineRadiusY);
                canvas.drawOval(oval, mPaint);
            }

            for (int j = 0; j < layer.getPolygonCount(); j++) {
                com.garnovex.southdxflib.DxfPolygon polygon = layer.getPolygon(j);
                if (!DrawManager.drawEnabled)
                    return;

                // Fewer than three vertices cannot enclose an area, so such polygons are skipped.
                // The fill or stroke style set next stays on the paint for the layer's later
                // polylines, texts and points.
                if (polygon.getVertexCount() < 3)
                    continue;
                mPaint.setStyle(polygon.isFilled() ? Paint.Style.FILL : Paint.Style.STROKE);

                // Vertices are packed as interleaved x,y pairs for latLngToPixels, and its result
                // is read back as interleaved pixel pairs.
                double[] dbCoord = new double[polygon.getVertexCount() * 2];
                for (int k = 0; k < polygon.getVertexCount(); k++) {
                    com.garnovex.southdxflib.DxfVertex pt = polygon.getVertex(k);
                    dbCoord[k * 2 + 0] = pt.getX();
                    dbCoord[k * 2 + 1] = pt.getY();
                }

                float[] xys = MapViewHelper.latLngToPixels(mapView, dbCoord);
                Path path = new Path();
                path.moveTo(xys[0], xys[1]);
                for (int k = 2; k < xys.length; k += 2)
                    path.lineTo(xys[k], xys[k + 1]);
                // close joins the last vertex back to the first, so the DXF polygon need not
                // repeat its first point.
                path.close();
                canvas.drawPath(path, mPaint);
            }

            for (int j = 0; j < layer.getPolylineCount(); j++) {
                com.garnovex.southdxflib.DxfPolyline polyline = layer.getPolyline(j);
                if (!DrawManager.drawEnabled)
                    return;

                if (polyline.getVertexCount() < 2)
                    continue;
                double[] dbCoord = new double[polyline.getVertexCount() * 2];
                for (int k = 0; k < polyline.getVertexCount(); k++) {
                    com.garnovex.southdxflib.DxfVertex pt = polyline.getVertex(k);
                    dbCoord[k * 2 + 0] = pt.getX();
                    dbCoord[k * 2 + 1] = pt.getY();
                }
                float[] xy = MapViewHelper.latLngToPixels(mapView, dbCoord);
                // Two points give exactly one segment of four floats, which goes straight to
                // drawLines.
                if (xy.length == 4)
                    canvas.drawLines(xy, mPaint);
                else {
                    //drawLines draws separate segments, so interior points are duplicated to join them
                    float[] xy2 = new float[xy.length * 2 - 4];
                    for (int k = 0; k < 4; k++)
                        xy2[k] = xy[k];
                    for (int k = 2; k < xy.length - 3; k += 2) {
                        xy2[k * 2 + 0] = xy[k + 0];
                        xy2[k * 2 + 1] = xy[k + 1];
                        xy2[k * 2 + 2] = xy[k + 2];
                        xy2[k * 2 + 3] = xy[k + 3];
                    }
                    canvas.drawLines(xy2, mPaint);
                }
            }

            for (int j = 0; j < layer.getTextCount(); j++) {
                if (!DrawManager.drawEnabled)
                    return;
                com.garnovex.southdxflib.DxfText text = layer.getText(j);
                com.garnovex.southdxflib.DxfVertex pt = text.getPosition();
                MapViewHelper.toScreenPointConverted(mapView, pt.getX(), pt.getY(), x, y);
                mPaint.setTextSize(24);
                try {
                    // Text bytes are decoded as GBK; if that charset is unsupported, the text is
                    // skipped silently. The text size is a fixed 24 px at every zoom.
                    canvas.drawText(new String(text.getTextBytes(), "GBK"), x[0], y[0], mPaint);
                } catch (UnsupportedEncodingException e) {
                }
            }

            for (int j = 0; j < layer.getPointCount(); j++) {
                if (!DrawManager.drawEnabled)
                    return;
                com.garnovex.southdxflib.DxfPoint xyPoint = layer.getPoint(j);
                com.garnovex.southdxflib.DxfVertex pt = xyPoint.getPosition();
                MapViewHelper.toScreenPointConverted(mapView, pt.getX(), pt.getY(), x, y);
                canvas.drawPoint(x[0], y[0], mPaint);
            }
        }
    }

    /**
     * fn must not be null, since isEmpty runs outside the try. An empty name resets the layer. A
     * failed load returns false after the previous drawing has already been cleared.
     */
    public boolean open(String fn) {
        if (fn.isEmpty()) {
            reset();
            return false;
        }
        try {
            dxfFile.clear();
            boolean r = dxfFile.load(fn);
            if (!r)
                return false;

            // fileName changes only after load succeeds, so a failed load keeps the previous name.
            fileName = fn;
            dxfFile.prepare();
            for (int i = 0; i < dxfFile.getLayerCount(); i++) {
                com.garnovex.southdxflib.DxfEntityLayer layer = dxfFile.getLayer(i);
                for (int j = 0; j < layer.getCircleCount(); j++) {
                    com.garnovex.southdxflib.DxfCircle circle = layer.getCircle(j);
                    com.garnovex.southdxflib.DxfVertex center = circle.getCenter();
                    // Each coordinate is passed through transform with a zero third value and
                    // written back in place. Reopening reloads from the file first, so stored
                    // coordinates are converted only once per load.
                    double[] dxyCal = CoordinateFormat.transform(center.getX(), center.getY(), 0);
                    circle.setCenter(dxyCal[0], dxyCal[1]);
                }
                for (int j = 0; j < layer.getPolygonCount(); j++) {
                    com.garnovex.southdxflib.DxfPolygon polygon = layer.getPolygon(j);
                    for (int k = 0; k < polygon.getVertexCount(); k++) {
                        com.garnovex.southdxflib.DxfVertex pt = polygon.getVertex(k);
                        double[] dxyCal = CoordinateFormat.transform(pt.getX(), pt.getY(), 0);
                        polygon.setVertex(k, dxyCal[0], dxyCal[1]);
                    }
                }
                for (int j = 0; j < layer.getPolylineCount(); j++) {
                    com.garnovex.southdxflib.DxfPolyline polyline = layer.getPolyline(j);
                    for (int k = 0; k < polyline.getVertexCount(); k++) {
                        com.garnovex.southdxflib.DxfVertex pt = polyline.getVertex(k);
                        double[] dxyCal = CoordinateFormat.transform(pt.getX(), pt.getY(), 0);
                        polyline.setVertex(k, dxyCal[0], dxyCal[1]);
                    }
                }
                for (int j = 0; j < layer.getTextCount(); j++) {
                    com.garnovex.southdxflib.DxfText text = layer.getText(j);
                    com.garnovex.southdxflib.DxfVertex pt = text.getPosition();
                    double[] dxyCal = CoordinateFormat.transform(pt.getX(), pt.getY(), 0);
                    text.setPosition(dxyCal[0], dxyCal[1]);
                }
                for (int j = 0; j < layer.getPointCount(); j++) {
                    com.garnovex.southdxflib.DxfPoint point = layer.getPoint(j);
                    com.garnovex.southdxflib.DxfVertex pt = point.getPosition();
                    double[] dxyCal = CoordinateFormat.transform(pt.getX(), pt.getY(), 0);
                    point.setPosition(dxyCal[0], dxyCal[1]);
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Delegates to the document's getBounds, which fills the four arrays as out-parameters.
     */
    public boolean fillBounds(double[] xmin, double[] ymin, double[] xmax, double[] ymax) {
        return dxfFile.getBounds(xmin, ymin, xmax, ymax);
    }

    public String getFileName() {
        return fileName;
    }
}
