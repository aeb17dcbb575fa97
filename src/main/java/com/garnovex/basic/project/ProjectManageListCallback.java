package com.garnovex.basic.project;

import com.garnovex.could.StatusListener;

class ProjectManageListCallback implements StatusListener {
    final ProjectPageManageListActivity activity;

    ProjectManageListCallback(ProjectPageManageListActivity owner) {
        activity = owner;
    }

    @Override
    public void onStatusChanged(int status) {
        switch (status) {
            // Status 4 starts the sync animation; other statuses are ignored.
            case 4:
                if (activity.cloudSyncImage != null) {
                    activity.cloudSyncImage.startAnimation(activity.syncAnimation);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onFinished(boolean status) {
        // Any result stops the animation. On success this also resets the selection and edit mode,
        // then redraws last so the list shows the new state.
        if (activity.cloudSyncImage != null) {
            activity.cloudSyncImage.clearAnimation();
        }
        if (status) {
            activity.showLoadingState();
            activity.setSelectedIndex(0);
            activity.setEditMode(false);
            activity.refreshList();
        }
    }
}
