/*
 * Lets the user view and edit a coordinate system's ellipsoid, projection, seven-parameter,
 * four-parameter, correction, height-fitting and vertical-balance settings, then write them to a
 * coordinate system file. loadCoordSystemData copies the values handed over through the session's
 * settings object into fields, and initViews renders them. Each settings row launches a child
 * screen whose result returns through onActivityResult under its own request code and replaces the
 * matching list and on/off flag. saveCoordSystem pads the lists to fixed lengths, pours the fields
 * into a CoordinateSystemManager and writes it in a way chosen by openMode, optionally uploading
 * it. Once a system is marked encrypted (encryptState 1000), parameter rows are masked and
 * blocked, and saving only reopens the project with the encrypted file.
 */
package com.garnovex.basic.project;

import android.app.Activity;
import com.garnovex.customwidget.MultipleChoiceListener;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnovex.basic.tool.ToolCalculateTransformParameterActivity;
import com.garnovex.basiccommon.AppSession;
import com.garnovex.basiccommon.CoordSystemManager;
import com.garnovex.basiccommon.ProjectSettings;
import com.garnovex.basiccommon.ProjectTypeNames;
import com.garnovex.egstar.R;
import com.garnovex.coordtransform.CoordinateSystemParameter;
import com.garnovex.coordtransform.CorrectParm;
import com.garnovex.coordtransform.CoordinateSystemManager;
import com.garnovex.coordtransform.DataProjMktTwo;
import com.garnovex.coordtransform.DataProjObliqueMkt;
import com.garnovex.coordtransform.DataProjTransverseMercator;
import com.garnovex.coordtransform.EllipsoidPar;
import com.garnovex.coordtransform.ElvCalcType;
import com.garnovex.coordtransform.TranParm4;
import com.garnovex.coordtransform.HeightFitParameter;
import com.garnovex.coordtransform.DataProjLambert;
import com.garnovex.coordtransform.DataProjMKT;
import com.garnovex.coordtransform.DataProjMKTRSO;
import com.garnovex.coordtransform.ProjectType;
import com.garnovex.coordtransform.DataProj;
import com.garnovex.coordtransform.TranParameter;
import com.garnovex.coordtransform.VerticalBalanceParm;
import com.garnovex.could.CloudSyncManager;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.config.ProjectManager;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.config.StakeoutCheck;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Acts as its own click, checkbox and multiple-choice listener, so every row, button and dialog
 * callback comes back into this one object and is dispatched on view id or choice group.
 */
public class ProjectItemPageCurrentCoorSysModifyActivity extends CustomActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        MultipleChoiceListener {
    //parameter
    private int openMode = 0;
    /**
     * Copied from the session settings when data is loaded; stays -1 when the settings object is
     * null.
     */
    private int sourceIndex = -1;
    /**
     * Index of the projection type. It is used as a position in ProjectType.values() for the
     * displayed name and as the value given to ProjectType.fromSwigValue when saving, so the two
     * orderings are assumed to line up for every index the mode screen returns.
     */
    private int projectiveModeIndex = 1;
    /**
     * Name of the current coordinate system file, including its extension. initViews and
     * lockEncryptedFields show it without the part after the last dot, and saveCoordSystem
     * compares the edited name against it, ignoring case.
     */
    private String coordSysFileName = "";
    /**
     * Label of the last picked elevation calculation option; it is stored only when that option's
     * text view exists.
     */
    private String elvCaleTypeName = "";
    private String extraText = "";

    /**
     * Set by the result handlers when a returned mode index differs, or when any list value
     * differs by more than 1e-10. The transform calculation result always sets it. Nothing in this
     * class clears it.
     */
    boolean paramsChanged = false;  //是否修改了转换参数

    //七、四、矫正参数
    private boolean sevenParamShown = false;
    private boolean fourParamShown = false;
    private boolean correctParamShown = false;
    private boolean heightFittingShown = false;
    /**
     * Passed to and returned from the vertical-balance screen and saved through setMode; this
     * class does not interpret its value.
     */
    private int verBalanMode = 1;
    private boolean verBalanShown = false;

    /**
     * Also used as a position in R.array.elv_cale_type_array for the label, and as the value given
     * to ElvCalcType.fromSwigValue. A value of 0 or less hides the grid-file row.
     */
    private int elvCaleTypeIndex = 0;   //高程计算类型
    private int reservedCount = 0;
    /**
     * Holds only the file name; the path is cut at the last slash when the file is picked.
     */
    private String elvGridFileName = ""; //高程异常文件名

    /**
     * Starts at -1, becomes 10 after a non-encrypted system is picked from the list, and becomes
     * 1000 in lockEncryptedFields; only the value 1000 is ever tested.
     */
    private int encryptState = -1;   //参数加密状态，1000 加密不允许使用
    /**
     * Mirrors the upload checkbox; uploadCoordSysFile does nothing while it is false.
     */
    private boolean uploadCoordFile = false;    //上传坐标系文件到服务器

    //组成控件的内部对象
    EditText coordSysEdit;
    /**
     * Ellipsoid shown in the destination-ellipsoid row. It is filled from the settings on load and
     * from the result of request 101, then handed as it is to setEllipPar when saving.
     */
    EllipsoidPar coordSysParams = new EllipsoidPar();
    /**
     * These lists may be null or short after loading or after a child result. The matching
     * get*Params method pads each one in place with zeros, to 9, 7, 6, 3, 8 and 5 entries in field
     * order, and saveCoordSystem needs that before it indexes them.
     */
    private ArrayList<Double> projectiveParams;
    private ArrayList<Double> sevenParams;
    private ArrayList<Double> fourParams;
    private ArrayList<Double> correctParams;
    private ArrayList<Double> heightFittingParams;
    private ArrayList<Double> verBalanParams;
    /**
     * Written from the results of requests 1005 and 1007.
     */
    private boolean useDestEllipsoid = false;   //使用目标椭球进行计算
    /**
     * Set only in initViews, when openMode is 1 and the file name ends in .er. When it is true,
     * the encrypted save branch skips reopening the project.
     */
    private boolean isEncryptedProject = false; //是否为加密工程

    /**
     * Wires the listeners and renders the current field values into the layout, so
     * loadCoordSystemData has to run first. It is called from onCreate and again after a
     * non-encrypted system is picked from the list (request 100). A few lookups are null-checked
     * before use, while the parameter rows and buttons are assumed to be present.
     */
    private void initViews() {

        (this.findViewById(R.id.btcoorsyssure)).setOnClickListener(this);
        View layoutCoordinateConfirm = this.findViewById(R.id.layoutCoordinateComfirm);

        TextView textViewCoordinateList = (TextView) this.findViewById(R.id.textviewCoordinateSystemList);
        textViewCoordinateList.setOnClickListener(this);
        textViewCoordinateList.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);   //下划线
        textViewCoordinateList.getPaint().setAntiAlias(true);    //抗锯齿

        LinearLayout layoutProjectDestEllipsoid = (LinearLayout) this.findViewById(R.id.LayoutProjectDestEllipsoid);
        if (layoutProjectDestEllipsoid != null)
            layoutProjectDestEllipsoid.setOnClickListener(this);


