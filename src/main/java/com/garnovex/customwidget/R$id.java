/*
 * Assigns fixed int identifiers to named views and display options, each a public static final
 * field, so code can look up an element by a readable name and compare the number it gets back
 * against these constants. Each value is a constant variable and is inlined at compile time into
 * the classes that read it, so a changed number only takes effect once those classes are
 * recompiled. There are no methods and no shared state.
 */
package com.garnovex.customwidget;

/**
 * Final and holding only static constants, so nothing here needs an instance; any field can appear
 * as a case label in a switch on an int id, as long as no two labels in that switch carry the same
 * value.
 */
public final class R$id
{
  /**
   * Declaration order does not follow the values: ImageView01 is 2131558585, LayoutSelectorItem
   * 2131559155 and TextView01 2131559051, so code must not assume a field listed below another
   * holds a larger number.
   */
  public static final int ImageView01 = 2131558585;
  public static final int LayoutSelectorItem = 2131559155;
  public static final int TextView01 = 2131559051;
  public static final int action_bar = 2131558461;
  /**
   * 2131558400 is the smallest identifier here and arrow_down's 2131560324 the largest; the whole
   * class spans 2131560324 - 2131558400 = 1924, well inside int range.
   */
  public static final int action_bar_activity_content = 2131558400;
  public static final int action_bar_container = 2131558460;
  public static final int action_bar_root = 2131558456;
  public static final int action_bar_spinner = 2131558401;
  public static final int action_bar_subtitle = 2131558443;
  public static final int action_bar_title = 2131558442;
  public static final int action_context_bar = 2131558462;
  public static final int action_menu_divider = 2131558402;
  public static final int action_menu_presenter = 2131558403;
  public static final int action_mode_bar = 2131558458;
  public static final int action_mode_bar_stub = 2131558457;
  public static final int action_mode_close_button = 2131558444;
  public static final int activity_chooser_view_content = 2131558445;
  public static final int alertTitle = 2131559035;
  public static final int always = 2131558434;
  /**
   * arrow_down is declared before arrow_up, yet its value is one higher (2131560324 against
   * 2131560323), another case where reading order and numeric order differ.
   */
  public static final int arrow_down = 2131560324;
  public static final int arrow_up = 2131560323;
  public static final int beginning = 2131558431;
  public static final int buttonCancel = 2131558783;
  public static final int buttonNo = 2131559041;
  public static final int buttonPanel = 2131559040;
  public static final int buttonYes = 2131559042;
  public static final int checkBoxAllSelect = 2131559043;
  public static final int checkTemplateIsSelected = 2131559157;
  public static final int checkbox = 2131558453;
  public static final int collapseActionView = 2131558435;
  public static final int contentPanel = 2131558563;
  public static final int custom = 2131559039;
  public static final int customPanel = 2131559038;
  public static final int datePickerTemplateSelect = 2131559195;
  public static final int decor_content_parent = 2131558459;
  public static final int default_activity_button = 2131558448;
  public static final int dialog = 2131558439;
  public static final int disableHome = 2131558424;
  public static final int dotLayout = 2131559875;
  public static final int dropdown = 2131558440;
  public static final int edit_query = 2131558463;
  public static final int editTextInput_1 = 2131559055;
  public static final int editTextInput_2 = 2131559057;
  public static final int editTextSelectTemplate = 2131559053;
  public static final int end = 2131558432;
  public static final int expand_activities_button = 2131558446;
  public static final int expanded_menu = 2131558452;
  public static final int home = 2131558410;
  public static final int homeAsUp = 2131558425;
  public static final int icon = 2131558450;
  public static final int ifRoom = 2131558436;
  public static final int image = 2131558447;
  public static final int imageView1 = 2131558775;
  public static final int imageViewFlag = 2131559464;
  public static final int imageViewProgreeDialogLoading = 2131559048;
  public static final int iv_icon = 2131558475;
  public static final int layoutCameraSelect = 2131559052;
  public static final int layoutImageSelect = 2131559050;
  public static final int listMode = 2131558421;
  public static final int list_item = 2131558449;
  public static final int message = 2131559037;
  public static final int middle = 2131558433;
  public static final int my_select_dialog_listview = 2131559047;
  public static final int never = 2131558437;
  public static final int none = 2131558426;
  public static final int normal = 2131558422;
  public static final int parentPanel = 2131559031;
  public static final int pcenterPanel = 2131559032;
  public static final int pen = 2131559044;
  public static final int progress_circular = 2131558412;
  public static final int progress_horizontal = 2131558413;
  public static final int radio = 2131558455;
  public static final int scrollView = 2131558618;
  /**
   * scroller, tracks, arrow_up and arrow_down hold four consecutive values, 2131560321 to
   * 2131560324, although they are declared far apart in this list.
   */
  public static final int scroller = 2131560321;
  public static final int search_badge = 2131558465;
  public static final int search_bar = 2131558464;
  public static final int search_button = 2131558466;
  public static final int search_close_btn = 2131558471;
  public static final int search_edit_frame = 2131558467;
  public static final int search_go_btn = 2131558473;
  public static final int search_mag_icon = 2131558468;
  public static final int search_plate = 2131558469;
  public static final int search_src_text = 2131558470;
  public static final int search_voice_btn = 2131558474;
  public static final int shortcut = 2131558454;
  public static final int showCustom = 2131558427;
  public static final int showHome = 2131558428;
  public static final int showTitle = 2131558429;
  public static final int split_action_bar = 2131558419;
  public static final int submit_area = 2131558472;
  public static final int tabMode = 2131558423;
  public static final int textInputTitle_1 = 2131559054;
  public static final int textInputTitle_2 = 2131559056;
  public static final int textViewMainTitle = 2131559063;
  public static final int textViewProgressDialogMsg = 2131559049;
  public static final int textView1 = 2131558558;
  public static final int timePickerTemplateSelect = 2131559198;
  public static final int title = 2131558451;
  public static final int title_template = 2131559034;
  public static final int topPanel = 2131559033;
  public static final int tracks = 2131560322;
  public static final int tv_title = 2131558476;
  public static final int tv_url_view = 2131559030;
  public static final int up = 2131558420;
  public static final int useLogo = 2131558430;
  /**
   * v_dot1 and v_dot2 are 2131559876 and 2131559877, directly after viewPager (2131559874) and
   * dotLayout (2131559875); code mapping an index to a dot should still name each constant rather
   * than add the index to v_dot1, since nothing in this class enforces adjacency.
   */
  public static final int v_dot1 = 2131559876;
  public static final int v_dot2 = 2131559877;
  public static final int viewPager = 2131559874;
  public static final int withText = 2131558438;
  public static final int wrap_content = 2131558441;
}
