/*
 * Shows a read-only summary of the current project and its coordinate system, and opens the
 * editing screen for that system on request. onCreate sets the title and calls populateProperties,
 * which inflates the layout and fills text views from ProjectManager and from the
 * CoordinateSystemManager that StakeoutCheck returns. populateProperties also sets isEncrypted
 * when the current coordinate-system name ends in ".er", and onClick reads that flag to refuse
 * editing. Otherwise onClick copies the current name and parameters into CoordSystemManager, then
 * starts the modify activity with request code 100. onActivityResult checks for that same code
 * before rebuilding the screen.
 */
package com.garnovex.basic.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garnovex.basiccommon.CoordSystemManager;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.basiccommon.ProjectTypeNames;
import com.garnovex.egstar.R;
import com.garnovex.coordtransform.CoordinateSystemManager;
import com.garnovex.coordtransform.CoordinateSystemParameter;
import com.garnovex.coordtransform.DataProjMktTwo;
import com.garnovex.coordtransform.DataProjObliqueMkt;
import com.garnovex.coordtransform.DataProjTransverseMercator;
import com.garnovex.coordtransform.EllipsoidPar;
import com.garnovex.coordtransform.TranParm4;
import com.garnovex.coordtransform.HeightFitParameter;
import com.garnovex.coordtransform.DataProjLambert;
import com.garnovex.coordtransform.DataProjMKT;
import com.garnovex.coordtransform.DataProjMKTRSO;
import com.garnovex.coordtransform.ProjectType;
import com.garnovex.coordtransform.TranParameter;
import com.garnovex.coordtransform.VerticalBalanceParm;
import com.garnovex.coordtransform.CorrectParm;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.config.ProjectManager;
import com.garnovex.config.StakeoutCheck;

import java.util.Locale;

/**
 * Acts as its own click listener. populateProperties registers it on the modify button only.
 */
public class ProjectPageManagePropertiesActivity extends CustomActivity implements View.OnClickListener{
    /**
     * Set to true by populateProperties for a ".er" coordinate system and never set back to false
     * in this class, so once set it blocks editing in onClick for the life of this instance.
     */
    private boolean isEncrypted = false;
    /**
     * Re-read from StakeoutCheck at the start of every populateProperties call. onClick reads
     * StakeoutCheck directly rather than this field.
     */
    CoordinateSystemManager coordSystem = null;

