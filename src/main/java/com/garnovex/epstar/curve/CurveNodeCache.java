/*
 * Builds two node lists for the map and hit-tests touches against them: curve nodes are the start
 * and end points of the curve overlay's elements, and point nodes are saved survey points that lie
 * on an overlay element. hitTestNode stores its mode in a static field that getActiveNodes and
 * getNodeAngle read afterwards, so the hit test must run first for those two to work on the same
 * list. For point nodes, nodeIndices runs parallel to pointNodes and holds the overlay element
 * each point was matched to. All state is static and shared by every caller.
 */
package com.garnovex.epstar.curve;

import android.graphics.Point;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.config.ProjectManager;
import com.garnovex.config.SurveyItemManager;
import com.garnovex.curvelib.PolylineItem;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.stakeout.CurveOverlay;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.views.MapView;

public class CurveNodeCache {
    /**
     * Start and end points of the overlay elements, with a shared joint stored once; rebuilt by
     * hitTestNode in mode 0 and filled lazily by getCurveNodes.
     */
    public static List<tagCurveNode> curveNodes = new ArrayList<>();
    public static List<tagCurveNode> pointNodes = new ArrayList<>();
    /**
     * Entry k is the overlay element index that pointNodes entry k was matched to; both lists are
     * cleared and filled together.
     */
    public static List<Integer> nodeIndices = new ArrayList<>();
    /**
     * Left at 0 until hitTestNode sets it, so getActiveNodes returns curveNodes before any hit
     * test.
     */
    private static int mode;


    /**
     * Returns a heading in degrees from atan2 of east over north differences, so the result lies
     * in -180..180 and 0 points north; it is 0 when no case applies.
     */
    public static double getNodeAngle(int nodeIndex, List<tagCurveNode> activeNodes) {
        double angle = 0.0;
        // Point nodes take the direction of the element they lie on: nodeIndices maps the node to
        // an element index, which is then used as a position in activeNodes.
        if (mode == 1) {
            if (nodeIndices != null && nodeIndices.size() > 0) {
                int curveIndex = nodeIndices.get(nodeIndex);
                if (curveIndex + 1 < activeNodes.size()) {
                    tagCurveNode firstNode = activeNodes.get(curveIndex);
                    tagCurveNode secondNode = activeNodes.get(curveIndex + 1);
                    // Direction from the second node toward the first.
                    angle = Math.atan2(firstNode.getEast() - secondNode.getEast(), firstNode.getNorth() - secondNode.getNorth());
                    angle = angle * 180 / Math.PI;
                }
            }
        } else {
            if (mode == 0) {
                /**
                 * 非首或尾点，角度=(前角+后角)/2.0
                 */
                if (nodeIndex - 1 >= 0 && nodeIndex + 1 < activeNodes.size()) {
                    tagCurveNode firstNode = activeNodes.get(nodeIndex - 1);
                    tagCurveNode secondNode = activeNodes.get(nodeIndex);
                    double firstAngle = Math.atan2(firstNode.getEast() - secondNode.getEast(), firstNode.getNorth() - secondNode.getNorth());

                    tagCurveNode thirdNode = activeNodes.get(nodeIndex + 1);
                    tagCurveNode fourthNode = activeNodes.get(nodeIndex);
                    double secondAngle = Math.atan2(thirdNode.getEast() - fourthNode.getEast(), thirdNode.getNorth() - fourthNode.getNorth());

                    // Brings the difference into 0..2pi so that halving it always measures the
                    // turn on the same side.
                    double curAngle = secondAngle - firstAngle;
                    if (curAngle < 0.0) {
                        curAngle += 2 * Math.PI;
                    } else {
                        if (curAngle > 2 * Math.PI) {
                            curAngle -= 2 * Math.PI;
                        }
                    }
                    angle = curAngle / 2.0f + firstAngle;
                    angle = angle * 180 / Math.PI;
                } else if (nodeIndex == 0) {
                    if (nodeIndex + 1 < activeNodes.size()) {
                        tagCurveNode firstNode = activeNodes.get(nodeIndex);
                        tagCurveNode secondNode = activeNodes.get(nodeIndex + 1);
                        angle = Math.atan2(firstNode.getEast() - secondNode.getEast(), firstNode.getNorth() - secondNode.getNorth());
                        angle = angle * 180 / Math.PI;
                    }

                } else if (nodeIndex == activeNodes.size() - 1) {
                    if (nodeIndex - 1 >= 0) {
                        tagCurveNode firstNode = activeNodes.get(nodeIndex - 1);
                        tagCurveNode secondNode = activeNodes.get(nodeIndex);
                        angle = Math.atan2(firstNode.getEast() - secondNode.getEast(), firstNode.getNorth() - secondNode.getNorth());
                        angle = angle * 180 / Math.PI;
                    }

                }
            }
        }
        return angle;
    }

