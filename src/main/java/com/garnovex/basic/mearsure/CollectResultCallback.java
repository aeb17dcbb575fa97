/*
 * Turns each newly solved position into a saved survey point. onSvgUpdated keeps the point in
 * svgDrawable and picks a name and code from the active stakeout mode and code settings. It then
 * records the point at once during auto collection, saves it silently through onResult, or opens
 * the save page for editing. onResult reads the final name and code, writes a control-point HTML
 * report, corrects the point for any antenna-height change and records it. For PPK with immediate
 * collection, recordPoint also logs a raw-data line, tells a Bluetooth receiver to start recording
 * and opens the countdown page.
 */
package com.garnovex.basic.mearsure;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.garnovex.basiccommon.BaseUiHandler;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.basiccommon.PageCollectManager;
import com.garnovex.basiccommon.UIStatePar;
import com.garnovex.egstar.R;
import com.garnovex.config.ProjectManager;
import com.garnovex.config.SurveyItemManager;
import com.garnovex.config2.LogFileWriter;
import com.garnovex.config2.SaveConfig;
import com.garnovex.config2.SoundPlayer;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.curvelib.StakeoutResult;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.gnss.topdevice.ConnectListener;
import com.garnovex.gnss.topdevice.TopDataIOFactory;
import com.garnovex.gnss.topdevice.TopDevice;
import com.garnovex.mapview.LocationManager2;
import com.garnovex.report.ControlPointReport;
import com.garnovex.southcxxlib.dicsvg.CoordinateResult;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.stakeout.RoadStakeout;
import com.garnovex.stakeout.StakeoutMapOverlay;
import com.garnovex.stakeout.StakeoutFileManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CollectResultCallback extends BaseUiHandler {
    public CollectResultCallback(Activity activity) {
        super(activity);
        this.stateId  = 0;
    }

    /**
     * Formats a chainage as station text: the last three digits of the integer part follow the
     * plus sign and the rest become the kilometre number. For example, formatted text 1234.567
     * gives K1+234.567 and 56.789 gives K0+56.789. The formatted text must contain a decimal
     * point, since the integer part is cut at indexOf(".").
     */
    private String formatChainage(double chainage) {
        String valueText = CoordinateFormat.format(chainage);
        String valueIntegerText = valueText.substring(0, valueText.indexOf("."));
        if (valueIntegerText.length() <= 3) {
            valueText = "K0+" + valueText;
        } else {
            valueText = "K" + valueText.substring(0, valueIntegerText.length() - 3) + "+" + valueText.substring(valueIntegerText.length() - 3);
        }
        return valueText;
    }

    /**
     * Logs one PPK record and starts recording on the receiver. The line has twenty
     * comma-separated fields ending in CRLF, with latitude and longitude to 12 decimals, the
     * config's antenna type and height, and the save remark as the last field.
     */
    private void recordPoint(CoordinateResult collectPoint,String strPointName,String strPointCode) {
        long timeStart = LocationManager2.getInstance().getStartTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String strTimeStart = dateFormat.format(new Date(timeStart));
        // The end time is the start time from LocationManager2 plus the record duration in
        // seconds; a 60 s duration puts it 60000 ms after the start.
        String strTimeEnd = dateFormat.format(new Date(timeStart + SicClient.getInstance().getRecordDuration() * 1000));
        String strRecordPoint = String.format("%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s\r\n"
                , strPointName
                , CoordinateFormat.format(collectPoint.getLatitude(), 12)
                , CoordinateFormat.format(collectPoint.getLongitude(), 12)
                , CoordinateFormat.format(collectPoint.getAltitude())
                , strPointCode
                , CoordinateFormat.format(collectPoint.getAntennaHigh())
                , String.valueOf(collectPoint.getSolutionType())
                , CoordinateFormat.format(collectPoint.getHrms())
                , CoordinateFormat.format(collectPoint.getVrms())
                , String.valueOf(collectPoint.getRecordFlag())
                , CoordinateFormat.format(LocationManager2.getInstance().getRecordValue())
                , strTimeStart
                , strTimeEnd
                , String.valueOf(ProjectConfigManager.getInstance()
                        .getConfig().getAntennaHeightConfig().getAntennaType())
                , CoordinateFormat.format(ProjectConfigManager.getInstance()
                        .getConfig().getAntennaHeightConfig().getAntennaHeight())
                , String.valueOf(10)
                , String.valueOf(10)
                , String.valueOf(10)
                , String.valueOf(collectPoint.getRecordIndex())
                ,ProjectConfigManager.getInstance().getConfig().getSaveConfig().getRemark());
        LogFileWriter logFileWriter = LogFileWriter.getInstance();
        logFileWriter.write(strRecordPoint.getBytes(), strRecordPoint.getBytes().length);

        // Commands go out only when the command link reports SUCCESS and the data link is
        // Bluetooth; otherwise only the log line is written. The four SIC lines go in one sendRaw
        // call, in order: file type, RTK recording on, start, and a mark carrying name|antenna
        // height|duration|ON.
        if (TopDevice.getInstance((Context) null).getCommanderStatus() == ConnectListener.CommanderStatus.SUCCESS) {
            if (TopDevice.getInstance((Context) null).getLinkerType() == TopDataIOFactory.DataLinkerType.BLUETOOTH) {
                String sendRaw = "";
                sendRaw += "#SIC,,SET,DEVICE.RECORD.FILE_TYPE,STH\r\n";
                sendRaw += "#SIC,,SET,DEVICE.RECORD.RTK_RECORD,ON\r\n";
                sendRaw += "#SIC,,SET,DEVICE.RECORD.START_RECORD\r\n";
                sendRaw += String.format("#SIC,,SET,DEVICE.RECORD.MARK,%s|%s|%s|%s\r\n",
                        strPointName,
                        CoordinateFormat.format(collectPoint.getAntennaHigh()),
                        SicClient.getInstance().getRecordDuration(),
                        "ON");
                TopDevice.getInstance((Context) null).sendRaw(sendRaw);
            }
        }

        // The countdown page opens whether or not any device command was sent.
        Intent intentReport = new Intent(activity, SurveyPointBackwardDifferenceTimeActivity.class);
        activity.startActivity(intentReport);

    }

    @Override
    public void onSvgUpdated(final CoordinateResult collectPoint) {
        // Kept for onResult, which records this point when a save is confirmed, so this must be
        // set before onResult runs.
        this.svgDrawable = collectPoint;
        SoundPlayer.getInstance().playSoundOne();
        String strPointName = "";
        String strPointCode = "";
        // Manual collection goes through name and code selection and the save page; auto
        // collection records straight away in the else branch.
        if (!PageCollectManager.getInstance((Activity) null).isAutoCollecting()) {
            SaveConfig saveConfig = ProjectConfigManager.getInstance()
                    .getConfig().getSaveConfig();
            StakeoutResult stakeResult = StakeoutFileManager.getInstance().getStakeoutOffset();
            // Name source by mode: the stakeout target's name for point or line stakeout, or the
            // current curve point name for curve stakeout. Road stakeout uses the formatted
            // chainage, or the result name falling back to the current road point name. Any other
            // mode leaves the name empty.
            if (UIStatePar.mainStatus == UIStatePar.main_status.main_PointStakeout
                    || UIStatePar.mainStatus == UIStatePar.main_status.main_LineStakeout) {
                if (null != stakeResult) {
                    strPointName = stakeResult.getName();
                }
            } else if (UIStatePar.mainStatus == UIStatePar.main_status.main_CurveStakeout) {
                strPointName = StakeoutMapOverlay.getInstance().getCurrentName();
            } else if (UIStatePar.mainStatus == UIStatePar.main_status.main_RoadStakeout) {
                if (ProjectConfigManager.getInstance().getConfig().getRoadStakeConfig().mileageIsName) {
                    strPointName = formatChainage(RoadStakeout.getInstance().getCurrentResult().getMileage());
                } else {
                    strPointName = RoadStakeout.getInstance().getCurrentResult().getName();
                    if (strPointName.isEmpty()) {
                        strPointName = RoadStakeout.getInstance().getCurrentPointName();
                    }
                }
            }
            // An empty name from any mode is replaced by the next automatic point name.
            if (strPointName.isEmpty()) {
                strPointName = SurveyItemManager.getInstance((Context) null).nextPointName();
            }
            // Code mode 0 takes the default code, 1 the last used code, 2 the point name, and 3
            // the mileage of the current road result or stakeout target. With no stakeout result,
            // or any other mode value, the code stays empty.
            switch (ProjectConfigManager.getInstance().getConfig().getSurveyOption().getCodeMode()){
                case 0:
                    strPointCode = ProjectConfigManager.getInstance().getConfig().getSurveyOption().getDefaultCode();
                    break;
                case 1:
                    strPointCode = SurveyItemManager.getInstance((Context) null).getLastCode();
                    break;
                case 2:
                    strPointCode = strPointName;
                    break;
                case 3:
                    if (UIStatePar.mainStatus == UIStatePar.main_status.main_RoadStakeout) {
                        strPointCode = String.valueOf(RoadStakeout.getInstance().getCurrentResult().getMileage());
                    } else {
                        if (null != stakeResult) {
                            strPointCode = String.valueOf(stakeResult.getMileage());
                        }
                    }
                    break;
                default:
                    break;
            }
            Intent intentReport = new Intent(activity, SurveyPointManagerPageSaveActivity.class);
            // CLEAR_TOP brings an existing save page in this task to the top, closing anything
            // above it, instead of stacking another one.
            intentReport.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // These keys are the ones SurveyPointManagerPageSaveActivity reads to fill its fields.
            // The name and code keys are also the ones onResult reads, so this intent can be
            // handed to onResult unchanged.
            Bundle saveBundle = new Bundle();
            saveBundle.putString("SurfaceSaveSurveyPointName", strPointName);
            saveBundle.putString("SurfaceSaveSurveyPointCode", strPointCode);
            saveBundle.putInt("SVGCoordinateSolutionType", collectPoint.getSolutionType());
            saveBundle.putDouble("SVGCoordinateHrms", collectPoint.getHrms());
            saveBundle.putDouble("SVGCoordinateVrms", collectPoint.getVrms());
            saveBundle.putDouble("SVGCoordinateLatitude", collectPoint.getLatitude());
            saveBundle.putDouble("SVGCoordinateLongitude", collectPoint.getLongitude());
            saveBundle.putDouble("SVGCoordinateAltitude", collectPoint.getAltitude());
            saveBundle.putDouble("SVGCoordinateNorth", collectPoint.getNorth());
            saveBundle.putDouble("SVGCoordinateEast", collectPoint.getEast());
            saveBundle.putDouble("SVGCoordinateHigh", collectPoint.getHigh());

            intentReport.putExtras(saveBundle);
            // For immediate or smooth collection with save mode 1, the proposed name and code are
            // saved without showing the page. Every other case opens the page and waits for its
            // result under REQUEST_CODE_SAVE.
            if (UIStatePar.collectType == ControlDataSourceGlobalUtil.collect_type.collect_type_immediately ||
                UIStatePar.collectType == ControlDataSourceGlobalUtil.collect_type.collect_type_smooth) {
                if (ProjectConfigManager.getInstance().getConfig().getSurveyOption().getSaveMode() == 1) {
                    onResult(true, intentReport);
                } else {
                    activity.startActivityForResult(intentReport, ControlDataSourceGlobalUtil.REQUEST_CODE_SAVE);
                }
            } else {
                activity.startActivityForResult(intentReport, ControlDataSourceGlobalUtil.REQUEST_CODE_SAVE);
            }
        } else {
            // Auto collection uses the next automatic name and the save config's code, and records
            // without a report or antenna-height correction.
            ArrayList<String> arrayList = new ArrayList<String>();
            strPointName = SurveyItemManager.getInstance((Context) null).nextPointName();
            strPointCode = ProjectConfigManager.getInstance().getConfig().getSaveConfig().getCode();
            arrayList.add(strPointName);
            arrayList.add(strPointCode);
            SurveyItemManager.getInstance((Context) null).recordPoint(collectPoint, arrayList);

        }
        // PPK logging runs only for immediate collection and uses the name and code chosen above.
        // When the save page is open, these are the proposed values, not any edits the user makes
        // later.
        if (ProjectConfigManager.getInstance().getConfig().getSurveyOption().isUsePpk()  && UIStatePar.collectType == ControlDataSourceGlobalUtil.collect_type.collect_type_immediately) {
            recordPoint(collectPoint, strPointName, strPointCode);
        }
    }

    @Override
    public void onResult(boolean bSure, Intent data) {
        if (bSure) {
            Bundle bundle = data.getExtras();
            String strSavePointName;
            String strSavePointCode;
            try {
                strSavePointName = bundle.getString("SurfaceSaveSurveyPointName", "");
                strSavePointCode = bundle.getString("SurfaceSaveSurveyPointCode", "");
            } catch (Exception e) {
                return;
            }
            ArrayList<String> arrayList = new ArrayList<String>();
            arrayList.add(strSavePointName);
            arrayList.add(strSavePointCode);
            // The report path is built from today's date and the point name, e.g. point P12 gives
            // the control result path followed by /yyyyMMddP12.html.
            ControlPointReport.getInstance(activity).setPointName(strSavePointName);
            Date saveDate = new Date(System.currentTimeMillis());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            final String strControlPointFileName = ProjectManager.getInstance().getControlResultPath()
                    + "/" + simpleDateFormat.format(saveDate) + ControlPointReport.getInstance((Context) null).getPointName()
                    + ".html";
            // The toast and the prompt to open the report appear only when writing succeeds. The
            // report is reset either way before the point is recorded.
            if (ControlPointReport.getInstance((Context) null).writeReport(strControlPointFileName)) {
                String strShowSaveReport = String.format("%s:%s",
                        activity.getResources().getString(R.string.ControlPointReportTitle)
                        , strControlPointFileName);
                Toast.makeText(activity, strShowSaveReport, Toast.LENGTH_SHORT).show();
                CustomAlertDialogBuilder reportDialogBuilder = new CustomAlertDialogBuilder(activity);
                reportDialogBuilder.setTitleRes(R.string.global_tip)
                        .setMessageRes(R.string.ControlPointReportCheck)
                        .setPositiveButtonRes(R.string.global_sure,
                                new ReportDialogListener(this, strControlPointFileName))
                        .setNegativeButtonRes(R.string.global_cancel, new CancelDialogListener(this))
                        .create().show();

            }
            ControlPointReport.getInstance((Context) null).reset();
            // Corrects the point when the antenna height differs from the one it was solved with.
            // With 1.8 m at solve time and 2.0 m now, the offset 0.2 comes off both altitude and
            // high, so 100.0 becomes 99.8. Differences within 0.0001 count as unchanged.
            double fSurveyHigh = LocationManager2.getInstance().getAntennaHigh();
            double fOffsetHigh = fSurveyHigh - svgDrawable.getAntennaHigh();
            if (Math.abs(fOffsetHigh) > 0.0001) {
                svgDrawable.setAltitude((float) (svgDrawable.getAltitude() - fOffsetHigh));
                svgDrawable.setHigh((float) (svgDrawable.getHigh() - fOffsetHigh));
                svgDrawable.setAntennaHigh((float) fSurveyHigh);
            }
            SurveyItemManager.getInstance((Context) null).recordPoint(svgDrawable, arrayList);

        }
    }

    void openBrowser(String strFileName) {
        try {
            //使用内置浏览器打开该html文件
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse("file" + "://" + strFileName);
            intent.setAction("android.intent.action.VIEW");
            intent.setData(content_url);
            intent.setClassName("com.android.browser",
                    "com.android.browser.BrowserActivity");
            activity.startActivity(intent);
        } catch (Exception e) {

        }
    }

}
