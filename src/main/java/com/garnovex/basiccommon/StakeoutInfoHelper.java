/*
 * Builds the display text and handles the actions of a GNSS stakeout screen. Its text methods turn
 * live receiver values from LocationManager2 and a stakeout result into strings chosen by an
 * integer slot key, and the branches depend on the global UIStatePar.mainStatus, so one key can
 * mean different things in point, line, curve, road, EP-line or tower stakeout. The action methods
 * move between targets, open list, settings and add-point pages, copy settings bundles into the
 * overlays and ProjectConfigManager, and turn add-point results into new nodes. It also checks
 * registration and restricted coordinate-system parameters and shows dialogs. Dialogs, resources
 * and page starts all go through the static activity field, so getInstance must have received a
 * non-null activity before any of those methods run.
 */
package com.garnovex.basiccommon;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.garnovex.basic.mearsure.CommonItemPageStatkeoutAddPointActivity;
import com.garnovex.basic.project.ProjectPageManageStakeoutPointListActivity;
import com.garnovex.basic.project.ProjectPageStakeoutCurveListActivity;
import com.garnovex.basic.project.ProjectPageStakeoutLineListActivity;
import com.garnovex.basic.user.UserItemPageRoadDesignStakeoutSetActivity;
import com.garnovex.egstar.R;
import com.garnovex.could.SouthUploaLocationService;
import com.garnovex.config.ProjectManager;
import com.garnovex.config.StakeoutCheck;
import com.garnovex.config.SurveyItemManager;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.config2.StarProjectConfigManager;
import com.garnovex.curvelib.PolylineItem;
import com.garnovex.curvelib.StakeLineManager;
import com.garnovex.curvelib.StakePointManager;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.curvelib.tagStakeResult;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.draw.DrawPresets;
import com.garnovex.export.SectionExporter;
import com.garnovex.export.SurveyExporter2;
import com.garnovex.gnss.topdevice.ConnectListener;
import com.garnovex.gnss.topdevice.TopDevice;
import com.garnovex.mapview.LocationManager2;
import com.garnovex.mapview.MapViewport;
import com.garnovex.register.RegisterManager;
import com.garnovex.southcxxlib.utility.ProjectConfig;
import com.garnovex.stakeout.CurveLabelOverlay;
import com.garnovex.stakeout.CurveOverlay;
import com.garnovex.stakeout.StakeOutManager;
import com.garnovex.stakeout.StakeoutBhManager;
import com.garnovex.stakeout.StakeoutListOverlay;
import com.garnovex.stakeout.StakeoutManager;
import com.garnovex.stakeout.StakeoutFileManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class StakeoutInfoHelper {
    /**
     * Lazily created single instance; getInstance writes it only while holding the class lock, and
     * volatile makes the finished object visible to other threads.
     */
    static private volatile StakeoutInfoHelper instance;
    /**
     * This field is static and is set by the constructor and by later getInstance calls with a
     * non-null activity. Every method that shows
     * dialogs, reads strings or starts pages uses it.
     */
    static CustomActivity activity=null;
    /**
     * Scratch output for findNearest in detail keys 13 and 14. It is shared by every call on the
     * instance, and each lookup overwrites it before its start or end coordinates are read.
     */
    PolylineItem          nearestNode = new PolylineItem();
    /**
     * Only getInstance calls this, and only once. A null argument is stored as well, which leaves
     * activity null until a later getInstance call passes a real one.
     */
    private StakeoutInfoHelper(CustomActivity activity){
        this.activity=activity;
    }

    // Height of the triangle over the design segment (Heron's formula)
    private static double triangleHeight(double a, double b) {
        // AB is the plane length of the design segment, from the selected item's design point to
        // its selected node. With a and b as the distances from the position to those two ends,
        // Heron's semi-perimeter zc gives the area, and twice the area over AB is the
        // perpendicular height. Example: a=3, b=4, AB=5 gives zc=6 and area sqrt(6*3*2*1)=6, so
        // hc=12/5=2.4. Math.max clamps a product that rounding pushes slightly below zero when the
        // position is almost on the line. If AB is 0 the result is NaN.
        double AB = Math.sqrt(Math.pow(StakeoutManager.getInstance().getItem(StakeoutManager.getInstance().getSelectedIndex()).getNode(StakeoutManager.getInstance().getSelectedPoint()).x - StakeoutManager.getInstance().getItem(StakeoutManager.getInstance().getSelectedIndex()).getPoint().x, 2.0) + Math.pow(StakeoutManager.getInstance().getItem(StakeoutManager.getInstance().getSelectedIndex()).getNode(StakeoutManager.getInstance().getSelectedPoint()).y - StakeoutManager.getInstance().getItem(StakeoutManager.getInstance().getSelectedIndex()).getPoint().y, 2.0));
        double zc = (a + b + AB) / 2.0;
        double hc = 2.0*Math.sqrt(Math.max(0.0, (zc - AB) * (zc * (zc - a) * (zc - b)))) / AB;
        return hc;
    }

    /**
     * Only the first call creates the instance. Later calls return that same instance and, when
     * their argument is not null, make it the current activity.
     */
    public static   StakeoutInfoHelper getInstance(CustomActivity activity){
        // The null check and creation happen under one lock, so two threads racing on the first
        // call still create a single object.
        synchronized (StakeoutInfoHelper.class) {
            if (instance == null) {
                instance = new StakeoutInfoHelper(activity);
            } else if (activity != null) {
                StakeoutInfoHelper.activity = activity;
            }
        }
        return  instance;
    }

    /**
     * Labels come from the stored activity's resources, but the register page is started from the
     * context argument. Confirm opens RegisterActivity and then dismisses the dialog; cancel only
     * dismisses it.
     */
    private void showRegisterDialog(final Context context, final String text) {
        CustomAlertDialogBuilder dlgAlert = new CustomAlertDialogBuilder(context);
        dlgAlert.setTitleText(activity.getResources().getString(R.string.RegisterDialogTip));
        dlgAlert.setMessageText(text);
        dlgAlert.setPositiveText(activity.getResources().getString(R.string.RegisterDialogTipSure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(context, RegisterActivity.class);
                context.startActivity(intent);
                dialogInterface.dismiss();
            }
        });
        dlgAlert.setNegativeText(activity.getResources().getString(R.string.RegisterDialogTipCancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        dlgAlert.show();
    }

    // Distance from the current position to the selected node
    private static double distanceToTarget(LocationManager2 _locationmanager)
    {
        // Planar distance from the receiver to the selected item's node, pairing getX with node.x
        // and getY with node.y in the same way as the other distance helpers. It assumes a valid
        // selection: both indices are read with no -1 check.
        return Math.sqrt(Math.pow(_locationmanager.getX() - StakeoutManager.getInstance().getItem(StakeoutManager.getInstance().getSelectedIndex()).getNode(StakeoutManager.getInstance().getSelectedPoint()).x, 2.0) + Math.pow(_locationmanager.getY() - StakeoutManager.getInstance().getItem(StakeoutManager.getInstance().getSelectedIndex()).getNode(StakeoutManager.getInstance().getSelectedPoint()).y, 2.0));
    }

    /**
     * Static summary strings for keys 0 to 8. Every key, and every unknown key, returns an empty
     * string unless the receiver's commander status is SUCCESS.
     */
    public static String getSummaryText(int key) {
        LocationManager2 _locationmanager = LocationManager2.getInstance();
        String result = "";
        // Passing null only fetches the device singleton, which keeps this static method
        // independent of the stored activity.
        if (TopDevice.getInstance(null).getCommanderStatus() == ConnectListener.CommanderStatus.SUCCESS) {
            switch (key) {
                case 0: {
                    // Name of the most recently stored survey point.
                    result = SurveyItemManager.getInstance(null).getLatestPointName();
                }
                break;
                case 1: {
                    result = CoordinateFormat.formatValue(_locationmanager.getX());
                }
                break;
                case 2: {
                    result = CoordinateFormat.formatValue(_locationmanager.getY());
                }
                break;
                case 3: {
                    // With local coordinates the receiver height is shown as it is. Otherwise
                    // latitude, longitude and ellipsoid height go through the project's coordinate
                    // transform, and only the height output is used. The one-element arrays are
                    // out-parameters for the three results.
                    if (ProjectConfigManager.getInstance().getConfig().getCoordSettings().isLocalCoord())
                        result = CoordinateFormat.formatValue(_locationmanager.getHeight());
                    else {
                        double[] northCoord = new double[1];
                        double[] eastCoord = new double[1];
                        double[] heightCoord = new double[1];
                        ProjectManager.getInstance().getCoordTransform().convertGeodetic(_locationmanager.getLatitude(), _locationmanager.getLongitude(), _locationmanager.getEllipsoidHeight(), northCoord, eastCoord, heightCoord);
                        result = CoordinateFormat.formatValue(heightCoord[0]);
                    }
                }
                break;
                case 4: {
                    result = CoordinateFormat.formatValue(_locationmanager.getHeading());
                }
                break;
                case 5: {
                    result = CoordinateFormat.formatValue(_locationmanager.getCourse());
                }
                break;
                case 6: {
                    result = CoordinateFormat.formatValue(_locationmanager.getSpeed());
                }
                break;
                case 7: {
                    // The first item of the survey manager is the reference point. The azimuth
                    // runs from the current position to that item, and the text stays empty when
                    // there is no item.
                    SurveyBaseItem otherItem = SurveyItemManager.getInstance(null).getFirstItem();
                    if (otherItem != null) {
                        double azimuth = CoordinateFormat.calculateAzimuth(_locationmanager.getX(), _locationmanager.getY(), otherItem.getNorth(), otherItem.getEast());
                        result = CoordinateFormat.formatValue(azimuth, 3, 8);
                    }
                }
                break;
                case 8: {
                    SurveyBaseItem otherItem = SurveyItemManager.getInstance(null).getFirstItem();
                    if (otherItem != null) {
                        double distance = CoordinateFormat.calculateDistance(_locationmanager.getX(), _locationmanager.getY(), otherItem.getNorth(), otherItem.getEast());
                        // Same reference point as key 7, but the distance is formatted with the
                        // shared CoordinateFormat.format pattern rather than formatValue.
                        result = String.format(CoordinateFormat.format, distance);
                    }
                }
                break;

                default:
                    break;
            }
        }
        return result;
    }

    // Distance from the current position to the design point
    private static double distanceToDesign(LocationManager2 _locationmanager)
    {
        // Planar distance from the receiver to the selected item's design point, the counterpart
        // of distanceToTarget. Together they give the two triangle sides used by triangleHeight.
        return (Math.sqrt(Math.pow(_locationmanager.getX() - StakeoutManager.getInstance().getItem(StakeoutManager.getInstance().getSelectedIndex()).getPoint().x, 2.0) + Math.pow(_locationmanager.getY() - StakeoutManager.getInstance().getItem(StakeoutManager.getInstance().getSelectedIndex()).getPoint().y, 2.0)));
    }

    /**
     * Returns the static activity, which is null until getInstance has been given one.
     */
    public Context getContext(){
        return activity;
    }

    /**
     * Status-bar strings for keys 0 to 5. When connected, each is a label with its current value;
     * when not connected, each is just the label, except key 2, which asks LocationManager2 for
     * its status value. Other keys give an empty string.
     */
    public String getStatusText(int key) {
        LocationManager2 _locationmanager = LocationManager2.getInstance();
        String result = "";
        if (TopDevice.getInstance(activity).getCommanderStatus() == ConnectListener.CommanderStatus.SUCCESS) {
            switch (key) {
                case 0: {
                    // Locale.ENGLISH keeps the digits ASCII; the age of differential corrections
                    // is printed with an "s" suffix.
                    result = String.format(Locale.ENGLISH, "%s:%ds", activity.getString(R.string.SpecifyPointAgeOfDiff), LocationManager2.getInstance().getDiffAge());
                }
                break;
                case 1: {
                    // %S prints the label in upper case. A new SimpleDateFormat is built each
                    // call, so the time uses the device's default time zone.
                    result = String.format(Locale.ENGLISH, "%S:%s", activity.getString(R.string.setting_item_collect_condition_time), new SimpleDateFormat("HH:mm:ss").format(new Date(LocationManager2.getInstance().getTime())));
                }
                break;
                case 2: {
                    // The reference station name is appended, after two spaces, only when at least
                    // one satellite is counted; otherwise only the solution text is shown.
                    result = _locationmanager.getSatelliteCount()>0?_locationmanager.getSolutionText()+"  "+_locationmanager.getRefStationName():_locationmanager.getSolutionText();
                }
                break;
                case 3: {
                    // Three decimals with an English locale, so the decimal separator is always a
                    // dot; HRMS and VRMS below follow the same pattern.
                    result = String.format(Locale.ENGLISH, "PDOP:%.3f", LocationManager2.getInstance().getPdop());
                }
                break;
                case 4: {
                    result = String.format(Locale.ENGLISH, "HRMS:%.3f", LocationManager2.getInstance().getHrms());
                }
                break;
                case 5: {
                    result = String.format(Locale.ENGLISH, "VRMS:%.3f", LocationManager2.getInstance().getVrms());
                }
                break;

                default:
                    break;
            }
        } else {
            // Disconnected fallbacks keep the labels in place with empty values, so the status bar
            // layout stays stable.
            switch (key) {
                case 0: {
                    result = activity.getString(R.string.SpecifyPointAgeOfDiff)+":";
                }
                break;
                case 1: {
                    result = activity.getString(R.string.setting_item_collect_condition_time)+":";
                    }
                break;
                case 2: {
                    result = _locationmanager.getStatusValue(0);
                }
                break;
                case 3: {
                    result = "PDOP:";
                      }
                break;
                case 4: {
                    result = "HRMS:";
                       }
                break;
                case 5: {
                    result = "VRMS:";
                      }
                break;

                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Detail panel strings for keys 0 to 19, computed from the receiver and the optional stakeout
     * result. Offsets of 1E10 or more, and in some branches a distance exactly equal to 1E10, mark
     * a value as out of range and produce the over-range text. With no receiver connection every
     * key returns an empty string, and so do most result-based keys when _result is null.
     */
    public String getDetailText(int key, tagStakeResult _result){
        LocationManager2 _locationmanager = LocationManager2.getInstance();
        String result = "";
        if (TopDevice.getInstance(activity).getCommanderStatus() == ConnectListener.CommanderStatus.SUCCESS) {
            switch (key) {
                case 0: {
                    if (_result != null) {
                        // Start from the result's own name, then let the mode adjust it.
                        result = _result.getName();
                            // Curve stakeout always shows the curve manager's stake name. Road
                            // stakeout uses the node name only when the result's name is empty.
                            if (UIStatePar.mainStatus == UIStatePar.main_status.main_CurveStakeout) {
                                result = StakeOutManager.getInstance().getStakeName();
                            }
                            else if (UIStatePar.mainStatus == UIStatePar.main_status.main_RoadStakeout) {
                                if (result.isEmpty()) {
                                    result = StakeoutBhManager.getInstance().getNodeName();
                                }
                            }
                       }
                }
                break;
                case 1: {
                    if (_result != null) {
                            if (UIStatePar.mainStatus == UIStatePar.main_status.main_RoadStakeout)
                            {
                                // This break leaves the whole key switch, not just the if, so the
                                // over-range text is returned and the offset test below is
                                // skipped.
                                if (StakeoutBhManager.getInstance().isOverRange()) {
                                    result = activity.getString(R.string.TheValueOverRange);
                                    break;
                                }
                            }

                        // An offset of 1E10 or more means the northing delta cannot be shown. For
                        // example, an offset of 1E10 gives the over-range text, while 2.5 shows
                        // the formatted delta north.
                        if (_result.getOffset() >= 1E10)
                            result = activity.getString(R.string.TheValueOverRange);
                        else {
                            result = CoordinateFormat.formatValue(_result.getDetalN());
                        }
                    }
                }
                break;
                case 2: {
                    if (_result != null) {
                        if (UIStatePar.mainStatus == UIStatePar.main_status.main_RoadStakeout)
                        {
                            if (StakeoutBhManager.getInstance().isOverRange()) {
                                result = activity.getString(R.string.TheValueOverRange);
                                break;
                            }
                        }

                        // Same offset test as key 1, applied to the easting delta.
                        if (_result.getOffset() >= 1E10)
                            result = activity.getString(R.string.TheValueOverRange);
                        else {
                            result = CoordinateFormat.formatValue(_result.getDetalE());
                        }
                    }
                }
                break;
                case 3: {
                    if (_result != null){
                        if (UIStatePar.mainStatus == UIStatePar.main_status.main_RoadStakeout)
                        {
                            if (StakeoutBhManager.getInstance().isOverRange()) {
                                result = activity.getString(R.string.TheValueOverRange);
                                break;
                            }
                        }
                        // Unlike keys 1 and 2, the height difference is shown whatever the offset,
                        // once the road over-range case has been handled.
                        result = CoordinateFormat.formatValue(_result.getDetalH());
                    }
                }
                break;
                case 4:
                {
                    // Keys 4 to 8 need only the receiver, so they fill in even when _result is
                    // null.
                    result = CoordinateFormat.formatValue(_locationmanager.getX());
                }
                break;
                case 5: {
                    result = CoordinateFormat.formatValue(_locationmanager.getY());
                }
                break;
                case 6: {
                    // Same local-or-transformed height choice as summary key 3.
                    if (ProjectConfigManager.getInstance().getConfig().getCoordSettings().isLocalCoord())
                        result = CoordinateFormat.formatValue(_locationmanager.getHeight());
                    else
                    {
                        double[] northCoord = new double[1];
                        double[] eastCoord = new double[1];
                        double[] heightCoord = new double[1];
                        ProjectManager.getInstance().getCoordTransform().convertGeodetic(_locationmanager.getLatitude(),_locationmanager.getLongitude(),_locationmanager.getEllipsoidHeight(), northCoord, eastCoord, heightCoord);
                        result=CoordinateFormat.formatValue(heightCoord[0]);
                    }
                }
                break;
                case 7: {
                    result = CoordinateFormat.formatValue(_locationmanager.getCourse());
                }
                break;
                case 8: {
                    result = CoordinateFormat.formatValue(_locationmanager.getSpeed());
                }
                break;
                case 9: {
                    if (_result != null) {
                        // Key 9 shows the offset or distance in the form the current stakeout mode
                        // needs.
                        switch (UIStatePar.mainStatus) {
                            case main_LineStakeout:
                            case main_CurveStakeout:
                            {
                                if (_result.getOffset() >= 1E10)
                                    result = activity.getString(R.string.TheValueOverRange);
                                else
                                    result = CoordinateFormat.formatValue(_result.getOffset());
                            }
                                break;
                            case main_RoadStakeout: {
                                // Road mode shows over-range either from the offset sentinel or
                                // from the road manager's own range flag.
                                if ((_result.getOffset() >= 1E10) || StakeoutBhManager.getInstance().isOverRange())
                                    result = activity.getString(R.string.TheValueOverRange);
                                else {
                                    result = CoordinateFormat.formatValue(_result.getOffset());
                                }
                            }   break;
                            case main_EPLineStake:
                            {
                                // 1 when the position lies right of the selected segment
                                int dir=0;
                                // The side test needs a selected segment from index i to i+1, so
                                // the selection must not be the last node.
                                if(CurveOverlay.getInstance().getSelectedIndex()>=0) {
                                    tagCurveNode start = new tagCurveNode();
                                    tagCurveNode end = new tagCurveNode();
                                    CurveOverlay.getInstance().getNodeItem(CurveOverlay.getInstance().getSelectedIndex(), start);
                                    CurveOverlay.getInstance().getNodeItem(CurveOverlay.getInstance().getSelectedIndex() + 1, end);
                                    // atan2(dEast, dNorth) gives the segment bearing clockwise
                                    // from north, in degrees within -180 to 180.
                                    double originAzimuth = Math.atan2(end.getEast() - start.getEast(), end.getNorth() - start.getNorth()) * 180.0 / Math.PI;
                                    // Negative bearings move into 0 to 360. A bearing of exactly 0
                                    // also becomes 360, so a segment heading due north takes the
                                    // second branch below.
                                    if (originAzimuth < 0.000000001) {
                                        originAzimuth += 360;
                                    }
                                    // Bearing from the segment start to the current position,
                                    // compared with the segment bearing in degrees.
                                    double azi = CoordinateFormat.calculateAzimuth(start.getNorth(), start.getEast(), _locationmanager.getX(), _locationmanager.getY());
                                    // A point is on the right when its bearing lies within 180
                                    // degrees clockwise of the segment bearing. Example: segment
                                    // bearing 90 and point bearing 120 lie in the open range 90 to
                                    // 270, so dir=1 (right); a point bearing of 300 gives left.
                                    if (originAzimuth < 180) {
                                        if (azi > originAzimuth && azi < originAzimuth + 180) {
                                            dir = 1;
                                        } else {
                                            dir = 0;
                                        }
                                    } else {
                                        // For segment bearings of 180 or more, the left half-plane
                                        // is the open range from bearing-180 to bearing. Example:
                                        // segment 360 and point bearing 270 gives left; point
                                        // bearing 10 gives right.
                                        if ((azi < originAzimuth) && (azi > (originAzimuth - 180))) {
                                            dir = 0;
                                        } else {
                                            dir = 1;
                                        }
                                    }
                                }
                                // The text is an R or L label followed by the result's distance to
                                // three decimals; it stays empty when no segment is selected.
                                if(CurveOverlay.getInstance().getSelectedIndex()>=0)
                                    result=String.format(Locale.ENGLISH,"%s%.3f",dir!=0 ?activity.getString(R.string.RoadDesignElementDirectionR):activity.getString(R.string.RoadDesignElementDirectionL),_result.getDistance() );
                            }
                                break;

                            case main_TowerGroundStakeout:
                            {
                                // Only tower mode 1 fills this key. The magnitude is printed, and
                                // the sign becomes the side label: a positive offset gives R,
                                // while zero or negative gives L. For example, -1.2 shows L and
                                // 1.200.
                                if (StakeoutManager.getInstance().getMode() == 1) {
                                    double deltaXValue = _result.getOffset();
                                    if (deltaXValue < 0) {
                                        deltaXValue = Math.abs(deltaXValue);
                                    }
                                    result = String.format(Locale.ENGLISH, "%s%.3f", _result.getOffset() > 0 ?activity.getString(R.string.RoadDesignElementDirectionR):activity.getString(R.string.RoadDesignElementDirectionL),deltaXValue);
                                }

                            }
                                break;
                            default:
                            {
                                // Other modes compare the distance with exactly 1E10; anything
                                // else is formatted.
                                if (_result.getDistance() == 1E10)
                                    result = activity.getString(R.string.TheValueOverRange);
                                else
                                    result = CoordinateFormat.formatValue(_result.getDistance());
                            }
                                break;
                        }
                    }
                }
                break;
                case 10: {
                    if (_result != null) {
                        if (_locationmanager.getSpeed() > 0) {
                            // Remaining time is distance over speed, divided by 60 and rounded.
                            // Example: distance 600 at speed 2 gives 300, then 5, so "5min". Above
                            // 1440 minutes the more-than-a-day text is used, and with zero or
                            // negative speed the text stays empty.
                            long time = Math.round(_result.getDistance() / _locationmanager.getSpeed() / 60.0);
                            if (time > 24 * 60)
                                result = activity.getString(R.string.RemainingTimeMoreThanOneDay);
                            else
                                result = "" + time + "min";
                        }
                    }
                }
                break;
                case 11: {
                    result = CoordinateFormat.formatValue(_locationmanager.getHeading());
                }
                break;
                case 12: {
                    if (_result != null) {
                        if (UIStatePar.mainStatus == UIStatePar.main_status.main_PointStakeout){
                            // Point stakeout shows the result's azimuth; the other modes below
                            // show mileage or height difference instead.
                            result = CoordinateFormat.formatValue(_result.getAzimuth(), 6,false);
                        }
                        else if (UIStatePar.mainStatus == UIStatePar.main_status.main_LineStakeout) {
                            result = CoordinateFormat.formatValue(_result.getMileage());
                        }
                        else if (UIStatePar.mainStatus == UIStatePar.main_status.main_RoadStakeout) {
                            result = CoordinateFormat.formatValue(_result.getMileage());
                        }
                        else if (UIStatePar.mainStatus == UIStatePar.main_status.main_EPLineStake) {
                            result = CoordinateFormat.formatValue(_result.getMileage());
                        }
                        else if (UIStatePar.mainStatus == UIStatePar.main_status.main_TowerGroundStakeout) {
                            // Tower mode 1 signed distance along the design segment, measured from
                            // the design point to the foot of the perpendicular from the current
                            // position.
                            if (StakeoutManager.getInstance().getMode() == 1 && StakeoutManager.getInstance().getSelectedPoint() != -1) {
                                // These helpers all read the item at getSelectedIndex and its node
                                // at getSelectedPoint. Like keys 13 and 14, this key first tests
                                // for a -1 selection, and then the text stays empty.
                                double dlsj = distanceToDesign(_locationmanager);
                                double dsj = distanceToTarget(_locationmanager);

                                double hc = triangleHeight(dlsj, dsj);
                                // AG is the design point to node length, the same value
                                // triangleHeight uses as AB.
                                double AG = Math.sqrt(Math.pow(StakeoutManager.getInstance().getItem(StakeoutManager.getInstance().getSelectedIndex()).getNode(StakeoutManager.getInstance().getSelectedPoint()).x - StakeoutManager.getInstance().getItem(StakeoutManager.getInstance().getSelectedIndex()).getPoint().x, 2.0) + Math.pow(StakeoutManager.getInstance().getItem(StakeoutManager.getInstance().getSelectedIndex()).getNode(StakeoutManager.getInstance().getSelectedPoint()).y - StakeoutManager.getInstance().getItem(StakeoutManager.getInstance().getSelectedIndex()).getPoint().y, 2.0));

                                // Pythagoras on the right triangle formed by the design point, the
                                // position and the foot gives the unsigned along-segment distance.
                                // Example: design point (0,0), node (10,0), position (3,4):
                                // dlsj=5, hc=4, so deltaLXZ=3; the law-of-cosines test is
                                // 25+100-65=60, so the value stays +3. With position (-3,4) the
                                // test gives 25+100-185=-60 and the value becomes -3.
                                double deltaLXZ = Math.sqrt(Math.pow(dlsj, 2.0) - Math.pow(hc, 2.0));
                                // negative when the angle at the design point is obtuse
                                if (Math.pow(dlsj, 2.0) + Math.pow(AG, 2.0) - Math.pow(dsj, 2.0) < 0.0) {
                                    deltaLXZ = 0.0 - deltaLXZ;
                                }
                                else
                                {
                                    // Keeps the positive value unchanged; only the other branch
                                    // changes the sign.
                                    deltaLXZ = (0.0 + deltaLXZ);
                                }
                                result = CoordinateFormat.formatValue(deltaLXZ);
                            }
                        }
                        else if (UIStatePar.mainStatus == UIStatePar.main_status.main_CurveStakeout) {
                            result = CoordinateFormat.formatValue(_result.getDetalH());
                        }
                    }
                }
               break;
                case 13: {
                    // Line stakeout: distance from the position to the start of the line nearest
                    // the selected index, printed with exactly two decimals rather than
                    // CoordinateFormat. If findNearest fails, the text stays empty.
                    if (UIStatePar.mainStatus == UIStatePar.main_status.main_LineStakeout) {
                        if(StakeoutListOverlay.getInstance().findNearest(StakeoutListOverlay.getInstance().getSelectedIndex(), nearestNode)){
                            double dis = Math.sqrt(Math.pow(_locationmanager.getX() - nearestNode.getStartNorth(), 2.0) + Math.pow(_locationmanager.getY() - nearestNode.getStartEast(), 2.0));
                            result = String.format(Locale.ENGLISH,"%.2f", dis);
                        }
                    }
                        else if (UIStatePar.mainStatus == UIStatePar.main_status.main_RoadStakeout) {

                        if (_result != null){
                            // Road stakeout shows the result's station mileage.
                            result = CoordinateFormat.formatValue(_result.getStationMileage());
                        }

                    }
                    else if (UIStatePar.mainStatus == UIStatePar.main_status.main_EPLineStake)
                    {
                        // EP-line uses the curve overlay's own selection and nearest lookup, and
                        // formats the start distance with CoordinateFormat.
                        if(CurveOverlay.getInstance().getSelectedIndex()>=0){

                            if(CurveOverlay.getInstance().findNearest(CurveOverlay.getInstance().getSelectedIndex(), nearestNode))
                            {
                                double dis = Math.sqrt(Math.pow(_locationmanager.getX() - nearestNode.getStartNorth(), 2.0) + Math.pow(_locationmanager.getY() - nearestNode.getStartEast(), 2.0));
                                result = CoordinateFormat.formatValue(dis);
                            }
                        }
                    }
                    else               if (UIStatePar.mainStatus == UIStatePar.main_status.main_TowerGroundStakeout) {
                        // Both values start at 0, so with no selected point, mode 1 shows a
                        // formatted zero.
                        double dlsj = 0.0;
                        double AG = 0.0;
                        if (StakeoutManager.getInstance().getSelectedPoint() != -1) {
                            dlsj = distanceToDesign(_locationmanager);
                            double dsj = distanceToTarget(_locationmanager);

                            double hc = triangleHeight(dlsj, dsj);
                            // Here AG is the unsigned distance from the design point to the foot
                            // of the perpendicular. Horizontal mode shows that projected length;
                            // otherwise the straight distance to the design point is shown.
                            AG = Math.sqrt(Math.pow(dlsj, 2.0) - Math.pow(hc, 2.0));
                        }

                        if (StakeoutManager.getInstance().getMode() == 1) {
                            result = StarProjectConfigManager.getInstance().getConfig().getStarSettings().isHorizontalMode()?CoordinateFormat.formatValue(AG):CoordinateFormat.formatValue(dlsj);
                        }
                    }
                }
                    break;
                case 14: {
                    if (UIStatePar.mainStatus == UIStatePar.main_status.main_LineStakeout) {
                        if(StakeoutListOverlay.getInstance().findNearest(StakeoutListOverlay.getInstance().getSelectedIndex(), nearestNode)){
                            // Like key 13, but measured to the end of the nearest line.
                            double dis = Math.sqrt(Math.pow(_locationmanager.getX() - nearestNode.getEndNorth(), 2.0) + Math.pow(_locationmanager.getY() - nearestNode.getEndEast(), 2.0));
                            result = CoordinateFormat.formatValue(dis);
                        }
                    }
                    else if (UIStatePar.mainStatus == UIStatePar.main_status.main_RoadStakeout) {
                        if (_result != null){
                            // Road mode shows the offset unless the manager is over range or the
                            // distance is exactly 1E10. A null result also gives the over-range
                            // text, which makes this the only key that reports over-range without
                            // a result.
                            if(StakeoutBhManager.getInstance().isOverRange() || _result.getDistance() == 1E10)
                                result = activity.getString(R.string.TheValueOverRange);
                            else
                                result = CoordinateFormat.formatValue(_result.getOffset());
                        }
                        else
                            result = activity.getString(R.string.TheValueOverRange);
                    }
                    else if (UIStatePar.mainStatus == UIStatePar.main_status.main_EPLineStake)
                    {
                        if(CurveOverlay.getInstance().getSelectedIndex()>=0){

                            if(CurveOverlay.getInstance().findNearest(CurveOverlay.getInstance().getSelectedIndex(), nearestNode))
                            {
                                double dis = Math.sqrt(Math.pow(_locationmanager.getX() - nearestNode.getEndNorth(), 2.0) + Math.pow(_locationmanager.getY() - nearestNode.getEndEast(), 2.0));
                                result = CoordinateFormat.formatValue(dis);
                            }
                        }
                    }
                    else if (UIStatePar.mainStatus == UIStatePar.main_status.main_TowerGroundStakeout) {
                        // Mirror of key 13 for the node end: with a selected point, AG is the
                        // distance from the node to the foot of the perpendicular, and dsj is the
                        // straight distance to the node. Both stay 0 when nothing is selected.
                        double dsj = 0.0;
                        double AG = 0.0;
                        if (StakeoutManager.getInstance().getSelectedPoint() != -1) {
                            double dlsj = distanceToDesign(_locationmanager);
                            dsj = distanceToTarget(_locationmanager);

                            double hc = triangleHeight(dlsj, dsj);
                            AG = Math.sqrt(Math.pow(dsj, 2.0) - Math.pow(hc, 2.0));
                        }

                        if (StakeoutManager.getInstance().getMode() == 1) {
                            result = StarProjectConfigManager.getInstance().getConfig().getStarSettings().isHorizontalMode()?CoordinateFormat.formatValue(AG):CoordinateFormat.formatValue(dsj);
                        }
                    }
                }
                    break;
                case 15: {
                    if (_result != null) {
                        if (UIStatePar.mainStatus == UIStatePar.main_status.main_LineStakeout){

                            // Line stakeout height difference is the first survey item's height
                            // minus the receiver height, for example 12.5 - 10.2 = 2.3. The text
                            // is empty when there is no item.
                            SurveyBaseItem other = SurveyItemManager.getInstance(null).getFirstItem();
                            if (other == null)
                                result = "";
                            else
                                result = CoordinateFormat.formatValue(other.getHigh() - _locationmanager.getHeight());
                        }
                        else if (UIStatePar.mainStatus == UIStatePar.main_status.main_RoadStakeout)
                            result = CoordinateFormat.formatValue(_result.getVertical());
                        else if (UIStatePar.mainStatus == UIStatePar.main_status.main_EPLineStake){
                            // EP-line uses the same height difference, leaving the text empty when
                            // there is no item.
                            SurveyBaseItem other = SurveyItemManager.getInstance(null).getFirstItem();
                            if(other!=null)
                            {
                                result= CoordinateFormat.formatValue(other.getHigh() - _locationmanager.getHeight());
                            }
                        }
                    }
                }
                    break;
                case 16: {
                    // The road manager's tip text is returned whatever the mode or result.
                    result = StakeoutBhManager.getInstance().getTipText();
                }
                break;
                case 17: {
                    if (_result != null) {
                        // Keys 17 and 18 show the result's design height and height difference in
                        // every mode.
                        result = CoordinateFormat.formatValue(_result.getDesignHgt());
                    }
                }
                break;
                case 18: {
                    if (_result != null) {
                        result = CoordinateFormat.formatValue(_result.getDetalH());
                    }
                }
                    break;
                case 19: {
                    if (_result != null) {
                        // The distance to the first survey item is shown only when a stakeout
                        // result exists, although the value itself does not use the result.
                        SurveyBaseItem other = SurveyItemManager.getInstance(null).getFirstItem();
                        if (other != null) {
                            double distance = CoordinateFormat.calculateDistance(_locationmanager.getX(), _locationmanager.getY(), other.getNorth(), other.getEast());
                            result = String.format(CoordinateFormat.format, distance);
                        }
                    }
                }
                break;

                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Handles results from the add-point page opened by addStakeoutPoint. The request code chooses
     * between the road manager and the curve manager. Results without data, or with empty extras,
     * are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (requestCode == ControlDataSourceGlobalUtil.lineStakeoutRequestCode) {
                Bundle bundle = new Bundle();
                bundle = data.getExtras();
                if (bundle != null) {
                    // The offset key is read as "offest", matching whatever the page wrote.
                    // Double.valueOf throws on a missing or non-numeric string, and nothing here
                    // catches it.
                    String strMileage = bundle.getString("mileage");
                    String strOffest = bundle.getString("offest");
                    String strPointName = bundle.getString("pointName");
                    double angle = bundle.getDouble("angle");
                    tagCurveNode offsetnode = new tagCurveNode();
                    // calculateNode fills offsetnode from mileage, offset and angle. Only on
                    // success is the node named, typed as a coordinate-library node, stored with
                    // its offset, and then rebuild is run so the road stakeout picks up the stored
                    // node.
                    if (StakeoutBhManager.getInstance().calculateNode(Double.valueOf(strMileage), Double.valueOf(strOffest), offsetnode,angle)) {
                        offsetnode.setName(strPointName);
                        offsetnode.setType(tagCurveNode.eCurveNodeType.CURVE_NODE_TYPE_COOR_LIB);
                        StakeoutBhManager.getInstance().setOffsetNode(Double.valueOf(strOffest), offsetnode);
                        StakeoutBhManager.getInstance().rebuild();
                    }
                }
            } else if (requestCode == ControlDataSourceGlobalUtil.curveStakeoutRequestCode) {
                Bundle bundle = new Bundle();
                bundle = data.getExtras();
                if (bundle != null) {
                    String strMileage = bundle.getString("mileage");
                    String strOffest = bundle.getString("offest");
                    String strPointName = bundle.getString("pointName");

                    tagCurveNode offsetnode = new tagCurveNode();
                    // Curve results carry no angle. computeNode fills the node from mileage and
                    // offset, and addNode appends it only when the computation succeeds.
                    if (StakeOutManager.getInstance().computeNode(Double.valueOf(strMileage), Double.valueOf(strOffest), offsetnode)) {
                        offsetnode.setName(strPointName);
                        offsetnode.setType(tagCurveNode.eCurveNodeType.CURVE_NODE_TYPE_COOR_LIB);
                        StakeOutManager.getInstance().addNode(offsetnode);
                    }
                }
            }
        }
    }


    /**
     * Warns about registration expiry using the given time, usually the receiver time, and does
     * nothing for permanent licences. MONTH is zero-based in Calendar, hence the +1. remainDays is
     * daysUntilExpiry plus one: a return of 6 gives 7 and shows the day-count prompt, 0 gives 1
     * and the one-day text, -1 gives 0 and the expired text.
     */
    public void checkLicense( long _time){
        if(!RegisterManager.getInstance(null).isPermanent()) {
            Calendar now = Calendar.getInstance();
            now.setTime(new Date(_time));
            // A time whose year is before 2000 returns without any dialog.
            if (now.get(Calendar.YEAR) < 2000) {
                return;
            }
            int remainDays = RegisterManager.getInstance(null).daysUntilExpiry(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)) + 1;
            // When isTimeUpdated is true, the first message set is used with a 7-day warning
            // window. Otherwise the second set is used with a 30-day window. Beyond its window
            // each branch shows nothing.
            if (RegisterManager.getInstance(null).isTimeUpdated()) {
                if (remainDays <= 0) {
                    showRegisterDialog(activity, activity.getResources().getString(R.string.RegisterDialogOverTime));
                } else {
                    if (remainDays <= 1) {
                        showRegisterDialog(activity, activity.getResources().getString(R.string.RegisterDialogPromptDay1));
                    } else if (remainDays <= 7) {
                        showRegisterDialog(activity, String.format(activity.getResources().getString(R.string.RegisterDialogPromptDay), remainDays));
                    }
                }
            } else {
                if (remainDays <= 0) {
                    showRegisterDialog(activity, activity.getResources().getString(R.string.RegisterDialogNoRegister));
                } else {
                    if (remainDays <= 1) {
                        showRegisterDialog(activity, activity.getResources().getString(R.string.RegisterDialogTestPromptDay1));
                    } else if (remainDays <= 30) {
                        showRegisterDialog(activity, String.format(activity.getResources().getString(R.string.RegisterDialogTestPromptDay), remainDays));
                    }
                }
            }
        }

    }

    /**
     * Stops the location upload service; a null context does nothing.
     */
    public void stopUploadService(Context context){
        if (context != null)
            context.stopService(new Intent(context, SouthUploaLocationService.class));
    }

    /**
     * Applies the bundle returned by the settings page. StakeoutMode picks point (1), line (2),
     * curve (3) or road (4), the values openStakeoutSettings writes. Each case updates both the
     * live overlay or manager and the matching section of the project config, using the same keys.
     * An unknown mode or empty extras change nothing, and _data itself must not be null.
     */
    public void applyStakeoutSettings(Intent _data) {
        Bundle bundle = new Bundle();
        bundle = _data.getExtras();
        if (bundle != null) {
            switch (bundle.getInt("StakeoutMode"))
            {
                case 1:
                {
                    // Point mode is the only case that calls markDirty, after its display and
                    // prompt settings are stored.
                    CurveLabelOverlay.getInstance().setShowAll(bundle.getBoolean("DisplayAllPoint"));
                    ProjectConfigManager.getInstance().getConfig().pointConfig.displayAllPoint = bundle.getBoolean("DisplayAllPoint");
                    ProjectConfigManager.getInstance().getConfig().pointConfig.autoStakeLastPoint = bundle.getBoolean("AutoStakeLastPoint");
                    ProjectConfigManager.getInstance().getConfig().pointConfig.promptBound = bundle.getDouble("StakePromptBound");
                    ProjectConfigManager.getInstance().getConfig().pointConfig.useAutoZoom =  bundle.getBoolean("StakeUseAutoZoom");
                    ProjectConfigManager.getInstance().getConfig().pointConfig.isSelectLease = bundle.getBoolean("IsSelectLease");
                    CurveLabelOverlay.getInstance().markDirty();
                }   break;
                case 2:
                {
                    StakeoutListOverlay.getInstance().setShowAll(bundle.getBoolean("DisplayAllLine"));
                    // A missing MileageInterval falls back to 0, in both the overlay and the
                    // config.
                    StakeoutListOverlay.getInstance().setMileageInterval(bundle.getDouble("MileageInterval", 0));
                    ProjectConfigManager.getInstance().getConfig().lineConfig.displayAllLine  = bundle.getBoolean("DisplayAllLine");
                    ProjectConfigManager.getInstance().getConfig().lineConfig.autoStakeLastLine = bundle.getBoolean("AutoStakeLastLine");
                    ProjectConfigManager.getInstance().getConfig().lineConfig.mileageInterval = bundle.getDouble("MileageInterval", 0);
                    ProjectConfigManager.getInstance().getConfig().lineConfig.promptBound = bundle.getDouble("StakePromptBound");
                    ProjectConfigManager.getInstance().getConfig().lineConfig.useAutoZoom = bundle.getBoolean("StakeUseAutoZoom");
                    ProjectConfigManager.getInstance().getConfig().lineConfig.isSelectLease = bundle.getBoolean("IsSelectLease");
                }   break;
                case 3:
                {
                    StakeOutManager.getInstance().setCurveVisible(bundle.getBoolean("DisplayCurve"));
                    StakeOutManager.getInstance().setPointVisible(bundle.getBoolean("DisplayAllPoint"));
                    ProjectConfigManager.getInstance().getConfig().curveConfig.displayCurve = bundle.getBoolean("DisplayCurve");
                    ProjectConfigManager.getInstance().getConfig().curveConfig.displayAllPoint = bundle.getBoolean("DisplayAllPoint");
                    ProjectConfigManager.getInstance().getConfig().curveConfig.autoStakeLastPoint = bundle.getBoolean("AutoStakeLastPoint");
                    ProjectConfigManager.getInstance().getConfig().curveConfig.promptBound = bundle.getDouble("StakePromptBound");
                    ProjectConfigManager.getInstance().getConfig().curveConfig.useAutoZoom = bundle.getBoolean("StakeUseAutoZoom");
                }   break;
                case 4:
                {

                    StakeoutBhManager.getInstance().setVerticalLineLength(bundle.getDouble("VerticalLineLength"));
                    StakeoutBhManager.getInstance().setDisplayRoad(bundle.getBoolean("DisplayRoad"));
                    StakeoutBhManager.getInstance().setDisplayIdentify(bundle.getBoolean("DisplayIndentify"));
                    StakeoutBhManager.getInstance().setDisplayPluspeg(bundle.getBoolean("DisplayPluspeg"));
                    StakeoutBhManager.getInstance().setDisplayCalculate(bundle.getBoolean("DisplayCalculate"));
                    // The flag and the start and end mileage go to the road manager in one call
                    // and to the config as three separate fields.
                    StakeoutBhManager.getInstance().setMileageLimit(bundle.getBoolean("UseMileageLimit"), bundle.getDouble("StartMileage"), bundle.getDouble("EndMileage"));
                    ProjectConfigManager.getInstance().getConfig().roadConfig.verticalLineLength = bundle.getDouble("VerticalLineLength");
                    ProjectConfigManager.getInstance().getConfig().roadConfig.displayRoad = bundle.getBoolean("DisplayRoad");
                    ProjectConfigManager.getInstance().getConfig().roadConfig.displayIdentify = bundle.getBoolean("DisplayIndentify");
                    ProjectConfigManager.getInstance().getConfig().roadConfig.displayPluspeg = bundle.getBoolean("DisplayPluspeg");
                    ProjectConfigManager.getInstance().getConfig().roadConfig.displayCalculate = bundle.getBoolean("DisplayCalculate");
                    ProjectConfigManager.getInstance().getConfig().roadConfig.useMileageLimit = bundle.getBoolean("UseMileageLimit");
                    ProjectConfigManager.getInstance().getConfig().roadConfig.startMileage = bundle.getDouble("StartMileage");
                    ProjectConfigManager.getInstance().getConfig().roadConfig.endMileage = bundle.getDouble("EndMileage");
                    ProjectConfigManager.getInstance().getConfig().roadConfig.promptBound = bundle.getDouble("StakePromptBound");
                    ProjectConfigManager.getInstance().getConfig().roadConfig.useAutoZoom = bundle.getBoolean("StakeUseAutoZoom");
                    ProjectConfigManager.getInstance().getConfig().roadConfig.mileageIsName = bundle.getBoolean("MileageIsName");
                }   break;
                default:
                    break;
            }
        }
    }


    /**
     * One-shot check of the coordinate system's restrictions, run once the receiver reports a
     * non-zero longitude. In order it checks the product code, then the password of encrypted
     * parameters, then their expiry date against the receiver date, and finally the distance from
     * the stored meridian value. Each failure shows a dialog and stops the later checks.
     */
    public void checkCoordinateSystem(LocationManager2 _locationmanager) {
        StakeoutCheck stakeoutCheck = StakeoutCheck.getInstance();
        if (Math.abs(_locationmanager.getLongitude()) > 0.00000001) {
            if (stakeoutCheck.isChecked()) {
                // The flag is cleared before any check, so each armed check shows at most one
                // round of dialogs, even when it returns early.
                stakeoutCheck.setChecked(false);
                if (!stakeoutCheck.checkCode(RegisterManager.getInstance(null).getProductId())) {
                    String checkLisenceDes = activity.getString(R.string.EncryptCoordSystemParameterFaile);
                    ((CustomActivity) activity).DialogTipMessage(checkLisenceDes);
                    return;
                }

                if (stakeoutCheck.isEncrypted()) {
                    if (!stakeoutCheck.isVerified()) {
                        String checkLisenceDes = activity.getString(R.string.EncryptCoordSystemParameterPasswordError);

                        ((CustomActivity) activity).DialogTipMessage(checkLisenceDes);
                        return;
                    } else {
                        String limitDate = stakeoutCheck.getLimitInfo().getLimitDate();
                        // The limit date is split on "-" and month and day are padded to two
                        // digits, so that comparing strings follows calendar order. Without
                        // padding "3" would sort after "10".
                        String[] strDates = limitDate.split("-");
                        String newLimitDate = "";
                        try {
                            newLimitDate = String.format(Locale.ENGLISH, "%d-%02d-%02d", Integer.valueOf(strDates[0]), Integer.valueOf(strDates[1]), Integer.valueOf(strDates[2]));
                        } catch (Exception e) {
                            // a malformed limit date leaves the text empty
                        }

                        // Today's date comes from the receiver time and is built with the same
                        // padded pattern as the limit.
                        Calendar now = Calendar.getInstance();
                        now.setTime(new Date(_locationmanager.getTime()));
                        String currentLimitDate = String.format(Locale.ENGLISH, "%d-%02d-%02d", now.get(Calendar.YEAR), (now.get(Calendar.MONTH) + 1), now.get(Calendar.DAY_OF_MONTH));
                        String limitDateTimeInfo = String.format("%s: %s", activity.getString(R.string.EncryptCoordSystemParameterLimitDate), newLimitDate);
                        // Only a limit strictly before today counts as expired; on the limit day
                        // itself the limit text is still just shown.
                        if (newLimitDate.compareTo(currentLimitDate) < 0) {
                            String checkLisenceDes = String.format("%s %s", activity.getString(R.string.EncryptCoordSystemParameterOverLimitDate), limitDateTimeInfo);
                            ((CustomActivity) activity).DialogTipMessage(checkLisenceDes);
                            // After the expiry message, the check state is reset and then the
                            // project's coordinate transform is rebuilt.
                            stakeoutCheck.resetState();
                            ProjectManager.getInstance().refreshCoordTransform();
                            return;
                        } else {
                            ((CustomActivity) activity).DialogTipMessage(limitDateTimeInfo);
                        }
                    }
                }

                //beyond central meridian range
                double ctrlLong = stakeoutCheck.getTolerance();
                // A tolerance outside -180 to 180 skips the meridian check.
                if (ctrlLong < -180 || ctrlLong > 180) return;

                // Warns when the current longitude is more than 3 degrees from the stored value.
                // Example: a value of 117 with longitude 121 is above 120, so the dialog appears;
                // 119 is inside the band and shows nothing.
                if ((ctrlLong - 3 > _locationmanager.getLongitude()) || (ctrlLong + 3 < _locationmanager.getLongitude())) {
                    String longitude = CoordinateFormat.formatValue(ctrlLong, 5, false);
                    String checkLisenceDes = String.format("%s%s,%s", activity.getResources().getString(R.string.titleProgramCoordSystemProjOne), longitude, activity.getResources().getString(R.string.titleProgramCoordSystemProjTwo));
                    ((CustomActivity) activity).DialogTipMessage(checkLisenceDes);
                }

            }
        }
    }

    /**
     * Sends a usage record asynchronously with the app version name joined by "." to arg, the last
     * stored latitude and longitude, and the project creator.
     */
    public void reportUsage(String arg){
        RegisterManager.getInstance(null).sendRegisterAsync("register.example",2012,ControlDataSourceGlobalUtil.readVersionName(activity)+"."+arg,AppConfig.getInstance(null).getLastLatitude(),AppConfig.getInstance(null).getLastLongitude(),"",0,"",ProjectManager.getInstance().getCreator());
    }

    /**
     * Opens the last used project, or, when no name is stored, the first subdirectory of the
     * project data path whose own-named .gp file loads. File.listFiles gives no fixed order, so
     * with several projects the one chosen can vary. Returns true only when openProject returns 0.
     */
    public boolean selectDefaultProject(){
        boolean ok = false;
        String projName = AppConfig.getInstance(activity).getLastProjectName();
        if (projName.isEmpty()) {
            File file = new File(ProjectManager.getInstance().getProjectDataPath());
            ProjectConfig project = new ProjectConfig();
            boolean loaded = false;
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; ++i) {
                    if (files[i].isDirectory()) {
                        loaded = project.loadFromFile(files[i].getPath() + "/" + files[i].getName() + ".gp");
                        if (loaded) {
                            projName = files[i].getName();
                            break;
                        }
                    }
                }
            }
        }
        // The viewport is restored from the last stored north, east and scale whether or not a
        // project opens; north goes to the Y offset and east to the X offset.
        MapViewport.getInstance().setOffsetY(AppConfig.getInstance(null).getMapLastStartCoordN());
        MapViewport.getInstance().setOffsetX(AppConfig.getInstance(null).getMapLastStartCoordE());
        MapViewport.getInstance().setScale(AppConfig.getInstance(null).getMapLastScale());
        if (!projName.isEmpty()) {
            int result = ProjectManager.getInstance().openProject(projName);
            if (result == 0) {
                ok = true;
            }
        }
        return  ok;
    }

    /**
     * Returns false and shows a dialog when the licence is expired; the message depends on
     * isTimeUpdated, as in checkLicense. Otherwise returns true with no dialog.
     */
    public boolean checkRegistered(Context context){
        boolean ok = false;
        if (RegisterManager.getInstance(context).isExpired()) {
            if (RegisterManager.getInstance(context).isTimeUpdated()) {
                showRegisterDialog(context, context.getResources().getString(R.string.RegisterDialogOverTime));
            } else {
                showRegisterDialog(context, context.getResources().getString(R.string.RegisterDialogNoRegister));
            }
        }else
            ok = true;
        return ok;
    }

    /**
     * Adds a feature-code entry for the open project and makes sure empty default stake point and
     * line files exist. Returns false only when the project data path cannot be listed, and in
     * that case the default files are not created either.
     */
    public boolean initDefaultFiles(){
        boolean ok = false;
        ProjectManager projManager = ProjectManager.getInstance();
        File file = new File(projManager.getProjectDataPath());
        ProjectConfig project = new ProjectConfig();
        boolean loaded = false;
        File[] files = file.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; ++i) {
                if (files[i].isDirectory()) {
                    String configPath = files[i].getPath() + "/" + files[i].getName() + ".gp";
                    // Folder names match the current project name case-insensitively. The
                    // project's config is read from <dir>/<dir>.gp, and each field is copied into
                    // the new code.
                    if (projManager.getProjectName().equalsIgnoreCase(files[i].getName())) {
                        loaded = project.loadFromFile(configPath);
                        if (loaded) {
                            FeatureCode code = AppSession.getInstance().layerManager.newFeatureCode();
                            code.setDisplayName(files[i].getName());
                            code.setCode(project.getOperator());
                            code.setDescription(project.getCreateTime());
                            // The symbol points at img.png inside the project folder, whether or
                            // not that file exists.
                            code.setSymbol(files[i].getPath() + "/img.png");
                            code.setUnitName(project.getDicName());
                            code.setLabel(project.getRemark());
                            code.setExtraInfo(project.getProjName());
                            AppSession.getInstance().layerManager.addFeatureCode(code);
                        }
                    }
                }
            }

            // Saving a freshly constructed manager writes the default point file only when none
            // exists, so existing files are never replaced.
            String defaultSkpFile = String.format("%s/%s", ProjectManager.getInstance().getProjectConfigPath(), "default.skp");
            if (!new File(defaultSkpFile).exists())
            {
                StakePointManager stakePointManager = new StakePointManager();
                stakePointManager.savePointFile(defaultSkpFile);
            }

            // Same create-if-missing step for the default stake line file.
            String defaultSklFile = String.format("%s/%s", ProjectManager.getInstance().getProjectConfigPath(), "default.skl");
            if (!new File(defaultSklFile).exists())
            {
                StakeLineManager stakeLineManager = new StakeLineManager();
                stakeLineManager.saveLineFile(defaultSklFile);
            }
            ok = true;
        }
        return  ok;
    }

    public void initLocalizedStrings() {
        // Hands localized texts to the managers that display them. Each array is passed by
        // position only, so the order here is the order the receiver gets; keep it when adding or
        // removing entries. It must run after getInstance has stored an activity.
        String[] strErrorTip = {activity.getResources().getString(R.string.StatusErrorMissSingle),
                activity.getResources().getString(R.string.StatusErrorMissDiff3D), activity.getResources().getString(R.string.StatusErrorMissFloat),
                activity.getResources().getString(R.string.StatusErrorMissFixed), activity.getResources().getString(R.string.StatusErrorMissHRMS),
                activity.getResources().getString(R.string.global_collect_env_gps_unvalid),
                activity.getResources().getString(R.string.StatusErrorMissVRMS), activity.getResources().getString(R.string.StatusErrorMissPDOP), activity.getResources().getString(R.string.StatusErrorMissDiffAge)};
        LocationManager2.getInstance().setErrorTips(strErrorTip);
        String[] strLimitedTips = {activity.getResources().getString(R.string.setting_item_collect_condition_status_limit_3d),
                activity.getResources().getString(R.string.setting_item_collect_condition_status_limit_diff), activity.getResources().getString(R.string.setting_item_collect_condition_status_limit_fix), activity.getResources().getString(R.string.setting_item_collect_condition_status_limit_float),
                activity.getResources().getString(R.string.setting_item_collect_condition_status_fixedpos), activity.getResources().getString(R.string.setting_item_collect_condition_status_rtx)};
        LocationManager2.getInstance().setLimitTips(strLimitedTips);

        // Both stakeout managers load the same target marker drawable.
        StakeoutFileManager.getInstance().loadMarker(activity.getResources(), R.drawable.stakeouttarget);
        StakeoutBhManager.getInstance().loadMarker(activity.getResources(), R.drawable.stakeouttarget);

        String[] defaultSymbolNames = {activity.getResources().getString(R.string.DefaultPointSymbolName), activity.getResources().getString(R.string.DefaultLineSymbolName),
                activity.getResources().getString(R.string.DefaultPolygonSymbolName), activity.getResources().getString(R.string.DefaultTextSymbolName)};
        DrawPresets.getInstance().initDefaults(defaultSymbolNames);

        // One format name is a literal rather than a resource string, so it is not translated.
        String[] formats = {activity.getResources().getString(R.string.FormatNameStringDxf),
                "Google earth", activity.getResources().getString(R.string.FormatNameStringCass2), activity.getResources().getString(R.string.FormatNameStringStakePoint),
                activity.getResources().getString(R.string.FormatNameStringRTK), activity.getResources().getString(R.string.FormatNameStringResultRTK),
                activity.getResources().getString(R.string.FormatNameStringDat), activity.getResources().getString(R.string.SurveyProcessData),  activity.getResources().getString(R.string.SurfacePageCustomsFileTypeTitle)};
        SurveyExporter2.getInstance().initFormats(formats);
        // Export column headers, given in the order the exporter receives them.
        String[] headerNames = {activity.getString(R.string.TitleSettingStakeoutPointName), activity.getString(R.string.SurveyPointFieldCode),
                activity.getString(R.string.SurfaceManagerIteInfoCoorType1Head0), activity.getString(R.string.SurfaceManagerIteInfoCoorType1Head1), activity.getString(R.string.SurfaceManagerIteInfoCoorType1Head2),
                activity.getString(R.string.SurfaceManagerIteInfoCoorType0Head1), activity.getString(R.string.SurfaceManagerIteInfoCoorType0Head0), activity.getString(R.string.SurfaceManagerIteInfoCoorType0Head2),
                activity.getString(R.string.setting_item_collect_condition_time),
                activity.getString(R.string.ToolsPanelLimitStatusHRMS), activity.getString(R.string.ToolsPanelLimitStatusVRMS), activity.getString(R.string.ToolsPanelLimitStatusPDOP),
                activity.getString(R.string.setting_item_collect_conditionantenna_high), activity.getString(R.string.ToolsPanelLimitStatus), activity.getString(R.string.ToolsPanelGnssInSolution),
                activity.getString(R.string.StakeoutRoadMileage)};
        SurveyExporter2.getInstance().setHeaderNames(headerNames);

        String[] strPointFormats = {activity.getResources().getString(R.string.RoadExportFormatNameStringWeidi),
                activity.getResources().getString(R.string.RoadExportFormatNameStringTian), activity.getResources().getString(R.string.RoadExportFormatNameStringChongQing),
                activity.getResources().getString(R.string.RoadExportFormatNameStringHaidi)};
        SectionExporter.getInstance().setTypeNames(strPointFormats);



        // Projection type names for the coordinate-system settings, in the positional order the
        // receiver gets them.
        String[] names = {activity.getResources().getString(R.string.setting_coordinate_system_pt_null),
                activity.getResources().getString(R.string.setting_coordinate_system_pt_gauss), activity.getResources().getString(R.string.setting_coordinate_system_pt_utm), activity.getResources().getString(R.string.setting_coordinate_system_pt_mkt_tang),
                activity.getResources().getString(R.string.setting_coordinate_system_pt_mkt_cut), activity.getResources().getString(R.string.setting_coordinate_system_pt_olique_mercator_rso),
                activity.getResources().getString(R.string.setting_coordinate_system_pt_oblique_mercator_two), activity.getResources().getString(R.string.setting_coordinate_system_pt_stereo_graphic),
                activity.getResources().getString(R.string.setting_coordinate_system_pt_dual_stereo), activity.getResources().getString(R.string.setting_coordinate_system_pt_lambert),
                activity.getResources().getString(R.string.setting_coordinate_system_pt_lambert_dual_lat), activity.getResources().getString(R.string.setting_coordinate_system_pt_stereo_graphic_70),
                activity.getResources().getString(R.string.setting_coordinate_system_pt_stereo_graphic_30), activity.getResources().getString(R.string.setting_coordinate_system_PT_OBLIQUE_MERCATOR),
                activity.getResources().getString(R.string.setting_coordinate_system_PT_OBLIQUE_MERCATOR_HOTINE)};
        ProjectTypeNames.setTypeNames(names);

        // Default layer names mix untranslated literals with resource strings.
        String[] defaultLayers = {"OSMMap", activity.getResources().getString(R.string.MapVector), activity.getResources().getString(R.string.MapImage),
                "GoogleImageMap", "GoogleVectorMap", activity.getResources().getString(R.string.layer_configuration_offline_map)};
        ProjectTypeNames.setDefaultNames(defaultLayers);
    }

    /**
     * Opens the stakeout list for point, line or curve mode with a slide-left transition; any
     * other mode does nothing.
     */
    public void openStakeoutListPage(){
        switch (UIStatePar.mainStatus) {
            case main_PointStakeout: {
                Intent intent = new Intent(activity, ProjectPageManageStakeoutPointListActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
            }
            break;
            case main_LineStakeout: {
                Intent intent = new Intent(activity, ProjectPageStakeoutLineListActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
            }
            break;
            case main_CurveStakeout: {
                Intent intent = new Intent(activity, ProjectPageStakeoutCurveListActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
            }
            break;
        }
    }

    /**
     * Despite its name, it clears the alarm flag and moves to the next target in the current mode.
     * Modes without a case only clear the flag.
     */
    public void stopStakeout() {
        StakeoutFileManager.getInstance().setAlarmRaised(false);
        switch (UIStatePar.mainStatus) {
            case main_RoadStakeout:
                StakeoutBhManager.getInstance().selectNext();
                break;
            case main_PointStakeout:
                CurveLabelOverlay.getInstance().selectNext();
                break;
            case main_LineStakeout:
                StakeoutListOverlay.getInstance().selectNext();
                break;
            case main_CurveStakeout:
                StakeOutManager.getInstance().next();
                break;
            default:
                break;
        }
    }

    /**
     * Despite its name, it clears the alarm flag and moves to the previous target; it mirrors
     * stopStakeout.
     */
    public void startStakeout() {
        StakeoutFileManager.getInstance().setAlarmRaised(false);
        switch (UIStatePar.mainStatus) {
            case main_RoadStakeout:
                StakeoutBhManager.getInstance().selectPrevious();
                break;
            case main_PointStakeout:
                CurveLabelOverlay.getInstance().selectPrevious();
                break;
            case main_LineStakeout:
                StakeoutListOverlay.getInstance().selectPrevious();
                break;
            case main_CurveStakeout:
                StakeOutManager.getInstance().previous();
                break;
            default:
                break;
        }

    }

    /**
     * Road and curve modes open the add-point page with UniqueIdentifier 1 or 2 and the request
     * codes that onActivityResult checks. Because the page is started from
     * ControlDataSourceGlobalUtil.currentActivity, the result reaches this helper only if that
     * activity passes it on. Point mode selects the target by position, and line mode restores the
     * line selection.
     */
    public void addStakeoutPoint() {
         switch (UIStatePar.mainStatus) {
           case main_RoadStakeout: {
            Intent intent = new Intent(ControlDataSourceGlobalUtil.currentActivity, CommonItemPageStatkeoutAddPointActivity.class);
            Bundle mbundle = new Bundle();
            mbundle.putInt("UniqueIdentifier", 1);
            intent.putExtras(mbundle);
            ControlDataSourceGlobalUtil.currentActivity.startActivityForResult(intent, ControlDataSourceGlobalUtil.lineStakeoutRequestCode);
        }   break;
        case main_PointStakeout:{
            CurveLabelOverlay.getInstance().selectByPosition();
        }   break;
        case main_LineStakeout:{
            StakeoutListOverlay.getInstance().restoreSelection();
        }   break;
        case main_CurveStakeout: {
            Intent intent = new Intent(ControlDataSourceGlobalUtil.currentActivity, CommonItemPageStatkeoutAddPointActivity.class);
            Bundle mbundle = new Bundle();
            mbundle.putInt("UniqueIdentifier", 2);
            intent.putExtras(mbundle);
            ControlDataSourceGlobalUtil.currentActivity.startActivityForResult(intent, ControlDataSourceGlobalUtil.curveStakeoutRequestCode);
        }   break;
    }
    }

    /**
     * Same point and line actions as addStakeoutPoint, but each runs only when that mode's
     * isSelectLease setting is on. Other modes do nothing.
     */
    public void addPointIfEnabled() {
        switch (UIStatePar.mainStatus) {
            case main_PointStakeout:{
                if (ProjectConfigManager.getInstance().getConfig().pointConfig.isSelectLease) {
                    CurveLabelOverlay.getInstance().selectByPosition();
                }
            }   break;
            case main_LineStakeout:{
                if (ProjectConfigManager.getInstance().getConfig().lineConfig.isSelectLease) {
                    StakeoutListOverlay.getInstance().restoreSelection();
                }
            }   break;
            default:
                break;
        }
    }

    /**
     * Opens the settings page with a bundle of the current mode's settings, tagged with
     * StakeoutMode 1 to 4 so that applyStakeoutSettings can read the result back under the same
     * keys. Modes without a case return before anything starts.
     */
    public void openStakeoutSettings() {
        Intent intent = new Intent(ControlDataSourceGlobalUtil.currentActivity, UserItemPageRoadDesignStakeoutSetActivity.class);
        Bundle mbundle = new Bundle();
        switch (UIStatePar.mainStatus) {
            case main_RoadStakeout: {
                double[] startMileage = new double[1];
                double[] endMileage = new double[1];
                startMileage[0] = 0.0;
                endMileage[0] = 0.0;
                // getMileageRange fills the two out-arrays and returns whether the limit is on.
                // Both start at 0.0, so any value it does not fill is sent as 0.
                boolean useMileageLimit = StakeoutBhManager.getInstance().getMileageRange(startMileage, endMileage);
                mbundle.putInt("StakeoutMode", 4);
                mbundle.putDouble("VerticalLineLength", StakeoutBhManager.getInstance().getVerticalLineLength());
                mbundle.putBoolean("DisplayRoad", StakeoutBhManager.getInstance().isDisplayRoad());
                mbundle.putBoolean("DisplayIndentify", StakeoutBhManager.getInstance().isDisplayIdentify());
                mbundle.putBoolean("DisplayPluspeg", StakeoutBhManager.getInstance().isDisplayPluspeg());
                mbundle.putBoolean("DisplayCalculate", StakeoutBhManager.getInstance().isDisplayCalculate());
                mbundle.putBoolean("MileageIsName", ProjectConfigManager.getInstance().getConfig().roadConfig.mileageIsName);
                mbundle.putBoolean("UseMileageLimit", useMileageLimit);
                mbundle.putDouble("StartMileage", startMileage[0]);
                mbundle.putDouble("EndMileage", endMileage[0]);
                mbundle.putDouble("StakePromptBound", ProjectConfigManager.getInstance().getConfig().roadConfig.promptBound);
                mbundle.putBoolean("StakeUseAutoZoom", ProjectConfigManager.getInstance().getConfig().roadConfig.useAutoZoom);
                mbundle.putBoolean("UseAssistVertical", StakeoutBhManager.getInstance().isUseAssistVertical());
                mbundle.putDouble("AssistRoadOffset", StakeoutBhManager.getInstance().getAssistRoadOffset());
            }
            break;
            case main_PointStakeout: {
                mbundle.putInt("StakeoutMode", 1);
                mbundle.putBoolean("DisplayAllPoint", CurveLabelOverlay.getInstance().isShowAll());
                mbundle.putBoolean("AutoStakeLastPoint", ProjectConfigManager.getInstance().getConfig().pointConfig.autoStakeLastPoint);
                mbundle.putDouble("StakePromptBound", ProjectConfigManager.getInstance().getConfig().pointConfig.promptBound);
                mbundle.putBoolean("StakeUseAutoZoom", ProjectConfigManager.getInstance().getConfig().pointConfig.useAutoZoom);
                mbundle.putBoolean("IsSelectLease", ProjectConfigManager.getInstance().getConfig().pointConfig.isSelectLease);
            }
            break;
            case main_LineStakeout: {
                mbundle.putInt("StakeoutMode", 2);
                mbundle.putDouble("MileageInterval", StakeoutListOverlay.getInstance().getMileageInterval());
                mbundle.putBoolean("DisplayAllLine", StakeoutListOverlay.getInstance().isShowAll());
                mbundle.putBoolean("AutoStakeLastLine", ProjectConfigManager.getInstance().getConfig().lineConfig.autoStakeLastLine);
                mbundle.putDouble("StakePromptBound", ProjectConfigManager.getInstance().getConfig().lineConfig.promptBound);
                mbundle.putBoolean("StakeUseAutoZoom", ProjectConfigManager.getInstance().getConfig().lineConfig.useAutoZoom);
                mbundle.putBoolean("IsSelectLease", ProjectConfigManager.getInstance().getConfig().lineConfig.isSelectLease);
            }
            break;
            case main_CurveStakeout: {
                mbundle.putInt("StakeoutMode", 3);
                mbundle.putBoolean("DisplayCurve", StakeOutManager.getInstance().isCurveVisible());
                mbundle.putBoolean("DisplayAllPoint", StakeOutManager.getInstance().isPointVisible());
                mbundle.putBoolean("AutoStakeLastPoint", ProjectConfigManager.getInstance().getConfig().curveConfig.autoStakeLastPoint);
                mbundle.putDouble("StakePromptBound", ProjectConfigManager.getInstance().getConfig().curveConfig.promptBound);
                mbundle.putBoolean("StakeUseAutoZoom", ProjectConfigManager.getInstance().getConfig().curveConfig.useAutoZoom);
            }
            break;
            default:
                return;
        }
        intent.putExtras(mbundle);
        // The page is started with coordinateSystemRequestCode, so the returned bundle is
        // delivered under that code to currentActivity.
        ControlDataSourceGlobalUtil.currentActivity.startActivityForResult(intent, ControlDataSourceGlobalUtil.coordinateSystemRequestCode);
        ControlDataSourceGlobalUtil.currentActivity.overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
    }
}
