/*
 * Captures a surveyed point along a curve stakeout line, lets the user classify it on an entry
 * screen, then stores it with a code built from the chosen type. startSaveActivity keeps the
 * incoming fix in the inherited coordinate field and copies onto it the mileage and offset from
 * the curve stakeout view. It then opens ToolsEPLineSWSaveActivity with the previous type and name
 * from the survey config as defaults. handleSaveResult relies on that stored coordinate: it reads
 * the user's entries, builds the code label and prefix, adjusts height and altitude, and records
 * the point. Last, it writes the chosen type and the next name back into the config as the next
 * defaults.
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
import com.garnovex.config2.SwSurveyConfig;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LinePointSaver extends OperationCommand {

    public LinePointSaver(Activity activity) {
        super(activity);
        this.type = 2;
    }

    /**
     * Maps the point type index from the entry screen to the prefix stored as the last extra info
     * entry; types 1 and 2 share a prefix, and any index outside 0 to 31 yields an empty string.
     * From 7 up, each prefix equals the start of the label formatLabel builds for the same index,
     * so the two switches must be kept in step.
     */
    private String getTypePrefix(int pointType) {
        switch (pointType) {
            case 0:
                return "JGJ";
            case 1:
            case 2:
                return "Z";
            case 3:
                return "F";
            case 4:
                return "FP";
            case 5:
                return "D";
            case 6:
                return "J";
            case 7:
                return "10KV-";
            case 8:
                return "35KV-";
            case 9:
                return "110KV-";
            case 10:
                return "220KV-";
            case 11:
                return "500KV-";
            case 12:
                return "TXX-";
            case 13:
                return "GLX-";
            case 14:
                return "220V-";
            case 15:
                return "SL-";
            case 16:
                return "GL-";
            case 17:
                return "DCL-";
            case 18:
                return "XL-";
            case 19:
                return "XH-";
            case 20:
                return "Q-";
            case 21:
                return "GG-";
            case 22:
                return "TG-";
            case 23:
                return "DLF-";
            case 24:
                return "TL-";
            case 25:
                return "JJL-";
            case 26:
                return "CT-";
            case 27:
                return "HL-";
            case 28:
                return "DH-";
            case 29:
                return "QF-";
            case 30:
                return "FW-";
            case 31:
                return "GSL-";
            default:
                return "";
        }
    }

    /**
     * Builds the code string for a point type from the user's measurements; which values appear,
     * and in what order, depends on the type, always ending with the angle except for the
     * offset-based types. Types 0 to 6 and unknown indices return an empty label.
     */
    private String formatLabel(int pointType, double depth,double waterDepthHeight,double glAngle,double glWidth) {
        String label = "";

        // The pattern gives two fixed decimals with at least one integer digit and no grouping, so
        // 0.5 becomes 0.50 and 90 becomes 90.00; type 15 with width 3.456, water level 1.2 and
        // angle 90 yields SL-3.46-1.20-90.00.
        DecimalFormat strFormat = new DecimalFormat("######0.00");

        String strWatelLevel = strFormat.format(waterDepthHeight);
        String strGLJD = strFormat.format(glAngle);
        String strWidth = strFormat.format(glWidth);

        String strDepth = strFormat.format(depth);

        switch (pointType)
        {
            // Types 7 to 14 share one layout: prefix, water depth height, then angle, with no
            // width.
            case 7:
            {
                label = "10KV-" + strWatelLevel + "-" + strGLJD;
            }
            break;
            case 8:
            {
                label = "35KV-" + strWatelLevel + "-" + strGLJD;
            }
            break;
            case 9:
            {
                label = "110KV-" + strWatelLevel + "-" + strGLJD;
            }
            break;
            case 10:
            {
                label = "220KV-" + strWatelLevel + "-" + strGLJD;
            }
            break;
            case 11:
            {
                label = "500KV-" + strWatelLevel + "-" + strGLJD;
            }
            break;
            case 12:
            {
                label = "TXX-" + strWatelLevel + "-" + strGLJD;
            }
            break;
            case 13:
            {
                label = "GLX-" + strWatelLevel + "-" + strGLJD;
            }
            break;
            case 14:
            {
                label = "220V-" + strWatelLevel + "-" + strGLJD;
            }
            break;
            // Types 15, 25 and 30 put the width before the water depth height; 16, 17, 24 and 31
            // carry only width and angle.
            case 15:
            {
                label = "SL-" + strWidth + "-" + strWatelLevel + "-" + strGLJD;
            }
            break;
            case 16:
            {
                label = "GL-" + strWidth + "-" + strGLJD;
            }
            break;
            case 17:
            {
                label = "DCL-" + strWidth + "-" + strGLJD;
            }
            break;
            case 18:
            {
                label = "XL-" + strGLJD;
            }
            break;
            // Type 18, like 22, carries the angle alone; types 19 to 21 and 26 to 28 use width,
            // depth, then angle.
            case 19:
            {
                label = "XH-" + strWidth + "-" + strDepth + "-" + strGLJD;
            }
            break;
            case 20:
            {
                label = "Q-" + strWidth + "-" + strDepth + "-" + strGLJD;
            }
            break;
            case 21:
            {
                label = "GG-" + strWidth + "-" + strDepth + "-" + strGLJD;
            }
            break;
            case 22:
            {
                label = "TG-" + strGLJD;
            }
            break;
            case 23:
            {
                // Types 23 and 29 ignore the entered values and rerun the curve stakeout
                // calculation for the currently selected element at the stored coordinate, so
                // this.coordinate must already be set by startSaveActivity. The offset is shown
                // with one decimal, so an offset of 2.46 gives DLF-2.5.
                StakeoutResult stakeoutResult = new StakeoutResult();
                CurveStakeoutView.getInstance().calculate(CurveStakeoutView.getInstance().getSelectedIndex(), this.coordinate.getNorth(), this.coordinate.getEast(),this.coordinate.getHeight(), stakeoutResult);
                DecimalFormat strFormatDCDis = new DecimalFormat("######0.0");
                label = "DLF-" + strFormatDCDis.format(stakeoutResult.getOffset());
            }
            break;
            case 24:
            {
                label = "TL-" + strWidth + "-" + strGLJD;
            }
            break;
            case 25:
            {
                label = "JJL-" + strWidth + "-" + strWatelLevel + "-" + strGLJD;
            }
            break;
            case 26:
            {
                label = "CT-" + strWidth + "-" + strDepth + "-" + strGLJD;
            }
            break;
            case 27:
            {
                label = "HL-" + strWidth + "-" + strDepth + "-" + strGLJD;
            }
            break;
            case 28:
            {
                label = "DH-" + strWidth + "-" + strDepth + "-" + strGLJD;
            }
            break;
            case 29:
            {
                // Same offset calculation as type 23, only with the QF- prefix.
                StakeoutResult stakeoutResult = new StakeoutResult();
                CurveStakeoutView.getInstance().calculate(CurveStakeoutView.getInstance().getSelectedIndex(), this.coordinate.getNorth(), this.coordinate.getEast(),this.coordinate.getHeight(), stakeoutResult);
                DecimalFormat strFormatDCDis = new DecimalFormat("######0.0");
                label = "QF-" + strFormatDCDis.format(stakeoutResult.getOffset());

            }
            break;
            case 30:
            {
                label = "FW-" + strWidth + "-" + strWatelLevel + "-" + strGLJD;
            }
            break;
            case 31:
            {
                label = "GSL-" + strWidth + "-" + strGLJD;
            }
            break;
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6://无标签
            default:
                break;
        }

        return label;
    }

    /**
     * Stores the new fix, attaches its stakeout mileage and offset, plays a sound and opens the
     * entry screen with defaults; the user's answer is handled in handleSaveResult.
     */
    @Override
    public void startSaveActivity(CoordinateResult coordinateResult) {
        SwSurveyConfig surveyPointConfig = StarProjectConfigManager.getInstance().getConfig().getSwSurveyConfig();
        if(this.coordinate != null) {
            // 计算距离上次的距离
            double distance = Math.sqrt(Math.pow((this.coordinate.getNorth() - coordinateResult.getNorth()), 2) +
                    Math.pow((this.coordinate.getEast() - coordinateResult.getEast()), 2));
        }

        // 放样计算
        this.coordinate = coordinateResult;
        // this.coordinate and coordinateResult are the same object here, so the mileage and offset
        // set below also appear in the record written later.
        StakeoutResult stakeoutResult = CurveStakeoutView.getInstance().updatePosition(coordinateResult.getNorth(), coordinateResult.getEast(), coordinateResult.getHeight());
        this.coordinate.setMileage(stakeoutResult.getMileage());
        this.coordinate.setOffset((float) stakeoutResult.getOffset());

        SoundPlayer.getInstance().playSoundOne();

        Intent i = new Intent(activity, ToolsEPLineSWSaveActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        // The config's step count holds the type index saved last time (see the end of
        // handleSaveResult), so this passes the previous type as the default.
        bundle.putInt("EPLineSWPtType", surveyPointConfig.getStepCount());

        bundle.putInt("SVGCoordinateSolutionType",  coordinateResult.getSolutionType());
        // The start number is the name written back after the previous save.
        bundle.putString("EPLineSWPtFName",  surveyPointConfig.getStartNumber());
        bundle.putDouble("SVGCoordinateHrms", coordinateResult.getHrms());
        bundle.putDouble("SVGCoordinateVrms", coordinateResult.getVrms());
        bundle.putDouble("SVGCoordinateNorth",coordinateResult.getNorth());
        bundle.putDouble("SVGCoordinateEast", coordinateResult.getEast());
        bundle.putDouble("SVGCoordinateHigh", coordinateResult.getHeight());

        bundle.putDouble("EPLineMileage",  this.coordinate.getMileage());

        i.putExtras(bundle);
        activity.startActivityForResult(i, 601);
        activity.overridePendingTransition(R.anim.push_left_n100_0,R.anim.push_left_0_100);
    }

    @Override
    public void handleSaveResult(boolean isOkClicked, Intent data) {
        if(!isOkClicked)
            return;

        SwSurveyConfig surveyPointConfig = StarProjectConfigManager.getInstance().getConfig().getSwSurveyConfig();
        if(data == null)
            return;

        Bundle bundle = data.getExtras();

        int pointType;
        String strGeologyType;
        String remark;
        float heightConfirm;
        double glJD;
        double width;
        double waterDepthHeight;
        double depth;
        double dMileage;
        try {
            pointType = bundle.getInt("EPLineSWPtTypeIndex");
            int iGeologyType = bundle.getInt("EPLineSWGeologyTypeIndex");
            strGeologyType = bundle.getString("EPLineSWGeologyType", "");

            remark = bundle.getString("EPLineSWNote", "");
            // Defaulting to the stored height makes the altitude adjustment further down zero when
            // the screen returns no height.
            heightConfirm =(float) bundle.getDouble("SVGCoordinateHigh", this.coordinate.getHeight());
            glJD = bundle.getDouble("EPLineGLAngle",90);
            width = bundle.getDouble("EPLineGLWidth",0);
            waterDepthHeight = bundle.getDouble("EPLineSWMeasureHigh",0);
            depth = bundle.getDouble("EPLineSWDepth",0);
            dMileage = bundle.getDouble("EPLineMileage",0);

        } catch (Exception e) {
            return;
        }

        // 格式化名称
        SavePointNameConfig savePointNameConfig = new SavePointNameConfig();
        // ptName is read before setName, so the record gets the current start number while the
        // value from getFormattedName only becomes the next default.
        savePointNameConfig.name = surveyPointConfig.getStartNumber();
        String ptName = savePointNameConfig.getName();
        savePointNameConfig.setName(savePointNameConfig.getFormattedName());

        // 格式化编码
        String code = formatLabel(pointType,depth,waterDepthHeight,glJD,width);
        String ptCodePrefix = getTypePrefix(pointType);

        // The list carries no keys, so its order is the only thing telling the entries apart:
        // name, code, remark, type index, geology type, water level, angle, width, depth, prefix.
        List<String> extraInfo = new ArrayList<>();
        extraInfo.add(ptName);
        extraInfo.add(code);
        extraInfo.add(remark);
        extraInfo.add(String.valueOf(pointType));
        extraInfo.add(strGeologyType);
        extraInfo.add(String.valueOf(waterDepthHeight));
        extraInfo.add(String.valueOf(glJD));
        extraInfo.add(String.valueOf(width));
        extraInfo.add(String.valueOf(depth));
        extraInfo.add(ptCodePrefix);

        // 天线高更改保存天线高
        this.coordinate.setAltitude(this.coordinate.getAltitude() + heightConfirm - this.coordinate.getHeight());
        // The line above shifts altitude by the confirmed height minus the stored height before
        // the height is overwritten here; reversing them would make the shift zero. For example a
        // height of 10.00 confirmed as 10.50 raises altitude by 0.50.
        this.coordinate.setHeight(heightConfirm);
        // The antenna height recorded is whatever the project config holds at save time.
        this.coordinate.setAntennaHeight((float)ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getAntennaHeight());

        DatabaseManager.getInstance(null).recordSurveyPoint(this.coordinate, extraInfo);

        // 将当前输入数据记录为历史值,便于下次显示默认值
        surveyPointConfig.setStepCount(pointType);

        // Together with the step count above, this makes the next startSaveActivity offer this
        // type and the next name.
        surveyPointConfig.setStartNumber(savePointNameConfig.getName());
    }
}
