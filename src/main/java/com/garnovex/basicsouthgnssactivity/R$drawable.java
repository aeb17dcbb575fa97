/*
 * Maps each drawable name to the fixed int that the Android resource system uses to find that
 * drawable, so callers pass these numbers to drawable-loading calls instead of naming image files.
 * The class holds only public static final int fields set from literals, so it has no state, no
 * behavior and no required order of calls. Every value lies between 2130837504 and 2130837991, and
 * each field's value is greater than the value of the field declared above it. Because each field
 * is a compile-time constant, Java copies its value into every class that reads it.
 */
package com.garnovex.basicsouthgnssactivity;

/**
 * Each value must agree with the packaged resource table. Callers hold copies of the numbers
 * rather than references to these fields, so changing a value here has no effect on an already
 * compiled class until that class is rebuilt. A number that matches no packaged drawable makes
 * Resources.getDrawable throw Resources.NotFoundException, and a number that matches a different
 * entry loads that other drawable without any error.
 */
public final class R$drawable {
    /**
     * This is the lowest value in the class: 2130837504 is 0x7F020000 in hex. Every other value
     * differs from it only in the low 16 bits, so value minus 2130837504 gives a field's position
     * in the sequence, starting at 0 here.
     */
    public static final int ab_bottom_solid_originaltheme = 2130837504;
    public static final int ab_solid_originaltheme = 2130837505;
    public static final int ab_stacked_solid_originaltheme = 2130837506;
    public static final int ab_texture_tile_originaltheme = 2130837507;
    public static final int ab_transparent_originaltheme = 2130837508;
    public static final int abc_ab_share_pack_holo_dark = 2130837509;
    public static final int abc_ab_share_pack_holo_light = 2130837510;
    /**
     * 2130837511 minus 2130837504 gives 7, so this value is 0x7F020007. The upper half 0x7F02
     * stays the same for every field in this class.
     */
    public static final int abc_btn_check_material = 2130837511;
    public static final int abc_btn_check_to_on_mtrl_000 = 2130837512;
    public static final int abc_btn_check_to_on_mtrl_015 = 2130837513;
    public static final int abc_btn_radio_material = 2130837514;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2130837515;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2130837516;
    /**
     * The values here, 2130837517 and 2130837518, sit one apart, like the two values just above
     * them. Nearness in value only reflects declaration order and says nothing about how the two
     * drawables relate.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837517;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837518;
    public static final int abc_cab_background_internal_bg = 2130837519;
    public static final int abc_cab_background_top_material = 2130837520;
    public static final int abc_cab_background_top_mtrl_alpha = 2130837521;
    public static final int abc_edit_text_material = 2130837522;
    public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837523;
    public static final int abc_ic_clear_mtrl_alpha = 2130837524;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837525;
    public static final int abc_ic_go_search_api_mtrl_alpha = 2130837526;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837527;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2130837528;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837529;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837530;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837531;
    public static final int abc_ic_menu_share_mtrl_alpha = 2130837532;
    public static final int abc_ic_search_api_mtrl_alpha = 2130837533;
    public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837534;
    public static final int abc_item_background_holo_dark = 2130837535;
    public static final int abc_item_background_holo_light = 2130837536;
    public static final int abc_list_divider_mtrl_alpha = 2130837537;
    public static final int abc_list_focused_holo = 2130837538;
    public static final int abc_list_longpressed_holo = 2130837539;
    public static final int abc_list_pressed_holo_dark = 2130837540;
    public static final int abc_list_pressed_holo_light = 2130837541;
    public static final int abc_list_selector_background_transition_holo_dark = 2130837542;
    public static final int abc_list_selector_background_transition_holo_light = 2130837543;
    public static final int abc_list_selector_disabled_holo_dark = 2130837544;
    public static final int abc_list_selector_disabled_holo_light = 2130837545;
    public static final int abc_list_selector_holo_dark = 2130837546;
    public static final int abc_list_selector_holo_light = 2130837547;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837548;
    public static final int abc_popup_background_mtrl_mult = 2130837549;
    public static final int abc_spinner_mtrl_am_alpha = 2130837550;
    public static final int abc_switch_thumb_material = 2130837551;
    public static final int abc_switch_track_mtrl_alpha = 2130837552;
    public static final int abc_tab_indicator_material = 2130837553;
    public static final int abc_tab_indicator_mtrl_alpha = 2130837554;
    public static final int abc_textfield_activated_mtrl_alpha = 2130837555;
    public static final int abc_textfield_default_mtrl_alpha = 2130837556;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2130837557;
    public static final int abc_textfield_search_default_mtrl_alpha = 2130837558;
    public static final int abc_textfield_search_material = 2130837559;
    /**
     * The values keep rising by exactly one across the change from the abc-prefixed names to the
     * rest, from 2130837559 to 2130837560. That gives index 56, which is 0x38, so the value is
     * 0x7F020038.
     */
    public static final int action_item_btn = 2130837560;
    public static final int activity_bk = 2130837561;
    public static final int activity_bk_new = 2130837562;
    public static final int add_normal = 2130837563;
    public static final int add_normal_0 = 2130837564;
    public static final int add_pressed = 2130837565;
    public static final int answer_tip = 2130837566;
    /**
     * app_null is 2130837568, two above answer_tip's 2130837566. This shows that the values here
     * are not one unbroken run, so code must not compute one drawable's id by adding an offset to
     * another's.
     */
    public static final int app_null = 2130837568;
    public static final int arrow_down = 2130837569;
    public static final int arrow_right = 2130837570;
    public static final int arrow_up = 2130837571;
    public static final int blue_no = 2130837573;
    public static final int blue_yes = 2130837574;
    public static final int bonuspack_bubble = 2130837575;
    public static final int bt_vertical_map_zoom_in = 2130837576;
    public static final int bt_vertical_map_zoom_out = 2130837577;
    public static final int btn_add = 2130837578;
    public static final int btn_blue_border = 2130837579;
    public static final int btn_blue_border_normal = 2130837580;
    public static final int btn_blue_border_seclect = 2130837581;
    public static final int btn_blue_buttom = 2130837582;
    public static final int btn_cab_done_default_originaltheme = 2130837583;
    public static final int btn_cab_done_focused_originaltheme = 2130837584;
    public static final int btn_cab_done_originaltheme = 2130837585;
    public static final int btn_cab_done_pressed_originaltheme = 2130837586;
    public static final int btn_calculate_mode = 2130837587;
    public static final int btn_calculate_mode_normal = 2130837588;
    public static final int btn_calculate_mode_pressed = 2130837589;
    public static final int btn_close_normal = 2130837590;
    public static final int btn_close_selected = 2130837591;
    public static final int btn_close_style = 2130837592;
    public static final int btn_current_gps = 2130837593;
    public static final int btn_custom_red_style = 2130837594;
    public static final int btn_down = 2130837595;
    public static final int btn_down_bottom_corners = 2130837596;
    public static final int btn_down_left_corners = 2130837597;
    public static final int btn_down_right_corners = 2130837598;

   

