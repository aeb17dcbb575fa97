/*
 * Handles each new measured coordinate during stakeout and the result of saving it. onSvgUpdated
 * keeps the coordinate in svgDrawable, picks a default point name from the stakeout selection or a
 * stored preference, and opens the point save screen with the coordinate in its extras. onResult
 * reads back the confirmed name and code, stores the next name in mode 1, corrects the stored
 * heights for any antenna-height change, and records the point with its offsets from the base
 * point. onResult relies on onSvgUpdated having set svgDrawable and on a stakeout item still being
 * selected.
 */
package com.garnovex.epstar.savepoint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.garnovex.basic.mearsure.SurveyPointManagerPageSaveActivity;
import com.garnovex.basiccommon.BaseUiHandler;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.config.SurveyItemManager;
import com.garnovex.config.SurveyPointOverlay;
import com.garnovex.config2.SoundPlayer;
import com.garnovex.mapview.LocationManager2;
import com.garnovex.southcxxlib.dicsvg.CoordinateResult;
import com.garnovex.stakeout.CurvePointCalculator;
import com.garnovex.stakeout.StakeoutManager;

import java.util.ArrayList;

public class StakeoutPointSaver extends BaseUiHandler {
    /**
     * Horizontal distance between the previous and the current coordinate; it stays 0 until a
     * second update arrives.
     */
    double distance = 0;

    public StakeoutPointSaver(Activity activity) {
        super(activity);
        this.stateId = 8;
    }

    @Override
    public void onSvgUpdated(CoordinateResult un) {
        if (svgDrawable != null) {
            // Plain north/east distance: a previous point at (100, 200) and a new one at (103,
            // 204) give sqrt(9 + 16) = 5.
            distance = Math.sqrt(Math.pow(svgDrawable.getNorth() - un.getNorth(), 2) + Math.pow(svgDrawable.getEast() - un.getEast(), 2));
        }
        svgDrawable = un;

        // An index of -1 means no stakeout item is selected; the coordinate is already kept above,
        // but no sound plays and no save screen opens.
        if (StakeoutManager.getInstance().getSelectedIndex() == -1) {

            Toast.makeText(hostActivity, "请先打开放样塔基断面目标！！！", Toast.LENGTH_SHORT).show();
            return;
        }

        SoundPlayer.getInstance().playSoundOne();
        String pointName;
        // In mode 0 the default name comes from the selected item: its base point when no point is
        // selected, otherwise that point. Every other mode reads strName from the savestakeline
        // preferences, falling back to Pt1, and onResult advances that value in mode 1.
        if (StakeoutManager.getInstance().getMode() == 0 && StakeoutManager.getInstance().getSelectedPoint() == -1)
            pointName = StakeoutManager.getInstance().getItem(StakeoutManager.getInstance().getSelectedIndex()).getBasePoint().name;
        else if (StakeoutManager.getInstance().getMode() == 0 && StakeoutManager.getInstance().getSelectedPoint() != -1)
            pointName = StakeoutManager.getInstance().getItem(StakeoutManager.getInstance().getSelectedIndex()).getPoint(StakeoutManager.getInstance().getSelectedPoint()).name;
        else
            pointName = hostActivity.getSharedPreferences("savestakeline", Context.MODE_PRIVATE)
                    .getString("strName", "Pt1");
        String pointCode = SurveyPointOverlay.getInstance().getSvgName();

        Intent intent = new Intent(hostActivity, SurveyPointManagerPageSaveActivity.class); //创建Intent对象
        // CLEAR_TOP brings an existing save screen to the front and drops the activities above it,
        // instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putString("SurfaceSaveSurveyPointName", pointName);
        bundle.putString("SurfaceSaveSurveyPointCode", pointCode);
        bundle.putInt("SVGCoordinateSolutionType", un.getSolutionType());
        bundle.putDouble("SVGCoordinateHrms", un.getHrms());
        bundle.putDouble("SVGCoordinateVrms", un.getVrms());
        bundle.putDouble("SVGCoordinateLatitude", un.getLatitude());
        bundle.putDouble("SVGCoordinateLongitude", un.getLongitude());
        bundle.putDouble("SVGCoordinateAltitude", un.getAltitude());
        bundle.putDouble("SVGCoordinateNorth", un.getNorth());
        bundle.putDouble("SVGCoordinateEast", un.getEast());
        bundle.putDouble("SVGCoordinateHigh", un.getHigh());
        bundle.putInt("SVGCoordinateSaveFlag", 1);
        intent.putExtras(bundle);
        hostActivity.startActivityForResult(intent, ControlDataSourceGlobalUtil.saveSurveyPointRequestCode);
    }

