/*
 * Shows the stored attributes of one surveyed point as a list of label and value strings. onCreate
 * sets the layout; loadDetailItems then reads the record id from the intent, loads the point's
 * base and extra records through SurveyItemManager's DAOs and formats 21 values into detailItems.
 * initAdapter attaches SurveyMeasurePointDetailAdapter to the list view. getFieldLabels builds 21
 * labels in the same order, and getOptionLabel turns stored option codes into display text.
 */
package com.garnovex.basic.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.database.SurveyExtItem;
import com.garnovex.mapview.LocationManager2;
import com.garnovex.config2.CommonUtils;

import java.util.ArrayList;

public class SurveyMearsurePointDetailedActivity extends CustomActivity {
    
    /**
     * Formatted values, one per field, in the order that getFieldLabels uses; cleared and refilled
     * on each load.
     */
    ArrayList<String> detailItems = new ArrayList<String>();
    private ListView listView = null;
    private SurveyMeasurePointDetailAdapter detailAdapter = null;
    private void loadDetailItems(){
        listView = (ListView) findViewById(R.id.listViewCommonFeatureItems);
        detailItems.clear();
        Intent intent = getIntent();
        // The caller passes the id in a "dataPoint" bundle under "selectIndex"; the same id keys
        // both the base table and the extra table.
        Bundle data = intent.getBundleExtra("dataPoint");
        Long id = data.getLong("selectIndex");
        SurveyBaseItem baseItem = com.garnovex.config.SurveyItemManager.getInstance((Context) null).getSurveyBaseDao().load(id);
        // The extra record may be missing; only the antenna-type value below depends on it.
        SurveyExtItem extItem = com.garnovex.config.SurveyItemManager.getInstance((Context) null).getSurveyExtDao().load(id);

        String pointName = baseItem.getPointName();

        detailItems.add(pointName);   //_name
        detailItems.add(baseItem.getCode()); //_code
        detailItems.add(CoordinateFormat.format(baseItem.getNorth()));   //_NCoor
        detailItems.add(CoordinateFormat.format(baseItem.getEast()));   //_ECoor
        detailItems.add(CoordinateFormat.format(baseItem.getHigh()));   //_HCoor
        // Latitude and longitude are formatted as angles rather than as plain numbers.
        detailItems.add(CoordinateFormat.formatAngle(baseItem.getLatitude(),10, false));   //_latiCoor
        detailItems.add(CoordinateFormat.formatAngle(baseItem.getLongitude(),10, false));   //_longCoor
        detailItems.add(CoordinateFormat.format(baseItem.getAltitude()));   //_altiCoor
        detailItems.add(LocationManager2.getInstance().getSolutionTypeText(baseItem.getSolutionType())); //_solutionTypeinfo
        // Stored codes become text through getOptionLabel: group 1 for coordinate type, group 2
        // for antenna height type and group 3 for save mode.
        detailItems.add(getOptionLabel(1, baseItem.getTypeOfCoor())); //_typeofcoor
        detailItems.add(CommonUtils.formatTimestampWithPattern("yyyy-MM-dd HH:mm:ss", baseItem.getLocalTime()));   //_dateTimeinfo
        detailItems.add(CoordinateFormat.format(baseItem.getBaseSpaceDist()));   //_basespacedist
        detailItems.add(CoordinateFormat.format(baseItem.getBaseDist()));   //_basedist
        // PDOP, HRMS and VRMS are boxed numbers narrowed to float before formatting.
        detailItems.add(CoordinateFormat.format(baseItem.getPDOP().floatValue()));   //_PDOP
        detailItems.add(CoordinateFormat.format(baseItem.getHRMS().floatValue()));   //_HRMS
        detailItems.add(CoordinateFormat.format(baseItem.getVRMS().floatValue()));   //_VRMS
        detailItems.add(CoordinateFormat.format(baseItem.getHeightOfAntenna()));   //_highoftantenna
        // A missing extra record shows antenna type 0, the first group-2 label.
        detailItems.add(getOptionLabel(2, extItem==null?0:extItem.getTypeOfAntenna()));   //_highoftantneatype
        detailItems.add(getOptionLabel(3,baseItem.getModeOfCoor())); //_typeofcaive
        // The last two values are shown as raw numbers, without CoordinateFormat.
        detailItems.add(String.valueOf(baseItem.getAgeOfDiff()));//_AgeOfDiff
        detailItems.add(String.valueOf(baseItem.getSatInSolution()));//_satInSolution
    }
    
