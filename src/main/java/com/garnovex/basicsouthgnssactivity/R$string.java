/*
 * Binds string-resource names to fixed int IDs and holds nothing else: there are no methods, no
 * mutable state and no order of calls, since callers only read the constants. Each field is a
 * public static final int set from a hex literal, which makes it a constant variable that javac
 * copies into every class that reads it, so such readers keep the old number until they are
 * recompiled. Every literal shares the upper half 0x7f06 and differs only in its low 16 bits.
 * Fields are declared in ascending character-code order of their names: digits, then uppercase
 * letters, then the underscore, then lowercase letters.
 */
package com.garnovex.basicsouthgnssactivity;

// Generated string-resource IDs, the same as those of the program's R.string.
public final class R$string {
    /**
     * 0x7f06011c is 2131099932 in decimal: 0x7f060000 gives 127 × 16777216 + 6 × 65536 =
     * 2131099648, and the low part 0x011c adds 284. That is the smallest value here. Every literal
     * stays below 0x80000000, so each field is a positive int; a hex literal of 0x80000000 or
     * above would still compile but would give a negative int.
     */
    public static final int FormatNameStringShapeBLH=0x7f06011c;
    /**
     * Names are compared by character code, and uppercase 'B' (0x42) precedes lowercase 'x'
     * (0x78), so ShapeBLH takes 0x011c and Shapexyh takes 0x011d.
     */
    public static final int FormatNameStringShapexyh=0x7f06011d;
    /**
     * A static final field with no initializer must be definitely assigned exactly once during
     * class initialization, or the class does not compile, so every field here carries a literal:
     * the ID that the program's R.string gives the same name.
     */
    public static final int FormatNameStringStakePoint=0x7f06011e;
    /**
     * Entries 0x011c through 0x011f are consecutive across FormatNameString*, with StakePoint
     * (0x011e) between Shapexyh (0x011d) and SurveyPoint (0x011f).
     */
    public static final int FormatNameStringSurveyPoint=0x7f06011f;
    /**
     * FourNoListTips at 0x0120 directly continues the FormatNameString run, because 'r' in Format
     * (0x72) precedes 'u' in Four (0x75). The next low value, 0x0121, passes over the field below
     * and lands on FtpParmSetting.
     */
    public static final int FourNoListTips=0x7f060120;
    /**
     * 0x081f is the first value of a second run that climbs through the 0x08xx range in
     * declaration order and ends at 0x0846 on the last field. Its members are scattered among the
     * 0x01xx and 0x02xx fields rather than grouped, so the low 16 bits do not give a field's
     * position in this list.
     */
    public static final int FourParamInputErrorTips=0x7f06081f;
    public static final int FtpParmSetting=0x7f060121;
    public static final int GetMobileCode=0x7f060122;
    public static final int GetMoblieHelper=0x7f060123;
    /**
     * As a constant variable, this field can serve as a case label in a switch over an int. Two
     * labels with the same value in one switch fail to compile, and that is the only place where
     * Java itself would reject two equal values in this class.
     */
    public static final int High_accuracy_gps=0x7f060124;
    public static final int Horizontal_curve_design=0x7f060125;
    public static final int ImportFileEncryptionKey=0x7f060126;
    public static final int ImportFileFail=0x7f060127;
    public static final int ImportFileNoDataTips=0x7f060128;
    public static final int ImportFileOpenFile=0x7f060129;
    public static final int ImportFileSelectFile=0x7f06012a;
    /**
     * A name that is a prefix of another sorts first, so ImportFileSelectFile (0x012a) comes
     * before ImportFileSelectFile2 (0x012b).
     */
    public static final int ImportFileSelectFile2=0x7f06012b;
    public static final int ImportFileSuccess=0x7f06012c;
    public static final int ImportFileType=0x7f06012d;
    public static final int ImportFileTypeItem1=0x7f06012e;
    public static final int ImportFileTypeItem2=0x7f06012f;
    public static final int ImportFileTypeItem3=0x7f060130;
    public static final int ImportSurveyPointFail=0x7f060131;
    public static final int ImportTransformParamFileFail=0x7f060132;
    /**
     * ImportingFile follows ImportTransformParamFileFail because uppercase 'T' (0x54) sorts before
     * lowercase 'i' (0x69), so a case-insensitive reading of the list would put it in the wrong
     * place. Its value 0x0133 is still one more than the 0x0132 above it.
     */
    public static final int ImportingFile=0x7f060133;
    public static final int InputTips=0x7f060134;
    public static final int InputTips2=0x7f060135;
    public static final int InputValueIsMoreBig=0x7f060136;
    public static final int InputValueIsMoreSmall=0x7f060137;
    public static final int InputValueIsUnvalid=0x7f060138;
    /**
     * The underscore (0x5F) sorts after every uppercase letter, so Input_tips1 comes after
     * InputValueIsUnvalid and takes the next number: 0x0139 after 0x0138.
     */
    public static final int Input_tips1=0x7f060139;
    public static final int Input_tips2=0x7f06013a;
    public static final int IntersectOperationDenyForNoData=0x7f06013b;
    public static final int IpCanNotIsNull=0x7f06013c;
    public static final int IpOrPortFormateIsUnValid=0x7f06013d;
    public static final int IsRegister=0x7f06013e;
    public static final int IsSureDeleteTheData=0x7f06013f;
    public static final int IsSureDeleteThePicture=0x7f060140;
    public static final int IsSynListDataFile=0x7f060141;
    public static final int KEY_MOCKGPS=0x7f060142;
    /**
     * LOGIN_FAILD and LOGIN_SUCCED come before LayerManaerAdd because uppercase 'O' (0x4F) sorts
     * before lowercase 'a' (0x61) at the second letter. KEY_MOCKGPS, just above, comes before all
     * of them on its first letter, 'K'.
     */
    public static final int LOGIN_FAILD=0x7f060143;
    public static final int LOGIN_SUCCED=0x7f060144;
    public static final int LayerManaerAdd=0x7f060145;
    public static final int LayerManaerDown=0x7f060146;
    public static final int LayerManageSurvePoint=0x7f060147;
    public static final int LayerManagerAttribute=0x7f060148;
    public static final int LayerManagerDelete=0x7f060149;
    public static final int LayerManagerImportFailed=0x7f06014a;
    public static final int LayerManagerImportNoMap=0x7f06014b;
    public static final int LayerManagerMenuItemAllSelect=0x7f06014c;
    public static final int LayerManagerMenuItemCancelAllSelect=0x7f06014d;
    public static final int LayerManagerMenuTitleFormate=0x7f06014e;
    public static final int LayerManagerMenuTitleInit=0x7f06014f;
    public static final int LayerManagerModify=0x7f060150;
    public static final int LayerManagerRemoveItemsTips=0x7f060151;
    public static final int LayerManagerUp=0x7f060152;
    public static final int LimitDiffAge=0x7f060153;
    public static final int LimitDistanceToBaseStation=0x7f060154;
    public static final int LimitInputSatelliteElevationMaskAngleTips=0x7f060155;
    public static final int LimitSatelliteElevationMaskAngle=0x7f060156;
    public static final int LimitTimeZone=0x7f060157;
    public static final int LineFileOperationDenyForNoData=0x7f060158;
    public static final int LineStakeBarLatest=0x7f060159;
    public static final int LineStakeBarNext=0x7f06015a;
    public static final int LineStakeBarPre=0x7f06015b;
    public static final int LineStakeListItemInfoEndEast=0x7f06015c;
    public static final int LineStakeListItemInfoEndHeight=0x7f06015d;
    public static final int LineStakeListItemInfoEndNorth=0x7f06015e;
    public static final int LineStakeListItemInfoName=0x7f06015f;
    public static final int LineStakeListItemInfoStartEast=0x7f060160;
    public static final int LineStakeListItemInfoStartHeight=0x7f060161;
    public static final int LineStakeListItemInfoStartNorth=0x7f060162;
    public static final int LineStakeoutSettingAll=0x7f060163;
    public static final int LineStakeoutSettingLater=0x7f060164;
    public static final int LineStakeoutSettingTitle=0x7f060165;
    public static final int LineStakeoutSettingmMileage=0x7f060166;
    public static final int ListExitSameFileName=0x7f060167;
    /**
     * LoadingFileTips takes 0x0820, one past the 0x081f on FourParamInputErrorTips many fields
     * above, while the 0x01xx values around it go on as 0x0167 and 0x0168. Sorting these fields by
     * value would therefore move it far from its place here.
     */
    public static final int LoadingFileTips=0x7f060820;
    public static final int LocalProjectStatus=0x7f060168;
    public static final int LocationInfoInvalid=0x7f060169;
    public static final int LoginByTheOtherWays=0x7f06016a;
    public static final int LoginFaile=0x7f06016b;
    public static final int LoginSuccess=0x7f06016c;
    public static final int LoginText=0x7f06016d;
    public static final int LoginTitle=0x7f06016e;
    /**
     * LonginInputPsw opens a third run, in the 0x07xx range. It starts at 0x0792 here and goes on
     * to 0x0793, 0x0794 and 0x07a2 further down, and, like the other two runs, each value is
     * larger than the one declared before it.
     */
    public static final int LonginInputPsw=0x7f060792;
    public static final int LonginPassword=0x7f06016f;
    public static final int LonginUser=0x7f060170;
    public static final int Longitudinal_curve_design=0x7f060171;
    public static final int MOUNTPOINT_EXIST=0x7f060172;
    public static final int MOUNTPOINT_INEXISTENT=0x7f060173;
    public static final int MainBottomShowAbout=0x7f060174;
    public static final int MainBottomShowConfigure=0x7f060175;
    public static final int MainBottomShowCouldPlatform=0x7f060176;
    public static final int MainBottomShowInfo=0x7f060177;
    public static final int MainBottomShowInput=0x7f060178;
    public static final int MainBottomShowMeasure=0x7f060179;
    public static final int MainBottomShowProject=0x7f06017a;
    public static final int MainBottomShowRoad=0x7f06017b;
    public static final int MainBottomShowTool=0x7f06017c;
    public static final int MainToolBottomResult=0x7f06017d;
    public static final int MakuSurePassword=0x7f06017e;
    public static final int MapImage=0x7f06017f;
    public static final int MapVector=0x7f060180;
    public static final int Measure_mode_short_auto=0x7f060181;
    public static final int Measure_mode_short_control=0x7f060182;
    public static final int Measure_mode_short_indirect=0x7f060183;
    public static final int Measure_mode_short_stept=0x7f060184;
    public static final int Measure_mode_short_stept_type=0x7f060185;
    public static final int Measure_mode_title=0x7f060186;
    public static final int MenuButtonTitleCoordinateSystemPara=0x7f060187;
    public static final int MenuButtonTitleMore=0x7f060188;
    public static final int MenuButtonTitleSatelliteInfo=0x7f060189;
    /**
     * 0x0821 follows 0x0820 from LoadingFileTips, which keeps the 0x08xx run in declaration order
     * even though its neighbours here are 0x0189 and 0x018a.
     */
    public static final int MenuButtonTitleSymmetry=0x7f060821;
    public static final int MianBottomShowSurvey=0x7f06018a;
    public static final int MianBottomShowTool=0x7f06018b;
    public static final int MissDistanceToBaseStation=0x7f06018c;
    public static final int MobileNetWork=0x7f06018d;
    public static final int MobileStationKnownCoordinate=0x7f06018e;
    public static final int ModeCanNotIsNull=0x7f06018f;
    public static final int MovingStationText=0x7f060190;
    public static final int Navigation=0x7f060191;
    public static final int NavigationBaiDu=0x7f060192;
    public static final int NavigationBaiDuTips=0x7f060193;
    public static final int NavigationGaoDe=0x7f060194;
    public static final int NavigationGaoDeTips=0x7f060195;
    public static final int NetConfigSetBasicParam=0x7f060196;
    public static final int NewProjectApplyProjectMode=0x7f060197;
    public static final int NewProjectSelectApplyProject=0x7f060198;
    /**
     * 0x0793 continues the 0x07xx run from LonginInputPsw at 0x0792. The low run around it goes
     * from 0x0198 to 0x0199 on NoPointSelected.
     */
    public static final int NoFindApplication=0x7f060793;
    public static final int NoPointSelected=0x7f060199;
    public static final int Notification_content=0x7f06019a;
    public static final int NowOperationDenyForNoData=0x7f06019b;
    /**
     * 'i' precedes 's', so OfficialDownLoadApk (0x0794) is declared before OffsetCollect (0x019c).
     * The low run passes over it without a gap, from 0x019b on the field above to 0x019c below.
     */
    public static final int OfficialDownLoadApk=0x7f060794;
    public static final int OffsetCollect=0x7f06019c;
    public static final int OffsetCollectAzimuth=0x7f06019d;
    public static final int OffsetCollectAzimuthKnowPointCalculate=0x7f06019e;
    public static final int OffsetCollectDistance=0x7f06019f;
    public static final int OffsetCollectHeightDifference=0x7f0601a0;
    public static final int OffsetCollectSelectPoint=0x7f0601a1;
    /**
     * OpenFileFail and OpenFileSuccess take 0x0822 and 0x0823. Since 'F' sorts before 'S', the
     * pair has the same order by name and by value.
     */
    public static final int OpenFileFail=0x7f060822;
    public static final int OpenFileSuccess=0x7f060823;
    public static final int OrderStyle=0x7f0601a2;
    public static final int OverLimimtTips=0x7f0601a3;
    public static final int OverLimimtTips2=0x7f0601a4;
    public static final int OverMaxPageNumber=0x7f0601a5;
    public static final int PageOfNumberNotFind=0x7f0601a6;
    public static final int ParamSetFail=0x7f0601a7;
    public static final int ParamSetSuccess=0x7f0601a8;
    public static final int ParamSetTimeOut=0x7f0601a9;
    public static final int PassWdCanNotIsNull=0x7f0601aa;
    public static final int PasswordNotSame=0x7f0601ab;
    public static final int PhoneCall=0x7f0601ac;
    public static final int PlaneDistance=0x7f0601ad;
    public static final int PleasSetSouthCloudAddressFirst=0x7f0601ae;
    public static final int PleaseCaculateLaterSave=0x7f0601af;
    public static final int PleaseInputAdvise=0x7f0601b0;
    public static final int PleaseInputRegisterCode=0x7f0601b1;
    public static final int PleaseSelectCotFile=0x7f0601b2;
    /**
     * 0x0824 here follows 0x0823 on OpenFileSuccess, and the 0x08xx run goes on at 0x0825 and
     * 0x0826 a few fields below.
     */
    public static final int PleaseSelectField=0x7f060824;
    /**
     * PleaseSelectCotFile is 0x01b2 and this field is 0x01b3, while PleaseSelectField between them
     * is 0x0824. Even adjacent literals can skip over another field in declaration order.
     */
    public static final int PleaseSelectItem=0x7f0601b3;
    public static final int PleaseSelectPointTip=0x7f060825;
    public static final int PleaseSelectProject=0x7f0601b4;
    public static final int PleaseUseSelectProject=0x7f060826;
    /**
     * PleseInputPara sorts after every Please field because the fifth letters differ, and 'a'
     * (0x61) comes before 'e' (0x65). Its value 0x01b5 follows the 0x01b4 on PleaseSelectProject
     * and passes over the 0x0826 field between them.
     */
    public static final int PleseInputPara=0x7f0601b5;
    public static final int PointFileOperationDenyForNoData=0x7f0601b6;
    public static final int PointLibary_show_style_title=0x7f0601b7;
    public static final int PointOperationDenyForNoData=0x7f0601b8;
    public static final int PointProductCode=0x7f0601b9;
    public static final int PointStakeBarLatest=0x7f0601ba;
    public static final int PointStakeoutSettingAll=0x7f0601bb;
    public static final int PointStakeoutSettingLater=0x7f0601bc;
    public static final int PointStakeoutSettingTitle=0x7f0601bd;
    public static final int PointToolManagerSrc=0x7f0601be;
    public static final int Polylin_Polygon_not_end_entity=0x7f0601bf;
    public static final int PopupMenuItemAbout=0x7f0601c0;
    public static final int PopupMenuItemAngleCalculate=0x7f0601c1;
    public static final int PopupMenuItemAppInfo=0x7f0601c2;
    public static final int PopupMenuItemAppRegister=0x7f0601c3;
    public static final int PopupMenuItemAreaCalculate=0x7f0601c4;
    public static final int PopupMenuItemAutoSurvey=0x7f0601c5;
    public static final int PopupMenuItemBluetoothManager=0x7f0601c6;
    public static final int PopupMenuItemCORSSetting=0x7f0601c7;
    public static final int PopupMenuItemCalculateAzimuth=0x7f0601c8;
    public static final int PopupMenuItemCalculateCoordinate=0x7f0601c9;
    public static final int PopupMenuItemCalculateFourParameters=0x7f0601ca;
    public static final int PopupMenuItemCalculateSevenParameters=0x7f0601cb;
    public static final int PopupMenuItemCloseHost=0x7f0601cc;
    public static final int PopupMenuItemCloseHostSound=0x7f0601cd;
    public static final int PopupMenuItemControlPointSurvey=0x7f0601ce;
    public static final int PopupMenuItemCoordinateCalculate=0x7f0601cf;
    public static final int PopupMenuItemCoordinateManager=0x7f0601d0;
    public static final int PopupMenuItemCoordinateParameterBrowse=0x7f0601d1;
    public static final int PopupMenuItemCoordinateSystemSetting=0x7f0601d2;
    public static final int PopupMenuItemCoordinateTransform=0x7f0601d3;
    public static final int PopupMenuItemCoordinateTransformParameterSetting=0x7f0601d4;
    public static final int PopupMenuItemCorrectionWizard=0x7f0601d5;
    public static final int PopupMenuItemCurveStake=0x7f0601d6;
    public static final int PopupMenuItemDataPostProcessing=0x7f0601d7;
    public static final int PopupMenuItemElementMode=0x7f0601d8;
    public static final int PopupMenuItemExist=0x7f0601d9;
    public static final int PopupMenuItemExport=0x7f0601da;
    public static final int PopupMenuItemHostInfo=0x7f0601db;
    public static final int PopupMenuItemHostRegister=0x7f0601dc;
    /**
     * 0x07a2 is the last and largest 0x07xx value. The low run passes over it, from 0x01dc on
     * PopupMenuItemHostRegister to 0x01dd on PopupMenuItemImport.
     */
    public static final int PopupMenuItemHostSetting=0x7f0607a2;
    public static final int PopupMenuItemImport=0x7f0601dd;
    public static final int PopupMenuItemImportBaseMap=0x7f0601de;
    public static final int PopupMenuItemImportExport=0x7f0601df;
    public static final int PopupMenuItemInstrumentSetting=0x7f0601e0;
    public static final int PopupMenuItemIntersectionCalculate=0x7f0601e1;
    public static final int PopupMenuItemIntersectionMode=0x7f0601e2;
    public static final int PopupMenuItemLineStake=0x7f0601e3;
    public static final int PopupMenuItemMobileDifferential=0x7f0601e4;
    public static final int PopupMenuItemMobileNetSetting=0x7f0601e5;
    public static final int PopupMenuItemNewMeasureFile=0x7f0601e6;
    public static final int PopupMenuItemNewProject=0x7f0601e7;
    public static final int PopupMenuItemOpenProject=0x7f0601e8;
    public static final int PopupMenuItemOtherCalculate=0x7f0601e9;
    public static final int PopupMenuItemOtherTools=0x7f0601ea;
    public static final int PopupMenuItemPPKMeasure=0x7f0601eb;
    public static final int PopupMenuItemPartialDeviation=0x7f0601ec;
    public static final int PopupMenuItemPartialPointCalculate=0x7f0601ed;
    public static final int PopupMenuItemPointStake=0x7f0601ee;
    public static final int PopupMenuItemPointSurvey=0x7f0601ef;
    public static final int PopupMenuItemPortSetting=0x7f0601f0;
    public static final int PopupMenuItemProjectSetting=0x7f0601f1;
    public static final int PopupMenuItemRadioStationSetting=0x7f0601f2;
    public static final int PopupMenuItemRoadDesign=0x7f0601f3;
    public static final int PopupMenuItemRoadStake=0x7f0601f4;
    public static final int PopupMenuItemSatelliteDistributionMap=0x7f0601f5;
    public static final int PopupMenuItemSerialPortTest=0x7f0601f6;
    public static final int PopupMenuItemSpaceDistance=0x7f0601f7;
    public static final int PopupMenuItemTransformParameter=0x7f0601f8;
    public static final int PopupMenuItemVerticalCurveCircle=0x7f0601f9;
    public static final int PopupMenuItemVerticalCurveParabola=0x7f0601fa;
    public static final int PortCanNotIsNull=0x7f0601fb;
    public static final int ProcessingData=0x7f0601fc;
    public static final int ProgramItemCollectPerson=0x7f0601fd;
    public static final int ProgramItemConverageTemplate=0x7f0601fe;
    public static final int ProgramItemCoordinateSystem=0x7f0601ff;
    public static final int ProgramItemCoordinateSystem2=0x7f060200;
    public static final int ProgramItemCreateTime=0x7f060201;
    public static final int ProgramItemCurrentProjectInfo=0x7f060202;
    public static final int ProgramItemDialogOpenTipContent=0x7f060203;
    public static final int ProgramItemDialogRemoveTipContent=0x7f060204;
    public static final int ProgramItemDialogTip=0x7f060205;
    public static final int ProgramItemDialogTipCancel=0x7f060206;
    public static final int ProgramItemDialogTipSure=0x7f060207;
    public static final int ProgramItemEncryptDatabase=0x7f060208;
    public static final int ProgramItemEncryptDatabasePassword=0x7f060209;
    public static final int ProgramItemNewProjectCreateFailed=0x7f06020a;
    public static final int ProgramItemNewProjectCreateFailed1=0x7f06020b;
    public static final int ProgramItemNewProjectCreateFailed2=0x7f06020c;
    public static final int ProgramItemNewProjectCreateFailed3=0x7f06020d;
    public static final int ProgramItemNewProjectCreateFailed4=0x7f06020e;
    public static final int ProgramItemNewProjectCreateFailed5=0x7f06020f;
    public static final int ProgramItemNewProjectCreateSvgFailed=0x7f060210;
    public static final int ProgramItemNewProjectDefaultHintTxt=0x7f060211;
    public static final int ProgramItemNewProjectNoNameTips=0x7f060212;
    public static final int ProgramItemProgramName=0x7f060213;
    public static final int ProgramItemRoadTemplate=0x7f060214;
    public static final int ProgramManagerDelete=0x7f060215;
    public static final int ProgramManagerNew=0x7f060216;
    public static final int ProgramManagerOpen=0x7f060217;
    public static final int ProjectManagerNoListTips=0x7f060218;
    public static final int ProjectNewSuccessTips=0x7f060219;
    public static final int ProjectOpenFailedTips=0x7f06021a;
    public static final int ProjectOpenSuccessTips=0x7f06021b;
    public static final int ProjectTaskFaileTips=0x7f06021c;
    public static final int Project_modify_HRMS=0x7f06021d;
    public static final int Project_modify_PDOP=0x7f06021e;
    public static final int Project_modify_VRMS=0x7f06021f;
    public static final int Project_modify_smoothepoch=0x7f060220;
    public static final int QCode_share_link_setting=0x7f060221;
    public static final int QCode_share_link_setting_get_setting=0x7f060222;
    public static final int QCode_share_link_setting_scan_fail=0x7f060223;
    public static final int QCode_share_link_setting_share_setting=0x7f060224;
    public static final int QQLogin=0x7f060225;
    /**
     * RTKBackwardDifference comes before RailSurveyAssistLineRoad because uppercase 'T' (0x54)
     * sorts before lowercase 'a' (0x61). Both stay in the low run: this field takes 0x0226, and
     * RailSurveyAssistLineRoad takes 0x0228, after RTKShakeToShake at 0x0227.
     */
    public static final int RTKBackwardDifference=0x7f060226;
    public static final int RTKShakeToShake=0x7f060227;
    public static final int RailSurveyAssistLineRoad=0x7f060228;
    public static final int RailSurveyAssistVertical=0x7f060229;
    /**
     * 0x0827 picks up the 0x08xx run again after 0x0826 on PleaseUseSelectProject, and 0x0828 and
     * 0x0829 follow two and three fields below.
     */
    public static final int RealityShowHeight=0x7f060827;
    public static final int RefStationChangePrompt=0x7f06022a;
    /**
     * A name extended by a suffix sorts after the shorter name, so RefStationChangePrompt (0x022a)
     * comes before the New (0x0828) and Old (0x0829) variants, and 'N' before 'O' sets their order
     * against each other.
     */
    public static final int RefStationChangePromptNew=0x7f060828;
    public static final int RefStationChangePromptOld=0x7f060829;
    public static final int RefreshContactListFailed=0x7f06022b;
    public static final int RefreshContactListSuccess=0x7f06022c;
    public static final int RegFileImportNoData=0x7f06022d;
    public static final int RegisterDialogNoRegister=0x7f06022e;
    public static final int RegisterDialogOverTime=0x7f06022f;
    public static final int RegisterDialogPromptDay=0x7f060230;
    public static final int RegisterDialogPromptDay1=0x7f060231;
    public static final int RegisterDialogTestPromptDay=0x7f060232;
    public static final int RegisterDialogTestPromptDay1=0x7f060233;
    public static final int RegisterDialogTip=0x7f060234;
    public static final int RegisterDialogTipCancel=0x7f060235;
    public static final int RegisterDialogTipSure=0x7f060236;
    public static final int RegisterSuccess=0x7f060237;
    public static final int RemainingTimeMoreThanOneDay=0x7f060238;
    /**
     * 0x0239 is followed in the low run by 0x023a on ReturnPreDir, so that run has no gap across
     * the two Result_ fields declared between them.
     */
    public static final int RemenberPassword=0x7f060239;
    /**
     * The IDs 0x082a and 0x082b continue into 0x082c and 0x082d on the RoadDelete* fields below.
     * ReturnPreDir and ReturnRootDir are declared in between, at 0x023a and 0x023b.
     */
    public static final int Result_Tower=0x7f06082a;
    /**
     * Result_survey follows Result_Tower because lowercase 's' (0x73) sorts after uppercase 'T'
     * (0x54), and its 0x082b matches that order within the 0x08xx run.
     */
    public static final int Result_survey=0x7f06082b;
    public static final int ReturnPreDir=0x7f06023a;
    public static final int ReturnRootDir=0x7f06023b;
    public static final int RoadDeleteAllAddStakeTips=0x7f06082c;
    public static final int RoadDeleteStakeFailTips=0x7f06082d;
    /**
     * 0x023c resumes the low run after the two RoadDelete fields. The values from here to 0x0252
     * on RoadDesignCalculateAndShow go up by one per field, with no 0x08xx field between them.
     */
    public static final int RoadDesignAddElementLineLength=0x7f06023c;
    public static final int RoadDesignAddElementPrejudiced=0x7f06023d;
    public static final int RoadDesignAddElementPrejudicedLeft=0x7f06023e;
    public static final int RoadDesignAddElementPrejudicedRight=0x7f06023f;
    public static final int RoadDesignAddElementSettingCaculateMode=0x7f060240;
    public static final int RoadDesignAddElementSettingCircularCurve=0x7f060241;
    public static final int RoadDesignAddElementSettingDistance=0x7f060242;
    public static final int RoadDesignAddElementSettingMileageInterval=0x7f060243;
    public static final int RoadDesignAddElementSettingNumber=0x7f060244;
    public static final int RoadDesignAddElementSettingParabola=0x7f060245;
    public static final int RoadDesignAddElementSettingPilingType=0x7f060246;
    public static final int RoadDesignAddElementSettingStartMileage=0x7f060247;
    public static final int RoadDesignAddElementSettingSubsection=0x7f060248;
    public static final int RoadDesignAddElementTitle=0x7f060249;
    public static final int RoadDesignAddIntersect=0x7f06024a;
    public static final int RoadDesignAddIntersectTitle=0x7f06024b;
    public static final int RoadDesignAddSubsection=0x7f06024c;
    public static final int RoadDesignBob1=0x7f06024d;
    public static final int RoadDesignBob2=0x7f06024e;
    public static final int RoadDesignBrokenChainAfter=0x7f06024f;
    public static final int RoadDesignBrokenChainBefore=0x7f060250;
    public static final int RoadDesignBrokenChainTitle=0x7f060251;
    public static final int RoadDesignCalculateAndShow=0x7f060252;
    /**
     * RoadDesignCrossSectionCrossSlope through RoadDesignCrossSectionWidth form a block of seven
     * consecutive 0x08xx values, 0x082e to 0x0834, with no 0x01xx or 0x02xx field declared among
     * them.
     */
    public static final int RoadDesignCrossSectionCrossSlope=0x7f06082e;
    public static final int RoadDesignCrossSectionCrossSlope3=0x7f06082f;
    public static final int RoadDesignCrossSectionLeftSide=0x7f060830;
    public static final int RoadDesignCrossSectionName=0x7f060831;
    public static final int RoadDesignCrossSectionRightSide=0x7f060832;
    public static final int RoadDesignCrossSectionRoadTeeth=0x7f060833;
    public static final int RoadDesignCrossSectionWidth=0x7f060834;
    /**
     * This field takes 0x0253, one past RoadDesignCalculateAndShow at 0x0252, because the seven
     * CrossSection fields between them belong to the 0x08xx run. 'r' (0x72) in Cross precedes 'u'
     * (0x75) in Curve, which places that block ahead of this field.
     */
    public static final int RoadDesignCurveNodeItemInfoAzimuth=0x7f060253;
    public static final int RoadDesignCurveNodeItemInfoName=0x7f060254;
    public static final int RoadDesignCurveNodeItemInfoSerial=0x7f060255;
    public static final int RoadDesignEditSave=0x7f060256;
    public static final int RoadDesignElementDirectionL=0x7f060257;
    public static final int RoadDesignElementDirectionR=0x7f060258;
    public static final int RoadDesignElementItemInfoDirection=0x7f060259;
    public static final int RoadDesignElementItemInfoEndRadius=0x7f06025a;
    public static final int RoadDesignElementItemInfoLength=0x7f06025b;
    public static final int RoadDesignElementItemInfoStartRadius=0x7f06025c;
    public static final int RoadDesignElementItemInfoType=0x7f06025d;
    public static final int RoadDesignElementTypeCircl=0x7f06025e;
    public static final int RoadDesignElementTypeEase=0x7f06025f;
    public static final int RoadDesignElementTypeLine=0x7f060260;
    public static final int RoadDesignElementTypePoint=0x7f060261;
    public static final int RoadDesignExists=0x7f060262;
    public static final int RoadDesignFileImportNoData=0x7f060263;
    public static final int RoadDesignFileName=0x7f060264;
    /**
     * RoadDesignGradient, RoadDesignGradientBreak and RoadDesignGradientGradual take 0x0835 to
     * 0x0837, continuing from 0x0834 on RoadDesignCrossSectionWidth. The shortest name comes
     * first, and 'B' precedes 'G' in the suffixes.
     */
    public static final int RoadDesignGradient=0x7f060835;
    public static final int RoadDesignGradientBreak=0x7f060836;
    public static final int RoadDesignGradientGradual=0x7f060837;
    /**
     * RoadDesignIntersectInputMileage sorts before RoadDesignIntersectItemInfoA1 because 'n'
     * precedes 't'. Its 0x0265 directly follows the 0x0264 on RoadDesignFileName, since the three
     * Gradient fields between them belong to the 0x08xx run.
     */
    public static final int RoadDesignIntersectInputMileage=0x7f060265;
    public static final int RoadDesignIntersectItemInfoA1=0x7f060266;
    public static final int RoadDesignIntersectItemInfoA2=0x7f060267;
    public static final int RoadDesignIntersectItemInfoName=0x7f060268;
    public static final int RoadDesignIntersectItemInfoRadius=0x7f060269;
    public static final int RoadDesignItemCurveNodeInfo=0x7f06026a;
    public static final int RoadDesignItemInfoAzimuth=0x7f06026b;
    public static final int RoadDesignItemInfoEast=0x7f06026c;
    public static final int RoadDesignItemInfoElement=0x7f06026d;
    public static final int RoadDesignItemInfoIntersect=0x7f06026e;
    public static final int RoadDesignItemInfoMileage=0x7f06026f;
    public static final int RoadDesignItemInfoNorth=0x7f060270;
    /**
     * RoadDesignLeftPlate (0x0838) and RoadDesignMileageRange (0x0839) are split by
     * RoadDesignManagerNoListTips (0x0271), because 'a' in Manager precedes 'i' in Mileage. In
     * this stretch the two runs interleave closely, and each one still keeps its own order.
     */
    public static final int RoadDesignLeftPlate=0x7f060838;
    public static final int RoadDesignManagerNoListTips=0x7f060271;
    public static final int RoadDesignMileageRange=0x7f060839;
    public static final int RoadDesignNoDataStop=0x7f060272;
    public static final int RoadDesignNoDataVertical=0x7f060273;
    public static final int RoadDesignNoFlatCurveTips=0x7f06083a;
    public static final int RoadDesignNoStandardSectionTips=0x7f06083b;
    /**
     * 0x0274 is the largest value in the low run. Every field after this one takes the next 0x08xx
     * number, from 0x083c on RoadDesignRightPlate to 0x0846 on the last field.
     */
    public static final int RoadDesignResult=0x7f060274;
    public static final int RoadDesignRightPlate=0x7f06083c;
    public static final int RoadDesignSaveProjectTips=0x7f06083d;
    public static final int RoadDesignSlopeHigh=0x7f06083e;
    public static final int RoadDesignSlopeInfo1=0x7f06083f;
    public static final int RoadDesignSlopeInfo2=0x7f060840;
    public static final int RoadDesignSlopeInfo3=0x7f060841;
    public static final int RoadDesignSlopeRatio=0x7f060842;
    public static final int RoadDesignSlopeSideInfo1=0x7f060843;
    public static final int RoadDesignSlopeSideInfo2=0x7f060844;
    public static final int RoadDesignSlopeSideInfo3=0x7f060845;
    /**
     * 0x0846 is the largest value in the class, so the low 16 bits here span 0x011c to 0x0846, and
     * every value in that span that is in use belongs to exactly one field. No two literals in
     * this class are equal.
     */
    public static final int RoadDesignSlopeSideInfo4=0x7f060846;
}