        LinearLayout layoutProjectModeSetting = (LinearLayout) this.findViewById(R.id.LayoutProjectModeSetting);
        if (layoutProjectModeSetting != null)
            layoutProjectModeSetting.setOnClickListener(this);

        // This edit box is the only editable field; its text, not coordSysFileName, names the file
        // on save.
        coordSysEdit = (EditText) this.findViewById(R.id.ModifyProjectCoordinateSystem);
        View layoutParameterSetting;
        layoutParameterSetting = this.findViewById(R.id.LayoutProjectSevenParam);
        layoutParameterSetting.setOnClickListener(this);

        layoutParameterSetting = this.findViewById(R.id.LayoutProjectFourParam);
        layoutParameterSetting.setOnClickListener(this);

        layoutParameterSetting = this.findViewById(R.id.LayoutProjectCorrectionParam);
        layoutParameterSetting.setOnClickListener(this);

        layoutParameterSetting = this.findViewById(R.id.LayoutProjectHeightFittingParam);
        layoutParameterSetting.setOnClickListener(this);

        layoutParameterSetting = this.findViewById(R.id.layoutcoordinatesystemelvcaletype);
        layoutParameterSetting.setOnClickListener(this);

        layoutParameterSetting = this.findViewById(R.id.layoutcoordinatesystemelvgridmodefile);
        layoutParameterSetting.setOnClickListener(this);

        layoutParameterSetting = this.findViewById(R.id.LayoutProjectVerBalanPar);
        layoutParameterSetting.setOnClickListener(this);

        // These group labels use the flags as loaded; later changes go through setParamStateText
        // with the same two strings.
        TextView textView = (TextView) this.findViewById(R.id.ModifyProjectAddSevenParam);
        if (textView != null) {
            textView.setText(sevenParamShown ? this.getResources().getString(R.string.ProgramManagerOpen)
                    : (this.getResources().getString(R.string.CloseText)));
        }

        textView = (TextView) this.findViewById(R.id.ModifyProjectAddFourParam);
        if (textView != null) {
            textView.setText(fourParamShown ? this.getResources().getString(R.string.ProgramManagerOpen)
                    : (this.getResources().getString(R.string.CloseText)));
        }

        textView = (TextView) this.findViewById(R.id.ModifyProjectHeightFittingParam);
        if (textView != null) {
            textView.setText(heightFittingShown ? this.getResources().getString(R.string.ProgramManagerOpen)
                    : (this.getResources().getString(R.string.CloseText)));
        }

        textView = (TextView) this.findViewById(R.id.ModifyProjectVerBalanPar);
        if (textView != null) {
            textView.setText(verBalanShown ? this.getResources().getString(R.string.ProgramManagerOpen)
                    : (this.getResources().getString(R.string.CloseText)));
        }

        textView = (TextView) this.findViewById(R.id.ModifyProjectCorrectParam);
        if (textView != null) {
            textView.setText(correctParamShown ? this.getResources().getString(R.string.ProgramManagerOpen)
                    : (this.getResources().getString(R.string.CloseText)));
        }

        // Both openMode 0 (below) and openMode 1 (here) show the confirm row; other modes keep the
        // layout's own visibility.
        if (openMode == 1) layoutCoordinateConfirm.setVisibility(View.VISIBLE);

        // Reads the file name from the session settings rather than from the loaded fields, so the
        // settings object must still be set when this runs; finish() clears it.
        coordSysFileName = AppSession.getInstance().getCodeListManager().getSettings().getFileName();
        if (!coordSysFileName.isEmpty()) {

            // Shows the part before the last dot: "Site.sys" shows "Site" and "A.B.sys" shows
            // "A.B". The stored name is expected to contain a dot, since substring throws when
            // lastIndexOf returns -1.
            String name = coordSysFileName.substring(0, coordSysFileName.lastIndexOf('.'));
            coordSysEdit.setText(name);
        }

        // Shows the ellipsoid name filled by loadCoordSystemData or by request 101.
        setControlTxt(R.id.ModifyProjectCoorSysAddDestEllipsoid, coordSysParams.getName());

        textView = (TextView) this.findViewById(R.id.ModifyProjectAddProjectiveModeSetting);
        // projectiveModeIndex has to be within the range of ProjectType.values(); a larger value
        // throws here.
        ProjectType type = ProjectType.values()[projectiveModeIndex];
        String value = ProjectTypeNames.getTypeName(type);
        textView.setText(value);

        // Only openMode 1 checks the suffix. For example, Site.er locks all parameter rows, while
        // Site.sys leaves them editable.
        if (openMode == 0) {
            layoutCoordinateConfirm.setVisibility(View.VISIBLE);
        } else if (openMode == 1) {
            if (coordSysFileName.endsWith(".er")) {     //加密坐标系
                isEncryptedProject = true;
                lockEncryptedFields();
            }
        }

        updateElvGridVisibility(elvCaleTypeIndex);

        // The upload row appears, and the checkbox listener is attached, only when the sync
        // manager reports that it can sync; otherwise uploadCoordFile stays false.
        if (openMode == 0 ||
                openMode == 1) {

            boolean logged = CloudSyncManager.getInstance(this).canSync();
            if (logged) {
                this.findViewById(R.id.layoutUpdateCoorSys).setVisibility(View.VISIBLE);

                CheckBox checkBoxUpload = (CheckBox) this.findViewById(R.id.checkUpLoadCoordFile);
                if (checkBoxUpload != null) checkBoxUpload.setOnCheckedChangeListener(this);
            }
        }

