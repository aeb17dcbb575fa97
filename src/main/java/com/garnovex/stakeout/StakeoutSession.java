/*
 * Holds one lazily created StakeoutSession, a RoadManager subclass whose only added member is this
 * accessor.
 */
package com.garnovex.stakeout;

import com.garnovex.curvelib.RoadManager;

public class StakeoutSession extends RoadManager {
    private static StakeoutSession instance = null;

    public static StakeoutSession getInstance() {
        if (instance == null) {
            instance = new StakeoutSession();
        }
        return instance;
    }
}
