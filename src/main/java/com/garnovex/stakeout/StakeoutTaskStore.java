package com.garnovex.stakeout;

import com.garnovex.could.SyncInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud tasks known to the stakeout maps, refreshed by the EP-line map when the task list
 * changes.
 */
public class StakeoutTaskStore {
    private static StakeoutTaskStore instance = null;
    private final ArrayList<SyncInfo> tasks = new ArrayList<SyncInfo>();

    public static StakeoutTaskStore getInstance() {
        if (instance == null) {
            instance = new StakeoutTaskStore();
        }
        return instance;
    }

    public void setTasks(List<SyncInfo> taskList) {
        tasks.clear();
        if (taskList != null) {
            tasks.addAll(taskList);
        }
    }
}
