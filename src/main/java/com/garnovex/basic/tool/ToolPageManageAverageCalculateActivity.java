/*
 * Lets the user collect a list of north, east and height points and shows their average. Points
 * come in through onAdd's choice dialog: manual entry and edits go through
 * CoordinateAddDialogFragment and return in onCoordinateAdded, the current position comes from
 * coordinatePicker, and point-manager picks come back in onActivityResult. The inherited list code
 * draws rows with getItemView and deletes with removeItem, while onCalculate averages in
 * resetState. stakeoutItems is the one list all of these read and change.
 */
package com.garnovex.basic.tool;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.basiccommon.PointDataSelector;
import com.garnovex.egstar.R;
import com.garnovex.customwidget.MultipleChoiceListener;

import java.util.ArrayList;
import java.util.Locale;

public class ToolPageManageAverageCalculateActivity extends CustomListviewAdapterCaculateActivity implements View.OnClickListener, CoordinateAddCallback, MultipleChoiceListener {

    /**
     * A point as stored in the list, Parcelable so it can be written to a Parcel field by field.
     */
    static public class StakeoutItem implements Parcelable {
        public String name;
        public double north;
        public double east;
        public double height;

        public StakeoutItem() {
            name = "";
        }

        /**
         * Fields are read in the same order writeToParcel writes them: name, north, east, height.
         * Changing one order without the other mixes up the values.
         */
        public StakeoutItem(Parcel in) {
            name = in.readString();
            north = in.readDouble();
            east = in.readDouble();
            height = in.readDouble();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<StakeoutItem> CREATOR = new AverageStakeoutItemParcelCreator();

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeDouble(north);
            dest.writeDouble(east);
            dest.writeDouble(height);
        }
    }

    /**
     * Points in display order; row positions and clickedPosition index into it.
     */
    protected ArrayList<StakeoutItem> stakeoutItems = new ArrayList<StakeoutItem>();
    private PointDataSelector coordinatePicker = null;

    /**
     * Mode 2 opens the dialog to edit an existing point, so its answer reaches onCoordinateAdded
     * as a replacement at clickedPosition.
     */
    private void showEditPointDialog(StakeoutItem newItem) {
        CoordinateAddDialogFragment.newInstance(
                getString(R.string.TitleSettingStakeoutEditPoint), 2, newItem.north, newItem.east, newItem.height)
                .show(getFragmentManager(), "CoordinatePointAdd");
    }

    /**
     * Looked up on each call and skipped when the layout has no result view.
     */
    private void setResultVisible(boolean visible) {
        View layout = findViewById(R.id.layoutResult);
        if (layout != null) {
            layout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    // Averages the coordinates of all points and shows the result
    private void resetState() {
        // The sums cover the whole list and are divided by its size below, while onCalculate keeps
        // an empty list out of here. For points (100, 200, 10) and (102, 204, 12), the sums are
        // 202, 404 and 22, and the shown averages are 101, 202 and 11.
        double north = 0.0;
        double east = 0.0;
        double height = 0.0;
        for (StakeoutItem item : stakeoutItems) {
            north += item.north;
            east += item.east;
            height = item.height + height;
        }

        // The result counts as a failure only when all three sums are exactly zero. This also
        // happens when nonzero points cancel out, such as north 5 and -5 with east and height at
        // 0.
        if (north == 0.0 && east == 0.0 && height == 0.0) {
            ShowTipsInfo(getString(R.string.CustomCaculateFaileResultZero));
            setResultVisible(false);
        } else {
            setResultVisible(true);
            ((TextView) findViewById(R.id.textViewCaculateResult))
                    .setText(getResources().getString(R.string.RoadDesignStakeoutItemInfoNorth) + ":"
                    + String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, north / stakeoutItems.size())
                    + "\n" + getResources().getString(R.string.RoadDesignStakeoutItemInfoEast) + ":"
                    + String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, east / stakeoutItems.size())
                    + "\n" + getResources().getString(R.string.setting_coordinate_system_height) + ":"
                    + String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, height / stakeoutItems.size())
                    + "\n");
            // Scrolls to the bottom so the newly filled result text is in view.
            ScrollView scrollView = (ScrollView) findViewById(R.id.scrollViewResult);
            if (scrollView != null) {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        }
    }

    /**
     * Mode 1 opens an empty dialog whose answer onCoordinateAdded appends as a new point.
     */
    private void showNewPointDialog() {
        CoordinateAddDialogFragment.newInstance(
                getString(R.string.TitleSettingStakeoutNewPoint), 1, 0.0, 0.0, 0.0)
                .show(getFragmentManager(), "CoordinatePointAdd");
    }

    /**
     * Reuses convertView and its AverageItemViewHolder when the list supplies one, so findViewById
     * runs only for newly inflated rows.
     */
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
        View layout;
        AverageItemViewHolder holder;
        if (convertView == null) {
            layout = (LinearLayout) inflater.inflate(R.layout.layout_tool_calculate_average_calculate_item, null);
            holder = new AverageItemViewHolder(this);
            holder.numberText = (TextView) layout.findViewById(R.id.textViewNumber);
            holder.groundXText = (TextView) layout.findViewById(R.id.textViewTransformParameterGroundX);
            holder.planeXText = (TextView) layout.findViewById(R.id.textViewTransformParameterPlaneX);
            holder.hrmsText = (TextView) layout.findViewById(R.id.textViewTransformParameterHRMS);
            layout.setTag(holder);
        } else {
            layout = convertView;
            holder = (AverageItemViewHolder) layout.getTag();
        }

