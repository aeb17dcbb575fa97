/*
 * Lists computed road design points page by page, one row per design index, showing name, mileage,
 * north, east and azimuth. The base list fragment drives the paging. recalculatePages records each
 * page's first row index, buildPageRows fills pageRowIndexes for one page, and getRowTexts fetches
 * each row's point from the StakeoutRoadManager singleton, which also supplies the total row
 * count.
 */
package com.garnovex.road;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.customtemplete.CommonFeatureListFragment;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.StakeoutRoadManager;

import java.util.ArrayList;
import java.util.Locale;

public class RoadResultListFragment extends CommonFeatureListFragment {

    @Override
    public void buildPageRows(int pageIndex) {
        // An index past the recorded pages leaves the previous rows in place. Otherwise rows run
        // from the page start for getPageRowCount entries and stop at the total; for example,
        // start 20, 10 rows and total 25 give indexes 20 to 24.
        if(pageIndex < pageStartIndexes.size()) {
            int rowCount = getPageRowCount(pageIndex);
            int current = pageStartIndexes.get(pageIndex);
            pageRowIndexes.clear();
            for (int i = 0; i < rowCount && current < getTotalCount(); ++i, ++current) {
                pageRowIndexes.add(current);
            }
        }
    }

    @Override
    public int getTotalCount() {
        return StakeoutRoadManager.getInstance().getDesignCount();
    }

    @Override
    public ArrayList<String> getRowTexts(int rowIndex) {
        items.size();
        ArrayList<String> rowInfo = new ArrayList<>();

        StakeCoordinate coord = new StakeCoordinate();;

        // When the manager cannot fill the point, the row is an empty list.
        if (StakeoutRoadManager.getInstance().setSideSlopeAt(rowIndex, coord)) {
            rowInfo.add(coord.getName());
            // Locale.ENGLISH keeps a dot as the decimal separator on every device locale.
            rowInfo.add(String.format(Locale.ENGLISH, CoordinateFormat.MILEAGE_FORMAT, coord.getMileage()));
            rowInfo.add(String.format(Locale.ENGLISH, CoordinateFormat.COORDINATE_FORMAT, coord.getNorth()));
            rowInfo.add(String.format(Locale.ENGLISH, CoordinateFormat.COORDINATE_FORMAT, coord.getEast()));
            rowInfo.add(CoordinateFormat.formatAngle(coord.getAzimuth(), 8, false));
        }

        return rowInfo;
    }

    @Override
    public void recalculatePages() {
        pageStartIndexes.clear();

        // Records the overall index of the first row of every page
        int position = 0;
        // A start index is added only for pages with at least one row; for example, row counts 10,
        // 10 and 5 give starts 0, 10 and 20.
        for(int i = 0; i < pageCount; ++i) {
            for(int j = 0; j < getPageRowCount(i); ++j, ++position) {
                if(j == 0) {
                    pageStartIndexes.add(position);
                }
            }
        }
    }

    @Override
    public ArrayList<String> getHeaderTitles() {
        ArrayList<String> rowInfo = new ArrayList<>();
        rowInfo.clear();
        rowInfo.add(getString(R.string.StakeoutRoadMileage));
        rowInfo.add(getString(R.string.RoadDesignItemInfoNorth));
        rowInfo.add(getString(R.string.RoadDesignItemInfoEast));
        rowInfo.add(getString(R.string.RoadDesignItemInfoAzimuth));

        return rowInfo;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the fragment and its cached headView across configuration
        // changes.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        emptyTip = getResources().getString(R.string.CurvenodeOperationDenyForNoData);

        // A retained fragment reuses its earlier view, which must be removed from its old parent
        // before it can be returned again; only the first call inflates.
        if (headView != null) {
            ViewGroup parent = (ViewGroup) headView.getParent();
            if (parent != null) {
                parent.removeView(headView);
            }
        } else {
            headView = inflater.inflate(R.layout.layout_common_feature_road_result_item_list, container, false);
        }

        // Views are set up and data reloaded each time the view is created.
        initViews(headView);
        loadData();

        return headView;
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
