package com.garnovex.basiccommon;

//主界面模式
public enum UIStatePar$main_status{
    /**
     * main_original is the starting mode held by UIStatePar.mainStatus.
     */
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
    main_farming//农业模式
}
