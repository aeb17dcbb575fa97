package com.garnovex.stakeout;

import com.garnovex.curvelib.IntVector;
import com.garnovex.curvelib.RoadManager;
import com.garnovex.curvelib.tagCurveNode;

/**
 * Singleton holding the road opened for stakeout on the curve library's engine: it answers the
 * node at a mileage and offset and lists the stake nodes.
 */
public class RoadStakeoutManager {
    private static RoadStakeoutManager instance = null;
    private final RoadManager roadManager = new RoadManager();

    public static synchronized RoadStakeoutManager getInstance() {
        if (instance == null)
            instance = new RoadStakeoutManager();
        return instance;
    }

    public boolean computeNode(double mileage, double offset, tagCurveNode node) {
        return roadManager.getNodeAtMileage(mileage, offset, node);
    }

    /**
     * Fills indexes with the nodes of the road, curve and line parts asked for.
     */
    public boolean loadNodeIndexes(IntVector indexes, boolean includeRoad, boolean includeCurve, boolean includeLine) {
        return roadManager.getValidIndexList(indexes, includeRoad, includeCurve, includeLine);
    }

    public boolean getNode(int index, tagCurveNode node) {
        return roadManager.getCurveNodeItem(index, node);
    }

    public double getStartMileage() {
        return roadManager.getStartMileage();
    }
}
