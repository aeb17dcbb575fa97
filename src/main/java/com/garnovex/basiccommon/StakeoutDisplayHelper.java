/*
 * Turns the live GNSS position and the current stakeout result into display strings for the
 * stakeout screens. It also runs the actions around those screens: moving to the next or previous
 * target, opening the list, settings and add-point pages, restoring settings sent back by the
 * settings page, checking registration and coordinate-system limits, and handing localized labels
 * to other singletons. One instance keeps an activity in a static field, and most methods use that
 * field for resources, dialogs and navigation, so getInstance must first run with a usable
 * activity. getStakeoutStatusText and both stakeout value methods return an empty string unless
 * the receiver's commander status is SUCCESS; in that case getStatusLabel returns bare labels
 * instead. What a numeric type index shows depends on shared state: UIStatePar.mainStatus in
 * getStakeoutDisplayValue, and the configured work mode in getStakeoutValueFormatted.
 */
package com.garnovex.basiccommon;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garnovex.basic.road.CommonItemPageStatkeoutAddPointActivity;
import com.garnovex.basic.project.ProjectPageManageStakeoutPointListActivity;
import com.garnovex.basic.project.ProjectPageStakeoutCurveListActivity;
import com.garnovex.basic.project.ProjectPageStakeoutLineListActivity;
import com.garnovex.basic.user.UserItemPageRoadDesignStakeoutSetActivity;
import com.garnovex.basic.user.UserPageManageRegisterActivity;
import com.garnovex.egstar.R;
import com.garnovex.could.SouthUploaLocationService;
import com.garnovex.curvelib.CurveHelper;
import com.garnovex.curvelib.CurveWriter;
import com.garnovex.curvelib.StakeoutFile;
import com.garnovex.curvelib.StakeoutResult;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.config.ProjectManager;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.config.StakeoutCheck;
import com.garnovex.dataaccess.DatabaseManager;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.draw.DrawPresets;
import com.garnovex.export.SectionExporter;
import com.garnovex.export.SurveyExporter2;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.topdevice.ConnectListener;
import com.garnovex.gnss.topdevice.TopDataIOFactory;
import com.garnovex.gnss.topdevice.TopDevice;
import com.garnovex.mapview.LocationManager2;
import com.garnovex.register.RegisterManager;
import com.garnovex.road.SettingOutMode;
import com.garnovex.southcxxlib.utility.ProjectConfig;
import com.garnovex.stakeout.CurveLabelOverlay;
import com.garnovex.stakeout.CurveStakeoutOverlay;
import com.garnovex.stakeout.RoadDesignManager;
import com.garnovex.stakeout.RoadStakeout;
import com.garnovex.stakeout.StakeoutManager;
import com.garnovex.stakeout.StakeoutFileManager;
import com.garnovex.stakeout.StakeoutMapOverlay;
import com.garnovex.stakeout.SurfaceDataManager;
import com.vividsolutions.jts.geom.Coordinate;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Process-wide helper reached through getInstance. Its value methods are called with a small
 * integer type index, and each index selects one display field. Callers must keep the same
 * index-to-field mapping as the switch statements below, because an unknown index simply yields an
 * empty string or a bare label.
 */
public class StakeoutDisplayHelper {

    /**
     * The single shared instance; it is created under the class lock in getInstance, and volatile
     * makes the stored reference visible to every thread after creation.
     */
    private volatile static StakeoutDisplayHelper instance;

    /**
     * Static, so every caller shares one activity reference. It is set by the constructor and
     * afterwards replaced only by an activity whose class is
     * ControlDataSourceGlobalUtil.firstActivityClass. Dialogs, string lookups and page starts
     * throughout the class go through it.
     */
    private static CustomActivity activity;
    CurveHelper curveLib = new CurveHelper();

    /**
     * Locks on the class so that two threads cannot both create an instance. The first call keeps
     * its act even when act is not the first activity class; later calls swap the stored activity
     * only for an instance of that class, and a null act on a later call changes nothing.
     */
    public static StakeoutDisplayHelper getInstance(CustomActivity act) {
        synchronized (StakeoutDisplayHelper.class) {
            if (instance == null) {
                instance = new StakeoutDisplayHelper(act);
            } else {
                // Only the first-activity class may replace the stored context, so a short-lived
                // page that calls getInstance does not become the activity used by later dialogs
                // and navigation.
                if ((act != null) && (act.getClass() == ControlDataSourceGlobalUtil.firstActivityClass)) {
                    activity = act;
                }
            }
            return instance;
        }
    }

    /**
     * Returns the shared static activity, which can be a different activity from the one the
     * caller passed to getInstance.
     */
    public Context getActivity() {
        return activity;
    }


    /**
     * Private so that getInstance is the only way to create the object; the argument is written
     * into the static field and is not kept per instance.
     */
    private StakeoutDisplayHelper(CustomActivity act) {
        activity = act;
    }

    /**
     * Plane distance, sqrt(dN² + dE²), from the current position to the centre point of the target
     * at StakeoutManager's current index. It re-reads the manager on every call, so the value
     * always follows the currently selected target. For example, a position at north 3, east 4
     * with the centre at the origin gives 5.
     */
    private static double getDistanceToPoint(LocationManager2 pos) {
        return Math.sqrt(Math.pow((pos.getNorth() - StakeoutManager.getInstance().getPoint(StakeoutManager.getInstance().getCurrentIndex()).getCenterPoint().getNorthing()), 2)
                + Math.pow((pos.getEast() - StakeoutManager.getInstance().getPoint(StakeoutManager.getInstance().getCurrentIndex()).getCenterPoint().getEasting()), 2));
    }

    /**
     * Same plane distance as getDistanceToPoint, but measured to the sub point at
     * StakeoutManager's sub index within the current target. Callers check that the sub index is
     * not -1 before calling it.
     */
    private static double getDistanceToLine(LocationManager2 pos) {
        return Math.sqrt(Math.pow((pos.getNorth() - StakeoutManager.getInstance().getPoint(StakeoutManager.getInstance().getCurrentIndex()).getPoint(StakeoutManager.getInstance().getSubIndex()).getNorthing()), 2)
                + Math.pow((pos.getEast() - StakeoutManager.getInstance().getPoint(StakeoutManager.getInstance().getCurrentIndex()).getPoint(StakeoutManager.getInstance().getSubIndex()).getEasting()), 2));
    }

    // height of the triangle over the side between the base point and the sub point (Heron's formula)
    private static double getTriangleHeight(double a, double b) {
        // c is the length of the side between the target's centre point and its sub point; the two
        // arguments a and b are the distances from the position to those same two points.
        double c = Math.sqrt(Math.pow((StakeoutManager.getInstance().getPoint(StakeoutManager.getInstance().getCurrentIndex()).getPoint(StakeoutManager.getInstance().getSubIndex()).getNorthing() - StakeoutManager.getInstance().getPoint(StakeoutManager.getInstance().getCurrentIndex()).getCenterPoint().getNorthing()), 2)
                + Math.pow((StakeoutManager.getInstance().getPoint(StakeoutManager.getInstance().getCurrentIndex()).getPoint(StakeoutManager.getInstance().getSubIndex()).getEasting() - StakeoutManager.getInstance().getPoint(StakeoutManager.getInstance().getCurrentIndex()).getCenterPoint().getEasting()), 2));
        // s is the semi-perimeter. For example, a = 5, b = 5, c = 6 gives s = 8.
        double s = (a + b + c) / 2;
        // Heron's area; with the numbers above it is sqrt(8·3·3·2) = sqrt(144) = 12.
        double area = Math.sqrt(s * (s - a) * (s - b) * (s - c));
        // Height over side c, from area = c·h/2. In the example it is 24 / 6 = 4, the
        // perpendicular distance from the position to the line through the centre and the sub
        // point.
        return area * 2 / c;
    }


    /**
     * Static text source for the general status panel; it needs no instance or activity. Index 0
     * is the first point name, 1 to 3 are north, east and height, 4 antenna height, 5 course, 6
     * speed, and 7 to 9 are the azimuth, plane distance and height difference to the latest
     * surveyed item. Any other index, or a receiver that is not connected, gives an empty string.
     */
    public static String getStakeoutStatusText(int type) {
        LocationManager2 pos = LocationManager2.getInstance();
        String StrText = "";

        // Every value depends on a live receiver, so unless the commander status is SUCCESS all
        // indices fall through to the empty string.
        if (TopDevice.getInstance((Context) null).getCommanderStatus() == ConnectListener.CommanderStatus.SUCCESS) {
            switch (type) {
                case 0:
                    // Index 0 reads the point name from DatabaseManager rather than from the
                    // position.
                    StrText = DatabaseManager.getInstance((Context) null).getFirstPointName();
                    break;
                case 1:
                    StrText = CoordinateFormat.format(pos.getNorth());
                    break;
                case 2:
                    StrText = CoordinateFormat.format(pos.getEast());
                    break;
                case 3: {
                    // In local height mode the position's own height is shown. Otherwise latitude,
                    // longitude and altitude go through the project's coordinate transform, and
                    // only the third, height, output is displayed.
                    if (ProjectConfigManager.getInstance().getConfig().getCoordConfig().isLocalHeightMode())
                        StrText = CoordinateFormat.format(pos.getHeight());
                    else {
                        double[] pDataX = new double[1];
                        double[] pDataY = new double[1];
                        double[] pDataH = new double[1];

                        // blhToXyh writes into one-element arrays used as out-parameters; the X
                        // and Y results are discarded here.
                        ProjectManager.getInstance().getCoordTransform().blhToXyh(pos.getLatitude(), pos.getLongitude(), pos.getAltitude(), pDataX, pDataY, pDataH);

                        StrText = CoordinateFormat.format(pDataH[0]);
                    }

                }
                break;
                case 4:
                    StrText = CoordinateFormat.format(pos.getAntennaHeight());
                    break;
                case 5:
                    // Course is narrowed to float before formatting, so it goes through the same
                    // CoordinateFormat.format overload that speed uses.
                    float course = (float) pos.getCourse();
                    StrText = CoordinateFormat.format(course);
                    break;
                case 6:
                    float speed = pos.getSpeed();
                    StrText = CoordinateFormat.format(speed);
                    break;
                case 7:
                    // Indices 7 to 9 each need the latest surveyed item; when the database has
                    // none, the text stays empty and no distance is computed.
                    SurveyBaseItem data = DatabaseManager.getInstance((Context) null).getLatestItem();
                    if (data != null) {
                        // The azimuth runs from the current position toward the latest item, so
                        // walking past the item turns the bearing around by half a circle.
                        double azimuth = CoordinateFormat.getAzimuth(pos.getNorth(), pos.getEast(), data.getNorth(), data.getEast());
                        StrText = CoordinateFormat.formatAngle(azimuth, 3, 8);
                    }
                    break;
                case 8:
                    SurveyBaseItem data2 = DatabaseManager.getInstance((Context) null).getLatestItem();
                    if (data2 != null) {
                        double distanceV = CoordinateFormat.getDistance(pos.getNorth(), pos.getEast(), data2.getNorth(), data2.getEast());
                        // The plane distance is formatted with String.format and
                        // CoordinateFormat.DECIMAL_FORMAT instead of CoordinateFormat.format, so
                        // its decimals follow that pattern.
                        StrText = String.format(CoordinateFormat.DECIMAL_FORMAT, distanceV);

                    }
                    break;
                case 9:
                    SurveyBaseItem data3 = DatabaseManager.getInstance((Context) null).getLatestItem();
                    if (data3 != null) {
                        // Item height minus current height: a positive value means the latest item
                        // lies above the antenna position. For example, an item at 12.5 and a
                        // position at 10.0 give 2.5.
                        double distanceV = data3.getHigh() - pos.getHeight();
                        StrText = CoordinateFormat.format(distanceV);

                    }
                    break;

            }
        }

        return StrText;
    }

