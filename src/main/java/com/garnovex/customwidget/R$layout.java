/*
 * Gives each named layout a fixed int identifier as a static final field in a final class with no
 * methods, so callers can refer to a layout by name rather than by number. The values are inlined
 * into readers at compile time, so an edit here needs those readers rebuilt. Values rise with
 * every line, in runs broken by gaps.
 */
package com.garnovex.customwidget;

public final class R$layout
{
  /**
   * From here to action_item_vertical the values climb by exactly one per line, 2130903040 to
   * 2130903064, giving 25 constants with no gaps.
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
   * The sequence jumps here from 2130903064 to 2130903119, a gap of 55; from this point values
   * still rise on every line but unevenly, e.g. custom_select_dialog_edit_two is 2130903133, two
   * above custom_select_dialog_edit.
   */
  public static final int common_url_textview = 2130903119;
  public static final int custom_alert_new_dialog = 2130903121;
  public static final int custom_alert_title_with_all_select = 2130903122;
  public static final int custom_alert_title_with_edit = 2130903123;
  public static final int custom_alert_title_with_edit_new = 2130903124;
  public static final int custom_progress_dialog_content = 2130903128;
  public static final int custom_select_dialog = 2130903129;
  public static final int custom_select_dialog_camera_or_picture = 2130903130;
  public static final int custom_select_dialog_edit = 2130903131;
  public static final int custom_select_dialog_edit_two = 2130903133;
  public static final int custom_select_dialog_item = 2130903136;
  public static final int custom_select_dialog_multichoice = 2130903137;
  public static final int custom_select_dialog_singlechoice_new = 2130903140;
  public static final int custom_select_new_dialog = 2130903141;
  public static final int layout_items_select_date_template_0 = 2130903174;
  public static final int layout_items_select_time_template_0 = 2130903176;
  public static final int layout_selector_item4 = 2130903216;
  public static final int layout_selector_item6 = 2130903221;
  /**
   * layout_slideshow at 2130903280 is followed by popup_horizontal at 2130903346, the widest step
   * in the class (66), while the last three lines are again consecutive.
   */
  public static final int layout_slideshow = 2130903280;
  public static final int popup_horizontal = 2130903346;
  public static final int popup_vertical = 2130903347;
  public static final int support_simple_spinner_dropdown_item = 2130903348;
}