    /**
     * Returns the index of the first node within 20 pixels of the touch in the list chosen by
     * mode1 (0 for curve nodes, 1 for point nodes), or -1; any other mode rebuilds nothing and
     * returns -1.
     */
    public static int hitTestNode(MapView mapView, float xPos, float yPos, int mode1) {
        mode = mode1;
        // One-element arrays that receive the output of xyhToBlh.
        double[] BLH = new double[1];
        double[] xX = new double[1];
        double[] yY = new double[1];

        // Undoes map rotation and scaling so the pixel box below lines up with the projection's
        // axes.
        Point touchLoc = mapView.getProjection().unrotateAndScalePoint((int) (xPos), (int) (yPos), null);
        // Screen y grows downward, so y - 20 is the upper edge of the box.
        IGeoPoint upperRight = mapView.getProjection().fromPixels(touchLoc.x + 20, touchLoc.y - 20);
        IGeoPoint lowerLeft = mapView.getProjection().fromPixels(touchLoc.x - 20, touchLoc.y + 20);
        if (mode1 == 0) {
            // Rebuilt on each hit test so the list follows the current overlay contents.
            buildCurveNodes();
            for (int i = 0; i < curveNodes.size(); i++) {
                tagCurveNode curveNode = curveNodes.get(i);
                // Converts the node's grid north and east to latitude and longitude, which the box
                // corners are expressed in.
                ProjectManager.getInstance().getCoordinateSystem().xyhToBlh(curveNode.getNorth(), curveNode.getEast(), 0.0, xX, yY, BLH);
                if (xX[0] < upperRight.getLatitude() && yY[0] < upperRight.getLongitude() && xX[0] > lowerLeft.getLatitude() && yY[0] > lowerLeft.getLongitude()) {
                    return i;
                }
            }
        } else if (mode1 == 1) {
            buildPointNodes();
            for (int i = 0; i < pointNodes.size(); i++) {
                tagCurveNode curveNode = pointNodes.get(i);
                ProjectManager.getInstance().getCoordinateSystem().xyhToBlh(curveNode.getNorth(), curveNode.getEast(), 0.0, xX, yY, BLH);
                if (xX[0] < upperRight.getLatitude() && yY[0] < upperRight.getLongitude() && xX[0] > lowerLeft.getLatitude() && yY[0] > lowerLeft.getLongitude()) {
                    return i;
                }
            }

        }
        return -1;
    }

    /**
     * Depends on the mode stored by the last hitTestNode call; null for any mode other than 0 or
     * 1.
     */
    public static List<tagCurveNode> getActiveNodes() {
        if (mode == 0) {
            return curveNodes;
        } else if (mode == 1) {
            return pointNodes;
        } else {
            return null;
        }
    }

    /**
     * Builds only when the list is empty, so a list that is already filled is returned as is.
     */
    public static List<tagCurveNode> getCurveNodes() {
        if (curveNodes.size() == 0) {
            buildCurveNodes();
        }

        return curveNodes;
    }