	/**
	 * At 2130837610, btn_export_stakeout is twelve above btn_down_right_corners at 2130837598. A
	 * loop that steps through the numbers in between would pass values that no field in this class
	 * names.
	 */
	public static final int btn_export_stakeout = 2130837610;
    public static final int btn_gray_style = 2130837611;
    public static final int btn_green_style = 2130837612;
    public static final int btn_grey_style = 2130837613;
    public static final int btn_moreinfo = 2130837614;
    public static final int btn_pen = 2130837615;
    public static final int btn_red_style = 2130837616;
    public static final int btn_stake_nomal = 2130837617;
    public static final int btn_stake_nomal_select = 2130837618;
    /**
     * btn_up jumps from 2130837618 to 2130837622, four past btn_stake_nomal_select. Only the field
     * name is a reliable way to reach a given drawable.
     */
    public static final int btn_up = 2130837622;
    public static final int btn_white_click = 2130837623;
    public static final int btn_white_style = 2130837624;
    public static final int btn_yellow_bottom = 2130837625;
    public static final int btn_yellow_style = 2130837626;
    public static final int cab_background_bottom_originaltheme = 2130837627;
    public static final int cab_background_top_originaltheme = 2130837628;
    public static final int center = 2130837629;
    public static final int central_no = 2130837630;
    public static final int central_yes = 2130837631;
    public static final int check_box_3 = 2130837632;
    public static final int check_box_4 = 2130837633;
    public static final int check_box_5 = 2130837634;
    public static final int check_box_6 = 2130837635;
    public static final int check_box_custom_normal = 2130837636;
    public static final int check_box_custom_selected = 2130837637;
    public static final int check_box_multi_select = 2130837638;
    public static final int check_box_select_yellow = 2130837639;
    public static final int cloud_no = 2130837640;
    public static final int cloud_yes = 2130837641;
    
