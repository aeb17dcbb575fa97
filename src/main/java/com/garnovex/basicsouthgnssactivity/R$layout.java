/*
 * Maps each layout resource name to the int ID that Android gives it in the packaged resource
 * table, so code can pass a name such as layout_main to setContentView or LayoutInflater.inflate
 * instead of a raw number. The class holds only public static final int fields, and they are read
 * statically. Each value must match an ID the packaged resources carry, or Resources throws
 * Resources.NotFoundException when the layout is inflated. Values rise in the order the fields are
 * listed, and every one shares the upper half 0x7F03.
 */
package com.garnovex.basicsouthgnssactivity;

/**
 * The class name contains a dollar sign, which Java allows in identifiers, so callers write
 * R$layout.layout_main rather than R.layout.layout_main. Being final, it cannot be subclassed, and
 * it declares nothing but the constants below.
 */
public final class R$layout {
    /**
     * Each ID packs three fields: the top byte is the package (0x7F), the next byte is the
     * resource type, and the low 16 bits are the entry index. Worked: 2130903040 is 0x7F030000,
     * which gives package 0x7F, type 0x03 and entry 0, so this is the lowest layout ID here.
     */
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_include = 2130903048;
    public static final int abc_activity_chooser_view_list_item = 2130903049;
    public static final int abc_expanded_menu_layout = 2130903050;
    public static final int abc_list_menu_item_checkbox = 2130903051;
    public static final int abc_list_menu_item_icon = 2130903052;
    public static final int abc_list_menu_item_layout = 2130903053;
    public static final int abc_list_menu_item_radio = 2130903054;
    public static final int abc_popup_menu_item_layout = 2130903055;
    public static final int abc_screen_content_include = 2130903056;
    public static final int abc_screen_simple = 2130903057;
    public static final int abc_screen_simple_overlay_action_mode = 2130903058;
    public static final int abc_screen_toolbar = 2130903059;
    public static final int abc_search_dropdown_item_icons_2line = 2130903060;
    public static final int abc_search_view = 2130903061;
    public static final int abc_simple_dropdown_hint = 2130903062;
    /**
     * The entry index is 23 here, 24 on the next line, and 27 for activity_control_point_collect.
     * The indices are therefore not contiguous, and no ID can be worked out from a neighbour by
     * adding one.
     */
    public static final int action_item_horizontal = 2130903063;
    public static final int action_item_vertical = 2130903064;
    /**
     * Each field is a static final int with a constant initializer, so the compiler copies its
     * value into every class that reads it. Changing a number here without recompiling those
     * classes leaves them using the old ID.
     */
    public static final int activity_control_point_collect = 2130903067;
    public static final int activity_offset_setting = 2130903085;
    public static final int activity_setting_item_page_antenna_detail = 2130903088;
    public static final int activity_setting_item_page_level = 2130903089;
    public static final int activity_setting_item_page_level_bubble_adjust = 2130903090;
    public static final int activity_setting_item_page_magnetic_adjust = 2130903091;
    public static final int activity_setting_page_advanced = 2130903092;
    public static final int activity_setting_page_net_apn_connect = 2130903093;
    public static final int activity_transect_survey_point_save = 2130903111;
    public static final int bonuspack_bubble = 2130903117;
    public static final int camera = 2130903118;
    public static final int common_url_textview = 2130903119;
    /**
     * All IDs are plain ints, so nothing at compile time stops a layout ID from being passed where
     * a menu, raw or view ID is expected. Such a mistake shows up only at run time, as a not-found
     * exception or as the wrong resource.
     */
    public static final int custom_alert_dialog = 2130903120;
    public static final int custom_alert_new_dialog = 2130903121;
    public static final int custom_alert_title_with_all_select = 2130903122;
    public static final int custom_alert_title_with_edit = 2130903123;
    public static final int custom_alert_title_with_edit_new = 2130903124;
    public static final int custom_alert_title_with_gps = 2130903125;
    public static final int custom_alert_title_with_refresh = 2130903126;
    public static final int custom_gnss_select_dialog = 2130903127;
    public static final int custom_progress_dialog_content = 2130903128;
    public static final int custom_select_dialog = 2130903129;
    public static final int custom_select_dialog_camera_or_picture = 2130903130;
    public static final int custom_select_dialog_edit = 2130903131;
    public static final int custom_select_dialog_edit_numeral = 2130903132;
    public static final int custom_select_dialog_edit_two = 2130903133;
    public static final int custom_select_dialog_image = 2130903134;
    public static final int custom_select_dialog_ip_port = 2130903135;
    public static final int custom_select_dialog_item = 2130903136;
    public static final int custom_select_dialog_multichoice = 2130903137;
    public static final int custom_select_dialog_serial = 2130903138;
    public static final int custom_select_dialog_singlechoice = 2130903139;
    public static final int custom_select_dialog_singlechoice_new = 2130903140;
    public static final int custom_select_new_dialog = 2130903141;
    public static final int custom_show_other_popwindow = 2130903142;
    /**
     * Because each field is a constant expression, it can serve as a case label in a switch over
     * layout IDs. Every value in this class is distinct, since the values strictly increase, so no
     * two labels would clash.
     */
    public static final int fragment_capture = 2130903143;
    public static final int fragment_setting_item_page_limit = 2130903144;
    public static final int fragment_setting_item_page_save = 2130903145;
    public static final int layout_blue_manager = 2130903146;
    public static final int layout_blue_manager_item = 2130903147;
    public static final int layout_blue_search_connect = 2130903148;
    public static final int layout_blue_search_connect_item = 2130903149;
    public static final int layout_common_epline_result_list = 2130903150;
    public static final int layout_common_feature_manager_page_1_item = 2130903151;
    public static final int layout_common_feature_manager_page_list = 2130903152;
    public static final int layout_common_feature_manager_page_list_item = 2130903153;
    public static final int layout_common_feature_road_result_item_list = 2130903154;
    public static final int layout_common_page_stakeout_add_point = 2130903155;
    /**
     * The entry index here is 119 (2130903159 minus 2130903040), while the field above is at 115.
     * Code must use the named field rather than an offset from a nearby one.
     */
    public static final int layout_custom_basc_point_manage_page_list = 2130903159;
    public static final int layout_custom_basc_stake_point_manage_page_list = 2130903160;
    public static final int layout_custom_file_import_format_list = 2130903161;
    public static final int layout_custom_view_selector_item = 2130903162;
    public static final int layout_dialog_collect_tips = 2130903163;
    /**
     * The index jumps from 123 on the line above to 129 here, another break in the sequence.
     */
    public static final int layout_item_cloud_service_setting = 2130903169;
    public static final int layout_item_cloud_setting = 2130903170;
    public static final int layout_item_net_data = 2130903171;
    public static final int layout_item_page_point_select_in_detaile = 2130903172;
    public static final int layout_item_qcode_share_setting = 2130903173;
    public static final int layout_items_select_date_template_0 = 2130903174;
    public static final int layout_items_select_one_template_0 = 2130903175;
    public static final int layout_items_select_time_template_0 = 2130903176;
    public static final int layout_layer_download_osmdroid_setting = 2130903177;
    public static final int layout_layer_manager_configuration_page = 2130903178;
    public static final int layout_layer_manager_dialog_wms_add = 2130903179;
    public static final int layout_layer_manager_page = 2130903180;
    public static final int layout_layer_selector_item = 2130903181;
    public static final int layout_layer_wms_item = 2130903182;
    /**
     * Worked: 2130903183 minus the base 2130903040 is 143, or 0x8F, so this ID reads as
     * 0x7F03008F, with package 0x7F, type 0x03 and entry 0x8F.
     */
    public static final int layout_main = 2130903183;
    public static final int layout_no_data_tips = 2130903184;
    /**
     * The index steps from 144 on the line above to 150 here.
     */
    public static final int layout_program_coordinate_system_select = 2130903190;
    public static final int layout_program_list_item2 = 2130903191;
    public static final int layout_program_manager_page = 2130903192;
    public static final int layout_project_coordinate_system_add = 2130903193;
    public static final int layout_project_coordinate_system_add_projective = 2130903194;
    public static final int layout_project_coordinate_system_add_use_correction_param = 2130903195;
    public static final int layout_project_coordinate_system_add_use_four_param = 2130903196;
    public static final int layout_project_coordinate_system_add_use_heightfitting_param = 2130903197;
    public static final int layout_project_coordinate_system_add_use_seven_param = 2130903198;
    public static final int layout_project_current_info = 2130903199;
    public static final int layout_project_current_info_item = 2130903200;
    public static final int layout_project_item_page_coor_system = 2130903201;
    public static final int layout_project_item_page_operate_parameter = 2130903202;
    public static final int layout_project_manage_genaral_viewpage = 2130903203;
    public static final int layout_project_manage_list = 2130903204;
    public static final int layout_project_manage_measuring_library_detail = 2130903205;
    public static final int layout_project_manage_measuring_point_check_detail = 2130903206;
    public static final int layout_project_manage_point_export = 2130903207;
    public static final int layout_project_manage_point_export_tools_panel_checkbox_item = 2130903208;
    public static final int layout_project_manage_properties = 2130903209;
    public static final int layout_project_manage_stakeout_line_add = 2130903210;
    /**
     * The index steps from 170 to 172 at this field.
     */
    public static final int layout_selector_eclipsoid_item = 2130903212;
    public static final int layout_selector_item = 2130903213;
    public static final int layout_selector_item2 = 2130903214;
    public static final int layout_selector_item3 = 2130903215;
    public static final int layout_selector_item4 = 2130903216;
    public static final int layout_selector_item4_with_eye = 2130903217;
    public static final int layout_selector_item4_with_eye_export = 2130903218;
    public static final int layout_selector_item4_with_eye_stakeout = 2130903219;
    public static final int layout_selector_item5 = 2130903220;
    public static final int layout_selector_item6 = 2130903221;
    public static final int layout_setting_antenna_height = 2130903222;
    public static final int layout_setting_auto_storage = 2130903223;
    public static final int layout_setting_base_station = 2130903224;
    public static final int layout_setting_base_station_coordinate_start = 2130903225;
    public static final int layout_setting_collect_condition2_antenna_high = 2130903226;
    public static final int layout_setting_collect_general_store = 2130903227;
    public static final int layout_setting_control_storage = 2130903228;
    public static final int layout_setting_coordinate_system = 2130903229;
    public static final int layout_setting_coordinate_system_projective_mode_lambert = 2130903230;
    public static final int layout_setting_coordinate_system_projective_mode_mkt = 2130903231;
    public static final int layout_setting_coordinate_system_projective_mode_mkt_rso = 2130903232;
    public static final int layout_setting_coordinate_system_projective_mode_mkt_two = 2130903233;
    public static final int layout_setting_coordinate_system_projective_mode_obliquemkt = 2130903234;
    public static final int layout_setting_coordinate_system_projective_mode_tm = 2130903235;
    public static final int layout_setting_debug = 2130903236;
    public static final int layout_setting_debug_list_item = 2130903237;
    /**
     * The highest layout ID in this class, 2130903348, is below Integer.MAX_VALUE (2147483647).
     * With top byte 0x7F, every value here stays positive in an int.
     */
    public static final int layout_setting_eclipsoid_setting = 2130903238;
    public static final int layout_setting_gnss_info = 2130903239;
    public static final int layout_setting_gnss_info_satellite_list = 2130903240;
    public static final int layout_setting_gnss_info_satellite_list_item = 2130903241;
    public static final int layout_setting_gnss_info_satellite_map = 2130903242;
    public static final int layout_setting_net_config = 2130903243;
    public static final int layout_setting_net_config_accept_point = 2130903244;
    public static final int layout_setting_net_config_accept_point2 = 2130903245;
    public static final int layout_setting_net_config_accept_point_item = 2130903246;
    public static final int layout_setting_net_config_apn = 2130903247;
    public static final int layout_setting_net_config_bluetooth = 2130903248;
    public static final int layout_setting_net_config_in_radiostation = 2130903249;
    public static final int layout_setting_net_config_setting = 2130903250;
    public static final int layout_setting_net_config_wifi = 2130903251;
    public static final int layout_setting_net_config_wifi_list = 2130903252;
    public static final int layout_setting_net_config_wifi_list_item = 2130903253;
    public static final int layout_setting_net_data_list_manager = 2130903254;
    public static final int layout_setting_net_data_manager = 2130903255;
    public static final int layout_setting_page_road_stakeout_export = 2130903256;
    public static final int layout_setting_road_design_item_graph = 2130903257;
    public static final int layout_setting_road_design_new_select = 2130903258;
    public static final int layout_setting_road_design_nodical_add = 2130903259;
    public static final int layout_setting_road_design_point_stakeout_dialog = 2130903260;
    public static final int layout_setting_road_design_result = 2130903261;
    public static final int layout_setting_road_design_start_point_add = 2130903262;
    public static final int layout_setting_road_design_statkeout_settingt = 2130903263;
    public static final int layout_setting_rover_station = 2130903264;
    public static final int layout_setting_rtk_about_machine = 2130903265;
    public static final int layout_setting_rtk_about_machine_reg = 2130903266;
    public static final int layout_setting_rtk_about_machine_status = 2130903267;
    public static final int layout_setting_rtk_manager = 2130903268;
    public static final int layout_setting_rtk_manager2 = 2130903269;
    public static final int layout_setting_satellite_control = 2130903270;
    public static final int layout_setting_satellite_monitor = 2130903271;
    public static final int layout_setting_show_shortcut_key = 2130903272;
    public static final int layout_setting_show_unit_setting_dialog = 2130903273;
    /**
     * The index steps from 233 to 235 at this field.
     */
    public static final int layout_setting_static_collect = 2130903275;
    public static final int layout_setting_static_collect_antenna_high = 2130903276;
    public static final int layout_setting_symbol_library_item = 2130903277;
    public static final int layout_setting_system = 2130903278;
    public static final int layout_setting_trajectory_manager = 2130903279;
    public static final int layout_slideshow = 2130903280;
    public static final int layout_stake_file_import_item = 2130903281;
    public static final int layout_survey_backward_difference_chronomer = 2130903282;
    public static final int layout_survey_export_customs_file_import_format = 2130903283;
    public static final int layout_survey_export_customs_file_type = 2130903284;
    public static final int layout_survey_file_export = 2130903285;
    public static final int layout_survey_file_import = 2130903286;
    public static final int layout_survey_point_manage_page_add_point = 2130903287;
    public static final int layout_survey_point_save = 2130903288;
    public static final int layout_survey_point_uploadcurrentstatus_dialog = 2130903289;
    public static final int layout_tool_calculate_angle_matrixing = 2130903290;
    public static final int layout_tool_calculate_average_calculate_item = 2130903291;
    public static final int layout_tool_calculate_coordinate_calculate = 2130903292;
    public static final int layout_tool_calculate_coordinate_point_add = 2130903293;
    public static final int layout_tool_calculate_coordinate_pointxy_add = 2130903294;
    public static final int layout_tool_calculate_coordinate_transform = 2130903295;
    public static final int layout_tool_calculate_correction_param_add = 2130903296;
    public static final int layout_tool_calculate_distance_matrixing = 2130903297;
    public static final int layout_tool_calculate_equi_distance = 2130903298;
    public static final int layout_tool_calculate_four_parameter_add = 2130903299;
    public static final int layout_tool_calculate_four_parameter_item = 2130903300;
    public static final int layout_tool_calculate_indirect_survey = 2130903301;
    public static final int layout_tool_calculate_intersection_angle_calculate = 2130903302;
    public static final int layout_tool_calculate_length_calculate = 2130903303;
    public static final int layout_tool_calculate_seven_parameter = 2130903304;
    public static final int layout_tool_calculate_seven_parameter_add = 2130903305;
    public static final int layout_tool_calculate_transform_parameter = 2130903306;
    public static final int layout_tool_calculate_transform_parameter_add = 2130903307;
    public static final int layout_tool_calculate_transform_parameter_item = 2130903308;
    public static final int layout_tool_calculate_transform_parameter_new = 2130903309;
    public static final int layout_tool_calculate_transform_parameter_setting = 2130903310;
    public static final int layout_tool_calculate_triangle_calculate = 2130903311;
    public static final int layout_tool_manage = 2130903312;
    public static final int layout_tool_manage_calculate_average_calculate = 2130903313;
    public static final int layout_tool_manage_common_tool = 2130903314;
    /**
     * The index steps from 274 to 276 at this field.
     */
    public static final int layout_user_login = 2130903316;
    public static final int layout_user_manage = 2130903317;
    public static final int layout_user_manage_about_system = 2130903318;
    public static final int layout_user_manage_about_system_feed_back = 2130903319;
    public static final int layout_user_manage_cloud_setting = 2130903320;
    public static final int layout_user_manage_register = 2130903321;
    public static final int layout_user_manage_template = 2130903322;
    public static final int layout_user_manage_template_common_page_manager = 2130903323;
    public static final int layout_user_manage_template_item_page_coordinate_select = 2130903324;
    /**
     * This is the widest jump in the class: the index goes from 284 on the line above to 296 here.
     */
    public static final int layout_user_manage_template_stakeout_curve_caculate_setting = 2130903336;
    public static final int layout_user_manage_template_stakeout_curve_calculate = 2130903337;
    public static final int layout_user_manage_template_stakeout_new_add_point = 2130903338;
    public static final int layout_user_manage_template_stakeout_new_select = 2130903339;
    public static final int layout_user_register = 2130903340;
    public static final int layout_user_road_design = 2130903341;
    public static final int layout_user_road_design_stakeout_list = 2130903342;
    public static final int layout_wifi_search_connect = 2130903343;
    public static final int notification_view = 2130903344;
    public static final int number_picker_with_selector_wheel = 2130903345;
    public static final int popup_horizontal = 2130903346;
    public static final int popup_vertical = 2130903347;
    /**
     * This is the last and highest entry. 2130903348 minus 2130903040 is 308 (0x134), so the
     * layout IDs here span 0x7F030000 through 0x7F030134.
     */
    public static final int support_simple_spinner_dropdown_item = 2130903348;
}
