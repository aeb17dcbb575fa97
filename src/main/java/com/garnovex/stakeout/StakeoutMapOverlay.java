/*
 * Draws a road-design stakeout overlay on an osmdroid MapView and tracks which design node is
 * being staked. The one instance from getInstance supplies node data inherited from
 * RoadDesignFile. setStakeMode, nextStake and previousStake pick the target and pass stakeout
 * parameters to setStakeParameters. drawOverlay reads the node list, the current index and the
 * show flags to paint the alignment across the visible area and the stake points.
 */
package com.garnovex.stakeout;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.garnovex.curvelib.BoundingBox;
import com.garnovex.curvelib.CurvePoint;
import com.garnovex.curvelib.CurvePointList;
import com.garnovex.curvelib.RoadDesignFile;
import com.garnovex.curvelib.StakeoutResult;
import com.garnovex.curvelib.Vertex;
import com.garnovex.curvelib.VertexList;
import com.garnovex.curvelib.eStakeMode;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.draw.LabelPainter;
import com.garnovex.draw.PolylinePainter;
import com.garnovex.draw.MapViewHelper;

import org.osmdroid.views.MapView;

public class StakeoutMapOverlay extends RoadDesignFile {
    private static volatile StakeoutMapOverlay instance = null;
    /**
     * Name of the node being staked in point mode; cleared in road mode.
     */
    private String currentName = "";
    /**
     * Node index used by point mode and by single-point drawing; changed by setStakeMode in point
     * mode and by nextStake and previousStake.
     */
    private int currentIndex = 0;

    /**
     * Index last passed to setStakeMode, stored even when that call returns early.
     */
    private int stakeIndex;

    private boolean showPath = true;
    private boolean showAllPoints = true;

    public static StakeoutMapOverlay getInstance() {
        synchronized (StakeoutMapOverlay.class) {
            if (instance == null) {
                instance = new StakeoutMapOverlay();
            }
        }
        return instance;
    }

    /**
     * Draws nothing when the design has no nodes; otherwise draws the alignment polyline within
     * the visible area, then either all stake points with labels or only the current node.
     */
    public void drawOverlay(Canvas canvas, MapView view) {
        if (getNodeCount() <= 0)
            return;

        VertexList boundary = new VertexList();
        PolylinePainter boundaryLineStyle = new PolylinePainter();
        boundaryLineStyle.dashTypes = new int[] { 0 };
        boundaryLineStyle.colors = new int[] { 0xFF000000 }; // Black
        boundaryLineStyle.widths = new int[] { 1 };
        boundaryLineStyle.visible = true;

        LabelPainter boundaryLabelStyle = new LabelPainter();
        boundaryLabelStyle.color = 0xFF000000; // Black

        if (showPath) {
            // The clip rectangle's bottom-left and top-right corners become the minimum and
            // maximum of the bounding box, because screen y grows downward.
            Rect rect = canvas.getClipBounds();
            double[] coords = MapViewHelper.pixelsToLatLng(view, new float[] { rect.left, rect.bottom, rect.right, rect.top });
            BoundingBox bbox = new BoundingBox();
            bbox.setMinNorth(coords[0]);
            bbox.setMinEast(coords[1]);
            bbox.setMaxNorth(coords[2]);
            bbox.setMaxEast(coords[3]);
            // The polyline tolerance is the ground length of 5 pixels at the current zoom.
            getPolyline(bbox, MapViewHelper.pixelsToMeters(view, 5.0), boundary);

            // Vertices are flattened into north, east pairs for latLngToPixels; three vertices
            // give a six-element array.
            coords = new double[(int) (boundary.size() * 2)];
            for (int i = 0; i < boundary.size(); i++) {
                Vertex pt = boundary.get(i);
                coords[i * 2] = pt.getNorth();
                coords[i * 2 + 1] = pt.getEast();
            }
            boundaryLineStyle.draw(canvas, MapViewHelper.latLngToPixels(view, coords));
        }

        CurvePointList mapPoints;
        double[] coords = new double[2];
        mapPoints = new CurvePointList();
        if (showAllPoints) {
            // Each stake point from getStakePoints is drawn as a single-point polyline with its
            // name.
            getStakePoints(mapPoints, true, true, true);
            for (int i = 0; i < mapPoints.size(); i++) {
                CurvePoint pt = mapPoints.get(i);
                coords[0] = pt.getNorth();
                coords[1] = pt.getEast();
                float[] pointCoords = MapViewHelper.latLngToPixels(view, coords);
                boundaryLineStyle.draw(canvas, pointCoords);
                boundaryLabelStyle.drawLabel(canvas, pt.getName(), pointCoords[0], pointCoords[1], false);
            }
        } else if (currentIndex >= 0) {
            tagCurveNode pt = new tagCurveNode();
            getNode(currentIndex, pt);
            coords[0] = pt.getNorth();
            coords[1] = pt.getEast();
            float[] pointCoords = MapViewHelper.latLngToPixels(view, coords);
            boundaryLineStyle.draw(canvas, pointCoords);
            boundaryLabelStyle.drawLabel(canvas, pt.getName(), pointCoords[0], pointCoords[1], false);
        }
    }

