/*
 * Saves a measured point against the current stakeout target. startSaveActivity keeps the fix,
 * requires an open target, picks a default name and the last used code, and opens
 * SurveyPointManagerPageSaveActivity. handleSaveResult reads back the name and code and advances a
 * stored next name in mode 1. It then corrects the coordinate for any antenna height change and
 * records it with the target centre's name, the sub index, and the plan and height differences
 * from that centre. Both methods share the inherited coordinate field.
 */
package com.garnovex.epstar.savepoint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.basic.mearsure.SurveyPointManagerPageSaveActivity;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.stakeout.NamedCoordinate;
import com.garnovex.basiccommon.OperationCommand;
import com.garnovex.dataaccess.DatabaseManager;
import com.garnovex.location.PositionTracker;
import com.garnovex.southcxxlib.dicsvg.CoordinateResult;
import com.garnovex.stakeout.StakePointLayout;
import com.garnovex.stakeout.StakeoutManager;
import com.garnovex.config2.SoundPlayer;

import java.util.ArrayList;

public class SurfacePointSaver extends OperationCommand {

    /**
     * Plan distance between the previous fix and the latest one; stays 0.0 until a second fix
     * arrives.
     */
    double lastDistance = 0.0;

    public SurfacePointSaver(Activity activity) {
        super(activity);
        this.type = 8;
    }

