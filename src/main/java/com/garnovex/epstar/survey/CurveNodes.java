/*
 * Builds two lists of alignment nodes and answers map hit tests and bearing queries on them. The
 * main list holds the start and end points of the elements that CurveStakeoutView supplies. The
 * alternate list holds stored survey points that lie within 0.1 of an element's chord, plus a
 * parallel list of the element index each point matched. findNodeIndexAt rebuilds the list chosen
 * by its showType and stores that type in the shared mode. getActiveNodes and both bearing methods
 * read that mode, so a hit test must come before them, and all of this state is static and shared
 * by every caller.
 */
package com.garnovex.epstar.survey;

import android.graphics.Point;

import com.garnovex.curvelib.CurveHelper;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.config.ProjectManager;
import com.garnovex.dataaccess.DatabaseManager;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.stakeout.CurveStakeoutView;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.views.MapView;

public class CurveNodes {
	public static java.util.List<tagCurveNode> mainNodes = new ArrayList<>();
	public static java.util.List<tagCurveNode> altNodes = new ArrayList<>();
	/**
	 * Parallel to altNodes: entry k is the element index that altNodes entry k was matched
	 * against, and buildAltNodes always clears and fills both lists together.
	 */
	public static java.util.List<Integer> selectedIndexes = new ArrayList<>();
	/**
	 * 0 selects mainNodes and 1 selects altNodes; any other value makes getActiveNodes return
	 * null, and only findNodeIndexAt sets it.
	 */
	private static int mode = 0;
	/**
	 * Returns a direction in degrees for the node at selectIndex in the active list, as
	 * atan2(dEast, dNorth), so 0 is north and angles grow toward east; results are not wrapped and
	 * may be negative. A first node points from its successor toward itself, a last node points
	 * from itself toward its predecessor, and a lone node gives 0.
	 */
	public static double getNodeBearing(int selectIndex, tagCurveNode selectNode) {
		double heading = 0.0;
		if (selectIndex == 0) {
			int nextIndex = selectIndex + 1;
			if (nextIndex < getActiveNodes().size()) {
				tagCurveNode nextNode = getActiveNodes().get(nextIndex);

				double dDY = selectNode.getEast() - nextNode.getEast();
				double dDX = selectNode.getNorth() - nextNode.getNorth();
				heading = Math.atan2(dDY, dDX);
			}

		} else {
			// Interior node: take the bisector of the angle between the directions to its two
			// neighbours, then turn it back a quarter turn. Example: neighbours due north and due
			// east give start 0, end π/2, deflection π/2, and heading 0 + π/4 − π/2 = −45°.
			if (getActiveNodes().size() - 1 != selectIndex) {

				tagCurveNode startNode = getActiveNodes().get(selectIndex - 1);

				double dDY = startNode.getEast() - selectNode.getEast();
				double dDX = startNode.getNorth() - selectNode.getNorth();
				double dStartOrientation = Math.atan2(dDY, dDX);
				double defOrientation;

				tagCurveNode endNode = getActiveNodes().get(selectIndex + 1);

				dDY = endNode.getEast() - selectNode.getEast();
				dDX = endNode.getNorth() - selectNode.getNorth();
				double dEndOrientation = Math.atan2(dDY, dDX);

				defOrientation = dEndOrientation - dStartOrientation;

				// The difference of two atan2 results lies in (−2π, 2π); adding 2π to a negative
				// one brings it into [0, 2π), so half the deflection always measures the turn from
				// the start direction to the end direction.
				if (defOrientation < 0.0) {
					defOrientation = 2 * Math.PI + defOrientation;
				}else if (defOrientation > 2 * Math.PI) {
					defOrientation = defOrientation - 2 * Math.PI;
				}

				heading = dStartOrientation + 0.5 * defOrientation - Math.PI / 2.0;
			} else {
				tagCurveNode nextNode = getActiveNodes().get(selectIndex - 1);

				double dDY = nextNode.getEast() - selectNode.getEast();
				double dDX = nextNode.getNorth() - selectNode.getNorth();
				heading = Math.atan2(dDY, dDX);
			}
		}
		return (Math.toDegrees(heading));
	}

