package com.garnovex.config;

import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.UIStatePar;
import com.garnovex.road.SettingOutMode;

/**
 * Tables that turn an enum constant's ordinal into a fixed 1-based case number, so switches over
 * these enums keep their cases if the constants are reordered.
 */
class EnumSwitchMaps {
    /**
     * A slot left at 0 means no case matches that constant.
     */
    static final int[] $SwitchMap$com$garnovex$basiccommon$UIStatePar$main_status = new int[UIStatePar.main_status.values().length];
    static final int[] $SwitchMap$com$garnovex$road$SettingOutMode;
    static final int[] $SwitchMap$com$garnovex$basiccommon$ControlDataSourceGlobalUtil$collect_type;

    static {
        // Each entry is guarded by NoSuchFieldError. If a constant no longer exists at run time,
        // its slot stays 0 and class initialization still completes.
        try {
            // Case numbers follow the order listed here: main_measurement is 1, and so on up to
            // main_TowerGroundStakeout as 7.
            $SwitchMap$com$garnovex$basiccommon$UIStatePar$main_status[UIStatePar.main_status.main_measurement.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$garnovex$basiccommon$UIStatePar$main_status[UIStatePar.main_status.main_PointStakeout.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$garnovex$basiccommon$UIStatePar$main_status[UIStatePar.main_status.main_LineStakeout.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$garnovex$basiccommon$UIStatePar$main_status[UIStatePar.main_status.main_CurveStakeout.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$garnovex$basiccommon$UIStatePar$main_status[UIStatePar.main_status.main_RoadStakeout.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$garnovex$basiccommon$UIStatePar$main_status[UIStatePar.main_status.main_EPLineStake.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$garnovex$basiccommon$UIStatePar$main_status[UIStatePar.main_status.main_TowerGroundStakeout.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }

        // Sized from values().length at load time, so the array covers every ordinal that is
        // present.
        $SwitchMap$com$garnovex$road$SettingOutMode = new int[SettingOutMode.values().length];

        try {
            $SwitchMap$com$garnovex$road$SettingOutMode[SettingOutMode.SETTING_OUT_MODE_ROAD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$garnovex$road$SettingOutMode[SettingOutMode.SETTING_OUT_MODE_STAKE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$garnovex$road$SettingOutMode[SettingOutMode.SETTING_OUT_MODE_SECTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        // collect_type cases run from 1 (collect_type_immediately) to 5 (collect_type_control).
        $SwitchMap$com$garnovex$basiccommon$ControlDataSourceGlobalUtil$collect_type = new int[ControlDataSourceGlobalUtil.collect_type.values().length];

        try {
            $SwitchMap$com$garnovex$basiccommon$ControlDataSourceGlobalUtil$collect_type[ControlDataSourceGlobalUtil.collect_type.collect_type_immediately.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$garnovex$basiccommon$ControlDataSourceGlobalUtil$collect_type[ControlDataSourceGlobalUtil.collect_type.collect_type_indirect.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$garnovex$basiccommon$ControlDataSourceGlobalUtil$collect_type[ControlDataSourceGlobalUtil.collect_type.collect_type_smooth.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$garnovex$basiccommon$ControlDataSourceGlobalUtil$collect_type[ControlDataSourceGlobalUtil.collect_type.collect_type_auto.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$garnovex$basiccommon$ControlDataSourceGlobalUtil$collect_type[ControlDataSourceGlobalUtil.collect_type.collect_type_control.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
