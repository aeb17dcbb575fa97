/*
 * Records single line-survey points driven by SwSurveyConfig. onSvgUpdated adds mileage and offset
 * to the fix, keeps it in svgDrawable, and opens ToolsEPLineSWSaveActivity with the last used
 * point type and the current start number. onResult reads the chosen type, geology text and
 * measurements. It builds a code with buildDescription and a label with getTypeName, records the
 * point with a ten-entry property list, and stores the type and the next point name in the config.
 * buildDescription reads svgDrawable directly for two types, so it relies on the fix kept by
 * onSvgUpdated.
 */
package com.garnovex.epstar.savepoint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garnovex.basiccommon.BaseUiHandler;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.config.SurveyItemManager;
import com.garnovex.config2.SoundPlayer;
import com.garnovex.config2.StarProjectConfigManager;
import com.garnovex.config2.SwSurveyConfig;
import com.garnovex.curvelib.tagStakeResult;
import com.garnovex.egstar.R;
import com.garnovex.mapview.LocationManager2;
import com.garnovex.southcxxlib.dicsvg.CoordinateResult;
import com.garnovex.stakeout.CurveOverlay;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class EPLineSWSavePoint extends BaseUiHandler {

    public EPLineSWSavePoint(Activity context) {
        super(context);
        stateId = 2;
    }

    /**
     * Maps a type index from 0 to 31 to a fixed label. Indices 1 and 2 give the same label, and
     * any other index gives an empty string. From index 7 on, each label equals the prefix that
     * buildDescription puts at the start of the code for that index.
     */
    private String getTypeName(int index){
        String s="";
        switch (index){
            case 0:
                s="JGJ";
                break;
            case 1:
                s="Z";
                break;
            case 2:
                s="Z";
                break;
            case 3:
                s="F";
                break;
            case 4:
                s="FP";
                break;
            case 5:
                s="D";
                break;
            case 6:
                s="J";
                break;
            case 7:
                s="10KV-";
                break;
            case 8:
                s="35KV-";
                break;
            case 9:
                s="110KV-";
                break;
            case 10:
                s="220KV-";
                break;
            case 11:
                s="500KV-";
                break;
            case 12:
                s="TXX-";
                break;
            case 13:
                s="GLX-";
                break;
            case 14:
                s="220V-";
                break;
            case 15:
                s="SL-";
                break;
            case 16:
                s="GL-";
                break;
            case 17:
                s="DCL-";
                break;
            case 18:
                s="XL-";
                break;
            case 19:
                s="XH-";
                break;
            case 20:
                s="Q-";
                break;
            case 21:
                s="GG-";
                break;
            case 22:
                s="TG-";
                break;
            case 23:
                s="DLF-";
                break;
            case 24:
                s="TL-";
                break;
            case 25:
                s="JJL-";
                break;
            case 26:
                s="CT-";
                break;
            case 27:
                s="HL-";
                break;
            case 28:
                s="DH-";
                break;
            case 29:
                s="QF-";
                break;
            case 30:
                s="FW-";
                break;
            case 31:
                s="GSL-";
                break;
        }
        return s;
    }

    /**
     * Each measurement is formatted with at least one integer digit, two decimals and no grouping.
     * For example, 1.5 becomes 1.50 and 12345.678 becomes 12345.68, and the decimal separator
     * follows the default locale. onResult passes its measureDepth as glHigh. Indices 0 to 6 and
     * unlisted indices give an empty string, and 7 to 14 give label-height-angle. Example: index
     * 15 with width 2, height 1.5 and angle 90 gives SL-2.00-1.50-90.00.
     */
    private String buildDescription(int index, double pipeTileDeep, double glHigh, double glAngle, double glWidth) {
        String s = "";
        DecimalFormat decimalFormat3 = new DecimalFormat("######0.00");
        String data0 = decimalFormat3.format(glHigh);
        String data1 = decimalFormat3.format(glAngle);
        String data2 = decimalFormat3.format(glWidth);
        String data3 = decimalFormat3.format(pipeTileDeep);
        switch (index) {
            case 0:
                s = "";
                break;
            case 1:
                s = "";
                break;
            case 2:
                s = "";
                break;
            case 3:
                s = "";
                break;
            case 4:
                s = "";
                break;
            case 5:
                s = "";
                break;
            case 6:
                s = "";
                break;
            case 7:
                s = "10KV" + "-" + data0 + "-" + data1;
                break;
            case 8:
                s = "35KV" + "-" + data0 + "-" + data1;
                break;
            case 9:
                s = "110KV" + "-" + data0 + "-" + data1;
                break;
            case 10:
                s = "220KV" + "-" + data0 + "-" + data1;
                break;
            case 11:
                s = "500KV" + "-" + data0 + "-" + data1;
                break;
            case 12:
                s = "TXX" + "-" + data0 + "-" + data1;
                break;
            case 13:
                s = "GLX" + "-" + data0 + "-" + data1;
                break;
            case 14:
                s = "220V" + "-" + data0 + "-" + data1;
                break;
            case 15:
                s = "SL" + "-" + data2 + "-" + data0 + "-" + data1;
                break;
            case 16:
                s = "GL" + "-" + data2 + "-" + data1;
                break;
            case 17:
                s = "DCL" + "-" + data2 + "-" + data1;
                break;
            case 18:
                s = "XL" + "-" + data1;
                break;
            case 19:
                s = "XH" + "-" + data2 + "-" + data3 + "-" + data1;
                break;
            case 20:
                s = "Q" + "-" + data2 + "-" + data3 + "-" + data1;
                break;
            case 21:
                s = "GG" + "-" + data2 + "-" + data3 + "-" + data1;
                break;
            case 22:
                s = "TG" + "-" + data1;
                break;
            case 23:
                // Indices 23 and 29 ignore the measurements. They compute the stake offset of
                // svgDrawable against the selected curve and format it with one decimal. For
                // example, an offset of -3.46 gives DLF--3.5. A null svgDrawable would throw here.
                tagStakeResult epCurStakeResult = new tagStakeResult();
                CurveOverlay.getInstance().calculateStake(CurveOverlay
                        .getInstance().getSelectedIndex(), svgDrawable.getNorth(),
                        svgDrawable.getEast(), svgDrawable.getHigh(), epCurStakeResult);
                s = "DLF" + "-" + new DecimalFormat("######0.0").format(epCurStakeResult
                        .getOffset());
                break;
            case 24:
                s = "TL" + "-" + data2 + "-" + data1;
                break;
            case 25:
                s = "JJL" + "-" + data2 + "-" + data0 + "-" + data1;
                break;
            case 26:
                s = "CT" + "-" + data2 + "-" + data3 + "-" + data1;
                break;
            case 27:
                s = "HL" + "-" + data2 + "-" + data3 + "-" + data1;
                break;
            case 28:
                s = "DH" + "-" + data2 + "-" + data3 + "-" + data1;
                break;
            case 29:
                tagStakeResult epCurStakeResult1 = new tagStakeResult();
                CurveOverlay.getInstance().calculateStake(CurveOverlay
                        .getInstance().getSelectedIndex(), svgDrawable.getNorth(),
                        svgDrawable.getEast(), svgDrawable.getHigh(), epCurStakeResult1);
                s = "QF" + "-" + new DecimalFormat("######0.0").format(epCurStakeResult1
                        .getOffset());
                break;
            case 30:
                s = "FW" + "-" + data2 + "-" + data0 + "-" + data1;
                break;
            case 31:
                s = "GSL" + "-" + data2 + "-" + data1;
                break;
        }
        return s;
    }

    @Override
    public void onSvgUpdated(CoordinateResult coordinateResult) {
        SwSurveyConfig config = StarProjectConfigManager.getInstance().getConfig().getSwSurveyConfig();

        // This is the horizontal distance from the previous fix, computed before svgDrawable is
        // replaced. For example, dN 3 and dE 4 give 5. It is 0.0 on the first fix.
        double svgDis = 0.0;
        if (svgDrawable != null) {
            svgDis = Math.sqrt(
                    Math.pow(svgDrawable.getNorth() - coordinateResult.getNorth(), 2)
                            + Math.pow(svgDrawable.getEast() - coordinateResult.getEast(), 2));
        }

        svgDrawable = coordinateResult;
        // Mileage and offset are attached to the stored fix so that EPLineMileage and the saved
        // record both carry them.
        tagStakeResult epCurStakeResult = CurveOverlay.getInstance()
                .updatePosition(coordinateResult.getNorth(), coordinateResult.getEast(),
                        coordinateResult.getHigh());
        svgDrawable.setMileage(epCurStakeResult.getMileage());
        svgDrawable.setOffset((float) (epCurStakeResult
                .getOffset()));
        SoundPlayer.getInstance().playSoundOne();
        Intent intent = new Intent(hostActivity,
                ToolsEPLineSWSaveActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        // The step count holds the last chosen type index, because onResult stores
        // itemShowTypeIndex there, so the screen opens on that type.
        bundle.putInt("EPLineSWPtType", config.getStepCount());
        bundle.putInt("SVGCoordinateSolutionType",
                coordinateResult.getSolutionType());
        bundle.putString("EPLineSWPtFName",config.getStartNumber());
        bundle.putDouble("SVGCoordinateHrms", coordinateResult.getHrms());
        bundle.putDouble("SVGCoordinateVrms", coordinateResult.getVrms());
        bundle.putDouble("SVGCoordinateNorth", coordinateResult.getNorth());
        bundle.putDouble("SVGCoordinateEast", coordinateResult.getEast());
        bundle.putDouble("SVGCoordinateHigh", coordinateResult.getHigh());
        bundle.putDouble("EPLineMileage", svgDrawable.getMileage());
        intent.putExtras(bundle);

        hostActivity.startActivityForResult(intent,
                ControlDataSourceGlobalUtil.surfaceSaveEntityRequestCode);
        hostActivity.overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
    }

    /**
     * Work happens only when result is true and data is not null. The type index is read without a
     * default, so a missing key yields 0 and the point is treated as index 0.
     */
    @Override
    public void onResult(boolean result, Intent data) {
        if (result) {
            SwSurveyConfig config = StarProjectConfigManager.getInstance().getConfig().getSwSurveyConfig();
            if (data != null) {
                Bundle bundle = data.getExtras();
                int itemShowTypeIndex = 0;
                String processLineGeologyStr = "";
                String note = "";
                double measureDepth = 0f;
                String pointCode = "";
                float measureHigh = 0f;

                double glAngle = 90.0;
                double glWidth = 0.0;
                double pipeTileDeep = 0.0;

                // If any read throws, the method returns without recording or changing the config.
                // Causes include a null bundle and a null svgDrawable evaluated for the height
                // default.
                try {
                    itemShowTypeIndex = bundle.getInt("EPLineSWPtTypeIndex");
                    bundle.getInt("EPLineSWGeologyTypeIndex");
                    processLineGeologyStr = bundle.getString("EPLineSWGeologyType","");
                    note = bundle.getString("EPLineSWNote","");
                    measureHigh = (float) bundle.getDouble("SVGCoordinateHigh", svgDrawable.getHigh());
                    glAngle = bundle.getDouble("EPLineGLAngle", 90.0);
                    glWidth = bundle.getDouble("EPLineGLWidth", 0.0);
                    measureDepth = bundle.getDouble("EPLineSWMeasureHigh", 0.0);
                    pipeTileDeep = bundle.getDouble("EPLineSWDepth", 0.0);
                } catch (Exception ex) {
                    return;
                }

                // The current start number becomes this point's name. The formatted value replaces
                // it and is saved as the start number for the next point.
                PointNameHolder epFPointName = new PointNameHolder();
                epFPointName.name=config.getStartNumber();
                String previousSavedPointName = epFPointName.getName();
                epFPointName.setName(epFPointName.getFormattedName());

                pointCode = buildDescription(itemShowTypeIndex, pipeTileDeep, measureDepth, glAngle, glWidth);
                String ptType=getTypeName(itemShowTypeIndex);

                // Positions follow the trailing comments. Position 1 holds the built code and
                // position 9 the label. Indices outside 0 to 31 give empty strings in both.
                List<String> itemPropertityList = new ArrayList<String>();
                itemPropertityList.add(previousSavedPointName);// 0点号
                itemPropertityList.add(pointCode);// 1点编码
                itemPropertityList.add(note);// 2note
                itemPropertityList.add(String.valueOf(itemShowTypeIndex));// 3点类型
                itemPropertityList.add(processLineGeologyStr);// 4地质类型
                itemPropertityList.add(String.valueOf(measureDepth));// 5量侧高
                itemPropertityList.add(String.valueOf(glAngle));// 6量侧角
                itemPropertityList.add(String.valueOf(glWidth));// 7量侧宽
                itemPropertityList.add(String.valueOf(pipeTileDeep));// 8量侧深
                itemPropertityList.add(String.valueOf(ptType));// 9点类type


                // Example: altitude 40.0, stored high 15.0 and returned height 14.0 give 39.0.
                // With no edited height, the altitude is unchanged.
                svgDrawable.setAltitude(svgDrawable.getAltitude() + measureHigh - svgDrawable.getHigh());
                svgDrawable.setHigh(measureHigh);
                svgDrawable.setAntennaHeight((float) LocationManager2.getInstance().getAntennaHeight());

                SurveyItemManager.getInstance(null).recordPoint(svgDrawable, itemPropertityList);
                // Both config writes happen only after recordPoint returns. The step count is
                // reused to carry the chosen type index for the next fix.
                config.setStepCount(itemShowTypeIndex);
                config.setStartNumber(epFPointName.getName());
            }
        }
    }

}
