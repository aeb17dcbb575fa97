/*
 * Records line-survey points driven by DhSurveyConfig. onSvgUpdated adds mileage and offset to the
 * fix, keeps it in svgDrawable, and opens ToolsEPLineDHSaveActivity with the name parts, type and
 * index plus the distance from the previous fix. onResult builds a code and a 14-entry property
 * list, records the point, advances the name and index, and persists the config with saveConfig.
 * For a 2-2 point, onResult also writes the angle into the extension row of a matching 2-1 record.
 * The slot one and slot two names in the config carry the names of pending measured points from
 * one call to the next.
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
import com.garnovex.curvelib.tagStakeResult;
import com.garnovex.database.EPLineDHExtItem;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.database.SurveyBaseItemDao;
import com.garnovex.egstar.R;
import com.garnovex.mapview.LocationManager2;
import com.garnovex.southcxxlib.dicsvg.CoordinateResult;
import com.garnovex.stakeout.CurveOverlay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EPLineDHSavePoint extends BaseUiHandler {

    public EPLineDHSavePoint(Activity context) {
        super(context);
        stateId = 5;
    }

    @Override
    public void onSvgUpdated(CoordinateResult coordinateResult) {
        // The distance is measured before svgDrawable is overwritten and is sent as
        // EPLineDHWide_5_1. For example, dN 6 and dE 8 give 10.0. It is 0.0 for the first fix.
        double svgDis = 0.0;
        if (svgDrawable != null) {
            svgDis = Math.sqrt(
                    Math.pow(svgDrawable.getNorth() - coordinateResult.getNorth(), 2)
                            + Math.pow(svgDrawable.getEast() - coordinateResult.getEast(), 2));
        }

        svgDrawable = coordinateResult;
        // Mileage and offset must be set before the bundle is built, because EPLineMileage is read
        // from svgDrawable.
        tagStakeResult epCurStakeResult = CurveOverlay.getInstance()
                .updatePosition(coordinateResult.getNorth(), coordinateResult.getEast(),
                        coordinateResult.getHigh());
        svgDrawable.setMileage(epCurStakeResult.getMileage());
        svgDrawable.setOffset((float) (epCurStakeResult
                .getOffset()));
        SoundPlayer.getInstance().playSoundOne();
        Intent intent = new Intent(hostActivity,
                ToolsEPLineDHSaveActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        // onResult takes the name parts and index from the config again, not from the returned
        // bundle. Only the point type and the entered values come back through the intent.
        bundle.putString("EPLineDHPtFName",
                StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().getFName());
        bundle.putString("EPLineDHPtJName",
                StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().getJName());
        bundle.putString("EPLineDHPtZName",
                StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().getZName());
        bundle.putInt("EPLineDHPtType",
                StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().getPtType());
        bundle.putInt("EPLineDHPtIndex",
                StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().getPtIndex());

        bundle.putDouble("EPLineDHWide_5_1", svgDis);
        bundle.putInt("SVGCoordinateSolutionType",
                coordinateResult.getSolutionType());
        bundle.putDouble("SVGCoordinateHrms", coordinateResult.getHrms());
        bundle.putDouble("SVGCoordinateVrms", coordinateResult.getVrms());
        bundle.putDouble("SVGCoordinateLatitude", coordinateResult.getLatitude());
        bundle.putDouble("SVGCoordinateLongitude", coordinateResult.getLongitude());
        bundle.putDouble("SVGCoordinateAltitude", coordinateResult.getAltitude());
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
     * Type 5 gives 2-1 or 2-2 for index 0 or 1. Type 6 gives 3-1, 3-2 or 3-3 for index 0 to 2.
     * Every other case returns 0, including type 5 at index 2, type 2, and unknown types.
     */
    private String resolveCode(int pointType,int pointIndex){
        String code="0";
        if (pointType == 5) {
            if (pointIndex == 0) {
                code = "2-1";
            } else if (pointIndex == 1) {
                code = "2-2";
            }
        } else if (pointType == 6) {
            if (pointIndex == 0) {
                code = "3-1";
            } else if (pointIndex == 1) {
                code = "3-2";
            } else if (pointIndex == 2) {
                code = "3-3";
            }
        } else if (pointType == 2) {
            code = "0";
        }
        return code;
    }

    /**
     * Work happens only when result is true and data is not null. pointIndex starts from the
     * stored config value, so a measured series continues across returns.
     */
    @Override
    public void onResult(boolean result, Intent data) {
        if (result) {
            int pointType = 0;
            int pointIndex = StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().getPtIndex();

            if (data != null) {
                Bundle bundle = data.getExtras();

                String note = "";
                double measureWidth = 0f;
                double measureDepth = 0f;
                float measureHigh = 0f;
                double lrAngle = 0.0;
                int gouType = 0;
                int poleTypeRadioButtonIndex = 0;
                int SWPtType = 0;
                int ptGLBianHao=0;
                String coordinateStr = "";
                // The try covers the bundle reads and the svgDrawable.getHigh() default. Any
                // exception returns before the slots, record or config change.
                try {
                    pointType = bundle.getInt("EPLineDHPtType");
                    note = bundle.getString("EPLineDHNote","");
                    measureHigh = (float) bundle.getDouble("SVGCoordinateHigh", svgDrawable.getHigh());
                    lrAngle = bundle.getDouble("EPLineGLAngle", 90.0);
                    measureWidth = bundle.getDouble("EPLineGLWidth", 0.0);
                    measureDepth = bundle.getDouble("EPLineDHMeasureHigh", 0.0);
                    gouType = bundle.getInt("EPLineDHGouType", 0);
                    poleTypeRadioButtonIndex = bundle.getInt("EPLineDHPoleType", 0);
                    SWPtType = bundle.getInt("EPLineDHLinkCode", 0);
                    ptGLBianHao= bundle.getInt("EPLineDHPtCode", 0);
                    coordinateStr = bundle.getString("Coordinate","");
                    // For type 2, the returned PtCode replaces gouType. It then feeds the name
                    // formatting and property 5.
                    if(pointType==2){
                        gouType=ptGLBianHao;
                    }
                } catch (Exception e) {
                    return;
                }
                // The parts load in J, Z, F order here, which differs from the F, J, Z order of
                // the outgoing bundle. They are saved back in the same J, Z, F order.
                DhCoordinatePartStore epCoordinateName = new DhCoordinatePartStore();
                epCoordinateName.firstPart = StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().getJName();
                epCoordinateName.secondPart = StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().getZName();
                epCoordinateName.thirdPart = StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().getFName();

                String pointCode =resolveCode(pointType,pointIndex);

                String previousSavedPointName = epCoordinateName.getPart(pointType);
                // In a type 5 or 6 series, the first point's name goes to slot one and clears slot
                // two, and the second point's name goes to slot two. Type 6 at index 2 leaves both
                // slots as they are. Every other type clears both. The slots are then written as
                // properties 11 and 12 of this same record.
                if (pointType == 5 || pointType == 6) {
                    if (pointIndex == 0) {
                        StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().setSlotOneName(previousSavedPointName);
                        StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().setSlotTwoName("");
                    } else if (pointIndex == 1) {
                        StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().setSlotTwoName(previousSavedPointName);
                    }
                } else {
                    StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().setSlotOneName("");
                    StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().setSlotTwoName("");
                }
                // The value is formatted from the type, gouType and the index before it advances,
                // and it becomes the stored name for the next save.
                epCoordinateName.setPart(pointType, epCoordinateName.formatForType(pointType,gouType,pointIndex));

                // 量距点未采完时按类别2保存并递增点序号
                int savedPointType;
                // Example: with type 5, index 0 saves as type 2 and moves to index 1, then index 1
                // saves as type 5 and resets to 0. With type 6, indices 0 and 1 save as type 2 and
                // index 2 saves as type 6.
                if (((pointType == 5) && (pointIndex < 1)) || ((pointType == 6) && (pointIndex < 2))) {
                    savedPointType = 2;
                    pointIndex++;
                } else {
                    pointIndex = 0;
                    savedPointType = pointType;
                }
                // Cases fall through. Types 0 and 1 set ptGLBianHao to -1 and continue into the
                // type 2 branch. That branch sets SWPtType and the pole index to -1, and also
                // gouType unless the entered type was 2, before reaching the default break. A
                // pending type 5 or 6 point saved as type 2 therefore loses its gouType. Type 3
                // clears the code and gouType. Types 4 to 6 clear the code, pole index and link
                // type.
                switch (savedPointType){
                    case 0:
                    case 1:
                        ptGLBianHao=-1;
                    case 2:
                        SWPtType=-1;
                        poleTypeRadioButtonIndex=-1;
                        if (pointType != 2) {
                            poleTypeRadioButtonIndex=-1;
                            gouType=-1;
                            SWPtType=-1;
                        }
                    default:
                        break;
                    case 3:
                        ptGLBianHao=-1;
                        gouType=-1;
                        break;
                    case 4:
                    case 5:
                    case 6:
                        ptGLBianHao=-1;
                        poleTypeRadioButtonIndex=-1;
                        SWPtType=-1;
                        break;
                }

                // Positions are fixed as the trailing numbers show. Negative values become -1.
                // Position 10 writes 0 unless ptGLBianHao is positive. Position 2 holds
                // savedPointType, not the entered type.
                List<String> itemPropertityList = new ArrayList<String>();
                itemPropertityList.add(previousSavedPointName);// 0点号
                itemPropertityList.add(pointCode);//1
                itemPropertityList.add(String.valueOf(savedPointType));// 2点类别
                itemPropertityList.add(note);// 3note
                itemPropertityList.add(SWPtType>=0?String.valueOf(SWPtType):"-1");// 4
                itemPropertityList.add(gouType>=0?String.valueOf(gouType):"-1");// 5沟型号
                itemPropertityList.add(poleTypeRadioButtonIndex>=0?String.valueOf(poleTypeRadioButtonIndex):"-1");//6杆型号

                itemPropertityList.add(String.valueOf(measureDepth));// 7
                itemPropertityList.add(String.valueOf(lrAngle));// 8
                itemPropertityList.add(String.valueOf(measureWidth));// 9
                itemPropertityList.add(ptGLBianHao>0?String.valueOf(ptGLBianHao):"0");// 10
                itemPropertityList.add(StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().getSlotOneName());// 11
                itemPropertityList.add(StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().getSlotTwoName());// 12
                itemPropertityList.add(coordinateStr);// 13

                // Example: altitude 30.0, stored high 10.0 and returned height 9.2 give 29.2.
                svgDrawable.setAltitude(svgDrawable.getAltitude() + measureHigh - svgDrawable.getHigh());//先加上量距高可能是正的，也可能是负的，然后减去svg得到的高
                svgDrawable.setHigh(measureHigh);// 更新坐标里面的高
                svgDrawable.setAntennaHeight((float) LocationManager2.getInstance().getAntennaHeight());


                SurveyItemManager.getInstance(null).recordPoint(svgDrawable, itemPropertityList);

                // The entered type is stored, not savedPointType, together with the advanced
                // index, so the next fix continues the same series. saveConfig persists these
                // values before the 2-1 update below.
                StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().setPtType(pointType);
                StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().setPtIndex(pointIndex);
                StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().setJName(epCoordinateName.firstPart);
                StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().setZName(epCoordinateName.secondPart);
                StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig(). setFName(epCoordinateName.thirdPart);
                StarProjectConfigManager.getInstance().saveConfig();//记录编号

                // The matching items are reversed, and only the first one whose typeOfSave is 61
                // has its extension row updated with this point's lrAngle. The loop then stops. If
                // nothing matches, nothing is written.
                if (pointCode.equals("2-2")){// 把角度写回最近一个2-1点
                    List<SurveyBaseItem> surveyBaseItems = SurveyItemManager.getInstance(null).getSurveyBaseDao().queryBuilder().a(
                            SurveyBaseItemDao.Properties.Code.a
                                    ("2-1")).b();
                    if (surveyBaseItems.size() > 0) {
                        Collections.reverse(surveyBaseItems);
                        for (SurveyBaseItem item : surveyBaseItems) {
                            if (item.getTypeOfSave() == 61) {
                                Long recordSurveyId = item.getSurveyBaseId();
                                EPLineDHExtItem e=SurveyItemManager.getInstance(null).getEPLineDHDao().load(recordSurveyId);
                                e.setGLAngle(lrAngle);
                                SurveyItemManager.getInstance(null).getEPLineDHDao().update(e);
                                break;
                            }
                        }

                    }
                }else if (pointCode.equals("3-3")){
                }
            }
        }
    }

}
