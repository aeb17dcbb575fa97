/*
 * Lists and edits superelevation or widening marks along a road design, with one list per road
 * side and a value column per plate. onCreate picks the mode from the intent action, which fixes
 * both markType and the column title. Action bar tabs choose the side, and each tab switch reloads
 * that side's plates into the spinner. The spinner picks which plate's value the list shows and
 * edits. Each mark holds one value per plate, so the add/edit dialog takes the full vector,
 * replaces only the entry at plateIndex and writes it back through the RoadDesignManager
 * singleton.
 */
package com.garnovex.road;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.customtemplete.CommonManagerPageListActivity;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.customwidget.DialogCreatedListener;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.CurveLabelOverlay;
import com.garnovex.stakeout.RoadDesignManager;

import java.util.ArrayList;

public class UserItemPageRoadDesignSuperHighAndWiden extends CommonManagerPageListActivity
        implements android.app.ActionBar.TabListener ,
        AdapterView.OnItemSelectedListener{

    private EditText mileageEdit;
    private EditText crossSlopeEdit;
    private ArrayList<String> itemOptions = new ArrayList<String>();

    /**
     * True for superelevation and false for widening. It decides markType, the column and label
     * text, and whether a Plate's slope ratio or its width is copied into new marks.
     */
    private boolean superHigh = true;
    /**
     * Mark index of the row last tapped, kept so the option dialog's callback can act on it after
     * a choice is made.
     */
    private int selectedIndex;

    private SectionDirection direction = SectionDirection.SECTION_DIRECTION_LEFT; // 左

    /**
     * Plates of the current side, refilled by refreshPlates. onAdd checks that it is not empty,
     * and a new mark uses it as a fallback template.
     */
    VectorPlate sectionData = new VectorPlate();

    private Spinner plateSpinner;
    private ArrayAdapter<String> plateAdapter;
    private ArrayList<String> plateNames = new ArrayList<String>();
    /**
     * Plate chosen in the spinner. Every displayed and edited mark value is the entry at this
     * position in the per-plate vector.
     */
    private int plateIndex = 0;

    private ChangeSectionMark markType = ChangeSectionMark.CHANGESECTION_MARK_HEIGHTEN; // 超高
    // 加宽

    // 显示对话框
    private void showSuperHighDialog(final boolean flag, final int iIndex) {
        // flag true adds a new mark, and onAdd passes iIndex -1. flag false edits mark iIndex,
        // whose current mileage and value prefill the fields through buildItemLabels.
        CustomAlertDialogBuilder alert = new CustomAlertDialogBuilder(this);
        View inflater = View.inflate(this, R.layout.layout_dialog_input_super_high,
                null);

        mileageEdit = (EditText) inflater.findViewById(R.id.edtMileage);
        crossSlopeEdit = (EditText) inflater.findViewById(R.id.edtCrossSlope);
        if (!flag) {
            ArrayList<String> values = buildItemLabels(iIndex);
            mileageEdit.setText(values.get(0));
            crossSlopeEdit.setText(values.get(1));
        }

        TextView tvCrossSlope = (TextView) inflater
                .findViewById(R.id.tvCrossSlope);
        // In widening mode the second field holds a width, so its label is swapped.
        if (!superHigh) {
            tvCrossSlope.setText(getString(R.string.RoadDesignCrossSectionWidth));
        }

        alert.setView(inflater);
        alert.setTitle(flag ? R.string.LayerManaerAdd : R.string.menu_edit);
        alert.setPositiveButton(R.string.global_sure,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 判断是添加还是修改
                        double mileage = StringToDouble(mileageEdit.getText()
                                .toString());
                        double crossSlope = StringToDouble(crossSlopeEdit
                                .getText().toString());

                        VectorDouble changeSectionData = new VectorDouble();

                        // Out-parameter for queryMark. The mileage written to the mark is the
                        // typed one, not this value.
                        double[] distance = new double[1];

                        // A new mark starts from the section at the typed mileage, with 2 passed
                        // for the left side and 1 otherwise. If that lookup fails, the current
                        // side's plates in sectionData supply the vector instead.
                        if (flag) { // 新增
                            VectorPlate res = new VectorPlate();
                            boolean ok = false;
                            if (direction == SectionDirection.SECTION_DIRECTION_LEFT) {
                                ok = RoadDesignManager
                                        .getInstance()
                                        .getSectionAt(
                                                mileage,
                                                2,
                                                res);
                            } else {
                                ok = RoadDesignManager
                                        .getInstance()
                                        .getSectionAt(
                                                mileage,
                                                1,
                                                res);
                            }

                            if (ok) {
                                for (int i = 0; i < res.size(); i++) {
                                    Plate plate = res
                                            .get(i);
                                    changeSectionData.add(superHigh ? plate
                                                    .getSlopeRatio() : plate.getWidth());
                                }
                            } else {
                                for (int i = 0; i < sectionData.size(); i++) {
                                    Plate plate = sectionData
                                            .get(i);
                                    changeSectionData.add(superHigh ? plate
                                                    .getSlopeRatio() : plate.getWidth());
                                }
                            }

                            // Only the selected plate's entry is replaced. For example, with
                            // values [2, 2, 1.5] and plateIndex 1, entering 4 gives [2, 4, 1.5].
                            // plateIndex must be below the vector's size.
                            changeSectionData.set(plateIndex, crossSlope);
                            // A false result from getMarkAt is shown as an add failure. The list
                            // is reloaded either way.
                            if (!RoadDesignManager
                                    .getInstance()
                                    .getMarkAt(mileage, direction, markType,
                                            changeSectionData)) {
                                ShowTipsInfo(getString(R.string.global_add_fail));
                            }
                        } else { // 修改
                            // For an edit, the stored vector of mark iIndex is loaded first, so
                            // the other plates keep their values. setMarkValue then stores it with
                            // the typed mileage, which may differ from the old one.
                            RoadDesignManager
                                    .getInstance()
                                    .queryMark(
                                            direction,
                                            markType,
                                            iIndex,
                                            distance,
                                            changeSectionData);

                            changeSectionData.set(plateIndex, crossSlope);
                            if (!RoadDesignManager
                                    .getInstance()
                                    .setMarkValue(direction, markType,
                                            changeSectionData, mileage, iIndex))
                                ShowTipsInfo(getString(R.string.global_edit_fail));
                        }

                        reloadData(true);// 激活list
                        dialog.dismiss();
                    }
                });

        alert.setNegativeButton(R.string.global_cancel, null);
        alert.show();
    }

    @Override
    protected int getRecordCount() {
        // One list row per mark of the current side and mark type.
        return RoadDesignManager.getInstance().getMarkCount(direction,
                markType);
    }

    @Override
    public ArrayList<String> buildItemLabels(int index) {
        // Always returns two entries, mileage then the selected plate's value. If queryMark fails,
        // both are empty strings, so the edit dialog's get(0) and get(1) still work.
        ArrayList<String> res = new ArrayList<String>();
        double[] mileage = new double[1];
        String crossSlope = "";
        VectorDouble changeSectionData = new VectorDouble();
        boolean ok = RoadDesignManager.getInstance().queryMark(direction,
                markType, index, mileage, changeSectionData);
        if (ok) {
            // Mileage goes through CoordinateFormat, while the plate value is plain String.valueOf
            // with no rounding.
            res.add(CoordinateFormat.format(mileage[0]));
            crossSlope = String.valueOf(changeSectionData
                    .get(plateIndex));
        } else {
            res.add("");
        }
        res.add(crossSlope);

        return res;
    }

    @Override
    protected void onRemoveAll() {
        int iMarkCount = RoadDesignManager.getInstance().getMarkCount(
                direction,
                markType);
        // The mark count is read once, and indexes are visited from the highest down to 0.
        for (int i = iMarkCount - 1; i >= 0; i--) {
            RoadDesignManager.getInstance().hasMark(
                    direction,
                    markType, i);
        }
    }

    @Override
    public ArrayList<String> createTitles() {
        ArrayList<String> titleList = new ArrayList<String>();
        // A single column whose title follows the mode: cross slope for superelevation, width for
        // widening.
        titleList
                .add(getString(superHigh ? R.string.RoadDesignCrossSectionCrossSlope3
                        : R.string.RoadDesignCrossSectionWidth));
        return titleList;
    }

    @Override
    protected void onItemRemoved(int markIndex) {
        // The list position is mapped to a mark index through pageItemIndexes before the manager
        // is called.
        RoadDesignManager.getInstance().hasMark(
                direction, markType,
                pageItemIndexes.get(markIndex));
    }

    @Override
    protected void onAdd() {
        // 没有板块时不能添加
        if (sectionData.size() == 0L) {
            ShowTipsInfo(getString(R.string.AddSuperHighWidenTips));
            return;
        }
        // -1 stands for no existing mark, since flag true never reads it.
        showSuperHighDialog(true, -1);
    }

    @Override
    protected void styleItemView(View view, final int viewId) {
        // selectedIndex gets the mark index behind the row, but the node name in the title is
        // looked up with the raw row position viewId.
        selectedIndex = pageItemIndexes.get(viewId);
        tagCurveNode node = new tagCurveNode();
        CurveLabelOverlay.getInstance().getNode(viewId, node);

        String title = getString(R.string.SurveyPointFieldName)
                + "-"
                + node.getName();
        CustomAlertDialogBuilder alert = new CustomAlertDialogBuilder(this).setTitleText(title);

        // Option 0 is edit and option 1 is remove, matching the order itemOptions is filled in
        // onCreate. No option is preselected.
        alert.setSingleChoiceItems(itemOptions.toArray(new CharSequence[itemOptions.size()]), -1, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                onMenuSelected(which, selectedIndex);
                dialog.dismiss();
            }
        });
        alert.setNegativeButton(getResources().getString(R.string.ProgramItemDialogTipCancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alert.show();
    }

    /**
     * viewId here is the mark index saved in selectedIndex, not a view id. Removal asks for
     * confirmation before calling the manager and reloading.
     */
    private void onMenuSelected(final int nSelection, final int viewId) {
        if (nSelection == 0) {// 编辑
            showSuperHighDialog(false, viewId);
        } else if (nSelection == 1) {// 删除
            new CustomAlertDialogBuilder(this)
                    .setTitle(R.string.global_tip)
                    .setMessage(R.string.SurfaceManagerRemoveTipContent)
                    .setPositiveButton(R.string.global_sure, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            RoadDesignManager.getInstance().hasMark(direction, markType, viewId);
                            reloadData(true);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.global_cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
        }
    }

    private void refreshPlates() { // 刷新
        // A fresh vector is filled by addSection for the current side, so entries from the
        // previously shown side are not carried over.
        sectionData = new VectorPlate();
        RoadDesignManager.getInstance().addSection(direction, sectionData);

        plateNames.clear();
        for (int i = 0; i < sectionData.size(); i++) {
            plateNames.add(sectionData.get(i).getName());
        }

        // Until setupListView has assigned the spinner, only the name list is refreshed.
        if (plateSpinner != null) {
            plateAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_dropdown_item, plateNames);
            plateSpinner.setAdapter(plateAdapter);
            plateSpinner.setSelection(0);
        }
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // Tab positions follow the order added in setupListView: 0 for the left plate tab and 1
        // for the right.
        direction = SectionDirection.swigToEnum(tab.getPosition());

        refreshPlates();
        // The plate and list selection go back to 0 because the new side may have fewer plates
        // than the old index.
        plateIndex = 0;

        lastSelectedIndex = 0;
        reloadData(true);
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    @Override
    protected void setupListView() {
        super.setupListView();

        // 标签
        this.getActionBar().setNavigationMode(
                android.app.ActionBar.NAVIGATION_MODE_TABS);
        String[] tabs = new String[] {
                getResources().getString(R.string.RoadDesignLeftPlate),
                getResources().getString(R.string.RoadDesignRightPlate) };
        // Each tab carries its position as tag, and this activity listens to all of them.
        for (int i = 0; i < tabs.length; i++) {
            android.app.ActionBar.Tab tab = getActionBar().newTab();
            tab.setText(tabs[i]);
            tab.setTabListener(this);
            tab.setTag(i);
            getActionBar().addTab(tab);
        }
        invalidateOptionsMenu();

        ((TextView) findViewById(R.id.textIndex)).setText(getString(R.string.StakeoutRoadMileage));

        plateSpinner = (Spinner) this.findViewById(R.id.spinnerVectorPlate);
        plateSpinner.setOnItemSelectedListener(this);

        // 保存按钮
        findViewById(R.id.btnSave).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        final int id = view.getId();
        if (id == R.id.btnSave) {
            // Save only closes the screen. Each add, edit or removal was already passed to
            // RoadDesignManager when it was confirmed.
            this.finish();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout id and the mode are set before super.onCreate is called.
        layoutResId = R.layout.activity_user_item_page_road_design_super_high_and_widen;

        Intent intent = getIntent();
        // The action "Widen" selects widening. Any other action keeps superelevation.
        if ("Widen".compareTo(intent.getAction()) == 0) {
            superHigh = false;
        }
        markType = superHigh ? ChangeSectionMark.CHANGESECTION_MARK_HEIGHTEN
                : ChangeSectionMark.CHANGESECTION_MARK_WIDEN;

        super.onCreate(savedInstanceState);

        ActionBar actionBar = getActionBar();
        actionBar.setTitle(superHigh ? R.string.RoadDesignTitleSuperHigh
                : R.string.RoadDesignTitleWiden);

        super.reloadData(true);

        // Order matters, because onMenuSelected treats position 0 as edit and 1 as remove.
        itemOptions.clear();
        itemOptions.add(getString(R.string.menu_edit));
        itemOptions.add(getString(R.string.menu_remove));

        refreshPlates();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int index,
                               long id) {
        // Choosing a plate changes which value every row shows, so the list is reloaded from its
        // first row.
        plateIndex = index;

        lastSelectedIndex = 0;
        reloadData(true);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
