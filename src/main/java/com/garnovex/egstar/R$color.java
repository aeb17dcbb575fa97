package com.garnovex.egstar;

/**
 * Holds Android resource IDs for colour resources, not colour values. Each int has the layout
 * 0xPPTTEEEE: package 0x7f, type 0x0c, and a 16-bit entry index. For example, Red = 0x7f0c0002 is
 * package 0x7f, type 0x0c, entry 2. Read the colour through Resources or ContextCompat.getColor.
 * Passing the ID itself where an ARGB int is expected gives alpha 0x7f, red 0x0c, green 0x00, blue
 * 0x02, a half-transparent near-black, whatever the resource holds.
 */
public final class R$color {
    /**
     * The fields are static final int literals, so javac copies each value into every class that
     * reads it. Changing a value here without recompiling those classes leaves them using the old
     * ID. Each field has a distinct entry index from 0x0000 to 0x00d0, 209 in all with none
     * skipped. Two fields sharing an ID would make both names resolve to one resource.
     */
    public static final int EPLineSurveyToolPopWindowLayoutDividerColor = 0x7f0c0000;
    public static final int ListViewControlClickItemBackColor = 0x7f0c0001;
    /**
     * The name Red says nothing about the stored colour. Only the resource entry at index 2
     * decides what a colour lookup returns.
     */
    public static final int Red = 0x7f0c0002;
    public static final int TowerGroundworkListPopPressedColor = 0x7f0c0003;
    public static final int ZeroAlpha = 0x7f0c0004;
    /**
     * IDs do not follow the order of the names. This one is 0x7f0c00c4 while its neighbours sit
     * near 0x7f0c0004. Entries 0x00c4 to 0x00d0 are spread through the list, so never work out an
     * ID from a field's position or from the previous field.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f0c00c4;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f0c00c5;
    /**
     * This one resumes the low run at 0x0005 right after the 0x00c4 and 0x00c5 entries above. Look
     * an ID up by name, never by counting fields.
     */
    public static final int abc_input_method_navigation_guard = 0x7f0c0005;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f0c00c6;
    public static final int abc_primary_text_disable_only_material_light = 0x7f0c00c7;
    public static final int abc_primary_text_material_dark = 0x7f0c00c8;
    public static final int abc_primary_text_material_light = 0x7f0c00c9;
    public static final int abc_search_url_text = 0x7f0c00ca;
    public static final int abc_search_url_text_normal = 0x7f0c0006;
    public static final int abc_search_url_text_pressed = 0x7f0c0007;
    public static final int abc_search_url_text_selected = 0x7f0c0008;
    public static final int abc_secondary_text_material_dark = 0x7f0c00cb;
    public static final int abc_secondary_text_material_light = 0x7f0c00cc;
    public static final int accent_material_dark = 0x7f0c0009;
    public static final int accent_material_light = 0x7f0c000a;
    public static final int action_bar_menu_disable_text_color = 0x7f0c000b;
    public static final int action_bar_menu_text_color = 0x7f0c000c;
    public static final int back = 0x7f0c000d;
    public static final int background_color = 0x7f0c000e;
    public static final int background_floating_material_dark = 0x7f0c000f;
    public static final int background_floating_material_light = 0x7f0c0010;
    public static final int background_material_dark = 0x7f0c0011;
    public static final int background_material_light = 0x7f0c0012;
    public static final int basis_tips_color = 0x7f0c0013;
    public static final int bg_btn_tool_normal = 0x7f0c0014;
    public static final int bg_btn_tool_pressed = 0x7f0c0015;
    public static final int bg_color = 0x7f0c0016;
    public static final int blue = 0x7f0c0017;
    public static final int bright_foreground_disabled_material_dark = 0x7f0c0018;
    public static final int bright_foreground_disabled_material_light = 0x7f0c0019;
    public static final int bright_foreground_inverse_material_dark = 0x7f0c001a;
    public static final int bright_foreground_inverse_material_light = 0x7f0c001b;
    public static final int bright_foreground_material_dark = 0x7f0c001c;
    public static final int bright_foreground_material_light = 0x7f0c001d;
    public static final int btn_custom_red_button_normal = 0x7f0c001e;
    public static final int btn_custom_red_button_pressed = 0x7f0c001f;
    public static final int btn_dialog_pressed_grey = 0x7f0c0020;
    public static final int btn_grey_divider_frame = 0x7f0c0021;
    public static final int btn_normal_color_grey = 0x7f0c0022;
    public static final int btn_normal_color_yellow = 0x7f0c0023;
    public static final int btn_pressed_color_grey = 0x7f0c0024;
    public static final int btn_pressed_color_yellow = 0x7f0c0025;
    public static final int btn_text_color = 0x7f0c0026;
    public static final int button_material_dark = 0x7f0c0027;
    public static final int button_material_light = 0x7f0c0028;
    public static final int cc = 0x7f0c0029;
    public static final int color_gray = 0x7f0c002a;
    public static final int color_setting_tips = 0x7f0c002b;
    /**
     * color_stausinfobar_line_0 and color_stausinfobar_line_1 are separate resources that happen
     * to have consecutive indices, 0x002c and 0x002d. Reaching one by adding an offset to the
     * other's ID holds only while no resource is placed between them.
     */
    public static final int color_stausinfobar_line_0 = 0x7f0c002c;
    public static final int color_stausinfobar_line_1 = 0x7f0c002d;
    public static final int color_stausinfobarbk = 0x7f0c002e;
    public static final int contents_text = 0x7f0c002f;
    public static final int dash_line_color = 0x7f0c0030;
    public static final int dash_line_grey_color = 0x7f0c0031;
    public static final int dialog_divider_grey_color = 0x7f0c0032;
    public static final int dialog_list_view_item_text_color = 0x7f0c0033;
    public static final int dialog_title_background_color = 0x7f0c0034;
    public static final int dim_foreground_disabled_material_dark = 0x7f0c0035;
    public static final int dim_foreground_disabled_material_light = 0x7f0c0036;
    public static final int dim_foreground_material_dark = 0x7f0c0037;
    public static final int dim_foreground_material_light = 0x7f0c0038;
    public static final int divider_grey_color = 0x7f0c0039;
    /**
     * edit_text_color is 0x7f0c00cd, in the high run, although the fields around it are at 0x0039
     * and 0x003a.
     */
    public static final int edit_text_color = 0x7f0c00cd;
    public static final int encode_view = 0x7f0c003a;
    public static final int gree = 0x7f0c003b;
    public static final int grgray = 0x7f0c003c;
    public static final int header = 0x7f0c003d;
    public static final int help_button_view = 0x7f0c003e;
    public static final int help_view = 0x7f0c003f;
    public static final int highlighted_text_material_dark = 0x7f0c0040;
    public static final int highlighted_text_material_light = 0x7f0c0041;
    public static final int hint_foreground_material_dark = 0x7f0c0042;
    public static final int hint_foreground_material_light = 0x7f0c0043;
    public static final int line_grey_color = 0x7f0c0044;
    public static final int link_text_material_dark = 0x7f0c0045;
    public static final int link_text_material_light = 0x7f0c0046;
    public static final int list_head_backgroud_color = 0x7f0c0047;
    public static final int main_edit_surface_action_item_selected_bk = 0x7f0c0048;
    public static final int main_font_color = 0x7f0c0049;
    public static final int main_interval_yellow = 0x7f0c004a;
    public static final int main_statue_background = 0x7f0c004b;
    public static final int main_text_color = 0x7f0c004c;
    public static final int main_text_grey_color = 0x7f0c004d;
    public static final int main_title_backgroung_color = 0x7f0c004e;
    public static final int main_white_alp_background = 0x7f0c004f;
    public static final int map_control_bar_bk_color = 0x7f0c0050;
    public static final int marker_color = 0x7f0c0051;
    public static final int material_blue_grey_800 = 0x7f0c0052;
    public static final int material_blue_grey_900 = 0x7f0c0053;
    public static final int material_blue_grey_950 = 0x7f0c0054;
    public static final int material_deep_teal_200 = 0x7f0c0055;
    public static final int material_deep_teal_500 = 0x7f0c0056;
    public static final int menu_disable_text_color = 0x7f0c0057;
    public static final int orange = 0x7f0c0058;
    public static final int point_libary_setting_main_text_color = 0x7f0c0059;
    public static final int pop_window_bk_color_dim = 0x7f0c005a;
    public static final int possible_result_points = 0x7f0c005b;
    public static final int primary_dark_material_dark = 0x7f0c005c;
    public static final int primary_dark_material_light = 0x7f0c005d;
    public static final int primary_material_dark = 0x7f0c005e;
    public static final int primary_material_light = 0x7f0c005f;
    public static final int primary_text_default_material_dark = 0x7f0c0060;
    public static final int primary_text_default_material_light = 0x7f0c0061;
    public static final int primary_text_disabled_material_dark = 0x7f0c0062;
    public static final int primary_text_disabled_material_light = 0x7f0c0063;
    public static final int purple = 0x7f0c0064;
    public static final int result_image_border = 0x7f0c0065;
    public static final int result_minor_text = 0x7f0c0066;
    public static final int result_points = 0x7f0c0067;
    public static final int result_text = 0x7f0c0068;
    public static final int result_view = 0x7f0c0069;
    public static final int ripple_material_dark = 0x7f0c006a;
    public static final int ripple_material_light = 0x7f0c006b;
    public static final int sbc_header_text = 0x7f0c006c;
    public static final int sbc_header_view = 0x7f0c006d;
    public static final int sbc_layout_view = 0x7f0c006e;
    public static final int sbc_list_item = 0x7f0c006f;
    public static final int sbc_page_number_text = 0x7f0c0070;
    public static final int sbc_snippet_text = 0x7f0c0071;
    public static final int secondary_text_default_material_dark = 0x7f0c0072;
    public static final int secondary_text_default_material_light = 0x7f0c0073;
    public static final int secondary_text_disabled_material_dark = 0x7f0c0074;
    public static final int secondary_text_disabled_material_light = 0x7f0c0075;
    public static final int shape_line_color = 0x7f0c0076;
    public static final int shape_solid_color = 0x7f0c0077;
    public static final int share_text = 0x7f0c0078;
    public static final int share_view = 0x7f0c0079;
    public static final int solid_line_color = 0x7f0c007a;
    public static final int status_text = 0x7f0c007b;
    public static final int status_view = 0x7f0c007c;
    public static final int switch_thumb_normal_material_dark = 0x7f0c007d;
    public static final int switch_thumb_normal_material_light = 0x7f0c007e;
    public static final int text_color = 0x7f0c007f;
    public static final int text_color_syn_login = 0x7f0c0080;
    /**
     * text_pressed_green, text_pressed_orange and text_tap_grey hold the last three indices,
     * 0x00ce to 0x00d0. This is why they jump ahead of the 0x0081 on the field that follows.
     */
    public static final int text_pressed_green = 0x7f0c00ce;
    public static final int text_pressed_orange = 0x7f0c00cf;
    public static final int text_tap_grey = 0x7f0c00d0;
    public static final int textview_tips_grap = 0x7f0c0081;
    public static final int title_bar_bk_color = 0x7f0c0082;
    public static final int title_bar_bk_press_color = 0x7f0c0083;
    public static final int title_bar_tab_text = 0x7f0c0084;
    public static final int transparent = 0x7f0c0085;
    public static final int ui_alpha_color = 0x7f0c0086;
    public static final int ui_blue_buttom_color = 0x7f0c0087;
    public static final int ui_blue_buttom_select_color = 0x7f0c0088;
    public static final int ui_blue_frame_buttom_color = 0x7f0c0089;
    public static final int ui_blue_frame_buttom_select_color = 0x7f0c008a;
    public static final int ui_button_stroke_color = 0x7f0c008b;
    public static final int ui_click_back_color = 0x7f0c008c;
    public static final int ui_collect_type_select_normal_text_color = 0x7f0c008d;
    public static final int ui_control_solid_clolr = 0x7f0c008e;
    public static final int ui_control_stroke_color = 0x7f0c008f;
    public static final int ui_control_stroke_color_normal = 0x7f0c0090;
    public static final int ui_coordinate_transform_text_color = 0x7f0c0091;
    public static final int ui_default_blue_disable_control_color = 0x7f0c0092;
    public static final int ui_default_blue_normal_control_color = 0x7f0c0093;
    public static final int ui_default_blue_selected_control_color = 0x7f0c0094;
    public static final int ui_default_disable_control_color = 0x7f0c0095;
    public static final int ui_default_divier_color = 0x7f0c0096;
    public static final int ui_default_divier_color2 = 0x7f0c0097;
    public static final int ui_default_gray_control_stroke_color = 0x7f0c0098;
    public static final int ui_default_gray_control_text_color = 0x7f0c0099;
    public static final int ui_default_gray_disable_control_color = 0x7f0c009a;
    public static final int ui_default_gray_normal_control_color = 0x7f0c009b;
    public static final int ui_default_gray_selected_control_color = 0x7f0c009c;
    public static final int ui_default_green_disable_control_color = 0x7f0c009d;
    public static final int ui_default_green_normal_control_color = 0x7f0c009e;
    public static final int ui_default_green_selected_control_color = 0x7f0c009f;
    public static final int ui_default_normal_control_color = 0x7f0c00a0;
    public static final int ui_default_red_disable_control_color = 0x7f0c00a1;
    public static final int ui_default_red_normal_control_color = 0x7f0c00a2;
    public static final int ui_default_red_selected_control_color = 0x7f0c00a3;
    public static final int ui_default_selected_control_color = 0x7f0c00a4;
    public static final int ui_gap_background_color = 0x7f0c00a5;
    public static final int ui_gray = 0x7f0c00a6;
    public static final int ui_gray_background_bottom_bar_color = 0x7f0c00a7;
    public static final int ui_gray_background_color = 0x7f0c00a8;
    public static final int ui_gray_color = 0x7f0c00a9;
    public static final int ui_highlight_control_normal_color = 0x7f0c00aa;
    public static final int ui_highlight_control_selected_color = 0x7f0c00ab;
    public static final int ui_hint_text_color = 0x7f0c00ac;
    public static final int ui_minor_color = 0x7f0c00ad;
    public static final int ui_orange_buttom_color = 0x7f0c00ae;
    public static final int ui_orange_buttom_select_color = 0x7f0c00af;
    public static final int ui_orange_color = 0x7f0c00b0;
    public static final int ui_orange_normal_color = 0x7f0c00b1;
    public static final int ui_orange_selected_color = 0x7f0c00b2;
    public static final int ui_select_dialog_back_ground_color = 0x7f0c00b3;
    public static final int ui_select_dialog_listview_item_back_ground = 0x7f0c00b4;
    public static final int ui_select_dialog_listview_item_text_color = 0x7f0c00b5;
    public static final int ui_select_dialog_spilt_line_color = 0x7f0c00b6;
    public static final int ui_select_dialog_title_color = 0x7f0c00b7;
    public static final int ui_signal_perference_right_tips_text_color = 0x7f0c00b8;
    public static final int ui_signal_perference_right_tips_text_color_disable = 0x7f0c00b9;
    public static final int ui_signal_perference_text_color = 0x7f0c00ba;
    public static final int ui_special_mark_color = 0x7f0c00bb;
    public static final int ui_surface_list_head_back_color = 0x7f0c00bc;
    public static final int ui_surface_list_head_text_color = 0x7f0c00bd;
    public static final int view_back_ground_color = 0x7f0c00be;
    public static final int viewfinder_frame = 0x7f0c00bf;
    public static final int viewfinder_laser = 0x7f0c00c0;
    public static final int viewfinder_mask = 0x7f0c00c1;
    public static final int white = 0x7f0c00c2;
    /**
     * white_alpha at 0x00c3 is the last of the low run. The highest index in this class is 0x00d0,
     * on text_tap_grey.
     */
    public static final int white_alpha = 0x7f0c00c3;
}