    /**
     * Adds each element's start point and adds its end point only where the next element does not
     * begin at exactly the same coordinates. Example: A from P0 to P1 and B from P1 to P2 give P0,
     * P1, P2, with P1 taking B's name, line type and radius.
     */
    private static List<tagCurveNode> buildCurveNodes() {
        curveNodes.clear();
        PolylineItem curPolyline = new PolylineItem();
        // Both items are reused and refilled by getItem on each pass.
        PolylineItem nextPolyline = new PolylineItem();
        for (int i = 0; i < CurveOverlay.getInstance().getItemCount(); i++) {
            // The last element has no successor, so its end point is always added.
            if (i == CurveOverlay.getInstance().getItemCount() - 1) {
                boolean result = CurveOverlay.getInstance().getItem(i, curPolyline);
                if (result) {
                    tagCurveNode curCurveNode = new tagCurveNode();
                    curCurveNode.setName(curPolyline.getStartName());
                    curCurveNode.setNorth(curPolyline.getStartNorth());
                    curCurveNode.setEast(curPolyline.getStartEast());
                    curCurveNode.setMileage(curPolyline.getStartMileage());
                    curCurveNode.setLineType(curPolyline.getLineType());
                    curCurveNode.setRadius(curPolyline.getStartRadius());
                    curveNodes.add(curCurveNode);

                    curCurveNode = new tagCurveNode();
                    curCurveNode.setName(curPolyline.getEndName());
                    curCurveNode.setNorth(curPolyline.getEndNorth());
                    curCurveNode.setEast(curPolyline.getEndEast());
                    // End mileage is the start mileage plus the element length.
                    curCurveNode.setMileage(curPolyline.getStartMileage() + curPolyline.getLength());
                    curCurveNode.setLineType(curPolyline.getLineType());
                    curCurveNode.setRadius(curPolyline.getEndRadius());
                    curveNodes.add(curCurveNode);

                }
            } else {
                boolean result = CurveOverlay.getInstance().getItem(i, curPolyline);
                if (result) {
                    boolean result2 = CurveOverlay.getInstance().getItem(i + 1, nextPolyline);
                    // If the next element cannot be read, the current element adds no nodes at
                    // all.
                    if (result2) {
                        tagCurveNode curCurveNode = new tagCurveNode();
                        curCurveNode.setName(curPolyline.getStartName());
                        curCurveNode.setNorth(curPolyline.getStartNorth());
                        curCurveNode.setEast(curPolyline.getStartEast());
                        curCurveNode.setMileage(curPolyline.getStartMileage());
                        curCurveNode.setLineType(curPolyline.getLineType());
                        curCurveNode.setRadius(curPolyline.getStartRadius());
                        curveNodes.add(curCurveNode);

                        // add the end point only when the next element does not start there
                        if (curPolyline.getEndNorth() != nextPolyline.getStartNorth() || curPolyline.getEndEast() != nextPolyline.getStartEast()) {
                            curCurveNode = new tagCurveNode();
                            curCurveNode.setName(curPolyline.getEndName());
                            curCurveNode.setNorth(curPolyline.getEndNorth());
                            curCurveNode.setEast(curPolyline.getEndEast());
                            curCurveNode.setMileage(curPolyline.getStartMileage() + curPolyline.getLength());
                            curCurveNode.setLineType(curPolyline.getLineType());
                            curCurveNode.setRadius(curPolyline.getEndRadius());
                            curveNodes.add(curCurveNode);
                        }
                    }
                }
            }
        }
        return curveNodes;
    }

