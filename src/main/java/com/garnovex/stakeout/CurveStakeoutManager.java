/*
 * Forwards stakeout queries on the opened curve to one StakeCurveManager owned by a lazily created
 * singleton: the node at a mileage and offset, the list of node indexes, a node by index and the
 * start mileage. Each query returns the engine's success flag and fills the node or vector the
 * caller passes in.
 */
package com.garnovex.stakeout;

import com.garnovex.curvelib.IntVector;
import com.garnovex.curvelib.StakeCurveManager;
import com.garnovex.curvelib.tagCurveNode;

/**
 * Singleton holding the curve opened for stakeout on the curve library's engine, and whether its
 * stakes are drawn with labels and names.
 */
public class CurveStakeoutManager {
    private static CurveStakeoutManager instance = null;
    private final StakeCurveManager curveManager = new StakeCurveManager();
    private boolean showLabels = true;
    private boolean showNames = true;

    /**
     * Being synchronized means concurrent first callers still share one instance; later calls only
     * return it.
     */
    public static synchronized CurveStakeoutManager getInstance() {
        if (instance == null)
            instance = new CurveStakeoutManager();
        return instance;
    }

    public boolean computeNode(double mileage, double offset, tagCurveNode node) {
        return curveManager.getNodeAtMileage(mileage, offset, node);
    }

    /**
     * The three include flags go to the engine unchanged, and the caller supplies and owns the
     * vector it fills.
     */
    public boolean loadNodeIndexes(IntVector indexes, boolean includeRoad, boolean includeCurve, boolean includeLine) {
        return curveManager.getValidIndexList(indexes, includeRoad, includeCurve, includeLine);
    }

    public boolean getNode(int index, tagCurveNode node) {
        return curveManager.getCurveNodeItem(index, node);
    }

    public double getStartMileage() {
        return curveManager.getStartMileage();
    }

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    public void setShowNames(boolean showNames) {
        this.showNames = showNames;
    }
}
