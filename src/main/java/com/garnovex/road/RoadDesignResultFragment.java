/*
 * Lists the computed road design points page by page, showing name, mileage, north, east and
 * azimuth. The row total comes from RoadDesignManager. recalculatePages records the first row
 * index of each page in pageStarts, and buildPageRows fills loadedRows with one page's row
 * indices, clamped to the total. getRowTexts reads each row's point from the manager into a new
 * StakeCoordinate and formats it. The instance is retained, and its root view is reused when the
 * view is recreated.
 */
package com.garnovex.road;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.customtemplete.CommonFeatureListFragment;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.RoadDesignManager;

import java.util.ArrayList;
import java.util.Locale;

public class RoadDesignResultFragment extends CommonFeatureListFragment {

    public RoadDesignResultFragment() {
        super();
    }

    @Override
    public void buildPageRows(int pageIndex) {
        // Pages past those recorded by recalculatePages are ignored, leaving loadedRows untouched.
        if (pageIndex >= pageStarts.size()) {
            return;
        }
        
        int rowCount = getPageRowCount(pageIndex);
        int startIndex = pageStarts.get(pageIndex);

        loadedRows.clear();

        // E.g. a start of 40, a page size of 20 and 50 points adds rows 40 to 49, then stops at
        // 50.
        for (int i = 0; i < rowCount; i++) {
            int rowIndex = startIndex + i;
            if (rowIndex >= getTotalCount()) {
                break;
            }
            loadedRows.add(rowIndex);
        }
    }

    @Override
    public int getTotalCount() {
        return RoadDesignManager.getInstance().getPointCount();
    }

    @Override
    public ArrayList<String> getRowTexts(int row) {
        headers.size();
        ArrayList<String> textList = new ArrayList<String>();
        StakeCoordinate coord = new StakeCoordinate();

        // The manager fills coord for the given row; on failure an empty list is returned and the
        // row shows no cells.
        boolean bRet = RoadDesignManager.getInstance().insertPoint(row,coord);
        if(!bRet)
            return textList;

        textList.add(coord.getName());
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale.
        textList.add(String.format(Locale.ENGLISH,CoordinateFormat.DECIMAL_FORMAT,coord.getMileage()));
        textList.add(String.format(Locale.ENGLISH,CoordinateFormat.DECIMAL_FORMAT,coord.getNorth()));
        textList.add(String.format(Locale.ENGLISH,CoordinateFormat.DECIMAL_FORMAT,coord.getEast()));
        // Azimuth uses the angle formatter instead of DECIMAL_FORMAT, so it follows the angle
        // display rules.
        textList.add(CoordinateFormat.formatAngle(coord.getAzimuth(), 8, false));

        return textList;
    }

    @Override
    public void recalculatePages() {
        // Each page adds the running index of its first row, so page sizes 20, 20 and 10 give
        // starts 0, 20 and 40; a page with zero rows adds no entry.
        pageStarts.clear();

        int row = 0;
        for (int i = 0; i < pageCount; i++) {
            for (int j = 0; j < getPageRowCount(i); j++) {
                if (j == 0) {
                    pageStarts.add(row);
                }
                row++;
            }
        }
    }

    @Override
    public ArrayList<String> getHeaderTitles() {
        ArrayList<String> headerTitles = new ArrayList<String>();
        headerTitles.clear();

        headerTitles.add(getString(R.string.StakeoutRoadMileage));

        headerTitles.add(getString(R.string.RoadDesignItemInfoNorth));
        headerTitles.add(getString(R.string.RoadDesignItemInfoEast));

        headerTitles.add(getString(R.string.RoadDesignItemInfoAzimuth));

        return headerTitles;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps rootView across configuration changes, which is why
        // onCreateView may find it already set.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Text shown when the manager has no points to list.
        emptyTips = getResources().getString(R.string.CurvenodeOperationDenyForNoData);

        // Inflate the layout for this fragment
        if (rootView != null) {
            // A reused root view may still be attached to the old container; it is detached first,
            // because a view can have only one parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();

            if (parent != null)
                parent.removeView(rootView);
        } else {
            rootView = inflater.inflate(R.layout.layout_common_feature_road_result_item_list, container, false);
        }

        initViews(rootView); // 初始化View对象

        // Data is reloaded on every view creation, after initViews has bound the widgets.
        loadData();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
