/*
 * Lookup table from UIStatePar.main_status ordinals to the case numbers 1 to 6, filled once when
 * the class initializes.
 */
package com.garnovex.basiccommon;

// Maps main_status ordinals to switch case indices.
class MainStatusSwitchMap {
    /**
     * The array is sized to the enum's constant count, so every ordinal is a valid index;
     * constants not listed keep 0, which matches no numbered case.
     */
    static final int[] $SwitchMap$com$garnovex$basiccommon$UIStatePar$main_status = new int[UIStatePar.main_status.values().length];

    static {
        // Each assignment has its own try, so a constant missing at run time throws
        // NoSuchFieldError, leaves its slot at 0 and does not stop the others from being filled.
        try {
            $SwitchMap$com$garnovex$basiccommon$UIStatePar$main_status[UIStatePar.main_status.main_RoadStakeout.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$garnovex$basiccommon$UIStatePar$main_status[UIStatePar.main_status.main_PointStakeout.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$garnovex$basiccommon$UIStatePar$main_status[UIStatePar.main_status.main_LineStakeout.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$garnovex$basiccommon$UIStatePar$main_status[UIStatePar.main_status.main_CurveStakeout.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$garnovex$basiccommon$UIStatePar$main_status[UIStatePar.main_status.main_EPLineStake.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$garnovex$basiccommon$UIStatePar$main_status[UIStatePar.main_status.main_TowerGroundStakeout.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
