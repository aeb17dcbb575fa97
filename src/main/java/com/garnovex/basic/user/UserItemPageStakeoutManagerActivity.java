/*
 * Lists the stakeout files held by StakeoutFileManager and lets the user open, create, share or
 * delete them, or, depending on the "StakeoutFlag" extra, hand a chosen file's full path back to
 * the caller. onCreate reloads the entries and configures CloudSyncManager before the first
 * refresh, so that when syncing is possible the cached cloud file names can pick each row's icon.
 * Deleting goes to the cloud when syncing is possible and otherwise removes the entries locally.
 * New files get a name through a dialog whose callback starts a per-type editor with request code
 * 100, and that editor's result triggers a list refresh.
 */
package com.garnovex.basic.user;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ShareActionProvider;
import android.widget.TextView;

import com.garnovex.egstar.R;
import com.garnovex.basiccommon.AppConfig;
import com.garnovex.config.ProjectManager;
import com.garnovex.config2.ImportRecord;
import com.garnovex.could.CloudSyncManager;
import com.garnovex.curvelib.eDataType;
import com.garnovex.customtemplete.CustomListviewAdapterActivity;
import com.garnovex.customwidget.SingleChoiceCallback;
import com.garnovex.stakeout.StakeoutSession;
import com.garnovex.stakeout.StakeoutEntry;
import com.garnovex.stakeout.StakeoutFileManager;

import java.io.File;
import java.util.ArrayList;

public class UserItemPageStakeoutManagerActivity extends CustomListviewAdapterActivity implements StakeoutNewFileCallback, SingleChoiceCallback {
    /**
     * Read once from the intent in onCreate; onItemOpen switches on it, opening an editor for 0
     * and returning only .skp paths for 1 and only .skl paths for 2.
     */
    private int stakeoutFlag = 0;        //0-use 1-choseStakeoutPointMoreFiles  2-choseStakeoutLine
    /**
     * Loaded only when syncing is possible, so it stays null otherwise.
     */
    Animation syncAnimation;
    /**
     * Names cached by CloudSyncManager and compared case-insensitively in createItemView; a null
     * list means no row is marked as on the server.
     */
    ArrayList<String> cloudSyncedNames;
    /**
     * Found and shown only when syncing is possible.
     */
    ImageView cloudSyncIcon;
    /**
     * Snapshot taken in removeSelectedItems that deleteSelectedItems later walks, so it must be
     * set before deleteSelectedItems runs.
     */
    ArrayList<Integer> selectedPositions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        ActionBar actionBar = getActionBar();
        actionBar.setTitle(R.string.titleProgramStakeoutManager);
        noDataTip = getString(R.string.StakeoutManagerNoListTips);
        removeTipFormat = getString(R.string.SettingItemStakeoutRemoveTipContent);
        // Entries are reloaded before super.onCreate so the count and rows the list reads from
        // StakeoutFileManager are current.
        StakeoutFileManager.getInstance().reloadEntries();

        super.onCreate(savedInstanceState);
        setControlTxt(R.id.textviewPath,removeBasePath(ProjectManager.getInstance().getStakeoutPath()));

        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent, so a plain launch opens editors rather than
        // returning a path.
        stakeoutFlag = intent.getIntExtra("StakeoutFlag", 0);

