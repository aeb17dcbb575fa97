package com.garnovex.basiccommon;

/**
 * Shared UI state for the whole process; any screen may read or change it.
 */
public class UIStatePar{
    public static UIStatePar$main_status mainStatus = UIStatePar$main_status.main_original;
    public static UIStatePar$edit_surface_command editSurfaceCommand = UIStatePar$edit_surface_command.edit_surface_none;
    public static UIStatePar$collect_status collectStatus = UIStatePar$collect_status.collect_none;
    public static ControlDataSourceGlobalUtil$collect_type collectType = ControlDataSourceGlobalUtil$collect_type.collect_type_immediately;
    /**
     * -1 means no entity or record is selected.
     */
    public static int selectedEntityIndex = -1;
    public static int selectedRecordIndex = -1;
    public static boolean autoSaveEnabled = true;
    public static ControlDataSourceGlobalUtil$collect_type previousCollectType = ControlDataSourceGlobalUtil$collect_type.collect_type_none;
}
