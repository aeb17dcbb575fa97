/*
 * Holds integer identifiers for color resources, one public static final int per resource, so that
 * code names a color by a constant rather than a bare number and passes it to Android calls that
 * resolve the actual color. The class has no methods and no instance state, and every member is a
 * read-only value shared by all readers. Each field is a compile-time constant, so javac copies
 * its value into every class that reads it, and a changed value only reaches callers that are
 * recompiled too. The same property lets these fields serve as case labels in a switch statement.
 * Fields are listed alphabetically by name, but their values do not follow that order.
 */
package com.garnovex.basicsouthgnssactivity;

/**
 * Declared final so it cannot be subclassed; with only static constants, code reads it through the
 * class name, for example R$color.Red, rather than through an instance.
 */
public final class R$color {
    /**
     * Values fall into two runs: a main run of 196 fields numbered consecutively from 2131492864
     * (this field) to 2131493059 in name order, and a second run of 12 fields from 2131493060
     * upward scattered among them. No two fields here share a value, so an identifier maps back to
     * exactly one name, and every value lies above all identifiers in R$dimen and R$integer.
     */
    public static final int EPLineSurveyToolPopWindowLayoutDividerColor = 2131492864;
    public static final int ListViewControlClickItemBackColor = 2131492865;
    /**
     * Red holds 2131492866, an identifier and not a color; reading this int as an ARGB color would
     * give a meaningless color, so it has to go through a resource lookup first.
     */
    public static final int Red = 2131492866;
    public static final int TowerGroundworkListPopPressedColor = 2131492867;
    public static final int ZeroAlpha = 2131492868;
    /**
     * First field of the second run at 2131493060, with its light counterpart at 2131493061; both
     * sit far above ZeroAlpha's 2131492868 even though they follow it by name.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131493060;
    public static final int abc_background_cache_hint_selector_material_light = 2131493061;
    /**
     * Back in the main run at 2131492869, the next number after ZeroAlpha, because the two fields
     * between them by name belong to the second run.
     */
    public static final int abc_input_method_navigation_guard = 2131492869;
    /**
     * The four abc_primary_text fields take 2131493062 to 2131493065 in name order, continuing the
     * second run from the two abc_background_cache_hint fields above.
     */
    public static final int abc_primary_text_disable_only_material_dark = 2131493062;
    public static final int abc_primary_text_disable_only_material_light = 2131493063;
    public static final int abc_primary_text_material_dark = 2131493064;
    public static final int abc_primary_text_material_light = 2131493065;
    /**
     * abc_search_url_text sits in the second run at 2131493066, while the _normal, _pressed and
     * _selected fields below it stay in the main run at 2131492870 to 2131492872, so similarly
     * named fields need not have neighbouring values.
     */
    public static final int abc_search_url_text = 2131493066;
    public static final int abc_search_url_text_normal = 2131492870;
    public static final int abc_search_url_text_pressed = 2131492871;
    public static final int abc_search_url_text_selected = 2131492872;
    /**
     * The two abc_secondary_text fields take 2131493067 and 2131493068 in the second run.
     */
    public static final int abc_secondary_text_material_dark = 2131493067;
    public static final int abc_secondary_text_material_light = 2131493068;
    /**
     * Main run resumes at 2131492873, one above abc_search_url_text_selected, skipping the two
     * second-run fields listed between them.
     */
    public static final int accent_material_dark = 2131492873;
    public static final int accent_material_light = 2131492874;
    public static final int action_bar_menu_disable_text_color = 2131492875;
    public static final int action_bar_menu_text_color = 2131492876;
    public static final int back = 2131492877;
    public static final int background_color = 2131492878;
    public static final int background_floating_material_dark = 2131492879;
    public static final int background_floating_material_light = 2131492880;
    public static final int background_material_dark = 2131492881;
    public static final int background_material_light = 2131492882;
    public static final int basis_tips_color = 2131492883;
    public static final int bg_btn_tool_normal = 2131492884;
    public static final int bg_btn_tool_pressed = 2131492885;
    public static final int bg_color = 2131492886;
    public static final int blue = 2131492887;
    public static final int bright_foreground_disabled_material_dark = 2131492888;
    public static final int bright_foreground_disabled_material_light = 2131492889;
    public static final int bright_foreground_inverse_material_dark = 2131492890;
    public static final int bright_foreground_inverse_material_light = 2131492891;
    public static final int bright_foreground_material_dark = 2131492892;
    public static final int bright_foreground_material_light = 2131492893;
    public static final int btn_custom_red_button_normal = 2131492894;
    public static final int btn_custom_red_button_pressed = 2131492895;
    public static final int btn_dialog_pressed_grey = 2131492896;
    public static final int btn_grey_divider_frame = 2131492897;
    public static final int btn_normal_color_grey = 2131492898;
    public static final int btn_normal_color_yellow = 2131492899;
    public static final int btn_pressed_color_grey = 2131492900;
    public static final int btn_pressed_color_yellow = 2131492901;
    public static final int btn_text_color = 2131492902;
    public static final int button_material_dark = 2131492903;
    public static final int button_material_light = 2131492904;
    /**
     * Values increase by exactly one from field to field only within an unbroken stretch of the
     * main run, as here; code must not compute one identifier from another by arithmetic, because
     * a second-run field can sit between two names.
     */
    public static final int cc = 2131492905;
    public static final int color_gray = 2131492906;
    public static final int color_setting_tips = 2131492907;
    public static final int color_stausinfobar_line_0 = 2131492908;
    public static final int color_stausinfobar_line_1 = 2131492909;
    public static final int color_stausinfobarbk = 2131492910;
    public static final int contents_text = 2131492911;
    public static final int dash_line_color = 2131492912;
    public static final int dash_line_grey_color = 2131492913;
    public static final int dialog_divider_grey_color = 2131492914;
    public static final int dialog_list_view_item_text_color = 2131492915;
    public static final int dialog_title_background_color = 2131492916;
    public static final int dim_foreground_disabled_material_dark = 2131492917;
    public static final int dim_foreground_disabled_material_light = 2131492918;
    public static final int dim_foreground_material_dark = 2131492919;
    public static final int dim_foreground_material_light = 2131492920;
    public static final int divider_grey_color = 2131492921;
    /**
     * edit_text_color is 2131493069 in the second run, while its neighbours divider_grey_color
     * (2131492921) and encode_view (2131492922) stay consecutive in the main run.
     */
    public static final int edit_text_color = 2131493069;
    public static final int encode_view = 2131492922;
    public static final int gree = 2131492923;
    public static final int grgray = 2131492924;
    public static final int header = 2131492925;
    public static final int help_button_view = 2131492926;
    public static final int help_view = 2131492927;
    public static final int highlighted_text_material_dark = 2131492928;
    public static final int highlighted_text_material_light = 2131492929;
    public static final int hint_foreground_material_dark = 2131492930;
    public static final int hint_foreground_material_light = 2131492931;
    public static final int line_grey_color = 2131492932;
    public static final int link_text_material_dark = 2131492933;
    public static final int link_text_material_light = 2131492934;
    public static final int list_head_backgroud_color = 2131492935;
    public static final int main_edit_surface_action_item_selected_bk = 2131492936;
    public static final int main_font_color = 2131492937;
    public static final int main_interval_yellow = 2131492938;
    public static final int main_statue_background = 2131492939;
    public static final int main_text_color = 2131492940;
    public static final int main_text_grey_color = 2131492941;
    public static final int main_title_backgroung_color = 2131492942;
    public static final int main_white_alp_background = 2131492943;
    public static final int map_control_bar_bk_color = 2131492944;
    public static final int marker_color = 2131492945;
    public static final int material_blue_grey_800 = 2131492946;
    public static final int material_blue_grey_900 = 2131492947;
    public static final int material_blue_grey_950 = 2131492948;
    public static final int material_deep_teal_200 = 2131492949;
    public static final int material_deep_teal_500 = 2131492950;
    public static final int menu_disable_text_color = 2131492951;
    public static final int orange = 2131492952;
    public static final int point_libary_setting_main_text_color = 2131492953;
    public static final int pop_window_bk_color_dim = 2131492954;
    public static final int possible_result_points = 2131492955;
    public static final int primary_dark_material_dark = 2131492956;
    public static final int primary_dark_material_light = 2131492957;
    public static final int primary_material_dark = 2131492958;
    public static final int primary_material_light = 2131492959;
    public static final int primary_text_default_material_dark = 2131492960;
    public static final int primary_text_default_material_light = 2131492961;
    public static final int primary_text_disabled_material_dark = 2131492962;
    public static final int primary_text_disabled_material_light = 2131492963;
    public static final int purple = 2131492964;
    public static final int result_image_border = 2131492965;
    public static final int result_minor_text = 2131492966;
    public static final int result_points = 2131492967;
    public static final int result_text = 2131492968;
    public static final int result_view = 2131492969;
    public static final int ripple_material_dark = 2131492970;
    public static final int ripple_material_light = 2131492971;
    public static final int sbc_header_text = 2131492972;
    public static final int sbc_header_view = 2131492973;
    public static final int sbc_layout_view = 2131492974;
    public static final int sbc_list_item = 2131492975;
    public static final int sbc_page_number_text = 2131492976;
    public static final int sbc_snippet_text = 2131492977;
    public static final int secondary_text_default_material_dark = 2131492978;
    public static final int secondary_text_default_material_light = 2131492979;
    public static final int secondary_text_disabled_material_dark = 2131492980;
    public static final int secondary_text_disabled_material_light = 2131492981;
    public static final int shape_line_color = 2131492982;
    public static final int shape_solid_color = 2131492983;
    public static final int share_text = 2131492984;
    public static final int share_view = 2131492985;
    public static final int solid_line_color = 2131492986;
    public static final int status_text = 2131492987;
    public static final int status_view = 2131492988;
    public static final int switch_thumb_normal_material_dark = 2131492989;
    public static final int switch_thumb_normal_material_light = 2131492990;
    public static final int text_color = 2131492991;
    public static final int text_color_syn_login = 2131492992;
    /**
     * text_pressed_green (2131493070) and text_tap_grey (2131493072) belong to the second run;
     * text_tap_grey holds the largest value in this class.
     */
    public static final int text_pressed_green = 2131493070;
    public static final int text_tap_grey = 2131493072;
    /**
     * Main run resumes at 2131492993, one above text_color_syn_login, after the two second-run
     * fields listed between them.
     */
    public static final int textview_tips_grap = 2131492993;
    public static final int title_bar_bk_color = 2131492994;
    public static final int title_bar_bk_press_color = 2131492995;
    public static final int title_bar_tab_text = 2131492996;
    public static final int transparent = 2131492997;
    public static final int ui_alpha_color = 2131492998;
    public static final int ui_blue_buttom_color = 2131492999;
    public static final int ui_blue_buttom_select_color = 2131493000;
    public static final int ui_blue_frame_buttom_color = 2131493001;
    public static final int ui_blue_frame_buttom_select_color = 2131493002;
    public static final int ui_button_stroke_color = 2131493003;
    public static final int ui_click_back_color = 2131493004;
    public static final int ui_collect_type_select_normal_text_color = 2131493005;
    public static final int ui_control_solid_clolr = 2131493006;
    public static final int ui_control_stroke_color = 2131493007;
    public static final int ui_control_stroke_color_normal = 2131493008;
    public static final int ui_coordinate_transform_text_color = 2131493009;
    public static final int ui_default_blue_disable_control_color = 2131493010;
    public static final int ui_default_blue_normal_control_color = 2131493011;
    public static final int ui_default_blue_selected_control_color = 2131493012;
    public static final int ui_default_disable_control_color = 2131493013;
    public static final int ui_default_divier_color = 2131493014;
    public static final int ui_default_divier_color2 = 2131493015;
    public static final int ui_default_gray_control_stroke_color = 2131493016;
    public static final int ui_default_gray_control_text_color = 2131493017;
    public static final int ui_default_gray_disable_control_color = 2131493018;
    public static final int ui_default_gray_normal_control_color = 2131493019;
    public static final int ui_default_gray_selected_control_color = 2131493020;
    public static final int ui_default_green_disable_control_color = 2131493021;
    public static final int ui_default_green_normal_control_color = 2131493022;
    public static final int ui_default_green_selected_control_color = 2131493023;
    public static final int ui_default_normal_control_color = 2131493024;
    public static final int ui_default_red_disable_control_color = 2131493025;
    public static final int ui_default_red_normal_control_color = 2131493026;
    public static final int ui_default_red_selected_control_color = 2131493027;
    public static final int ui_default_selected_control_color = 2131493028;
    public static final int ui_gap_background_color = 2131493029;
    public static final int ui_gray = 2131493030;
    public static final int ui_gray_background_bottom_bar_color = 2131493031;
    public static final int ui_gray_background_color = 2131493032;
    public static final int ui_gray_color = 2131493033;
    public static final int ui_highlight_control_normal_color = 2131493034;
    public static final int ui_highlight_control_selected_color = 2131493035;
    public static final int ui_hint_text_color = 2131493036;
    public static final int ui_minor_color = 2131493037;
    public static final int ui_orange_buttom_color = 2131493038;
    public static final int ui_orange_buttom_select_color = 2131493039;
    public static final int ui_orange_color = 2131493040;
    public static final int ui_orange_normal_color = 2131493041;
    public static final int ui_orange_selected_color = 2131493042;
    public static final int ui_select_dialog_back_ground_color = 2131493043;
    public static final int ui_select_dialog_listview_item_back_ground = 2131493044;
    public static final int ui_select_dialog_listview_item_text_color = 2131493045;
    public static final int ui_select_dialog_spilt_line_color = 2131493046;
    public static final int ui_select_dialog_title_color = 2131493047;
    public static final int ui_signal_perference_right_tips_text_color = 2131493048;
    public static final int ui_signal_perference_right_tips_text_color_disable = 2131493049;
    public static final int ui_signal_perference_text_color = 2131493050;
    public static final int ui_special_mark_color = 2131493051;
    public static final int ui_surface_list_head_back_color = 2131493052;
    public static final int ui_surface_list_head_text_color = 2131493053;
    public static final int view_back_ground_color = 2131493054;
    public static final int viewfinder_frame = 2131493055;
    public static final int viewfinder_laser = 2131493056;
    public static final int viewfinder_mask = 2131493057;
    /**
     * white (2131493058) and white_alpha (2131493059) close the main run; the next value,
     * 2131493060, is the first second-run field near the top of the class.
     */
    public static final int white = 2131493058;
    public static final int white_alpha = 2131493059;
}