    /**
     * Survey items not saved as type 61 are skipped; scanning stops when the overlay has no
     * elements. Kept points must have ptType 1.
     */
    private static void buildPointNodes() {
        pointNodes.clear();
        nodeIndices.clear();
        if (SurveyItemManager.getInstance(null).getEPLineDHDao().count() == 0) {
            return;
        }
        // The count is taken once, before the loop begins.
        int count = SurveyItemManager.getInstance(null).getSurveyItems().size();
        for (int curveSurveyItemIndex = 0; curveSurveyItemIndex < count; curveSurveyItemIndex++) {
            SurveyBaseItem item = SurveyItemManager.getInstance(null).getSurveyItems().get(curveSurveyItemIndex);

            if (item.getTypeOfSave() != 61) {
                continue;
            }

            Long surdryBaseID = item.getSurveyBaseId();

            // Only survey points whose EPLineDH record has ptType 1 are matched against the
            // elements.
            if (SurveyItemManager.getInstance(null).getEPLineDHDao().load(surdryBaseID).getPtType() == 1) {
                String name = item.getPointName();
                double CurPointLatitude = item.getNorth();
                double CurPointLongtitude = item.getEast();

                PolylineItem curPolyline = new PolylineItem();

                int pCivilItemCount = CurveOverlay.getInstance().getItemCount();
                if (pCivilItemCount <= 0) {
                    return;
                }

                // Only the first matching element is used, because of the break below, so each
                // point yields at most one node.
                for (int i = 0; i < pCivilItemCount; i++) {

                    if (CurveOverlay.getInstance().getItem(i, curPolyline)) {
                        CurveOverlay.getInstance().getItem(i, curPolyline);
                        double startLatitude = curPolyline.getStartNorth();
                        double startLongtitude = curPolyline.getStartEast();

                        double endLatitude = curPolyline.getEndNorth();
                        double endLongtitude = curPolyline.getEndEast();

                        // All three distances are straight-line, so a point is measured against
                        // the chord from the element's start to its end.
                        double Distance12 = CoordinateFormat.distance(startLatitude, startLongtitude, endLatitude, endLongtitude);
                        double Distance2P = CoordinateFormat.distance(endLatitude, endLongtitude,
                                CurPointLatitude, CurPointLongtitude);
                        double Distance1P = CoordinateFormat.distance(CurPointLatitude, CurPointLongtitude,
                                startLatitude, startLongtitude);

                        // distance of the point from the element line (Heron's formula)
                        double p = (Distance12 + Distance2P + Distance1P) / 2.0;
                        // Rounding can push the product slightly below zero; clamping to 0 keeps
                        // sqrt from returning NaN. A zero-length element makes h NaN or infinite,
                        // so such an element never matches.
                        double s = Math.sqrt(Math.max(0.0, p * (p - Distance12) * (p - Distance2P) * (p - Distance1P)));
                        // h is twice the area over the base. Example: distances of 10, 8 and 6
                        // give p = 12, s = 24 and h = 4.8, which exceeds the 0.1 limit.
                        double h = 2.0 * s / Distance12;

                        double offSetLimit = 0.1;
                        // The foot of the perpendicular must fall between the element's start and end.
                        boolean withinElement = Distance1P * Distance1P <= Distance12 * Distance12 + Distance2P * Distance2P
                                && Distance2P * Distance2P <= Distance12 * Distance12 + Distance1P * Distance1P;
                        if (h < offSetLimit && withinElement) {
                            tagCurveNode curCurveNode = new tagCurveNode();
                            curCurveNode.setName(name);
                            curCurveNode.setNorth(CurPointLatitude);
                            curCurveNode.setEast(CurPointLongtitude);

                            double distance = CoordinateFormat.distance(startLatitude, startLongtitude,
                                    CurPointLatitude, CurPointLongtitude);
                            // Mileage is the element's start mileage plus the point's distance
                            // along the chord, by Pythagoras: for a start distance of 3.000417 and
                            // h of 0.05 this adds 3.
                            double newStartMileage = Math.sqrt(Math.pow(distance, 2.0) - Math.pow(h, 2.0)) + curPolyline.getStartMileage();
                            curCurveNode.setMileage(newStartMileage);
                            curCurveNode.setLineType(curPolyline.getLineType());
                            pointNodes.add(curCurveNode);
                            nodeIndices.add(i);
                            break;
                        }
                    }
                }
            }
        }
    }
}
