/*
 * Declares 572 named int constants in one class, with no methods and no instance state, so the
 * class works only as a lookup table of fixed numbers. Each field is public, static, final and set
 * from a literal, which makes it a compile-time constant. Java copies such values into any class
 * that reads them when that class is compiled. If a number here changes, callers compiled earlier
 * keep the old number until they are rebuilt. Because the values are constant expressions, code
 * can also use them as case labels in a switch statement.
 */
package com.garnovex.southgnssserver;

/**
 * The class is final, so it cannot be subclassed, and it declares no constructor, so Java supplies
 * an implicit public no-argument constructor. An instance would carry no fields of its own,
 * though, because every member is static. Callers read the numbers as R$string.NAME. The name must
 * be spelled with exactly the case shown, because Java identifiers are case-sensitive.
 */
public final class R$string {
    /**
     * The fields are sorted by name in character-code order. That order puts every name that
     * starts with a capital letter, from here down to WifirefreshPlease, above every name that
     * starts with a lowercase letter. The values do not follow the name order. These seven APN
     * names take 2131099672 through 2131099678 in steps of one, but AcceptIsRefreshingGetData
     * comes next at 2131099679.
     */
    public static final int APN_connect_status1 = 2131099672;
    public static final int APN_connect_status2 = 2131099673;
    public static final int APN_connect_status3 = 2131099674;
    public static final int APN_connect_status4 = 2131099675;
    public static final int APN_connect_status5 = 2131099676;
    public static final int APN_connect_tips1 = 2131099677;
    public static final int APN_connect_tips2 = 2131099678;
    /**
     * These six Accept names run from 2131099679 to 2131099684 in steps of one. AddToAuto on the
     * next line jumps to 2131099687, so a gap in the numbers does not show up as a gap in the
     * list.
     */
    public static final int AcceptIsRefreshingGetData = 2131099679;
    public static final int AcceptPointIsNonePleaseRefresh = 2131099680;
    public static final int AcceptPointListFailed = 2131099681;
    public static final int AcceptPointListSuccess = 2131099682;
    public static final int AcceptPointrefreshPlease = 2131099683;
    public static final int AcceptRefreshEnd = 2131099684;
    public static final int AddToAuto = 2131099687;
    public static final int AddToAutoBluetoothConnect = 2131099688;
    public static final int AddToAutoConnect = 2131099689;
    public static final int AreYouDeleteThe = 2131099705;
    public static final int BlueLoadingTips = 2131099707;
    /**
     * Being close in the list says nothing about how close two values are. BlueLoadingTips just
     * above is 2131099707, while BluetoothAutoPairFail here is 2131101606, which is 1899 higher.
     * The next line, BluetoothConnectingTips, drops back to 2131099708.
     */
    public static final int BluetoothAutoPairFail = 2131101606;
    public static final int BluetoothAutoPairSuccess = 2131101607;
    public static final int BluetoothAutoPairTips = 2131101608;
    public static final int BluetoothConnectingTips = 2131099708;
    public static final int Bluetooth_gps = 2131099709;
    public static final int BoxRegister = 2131099710;
    /**
     * CONNECTING sorts before CONNECT_FAILD because the ninth character is 'I' (73) in one name
     * and '_' (95) in the other. The three CONNECT values 2131099711 to 2131099713 still happen to
     * rise in the same order.
     */
    public static final int CONNECTING = 2131099711;
    public static final int CONNECT_FAILD = 2131099712;
    public static final int CONNECT_SUCCED = 2131099713;
    public static final int CollectAutoStartName = 2131099728;
    public static final int ConnectDeviceFailed = 2131099736;
    public static final int ConnnectIsOff = 2131099737;
    public static final int CurrentVersionLowCanNotSetting = 2131099844;
    public static final int DISCONNECTION = 2131099858;
    public static final int DefaultHandInputRegister = 2131099862;
    public static final int DeviceNoSuportNFC = 2131099868;
    public static final int DeviceSystemNFCOpen = 2131099869;
    public static final int DialogTip = 2131099870;
    public static final int DialogTipExit = 2131099871;
    public static final int DialogTipHide = 2131099872;
    public static final int DialogTipSure = 2131099873;
    public static final int EditInput = 2131099889;
    public static final int EgistarFindApplication = 2131101585;
    public static final int ErrorNoOpenTestLocationProvider = 2131099901;
    public static final int ExternalLocatal = 2131099913;
    public static final int ExternalPoint = 2131099914;
    public static final int ExternalTitle = 2131099915;
    public static final int FileGetInputRegister = 2131099917;
    public static final int FileNameCanNotIsNull = 2131099918;
    public static final int FileNameTheSameToUpdateData = 2131099919;
    public static final int ForgetPassword = 2131099924;
    public static final int GetMobileCode = 2131099938;
    public static final int GetMoblieHelper = 2131099939;
    public static final int High_accuracy_gps = 2131099940;
    public static final int InputTips = 2131099956;
    public static final int InputTips2 = 2131099957;
    public static final int IpCanNotIsNull = 2131099964;
    public static final int IpOrPortFormateIsUnValid = 2131099965;
    public static final int IsRegister = 2131099966;
    public static final int KEY_MOCKGPS = 2131099970;
    public static final int LOGIN_FAILD = 2131099971;
    public static final int LOGIN_SUCCED = 2131099972;
    public static final int LoginByTheOtherWays = 2131100010;
    public static final int LoginSuccess = 2131100012;
    public static final int LoginText = 2131100013;
    public static final int LoginTitle = 2131100014;
    public static final int LonginPassword = 2131100015;
    public static final int LonginUser = 2131100016;
    /**
     * The two MOUNTPOINT names differ only after the underscore and hold 2131100018 and
     * 2131100019. MakuSurePassword follows them because an uppercase 'O' (79) sorts below a
     * lowercase 'a' (97).
     */
    public static final int MOUNTPOINT_EXIST = 2131100018;
    public static final int MOUNTPOINT_INEXISTENT = 2131100019;
    public static final int MakuSurePassword = 2131100030;
    public static final int ModeCanNotIsNull = 2131100047;
    public static final int NetConfigSetBasicParam = 2131100054;
    public static final int NoFindApplication = 2131101587;
    public static final int Notification_content = 2131100058;
    public static final int OfficialDownLoadApk = 2131101588;
    public static final int ParamSetFail = 2131100071;
    public static final int ParamSetSuccess = 2131100072;
    public static final int ParamSetTimeOut = 2131100073;
    public static final int PassWdCanNotIsNull = 2131100074;
    /**
     * PassWdCanNotIsNull sorts above PasswordNotSame because 'W' (87) comes before 'w' (119).
     * Their values, 2131100074 and 2131100075, are adjacent as well.
     */
    public static final int PasswordNotSame = 2131100075;
    public static final int PleaseInputAdvise = 2131100080;
    public static final int PleaseInputRegisterCode = 2131100081;
    public static final int PortCanNotIsNull = 2131100155;
    public static final int QCode_share_link_setting = 2131100193;
    public static final int QCode_share_link_setting_get_setting = 2131100194;
    public static final int QCode_share_link_setting_scan_fail = 2131100195;
    public static final int QCode_share_link_setting_share_setting = 2131100196;
    public static final int QQLogin = 2131100197;
    public static final int RefStationChangePrompt = 2131100202;
    public static final int RegisterDialogNoRegister = 2131100206;
    public static final int RegisterDialogOverTime = 2131100207;
    /**
     * Names that share a prefix sort shortest first here. RegisterDialogPromptDay (2131100208)
     * sits directly above RegisterDialogPromptDay1 (2131100209), and the TestPromptDay pair after
     * them follows the same pattern at 2131100210 and 2131100211.
     */
    public static final int RegisterDialogPromptDay = 2131100208;
    public static final int RegisterDialogPromptDay1 = 2131100209;
    public static final int RegisterDialogTestPromptDay = 2131100210;
    public static final int RegisterDialogTestPromptDay1 = 2131100211;
    public static final int RegisterDialogTip = 2131100212;
    public static final int RegisterDialogTipCancel = 2131100213;
    public static final int RegisterDialogTipSure = 2131100214;
    public static final int RegisterSuccess = 2131100215;
    public static final int RemenberPassword = 2131100217;
    /**
     * SLINK is 2131100325, and the seven ST_ names below it take 2131100326 through 2131100332.
     * Nothing in the class declares that step of one. Any code that finds one of these values by
     * adding an offset to another is relying on the numbers as they stand now.
     */
    public static final int SLINK = 2131100325;
    public static final int ST_DGPS_FIX = 2131100326;
    public static final int ST_FIXEDPOS_FIX = 2131100327;
    public static final int ST_FRTK_FIX = 2131100328;
    public static final int ST_GPS_FIX = 2131100329;
    public static final int ST_INVALID_FIX = 2131100330;
    public static final int ST_RTK_FIX = 2131100331;
    public static final int ST_RTX_FIX = 2131100332;
    /**
     * SaveDataSuccessed sorts after ST_RTX_FIX because 'T' (84) is below 'a' (97). This is the
     * same character-code rule that keeps capitalized runs together within one initial letter.
     */
    public static final int SaveDataSuccessed = 2131100334;
    public static final int SaveName = 2131100335;
    public static final int Setting = 2131100343;
    public static final int SettingAboutLoglinSuccess = 2131100344;
    public static final int SettingItemPageAdjustCancelSuccess = 2131100354;
    public static final int SettingItemPageCancelAdjust = 2131100355;
    public static final int SettingItemPageLevelBubbleAdjust = 2131100356;
    public static final int SettingItemPageLevelBubbleAdjustStatusTips = 2131100357;
    public static final int SettingItemPageLevelBubbleAdjustSuccess = 2131100358;
    public static final int SettingItemPageLevelBubbleAdjustTips = 2131100359;
    public static final int SettingItemPageMagAdjustStatusTips = 2131100360;
    public static final int SettingItemPageMagAdjustSuccess = 2131100361;
    public static final int SettingItemPageMagneticAdjust = 2131100362;
    public static final int SettingItemPageMagneticAdjustTips = 2131100363;
    public static final int SettingItemPageStartAdjust = 2131100364;
    public static final int ShortCommand = 2131100420;
    public static final int SinaLogin = 2131100421;
    public static final int SurfacePageInputExtensions = 2131100557;
    public static final int SurveyPointFieldCode = 2131100589;
    public static final int SurveyPointFieldName = 2131100590;
    public static final int TemplateParasIsNull = 2131100617;
    public static final int TextRegister = 2131100618;
    /**
     * The three UnknowCommand suffixes 1, 2 and 3 map to 2131100864, 2131100865 and 2131100866.
     * Here the digit order and the value order agree.
     */
    public static final int UnknowCommand_1 = 2131100864;
    public static final int UnknowCommand_2 = 2131100865;
    public static final int UnknowCommand_3 = 2131100866;
    public static final int UserCanNotIsNull = 2131100868;
    public static final int UserMessageFail = 2131100869;
    public static final int UserRegisterTitle = 2131100870;
    public static final int VALIDATE_FAILD = 2131100871;
    public static final int ValueOverrange = 2131100872;
    public static final int WeChatLogin = 2131100873;
    /**
     * These eight Wifi names hold 2131100875 through 2131100882. WifirefreshPlease sorts last
     * among them because the lowercase 'r' (114) comes after 'P' (80) in WifiPassWordInputPlease.
     */
    public static final int WifiConnectFailed = 2131100875;
    public static final int WifiConnectSuccess = 2131100876;
    public static final int WifiConnecting = 2131100877;
    public static final int WifiListFailed = 2131100878;
    public static final int WifiListRefreshing = 2131100879;
    public static final int WifiListSuccess = 2131100880;
    public static final int WifiPassWordInputPlease = 2131100881;
    public static final int WifirefreshPlease = 2131100882;
    /**
     * The lowercase names start here. The fifteen abc_ entries through
     * abc_shareactionprovider_share_with_application take 2131099648 through 2131099662 one apart.
     * 2131099648 is the smallest value in the class.
     */
    public static final int abc_action_bar_home_description = 2131099648;
    public static final int abc_action_bar_home_description_format = 2131099649;
    public static final int abc_action_bar_home_subtitle_description_format = 2131099650;
    public static final int abc_action_bar_up_description = 2131099651;
    public static final int abc_action_menu_overflow_description = 2131099652;
    public static final int abc_action_mode_done = 2131099653;
    public static final int abc_activity_chooser_view_see_all = 2131099654;
    /**
     * abc_activity_chooser_view_see_all sorts above abc_activitychooserview_choose_application
     * because '_' (95) is below 'c' (99) at the first place the two names differ.
     */
    public static final int abc_activitychooserview_choose_application = 2131099655;
    public static final int abc_searchview_description_clear = 2131099656;
    public static final int abc_searchview_description_query = 2131099657;
    public static final int abc_searchview_description_search = 2131099658;
    public static final int abc_searchview_description_submit = 2131099659;
    public static final int abc_searchview_description_voice = 2131099660;
    public static final int abc_shareactionprovider_share_with = 2131099661;
    public static final int abc_shareactionprovider_share_with_application = 2131099662;
    /**
     * abc_toolbar_collapse_description does not continue the abc_ run. Its value, 2131101869, is
     * 2207 above abc_shareactionprovider_share_with_application on the line before. The run then
     * resumes with about and about_message at 2131099663 and 2131099664.
     */
    public static final int abc_toolbar_collapse_description = 2131101869;
    public static final int about = 2131099663;
    public static final int about_message = 2131099664;
    public static final int accept_point_input_hint = 2131101870;
    public static final int account_unbinding = 2131100884;
    public static final int advanced_setting = 2131100886;
    public static final int angle_format = 2131100887;
    public static final int app_name = 2131100890;
    /**
     * base is 2131099665, but base_nl on the next line is 2131101871, so a shared prefix gives no
     * hint of a shared number range.
     */
    public static final int base = 2131099665;
    public static final int base_nl = 2131101871;
    /**
     * binding_account_success sorts above binding_accout_with_divice because the names first
     * differ at 'n' (110) against 't' (116). The three binding values 2131100893 to 2131100895
     * rise in list order.
     */
    public static final int binding_account_faile = 2131100893;
    public static final int binding_account_success = 2131100894;
    public static final int binding_accout_with_divice = 2131100895;
    public static final int bing = 2131101872;
    public static final int blue_clean_up = 2131100896;
    public static final int blue_connect_no_address = 2131100897;
    public static final int blue_connect_no_info = 2131100898;
    /**
     * blue_have_connected_equi sorts above blue_haved_pair_equi because '_' (95) comes before 'd'
     * (100) at the first point of difference.
     */
    public static final int blue_have_connected_equi = 2131100899;
    public static final int blue_haved_pair_equi = 2131100900;
    public static final int blue_haved_pair_tip = 2131100901;
    public static final int blue_manager_title = 2131100902;
    public static final int blue_search_equi_address = 2131100903;
    public static final int blue_search_no_info = 2131100904;
    public static final int blue_search_null_name = 2131100905;
    public static final int blue_search_running = 2131100906;
    public static final int blue_search_status = 2131100907;
    public static final int blue_search_success = 2131100908;
    public static final int blue_search_valid_equi = 2131100909;
    public static final int blue_start_search_equi = 2131100910;
    public static final int blue_start_search_manager = 2131100911;
    public static final int blue_stop_search_equi = 2131100912;
    public static final int blue_title = 2131100913;
    public static final int click_to_refresh_accept_point = 2131101873;
    public static final int cloud_account_and_device = 2131100915;
    public static final int cloud_account_faile_permissions = 2131100916;
    public static final int cloud_account_put_device = 2131100917;
    public static final int cloud_account_send_device = 2131100918;
    public static final int cloud_control_device = 2131100919;
    public static final int cloud_service_connected = 2131100920;
    public static final int cloud_service_open = 2131100921;
    public static final int cloud_service_setting = 2131100922;
    public static final int cloud_south_related_setting = 2131100923;
    public static final int compass = 2131101874;
    public static final int copyMessage = 2131100924;
    public static final int crash_dialog_comment_prompt = 2131100925;
    public static final int crash_dialog_ok_toast = 2131100926;
    public static final int crash_dialog_text = 2131100927;
    public static final int crash_dialog_title = 2131100928;
    public static final int cyclemap = 2131099666;
    public static final int data_link_bluetooth = 2131100931;
    public static final int data_link_cellularnet = 2131100932;
    public static final int data_link_dual = 2131100933;
    public static final int data_link_ext = 2131100934;
    public static final int data_link_null = 2131100935;
    public static final int data_link_uhf = 2131100936;
    public static final int data_link_wifi = 2131100937;
    public static final int earth_coordinate = 2131100938;
    /**
     * erroMobile sorts above error_angle_format because the fifth character is 'M' (77) in one
     * name and 'r' (114) in the other. Their values are 2131100940 and 2131100941.
     */
    public static final int erroMobile = 2131100940;
    public static final int error_angle_format = 2131100941;
    public static final int exit_radio_repeater = 2131100942;
    public static final int fiets_nl = 2131101875;
    public static final int first_fix_message = 2131101876;
    /**
     * The five format_distance names hold 2131101877 through 2131101881. The feet, kilometers,
     * meters, miles and nautical_miles suffixes sort alphabetically, and their values climb by one
     * in that order.
     */
    public static final int format_distance_feet = 2131101877;
    public static final int format_distance_kilometers = 2131101878;
    public static final int format_distance_meters = 2131101879;
    public static final int format_distance_miles = 2131101880;
    public static final int format_distance_nautical_miles = 2131101881;
    public static final int getMobileSuccess = 2131100944;
    public static final int global_all_select = 2131100945;
    public static final int global_cancel = 2131100947;
    public static final int global_image = 2131100967;
    public static final int global_photo = 2131100970;
    public static final int global_sure = 2131100979;
    public static final int global_tip = 2131100982;
    public static final int hello_blank_fragment = 2131101885;
    public static final int hello_world = 2131101590;
    public static final int high_coordinate = 2131100985;
    public static final int hills = 2131099667;
    public static final int inputMobile = 2131100986;
    public static final int inputMobileCode = 2131100987;
    public static final int language_chainses = 2131100989;
    public static final int main_device_binding = 2131101027;
    public static final int main_module_title = 2131101029;
    /**
     * main_page_connect sorts above main_page_connection_status_tip because it is a prefix of that
     * name. The main_page block then runs in steps of one from 2131101030 to 2131101048, ending at
     * main_page_work_mode_tip.
     */
    public static final int main_page_connect = 2131101030;
    public static final int main_page_connection_status_tip = 2131101031;
    public static final int main_page_connection_type_blue = 2131101032;
    public static final int main_page_connection_type_blue_list_tip = 2131101033;
    public static final int main_page_connection_type_local = 2131101034;
    public static final int main_page_connection_type_local_tip = 2131101035;
    public static final int main_page_connection_type_serial = 2131101036;
    public static final int main_page_connection_type_tip = 2131101037;
    public static final int main_page_connection_type_wifi = 2131101038;
    public static final int main_page_current_equipment_tip = 2131101039;
    public static final int main_page_data_link_tip = 2131101040;
    public static final int main_page_disconnect = 2131101041;
    public static final int main_page_equipment_type_local = 2131101042;
    public static final int main_page_equipment_type_remote = 2131101043;
    public static final int main_page_equipment_type_tip = 2131101044;
    public static final int main_page_expire_time = 2131101045;
    public static final int main_page_jie_status = 2131101046;
    public static final int main_page_setting = 2131101047;
    public static final int main_page_work_mode_tip = 2131101048;
    /**
     * map_mode (2131099668) sits near the small values at the top of the range, while mapbox on
     * the next line is 2131101886. map_mode sorts first because '_' (95) is below 'b' (98).
     */
    public static final int map_mode = 2131099668;
    public static final int mapbox = 2131101886;
    public static final int mapnik = 2131101887;
    public static final int mapquest_aerial = 2131101888;
    public static final int mapquest_osm = 2131101889;
    public static final int menu_data = 2131101054;
    public static final int menu_setting = 2131101066;
    public static final int menu_settings = 2131101591;
    public static final int menu_testdata = 2131101068;
    public static final int minute_second_format = 2131101070;
    public static final int my_location = 2131099669;
    public static final int name_already_exist = 2131101071;
    public static final int network_config = 2131101072;
    public static final int network_config_setting = 2131101073;
    public static final int network_service = 2131101074;
    public static final int north_coordinate = 2131101075;
    public static final int offline = 2131101890;
    public static final int please_input_info = 2131101076;
    public static final int please_input_net_data_name = 2131101077;
    public static final int please_select_network_config = 2131101078;
    public static final int public_transport = 2131101892;
    public static final int radio_repeater = 2131101095;
    public static final int radio_route = 2131101096;
    public static final int roads_nl = 2131101893;
    public static final int rtk_connect_init_tips = 2131101894;
    public static final int rtk_data_link_changed_failed = 2131101097;
    public static final int rtk_data_link_changed_success = 2131101098;
    public static final int rtk_work_mode_changed_failed = 2131101099;
    public static final int rtk_work_mode_changed_success = 2131101100;
    public static final int samples = 2131101895;
    /**
     * sendMessageFaile and sendMessageSuccess (2131101101 and 2131101102) sort above the set_mode
     * names because 'n' comes before 't'. The set_mode names sort above setting_ because '_' comes
     * before 't'.
     */
    public static final int sendMessageFaile = 2131101101;
    public static final int sendMessageSuccess = 2131101102;
    public static final int set_mode_hide_me = 2131101896;
    public static final int set_mode_offline = 2131101897;
    public static final int set_mode_online = 2131101898;
    public static final int set_mode_show_me = 2131101899;
    public static final int setting_acclivitous_equalize = 2131101103;
    public static final int setting_close_gps = 2131101104;
    public static final int setting_cloud_device_address = 2131101105;
    /**
     * The seven setting_debug names take 2131101179 through 2131101185. The line before,
     * setting_cloud_device_address, is 2131101105, a jump of 74 between neighbours in the list.
     */
    public static final int setting_debug_clear = 2131101179;
    public static final int setting_debug_control_command = 2131101180;
    public static final int setting_debug_hex = 2131101181;
    public static final int setting_debug_rece = 2131101182;
    public static final int setting_debug_save = 2131101183;
    public static final int setting_debug_send = 2131101184;
    public static final int setting_debug_show = 2131101185;
    public static final int setting_item_about = 2131101186;
    public static final int setting_item_about_function_introduction = 2131101187;
    public static final int setting_item_about_help_info = 2131101188;
    public static final int setting_item_about_suggestion = 2131101189;
    /**
     * setting_item_check_file_validity_check and its _fail variant sort before the check_update
     * names because 'f' (102) is below 'u' (117). The values keep going without a break, from
     * 2131101190 to 2131101202.
     */
    public static final int setting_item_check_file_validity_check = 2131101190;
    public static final int setting_item_check_file_validity_check_fail = 2131101191;
    public static final int setting_item_check_update = 2131101192;
    public static final int setting_item_check_update_button_cancel_tip = 2131101193;
    public static final int setting_item_check_update_button_tip = 2131101194;
    public static final int setting_item_check_update_content = 2131101195;
    public static final int setting_item_check_update_content_down_failed = 2131101196;
    public static final int setting_item_check_update_content_down_ing = 2131101197;
    public static final int setting_item_check_update_content_failed = 2131101198;
    public static final int setting_item_check_update_content_success = 2131101199;
    public static final int setting_item_check_update_down_file_failed_of_sd = 2131101200;
    public static final int setting_item_check_update_is_newest = 2131101201;
    public static final int setting_item_check_update_tip = 2131101202;
    public static final int setting_item_feedback_contract = 2131101254;
    public static final int setting_item_feedback_contract_hit = 2131101255;
    public static final int setting_item_feedback_description = 2131101256;
    public static final int setting_item_feedback_failed = 2131101257;
    public static final int setting_item_feedback_file_manager_select_title = 2131101258;
    public static final int setting_item_feedback_select_files = 2131101259;
    public static final int setting_item_feedback_submit = 2131101260;
    public static final int setting_item_feedback_submit_content = 2131101261;
    public static final int setting_item_feedback_success = 2131101262;
    public static final int setting_item_feedback_upload_img = 2131101263;
    public static final int setting_item_feedback_upload_img_file = 2131101264;
    public static final int setting_item_feedback_upload_img_photo = 2131101265;
    public static final int setting_item_feedback_upload_img_pic = 2131101266;
    public static final int setting_item_feedback_write_des_tip = 2131101267;
    public static final int setting_item_net_data_manager = 2131101270;
    public static final int setting_item_progress_tip = 2131101271;
    public static final int setting_item_register = 2131101272;
    public static final int setting_item_register_error = 2131101273;
    public static final int setting_item_register_false = 2131101274;
    public static final int setting_item_register_length_error = 2131101275;
    public static final int setting_item_register_mid = 2131101276;
    public static final int setting_item_register_perpetual = 2131101277;
    public static final int setting_item_register_pid = 2131101278;
    public static final int setting_item_register_sn = 2131101279;
    public static final int setting_item_register_sn_hit = 2131101280;
    /**
     * Within the register group, text_time, time, tip_0, tip_1 and true follow character order:
     * "te" comes before "ti", "tim" before "tip", and "ti" before "tr". Their values run from
     * 2131101281 to 2131101285 in the same order.
     */
    public static final int setting_item_register_text_time = 2131101281;
    public static final int setting_item_register_time = 2131101282;
    public static final int setting_item_register_tip_0 = 2131101283;
    public static final int setting_item_register_tip_1 = 2131101284;
    public static final int setting_item_register_true = 2131101285;
    public static final int setting_item_show_language_select = 2131101291;
    public static final int setting_item_system_register = 2131101303;
    public static final int setting_keep_original_data = 2131101310;
    public static final int setting_open_gps = 2131101311;
    /**
     * The setting_rtk_about_machine names run from antenna_radius (2131101312) to version
     * (2131101342) in steps of one. That gives thirty-one names across thirty-one consecutive
     * values.
     */
    public static final int setting_rtk_about_machine_antenna_radius = 2131101312;
    public static final int setting_rtk_about_machine_clear_satellite = 2131101313;
    public static final int setting_rtk_about_machine_dataLink_model = 2131101314;
    public static final int setting_rtk_about_machine_disk = 2131101315;
    public static final int setting_rtk_about_machine_disk_formate = 2131101316;
    public static final int setting_rtk_about_machine_disk_formate_tips = 2131101317;
    public static final int setting_rtk_about_machine_height = 2131101318;
    public static final int setting_rtk_about_machine_model = 2131101319;
    public static final int setting_rtk_about_machine_power = 2131101320;
    public static final int setting_rtk_about_machine_reg_end_time = 2131101321;
    public static final int setting_rtk_about_machine_restore_factory = 2131101322;
    public static final int setting_rtk_about_machine_restore_factory_tips = 2131101323;
    public static final int setting_rtk_about_machine_select_language = 2131101324;
    public static final int setting_rtk_about_machine_self_check = 2131101325;
    public static final int setting_rtk_about_machine_self_check_successd = 2131101326;
    public static final int setting_rtk_about_machine_self_check_title = 2131101327;
    public static final int setting_rtk_about_machine_self_reg = 2131101328;
    public static final int setting_rtk_about_machine_self_reg_hit = 2131101329;
    public static final int setting_rtk_about_machine_self_reg_local = 2131101330;
    public static final int setting_rtk_about_machine_self_reg_online = 2131101331;
    public static final int setting_rtk_about_machine_self_reg_status = 2131101332;
    public static final int setting_rtk_about_machine_self_reg_success = 2131101333;
    public static final int setting_rtk_about_machine_self_reg_tips = 2131101334;
    public static final int setting_rtk_about_machine_serial_number = 2131101335;
    public static final int setting_rtk_about_machine_status = 2131101336;
    public static final int setting_rtk_about_machine_temperature = 2131101337;
    public static final int setting_rtk_about_machine_title = 2131101338;
    public static final int setting_rtk_about_machine_type = 2131101339;
    public static final int setting_rtk_about_machine_update = 2131101340;
    public static final int setting_rtk_about_machine_use_sound = 2131101341;
    public static final int setting_rtk_about_machine_version = 2131101342;
    public static final int setting_rtk_base_station_antenna_high = 2131101343;
    public static final int setting_rtk_base_station_closing_angle = 2131101344;
    public static final int setting_rtk_base_station_closing_angle_range_tips = 2131101345;
    public static final int setting_rtk_base_station_connect = 2131101346;
    public static final int setting_rtk_base_station_connect_failed = 2131101347;
    public static final int setting_rtk_base_station_connect_success = 2131101348;
    public static final int setting_rtk_base_station_coordinate = 2131101349;
    public static final int setting_rtk_base_station_coordinate_east = 2131101350;
    public static final int setting_rtk_base_station_coordinate_east_hint = 2131101351;
    public static final int setting_rtk_base_station_coordinate_high = 2131101352;
    public static final int setting_rtk_base_station_coordinate_high_hint = 2131101353;
    public static final int setting_rtk_base_station_coordinate_north = 2131101354;
    public static final int setting_rtk_base_station_coordinate_north_hint = 2131101355;
    public static final int setting_rtk_base_station_coordinate_repeat = 2131101356;
    public static final int setting_rtk_base_station_difference_formate = 2131101357;
    public static final int setting_rtk_base_station_disconnect = 2131101358;
    public static final int setting_rtk_base_station_disconnect_failed = 2131101359;
    public static final int setting_rtk_base_station_disconnect_success = 2131101360;
    public static final int setting_rtk_base_station_pdop = 2131101361;
    public static final int setting_rtk_base_station_send_interval = 2131101362;
    public static final int setting_rtk_base_station_title = 2131101363;
    public static final int setting_rtk_connect_wifi_tips = 2131101900;
    public static final int setting_rtk_data_link = 2131101364;
    public static final int setting_rtk_data_net_setting = 2131101365;
    public static final int setting_rtk_gnss_info = 2131101366;
    public static final int setting_rtk_gnss_info_azimuthal_angle = 2131101367;
    public static final int setting_rtk_gnss_info_azimuthal_angle_1 = 2131101368;
    public static final int setting_rtk_gnss_info_base_station_detail = 2131101369;
    public static final int setting_rtk_gnss_info_direction = 2131101370;
    /**
     * setting_rtk_gnss_info_distance is 2131101901, far above its neighbours direction
     * (2131101370) and elevating_angle (2131101371), which carry on the gnss_info run without it.
     */
    public static final int setting_rtk_gnss_info_distance = 2131101901;
    public static final int setting_rtk_gnss_info_elevating_angle = 2131101371;
    public static final int setting_rtk_gnss_info_ellipsoid_high = 2131101372;
    public static final int setting_rtk_gnss_info_enable = 2131101373;
    public static final int setting_rtk_gnss_info_high = 2131101374;
    public static final int setting_rtk_gnss_info_hrms = 2131101375;
    public static final int setting_rtk_gnss_info_lat = 2131101376;
    public static final int setting_rtk_gnss_info_lock = 2131101377;
    public static final int setting_rtk_gnss_info_lon = 2131101378;
    public static final int setting_rtk_gnss_info_menu_item_data = 2131101379;
    public static final int setting_rtk_gnss_info_menu_item_detail = 2131101380;
    public static final int setting_rtk_gnss_info_menu_item_list = 2131101381;
    public static final int setting_rtk_gnss_info_other_detail = 2131101382;
    public static final int setting_rtk_gnss_info_point_detail = 2131101383;
    public static final int setting_rtk_gnss_info_satellite_list = 2131101384;
    public static final int setting_rtk_gnss_info_satellite_map = 2131101385;
    public static final int setting_rtk_gnss_info_satellite_num = 2131101386;
    public static final int setting_rtk_gnss_info_satellite_nums = 2131101387;
    public static final int setting_rtk_gnss_info_satellite_status = 2131101388;
    public static final int setting_rtk_gnss_info_snr = 2131101389;
    public static final int setting_rtk_gnss_info_snrL1 = 2131101390;
    public static final int setting_rtk_gnss_info_space_distance = 2131101391;
    public static final int setting_rtk_gnss_info_speed = 2131101392;
    public static final int setting_rtk_gnss_info_status = 2131101393;
    public static final int setting_rtk_gnss_info_title = 2131101394;
    public static final int setting_rtk_gnss_info_title_detail = 2131101395;
    public static final int setting_rtk_host_control = 2131101396;
    public static final int setting_rtk_net_apn_title = 2131101397;
    public static final int setting_rtk_net_bluetooth_title = 2131101398;
    /**
     * setting_rtk_net_config_PORT sorts above accept_point because uppercase 'P' (80) is below 'a'
     * (97). Code that reads it has to use the uppercase PORT spelling exactly.
     */
    public static final int setting_rtk_net_config_PORT = 2131101399;
    public static final int setting_rtk_net_config_accept_point = 2131101400;
    public static final int setting_rtk_net_config_apn = 2131101401;
    public static final int setting_rtk_net_config_apn_is_show_pd = 2131101402;
    public static final int setting_rtk_net_config_apn_password = 2131101403;
    public static final int setting_rtk_net_config_apn_password_hit = 2131101404;
    public static final int setting_rtk_net_config_apn_server = 2131101405;
    public static final int setting_rtk_net_config_apn_server_hit = 2131101406;
    public static final int setting_rtk_net_config_apn_user = 2131101407;
    public static final int setting_rtk_net_config_apn_user_hit = 2131101408;
    public static final int setting_rtk_net_config_inrs_air_baud = 2131101409;
    public static final int setting_rtk_net_config_inrs_deal = 2131101410;
    public static final int setting_rtk_net_config_inrs_gallery = 2131101411;
    public static final int setting_rtk_net_config_inrs_power = 2131101412;
    /**
     * setting_rtk_net_config_ip sorts after the inrs names because the second character 'p' (112)
     * is above 'n' (110). Its value, 2131101413, follows inrs_power (2131101412) directly.
     */
    public static final int setting_rtk_net_config_ip = 2131101413;
    public static final int setting_rtk_net_config_menu_manage = 2131101414;
    public static final int setting_rtk_net_config_menu_save = 2131101415;
    public static final int setting_rtk_net_config_mode = 2131101416;
    public static final int setting_rtk_net_config_name = 2131101417;
    public static final int setting_rtk_net_config_param_template = 2131101418;
    public static final int setting_rtk_net_config_password = 2131101419;
    public static final int setting_rtk_net_config_server_select = 2131101902;
    public static final int setting_rtk_net_config_user = 2131101420;
    public static final int setting_rtk_net_config_wifi = 2131101421;
    public static final int setting_rtk_net_connect_doing = 2131101422;
    public static final int setting_rtk_net_connect_failed = 2131101423;
    public static final int setting_rtk_net_connect_success = 2131101424;
    public static final int setting_rtk_net_data_add = 2131101425;
    public static final int setting_rtk_net_data_connect = 2131101426;
    public static final int setting_rtk_net_data_disconnect = 2131101427;
    public static final int setting_rtk_net_data_edit = 2131101428;
    public static final int setting_rtk_net_data_get_from_RTK = 2131101429;
    public static final int setting_rtk_net_data_remove = 2131101430;
    public static final int setting_rtk_net_data_setting_para = 2131101431;
    public static final int setting_rtk_net_disconnect_doing = 2131101432;
    public static final int setting_rtk_net_disconnect_failed = 2131101433;
    public static final int setting_rtk_net_disconnect_success = 2131101434;
    public static final int setting_rtk_net_inrs = 2131101435;
    public static final int setting_rtk_net_login_failed = 2131101436;
    public static final int setting_rtk_net_login_success = 2131101437;
    public static final int setting_rtk_net_setting_fail = 2131101438;
    public static final int setting_rtk_net_setting_success = 2131101439;
    public static final int setting_rtk_net_wifi_title = 2131101440;
    /**
     * setting_rtk_network_type sorts after every setting_rtk_net_ name because "net_" has '_' (95)
     * where "netw" has 'w' (119).
     */
    public static final int setting_rtk_network_type = 2131101441;
    public static final int setting_rtk_open_web_page = 2131101903;
    public static final int setting_rtk_open_web_page_tips = 2131101904;
    public static final int setting_rtk_repeat_mode = 2131101905;
    public static final int setting_rtk_rover_station_closing_angle = 2131101442;
    public static final int setting_rtk_rover_station_difference_formate = 2131101443;
    public static final int setting_rtk_rover_station_title = 2131101444;
    public static final int setting_rtk_satellite_control_bds = 2131101445;
    public static final int setting_rtk_satellite_control_bds_title = 2131101446;
    public static final int setting_rtk_satellite_control_galileo = 2131101447;
    public static final int setting_rtk_satellite_control_galileo_title = 2131101448;
    public static final int setting_rtk_satellite_control_glonass = 2131101449;
    public static final int setting_rtk_satellite_control_glonass_title = 2131101450;
    public static final int setting_rtk_satellite_control_gps = 2131101451;
    public static final int setting_rtk_satellite_control_gps_title = 2131101452;
    public static final int setting_rtk_satellite_control_qzss = 2131101453;
    public static final int setting_rtk_satellite_control_qzss_title = 2131101454;
    public static final int setting_rtk_satellite_control_rtx = 2131101455;
    public static final int setting_rtk_satellite_control_sbas = 2131101456;
    public static final int setting_rtk_satellite_control_sbas_title = 2131101457;
    public static final int setting_rtk_satellite_control_tips = 2131101458;
    public static final int setting_rtk_satellite_control_title = 2131101459;
    /**
     * setting_rtk_satellite_monitor_Rtx_title sorts above the bds name because 'R' (82) is below
     * 'b' (98). It also has the lowest value of the monitor group, 2131101460.
     */
    public static final int setting_rtk_satellite_monitor_Rtx_title = 2131101460;
    public static final int setting_rtk_satellite_monitor_bds_title = 2131101461;
    public static final int setting_rtk_satellite_monitor_galileo_title = 2131101462;
    public static final int setting_rtk_satellite_monitor_glonass_title = 2131101463;
    public static final int setting_rtk_satellite_monitor_gps_title = 2131101464;
    public static final int setting_rtk_satellite_monitor_qzss_title = 2131101465;
    public static final int setting_rtk_satellite_monitor_sbas_title = 2131101466;
    public static final int setting_rtk_satellite_monitor_title = 2131101467;
    public static final int setting_rtk_serial_debug = 2131101468;
    public static final int setting_rtk_serial_debug_data_clear = 2131101469;
    public static final int setting_rtk_serial_debug_data_hex = 2131101470;
    public static final int setting_rtk_serial_debug_data_no_save = 2131101471;
    public static final int setting_rtk_serial_debug_data_pause = 2131101472;
    public static final int setting_rtk_serial_debug_data_save = 2131101473;
    public static final int setting_rtk_serial_debug_data_start = 2131101474;
    public static final int setting_rtk_serial_debug_data_str = 2131101475;
    public static final int setting_rtk_static_collect_antenna_high = 2131101476;
    public static final int setting_rtk_static_collect_antenna_high_0 = 2131101477;
    public static final int setting_rtk_static_collect_antenna_high_1 = 2131101478;
    public static final int setting_rtk_static_collect_antenna_high_2 = 2131101479;
    /**
     * 2131101906 is the largest value in the class, 2258 above the smallest (2131099648). It still
     * sits 16381741 below Integer.MAX_VALUE (2147483647), so every value here is a positive int.
     */
    public static final int setting_rtk_static_collect_antenna_high_3 = 2131101906;
    public static final int setting_rtk_static_collect_antenna_high_hint = 2131101480;
    public static final int setting_rtk_static_collect_closing_angle = 2131101481;
    public static final int setting_rtk_static_collect_interval = 2131101482;
    public static final int setting_rtk_static_collect_pdop = 2131101483;
    public static final int setting_rtk_static_collect_point_name = 2131101484;
    public static final int setting_rtk_static_collect_record_start = 2131101485;
    public static final int setting_rtk_static_collect_title = 2131101486;
    public static final int setting_rtk_static_connect = 2131101487;
    public static final int setting_rtk_static_disconnect = 2131101488;
    public static final int setting_rtk_static_station_connect_failed = 2131101489;
    public static final int setting_rtk_static_station_connect_success = 2131101490;
    public static final int setting_rtk_static_station_disconnect_failed = 2131101491;
    public static final int setting_rtk_static_station_disconnect_success = 2131101492;
    public static final int setting_rtk_title = 2131101493;
    public static final int setting_rtk_work_mode = 2131101494;
    public static final int setting_rtk_work_mode_base_station_setting = 2131101495;
    public static final int sysn_data_uploading = 2131101499;
    public static final int tips_change_workMode_BASE = 2131101500;
    public static final int tips_change_workMode_ROVER = 2131101501;
    public static final int tips_change_workMode_STATIC = 2131101502;
    /**
     * titleProgramAboutSystem sorts above title_activity_gps_info because 'P' (80) is below '_'
     * (95). The titleProgram values (2131101513, 2131101514 and 2131101541) come before the
     * title_activity run that starts at 2131101562.
     */
    public static final int titleProgramAboutSystem = 2131101513;
    public static final int titleProgramAboutSystemHelp = 2131101514;
    public static final int titleProgramShowLanguageType = 2131101541;
    public static final int title_activity_gps_info = 2131101562;
    public static final int title_activity_gps_setting = 2131101563;
    public static final int title_activity_gps_test = 2131101564;
    public static final int title_activity_gps_view = 2131101565;
    public static final int topo = 2131099670;
    public static final int uhf_radio_route = 2131101577;
    public static final int unable_get_account_message = 2131101578;
    public static final int unknown = 2131099671;
    /**
     * userExit sorts above userItemSureExit because 'E' (69) is below 'I' (73). Their values are
     * 2131101579 and 2131101580.
     */
    public static final int userExit = 2131101579;
    public static final int userItemSureExit = 2131101580;
    public static final int wifi_title = 2131101581;
    /**
     * The three work_mode names for base, rover and static take 2131101582 through 2131101584 and
     * close the list. The earlier tips_change_workMode names for BASE, ROVER and STATIC pair with
     * 2131101500 through 2131101502 in the same order.
     */
    public static final int work_mode_base = 2131101582;
    public static final int work_mode_rover = 2131101583;
    public static final int work_mode_static = 2131101584;
}
