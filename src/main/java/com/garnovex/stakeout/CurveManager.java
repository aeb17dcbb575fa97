/*
 * Lazily creates a single CurveManager, which adds nothing to CurveLibrary, on the first
 * getInstance call and hands back that stored object afterwards.
 */
package com.garnovex.stakeout;

import com.garnovex.curvelib.CurveLibrary;

public class CurveManager extends CurveLibrary {
    private static CurveManager _curveManager = null;

    public static CurveManager getInstance() {
        if (_curveManager == null) {
            _curveManager = new CurveManager();
        }
        return _curveManager;
    }
}
