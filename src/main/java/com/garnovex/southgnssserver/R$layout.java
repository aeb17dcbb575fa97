/*
 * Maps each layout resource name to the int identifier that Android's resource system uses to
 * inflate that layout, for example through setContentView or LayoutInflater.inflate. The values
 * are compile-time constants, so javac copies them into every class that reads them, and changing
 * a value here has no effect on callers until they are recompiled. The class has no methods or
 * mutable state. Each identifier must match the entry in the packaged resource table, or the wrong
 * layout is inflated or the lookup fails.
 */
package com.garnovex.southgnssserver;

public final class R$layout {
    /**
     * The smallest value in this class. From here through action_item_vertical, each id is one
     * more than the one before, ending at 2130903064.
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
    public static final int action_item_horizontal = 2130903063;
    public static final int action_item_vertical = 2130903064;
    /**
     * The ids jump from 2130903064 to 2130903090, so they are not contiguous. Never derive one
     * layout's id by adding an offset to another; always reference the named constant.
     */
    public static final int activity_setting_item_page_level_bubble_adjust = 2130903090;
    public static final int activity_setting_item_page_magnetic_adjust = 2130903091;
    public static final int activity_setting_page_advanced = 2130903092;
    public static final int activity_setting_page_net_apn_connect = 2130903093;
    /**
     * Another gap: the ids go from 2130903093 to 2130903117. These three entries then run
     * consecutively up to 2130903119.
     */
    public static final int bonuspack_bubble = 2130903117;
    public static final int camera = 2130903118;
    public static final int common_url_textview = 2130903119;
    /**
     * The custom dialog layouts run consecutively from 2130903121 to 2130903131. After that,
     * 2130903132 and 2130903134 are skipped before custom_select_dialog_edit_two and
     * custom_select_dialog_ip_port.
     */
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
    /**
     * 2130903133 follows 2130903131 with one value skipped. Ids still strictly increase in
     * declaration order, so each constant stays distinct.
     */
    public static final int custom_select_dialog_edit_two = 2130903133;
    public static final int custom_select_dialog_ip_port = 2130903135;
    public static final int custom_select_dialog_item = 2130903136;
    public static final int custom_select_dialog_multichoice = 2130903137;
    public static final int custom_select_dialog_serial = 2130903138;
    public static final int custom_select_dialog_singlechoice = 2130903139;
    public static final int custom_select_dialog_singlechoice_new = 2130903140;
    public static final int custom_select_new_dialog = 2130903141;
    public static final int fragment_capture = 2130903143;
    /**
     * The four bluetooth layouts pair a screen with its list-row layout, at consecutive ids
     * 2130903146 to 2130903149. Swapping the screen id and the row id would inflate the wrong
     * view.
     */
    public static final int layout_blue_manager = 2130903146;
    public static final int layout_blue_manager_item = 2130903147;
    public static final int layout_blue_search_connect = 2130903148;
    public static final int layout_blue_search_connect_item = 2130903149;
    public static final int layout_item_cloud_service_setting = 2130903169;
    public static final int layout_item_cloud_setting = 2130903170;
    public static final int layout_item_net_data = 2130903171;
    public static final int layout_item_qcode_share_setting = 2130903173;
    /**
     * The date and time template ids are 2130903174 and 2130903176, two apart, not adjacent.
     */
    public static final int layout_items_select_date_template_0 = 2130903174;
    public static final int layout_items_select_time_template_0 = 2130903176;
    /**
     * Inflating this constant gives the main screen layout. It sits at 2130903183, between the
     * selector item gap at 2130903213 and the earlier template ids.
     */
    public static final int layout_main = 2130903183;
    public static final int layout_selector_item = 2130903213;
    public static final int layout_selector_item4 = 2130903216;
    public static final int layout_selector_item6 = 2130903221;
    public static final int layout_setting_base_station = 2130903224;
    public static final int layout_setting_base_station_coordinate_start = 2130903225;
    public static final int layout_setting_debug = 2130903236;
    public static final int layout_setting_debug_list_item = 2130903237;
    /**
     * Seventeen consecutive ids start here, from 2130903239 for gnss_info through 2130903255 for
     * net_data_manager. They cover the satellite list, list item and map layouts and the net
     * config pages.
     */
    public static final int layout_setting_gnss_info = 2130903239;
    public static final int layout_setting_gnss_info_satellite_list = 2130903240;
    public static final int layout_setting_gnss_info_satellite_list_item = 2130903241;
    public static final int layout_setting_gnss_info_satellite_map = 2130903242;
    public static final int layout_setting_net_config = 2130903243;
    public static final int layout_setting_net_config_accept_point = 2130903244;
    public static final int layout_setting_net_config_accept_point2 = 2130903245;
    /**
     * A row layout, presumably used by the accept point list screens above it. Like every entry
     * here it is a distinct int, so mixing it up with accept_point or accept_point2 compiles but
     * inflates a different view.
     */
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
    /**
     * After 2130903255 the ids resume at 2130903264 and run consecutively to 2130903271 for
     * satellite_monitor.
     */
    public static final int layout_setting_rover_station = 2130903264;
    public static final int layout_setting_rtk_about_machine = 2130903265;
    public static final int layout_setting_rtk_about_machine_reg = 2130903266;
    public static final int layout_setting_rtk_about_machine_status = 2130903267;
    public static final int layout_setting_rtk_manager = 2130903268;
    public static final int layout_setting_rtk_manager2 = 2130903269;
    public static final int layout_setting_satellite_control = 2130903270;
    public static final int layout_setting_satellite_monitor = 2130903271;
    /**
     * The static collect screen and its antenna height layout have adjacent ids, 2130903275 and
     * 2130903276.
     */
    public static final int layout_setting_static_collect = 2130903275;
    public static final int layout_setting_static_collect_antenna_high = 2130903276;
    public static final int layout_slideshow = 2130903280;
    /**
     * The largest gap in the class: the ids go from 2130903280 to 2130903343.
     */
    public static final int layout_wifi_search_connect = 2130903343;
    public static final int number_picker_with_selector_wheel = 2130903345;
    public static final int popup_horizontal = 2130903346;
    public static final int popup_vertical = 2130903347;
    /**
     * The last and largest value, 2130903348. Every shown id lies between 2130903040 and this
     * value.
     */
    public static final int support_simple_spinner_dropdown_item = 2130903348;
}