        // Sets up cloud syncing before refreshList so cloudSyncedNames is already filled when the
        // rows are drawn.
        onRemoveConfirmed();
        refreshList();
    }

    /**
     * Puts the sync manager in mode 1 on the stakeout folder and attaches this screen's listener;
     * only if canSync reports true does it fetch records, show the clickable sync icon, prepare
     * its rotation and cache the synced file names.
     */
    private void onRemoveConfirmed() {
        CloudSyncManager.getInstance(this).setMode(1);
        CloudSyncManager.getInstance(null).setConfig(ProjectManager.getInstance().getStakeoutPath(), "", "1");
        CloudSyncManager.getInstance(null).setListener(new StakeoutManagerEventListener(this));
        if (CloudSyncManager.getInstance(this).canSync()) {
            CloudSyncManager.getInstance(this).fetchRecords(true);

            cloudSyncIcon = (ImageView)findViewById(R.id.imageViewCloudsync);
            cloudSyncIcon.setVisibility(View.VISIBLE);
            cloudSyncIcon.setOnClickListener(this);
            syncAnimation = AnimationUtils.loadAnimation(this, R.anim.image_syn_rotate);
            // A linear interpolator keeps the rotation at a constant speed instead of the default
            // easing.
            LinearInterpolator lin = new LinearInterpolator();
            syncAnimation.setInterpolator(lin);
            cloudSyncedNames = CloudSyncManager.getInstance(this).getCachedFileNames();
        }
    }

    /**
     * Walks the positions from the end so a removal does not shift the indices still waiting; with
     * ascending positions [1, 3], entry 3 goes first, whereas going forward would remove 1 and
     * then hit the old entry 4 at index 3.
     */
    final void deleteSelectedItems() {
        //remove one by one
        for (int i = selectedPositions.size() - 1; i >= 0; i--)
            StakeoutFileManager.getInstance().removeEntry((int)selectedPositions.get(i));
        // Leaves selection mode before refreshing so the rebuilt list drops its checkboxes.
        setMode(0);
        setEditMode(false);
        refreshList();
    }

    /**
     * Returns null when nothing is selected or when no selected file exists on disk; otherwise
     * builds an ACTION_SEND intent.
     */
    private Intent createShareIntent() {
        if(getSelectedPositions().size() == 0)
            return null;

        ArrayList<Uri> shareuris = new ArrayList<Uri>();
        for(int i=0;i<getSelectedPositions().size();++i){
            String fileName = StakeoutFileManager.getInstance().getEntry(getSelectedPositions().get(i)).name;
            String fileSharePath = ProjectManager.getInstance().getStakeoutPath() + "/" + fileName;
            File fShare = new File(fileSharePath);
            if (fShare.exists()) {
                Uri uriShare = Uri.fromFile(fShare);
                shareuris.add(uriShare);
            }
        }

        Intent shareIntent = null;
        // The bound of 1 means only the first existing file is attached; with two selected files
        // only the first Uri is shared.
        for(int i=0;i<1;++i){
            if(i<shareuris.size()){
                shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, shareuris.get(i));
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The wildcard MIME type lets any app that accepts a stream appear as a target.
                shareIntent.setType("*/*");
            }
        }

        return shareIntent;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The share action is added only in mode 1 with exactly one selection; in every other
        // state only the base menu is shown.
        if (mode == 1) {
            if(hasSelection && getSelectedPositions().size() == 1) {
                getMenuInflater().inflate(R.menu.template_title_menu_share, menu);
                MenuItem actionItem = menu.findItem(R.id.menu_item_share_action_provider_action_bar);
                ShareActionProvider actionProvider = (ShareActionProvider) actionItem.getActionProvider();
                actionProvider.setShareHistoryFileName("share_history.xml");
                actionProvider.setShareIntent(createShareIntent());
            }
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return StakeoutFileManager.getInstance().getEntryCount();
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
        // The holder is stored as the view's tag so recycled rows skip the findViewById lookups.
        StakeoutManagerViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_selector_item4, null);
            holder = new StakeoutManagerViewHolder(this);
            holder.nameText = (TextView)convertView.findViewById(R.id.textViewMainTitle);

            holder.iconView = (ImageView)convertView.findViewById(R.id.imageViewFlag);
            convertView.setTag(holder);
        } else {
            holder = (StakeoutManagerViewHolder) convertView.getTag();
        }

        StakeoutEntry entry = StakeoutFileManager.getInstance().getEntry(position);
        holder.nameText.setText(entry.name);
        // When syncing is not possible the icon is left untouched, so it keeps whatever visibility
        // the layout or the recycled row gave it.
        if (CloudSyncManager.getInstance(this).canSync()) {
            holder.iconView.setVisibility(View.VISIBLE);
            boolean bFound = false;
            if (cloudSyncedNames != null) {
                for (int i = 0; i < cloudSyncedNames.size(); ++i) {
                    // The match ignores case, so "A.skp" on the server marks a local "a.SKP" as
                    // synced.
                    if (entry.name.compareToIgnoreCase(cloudSyncedNames.get(i)) == 0) {
                        bFound = true;
                        break;
                    }
                }
            }
            if (bFound)
                holder.iconView.setBackgroundResource(R.drawable.syn_server);
            else
                holder.iconView.setBackgroundResource(R.drawable.syn_local);
        }
        return convertView;
    }

    @Override
    public CheckBox getItemCheckBox(View convertView) {
        return (CheckBox)convertView.findViewById(R.id.checkTemplateIsSelected);
    }

    @Override
    public void removeItemAt(int position) {
    }

    @Override
    public void onTemplateSelected(int templeteType, int menuType, String menuName) {
        // A null or empty name from the dialog creates nothing.
        if(menuName == null || menuName.isEmpty())
            return;

        // Type 1 is the value onNewFileClick passes to the dialog; menu types 1, 2 and 3 give
        // point (.skp), line (.skl) and curve (.arc) files.
        if (templeteType == 1) {
            if (menuType == 1) {
                int nRepeat = 0;
                String stakeoutFileName = menuName + ".skp";
                // Appends a counter until the name is free: for "Road", with Road.skp and
                // Road_1.skp present, the loop settles on Road_2.skp.
                while (StakeoutFileManager.getInstance().hasEntry(stakeoutFileName))
                    stakeoutFileName = String.format("%s_%d.skp", menuName, ++nRepeat);
                Intent intent = new Intent(this, UserItemPageStakeoutManagerNewPointFileActivity.class);
                intent.putExtra("StakeoutFileName", stakeoutFileName);
                // Request code 100 is what onActivityResult checks before refreshing.
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
            } else if (menuType == 2) {
                int nRepeat = 0;
                String stakeoutFileName = menuName + ".skl";
                while (StakeoutFileManager.getInstance().hasEntry(stakeoutFileName))
                    stakeoutFileName = String.format("%s_%d.skl", menuName, ++nRepeat);
                Intent intent = new Intent(this, UserItemPageStakeoutManagerNewLineFileActivity.class);
                intent.putExtra("StakeoutFileName", stakeoutFileName);
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
            } else if (menuType == 3) {
                int nRepeat = 0;
                String stakeoutFileName = menuName + ".arc";
                while (StakeoutFileManager.getInstance().hasEntry(stakeoutFileName))
                    stakeoutFileName = String.format("%s_%d.arc", menuName, ++nRepeat);
                // Clears any curve held by StakeoutSession so the new curve editor starts empty.
                StakeoutSession.getInstance().clearFile();
                Intent intent = new Intent(this, UserItemPageStakeoutManagerNewCurveFileActivity.class);
                intent.putExtra("StakeoutFileName", stakeoutFileName);
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
            }
        }
    }

    @Override
    public void onSingleChoiceSelected(int templeteType, int menuType, ArrayList<String> menuNames){
    }

    @Override
    public void onItemOpen() {
        // clickedPosition is set by the base list activity to the row the user opened.
        StakeoutEntry entry = StakeoutFileManager.getInstance().getEntry(clickedPosition);
        String fileName = String.format("%s/%s",ProjectManager.getInstance().getStakeoutPath(), entry.name);

        Intent intent = null;
        switch (stakeoutFlag) {
            case 0:
                if (entry.dataType == eDataType.SCD_STAKEOUT_DATA_TYPE_CURVE) {
                    intent = new Intent(this, UserItemPageStakeoutManagerNewCurveFileActivity.class);
                    intent.putExtra("StakeoutFileName", entry.name);
                    // For curves the session is cleared and then loaded with the file before the
                    // editor starts, so the editor works on that curve; point and line editors
                    // only get the name.
                    StakeoutSession.getInstance().clearFile();
                    StakeoutSession.getInstance().openRoadFile(fileName);
                } else if (entry.dataType == eDataType.SCD_STAKEOUT_DATA_TYPE_LINE) {
                    intent = new Intent(this, UserItemPageStakeoutManagerNewLineFileActivity.class);
                    intent.putExtra("StakeoutFileName", entry.name);
                } else if (entry.dataType == eDataType.SCD_STAKEOUT_DATA_TYPE_POINT) {
                    intent = new Intent(this, UserItemPageStakeoutManagerNewPointFileActivity.class);
                    intent.putExtra("StakeoutFileName", entry.name);
                }
                if(intent != null) {
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
                }
                break;
            case 1:
                // Any file without the .skp extension is ignored here, and the activity stays
                // open.
                if(fileName.endsWith(".skp")){
                    Intent itReturn = new Intent();
                    itReturn.putExtra("ResultStakeoutPath", fileName);
                    setResult(Activity.RESULT_OK, itReturn);
                    super.finish();
                }

                break;
            case 2:
                if(fileName.endsWith(".skl")){
                    Intent itReturn = new Intent();
                    itReturn.putExtra("ResultStakeoutPath", fileName);
                    setResult(Activity.RESULT_OK, itReturn);
                    super.finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void removeSelectedItems() {
        //cloud delete
        selectedPositions = getSelectedPositions();
        if (selectedPositions.size() > 0) {
            if (CloudSyncManager.getInstance(this).canSync()) {
                // Each selected file name is matched against the cached records' codes, and the
                // names of the matching records are collected for cloud deletion. When nothing
                // matches, no cloud call is made and no local entry is removed here.
                ArrayList<ImportRecord> records = CloudSyncManager.getInstance(this).loadCachedRecords();
                ArrayList<String> deleteNames = new ArrayList<String>();
                for (int i = 0; i < selectedPositions.size(); ++i) {
                    String fileName = StakeoutFileManager.getInstance().getFileName(selectedPositions.get(i));
                    if (records.size() == 0)
                        continue;

                    for (int k = 0; k < records.size(); ++k) {
                        // This comparison is case-sensitive, unlike the icon match in
                        // createItemView.
                        if (fileName.equals(records.get(k).code))
                            deleteNames.add(String.valueOf(records.get(k).name));
                    }
                }
                if (deleteNames.size() > 0)
                    CloudSyncManager.getInstance(this).deleteFiles(deleteNames);
            } else
                deleteSelectedItems();
        }
    }

    @Override
    public void onNewFileClick() {
        String strTitle = getString(R.string.TitleSettingStakeoutNewFile);
        // The 1 passed here comes back as templeteType in onTemplateSelected.
        DialogFragment stakeoutNewFileDialogFragment = StakeoutNewFileDialogFragment.newInstance(strTitle, 1);
        stakeoutNewFileDialogFragment.show(getFragmentManager(), "StakeoutNewSelect");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result intent skips both the refresh and the base handling, so an editor that
        // closes without returning an intent leaves the list as it was.
        if (data != null) {
            if (requestCode == 100) {
                // The synced names are read again from the cache before the redraw so the row
                // icons follow it.
                cloudSyncedNames = CloudSyncManager.getInstance(this).getCachedFileNames();
                super.refreshList();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The sync icon only acts in mode 0, so taps during selection mode do nothing extra.
        if (v.getId() == R.id.imageViewCloudsync && mode == 0) {
            StakeoutFileManager.getInstance().reloadEntries();
            CloudSyncManager.getInstance(null).showSyncConfirm(this);
        }
    }

    private String removeBasePath(String filePath)
    {
        String basePath= AppConfig.getInstance(this).getSoftwareStorageDirectory();
        // replaceAll treats basePath as a regular expression, so characters such as '.' in it
        // match any character.
        return filePath.replaceAll(basePath,"");
    }
}