        // Every mode hides the elevation checkbox and shows and wires the save-as, cancel and
        // calculate buttons.
        findViewById(R.id.checkBoxUseElevation).setVisibility(View.GONE);
        findViewById(R.id.btAnother).setVisibility(View.VISIBLE);
        findViewById(R.id.btAnother).setOnClickListener(this);
        findViewById(R.id.btCancer).setVisibility(View.VISIBLE);
        findViewById(R.id.btCancer).setOnClickListener(this);
        findViewById(R.id.btCaculate).setVisibility(View.VISIBLE);
        findViewById(R.id.btCaculate).setOnClickListener(this);
    }

    /**
     * Switches the elevation rows between one single-styled row and a joined top/bottom pair. For
     * example, index 0 gives the single background and hides the grid-file row. Index 2 uses the
     * top background, shows the grid-file row and writes elvGridFileName into it. Returns without
     * change if either row is missing from the layout.
     */
    private void updateElvGridVisibility(int index) {

        View elvCaleViewLayout = findViewById(R.id.layoutcoordinatesystemelvcaletype);
        View elvGridViewLayout = findViewById(R.id.layoutcoordinatesystemelvgridmodefile);

        if (elvCaleViewLayout == null || elvGridViewLayout == null)
            return;

        if (index <= 0) {
            //无需计算
            elvCaleViewLayout.setBackgroundResource(R.drawable.custom_new_item_single);
            elvGridViewLayout.setVisibility(View.GONE);
        } else {
            elvCaleViewLayout.setBackgroundResource(R.drawable.custom_new_item_top);
            elvGridViewLayout.setVisibility(View.VISIBLE);
            elvGridViewLayout.setBackgroundResource(R.drawable.custom_new_item_bottom);

            setControlTxt(R.id.textViewElvGridModeFileName, elvGridFileName);
        }
    }

    /**
     * Writes the open or closed label for one parameter group. The result handlers use it so the
     * row text follows the flag returned by the child screen.
     */
    private void setParamStateText(int textViewId, boolean isOpened) {
        TextView textView = (TextView) this.findViewById(textViewId);
        if (textView != null) {
            textView.setText(isOpened ? this.getResources().getString(R.string.ProgramManagerOpen)
                    : (this.getResources().getString(R.string.CloseText)));
        }
    }

    /**
     * Uploads the file just written at rawFileName when the upload box is checked and that file
     * exists. It then also saves the same parameters under fileName in the project directory. The
     * sync manager is given the project directory and the .sys extension and set to mode 0 before
     * uploadFile is called.
     */
    private void uploadCoordSysFile(String rawFileName, String fileName, CoordinateSystemManager coordSysFile) {
        //坐标系的上传
        if (uploadCoordFile) {

            if (new File(rawFileName).exists()) {
                //同步的属于对应的工程名
                CloudSyncManager.getInstance(ProjectItemPageCurrentCoorSysModifyActivity.this).setConfig(ProjectManager.getInstance().getProjectDir(), ".sys", "2");
                CloudSyncManager.getInstance(ProjectItemPageCurrentCoorSysModifyActivity.this).setMode(0);
                CloudSyncManager.getInstance(ProjectItemPageCurrentCoorSysModifyActivity.this).uploadFile(rawFileName);

                coordSysFile.saveAsFile(ProjectManager.getInstance().getProjectDir() + "/" + fileName);
            }
        }
    }


    /*
    * 功能说明：保存坐标系统参数
    * */
    private boolean saveCoordSystem(boolean showFailTips, boolean isSaveAs) {

        // Returns false only for an empty name or a missing projection block. Every other path
        // returns true, including a failed write or an existing save-as target, so the result does
        // not report whether a file was written. showFailTips only affects the failure message in
        // openMode 0, and isSaveAs only matters in openMode 1.
        String fileName = coordSysEdit.getText().toString();
        if (fileName.isEmpty()) {
            ShowTipsInfo(getResources().getString(R.string.setting_coordinate_system_add_no_name_tips));
            return false;
        }

        // Encrypted systems are never rewritten. In openMode 1 this branch only reopens the
        // project with the .er file and may update the elevation settings; in any other mode it
        // does nothing. Both cases return true.
        if (encryptState == 1000) {
            //加密参数不允许修改
            if (openMode == 1) {
                String file;
                // A name without .er gets the suffix appended, so Site becomes Site.er. The test
                // ignores case and matches .er anywhere in the name.
                if (fileName.toLowerCase().indexOf(".er") < 0) {
                    file = fileName + ".er";
                } else {
                    file = fileName;
                }

                // Skipped when the project already runs on this encrypted file, as detected in
                // initViews.
                if( !isEncryptedProject ){
                    ProjectManager.getInstance().openProjectFromDir(file, true);
                }

                // Elevation type and grid file are the only settings an encrypted system still
                // accepts. They are written into the current stakeout parameters, which are then
                // validated, and then the project's transform is refreshed, in that order.
                if (!TextUtils.isEmpty(elvGridFileName) &&
                        elvCaleTypeIndex >= 0) {
                    CoordinateSystemParameter params = StakeoutCheck.getInstance().getCoordinateSystemPar();
                    params.setElvCalcType(ElvCalcType.fromSwigValue(elvCaleTypeIndex));
                    params.setElvModeFileName(elvGridFileName);

                    StakeoutCheck.getInstance().setCoordinateSystemPar(params);
                    StakeoutCheck.getInstance().validateCurrent();
                    ProjectManager.getInstance().refreshCoordTransform();
                }

                finish();
            }
            return true;
        }

        // The .sys suffix is added the same way, so New becomes New.sys. When that name differs
        // from the current file, ignoring case, any existing file of the new name in the
        // coordinate-system folder is deleted first so the write below replaces it. Saving under
        // the current name skips the delete.
        if (openMode == 0 || openMode == 1) {
            String destPath = ProjectManager.getInstance().getCoordSysPath();

            if (fileName.toLowerCase().indexOf(".sys") < 0) {
                fileName = fileName + ".sys";
            }

            int compare = fileName.compareToIgnoreCase(coordSysFileName);
            if (compare != 0) {
                //先删除不同名的坐标系统文件
                File file1 = new File(destPath, fileName);
                if (file1.exists()) {
                    file1.delete();
                }
            }
        }

        // Starts from a fresh manager's parameter block, so any setting not written below keeps
        // that object's defaults rather than values from the old file.
        CoordinateSystemManager coordSysFile = new CoordinateSystemManager();

        CoordinateSystemParameter coordParamSet = coordSysFile.getCoordinateSystemPar();
        coordParamSet.setEllipPar(coordSysParams);

        //获取参数
        projectiveParams = getProjectiveParams();
        sevenParams = getSevenParams();
        fourParams = getFourParams();
        heightFittingParams = getHeightFittingParams();
        correctParams = getCorrectParams();
        verBalanParams = getVerBalanParams();

        coordParamSet.setProjType(ProjectType.fromSwigValue(projectiveModeIndex));
        DataProj projection = coordParamSet.getProjPar();
        // The projection block is read back after setProjType. If it is null, nothing is saved and
        // the caller gets false.
        if (projection == null) return false;
        // Each projection family keeps its values in a different slot order of projectiveParams.
        // For example, scale is slot 4 for the transverse Mercator types, slot 5 for the RSO type
        // and slot 7 for the two-point oblique type; MKT keeps its cut latitude in slot 4. The list returned under request code 1002 has to use
        // the same order.
        switch (coordParamSet.getProjType()) {
            // These four types share the transverse Mercator block and read slots 0 to 5; slots 6
            // to 8 are not read for this family.
            case PT_GAUSS:
            case PT_UTM:
            case PT_STEREO_GRAPHIC:
            case PT_DUAL_STEREO:
                DataProjTransverseMercator dataProjTranMercator = projection.getDptm();
                dataProjTranMercator.setN(projectiveParams.get(0).doubleValue());
                dataProjTranMercator.setE(projectiveParams.get(1).doubleValue());
                dataProjTranMercator.setCentMerd(projectiveParams.get(2).doubleValue());
                dataProjTranMercator.setBaseLat(projectiveParams.get(3).doubleValue());
                dataProjTranMercator.setScale(projectiveParams.get(4).doubleValue());
                dataProjTranMercator.setPrjAlt(projectiveParams.get(5).doubleValue());
                projection.setDptm(dataProjTranMercator);
                break;
            // Both MKT types read five slots, slots 0 to 4, with the cut latitude in slot 4 for
            // the tangent and cut variants alike.
            case PT_MKT_TANG:
            case PT_MKT_CUT:
                DataProjMKT mktParams = projection.getDpm();
                mktParams.setDbN(projectiveParams.get(0).doubleValue());
                mktParams.setDbE(projectiveParams.get(1).doubleValue());
                mktParams.setDbCentMerd(projectiveParams.get(2).doubleValue());
                mktParams.setDbBaseLat(projectiveParams.get(3).doubleValue());
                mktParams.setDbCutLat(projectiveParams.get(4).doubleValue());
                projection.setDpm(mktParams);
                break;

            // The RSO type reads six slots, with azimuth in slot 4 and scale in slot 5.
            case PT_OLIQUE_MERCATOR_RSO:
                DataProjMKTRSO mercatorRsoParams = projection.getDpmr();
                mercatorRsoParams.setDbN(projectiveParams.get(0).doubleValue());
                mercatorRsoParams.setDbE(projectiveParams.get(1).doubleValue());
                mercatorRsoParams.setDbCentMerd(projectiveParams.get(2).doubleValue());
                mercatorRsoParams.setDbBaseLat(projectiveParams.get(3).doubleValue());
                mercatorRsoParams.setDbAzimuth(projectiveParams.get(4).doubleValue());
                mercatorRsoParams.setDbScale(projectiveParams.get(5).doubleValue());
                projection.setDpmr(mercatorRsoParams);
                break;
            // The only family that reads eight slots, 0 to 7. It has no central meridian slot, so
            // slot 2 holds the base latitude and slots 3 to 6 hold two longitude/latitude pairs.
            case PT_OBLIQUE_MERCATOR_TWO:
                DataProjMktTwo dataProjMktTwo = projection.getDpmt();
                dataProjMktTwo.setDbN(projectiveParams.get(0).doubleValue());
                dataProjMktTwo.setDbE(projectiveParams.get(1).doubleValue());
                dataProjMktTwo.setDbBaseLat(projectiveParams.get(2).doubleValue());
                dataProjMktTwo.setDbLon1(projectiveParams.get(3).doubleValue());
                dataProjMktTwo.setDbLat1(projectiveParams.get(4).doubleValue());
                dataProjMktTwo.setDbLon2(projectiveParams.get(5).doubleValue());
                dataProjMktTwo.setDbLat2(projectiveParams.get(6).doubleValue());
                dataProjMktTwo.setDbScale(projectiveParams.get(7).doubleValue());
                projection.setDpmt(dataProjMktTwo);
                break;
            // Both Lambert types read the same seven slots: two standard parallels in slots 4 and
            // 5 and scale in slot 6.
            case PT_LAMBERT:
            case PT_LAMBERT_DUAL_LAT:
                DataProjLambert lambertParams = projection.getDpl();
                lambertParams.setDbN(projectiveParams.get(0).doubleValue());
                lambertParams.setDbE(projectiveParams.get(1).doubleValue());
                lambertParams.setDbCentMerd(projectiveParams.get(2).doubleValue());
                lambertParams.setDbBaseLat(projectiveParams.get(3).doubleValue());
                lambertParams.setDbStdParallel1(projectiveParams.get(4).doubleValue());
                lambertParams.setDbStdParallel2(projectiveParams.get(5).doubleValue());
                lambertParams.setDbScale(projectiveParams.get(6).doubleValue());
                projection.setDpl(lambertParams);
                break;
            // Both oblique Mercator types read seven slots, with azimuth in slot 4, bearing in
            // slot 5 and scale in slot 6.
            case PT_OBLIQUE_MERCATOR:
            case PT_OBLIQUE_MERCATOR_HOTINE:
                DataProjObliqueMkt dataProjObliqueMkt = projection.getDpom();
                dataProjObliqueMkt.setDbN(projectiveParams.get(0).doubleValue());
                dataProjObliqueMkt.setDbE(projectiveParams.get(1).doubleValue());
                dataProjObliqueMkt.setDbCentLng(projectiveParams.get(2).doubleValue());
                dataProjObliqueMkt.setDbCentLat(projectiveParams.get(3).doubleValue());
                dataProjObliqueMkt.setDbAzimuth(projectiveParams.get(4).doubleValue());
                dataProjObliqueMkt.setDbBearing(projectiveParams.get(5).doubleValue());
                dataProjObliqueMkt.setDbScale(projectiveParams.get(6).doubleValue());
                projection.setDpom(dataProjObliqueMkt);
                break;
            // Any other projection type keeps the block's defaults and ignores projectiveParams.
            default:
                break;
        }

        coordParamSet.setProjPar(projection);

        // Each group's values are written whether or not its flag is on; the flag only sets the
        // valid state. A disabled group therefore still stores its numbers in the file.
        TranParameter sevenParamModel = coordParamSet.getSevenPar();
        sevenParamModel.setValid(sevenParamShown);
        sevenParamModel.setX(sevenParams.get(0).doubleValue());
        sevenParamModel.setY(sevenParams.get(1).doubleValue());
        sevenParamModel.setZ(sevenParams.get(2).doubleValue());
        sevenParamModel.setRotX(sevenParams.get(3).doubleValue());
        sevenParamModel.setRotY(sevenParams.get(4).doubleValue());
        sevenParamModel.setRotZ(sevenParams.get(5).doubleValue());
        sevenParamModel.setScl(sevenParams.get(6).doubleValue());
        coordParamSet.setSevenPar(sevenParamModel);

        TranParm4 fourParamModel = coordParamSet.getFourPar();
        fourParamModel.setValid(fourParamShown);
        fourParamModel.setDbN(fourParams.get(0).doubleValue());
        fourParamModel.setDbE(fourParams.get(1).doubleValue());
        fourParamModel.setDbRot(fourParams.get(2).doubleValue());
        fourParamModel.setDbScl(fourParams.get(3).doubleValue());
        fourParamModel.setDbOrgN(fourParams.get(4).doubleValue());
        fourParamModel.setDbOrgE(fourParams.get(5).doubleValue());

        coordParamSet.setFourPar(fourParamModel);

        CorrectParm coordSettings = coordParamSet.getCorrectPar();
        coordSettings.setBValid(correctParamShown);
        coordSettings.setDbN(correctParams.get(0).doubleValue());
        coordSettings.setDbE(correctParams.get(1).doubleValue());
        coordSettings.setDbH(correctParams.get(2).doubleValue());
        coordParamSet.setCorrectPar(coordSettings);

        HeightFitParameter heightFitParamModel = coordParamSet.getHFitPar();
        heightFitParamModel.setValid(heightFittingShown);
        heightFitParamModel.setA0(heightFittingParams.get(0).doubleValue());
        heightFitParamModel.setA1(heightFittingParams.get(1).doubleValue());
        heightFitParamModel.setA2(heightFittingParams.get(2).doubleValue());
        heightFitParamModel.setA3(heightFittingParams.get(3).doubleValue());
        heightFitParamModel.setA4(heightFittingParams.get(4).doubleValue());
        heightFitParamModel.setA5(heightFittingParams.get(5).doubleValue());
        heightFitParamModel.setN(heightFittingParams.get(6).doubleValue());
        heightFitParamModel.setE(heightFittingParams.get(7).doubleValue());
        coordParamSet.setHFitPar(heightFitParamModel);

        // The elevation type and grid file are saved as they stand. With index 0 the grid name is
        // still written, even though its row is hidden.
        coordParamSet.setElvCalcType(ElvCalcType.fromSwigValue(elvCaleTypeIndex));
        coordParamSet.setElvModeFileName(elvGridFileName);

        // Unlike the other groups, the vertical-balance block is newly built rather than read from
        // the parameter set, so it carries only the fields set here.
        VerticalBalanceParm verBalanParm = new VerticalBalanceParm();
        verBalanParm.setValid(verBalanShown);
        verBalanParm.setMode(verBalanMode);
        verBalanParm.setH(verBalanParams.get(0).doubleValue());
        verBalanParm.setNorthSlope(verBalanParams.get(1).doubleValue());
        verBalanParm.setEastSlope(verBalanParams.get(2).doubleValue());
        verBalanParm.setOrgN(verBalanParams.get(3).doubleValue());
        verBalanParm.setOrgE(verBalanParams.get(4).doubleValue());
        coordParamSet.setVerBalanPar(verBalanParm);

        coordSysFile.setCoordinateSystemPar(coordParamSet);

        String promptMsg;
        String destFileName;
        // openMode 1 either saves a copy into the project directory (isSaveAs) or replaces the
        // system in the coordinate-system folder and applies it to the project. openMode 0 only
        // saves to that folder. Other modes build the parameters but write nothing.
        if (openMode == 1) {
            if (isSaveAs) {
                //另存为
                destFileName = ProjectManager.getInstance().getProjectDir() + "/" + fileName;

                // An existing copy is never overwritten. Saving New twice puts New.sys in the
                // project directory the first time; the second time it stops with the exists tip
                // and writes nothing.
                boolean fileExists = new File(destFileName).exists();
                if (fileExists) {
                    promptMsg = getString(R.string.RoadDesignExists);
                    ShowTipsInfo(promptMsg);
                    return true;
                }

                // The path tip appears only when the write succeeds; a failed write shows nothing.
                if (coordSysFile.saveAsFile(destFileName)) {
                    promptMsg = getString(R.string.ExportPlaneCoordinateResultFilePath) + destFileName;
                    ShowTipsInfo(promptMsg);
                }
                return true;
            } else {
                //参数替换
                destFileName = ProjectManager.getInstance().getCoordSysPath() + "/" + fileName;
                // Only after a successful write does the project reopen with the new file, the
                // current name update, the upload run and the screen close with RESULT_OK. On
                // failure the screen stays open without a message.
                if (coordSysFile.saveAsFile(destFileName)) {
                    ProjectManager.getInstance().openProjectFromDir(fileName, true);
                    coordSysFileName = fileName;
                    uploadCoordSysFile(destFileName, fileName, coordSysFile);
                    finishWithResult();
                }
            }
        }

        if (openMode == 0) {
            //保存
            destFileName = ProjectManager.getInstance().getCoordSysPath() + "/" + fileName;
            boolean success = coordSysFile.saveAsFile(destFileName);
            if (openMode == 0 && success) {     //只有成功的情况
                // The name, including its .sys suffix, is added to the session's code list only
                // when absent, so saving the same name twice leaves one entry.
                CoordSystemManager coordSysSettings = AppSession.getInstance().getCodeListManager();
                int find = coordSysSettings.getCodes().indexOf(fileName);
                if (-1 == find) {
                    //列表无该项
                    coordSysSettings.addCode(fileName);
                }

                //坐标系的上传
                uploadCoordSysFile(destFileName, fileName, coordSysFile);
            }
            // A failed write is reported only when the caller asks for tips; all three callers
            // pass true.
            if (showFailTips && (!success)) {
                promptMsg = getString(R.string.global_save_fail);
                ShowTipsInfo(promptMsg);
            }
        }

        return true;
    }

    /**
     * Marks the screen encrypted by setting encryptState to 1000, which onClick and
     * saveCoordSystem test. It then makes the name read-only and replaces each parameter row's
     * summary with asterisks. The name is refilled from coordSysFileName, so after request 100 it
     * shows the returned encrypted file, with Site.er shown as Site.
     */
    private void lockEncryptedFields() {
        //加密坐标系统，所有参数都不允许修改
        encryptState = 1000;

        if (!coordSysFileName.isEmpty()) {
            String name = coordSysFileName.substring(0, coordSysFileName.lastIndexOf('.'));
            coordSysEdit.setText(name);

            coordSysEdit.setEnabled(false);
        }

        setControlTxt(R.id.ModifyProjectCoorSysAddDestEllipsoid, "***");

        setControlTxt(R.id.ModifyProjectAddProjectiveModeSetting, "***");

        setControlTxt(R.id.ModifyProjectAddSevenParam, "***");
        setControlTxt(R.id.ModifyProjectAddFourParam, "***");
        setControlTxt(R.id.ModifyProjectCorrectParam, "***");
        setControlTxt(R.id.ModifyProjectHeightFittingParam, "***");
        setControlTxt(R.id.ModifyProjectVerBalanPar, "***");
    }

    /*
    * 功能说明：读取当前坐标系统参数
    * */
    private void loadCoordSystemData() {

        // Reads the open mode from the launching intent, defaulting to 0, then copies the session
        // settings values into the fields. When the settings object is null, every field except
        // openMode keeps its current value.
        Bundle extras = this.getIntent().getExtras();
        if (extras != null)
            openMode = extras.getInt("addNewProject", 0);

        CoordSystemManager coordSysSettings = AppSession.getInstance().getCodeListManager();
        ProjectSettings coordSysProvider = coordSysSettings.getSettings();

        if (coordSysProvider != null) {

            // Recreated only if null; otherwise the existing ellipsoid object is reused and its
            // values overwritten.
            if (coordSysParams == null)
                coordSysParams = new EllipsoidPar();

            coordSysParams.setName(coordSysProvider.getCoordName());
            coordSysParams.setA(coordSysProvider.getOriginLat());
            coordSysParams.setReFlat(coordSysProvider.getOriginLon());

            sourceIndex = coordSysProvider.getIndex();

            projectiveModeIndex = coordSysProvider.getSelectedIndex();
            // The lists are taken as returned, possibly null or short; the getters pad them later.
            projectiveParams = coordSysProvider.getDatumParams();

            sevenParamShown = coordSysProvider.isProjectionActive();
            sevenParams = coordSysProvider.getProjectionParams();
            fourParamShown = coordSysProvider.isEllipsoidActive();
            fourParams = coordSysProvider.getEllipsoidParams();

            correctParamShown = coordSysProvider.isTransformActive();
            correctParams = coordSysProvider.getHeightParams();

            heightFittingShown = coordSysProvider.isHeightActive();
            heightFittingParams = coordSysProvider.getTransformParams();

            verBalanShown = coordSysProvider.isVerBalanUsed();
            verBalanParams = coordSysProvider.getVerBalanParams();
            verBalanMode = coordSysProvider.getVerBalanMode();

            elvCaleTypeIndex = coordSysProvider.getProjectionType();

            elvGridFileName = coordSysProvider.getNote();
            // Called before initViews has run in onCreate, which works because setContentView has
            // already inflated both elevation rows.
            updateElvGridVisibility(elvCaleTypeIndex);

            TextView textView = (TextView) findViewById(R.id.textViewElvCaleType);
            String[] elvStrings = getResources().getStringArray(R.array.elv_cale_type_array);
            if (textView != null) {
                // The stored index is used directly into elv_cale_type_array, so it has to be
                // within that array's length.
                textView.setText(elvStrings[elvCaleTypeIndex]);
            }
        }
    }

    /**
     * Returns RESULT_OK with an empty intent, so the caller learns only that the system was
     * replaced. The overridden finish() also clears the session settings.
     */
    private void finishWithResult() {
        Intent resultIntent = new Intent();
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    /**
     * On confirm, the project configuration is saved before the coordinate system is saved. Cancel
     * closes the dialog and changes nothing.
     */
    private void showApplyConfirmDialog() {
        (new com.garnovex.customwidget.CustomAlertDialogBuilder(ProjectItemPageCurrentCoorSysModifyActivity.this))
                .setTitle(R.string.global_tip)
                .setMessage(R.string.TitleApplyToProject)
                .setPositiveButton(R.string.global_sure, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        ProjectConfigManager.getInstance().saveConfig();
                        saveCoordSystem(true, false);
                    }
                })
                .setNegativeButton(R.string.global_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
    }

    /**
     * Pads in place rather than copying: the field itself grows to seven entries, so [1.0, 2.0]
     * becomes [1.0, 2.0, 0.0, 0.0, 0.0, 0.0, 0.0]. Longer lists are left as they are.
     */
    private ArrayList<Double> getSevenParams() {
        if (sevenParams == null)
            sevenParams = new ArrayList<>();

        while (sevenParams.size() < 7) {
            sevenParams.add(0.0);
        }

        return sevenParams;
    }

    /**
     * Same in-place padding, to the six entries that the four-parameter block reads.
     */
    private ArrayList<Double> getFourParams() {
        if (fourParams == null)
            fourParams = new ArrayList<>();

        while (fourParams.size() < 6) {
            fourParams.add(0.0);
        }

        return fourParams;
    }

    /**
     * Same in-place padding, to the three entries that the correction block reads.
     */
    private ArrayList<Double> getCorrectParams() {
        if (correctParams == null)
            correctParams = new ArrayList<>();

        while (correctParams.size() < 3) {
            correctParams.add(0.0);
        }

        return correctParams;
    }

    /**
     * Same in-place padding, to the eight entries that the height-fitting block reads.
     */
    private ArrayList<Double> getHeightFittingParams() {
        if (heightFittingParams == null)
            heightFittingParams = new ArrayList<>();

        while (heightFittingParams.size() < 8) {
            heightFittingParams.add(0.0);
        }

        return heightFittingParams;
    }

    /**
     * Same in-place padding, to the five entries that the vertical-balance block reads.
     */
    private ArrayList<Double> getVerBalanParams() {
        if (verBalanParams == null)
            verBalanParams = new ArrayList<>();

        while (verBalanParams.size() < 5) {
            verBalanParams.add(0.0);
        }

        return verBalanParams;
    }

    /**
     * Nine slots cover the longest projection layout, which reads up to slot 7.
     */
    private ArrayList<Double> getProjectiveParams() {
        if (projectiveParams == null)
            projectiveParams = new ArrayList<>();

        while (projectiveParams.size() < 9) {
            projectiveParams.add(0.0);
        }

        return projectiveParams;
    }

    /**
     * Handles only group 0, the elevation type dialog opened from its row. values is the list the
     * dialog showed, so values.get(index) is the picked label. The index is stored even when the
     * label view is missing, and the grid-file row is then shown or hidden to match.
     */
    @Override
    public void onChoiceSelected(int group, int index, ArrayList<String> values) {
        if (group == 0) {
            elvCaleTypeIndex = index;

            TextView textView = (TextView) findViewById(R.id.textViewElvCaleType);
            if (textView != null) {
                elvCaleTypeName = values.get(index);
                textView.setText(elvCaleTypeName);
            }

            updateElvGridVisibility(elvCaleTypeIndex);
        }
    }

    /**
     * Each close path here goes through this method, including cancel, finishWithResult and the
     * encrypted save. It clears the session's settings object before finishing, so the handed-over
     * settings last only for this screen.
     */
    @Override
    public void finish() {
        AppSession.getInstance().getCodeListManager().setSettings((ProjectSettings) null);
        super.finish();
    }

    /**
     * Each request code matches one launch in onClick, and a null result intent leaves everything
     * unchanged. For a parameter group, the handler starts from the current list, swaps in the
     * returned one and sets paramsChanged if any slot differs by more than 1e-10. For example, a
     * stored 0.0 against a returned 2e-11 counts as equal, while 1e-9 counts as a change.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        switch (requestCode) {
            // Request 100 is the coordinate-system list. A non-encrypted choice sets state 10 and
            // reloads the screen from the session settings. An encrypted choice keeps the current
            // fields and only locks the screen under the returned name.
            case 100:
                if (!data.getBooleanExtra("isEncrypt", false)) {
                    encryptState = 10;    // 10 非加密坐标系统

                    loadCoordSystemData();
                    initViews();
                } else {        //加密坐标系统

                    coordSysFileName = data.getStringExtra("Encrypt");
                    lockEncryptedFields();
                }
                break;
            case 101: {
                Bundle extras = data.getExtras();

                // The returned name, semi-major axis and flattening replace the ellipsoid's values
                // in place; only the name row is redrawn.
                String strName = extras.getString("CoordinateSystemDestEclipsoidSelected");
                coordSysParams.setName(strName);

                coordSysParams.setA(extras.getDouble("CoordinateSystemDestEllipsoidMajor"));
                coordSysParams.setReFlat(extras.getDouble("CoordinateSystemDestEllipsoidOblateness"));

                setControlTxt(R.id.ModifyProjectCoorSysAddDestEllipsoid, strName);
            }
            break;
            case 300: {
                Bundle extras = data.getExtras();
                if (extras == null)
                    return;

                // The file picker has to confirm with openSure and return a non-empty path.
                // Otherwise a tip naming the .sgf/.ggf types is shown and the current grid file is
                // kept.
                if (!extras.getBoolean("openSure", false)) {
                    ShowTipsInfo(getString(R.string.SelectFileError, "*.sgf/*.ggf"));
                    return;
                }

                String filePathName = extras.getString("filePathName");
                if (TextUtils.isEmpty(filePathName)) {
                    ShowTipsInfo(getString(R.string.SelectFileError, "*.sgf/*.ggf"));
                    return;
                }

                // Keeps only the part after the last slash, so dir/grid/a.ggf gives a.ggf. A name
                // with no slash stays whole, because lastIndexOf gives -1 and the cut starts at 0.
                elvGridFileName = filePathName.substring(filePathName.lastIndexOf("/") + 1);
                setControlTxt(R.id.textViewElvGridModeFileName, elvGridFileName);
            }
            break;
            case 1002: {
                // params starts as the current list and is replaced by the returned one; if
                // reading the bundle throws, the current list is kept.
                ArrayList<Double> params = getProjectiveParams();
                try {
                    Bundle bundle = data.getExtras().getBundle("data");
                    params = (ArrayList<Double>) bundle.getSerializable("CoordinateSystemProjectiveModeArrayParams");
                } catch (Exception expt) {
                }

                // A different mode index alone sets paramsChanged, before any values are compared.
                int selectIndex = data.getExtras().getBundle("data").getInt("CoordinateSystemProjectiveModeIndex");
                if (projectiveModeIndex != selectIndex)
                    paramsChanged = true;

                projectiveModeIndex = selectIndex;

                // Only slots present in both lists are compared. The loop stops as soon as the
                // flag is set, including when it was already set earlier.
                for (int i = 0; i < params.size() && i < projectiveParams.size(); i++) {
                    if (Math.abs(params.get(i) - projectiveParams.get(i)) > 0.0000000001)
                        paramsChanged = true;


                    if (paramsChanged) break;
                }

                // The returned list replaces the field wholesale, and the mode name is then
                // redrawn from the new index.
                projectiveParams = params;
                setControlTxt(R.id.ModifyProjectAddProjectiveModeSetting,
                        ProjectTypeNames.getTypeName(ProjectType.values()[projectiveModeIndex]));
            }
            break;
            case 1003: {
                ArrayList<Double> params = getSevenParams();
                try {
                    Bundle bundle = data.getExtras().getBundle("data");
                    params = (ArrayList<Double>) bundle.getSerializable("SevenParamsArray");
                } catch (Exception expt) {
                    // If reading fails, the current list is used, so the comparison below finds no
                    // difference.
                    params = sevenParams;
                }

                // A null returned list is skipped here, so the stored seven values survive; the
                // flag is still read from the bundle.
                if (params != null) {
                    for (int i = 0; i < params.size() && i < sevenParams.size(); i++) {

                        if (Math.abs(params.get(i) - sevenParams.get(i)) > 0.0000000001)
                            paramsChanged = true;

                        if (paramsChanged) break;
                    }

                    sevenParams = params;
                }

                // The on/off flag comes from the same data bundle and is false if the key is
                // absent.
                sevenParamShown = data.getExtras().getBundle("data").getBoolean("SevenParamShow");
                setParamStateText(R.id.ModifyProjectAddSevenParam, sevenParamShown);
            }
            break;
            case 1005: {
                ArrayList<Double> params = getFourParams();
                try {
                    Bundle bundle = data.getExtras().getBundle("data");
                    params = (ArrayList<Double>) bundle.getSerializable("FourParamsArray");
                } catch (Exception expt) {
                    params = fourParams;
                }

                for (int i = 0; i < params.size() && i < fourParams.size(); i++) {
                    if (Math.abs(params.get(i) - fourParams.get(i)) > 0.0000000001)
                        paramsChanged = true;

                    if (paramsChanged) break;
                }

                fourParams = params;

                fourParamShown = data.getExtras().getBundle("data").getBoolean("FourParamShow");

                // The four-parameter and height-fitting screens both return UseDestEllipsoidPar,
                // and whichever result arrives later wins; onClick always sends true to both.
                useDestEllipsoid = data.getExtras().getBundle("data").getBoolean("UseDestEllipsoidPar");
                setParamStateText(R.id.ModifyProjectAddFourParam, fourParamShown);
            }
            break;
            case 1006: {
                ArrayList<Double> params = getCorrectParams();
                try {
                    Bundle bundle = data.getExtras().getBundle("data");
                    params = (ArrayList<Double>) bundle.getSerializable("CorrectParamsArray");
                } catch (Exception expt) {
                    params = correctParams;
                }

                for (int i = 0; i < params.size() && i < correctParams.size(); i++) {
                    if (Math.abs(params.get(i) - correctParams.get(i)) > 0.0000000001)
                        paramsChanged = true;

                    if (paramsChanged) break;
                }

                correctParams = params;
                correctParamShown = data.getExtras().getBundle("data").getBoolean("CorrectParamsShow");
                setParamStateText(R.id.ModifyProjectCorrectParam, correctParamShown);
            }
            break;
            case 1007: {
                ArrayList<Double> params = getHeightFittingParams();
                try {
                    Bundle bundle = data.getExtras().getBundle("data");
                    params = (ArrayList<Double>) bundle.getSerializable("HeightFittingParamsArray");
                } catch (Exception expt) {
                    params = heightFittingParams;
                }

                for (int i = 0; i < params.size() && i < heightFittingParams.size(); i++) {
                    if (Math.abs(params.get(i) - heightFittingParams.get(i)) > 0.0000000001)
                        paramsChanged = true;

                    if (paramsChanged) break;
                }

                useDestEllipsoid = data.getExtras().getBundle("data").getBoolean("UseDestEllipsoidPar");
                heightFittingParams = params;
                heightFittingShown = data.getExtras().getBundle("data").getBoolean("HeightFittingParamShow");
                setParamStateText(R.id.ModifyProjectHeightFittingParam, heightFittingShown);
            }
            break;
            // Request 1008 is the transform calculator. Its values arrive directly in the intent
            // extras, not inside a data bundle, and replace the seven-parameter, four-parameter
            // and height-fitting groups at once, marking the parameters changed. A list that is
            // not returned becomes null and is zero-filled by its getter on the next save or
            // launch. If anything throws, fields already assigned keep their new values.
            case 1008:        {
                try {
                    Bundle extras;
                    extras = data.getExtras();
                    sevenParamShown = extras.getBoolean("temParm", false);
                    setParamStateText(R.id.ModifyProjectAddSevenParam, sevenParamShown);

                    sevenParams = (ArrayList<Double>) extras.getSerializable("SevenParam");
                    fourParamShown = extras.getBoolean("temParm4", false);
                    fourParams = (ArrayList<Double>) extras.getSerializable("FourParam");
                    setParamStateText(R.id.ModifyProjectAddFourParam, fourParamShown);

                    heightFittingShown = extras.getBoolean("temFitParm", false);
                    heightFittingParams = (ArrayList<Double>) extras.getSerializable("HeightFittingParam");
                    setParamStateText(R.id.ModifyProjectHeightFittingParam, heightFittingShown);

                    paramsChanged = true;
                } catch (Exception e) {
                }
            }
            break;
            // Vertical balance also returns its mode, and getInt gives 0 when that key is absent.
            case 1009: {
                ArrayList<Double> params = getVerBalanParams();
                try {
                    Bundle bundle = data.getExtras().getBundle("data");
                    params = (ArrayList<Double>) bundle.getSerializable("VerBalanParamsArray");
                } catch (Exception expt) {
                    params = verBalanParams;
                }

                for (int i = 0; i < params.size() && i < verBalanParams.size(); i++) {
                    if (Math.abs(params.get(i) - verBalanParams.get(i)) > 0.0000000001)
                        paramsChanged = true;

                    if (paramsChanged) break;
                }

                verBalanParams = params;
                verBalanShown = data.getExtras().getBundle("data").getBoolean("VerBalanParamShow");
                verBalanMode = data.getExtras().getBundle("data").getInt("VerBalanMode");
                setParamStateText(R.id.ModifyProjectVerBalanPar, verBalanShown);
            }
            break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean checked) {
        // Only the upload checkbox is registered with this listener, and only when syncing is
        // available.
        if (view.getId() == R.id.checkUpLoadCoordFile) {
            uploadCoordFile = checked;
        }
    }

    /**
     * The list, confirm, elevation type, grid file and cancel controls work even for an encrypted
     * system. Every later branch is blocked with a tip once encryptState is 1000. Branches that
     * launch a parameter screen fall through to the slide transition at the end; the others return
     * early.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.textviewCoordinateSystemList) {
            Intent intent = new Intent(this, ProjectItemPageCoordinateSystemListActivity.class);

            Bundle extras = new Bundle();
            extras.putInt("CoordinateSystemListFlag", 0);
            intent.putExtras(extras);

            // The list screen is given flag 0, and its result arrives as request 100.
            startActivityForResult(intent, 100);
            return;
        } else if (v.getId() == R.id.btcoorsyssure) {
            // openMode 1 asks for confirmation before applying to the project, and openMode 0
            // saves directly. Any other mode passes the encrypted check below and then returns
            // without action.
            if (openMode == 1) {
                showApplyConfirmDialog();
                return;
            } else if (openMode == 0) {
                saveCoordSystem(true, false);
                return;
            }
        } else if (v.getId() == R.id.layoutcoordinatesystemelvcaletype) {
            //高程异常计算方式
            String[] elvStrings = getResources().getStringArray(R.array.elv_cale_type_array);
            ArrayList<String> items = new ArrayList<>();
            items.addAll(Arrays.asList(elvStrings));

            // The current index preselects the choice, and the trailing 0 is the group value that
            // onChoiceSelected handles.
            MultipleChoiceDialog.newInstance(getString(R.string.setting_coordinate_system_add_elv_cale_type), items, elvCaleTypeIndex, 0)
                    .show(getFragmentManager(), "SingleDialg");
            return;
        } else if (v.getId() == R.id.layoutcoordinatesystemelvgridmodefile) {
            // The file screen is opened with openType 6, and its result comes back as request 300.
            Intent intent = new Intent(this, com.garnovex.basic.project.SurveyFileOpenActivity.class);
            intent.putExtra("openType", 6);
            startActivityForResult(intent, 300);
            overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);

            return;
        } else if (v.getId() == R.id.btCancer) {
            finish();
            return;
        }

        // Everything below edits parameters, so an encrypted system stops here with a tip.
        if (encryptState == 1000) {
            ShowTipsInfo(getString(R.string.EncryptCoordSystemParameterNoDisposal));
            return;
        }

        if (v.getId() == R.id.LayoutProjectDestEllipsoid) {

            // The current ellipsoid values are sent under the same keys that request 101 reads
            // back.
            Intent intent = new Intent(this, ProjectItemPageDestEclipsoidSettingActivity.class);
            Bundle extras = new Bundle();
            extras.putString("CoordinateSystemDestEclipsoidSelected", coordSysParams.getName());
            extras.putDouble("CoordinateSystemDestEllipsoidMajor", coordSysParams.getA());
            extras.putDouble("CoordinateSystemDestEllipsoidOblateness", coordSysParams.getReFlat());
            intent.putExtras(extras);

            startActivityForResult(intent, 101);

            super.overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
            return;
        } else if (v.getId() == R.id.LayoutProjectModeSetting) {
            Intent intent = new Intent(this, ProjectItemPageCoordinateSystemProjectiveModeActivity.class);
            // Each parameter screen receives its inputs in a nested data bundle, the same shape
            // the result handlers read, along with the padded list so it gets the full slot count.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle extras = new Bundle();
            extras.putInt("CoordinateSystemProjectiveModeIndex", projectiveModeIndex);
            extras.putSerializable("CoordinateSystemProjectiveModeArrayParams", getProjectiveParams());
            intent.putExtra("data", extras);

            startActivityForResult(intent, 1002);
        } else if (v.getId() == R.id.LayoutProjectSevenParam) {
            Intent intent = new Intent(this, ProjectItemPageCoordinateSystemUseSevenParamActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle extras = new Bundle();
            extras.putBoolean("SevenParamIsUse", sevenParamShown);
            extras.putSerializable("SevenParamsArray", getSevenParams());
            intent.putExtra("data", extras);

            startActivityForResult(intent, 1003);
        } else if (v.getId() == R.id.LayoutProjectFourParam) {
            Intent intent = new Intent(this, ProjectItemPageCoordinateSystemUseFourParamActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle extras = new Bundle();
            extras.putBoolean("FourParamIsUse", fourParamShown);
            extras.putBoolean("UseDestEllipsoidPar", true);
            extras.putSerializable("FourParamsArray", getFourParams());
            intent.putExtra("data", extras);

            startActivityForResult(intent, 1005);
        } else if (v.getId() == R.id.LayoutProjectCorrectionParam) {
            Intent intent = new Intent(this, ProjectItemPageCoordinateSystemUseCorrectionParamActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle extras = new Bundle();
            extras.putBoolean("CorrectParamIsUse", correctParamShown);
            extras.putSerializable("CorrectParamsArray", getCorrectParams());
            intent.putExtra("data", extras);

            startActivityForResult(intent, 1006);
        } else if (v.getId() == R.id.LayoutProjectHeightFittingParam) {
            Intent intent = new Intent(this, ProjectItemPageCoordinateSystemUseHeightFittingParamActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle extras = new Bundle();
            extras.putBoolean("UseDestEllipsoidPar", true);
            extras.putBoolean("HeightFittingParamIsUse", heightFittingShown);
            extras.putSerializable("HeightFittingParamsArray", getHeightFittingParams());
            intent.putExtra("data", extras);

            startActivityForResult(intent, 1007);
        } else if (v.getId() == R.id.LayoutProjectVerBalanPar) {
            Intent intent = new Intent(this, ProjectItemPageCoordinateSystemUseVerPanParamActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle extras = new Bundle();
            extras.putBoolean("VerBalanParamIsUse", verBalanShown);
            extras.putInt("VerBalanMode", verBalanMode);
            extras.putSerializable("VerBalanParamsArray", getVerBalanParams());
            intent.putExtra("data", extras);

            startActivityForResult(intent, 1009);
        } else if (v.getId() == R.id.btAnother) {
            // Save-as asks first, then calls saveCoordSystem with isSaveAs true, which writes only
            // in openMode 1.
            new com.garnovex.customwidget.CustomAlertDialogBuilder(this)
                    .setTitle(R.string.global_tip)
                    .setMessage(R.string.AnotherSaveCoordinateSystem)
                    .setPositiveButton(R.string.global_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            saveCoordSystem(true, true);
                        }
                    })
                    .setNegativeButton(R.string.global_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .create().show();
            return;
        } else if (v.getId() == R.id.btCaculate) {
            // The calculator opens only when the stakeout state reports a match and no encryption;
            // otherwise the same encrypted-system tip is shown.
            if (StakeoutCheck.getInstance().isMatched() && !StakeoutCheck.getInstance().isEncrypted()) {
                Intent intent = new Intent(this, ToolCalculateTransformParameterActivity.class);
                startActivityForResult(intent, 1008);
                super.overridePendingTransition();
            } else ShowTipsInfo(getString(R.string.EncryptCoordSystemParameterNoDisposal));

            return;
        } else {
            return;
        }

        // Reached only by the six parameter-screen branches, which skip the early returns.
        super.overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
    }

    /**
     * Loads the data before building the views, because initViews reads openMode, the group flags
     * and the ellipsoid set by loadCoordSystemData.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_project_item_page_coor_system);
        getActionBar().setTitle(R.string.PopupMenuItemCoordinateTransformParameterSetting);

        loadCoordSystemData();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
