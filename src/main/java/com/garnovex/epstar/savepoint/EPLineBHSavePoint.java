/*
 * Turns a fresh coordinate fix into a recorded survey point using counters and name parts from
 * BhSurveyConfig. onSvgUpdated adds the stake mileage and offset from CurveOverlay to the fix,
 * keeps it in the inherited svgDrawable field, and opens ToolsEPLineBHSaveActivity with the
 * current config values. When that screen returns, onResult reads the entered attributes, derives
 * a code with resolveCode, records svgDrawable with a positional list of string properties, then
 * writes the advanced name and counters back to the config. onResult uses svgDrawable, so it
 * relies on an earlier onSvgUpdated call.
 */
package com.garnovex.epstar.savepoint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garnovex.basiccommon.BaseUiHandler;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.config.SurveyItemManager;
import com.garnovex.config2.BhSurveyConfig;
import com.garnovex.config2.SoundPlayer;
import com.garnovex.config2.StarProjectConfigManager;
import com.garnovex.curvelib.tagStakeResult;
import com.garnovex.egstar.R;
import com.garnovex.mapview.LocationManager2;
import com.garnovex.southcxxlib.dicsvg.CoordinateResult;
import com.garnovex.stakeout.CurveOverlay;

import java.util.ArrayList;
import java.util.List;

public class EPLineBHSavePoint extends BaseUiHandler {

    public EPLineBHSavePoint(Activity context) {
        super(context);
        stateId = 3;
    }

