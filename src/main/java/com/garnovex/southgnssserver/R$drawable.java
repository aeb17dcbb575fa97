/*
 * Maps drawable names to fixed int resource identifiers, in the form Android expects for calls
 * such as Resources.getDrawable or ImageView.setImageResource. Every field is a public static
 * final int, so the values are compile-time constants: readers get them inlined, they can serve as
 * switch case labels, and a changed value reaches a caller only after that caller is recompiled.
 * Unlike the dimension identifiers, these values rise strictly with the order of the names, so
 * each one is distinct. They still leave many gaps and cannot be computed from a neighbour. All of
 * them lie between 2130837504 and 2130837991.
 */
package com.garnovex.southgnssserver;

public final class R$drawable {
    /**
     * The first three run 504, 505, 506. The transparent variant ends in 508 because no constant
     * in this class takes 507.
     */
    public static final int ab_bottom_solid_originaltheme = 2130837504;
    public static final int ab_solid_originaltheme = 2130837505;
    public static final int ab_stacked_solid_originaltheme = 2130837506;
    public static final int ab_transparent_originaltheme = 2130837508;
    /**
     * From here to activity_bk the values form an unbroken run from 509 to 561, one step per line.
     */
    public static final int abc_ab_share_pack_holo_dark = 2130837509;
    public static final int abc_ab_share_pack_holo_light = 2130837510;
    /**
     * The check-box frames 000 and 015 follow abc_btn_check_material at 511 with 512 and 513. The
     * radio frames follow abc_btn_radio_material at 514 with 515 and 516.
     */
    public static final int abc_btn_check_material = 2130837511;
    public static final int abc_btn_check_to_on_mtrl_000 = 2130837512;
    public static final int abc_btn_check_to_on_mtrl_015 = 2130837513;
    public static final int abc_btn_radio_material = 2130837514;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2130837515;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2130837516;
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
    public static final int action_item_btn = 2130837560;
    public static final int activity_bk = 2130837561;
    /**
     * After activity_bk at 561 the run breaks: arrow_right ends in 570, so the eight values
     * between are taken by no constant here.
     */
    public static final int arrow_right = 2130837570;
    /**
     * blue_no and blue_yes are adjacent at 573 and 574, as are cloud_no and cloud_yes at 640 and
     * 641.
     */
    public static final int blue_no = 2130837573;
    public static final int blue_yes = 2130837574;
    public static final int bonuspack_bubble = 2130837575;
    /**
     * The four btn_cab_done entries run 583 to 586 in name order: default, focused, originaltheme,
     * pressed.
     */
    public static final int btn_cab_done_default_originaltheme = 2130837583;
    public static final int btn_cab_done_focused_originaltheme = 2130837584;
    public static final int btn_cab_done_originaltheme = 2130837585;
    public static final int btn_cab_done_pressed_originaltheme = 2130837586;
    public static final int btn_current_gps = 2130837593;
    /**
     * The three corner variants are consecutive, 596 to 598. The style buttons below jump to 611
     * through 616, and the yellow one to 626.
     */
    public static final int btn_down_bottom_corners = 2130837596;
    public static final int btn_down_left_corners = 2130837597;
    public static final int btn_down_right_corners = 2130837598;
    public static final int btn_gray_style = 2130837611;
    public static final int btn_green_style = 2130837612;
    public static final int btn_grey_style = 2130837613;
    public static final int btn_moreinfo = 2130837614;
    public static final int btn_pen = 2130837615;
    public static final int btn_red_style = 2130837616;
    public static final int btn_yellow_style = 2130837626;
    public static final int cab_background_bottom_originaltheme = 2130837627;
    public static final int cab_background_top_originaltheme = 2130837628;
    public static final int center = 2130837629;
    /**
     * check_box_4 to check_box_6 end in 633 to 635. The custom normal and selected images follow
     * at 636 and 637.
     */
    public static final int check_box_4 = 2130837633;
    public static final int check_box_5 = 2130837634;
    public static final int check_box_6 = 2130837635;
    public static final int check_box_custom_normal = 2130837636;
    public static final int check_box_custom_selected = 2130837637;
    public static final int cloud_no = 2130837640;
    public static final int cloud_yes = 2130837641;
    public static final int command_refresh = 2130837645;
    public static final int compass_distance_dest = 2130837646;
    /**
     * The three connection states take 649, 650 and 651 in name order: error, success, wait.
     */
    public static final int connect_status_error = 2130837649;
    public static final int connect_status_success = 2130837650;
    public static final int connect_status_wait = 2130837651;
    /**
     * current_gps_normal and current_gps_pressed take 654 and 655, while btn_current_gps, which
     * sorts earlier, ends in 593.
     */
    public static final int current_gps_normal = 2130837654;
    public static final int current_gps_pressed = 2130837655;
    public static final int custom_1_select_no = 2130837657;
    public static final int custom_1_select_yes = 2130837658;
    public static final int custom_2_select_no = 2130837659;
    public static final int custom_2_select_yes = 2130837660;
    public static final int custom_loading = 2130837661;
    /**
     * Each custom_new_item group lists a plain name, then its normal and pressed forms, in three
     * consecutive values: bottom 663 to 665, middle 668 to 670, single 671 to 673 and top 675 to
     * 677. The values 666, 667 and 674 belong to no constant here.
     */
    public static final int custom_new_item_bottom = 2130837663;
    public static final int custom_new_item_bottom_normal = 2130837664;
    public static final int custom_new_item_bottom_pressed = 2130837665;
    public static final int custom_new_item_middle = 2130837668;
    public static final int custom_new_item_middle_normal = 2130837669;
    public static final int custom_new_item_middle_pressed = 2130837670;
    public static final int custom_new_item_single = 2130837671;
    public static final int custom_new_item_single_normal = 2130837672;
    public static final int custom_new_item_single_pressed = 2130837673;
    public static final int custom_new_item_top = 2130837675;
    public static final int custom_new_item_top_normal = 2130837676;
    public static final int custom_new_item_top_pressed = 2130837677;
    /**
     * From data_delete at 684 to dot_focus at 696, every value is used once, with no gap.
     */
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
    public static final int dot_blur = 2130837695;
    public static final int dot_focus = 2130837696;
    /**
     * The three edit images take 699 to 701, after a gap of two values from 696.
     */
    public static final int edit = 2130837699;
    public static final int edit_pressed = 2130837700;
    public static final int edit_white = 2130837701;
    public static final int gps = 2130837712;
    /**
     * The menu icons ic_menu_compass to ic_menu_offline take 729 to 732, while
     * ic_home_up_indicator sits apart at 725.
     */
    public static final int ic_home_up_indicator = 2130837725;
    public static final int ic_menu_compass = 2130837729;
    public static final int ic_menu_mapmode = 2130837730;
    public static final int ic_menu_mylocation = 2130837731;
    public static final int ic_menu_offline = 2130837732;
    /**
     * The ic_new_ shape images skip values between them: 734, then 736 and 737, then 739 and 740.
     */
    public static final int ic_new_blue_shape_line = 2130837734;
    public static final int ic_new_white_nomal_shape = 2130837736;
    public static final int ic_new_white_nomal_shape_select = 2130837737;
    public static final int ic_new_white_shape_line = 2130837739;
    public static final int ic_new_white_shape_line_select = 2130837740;
    /**
     * The preference backgrounds pair a normal and a pressed image: first 746 and 747, last 748
     * and 749, plain 750 and 751. The single pair breaks the pattern with 752 and 755.
     */
    public static final int ic_preference_first_normal = 2130837746;
    public static final int ic_preference_first_pressed = 2130837747;
    public static final int ic_preference_last_normal = 2130837748;
    public static final int ic_preference_last_pressed = 2130837749;
    public static final int ic_preference_normal = 2130837750;
    public static final int ic_preference_pressed = 2130837751;
    public static final int ic_preference_single_normal = 2130837752;
    public static final int ic_preference_single_pressed = 2130837755;
    /**
     * The suggestion backgrounds repeat that pairing without a break: 773 to 778 in the order
     * first, last, plain, each normal then pressed.
     */
    public static final int ic_suggestion_first_normal = 2130837773;
    public static final int ic_suggestion_first_pressed = 2130837774;
    public static final int ic_suggestion_last_normal = 2130837775;
    public static final int ic_suggestion_last_pressed = 2130837776;
    public static final int ic_suggestion_normal = 2130837777;
    public static final int ic_suggestion_pressed = 2130837778;
    /**
     * From item_background_holo_dark at 785 to list_selector_disabled_holo_light at 802, the
     * values run without a gap.
     */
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
     * loading and loading_bg take 806 and 807. main_top_new then jumps to 841, the widest jump
     * between neighbouring constants in this class.
     */
    public static final int loading = 2130837806;
    public static final int loading_bg = 2130837807;
    public static final int main_top_new = 2130837841;
    /**
     * marker_default and its focused base are adjacent at 847 and 848.
     */
    public static final int marker_default = 2130837847;
    public static final int marker_default_focused_base = 2130837848;
    public static final int menu_dropdown_panel_originaltheme = 2130837849;
    public static final int mm_title_btn_menu_normal2 = 2130837850;
    /**
     * moreinfo_arrow and its pressed form are adjacent at 852 and 853, while btn_moreinfo sorts
     * earlier at 614.
     */
    public static final int moreinfo_arrow = 2130837852;
    public static final int moreinfo_arrow_pressed = 2130837853;
    public static final int navto_small = 2130837855;
    public static final int new_white_background = 2130837858;
    public static final int new_white_background_line = 2130837859;
    public static final int next = 2130837860;
    public static final int no_data_tips = 2130837861;
    public static final int np_numberpicker_selection_divider = 2130837862;
    /**
     * The four osm_ map icons take 863 to 866 without a break.
     */
    public static final int osm_ic_center_map = 2130837863;
    public static final int osm_ic_follow_me = 2130837864;
    public static final int osm_ic_follow_me_on = 2130837865;
    public static final int osm_ic_ic_map_ortho = 2130837866;
    public static final int person = 2130837867;
    public static final int popup = 2130837875;
    /**
     * The preference item shapes run 878, 879, then 881 to 884, skipping 880.
     */
    public static final int preference_first_item = 2130837878;
    public static final int preference_hori_first_item = 2130837879;
    public static final int preference_hori_last_item = 2130837881;
    public static final int preference_item = 2130837882;
    public static final int preference_last_item = 2130837883;
    public static final int preference_single_item = 2130837884;
    public static final int previous = 2130837885;
    public static final int progress_bg_originaltheme = 2130837886;
    public static final int progress_horizontal = 2130837887;
    public static final int progress_horizontal_originaltheme = 2130837888;
    public static final int progress_primary_originaltheme = 2130837889;
    public static final int progress_secondary_originaltheme = 2130837891;
    /**
     * The quick-action images run 896 to 898, after a gap of four values from
     * progress_secondary_originaltheme at 891.
     */
    public static final int quickaction_arrow_down = 2130837896;
    public static final int quickaction_arrow_up = 2130837897;
    public static final int quickaction_diver = 2130837898;
    public static final int radio_single_select_dark = 2130837900;
    public static final int scan_light = 2130837902;
    public static final int select_img = 2130837905;
    public static final int select_photo = 2130837906;
    public static final int select_right = 2130837907;
    public static final int selectable_background_originaltheme = 2130837909;
    public static final int settings = 2130837910;
    public static final int shape_bk = 2130837911;
    public static final int shape_divider = 2130837912;
    /**
     * shape_gree, shape_oval, shape_oval_selected and shape_red take 916, 918, 919 and 920, so
     * they are not one consecutive block.
     */
    public static final int shape_gree = 2130837916;
    public static final int shape_oval = 2130837918;
    public static final int shape_oval_selected = 2130837919;
    public static final int shape_red = 2130837920;
    /**
     * The two single-select radio images take 933 and 934, after a gap of twelve values from 920.
     */
    public static final int single_select_radio_nomal = 2130837933;
    public static final int single_select_radio_selected = 2130837934;
    /**
     * The five spinner entries run 935 to 939 without a gap.
     */
    public static final int spinner_ab_default_originaltheme = 2130837935;
    public static final int spinner_ab_disabled_originaltheme = 2130837936;
    public static final int spinner_ab_focused_originaltheme = 2130837937;
    public static final int spinner_ab_pressed_originaltheme = 2130837938;
    public static final int spinner_background_ab_originaltheme = 2130837939;
    /**
     * switch_off and switch_on are adjacent at 942 and 943, with switch_thumb at 944.
     */
    public static final int switch_off = 2130837942;
    public static final int switch_on = 2130837943;
    public static final int switch_thumb = 2130837944;
    /**
     * The tab images are not adjacent: they step by two through 949, 951, 953, 955 and 957, then
     * by three to 960.
     */
    public static final int tab_indicator_ab_originaltheme = 2130837949;
    public static final int tab_selected_focused_originaltheme = 2130837951;
    public static final int tab_selected_originaltheme = 2130837953;
    public static final int tab_selected_pressed_originaltheme = 2130837955;
    public static final int tab_unselected_focused_originaltheme = 2130837957;
    public static final int tab_unselected_pressed_originaltheme = 2130837960;
    public static final int title_bar = 2130837963;
    public static final int title_function_bg2 = 2130837964;
    /**
     * After title_function_bg2 at 964 the values jump to 986. The last six entries then run
     * unbroken to 991.
     */
    public static final int wifi_encryption = 2130837986;
    /**
     * wifi_signal_1 to wifi_signal_3 take 987 to 989, so for these three the suffix and the
     * identifier rise together: suffix 2 gives 987 + 1 = 988.
     */
    public static final int wifi_signal_1 = 2130837987;
    public static final int wifi_signal_2 = 2130837988;
    public static final int wifi_signal_3 = 2130837989;
    /**
     * zoom_out, at 2130837991, is the highest drawable value and well under Integer.MAX_VALUE.
     */
    public static final int zoom_in = 2130837990;
    public static final int zoom_out = 2130837991;
}
