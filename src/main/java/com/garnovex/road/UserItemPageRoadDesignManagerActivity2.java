/*
 * Shows the road folder's design files as a list that the base list screen draws and edits, taking
 * names and count from the shared RoadFileList. That list is rescanned on start, after each
 * successful delete and after returning from a new design. Deleting removes files from disk under
 * ProjectManager's road path. onItemOpen stores the clicked name in openFileName, which
 * checkFileValid loads into RoadDesignManager, and then starts OpenDesignFileTask.
 */
package com.garnovex.road;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnovex.customtemplete.CustomListviewAdapterActivity;
import com.garnovex.config.ProjectManager;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.RoadDesignManager;
import com.garnovex.stakeout.RoadFileList;

import java.io.File;

/**
 * Lists the road design files (*.road) of the road folder. A click opens the file in
 * UserItemPageRoadDesignActivity ("Edit", through OpenDesignFileTask); "new" opens it with "Add".
 */
public class UserItemPageRoadDesignManagerActivity2 extends CustomListviewAdapterActivity {
    /**
     * Name of the file last chosen in onItemOpen; checkFileValid loads this name.
     */
    private String openFileName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.setTitle(R.string.PopupMenuItemRoadDesign);
        // Rescanned before the base onCreate so the count and names match the folder when the list
        // is first built.
        RoadFileList.getInstance().loadRoadFiles();

        super.onCreate(savedInstanceState);
        // The base screen sets its own texts in onCreate, so these follow it.
        noDataTip = getString(R.string.RoadDesignManagerNoListTips);
        removeTipFormat = getString(R.string.SettingItemStakeoutRemoveTipContent);
        // Redraws the list once the tip texts are in place.
        refreshList();
    }

    /**
     * Loads the chosen file into the shared road manager. A design that lacks only the vertical
     * curve still opens.
     */
    boolean checkFileValid() {
        RoadError error = RoadDesignManager.getInstance().loadRoad(openFileName, true);
        // Every other RoadError value counts as invalid.
        return error == RoadError.ROAD_DESIGN_SUCCEED || error == RoadError.ERROR_LACK_VERTICAL_CURVE;
    }

    @Override
    public int getItemCount() {
        return RoadFileList.getInstance().getRoadFileCount();
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
        ItemViewHolder holder;
        // Recycled rows keep their holder in the view tag, so inflating and looking up views
        // happen only for new rows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_selector_item4, null);
            holder = new ItemViewHolder(this);
            holder.nameText = (TextView) convertView.findViewById(R.id.textViewMainTitle);
            holder.iconView = (ImageView) convertView.findViewById(R.id.imageViewFlag);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        // Position indexes RoadFileList directly, so it must be below getItemCount.
        holder.nameText.setText(RoadFileList.getInstance().getRoadFileName(position));
        return convertView;
    }

    @Override
    public CheckBox getItemCheckBox(View convertView) {
        return (CheckBox) convertView.findViewById(R.id.checkTemplateIsSelected);
    }

    @Override
    public void removeItemAt(int position) {
        String fileName = RoadFileList.getInstance().getRoadFileName(position);
        File file = new File(ProjectManager.getInstance().getRoadPath(), fileName);
        // The list is rescanned only when the delete worked; a failed delete leaves the list and
        // its positions as they were.
        if (file.delete())
            RoadFileList.getInstance().loadRoadFiles();
    }

    @Override
    protected void removeSelectedItems() {
        // From the last position down, so the positions still to delete keep their files.
        java.util.ArrayList<Integer> positions = getSelectedPositions();
        for (int i = positions.size() - 1; i >= 0; i--)
            removeItemAt(positions.get(i));
        // After deleting, leaves edit mode and redraws from the rescanned list.
        setMode(0);
        setEditMode(false);
        refreshList();
    }

    @Override
    public void onItemOpen() {
        // Guards against an unset or stale clickedPosition, such as -1 or a position past a list
        // that has since shrunk.
        if (clickedPosition < 0 || clickedPosition >= getItemCount())
            return;
        openFileName = RoadFileList.getInstance().getRoadFileName(clickedPosition);
        new OpenDesignFileTask(this).execute(clickedPosition);
    }

    @Override
    public void onNewFileClick() {
        Intent intent = new Intent(this, UserItemPageRoadDesignActivity.class);
        intent.setAction("Add");
        // Request code 100 is the one onActivityResult checks before rescanning.
        startActivityForResult(intent, 100);
        overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Rescans whatever the result code is, so a saved or a cancelled design both leave the
        // list matching the folder.
        if (requestCode == 100) {
            RoadFileList.getInstance().loadRoadFiles();
            refreshList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