	/**
	 * Like getNodeBearing, but over a caller-supplied list. In mode 1, selectIndex is first mapped
	 * through selectedIndexes, and the result points from the node after the mapped index toward
	 * the node at it; an empty selectedIndexes gives 0. In mode 0, interior nodes get the plain
	 * bisector with no quarter-turn offset, and end nodes follow the getNodeBearing rules. Other
	 * modes give 0.
	 */
	public static double getListBearing(int selectIndex, List<tagCurveNode> selectNodes) {
		double heading = 0.0;
		if (mode == 1) {
			if (selectedIndexes == null || selectedIndexes.size() <= 0) {
				return heading;
			}

			selectIndex = selectedIndexes.get(selectIndex);
			int nextIndex = selectIndex + 1;
			if (nextIndex < selectNodes.size()) {
				tagCurveNode nextNode = selectNodes.get(selectIndex);
				tagCurveNode selectNode = selectNodes.get(nextIndex);

				double dDY = nextNode.getEast() - selectNode.getEast();
				double dDX = nextNode.getNorth() - selectNode.getNorth();
				heading = Math.atan2(dDY, dDX);
			}
		} else if (mode == 0) {
			if (selectIndex - 1 >= 0 && selectIndex + 1 < selectNodes.size()) {

				tagCurveNode startNode = selectNodes.get(selectIndex - 1);
				tagCurveNode selectNode = selectNodes.get(selectIndex);

				double dDY = startNode.getEast() - selectNode.getEast();
				double dDX = startNode.getNorth() - selectNode.getNorth();
				double dStartOrientation = Math.atan2(dDY, dDX);
				double defOrientation;

				tagCurveNode endNode = selectNodes.get(selectIndex + 1);
				selectNode = selectNodes.get(selectIndex);

				dDY = endNode.getEast() - selectNode.getEast();
				dDX = endNode.getNorth() - selectNode.getNorth();
				double dEndOrientation = Math.atan2(dDY, dDX);

				defOrientation = dEndOrientation - dStartOrientation;

				if (defOrientation < 0.0) {
					defOrientation = 2 * Math.PI + defOrientation;
				}else if (defOrientation > 2 * Math.PI) {
					defOrientation = defOrientation - 2 * Math.PI;
				}

				heading = dStartOrientation + 0.5 * defOrientation;
			} else if (0 == selectIndex) {
				int nextIndex = selectIndex + 1;
				if (nextIndex < selectNodes.size()) {
					tagCurveNode selectNode = selectNodes.get(selectIndex);
					tagCurveNode nextNode = selectNodes.get(nextIndex);

					double dDY = selectNode.getEast() - nextNode.getEast();
					double dDX = selectNode.getNorth() - nextNode.getNorth();
					heading = Math.atan2(dDY, dDX);
				}
			} else if (selectIndex == selectNodes.size() - 1) {
				int nextIndex = selectIndex - 1;
				if (nextIndex >= 0) {
					tagCurveNode selectNode = selectNodes.get(selectIndex);
					tagCurveNode nextNode = selectNodes.get(nextIndex);

					double dDY = nextNode.getEast() - selectNode.getEast();
					double dDX = nextNode.getNorth() - selectNode.getNorth();
					heading = Math.atan2(dDY, dDX);
				}
			}
		}
		return (heading * 180.0 / Math.PI);
	}
	
