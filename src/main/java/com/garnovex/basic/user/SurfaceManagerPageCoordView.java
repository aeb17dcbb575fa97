/*
 * Draws a flat x,y coordinate array as points, a polyline or a polygon on a plain View, labels
 * segment and total lengths or area, and overlays a north arrow and scale bar. setSurveyCoordData
 * stores the array and mode and clears the initialized flag. The next onDraw then builds the
 * renderer feature and vertex list from the array and fits the viewport to the feature's extent.
 * Every draw after that projects the raw coordinates with that fixed viewport and draws the style
 * and measurement labels. The viewport, renderer and vertex list are shared between that
 * first-draw setup and later draws, so new data must go through setSurveyCoordData to be rebuilt.
 */
package com.garnovex.basic.user;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.garnovex.config.ProjectManager;
import com.garnovex.coordtransform.ProjectType;
import com.garnovex.draw.AreaMeasureOverlay;
import com.garnovex.draw.DrawPresets;
import com.garnovex.draw.ShapeFeature;
import com.garnovex.draw.LineFeature;
import com.garnovex.draw.PointFeature;
import com.garnovex.draw.PolygonFeature;
import com.garnovex.draw.SymbolStyle;
import com.garnovex.draw.TextSymbol;
import com.garnovex.draw.Vertex;
import com.garnovex.geometry.CurveBuilder;
import com.garnovex.mapview.MapViewport;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 坐标图形显示
 */
public class SurfaceManagerPageCoordView extends View {

    /**
     * Stays false until onDraw has built renderer and points and fitted projection for the current
     * data; setSurveyCoordData resets it so the next draw rebuilds.
     */
    private boolean initialized = false;

    /**
     * Vertex list rebuilt from surveyCoords on the first draw after new data; it feeds the
     * per-segment length calculation.
     */
    private List<Vertex> points = new ArrayList<Vertex>();//点

    /**
     * 地图显示范围
     */
    private MapViewport projection = new MapViewport();

    /**
     * 显示模式 0点模式 1线模式 2面模式
     */
    private int mode = 0;

    /**
     * Read as consecutive x,y pairs; when null or shorter than two values, onDraw returns at once
     * and draws nothing, not even the arrow or scale bar.
     */
    private double[] surveyCoords = null;

    /**
     * Created on first draw to match mode; it supplies the extent used to fit the viewport and the
     * total length and area.
     */
    ShapeFeature renderer = null;

    /**
     * 坐标图形显示
     */
    public SurfaceManagerPageCoordView(Context context) {
        super(context);
    }

    /**
     * 坐标图形显示
     */
    public SurfaceManagerPageCoordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 坐标图形显示
     */
    public SurfaceManagerPageCoordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * //绘制指北针 左上角
     *
     * @param canvas 画布
     */
    private void drawNorthArrow(Canvas canvas) {

        Paint arrowPaint = new Paint();

        arrowPaint.setStrokeWidth(2);

        arrowPaint.setColor(Color.BLACK);

        arrowPaint.setStyle(Paint.Style.STROKE);

        // Offsets from an anchor at (50,50): the tip is 30 px up, the barbs are 15 px out and
        // down, and the path returns through the centre to the tip and centre again, which adds a
        // centre stem.
        float[] arrowPoints = {
                0, -30,
                -15, 15,
                0, 0,
                15, 15,
                0, -30,
                0, 0,
        };

        Path path = new Path();

        path.moveTo(arrowPoints[0] + 50, arrowPoints[1] + 50);

        // i runs 2, 4, …, 10 for the 12 values, so every pair after the starting point is joined
        // and all six points are used.
        for (int i = 2; i < arrowPoints.length - 1; i += 2) {
            path.lineTo(arrowPoints[i] + 50, arrowPoints[i + 1] + 50);
        }

        canvas.drawPath(path, arrowPaint);

        arrowPaint.setStyle(Paint.Style.FILL);

        arrowPaint.setTextSize(30);

        // The letter is centred horizontally on x = 50, with its baseline 40 px below the anchor.
        canvas.drawText("N",
                50 - arrowPaint.measureText("N") / 2,
                50 + 40,
                arrowPaint);

    }