	/**
	 * 2130837645 minus 2130837504 gives 141, which is 0x8D, so this value is 0x7F02008D.
	 */
	public static final int command_refresh = 2130837645;
    public static final int compass_distance_dest = 2130837646;
    public static final int confirm_dialog_bg = 2130837647;
    public static final int confirm_dialog_bg2 = 2130837648;
    public static final int connect_status_error = 2130837649;
    public static final int connect_status_success = 2130837650;
    public static final int connect_status_wait = 2130837651;

    /**
     * These fields are compile-time constants, so they can serve as case labels in a switch. No
     * two fields in this class share a value, so two such labels in one switch never clash.
     */
    public static final int current_gps_normal = 2130837654;
    public static final int current_gps_pressed = 2130837655;
    public static final int custiom_new_single_undeline_normal = 2130837656;
    public static final int custom_1_select_no = 2130837657;
    public static final int custom_1_select_yes = 2130837658;
    public static final int custom_2_select_no = 2130837659;
    public static final int custom_2_select_yes = 2130837660;
    public static final int custom_loading = 2130837661;
    public static final int custom_new_btn_grey_style = 2130837662;
    public static final int custom_new_item_bottom = 2130837663;
    public static final int custom_new_item_bottom_normal = 2130837664;
    public static final int custom_new_item_bottom_pressed = 2130837665;
    public static final int custom_new_item_frame_normal = 2130837666;
    public static final int custom_new_item_frame_pressed = 2130837667;
    public static final int custom_new_item_middle = 2130837668;
    public static final int custom_new_item_middle_normal = 2130837669;
    public static final int custom_new_item_middle_pressed = 2130837670;
    public static final int custom_new_item_single = 2130837671;
    public static final int custom_new_item_single_normal = 2130837672;
    public static final int custom_new_item_single_pressed = 2130837673;
    public static final int custom_new_item_single_separated = 2130837674;
    public static final int custom_new_item_top = 2130837675;
    public static final int custom_new_item_top_normal = 2130837676;
    public static final int custom_new_item_top_pressed = 2130837677;
    public static final int custom_new_map_spinner = 2130837678;
    public static final int custom_new_search_click = 2130837679;
    public static final int custom_new_slidingdrawer_handle = 2130837680;
    public static final int custom_new_spinner_click = 2130837681;
    public static final int customs_file_select_background = 2130837682;
    public static final int customs_hint_text = 2130837683;
    public static final int data_delete = 2130837684;
    public static final int data_hex = 2130837685;
    public static final int data_not_save = 2130837686;
    public static final int data_pause = 2130837687;
    public static final int data_save = 2130837688;
    public static final int data_start = 2130837689;
    public static final int dialog_body = 2130837690;
    public static final int dialog_footer = 2130837691;
    public static final int dialog_title = 2130837692;
    public static final int direction_arrow = 2130837693;
    public static final int divider_num_0 = 2130837694;
    /**
     * dot_blur at 2130837695 and dot_focus at 2130837696 differ by one. A caller that swaps
     * between them must still name each field, because the difference is not guaranteed to stay 1
     * if the table is renumbered.
     */
    public static final int dot_blur = 2130837695;
    public static final int dot_focus = 2130837696;
    public static final int down_normal = 2130837697;
    public static final int down_pressed = 2130837698;
    public static final int edit = 2130837699;
    public static final int edit_pressed = 2130837700;
    public static final int edit_white = 2130837701;

  
	/**
	 * 2130837709 gives index 205, which is 0xCD, so eye_close is 0x7F0200CD. It is eight above
	 * edit_white at 2130837701.
	 */
	public static final int eye_close = 2130837709;
    public static final int eye_open = 2130837710;
    public static final int file_list_new = 2130837711;
    public static final int gps = 2130837712;

    
	public static final int ic_basic_tips = 2130837717;
    public static final int ic_checkbox_background_normal = 2130837718;
    public static final int ic_checkbox_background_selected = 2130837719;
    public static final int ic_circular_img = 2130837720;
    public static final int ic_coor_spinner_normal = 2130837721;
    public static final int ic_coor_spinner_pressed = 2130837722;
    public static final int ic_coor_sys_tips_arrow_right = 2130837723;
    public static final int ic_curve_img = 2130837724;
    public static final int ic_home_up_indicator = 2130837725;
    public static final int ic_home_up_indicator_new = 2130837726;
    /**
     * ic_launcher is 2130837727, which is index 223 or 0x7F0200DF. A caller that compares a
     * drawable id against this field is comparing ints, so == is enough.
     */
    public static final int ic_launcher = 2130837727;
    public static final int ic_line_img = 2130837728;
    public static final int ic_menu_compass = 2130837729;
    public static final int ic_menu_mapmode = 2130837730;
    public static final int ic_menu_mylocation = 2130837731;
    public static final int ic_menu_offline = 2130837732;
    public static final int ic_new_black = 2130837733;
    public static final int ic_new_blue_shape_line = 2130837734;
    public static final int ic_new_version = 2130837735;
    public static final int ic_new_white_nomal_shape = 2130837736;
    public static final int ic_new_white_nomal_shape_select = 2130837737;
    public static final int ic_new_white_select_shape = 2130837738;
    public static final int ic_new_white_shape_line = 2130837739;
    public static final int ic_new_white_shape_line_select = 2130837740;
    public static final int ic_point_calcuate = 2130837741;
    public static final int ic_point_img = 2130837742;
    public static final int ic_point_input = 2130837743;
    public static final int ic_point_measure = 2130837744;
    public static final int ic_preference_export_normal = 2130837745;
    public static final int ic_preference_first_normal = 2130837746;
    public static final int ic_preference_first_pressed = 2130837747;
    public static final int ic_preference_last_normal = 2130837748;
    public static final int ic_preference_last_pressed = 2130837749;
    public static final int ic_preference_normal = 2130837750;
    public static final int ic_preference_pressed = 2130837751;
    public static final int ic_preference_single_normal = 2130837752;
    public static final int ic_preference_single_normal_left = 2130837753;
    public static final int ic_preference_single_normal_right = 2130837754;

  
	/**
	 * 2130837755 is index 251, which is 0xFB. The values keep counting up by one to 2130837759 on
	 * the next lines.
	 */
	public static final int ic_preference_single_pressed = 2130837755;
    public static final int ic_project_lirbary_control_02 = 2130837756;
    public static final int ic_project_lirbary_measure_01 = 2130837757;
    public static final int ic_project_lirbary_stakeout_line_04 = 2130837758;
    public static final int ic_project_lirbary_stakeout_point_03 = 2130837759;
    /**
     * ic_seach_normal is 2130837760, index 256, which is 0x7F020100. The low 16 bits carry into
     * the third byte while the upper half stays 0x7F02, because only 488 values are used here, far
     * fewer than 65536.
     */
    public static final int ic_seach_normal = 2130837760;
    public static final int ic_seach_pressed = 2130837761;
    public static final int ic_setting = 2130837762;
    public static final int ic_slidingdraw_normal = 2130837763;
    public static final int ic_slidingdraw_pressed = 2130837764;
    public static final int ic_spinner_background_normal = 2130837765;
    public static final int ic_spinner_background_pressed = 2130837766;
    public static final int ic_stake_file_import_file = 2130837767;
    public static final int ic_stake_file_import_fodler = 2130837768;
    public static final int ic_stake_file_import_return_pre = 2130837769;

