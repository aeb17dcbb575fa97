/*
 * Lists the EPL line files known to EplFileManager for the project's EPL directory. From the list
 * the user can open a file for editing, create a file by name, delete entries, share one selected
 * file, or turn a chosen road file into a new .epl file. The base list activity builds and removes
 * rows through getItemCount, createItemView, getItemCheckBox and removeItemAt. Opening and
 * creating both start EPLineManagerNewEPLineFileActivity with request code 100. Its result reloads
 * the names and records the returned file name, which finish hands back when the screen was
 * launched with IsEPLineListNewButton.
 */
package com.garnovex.epstar.epline;

import android.app.ActionBar;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ShareActionProvider;
import android.widget.TextView;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.config.ProjectManager;
import com.garnovex.curvelib.RoadManager;
import com.garnovex.curvelib.eRoadDesignType;
import com.garnovex.customtemplete.CustomListviewAdapterActivity;
import com.garnovex.customwidget.SingleChoiceCallback;
import com.garnovex.customwidget.SingleEditDialogFragment;
import com.garnovex.customwidget.SingleEditListener;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.EplFileManager;

import java.io.File;
import java.util.ArrayList;

public class EPLineManagerActivity extends CustomListviewAdapterActivity implements SingleChoiceCallback, SingleEditListener {

    private String removeRootPath(String inString)
    {
        // replaceAll treats the storage directory as a regular expression pattern and removes each
        // match, so the header shows the EPL path below that directory.
        return  inString.replaceAll(AppConfig.getInstance(this).getSoftwareStorageDirectory(), "");
    }

    // 生成分享第一个选中文件的Intent, 无可分享文件时返回null
    private  Intent onRemoveConfirmed() {
        Intent share = null;
        int selectedCount = getSelectedPositions().size();
        if(selectedCount == 0)
            return share;
        // Only selected entries whose file exists under the EPL path give a URI. If none exist,
        // the method still returns null; if several exist, only the first is attached.
        ArrayList<Uri> uris = new ArrayList<Uri>();
        for (int i = 0; i < getSelectedPositions().size(); i++) {
            String fileName =  EplFileManager.getInstance().getFileName(getSelectedPositions().get(i).intValue());
            String path = ProjectManager.getInstance().getEPLinePath() + "/" + fileName;
            File f = new File(path);
            if (f.exists()) {
                uris.add(Uri.fromFile(f));
            }
        }
        if (uris.size() > 0) {
            share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM, uris.get(0));
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.setType("*/*");
        }

