/*
 * Updates UserItemPageStakeoutManagerActivity from result codes and a flag sent by cloud
 * operations. onCode handles five codes, most of which end by refreshing the list, and ignores any
 * other code. onFlag stops the sync icon's animation when the flag is true, undoing what code 14
 * starts.
 */
package com.garnovex.basic.user;


import com.garnovex.could.CloudSyncManager;
import com.garnovex.could.ResultListener;
import com.garnovex.stakeout.StakeoutFileManager;

class StakeoutManagerEventListener implements ResultListener {
    final UserItemPageStakeoutManagerActivity activity;

    StakeoutManagerEventListener(UserItemPageStakeoutManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCode(int code) {
        // Code 9 resets the mode and leaves edit mode. Code 10 deletes the selected items. Code 12
        // reloads cloudSyncedNames from the sync cache, and code 13 reloads the
        // StakeoutFileManager entries. Each of these refreshes the list so it shows the new state.
        switch (code) {
            case 9:
                activity.setMode(0);
                activity.refreshList();
                activity.setEditMode(false);
                break;
            case 10:
                activity.deleteSelectedItems();
                activity.refreshList();
                break;
            case 12:
                activity.cloudSyncedNames = CloudSyncManager.getInstance(null).getCachedFileNames();
                activity.refreshList();
                break;
            case 13:
                StakeoutFileManager.getInstance().reloadEntries();
                activity.refreshList();
                break;
            case 14:
                // Code 14 only starts syncAnimation, and only when the icon exists; it does not
                // touch the list.
                if (activity.cloudSyncIcon != null) {
                    activity.cloudSyncIcon.startAnimation(activity.syncAnimation);
                }
                break;
        }
    }

    @Override
    public void onFlag(boolean flag) {
        if (flag) {
            activity.cloudSyncIcon.clearAnimation();
        }
    }
}
