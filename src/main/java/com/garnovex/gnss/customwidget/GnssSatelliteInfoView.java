/*
 * Draws a sky plot: a filled disc with two dashed inner rings and dashed spokes labelled every 30
 * degrees, with one circle per satellite placed by azimuth and elevation. setGpsSatellitesList
 * supplies the list, and the four setSateDisplay setters hide GPS, BeiDou, GLONASS or Galileo
 * entries. Each setter calls invalidate so that onDraw repaints with the new data.
 */
package com.garnovex.gnss.customwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.garnovex.gnss.customs.ActivityConstants;
import com.garnovex.gnssparse.GnssSateInfo;
import com.garnovex.gnssparse.GnssSateStatus;
import com.garnovex.gnssparse.GnssSateSysType;
import com.garnovex.egstar.R;

import java.util.List;

public class GnssSatelliteInfoView extends View {

    private Paint textPaint;
    private Paint backgroundPaint;
    private Paint markerPaint;
    /**
     * Holds the measured width of "yY" in the 18-unit text size, used as the vertical offset of
     * the angle labels and spoke ends.
     */
    private int textHeight;
    private boolean showGps = true;
    private boolean showBd = true;
    private boolean showGlonass = true;
    private boolean showGalileo = true;
    private List<GnssSateInfo> satelliteList = null;

    public GnssSatelliteInfoView(Context context) {

        super(context);

        initPaints();
    }

    public GnssSatelliteInfoView(Context context, AttributeSet attrs) {

        super(context, attrs);

        initPaints();
    }

    public GnssSatelliteInfoView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        initPaints();
    }



    private void drawGrid(Canvas canvas, float x, float y, float paddedR) {

        // Draw the background

        canvas.drawCircle(x, y, paddedR, backgroundPaint);

        // Draw the rings
        float increment = paddedR / 3;
        // The first ring is at paddedR/3, and doubling gives the second at 2*paddedR/3. Example:
        // paddedR 300 gives rings at 100 and 200, and the disc edge is the outer circle.
        float currentRingRadius = increment;
        for (int i = 0; i < 2; i++) {
            canvas.drawCircle(x, y, currentRingRadius, markerPaint);

            currentRingRadius += currentRingRadius;
        }

        // Draw the pointer wind lines

        for (int i = 0; i < 24; i++) {
            // Only the drawing is inside save/restore; the rotate below is outside it, so each
            // pass turns the canvas 15 degrees further, and 24 passes make 360 degrees.
            canvas.save();
            // Even passes draw a label at the top of the rotated canvas: 0, 30, up to 330. Each
            // spoke runs across the full diameter, from top to bottom.
            if (i % 2 == 0) {
                String angleString = String.valueOf(i * 15);
                canvas.drawText(angleString, x - (textPaint.measureText(angleString) / 2), y - paddedR + textHeight,
                        textPaint);

                Path path = new Path();
                path.moveTo(x, y - paddedR + textHeight);
                path.lineTo(x, y + paddedR - textHeight);
                canvas.drawPath(path, markerPaint);
            }

            canvas.restore();
            canvas.rotate(15, x, y);
        }
    }

    protected void initPaints() {

        setFocusable(true);

        // The background

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(getResources().getColor(R.color.background_color));
        backgroundPaint.setStrokeWidth(1);
        backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(18);
        textPaint.setColor(getResources().getColor(R.color.text_color));
        // Text size and dash lengths are raw pixel values, not scaled by density.
        textHeight = (int) textPaint.measureText("yY");

        markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markerPaint.setColor(getResources().getColor(R.color.marker_color));
        markerPaint.setAntiAlias(true);
        markerPaint.setStyle(Paint.Style.STROKE);

        DashPathEffect dashPathEffect = new DashPathEffect(new float[] { 5, 5, 5, 5 }, 1);
        markerPaint.setPathEffect(dashPathEffect);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Integer division of the measured size, so an odd width puts the centre half a pixel
        // left.
        float x = getMeasuredWidth() / 2;
        float y = getMeasuredHeight() / 2;
        double elevationRatio;
        float yPosition;
        float xPosition;

        // Figure out how big we can make the pie.
        float radius = Math.min(x, y) - ActivityConstants.dpToPx(getContext(), 10.0f);

        drawGrid(canvas, x, y, radius);

        if (satelliteList != null) {
            float markerRadius = (radius / 10);
            Paint mPaint = new Paint();

            for (int loopi = 0; loopi < satelliteList.size(); loopi++) {
                GnssSateInfo bean = satelliteList.get(loopi);
                // A satellite is skipped only when its own system's flag is off; systems without a
                // flag, such as SBAS or QZSS, are always drawn.
                if (showGps || GnssSateSysType.SATSYS_GPS != bean.getType()) {
                    if(showBd || GnssSateSysType.SATSYS_BD != bean.getType()){
                        if(showGlonass || GnssSateSysType.SATSYS_GLONASS != bean.getType()){
                            if(showGalileo || GnssSateSysType.SATSYS_GALILEO != bean.getType()){
                                // Distance from the centre is radius*(1 - elevation/90), so 90
                                // degrees is at the centre and 0 degrees is on the edge. Example:
                                // radius 200, elevation 45 and azimuth 90 give xPosition 100 and
                                // yPosition 0, which is 100 px right of centre.
                                elevationRatio = bean.getElevation() / 90.0;

                                xPosition = (int) (radius * Math.sin(bean.getAzimuth()*Math.PI/180)*
                                        (1.0 - elevationRatio));
                                yPosition = (int) ((1.0 - elevationRatio) *
                                        (radius * Math.cos(bean.getAzimuth()*Math.PI/180)));
                                // Resolved satellites are drawn in yellow; all other statuses are
                                // drawn in red.
                                if (bean.getStatus() == GnssSateStatus.SATSTA_RESOLVE){
                                    mPaint.setColor(getResources().getColor(R.color.btn_normal_color_yellow));
                                }else {
                                    mPaint.setColor(Color.RED);
                                }
                                mPaint.setAntiAlias(true);

                                // yPosition is subtracted because screen y grows downward, so
                                // azimuth 0 points up and the angle turns clockwise.
                                canvas.drawCircle(x + xPosition, y - yPosition, markerRadius, mPaint);
                                mPaint.setColor(Color.BLACK);
                                // The PRN text size equals the marker radius. The label is centred
                                // horizontally and its baseline is lowered by half a radius to sit
                                // near the circle's middle.
                                mPaint.setTextSize((float) (markerRadius * 1.0));
                                String PRN = String.valueOf(bean.getPrn());
                                canvas.drawText(PRN,  x + xPosition - (mPaint.measureText(PRN) / 2),
                                        y - yPosition + markerRadius / 2, mPaint);
                            }
                        }
                    }
                }
            }
        }
    }

    public void setGpsSatellitesList(List<GnssSateInfo> list) {

        this.satelliteList = list;
        invalidate();
    }

    public void setSateDisplayGps(boolean display){
        showGps = display;
        invalidate();
    }
    public void setSateDisplayBd(boolean display){
        showBd = display;
        invalidate();
    }
    public void setSateDisplayGlonass(boolean display){
        showGlonass = display;
        invalidate();
    }
    public void setSateDisplayGalileo(boolean display){
        showGalileo = display;
        invalidate();
    }
}
