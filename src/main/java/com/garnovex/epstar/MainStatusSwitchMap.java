/*
 * Table from main_status ordinals to switch case numbers: main_EPLineStake gives 1,
 * main_TowerGroundStakeout gives 2, and every other status stays 0. Each entry catches
 * NoSuchFieldError, so a missing constant just leaves its slot at 0.
 */
package com.garnovex.epstar;

import com.garnovex.basiccommon.UIStatePar;

class MainStatusSwitchMap {
    static final int[] $SwitchMap$com$garnovex$basiccommon$UIStatePar$main_status = new int[UIStatePar.main_status.values().length];

    static {
        try {
            $SwitchMap$com$garnovex$basiccommon$UIStatePar$main_status[UIStatePar.main_status.main_EPLineStake.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$garnovex$basiccommon$UIStatePar$main_status[UIStatePar.main_status.main_TowerGroundStakeout.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