    private void initAdapter(){
        detailAdapter = new SurveyMeasurePointDetailAdapter(this, this);
        listView.setAdapter(detailAdapter);
    }
    
    
    /**
     * Returns an empty string for any group or code without a case; e.g. group 3 code 2 gives the
     * smoothing save label, while group 1 code 5 gives "". Group 0 knows only code 0.
     */
    public String getOptionLabel(int group,int childindex){
        String result = "";
        switch(group){
        case 0:
            switch(childindex){
            case 0:
                result = getString(R.string.SurfaceManagerSelectMeasurePoint);
                break;
            }
            break;
        case 1:
            switch(childindex){
            case 0:
                result = getString(R.string.global_coordinate_lon_lat_type);
                break;
            case 1:
                result = getString(R.string.CountToolTransformParameterTextviewPlane);
                break;
            case 2:
                result = getString(R.string.ToolCalculateLengthSpaceDistance);
                break;
            }
            break;
        case 2:
            switch(childindex){
            case 0:
                result = getString(R.string.setting_item_collect_condition_straight_high);
                break;
            case 1:
                result = getString(R.string.setting_item_collect_condition_oblique_high);
                break;
            case 2:
                result = getString(R.string.setting_item_collect_condition_pole_high);
                break;
            case 3:
                result = getString(R.string.setting_item_collect_condition_pole_side);
                break;
            }
            break;
        case 3:
            switch(childindex){
            case 0:
                 result = getString(R.string.PopupMenuItemPointSurvey);
                 break;
            case 1:
                 result = getString(R.string.OffsetCollect);
                 break;
            case 2:
                 result = getString(R.string.SurveyOptionSaveTypeSmooth);
                 break;
            case 3:
                 result = getString(R.string.Measure_mode_short_auto);
                 break;
            case 4:
                 result = getString(R.string.Measure_mode_short_control);
                 break;
            case 5:
                 result = getString(R.string.SurfaceManagerSelectInputAll);
                 break; 
            }
            break;    
        }
        return result;
    }
    
    /**
     * Label i names value i of detailItems, so a new field has to be added at the same place in
     * both lists.
     */
    public ArrayList<String> getFieldLabels(){
        ArrayList<String>result = new ArrayList<String>();
        result.add(getString(R.string.SurveyPointFieldName));
        result.add(getString(R.string.SurveyPointFieldCode));   //_code
        
        result.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head0));   //_NCoor
        result.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head1));   //_ECoor
        result.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head2));   //_HCoor
        
        // Latitude takes the Head1 string and longitude the Head0 string, matching the value order
        // in loadDetailItems.
        result.add(getString(R.string.SurfaceManagerIteInfoCoorType0Head1));   //_latiCoor
        result.add(getString(R.string.SurfaceManagerIteInfoCoorType0Head0));   //_longCoor
        result.add(getString(R.string.SurfaceManagerIteInfoCoorType0Head2));   //_altiCoor
        result.add(getString(R.string.ToolsPanelLimitStatus)); //_solutionTypeinfo
        result.add(getString(R.string.SpecifyPointTypeCoor)); //_typeofcoor
        
        result.add(getString(R.string.SpecifyPointGetTime));   //_dateTimeinfo
        result.add(getString(R.string.SpecifyPointSpaceDist));   //_basespacedist
        result.add(getString(R.string.SpecifyPointDist));   //_basedist
        result.add(getString(R.string.ToolsPanelLimitStatusPDOP));   //_PDOP
        result.add(getString(R.string.Project_modify_HRMS));   //_HRMS
        result.add(getString(R.string.Project_modify_VRMS));   //_VRMS
        result.add(getString(R.string.setting_item_collect_conditionantenna_high));   //_highoftantenna
        result.add(getString(R.string.AnnerHigtType));   //_highoftantneatype
        result.add(getString(R.string.SpecifyPointTypeOfSave)); //_typeofcaive
        
        result.add(getString(R.string.SpecifyPointAgeOfDiff));//_AgeOfDiff
        result.add(getString(R.string.SpecifyPointSatelitesInLock));//_satInSolution
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().setTitle(getString(R.string.SurveyMearsurePointDetailed));
        setContentView(R.layout.layout_project_manage_measuring_point_check_detail);
        // Must follow setContentView because it looks up the list view, and initAdapter must
        // follow it because it uses that view.
        loadDetailItems();
        initAdapter();
    }
}
