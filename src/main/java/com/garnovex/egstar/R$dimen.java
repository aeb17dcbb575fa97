package com.garnovex.egstar;

/**
 * Holds resource IDs for dimension resources, type 0x09 in the 0xPPTTEEEE layout. For example,
 * main_image_size = 0x7f090035 is package 0x7f, type 0x09, entry 0x35 (53). The int is an ID, not
 * a length. Fetch the size with Resources.getDimension, getDimensionPixelSize or
 * getDimensionPixelOffset, which convert dp or sp to pixels for the current display. Using the ID
 * directly as a pixel count would ask for a size above two billion.
 */
public final class R$dimen {
    /**
     * As with the colour IDs, these are compile-time constants copied into callers, so a changed
     * value needs every caller recompiled. Entries 0x0000 to 0x0078 are each used once, 121 fields
     * in all, so no two names share a resource.
     */
    public static final int CommonRadioGroupInterval = 0x7f09000b;
    public static final int EPLineSurveyToolCancelLayoutHeight = 0x7f09000c;
    public static final int EPLineSurveyToolLayoutHeight = 0x7f09000d;
    public static final int EPLineSurveyToolLayoutPaddingBottom = 0x7f09000e;
    public static final int EPLineSurveyToolLayoutPaddingTop = 0x7f09000f;
    public static final int TowerGroundworkListPopSignalPerferenceHeigth = 0x7f090010;
    public static final int TowerGroundworkListPopSignalPerferenceWidth = 0x7f090011;
    /**
     * The low indices 0x0000 to 0x000a belong to entries spread through the list, such as this
     * one, abc_config_prefDialogWidth at 0x0005 and the dialog_fixed sizes at 0x0007 to 0x000a.
     * The rest count up from 0x000b in name order. Do not infer an ID from its neighbours.
     */
    public static final int abc_action_bar_default_height_material = 0x7f090000;
    public static final int abc_action_bar_default_padding_material = 0x7f090001;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f090012;
    public static final int abc_action_bar_progress_bar_size = 0x7f090002;
    public static final int abc_action_bar_stacked_max_height = 0x7f090013;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f090014;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f090015;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f090016;
    public static final int abc_action_button_min_height_material = 0x7f090017;
    public static final int abc_action_button_min_width_material = 0x7f090018;
    public static final int abc_action_button_min_width_overflow_material = 0x7f090019;
    public static final int abc_config_prefDialogWidth = 0x7f090005;
    public static final int abc_control_inset_material = 0x7f09001a;
    public static final int abc_control_padding_material = 0x7f09001b;
    public static final int abc_dropdownitem_icon_width = 0x7f09001c;
    public static final int abc_dropdownitem_text_padding_left = 0x7f09001d;
    public static final int abc_dropdownitem_text_padding_right = 0x7f09001e;
    public static final int abc_panel_menu_list_width = 0x7f09001f;
    public static final int abc_search_view_preferred_width = 0x7f090020;
    public static final int abc_search_view_text_min_width = 0x7f090006;
    public static final int abc_text_size_body_1_material = 0x7f090021;
    public static final int abc_text_size_body_2_material = 0x7f090022;
    public static final int abc_text_size_button_material = 0x7f090023;
    public static final int abc_text_size_caption_material = 0x7f090024;
    public static final int abc_text_size_display_1_material = 0x7f090025;
    public static final int abc_text_size_display_2_material = 0x7f090026;
    public static final int abc_text_size_display_3_material = 0x7f090027;
    public static final int abc_text_size_display_4_material = 0x7f090028;
    public static final int abc_text_size_headline_material = 0x7f090029;
    public static final int abc_text_size_large_material = 0x7f09002a;
    public static final int abc_text_size_medium_material = 0x7f09002b;
    public static final int abc_text_size_menu_material = 0x7f09002c;
    public static final int abc_text_size_small_material = 0x7f09002d;
    public static final int abc_text_size_subhead_material = 0x7f09002e;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f090003;
    public static final int abc_text_size_title_material = 0x7f09002f;
    public static final int abc_text_size_title_material_toolbar = 0x7f090004;
    public static final int dialog_activity_button_text_size = 0x7f090030;
    public static final int dialog_fixed_height_major = 0x7f090007;
    public static final int dialog_fixed_height_minor = 0x7f090008;
    public static final int dialog_fixed_width_major = 0x7f090009;
    public static final int dialog_fixed_width_minor = 0x7f09000a;
    public static final int disabled_alpha_material_dark = 0x7f090031;
    public static final int disabled_alpha_material_light = 0x7f090032;
    public static final int main_image_all_padding = 0x7f090033;
    public static final int main_image_buttom_text = 0x7f090034;
    public static final int main_image_size = 0x7f090035;
    public static final int main_list_title_text_size = 0x7f090036;
    public static final int main_space_genal_5 = 0x7f090037;
    public static final int main_statusinfo_text_size = 0x7f090038;
    public static final int main_tools_bar_title_text_size = 0x7f090039;
    public static final int main_ui_bottom_image_text_distance = 0x7f09003a;
    public static final int menu_coordinates_text_size = 0x7f09003b;
    public static final int menu_text_size = 0x7f09003c;
    public static final int normal_size = 0x7f09003d;
    /**
     * The number in a name like normal_size_16 or signal_perference_pad_4dp is part of the name
     * only. The ID 0x7f09003e carries no size. The value returned at run time comes solely from
     * the resource entry, which may not match the suffix.
     */
    public static final int normal_size_16 = 0x7f09003e;
    public static final int normal_size_20 = 0x7f09003f;
    public static final int normal_size_24 = 0x7f090040;
    public static final int normal_size_30 = 0x7f090041;
    public static final int offset_random_ui_radioButton_page_margins_left = 0x7f090042;
    public static final int signal_list_item_high = 0x7f090043;
    public static final int signal_perference_bottom_high = 0x7f090044;
    public static final int signal_perference_bottom_roll_high = 0x7f090045;
    public static final int signal_perference_button_high_space = 0x7f090046;
    public static final int signal_perference_excursion_6dp = 0x7f090047;
    public static final int signal_perference_high = 0x7f090048;
    public static final int signal_perference_high3 = 0x7f090049;
    public static final int signal_perference_high_20dp = 0x7f09004a;
    public static final int signal_perference_interval_distance = 0x7f09004b;
    public static final int signal_perference_pad_4dp = 0x7f09004c;
    public static final int signal_perference_pad_8dp = 0x7f09004d;
    public static final int signal_perference_pad_arrow_text_interval = 0x7f09004e;
    public static final int signal_perference_pad_left = 0x7f09004f;
    public static final int signal_perference_pad_right = 0x7f090050;
    public static final int signal_perference_right_select_item_text_size = 0x7f090051;
    public static final int signal_perference_title_text_size = 0x7f090052;
    public static final int tool_calculate_button_result_high = 0x7f090053;
    public static final int tool_calculate_button_result_witch = 0x7f090054;
    public static final int tool_calculate_signal_text_size = 0x7f090055;
    public static final int ui_RadioButton_pad_left = 0x7f090056;
    public static final int ui_bar_button_bottom_margin = 0x7f090057;
    public static final int ui_button_height = 0x7f090058;
    public static final int ui_checkbox_pad_left = 0x7f090059;
    public static final int ui_checkbox_textview_margin = 0x7f09005a;
    public static final int ui_coordinate_page_height_button_size = 0x7f09005b;
    public static final int ui_coordinate_page_left_sigle_size = 0x7f09005c;
    public static final int ui_coordinate_page_table_textview_size = 0x7f09005d;
    public static final int ui_corners_radius = 0x7f09005e;
    public static final int ui_default_attribute_down_item_high = 0x7f09005f;
    public static final int ui_default_attribute_up_item_high = 0x7f090060;
    public static final int ui_default_select_dialog_bottom_tools_bar_height = 0x7f090061;
    public static final int ui_default_select_dialog_head_high = 0x7f090062;
    public static final int ui_default_select_dialog_head_title_text_size = 0x7f090063;
    public static final int ui_default_select_dialog_list_item_high = 0x7f090064;
    public static final int ui_default_select_dialog_list_item_pad_left = 0x7f090065;
    public static final int ui_default_select_dialog_list_item_pad_right = 0x7f090066;
    public static final int ui_default_select_dialog_list_item_text_size = 0x7f090067;
    public static final int ui_default_select_dialog_width = 0x7f090068;
    public static final int ui_extertal_page_imageview_padding_left_size = 0x7f090069;
    public static final int ui_extertal_page_imageview_padding_righ_size = 0x7f09006a;
    public static final int ui_extertal_page_imageview_right_size = 0x7f09006b;
    public static final int ui_login_page_height_button = 0x7f09006c;
    public static final int ui_radioButton_page_margins_left = 0x7f09006d;
    public static final int ui_road_stakeout_record_textview_height = 0x7f09006e;
    public static final int ui_setting_page_padding_bottom = 0x7f09006f;
    public static final int ui_setting_page_padding_top = 0x7f090070;
    public static final int ui_signal_checkbox_height = 0x7f090071;
    public static final int ui_signal_list_content_high = 0x7f090072;
    public static final int ui_signal_list_item_high = 0x7f090073;
    public static final int ui_signal_list_title_high = 0x7f090074;
    public static final int ui_signal_textview_item_value = 0x7f090075;
    public static final int ui_signal_title_textview_pad_value = 0x7f090076;
    public static final int ui_spacial_checkbox_left = 0x7f090077;
    /**
     * ui_table_text_size at 0x0078 holds the highest index in this class.
     */
    public static final int ui_table_text_size = 0x7f090078;
}
