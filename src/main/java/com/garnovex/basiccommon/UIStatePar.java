/*
 * Holds the main screen's global UI state as mutable statics that any code can read and write
 * without synchronization. The three nested enums give the screen modes, the surface edit commands
 * and the collection status, while the collection type enum comes from
 * ControlDataSourceGlobalUtil.
 */
package com.garnovex.basiccommon;

public class UIStatePar{
    public static main_status mainStatus = main_status.main_original;
    public static edit_surface_command editSurfaceCommand = edit_surface_command.edit_surface_none;
    public static collect_status collectStatus = collect_status.collect_none;
    public static ControlDataSourceGlobalUtil.collect_type collectType = ControlDataSourceGlobalUtil.collect_type.collect_type_immediately;
    /**
     * Both selection indexes start at -1 before anything is selected. Collection starts as
     * immediate, with collect_type_none as the previous type.
     */
    public static int selectedEntityIndex = -1;
    public static int selectedRecordIndex = -1;
    public static boolean autoSaveEnabled = true;
    public static ControlDataSourceGlobalUtil.collect_type previousCollectType = ControlDataSourceGlobalUtil.collect_type.collect_type_none;

    //主界面模式
    public enum main_status{
        main_original,
        main_new_surface,
        main_edit_surface,
        main_search_surface,
        main_measurement,
        main_survey_surface,
        main_PointStakeout,
        main_LineStakeout,
        main_CurveStakeout,
        main_RoadStakeout,
        main_TowerGroundStakeout,
        main_EPLineStake,
        main_farming,//农业模式
        main_AreaMeasure,
        main_CadStakeout,
        main_GeophysicalStakeout
    }

    /**
     * With only two states, collection is either idle or running.
     */
    public enum collect_status {
        collect_none,
        collect_running
    }

    /**
     * Starts at edit_surface_none; the other four values cover moving, inserting before or after,
     * and deleting.
     */
    public enum edit_surface_command{
        edit_surface_none,
        edit_surface_move,
        edit_surface_pre_insert,
        edit_surface_aft_insert,
        edit_surface_del
    }
}
