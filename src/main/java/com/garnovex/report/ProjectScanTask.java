/*
 * Scans the project data folder in the background and reports each readable project to a weakly
 * held ProjectListener, then the whole list. Each subdirectory is read through one reused
 * ProjectConfig. Projects go out one by one through onProgressUpdate, and the sorted list arrives
 * in onPostExecute. The owner's scanning flag is cleared on the background thread just before the
 * list is returned, so the fragment may start a new scan before this result is delivered.
 */
package com.garnovex.report;

import android.os.AsyncTask;

import com.garnovex.basiccommon.AppSession;
import com.garnovex.basiccommon.FileUtils;
import com.garnovex.config.ProjectManager;
import com.garnovex.southcxxlib.utility.ProjectConfig;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

class ProjectScanTask extends AsyncTask<Void, ProjectInfo, ArrayList<ProjectInfo>>
{

    private WeakReference<ProjectListener> listenerRef;

    final ProjectLoaderFragment owner;

    ProjectScanTask(ProjectLoaderFragment owner)
    {
        this.owner = owner;
    }

    protected ArrayList<ProjectInfo> scanProjects(Void... projectPathes)
    {
        // The session's layer items are emptied before any folder is read.
        AppSession.getInstance().layerManager.getItems().clear();

        ProjectManager proj = ProjectManager.getInstance();

        File data = new File(proj.getProjectDataPath());

        ProjectConfig projConfig = new ProjectConfig();

        File[] files = data.listFiles();
        if (files == null)
        {
            owner.scanning = false;
            // A missing or unreadable data folder ends the scan with a null list, which is still
            // passed to the listener.
            return null;
        }

        // Starts as an empty ProjectInfo, so index 0 of the result is always filled, either with
        // the matching project or with this empty one.
        ProjectInfo activeProject = new ProjectInfo(owner);
        ArrayList<ProjectInfo> projects = new ArrayList<ProjectInfo>();
        ProjectInfo project;

        for (int i = 0; i < files.length; i++)
        {
            ProjectListener listener = listenerRef.get();

            if (files[i].isDirectory())
            {
                // First tries "<dir>/<dirName>.gp", then the first .gp file the listing returns; a
                // folder where neither loads is skipped.
                String projectFilePath = files[i].getPath() + "/" + files[i].getName() + ".gp";
                boolean bLoad = projConfig.loadFromFile(projectFilePath);
                if (bLoad == false)
                {

                    File[] gpdFiles = FileUtils.listFilesWithSuffix(files[i].getPath(), ".gp");
                    if (gpdFiles != null && gpdFiles.length >= 1)
                    {
                        projectFilePath = files[i].getPath() + "/" + gpdFiles[0].getName();
                    }

                    bLoad = projConfig.loadFromFile(projectFilePath);
                    if (bLoad == false)
                    {
                        continue;
                    }
                }
                project = new ProjectInfo(owner);
                project.name = files[i].getName();
                project.operator = projConfig.getOperator();
                project.createTime = projConfig.getCreateTime();
                String relPicPath = "/img.png";
                project.picPath = files[i].getPath() + relPicPath;

                project.dicName = projConfig.getDicName();
                project.remark = projConfig.getRemark();
                project.projName = projConfig.getProjName();

                // 将当前项目显示在最上方
                if (proj.getProjectName().equalsIgnoreCase(files[i].getName()))
                {
                    // The name match ignores case; the active project is held back and inserted at
                    // the front after the loop.
                    project.active = true;
                    activeProject = project;
                } else
                {
                    // 倒序显示
                    int index = 0;
                    // Inserts before the first project with an older createTime, compared as
                    // strings ignoring case; equal times go after. Example: list ["2021","2019"]
                    // with new "2020" passes index 0, stops at index 1 and gives
                    // ["2021","2020","2019"].
                    while (index < projects.size())
                    {
                        ProjectInfo temp = projects.get(index);
                        if (temp.createTime.compareToIgnoreCase(project.createTime) < 0)
                        {
                            break;
                        }
                        index++;
                    }
                    projects.add(index, project);
                }

                // Every loaded project is published, the active one included, before the final
                // list exists.
                publishProgress(project);
            }
        }
        if (activeProject != null)
        {
            projects.add(0, activeProject);
        }

        owner.scanning = false;

        return projects;
    }

    public void setListener(ProjectListener listener)
    {
        if (this.listenerRef != null)
        {
            this.listenerRef.clear();
        }
        // Replacing the reference lets a recreated screen receive the rest of this scan's
        // callbacks.
        this.listenerRef = new WeakReference<ProjectListener>(listener);
    }

    protected void onProjectsScanned(ArrayList<ProjectInfo> projects)
    {
        ProjectListener listener = listenerRef.get();
        if (listener != null)
        {
            listener.onProjectsListed(projects);
        }
    }

    protected void onProjectFound(ProjectInfo... project)
    {
        // Only the first element is reported; publishProgress here passes one project per call.
        if (project != null && project[0] != null)
        {
            ProjectListener listener = listenerRef.get();
            if (listener != null)
            {
                listener.onProjectDetails(project[0].active, project[0].name, project[0].operator, project[0].createTime,
                        project[0].picPath, project[0].dicName, project[0].projName);
            }
        }
    }

    @Override
    protected ArrayList<ProjectInfo> doInBackground(Void... params)
    {
        return scanProjects(params);
    }

    @Override
    protected void onPostExecute(ArrayList<ProjectInfo> projects)
    {
        onProjectsScanned(projects);
    }

    @Override
    protected void onProgressUpdate(ProjectInfo... values)
    {
        onProjectFound(values);
    }
}
