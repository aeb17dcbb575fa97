/*
 * Collects a project name and, optionally, an existing project to apply, then asks ProjectManager
 * to create the project. The name defaults to today's date as yyyyMMdd, the path label shows the
 * project data path relative to external storage, and the checkbox sets useProject. Tapping the
 * apply row opens SelectApplyProjectListActivity with request code 1 and fills the label from its
 * "ProjectName" result. On confirm, a nonzero result code from createProject becomes a failure
 * message; zero shows success and may start the main screen with action code 102.
 */
package com.garnovex.egstar.project;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.config.ProjectManager;
import com.garnovex.config2.CommonUtils;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.egstar.R;

import java.io.File;

public class NewProjectActivity extends CustomActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private EditText projectNameEdit;
    private TextView projectPathText;
    private TextView applyProjectText;

    /**
     * Mirrors the CheckBoxUseProject checkbox, and is passed both to ProjectManager.createProject
     * and to the activity started after success.
     */
    private boolean useProject = false;

    private void bindListeners() {
        findViewById(R.id.layoutSelectApplyProject).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        findViewById(R.id.btnSure).setOnClickListener(this);
    }

    private void initDefaults() {
        String projectPath = ProjectManager.getInstance().getProjectDataPath();
        // The external storage root plus a separator is stripped for display, e.g.
        // "/storage/emulated/0/Proj/Data" shows as "Proj/Data"; a path outside that root is shown
        // unchanged.
        projectPathText.setText(projectPath.replace(Environment.getExternalStorageDirectory().getPath() + File.separator, ""));
        String timeFormat = CommonUtils.formatCurrentTime("yyyyMMdd");
        this.projectNameEdit.setText(timeFormat);
        // The cursor is placed after the date text so typing extends or edits the default name.
        projectNameEdit.setSelection(timeFormat.length());
    }

    private void bindViews() {
        projectNameEdit = (EditText) findViewById(R.id.edtProjectName);
        projectPathText = (TextView) findViewById(R.id.tvProjectPath);
        applyProjectText = (TextView) findViewById(R.id.tvApplyProject);
        // setRawInputType switches the keyboard to digits without adding an input filter, so other
        // characters can still be entered by other means.
        projectNameEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        ((CheckBox) findViewById(R.id.CheckBoxUseProject)).setOnCheckedChangeListener(this);
    }

    private void createProject() {
        String projectName = this.projectNameEdit.getText().toString().trim();
        if (projectName.isEmpty()) {
            ShowTipsInfo(getString(R.string.ProgramItemNewProjectNoNameTips));
            return;
        }

        // The label still holds the hint text until a project is returned from the list screen, so
        // matching that hint or being empty means nothing was chosen.
        String applyProjectName = this.applyProjectText.getText().toString().trim();
        // With the box unchecked, creation goes ahead whatever the label holds; with it checked, a
        // real project name is required, otherwise the PleaseUseSelectProject tip is shown.
        if (!useProject || (!applyProjectName.equals(getString(R.string.NewProjectSelectApplyProject)) && !applyProjectName.isEmpty())) {
            int createError = ProjectManager.getInstance().createProject(this, projectName, applyProjectName, "", "", useProject);
            if (createError != 0) {
                String errMsg = getResources().getString(R.string.ProgramItemNewProjectCreateFailed);
                // Codes 1 to 5 append a matching detail after " -- " to the general failure text;
                // any other nonzero code shows only the general text.
                switch (createError) {
                    case 1:
                        errMsg = errMsg + String.format(" -- %s", new Object[]{getResources().getString(R.string.ProgramItemNewProjectCreateFailed1)});
                        break;
                    case 2:
                        errMsg = errMsg + String.format(" -- %s", new Object[]{getResources().getString(R.string.ProgramItemNewProjectCreateFailed2)});
                        break;
                    case 3:
                        errMsg = errMsg + String.format(" -- %s", new Object[]{getResources().getString(R.string.ProgramItemNewProjectCreateFailed3)});
                        break;
                    case 4:
                        errMsg = errMsg + String.format(" -- %s", new Object[]{getResources().getString(R.string.ProgramItemNewProjectCreateFailed4)});
                        break;
                    case 5:
                        errMsg = errMsg + String.format(" -- %s", new Object[]{getResources().getString(R.string.ProgramItemNewProjectCreateFailed5)});
                        break;
                }
                ShowTipsInfo(errMsg);
                return;
            }

            ShowTipsInfo(getString(R.string.ProjectNewSuccessTips));
            // When firstActivityClass is null nothing is started after success. This screen is not
            // finished here in either case.
            if (ControlDataSourceGlobalUtil.firstActivityClass != null) {
                Intent intent = new Intent(this, ControlDataSourceGlobalUtil.firstActivityClass);
                intent.putExtra(ControlDataSourceGlobalUtil.mainUiDoSomeThingTypeKey, 102);
                intent.putExtra("UseProject", useProject);
                startActivity(intent);
            }
        } else {
            ShowTipsInfo(getResources().getString(R.string.PleaseUseSelectProject));
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is RESULT_OK, so only a pick returned from the list screen with request code 1 sets
        // the label; backing out keeps the hint.
        if (1 == requestCode && -1 == resultCode) {
            applyProjectText.setText(data.getStringExtra("ProjectName"));
        }
    }


    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.CheckBoxUseProject:
                this.useProject = isChecked;
                return;
            default:
                return;
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                super.finish();
                return;
            case R.id.btnSure:
                createProject();
                return;
            case R.id.layoutSelectApplyProject:
                // Request code 1 pairs with onActivityResult, which reads the "ProjectName" extra
                // set by the list screen.
                startActivityForResult(new Intent(this, SelectApplyProjectListActivity.class), 1);
                overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
                return;
            default:
                return;
        }
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_project);
        getActionBar().setTitle(R.string.PopupMenuItemNewProject);
        // bindViews must run first, because the listeners and initDefaults use the views it looks
        // up.
        bindViews();
        bindListeners();
        initDefaults();
    }


}
