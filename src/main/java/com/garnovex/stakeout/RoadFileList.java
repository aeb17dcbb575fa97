/*
 * Lazily builds one shared list of the .road file names in the project's road folder; it is filled
 * on first access and refreshed by loadRoadFiles().
 */
package com.garnovex.stakeout;

import com.garnovex.basiccommon.FileUtils;
import com.garnovex.config.ProjectManager;

import java.io.File;
import java.util.ArrayList;

public class RoadFileList {
    ArrayList<String> roadFileNames = new ArrayList<>();
    private static RoadFileList instance = null;

    public static RoadFileList getInstance() {
        if (instance == null) {
            instance = new RoadFileList();
            instance.loadRoadFiles();
        }
        return instance;
    }

    public String getRoadFileName(int index) {
        return roadFileNames.get(index);
    }

    /**
     * Clears and refills the list with bare file names, without the folder, in the order the
     * listing returns them.
     */
    public void loadRoadFiles() {
        roadFileNames.clear();
        File[] roadFiles = FileUtils.listFilesWithSuffix(ProjectManager.getInstance().getRoadPath(), ".road");
        for (int index = 0; index < roadFiles.length; index++) {
            roadFileNames.add(roadFiles[index].getName());
        }

    }
    public int getRoadFileCount() {
        return roadFileNames.size();
    }

}