    /**
     * Label text for the status bar. Indices cover differential age, position time, solution text,
     * PDOP, horizontal and vertical RMS, and satellite info. While the receiver is not connected
     * it returns captions without values, so the bar keeps its layout.
     */
    public String getStatusLabel(int type) {
        String StrText = "";
        LocationManager2 pos = LocationManager2.getInstance();
        if (TopDevice.getInstance(activity).getCommanderStatus() == ConnectListener.CommanderStatus.SUCCESS) {
            switch (type) {
                case 0: {
                    String dDiffText;
                    // The diff age is printed with %d, so the value from getDiffAge is shown as a
                    // whole number of seconds with an "s" suffix; Locale.ENGLISH keeps the digits
                    // in ASCII.
                    dDiffText = String.format(Locale.ENGLISH, "%s:%ds", activity.getString(R.string.SpecifyPointAgeOfDiff), LocationManager2.getInstance().getDiffAge());
                    return dDiffText;
                }
                case 1: {
                    // %S upper-cases the localized caption. The time is formatted as HH:mm:ss in
                    // the device's default time zone.
                    String strNorthEastHeight = String.format(Locale.ENGLISH, "%S:%s", activity.getString(R.string.setting_item_collect_condition_time),
                            new SimpleDateFormat("HH:mm:ss").format(new Date(LocationManager2.getInstance().getTime())));
                    return strNorthEastHeight;
                }
                case 2:
                    return pos.getSolutionText();
                case 3: {
                    // PDOP is shown with three decimals, for example 1.234 is shown as
                    // "PDOP:1.234".
                    String strPdopText = String.format(Locale.ENGLISH, "PDOP:%.3f", LocationManager2.getInstance().getPdop());
                    return strPdopText;
                }
                case 4: {
                    // H and V are built into one string, giving for example "H:0.012  V:0.020", so
                    // both RMS values share a single label slot.
                    String strHvText = String.format(Locale.ENGLISH, "H:%.3f", LocationManager2.getInstance().getHrms());
                    strHvText += String.format(Locale.ENGLISH, "  V:%.3f", LocationManager2.getInstance().getVrms());
                    return strHvText;
                }
                case 5:
                    // The satellite text is filled only when at least one satellite is counted;
                    // otherwise the connected label is empty.
                    if (pos.getSatelliteCount() > 0)
                        StrText = pos.getSatelliteInfo();
                    break;

                default:
                    break;
            }
        } else {
            // The disconnected branch returns captions only. Index 2 is the exception: it asks
            // LocationManager2 for status value 0, so the solution slot still shows a status word.
            switch (type) {
                case 0:
                    StrText = activity.getString(R.string.SpecifyPointAgeOfDiff) + ":";
                    break;
                case 1:
                    StrText = activity.getString(R.string.setting_item_collect_condition_time) + ":";
                    break;
                case 2:
                    // Returns directly instead of breaking, which bypasses the StrText default.
                    return pos.getStatusValue(0);
                case 3:
                    StrText = "PDOP:";
                    break;
                case 4:
                    StrText = "H:" + "   " + "V:";
                    break;
                case 5:
                    StrText = "G";
                    break;

                default:
                    break;
            }
        }

        return StrText;
    }

