/*
 * Lists projects so the user can pick one to apply, returning its name as the "ProjectName" extra
 * with RESULT_OK. onCreate sets the layout id and image options before super.onCreate, then starts
 * a ProjectLoaderFragment that calls back onProjectsListed. The results are copied into the shared
 * AppSession layerManager as FeatureCode items, which getItemCount, createItemView and onItemOpen
 * all read. The first listed project becomes the layerManager's selected item instead of a row,
 * while a header built from ProjectManager shows the current project and returns its name when
 * tapped. onDestroy clears the shared list and both image caches.
 */
package com.garnovex.egstar.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.garnovex.basiccommon.AppSession;
import com.garnovex.basiccommon.FeatureCode;
import com.garnovex.config.ProjectManager;
import com.garnovex.customtemplete.CustomListviewAdapterActivity;
import com.garnovex.egstar.R;
import com.garnovex.report.ProjectInfo;
import com.garnovex.report.ProjectListener;
import com.garnovex.report.ProjectLoaderFragment;

import java.util.ArrayList;

public class SelectApplyProjectListActivity extends CustomListviewAdapterActivity implements View.OnClickListener, AdapterView.OnItemLongClickListener, ProjectListener {
    /**
     * Built in initImageOptions before super.onCreate, and used for both the header image and
     * every row icon.
     */
    DisplayImageOptions displayOptions;
    /**
     * Round-trips through the saved state under "CurrentProjectIsChanged"; nothing in this screen
     * sets it.
     */
    private boolean currentProjectChanged = false;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageLoadingListener loadingListener = new FadeInImageListener();

    /**
     * Fills the current-project header from ProjectManager, loads its picture, hides the edit
     * label and surface bar, and makes the header tappable through onClick.
     */
    private void onRemoveConfirmed() {
        ((TextView) findViewById(R.id.textViewCurrentProjectName)).setText(ProjectManager.getInstance().getProjectName());
        ((TextView) findViewById(R.id.texProgramCreatePerson)).setText(ProjectManager.getInstance().getCreator());
        ((TextView) findViewById(R.id.textProgramSystemName)).setText(ProjectManager.getInstance().getCurrentProjectName());
        ImageView imageView = (ImageView) findViewById(R.id.imageProgram);
        imageLoader.displayImage("file://" + ProjectManager.getInstance().getImagePath(), imageView, displayOptions, loadingListener);
        findViewById(R.id.linearlayoutCurProject).setOnClickListener(this);
        findViewById(R.id.textViewEdit).setVisibility(View.INVISIBLE);
        findViewById(R.id.barSurface).setVisibility(View.GONE);
        TextView projectInfo = (TextView) findViewById(R.id.TextViewProjectInfo);
        if (projectInfo != null) {
            projectInfo.setText(getString(R.string.curProgram));
        }

    }


    private void initImageOptions() {
        // Both caches are emptied first, so a project picture that changed on disk is not served
        // from an earlier cached copy.
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();
        // The same logo is shown while loading, for an empty URI and on failure. The builder keeps
        // a single displayer, so the rounded-corner displayer set last is the one used.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.project_title_logo).showImageForEmptyUri(R.drawable.project_title_logo).showImageOnFail(R.drawable.project_title_logo).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new FadeInBitmapDisplayer(100)).displayer(new RoundedBitmapDisplayer(20)).build();
    }

    private void loadProjectList() {
        // Looking the fragment up by tag reuses a loader that survived recreation instead of
        // adding a second one; a new one is added without a container view.
        ProjectLoaderFragment loadTaskFragment = (ProjectLoaderFragment) getFragmentManager().findFragmentByTag("LoadProjectListTask");
        if (loadTaskFragment == null) {
            loadTaskFragment = new ProjectLoaderFragment();
            getFragmentManager().beginTransaction().add(loadTaskFragment, "LoadProjectListTask").commit();
        }
        // This activity is passed as the ProjectListener, so the results arrive in
        // onProjectsListed.
        loadTaskFragment.loadProjects(this);
        View loadingIndicator = findViewById(R.id.layoutProjectManagerLoading);
        View content = findViewById(R.id.layoutProjectManagerContent);
        // The loading view stays up and the content stays hidden until onProjectsListed swaps
        // them. Both are null-checked in case the layout lacks them.
        if (loadingIndicator != null) {
            loadingIndicator.setVisibility(View.VISIBLE);
        }
        if (content != null) {
            content.setVisibility(View.GONE);
        }
    }


    /**
     * Counts the shared layerManager list, which holds every listed project except the first.
     */
    public int getItemCount() {
        return AppSession.getInstance().layerManager.getItems().size();
    }