        return share;
    }

    @Override
    public int getItemCount() {
        return EplFileManager.getInstance().getFileCount();
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
        // When Android hands back a recycled row, the holder comes from the view tag, so the text
        // view is looked up only once per inflated row.
        EPLineManagerHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_selector_item4, null);
            holder = new EPLineManagerHolder(this);
            holder.textView = (TextView) convertView.findViewById(R.id.textViewMainTitle);
            convertView.setTag(holder);
        } else {
            holder = (EPLineManagerHolder) convertView.getTag();
        }
        String text = EplFileManager.getInstance().getFileName(position);
        holder.textView.setText(text);
        return convertView;
    }

    @Override
    public CheckBox getItemCheckBox(View view) {
        return (CheckBox) view.findViewById(R.id.checkTemplateIsSelected);
    }

    @Override
    public void removeItemAt(int dataPosition) {
        // Deletion uses the data position, the same index getFileName uses to label the row.
        EplFileManager.getInstance().deleteFile(dataPosition);
    }

    @Override
    public void onSingleChoiceSelected(int id, int which, ArrayList<String> tag) {
        // Dialog 0 passes the candidate file names in tag, and which indexes into them. A file
        // that fails to load is dropped without a message. Intersection design runs before element
        // design, and each runs only when the file has data of that kind.
        if (id == 0) {
            String fileName = tag.get(which);
            String roadPath = ProjectManager.getInstance().getEPLinePath();
            RoadManager roadManagerNew = new RoadManager();
            if(!roadManagerNew.loadRoadFile(roadPath + "/" + fileName)) {
                return;
            }
            if (roadManagerNew.getIntersectCount() > 0)
                roadManagerNew.designCalculate(eRoadDesignType.SCD_ROAD_DESIGN_TYPE_INTERSECT);

            if (roadManagerNew.getElementCount() > 0) {
                roadManagerNew.designCalculate(eRoadDesignType.SCD_ROAD_DESIGN_TYPE_ELEMENT);
            }

            // The file is written only when the design yields curve nodes, so a road with no
            // resulting curve adds no entry.
            if (roadManagerNew.getCurveNodeCount() > 0) {
                //以EPL格式保存曲线
                int position = fileName.lastIndexOf('.');
                // The name must contain a dot, because substring(0, -1) throws. The extension
                // becomes .epl, and a suffix grows while the name is taken: for road.dat, with
                // road.epl and road_1.epl listed, the loop ends on road_2.epl.
                String saveFileName = fileName.substring(0, position) + ".epl";
                int fileNamePostfix = 0;
                while (EplFileManager.getInstance().containsFileName(saveFileName)) {
                    saveFileName = String.format("%s_%d.epl", fileName.substring(0, position), ++fileNamePostfix);
                }
                String aimName = roadPath + "/" + saveFileName;

                roadManagerNew.saveRoadFile(aimName);
               // The name is registered in the manager as well as written to disk, so the
               // refreshed list shows it without reloading the directory.
               EplFileManager.getInstance().addFileName(saveFileName);
                super.refreshList();
            }
        }
    }

    @Override
    public void onConfirm(int id, String data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // Id 1 belongs to the dialog opened by onNewFileClick. Typing A1 checks for A1.epl. A
        // taken name only shows a tip; otherwise the editor opens on the new name with request
        // code 100.
        if (id == 1) { //新建文件
            String fileName = data + ".epl";
            if (EplFileManager.getInstance().containsFileName(fileName)) {
                ShowTipsInfo(getString(R.string.ListExitSameFileName));
            }
            else {
                Intent intent = new Intent(EPLineManagerActivity.this, EPLineManagerNewEPLineFileActivity.class);
                intent.putExtra("EPLineFileName", fileName);
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.push_left_100_0,R.anim.push_left_0_n100);
            }
        }
    }
    @Override
    public void onItemOpen() {
        // clickedPosition comes from the base list. The editor opens only if that name is still
        // listed.
        String fileName = String.format("%s", EplFileManager.getInstance().getFileName(clickedPosition));
        if (EplFileManager.getInstance().containsFileName(fileName)) {
            Intent intent = new Intent(EPLineManagerActivity.this, EPLineManagerNewEPLineFileActivity.class);
            intent.putExtra("EPLineFileName", fileName);
            startActivityForResult(intent, 100);
            overridePendingTransition(R.anim.push_left_100_0,R.anim.push_left_0_n100);
        }
    }

    @Override
    public void onNewFileClick() {
        SingleEditDialogFragment dialog = SingleEditDialogFragment.newInstance(getString(R.string.TitleInputFileName), 1, "");
        dialog.show(getFragmentManager(), "InputAddDialog");
    }

    /**
     * Holds the file name from the editor's last result. It stays empty until one arrives and is
     * what finish returns.
     */
    private String newFileName="";
    @Override
    public void finish() {
        // Only a launch with IsEPLineListNewButton true gets RESULT_OK with NewSuccessFileName;
        // other launches finish without a result set here.
        Bundle launchExtras = getIntent().getExtras();
        if (launchExtras!=null){
            if (launchExtras.getBoolean("IsEPLineListNewButton",false)){
                Intent intent = new Intent();
                Bundle extras = new Bundle();
                extras.putString("NewSuccessFileName", newFileName);
                intent.putExtras(extras);
                setResult(RESULT_OK, intent);
            }
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no data skips the reload and the base handler alike.
        if (data != null) {
            switch (requestCode)
            {
                case 100://EPL线新建或者修改返回
                    // The editor writes files itself, so names are reloaded from storage before
                    // refreshing. A missing NewSuccessFileName becomes an empty string.
                    EplFileManager.getInstance().loadFileNames();
                    super.refreshList();
                    newFileName = data.getExtras().getString("NewSuccessFileName", "");
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EplFileManager.getInstance().loadFileNames();
        noDataTip = getString(R.string.SettingEPLineManageNoListTips);
        removeTipFormat = getString(R.string.SettingItemRoadDesignDialogRemoveTipContent);
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();
        actionBar.setTitle(R.string.SettingEPLineManage);
        setControlTxt(R.id.textviewPath, removeRootPath(ProjectManager.getInstance().getEPLinePath()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The share action appears only in mode 1 with exactly one row selected, which matches the
        // single attached file. Its intent is null when that file is missing on disk.
        if (mode == 1
                && hasSelection
                && getSelectedPositions().size() == 1) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.template_title_menu_share, menu);
            MenuItem itemShare = menu.findItem(R.id.menu_item_share_action_provider_action_bar);
            ShareActionProvider myShareActionProvider = (ShareActionProvider) itemShare.getActionProvider();
            myShareActionProvider.setShareHistoryFileName("share_history.xml");
            Intent intent = onRemoveConfirmed();
            myShareActionProvider.setShareIntent(intent);
        }
        return true;
    }
}
