/*
 * Lists the projects held in the session's shared layer manager, one row each with name, system
 * name, creator, time and picture, above a header for the current project. On creation a loader
 * fragment is started, and its onProjectsListed callback refills the shared list and swaps the
 * loading view for the content. Opening a row goes through a tip dialog, then a coordinate-system
 * file check that may ask for a password, before OpenProjectTask runs for the row at
 * clickedPosition. Removing selected rows deletes their project directories and list entries. A
 * cloud sync icon, shown only when logged in, picks a task filter and reloads the cloud task list.
 */
package com.garnovex.basic.project;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.garnovex.egstar.R;
import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.AppSession;
import com.garnovex.basiccommon.FeatureCode;
import com.garnovex.basiccommon.FileUtils;
import com.garnovex.config.ProjectManager;
import com.garnovex.coordtransform.CoordinateSystemManager;
import com.garnovex.could.CloudTaskManager;
import com.garnovex.customtemplete.CustomListviewAdapterActivity;
import com.garnovex.customwidget.ImageDialog;
import com.garnovex.customwidget.ImageDialogListener;
import com.garnovex.customwidget.InputDialog;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.MultipleChoiceListener;
import com.garnovex.customwidget.OnItemSelectedListener;
import com.garnovex.register.RegisterManager;
import com.garnovex.report.ProjectInfo;
import com.garnovex.report.ProjectListener;
import com.garnovex.report.ProjectLoaderFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

