/*
 * Maps named text entries to fixed int identifiers held as compile-time constants in a final class
 * with no methods; readers have the numbers inlined when they are compiled, so a changed value
 * needs those readers rebuilt.
 */
package com.garnovex.customwidget;

public final class R$string
{
  /**
   * Declaration order and value order differ: CollectAutoStartName is 2131099728, yet the abc_
   * entries below start lower, at 2131099648.
   */
  public static final int CollectAutoStartName = 2131099728;
  public static final int SurfacePageInputExtensions = 2131100557;
  public static final int SurveyPointFieldCode = 2131100589;
  public static final int SurveyPointFieldName = 2131100590;
  /**
   * The abc_ entries from here through abc_shareactionprovider_share_with_application run
   * consecutively, 2131099648 to 2131099662, fifteen constants.
   */
  public static final int abc_action_bar_home_description = 2131099648;
  public static final int abc_action_bar_home_description_format = 2131099649;
  public static final int abc_action_bar_home_subtitle_description_format = 2131099650;
  public static final int abc_action_bar_up_description = 2131099651;
  public static final int abc_action_menu_overflow_description = 2131099652;
  public static final int abc_action_mode_done = 2131099653;
  public static final int abc_activity_chooser_view_see_all = 2131099654;
  public static final int abc_activitychooserview_choose_application = 2131099655;
  public static final int abc_searchview_description_clear = 2131099656;
  public static final int abc_searchview_description_query = 2131099657;
  public static final int abc_searchview_description_search = 2131099658;
  public static final int abc_searchview_description_submit = 2131099659;
  public static final int abc_searchview_description_voice = 2131099660;
  public static final int abc_shareactionprovider_share_with = 2131099661;
  public static final int abc_shareactionprovider_share_with_application = 2131099662;
  /**
   * abc_toolbar_collapse_description breaks that run at 2131101869, 2207 above its neighbour, and
   * is the largest value in this class.
   */
  public static final int abc_toolbar_collapse_description = 2131101869;
  public static final int angle_format = 2131100887;
  public static final int app_name = 2131100890;
  public static final int error_angle_format = 2131100941;
  public static final int global_all_select = 2131100945;
  public static final int global_cancel = 2131100947;
  public static final int global_image = 2131100967;
  public static final int global_photo = 2131100970;
  public static final int global_sure = 2131100979;
  public static final int minute_second_format = 2131101070;
}
