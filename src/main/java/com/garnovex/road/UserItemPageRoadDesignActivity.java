/*
 * Acts as the hub for one road design held by the RoadDesignManager singleton: each row opens a
 * sub-editor for one part of the design, and the check boxes mark which parts already hold data.
 * In "Add" mode the manager is reset and the file name is typed; otherwise the name comes from the
 * manager's current file path and is shown read-only. Saving writes the manager's data to a .road
 * file under the project road path. isSaved is cleared in onPause and checked in finish, so
 * leaving after any pause first asks whether to save. Road check validates a modified design
 * before opening the stakeout point screen.
 */
package com.garnovex.road;

import android.annotation.SuppressLint;
import com.garnovex.customwidget.MultipleChoiceListener;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.garnovex.basic.road.CommonItemPageStatkeoutAddPointActivity;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.config.ProjectManager;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.RoadDesignManager;

import java.io.File;
import java.util.ArrayList;

public class UserItemPageRoadDesignActivity extends CustomActivity implements View.OnClickListener, MultipleChoiceListener {

    /**
     * Labels for the design-type dialog; their order (intersect, element, coordinate) is the which
     * index onChoiceSelected switches on.
     */
    private ArrayList<String> designTypes;
    /**
     * True when the launching intent's action is "Add"; decides between a new file named by the
     * user and editing the manager's current file.
     */
    private boolean isAddMode;
    private EditText fileNameEdit;
    private TextView fileNameView;
    /**
     * Starts true so finishing before any pause closes at once; onPause clears it, and finish or a
     * successful save set it again.
     */
    private boolean  isSaved = true;//防止多次弹出对话框

    private void initDesignTypes() {
        if (designTypes == null) {
            designTypes = new ArrayList<>();
            designTypes.add(getString(R.string.TitleSettingRoadDesignTypeIntersect));
            designTypes.add(getString(R.string.TitleSettingRoadDesignTypeElement));
            designTypes.add(getString(R.string.TitleSettingRoadDesignTypeCoordinate));
        }
    }

