package com.garnovex.basicsouthgnssactivity;

// Generated string-resource IDs; fields left without a value here are assigned in other parts of this class.
public final class R$string {
    /**
     * Each literal packs three fields: the top byte 0x7f is the application package, the next byte
     * 0x06 is the type byte shared by every ID in this class, and the low 16 bits are the entry
     * index. For 0x7f06011c that gives package 0x7f, type 0x06 and entry 0x011c = 284. A value
     * with a different top two bytes would point into another package or resource type, not at a
     * string here.
     */
    public static final int FormatNameStringShapeBLH=0x7f06011c;
    public static final int FormatNameStringShapexyh=0x7f06011d;
    /**
     * A static final field with no initializer must be definitely assigned exactly once during
     * class initialization, or the class does not compile. Such a field is not a compile-time
     * constant. Its value is read at run time rather than copied into callers, and it cannot
     * appear as a switch case label, unlike the fields that carry literals.
     */
    public static final int FormatNameStringStakePoint;
    /**
     * Entries 0x011c through 0x011f are consecutive across FormatNameString*, with StakePoint
     * taking no literal between Shapexyh (0x011d) and SurveyPoint (0x011f). Consecutive numbers do
     * not mean every field in the range carries one.
     */
    public static final int FormatNameStringSurveyPoint=0x7f06011f;
    public static final int FourNoListTips;
    public static final int FourParamInputErrorTips;
    /**
     * A static final int with a literal initializer is a compile-time constant. Code compiled
     * against this class copies 0x7f060121 into its own bytecode. Changing the literal here alone
     * leaves those copies stale until every user is recompiled, and a lookup by a stale ID returns
     * another entry's text or fails.
     */
    public static final int FtpParmSetting=0x7f060121;
    public static final int GetMobileCode=0x7f060122;
    public static final int GetMoblieHelper=0x7f060123;
    public static final int High_accuracy_gps=0x7f060124;
    public static final int Horizontal_curve_design=0x7f060125;
    public static final int ImportFileEncryptionKey=0x7f060126;
    public static final int ImportFileFail;
    public static final int ImportFileNoDataTips=0x7f060128;
    public static final int ImportFileOpenFile=0x7f060129;
    public static final int ImportFileSelectFile=0x7f06012a;
    public static final int ImportFileSelectFile2=0x7f06012b;
    public static final int ImportFileSuccess;
    public static final int ImportFileType=0x7f06012d;
    public static final int ImportFileTypeItem1=0x7f06012e;
    public static final int ImportFileTypeItem2=0x7f06012f;
    public static final int ImportFileTypeItem3=0x7f060130;
    public static final int ImportSurveyPointFail=0x7f060131;
    public static final int ImportTransformParamFileFail=0x7f060132;
    public static final int ImportingFile=0x7f060133;
    public static final int InputTips=0x7f060134;
    public static final int InputTips2=0x7f060135;
    public static final int InputValueIsMoreBig;
    public static final int InputValueIsMoreSmall;
    public static final int InputValueIsUnvalid;
    public static final int Input_tips1;
    public static final int Input_tips2;
    public static final int IntersectOperationDenyForNoData=0x7f06013b;
    public static final int IpCanNotIsNull=0x7f06013c;
    public static final int IpOrPortFormateIsUnValid=0x7f06013d;
    public static final int IsRegister=0x7f06013e;
    public static final int IsSureDeleteTheData;
    public static final int IsSureDeleteThePicture=0x7f060140;
    public static final int IsSynListDataFile;
    /**
     * Despite the name, this field holds only an int resource ID. The text it stands for comes
     * from resolving the ID through the app's Resources, for example with getString. The number
     * itself is never that text.
     */
    public static final int KEY_MOCKGPS=0x7f060142;
    public static final int LOGIN_FAILD=0x7f060143;
    public static final int LOGIN_SUCCED=0x7f060144;
    public static final int LayerManaerAdd=0x7f060145;
    public static final int LayerManaerDown=0x7f060146;
    public static final int LayerManageSurvePoint;
    public static final int LayerManagerAttribute=0x7f060148;
    public static final int LayerManagerDelete=0x7f060149;
    public static final int LayerManagerImportFailed=0x7f06014a;
    public static final int LayerManagerImportNoMap=0x7f06014b;
    public static final int LayerManagerMenuItemAllSelect=0x7f06014c;
    public static final int LayerManagerMenuItemCancelAllSelect=0x7f06014d;
    public static final int LayerManagerMenuTitleFormate;
    public static final int LayerManagerMenuTitleInit=0x7f06014f;
    public static final int LayerManagerModify=0x7f060150;
    public static final int LayerManagerRemoveItemsTips;
    public static final int LayerManagerUp=0x7f060152;
    public static final int LimitDiffAge=0x7f060153;
    public static final int LimitDistanceToBaseStation=0x7f060154;
    public static final int LimitInputSatelliteElevationMaskAngleTips;
    public static final int LimitSatelliteElevationMaskAngle=0x7f060156;
    public static final int LimitTimeZone=0x7f060157;
    public static final int LineFileOperationDenyForNoData;
    public static final int LineStakeBarLatest=0x7f060159;
    public static final int LineStakeBarNext=0x7f06015a;
    public static final int LineStakeBarPre=0x7f06015b;
    public static final int LineStakeListItemInfoEndEast;
    public static final int LineStakeListItemInfoEndHeight;
    public static final int LineStakeListItemInfoEndNorth;
    public static final int LineStakeListItemInfoName;
    public static final int LineStakeListItemInfoStartEast;
    public static final int LineStakeListItemInfoStartHeight;
    public static final int LineStakeListItemInfoStartNorth;
    public static final int LineStakeoutSettingAll=0x7f060163;
    public static final int LineStakeoutSettingLater=0x7f060164;
    public static final int LineStakeoutSettingTitle;
    public static final int LineStakeoutSettingmMileage;
    public static final int ListExitSameFileName=0x7f060167;
    /**
     * Declaration order does not follow ID order. This entry is 0x0820 = 2080, while its
     * neighbours are 0x0167 = 359 and 0x016a = 362. Nothing may assume a field's position predicts
     * its value, such as searching for an ID by where its name sorts.
     */
    public static final int LoadingFileTips=0x7f060820;
    public static final int LocalProjectStatus;
    public static final int LocationInfoInvalid;
    public static final int LoginByTheOtherWays=0x7f06016a;
    public static final int LoginFaile=0x7f06016b;
    public static final int LoginSuccess=0x7f06016c;
    public static final int LoginText;
    public static final int LoginTitle;
    /**
     * This ID sits in the 0x07xx block, at 0x0792 = 1938. NoFindApplication (0x0793) and
     * OfficialDownLoadApk (0x0794) follow it in numbering, but they are declared dozens of lines
     * later.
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
    public static final int MapImage;
    public static final int MapVector;
    public static final int Measure_mode_short_auto;
    public static final int Measure_mode_short_control;
    public static final int Measure_mode_short_indirect=0x7f060183;
    public static final int Measure_mode_short_stept=0x7f060184;
    public static final int Measure_mode_short_stept_type=0x7f060185;
    public static final int Measure_mode_title=0x7f060186;
    public static final int MenuButtonTitleCoordinateSystemPara=0x7f060187;
    public static final int MenuButtonTitleMore=0x7f060188;
    public static final int MenuButtonTitleSatelliteInfo=0x7f060189;
    /**
     * This ID, 0x0821 = 2081, comes straight after LoadingFileTips (0x0820) in numbering, although
     * the two are declared far apart. Entries from the 0x08xx block are spread through the
     * alphabetical list.
     */
    public static final int MenuButtonTitleSymmetry=0x7f060821;
    public static final int MianBottomShowSurvey=0x7f06018a;
    public static final int MianBottomShowTool;
    public static final int MissDistanceToBaseStation;
    public static final int MobileNetWork=0x7f06018d;
    public static final int MobileStationKnownCoordinate=0x7f06018e;
    public static final int ModeCanNotIsNull=0x7f06018f;
    public static final int MovingStationText=0x7f060190;
    public static final int Navigation;
    public static final int NavigationBaiDu;
    public static final int NavigationBaiDuTips;
    public static final int NavigationGaoDe;
    public static final int NavigationGaoDeTips;
    public static final int NetConfigSetBasicParam=0x7f060196;
    public static final int NewProjectApplyProjectMode=0x7f060197;
    public static final int NewProjectSelectApplyProject=0x7f060198;
    public static final int NoFindApplication=0x7f060793;
    public static final int NoPointSelected=0x7f060199;
    public static final int Notification_content=0x7f06019a;
    public static final int NowOperationDenyForNoData;
    public static final int OfficialDownLoadApk=0x7f060794;
    public static final int OffsetCollect;
    public static final int OffsetCollectAzimuth=0x7f06019d;
    public static final int OffsetCollectAzimuthKnowPointCalculate=0x7f06019e;
    public static final int OffsetCollectDistance=0x7f06019f;
    public static final int OffsetCollectHeightDifference=0x7f0601a0;
    public static final int OffsetCollectSelectPoint=0x7f0601a1;
    /**
     * OpenFileFail (0x0822) and OpenFileSuccess (0x0823) carry on the 0x08xx numbering from
     * MenuButtonTitleSymmetry (0x0821). Meanwhile OrderStyle on the next lines returns to the
     * 0x01xx run at 0x01a2.
     */
    public static final int OpenFileFail=0x7f060822;
    public static final int OpenFileSuccess=0x7f060823;
    public static final int OrderStyle=0x7f0601a2;
    public static final int OverLimimtTips;
    public static final int OverLimimtTips2;
    public static final int OverMaxPageNumber=0x7f0601a5;
    public static final int PageOfNumberNotFind;
    public static final int ParamSetFail=0x7f0601a7;
    public static final int ParamSetSuccess=0x7f0601a8;
    public static final int ParamSetTimeOut=0x7f0601a9;
    public static final int PassWdCanNotIsNull=0x7f0601aa;
    public static final int PasswordNotSame;
    public static final int PhoneCall=0x7f0601ac;
    public static final int PlaneDistance=0x7f0601ad;
    public static final int PleasSetSouthCloudAddressFirst;
    public static final int PleaseCaculateLaterSave;
    public static final int PleaseInputAdvise=0x7f0601b0;
    public static final int PleaseInputRegisterCode=0x7f0601b1;
    public static final int PleaseSelectCotFile=0x7f0601b2;
    public static final int PleaseSelectField;
    /**
     * PleaseSelectCotFile is 0x01b2 and this field is 0x01b3, while PleaseSelectField between them
     * has no literal. Even adjacent literals can skip over a blank field in declaration order.
     */
    public static final int PleaseSelectItem=0x7f0601b3;
    public static final int PleaseSelectPointTip=0x7f060825;
    public static final int PleaseSelectProject=0x7f0601b4;
    public static final int PleaseUseSelectProject=0x7f060826;
    public static final int PleseInputPara;
    public static final int PointFileOperationDenyForNoData;
    public static final int PointLibary_show_style_title=0x7f0601b7;
    public static final int PointOperationDenyForNoData;
    public static final int PointProductCode=0x7f0601b9;
    public static final int PointStakeBarLatest=0x7f0601ba;
    public static final int PointStakeoutSettingAll=0x7f0601bb;
    public static final int PointStakeoutSettingLater=0x7f0601bc;
    public static final int PointStakeoutSettingTitle;
    public static final int PointToolManagerSrc;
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
    public static final int PopupMenuItemCoordinateTransformParameterSetting;
    public static final int PopupMenuItemCorrectionWizard=0x7f0601d5;
    public static final int PopupMenuItemCurveStake=0x7f0601d6;
    public static final int PopupMenuItemDataPostProcessing=0x7f0601d7;
    public static final int PopupMenuItemElementMode=0x7f0601d8;
    public static final int PopupMenuItemExist=0x7f0601d9;
    public static final int PopupMenuItemExport=0x7f0601da;
    public static final int PopupMenuItemHostInfo=0x7f0601db;
    public static final int PopupMenuItemHostRegister=0x7f0601dc;
    /**
     * This ID is 0x07a2 = 1954, while its neighbours are 0x01dc and 0x01dd. The 0x01xx run
     * continues without a break on either side of it, so ID arithmetic between neighbours such as
     * "previous + 1" does not hold here.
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
    public static final int PopupMenuItemPointSurvey;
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
    public static final int ProcessingData;
    public static final int ProgramItemCollectPerson;
    public static final int ProgramItemConverageTemplate=0x7f0601fe;
    public static final int ProgramItemCoordinateSystem=0x7f0601ff;
    public static final int ProgramItemCoordinateSystem2=0x7f060200;
    public static final int ProgramItemCreateTime;
    public static final int ProgramItemCurrentProjectInfo=0x7f060202;
    public static final int ProgramItemDialogOpenTipContent;
    public static final int ProgramItemDialogRemoveTipContent;
    public static final int ProgramItemDialogTip;
    public static final int ProgramItemDialogTipCancel;
    public static final int ProgramItemDialogTipSure;
    public static final int ProgramItemEncryptDatabase=0x7f060208;
    public static final int ProgramItemEncryptDatabasePassword=0x7f060209;
    public static final int ProgramItemNewProjectCreateFailed;
    public static final int ProgramItemNewProjectCreateFailed1;
    public static final int ProgramItemNewProjectCreateFailed2;
    public static final int ProgramItemNewProjectCreateFailed3;
    public static final int ProgramItemNewProjectCreateFailed4;
    public static final int ProgramItemNewProjectCreateFailed5;
    public static final int ProgramItemNewProjectCreateSvgFailed=0x7f060210;
    public static final int ProgramItemNewProjectDefaultHintTxt=0x7f060211;
    public static final int ProgramItemNewProjectNoNameTips=0x7f060212;
    public static final int ProgramItemProgramName;
    public static final int ProgramItemRoadTemplate=0x7f060214;
    public static final int ProgramManagerDelete=0x7f060215;
    public static final int ProgramManagerNew=0x7f060216;
    public static final int ProgramManagerOpen;
    public static final int ProjectManagerNoListTips;
    public static final int ProjectNewSuccessTips;
    public static final int ProjectOpenFailedTips;
    public static final int ProjectOpenSuccessTips;
    public static final int ProjectTaskFaileTips;
    public static final int Project_modify_HRMS;
    public static final int Project_modify_PDOP=0x7f06021e;
    public static final int Project_modify_VRMS;
    public static final int Project_modify_smoothepoch=0x7f060220;
    public static final int QCode_share_link_setting=0x7f060221;
    public static final int QCode_share_link_setting_get_setting=0x7f060222;
    public static final int QCode_share_link_setting_scan_fail;
    public static final int QCode_share_link_setting_share_setting=0x7f060224;
    public static final int QQLogin=0x7f060225;
    public static final int RTKBackwardDifference=0x7f060226;
    public static final int RTKShakeToShake;
    public static final int RailSurveyAssistLineRoad=0x7f060228;
    public static final int RailSurveyAssistVertical=0x7f060229;
    public static final int RealityShowHeight=0x7f060827;
    public static final int RefStationChangePrompt;
    public static final int RefStationChangePromptNew;
    public static final int RefStationChangePromptOld;
    public static final int RefreshContactListFailed=0x7f06022b;
    public static final int RefreshContactListSuccess=0x7f06022c;
    public static final int RegFileImportNoData;
    public static final int RegisterDialogNoRegister;
    public static final int RegisterDialogOverTime;
    public static final int RegisterDialogPromptDay;
    public static final int RegisterDialogPromptDay1;
    public static final int RegisterDialogTestPromptDay;
    public static final int RegisterDialogTestPromptDay1;
    public static final int RegisterDialogTip;
    public static final int RegisterDialogTipCancel;
    public static final int RegisterDialogTipSure;
    public static final int RegisterSuccess=0x7f060237;
    public static final int RemainingTimeMoreThanOneDay;
    public static final int RemenberPassword=0x7f060239;
    /**
     * The IDs 0x082a and 0x082b continue into 0x082c and 0x082d on the RoadDelete* fields below.
     * ReturnPreDir and ReturnRootDir are declared in between, and they carry no literal here.
     */
    public static final int Result_Tower=0x7f06082a;
    public static final int Result_survey=0x7f06082b;
    public static final int ReturnPreDir;
    public static final int ReturnRootDir;
    public static final int RoadDeleteAllAddStakeTips=0x7f06082c;
    public static final int RoadDeleteStakeFailTips=0x7f06082d;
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
     * From here the cross-section fields run 0x082e through 0x0834 in declaration order, the
     * gradient fields 0x0835 through 0x0837, and the plate and slope fields 0x0838 through 0x0846.
     * Any value placed here must not repeat one already used in this class. If it did, two names
     * would resolve to the same text.
     */
    public static final int RoadDesignCrossSectionCrossSlope=0x7f06082e;
    public static final int RoadDesignCrossSectionCrossSlope3=0x7f06082f;
    public static final int RoadDesignCrossSectionLeftSide=0x7f060830;
    public static final int RoadDesignCrossSectionName=0x7f060831;
    public static final int RoadDesignCrossSectionRightSide=0x7f060832;
    public static final int RoadDesignCrossSectionRoadTeeth=0x7f060833;
    public static final int RoadDesignCrossSectionWidth=0x7f060834;
    public static final int RoadDesignCurveNodeItemInfoAzimuth=0x7f060253;
    public static final int RoadDesignCurveNodeItemInfoName=0x7f060254;
    public static final int RoadDesignCurveNodeItemInfoSerial;
    public static final int RoadDesignEditSave=0x7f060256;
    public static final int RoadDesignElementDirectionL;
    public static final int RoadDesignElementDirectionR;
    public static final int RoadDesignElementItemInfoDirection=0x7f060259;
    public static final int RoadDesignElementItemInfoEndRadius;
    public static final int RoadDesignElementItemInfoLength=0x7f06025b;
    public static final int RoadDesignElementItemInfoStartRadius;
    public static final int RoadDesignElementItemInfoType=0x7f06025d;
    public static final int RoadDesignElementTypeCircl=0x7f06025e;
    public static final int RoadDesignElementTypeEase=0x7f06025f;
    public static final int RoadDesignElementTypeLine=0x7f060260;
    public static final int RoadDesignElementTypePoint=0x7f060261;
    public static final int RoadDesignExists=0x7f060262;
    public static final int RoadDesignFileImportNoData=0x7f060263;
    public static final int RoadDesignFileName;
    public static final int RoadDesignGradient=0x7f060835;
    public static final int RoadDesignGradientBreak=0x7f060836;
    public static final int RoadDesignGradientGradual=0x7f060837;
    public static final int RoadDesignIntersectInputMileage=0x7f060265;
    public static final int RoadDesignIntersectItemInfoA1=0x7f060266;
    public static final int RoadDesignIntersectItemInfoA2=0x7f060267;
    public static final int RoadDesignIntersectItemInfoName=0x7f060268;
    public static final int RoadDesignIntersectItemInfoRadius;
    public static final int RoadDesignItemCurveNodeInfo=0x7f06026a;
    public static final int RoadDesignItemInfoAzimuth;
    public static final int RoadDesignItemInfoEast=0x7f06026c;
    public static final int RoadDesignItemInfoElement=0x7f06026d;
    public static final int RoadDesignItemInfoIntersect=0x7f06026e;
    public static final int RoadDesignItemInfoMileage=0x7f06026f;
    public static final int RoadDesignItemInfoNorth=0x7f060270;
    public static final int RoadDesignLeftPlate=0x7f060838;
    public static final int RoadDesignManagerNoListTips=0x7f060271;
    public static final int RoadDesignMileageRange=0x7f060839;
    public static final int RoadDesignNoDataStop=0x7f060272;
    public static final int RoadDesignNoDataVertical=0x7f060273;
    public static final int RoadDesignNoFlatCurveTips=0x7f06083a;
    public static final int RoadDesignNoStandardSectionTips=0x7f06083b;
    public static final int RoadDesignResult;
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
     * This entry is 0x0846 = 2118, the highest index among the literals here. The entry index has
     * 16 bits, so one type can hold at most 0xffff = 65535 entries under this scheme.
     */
    public static final int RoadDesignSlopeSideInfo4=0x7f060846;
}