    public static final int ic_stake_file_import_return_root = 2130837770;
  

	/**
	 * 2130837771 follows 2130837770 directly. Positions 266 and 267 in the sequence therefore
	 * belong to the two fields on each side of this point.
	 */
	public static final int ic_stakeout_off_img = 2130837771;
    public static final int ic_stakeout_on_img = 2130837772;
    public static final int ic_suggestion_first_normal = 2130837773;
    public static final int ic_suggestion_first_pressed = 2130837774;
    public static final int ic_suggestion_last_normal = 2130837775;
    public static final int ic_suggestion_last_pressed = 2130837776;
    public static final int ic_suggestion_normal = 2130837777;
    public static final int ic_suggestion_pressed = 2130837778;
    public static final int icon_user_login = 2130837779;

  

	/**
	 * icon_user_login_success is 2130837780, one above icon_user_login at 2130837779, which gives
	 * index 276 or 0x7F020114.
	 */
	public static final int icon_user_login_success = 2130837780;
    public static final int img_qq_style = 2130837781;
    public static final int img_sinaicon_style = 2130837782;
    public static final int img_wechat_style = 2130837783;
    public static final int interval_divider = 2130837784;
    public static final int item_background_holo_dark = 2130837785;
    public static final int item_background_holo_light = 2130837786;
    public static final int item_debug = 2130837787;
    public static final int layout_item_click_bk = 2130837788;
    public static final int level_background = 2130837789;
    public static final int level_ball = 2130837790;
    public static final int level_ball_change = 2130837791;
    public static final int list_focused_holo = 2130837792;
    public static final int list_focused_originaltheme = 2130837793;
    public static final int list_item_default = 2130837794;
    public static final int list_longpressed_holo = 2130837795;
    public static final int list_pressed_holo_dark = 2130837796;
    public static final int list_pressed_holo_light = 2130837797;
    public static final int list_pressed_originaltheme = 2130837798;
    public static final int list_selector_background_transition_holo_dark = 2130837799;
    public static final int list_selector_background_transition_holo_light = 2130837800;
    public static final int list_selector_disabled_holo_dark = 2130837801;
    public static final int list_selector_disabled_holo_light = 2130837802;