        // The new StakeoutItem is replaced at once by the list entry, so the row always shows
        // stakeoutItems.get(position).
        StakeoutItem item = new StakeoutItem();
        item = stakeoutItems.get(position);
        String north = String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, item.north);
        String east = String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, item.east);
        String height = String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, item.height);

        // In mode 1 the number is hidden with INVISIBLE, so it still takes its space in the row.
        if (mode == 1) {
            holder.numberText.setVisibility(View.INVISIBLE);
        } else {
            holder.numberText.setText(String.valueOf(position + 1));
            holder.numberText.setVisibility(View.VISIBLE);
        }

        // North goes to the groundX view, east to planeX and height to hrms, reusing the transform
        // parameter ids.
        holder.groundXText.setText(north);
        holder.planeXText.setText(east);
        holder.hrmsText.setText(height);

        return layout;
    }

    @Override
    public CheckBox getItemCheckBox(View parent) {
        return (CheckBox) parent.findViewById(R.id.checkTemplateIsSelected);
    }

    @Override
    public void onCoordinateAdded(int editMode, double north, double east, double height) {
        // editMode 1 appends a point and 2 overwrites the one at clickedPosition. Any other value
        // changes nothing but still refreshes.
        if (editMode == 1) {
            StakeoutItem item = new StakeoutItem();
            item.north = north;
            item.east = east;
            item.height = height;
            stakeoutItems.add(item);
        } else if (editMode == 2) {
            StakeoutItem item = new StakeoutItem();
            item.north = north;
            item.east = east;
            item.height = height;
            stakeoutItems.set(clickedPosition, item);
        }

        // Redraws the list from stakeoutItems, then calls switchBottomBar(false), as the other add
        // paths also do.
        super.refresh();
        super.switchBottomBar(false);
    }

    @Override
    public void onGpsRequested(int requesCode, Boolean containHeight) {
    }

    @Override
    public void onChoiceSelected(int dialogId, int which, ArrayList<String> itemNameList) {
        // 100 is the id onAdd passes to showThreeSourceDialog. Values 0, 1 and 2 of which select
        // manual entry, current position and the point manager.
        if (dialogId == 100) {
            switch (which) {
                case 0:  //手工输入
                    showNewPointDialog();
                    break;

                case 1:   //当前点
                    double[] point = coordinatePicker.getCurrentLocalPosition();
                    // A position is used as north, east and height only when it has exactly three
                    // values; any other length adds nothing.
                    if (point.length == 3) {
                        StakeoutItem item = new StakeoutItem();
                        item.north = point[0];
                        item.east = point[1];
                        item.height = point[2];
                        stakeoutItems.add(item);

                        super.refresh();
                        super.switchBottomBar(false);
                    }
                    break;

                case 2:   //点管理
                    // 111 is the request code onActivityResult reads point strings for.
                    coordinatePicker.startPointManagerActivity(111);
                    break;
            }
        }
    }

    @Override
    public void removeItem(int position) {
        if (stakeoutItems != null) {
            // The old average no longer matches the list, so the result stays hidden until the
            // next calculate.
            stakeoutItems.remove(position);
            setResultVisible(false);
        }
    }

    @Override
    protected void onCalculate() {
        // An empty list gets its own no-data tip instead of resetState's zero-result tip.
        if (stakeoutItems.size() == 0) {
            ShowTipsInfo(getString(R.string.SurfaceManagerOperationDenyForNoData));
            setResultVisible(false);
        } else {
            resetState();
        }
    }

    @Override
    protected void onSelectModeExited() {
        findViewById(R.id.barSave).setVisibility(View.GONE);
        findViewById(R.id.btApply).setVisibility(View.GONE);
    }

    @Override
    protected void onAdd() {
        // -1 and 100 are passed as they stand, and onChoiceSelected acts only on dialogId 100.
        coordinatePicker.showThreeSourceDialog(-1, 100);
    }

    @Override
    public int getItemCount() {
        return stakeoutItems != null ? stakeoutItems.size() : 0;
    }

    @Override
    public void loadData() {
        StakeoutItem item = new StakeoutItem();
        item = stakeoutItems.get(clickedPosition);
        showEditPointDialog(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no data intent nothing happens, and super.onActivityResult is skipped as well.
        if (data != null) {
            Bundle bundle = data.getExtras();
            String[] northSplit, eastSplit, heightSplit;

            if (requestCode == 111) {
                String north = bundle.getString("ItemNorth");
                String east = bundle.getString("ItemEast");
                String height = bundle.getString("ItemHigh");
                northSplit = getStringSpilt(north);
                eastSplit = getStringSpilt(east);
                heightSplit = getStringSpilt(height);

                // The three strings are split into parallel arrays indexed up to the length of the
                // north array, so east and height need at least as many parts. Each part must
                // parse as a double, or Double.valueOf throws NumberFormatException.
                for (int i = 0; i < northSplit.length; i++) {
                    StakeoutItem item = new StakeoutItem();
                    item.north = Double.valueOf(northSplit[i]);
                    item.east = Double.valueOf(eastSplit[i]);
                    item.height = Double.valueOf(heightSplit[i]);
                    stakeoutItems.add(item);
                }

                super.refresh();
                super.switchBottomBar(false);
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both are set before super.onCreate, so they already hold these values while it runs.
        layoutId = R.layout.layout_tool_manage_calculate_average_calculate;
        noDataTip = getResources().getString(R.string.ToolCalculateAverageNoTip);
        super.onCreate(savedInstanceState);
        getActionBar().setTitle(R.string.ToolCalculateAverageCaculateTitle);
        // Created after super.onCreate. onAdd and onChoiceSelected use it and need this to have
        // run.
        coordinatePicker = new PointDataSelector(this);
        // Multi-select is turned on for the picker, and onActivityResult adds one item per split
        // part it gets back.
        coordinatePicker.setMultiSelect(true);
    }
}
