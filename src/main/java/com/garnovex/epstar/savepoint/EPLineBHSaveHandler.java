/*
 * Saves one BH survey point in two steps. startSaveActivity stores the new fix in this.point,
 * projects it onto the stakeout curve to get mileage and offset, plays a sound and opens
 * ToolsEPLineBHSaveActivity with the current prefixes, type, index and coordinates.
 * handleSaveResult then reads the form's answers and builds a positional string list. It writes
 * the list and the point to the database and moves the BH sequence state forward. handleSaveResult
 * edits the point kept by the last startSaveActivity, so the calls must come in that order.
 * Sequence state lives in BhSurveyConfig, which is read at the start and written back at the end.
 */
package com.garnovex.epstar.savepoint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.basiccommon.OperationCommand;
import com.garnovex.curvelib.StakeoutResult;
import com.garnovex.dataaccess.DatabaseManager;
import com.garnovex.egstar.R;
import com.garnovex.location.PositionTracker;
import com.garnovex.southcxxlib.dicsvg.CoordinateResult;
import com.garnovex.stakeout.CurveStakeoutView;
import com.garnovex.config2.StarProjectConfigManager;
import com.garnovex.config2.SoundPlayer;
import com.garnovex.config2.BhSurveyConfig;

import java.util.ArrayList;
import java.util.List;

public class EPLineBHSaveHandler  extends OperationCommand{
    public EPLineBHSaveHandler(Activity activity) {
        super(activity);
        this.type = 3;
    }

    /**
     * Maps the point type, measure type and sub-type to a code string by grouping types. For
     * example, ptType 4, measureType 3 and gouType 2 give "3-3", and ptType 0 gives "00000000".
     * Any combination that no case matches, including an unknown gouType, leaves the code empty.
     */
    private String getMeasureCode(int ptType, int measureType, int gouType) {
        String code = "";
        switch (ptType) {
            case 0:
                code = "00000000";
                break;
            case 1:
            case 2:
                code = "";
                break;
            case 3:
            case 5:
            case 6:
            case 9:
                // Types 3, 5, 6 and 9 accept only measure types 1 and 2, so measureType 3 gives an
                // empty code here.
                if (measureType == 1 || measureType == 2)
                {
                    switch (gouType) {
                        case 0:
                            code = "2-1";
                            break;
                        case 1:
                            code = "2-2";
                            break;
                        case 2:
                            code = "";
                            break;
                        default:
                            break;
                    }
                }
                else
                    code = "";
                break;
            case 4:
            case 7:
            case 8:
            case 10:
                if (measureType == 1 || measureType == 2)
                {
                    switch (gouType) {
                        case 0:
                            code = "2-1";
                            break;
                        case 1:
                            code = "2-2";
                            break;
                        case 2:
                            code = "";
                            break;
                        default:
                            break;
                    }
                }
                else if (measureType == 3){
                    switch (gouType) {
                        case 0:
                            code = "3-1";
                            break;
                        case 1:
                            code = "3-2";
                            break;
                        case 2:
                            code = "3-3";
                            break;
                        default:
                            break;
                    }
                }
                else
                {
                    code = "";
                }
                break;
            default:
                code = "";
        }
        return code;
    }