	/**
	 * Returns the index of the first node, in the list chosen by showType, whose geographic
	 * position lies inside a 40-pixel square centred on the touch, or −1 if none does. Every call
	 * rebuilds that list and overwrites the shared mode.
	 */
	public static int findNodeIndexAt(MapView view, float x, float y, int showType) {
		mode = showType;
		tagCurveNode nodeAt = null;
		double[] d = new double[1];
		double[] n = new double[1];
		double[] elev = new double[1];

		int x1 = (int) x;
		int y1 = (int) y;
		// Undoes map rotation and scaling so that the ±20 pixel offsets are applied in the
		// unrotated screen frame.
		android.graphics.Point point = view.getProjection().unrotateAndScalePoint(x1, y1, null);
		// Screen y grows downward, so pt1 (right and up) is the north-east corner of the box and
		// pt2 (left and down) is the south-west corner.
		IGeoPoint pt1 = view.getProjection().fromPixels(point.x + 20, point.y + (-20));
		IGeoPoint pt2 = view.getProjection().fromPixels(point.x - 20, point.y + 20);

		if (showType == 0) {
			buildMainNodes();

			for (int i = 0; i < mainNodes.size(); i++) {
				nodeAt = mainNodes.get(i);
				// Plane north/east are converted to latitude (d) and longitude (n) at height 0
				// before the box test; the comparisons are strict, so a node lying exactly on an
				// edge misses.
				ProjectManager.getInstance().getCoordTransform().xyhToBlh(nodeAt.getNorth(), nodeAt.getEast(), 0.0, d, n, elev);
				if (d[0] < pt1.getLatitude() && n[0] < pt1.getLongitude() && d[0] > pt2.getLatitude() && n[0] > pt2.getLongitude()) {
					return i;
				}
			}
		} else if (showType == 1) {
			buildAltNodes();
			for (int i = 0; i < altNodes.size(); i++) {
				nodeAt = altNodes.get(i);
				ProjectManager.getInstance().getCoordTransform().xyhToBlh(nodeAt.getNorth(), nodeAt.getEast(), 0.0, d, n, elev);
				if (d[0] < pt1.getLatitude() && n[0] < pt1.getLongitude() && d[0] > pt2.getLatitude() && n[0] > pt2.getLongitude()) {
					return i;
				}
			}
		}
		return -1;
	}

	public static List<tagCurveNode> getActiveNodes() {
		if (mode == 0) {
			return mainNodes;
		} else if (mode == 1) {
			return altNodes;
		}
		return null;
	}

	/**
	 * Builds lazily: the list is rebuilt only while it is empty, so it keeps the old elements
	 * until findNodeIndexAt with showType 0 rebuilds it.
	 */
	public static List<tagCurveNode> getMainNodes(){
		if(mainNodes.size() == 0)
			buildMainNodes();
        return  mainNodes;
    }
	/**
	 * Adds one node per element start, plus an end node where one is needed. Example: three
	 * elements whose ends meet the next starts exactly give four nodes, the three starts and the
	 * last end. An element adds nothing if fetching it or the next element fails, and each end
	 * mileage is start mileage plus element length.
	 */
	private static List<tagCurveNode> buildMainNodes() {
		mainNodes.clear();

		CurveHelper curve = new CurveHelper();
		CurveHelper nextCurve = new CurveHelper();
		for (int index = 0; index < CurveStakeoutView.getInstance().getElementCount(); index++) {
			if (index == CurveStakeoutView.getInstance().getElementCount() - 1) {
				if (CurveStakeoutView.getInstance().getElement(index, curve)) {
					tagCurveNode node = new tagCurveNode();
					node.setName(curve.getStartName());
					node.setNorth(curve.getStartNorth());
					node.setEast(curve.getStartEast());
					node.setMileage(curve.getStartMileage());
					node.setElementType(curve.getElementType());
					node.setElevation(curve.getStartElevation());
					mainNodes.add(node);

					// end point of the last element
					node = new tagCurveNode();
					node.setName(curve.getEndName());
					node.setNorth(curve.getEndNorth());
					node.setEast(curve.getEndEast());
					node.setMileage(curve.getStartMileage() + curve.getLength());
					node.setElementType(curve.getElementType());
					node.setElevation(curve.getEndElevation());
					mainNodes.add(node);
				}
			} else {
				if (CurveStakeoutView.getInstance().getElement(index, curve) && CurveStakeoutView.getInstance().getElement(index + 1, nextCurve)) {
					tagCurveNode node = new tagCurveNode();
					node.setName(curve.getStartName());
					node.setNorth(curve.getStartNorth());
					node.setEast(curve.getStartEast());
					node.setMileage(curve.getStartMileage());
					node.setElementType(curve.getElementType());
					node.setElevation(curve.getStartElevation());
					mainNodes.add(node);
					// end point is skipped when it coincides with the next element's start
					if (curve.getEndNorth() == nextCurve.getStartNorth() && curve.getEndEast() == nextCurve.getStartEast()) {
						// The match uses exact double equality, so ends that differ by any
						// rounding still get their own end node.
						continue;
					}
					node = new tagCurveNode();
					node.setName(curve.getEndName());
					node.setNorth(curve.getEndNorth());
					node.setEast(curve.getEndEast());
					node.setMileage(curve.getStartMileage() + curve.getLength());
					node.setElementType(curve.getElementType());
					node.setElevation(curve.getEndElevation());
					mainNodes.add(node);
				}
			}
		}
		return mainNodes;
	}