    @Override
    public void startSaveActivity(CoordinateResult coordinateResult) {
        if(this.coordinate != null) {
            // 计算距离上次的距离
            lastDistance = Math.sqrt(Math.pow((this.coordinate.getNorth() - coordinateResult.getNorth()), 2) +
                                        Math.pow((this.coordinate.getEast() - coordinateResult.getEast()), 2));
        }

        // 记录上次坐标,做距离检测
        this.coordinate = coordinateResult;

        // The coordinate above is replaced even when the check below cancels the save.
        StakeoutManager stakeoutManager = StakeoutManager.getInstance();
        // A current index of -1 stops here with a message, before any sound or screen.
        if(stakeoutManager.getCurrentIndex() == -1) {
            Toast.makeText(activity, "请先打开放样塔基断面目标！！！", Toast.LENGTH_SHORT).show();
            return;
        }

        SoundPlayer.getInstance().playSoundOne();

        // 获取默认点名
        String savePtName = "";
        // In mode 0 the default name is that of the centre point when no sub point is chosen,
        // otherwise that of the chosen sub point; other modes use the name kept in the
        // savestakeline preferences, Pt1 at first.
        if(stakeoutManager.getMode() == 0 && stakeoutManager.getSubIndex() == -1) {
            NamedCoordinate namedPoint = stakeoutManager.getPoint(stakeoutManager.getCurrentIndex()).getCenterPoint();
            savePtName = namedPoint.getName();
        } else if(stakeoutManager.getMode() == 0 && stakeoutManager.getSubIndex() != -1) {
            NamedCoordinate namedPoint = stakeoutManager.getPoint(stakeoutManager.getCurrentIndex()).getPoint(stakeoutManager.getSubIndex());
            savePtName = namedPoint.getName();
        } else {
            SharedPreferences sharedPref = activity.getSharedPreferences("savestakeline", Context.MODE_PRIVATE);
            savePtName = sharedPref.getString("strName", "Pt1");
        }

        // The code last recorded in the database is offered as the default code.
        String savePtCode = DatabaseManager.getInstance(null).getLastCode();

        Intent i = new Intent(activity, SurveyPointManagerPageSaveActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putString("SurfaceSaveSurveyPointName", savePtName);
        bundle.putString("SurfaceSaveSurveyPointCode", savePtCode);

        bundle.putInt("SVGCoordinateSolutionType",  coordinateResult.getSolutionType());
        bundle.putDouble("SVGCoordinateHrms", coordinateResult.getHrms());
        bundle.putDouble("SVGCoordinateVrms", coordinateResult.getVrms());
        bundle.putDouble("SVGCoordinateLatitude", coordinateResult.getLatitude());
        bundle.putDouble("SVGCoordinateLongitude", coordinateResult.getLongitude());
        bundle.putDouble("SVGCoordinateAltitude", coordinateResult.getAltitude());
        bundle.putDouble("SVGCoordinateNorth",coordinateResult.getNorth());
        bundle.putDouble("SVGCoordinateEast", coordinateResult.getEast());
        bundle.putDouble("SVGCoordinateHigh", coordinateResult.getHeight());
        bundle.putInt("SVGCoordinateSaveFlag", 1);

        i.putExtras(bundle);
        activity.startActivityForResult(i, 601);
    }

    @Override
    public void handleSaveResult(boolean isOkClicked, Intent data) {
        if(!isOkClicked)
            return;

        Bundle bundle = data.getExtras();

        String savePtName = "";
        String savePtCode = "";

        try {
            savePtName = bundle.getString("SurfaceSaveSurveyPointName", "");
            // A missing code falls back to "0", a missing name to an empty string.
            savePtCode  = bundle.getString("SurfaceSaveSurveyPointCode", "0");
        } catch (Exception e) {
            return;
        }

        StakeoutManager stakeoutManager = StakeoutManager.getInstance();
        if(stakeoutManager.getMode() == 1) {
            // Only mode 1 stores a next name, the saved name incremented by one; commit writes it
            // synchronously so the next startSaveActivity reads it.
            String nextPtName = CoordinateFormat.incrementName(savePtName, 1);
            SharedPreferences sharedPref = activity.getSharedPreferences("savestakeline", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("strName", nextPtName);
            editor.commit();
        }

        // 获取断面放样信息
        StakePointLayout stakePointLayout  = stakeoutManager.getPoint(stakeoutManager.getCurrentIndex());

        ArrayList<String> extraInfo =new ArrayList<>();
        extraInfo.add(savePtName);
        extraInfo.add(savePtCode);
        extraInfo.add(stakePointLayout.getCenterPoint().getName());

        // Mode 1 or a chosen sub point stores the sub index plus one (sub index 2 is stored as 3);
        // mode 0 without a sub point stores 0; any other mode adds nothing here, which shifts the
        // later entries one slot forward.
        if((stakeoutManager.getMode() == 0 && stakeoutManager.getSubIndex() != -1) ||
            stakeoutManager.getMode() == 1) {
            extraInfo.add(stakeoutManager.getSubIndex() + 1 + "");
        } else if(stakeoutManager.getMode() == 0 && stakeoutManager.getSubIndex() == -1) {
            extraInfo.add("0");
        }

        double dAntennaHeight = ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getAntennaHeight();

        // 先检测,天线高更改保存天线高
        double deltaHeight = dAntennaHeight - this.coordinate.getAntennaHeight();
        // When the configured antenna height differs from the one the fix carries by more than
        // 0.0001, height and altitude are lowered by the difference; changing 1.80 to 2.00 lowers
        // both by 0.20.
        if(Math.abs(deltaHeight) > 0.0001) {
            this.coordinate.setAltitude((float)(this.coordinate.getAltitude() - deltaHeight));
            this.coordinate.setHeight((float)(this.coordinate.getHeight() - deltaHeight));
            this.coordinate.setAntennaHeight((float)dAntennaHeight);
        }

        // 距离差值(设计-测量)
        double disDelta = Math.sqrt(Math.pow((stakePointLayout.getCenterPoint().getNorthing() - this.coordinate.getNorth()), 2) +
                Math.pow((stakePointLayout.getCenterPoint().getEasting() - this.coordinate.getEast()), 2));
        // The plan distance from the target centre to the measured point, e.g. differences of 3
        // north and 4 east give 5.
        extraInfo.add(String.valueOf(disDelta));

        // 高程差值(测量-设计)
        double heightDelta  = this.coordinate.getHeight() - stakePointLayout.getCenterPoint().getElevation();
        // Positive when the measured point lies above the centre point's design elevation.
        extraInfo.add(String.valueOf(heightDelta));

        DatabaseManager.getInstance(null).recordSurveyPoint(this.coordinate, extraInfo);
    }
}