    /**
     * listview_pressed_grey_grey at 2130837803 and listview_pressed_white_grey at 2130837804 are
     * neighbours in value. They remain separate drawables, and each must be chosen by its own
     * field.
     */
    public static final int listview_pressed_grey_grey = 2130837803;
    public static final int listview_pressed_white_grey = 2130837804;
   

	public static final int listview_selector = 2130837805;
    public static final int loading = 2130837806;
    public static final int loading_bg = 2130837807;
    public static final int login_edit_normal = 2130837808;
    public static final int login_edit_pressed = 2130837809;
    public static final int login_psw = 2130837810;
    public static final int login_qq_pressed_state = 2130837811;
    public static final int login_qq_unpress_state = 2130837812;
    public static final int login_sina_press_state = 2130837813;
    public static final int login_sina_unpress_state = 2130837814;
    public static final int login_user = 2130837815;
    public static final int login_user_off = 2130837816;
    public static final int login_wechat_pressed_state = 2130837817;
    public static final int login_wechat_unpress_state = 2130837818;
    /**
     * main_top_new is 2130837841, twenty-three above login_wechat_unpress_state at 2130837818.
     * That is the widest step between neighbouring fields anywhere in this class.
     */
    public static final int main_top_new = 2130837841;
    public static final int map_direction = 2130837842;
    public static final int map_vertical_zoom_in_normal = 2130837843;
    public static final int map_vertical_zoom_in_pressed = 2130837844;
    public static final int map_vertical_zoom_out_normal = 2130837845;
    public static final int map_vertical_zoom_out_pressed = 2130837846;
    public static final int marker_default = 2130837847;
    