	/**
	 * Rebuilds altNodes and selectedIndexes from saved survey items. An item qualifies when its
	 * save type is 61 and its linked EPLineDH record has point type 1. It is then matched to the
	 * first element whose chord lies within 0.1 of it, with the perpendicular foot inside the
	 * chord.
	 */
	private static void buildAltNodes() {
		altNodes.clear();
		selectedIndexes.clear();
		
		if(DatabaseManager.getInstance(null).getSurveyBaseDao().count() == 0)
			return;
		
		int pointCount = DatabaseManager.getInstance(null).getSurveyItems().size();
		for (int i = 0; i < pointCount; i++) {
			SurveyBaseItem item = DatabaseManager.getInstance(null).getSurveyItems().get(i);
			// Items not of type 61 are skipped.
			if (item.getTypeOfSave() != 61) {
				continue;
			}
			Long nTmp = item.getSurveyBaseId();
			if(DatabaseManager.getInstance(null).getEPLineDHDao().load(nTmp).getPtType() != 1){
				continue;
			}
			
			String pointName1 = item.getPointName();
			double dNorth = item.getNorth();
			double dEast = item.getEast();

			CurveHelper curve = new CurveHelper();

			// With no elements the whole build stops, leaving both lists empty even if later items
			// would qualify.
			if (CurveStakeoutView.getInstance().getElementCount() <= 0) {
				return;
			}
			for (int index = 0; index < CurveStakeoutView.getInstance().getElementCount(); index++) {
				if (CurveStakeoutView.getInstance().getElement(index, curve)) {
					CurveStakeoutView.getInstance().getElement(index, curve);
					double dLineSE = CoordinateFormat.getDistance(curve.getStartNorth(), curve.getStartEast(), curve.getEndNorth(), curve.getEndEast());
					double dSLow = CoordinateFormat.getDistance(curve.getEndNorth(), curve.getEndEast(), dNorth, dEast);
					double dLowE = CoordinateFormat.getDistance(dNorth, dEast, curve.getStartNorth(), curve.getStartEast());
					// Semi-perimeter of the triangle formed by the chord start, the chord end and
					// the point.
					double dHalfgerth = (dLowE + dSLow + dLineSE) / 2;

					// distance of the point from the element chord (Heron's formula)
					double dHeight = Math.sqrt(Math.max(0.0, (dHalfgerth - dLowE) * dHalfgerth * (dHalfgerth - dSLow) * (dHalfgerth - dLineSE))) * 2 / dLineSE;
					
					// Squared offset, reused below to get the distance along the chord. Math.max
					// above keeps rounding from taking a negative root. A zero-length chord yields
					// a NaN height, which fails the test below, so that element is skipped.
					double d = Math.pow(dHeight, 2);

					// The first element within 0.1 wins; later elements are not tried for this
					// point. The foot of the perpendicular must fall between the element's start
					// and end.
					if (dHeight < 0.1 && dLowE * dLowE <= dLineSE * dLineSE + dSLow * dSLow
							&& dSLow * dSLow <= dLineSE * dLineSE + dLowE * dLowE) {
						tagCurveNode nodeAt = new tagCurveNode();
						nodeAt.setName(pointName1);
						nodeAt.setNorth(dNorth);
						nodeAt.setEast(dEast);
						nodeAt.setElevation(item.getHigh());
						// Distance along the chord from its start, by Pythagoras, so mileage is
						// measured on the chord. Example: chord from N 0 to N 10 at E 0 and a
						// point at N 4, E 0.05 give height 0.05, squared start distance 16.0025,
						// along distance √16 = 4, and mileage start + 4.
						double dTRPoint = Math.sqrt(Math.pow(CoordinateFormat.getDistance(curve.getStartNorth(), curve.getStartEast(), dNorth, dEast), 2) - d);
						nodeAt.setMileage(curve.getStartMileage() + dTRPoint);
						nodeAt.setElementType(curve.getElementType());
						altNodes.add(nodeAt);
						
						// Keeps selectedIndexes aligned with altNodes; getListBearing reads it in
						// mode 1.
						selectedIndexes.add(index);
						
						break;
					}
				}
			}
		}
	}
}
