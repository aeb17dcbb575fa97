/*
 * Saves a point measured during stakeout. saveSurveyPoint stores the measurement in the inherited
 * coordinateResult and picks a name, code, mileage and offset from the stakeout mode in
 * UIStatePar.mainStatus. It then either records the point at once or sends the values to
 * SurveyPointManagerPageSaveActivity. handleSaveResult finishes that path by writing
 * coordinateResult with the name, code and photo that come back, so it must run after
 * saveSurveyPoint. When PPK is on during immediate collection, writeRecord also logs the point and
 * can tell a connected receiver to mark it.
 */
package com.garnovex.basic.mearsure;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.garnovex.basiccommon.CollectController;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.basiccommon.OperationCommand;
import com.garnovex.basiccommon.UIStatePar;
import com.garnovex.curvelib.StakeoutResult;
import com.garnovex.dataaccess.DatabaseManager;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.topdevice.ConnectListener;
import com.garnovex.gnss.topdevice.TopDataIOFactory;
import com.garnovex.gnss.topdevice.TopDevice;
import com.garnovex.mapview.LocationManager2;
import com.garnovex.southcxxlib.dicsvg.CoordinateResult;
import com.garnovex.stakeout.RoadStakeout;
import com.garnovex.stakeout.StakeoutController;
import com.garnovex.stakeout.StakeoutLineOverlay;
import com.garnovex.stakeout.StakeoutFileManager;
import com.garnovex.stakeout.StakeoutMapOverlay;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.config2.ProjectConfig;
import com.garnovex.config2.LogFileWriter;
import com.garnovex.config2.SoundPlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StakeoutSurveyPointSaver extends OperationCommand{
	public StakeoutSurveyPointSaver(Activity activity) {
		super(activity);
		stakeType = 0;
	}
	/**
	 * Turns a mileage into a label of the form K<kilometres>+<metres>, cutting the formatted text
	 * three digits left of the decimal point. "12345.678" becomes "K12+345.678", and "234.5" has
	 * only three integer digits, so it becomes "K0+234.5". The formatted text must contain a '.',
	 * or substring(0, -1) throws.
	 */
	private String formatStation(double station){
		String stationString=CoordinateFormat.format(station);
		String integerPart=stationString.substring(0,stationString.indexOf("."));
		if(integerPart.length()<=3){
			stationString="K0+"+stationString;
		}else{
			stationString="K"+stationString.substring(0,integerPart.length()-3)+"+"+stationString.substring(integerPart.length()-3);
		}
		return stationString;
	}

    /**
     * The expire time is the record time plus SicClient's record duration in seconds, so a
     * duration of 300 puts the two stamps five minutes apart.
     */
    private void writeRecord(CoordinateResult tempResult, String pointName, String code){
        long lTimeMilis= LocationManager2.getInstance().getTime();
        SimpleDateFormat recordTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String recordTime=recordTimeFormat.format(new Date(lTimeMilis));
        SimpleDateFormat expireTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String expireTime=expireTimeFormat.format(new Date(lTimeMilis+SicClient.getInstance().getRecordDuration()*1000));
        // The fields are, in order: name, latitude and longitude to 8 decimals, altitude, code,
        // antenna height, solution type, HRMS, VRMS, satellite count, differential age, both
        // times, and the averaging count and interval from the control point settings. Three
        // constant fields, the station id and the remark follow, and the line ends in CRLF.
        String recordString=pointName +","+CoordinateFormat.format(tempResult.getLatitude(),8) +","+CoordinateFormat.format(tempResult.getLongitude(),8) +","+
                CoordinateFormat.format(tempResult.getAltitude())+","+
                code +","+CoordinateFormat.format(tempResult.getAntennaHeight())+","+String.valueOf( tempResult.getSolutionType())+","+
                CoordinateFormat.format(tempResult.getHrms())+","+CoordinateFormat.format(tempResult.getVrms())+","+String.valueOf(tempResult.getSatelliteCount())+","+
                CoordinateFormat.format(LocationManager2.getInstance().getDiffAge())+","+recordTime+","+expireTime+","+
                String.valueOf(ProjectConfigManager.getInstance().getConfig().getControlPointSurveyConfig().getAverageCount())+","+CoordinateFormat.format(ProjectConfigManager.getInstance().getConfig().getControlPointSurveyConfig().getInterval())+","+
                String.valueOf(10)+","+String.valueOf(10)+","+String.valueOf(10)+","+
                String.valueOf(tempResult.getStationId())+","+
                ProjectConfigManager.getInstance().getConfig().getSaveConfig().getRemark()+"\r\n";
        LogFileWriter.getInstance().write(recordString.getBytes(),recordString.getBytes().length);
        // The mark commands go out only when the command link reports SUCCESS over Bluetooth;
        // otherwise only the log line is written.
        if(TopDevice.getInstance((Context) null).getCommanderStatus() == ConnectListener.CommanderStatus.SUCCESS
                    && TopDevice.getInstance((Context) null).getLinkerType() == TopDataIOFactory.DataLinkerType.BLUETOOTH) {
                String originCommandContent = "";
				// The RTK recording switch is added only when SicClient reports it off, and it
				// comes before the mark so that both go out in one sendRaw call.
				if(!SicClient.getInstance().isRtkRecord()) {
					originCommandContent += "#SIC,,SET,DEVICE.RECORD.RTK_RECORD,ON\r\n";
				}
                originCommandContent += String.format("#SIC,,SET,DEVICE.RECORD.MARK,%s|%s|%s|%s\r\n", pointName, CoordinateFormat.format(tempResult.getAntennaHeight()) ,SicClient.getInstance().getRecordDuration(),"ON");
                TopDevice.getInstance((Context) null).sendRaw(originCommandContent);
        }
    }


	@Override
	public void saveSurveyPoint(CoordinateResult tempResult){
		// Kept in the inherited field because handleSaveResult, which can run later when the save
		// page returns, writes this object rather than its own argument.
		coordinateResult = tempResult;
        SoundPlayer.getInstance().playSoundOne();
        String name = "", code = "";
        if(!CollectController.getInstance((Activity) null).isAutoSave()) {
            ProjectConfig projectConfig = ProjectConfigManager.getInstance().getConfig();
            StakeoutResult result = StakeoutFileManager.getInstance().getStakeoutOffset();
            // An offset of exactly 1E10 is reset to 0 on the shared StakeoutResult itself, before
            // any mode copies it.
            if (null != result && result.getOffset() == 1E10)
                result.setOffset(0.0);
            // Each mode copies the mileage and the float-cast offset from its own source; point
            // stakeout zeroes the mileage. Point and line stakeout replace the target name with
            // the next automatic name when their auto-name option is set. CAD stakeout sets no
            // name, so it gets the automatic name below.
            switch (UIStatePar.mainStatus) {
                case main_PointStakeout:
                    if (null != result) {
                        name = result.getName();
                        coordinateResult.setMileage(0.0);
                        coordinateResult.setOffset(((float) result.getOffset()));
                    }
                    if (projectConfig.getPointStakeConfig().usePointNameAdd) {
                        name = DatabaseManager.getInstance((Context) null).resolvePointName();
                    }
                    break;
                case main_LineStakeout:
                    if (null != result) {
                        name = result.getName();
                        coordinateResult.setMileage(result.getMileage());
                        coordinateResult.setOffset(((float) result.getOffset()));
                    }
                    if (projectConfig.getLineStakeConfig().useAutoName) {
                        name = DatabaseManager.getInstance((Context) null).resolvePointName();
                    }
                    break;
                case main_CurveStakeout:
                    name = StakeoutMapOverlay.getInstance().getCurrentName();
                    if (null != result) {
                        coordinateResult.setMileage(result.getMileage());
                        coordinateResult.setOffset(((float) result.getOffset()));
                    }
                    break;
                case main_RoadStakeout:
                    // With mileageIsName, a mileage of 1050.2 gives the name "K1+050.2". Otherwise
                    // the road result's name is used, or the current point name when that is
                    // empty.
                    if (projectConfig.getRoadStakeConfig().mileageIsName) {
                        name = formatStation(RoadStakeout.getInstance().getCurrentResult().getMileage());
                    } else {
                        name = RoadStakeout.getInstance().getCurrentResult().getName();
                        if (name.isEmpty())
                            name = RoadStakeout.getInstance().getCurrentPointName();
                    }
                    coordinateResult.setMileage(RoadStakeout.getInstance().getCurrentResult().getMileage());
                    coordinateResult.setOffset(((float) RoadStakeout.getInstance().getCurrentResult().getOffset()));
                    break;
                case main_CadStakeout:
                    if (ProjectConfigManager.getInstance().getConfig().getCadStakeConfig().getStakeMode() == 0) {
                        coordinateResult.setMileage(StakeoutLineOverlay.getInstance().getResult().getMileage());
                        coordinateResult.setOffset(((float) StakeoutLineOverlay.getInstance().getResult().getOffset()));
                    } else {
                        coordinateResult.setMileage(StakeoutController.getInstance().getOffsetResult().getMileage());
                        coordinateResult.setOffset(((float) StakeoutController.getInstance().getOffsetResult().getOffset()));
                    }
                    break;
            }

            // In control point collection, the controller's control point name wins unless it is
            // empty or matches the next automatic name, ignoring case.
            if (UIStatePar.collectType == ControlDataSourceGlobalUtil.collect_type.collect_type_control) {
                String controlName = "";
                if (null != CollectController.getInstance((Activity) null))
                    controlName = CollectController.getInstance((Activity) null).getControlPointName();
                if (!TextUtils.isEmpty(controlName) && !controlName.equalsIgnoreCase(DatabaseManager.getInstance((Context) null).resolvePointName())) {
                    name = controlName;
                }
            }
            if (name.isEmpty())
                name = DatabaseManager.getInstance((Context) null).resolvePointName();
            // The code modes are: 0 the default code, 1 the last code in the database, 2 the point
            // name, 3 the mileage as text (125.5 gives "125.5"). Mode 3 with no stakeout result
            // outside road stakeout breaks early, and any unknown mode also leaves the code empty.
            switch (projectConfig.getSurveyOption().getCodeMode()) {
                case 0:
                    code = projectConfig.getSurveyOption().getDefaultCode();
                    break;
                case 1:
                    code = DatabaseManager.getInstance((Context) null).getLastCode();
                    break;
                case 2:
                    code = name;
                    break;
                case 3:
                    double station = 0.0;
                    if (UIStatePar.mainStatus == UIStatePar.main_status.main_RoadStakeout)
                        station = RoadStakeout.getInstance().getCurrentResult().getMileage();
                    else if (null != result)
                        station = result.getMileage();
                    else
                        break;
                    code = String.valueOf(station);
                    break;
            }

            Intent intent = new Intent(activity, SurveyPointManagerPageSaveActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            Bundle extras = new Bundle();
            extras.putString("SurfaceSaveSurveyPointName", name);
            extras.putString("SurfaceSaveSurveyPointCode", code);

            extras.putInt("SVGCoordinateSolutionType", tempResult.getSolutionType());
            extras.putDouble("SVGCoordinateHrms", tempResult.getHrms());
            extras.putDouble("SVGCoordinateVrms", tempResult.getVrms());
            extras.putDouble("SVGCoordinateLatitude", tempResult.getLatitude());
            extras.putDouble("SVGCoordinateLongitude", tempResult.getLongitude());
            extras.putDouble("SVGCoordinateAltitude", tempResult.getAltitude());

            extras.putDouble("SVGCoordinateNorth", tempResult.getNorth());
            extras.putDouble("SVGCoordinateEast", tempResult.getEast());
            extras.putDouble("SVGCoordinateHigh", tempResult.getHigh());

            intent.putExtras(extras);

            // In immediate or smooth collection with save mode 1 the page is skipped.
            // handleSaveResult reads this intent directly, so the photo path is empty. Otherwise
            // the page's result returns under surfaceSaveEntityRequestCode.
            if ((UIStatePar.collectType == ControlDataSourceGlobalUtil.collect_type.collect_type_immediately || UIStatePar.collectType == ControlDataSourceGlobalUtil.collect_type.collect_type_smooth)
                    && projectConfig.getSurveyOption().getSaveMode() == 1)
                handleSaveResult(true, intent);
            else
                activity.startActivityForResult(intent, ControlDataSourceGlobalUtil.surfaceSaveEntityRequestCode);
        }else
        {
            //add local value only
            ArrayList<String> extra = new ArrayList<String>();
            // Auto save records tempResult at once with only name and code, and never opens the
            // save page.
            name = DatabaseManager.getInstance((Context) null).resolvePointName();
            code = ProjectConfigManager.getInstance().getConfig().getSaveConfig().getCode();
            extra.add(name);
            extra.add(code);
            DatabaseManager.getInstance((Context) null).recordSurveyPoint(tempResult, extra);
        }

        // This runs after either branch, so in the page branch the log uses the proposed name and
        // code from before the page returns.
        if(ProjectConfigManager.getInstance().getConfig().getSurveyOption().isUsePpk() && UIStatePar.collectType == ControlDataSourceGlobalUtil.collect_type.collect_type_immediately){
            writeRecord(tempResult,name,code);
        }
	}

    @Override
    public void handleSaveResult(boolean isSaved, Intent intent) {
        // Nothing is written when the page reports no save.
        if(!isSaved)
            return ;
        Bundle extras = intent.getExtras();
        String name, code, photo;
        // If the extras cannot be read, for example when the intent carries none, the point is not
        // saved.
        try {
            name = extras.getString("SurfaceSaveSurveyPointName", "");
            code = extras.getString("SurfaceSaveSurveyPointCode", "");
            photo = extras.getString("SurfaceSaveSurveyPhotoPath", "");
        }catch (Exception err){return ;}
        ArrayList<String> extra = new ArrayList<String>();
        extra.add(name);
        extra.add(code);
        extra.add(photo);
        // Example: measured with 1.8 m and now 2.0 m gives a delta of 0.2, so an altitude of 100.0
        // becomes 99.8 and the stored antenna height becomes 2.0.
        double currentAntennaHeight = LocationManager2.getInstance().getAntennaHeight();
        double recordedAntennaHeight = coordinateResult.getAntennaHeight();
        double deltalHigh = currentAntennaHeight - recordedAntennaHeight;
        // antenna height changed since the point was measured: shift the heights by the difference
        if(Math.abs(deltalHigh) > 0.0001)
        {
            coordinateResult.setAltitude((float)(coordinateResult.getAltitude() - deltalHigh));
            coordinateResult.setHigh((float)(coordinateResult.getHigh() - deltalHigh));
            coordinateResult.setAntennaHeight((float)(currentAntennaHeight ));
        }
        DatabaseManager.getInstance((Context) null).recordSurveyPoint(coordinateResult, extra);
    }

}