    /**
     * Main value source for the stakeout panel. The type index picks a field, and
     * UIStatePar.mainStatus decides how that field is computed for point, line, road, curve,
     * tower-ground, geophysical or EP-line stakeout. result is the latest StakeoutResult and may
     * be null; most result-based indices then return an empty string, while position-only indices
     * 4 to 8 and 11 still work.
     */
    public String getStakeoutDisplayValue(int type, StakeoutResult result) {
        LocationManager2 pos = LocationManager2.getInstance();
        String StrText = "";
        // Nothing is shown unless the receiver is connected; every index then returns an empty
        // string.
        if (TopDevice.getInstance(activity).getCommanderStatus() == ConnectListener.CommanderStatus.SUCCESS) {
            // These locals are shared by the cases. posHeight is reused by the tower-ground
            // branches of indices 13 and 14 to hold a projected distance, not a height.
            double posX = 0.0;
            double posY = 0.0;
            double posHeight = 0.0;
            switch (type) {
                case 0: {
                    // Index 0 is the target name. Curve stakeout always replaces it with the
                    // overlay's current name, and road stakeout falls back to the mileage name
                    // only when the result carries no name.
                    if (result != null) {
                        StrText = result.getName();
                        if (UIStatePar.mainStatus == UIStatePar.main_status.main_CurveStakeout)
                            StrText = StakeoutMapOverlay.getInstance().getCurrentName();
                        else if (UIStatePar.mainStatus == UIStatePar.main_status.main_RoadStakeout) {
                            if (StrText.isEmpty())
                                StrText = RoadStakeout.getInstance().getMileageName();
                        }

                    }
                }
                break;
                case 1:
                    if (result != null) {
                        // An offset of at least 10e9, or a road stakeout that reports out of
                        // range, replaces the number with the over-range text. This test comes
                        // before any formatting, so a huge value is never printed.
                        if ((UIStatePar.mainStatus == UIStatePar.main_status.main_RoadStakeout && RoadStakeout.getInstance().isOutOfRange()) || result.getOffset() >= 10e9) {
                            StrText = activity.getString(R.string.TheValueOverRange);
                            break;
                        }

                        if (UIStatePar.mainStatus == UIStatePar.main_status.main_PointStakeout) {
                            // With offset prompt mode 1 in point stakeout, the first row shows the
                            // forward or backward offset kept by StakeoutFileManager instead of
                            // north/south.
                            if (ProjectConfigManager.getInstance().getConfig().getPointStakeConfig().offsetPromptMode == 1) {
                                double offsetX = StakeoutFileManager.getInstance().getOffsetX();
                                // A positive offsetX picks the forward caption and the magnitude
                                // goes after it: offsetX = -1.2 shows the backward caption
                                // followed by 1.200.
                                StrText = String.format(Locale.ENGLISH, "%s %.3f", offsetX > 0 ? activity.getString(R.string.ToolsTileEPLineSurveyToolForwrad)
                                                : activity.getString(R.string.ToolsTileEPLineSurveyToolBackward),
                                        Math.abs(offsetX));
                                break;
                            }
                        }
                        // Direction word plus absolute value: a delta north of -0.35 shows the
                        // south caption and 0.350, so the sign is carried by the word, not by a
                        // minus sign.
                        StrText = String.format(Locale.ENGLISH, "%s %.3f",
                                (result.getDeltaNorth() > 0 ? activity.getString(R.string.ToolCalculateAverageNoth) : activity.getString(R.string.ToolCalculateAverageSouth)),
                                Math.abs(result.getDeltaNorth()));
                    }
                    break;
                case 2:
                    if (result != null) {
                        if ((UIStatePar.mainStatus == UIStatePar.main_status.main_RoadStakeout && RoadStakeout.getInstance().isOutOfRange()) || result.getOffset() >= 10e9) {
                            StrText = activity.getString(R.string.TheValueOverRange);
                            break;
                        }

                        if (UIStatePar.mainStatus == UIStatePar.main_status.main_PointStakeout) {
                            if (ProjectConfigManager.getInstance().getConfig().getPointStakeConfig().offsetPromptMode == 1) {
                                double offsetY = StakeoutFileManager.getInstance().getOffsetY();
                                // A negative offsetY is shown as right and anything else, zero
                                // included, as left. For example offsetY = -0.25 shows the right
                                // caption and 0.250.
                                StrText = String.format(Locale.ENGLISH, "%s %.3f", offsetY < 0 ? activity.getString(R.string.ToolsTileEPLineSurveyToolRight)
                                                : activity.getString(R.string.ToolsTileEPLineSurveyToolLeft),
                                        Math.abs(offsetY));
                                break;
                            }
                        }

                        // Same pattern for east/west: a delta east of 0 counts as west, because
                        // only values strictly greater than zero take the east caption.
                        StrText = String.format(Locale.ENGLISH, "%s %.3f",
                                (result.getDeltaEast() > 0 ? activity.getString(R.string.ToolCalculateAverageEath) : activity.getString(R.string.ToolCalculateAverageWest)),
                                Math.abs(result.getDeltaEast()));
                    }
                    break;
                case 3:
                    if (result != null) {
                        // The height row checks only the road out-of-range flag; unlike indices 1
                        // and 2, it has no 10e9 offset test.
                        if (UIStatePar.mainStatus == UIStatePar.main_status.main_RoadStakeout && RoadStakeout.getInstance().isOutOfRange()) {
                            StrText = activity.getString(R.string.TheValueOverRange);
                            break;
                        }

                        StrText = CoordinateFormat.format(result.getDeltaHeight());
                    }
                    break;
                case 4:
                    posX = pos.getNorth();
                    StrText = CoordinateFormat.format(posX);
                    break;
                case 5:
                    posY = pos.getEast();
                    StrText = CoordinateFormat.format(posY);
                    break;

                case 6: {
                    // Same height choice as in getStakeoutStatusText: the local height directly,
                    // or the transformed height from blhToXyh.
                    if (ProjectConfigManager.getInstance().getConfig().getCoordConfig().isLocalHeightMode())
                        StrText = CoordinateFormat.format(pos.getHeight());
                    else {
                        double[] pDataX = new double[1];
                        double[] pDataY = new double[1];
                        double[] pDataH = new double[1];
                        ProjectManager.getInstance().getCoordTransform().blhToXyh(pos.getLatitude(), pos.getLongitude(), pos.getAltitude(), pDataX, pDataY, pDataH);
                        StrText = CoordinateFormat.format(pDataH[0]);
                    }
                }

                break;
                case 7:
                    float course = (float) pos.getCourse();
                    StrText = CoordinateFormat.format(course);
                    break;
                case 8:
                    float speed = pos.getSpeed();
                    StrText = CoordinateFormat.format(speed);
                    break;
                case 9:
                    if (result != null) {
                        // the main status is matched by its raw ordinal here
                        int statusOrdinal = UIStatePar.mainStatus.ordinal();
                        // The branches here key on the numeric position of mainStatus inside its
                        // enum, not on named constants. Adding, removing or reordering constants
                        // in UIStatePar.main_status therefore changes which branch runs for each
                        // mode.
                        switch (statusOrdinal) {
                            case 10:
                                // Distance uses exact equality with 10e9, while the offset
                                // branches use >=, so only that exact marker value turns into the
                                // over-range text.
                                if (result.getDistance() == 10e9 || RoadStakeout.getInstance().isOutOfRange()) {
                                    StrText = activity.getString(R.string.TheValueOverRange);
                                    break;
                                }

                                StrText = CoordinateFormat.format(result.getDistance());
                                break;
                            case 7:
                            case 9:
                                // These ordinals show the offset alone, with no direction word,
                                // and print it signed.
                                if (result.getOffset() >= 10e9) {
                                    StrText = activity.getString(R.string.TheValueOverRange);
                                    break;
                                }
                                StrText = CoordinateFormat.format(result.getOffset());
                                break;
                            case 13:
                                if (result.getOffset() >= 10e9) {
                                    StrText = activity.getString(R.string.TheValueOverRange);
                                    break;
                                }
                                // Prints the R or L caption followed by the signed offset, so a
                                // left offset of -0.4 shows the L caption and -0.400.
                                StrText = String.format(Locale.ENGLISH, "%s%.3f",
                                        result.getOffset() > 0 ? activity.getString(R.string.RoadDesignElementDirectionR) : activity.getString(R.string.RoadDesignElementDirectionL),
                                        result.getOffset());
                                break;
                            case 12:
                                // This ordinal shows anything only in StakeoutManager mode 1. The
                                // caption comes from the signed offset and the number from its
                                // absolute value, so -0.4 shows the L caption and 0.400.
                                if (StakeoutManager.getInstance().getMode() == 1) {
                                    double offset = result.getOffset();
                                    if (offset < 0)
                                        offset = Math.abs(offset);
                                    StrText = String.format(Locale.ENGLISH, "%s%.3f",
                                            result.getOffset() > 0 ? activity.getString(R.string.RoadDesignElementDirectionR) : activity.getString(R.string.RoadDesignElementDirectionL),
                                            offset);
                                }
                                break;
                            default:
                                // Every other mode shows the plane distance to the target, or the
                                // over-range text for the 10e9 marker.
                                if (result.getDistance() == 10e9) {
                                    StrText = activity.getString(R.string.TheValueOverRange);
                                    break;
                                }
                                StrText = CoordinateFormat.format(result.getDistance());
                                break;
                        }
                    }
                    break;
                case 10:
                    if (result != null) {
                        if (pos.getSpeed() > 0) {
                            // Remaining time is distance / speed / 60, rounded. For example, a
                            // distance of 1200 at speed 2 gives 1200 / 2 / 60 = 10, shown as
                            // "10min". A zero speed is skipped by the check above, which leaves
                            // the text empty.
                            long times = Math.round(result.getDistance() / (double) pos.getSpeed() / 60);
                            // 1440 minutes make one day, so anything above that shows the
                            // more-than-one-day text instead of a number.
                            if (times > 1440)
                                StrText = activity.getString(R.string.RemainingTimeMoreThanOneDay);
                            else
                                StrText = times + "min";
                        }
                    }
                    break;
                case 11:
                    StrText = CoordinateFormat.format(pos.getAntennaHeight());
                    break;
                case 12:
                    if (result != null) {
                        // Index 12 means something different in each mode: remaining distance for
                        // line, EP-line and road, a signed along-line distance for tower-ground,
                        // delta height for curve, and azimuth for geophysical and point stakeout.
                        switch (UIStatePar.mainStatus) {
                            case main_LineStakeout:
                                double remainDist = result.getRemainDistance();
                                StrText = CoordinateFormat.format(remainDist);
                                break;
                            case main_EPLineStake:
                                StrText = CoordinateFormat.format(result.getRemainDistance());
                                break;
                            case main_RoadStakeout:
                                if (RoadStakeout.getInstance().isOutOfRange()) {
                                    StrText = activity.getString(R.string.TheValueOverRange);
                                    break;
                                }

                                remainDist = result.getRemainDistance();
                                StrText = CoordinateFormat.format(remainDist);
                                break;
                            case main_TowerGroundStakeout:
                                // The tower-ground value needs mode 1 and a selected sub point
                                // (sub index not -1); otherwise the text stays empty.
                                if (StakeoutManager.getInstance().getMode() == 1 && StakeoutManager.getInstance().getSubIndex() != -1) {
                                    double pPDist = getDistanceToPoint(pos);
                                    double pSDist = getDistanceToLine(pos);
                                    double height = getTriangleHeight(pPDist, pSDist);
                                    // dist is the side length between the target's centre and its
                                    // sub point, the same length getTriangleHeight uses as its
                                    // base.
                                    double dist = Math.sqrt(Math.pow((StakeoutManager.getInstance().getPoint(StakeoutManager.getInstance().getCurrentIndex()).getPoint(StakeoutManager.getInstance().getSubIndex()).getNorthing() - StakeoutManager.getInstance().getPoint(StakeoutManager.getInstance().getCurrentIndex()).getCenterPoint().getNorthing()), 2)
                                            + Math.pow((StakeoutManager.getInstance().getPoint(StakeoutManager.getInstance().getCurrentIndex()).getPoint(StakeoutManager.getInstance().getSubIndex()).getEasting() - StakeoutManager.getInstance().getPoint(StakeoutManager.getInstance().getCurrentIndex()).getCenterPoint().getEasting()), 2));
                                    // l is the distance, along the centre-to-sub-point line, from
                                    // the centre to the foot of the perpendicular from the
                                    // position (Pythagoras with the triangle height).
                                    double l = Math.sqrt(Math.pow(pPDist, 2) - Math.pow(height, 2));

                                    // The law of cosines decides the sign. If pP² + dist² − pS² <
                                    // 0, the angle at the centre is obtuse and the foot lies
                                    // behind the centre, so l is negated. Example: centre (0,0),
                                    // sub point at north 6, position at north -3, east 4. Then pP
                                    // = 5, pS = √97, height 4 and l = 3; 25 + 36 − 97 = −36, so −3
                                    // is shown.
                                    StrText = CoordinateFormat.format((Math.pow(pPDist, 2) + Math.pow(dist, 2) - Math.pow(pSDist, 2) < 0) ? (0 - l) : (l + 0));
                                }
                                break;
                            case main_CurveStakeout:
                                StrText = CoordinateFormat.format(result.getDeltaHeight());
                                break;
                            case main_GeophysicalStakeout:
                                // Geophysical and point stakeout both format the result azimuth,
                                // but with different formatAngle arguments, so the two modes can
                                // show the angle differently.
                                StrText = CoordinateFormat.formatAngle(result.getAzimuth(), 3, 8);
                                break;
                            case main_PointStakeout:
                                StrText = CoordinateFormat.formatAngle(result.getAzimuth(), 6, false);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case 13: {
                    // Index 13 is mileage for line, road and EP-line stakeout, a projected or
                    // direct distance from the centre for tower-ground, and remaining distance for
                    // curve stakeout.
                    if (UIStatePar.mainStatus == UIStatePar.main_status.main_LineStakeout) {
                        if (result == null)
                            break;
                        StrText = CoordinateFormat.format(result.getLineMileage());
                    } else if (UIStatePar.mainStatus == UIStatePar.main_status.main_RoadStakeout) {
                        if (result == null)
                            break;
                        StrText = CoordinateFormat.format(result.getRoadMileage());
                    } else if (UIStatePar.mainStatus == UIStatePar.main_status.main_EPLineStake) {
                        if (result == null)
                            break;
                        StrText = CoordinateFormat.format(result.getLineMileage());
                    } else if (UIStatePar.mainStatus == UIStatePar.main_status.main_TowerGroundStakeout) {
                        // pPDist starts at zero, so without a sub point the non-projected branch
                        // shows 0, the same as the projected branch.
                        double pPDist = 0.0;
                        if (StakeoutManager.getInstance().getSubIndex() != -1) {
                            pPDist = getDistanceToPoint(pos);
                            double pSDist = getDistanceToLine(pos);
                            double height = getTriangleHeight(pPDist, pSDist);

                            // The projected distance is the leg along the centre-to-sub-point
                            // line: sqrt(pP² − h²). With the example above, sqrt(25 − 16) = 3. It
                            // is unsigned here, unlike index 12.
                            posHeight = Math.sqrt(Math.pow(pPDist, 2) - Math.pow(height, 2));
                        } else {
                            posHeight = 0;
                        }
                        // Shown only in StakeoutManager mode 1. The general setting
                        // isUseProjectedDistance picks the projected leg or the raw straight-line
                        // distance to the centre.
                        if (StakeoutManager.getInstance().getMode() == 1) {
                            if (ProjectConfigManager.getInstance().getConfig().getGeneralConfig().isUseProjectedDistance()) {
                                StrText = CoordinateFormat.format(posHeight);
                            } else {
                                StrText = CoordinateFormat.format(pPDist);
                            }
                        }
                        break;
                    } else if (UIStatePar.mainStatus == UIStatePar.main_status.main_CurveStakeout) {
                        if (result == null)
                            break;
                        StrText = CoordinateFormat.format(result.getRemainDistance());
                    }
                }
                break;

                case 14: {
                    // Index 14 mirrors index 13 on the offset side: line offset for line and
                    // EP-line, road offset, a distance measured from the sub point for
                    // tower-ground, and offset for curve.
                    if (UIStatePar.mainStatus == UIStatePar.main_status.main_LineStakeout) {
                        if (result == null)
                            break;
                        StrText = CoordinateFormat.format(result.getLineOffset());
                    } else if (UIStatePar.mainStatus == UIStatePar.main_status.main_RoadStakeout) {
                        // For road stakeout a missing result is shown as over range instead of an
                        // empty string, unlike the other modes of this index.
                        if (result == null)
                            StrText = activity.getString(R.string.TheValueOverRange);
                        else {
                            if (RoadStakeout.getInstance().isOutOfRange()) {
                                StrText = activity.getString(R.string.TheValueOverRange);
                                break;
                            } else
                                StrText = CoordinateFormat.format(result.getOffset());
                        }
                    } else if (UIStatePar.mainStatus == UIStatePar.main_status.main_EPLineStake) {
                        if (result == null)
                            break;
                        StrText = CoordinateFormat.format(result.getLineOffset());
                    } else if (UIStatePar.mainStatus == UIStatePar.main_status.main_TowerGroundStakeout) {
                        // pSDist starts at zero, so without a sub point both tower-ground display
                        // options show 0.
                        double pSDist = 0.0;
                        if (StakeoutManager.getInstance().getSubIndex() != -1) {
                            double pPDist = getDistanceToPoint(pos);
                            pSDist = getDistanceToLine(pos);
                            double height = getTriangleHeight(pPDist, pSDist);

                            // Projected leg measured from the sub point: sqrt(pS² − h²). In the
                            // example, sqrt(97 − 16) = 9, which equals 6 + 3 because the foot lies
                            // 3 behind the centre.
                            posHeight = Math.sqrt(Math.pow(pSDist, 2) - Math.pow(height, 2));
                        } else {
                            posHeight = 0;
                        }

                        if (StakeoutManager.getInstance().getMode() == 1) {
                            if (ProjectConfigManager.getInstance().getConfig().getGeneralConfig().isUseProjectedDistance()) {
                                StrText = CoordinateFormat.format(posHeight);
                            } else {
                                StrText = CoordinateFormat.format(pSDist);
                            }
                        }

                    } else if (UIStatePar.mainStatus == UIStatePar.main_status.main_CurveStakeout) {
                        if (result == null)
                            break;
                        StrText = CoordinateFormat.format(result.getOffset());
                    }
                }
                break;
                case 15:
                    // Index 15 is a height difference. Line and EP-line stakeout compare the
                    // latest surveyed item with the antenna height; road stakeout uses the design
                    // height difference carried by the result.
                    if (result != null) {
                        switch (UIStatePar.mainStatus) {
                            case main_LineStakeout:
                                SurveyBaseItem data = DatabaseManager.getInstance((Context) null).getLatestItem();
                                if (data == null) {
                                    break;
                                }
                                // Item height minus current height, so a positive number means the
                                // current position is lower than the latest surveyed point.
                                StrText = CoordinateFormat.format(data.getHigh() - pos.getHeight());
                                break;
                            case main_RoadStakeout:
                                StrText = CoordinateFormat.format(result.getDesignHeightDifference());
                                break;
                            case main_EPLineStake: {
                                SurveyBaseItem data1 = DatabaseManager.getInstance((Context) null).getLatestItem();
                                if (data1 == null)
                                    break;
                                StrText = CoordinateFormat.format(data1.getHigh() - pos.getHeight());
                                break;
                            }
                            default:
                                break;
                        }
                    }
                    break;
                case 16:
                    // Index 16 has a different source in each mode: road stakeout shows the stake
                    // description text, EP-line the plane distance from the latest surveyed item,
                    // and line stakeout the distance to the line start.
                    if (UIStatePar.mainStatus == UIStatePar.main_status.main_RoadStakeout) {
                        StrText = RoadStakeout.getInstance().getStakeDescription();
                    } else if (UIStatePar.mainStatus == UIStatePar.main_status.main_EPLineStake) {
                        SurveyBaseItem data = DatabaseManager.getInstance((Context) null).getLatestItem();
                        if (data == null)
                            break;
                        // The distance runs from the latest item to the live position; it is the
                        // same value as the status panel's index 8, but formatted with
                        // CoordinateFormat.format.
                        double distance = CoordinateFormat.getDistance(data.getNorth(), data.getEast(), LocationManager2.getInstance().getNorth(), LocationManager2.getInstance().getEast());
                        StrText = CoordinateFormat.format(distance);

                    } else if (UIStatePar.mainStatus == UIStatePar.main_status.main_LineStakeout) {
                        if (result == null)
                            break;
                        // A distance to start of zero or less leaves the field blank instead of
                        // printing a non-positive number.
                        if (result.getDistanceToStart() <= 0)
                            break;

                        StrText = CoordinateFormat.format(result.getDistanceToStart());
                    }

                    break;
                case 17:
                    // Index 17 is the design height for road stakeout, or the distance to the line
                    // end for line stakeout. The line value is blank unless it is positive.
                    if (UIStatePar.mainStatus == UIStatePar.main_status.main_RoadStakeout) {
                        if (result == null)
                            break;
                        StrText = CoordinateFormat.format(result.getDesignHeight());
                    } else if (UIStatePar.mainStatus == UIStatePar.main_status.main_LineStakeout) {
                        if (result == null)
                            break;
                        if (result.getDistanceToEnd() <= 0)
                            break;
                        StrText = CoordinateFormat.format(result.getDistanceToEnd());
                    }
                    break;
                case 18:
                    // Index 18 is the road result's delta height, or for line stakeout the 3-D
                    // slope distance between the latest surveyed item and the live position.
                    if (UIStatePar.mainStatus == UIStatePar.main_status.main_RoadStakeout) {
                        if (result == null)
                            break;
                        StrText = CoordinateFormat.format(result.getDeltaHeight());
                    } else if (UIStatePar.mainStatus == UIStatePar.main_status.main_LineStakeout) {
                        SurveyBaseItem data = DatabaseManager.getInstance((Context) null).getLatestItem();
                        if (data == null)
                            break;
                        // calculateSlopeDistance takes north, east and height for both points, so
                        // height differences add to the length. For example, a plane offset of 3
                        // and 4 with a height gap of 12 gives 13.
                        double distance = CoordinateFormat.calculateSlopeDistance(data.getNorth(), data.getEast(), data.getHigh(), pos.getNorth(), pos.getEast(), pos.getHeight());
                        StrText = CoordinateFormat.format(distance);
                    }
                    break;
                case 19: {
                    // Index 19 needs a result only as a gate; the value itself is the plane
                    // distance to the latest surveyed item, formatted with DECIMAL_FORMAT.
                    if (result == null)
                        break;
                    SurveyBaseItem data = DatabaseManager.getInstance((Context) null).getLatestItem();
                    if (data != null) {
                        double distanceV = CoordinateFormat.getDistance(pos.getNorth(), pos.getEast(), data.getNorth(), data.getEast());
                        StrText = String.format(CoordinateFormat.DECIMAL_FORMAT, distanceV);
                    }
                }
                break;
                case 20: {
                    if (result == null)
                        break;
                    // Cut/fill only applies to road stakeout. The design height at the result's
                    // current mileage comes from RoadDesignManager through a one-element
                    // out-array.
                    if (UIStatePar.mainStatus == UIStatePar.main_status.main_RoadStakeout) {
                        double[] dz = new double[1];
                        // A failed call, or a design height of exactly 0, leaves the field blank,
                        // so a zero design height can never be shown as cut or fill.
                        if (RoadDesignManager.getInstance().calculateDesignHeight(RoadStakeout.getInstance().getRoadDesign().getHandle(), result.getCurrentMileage(), dz, 0) && dz[0] != 0) {
                            // A negative dz2 (ground below design) is labelled fill and shown as a
                            // positive magnitude. For example, a height of 100.5 against a design
                            // of 101.2 shows the fill caption with 0.7; a positive dz2 is labelled
                            // dig.
                            double dz2 = LocationManager2.getInstance().getHeight() - dz[0];
                            if (dz2 < 0) {
                                StrText = activity.getString(R.string.road_fill) + ": " + CoordinateFormat.format(-dz2);
                            } else {
                                StrText = activity.getString(R.string.road_dig) + ": " + CoordinateFormat.format(dz2);
                            }
                        }
                    }
                    break;
                }
                case 21: {
                    if (result == null)
                        break;
                    if (UIStatePar.mainStatus == UIStatePar.main_status.main_RoadStakeout) {
                        double[] outH = new double[1];
                        // A section mileage of -1 means no section is set, so the result's design
                        // height is used. Otherwise the design height is recomputed at the section
                        // mileage and shown only when the call succeeds and the value is not 0.
                        if (RoadStakeout.getInstance().getSectionMileage() == -1) {
                            StrText = CoordinateFormat.format(result.getDesignHeight());
                        } else {
                            if (RoadDesignManager.getInstance().calculateDesignHeight(RoadStakeout.getInstance().getRoadDesign().getHandle(), RoadStakeout.getInstance().getSectionMileage(), outH, 0)) {
                                if (outH[0] != 0) {
                                    StrText = CoordinateFormat.format(outH[0]);
                                }
                            }
                        }
                    }
                    break;
                }
                case 22: {
                    if (result == null)
                        break;
                    if (UIStatePar.mainStatus == UIStatePar.main_status.main_RoadStakeout) {
                        double[] mileage = new double[1];
                        double[] outT = new double[1];
                        double[] outE = new double[1];
                        // Two chained RoadDesignManager calls: the first fills mileage and outT
                        // from the result offset, and the second takes those plus the current
                        // height and fills mileages. The first output of the second call is shown
                        // with 3 decimals. If either call returns false, the field stays blank.
                        if (RoadDesignManager.getInstance().calculateCoordinate(RoadStakeout.getInstance().getRoadDesign().getHandle(), result.getOffset(), mileage, outT, outE, 0)) {
                            double[] mileages = new double[1];
                            double[] lefts = new double[1];
                            if (RoadDesignManager.getInstance().calculateMileage(RoadStakeout.getInstance().getRoadDesign().getHandle(), mileage[0], outT[0], LocationManager2.getInstance().getHeight(), mileages, lefts)) {
                                StrText = CoordinateFormat.format(mileages[0], 3);
                            }

                        }

                    }
                    break;
                }
                case 23:
                    if (UIStatePar.mainStatus == UIStatePar.main_status.main_RoadStakeout) {
                        if (result == null)
                            break;

                        // A configured height offset above zero is subtracted from the design
                        // height, so a design height of 50.0 with an offset of 0.3 shows 49.7. A
                        // zero or negative offset leaves the design height unchanged.
                        double offset = ProjectConfigManager.getInstance().getConfig().getRoadStakeConfig().heightOffset;
                        if (offset > 0) {
                            offset = result.getDesignHeight() - offset;
                            StrText = CoordinateFormat.format(offset);
                        } else {
                            StrText = CoordinateFormat.format((result.getDesignHeight()));
                        }

                    }
                    break;

                default:
                    break;
            }
        }

        return StrText;
    }

    //注册对话框
    private void showRegisterDialog(Context context, String dialogTips) {
        // Builds the registration prompt with the caller's context for the dialog, but with the
        // static activity for its strings. The positive button opens the register page with the
        // same slide animation the other page starts here use; the negative listener does nothing.
        com.garnovex.customwidget.CustomAlertDialogBuilder builder = new com.garnovex.customwidget.CustomAlertDialogBuilder(context);
        builder.setTitle(activity.getResources().getString(R.string.RegisterDialogTip)).setMessage(dialogTips);
        builder.setPositiveButton(activity.getResources().getString(R.string.RegisterDialogTipSure), new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, UserPageManageRegisterActivity.class);
                        context.startActivity(intent);
                        activity.overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
                    }
                });
        builder.setNegativeButton(activity.getResources().getString(R.string.RegisterDialogTipCancel), new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        builder.show();
    }

