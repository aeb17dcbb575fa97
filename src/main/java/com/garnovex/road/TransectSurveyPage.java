/*
 * Turns each new position result into a saved survey point. onSvgUpdated keeps the result in
 * svgDrawable and, when the stakeout manager is ready, fills in mileage and offset, plays a sound,
 * builds a point name and code from the project settings and opens TransectSurveySavePointActivity
 * with the values in a Bundle. onResult then reads the name, code, mileage and offset back,
 * adjusts the heights for any antenna-height change since the fix and records the point. It works
 * on the svgDrawable that the last onSvgUpdated stored.
 */
package com.garnovex.road;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garnovex.basiccommon.BaseUiHandler;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.mapview.LocationManager2;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.config2.SoundPlayer;
import com.garnovex.southcxxlib.dicsvg.CoordinateResult;
import com.garnovex.stakeout.StakeoutBhManager;
import com.garnovex.config.SurveyItemManager;

import java.util.ArrayList;

/**
 * 断面测量
 *
 */

public class TransectSurveyPage extends BaseUiHandler {
    /**
     * 构造函数
     *
     * @param activity 保存所属的Activity
     */
    public TransectSurveyPage(Activity activity) {
        super(activity);

        this.stateId = 1;
    }
    // K0+000
    private String formatMileage(double data){
        String temp = CoordinateFormat.format(data);
        String integerPart = temp.substring(0,temp.indexOf("."));
        String mileage;
        if (integerPart.length() <= 3){
            mileage = "K0+"+temp;
        }else {
            mileage = "K"+ temp.substring(0,integerPart.length()-3)+"+"+temp.substring(integerPart.length()-3);
        }
        return mileage;
    }

    @Override
    public void onSvgUpdated(CoordinateResult result) {
        svgDrawable = result;

        boolean canRecord = false;

        // Without a ready stakeout manager nothing else happens for this fix: no mileage, no sound
        // and no save screen.
        if (StakeoutBhManager.getInstance().isReady()) {
            SettingOutResult bhResult = StakeoutBhManager.getInstance().calculate(svgDrawable.getNorth(), svgDrawable.getEast(), svgDrawable.getHeight());

            canRecord = true;

            svgDrawable.setMileage(bhResult.getMileage());
            svgDrawable.setOffset((float) bhResult.getOffset());
        }

        if (canRecord) {
            SoundPlayer.getInstance().play();
            //弹出保存页面
            String pointCode;
            String pointName = "";
            if (ProjectConfigManager.getInstance().getConfig().getStakeNameConfig().nameByMileage){
                //按里程记录桩号
                pointName = formatMileage(StakeoutBhManager.getInstance().getCurrentStake().getMileage());
            }else {
                //按点号递增记录桩号
                pointName = StakeoutBhManager.getInstance().getCurrentStake().getName();
                if (pointName.isEmpty()) {
                    pointName = SurveyItemManager.getInstance(null).getNextPointName();
                }
            }

            // Mode 0 uses the configured fixed code, 1 the next code from SurveyItemManager, 2 a
            // copy of the point name, and any other value an empty code. Mode 2 copies the name
            // before the "T1" fallback below, so an empty name leaves the code empty.
            switch (ProjectConfigManager.getInstance().getConfig().getPointCodeConfig().getMode()) {
                case 0: { //填值
                    pointCode = ProjectConfigManager.getInstance().getConfig().getPointCodeConfig().getFixedCode();
                }
                break;
                case 1: { //递增
                    pointCode = SurveyItemManager.getInstance(null).getNextPointCode();
                }
                break;
                case 2: {
                    pointCode = pointName;
                }
                break;
                default: {
                    pointCode = "";
                }
                break;
            }

            if (pointName.isEmpty()) {
                pointName = "T1";
            }

            Intent intent = new Intent(hostActivity, TransectSurveySavePointActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // These key names must match the save screen; onResult reads the name, code, mileage
            // and offset back under the same keys.
            Bundle bundle = new Bundle();
            bundle.putInt("TransectSurveySolutionType", svgDrawable.getSolutionType());
            bundle.putString("TransectSurveyPointName", pointName);
            bundle.putString("SurfaceSaveSurveyPointCode", pointCode);
            bundle.putDouble("TransectSurveyHrms", svgDrawable.getHrms());
            bundle.putDouble("TransectSurveyVrms", svgDrawable.getVrms());
            bundle.putDouble("TransectSurveyNorth", svgDrawable.getNorth());
            bundle.putDouble("TransectSurveyEast", svgDrawable.getEast());
            bundle.putDouble("TransectSurveyHigh", svgDrawable.getHeight());
            bundle.putDouble("TransectSurveyTransectMileage",StakeoutBhManager.getInstance().getTransectMileage());
            bundle.putDouble("TransectSurveyMileage", svgDrawable.getMileage());
            bundle.putDouble("TransectSurveyOffset", svgDrawable.getOffset());

            intent.putExtras(bundle);

            hostActivity.startActivityForResult(intent,
                    ControlDataSourceGlobalUtil.surfaceSaveEntityRequestCode);
        }
    }

    @Override
    public void onResult(boolean resultOk, Intent data) {
        // Without returned data no point is recorded, whatever resultOk says.
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        String surveyName;
        double mileage;
        double offset;
        String surveyCode;
        // If getExtras returned null, the first getString throws inside this try and the method
        // returns without recording anything.
        try {
            surveyName = bundle.getString("TransectSurveyPointName", "");

            mileage =  bundle.getDouble("TransectSurveyMileage", 0.0);
            offset = bundle.getDouble("TransectSurveyOffset", 0.0);

            surveyCode = bundle.getString("SurfaceSaveSurveyPointCode", "");
        } catch (Exception e) {
            return;
        }

        // The list order is name, code, mileage, offset, with the two numbers as Java double text
        // such as "1234.5".
        ArrayList<String> featureCodeList = new ArrayList<String>();
        featureCodeList.add(surveyName);
        featureCodeList.add(surveyCode);
        featureCodeList.add(mileage + "");
        featureCodeList.add(offset + "");

        // 天线高变化时按差值修正点的高程
        double heightCurrent = LocationManager2.getInstance().getAntennaHeight();
        // Example: a fix taken with antenna height 1.8 while 2.0 is set now gives a difference of
        // 0.2, so both heights drop by 0.2 and the stored antenna height becomes 2.0. Differences
        // up to 0.0001 are ignored.
        double unusedHeight = heightCurrent - svgDrawable.getAntennaHeight();
        if (Math.abs(unusedHeight) > 0.0001) {
            svgDrawable.setGeodeticHeight((float) (svgDrawable.getGeodeticHeight() - unusedHeight));
            svgDrawable.setHeight((float) (svgDrawable.getHeight() - unusedHeight));
            svgDrawable.setAntennaHeight((float)heightCurrent);
        }
        svgDrawable.setPointType((short) 44);

        SurveyItemManager.getInstance(null).recordPoint(svgDrawable, featureCodeList);
    }
}
