/*
 * Lists broken chain entries from the shared RoadDesignManager singleton, with one row per entry
 * showing its before and after mileage, and lets the user add or edit entries through
 * IntersectStopAddDialog. The base list activity drives the rows through getItemCount, getItemView
 * and getItemCheckBox, and drives removal through removeItem. Adding opens the dialog in mode 1.
 * loadData fetches the entry at clickedPosition and opens the dialog in mode 2. Both modes return
 * through onConfirm, which writes to the manager, leaves selection mode and refreshes the list.
 */
package com.garnovex.road;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garnovex.basic.tool.CustomListviewAdapterCaculateActivity;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.RoadDesignManager;

import java.util.Locale;

public class UserItemPageRoadDesignBrokenChainActivity extends CustomListviewAdapterCaculateActivity implements View.OnClickListener,
        IntersectStopAddDialog.IntersectStopListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both values are set before super.onCreate, so the base setup already sees this screen's
        // layout and empty-list tip when it runs.
        layoutId = R.layout.layout_user_manage_template_road_design_intersect_stop_edit;
        noDataTip = getResources().getString(R.string.RoadDesignNoDataStop);
        super.onCreate(savedInstanceState);
        String title = getString(R.string.RoadDesignBrokenChainTitle);
        getActionBar().setTitle(title);

        // The add bar goes to onClick below, which also passes every click to the base class
        // first.
        findViewById(R.id.barADD).setOnClickListener(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void showAddDialog() {
        // Mode 1 means add, and the two zeros fill the before and after mileage fields because
        // there is no entry yet.
        IntersectStopAddDialog dialog = IntersectStopAddDialog.newInstance(getString(R.string.SettingStakeoutMenuAdd), 1, 0, 0);
        dialog.show(getFragmentManager(), "RoadDesignIntersectStopEditAdd");
    }

    private void showEditDialog(BrokenChain pBrokenChain) {
        if (pBrokenChain == null) {
            return;
        }

        // Mode 2 means edit and is prefilled from the entry. onConfirm writes the result back to
        // clickedPosition.
        IntersectStopAddDialog dialog = IntersectStopAddDialog.newInstance(getString(R.string.SettingStakeoutMenuAdd), 2,
                pBrokenChain.getBeforeMileage(), pBrokenChain.getAfterMileage());
        dialog.show(getFragmentManager(), "RoadDesignIntersectStopEditAdd");
    }

    
    /**
     * True switches to selection mode: it shows the select-all, remove and select bars, hides the
     * count and add bar, and greys the bar. False does the reverse and also rewrites the record
     * count.
     */
    protected void setListMode(boolean listmode) {
        if (listmode) {

            findViewById(R.id.checkBoxAll).setVisibility(View.VISIBLE);
            findViewById(R.id.barRemove).setVisibility(View.VISIBLE);
            findViewById(R.id.barSelect).setVisibility(View.VISIBLE);

            ((TextView) findViewById(R.id.textViewShowNumsRecord)).setVisibility(View.GONE);
            findViewById(R.id.barADD).setVisibility(View.GONE);

            findViewById(R.id.barSurface).setBackgroundColor(getResources().getColor(R.color.ui_gray_background_color));
        } else {
            ((TextView) findViewById(R.id.textViewShowNumsRecord)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.textViewShowNumsRecord)).setText(String.format(getResources().getString(R.string.SurfaceManagerNumsRecordTip), getItemCount()));
            findViewById(R.id.checkBoxAll).setVisibility(View.GONE);
            findViewById(R.id.barRemove).setVisibility(View.GONE);
            findViewById(R.id.barSelect).setVisibility(View.GONE);

            findViewById(R.id.barSurface).setBackgroundColor(getResources().getColor(R.color.white_alpha));
            findViewById(R.id.barADD).setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE hides the edit label when the list is empty but keeps its
            // space in the bar.
            if (getItemCount() == 0)
                findViewById(R.id.textViewEdit).setVisibility(View.INVISIBLE);
            else
                findViewById(R.id.textViewEdit).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return RoadDesignManager.getInstance().getElementCount();
    }

    @Override
    public void loadData() {
        BrokenChain curve = new BrokenChain();
        // getBrokenChain fills curve and reports success. On false, for example when
        // clickedPosition has no entry, no dialog opens.
        if (!RoadDesignManager.getInstance().getBrokenChain(clickedPosition, curve))
            return;
        showEditDialog(curve);
    }

    @Override
    public void removeItem(int position) {
        RoadDesignManager.getInstance().deleteBrokenChain(position);
    }

    public class ViewHolder {
        TextView beforeView;
        TextView afterView;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent,
                        LayoutInflater mInflater) {
        // Rows are recycled: a new view gets its holder stored as a tag, and a reused view takes
        // its holder back from the tag instead of looking up the TextViews again.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.layout_user_manage_template_road_design_intersect_stop_edit_item, null);

            holder = new ViewHolder();
            holder.beforeView = (TextView) convertView.findViewById(R.id.textViewBefore);
            holder.afterView = (TextView) convertView.findViewById(R.id.textViewAfter);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        int res = position;

        BrokenChain curve = new BrokenChain();
        // If the lookup fails, the row is returned without new text, so it keeps what it last
        // showed or the layout's default.
        if (!RoadDesignManager.getInstance().getBrokenChain(res, curve))
            return convertView;

        // Locale.ENGLISH keeps a period as the decimal separator whatever the device locale is.
        String beforeText = String.format(Locale.ENGLISH,
                CoordinateFormat.DECIMAL_FORMAT, curve.getBeforeMileage());
        String afterText = String.format(Locale.ENGLISH,
                CoordinateFormat.DECIMAL_FORMAT, curve.getAfterMileage());

        holder.beforeView.setText(beforeText);
        holder.afterView.setText(afterText);

        return convertView;
    }

    @Override
    public CheckBox getItemCheckBox(View view) {
        return (CheckBox) view.findViewById(R.id.checkTemplateIsSelected);
    }

    @Override
    public void onClick(View view) {
        // The base class handles its own bars first. Only the add bar is handled here.
        super.onClick(view);
        if (view.getId() == R.id.barADD) {
            showAddDialog();
        }
    }

    @Override
    public void onConfirm(int mode, BrokenChain value) {
        // Mode 1 comes from showAddDialog and mode 2 from showEditDialog. The edit writes back to
        // clickedPosition, so that field must still hold the row that was opened.
        if (mode == 1) {
            if (!RoadDesignManager.getInstance().addCurve(value)) {
                ShowTipsInfo(getString(R.string.global_add_fail));
            }
        }

        if (mode == 2) {
            if (!RoadDesignManager.getInstance().setBrokenChain(clickedPosition, value)) {
                ShowTipsInfo(getString(R.string.global_edit_fail));
            }
        }

        // Leaving selection mode also updates the record count and the edit label before the list
        // is rebuilt.
        setListMode(false);
        refresh();
    }
}
