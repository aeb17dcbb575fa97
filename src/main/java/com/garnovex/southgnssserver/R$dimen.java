/*
 * Maps dimension names to fixed int resource identifiers in the form Android expects for lookups
 * such as Resources.getDimensionPixelSize. Every field is a public static final int, so each value
 * is a compile-time constant: Java inlines it into every class that reads it, and a changed value
 * reaches a caller only after that caller is recompiled. The identifiers are plain ints, so
 * nothing at compile time stops one from being passed where a drawable or integer identifier is
 * expected. Every value here is distinct, and none overlaps the drawable or integer identifiers in
 * this package.
 */
package com.garnovex.southgnssserver;

public final class R$dimen {
    /**
     * The constants follow the order of the names, not of the numbers. This one ends in 256 and
     * the next in 257, but the one after jumps to 274, so no value can be derived from its
     * neighbour.
     */
    public static final int abc_action_bar_default_height_material = 2131296256;
    public static final int abc_action_bar_default_padding_material = 2131296257;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131296274;
    public static final int abc_action_bar_progress_bar_size = 2131296258;
    public static final int abc_action_bar_stacked_max_height = 2131296275;
    public static final int abc_action_bar_stacked_tab_max_width = 2131296276;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131296277;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131296278;
    public static final int abc_action_button_min_height_material = 2131296279;
    public static final int abc_action_button_min_width_material = 2131296280;
    public static final int abc_action_button_min_width_overflow_material = 2131296281;
    /**
     * This entry sits between values ending in 281 and 282 yet ends in 261. It and the search view
     * width at 262 fill the first run of 256 to 262.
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
     * The two toolbar text sizes end in 259 and 260, apart from the run of 289 to 303 that holds
     * the other text sizes.
     */
    public static final int abc_text_size_subtitle_material_toolbar = 2131296259;
    public static final int abc_text_size_title_material = 2131296303;
    public static final int abc_text_size_title_material_toolbar = 2131296260;
    /**
     * The four dialog sizes take the consecutive run 263 to 266.
     */
    public static final int dialog_fixed_height_major = 2131296263;
    public static final int dialog_fixed_height_minor = 2131296264;
    public static final int dialog_fixed_width_major = 2131296265;
    public static final int dialog_fixed_width_minor = 2131296266;
    /**
     * After 303 the sequence skips 304, so these two end in 305 and 306, and the next entry jumps
     * to 312.
     */
    public static final int disabled_alpha_material_dark = 2131296305;
    public static final int disabled_alpha_material_light = 2131296306;
    public static final int main_statusinfo_text_size = 2131296312;
    public static final int main_tools_bar_title_text_size = 2131296313;
    public static final int menu_coordinates_text_size = 2131296315;
    public static final int menu_text_size = 2131296316;
    /**
     * normal_size ends in 317 and normal_size_20 in 319. No constant in this class uses 318.
     */
    public static final int normal_size = 2131296317;
    public static final int normal_size_20 = 2131296319;
    public static final int normal_size_24 = 2131296320;
    public static final int normal_size_30 = 2131296321;
    public static final int signal_list_item_high = 2131296323;
    public static final int signal_perference_bottom_high = 2131296324;
    public static final int signal_perference_high = 2131296328;
    public static final int signal_perference_interval_distance = 2131296331;
    public static final int signal_perference_pad_arrow_text_interval = 2131296334;
    public static final int signal_perference_pad_left = 2131296335;
    public static final int signal_perference_pad_right = 2131296336;
    public static final int signal_perference_right_select_item_text_size = 2131296337;
    public static final int signal_perference_title_text_size = 2131296338;
    /**
     * From here the values rise with gaps, 344, 345, 346, then 350. After that, 351 to 360 run
     * unbroken through the dialog entries.
     */
    public static final int ui_button_height = 2131296344;
    public static final int ui_checkbox_pad_left = 2131296345;
    public static final int ui_checkbox_textview_margin = 2131296346;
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
    /**
     * The last three values are 364, 367 and 368. The highest, 2131296368, is still below
     * Integer.MAX_VALUE, so every constant fits in an int as a positive value.
     */
    public static final int ui_login_page_height_button = 2131296364;
    public static final int ui_setting_page_padding_bottom = 2131296367;
    public static final int ui_setting_page_padding_top = 2131296368;
}
