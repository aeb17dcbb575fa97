package com.garnovex.report;

/**
 * One project found by ProjectScanTask: its folder name and what its .gp file holds (operator,
 * creation time, dictionary, remark, coordinate-system file), the thumbnail path, and whether it
 * is the open project.
 */
public class ProjectInfo {
    final ProjectLoaderFragment owner;
    public boolean active = false;
    public String name = "";
    public String operator = "";
    public String createTime = "";
    public String picPath = "";
    public String dicName = "";
    public String remark = "";
    public String projName = "";

    public ProjectInfo(ProjectLoaderFragment owner) {
        this.owner = owner;
    }
}