    /**
     * Records the index, then for point mode stakes out from the node's own position: its mileage
     * becomes the north parameter and the computed offset the third one, while road mode clears
     * the name and passes zeros. A negative index returns early unless the mode is road, so point
     * mode always has a node to read; other modes change nothing beyond stakeIndex.
     */
    public void setStakeMode(eStakeMode stakeMode, int index) {
        tagCurveNode stakePoint = null;
        this.stakeIndex = index;
        if (stakeIndex >= 0) {
            stakePoint = new tagCurveNode();
            getNode(index, stakePoint);
        } else {
            if (eStakeMode.SCD_STAKE_OUT_TYPE_ROAD != stakeMode) {
                return;
            }
        }

        double north = 0;
        double east = 0;
        eStakeMode eType = stakeMode;
        double dParam = 0;

        switch (stakeMode) {
            case SCD_STAKE_OUT_TYPE_POINT: {
                currentIndex = index;
                currentName = stakePoint.getName();

                StakeoutResult result = new StakeoutResult();
                calculateStakeout(stakePoint.getNorth(), stakePoint.getEast(), stakePoint.getHeight(), result);

                north = stakePoint.getMileage();
                east = 0;
                dParam = result.getOffset();
                break;
            }
            case SCD_STAKE_OUT_TYPE_ROAD:
                currentName = "";
                north = 0;
                east = 0;
                eType = eStakeMode.SCD_STAKE_OUT_TYPE_ROAD;
                dParam = 0;
                break;
            default:
                return;
        }

        setStakeParameters(eType, north, east, dParam);
    }

    /**
     * @param showPath the showPath to set
     */
    public void setShowPath(boolean showPath) {
        this.showPath = showPath;
    }

    /**
     * @param showAllPoints the showAllPoints to set
     */
    public void setShowAllPoints(boolean showAllPoints) {
        this.showAllPoints = showAllPoints;
    }

    /**
     * @return the stakeIndex
     */
    public int getStakeIndex() {
        return stakeIndex;
    }

    /**
     * Moves to the next node, wrapping to 0 past the last, and reapplies the current mode; with
     * five nodes index 4 becomes 0. Does nothing in road mode.
     */
    public void nextStake() {
        if (eStakeMode.SCD_STAKE_OUT_TYPE_ROAD != getStakeMode()) {
            currentIndex++;
            if (currentIndex >= getNodeCount()) {
                currentIndex = 0;
            }
            setStakeMode(getStakeMode(), currentIndex);
        }
    }

    /**
     * Moves to the previous node, wrapping to the last; with five nodes index 0 becomes 4. Does
     * nothing in road mode.
     */
    public void previousStake() {
        if (eStakeMode.SCD_STAKE_OUT_TYPE_ROAD != getStakeMode()) {
            currentIndex--;
            if (currentIndex < 0) {
                currentIndex = getNodeCount() - 1;
            }
            setStakeMode(getStakeMode(), currentIndex);
        }
    }

    /**
     * @return the showPath
     */
    public boolean isShowPath() {
        return showPath;
    }

    /**
     * @return the showAllPoints
     */
    public boolean isShowAllPoints() {
        return showAllPoints;
    }

    /**
     * @return the currentName
     */
    public String getCurrentName() {
        return currentName;
    }
}