    /**
     * Depth-first walk that broadcasts a media-scan intent for every entry, folders included, and
     * then recurses into each folder, so newly written files become visible to the media store.
     * listFiles returns null for an unreadable path, which ends that branch.
     */
    private void scanMediaFiles(File file) {
        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            for (File mFile : files) {
                //扫描相册
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(mFile);
                mediaScanIntent.setData(contentUri);
                activity.sendBroadcast(mediaScanIntent);
                // The scan is broadcast before the recursion, so a folder is announced before its
                // contents.
                if (mFile.isDirectory()) {
                    scanMediaFiles(mFile);
                }
            }
        }
    }

    // sets the register date from a position time if it is not set yet
    public void syncRegisterDate(long time) {
        // A zero time means no position time is available yet, so nothing is done.
        if (time == 0L)
            return;

        // The date is fed to the register manager only while its date has not been checked; once
        // it is checked, later calls leave it alone.
        if (!RegisterManager.getInstance((Context) null).isDateChecked()) {
            Calendar now = Calendar.getInstance();
            now.setTime(new Date(time));
            // Times that decode to a year before the cutoff are ignored, so a receiver that has
            // not yet sent a real time cannot set the register date.
            if (now.get(Calendar.YEAR) < 2000)
                return;
            // Calendar.MONTH starts at zero, so 1 is added to pass a calendar month number
            // (January becomes 1).
            RegisterManager.getInstance((Context) null).daysUntilExpiry(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        }
    }

    /**
     * Stops the location upload service through the given context; a null context is ignored
     * rather than raising an exception.
     */
    public void stopUploadLocationService(Context context) {
        if (context != null) {
            context.stopService(new Intent(context, SouthUploaLocationService.class));
        }
    }

    //设置数据同步模式
    public void restoreStakeoutSettings(Intent intent) {
        // Applies the extras that the settings page sends back. The empty Bundle is replaced at
        // once by intent.getExtras(), and when there are no extras the method returns without
        // changing anything.
        Bundle bundle = new Bundle();
        bundle = intent.getExtras();
        if (bundle == null)
            return;
        // StakeoutMode follows openStakeoutSettings: 1 point, 2 line, 3 curve, 4 road. A missing
        // key reads as 0 and falls to default, so nothing is applied.
        switch (bundle.getInt("StakeoutMode", 0)) {
            case 1:
                // Each mode sets the live overlay first and then the stored configuration, so the
                // map reflects the change at once and the project keeps it. Keys missing from the
                // bundle read as false or 0.0.
                CurveLabelOverlay.getInstance().setVisible(bundle.getBoolean("DisplayAllPoint"));
                ProjectConfigManager.getInstance().getConfig().getPointStakeConfig().displayAllPoint = bundle.getBoolean("DisplayAllPoint");
                ProjectConfigManager.getInstance().getConfig().getPointStakeConfig().autoStakeLastPoint = bundle.getBoolean("AutoStakeLastPoint");
                ProjectConfigManager.getInstance().getConfig().getPointStakeConfig().stakePromptBound = bundle.getDouble("StakePromptBound");
                ProjectConfigManager.getInstance().getConfig().getPointStakeConfig().stakeUseAutoZoom = bundle.getBoolean("StakeUseAutoZoom");
                ProjectConfigManager.getInstance().getConfig().getPointStakeConfig().selectLease = bundle.getBoolean("IsSelectLease");
                ProjectConfigManager.getInstance().getConfig().getPointStakeConfig().usePointNameAdd = bundle.getBoolean("usePointNameAdd");

                // The overlay is marked dirty after the new visibility and settings are in place,
                // which suggests the next draw picks them up.
                CurveLabelOverlay.getInstance().markDirty();
                break;
            case 2:
                CurveStakeoutOverlay.getInstance().setShowAllNodes(bundle.getBoolean("DisplayAllLine"));
                // The mileage interval goes to the overlay and to the line configuration, with an
                // explicit 0 default when the key is absent.
                CurveStakeoutOverlay.getInstance().setMileageInterval(bundle.getDouble("MileageInterval", 0));
                ProjectConfigManager.getInstance().getConfig().getLineStakeConfig().displayAllLine = bundle.getBoolean("DisplayAllLine");
                ProjectConfigManager.getInstance().getConfig().getLineStakeConfig().autoStakeLastLine = bundle.getBoolean("AutoStakeLastLine");
                ProjectConfigManager.getInstance().getConfig().getLineStakeConfig().mileageInterval = bundle.getDouble("MileageInterval", 0);
                ProjectConfigManager.getInstance().getConfig().getLineStakeConfig().stakePromptBound = bundle.getDouble("StakePromptBound");
                ProjectConfigManager.getInstance().getConfig().getLineStakeConfig().stakeUseAutoZoom = bundle.getBoolean("StakeUseAutoZoom");
                ProjectConfigManager.getInstance().getConfig().getLineStakeConfig().selectLease = bundle.getBoolean("IsSelectLease");
                break;
            case 3:
                StakeoutMapOverlay.getInstance().setShowPath(bundle.getBoolean("DisplayCurve"));
                StakeoutMapOverlay.getInstance().setShowAllPoints(bundle.getBoolean("DisplayAllPoint"));
                ProjectConfigManager.getInstance().getConfig().getCurveStakeConfig().displayCurve = bundle.getBoolean("DisplayCurve");
                ProjectConfigManager.getInstance().getConfig().getCurveStakeConfig().displayAllPoint = bundle.getBoolean("DisplayAllPoint");
                ProjectConfigManager.getInstance().getConfig().getCurveStakeConfig().autoStakeLastPoint = bundle.getBoolean("AutoStakeLastPoint");
                ProjectConfigManager.getInstance().getConfig().getCurveStakeConfig().stakePromptBound = bundle.getDouble("StakePromptBound");
                ProjectConfigManager.getInstance().getConfig().getCurveStakeConfig().stakeUseAutoZoom = bundle.getBoolean("StakeUseAutoZoom");
                break;
            case 4:
                // RoadStakeout receives the display and mileage-limit values directly, and the
                // road configuration then stores the same keys; StartMileage and EndMileage are
                // stored under the startChainage and endChainage fields.
                RoadStakeout.getInstance().setVerticalLineLength(bundle.getDouble("VerticalLineLength"));
                RoadStakeout.getInstance().setDisplayRoad(bundle.getBoolean("DisplayRoad"));
                RoadStakeout.getInstance().setDisplayIndentify(bundle.getBoolean("DisplayIndentify"));
                RoadStakeout.getInstance().setDisplayPluspeg(bundle.getBoolean("DisplayPluspeg"));
                RoadStakeout.getInstance().setDisplayCalculate(bundle.getBoolean("DisplayCalculate"));
                // The limit flag and both mileages are passed together, so turning the limit on
                // always supplies a range, even if that range is 0 to 0 when the keys are missing.
                RoadStakeout.getInstance().setMileageLimit(bundle.getBoolean("UseMileageLimit"),
                        bundle.getDouble("StartMileage"),
                        bundle.getDouble("EndMileage"));
                ProjectConfigManager.getInstance().getConfig().getRoadStakeConfig().verticalLineLength = bundle.getDouble("VerticalLineLength");
                ProjectConfigManager.getInstance().getConfig().getRoadStakeConfig().displayRoad = bundle.getBoolean("DisplayRoad");
                ProjectConfigManager.getInstance().getConfig().getRoadStakeConfig().displayIndentify = bundle.getBoolean("DisplayIndentify");
                ProjectConfigManager.getInstance().getConfig().getRoadStakeConfig().displayPluspeg = bundle.getBoolean("DisplayPluspeg");
                ProjectConfigManager.getInstance().getConfig().getRoadStakeConfig().displayCalculate = bundle.getBoolean("DisplayCalculate");
                ProjectConfigManager.getInstance().getConfig().getRoadStakeConfig().useMileageLimit = bundle.getBoolean("UseMileageLimit");
                ProjectConfigManager.getInstance().getConfig().getRoadStakeConfig().startChainage = bundle.getDouble("StartMileage");
                ProjectConfigManager.getInstance().getConfig().getRoadStakeConfig().endChainage = bundle.getDouble("EndMileage");
                ProjectConfigManager.getInstance().getConfig().getRoadStakeConfig().stakePromptBound = bundle.getDouble("StakePromptBound");
                ProjectConfigManager.getInstance().getConfig().getRoadStakeConfig().stakeUseAutoZoom = bundle.getBoolean("StakeUseAutoZoom");
                ProjectConfigManager.getInstance().getConfig().getRoadStakeConfig().mileageIsName = bundle.getBoolean("MileageIsName");
                ProjectConfigManager.getInstance().getConfig().getRoadStakeConfig().freeSectionStake = bundle.getBoolean("freeSectionStake");
                ProjectConfigManager.getInstance().getConfig().getRoadStakeConfig().useSectionLength = bundle.getBoolean("useSectionLength");
                break;
            default:
                break;
        }
    }

    //检查坐标系设置
    public void checkCoordinateSystem(LocationManager2 pos) {
        // Runs the coordinate-system checks once each time StakeoutCheck is armed. It needs a
        // valid position with a non-zero longitude. It verifies the registration code, then for
        // encrypted parameters the password and expiry, and finally warns when the position lies
        // more than 3 degrees from the stored longitude.
        if (!pos.isPositionValid())
            return;

        StakeoutCheck coordTransformManager = StakeoutCheck.getInstance();
        // A longitude within 1e-8 of zero is treated as no fix yet. The checked flag gates the
        // whole block, so the checks do not repeat on every position update.
        if ((Math.abs(pos.getLongitude()) > 1e-8) && (coordTransformManager.isChecked())) {
            // The flag is cleared before any test, so one pass happens per arming even when a
            // dialog returns early.
            coordTransformManager.setChecked(false);
            // The parameters must be usable with the current register code; if not, a tip is shown
            // and no further checks run.
            boolean isRegisted = (coordTransformManager.isUseable(RegisterManager.getInstance((Context) null).getRegisterCode()));
            if (!isRegisted) {
                String strCoordSystemCheckTip = activity.getString(R.string.EncryptCoordSystemParameterFaile);
                activity.DialogTipMessage(strCoordSystemCheckTip);
                return;
            }

            // Only encrypted parameters are checked for a verified password and an expiry date.
            if (coordTransformManager.isEncrypted()) {
                isRegisted = (coordTransformManager.isVerified());
                if (!isRegisted) {
                    String strPassowrdCheckTip = activity.getString(R.string.EncryptCoordSystemParameterPasswordError);
                    activity.DialogTipMessage(strPassowrdCheckTip);
                    return;
                }
                String strCodeAndDate = coordTransformManager.getEncryptParameter().getStrLimitDate();
                // The limit date is split on '-' into year, month and day parts; if parsing fails,
                // strDate stays empty.
                String[] strings = strCodeAndDate.split("-");
                String strDate = "";
                try {
                    // Month and day are zero-padded so that comparing the strings orders them like
                    // dates; without padding a month 9 would sort after 10.
                    strDate = String.format(Locale.ENGLISH, "%d-%02d-%02d", Integer.valueOf(strings[0]), Integer.valueOf(strings[1]), Integer.valueOf(strings[2]));
                } catch (Exception e) {

                }
                Calendar now = Calendar.getInstance();
                now.setTime(new Date(pos.getTime()));
                // Today's date comes from the position time, not the device clock, and is built
                // with the same padded pattern so the two strings can be compared.
                String dateNow = String.format(Locale.ENGLISH, "%d-%02d-%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
                String strDateLimit = String.format("%s: %s", activity.getString(R.string.EncryptCoordSystemParameterLimitDate), strDate);
                // A limit date earlier than the position date counts as expired: the tip is shown,
                // the check state is reset with initManage, and the project transform is rebuilt
                // without the expired parameters.
                if (strDate.compareTo(dateNow) < 0) {
                    String strDelete = String.format("%s %s", activity.getString(R.string.EncryptCoordSystemParameterOverLimitDate), strDateLimit);
                    activity.DialogTipMessage(strDelete);
                    coordTransformManager.initManage();
                    ProjectManager.getInstance().refreshCoordTransform();
                    return;
                } else {
                    // Parameters that have not expired still show their limit date as information,
                    // and the longitude check continues afterwards.
                    activity.DialogTipMessage(strDateLimit);
                }
            }

            // getTolerance is used here as a reference longitude in degrees; one stored value
            // makes the method return without the distance check.
            double dEast = coordTransformManager.getTolerance();
            if (dEast == 114.0)
                return;

            if (dEast >= -180 && dEast <= 180) {
                // Warns when the position is more than 3 degrees either side of the reference. For
                // example, a reference of 111 with a longitude of 107.5 warns (108 > 107.5), while
                // 108.2 does not.
                if (dEast - 3.0 > pos.getLongitude() || dEast + 3.0 < pos.getLongitude()) {
                    //弹出提示
                    String strCurCCFangYi = String.format("%s%s,%s"
                            , activity.getResources().getString(R.string.titleProgramCoordSystemProjOne)
                            , CoordinateFormat.formatAngle(dEast, 5, false)
                            , activity.getResources().getString(R.string.titleProgramCoordSystemProjTwo));
                    activity.DialogTipMessage(strCurCCFangYi);
                }
            }
        }
    }

    /**
     * Work-mode based counterpart of getStakeoutDisplayValue, using the same index numbers.
     * Instead of reading mainStatus, most indices switch on the general work mode: 0 shows
     * line-style values, and 1 shows road-style values with RoadStakeout's out-of-range checks.
     * Index 18 still reads mainStatus for its road branch.
     */
    public String getStakeoutValueFormatted(int type, StakeoutResult result) {
        LocationManager2 pos = LocationManager2.getInstance();
        String StrText = "";

        // Work mode 0 and 1 pick between the line-style and road-style values below, and
        // road-style checks go through RoadStakeout.
        int nOperationMode = ProjectConfigManager.getInstance().getConfig().getGeneralConfig().getWorkMode();
        if (TopDevice.getInstance(activity).getCommanderStatus() == ConnectListener.CommanderStatus.SUCCESS) {
            switch (type) {

                case 0: {
                    if (result != null) {
                        StrText = result.getName();
                        // In road work mode an empty result name falls back to RoadStakeout's
                        // mileage name; line mode keeps the name as given, even when it is empty.
                        if (nOperationMode == 1)
                            if (StrText.isEmpty())
                                StrText = RoadStakeout.getInstance().getMileageName();
                    }
                }
                break;
                case 1:
                    if (result != null) {
                        // Same over-range rule as the display method: the road out-of-range flag
                        // applies only in work mode 1, and the 10e9 offset marker applies in every
                        // mode.
                        if ((nOperationMode == 1 && RoadStakeout.getInstance().isOutOfRange()) ||
                                (result.getOffset() >= 10e9)) {
                            StrText = activity.getString(R.string.TheValueOverRange);
                            break;
                        }

                        StrText = String.format(Locale.ENGLISH, "%s %.3f",
                                (result.getDeltaNorth() > 0 ? activity.getString(R.string.ToolCalculateAverageNoth) : activity.getString(R.string.ToolCalculateAverageSouth)),
                                Math.abs(result.getDeltaNorth()));
                    }
                    break;
                case 2:
                    if (result != null) {
                        if ((nOperationMode == 1 && RoadStakeout.getInstance().isOutOfRange()) ||
                                (result.getOffset() >= 10e9)) {
                            StrText = activity.getString(R.string.TheValueOverRange);
                            break;
                        }

                        StrText = String.format(Locale.ENGLISH, "%s %.3f",
                                (result.getDeltaEast() > 0 ? activity.getString(R.string.ToolCalculateAverageEath) : activity.getString(R.string.ToolCalculateAverageWest)),
                                Math.abs(result.getDeltaEast()));
                    }
                    break;
                case 3:
                    if (result != null) {
                        if (nOperationMode == 1 && RoadStakeout.getInstance().isOutOfRange()) {
                            StrText = activity.getString(R.string.TheValueOverRange);
                            break;
                        }

                        StrText = CoordinateFormat.format(result.getDeltaHeight());
                    }
                    break;
                case 4: {
                    StrText = CoordinateFormat.format(pos.getNorth());
                }
                break;
                case 5: {
                    StrText = CoordinateFormat.format(pos.getEast());
                }
                break;

                case 6: {
                    if (ProjectConfigManager.getInstance().getConfig().getCoordConfig().isLocalHeightMode())
                        StrText = CoordinateFormat.format(pos.getHeight());
                    else {
                        double[] pDataX = new double[1];
                        double[] pDataY = new double[1];
                        double[] pDataH = new double[1];
                        ProjectManager.getInstance().getCoordTransform().blhToXyh(pos.getLatitude(), pos.getLongitude(), pos.getAltitude(), pDataX, pDataY, pDataH);
                        StrText = CoordinateFormat.format(pDataH[0]);
                    }
                }
                break;
                case 7:
                    float course = (float) pos.getCourse();
                    StrText = CoordinateFormat.format(course);
                    break;
                case 8:
                    float speed = pos.getSpeed();
                    StrText = CoordinateFormat.format(speed);
                    break;
                case 9:
                    if (result != null) {
                        // Line mode shows the offset. Any other work mode shows the distance, with
                        // the exact 10e9 marker or the road out-of-range flag turned into the
                        // over-range text.
                        if (nOperationMode == 0) {
                            if (result.getOffset() >= 10e9) {
                                StrText = activity.getString(R.string.TheValueOverRange);
                                break;
                            }
                            StrText = CoordinateFormat.format(result.getOffset());
                        } else {
                            if (result.getDistance() == 10e9 || RoadStakeout.getInstance().isOutOfRange()) {
                                StrText = activity.getString(R.string.TheValueOverRange);
                                break;
                            }
                            StrText = CoordinateFormat.format(result.getDistance());
                        }
                    }
                    break;
                case 10:
                    if (result != null) {
                        if (pos.getSpeed() > 0) {
                            // Same remaining-time rule as getStakeoutDisplayValue: distance /
                            // speed / 60 rounded to minutes, capped by the one-day text above
                            // 1440.
                            long times = Math.round(result.getDistance() / (double) pos.getSpeed() / 60);
                            if (times > 1440)
                                StrText = activity.getString(R.string.RemainingTimeMoreThanOneDay);
                            else
                                StrText = times + "min";
                        }
                    }
                    break;
                case 11:
                    StrText = CoordinateFormat.format(pos.getAntennaHeight());
                    break;
                case 12: {
                    if (result != null) {
                        // Remaining distance is shown for every work mode, with no out-of-range
                        // check.
                        StrText = CoordinateFormat.format(result.getRemainDistance());
                    }
                }
                break;
                case 13: {
                    if (result != null) {
                        if (nOperationMode == 0) {
                            // Work mode 0 uses the line mileage; any other mode uses the road
                            // mileage.
                            StrText = CoordinateFormat.format(result.getLineMileage());
                        } else {
                            StrText = CoordinateFormat.format(result.getRoadMileage());
                        }
                    }
                }
                break;

                case 14: {
                    if (result != null) {
                        if (nOperationMode == 0) {
                            // Line mode shows the line offset. Any other mode shows the result
                            // offset, unless RoadStakeout reports out of range.
                            StrText = CoordinateFormat.format(result.getLineOffset());
                        } else {
                            if (RoadStakeout.getInstance().isOutOfRange()) {
                                StrText = activity.getString(R.string.TheValueOverRange);
                                break;
                            } else
                                StrText = CoordinateFormat.format(result.getOffset());
                        }
                    }
                }
                break;
                case 15:
                    if (result != null) {
                        if (nOperationMode == 0) {
                            SurveyBaseItem data = DatabaseManager.getInstance((Context) null).getLatestItem();
                            if (data != null) {
                                // Line mode compares the latest surveyed item's height with the
                                // antenna height (item minus current); road mode uses the result's
                                // design height difference.
                                StrText = CoordinateFormat.format(data.getHigh() - pos.getHeight());
                            }
                        } else {
                            StrText = CoordinateFormat.format(result.getDesignHeightDifference());
                        }
                    }
                    break;
                case 16:
                    if (result != null) {
                        if (nOperationMode == 0) {
                            // A line distance to start of zero or less leaves the field blank;
                            // road mode shows the stake description instead.
                            if (result.getDistanceToStart() <= 0)
                                break;
                            StrText = CoordinateFormat.format(result.getDistanceToStart());
                        } else {
                            StrText = RoadStakeout.getInstance().getStakeDescription();
                        }
                        break;
                    }
                    break;
                case 17:
                    if (result != null) {
                        if (nOperationMode == 0) {
                            // Same guard for the distance to the end; road mode shows the design
                            // height.
                            if (result.getDistanceToEnd() <= 0)
                                break;
                            StrText = CoordinateFormat.format(result.getDistanceToEnd());
                        } else {
                            StrText = CoordinateFormat.format(result.getDesignHeight());
                        }
                    }
                    break;
                case 18: {
                    // Line mode gives the 3-D slope distance to the latest item. The road branch
                    // also requires mainStatus to be road stakeout, so any other combination
                    // leaves the field blank.
                    if (nOperationMode == 0) {
                        SurveyBaseItem data = DatabaseManager.getInstance((Context) null).getLatestItem();
                        if (data != null) {
                            double distance = CoordinateFormat.calculateSlopeDistance(data.getNorth(), data.getEast(), data.getHigh(), pos.getNorth(), pos.getEast(), pos.getHeight());
                            StrText = CoordinateFormat.format(distance);
                        }
                    } else if (UIStatePar.mainStatus == UIStatePar.main_status.main_RoadStakeout) {
                        if (result == null)
                            break;
                        StrText = CoordinateFormat.format(result.getDeltaHeight());
                    }
                }
                break;
                case 19: {
                    if (result == null)
                        break;
                    SurveyBaseItem data = DatabaseManager.getInstance((Context) null).getLatestItem();
                    if (data != null) {
                        double distanceV = CoordinateFormat.getDistance(pos.getNorth(), pos.getEast(), data.getNorth(), data.getEast());
                        StrText = String.format(CoordinateFormat.DECIMAL_FORMAT, distanceV);
                    }
                }
                break;
                case 20: {
                    if (result == null)
                        break;
                    if (nOperationMode == 1) {
                        double[] dz = new double[1];
                        // Design height at the result's current mileage. A failed lookup or a
                        // design height of exactly 0 gives no text.
                        if (RoadDesignManager.getInstance().calculateDesignHeight(RoadStakeout.getInstance().getRoadDesign().getHandle(), result.getCurrentMileage(), dz, 0)) {
                            if (dz[0] != 0) {
                                double dz2 = LocationManager2.getInstance().getHeight() - dz[0];
                                if (dz2 < 0) {
                                    // Unlike the display method, dz2 is printed as is, so the fill
                                    // text carries a minus sign: a height 0.7 below design shows
                                    // the fill caption with -0.7.
                                    StrText = activity.getString(R.string.road_fill) + ": " + CoordinateFormat.format(dz2);
                                } else {
                                    StrText = activity.getString(R.string.road_dig) + ": " + CoordinateFormat.format(dz2);
                                }
                            }
                        }

                    }
                }
                break;
                case 21: {
                    if (result == null)
                        break;
                    if (nOperationMode == 1) {
                        double[] outH = new double[1];
                        // This design height lookup is made at mileage 0, not at the current
                        // mileage; a zero height or a failed call leaves the field blank.
                        if (RoadDesignManager.getInstance().calculateDesignHeight(RoadStakeout.getInstance().getRoadDesign().getHandle(), 0, outH, 0)) {
                            if (outH[0] != 0) {
                                StrText = CoordinateFormat.format(outH[0]);
                            }
                        }

                    }
                }
                break;

                case 22: {
                    if (result == null)
                        break;
                    if (nOperationMode == 1) {
                        double[] mileage = new double[1];
                        double[] outT = new double[1];
                        // Mileage from the live position is shown only in section setting-out
                        // mode; other road setting-out modes leave index 22 blank.
                        if (RoadStakeout.getInstance().getSettingOutMode() == SettingOutMode.SETTING_OUT_MODE_SECTION) {
                            // calculateMileage takes north, east and height and writes mileage and
                            // a second value into out-arrays; only the mileage is shown, with 3
                            // decimals.
                            if (RoadDesignManager.getInstance().calculateMileage(RoadStakeout.getInstance().getRoadDesign().getHandle(), LocationManager2.getInstance().getNorth(),
                                    LocationManager2.getInstance().getEast(), LocationManager2.getInstance().getHeight(), mileage, outT)) {
                                StrText = CoordinateFormat.format(mileage[0], 3);
                            }
                        }

                    }

                }
                break;
                default:
                    break;
            }
        }

        return StrText;
    }

    /**
     * Reopens the last project, or when none is recorded, the first folder under the project root
     * that holds a loadable <folder>/<folder>.gp file. It returns true only when a name was found
     * and openProject returned 0.
     */
    public boolean openLastProject() {
        String strLastProjectName = AppConfig.getInstance(activity).getLastProjectName();
        boolean success = true;
        // Scanning happens only when AppConfig has no stored name. listFiles gives no fixed order,
        // so with several projects the one picked can vary.
        if (strLastProjectName.isEmpty()) {
            File mFilePath = new File(ProjectManager.getInstance().getRootPath());
            ProjectConfig checker = new ProjectConfig();
            File[] files = mFilePath.listFiles();
            if (files != null) {
                for (File mFile : files) {
                    if (mFile.isDirectory()) {
                        // A project folder is recognised by a .gp file named after the folder
                        // itself; other folders are skipped.
                        String strFileName = mFile.getPath() + "/" + mFile.getName() + ".gp";
                        if (checker.loadFromFile(strFileName)) {
                            strLastProjectName = mFile.getName();
                            break;
                        }
                    }
                }
            }
        }

        //恢复转换参数
        // The transformation (four, seven, height-fitting parameters) is rebuilt from the stored
        // coordinate system whether or not a project opens afterwards.
        ProjectManager.getInstance().refreshCoordTransform();

        // An empty name skips openProject entirely and reports failure.
        if (!strLastProjectName.isEmpty() && ProjectManager.getInstance().openProject(strLastProjectName) == 0)
            success = true;
        else
            success = false;

        return success;
    }

    //检测是否注册
    public boolean checkRegistered(Context context) {
        // Returns false and shows the register dialog when registration is needed. The message is
        // the not-registered text, or the expired text when the register manager reports expiry.
        if (RegisterManager.getInstance(context).needRegister()) {
            String strDialogTips = context.getResources().getString(R.string.RegisterDialogNoRegister);
            if (RegisterManager.getInstance(context).isExpired()) {
                strDialogTips = context.getResources().getString(R.string.RegisterDialogOverTime);
            }
            showRegisterDialog(context, strDialogTips);
            return false;
        }

        return true;
    }

    /**
     * Value source for the surface panel: 0 is the surface name, 1 and 2 are north and east, 3 and
     * 4 both show the position height, 5 is the surface height under the position, and 6 is the
     * position height minus that surface height. Unlike the stakeout value methods, it does not
     * check the receiver connection.
     */
    public String getCoordinateValue(int nIndex) {
        String strText = "";
        LocationManager2 pos = LocationManager2.getInstance();
        double[] height = new double[1];
        switch (nIndex) {
            case 0:
                strText = SurfaceDataManager.getInstance().getSurfaceName();
                break;
            case 1:
                strText = CoordinateFormat.format(pos.getNorth());
                break;
            case 2:
                strText = CoordinateFormat.format(pos.getEast());
                break;
            case 3:
                strText = CoordinateFormat.format(pos.getHeight());
                break;
            case 4:
                strText = CoordinateFormat.format(pos.getHeight());
                break;
            case 5: {
                // The JTS Coordinate is built with north as x, east as y and height as z;
                // getSurfaceHeight writes its answer into the one-element height array.
                Coordinate b = new Coordinate(pos.getNorth(), pos.getEast(), pos.getHeight());
                if (SurfaceDataManager.getInstance().getSurfaceHeight(b, height)) {
                    strText = CoordinateFormat.format(height[0]);
                } else {
                    // A position outside the surface gives an explicit not-in-range text for index
                    // 5, while index 6 stays blank in the same situation.
                    strText = activity.getString(R.string.NoInSurfaceRange);
                }
            }
            break;
            case 6: {
                Coordinate b = new Coordinate(pos.getNorth(), pos.getEast(), pos.getHeight());
                if (SurfaceDataManager.getInstance().getSurfaceHeight(b, height)) {
                    // Position height minus surface height: a position at 12.3 over a surface at
                    // 11.8 shows 0.5, a positive value meaning the position is above the surface.
                    strText = CoordinateFormat.format(pos.getHeight() - height[0]);

                }
            }
            break;
        }
        return strText;
    }

    //刷新工程列表
    public void refreshProjectList() {
        // Adds the open project's entry to the layer manager list and makes sure the default .skp
        // and .skl files exist in the data folder. It does nothing at all when the root folder
        // cannot be listed.
        File mFile = new File(ProjectManager.getInstance().getRootPath());
        ProjectConfig checker = new ProjectConfig();
        File[] files = mFile.listFiles();
        if (files == null)
            return;

        for (File file : files) {
            if (file.isDirectory()) {
                String strFileName = file.getPath() + "/" + file.getName() + ".gp";
                // Only the folder whose name equals the current project name, ignoring case, is
                // read; every other folder is skipped before its .gp file is loaded.
                if (!ProjectManager.getInstance().getCurrentProjectName().equalsIgnoreCase(file.getName()))
                    continue;

                if (checker.loadFromFile(strFileName)) {
                    // The entry's fields come from the .gp file: creation time as description, the
                    // folder's img.png as extra info, and the dictionary name, operator and remark
                    // in the other fields.
                    FeatureCode info = AppSession.getInstance().layerManager.createItem();
                    info.setDisplayName(file.getName());
                    info.setDescription(checker.getCreateTime());
                    info.setExtraInfo(file.getPath() + "/img.png");
                    info.setUnitName(checker.getDicName());
                    info.setCode(checker.getOperator());
                    info.setLabel(checker.getRemark());

                    AppSession.getInstance().layerManager.getItems().add(info);
                }
            }
        }

        //写入默认文件
        //先判断default.skp是是否存在，如果不存在，写入默认的default.skp文件
        String strDefaultSurface = String.format("%s/%s", ProjectManager.getInstance().getDataPath(), "default.skp");
        // An existing file is never overwritten; only a missing default file is created, from an
        // empty writer.
        File file = new File(strDefaultSurface);
        if (!file.exists()) {
            CurveWriter writter = new CurveWriter();
            writter.save(strDefaultSurface);
        }

        //default.skl
        strDefaultSurface = String.format("%s/%s", ProjectManager.getInstance().getDataPath(), "default.skl");
        file = new File(strDefaultSurface);
        if (!file.exists()) {
            StakeoutFile writter = new StakeoutFile();
            writter.save(strDefaultSurface);
        }
    }

    /**
     * Moves to the next target for the current mode and clears the alarm flag first, so the
     * arrival alarm can sound again for the new target. Point stakeout asks for confirmation in a
     * dialog, while road, line and curve stakeout switch at once.
     */
    public void stakeoutNext(Context context) {
        StakeoutFileManager.getInstance().setAlarmed(false);
        switch (UIStatePar.mainStatus) {
            case main_RoadStakeout:
                RoadStakeout.getInstance().switchToNext();
                break;
            case main_PointStakeout:
                int curIndex = CurveLabelOverlay.getInstance().getSelectedIndex();
                curIndex++;
                // The preview index wraps to 0 after the last node. Only the dialog text uses it;
                // the actual move is done later by the overlay's selectNext.
                if (curIndex >= CurveLabelOverlay.getInstance().getNodeCount())
                    curIndex = 0;

                StringBuffer strBuffer = new StringBuffer();
                tagCurveNode node = new tagCurveNode();
                // If the node cannot be read or there is no context to build a dialog with, the
                // overlay selects next without asking.
                if (!CurveLabelOverlay.getInstance().getNode(curIndex, node) || (context == null)) {
                    CurveLabelOverlay.getInstance().selectNext();
                    break;
                }

                // The dialog body lists the node name, north, east and height on separate lines,
                // using the same captions as the export field names.
                strBuffer.append(context.getString(R.string.TitleSettingStakeoutPointName))
                        .append(": ")
                        .append(node.getName())
                        .append("\n")
                        .append(context.getString(R.string.SurfaceManagerIteInfoCoorType1Head0))
                        .append(": ")
                        .append(CoordinateFormat.format(node.getNorth()))
                        .append("\n")
                        .append(context.getString(R.string.SurfaceManagerIteInfoCoorType1Head1))
                        .append(": ")
                        .append(CoordinateFormat.format(node.getEast()))
                        .append("\n")
                        .append(context.getString(R.string.SurfaceManagerIteInfoCoorType1Head2))
                        .append(": ")
                        .append(CoordinateFormat.format(node.getHeight()));

                // The view is inflated with the static activity, while the dialog itself uses the
                // caller's context.
                View messageView = View.inflate(activity, R.layout.layout_dialog_collect_tips, null);
                TextView tvView = (TextView) messageView.findViewById(R.id.tv1);
                tvView.setText(strBuffer.toString());

                new com.garnovex.customwidget.CustomAlertDialogBuilder(context)
                        .setTitle(context.getString(R.string.SureStakePoint))
                        .setView(messageView)
                        .setPositiveButton(R.string.global_sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The selection changes only when the user confirms; cancel leaves
                                // the current target unchanged.
                                CurveLabelOverlay.getInstance().selectNext();
                            }
                        })
                        .setNegativeButton(R.string.global_cancel, null)
                        .show();
                break;
            case main_LineStakeout:
                CurveStakeoutOverlay.getInstance().selectNext();
                break;
            case main_CurveStakeout:
                StakeoutMapOverlay.getInstance().nextStake();
                break;
            default:
                break;
        }
    }

    //上传注册信息
    public void uploadRegisterInfo() {
        // Sends the registration report with the receiver serial number (empty when unknown), a
        // position, and the usage time in whole minutes. The send is asynchronous, so this method
        // returns before the upload completes.
        String strEMCCode = "";
        String strPhysicSN = SicClient.getInstance().getSerialNumber();
        if (!TextUtils.isEmpty(strPhysicSN))
            strEMCCode = strPhysicSN;

        // 90/90 is the position sent when no real fix can be used; a demo link always sends it.
        double dLatitude = 90;
        double dLongitude = 90;
        if (TopDevice.getInstance((Context) null).getLinkerType() == TopDataIOFactory.DataLinkerType.DEMO) {
            dLatitude = 90;
            dLongitude = 90;
        } else if (LocationManager2.getInstance().getLatitude() != 0.0 && LocationManager2.getInstance().getLongitude() != 0.0) {
            dLatitude = LocationManager2.getInstance().getLatitude();
            dLongitude = LocationManager2.getInstance().getLongitude();
            AppConfig.getInstance((Context) null).saveLastPosition(LocationManager2.getInstance().getLatitude(), LocationManager2.getInstance().getLongitude());
        } else {
            // Without a fix, the last saved position is used, so a report sent indoors still
            // carries the most recent known location.
            dLatitude = AppConfig.getInstance((Context) null).getLastLatitude();
            dLongitude = AppConfig.getInstance((Context) null).getLastLongitude();
        }

        String strLastUploadTime = "";
        double dMinutes = 0;
        if (AppConfig.getInstance((Context) null).getUsageTime() > 0) {
            // Usage time is converted from milliseconds to minutes and truncated by the int cast.
            // For example, 150000 gives 2, and anything under one minute leaves the text empty.
            dMinutes = AppConfig.getInstance((Context) null).getUsageTime() / 1000 / 60;
            if (dMinutes > 0)
                strLastUploadTime = String.valueOf((int) dMinutes);
        }

        RegisterManager.getInstance(activity).sendRegisterAsync("register.example", 2012, RegisterManager.getInstance(activity).getMachineId(), dLongitude, dLatitude, strLastUploadTime, 0, "", strEMCCode);
    }

    /**
     * Mirror of stakeoutNext for the previous target, with the same alarm reset, the same
     * point-mode confirmation dialog and the same direct switch for the other modes.
     */
    public void stakeoutPrevious(Context context) {
        StakeoutFileManager.getInstance().setAlarmed(false);
        switch (UIStatePar.mainStatus) {
            case main_RoadStakeout:
                RoadStakeout.getInstance().switchToPrevious();
                break;
            case main_PointStakeout:
                int curIndex = CurveLabelOverlay.getInstance().getSelectedIndex();
                curIndex--;
                // Going back from index 0 wraps to the last node (count − 1), for the dialog
                // preview only.
                if (curIndex < 0)
                    curIndex = CurveLabelOverlay.getInstance().getNodeCount() - 1;

                StringBuffer strBuffer = new StringBuffer();
                tagCurveNode node = new tagCurveNode();
                // Without a readable node or a context, the overlay steps back directly with no
                // dialog.
                if (!CurveLabelOverlay.getInstance().getNode(curIndex, node) || (context == null)) {
                    CurveLabelOverlay.getInstance().selectPrevious();
                    break;
                }

                strBuffer.append(context.getString(R.string.TitleSettingStakeoutPointName))
                        .append(": ")
                        .append(node.getName())
                        .append("\n")
                        .append(context.getString(R.string.SurfaceManagerIteInfoCoorType1Head0))
                        .append(": ")
                        .append(CoordinateFormat.format(node.getNorth()))
                        .append("\n")
                        .append(context.getString(R.string.SurfaceManagerIteInfoCoorType1Head1))
                        .append(": ")
                        .append(CoordinateFormat.format(node.getEast()))
                        .append("\n")
                        .append(context.getString(R.string.SurfaceManagerIteInfoCoorType1Head2))
                        .append(": ")
                        .append(CoordinateFormat.format(node.getHeight()));

                View messageView = View.inflate(activity, R.layout.layout_dialog_collect_tips, null);
                TextView tvView = (TextView) messageView.findViewById(R.id.tv1);
                tvView.setText(strBuffer.toString());

                new com.garnovex.customwidget.CustomAlertDialogBuilder(context)
                        .setTitle(context.getString(R.string.SureStakePoint))
                        .setView(messageView)
                        .setPositiveButton(R.string.global_sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CurveLabelOverlay.getInstance().selectPrevious();
                            }
                        })
                        .setNegativeButton(R.string.global_cancel, null)
                        .show();
                break;
            case main_LineStakeout:
                CurveStakeoutOverlay.getInstance().selectPrevious();
                break;
            case main_CurveStakeout:
                StakeoutMapOverlay.getInstance().previousStake();
                break;
            default:
                break;
        }
    }

    //init localized strings
    public void initLocalizedSettings() {
        //设置星站质量和解状态
        String[] szTips = new String[9];
        // Hands localized strings to other singletons in arrays whose positions carry meaning: the
        // receivers read each entry by index. Inserting or reordering entries changes what each
        // slot shows, so every array must keep its size and order.
        szTips[0] = activity.getResources().getString(R.string.StatusErrorMissSingle);
        szTips[1] = activity.getResources().getString(R.string.StatusErrorMissDiff3D);
        szTips[2] = activity.getResources().getString(R.string.StatusErrorMissFloat);
        szTips[3] = activity.getResources().getString(R.string.StatusErrorMissFixed);
        szTips[4] = activity.getResources().getString(R.string.StatusErrorMissHRMS);
        szTips[5] = activity.getResources().getString(R.string.global_collect_env_gps_unvalid);
        szTips[6] = activity.getResources().getString(R.string.StatusErrorMissVRMS);
        szTips[7] = activity.getResources().getString(R.string.StatusErrorMissPDOP);
        szTips[8] = activity.getResources().getString(R.string.StatusErrorMissDiffAge);
        // Nine error texts about missing solution quality and limits go to the location manager in
        // this fixed order.
        LocationManager2.getInstance().setFieldLabels(szTips);
        szTips = new String[6];
        szTips[0] = activity.getResources().getString(R.string.setting_item_collect_condition_status_limit_3d);
        szTips[1] = activity.getResources().getString(R.string.setting_item_collect_condition_status_limit_diff);
        szTips[2] = activity.getResources().getString(R.string.setting_item_collect_condition_status_limit_fix);
        szTips[3] = activity.getResources().getString(R.string.setting_item_collect_condition_status_limit_float);
        szTips[4] = activity.getResources().getString(R.string.setting_item_collect_condition_status_fixedpos);
        szTips[5] = activity.getResources().getString(R.string.setting_item_collect_condition_status_rtx);
        // Six solution-status captions follow, again position-based.
        LocationManager2.getInstance().setStatusLabels(szTips);


        //设置放样的目标
        StakeoutFileManager.getInstance().initMarker(activity.getResources(), R.drawable.stakeouttarget);
        // Both the file-based stakeout marker and the road stakeout target use the same drawable,
        // so the two modes show the same target icon.
        RoadStakeout.getInstance().setTargetIcon(activity.getResources(), R.drawable.stakeouttarget);

        //将系统的符号名称传递给系统
        szTips = new String[4];
        szTips[0] = activity.getResources().getString(R.string.DefaultPointSymbolName);
        szTips[1] = activity.getResources().getString(R.string.DefaultLineSymbolName);
        szTips[2] = activity.getResources().getString(R.string.DefaultPolygonSymbolName);
        szTips[3] = activity.getResources().getString(R.string.DefaultTextSymbolName);
        // The four default symbol names are passed as point, line, polygon and text, in that
        // order.
        DrawPresets.getInstance().initDefaults(szTips);

        //设置格式名称，用于导出界面的名称显示
        szTips = new String[13];
        szTips[0] = activity.getResources().getString(R.string.FormatNameStringDxf);
        szTips[1] = "Google earth";
        szTips[2] = activity.getResources().getString(R.string.FormatNameStringCass2);
        szTips[3] = activity.getResources().getString(R.string.FormatNameStringStakePoint);
        szTips[4] = activity.getResources().getString(R.string.FormatNameStringRTK);
        szTips[5] = activity.getResources().getString(R.string.FormatNameStringResultRTK);
        szTips[6] = activity.getResources().getString(R.string.FormatNameStringDat);
        szTips[7] = activity.getResources().getString(R.string.SurveyProcessData);
        szTips[8] = activity.getResources().getString(R.string.SurfacePageCustomsFileTypeTitle);
        szTips[9] = "NCN";
        szTips[10] = activity.getResources().getString(R.string.FormatNameStringDxfHeight);
        // Entry 11 is built from entry 7 plus a suffix, so entry 7 has to be filled before this
        // line.
        szTips[11] = szTips[7] + activity.getResources().getString(R.string.SurfacePageHintCustoms);
        szTips[12] = activity.getResources().getString(R.string.RoadExportFormatNameStringExchange);

        // The exporter gets the 13 format names used on the export page.
        SurveyExporter2.getInstance().initFormats(szTips);

        //设置导出字段名称信息
        szTips = new String[20];
        szTips[0] = activity.getString(R.string.TitleSettingStakeoutPointName);
        szTips[1] = activity.getString(R.string.SurveyPointFieldCode);
        szTips[2] = activity.getString(R.string.SurfaceManagerIteInfoCoorType1Head0);
        szTips[3] = activity.getString(R.string.SurfaceManagerIteInfoCoorType1Head1);
        szTips[4] = activity.getString(R.string.SurfaceManagerIteInfoCoorType1Head2);
        szTips[5] = activity.getString(R.string.SurfaceManagerIteInfoCoorType0Head1);
        szTips[6] = activity.getString(R.string.SurfaceManagerIteInfoCoorType0Head0);
        szTips[7] = activity.getString(R.string.SurfaceManagerIteInfoCoorType0Head2);
        szTips[8] = activity.getString(R.string.setting_item_collect_condition_time);
        szTips[9] = activity.getString(R.string.ToolsPanelLimitStatusHRMS);
        szTips[10] = activity.getString(R.string.ToolsPanelLimitStatusVRMS);
        szTips[11] = activity.getString(R.string.ToolsPanelLimitStatusPDOP);
        szTips[12] = activity.getString(R.string.setting_item_collect_conditionantenna_high);//天线高
        szTips[13] = activity.getString(R.string.ToolsPanelLimitStatus);
        szTips[14] = activity.getString(R.string.ToolsPanelGnssInSolution);
        szTips[15] = activity.getString(R.string.StakeoutRoadMileage);
        szTips[16] = activity.getString(R.string.StakeoutRoadOffset);
        szTips[17] = activity.getString(R.string.LastPointDist);
        szTips[18] = activity.getString(R.string.LastPointSpDist);
        szTips[19] = activity.getString(R.string.LastPointDH);
        // The 20 export column headers; the stakeout name caption and the north, east and height
        // captions here are the same strings used in the target confirmation dialogs.
        SurveyExporter2.getInstance().setHeaders(szTips);

        //设置公路格式名称
        szTips = new String[5];
        szTips[0] = activity.getResources().getString(R.string.RoadExportFormatNameStringWeidi);
        szTips[1] = activity.getResources().getString(R.string.RoadExportFormatNameStringTian);
        szTips[2] = activity.getResources().getString(R.string.RoadExportFormatNameStringChongQing);
        szTips[3] = activity.getResources().getString(R.string.RoadExportFormatNameStringHaidi);
        szTips[4] = activity.getResources().getString(R.string.titleProgramSurfaceTransectPoint);
        // Five section export type names for the section exporter.
        SectionExporter.getInstance().setTypeNames(szTips);

        //设置投影坐标系名称
        szTips = new String[15];
        szTips[0] = activity.getResources().getString(R.string.setting_coordinate_system_pt_null);
        szTips[1] = activity.getResources().getString(R.string.setting_coordinate_system_pt_gauss);
        szTips[2] = activity.getResources().getString(R.string.setting_coordinate_system_pt_utm);
        szTips[3] = activity.getResources().getString(R.string.setting_coordinate_system_pt_mkt_tang);
        szTips[4] = activity.getResources().getString(R.string.setting_coordinate_system_pt_mkt_cut);
        szTips[5] = activity.getResources().getString(R.string.setting_coordinate_system_pt_olique_mercator_rso);
        szTips[6] = activity.getResources().getString(R.string.setting_coordinate_system_pt_oblique_mercator_two);
        szTips[7] = activity.getResources().getString(R.string.setting_coordinate_system_pt_stereo_graphic);
        szTips[8] = activity.getResources().getString(R.string.setting_coordinate_system_pt_dual_stereo);
        szTips[9] = activity.getResources().getString(R.string.setting_coordinate_system_pt_lambert);
        szTips[10] = activity.getResources().getString(R.string.setting_coordinate_system_pt_lambert_dual_lat);
        szTips[11] = activity.getResources().getString(R.string.setting_coordinate_system_pt_stereo_graphic_70);
        szTips[12] = activity.getResources().getString(R.string.setting_coordinate_system_pt_stereo_graphic_30);
        szTips[13] = activity.getResources().getString(R.string.setting_coordinate_system_PT_OBLIQUE_MERCATOR);
        szTips[14] = activity.getResources().getString(R.string.setting_coordinate_system_PT_OBLIQUE_MERCATOR_HOTINE);
        // Projection type names in the order of their type index, starting with the no-projection
        // entry at 0.
        ProjectTypeNames.setTypeNames(szTips);

        //设置GIS名字
        szTips = new String[6];
        szTips[0] = "OSMMap";
        szTips[1] = activity.getResources().getString(R.string.MapVector);
        szTips[2] = activity.getResources().getString(R.string.MapImage);
        szTips[3] = "GoogleImageMap";
        szTips[4] = "GoogleVectorMap";
        szTips[5] = activity.getResources().getString(R.string.layer_configuration_offline_map);
        // Default map layer names; three of them are fixed strings rather than resources, so they
        // are not translated.
        ProjectTypeNames.setDefaultNames(szTips);
    }

    //扫描外部存储
    public void scanExternalStorage() {
        // Scans on a new background thread because the recursive walk and the broadcasts can take
        // a while on a large project folder; nothing waits for it to finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The scan starts at the app's root folder name under the external storage
                // directory.
                String strPath = Environment.getExternalStorageDirectory().getPath() + "/" + ProjectManager.rootDirName;
                File file = new File(strPath);
                scanMediaFiles(file);
            }
        }).start();
    }

    /**
     * Opens the target list page for the current mode; any other mode returns before starting
     * anything, so no null intent is started.
     */
    public void openStakeoutListPage() {

        Intent intent = null;
        switch (UIStatePar.mainStatus) {
            // Road stakeout lists the piles of the open road file.
            case main_RoadStakeout:
                // Every list page is started from the static activity and shown with the same
                // slide-in animation below.
                intent = new Intent(activity, com.garnovex.road.RoadStakePileListActivity.class);
                break;
            case main_PointStakeout:
                intent = new Intent(activity, ProjectPageManageStakeoutPointListActivity.class);
                break;
            case main_LineStakeout:
                intent = new Intent(activity, ProjectPageStakeoutLineListActivity.class);
                break;
            case main_CurveStakeout:
                intent = new Intent(activity, ProjectPageStakeoutCurveListActivity.class);
                break;
            default:
                return;
        }

        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
    }

    /**
     * Adds a point in the way each mode needs. Road and curve stakeout open the add-point page,
     * tagged with UniqueIdentifier 1 or 2 so the page can tell them apart. Point and line stakeout
     * collect the current position at once. Every branch returns, so nothing runs after the
     * switch.
     */
    public void addStakeoutPoint() {
        Intent intent = null;
        Bundle bundle = new Bundle();
        int nUniqueValue = 1;
        switch (UIStatePar.mainStatus) {
            case main_RoadStakeout:
                // These pages start from ControlDataSourceGlobalUtil.currentActivity, not from the
                // stored activity, so they open on whichever screen is in front.
                intent = new Intent(ControlDataSourceGlobalUtil.currentActivity, CommonItemPageStatkeoutAddPointActivity.class);
                nUniqueValue = 1;
                bundle.putInt("UniqueIdentifier", nUniqueValue);
                intent.putExtras(bundle);
                ControlDataSourceGlobalUtil.currentActivity.startActivity(intent);
                return;
            case main_PointStakeout:
                // Collection goes through CollectController right away, with no page in between.
                CollectController.getInstance(ControlDataSourceGlobalUtil.currentActivity).collectImmediately();
                return;
            case main_LineStakeout:
                CollectController.getInstance(ControlDataSourceGlobalUtil.currentActivity).collectImmediately();
                return;
            case main_CurveStakeout:
                intent = new Intent(ControlDataSourceGlobalUtil.currentActivity, CommonItemPageStatkeoutAddPointActivity.class);
                nUniqueValue = 2;
                bundle.putInt("UniqueIdentifier", nUniqueValue);
                intent.putExtras(bundle);
                ControlDataSourceGlobalUtil.currentActivity.startActivity(intent);
                return;
            default:
                return;
        }

    }

    //放样时自动采集点线
    public void collectStakeoutPointIfEnabled() {
        // Collects the current position automatically after staking, but only when the selectLease
        // option is on for the current point or line mode; other modes do nothing.
        switch (UIStatePar.mainStatus) {
            case main_PointStakeout:
                if (ProjectConfigManager.getInstance().getConfig().getPointStakeConfig().selectLease) {
                    CollectController.getInstance(ControlDataSourceGlobalUtil.currentActivity).collectImmediately();
                }
                break;
            default:
                // The line check sits in the default branch, so any mode other than point and line
                // matches neither test.
                if (UIStatePar.mainStatus == UIStatePar.main_status.main_LineStakeout) {
                    if (ProjectConfigManager.getInstance().getConfig().getLineStakeConfig().selectLease) {
                        CollectController.getInstance(ControlDataSourceGlobalUtil.currentActivity).collectImmediately();
                    }
                }
                break;
        }
    }

    /**
     * Opens the stakeout settings page with the current values of the mode packed into a bundle.
     * StakeoutMode 1 to 4 and the key names match exactly what restoreStakeoutSettings reads back.
     * Modes outside the four return before the page is started.
     */
    public void openStakeoutSettings() {
        Intent intent = new Intent(ControlDataSourceGlobalUtil.currentActivity, UserItemPageRoadDesignStakeoutSetActivity.class);
        Bundle bundle = new Bundle();
        switch (UIStatePar.mainStatus) {
            case main_PointStakeout:
                bundle.putInt("StakeoutMode", 1);
                // For point mode, DisplayAllPoint comes from the label overlay's visibility, not
                // from the stored configuration, so the page shows what is on screen.
                bundle.putBoolean("DisplayAllPoint", CurveLabelOverlay.getInstance().isVisible());
                bundle.putBoolean("AutoStakeLastPoint", ProjectConfigManager.getInstance().getConfig().getPointStakeConfig().autoStakeLastPoint);
                bundle.putDouble("StakePromptBound", ProjectConfigManager.getInstance().getConfig().getPointStakeConfig().stakePromptBound);
                bundle.putBoolean("StakeUseAutoZoom", ProjectConfigManager.getInstance().getConfig().getPointStakeConfig().stakeUseAutoZoom);
                bundle.putBoolean("IsSelectLease", ProjectConfigManager.getInstance().getConfig().getPointStakeConfig().selectLease);
                bundle.putBoolean("usePointNameAdd", ProjectConfigManager.getInstance().getConfig().getPointStakeConfig().usePointNameAdd);
                break;
            case main_LineStakeout:
                bundle.putInt("StakeoutMode", 2);
                // For line mode, the interval and the show-all flag come from the live overlay;
                // the rest come from the line configuration.
                bundle.putDouble("MileageInterval", CurveStakeoutOverlay.getInstance().getMileageInterval());
                bundle.putBoolean("DisplayAllLine", CurveStakeoutOverlay.getInstance().isShowAllNodes());
                bundle.putBoolean("AutoStakeLastLine", ProjectConfigManager.getInstance().getConfig().getLineStakeConfig().autoStakeLastLine);
                bundle.putDouble("StakePromptBound", ProjectConfigManager.getInstance().getConfig().getLineStakeConfig().stakePromptBound);
                bundle.putBoolean("StakeUseAutoZoom", ProjectConfigManager.getInstance().getConfig().getLineStakeConfig().stakeUseAutoZoom);
                bundle.putBoolean("IsSelectLease", ProjectConfigManager.getInstance().getConfig().getLineStakeConfig().selectLease);
                break;
            case main_CurveStakeout:
                bundle.putInt("StakeoutMode", 3);
                bundle.putBoolean("DisplayCurve", StakeoutMapOverlay.getInstance().isShowPath());
                bundle.putBoolean("DisplayAllPoint", StakeoutMapOverlay.getInstance().isShowAllPoints());
                bundle.putBoolean("AutoStakeLastPoint", ProjectConfigManager.getInstance().getConfig().getCurveStakeConfig().autoStakeLastPoint);
                bundle.putDouble("StakePromptBound", ProjectConfigManager.getInstance().getConfig().getCurveStakeConfig().stakePromptBound);
                bundle.putBoolean("StakeUseAutoZoom", ProjectConfigManager.getInstance().getConfig().getCurveStakeConfig().stakeUseAutoZoom);
                break;
            case main_RoadStakeout:
                double[] startMileage = new double[1];
                double[] endMileage = new double[1];
                // The range from RoadStakeout is read into out-arrays, while the bundle's start
                // and end mileages come from the stored road configuration.
                RoadStakeout.getInstance().getMileageRange(startMileage, endMileage);

                bundle.putInt("StakeoutMode", 4);
                bundle.putDouble("VerticalLineLength", RoadStakeout.getInstance().getVerticalLineLength());
                bundle.putBoolean("DisplayRoad", RoadStakeout.getInstance().isDisplayRoad());
                bundle.putBoolean("DisplayIndentify", RoadStakeout.getInstance().isDisplayIndentify());
                bundle.putBoolean("DisplayPluspeg", RoadStakeout.getInstance().isDisplayPluspeg());
                bundle.putBoolean("DisplayCalculate", RoadStakeout.getInstance().isDisplayCalculate());
                bundle.putBoolean("MileageIsName", ProjectConfigManager.getInstance().getConfig().getRoadStakeConfig().mileageIsName);
                bundle.putBoolean("UseMileageLimit", ProjectConfigManager.getInstance().getConfig().getRoadStakeConfig().useMileageLimit);
                bundle.putDouble("StartMileage", ProjectConfigManager.getInstance().getConfig().getRoadStakeConfig().startChainage);
                bundle.putDouble("EndMileage", ProjectConfigManager.getInstance().getConfig().getRoadStakeConfig().endChainage);
                bundle.putDouble("StakePromptBound", ProjectConfigManager.getInstance().getConfig().getRoadStakeConfig().stakePromptBound);
                bundle.putBoolean("StakeUseAutoZoom", ProjectConfigManager.getInstance().getConfig().getRoadStakeConfig().stakeUseAutoZoom);
                bundle.putBoolean("StakeUseAutoZoom", ProjectConfigManager.getInstance().getConfig().getRoadStakeConfig().stakeUseAutoZoom);
                bundle.putBoolean("freeSectionStake", ProjectConfigManager.getInstance().getConfig().getRoadStakeConfig().freeSectionStake);
                bundle.putBoolean("useSectionLength", ProjectConfigManager.getInstance().getConfig().getRoadStakeConfig().useSectionLength);

                break;
            default:
                return;
        }

        intent.putExtras(bundle);
        // Started for a result with ControlDataSourceGlobalUtil.stakeoutSettingRequestCode, so the
        // calling screen can match the reply by that code.
        ControlDataSourceGlobalUtil.currentActivity.startActivityForResult(intent, ControlDataSourceGlobalUtil.stakeoutSettingRequestCode);
        ControlDataSourceGlobalUtil.currentActivity.overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
    }

}
