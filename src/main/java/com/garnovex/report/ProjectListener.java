/*
 * Callback for a project scan: one call per project found, then one with the full list.
 */
package com.garnovex.report;

import java.util.ArrayList;

public interface ProjectListener
{
    void onProjectsListed(ArrayList<ProjectInfo> result);

    void onProjectDetails(Boolean active, String name, String owner, String datetime, String thumbnail,
                          String encoding, String projName);
}
