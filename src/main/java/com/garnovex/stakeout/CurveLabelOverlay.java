/*
 * Keeps one shared curve-node layer that draws each inherited curve node as a marker with its name
 * on a map canvas. draw() rebuilds the label list through updateLabels() only when the map's
 * bounding box has changed or something has set dirty, then paints every cached label.
 * updateLabels() thins the labels with a grid of cells about 10 pixels wide, so each cell keeps at
 * most one node. selectedIndex is set by the selection methods and drives the hidden-label filter,
 * locateCurveNode() and getSelectedCoords().
 */
package com.garnovex.stakeout;

import android.graphics.Canvas;
import android.graphics.Color;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.curvelib.CurveWriter;
import com.garnovex.curvelib.StakeoutResult;
import com.garnovex.curvelib.eFileError;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.draw.LabelPainter;
import com.garnovex.draw.LabelledPoint;
import com.garnovex.draw.PolylinePainter;
import com.garnovex.draw.MapViewHelper;
import com.garnovex.location.PositionTracker;

import java.util.ArrayList;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.views.MapView;

/**
 * 曲线文字渲染叠加层
 */
public class CurveLabelOverlay extends CurveWriter {

    // 单例对象
    private static volatile CurveLabelOverlay instance;

    // 文字去重使用的绘制方格参数
    private int gridCellPixels = 10;
    /**
     * Grid size in cells, north then east; set on each rebuild and bounding the indices into
     * occupied.
     */
    private int gridRows;
    private int gridCols;
    /**
     * One flag per cell, set once a label has taken that cell during the current rebuild.
     */
    private boolean[][] occupied;

    // 当前视图经纬度边界
    private BoundingBox viewBox = new BoundingBox(0, 0, 0, 0);
    // 当前视图下所有文字的坐标（经过地图变换）
    private ArrayList<LabelledPoint> labels = new ArrayList<>();
    /**
     * Number of labels added in the last full rebuild, equal to labels.size() afterwards.
     */
    private int labelCount;

    private PolylinePainter lineStyle;
    private LabelPainter textStyle;
    // 是否显示全部文字（否则只显示选中的）
    private boolean visible = true;
    // 选中的索引
    private int selectedIndex = 0;
    /**
     * Starts true so the first draw() builds labels even if the view equals the initial zero box;
     * every setter sets it again.
     */
    private boolean dirty = true;

    /**
     * 更新文字布局
     */
    private void updateLabels(MapView mapView) {
        // 当视图未发生变化时不需要再更新
        BoundingBox nowBox = mapView.getBoundingBox();

        // Exact double comparison of all four edges, so any pan or zoom forces a rebuild.
        if (nowBox.getLatNorth() == viewBox.getLatNorth()
                && nowBox.getLatSouth() == viewBox.getLatSouth()
                && nowBox.getLonWest() == viewBox.getLonWest()
                && nowBox.getLonEast() == viewBox.getLonEast()
                && !dirty) {
            return;
        }
        dirty = false;

        // The cached box is updated before the grid-size check below, so a rejected grid keeps the
        // previous labels until the view changes or dirty is set.
        viewBox = new BoundingBox(
                nowBox.getLatNorth(), nowBox.getLonEast(),
                nowBox.getLatSouth(), nowBox.getLonWest()
        );
        // Cell edge in ground units: the distance that gridCellPixels pixels cover at the current
        // zoom.
        double partSize = MapViewHelper.pixelsToMeters(mapView, gridCellPixels);

        // Turns the north-east and south-west corners into local coordinates; index 0 is north and
        // index 1 is east.
        double[] northLocCoor = CoordinateFormat.blhToNeh(viewBox.getLatNorth(), viewBox.getLonEast(), 0);
        double[] southLocCoor = CoordinateFormat.blhToNeh(viewBox.getLatSouth(), viewBox.getLonWest(), 0);

        double northSouthDelta = northLocCoor[0] - southLocCoor[0];
        double eastWestDelta = northLocCoor[1] - southLocCoor[1];
        // Widens the range by 21% of its span on each side so nodes just outside the view still
        // get labels. Example: a 1000 m span becomes 1420 m, and with 5 m cells that gives
        // floor(1420/5)+1 = 285 rows.
        northLocCoor[0] += 0.21 * northSouthDelta;
        northLocCoor[1] += 0.21 * eastWestDelta;
        southLocCoor[0] -= 0.21 * northSouthDelta;
        southLocCoor[1] -= 0.21 * eastWestDelta;

        gridRows = (int) Math.floor((northLocCoor[0] - southLocCoor[0]) / partSize) + 1;
        gridCols = (int) Math.floor((northLocCoor[1] - southLocCoor[1]) / partSize) + 1;

        // No grid is built with more than 500 cells on a side, which caps occupied at 500×500
        // flags.
        if (gridRows < 0 || gridCols < 0 || gridRows > 500 || gridCols > 500) // 超出分割范围
            return;

        occupied = new boolean[gridRows][gridCols];
        labels = new ArrayList<>();
        labelCount = 0;

        float[] screenCoord;
        double[] locCoord = new double[2];
        int allSize = getNodeCount();
        tagCurveNode node = new tagCurveNode();
        // Nodes are taken in index order, so in a shared cell the lowest-index node keeps the
        // label and later ones are dropped.
        for (int index = 0; index < allSize; index++) {
            if (!getNode(index, node))
                continue;

            // With labels hidden, only the selected node passes.
            if (!visible && !(selectedIndex == index))
                continue;

            // Strict bounds: a node lying exactly on the widened edge is skipped.
            if (node.getNorth() < northLocCoor[0] && node.getEast() < northLocCoor[1] && node.getNorth() > southLocCoor[0] && node.getEast() > southLocCoor[1]) {
                int row = (int) Math.floor((node.getNorth() - southLocCoor[0]) / partSize);
                int col = (int) Math.floor((node.getEast() - southLocCoor[1]) / partSize);
                if ((row < gridRows) && (col < gridCols) && (row >= 0) && (col >= 0)) {
                    if (!occupied[row][col]) {
                        locCoord[0] = node.getNorth();
                        locCoord[1] = node.getEast();

                        // The node's north/east pair becomes a screen position, stored as whole
                        // pixels and reused by draw() until the next rebuild.
                        screenCoord = MapViewHelper.latLngToPixels(mapView, locCoord);
                        occupied[row][col] = true;
                        labels.add(new LabelledPoint((int) screenCoord[0], (int) screenCoord[1], node.getName(), ""));
                        labelCount++;
                    }
                }
            }
        }
    }