    /**
     * svgDrawable becomes the passed object itself, so the mileage and offset setters below also
     * change the caller's coordinateResult, and onResult later saves that same object.
     */
    @Override
    public void onSvgUpdated(CoordinateResult coordinateResult) {
        BhSurveyConfig config = StarProjectConfigManager.getInstance().getConfig().getBhSurveyConfig();

        // This is the horizontal distance from the previous fix, sqrt(dN² + dE²). For example, dN
        // 3 and dE 4 give 5. It stays 0.0 on the first fix, when svgDrawable is still null.
        double svgDis = 0.0;
        if (svgDrawable != null) {
            svgDis = Math.sqrt(
                    Math.pow(svgDrawable.getNorth() - coordinateResult.getNorth(), 2)
                            + Math.pow(svgDrawable.getEast() - coordinateResult.getEast(), 2));
        }

        svgDrawable = coordinateResult;
        // The fix must be projected before the bundle is built, because EPLineMileage is read back
        // from svgDrawable after setMileage. The offset is narrowed to float.
        tagStakeResult epCurStakeResult = CurveOverlay.getInstance()
                .updatePosition(coordinateResult.getNorth(), coordinateResult.getEast(),
                        coordinateResult.getHigh());
        svgDrawable.setMileage(epCurStakeResult.getMileage());
        svgDrawable.setOffset((float) (epCurStakeResult
                .getOffset()));
        SoundPlayer.getInstance().playSoundOne();
        Intent intent = new Intent(hostActivity,
                ToolsEPLineBHSaveActivity.class);
        // If the save screen is already in the task, the activities above it are cleared instead
        // of stacking a new copy for each fix.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        // The keys pair up with the config like this: stake prefix under PtZName, point prefix
        // under PtJName, start number under PtFName. The section, step and offset counts go out as
        // point type, index and measure type. onResult reads type and measure type back under the
        // same keys.
        bundle.putString("EPLineBHPtZName", config.getStakePrefix());
        bundle.putString("EPLineBHPtJName", config.getPointPrefix());
        bundle.putString("EPLineBHPtFName", config.getStartNumber());
        bundle.putInt("EPLineBHPtType", config.getSectionCount());
        bundle.putInt("EPLineBHPtIndex", config.getStepCount());
        bundle.putInt("EPLineBHMeasureType", config.getOffsetCount());
        bundle.putInt("SVGCoordinateSolutionType",
                coordinateResult.getSolutionType());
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
     * A point code is chosen from the type, measure type and index. Type 0 gives a fixed code.
     * Types 1 and 2, and any unlisted type, give an empty string. Types 3, 5, 6 and 9 give 2-1 or
     * 2-2 for index 0 or 1, but only with measure type 1 or 2. Types 4, 7, 8 and 10 also accept
     * measure type 3 with indices 0 to 2. For example, type 4, measure 3, index 2 gives 3-3, while
     * type 3 with measure 3 gives an empty string.
     */
    private String resolveCode(int pointType,int measureType,int pointIndex){
        String code="";
        switch (pointType) {
            case 0:
                code = "00000000";
                break;
            case 1:
                code = "";
                break;
            case 2:
                code = "";
                break;
            case 3:
            case 5:
            case 6:
            case 9:
                if (measureType == 1 || measureType == 2) {
                    if (pointIndex == 0) {
                        code = "2-1";
                    } else if (pointIndex == 1) {
                        code = "2-2";
                    }
                }
                break;
            case 4:
            case 7:
            case 8:
            case 10:
                if (measureType == 1 || measureType == 2) {
                    if (pointIndex == 0) {
                        code = "2-1";
                    } else if (pointIndex == 1) {
                        code = "2-2";
                    }
                } else if (measureType == 3) {
                    if (pointIndex == 0) {
                        code = "3-1";
                    } else if (pointIndex == 1) {
                        code = "3-2";
                    } else if (pointIndex == 2) {
                        code = "3-3";
                    }
                }
                break;
        }
        return code;

    }

    /**
     * Nothing happens unless result is true. pointIndex comes from the stored step count, not from
     * the bundle, so a measured series continues across returns.
     */
    @Override
    public void onResult(boolean result, Intent data) {
        if (result) {
            BhSurveyConfig config = StarProjectConfigManager.getInstance().getConfig().getBhSurveyConfig();
            String note = "";
            int pointType = 0;
            float svgHigh = 0f;
            int measureType = 1;
            String pointCode = "";

            int gouType = 0;
            int ligatureType = 0;
            int poleType = 0;
            double WLR=0.0;
            double WLF=0.0;
            double WRR=0.0;
            double WRF=0.0;
            double HDL=0.0;
            double HU=0.0;
            double HDR=0.0;
            int pointIndex = config.getStepCount();
            Bundle bundle = data.getExtras();
            // If any read throws, the method returns without recording anything or changing the
            // config. A null bundle is one such case.
            try {
                pointType = bundle.getInt("EPLineBHPtType");

                note = bundle.getString("EPLineBHNote", "");
                measureType = bundle.getInt("EPLineBHMeasureType");
                gouType = bundle.getInt("EPLineBHGouType", 0);
                ligatureType = bundle.getInt("EPLineBHLigatrueCodeType", 0);
                poleType = bundle.getInt("EPLineBHPoleType", 0);
                // The default argument svgDrawable.getHigh() is evaluated even when the key
                // exists. A null svgDrawable therefore throws here and lands in the catch.
                svgHigh = (float) bundle.getDouble("SVGCoordinateHigh", svgDrawable.getHigh());

                WLR = bundle.getDouble("EPLineMeasureHigh", 0.0);
                WLF = bundle.getDouble("EPLineAngle", 90.0);
                WRR = bundle.getDouble("EPLineWidth", 0.0);
                WRF = bundle.getDouble("EPLineLength", 0.0);

                HDL = bundle.getDouble("EPLineDepth", 0.0);
                HU = bundle.getDouble("EPLineOtherSide", 0.0);
                HDR = bundle.getDouble("EPLineInnerAlongWide", 0.0);

            } catch (Exception ex) {
                return;
            }

            // The part chosen by pointType is read before it is reformatted. The record gets the
            // current name, and the formatted value is what goes back to the config for the next
            // point.
            CoordinatePartStore epCoordinateName = new CoordinatePartStore();
            epCoordinateName.firstPart = config.getStakePrefix();
            epCoordinateName.secondPart = config.getPointPrefix();
            epCoordinateName.thirdPart = config.getStartNumber();

            pointCode = resolveCode(pointType,measureType,pointIndex);
            String previousSavedPointName = epCoordinateName.getPart(pointType);

            epCoordinateName.setPart(pointType, epCoordinateName.getFormattedPart(pointType));

            // Positions matter to recordPoint. Gou, pole and ligature codes of 0 or less become
            // -1. measureType is added before the switch below may reset it, so the record keeps
            // the entered value. The list has 29 entries, with fixed -1 at positions 24 to 26.
            List<String> itemPropertityList = new ArrayList<String>();
            itemPropertityList.add(previousSavedPointName);// 0点号
            itemPropertityList.add(pointCode);
            itemPropertityList.add(note);

            itemPropertityList.add(String.valueOf(pointType));
            itemPropertityList.add(String.valueOf(measureType));
            itemPropertityList.add(gouType>0?String.valueOf(gouType):"-1"); // 沟类型
            itemPropertityList.add(poleType>0?String.valueOf(poleType):"-1"); // 电杆类型
            itemPropertityList.add(ligatureType>0?String.valueOf(ligatureType):"-1"); // 绑扎类型

            itemPropertityList.add(String.valueOf(WLR)); // 量距高
            itemPropertityList.add(String.valueOf(WLF)); // 量距方位角
            itemPropertityList.add(String.valueOf(WRR));
            itemPropertityList.add(ligatureType>0?String.valueOf(ligatureType):"-1");
            itemPropertityList.add(ligatureType>0?String.valueOf(ligatureType):"-1");
            itemPropertityList.add(String.valueOf(HDL)); // 沟深值

            itemPropertityList.add(gouType>0?String.valueOf(gouType):"-1"); // 沟类型
            itemPropertityList.add(String.valueOf(HU));
            itemPropertityList.add(String.valueOf(HDR));
            itemPropertityList.add(gouType>0?String.valueOf(gouType):"-1");
            itemPropertityList.add(String.valueOf(HU));
            itemPropertityList.add(gouType>0?String.valueOf(gouType):"-1");
            itemPropertityList.add(String.valueOf(WRF)); // 长度
            itemPropertityList.add(gouType>0?String.valueOf(gouType):"-1");
            itemPropertityList.add(String.valueOf(HU));
            itemPropertityList.add(String.valueOf(HDR));
            itemPropertityList.add("-1");
            itemPropertityList.add("-1");
            itemPropertityList.add("-1");
            itemPropertityList.add(ligatureType>0?String.valueOf(ligatureType):"-1");
            itemPropertityList.add(String.valueOf(HDL));// 沟深值

            // 量距点未采完时点序号加一，否则点序号和量距方式复位
            switch (pointType) {
                // Types 0 to 2 clear the measure type but leave pointIndex as stored.
                case 0:
                case 1:
                case 2:
                    measureType = 0;
                    break;
                // For these types, only measure type 1 takes a second step: index 0 becomes 1, and
                // the next save resets to 0. Measure types 2 and 3 reset immediately.
                case 3:
                case 5:
                case 6:
                case 9:
                    if (measureType == 1 && pointIndex < 1) {
                        pointIndex++;
                    } else {
                        pointIndex = 0;
                        measureType = 0;
                    }
                    break;
                // Measure types 1 and 2 step 0→1 and then reset. Measure type 3 steps 0→1→2 and
                // then resets, matching codes 3-1 to 3-3 in resolveCode.
                case 4:
                case 7:
                case 8:
                case 10:
                    if (((measureType == 1) && (pointIndex < 1))
                            || ((measureType == 2) && (pointIndex < 1))
                            || ((measureType == 3) && (pointIndex < 2))) {
                        pointIndex++;
                    } else {
                        pointIndex = 0;
                        measureType = 0;
                    }
                    break;
                default:
                    break;
            }

            // Example: altitude 50.0, stored high 12.0 and returned height 12.5 give 50.5. If the
            // screen returns no height, svgHigh equals the current high and the altitude is
            // unchanged.
            svgDrawable.setAltitude(svgDrawable.getAltitude() + svgHigh - svgDrawable.getHigh());//先加上量距高可能是正的，也可能是负的，然后减去svg得到的高
            svgDrawable.setHigh(svgHigh);// 更新坐标里面的高
            // The antenna height is taken at save time, not at fix time.
            svgDrawable.setAntennaHeight((float) LocationManager2.getInstance().getAntennaHeight());
            SurveyItemManager.getInstance(null).recordPoint(svgDrawable, itemPropertityList);

            // The config is updated only after recordPoint returns, so an exception while
            // recording leaves the old counters in place.
            config.setSectionCount(pointType);
            config.setStepCount(pointIndex);
            config.setOffsetCount(measureType);

            config.setStakePrefix(epCoordinateName.firstPart);
            config.setPointPrefix(epCoordinateName.secondPart);
            config.setStartNumber(epCoordinateName.thirdPart);

        }
    }

}