public class ProjectPageManageListActivity extends CustomListviewAdapterActivity
        implements View.OnClickListener, AdapterView.OnItemLongClickListener, MultipleChoiceListener, ImageDialogListener, OnItemSelectedListener, ProjectListener {
    /**
     * Only saved and restored with the instance state here, under the key CurrentProjectIsChanged.
     */
    boolean currentProjectIsChanged = false;
    /**
     * Holds the file loaded by openSelectedProject so that onItemSelected can later decrypt and
     * check that same file once the password is typed; the two calls must run in that order.
     */
    private final CoordinateSystemManager encryptor = new CoordinateSystemManager();
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    private ImageLoadingListener imageLoadingListener = new ImageFadeListener();
    DisplayImageOptions displayOptions;
    Animation syncAnimation;
    ImageView cloudSyncImage;
    /**
     * Request code given to the password InputDialog; onItemSelected acts only on results carrying
     * this id.
     */
    final int passwordRequestCode = 88;

    /**
     * Labels for the cloud task filter dialog opened from the sync icon.
     */
    private ArrayList<String> tarkOptions = new ArrayList<>();


    /**
     * Both image caches are emptied before the options are built, so pictures from an earlier
     * visit are read again from their files. The same logo is shown while loading, for an empty
     * URI and on failure.
     */
    private void initImageOptions() {
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.project_title_logo)
                .showImageForEmptyUri(R.drawable.project_title_logo)
                .showImageOnFail(R.drawable.project_title_logo)
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .displayer(new RoundedBitmapDisplayer(20) {//圆角显示
                    // Draws the bitmap with 20-pixel rounded corners first, then fades the wrapped
                    // view in over 100 ms.
                    @Override
                    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
                        super.display(bitmap, imageAware, loadedFrom);
                        FadeInBitmapDisplayer.animate(imageAware.getWrappedView(), 100);//图片加载好后渐入的动画时间
                    }
                }).build();

    }

    private void onRemoveConfirmed() {
        ((TextView) (this.findViewById(R.id.textViewCurrentProjectName))).setText(ProjectManager.getInstance().getProjectName());

        ((TextView) (this.findViewById(R.id.texProgramCreatePerson))).setText(ProjectManager.getInstance().getCreator());

        ((TextView) (this.findViewById(R.id.textProgramSystemName))).setText(ProjectManager.getInstance().getCurrentProjectName());

        ImageView imageView = (ImageView) this.findViewById(R.id.imageProgram);
        imageLoader.displayImage("file://" + ProjectManager.getInstance().getProjectDir() + "/img.png", imageView, displayOptions, imageLoadingListener);
        this.findViewById(R.id.linearlayoutCurProject).setOnClickListener(this);

    }

    /**
     * initialize the cloud sync system.
     */
    private void initCloudSync() {
        // The listener is set whether or not the user is logged in; only the sync icon and its
        // animation depend on login, so cloudSyncImage and syncAnimation stay null when logged
        // out.
        CloudTaskManager.getInstance(this).setListener(new ProjectManageListCallback(this));
        if (CloudTaskManager.getInstance(this).isLoggedIn()) {
            cloudSyncImage = (ImageView) findViewById(R.id.imageViewCloudsync);
            cloudSyncImage.setVisibility(View.VISIBLE);
            cloudSyncImage.setOnClickListener(this);
            syncAnimation = AnimationUtils.loadAnimation(this, R.anim.image_syn_rotate);
            // A linear interpolator keeps the rotation at a constant speed instead of easing in
            // and out.
            LinearInterpolator lin = new LinearInterpolator();
            syncAnimation.setInterpolator(lin);
        }
    }

    /**
     * Reads clickedPosition without a range check, so it relies on openSelectedProject having
     * checked it.
     */
    private void startProjectLoadTask() {
        FeatureCode select = AppSession.getInstance().getLayerManager().getItems().get(clickedPosition);
        String projectName = select.getDisplayName();
        OpenProjectTask task = new OpenProjectTask(this, projectName, select);
        task.execute();
    }

    @Override
    public int getItemCount() {
        // The count comes from the shared session list that onProjectsListed rebuilds, so it
        // changes whenever that list is refilled.
        return AppSession.getInstance().layerManager.getItems().size();
    }

    /**
     * this is a delegate method should be implemented by the derived class.
     */
    @Override
    public View createItemView(int index, View view, ViewGroup parent, LayoutInflater inflater) {
        // Rows are read from the shared list by index and bound through a holder cached in the
        // view tag, so a recycled view skips inflation and the findViewById lookups.
        FeatureCode record = AppSession.getInstance().layerManager.getItems().get(index);
        ProjectItemHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.layout_program_list_item2, null);
            holder = new ProjectItemHolder();
            holder.nameText = (TextView) view.findViewById(R.id.textProgramName);
            holder.systemNameText = (TextView) view.findViewById(R.id.textProgramSystemName);
            holder.imageView = (ImageView) view.findViewById(R.id.imageProgram);
            holder.createPersonText = (TextView) view.findViewById(R.id.texProgramCreatePerson);
            holder.createTimeText = (TextView) view.findViewById(R.id.textProgramCreateTime);
            view.setTag(holder);
        } else {
            holder = (ProjectItemHolder) view.getTag();
        }
        // Fields map back to the values copied in onProjectsListed: display name is the project
        // name, symbol the system name, code the operator, description the create time.
        if ((record != null) && (holder.nameText != null))
            holder.nameText.setText(record.getDisplayName());
        if ((record != null) && (holder.systemNameText != null))
            holder.systemNameText.setText(record.getSymbol());
        if ((record != null) && (record != null)) {
            // The picture path comes from extra info and is loaded as a local file with the same
            // options as the header image.
            holder.imagePath = record.getExtraInfo();
            imageLoader.displayImage("file://" + holder.imagePath, holder.imageView, displayOptions, imageLoadingListener);
        }
        if ((record != null) && (holder.createPersonText != null))
            holder.createPersonText.setText(record.getCode());
        if ((record != null) && (holder.createTimeText != null))
            holder.createTimeText.setText(record.getDescription());
        return view;
    }

    /**
     * this is a delegate method should be implemented by the derived class.
     */
    @Override
    public CheckBox getItemCheckBox(View view) {
        return (CheckBox) view.findViewById(R.id.checkBoxIsSelected);
    }

    /**
     * this is a delegate method to be implemented by the derived class.
     */
    @Override
    public void removeItemAt(int index) {

    }

    @Override
    protected void removeSelectedItems() {
        ArrayList<Integer> selectedPositions = getSelectedPositions();

        // physically remove the project files.

        ProjectManager projectManager = ProjectManager.getInstance();
        // Each project lives in a folder named after its display name under the data path, e.g.
        // data path /p and name Road give /p/Road.
        File projectRoot = new File(projectManager.getProjectDataPath());
        LinkedList<FeatureCode> records = AppSession.getInstance().layerManager.getItems();

        // remove the projects from the list view and the physical file system.
        for (int i = 0; i < selectedPositions.size(); ++i) {
            FeatureCode record = records.get(selectedPositions.get(i));

            File projectDir = new File(projectRoot, record.getDisplayName());

            FileUtils.deleteRecursively(projectDir);
        }

        // Entries are removed only after every directory is deleted, because the loop looks
        // records up by the original positions and an earlier removal would shift them.
        AppSession.getInstance().layerManager.removeItems(selectedPositions);
        // Returns to mode 0, the only mode in which onClick opens the filter dialog, and leaves
        // edit mode before redrawing.
        setMode(0);
        setEditMode(false);
        refreshList();
    }


    @Override
    public void onChoiceSelected(int id, int position, ArrayList<String> value) {
        // Maps the dialog position to a query id one lower: 0 gives -1, 1 gives 0, 2 gives 1, 3
        // gives 2. Any other position keeps the previous query id, and the task list is reloaded
        // in every case.
        switch (position) {
            case 0:
                CloudTaskManager.getInstance((Context) null).setQueryId(-1L);
                break;
            case 1:
                CloudTaskManager.getInstance((Context) null).setQueryId(0L);
                break;
            case 2:
                CloudTaskManager.getInstance((Context) null).setQueryId(1L);
                break;
            case 3:
                CloudTaskManager.getInstance((Context) null).setQueryId(2L);
                break;
            default:
                break;
        }

        CloudTaskManager.getInstance(this).loadTaskList();
    }

    /**
     * a handler for open project item
     */
    @Override
    public void onItemOpen() {
        // Formats the clicked project's display name into the open prompt and passes its extra
        // info, the picture path stored by onProjectsListed, on to showTipDialog.
        FeatureCode select = AppSession.getInstance().layerManager.getItems().get(this.clickedPosition);
        String title = select.getDisplayName();
        String szfmt = getString(R.string.ProgramItemDialogOpenTipContent);
        String szContent = String.format(szfmt, title);
        this.showTipDialog(getResources().getString(R.string.ProgramItemDialogTip), szContent, getResources().getString(R.string.ProgramItemDialogTipSure), getResources().getString(R.string.ProgramItemDialogTipCancel), select.getExtraInfo());
    }

    public void showTipDialog(String title, String content, String sure, String cancle, String tip) {
        ImageDialog tipDialog = ImageDialog.newInstance(title, null, tip, content, -1, 0);
        tipDialog.show(this.getFragmentManager(), "dialog");
    }

    @Override
    public void onMultipleSelected(int id, int which, ArrayList<String> value) {
        // Dialog id 0 is the open-project prompt; a which value other than -1 or -2 leaves the
        // selection unchanged.
        if (id == 0)//project open dialog
        {
            if (which == -1)//confirm: open the selected project
            {
                openSelectedProject();
            } else if (which == -2)// cancel, reset the clicked item
            {
                this.clearSelection();
            }

        }
    }

    private void openSelectedProject() {
        int size = AppSession.getInstance().getLayerManager().getItems().size();
        // The shared list may have been refilled since the click and clearSelection sets -1, so
        // the index is checked against both ends before use.
        if (this.clickedPosition >= size || this.clickedPosition < 0) {
            ShowTipsInfo(getString(R.string.global_error_index_exception));
            return;
        }
        FeatureCode selectRecord = AppSession.getInstance().getLayerManager().getItems().get(clickedPosition);
        // Joins data path, display name and symbol: data path /p, name Road and symbol road.sys
        // give /p/Road/road.sys.
        String fullFileName = String.format("%s/%s/%s", ProjectManager.getInstance().getProjectDataPath(), selectRecord.getDisplayName(), selectRecord.getSymbol());

        if (!encryptor.loadFromFile(fullFileName)) {
            this.DialogTipMessage(getString(R.string.EncryptCoordSystemParameterFaile));
            return;
        }
        // An encrypted file stops here; loading resumes in onItemSelected once the password dialog
        // returns with passwordRequestCode.
        if (encryptor.isEncrypted()) {
            InputDialog inputDialog2 = InputDialog.newInstance(getString(R.string.EncryptCoordSystemParameterPassword), passwordRequestCode, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, getString(R.string.EncryptCoordSystemParameterInputPassword));
            inputDialog2.show(this.getFragmentManager(), "InputAddDialog");
            return;
        }

        startProjectLoadTask();
    }

    /**
     * reset the clicked item index
     */
    private void clearSelection() {
        this.clickedPosition = -1;
    }

    void setSelectedIndex(int index) {
        // clickedPosition is the index read by onItemOpen, openSelectedProject and
        // startProjectLoadTask.
        this.clickedPosition = index;
    }

    /**
     * start loading the project list and show the loading indicator.
     */
    final void showLoadingState() {
        // The loader is looked up by tag before one is created, so a recreated activity reuses an
        // existing loader instead of adding a second; loadProjects is called on the instance right
        // away, not after the commit.
        ProjectLoaderFragment projectLoader = (ProjectLoaderFragment) getFragmentManager().findFragmentByTag("LoadProjectListTask");
        if (projectLoader == null) {
            projectLoader = new ProjectLoaderFragment();
            getFragmentManager().beginTransaction().add(projectLoader, "LoadProjectListTask").commit();
        }
        projectLoader.loadProjects(this);

        // Shows the loading view and hides the content until onProjectsListed switches them back;
        // either view may be absent from the layout, hence the null checks.
        View loadingPropmt = this.findViewById(R.id.layoutProjectManagerLoading);
        View loadedValue = this.findViewById(R.id.layoutProjectManagerContent);
        if (null != loadingPropmt) {
            loadingPropmt.setVisibility(View.VISIBLE);
        }
        if (null != loadedValue) {
            loadedValue.setVisibility(View.GONE);
        }
    }


    @Override
    public void onProjectDetails(Boolean flag, String projectName, String projectNo, String landName, String coordName, String projectImageUrl, String ProjectCreateTime) {
    }


    @Override
    public void onProjectsListed(ArrayList<ProjectInfo> projectInfoList) {
        // A null list changes nothing, so the loading view stays visible.
        if (projectInfoList != null) {
            // The shared list is cleared and rebuilt from scratch on each call.
            AppSession.getInstance().layerManager.getItems().clear();
            for (int i = 0; i < projectInfoList.size(); i++) {
                FeatureCode featureCode = AppSession.getInstance().layerManager.createItem();
                featureCode.setDisplayName(projectInfoList.get(i).name);
                featureCode.setCode(projectInfoList.get(i).operator);
                featureCode.setDescription(projectInfoList.get(i).createTime);
                featureCode.setUnitName(projectInfoList.get(i).dicName);
                featureCode.setSymbol(projectInfoList.get(i).projName);
                featureCode.setLabel(projectInfoList.get(i).remark);
                featureCode.setExtraInfo(projectInfoList.get(i).picPath);

                // The first project becomes the selected item rather than a list entry, so three
                // projects yield a selected item and two rows.
                if (i == 0) {
                    AppSession.getInstance().layerManager.setSelectedItem(featureCode);
                } else {
                    AppSession.getInstance().layerManager.getItems().add(featureCode);
                }
            }
            this.refreshList();
            this.setEditMode(false);

            View loadingPropmt = this.findViewById(R.id.layoutProjectManagerLoading);
            View loadedValue = this.findViewById(R.id.layoutProjectManagerContent);
            if (null != loadingPropmt) {
                loadingPropmt.setVisibility(View.GONE);
            }
            if (null != loadedValue) {
                loadedValue.setVisibility(View.VISIBLE);
            }
            // editText is an inherited view, hidden once the list is shown.
            if (null != editText) {
                editText.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; the branches below only add to it.
        super.onClick(view);
        if (view.getId() == R.id.layoutCurrentProject) {
            Intent intent = new Intent(this, ProgramCurrentInfoActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.imageViewCloudsync) {
            if (mode == 0) {
                MultipleChoiceDialog.newInstance(getString(R.string.TarkTitle), this.tarkOptions, -1, 0).show(this.getFragmentManager(), "singleDialog");
            }

        } else if (view.getId() == R.id.linearlayoutCurProject) {
            Intent intent = new Intent(this, ProjectPageManagePropertiesActivity.class);
            startActivity(intent);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout id and the image options are set before super.onCreate, so both exist while
        // that call runs.
        layoutResId = R.layout.layout_project_manage_list;

        initImageOptions();
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so the layout views exist and a restored loader fragment
        // is found by its tag.
        showLoadingState();

        removeTipFormat = getString(R.string.ProgramItemDialogRemoveTipContent);
        noDataTip = getString(R.string.ProjectManagerNoListTips);

        initCloudSync();

        // Four labels whose order matches positions 0 to 3 in onChoiceSelected.
        tarkOptions.add(getResources().getString(R.string.UnDoTark));
        tarkOptions.add(getResources().getString(R.string.DoingTark));
        tarkOptions.add(getResources().getString(R.string.DoneTark));
        tarkOptions.add(getResources().getString(R.string.AllTark));

        // Fills the current-project header last, after the image options exist.
        this.onRemoveConfirmed();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the shared session list, so anything reading it sees no projects until the next
        // load.
        AppSession.getInstance().layerManager.getItems().clear();
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android passes a non-null bundle here; restoring clickedPosition keeps a pending open,
        // such as one waiting on the password dialog, pointed at the same row.
        currentProjectIsChanged = savedInstanceState.getBoolean("CurrentProjectIsChanged");
        clickedPosition = savedInstanceState.getInt("CurrentProjectClickIndex");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("CurrentProjectIsChanged", currentProjectIsChanged);
        outState.putInt("CurrentProjectClickIndex", clickedPosition);
    }

    @Override
    public void onItemSelected(int id, String value) {
        // Each check must pass before the password is kept: the file is encrypted, the password
        // decrypts it, and the result is usable with the register code from RegisterManager. Only
        // then is the password saved in AppConfig and the project loaded; a failed check shows its
        // own message.
        if (id == passwordRequestCode) {
            if (encryptor.isEncrypted()) {
                if (encryptor.unEncrypt(value)) {
                    if (encryptor.isUseable(RegisterManager.getInstance(this).getRegisterCode())) {
                        AppConfig.getInstance(this).setCoordSystemPassword(value);
                        startProjectLoadTask();
                    } else {
                        this.DialogTipMessage(getString(R.string.EncryptCoordSystemParameterFaile));
                    }
                } else {
                    this.DialogTipMessage(getString(R.string.EncryptCoordSystemParameterPasswordError));
                }

            }
        }
    }
}