    /**
     * 比例尺
     *
     * @param canvas 画布
     */
    private void drawScaleBar(Canvas canvas) {

        // The bar spans one sixth of the clip width, and the int division truncates first, e.g.
        // 1080 px gives 180 and 1085 px also gives 180.
        float width = canvas.getClipBounds().width() / 6;
        float left = 20 + width;
        float bottom = canvas.getClipBounds().bottom - 20;

        Paint paint = new Paint();
        paint.setStrokeWidth(1);
        paint.setColor(Color.BLACK);
        paint.setTextSize(20);

        // The label is the map-unit length covered by the bar's pixel width under the current
        // viewport.
        double scale = projection.toMapUnits(width);
        String text = String.format(Locale.ENGLISH, "%.2f", scale);

        // Values below 1 get a third decimal so small lengths don't collapse, e.g. 0.0042 shows as
        // 0.004 instead of 0.00.
        if (scale < 1) {
            text = String.format(Locale.ENGLISH, "%.3f", scale);
        }

        // The bar sits 20 px above the bottom edge with 10 px ticks at both ends, and the label is
        // centred 12 px above it.
        canvas.drawLine(left - width, bottom, left, bottom, paint);
        canvas.drawLine(left - width, bottom, left - width, bottom - 10, paint);
        canvas.drawLine(left, bottom, left, bottom - 10, paint);
        canvas.drawText(text,
                left - width / 2 - paint.measureText(text) / 2,
                bottom - 12,
                paint);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // 主图形样式（点、线或面）
        SymbolStyle style = null;

        SymbolStyle point = null;

        if (surveyCoords == null || surveyCoords.length < 2) {
            return;
        }

        CurveBuilder curve = new CurveBuilder();

        // Mode 0 draws only a point symbol; modes 1 and 2 draw a line or polygon style plus point
        // markers on the vertices; any other mode leaves style null.
        switch (mode) {
            case 0: {
                style = DrawPresets.getInstance().getPoint(1);
                style.shape = 2;//设置点的形状
                break;
            }
            case 1: {
                style = DrawPresets.getInstance().getPolyLine(2);
                point = DrawPresets.getInstance().getPoint(1);
                point.shape = 2;//设置点的形状
                break;
            }
            case 2: {
                style = DrawPresets.getInstance().getPolygon(7);
                point = DrawPresets.getInstance().getPoint(1);
                point.shape = 2;//设置点的形状
                break;
            }
            default: {
                break;
            }
        }

        // Setup runs only on the first draw after setSurveyCoordData, so the clip bounds and
        // fitted extent captured here are kept until new data is set.
        if (!initialized) {

            switch (mode) {
                case 0: {
                    renderer = new PointFeature(-1);
                    break;
                }
                case 1: {
                    renderer = new LineFeature(-1);
                    break;
                }
                case 2: {
                    renderer = new PolygonFeature(-1);
                    break;
                }
                default: {
                    // An unknown mode always returns here, because initialized stays false and
                    // nothing is drawn.
                    return;
                }
            }


            points.clear();
            // Each pass advances by two (the i += 1 plus the loop increment), reading pairs
            // (x0,y0), (x1,y1)…; an odd trailing value is skipped, e.g. length 5 gives two
            // vertices.
            for (int i = 0; i < surveyCoords.length - 1; i++) {
                Vertex vtx = new Vertex();
                vtx.x = surveyCoords[i];
                vtx.y = surveyCoords[i + 1];
                i += 1;

                renderer.addVertex(vtx);
                points.add(vtx);
            }

            // set projection
            projection.setBounds(canvas.getClipBounds());
            // One-element arrays serve as out-parameters for getExtent.
            double[] minx = new double[1];
            double[] maxx = new double[1];
            double[] miny = new double[1];
            double[] maxy = new double[1];
            renderer.getExtent(minx, maxx, miny, maxy, false);

            // A single point, or points sharing an x or y, gives a zero-width or zero-height box;
            // padding all four sides by 50 gives a real box to fit, e.g. one point at (10,20)
            // becomes -40..60 by -30..70.
            if (minx[0] >= maxx[0] || miny[0] >= maxy[0]) {
                minx[0] -= 50;
                miny[0] -= 50;
                maxx[0] += 50;
                maxy[0] += 50;
            }

            projection.setMargin(0.75);
            projection.zoomToExtent(minx[0], maxx[0], miny[0], maxy[0], false);

            initialized = true;

        }

        if (style != null) {

            // Projection is redone on every draw from the raw array using the viewport fixed at
            // setup.
            float[] points_out = projection.mapToScreen(surveyCoords);
            style.draw(canvas, points_out);

            if (point != null) {
                point.draw(canvas, points_out);
            }

            // computeMeasure must run before getMeasurements fills the total length and area.
            renderer.computeMeasure(true);

            double[] length = new double[1];
            double[] area = new double[1];
            renderer.getMeasurements(length, area);
            // Per-segment lengths come from the vertex list and the mode, and their count drives
            // the label loops below.
            double[] emptyLength = curve.getSegmentLengths(mode, points);

            TextSymbol text = DrawPresets.getInstance().getText(0);

            if (mode == 1) {
                // 线
                if (ProjectManager.getInstance().getCoordTransform().getProjectType() == ProjectType.PT_NULL) {

                    // The scaling is applied after getMeasurements, so it changes only the
                    // displayed total, not the renderer's stored values.
                    length[0] *= 103000;

                }

                // Two vertices make a single segment, so only the total is shown, centred in the
                // view.
                if (points.size() == 2) {
                    String sLineTitle;
                    sLineTitle = "Length:" + AreaMeasureOverlay.getInstance().formatLength(length[0]);
                    text.setTextSize(24);
                    text.drawText(canvas, sLineTitle, canvas.getClipBounds().centerX(), canvas.getClipBounds().centerY(), true);
                } else {
                    // Each segment is four floats (x1,y1,x2,y2), so label i sits at the midpoint
                    // of entries 4i..4i+3, e.g. (0,0)–(100,40) puts it at (50,20).
                    float[] defs = curve.getPolylineSegments(points_out);
                    for (int i = 0; i < emptyLength.length; i++) {
                        String sText = "Length:" + AreaMeasureOverlay.getInstance().formatLength(emptyLength[i]);
                        text.setTextSize(16);
                        text.drawText(canvas, sText, (defs[i * 4] + defs[i * 4 + 2]) / 2, (defs[i * 4 + 1] + defs[i * 4 + 3]) / 2, true);
                    }
                    String sLenTt = "TotalLength:" + AreaMeasureOverlay.getInstance().formatLength(length[0]);
                    text.setTextSize(24);
                    text.drawText(canvas, sLenTt, canvas.getClipBounds().centerX(), canvas.getClipBounds().bottom - 20, true);
                }
            } else if (mode == 2) {
                // 面
                if (ProjectManager.getInstance().getCoordTransform().getProjectType() == ProjectType.PT_NULL) {
                    length[0] *= 103000;
                    // Area is scaled by the square of the length factor, since area grows with
                    // length squared.
                    area[0] *= 103000.0 * 103000.0;
                }

                // This uses the same four-floats-per-segment layout as the line case; the total
                // length and area labels are stacked 50 and 20 px above the bottom edge.
                float[] defs = curve.getPolygonSegments(points_out);
                for (int i = 0; i < emptyLength.length; i++) {
                    String sText = "Length:" + AreaMeasureOverlay.getInstance().formatLength(emptyLength[i]);
                    text.setTextSize(16);
                    text.drawText(canvas, sText, (defs[i * 4] + defs[i * 4 + 2]) / 2, (defs[i * 4 + 1] + defs[i * 4 + 3]) / 2, true);
                }
                String sLenTt = "TotalLength:" + AreaMeasureOverlay.getInstance().formatLength(length[0]);
                text.setTextSize(24);
                text.drawText(canvas, sLenTt, canvas.getClipBounds().centerX(), canvas.getClipBounds().bottom - 50, true);
                String sArea = "Area:" + AreaMeasureOverlay.getInstance().formatArea(area[0]);
                text.setTextSize(24);
                text.drawText(canvas, sArea, canvas.getClipBounds().centerX(), canvas.getClipBounds().bottom - 20, true);
            }
        }

        //画指北针
        drawNorthArrow(canvas);

        //画比例尺
        drawScaleBar(canvas);

    }

    /**
     * 设置数据全局变量和作业模式
     * @param coord 采集点
     * @param mod  作业模式
     */
    public void setSurveyCoordData(double[] coord, int mod) {
        // The array is kept by reference and no redraw is requested here, so the new data appears
        // on the next onDraw.
        this.surveyCoords = coord;
        this.mode = mod;
        initialized = false;
    }

}