    @Override
    public void onResult(boolean success, Intent data) {
        if (success) {
            Bundle bundle = data.getExtras();
            String pointName, pointCode;
            // If the result carries no extras, getString on the null bundle throws and nothing is
            // recorded.
            try {
                pointName = bundle.getString("SurfaceSaveSurveyPointName", "");
                pointCode = bundle.getString("SurfaceSaveSurveyPointCode", "0");
            } catch (Exception e) {
                return;
            }
            if (StakeoutManager.getInstance().getMode() == 1) {
                // The incremented name becomes the default that onSvgUpdated offers for the next
                // point.
                String nextPointName = CoordinateFormat.incrementPointName(pointName, 1);
                SharedPreferences.Editor spEditor =
                        hostActivity.getSharedPreferences("savestakeline", Context.MODE_PRIVATE).edit();
                spEditor.putString("strName", nextPointName);
                spEditor.commit();
            }

            CurvePointCalculator curve = StakeoutManager.getInstance().getItem(StakeoutManager.getInstance().getSelectedIndex());

            // Record fields in order: name, code, base point name, point index, horizontal
            // distance and absolute height difference to the base point.
            ArrayList<String> data1 = new ArrayList<String>();
            data1.add(pointName);
            data1.add(pointCode);
            data1.add(curve.getBasePoint().name);
            // The index is stored 1-based, so selected point 0 is written as 1; the base point
            // itself, with no point selected in mode 0, is written as 0.
            if (StakeoutManager.getInstance().getMode() == 0 && StakeoutManager.getInstance().getSelectedPoint() != -1
                    || StakeoutManager.getInstance().getMode() == 1) {
                data1.add(StakeoutManager.getInstance().getSelectedPoint() + 1 + "");
            } else if (StakeoutManager.getInstance().getMode() == 0 && StakeoutManager.getInstance().getSelectedPoint() == -1) {
                data1.add("0");
            }
            double high = LocationManager2.getInstance().getAntennaHeight();
            // Example: a current antenna height of 2.0 against 1.8 at measurement gives change
            // 0.2, so altitude and high each drop by 0.2 and the stored antenna height becomes
            // 2.0; differences up to 0.0001 count as none.
            double change = high - svgDrawable.getAntennaHeight();
            // shift the heights when the antenna height changed since the point was measured
            if (Math.abs(change) > 0.0001) {
                svgDrawable.setAltitude((float)(svgDrawable.getAltitude() - change));
                svgDrawable.setHigh((float)(svgDrawable.getHigh() - change));
                svgDrawable.setAntennaHeight((float)(high));
            }
            data1.add(String.valueOf(Math.sqrt(Math.pow(curve.getBasePoint().north - svgDrawable.getNorth(), 2) + Math.pow(curve.getBasePoint().east - svgDrawable.getEast(), 2))));
            // Uses the corrected high, so the antenna adjustment above must run first; the
            // horizontal distance does not depend on it.
            data1.add(String.valueOf(Math.abs(curve.getBasePoint().height - svgDrawable.getHigh())));
            SurveyItemManager.getInstance(null).recordPoint(svgDrawable,
                    data1
            );
        }

    }
}