	public static final int marker_default_focused_base = 2130837848;
    public static final int menu_dropdown_panel_originaltheme = 2130837849;
    public static final int mm_title_btn_menu_normal2 = 2130837850;
    /**
     * moreinfo_arrow is 2130837852, which skips one value after mm_title_btn_menu_normal2 at
     * 2130837850. Code holding 2130837851 would hold a number that names no field here.
     */
    public static final int moreinfo_arrow = 2130837852;
    public static final int moreinfo_arrow_pressed = 2130837853;
    public static final int navigation_bar_nack = 2130837854;
    public static final int navto_small = 2130837855;
    public static final int new_frame = 2130837856;
    public static final int new_surface_complete = 2130837857;
    public static final int new_white_background = 2130837858;
    public static final int new_white_background_line = 2130837859;
    public static final int next = 2130837860;
    public static final int no_data_tips = 2130837861;
    public static final int np_numberpicker_selection_divider = 2130837862;
    public static final int osm_ic_center_map = 2130837863;
    public static final int osm_ic_follow_me = 2130837864;
    public static final int osm_ic_follow_me_on = 2130837865;
    public static final int osm_ic_ic_map_ortho = 2130837866;
    public static final int person = 2130837867;

   
	/**
	 * 2130837870 gives index 366, which is 0x16E, so the value is 0x7F02016E. It is three above
	 * person at 2130837867.
	 */
	public static final int point_list_caculate = 2130837870;
    public static final int point_list_design = 2130837871;
    public static final int point_list_export = 2130837872;
    public static final int point_list_head = 2130837873;
    public static final int point_list_remove = 2130837874;
    public static final int popup = 2130837875;
    /**
     * popwindow_left_white is 2130837877, two above popup at 2130837875. Like the other breaks in
     * the sequence, this leaves numbers unnamed by any field.
     */
    public static final int popwindow_left_white = 2130837877;
    public static final int preference_first_item = 2130837878;
    public static final int preference_hori_first_item = 2130837879;

 
	public static final int preference_hori_item = 2130837880;
    public static final int preference_hori_last_item = 2130837881;
    public static final int preference_item = 2130837882;
    public static final int preference_last_item = 2130837883;
    public static final int preference_single_item = 2130837884;
    public static final int previous = 2130837885;
    public static final int progress_bg_originaltheme = 2130837886;
    public static final int progress_horizontal = 2130837887;
    public static final int progress_horizontal_originaltheme = 2130837888;
    public static final int progress_primary_originaltheme = 2130837889;
    public static final int progress_secondary = 2130837890;
    public static final int progress_secondary_originaltheme = 2130837891;
    public static final int project_sys_logo = 2130837892;
    
	public static final int project_title_logo = 2130837893;
    public static final int project_user_logo = 2130837894;
    public static final int question_tip = 2130837895;
    public static final int quickaction_arrow_down = 2130837896;
    public static final int quickaction_arrow_up = 2130837897;
    public static final int quickaction_diver = 2130837898;
    public static final int radio_check = 2130837899;
    public static final int radio_single_select_dark = 2130837900;

   
	/**
	 * scan_light is 2130837902, which is index 398 or 0x7F02018E. It is two above
	 * radio_single_select_dark at 2130837900.
	 */
	public static final int scan_light = 2130837902;
    public static final int search = 2130837903;
    public static final int select_file = 2130837904;
    public static final int select_img = 2130837905;
    public static final int select_photo = 2130837906;
    public static final int select_right = 2130837907;
    public static final int select_right_orange = 2130837908;
    public static final int selectable_background_originaltheme = 2130837909;
    public static final int settings = 2130837910;
    public static final int shape_bk = 2130837911;
    public static final int shape_divider = 2130837912;
    public static final int shape_divider2 = 2130837913;
    public static final int shape_divider_line = 2130837914;
   