    private void bindViews() {
        findViewById(R.id.layoutRoadDesignBrokenChain).setOnClickListener(this);
        findViewById(R.id.layoutRoadDesignHorizontalCurve).setOnClickListener(this);
        findViewById(R.id.layoutRoadDesignVerticalCurve).setOnClickListener(this);
        findViewById(R.id.layoutRoadDesignCrossSection).setOnClickListener(this);
        findViewById(R.id.layoutRoadDesignSlope).setOnClickListener(this);
        findViewById(R.id.layoutRoadDesignSuperHigh).setOnClickListener(this);
        findViewById(R.id.layoutRoadDesignWiden).setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
        findViewById(R.id.btnRoadCheck).setOnClickListener(this);

        fileNameEdit = (EditText) findViewById(R.id.edtFileName);
        fileNameView = (TextView) findViewById(R.id.tvFileName);


        // In edit mode the name is read from the manager's path and also kept in the hidden edit
        // field, so saveRoadDesign rebuilds the same path.
        if (!isAddMode) {
            String filePath = RoadDesignManager.getInstance().getFilePath();
            if (TextUtils.isEmpty(filePath)) {
                // With no current file there is nothing to edit; super.finish closes without the
                // save prompt.
                super.finish();
                return;
            }

            // Takes the text between the last slash and the last dot, e.g. "/data/roads/K12.road"
            // gives "K12".
            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf("."));
            fileNameEdit.setText(fileName);
            fileNameEdit.setVisibility(View.GONE);
            fileNameView.setVisibility(View.VISIBLE);
            fileNameView.setText(fileName);
            fileNameView.setSelected(true);
        }
    }

    private void saveRoadDesign() {
        String filePath = ProjectManager.getInstance().getRoadPath() + "/" + fileNameEdit.getText().toString() + ".road";
        // Only a new design refuses an existing file; in edit mode the same path is written again.
        if (isAddMode && new File(filePath).exists()) {
            ShowTipsInfo(getString(R.string.RoadDesignExists));
            return;
        }
        // The path is handed to the manager before the checks below, so it is set even when they
        // stop the save.
        RoadDesignManager.getInstance().setFilePath(filePath);

        // A design needs horizontal alignment data of some kind (sections, curves or vertices)
        // before the name is checked; only when both pass is saveBackup called, and only its
        // success marks the design saved and closes with RESULT_OK.
        if (RoadDesignManager.getInstance().getSectionNumber() <= 0 && RoadDesignManager.getInstance().getCurveCount() <= 0
                && RoadDesignManager.getInstance().getVertexCount() <= 0) {
            ShowTipsInfo(getString(R.string.RoadDesignNoFlatCurveTips));
        } else if (fileNameEdit.getText().toString().isEmpty()) {
            ShowTipsInfo(getString(R.string.TitleInputFileName));
        } else {
            if (RoadDesignManager.getInstance().saveBackup()) {
                isSaved = true;//标记为保存过
                setResult(RESULT_OK, new Intent());
                finish();
            } else {
                ShowTipsInfo(getString(R.string.global_save_fail));
            }
        }
    }

    @Override
    public void onChoiceSelected(int requestCode, int which, ArrayList<String> selectValue) {
        // Only request code 1 is handled, and which follows the designTypes order. Each editor is
        // started without expecting a result, and the transition runs even when which matches no
        // case.
        if (requestCode == 1) {
            Intent intent = null;
            switch (which) {
                case 0:
                    intent = new Intent(this, UserItemPageRoadDesignNewIntersectFileActivity.class);
                    startActivity(intent);
                    break;
                case 1:
                    intent = new Intent(this, UserItemPageRoadDesignNewElementFileActivity.class);
                    startActivity(intent);
                    break;
                case 2:
                    intent = new Intent(this, UserItemPageRoadDesignNewCoordinateFileActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
            overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
        }
    }

    @Override
    public void finish() {
        // On the first unsaved finish a Yes/No prompt appears instead of closing: Yes tries
        // saveRoadDesign, which closes only if saving works, and No closes without saving. isSaved
        // is set first, so a further finish, such as a second Back after a failed save, closes
        // directly.
        if (!isSaved) {
            isSaved = true;
            CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this);
            builder.setTitleText(getResources().getString(R.string.global_tip));
            builder.setMessageText(getResources().getString(R.string.RoadDesignEditSave));
            builder.setPositiveButton(getResources().getString(R.string.global_yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    saveRoadDesign();
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.global_no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UserItemPageRoadDesignActivity.super.finish();
                }
            });
            builder.show();
        } else {
            super.finish();
        }
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onClick(View v) {
        Intent intent = null;
        if (v.getId() == R.id.layoutRoadDesignBrokenChain) {
            intent = new Intent(this, UserItemPageRoadDesignBrokenChainActivity.class);
        } else if (v.getId() == R.id.layoutRoadDesignHorizontalCurve) {
            // The editor follows the kind of data already present, checked in the order sections,
            // vertices, curves, the same order onCreate uses for the title; with none present the
            // user picks a type and onChoiceSelected opens that editor.
            if (RoadDesignManager.getInstance().getSectionNumber() > 0) {
                intent = new Intent(this, UserItemPageRoadDesignNewIntersectFileActivity.class);
            } else if (RoadDesignManager.getInstance().getVertexCount() > 0) {
                intent = new Intent(this, UserItemPageRoadDesignNewCoordinateFileActivity.class);
            } else if (RoadDesignManager.getInstance().getCurveCount() > 0) {
                intent = new Intent(this, UserItemPageRoadDesignNewElementFileActivity.class);
            } else {
                MultipleChoiceDialog.newInstance(getString(R.string.TitleSettingRoadDesignType), designTypes, -1, 1)
                        .show(getFragmentManager(), "DesignTypeSelectFragmentDialog");
                return;
            }
        } else if (v.getId() == R.id.layoutRoadDesignVerticalCurve) {
            intent = new Intent(this, UserItemPageRoadDesignVtcSectionActivity.class);
        } else if (v.getId() == R.id.layoutRoadDesignCrossSection) {
            intent = new Intent(this, UserItemPageRoadDesignCrossSectionActivity.class);
        } else if (v.getId() == R.id.layoutRoadDesignSlope) {
            intent = new Intent(this, UserItemPageRoadDesignSlopeSideActivity.class);
        } else if (v.getId() == R.id.layoutRoadDesignSuperHigh) {
            // Superelevation and widening both need a standard cross section on at least one side;
            // they share one editor, told apart by the intent action.
            if (RoadDesignManager.getInstance().getSectionCount(SectionDirection.SECTION_DIRECTION_LEFT) <= 0 &&
                    RoadDesignManager.getInstance().getSectionCount(SectionDirection.SECTION_DIRECTION_RIGHT) <= 0) {
                ShowTipsInfo(getString(R.string.RoadDesignNoStandardSectionTips));
                return;
            }
            intent = new Intent(this, UserItemPageRoadDesignSuperHighAndWiden.class);
            intent.setAction("SuperHigh");
        } else if (v.getId() == R.id.layoutRoadDesignWiden) {
            if (RoadDesignManager.getInstance().getSectionCount(SectionDirection.SECTION_DIRECTION_LEFT) <= 0 &&
                    RoadDesignManager.getInstance().getSectionCount(SectionDirection.SECTION_DIRECTION_RIGHT) <= 0) {
                ShowTipsInfo(getString(R.string.RoadDesignNoStandardSectionTips));
                return;
            }
            intent = new Intent(this, UserItemPageRoadDesignSuperHighAndWiden.class);
            intent.setAction("Widen");
        } else if (v.getId() == R.id.btnSave) {
            saveRoadDesign();
            return;
        } else if (v.getId() == R.id.btnRoadCheck) {
            // Road check also needs horizontal data. An unmodified design opens the stakeout point
            // screen at once with identifier 3; a modified one is validated first, off the main
            // thread, behind a loading dialog.
            if (RoadDesignManager.getInstance().getSectionNumber() <= 0 && RoadDesignManager.getInstance().getCurveCount() <= 0
                    && RoadDesignManager.getInstance().getVertexCount() <= 0) {
                ShowTipsInfo(getString(R.string.RoadDesignNoFlatCurveTips));
            } else {
                if (!RoadDesignManager.getInstance().isModified()) {
                    Intent intentTemp = new Intent(UserItemPageRoadDesignActivity.this, CommonItemPageStatkeoutAddPointActivity.class);
                    Bundle bundleTemp = new Bundle();
                    bundleTemp.putInt("UniqueIdentifier", 3);
                    intentTemp.putExtras(bundleTemp);
                    startActivity(intentTemp);
                } else {
                    new AsyncTask<Integer, Integer, Boolean>() {
                        @Override
                        protected Boolean doInBackground(Integer... integers) {
                            RoadError error = RoadDesignManager.getInstance().validate();
                            // Returns true when error tips should be shown, which is any result
                            // other than success or a missing vertical curve, so a design without
                            // a vertical curve still passes.
                            return !(RoadError.ROAD_DESIGN_SUCCEED == error || RoadError.ERROR_LACK_VERTICAL_CURVE == error);
                        }

                        @Override
                        protected void onPreExecute() {
                            ShowLoadingDialog(0, getString(R.string.CustomCaculateUploadData));
                            super.onPreExecute();
                        }

                        @Override
                        protected void onPostExecute(Boolean showErrorTips) {
                            HideLoadingDialog();
                            if (showErrorTips) {
                                ShowTipsInfo(getString(R.string.CustomCaculateFaile));
                            } else {
                                Intent intentTemp = new Intent(UserItemPageRoadDesignActivity.this, CommonItemPageStatkeoutAddPointActivity.class);
                                Bundle bundleTemp = new Bundle();
                                bundleTemp.putInt("UniqueIdentifier", 3);
                                intentTemp.putExtras(bundleTemp);
                                startActivity(intentTemp);
                            }
                        }
                    }.execute(0);
                }
            }
            return;
        }

        // Each listened-to view either returns above or has set intent by here; the sub-editors
        // are started with request code 100.
        startActivityForResult(intent, 100);
        super.overridePendingTransition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_item_page_road_design);

        // Add mode clears the manager so the editors start from an empty design; edit mode keeps
        // the loaded design and appends its type to the title, chosen in the same priority as the
        // horizontal-curve row.
        isAddMode = "Add".compareTo(getIntent().getAction()) == 0;
        if (isAddMode) {
            getActionBar().setTitle(R.string.PopupMenuItemRoadDesign);
            RoadDesignManager.getInstance().reset();
        } else {
            String title = getString(R.string.PopupMenuItemRoadDesign);

            if (RoadDesignManager.getInstance().getSectionNumber() > 0) {
                title = title + "-" + getString(R.string.TitleSettingRoadDesignTypeIntersect);
            } else if (RoadDesignManager.getInstance().getVertexCount() > 0) {
                title = title + "-" + getString(R.string.TitleSettingRoadDesignTypeCoordinate);
            } else if (RoadDesignManager.getInstance().getCurveCount() > 0) {
                title = title + "-" + getString(R.string.TitleSettingRoadDesignTypeElement);
            }
            getActionBar().setTitle(title);
        }

        bindViews();
        initDesignTypes();
    }

    @Override
    protected void onPause() {
        // Any pause, including opening a sub-editor, counts as a possible edit, so the next finish
        // asks whether to save.
        isSaved = false;

        super.onPause();
    }

    @Override
    protected void onResume() {
        // Check boxes are refreshed from the manager each time the screen comes back, so they
        // reflect edits made in the sub-editors: flat curve by any of sections, curves or
        // vertices, cross section by either side, slope by dig or fill marks on either side.
        super.onResume();

        ((CheckBox) findViewById(R.id.checkBoxBrokenChain)).setChecked(RoadDesignManager.getInstance().getElementCount() > 0);
        ((CheckBox) findViewById(R.id.checkBoxFlatCurve)).setChecked(
                RoadDesignManager.getInstance().getSectionNumber() > 0
                        || RoadDesignManager.getInstance().getCurveCount() > 0
                        || RoadDesignManager.getInstance().getVertexCount() > 0);
        ((CheckBox) findViewById(R.id.checkBoxVerticalCurve)).setChecked(RoadDesignManager.getInstance().getNodeCount() > 0);
        ((CheckBox) findViewById(R.id.checkBoxCrossSection)).setChecked(
                RoadDesignManager.getInstance().getSectionCount(SectionDirection.SECTION_DIRECTION_LEFT) > 0
                        || RoadDesignManager.getInstance().getSectionCount(SectionDirection.SECTION_DIRECTION_RIGHT) > 0);
        ((CheckBox) findViewById(R.id.checkBoxSlope)).setChecked(
                RoadDesignManager.getInstance().getSlopeMarkCount(SectionDirection.SECTION_DIRECTION_LEFT, SideSlopeMark.SIDESLOPE_MARK_DIG) > 0
                        || RoadDesignManager.getInstance().getSlopeMarkCount(SectionDirection.SECTION_DIRECTION_RIGHT, SideSlopeMark.SIDESLOPE_MARK_DIG) > 0
                        || RoadDesignManager.getInstance().getSlopeMarkCount(SectionDirection.SECTION_DIRECTION_LEFT, SideSlopeMark.SIDESLOPE_MARK_FILL) > 0
                        || RoadDesignManager.getInstance().getSlopeMarkCount(SectionDirection.SECTION_DIRECTION_RIGHT, SideSlopeMark.SIDESLOPE_MARK_FILL) > 0);
        ((CheckBox) findViewById(R.id.checkBoxSuperHigh)).setChecked(false);
        // Superelevation is ticked only when a heighten mark exists on the left or right side; it
        // is cleared just before, so a removed mark unticks it.
        if (
                RoadDesignManager.getInstance().getMarkCount(SectionDirection.SECTION_DIRECTION_LEFT, ChangeSectionMark.CHANGESECTION_MARK_HEIGHTEN) > 0
                        || RoadDesignManager.getInstance().getMarkCount(SectionDirection.SECTION_DIRECTION_RIGHT, ChangeSectionMark.CHANGESECTION_MARK_HEIGHTEN) > 0) {
            ((CheckBox) findViewById(R.id.checkBoxSuperHigh)).setChecked(true);
        }
        ((CheckBox) findViewById(R.id.checkBoxWiden)).setChecked(false);
        // Widening follows the same rule with widen marks.
        if (
                RoadDesignManager.getInstance().getMarkCount(SectionDirection.SECTION_DIRECTION_LEFT, ChangeSectionMark.CHANGESECTION_MARK_WIDEN) > 0
                        || RoadDesignManager.getInstance().getMarkCount(SectionDirection.SECTION_DIRECTION_RIGHT, ChangeSectionMark.CHANGESECTION_MARK_WIDEN) > 0) {
            ((CheckBox) findViewById(R.id.checkBoxWiden)).setChecked(true);
        }
    }
}
