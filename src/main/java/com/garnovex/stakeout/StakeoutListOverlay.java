/*
 * Shared overlay for a loaded stake line list: it draws the lines on an osmdroid map and turns a
 * position fix into a stake result against the selected line. updateStake and drawCurves both key
 * on selectedIndex. The select methods step that index with wrap-around, and restoreSelection sets
 * it from the current location. The index starts at 0, so the first line counts as selected before
 * any call.
 */
package com.garnovex.stakeout;

import android.graphics.Canvas;
import android.graphics.Color;

import com.garnovex.curvelib.NodeText;
import com.garnovex.curvelib.NodeTextVector;
import com.garnovex.curvelib.PolylineItem;
import com.garnovex.curvelib.StakeLineManager;
import com.garnovex.curvelib.eFileError;
import com.garnovex.curvelib.tagStakeResult;
import com.garnovex.draw.LabelPainter;
import com.garnovex.draw.MapViewHelper;
import com.garnovex.draw.PolylinePainter;
import com.garnovex.mapview.LocationManager2;

import org.osmdroid.views.MapView;

public class StakeoutListOverlay extends StakeLineManager {
    private static StakeoutListOverlay instance = null;
    /**
     * Every call takes the class lock, so the instance is created once across threads.
     */
    public static StakeoutListOverlay getInstance() {
        synchronized (StakeoutListOverlay.class) {
            if (null == instance) {
                instance = new StakeoutListOverlay();
            }
        }
        return instance;
    }

    /**
     * Fills the caller's result for the selected line and, on success, adds the line's start
     * mileage to turn the relative mileage into a running one. With no selection (-1) it returns
     * SCD_ERROR_OVERSTEP whatever the calculation gave, although res has already been written.
     */
    public eFileError updateStake(double north, double east, double height, tagStakeResult res) {
        eFileError ret = calculateStake(selectedIndex, north, east, height, res);

        PolylineItem curv = new PolylineItem();
        if (eFileError.SCD_SUCCEED == ret) {
            if(selectedIndex >= 0 && getPolylineItem(selectedIndex, curv)) {
                res.setMileage(res.getMileage()+curv.getMileage());
            }
        }

        if (selectedIndex == -1) {
            ret = eFileError.SCD_ERROR_OVERSTEP;
        }

        return ret;
    }

    /**
     * When false, only the selected line is drawn, unless nothing is selected.
     */
    private boolean showAll = true;
    /** Line names at the line midpoints, and the mileage labels of the selected line's nodes. */
    private boolean showNames = true;
    /**
     * Controls only the name labels beside the selected line's interval markers; the markers are
     * drawn either way.
     */
    private boolean showLabels = true;

    public void setShowNames(boolean showNames) {
        this.showNames = showNames;
    }

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }
    /**
     * Selected line index; it starts at 0, and -1 means none for both updateStake and drawing.
     */
    private int selectedIndex = 0;

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Draws nothing when no lines are loaded. The selected line is always red at width 2. Other
     * lines use the staked or unstaked style when showAll is on or nothing is selected, and are
     * skipped otherwise.
     */
    public void drawCurves(Canvas canvas, MapView mapView) {
        if (getPolylineCount() > 0) {
            PolylinePainter lineStyle = new PolylinePainter();
            lineStyle.fillColors = new int[]{Color.TRANSPARENT};
            lineStyle.colors = new int[]{Color.RED};
            lineStyle.vertexSizes = new int[]{2};
            lineStyle.visible = true;
            LabelPainter textSymbol = new LabelPainter();
            textSymbol.color = Color.BLACK;
            lineStyle.lineWidth = 1;

            PolylineItem poly = new PolylineItem();
            for (int i = 0; i < getInstance().getPolylineCount(); i++) {
                if (getInstance().getPolylineItem(i, poly)) {
                    if (selectedIndex == i) {
                        lineStyle.lineWidth = 2;
                        lineStyle.colors = new int[]{Color.RED};
                    } else if (showAll || selectedIndex < 0) {
                        if (poly.isStaked()) {
                            lineStyle.lineWidth = 2;
                            lineStyle.colors = new int[]{Color.GREEN};
                        } else {
                            lineStyle.lineWidth = 1;
                            lineStyle.colors = new int[]{Color.rgb(7, 128, 241)};
                        }
                    } else {
                        continue;
                    }

                    double[] startPos = new double[4];
                    startPos[0] = poly.getStartNorth();
                    startPos[1] = poly.getStartEast();
                    startPos[2] = poly.getEndNorth();
                    startPos[3] = poly.getEndEast();
                    float[] lineData = MapViewHelper.latLngToPixels(mapView, startPos);

                    lineStyle.draw(canvas, lineData);
                    String name = poly.getName();
                    if (showNames) {
                        textSymbol.drawText(canvas, name, (lineData[0] + lineData[2]) / 2, (lineData[1] + lineData[3]) / 2, true);
                    }

                    //nodes
                    if (selectedIndex == i && getMileageInterval() > 0.01) {
                        double[] point = new double[2];
                        NodeTextVector nodes = new NodeTextVector();
                        getPolylineNodeList(selectedIndex, getMileageInterval(), nodes);
                        lineStyle.colors = new int[]{Color.BLACK};
                        lineStyle.lineWidth = 1;
                        for (int j = 0; j < nodes.size(); j++) {
                            NodeText node = nodes.getItem(j);
                            point[0] = node.getNorth();
                            point[1] = node.getEast();
                            float[] pointPos = MapViewHelper.latLngToPixels(mapView, point);
                            lineStyle.draw(canvas, pointPos);
                            if (showLabels) {
                                textSymbol.drawText(canvas, node.getName(), pointPos[0], pointPos[1], false);
                            }
                        }
                        lineStyle.colors = new int[]{Color.RED};
                    }
                }
            }
        }
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    /**
     * Wraps past the last line to 0; with no lines the index becomes 0.
     */
    public void selectNext() {
        selectedIndex ++;
        if (selectedIndex >= getPolylineCount()) {
            selectedIndex = 0;
        }
    }

    /**
     * Wraps below 0 to the last line; with no lines the index becomes -1.
     */
    public void selectPrevious() {
        selectedIndex --;
        if (selectedIndex < 0) {
            selectedIndex = getPolylineCount() - 1;
        }
    }

    /**
     * Selects the index getLatestPolyline returns for the receiver's north and east, keeping the
     * current selection when that index is negative. Unlike CurveOverlay, no option gates this and
     * no line is marked staked.
     */
    public void restoreSelection() {
        int index = getLatestPolyline(LocationManager2.getInstance().getNorth(),LocationManager2.getInstance().getEast());
        if (index >= 0) {
            selectedIndex = index;
        }
    }

    public int getSelectedIndex(){
        return selectedIndex;
    }

    public boolean isShowAll() {
        return showAll;
    }
}
