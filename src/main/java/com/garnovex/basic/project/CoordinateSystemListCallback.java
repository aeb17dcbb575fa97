/*
 * Turns result codes and a completion flag from the cloud layer into updates on the coordinate
 * system list page. onCode maps codes 9, 10, 12, 13 and 14 to combinations of steps: resetting
 * selection and edit mode, reloading the local file list, copying cached cloud file names into
 * cloudFiles, redrawing the list, or starting the sync icon animation. Any other code is ignored.
 * onFlag stops that animation when the flag is true.
 */
package com.garnovex.basic.project;

import android.content.Context;

import com.garnovex.basiccommon.AppSession;
import com.garnovex.could.CloudSyncManager;
import com.garnovex.could.ResultListener;

import java.util.LinkedList;

class CoordinateSystemListCallback implements ResultListener {
    final ProjectItemPageCoordinateSystemListActivity activity;

    CoordinateSystemListCallback(ProjectItemPageCoordinateSystemListActivity owner) {
        activity = owner;
    }

    @Override
    public void onCode(int code) {
        switch (code) {
            case 9:
                // Selection goes back to the first row and edit mode is left before the redraw, so
                // the refreshed list shows the reset state.
                activity.setSelectedIndex(0);
                activity.refreshList();
                activity.setEditMode(false);
                break;
            case 12:
                activity.cloudFiles = CloudSyncManager.getInstance((Context) null).getCachedFileNames();
                activity.refreshList();
                break;
            case 13:
                // Local files and then cached cloud names are both reloaded before the single
                // refreshList, so one redraw shows both sources.
                activity.reloadFileList();
                activity.cloudFiles = CloudSyncManager.getInstance((Context) null).getCachedFileNames();
                activity.refreshList();
                break;
            case 14:
                // The sync image may be null, so the animation starts only when it exists. onFlag
                // makes the same check before clearing it.
                if (activity.cloudSyncImage != null) {
                    activity.cloudSyncImage.startAnimation(activity.syncAnimation);
                }
                break;
            case 10:
                activity.reloadFileList();
                activity.refreshList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFlag(boolean flag) {
        // A false flag leaves any running animation as it is.
        if (flag) {
            if (activity.cloudSyncImage != null) {
                activity.cloudSyncImage.clearAnimation();
            }
        }
    }
}