    /**
     * 获取对象的单例
     */
    public static CurveLabelOverlay getInstance() {
        // Double-checked locking; because instance is volatile, no thread sees a partly built
        // object.
        if (instance == null) {
            synchronized (CurveLabelOverlay.class) {
                if (instance == null) {
                    instance = new CurveLabelOverlay();
                }
            }
        }
        return instance;
    }


    public eFileError locateCurveNode(double x, double y, double z, StakeoutResult rel) {
        // Passes the selected node index and the given position to calculateStakeout() on the
        // shared instance, returning its status; the results go into rel.
        return instance.calculateStakeout(selectedIndex, x, y, z, rel);
    }

    /**
     * 控制层绘制
     */
    public void draw(Canvas canvas, MapView mapView) {
        // With no nodes, nothing is drawn and the label cache is left as it is.
        if (getNodeCount() <= 0) {
            return;
        }
        // Styles are built once, on the first draw that has nodes: a red 2-pixel line with node
        // circles of radius 2, and black text.
        if (lineStyle == null || textStyle == null) {
            lineStyle = new PolylinePainter();
            lineStyle.lineTypes = new int[]{0};
            lineStyle.colors = new int[]{Color.RED};
            lineStyle.widths = new int[]{2};
            lineStyle.drawNodes = true;

            textStyle = new LabelPainter();
            textStyle.textColor = Color.BLACK;
            lineStyle.nodeRadius = 2;
        }
        updateLabels(mapView);

        // Each label gets a one-point marker from lineStyle, then its name at the same pixel.
        for (LabelledPoint labelledPoint : labels) {
            lineStyle.draw(canvas, new float[]{labelledPoint.x, labelledPoint.y});
            textStyle.drawLabel(canvas, labelledPoint.name, labelledPoint.x, labelledPoint.y, true);
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        this.dirty = true;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        this.dirty = true;
    }

    /**
     * Wraps from the last node to 0. Setting dirty makes the next draw() rebuild, so the
     * hidden-label filter follows the new selection.
     */
    public void selectNext() {
        selectedIndex++;
        if (selectedIndex >= getNodeCount()) {
            selectedIndex = 0;
        }
        this.dirty = true;

    }

    /**
     * Wraps below 0 to the last index; with no nodes that index is -1.
     */
    public void selectPrevious() {
        selectedIndex--;
        if (selectedIndex < 0) {
            selectedIndex = getNodeCount() - 1;
        }
        this.dirty = true;

    }

    /**
     * A negative search result leaves both the selection and the cache unchanged.
     */
    public void selectNearest() {
        int nearest = findNearestNode(PositionTracker.getInstance().getTransformedX(), PositionTracker.getInstance().getTransformedY());
        if (nearest >= 0) {
            selectedIndex = nearest;
            this.dirty = true;

        }
    }

    /**
     * Runs the same nearest-node search without changing the selection.
     */
    public int selectNearestIndex() {
        return findNearestNode(PositionTracker.getInstance().getTransformedX(), PositionTracker.getInstance().getTransformedY());
    }

    /**
     * Returns {north, east} of the selected node, or {0, 0} when getNode() fails for that index.
     */
    public double[] getSelectedCoords() {
        tagCurveNode node = new tagCurveNode();
        double[] result = new double[]{0.0, 0.0};
        if (getNode(selectedIndex, node)) {
            result[0] = node.getNorth();
            result[1] = node.getEast();
            return result;
        }
        return result;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Forces the next draw() to rebuild the labels even if the view has not moved.
     */
    public void markDirty() {
        dirty = true;
    }
}