    /**
     * Rebuilds the whole screen from ProjectManager and the current coordinate system, so it can be
     * called again to refresh. Optional sections appear only when their parameter model reports
     * isUsed.
     */
    private void populateProperties() {
        // Fetched before the layout is built so that the rest of this call sees the current
        // system; the value is only used after the early return for ".er" systems.
        coordSystem = StakeoutCheck.getInstance();
        // Inflating a fresh layout on each call discards the text and visibility set by an earlier
        // call, so a repeat call cannot leave stale optional sections showing.
        setContentView(R.layout.layout_project_manage_properties);

        // The listener must be attached again after each setContentView because the button is a
        // new view every time.
        findViewById(R.id.BtProjectModifyProperse).setOnClickListener(this);

        // Builds five label:value lines joined by CRLF, with no break after the last one, and
        // shows them in a single text view.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getString(R.string.ProgramItemProgramName)).append(":").append(ProjectManager.getInstance().getProjectName()).append("\r\n");
        stringBuilder.append(getString(R.string.project_properties_path)).append(":").append(ProjectManager.getInstance().getProjectDir()).append("\r\n");
        stringBuilder.append(getString(R.string.ProgramItemCreateTime)).append(":").append(ProjectManager.getInstance().getBaseName()).append("\r\n");
        stringBuilder.append(getString(R.string.ProgramItemCollectPerson)).append(":").append(ProjectManager.getInstance().getCreator()).append("\r\n");
        stringBuilder.append(getString(R.string.project_propese_tips)).append(":").append(ProjectManager.getInstance().getDataFileName());

        setControlTxt(R.id.TextViewProjectName, stringBuilder.toString());

        setControlTxt(R.id.textviewCoordSys,  getString(R.string.setting_item_coordinate_system) + ":" + ProjectManager.getInstance().getCurrentProjectName());

        // The source ellipsoid is fixed WGS84 text, not read from the parameters, so it is shown
        // even when the method returns early below.
        String strResult = getString(R.string.setting_coordinate_system_add_src_ellipsoid) + ":" + "WGS84" +"\r\n";
        strResult +=  getString(R.string.setting_coordinate_system_add_ellipsoid_major) + ":" + "6378137.000" + "\r\n";
        strResult +=  getString(R.string.setting_coordinate_system_add_ellipsoid_oblateness) + ":" + "298.257223563"  + "\r\n";

        // For a name ending in ".er" only the fixed source-ellipsoid text is shown, and the method
        // returns before any coordinate parameters are read. The projection and every optional
        // section keep their layout-file state. The button still responds, but onClick then shows
        // a tip instead of opening the editor.
        if (ProjectManager.getInstance().getCurrentProjectName().endsWith(".er"))
        {
            isEncrypted = true;
            setControlTxt(R.id.textviewDestEllipsoid, strResult);
            return;
        }

        CoordinateSystemParameter coordParam = coordSystem.getCoordinateSystemPar();

        EllipsoidPar ellipsoidParams = coordParam.getEllipPar();

        // The destination ellipsoid is appended to the same string, so one view lists the source
        // and then the destination. getA and getReFlat go through String.valueOf, which gives
        // Java's default double text rather than the fixed decimals written for WGS84.
        strResult += getString(R.string.setting_coordinate_system_add_dest_ellipsoid) + ":" + ellipsoidParams.getName() +"\r\n";
        strResult += getString(R.string.setting_coordinate_system_add_ellipsoid_major) + ":" + String.valueOf(ellipsoidParams.getA()) +"\r\n";
        strResult += getString(R.string.setting_coordinate_system_add_ellipsoid_oblateness) + ":" + String.valueOf(ellipsoidParams.getReFlat());

        setControlTxt(R.id.textviewDestEllipsoid, strResult);

        // Reset so the projection text starts empty. If the projection type matches no case below,
        // the section is still shown, but with empty text.
        strResult = "";

        // Types that share a parameter model share a branch: for example Gauss, UTM and both
        // stereographic types all read getDptm. Each branch starts with the projection-mode line.
        // Only the _70, _30 and PT_NULL cases print a fixed string instead of numbers.
        switch (coordParam.getProjType())
        {
            case PT_GAUSS:
            case PT_UTM:
            case PT_STEREO_GRAPHIC:
            case PT_DUAL_STEREO:
                DataProjTransverseMercator dataProj = coordParam.getProjPar().getDptm();
                // Indexes ProjectType.values() by the swig value, so the lookup depends on
                // ProjectType declaring its constants in swig-value order. A value outside that
                // array throws ArrayIndexOutOfBoundsException.
                strResult += getString(R.string.setting_coordinate_system_add_projective_mode) + ":" + ProjectTypeNames.getTypeName(ProjectType.values()[coordParam.getProjType().swigValue()]) + "\r\n";
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_north) + ":" + CoordinateFormat.format(dataProj.getN()) +"\r\n";
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_east) + ":" + CoordinateFormat.format(dataProj.getE()) + "\r\n";
                // Angles in every branch go through formatAngle(value, 1, 8, true) and offsets
                // through CoordinateFormat.format. In this branch the scale gets four decimals,
                // while the RSO, two-point, Lambert and oblique branches print scale with %.1f.
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_cent_merd) + ":" + CoordinateFormat.formatAngle(dataProj.getCentMerd(), 1, 8, true) + "\r\n";
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_base_lat) + ":" + CoordinateFormat.formatAngle(dataProj.getBaseLat(), 1, 8, true) + "\r\n";
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_scale) + ":" + CoordinateFormat.format(dataProj.getScale(), 4) + "\r\n";
                // Locale.ENGLISH keeps a dot as the decimal separator on any device locale: 12.34
                // prints as "12.3", where a comma locale would give "12,3".
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_prj_alt) + ":" + String.format(Locale.ENGLISH,"%.1f",dataProj.getPrjAlt());
                break;
            case PT_MKT_TANG:
            case PT_MKT_CUT:
            {
                // Tangent and cut Mercator both read getDpm. This branch has no scale line and
                // ends with the cut latitude.
                DataProjMKT mktParams = coordParam.getProjPar().getDpm();
                strResult += getString(R.string.setting_coordinate_system_add_projective_mode) + ":" + ProjectTypeNames.getTypeName(ProjectType.values()[coordParam.getProjType().swigValue()]) + "\r\n";
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_north) + ":" + CoordinateFormat.format(mktParams.getDbN()) +"\r\n";
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_east) + ":" + CoordinateFormat.format(mktParams.getDbE()) + "\r\n";
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_cent_merd) + ":" + CoordinateFormat.formatAngle(mktParams.getDbCentMerd(), 1, 8, true) + "\r\n";
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_base_lat) + ":" + CoordinateFormat.formatAngle(mktParams.getDbBaseLat(), 1, 8, true) + "\r\n";
                // The cut latitude is printed as a plain %.1f number, unlike the other angles in
                // this branch, which go through formatAngle.
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_prj_cut_lat) + ":" + String.format(Locale.ENGLISH,"%.1f",mktParams.getDbCutLat());
            }
            break;
            case PT_OLIQUE_MERCATOR_RSO:
            {
                // RSO reads getDpmr and adds an azimuth angle after the base latitude.
                DataProjMKTRSO rsoParams = coordParam.getProjPar().getDpmr();
                strResult += getString(R.string.setting_coordinate_system_add_projective_mode) + ":" + ProjectTypeNames.getTypeName(ProjectType.values()[coordParam.getProjType().swigValue()]) + "\r\n";
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_north) + ":" + CoordinateFormat.format(rsoParams.getDbN()) +"\r\n";
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_east) + ":" + CoordinateFormat.format(rsoParams.getDbE()) + "\r\n";
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_cent_merd) + ":" + CoordinateFormat.formatAngle(rsoParams.getDbCentMerd(), 1, 8, true) + "\r\n";
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_base_lat) + ":" + CoordinateFormat.formatAngle(rsoParams.getDbBaseLat(), 1, 8, true) + "\r\n";
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_prj_azimuth) + ":" + CoordinateFormat.formatAngle(rsoParams.getDbAzimuth(), 1, 8, true) + "\r\n";
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_scale) + ":" + String.format(Locale.ENGLISH,"%.1f",rsoParams.getDbScale());
            }
            break;
            case PT_OBLIQUE_MERCATOR_TWO:
            {
                // Reads getDpmt. This branch shows no central meridian; instead it lists the
                // longitude and latitude of two points, in the order lon1, lat1, lon2, lat2.
                DataProjMktTwo secondParams = coordParam.getProjPar().getDpmt();
                strResult += getString(R.string.setting_coordinate_system_add_projective_mode) + ":" + ProjectTypeNames.getTypeName(ProjectType.values()[coordParam.getProjType().swigValue()]) + "\r\n";
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_north) + ":" + CoordinateFormat.format(secondParams.getDbN()) +"\r\n";
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_east) + ":" + CoordinateFormat.format(secondParams.getDbE()) + "\r\n";
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_base_lat) + ":" + CoordinateFormat.formatAngle(secondParams.getDbBaseLat(), 1, 8, true) + "\r\n";
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_prj_lon_1) + ":" + CoordinateFormat.formatAngle(secondParams.getDbLon1(), 1, 8, true) + "\r\n";
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_prj_lat_1) + ":" + CoordinateFormat.formatAngle(secondParams.getDbLat1(), 1, 8, true) + "\r\n";
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_prj_lon_2) + ":" + CoordinateFormat.formatAngle(secondParams.getDbLon2(), 1, 8, true) + "\r\n";
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_prj_lat_2) + ":" + CoordinateFormat.formatAngle(secondParams.getDbLat2(), 1, 8, true) + "\r\n";
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_scale) + ":" + String.format(Locale.ENGLISH,"%.1f",secondParams.getDbScale());
            }
            break;
            case PT_LAMBERT:
            case PT_LAMBERT_DUAL_LAT:
            {
                // Both Lambert types read getDpl and list two standard parallels, even for the
                // single-latitude type.
                DataProjLambert lambertParams = coordParam.getProjPar().getDpl();

                strResult += getString(R.string.setting_coordinate_system_add_projective_mode) + ":" + ProjectTypeNames.getTypeName(ProjectType.values()[coordParam.getProjType().swigValue()]) + "\r\n";
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_north) + ":" + CoordinateFormat.format(lambertParams.getDbN()) +"\r\n";
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_east) + ":" + CoordinateFormat.format(lambertParams.getDbE()) + "\r\n";
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_cent_merd) + ":" + CoordinateFormat.formatAngle(lambertParams.getDbCentMerd(), 1, 8, true) + "\r\n";
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_base_lat) + ":" + CoordinateFormat.formatAngle(lambertParams.getDbBaseLat(), 1, 8, true) + "\r\n";
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_prj_std_parallel_1) + ":" + CoordinateFormat.formatAngle(lambertParams.getDbStdParallel1(), 1, 8, true) + "\r\n";
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_prj_std_parallel_2) + ":" + CoordinateFormat.formatAngle(lambertParams.getDbStdParallel2(), 1, 8, true) + "\r\n";
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_scale) + ":" + String.format(Locale.ENGLISH,"%.1f",lambertParams.getDbScale());

            }
            break;
            case PT_STEREO_GRAPHIC_70:
            {
                // Stereographic 70 and 30 show only a fixed mode name from resources, with no
                // numeric parameters and no ProjectTypeNames lookup.
                strResult += getString(R.string.setting_coordinate_system_add_projective_mode) + ":" +getString(R.string.setting_coordinate_system_pt_stereo_graphic_70);

            }
            break;
            case PT_STEREO_GRAPHIC_30:
            {
                strResult += getString(R.string.setting_coordinate_system_add_projective_mode) + ":" +getString(R.string.setting_coordinate_system_pt_stereo_graphic_30);
            }
            break;
            case PT_OBLIQUE_MERCATOR:
            case PT_OBLIQUE_MERCATOR_HOTINE:{
                // Both oblique Mercator types read getDpom and show a centre longitude and
                // latitude, an azimuth and a bearing, in place of a central meridian and base
                // latitude.
                DataProjObliqueMkt obliqueParams = coordParam.getProjPar().getDpom();

                strResult += getString(R.string.setting_coordinate_system_add_projective_mode) + ":" + ProjectTypeNames.getTypeName(ProjectType.values()[coordParam.getProjType().swigValue()]) + "\r\n";
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_north) + ":" + CoordinateFormat.format(obliqueParams.getDbN()) +"\r\n";
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_east) + ":" + CoordinateFormat.format(obliqueParams.getDbE()) + "\r\n";
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_prj_lon_CentLng) + ":" + CoordinateFormat.formatAngle(obliqueParams.getDbCentLng(), 1, 8, true) + "\r\n";
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_prj_lat_CentLat) + ":" + CoordinateFormat.formatAngle(obliqueParams.getDbCentLat(), 1, 8, true) + "\r\n";
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_Cent_Azimuth) + ":" + CoordinateFormat.formatAngle(obliqueParams.getDbAzimuth(), 1, 8, true) + "\r\n";
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_Cent_Bearing) + ":" + CoordinateFormat.formatAngle(obliqueParams.getDbBearing(), 1, 8, true) + "\r\n";
                strResult += getString(R.string.setting_coordinate_system_add_eclipsoid_scale) + ":" + String.format(Locale.ENGLISH,"%.1f",obliqueParams.getDbScale());
            }
            break;
            case PT_NULL:
            {
                // PT_NULL shows the not-used string in place of a projection name.
                strResult += getString(R.string.setting_coordinate_system_add_projective_mode) + ":" +getString(R.string.setting_coordinate_system_add_use_not_param);
            }
            break;
        }

        // Unlike the sections below, the projection section is made visible without any condition
        // once the early return for ".er" systems has been passed.
        findViewById(R.id.LayoutProjectiveMode).setVisibility(View.VISIBLE);
        setControlTxt(R.id.textviewProjectiveMode, strResult);

        // Each optional block below is shown only when its model reports valid (getBValid for the
        // correction model). Otherwise its layout keeps its layout-file visibility and text.
        TranParameter sevenParam = coordParam.getSevenPar();
        if(sevenParam.isValid()) {
            findViewById(R.id.LayoutTranParm).setVisibility(View.VISIBLE);
            String strTransParm = String.format(Locale.ENGLISH, "%s\r\n", getResources().getString(R.string.titleProgramUseSevenParam));
            // Translations are printed with ten decimals, e.g. -12.5 prints -12.5000000000.
            strTransParm += String.format(Locale.ENGLISH, "%s:%.10f\r\n", getResources().getString(R.string.setting_coordinate_system_parm_X), sevenParam.getX());
            strTransParm += String.format(Locale.ENGLISH, "%s:%.10f\r\n", getResources().getString(R.string.setting_coordinate_system_parm_Y), sevenParam.getY());
            strTransParm += String.format(Locale.ENGLISH, "%s:%.10f\r\n", getResources().getString(R.string.setting_coordinate_system_parm_Z), sevenParam.getZ());

            // rotations are shown in arc seconds
            strTransParm += String.format(Locale.ENGLISH, "%s:%.10f\r\n", getResources().getString(R.string.setting_coordinate_system_parm_A), sevenParam.getRotX() * 3600);
            // A rotation of 0.0001 becomes 0.36 here, printed as 0.3600000000.
            strTransParm += String.format(Locale.ENGLISH, "%s:%.10f\r\n", getResources().getString(R.string.setting_coordinate_system_parm_B), sevenParam.getRotY() * 3600);
            strTransParm += String.format(Locale.ENGLISH, "%s:%.10f\r\n", getResources().getString(R.string.setting_coordinate_system_parm_R), sevenParam.getRotZ() * 3600);
            // scale is shown in ppm
            strTransParm += String.format(Locale.ENGLISH, "%s:%.10f", getResources().getString(R.string.setting_coordinate_system_parm7_Scale), (sevenParam.getScl() - 1)*1000000);


            // The scale line above prints the offset from 1 in ppm: a getScl() of 1.0000025 gives
            // 0.0000025 * 1000000 = 2.5000000000.
            setControlTxt(R.id.textviewTranParm, strTransParm);
        }

        // Four-parameter set: the offsets and the origin are printed with six decimals, the
        // rotation goes through formatAngle with ten places, and the scale factor is printed raw
        // with eighteen decimals.
        TranParm4 fourParam = coordParam.getFourPar();
        if(fourParam.isValid()) {
            findViewById(R.id.LayoutTranParm4).setVisibility(View.VISIBLE);
            String strTransParm4 = String.format(Locale.ENGLISH, "%s\r\n", getResources().getString(R.string.titleProgramUseFourParam));

            strTransParm4 += String.format(Locale.ENGLISH, "%s:%.6f\r\n", getResources().getString(R.string.setting_coordinate_system_add_eclipsoid_north),fourParam.getDbN());
            strTransParm4 += String.format(Locale.ENGLISH, "%s:%.6f\r\n", getResources().getString(R.string.setting_coordinate_system_add_eclipsoid_east),fourParam.getDbE());
            strTransParm4 += String.format(Locale.ENGLISH, "%s:%s\r\n", getResources().getString(R.string.setting_coordinate_system_add_eclipsoid_prj_azimuth), CoordinateFormat.formatAngle(fourParam.getDbRot(), 10, false));
            strTransParm4 += String.format(Locale.ENGLISH, "%s:%.18f\n", getResources().getString(R.string.setting_coordinate_system_parm4_Scale), fourParam.getDbScl());
            strTransParm4 += String.format(Locale.ENGLISH, "%s:%.6f\r\n", getResources().getString(R.string.setting_coordinate_system_add_eclipsoid_origin_north),fourParam.getDbOrgN());
            strTransParm4 += String.format(Locale.ENGLISH, "%s:%.6f", getResources().getString(R.string.setting_coordinate_system_add_eclipsoid_origin_east),fourParam.getDbOrgE());

            setControlTxt(R.id.textviewTranParm4, strTransParm4);
        }

        CorrectParm coordSettings = coordParam.getCorrectPar();
        // Each correction line joins the resource label directly to the formatted value. This code
        // inserts no colon, unlike the other sections.
        if(coordSettings.getBValid())
        {
            findViewById(R.id.LayoutCorrectParm).setVisibility(View.VISIBLE);
            String strCorrectParam = String.format("%s\r\n", getResources().getString(R.string.titleProgramUseCorrectionParam));
            strCorrectParam += String.format("%s", getResources().getString(R.string.TitleCollectConditionCorrectParamResultX) + CoordinateFormat.format(coordSettings.getDbN())) + "\r\n";
            strCorrectParam += String.format("%s", getResources().getString(R.string.TitleCollectConditionCorrectParamResultY) + CoordinateFormat.format(coordSettings.getDbE())) + "\r\n";
            strCorrectParam += String.format("%s", getResources().getString(R.string.TitleCollectConditionCorrectParamResultH) + CoordinateFormat.format(coordSettings.getDbH()));
            setControlTxt(R.id.textviewCorrectParm, strCorrectParam);

        }

        // Shows six coefficients, A0 to A5, with six, ten and fifteen decimals for A0, A1 to A2
        // and A3 to A5, then the fit origin from getN and getE, labelled X0 and Y0.
        HeightFitParameter heightFitParamModel = coordParam.getHFitPar();
        if(heightFitParamModel.isValid())
        {
            findViewById(R.id.LayoutHFitParm).setVisibility(View.VISIBLE);
            String strHeightFitParm = String.format(Locale.ENGLISH,"%s\r\n", getResources().getString(R.string.titleProgramUseHeightFittingParam));

            strHeightFitParm += String.format(Locale.ENGLISH,"A0:%.6f\r\n",  heightFitParamModel.getA0());
            strHeightFitParm += String.format(Locale.ENGLISH,"A1:%.10f\r\n",  heightFitParamModel.getA1());
            strHeightFitParm += String.format(Locale.ENGLISH,"A2:%.10f\r\n",  heightFitParamModel.getA2());
            strHeightFitParm += String.format(Locale.ENGLISH,"A3:%.15f\r\n",  heightFitParamModel.getA3());
            strHeightFitParm += String.format(Locale.ENGLISH,"A4:%.15f\r\n",  heightFitParamModel.getA4());
            strHeightFitParm += String.format(Locale.ENGLISH,"A5:%.15f\r\n",  heightFitParamModel.getA5());
            strHeightFitParm += String.format(Locale.ENGLISH,"X0:%.6f\r\n",  heightFitParamModel.getN());
            strHeightFitParm += String.format(Locale.ENGLISH,"Y0:%.6f",  heightFitParamModel.getE());

            setControlTxt(R.id.textviewHFitParm, strHeightFitParm);
        }

        //垂直面参数
        VerticalBalanceParm verBalanParams = coordParam.getVerBalanPar();
        if(verBalanParams.isValid())
        {
            // The labels for the vertical-balance type come from the verPlanMode resource array.
            String[] verPlanModeArray = getResources().getStringArray(R.array.verPlanMode);

            findViewById(R.id.LayoutVerbalanParm).setVisibility(View.VISIBLE);
            String verPlanModeString = "";
            // getMode() is one-based against the zero-based array, so mode 1 picks entry 0. A mode
            // of 0 or below, or one past the array length, leaves the type blank. For example,
            // with three entries, mode 4 gives index 3, fails the < 3 test and prints an empty
            // type.
            if((verBalanParams.getMode() -1)  < verPlanModeArray.length  && (verBalanParams.getMode() -1) >=0) {
                verPlanModeString = verPlanModeArray[verBalanParams.getMode() - 1];
            }
            String strVerbalanParam = String.format(Locale.ENGLISH, "%s\r\n", getResources().getString(R.string.setting_coordinate_system_add_use_verbalan_parm));
            strVerbalanParam += getString(R.string.RoadDesignElementItemInfoType) + ":"+verPlanModeString + "\r\n";
            // The remaining lines give the constant height, the north and east slopes, and the
            // slope origin, each through CoordinateFormat.format.
            strVerbalanParam += getString(R.string.VerbalanConstant) + ":"+CoordinateFormat.format(verBalanParams.getH())+ "\r\n";
            strVerbalanParam += getString(R.string.VerbalanSlopeNorth) + ":"+CoordinateFormat.format(verBalanParams.getNorthSlope())+ "\r\n";
            strVerbalanParam += getString(R.string.VerbalanSlopeEarth) + ":"+CoordinateFormat.format(verBalanParams.getEastSlope())+ "\r\n";
            strVerbalanParam += getString(R.string.setting_coordinate_system_add_eclipsoid_origin_north) + ":"+CoordinateFormat.format(verBalanParams.getOrgN())+ "\r\n";
            strVerbalanParam += getString(R.string.setting_coordinate_system_add_eclipsoid_origin_east) + ":"+CoordinateFormat.format(verBalanParams.getOrgE());


            setControlTxt(R.id.textviewVerParm, strVerbalanParam);

        }
        // The height-calculation section is made visible before the range check. An index outside
        // 0 to 4 therefore returns with the section shown and its text view unchanged.
        String[] elv_cale_type_array = getResources().getStringArray(R.array.elv_cale_type_array);
        int elvModeIndex = coordParam.getElvCalcType().swigValue();
        findViewById(R.id.LayoutElvCalcType).setVisibility(View.VISIBLE);
        // elv_cale_type_array is indexed directly by elvModeIndex, so it needs an entry for each
        // index from 0 to 4 that reaches this point.
        if(elvModeIndex < 0 || elvModeIndex >= 5) return;
        String elvCalcTypeText = "";
        //当拟合方式是无拟合时，不显示'拟合文件路径'
        if (elvModeIndex == 0) {
            elvCalcTypeText = String.format("%s:%s", getResources().getString(R.string.setting_coordinate_system_add_elv_cale_type), elv_cale_type_array[elvModeIndex]);
        }
        else {
            // For indexes 1 to 4, a second line names the model file. An empty file name is
            // replaced by the not-used string rather than left blank.
            String useraddname = coordParam.getElvModeFileName();
            if (useraddname.isEmpty()) {
                useraddname = getResources().getString(R.string.setting_coordinate_system_add_use_not_param);
            }

            elvCalcTypeText = String.format("%s:%s\r\n", getResources().getString(R.string.setting_coordinate_system_add_elv_cale_type), elv_cale_type_array[elvModeIndex]);
            elvCalcTypeText += String.format("%s:%s", getResources().getString(R.string.setting_coordinate_system_add_elv_mode_file), useraddname);
        }
        setControlTxt(R.id.textviewElvCalcType, elvCalcTypeText);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the code onClick passes to startActivityForResult. On a match, the
        // whole screen is rebuilt regardless of resultCode, re-reading the coordinate system from
        // StakeoutCheck.
        if(requestCode == 100)
        {
            populateProperties();
        }
    }
    @Override
    public void onClick(View view){
        // Only the modify button is handled. Any other view id falls through and does nothing.
        if (view.getId() == R.id.BtProjectModifyProperse) {
            // isEncrypted is set only inside populateProperties, so this check relies on that
            // method having run, which onCreate guarantees.
            if (isEncrypted) {
                ShowTipsInfo(getString(R.string.EncryptCoordSystemParameterNoDisposal));
                return;
            }

            // The current name and parameter set are handed to CoordSystemManager before the
            // modify screen starts, so that screen has a coordinate system to edit.
            CoordSystemManager.fillSettingsFromCoordSystem(ProjectManager.getInstance().getCurrentProjectName(), StakeoutCheck.getInstance().getCoordinateSystemPar());

            // The modify screen receives addNewProject = 1 as an int extra. finish() follows
            // startActivityForResult, so this screen closes straight after launching it.
            Intent intent = new Intent(ProjectPageManagePropertiesActivity.this, ProjectItemPageCurrentCoorSysModifyActivity.class);
            intent.putExtra("addNewProject", 1);
            startActivityForResult(intent, 100);
            finish();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set before populateProperties runs; populateProperties replaces only the
        // content view, not the action bar.
        getActionBar().setTitle(getString(R.string.project_properties_text));
        // Nothing comes from savedInstanceState. Every value is read fresh from ProjectManager and
        // StakeoutCheck.
        populateProperties();
    }
}
