package com.garnovex.basiccommon;

/**
 * Starts as edit_surface_none in UIStatePar.editSurfaceCommand.
 */
public enum UIStatePar$edit_surface_command{
    edit_surface_none,
    edit_surface_move,
    edit_surface_pre_insert,
    edit_surface_aft_insert,
    edit_surface_del
}
