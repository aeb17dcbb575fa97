/*
 * Maps about 490 names to fixed int values, one public static final int per name, so other code
 * can refer to a view or screen element by name instead of by number. The class has no methods and
 * no mutable state, so there is no required call order. Each field is set from a literal, which
 * makes it a compile-time constant: javac copies the number into every class that reads it, so a
 * changed value only reaches classes that are recompiled. Because they are constants, these fields
 * can also serve as case labels in a switch on an int.
 */
package com.garnovex.southgnssserver;

/**
 * The class is final and declares no constructor, so Java supplies a public no-argument one; an
 * instance would hold nothing, since every field is static.
 */
public final class R$id
{
	public static final int GnssSatelliteInfoView = 2131559595;
	public static final int GnssSvrInfoView = 2131559610;
	/**
	 * The digit suffix says nothing about the values: ImageView01 is 2131558585 and ImageView02 is
	 * 2131558763. Stepping from one id to the next by adding one would land on an unrelated field.
	 */
	public static final int ImageView01 = 2131558585;
	public static final int ImageView02 = 2131558763;
	public static final int ImageView03 = 2131559217;
	public static final int ImageView04 = 2131558765;
	public static final int ImageView05 = 2131559230;
	public static final int ImageView06 = 2131559752;
	public static final int ImageView08 = 2131558772;
	public static final int ImageViewWifiEncryption = 2131559654;
	public static final int LayoutSelectorItem = 2131559155;
	public static final int LinearLayoutDeviceBinding = 2131558770;
	public static final int LinearLayoutOpenWebPage = 2131558774;
	public static final int LinearLayoutQCodeShare = 2131558773;
	/**
	 * Every field here is a plain int, so javac accepts any of them wherever an int is expected.
	 * Passing, say, a TextView constant where a button constant was meant compiles without
	 * complaint and only misbehaves at run time.
	 */
	public static final int TextView01 = 2131559051;
	public static final int TextView02 = 2131559081;
	public static final int TextView03 = 2131558767;
	public static final int TextView04 = 2131558762;
	public static final int TextView05 = 2131559219;
	public static final int TextView06 = 2131558580;
	public static final int TextView07 = 2131559117;
	public static final int TextView08 = 2131559491;
	public static final int TextView09 = 2131558588;
	public static final int TextView10 = 2131559330;
	public static final int TextView11 = 2131559179;
	public static final int TextView13 = 2131558583;
	public static final int TextView14 = 2131559354;
	public static final int TextView16 = 2131559757;
	public static final int TextView18 = 2131559754;
	public static final int TextView20 = 2131559750;
	/**
	 * TextView3 (2131558746) and TextView03 (2131558767) are separate fields with different
	 * values. Code must use the exact spelling, because Java matches names character by character
	 * and case-sensitively.
	 */
	public static final int TextView3 = 2131558746;
	public static final int TextViewSateNum = 2131559591;
	public static final int UISwitchRadioRepeater = 2131559640;
	public static final int UISwitchRadioRoute = 2131559742;
	/**
	 * Each UISwitchSateControl* value is one above its layoutSatelliteControl* partner further
	 * down. For example, layoutSatelliteControlGps is 2131559792 and UISwitchSateControlGps is
	 * 2131559793. That offset is only a fact of these literals and does not hold across this class
	 * generally.
	 */
	public static final int UISwitchSateControlBds = 2131559795;
	public static final int UISwitchSateControlGalileo = 2131559803;
	public static final int UISwitchSateControlGlonass = 2131559801;
	public static final int UISwitchSateControlGps = 2131559793;
	public static final int UISwitchSateControlQzss = 2131559799;
	public static final int UISwitchSateControlSbas = 2131559797;
	/**
	 * Snake-case names like action_bar share one flat namespace with the camelCase names. Java
	 * rejects two fields with the same name in one class, so any new field needs a name not
	 * already used here.
	 */
	public static final int action_bar = 2131558461;
	/**
	 * From 2131558400 (this field) to 2131558420 (up) the values are consecutive and rise with the
	 * alphabetical order of their names. That ordering does not extend further: action_bar, which
	 * sorts before this name, is 2131558461.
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
	public static final int arrow_down = 2131560324;
	public static final int arrow_up = 2131560323;
	public static final int autoCompleteTextViewRegisterSn = 2131559766;
	public static final int auto_focus = 2131558404;
	public static final int beginning = 2131558431;
	public static final int blueConnected = 2131559113;
	public static final int blueSearchStatus = 2131559111;
	/**
	 * btnCancel (2131558514) and buttonCancel (2131558783) are distinct fields with different
	 * values. Swapping one for the other compiles but refers to a different element.
	 */
	public static final int btnCancel = 2131558514;
	public static final int btnCancelAdjust = 2131558756;
	public static final int btnStartAdjust = 2131558755;
	public static final int bubble_description = 2131559027;
	public static final int bubble_image = 2131559024;
	public static final int bubble_moreinfo = 2131559026;
	public static final int bubble_subdescription = 2131559028;
	public static final int bubble_title = 2131559025;
	public static final int buttonAdd = 2131559297;
	public static final int buttonBasicStationConnect = 2131559510;
	public static final int buttonBasicStationDisConnect = 2131559511;
	public static final int buttonBlueClean = 2131559123;
	public static final int buttonBlueConnect = 2131559121;
	public static final int buttonBlueDisconnect = 2131559122;
	public static final int buttonBlueSearch = 2131559119;
	public static final int buttonBlueStopSearch = 2131559120;
	public static final int buttonCancel = 2131558783;
	public static final int buttonConnect = 2131559184;
	public static final int buttonDebugSend = 2131559582;
	public static final int buttonDisConnect = 2131559185;
	public static final int buttonEdit = 2131559660;
	public static final int buttonGetFormRTK = 2131559625;
	public static final int buttonMachineRegister = 2131559767;
	public static final int buttonNo = 2131559041;
	public static final int buttonPanel = 2131559040;
	public static final int buttonRemove = 2131559661;
	public static final int buttonSetting = 2131559262;
	public static final int buttonStaticCollectConnect = 2131559844;
	public static final int buttonStaticCollectDisConnect = 2131559845;
	/**
	 * buttonSure (2131558782) and buttonCancel (2131558783) happen to be adjacent, while buttonNo
	 * (2131559041) sits one below buttonYes (2131559042). No common ordering rule for paired
	 * buttons can be drawn from these values.
	 */
	public static final int buttonSure = 2131558782;
	public static final int buttonYes = 2131559042;
	public static final int checkBoxAllSelect = 2131559043;
	public static final int checkBoxBd = 2131559597;
	public static final int checkBoxGalileo = 2131559599;
	public static final int checkBoxGlanass = 2131559598;
	public static final int checkBoxGps = 2131559596;
	public static final int checkBoxSelected = 2131559627;
	public static final int checkBoxWifi = 2131559656;
	public static final int checkTemplateIsSelected = 2131559157;
	public static final int checkbox = 2131558453;
	public static final int collapseActionView = 2131558435;
	public static final int contentPanel = 2131558563;
	public static final int custom = 2131559039;
	public static final int customPanel = 2131559038;
	public static final int datePickerTemplateSelect = 2131559195;
	public static final int decode = 2131558405;
	public static final int decode_failed = 2131558406;
	public static final int decode_succeeded = 2131558407;
	public static final int decor_content_parent = 2131558459;
	public static final int default_activity_button = 2131558448;
	public static final int dialog = 2131558439;
	public static final int disableHome = 2131558424;
	public static final int dotLayout = 2131559875;
	public static final int dropdown = 2131558440;
	/**
	 * The editText* constants are grouped only by their name prefix. Their values are scattered,
	 * from editTextAntennaHigh at 2131558601 up to editTextSettingRtkNetConfigWifiPasswordContent
	 * at 2131559648.
	 */
	public static final int editTextAntennaHigh = 2131558601;
	public static final int editTextApnConfigPasswd = 2131559630;
	public static final int editTextApnConfigServer = 2131559628;
	public static final int editTextApnConfigUser = 2131559629;
	public static final int editTextCloudDeviceAddress = 2131559183;
	public static final int editTextCoordinatela = 2131559520;
	public static final int editTextCoordinatelo = 2131559524;
	public static final int editTextDebug = 2131559581;
	public static final int editTextEarth = 2131559523;
	public static final int editTextHigh = 2131559527;
	public static final int editTextInput_1 = 2131559055;
	public static final int editTextInput_2 = 2131559057;
	public static final int editTextIp = 2131559061;
	public static final int editTextNorth = 2131559519;
	public static final int editTextPort = 2131559062;
	public static final int editTextRadioRouteMode = 2131559740;
	public static final int editTextSelectTemplate = 2131559053;
	/**
	 * The four INRS layout/content pairs each sit one apart: Gallery 2131559631/2131559632, Power
	 * 2131559633/2131559634, AirBaud 2131559635/2131559636, Deal 2131559637/2131559638.
	 */
	public static final int editTextSettingRtkNetConfigINRSAirBaudContent = 2131559636;
	public static final int editTextSettingRtkNetConfigINRSDealContent = 2131559638;
	public static final int editTextSettingRtkNetConfigINRSGalleryContent = 2131559632;
	public static final int editTextSettingRtkNetConfigINRSPowerContent = 2131559634;
	/**
	 * The RtkNetConfig Ip, Port and Password content fields sit one above their layouts:
	 * 2131559174/2131559175, 2131559176/2131559177, 2131559181/2131559182. The User pair breaks
	 * that pattern, at 2131559178/2131559180, because TextView11 holds 2131559179.
	 */
	public static final int editTextSettingRtkNetConfigIpContent = 2131559175;
	public static final int editTextSettingRtkNetConfigNameContent = 2131559618;
	public static final int editTextSettingRtkNetConfigPasswordContent = 2131559182;
	public static final int editTextSettingRtkNetConfigPortContent = 2131559177;
	public static final int editTextSettingRtkNetConfigUserContent = 2131559180;
	/**
	 * The six Wifi layout/content pairs run consecutively, from Ip at 2131559641/2131559642 to
	 * AcceptPoint at 2131559651/2131559652. The editText contents fill the Ip, Port, User and
	 * Password slots, and textView contents fill Mode and AcceptPoint.
	 */
	public static final int editTextSettingRtkNetConfigWifiIpContent = 2131559642;
	public static final int editTextSettingRtkNetConfigWifiPasswordContent = 2131559648;
	public static final int editTextSettingRtkNetConfigWifiPortContent = 2131559644;
	public static final int editTextSettingRtkNetConfigWifiUserContent = 2131559646;
	public static final int edit_query = 2131558463;
	public static final int encode_failed = 2131558408;
	public static final int encode_succeeded = 2131558409;
	public static final int end = 2131558432;
	public static final int expand_activities_button = 2131558446;
	public static final int expanded_menu = 2131558452;
	public static final int fl_zxing_container = 2131559029;
	public static final int gps = 2131559045;
	public static final int home = 2131558410;
	public static final int homeAsUp = 2131558425;
	public static final int icon = 2131558450;
	public static final int ifRoom = 2131558436;
	public static final int image = 2131558447;
	public static final int imageView1 = 2131558775;
	public static final int imageView2 = 2131558776;
	public static final int imageView3 = 2131558777;
	public static final int imageView4 = 2131558778;
	public static final int imageView5 = 2131558760;
	public static final int imageViewBasicNetData = 2131559658;
	public static final int imageViewBlue = 2131559109;
	public static final int imageViewDebugSaveOrStop = 2131559577;
	public static final int imageViewDebugStartOrStop = 2131559574;
	public static final int imageViewFlag = 2131559464;
	public static final int imageViewIsShowSelect = 2131559462;
	public static final int imageViewLoading = 2131559112;
	public static final int imageViewLoadingWifi = 2131560315;
	/**
	 * The three page indicators are consecutive, 2131559613, 2131559614 and 2131559615. A
	 * base-plus-index lookup would therefore yield imageViewPage_0 to imageViewPage_2 for indexes
	 * 0 to 2, but only because of these exact literals; naming each field is the form that
	 * survives a value change.
	 */
	public static final int imageViewPage_0 = 2131559613;
	public static final int imageViewPage_1 = 2131559614;
	public static final int imageViewPage_2 = 2131559615;
	public static final int imageViewProgreeDialogLoading = 2131559048;
	public static final int imageViewWifiSignal = 2131559655;
	/**
	 * The item* values lie between 2131560325 and 2131560348, yet menu_more (2131560329) sits
	 * inside the run between itemGnssDetail (2131560328) and itemGpsInfoDisConnect (2131560330). A
	 * range check on these numbers would therefore also match a non-item name.
	 */
	public static final int itemGnssData = 2131560326;
	public static final int itemGnssDetail = 2131560328;
	public static final int itemGnssList = 2131560325;
	public static final int itemGpsInfo = 2131560327;
	public static final int itemGpsInfoDisConnect = 2131560330;
	public static final int itemNetConfigManage = 2131560334;
	public static final int itemNetConfigSave = 2131560335;
	public static final int itemWifiAdd = 2131560347;
	public static final int itemWifiSystemSetting = 2131560348;
	public static final int ivQCode = 2131559194;
	public static final int iv_icon = 2131558475;
	public static final int launch_product_query = 2131558411;
	public static final int layout3 = 2131559525;
	public static final int layoutAboutMachine = 2131558766;
	public static final int layoutAboutMachineStatus = 2131558764;
	public static final int layoutAll = 2131558697;
	/**
	 * The base-station layout/content pairs mostly sit one apart: DifferenceFormate
	 * 2131559482/2131559483 through AntennaHigh 2131559488/2131559489, and Pdop
	 * 2131559493/2131559494. ClosingAngle is the exception, at 2131559490/2131559492, because
	 * TextView08 holds 2131559491.
	 */
	public static final int layoutBaseStationAntennaHigh = 2131559488;
	public static final int layoutBaseStationClosingAngle = 2131559490;
	public static final int layoutBaseStationCoordinate = 2131559486;
	public static final int layoutBaseStationDifferenceFormate = 2131559482;
	public static final int layoutBaseStationPdop = 2131559493;
	public static final int layoutBaseStationSendInterval = 2131559484;
	public static final int layoutBluetooth = 2131559108;
	public static final int layoutBottomButton = 2131558754;
	public static final int layoutCameraSelect = 2131559052;
	public static final int layoutCloudService = 2131559189;
	public static final int layoutConectionTypeSelect = 2131559259;
	public static final int layoutDebugClear = 2131559579;
	public static final int layoutDebugIsSave = 2131559576;
	public static final int layoutDebugIsShowHex = 2131559571;
	public static final int layoutDebugIsStartOrStop = 2131559573;
	public static final int layoutGetQCodeShareLinkSetting = 2131559193;
	public static final int layoutImageSelect = 2131559050;
	public static final int layoutLevelBubbleAdjust = 2131558748;
	public static final int layoutLocal = 2131559114;
	public static final int layoutMagneticAdjust = 2131558750;
	public static final int layoutPointName = 2131558593;
	public static final int layoutRadioGroup = 2131559513;
	public static final int layoutRadioRepeater = 2131559639;
	public static final int layoutRadioRoute = 2131559741;
	/**
	 * Four neighbouring values pair a layout with its control here: layoutRadioRouteMode
	 * 2131559739 with editTextRadioRouteMode 2131559740, then layoutRadioRoute 2131559741 with
	 * UISwitchRadioRoute 2131559742.
	 */
	public static final int layoutRadioRouteMode = 2131559739;
	public static final int layoutRegisterOnline = 2131559768;
	/**
	 * The rover-station content fields sit one above their layouts: DifferenceFormate
	 * 2131559743/2131559744 and ClosingAngle 2131559745/2131559746.
	 */
	public static final int layoutRoverStationClosingAngle = 2131559745;
	public static final int layoutRoverStationDifferenceFormate = 2131559743;
	public static final int layoutSatellite = 2131558757;
	public static final int layoutSatelliteControl = 2131558758;
	/**
	 * There are six satellite-control layouts (Bds, Galileo, Glonass, Gps, Qzss, Sbas) but seven
	 * satellite-monitor layouts, which add Rtx. A loop built from one group's names therefore does
	 * not cover the other.
	 */
	public static final int layoutSatelliteControlBds = 2131559794;
	public static final int layoutSatelliteControlGalileo = 2131559802;
	public static final int layoutSatelliteControlGlonass = 2131559800;
	public static final int layoutSatelliteControlGps = 2131559792;
	public static final int layoutSatelliteControlQzss = 2131559798;
	public static final int layoutSatelliteControlSbas = 2131559796;
	/**
	 * Each monitor layout is one below its textViewSatelliteMonitor*Content field, from Gps at
	 * 2131559804/2131559805 through Rtx at 2131559816/2131559817.
	 */
	public static final int layoutSatelliteMonitor = 2131558761;
	public static final int layoutSatelliteMonitorBds = 2131559806;
	public static final int layoutSatelliteMonitorGalileo = 2131559814;
	public static final int layoutSatelliteMonitorGlonass = 2131559812;
	public static final int layoutSatelliteMonitorGps = 2131559804;
	public static final int layoutSatelliteMonitorQzss = 2131559810;
	public static final int layoutSatelliteMonitorRtx = 2131559816;
	public static final int layoutSatelliteMonitorSbas = 2131559808;
	public static final int layoutSearchWifi = 2131560314;
	/**
	 * Several about-machine layouts sit one below their content fields: Update
	 * 2131559759/2131559760, DiskFormate 2131559761/2131559762, RestoreFactory
	 * 2131559763/2131559764. SelectLangu, SelfCheck and Reg are two apart instead, for example Reg
	 * at 2131559756/2131559758, because TextView16 holds 2131559757.
	 */
	public static final int layoutSettingAboutMachineDiskFormate = 2131559761;
	public static final int layoutSettingAboutMachineReg = 2131559756;
	public static final int layoutSettingAboutMachineRestoreFactory = 2131559763;
	public static final int layoutSettingAboutMachineSelectLangu = 2131559749;
	public static final int layoutSettingAboutMachineSelfCheck = 2131559753;
	public static final int layoutSettingAboutMachineUpdate = 2131559759;
	public static final int layoutSettingAcclivitous = 2131558744;
	public static final int layoutSettingAcclivitousEqualize = 2131558745;
	public static final int layoutSettingAdvanced = 2131559791;
	public static final int layoutSettingClearSatellite = 2131559748;
	public static final int layoutSettingKeepOriginalData = 2131559508;
	public static final int layoutSettingNetConfig = 2131559496;
	public static final int layoutSettingNetConfigAutoConnect = 2131559623;
	public static final int layoutSettingNetConfigSetting = 2131559498;
	/**
	 * BaseStation, RoverStation and StaticCollect each pair a layout with a content field one
	 * above it: 2131559782/2131559783, 2131559784/2131559785, 2131559786/2131559787. The three
	 * radio fields follow at 2131559788 to 2131559790, but in the order rover, base, static, not
	 * in the order of the layouts.
	 */
	public static final int layoutSettingRtkBaseStation = 2131559782;
	public static final int layoutSettingRtkDataLink = 2131559504;
	public static final int layoutSettingRtkNet = 2131559503;
	public static final int layoutSettingRtkNetConfig = 2131559506;
	public static final int layoutSettingRtkNetConfigAcceptPoint = 2131559621;
	public static final int layoutSettingRtkNetConfigApn = 2131559499;
	public static final int layoutSettingRtkNetConfigINRSAirBaud = 2131559635;
	public static final int layoutSettingRtkNetConfigINRSDeal = 2131559637;
	public static final int layoutSettingRtkNetConfigINRSGallery = 2131559631;
	public static final int layoutSettingRtkNetConfigINRSPower = 2131559633;
	public static final int layoutSettingRtkNetConfigIp = 2131559174;
	public static final int layoutSettingRtkNetConfigMode = 2131559619;
	public static final int layoutSettingRtkNetConfigName = 2131559617;
	public static final int layoutSettingRtkNetConfigPassword = 2131559181;
	public static final int layoutSettingRtkNetConfigPort = 2131559176;
	public static final int layoutSettingRtkNetConfigServerSelect = 2131559616;
	public static final int layoutSettingRtkNetConfigUser = 2131559178;
	public static final int layoutSettingRtkNetConfigWifiAcceptPoint = 2131559651;
	public static final int layoutSettingRtkNetConfigWifiConfig = 2131559501;
	public static final int layoutSettingRtkNetConfigWifiIp = 2131559641;
	public static final int layoutSettingRtkNetConfigWifiMode = 2131559649;
	public static final int layoutSettingRtkNetConfigWifiPassword = 2131559647;
	public static final int layoutSettingRtkNetConfigWifiPort = 2131559643;
	public static final int layoutSettingRtkNetConfigWifiUser = 2131559645;
	public static final int layoutSettingRtkNetSetting = 2131559495;
	public static final int layoutSettingRtkRoverStation = 2131559784;
	public static final int layoutSettingRtkStaticCollect = 2131559786;
	public static final int layoutSettingRtkWork = 2131559779;
	public static final int layoutSettingRtkWorkMode = 2131559780;
	/**
	 * The static-collect pairs run consecutively from Interval (2131559834/2131559835) to Pdop
	 * (2131559840/2131559841). layoutStaticCollectRecordStart (2131559842) has no content partner;
	 * uISwitchAutoRecord (2131559843) follows it.
	 */
	public static final int layoutStaticCollectAntennaHigh = 2131559836;
	public static final int layoutStaticCollectClosingAngle = 2131559838;
	public static final int layoutStaticCollectInterval = 2131559834;
	public static final int layoutStaticCollectPdop = 2131559840;
	public static final int layoutStaticCollectRecordStart = 2131559842;
	public static final int layoutSurfacePointEastCoor = 2131559521;
	public static final int layoutSurfacePointNorthCoor = 2131559518;
	public static final int linearLayoutEquipmenList = 2131559116;
	public static final int listMode = 2131558421;
	public static final int listView1 = 2131559653;
	public static final int listViewAcceptPoint = 2131559626;
	public static final int listViewBasicNetData = 2131559657;
	public static final int listViewBlueSearchEqui = 2131559110;
	public static final int listViewSatelliteList = 2131559590;
	public static final int listViewSerialData = 2131559580;
	public static final int listViewWifi = 2131560313;
	public static final int list_item = 2131558449;
	public static final int menu_more = 2131560329;
	public static final int message = 2131559037;
	public static final int middle = 2131558433;
	public static final int my_select_dialog_listview = 2131559047;
	public static final int never = 2131558437;
	public static final int none = 2131558426;
	public static final int normal = 2131558422;
	public static final int np__numberpicker_input = 2131560320;
	public static final int parentPanel = 2131559031;
	public static final int pbAdjust = 2131558752;
	public static final int pcenterPanel = 2131559032;
	public static final int pen = 2131559044;
	public static final int preview_view = 2131559072;
	public static final int progress_circular = 2131558412;
	public static final int progress_horizontal = 2131558413;
	public static final int quit = 2131558414;
	public static final int radio = 2131558455;
	/**
	 * radio0 to radio3 are consecutive, 2131559846 to 2131559849, so the digit and the offset from
	 * radio0 agree only for these four.
	 */
	public static final int radio0 = 2131559846;
	public static final int radio1 = 2131559847;
	public static final int radio2 = 2131559848;
	public static final int radio3 = 2131559849;
	public static final int radioBaseStation = 2131559789;
	public static final int radioBluetooth = 2131559104;
	public static final int radioGroupLinkModel = 2131559103;
	public static final int radioGroupSelect = 2131559514;
	public static final int radioGroupType = 2131558840;
	public static final int radioLocal = 2131559105;
	public static final int radioRourceBLH = 2131559515;
	public static final int radioRourceNEH = 2131559516;
	public static final int radioRoverStation = 2131559788;
	public static final int radioSerial = 2131559106;
	public static final int radioStaticCollect = 2131559790;
	public static final int radioWifi = 2131559107;
	public static final int refresh = 2131559046;
	public static final int restart_preview = 2131558415;
	public static final int return_scan_result = 2131558416;
	public static final int scrollView = 2131558618;
	public static final int scrollView1 = 2131558956;
	public static final int scroller = 2131560321;
	public static final int search_badge = 2131558465;
	public static final int search_bar = 2131558464;
	public static final int search_book_contents_failed = 2131558417;
	public static final int search_book_contents_succeeded = 2131558418;
	public static final int search_button = 2131558466;
	public static final int search_close_btn = 2131558471;
	public static final int search_edit_frame = 2131558467;
	public static final int search_go_btn = 2131558473;
	public static final int search_mag_icon = 2131558468;
	public static final int search_plate = 2131558469;
	public static final int search_src_text = 2131558470;
	public static final int search_voice_btn = 2131558474;
	public static final int serialNamePicker = 2131559064;
	public static final int serialPortPicker = 2131559065;
	public static final int shortcut = 2131558454;
	public static final int showCustom = 2131558427;
	public static final int showHome = 2131558428;
	public static final int showTitle = 2131558429;
	public static final int split_action_bar = 2131558419;
	public static final int submit_area = 2131558472;
	public static final int switchIsAutoConnect = 2131559624;
	public static final int switchIsCloudControl = 2131559173;
	public static final int switchIsSend = 2131559188;
	public static final int switchIsServiceOpen = 2131559172;
	public static final int switchIsStart = 2131558768;
	public static final int switchIsStartBinding = 2131559186;
	public static final int switchIsStartBluetoothConnect = 2131558769;
	public static final int switchIsStartUploading = 2131559187;
	public static final int tabMode = 2131558423;
	/**
	 * textInfo1 to textInfo6 run consecutively from 2131559604 to 2131559609. textInfoState1 to
	 * textInfoState3 are 2131559600 to 2131559602, but the unnumbered textInfoState is 2131559611,
	 * not 2131559603, which belongs to textViewTime.
	 */
	public static final int textInfo1 = 2131559604;
	public static final int textInfo2 = 2131559605;
	public static final int textInfo3 = 2131559606;
	public static final int textInfo4 = 2131559607;
	public static final int textInfo5 = 2131559608;
	public static final int textInfo6 = 2131559609;
	public static final int textInfoState = 2131559611;
	public static final int textInfoState1 = 2131559600;
	public static final int textInfoState2 = 2131559601;
	public static final int textInfoState3 = 2131559602;
	public static final int textInputTitle_1 = 2131559054;
	public static final int textInputTitle_2 = 2131559056;
	public static final int textView = 2131559190;
	public static final int textView1 = 2131558558;
	public static final int textView2 = 2131558637;
	public static final int textView3 = 2131558759;
	public static final int textView4 = 2131558779;
	public static final int textView5 = 2131558780;
	public static final int textView7 = 2131559261;
	/**
	 * The about-machine readouts follow the tv* machine fields in one consecutive run, from
	 * tvMachineType (2131559769) to textViewAboutMachineRegEndTime (2131559778). tvDataLinkModel
	 * (2131559772) sits inside that run.
	 */
	public static final int textViewAboutMachineDisk = 2131559776;
	public static final int textViewAboutMachinePower = 2131559775;
	public static final int textViewAboutMachineRegEndTime = 2131559778;
	public static final int textViewAboutMachineTmp = 2131559774;
	public static final int textViewAboutMachineVersion = 2131559777;
	public static final int textViewAzimuthalAngle = 2131559594;
	public static final int textViewBaseStationAntennaHighContent = 2131559489;
	public static final int textViewBaseStationClosingAngleContent = 2131559492;
	public static final int textViewBaseStationCoordinateContent = 2131559487;
	public static final int textViewBaseStationDifferenceFormateContent = 2131559483;
	public static final int textViewBaseStationPdopContent = 2131559494;
	public static final int textViewBaseStationSendIntervalContent = 2131559485;
	public static final int textViewBasicNetData = 2131559659;
	public static final int textViewBlueAddress = 2131559125;
	public static final int textViewBlueName = 2131559124;
	public static final int textViewBlueSelect = 2131559118;
	public static final int textViewConnetionType = 2131559260;
	public static final int textViewCurrentEquipment = 2131559253;
	public static final int textViewDataLink = 2131559255;
	public static final int textViewDebugHex = 2131559572;
	public static final int textViewDebugSaveOrStop = 2131559578;
	public static final int textViewDebugStartOrStop = 2131559575;
	public static final int textViewElevatingAngle = 2131559593;
	public static final int textViewExpireDate = 2131559258;
	public static final int textViewHigh = 2131559526;
	public static final int textViewInfo = 2131559583;
	public static final int textViewLoadingTips = 2131559060;
	public static final int textViewMainTitle = 2131559063;
	public static final int textViewNetWorkState = 2131559257;
	public static final int textViewPointName = 2131558594;
	public static final int textViewProgressDialogMsg = 2131559049;
	public static final int textViewRoverStationClosingAngleContent = 2131559746;
	public static final int textViewRoverStationDifferenceFormateContent = 2131559744;
	public static final int textViewSatelliteMonitorBdsContent = 2131559807;
	public static final int textViewSatelliteMonitorGalileoContent = 2131559815;
	public static final int textViewSatelliteMonitorGlonassContent = 2131559813;
	public static final int textViewSatelliteMonitorGpsContent = 2131559805;
	public static final int textViewSatelliteMonitorQzssContent = 2131559811;
	public static final int textViewSatelliteMonitorRtxContent = 2131559817;
	public static final int textViewSatelliteMonitorSbasContent = 2131559809;
	public static final int textViewSettingAboutMachineDiskFormateContent = 2131559762;
	public static final int textViewSettingAboutMachineRegContent = 2131559758;
	public static final int textViewSettingAboutMachineRestoreFactoryContent = 2131559764;
	public static final int textViewSettingAboutMachineSelectLanguContent = 2131559751;
	public static final int textViewSettingAboutMachineSelfCheckContent = 2131559755;
	public static final int textViewSettingAboutMachineUpdateContent = 2131559760;
	public static final int textViewSettingNetConfig = 2131559497;
	public static final int textViewSettingRtkBaseStationContent = 2131559783;
	public static final int textViewSettingRtkDataLinkContent = 2131559505;
	public static final int textViewSettingRtkNetConfigAcceptPointContent = 2131559622;
	public static final int textViewSettingRtkNetConfigApnContent = 2131559500;
	public static final int textViewSettingRtkNetConfigContent = 2131559507;
	public static final int textViewSettingRtkNetConfigModeContent = 2131559620;
	public static final int textViewSettingRtkNetConfigWifiAcceptPointContent = 2131559652;
	public static final int textViewSettingRtkNetConfigWifiContent = 2131559502;
	public static final int textViewSettingRtkNetConfigWifiModeContent = 2131559650;
	public static final int textViewSettingRtkRoverStationContent = 2131559785;
	public static final int textViewSettingRtkStaticCollectContent = 2131559787;
	public static final int textViewSettingSelectWorkModeContent = 2131559781;
	public static final int textViewSnrl = 2131559592;
	public static final int textViewSolutionState = 2131559256;
	public static final int textViewStaticCollectAntennaHighContent = 2131559837;
	public static final int textViewStaticCollectClosingAngleContent = 2131559839;
	public static final int textViewStaticCollectIntervalContent = 2131559835;
	public static final int textViewStaticCollectPdopContent = 2131559841;
	public static final int textViewStatus = 2131558973;
	public static final int textViewTime = 2131559603;
	public static final int textViewTips = 2131558781;
	public static final int textViewTitleExt = 2131559517;
	public static final int textViewTitle_1 = 2131558969;
	public static final int textViewTitle_2 = 2131559522;
	public static final int textViewUser = 2131558771;
	public static final int textViewWorkMode = 2131559254;
	public static final int textviewCopy = 2131559765;
	public static final int timePickerTemplateSelect = 2131559198;
	public static final int title = 2131558451;
	public static final int title_template = 2131559034;
	public static final int topPanel = 2131559033;
	public static final int tracks = 2131560322;
	public static final int tvAntennaRadius = 2131558732;
	public static final int tvDataLinkModel = 2131559772;
	public static final int tvLevelAdjustTime = 2131558749;
	public static final int tvLocalLinkTips = 2131559115;
	public static final int tvMachineHeight = 2131559773;
	public static final int tvMachineModel = 2131559771;
	public static final int tvMachineSerialNumber = 2131559770;
	public static final int tvMachineType = 2131559769;
	public static final int tvMagneticAdjustTime = 2131558751;
	public static final int tvSensorAdjustStatus = 2131558753;
	public static final int tv_title = 2131558476;
	public static final int tv_url_view = 2131559030;
	public static final int uISwitchAutoRecord = 2131559843;
	public static final int uISwitchCoordinateStartRepeat = 2131559512;
	public static final int uISwitchIsAcclivitousEqualize = 2131558747;
	public static final int uISwitchIsKeepOriginalData = 2131559509;
	public static final int uISwitchIsUseSound = 2131559747;
	public static final int up = 2131558420;
	public static final int useLogo = 2131558430;
	/**
	 * v_dot1 (2131559876) and v_dot2 (2131559877) follow dotLayout (2131559875), which follows
	 * viewPager (2131559874). Nothing here links them beyond their adjacent values.
	 */
	public static final int v_dot1 = 2131559876;
	public static final int v_dot2 = 2131559877;
	public static final int viewPager = 2131559874;
	public static final int viewPaperGnssInfo = 2131559589;
	public static final int viewPaperPointBaseStationInfo = 2131559612;
	public static final int viewfinder_view = 2131559073;
	public static final int withText = 2131558438;
	/**
	 * This last field, like every other, is a positive literal below Integer.MAX_VALUE, so each
	 * value fits in an int with no overflow or sign change.
	 */
	public static final int wrap_content = 2131558441;
}
