/*
 * Maps drawable names to fixed int identifiers, each a public static final field of one final
 * class, so callers can refer to an image or shape by a readable name and pass the number on.
 * Every field is a compile-time constant, so javac copies its value into each class that reads it,
 * and changing a number here has no effect on already-compiled callers until they are rebuilt. The
 * class keeps no state and has no methods, so there is no call order to respect. Values rise
 * strictly from the first field to the last, but with gaps.
 */
package com.garnovex.customwidget;

/**
 * Declared final and given only static members, so it cannot be subclassed and an instance would
 * carry nothing; all access goes through the class name. Because the fields are constant
 * variables, any of them may also serve as a case label in a switch over an int.
 */
public final class R$drawable
{
  /**
   * From here through action_item_btn the lines form one unbroken run: each value is one more than
   * the one above, from 2130837509 to 2130837560, which is 52 constants.
   */
  public static final int abc_ab_share_pack_holo_dark = 2130837509;
  public static final int abc_ab_share_pack_holo_light = 2130837510;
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
  /**
   * The run ends here: 2130837596 is 36 above action_item_btn's 2130837560, and later values keep
   * climbing with uneven gaps, so adding an offset to one identifier to reach another gives a
   * number no field holds, e.g. 2130837560 + 1 = 2130837561.
   */
  public static final int btn_down_bottom_corners = 2130837596;
  public static final int btn_grey_style = 2130837613;
  public static final int btn_pen = 2130837615;
  public static final int btn_yellow_style = 2130837626;
  public static final int check_box_5 = 2130837634;
  public static final int compass_distance_dest = 2130837646;
  public static final int custom_2_select_no = 2130837659;
  public static final int custom_2_select_yes = 2130837660;
  public static final int custom_loading = 2130837661;
  public static final int dialog_body = 2130837690;
  public static final int dialog_footer = 2130837691;
  public static final int dialog_title = 2130837692;
  public static final int dot_blur = 2130837695;
  public static final int dot_focus = 2130837696;
  public static final int edit = 2130837699;
  public static final int edit_pressed = 2130837700;
  public static final int ic_preference_first_normal = 2130837746;
  public static final int ic_preference_last_pressed = 2130837749;
  public static final int ic_preference_single_normal = 2130837752;
  public static final int ic_suggestion_first_normal = 2130837773;
  public static final int ic_suggestion_first_pressed = 2130837774;
  public static final int ic_suggestion_last_normal = 2130837775;
  public static final int ic_suggestion_last_pressed = 2130837776;
  public static final int ic_suggestion_normal = 2130837777;
  public static final int ic_suggestion_pressed = 2130837778;
  public static final int level_background = 2130837789;
  public static final int level_ball = 2130837790;
  public static final int level_ball_change = 2130837791;
  public static final int list_item_default = 2130837794;
  public static final int loading_bg = 2130837807;
  public static final int main_top_new = 2130837841;
  public static final int popup = 2130837875;
  public static final int preference_hori_first_item = 2130837879;
  public static final int preference_hori_last_item = 2130837881;
  public static final int quickaction_arrow_down = 2130837896;
  public static final int quickaction_arrow_up = 2130837897;
  public static final int quickaction_diver = 2130837898;
  public static final int radio_single_select_dark = 2130837900;
  public static final int select_img = 2130837905;
  public static final int select_photo = 2130837906;
  public static final int shape_bk = 2130837911;
  public static final int shape_divider = 2130837912;
  public static final int single_select_radio_nomal = 2130837933;
  public static final int single_select_radio_selected = 2130837934;
  /**
   * switch_off, switch_on and switch_thumb sit at 2130837942, 2130837943 and 2130837944; code
   * choosing between the two states should name each constant rather than compute switch_off + 1,
   * since neighbours elsewhere in this class differ by more than one.
   */
  public static final int switch_off = 2130837942;
  public static final int switch_on = 2130837943;
  /**
   * The largest value in the class, 2130837944, is 16645703 below Integer.MAX_VALUE (2147483647),
   * so every field here fits in a positive int.
   */
  public static final int switch_thumb = 2130837944;
}