	/**
	 * shape_gree is 2130837916, two above shape_divider_line at 2130837914, and the values rise by
	 * one again from here.
	 */
	public static final int shape_gree = 2130837916;
    public static final int shape_item_divider = 2130837917;
    public static final int shape_oval = 2130837918;
    public static final int shape_oval_selected = 2130837919;
    public static final int shape_red = 2130837920;
    public static final int shape_spinnder_divider_frame = 2130837921;
    public static final int shape_spinner_divider_line = 2130837922;
    public static final int shape_tab_divider_user = 2130837923;
    public static final int shape_title_divider = 2130837924;
    public static final int share = 2130837925;
    /**
     * signal1 at 2130837926 and signal_0 at 2130837927 are separate fields with different values.
     * signal_0 through signal_5 run from 2130837927 to 2130837932, so for these six values
     * signal_0 plus n gives signal_n, but only while they stay consecutive. An array built from
     * the six fields keeps that mapping whatever the numbering.
     */
    public static final int signal1 = 2130837926;
    public static final int signal_0 = 2130837927;
    public static final int signal_1 = 2130837928;
    public static final int signal_2 = 2130837929;
    public static final int signal_3 = 2130837930;
    public static final int signal_4 = 2130837931;
    public static final int signal_5 = 2130837932;
    public static final int single_select_radio_nomal = 2130837933;
    public static final int single_select_radio_selected = 2130837934;
    public static final int spinner_ab_default_originaltheme = 2130837935;
    public static final int spinner_ab_disabled_originaltheme = 2130837936;
    public static final int spinner_ab_focused_originaltheme = 2130837937;
    public static final int spinner_ab_pressed_originaltheme = 2130837938;
    public static final int spinner_background_ab_originaltheme = 2130837939;
    public static final int stakeouttarget = 2130837940;
    public static final int stausinfobar_spilt_line = 2130837941;
    /**
     * switch_off is 2130837942 and switch_on is 2130837943. A caller that flips between the two
     * states passes one field or the other, and both are plain ints that can be stored or compared
     * directly.
     */
    public static final int switch_off = 2130837942;
    public static final int switch_on = 2130837943;
    public static final int switch_thumb = 2130837944;
    public static final int syn_cloudsync = 2130837945;
    public static final int syn_local = 2130837946;
    public static final int syn_server = 2130837947;
    public static final int tab_indicator_ab_new = 2130837948;
    public static final int tab_indicator_ab_originaltheme = 2130837949;
    public static final int tab_selected_focused_new = 2130837950;
    public static final int tab_selected_focused_originaltheme = 2130837951;
    public static final int tab_selected_new = 2130837952;
    public static final int tab_selected_originaltheme = 2130837953;
    public static final int tab_selected_pressed_new = 2130837954;
    public static final int tab_selected_pressed_originaltheme = 2130837955;
    public static final int tab_unselected_focused_new = 2130837956;
    public static final int tab_unselected_focused_originaltheme = 2130837957;
    public static final int tab_unselected_originaltheme = 2130837958;
    public static final int tab_unselected_pressed_new = 2130837959;

    
	public static final int tab_unselected_pressed_originaltheme = 2130837960;
    /**
     * 2130837961 gives index 457, which is 0x1C9, so title_backgronud_top is 0x7F0201C9.
     */
    public static final int title_backgronud_top = 2130837961;
    public static final int title_backgronud_top_tab = 2130837962;
    public static final int title_bar = 2130837963;
    public static final int title_function_bg2 = 2130837964;

 
	/**
	 * tool_calculate_2point_line_angle is 2130837966, two above title_function_bg2 at 2130837964.
	 * The tool_calculate fields after it rise by one up to 2130837978.
	 */
	public static final int tool_calculate_2point_line_angle = 2130837966;
    public static final int tool_calculate_3point = 2130837967;
    public static final int tool_calculate_back = 2130837968;
    public static final int tool_calculate_distance = 2130837969;
    public static final int tool_calculate_equi_distance = 2130837970;
    public static final int tool_calculate_front = 2130837971;
    public static final int tool_calculate_intersect = 2130837972;
    public static final int tool_calculate_intersection_angle = 2130837973;
    public static final int tool_calculate_polar = 2130837974;
    public static final int tool_calculate_rtk_shark = 2130837975;
    public static final int tool_calculate_side = 2130837976;
    public static final int tool_calculate_total = 2130837977;
    public static final int tool_calculate_triangle = 2130837978;

 
	/**
	 * u85 is 2130837983, five above tool_calculate_triangle at 2130837978.
	 */
	public static final int u85 = 2130837983;
    public static final int up_normal = 2130837984;
    public static final int up_pressed = 2130837985;
    public static final int wifi_encryption = 2130837986;
    public static final int wifi_signal_1 = 2130837987;
    public static final int wifi_signal_2 = 2130837988;
    public static final int wifi_signal_3 = 2130837989;
    
	/**
	 * zoom_in is 2130837990, one below zoom_out, and it comes after the wifi_signal values that
	 * end at 2130837989.
	 */
	public static final int zoom_in = 2130837990;
    /**
     * This is the highest value in the class: 2130837991 minus 2130837504 gives 487, which is
     * 0x1E7, so the value is 0x7F0201E7. No field here names an int above this or below
     * 2130837504.
     */
    public static final int zoom_out = 2130837991;
}