    @Override
    public void startSaveActivity(CoordinateResult point) {
        int ptType, ptIndex, measureType;

        // The prefixes, type, index and measure type come from the shared BH config rather than
        // from the point, so they show the state the previous save left behind.
        BhSurveyConfig bhConfig = StarProjectConfigManager.getInstance().getConfig().getBhSurveyConfig();
        String ptzName = bhConfig.getStakePrefix();
        String ptJName = bhConfig.getPointPrefix();
        String ptfName = bhConfig.getFName();

        ptType = bhConfig.getPtType();
        ptIndex = bhConfig.getPtIndex();
        measureType = bhConfig.getMeasureType();

        double gapWidth = 0;
        // Gets the planar distance from the previous fix to this one. On the first call there is
        // no previous point and it stays 0; a move from (0,0) to (3,4) gives 5.
        if ( this.point!= null)
        {
            gapWidth = Math.sqrt(Math.pow(this.point.getNorth()-point.getNorth(),2) + Math.pow(this.point.getEast()-point.getEast(),2));
        }
        // Replaces the stored point; handleSaveResult later changes this same object before it is
        // recorded.
        this.point = point;

        // Projects the fix onto the current stakeout curve and copies the mileage, and the offset
        // narrowed to float, onto the point.
        StakeoutResult stakeoutResult = CurveStakeoutView.getInstance().updatePosition(point.getNorth(), point.getEast(), point.getHigh());
        this.point.setMileage(stakeoutResult.getMileage());
        this.point.setOffset((float) stakeoutResult.getOffset());


        SoundPlayer.getInstance().playSoundOne();

        Intent intent = new Intent(activity, ToolsEPLineBHSaveActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Bundle b = new Bundle();
        b.putString("EPLineBHPtZName", ptzName);// 组名
        b.putString("EPLineBHPtJName", ptJName);
        b.putString("EPLineBHPtFName", ptfName);
        b.putInt("EPLineBHPtType", ptType);
        b.putInt("EPLineBHPtIndex", ptIndex);
        b.putInt("EPLineBHMeasureType", measureType);

        b.putInt("SVGCoordinateSolutionType", point.getSolutionType());
        b.putDouble("SVGCoordinateHrms", point.getHrms());
        b.putDouble("SVGCoordinateVrms", point.getVrms());
        b.putDouble("SVGCoordinateNorth", point.getNorth());
        b.putDouble("SVGCoordinateEast", point.getEast());
        b.putDouble("SVGCoordinateHigh", point.getHigh());
        b.putDouble("EPLineMileage",this.point.getMileage());//传递里程数

        intent.putExtras(b);
        // Request code 601 tags the form's result, and the animation pair makes the new screen
        // slide in from the side.
        activity.startActivityForResult(intent, 601);
        activity.overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
    }

    @Override
    public void handleSaveResult(boolean isSuccessed, Intent data) {

        // A cancelled form returns before anything is changed, so neither the database nor the BH
        // config is touched.
        if (!isSuccessed) {
            return;
        }

        BhSurveyConfig bhConfig = StarProjectConfigManager.getInstance().getConfig().getBhSurveyConfig();

        int ptType;
        // The index comes from the config, not from the form's bundle.
        int ptIndex = bhConfig.getPtIndex();
        int measureType;
        double   angle = 90.0,width=0,depth = 0,lenth = 0,leftWidth=0,leftWall=0,measureHigh = 0;
        int gouType = 0,poleType = 0,ligatureType = 0;
        float pH;
        String pM="";
        Bundle b = data.getExtras();
        // Missing keys fall back to their defaults, so ptType and measureType become 0. Any
        // exception ends the save without writing anything.
        try
        {
            ptType = b.getInt("EPLineBHPtType");
            pM = b.getString("EPLineBHNote", "");
            measureType = b.getInt("EPLineBHMeasureType");
            gouType = b.getInt("EPLineBHGouType",0);//区间，沟，槽类型
            ligatureType =b.getInt("EPLineBHLigatrueCodeType",0);//圈梁类型
            poleType =b.getInt("EPLineBHPoleType",0);//施工钢柱
            // If the form returns no height, the point's current height is kept, and the altitude
            // adjustment below then becomes zero.
            pH = (float) b.getDouble("SVGCoordinateHigh",this.point.getHigh());

            //测量高(桩顶)
            measureHigh =  b.getDouble("EPLineMeasureHigh",0);
            //夹角
            angle =   b.getDouble("EPLineAngle",90.0);
            width =   b.getDouble("EPLineWidth",0);
            //线路长
            lenth =   b.getDouble("EPLineLength",0);
            depth =   b.getDouble("EPLineDepth",0);
            //中线外侧
            leftWall =   b.getDouble("EPLineOtherSide",0);
            //中线内侧
            leftWidth =   b.getDouble("EPLineInnerAlongWide",0);

        }
        catch (Exception e)
        {
            return;
        }

        // The prefix holder is seeded from the config and copied back into it once the point is
        // recorded.
        SavePointPrefixes prefixes = new SavePointPrefixes();
        prefixes.firstCode = bhConfig.getStakePrefix();
        prefixes.secondCode = bhConfig.getPointPrefix();
        prefixes.defaultCode = bhConfig.getFName();

        // The index is passed as the sub-type argument, so ptType 7, measureType 3 and ptIndex 1
        // give "3-2".
        String ptzCode = getMeasureCode(ptType, measureType, ptIndex);

        // The name for this point is read first, then the stored prefix for the type is replaced
        // with the formatted value, which is what gets persisted for the next save.
        String ptjCode = prefixes.getPrefix(ptType);
        String prefix = prefixes.getFormattedPrefix(ptType);
        prefixes.setPrefix(ptType, prefix);

        // Entries are positional: adding, removing or moving one shifts every later field. Type
        // fields hold "-1" when their value is 0 or negative.
        List<String> message = new ArrayList<>();
        message.add(ptjCode);
        message.add(ptzCode);
        message.add(pM);
        message.add(String.valueOf(ptType));
        message.add(String.valueOf(measureType));
        message.add(gouType>0?gouType+"":"-1");//区间，沟，槽类型
        message.add(poleType>0?poleType+"":"-1");//施工钢柱
        message.add(ligatureType>0?ligatureType+"":"-1");//圈梁类型
        message.add(String.valueOf(measureHigh));
        message.add(String.valueOf(angle));
        message.add(String.valueOf(width));
        message.add(ligatureType>0?ligatureType+"":"-1");
        message.add(ligatureType>0?ligatureType+"":"-1");
        message.add(String.valueOf(depth));
        message.add(gouType>0?gouType+"":"-1");
        message.add(String.valueOf(leftWall));
        message.add(String.valueOf(leftWidth));
        message.add(gouType>0?gouType+"":"-1");
        message.add(String.valueOf(leftWall));
        message.add(gouType>0?gouType+"":"-1");
        message.add(String.valueOf(lenth));
        message.add(gouType>0?gouType+"":"-1");
        message.add(String.valueOf(leftWall));
        message.add(String.valueOf(leftWidth));
        message.add("-1");
        message.add("-1");
        message.add("-1");
        message.add(ligatureType>0?ligatureType+"":"-1");//圈梁类型
        message.add(String.valueOf(depth));

        // advance the point index within a multi-point measurement, or reset it
        switch (ptType) {
            // Simple types end any measure sequence but leave ptIndex as it is.
            case 0:
            case 1:
            case 2:
                measureType = 0;
                break;
            case 3:
            case 5:
            case 6:
            case 9:
                // With measureType 1, index 0 moves to 1 and the measure type is kept. The next
                // save at index 1 resets both to 0.
                if (measureType == 1 && ptIndex < 1) {
                    ptIndex += 1;
                } else {
                    measureType = 0;
                    ptIndex = 0;
                }
                break;
            case 4:
            case 7:
            case 8:
            case 10:
                // Measure types 1 and 2 cover indices 0 and 1, and type 3 covers indices 0 to 2.
                // After the last point both reset to 0.
                if ((measureType == 1 && ptIndex < 1) || (measureType == 2 && ptIndex < 1) || (measureType == 3 && ptIndex < 2)) {
                    ptIndex += 1;
                } else {
                    measureType = 0;
                    ptIndex = 0;
                }
                break;
            default:
                break;
        }

        // Shifts altitude by the same amount as height so the two stay consistent; altitude 50,
        // height 10 and a form height of 10.5 give 50.5.
        this.point.setAltitude(this.point.getAltitude() + pH - this.point.getHigh());
        this.point.setHigh(pH);
        // The antenna height is taken from the project config at save time, not from the fix.
        this.point.setAntennaHeight((float) ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getAntennaHeight());

        DatabaseManager.getInstance(null).recordSurveyPoint(this.point, message);

        // Stores the advanced sequence state and new prefixes, which the next startSaveActivity
        // reads.
        bhConfig.setPtType(ptType);
        bhConfig.setPtIndex(ptIndex);
        bhConfig.setMeasureType(measureType);
        bhConfig.setStakePrefix(prefixes.firstCode);
        bhConfig.setPointPrefix(prefixes.secondCode);
        bhConfig.setFName(prefixes.defaultCode);
    }

}