    /**
     * Rows are recycled through an ItemViewHolder kept in the view's tag, so lookups run only when
     * a row is first inflated. Fields map as: display name to title, project name to subtitle,
     * picture path to icon, operator to detail, and creation time to footer.
     */
    public View createItemView(int index, View view, ViewGroup viewGroup, LayoutInflater inflater) {
        ItemViewHolder holder;
        FeatureCode projectInfoItem = AppSession.getInstance().layerManager.getItems().get(index);
        if (view == null) {
            view = inflater.inflate(R.layout.layout_program_list_item2, null);
            holder = new ItemViewHolder();
            holder.titleText = (TextView) view.findViewById(R.id.textProgramName);
            holder.subtitleText = (TextView) view.findViewById(R.id.textProgramSystemName);
            holder.icon = (ImageView) view.findViewById(R.id.imageProgram);
            holder.detailText = (TextView) view.findViewById(R.id.texProgramCreatePerson);
            holder.footerText = (TextView) view.findViewById(R.id.textProgramCreateTime);
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }
        if (!(projectInfoItem == null || holder.titleText == null)) {
            holder.titleText.setText(projectInfoItem.getDisplayName());
        }
        if (!(projectInfoItem == null || holder.subtitleText == null)) {
            holder.subtitleText.setText(projectInfoItem.getSymbol());
        }
        if (!(projectInfoItem == null || projectInfoItem == null)) {
            // The picture path is kept on the holder and loaded as a file URI with the shared
            // options and fade-in listener.
            holder.imageUrl = projectInfoItem.getExtraInfo();
            imageLoader.displayImage("file://" + holder.imageUrl, holder.icon, displayOptions, loadingListener);
        }
        if (!(projectInfoItem == null || holder.detailText == null)) {
            holder.detailText.setText(projectInfoItem.getCode());
        }
        if (!(projectInfoItem == null || holder.footerText == null)) {
            holder.footerText.setText(projectInfoItem.getDescription());
        }
        return view;
    }

    public CheckBox getItemCheckBox(View item) {
        return (CheckBox) item.findViewById(R.id.checkBoxIsSelected);
    }

    public void removeItemAt(int index) {
    }

    public void onProjectDetails(Boolean hasDetails, String displayName, String name, String creator, String outsideName, String imageUrl, String description) {
    }


    /**
     * A null list is ignored, which leaves the loading view up. Each ProjectInfo becomes a
     * FeatureCode, but index 0 goes to setSelectedItem rather than into the list, so three
     * projects give two rows and row n shows projects[n + 1].
     */
    public void onProjectsListed(ArrayList<ProjectInfo> projects) {
        if (projects != null) {
            // The shared list is cleared first, so a repeat callback replaces the rows instead of
            // appending duplicates.
            AppSession.getInstance().layerManager.getItems().clear();
            for (int i = 0; i < projects.size(); i++) {
                FeatureCode projectInfoItem = AppSession.getInstance().layerManager.createItem();
                projectInfoItem.setDisplayName(projects.get(i).name);
                projectInfoItem.setCode(projects.get(i).operator);
                projectInfoItem.setDescription(projects.get(i).createTime);
                projectInfoItem.setExtraInfo(projects.get(i).picPath);
                projectInfoItem.setUnitName(projects.get(i).dicName);
                projectInfoItem.setLabel(projects.get(i).remark);
                projectInfoItem.setSymbol(projects.get(i).projName);
                // the first entry is kept apart from the list
                if (i == 0) {
                    AppSession.getInstance().layerManager.setSelectedItem(projectInfoItem);
                } else {
                    AppSession.getInstance().layerManager.getItems().add(projectInfoItem);
                }
            }
            // The adapter is refreshed and edit mode turned off before the content view becomes
            // visible.
            refreshList();
            setEditMode(false);
            View loadingIndicator = findViewById(R.id.layoutProjectManagerLoading);
            View content = findViewById(R.id.layoutProjectManagerContent);
            if (loadingIndicator != null) {
                loadingIndicator.setVisibility(View.GONE);
            }
            if (content != null) {
                content.setVisibility(View.VISIBLE);
            }
        }
    }


    public void setEditMode(boolean editMode) {
        super.setEditMode(editMode);
        // The edit label stays hidden after the base class applies either mode, since this screen
        // only picks a project.
        findViewById(R.id.textViewEdit).setVisibility(View.INVISIBLE);
    }

    public void onItemOpen() {
        // clickedPosition indexes the shared list, which lacks the first project, and the returned
        // name is that item's display name, taken from ProjectInfo.name.
        FeatureCode projectInfoItem = AppSession.getInstance().layerManager.getItems().get(clickedPosition);
        Intent intent = new Intent();
        intent.putExtra("ProjectName", projectInfoItem.getDisplayName());
        setResult(RESULT_OK, intent);
        finish();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linearlayoutCurProject:
                Intent intent = new Intent();
                // Returns the current project's name under the same "ProjectName" key that
                // NewProjectActivity reads.
                intent.putExtra("ProjectName", ProjectManager.getInstance().getProjectName());
                setResult(RESULT_OK, intent);
                finish();
                return;
            default:
                return;
        }
    }


    protected void onCreate(Bundle savedInstanceState) {
        // The layout id and image options are set before super.onCreate, where the base class can
        // already read them.
        this.layoutResId = R.layout.layout_project_manage_list;
        initImageOptions();
        super.onCreate(savedInstanceState);
        // Loading starts after super.onCreate, so restored fragments can be found.
        loadProjectList();
        getActionBar().setTitle(R.string.titleProgramPage);
        // noDataTip is given to the base class as the message for an empty list.
        this.noDataTip = getString(R.string.ProjectManagerNoListTips);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        onRemoveConfirmed();
    }

    public void onDestroy() {
        super.onDestroy();
        // The layerManager list lives in the shared AppSession, so it is cleared here to keep
        // these project items out of other screens that use it.
        AppSession.getInstance().layerManager.getItems().clear();
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.currentProjectChanged = savedInstanceState.getBoolean("CurrentProjectIsChanged");
        // Restores the click index saved in onSaveInstanceState, so onItemOpen after recreation
        // reads the same row.
        this.clickedPosition = savedInstanceState.getInt("CurrentProjectClickIndex");
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("CurrentProjectIsChanged", this.currentProjectChanged);
        outState.putInt("CurrentProjectClickIndex", this.clickedPosition);
    }
}
