/*
 * Builds three lookup tables that turn an enum constant's ordinal into a small case number, so a
 * switch can branch on plain ints. mainStatusCases numbers seven main_status constants 1 to 7,
 * settingOutModeCases numbers three SettingOutMode constants 1 to 3, and collectTypeCases numbers
 * five collect_type constants 1 to 5. Each table is sized from its enum's values(), so any ordinal
 * is a valid index, and a constant that is not listed keeps the default 0. Every assignment sits
 * in its own try, so a constant missing from the enum at run time skips only that one entry.
 */
package com.garnovex.config;

import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.UIStatePar;
import com.garnovex.road.SettingOutMode;

class EnumSwitchMaps {
    /**
     * Indexed by UIStatePar.main_status ordinal; for example main_RoadStakeout's slot holds 5, and
     * any constant not assigned below reads as 0.
     */
    static final int[] mainStatusCases = new int[UIStatePar.main_status.values().length];
    static final int[] settingOutModeCases;
    static final int[] collectTypeCases;

    static {
        // A NoSuchFieldError here means this constant does not exist in the enum loaded at run
        // time; catching it per entry leaves that slot at 0 and still fills the rest.
        try {
            mainStatusCases[UIStatePar.main_status.main_measurement.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            mainStatusCases[UIStatePar.main_status.main_PointStakeout.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            mainStatusCases[UIStatePar.main_status.main_LineStakeout.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            mainStatusCases[UIStatePar.main_status.main_CurveStakeout.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            mainStatusCases[UIStatePar.main_status.main_RoadStakeout.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            mainStatusCases[UIStatePar.main_status.main_EPLineStake.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }

        try {
            mainStatusCases[UIStatePar.main_status.main_TowerGroundStakeout.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }

        // Assigned inside the static block because the final field is set here rather than at its
        // declaration; the length covers every SettingOutMode ordinal.
        settingOutModeCases = new int[SettingOutMode.values().length];

        try {
            settingOutModeCases[SettingOutMode.SETTING_OUT_MODE_ROAD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            settingOutModeCases[SettingOutMode.SETTING_OUT_MODE_STAKE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            settingOutModeCases[SettingOutMode.SETTING_OUT_MODE_SECTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        // Sized from collect_type.values(), so every collect_type ordinal is a valid index even if
        // it gets no case number below.
        collectTypeCases = new int[ControlDataSourceGlobalUtil.collect_type.values().length];

        try {
            collectTypeCases[ControlDataSourceGlobalUtil.collect_type.collect_type_immediately.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            collectTypeCases[ControlDataSourceGlobalUtil.collect_type.collect_type_indirect.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            collectTypeCases[ControlDataSourceGlobalUtil.collect_type.collect_type_smooth.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            collectTypeCases[ControlDataSourceGlobalUtil.collect_type.collect_type_auto.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            collectTypeCases[ControlDataSourceGlobalUtil.collect_type.collect_type_control.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
