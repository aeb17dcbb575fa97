package com.garnovex.basiccommon;

/**
 * collect_type_none and collect_type_end bracket the actual collection modes listed between them.
 */
public enum ControlDataSourceGlobalUtil$collect_type {
        collect_type_none,
        collect_type_screen,
        collect_type_immediately,
        collect_type_smooth,
        collect_type_control,
        collect_type_auto,
        collect_type_indirect,
        collect_type_end
    }
