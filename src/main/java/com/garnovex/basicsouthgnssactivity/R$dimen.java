/*
 * Holds integer identifiers for dimension resources, each a public static final int read through
 * the class name and passed to Android calls that resolve a size. There are no methods or instance
 * state. Every field is a compile-time constant that javac copies into the classes reading it, so
 * those classes must be recompiled when a value changes, and the fields can serve as switch case
 * labels. Values run from 2131296256 to 2131296376, below every color identifier and below the
 * single R$integer value, so the three kinds of identifier do not overlap. Fields are listed by
 * name, and their values only partly follow that order.
 */
package com.garnovex.basicsouthgnssactivity;

public final class R$dimen {
    /**
     * The first two fields take 2131296256 and 2131296257, but the next one jumps to 2131296274;
     * the numbers 2131296258 to 2131296266 belong to scattered fields further down, so name order
     * and value order differ.
     */
    public static final int abc_action_bar_default_height_material = 2131296256;
    public static final int abc_action_bar_default_padding_material = 2131296257;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131296274;
    /**
     * abc_action_bar_progress_bar_size takes 2131296258 from the low block, while its neighbours
     * continue from 2131296275.
     */
    public static final int abc_action_bar_progress_bar_size = 2131296258;
    public static final int abc_action_bar_stacked_max_height = 2131296275;
    public static final int abc_action_bar_stacked_tab_max_width = 2131296276;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131296277;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131296278;
    public static final int abc_action_button_min_height_material = 2131296279;
    public static final int abc_action_button_min_width_material = 2131296280;
    public static final int abc_action_button_min_width_overflow_material = 2131296281;
    /**
     * abc_config_prefDialogWidth is 2131296261 and abc_search_view_text_min_width further down is
     * 2131296262, both from the low block rather than the sequence around them.
     */
    public static final int abc_config_prefDialogWidth = 2131296261;
    public static final int abc_control_inset_material = 2131296282;
    public static final int abc_control_padding_material = 2131296283;
    public static final int abc_dropdownitem_icon_width = 2131296284;
    public static final int abc_dropdownitem_text_padding_left = 2131296285;
    public static final int abc_dropdownitem_text_padding_right = 2131296286;
    public static final int abc_panel_menu_list_width = 2131296287;
    public static final int abc_search_view_preferred_width = 2131296288;
    public static final int abc_search_view_text_min_width = 2131296262;
    public static final int abc_text_size_body_1_material = 2131296289;
    public static final int abc_text_size_body_2_material = 2131296290;
    public static final int abc_text_size_button_material = 2131296291;
    public static final int abc_text_size_caption_material = 2131296292;
    public static final int abc_text_size_display_1_material = 2131296293;
    public static final int abc_text_size_display_2_material = 2131296294;
    public static final int abc_text_size_display_3_material = 2131296295;
    public static final int abc_text_size_display_4_material = 2131296296;
    public static final int abc_text_size_headline_material = 2131296297;
    public static final int abc_text_size_large_material = 2131296298;
    public static final int abc_text_size_medium_material = 2131296299;
    public static final int abc_text_size_menu_material = 2131296300;
    public static final int abc_text_size_small_material = 2131296301;
    public static final int abc_text_size_subhead_material = 2131296302;
    /**
     * The two toolbar text sizes take 2131296259 and 2131296260, adjacent in value although
     * abc_text_size_title_material lies between them by name.
     */
    public static final int abc_text_size_subtitle_material_toolbar = 2131296259;
    public static final int abc_text_size_title_material = 2131296303;
    public static final int abc_text_size_title_material_toolbar = 2131296260;
    /**
     * dialog_activity_button_text_size continues the main sequence at 2131296304, one above
     * abc_text_size_title_material.
     */
    public static final int dialog_activity_button_text_size = 2131296304;
    /**
     * The four dialog_fixed sizes take 2131296263 to 2131296266, the top of the low block, so the
     * main sequence resumes at disabled_alpha_material_dark with 2131296305.
     */
    public static final int dialog_fixed_height_major = 2131296263;
    public static final int dialog_fixed_height_minor = 2131296264;
    public static final int dialog_fixed_width_major = 2131296265;
    public static final int dialog_fixed_width_minor = 2131296266;
    public static final int disabled_alpha_material_dark = 2131296305;
    public static final int disabled_alpha_material_light = 2131296306;
    public static final int main_image_all_padding = 2131296307;
    public static final int main_image_buttom_text = 2131296308;
    public static final int main_image_size = 2131296309;
    public static final int main_list_title_text_size = 2131296310;
    public static final int main_space_genal_5 = 2131296311;
    public static final int main_statusinfo_text_size = 2131296312;
    public static final int main_tools_bar_title_text_size = 2131296313;
    public static final int main_ui_bottom_image_text_distance = 2131296314;
    public static final int menu_coordinates_text_size = 2131296315;
    public static final int menu_text_size = 2131296316;
    public static final int normal_size = 2131296317;
    public static final int normal_size_16 = 2131296318;
    public static final int normal_size_20 = 2131296319;
    public static final int normal_size_24 = 2131296320;
    public static final int normal_size_30 = 2131296321;
    /**
     * signal_list_item_high takes 2131296323, two above normal_size_30, so consecutive fields need
     * not differ by one, and code must not derive one identifier from another by arithmetic.
     */
    public static final int signal_list_item_high = 2131296323;
    public static final int signal_perference_bottom_high = 2131296324;
    public static final int signal_perference_bottom_roll_high = 2131296325;
    public static final int signal_perference_button_high_space = 2131296326;
    public static final int signal_perference_excursion_6dp = 2131296327;
    public static final int signal_perference_high = 2131296328;
    public static final int signal_perference_high3 = 2131296329;
    public static final int signal_perference_high_20dp = 2131296330;
    public static final int signal_perference_interval_distance = 2131296331;
    public static final int signal_perference_pad_4dp = 2131296332;
    /**
     * Here too the step is two: signal_perference_pad_4dp is 2131296332 and this field 2131296334.
     */
    public static final int signal_perference_pad_arrow_text_interval = 2131296334;
    public static final int signal_perference_pad_left = 2131296335;
    public static final int signal_perference_pad_right = 2131296336;
    public static final int signal_perference_right_select_item_text_size = 2131296337;
    public static final int signal_perference_title_text_size = 2131296338;
    public static final int tool_calculate_button_result_high = 2131296339;
    public static final int tool_calculate_button_result_witch = 2131296340;
    public static final int tool_calculate_signal_text_size = 2131296341;
    public static final int ui_RadioButton_pad_left = 2131296342;
    public static final int ui_bar_button_bottom_margin = 2131296343;
    public static final int ui_button_height = 2131296344;
    public static final int ui_checkbox_pad_left = 2131296345;
    public static final int ui_checkbox_textview_margin = 2131296346;
    public static final int ui_coordinate_page_height_button_size = 2131296347;
    public static final int ui_coordinate_page_left_sigle_size = 2131296348;
    public static final int ui_coordinate_page_table_textview_size = 2131296349;
    public static final int ui_corners_radius = 2131296350;
    public static final int ui_default_attribute_down_item_high = 2131296351;
    public static final int ui_default_attribute_up_item_high = 2131296352;
    public static final int ui_default_select_dialog_bottom_tools_bar_height = 2131296353;
    public static final int ui_default_select_dialog_head_high = 2131296354;
    public static final int ui_default_select_dialog_head_title_text_size = 2131296355;
    public static final int ui_default_select_dialog_list_item_high = 2131296356;
    public static final int ui_default_select_dialog_list_item_pad_left = 2131296357;
    public static final int ui_default_select_dialog_list_item_pad_right = 2131296358;
    public static final int ui_default_select_dialog_list_item_text_size = 2131296359;
    public static final int ui_default_select_dialog_width = 2131296360;
    public static final int ui_extertal_page_imageview_padding_left_size = 2131296361;
    public static final int ui_extertal_page_imageview_padding_righ_size = 2131296362;
    public static final int ui_extertal_page_imageview_right_size = 2131296363;
    public static final int ui_login_page_height_button = 2131296364;
    public static final int ui_radioButton_page_margins_left = 2131296365;
    public static final int ui_road_stakeout_record_textview_height = 2131296366;
    public static final int ui_setting_page_padding_bottom = 2131296367;
    public static final int ui_setting_page_padding_top = 2131296368;
    public static final int ui_signal_checkbox_height = 2131296369;
    public static final int ui_signal_list_content_high = 2131296370;
    public static final int ui_signal_list_item_high = 2131296371;
    public static final int ui_signal_list_title_high = 2131296372;
    public static final int ui_signal_textview_item_value = 2131296373;
    public static final int ui_signal_title_textview_pad_value = 2131296374;
    public static final int ui_spacial_checkbox_left = 2131296375;
    /**
     * Closes the class with its largest value, 2131296376.
     */
    public static final int ui_table_text_size = 2131296376;
}
