/*
 * Lists the intersection points of a road design held in the StakeoutManager singleton, and lets
 * the user add, edit, insert, remove, calculate and save them. Edits go out to
 * UserItemPageRoadDesignAddIntersectActivity under request codes 1000 (append), 1001 (replace the
 * tapped row) and 1002 (insert after it). onActivityResult writes the returned values into the
 * manager, marks the data changed and refreshes the list. Calculate runs CalculateTask off the
 * main thread and reacts to a CalculateEvent posted on the EventBus. Leaving with resultPending
 * set goes through confirmSave, which either writes the file under the project's road design path
 * and uploads it, or closes without saving.
 */
package com.garnovex.basic.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.garnovex.egstar.R;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.event.CalculateEvent;
import com.garnovex.could.CloudSyncHelper;
import com.garnovex.curvelib.IntersectData;
import com.garnovex.curvelib.eMakeType;
import com.garnovex.curvelib.eRoadDesignType;
import com.garnovex.customtemplete.CommonManagerPageListActivity;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.MultipleChoiceListener;
import com.garnovex.project.ProjectManager;
import com.garnovex.stakeout.StakeoutManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Locale;

public class UserItemPageRoadDesignNewIntersectFileActivity extends CommonManagerPageListActivity
        implements View.OnClickListener, ElementSettingListener, MultipleChoiceListener{

    /**
     * File name from the intent extra "RoadDesignFileName". It is appended to the project's road
     * design path when saving, shown in the title, passed to the More pages and kept across
     * recreation by onSaveInstanceState.
     */
    private String roadDesignFileName = "";
    /**
     * Set by every edit path, and cleared when Calculate is pressed. When it is true at save time,
     * the manager's design type is set to intersect before the file is written.
     */
    private boolean dataChanged = false;
    /**
     * Closed flag chosen in the element setting dialog; it is passed back to that dialog and to
     * saveFile.
     */
    private boolean isClosed = false;
    /**
     * Row last tapped in styleItemView, and -1 until a row is tapped. Request 1001 replaces this
     * row and request 1002 inserts at this row plus one.
     */
    private int selectedIndex = -1;
    private String lastPointName = "";
    /**
     * When true, leaving the screen asks whether to save instead of closing at once. Edits, the
     * settings menu and the More pages set it, and finish clears it once the prompt has been
     * shown.
     */
    private boolean resultPending = false;

    /**
     * Row menu entries. Their order fixes the flag seen in onChoiceSelected: 0 edits the row, 1
     * inserts a new point after it.
     */
    private ArrayList<String> menuItems = null;

    /**
     * Rebuilds the row menu and reads the file name from the intent; onCreate calls it before
     * setting the title, which needs the name.
     */
    private void initData() {

        if (menuItems == null) {
            menuItems = new ArrayList<String>();
        }
        menuItems.clear();
        menuItems.add(getString(R.string.menu_edit));
        menuItems.add(getString(R.string.LayerManaerAdd));

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            roadDesignFileName = bundle.getString("RoadDesignFileName");
        }
    }

    private void bindButtons() {

        View btnCaculate = findViewById(R.id.btCaculate);
        btnCaculate.setOnClickListener(this);

        View btnSave = findViewById(R.id.btSave);
        btnSave.setOnClickListener(this);

        View btnMore = findViewById(R.id.btMore);
        btnMore.setOnClickListener(this);
    }

    /**
     * Writes the manager's intersection list to the file and closes the screen with RESULT_OK.
     * Example: a road design path P and the name N give the file P/N.
     */
    final void saveIntersectFile() {

        String strFullName = ProjectManager.getInstance().getRoadDesignPath() + "/" + roadDesignFileName;

        if (dataChanged) {
            StakeoutManager.getInstance().setRoadDesignType(eRoadDesignType.SCD_ROAD_DESIGN_TYPE_INTERSECT);
        }

        StakeoutManager.getInstance().saveFile(strFullName, isClosed);

        ShowTipsInfo(getResources().getString(R.string.global_save_success));

        //同步文件至云端
        CloudSyncHelper.getInstance(this).uploadFile(strFullName);

        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        // Calls the base finish directly, so the overridden finish, which would check
        // resultPending and prompt again, is skipped.
        super.finish();
    }

    /**
     * Proposes a name for a new point from the last entry in the list. getIntersect at index count
     * - 1 fills intersectData, and its name is advanced by one with
     * CoordinateFormat.incrementName. If that lookup reports failure, or the incremented name is
     * empty, Pt1 is used. The result is also kept in lastPointName.
     */
    private String defaultPointName() {

        String strDefault = "Pt1";

        IntersectData intersectData = new IntersectData();

        if (!StakeoutManager.getInstance().getIntersect(StakeoutManager.getInstance().getIntersectCount() - 1, intersectData)) {
            return strDefault;
        }

        lastPointName = CoordinateFormat.incrementName(intersectData.getName(), 1);
        if (lastPointName.isEmpty()) {
            lastPointName = strDefault;
        }

        strDefault = lastPointName;

        return strDefault;
    }

    /**
     * Opens the element settings dialog seeded with the manager's current make type value, start
     * and end values and the closed flag. The flag 1 passed here comes back to
     * onElementSettingConfirm, which acts only on flag 1.
     */
    private void showElementSetting() {

        double dStart = 0, dEnd = 0;

        int elementType = StakeoutManager.getInstance().getMakeType().getValue();

        dStart = StakeoutManager.getInstance().getStartValue();
        dEnd = StakeoutManager.getInstance().getEndValue();

        ElementSettingDialog.newInstance(getString(R.string.menu_setting), 1, elementType, dStart, dEnd, isClosed)
                .show(getFragmentManager(), "ElementSetting");
    }

    private void confirmSave() {

        // With no points there is nothing to save, so only a tip is shown and the screen stays
        // open.
        if (getRecordCount() > 0) {

            CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this);
            builder.setTitle(getResources().getString(R.string.global_tip));
            builder.setMessage(getResources().getString(R.string.RoadDesignEditSave));

            builder.setPositiveButton(getResources().getString(R.string.ProgramItemDialogTipSure),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            saveIntersectFile();
                        }
                    });

            builder.setNegativeButton(getResources().getString(R.string.ProgramItemDialogTipCancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Declining writes no file, but the screen still closes with RESULT_OK
                            // through the base finish, skipping the overridden one.
                            setResult(RESULT_OK, new Intent());
                            UserItemPageRoadDesignNewIntersectFileActivity.super.finish();
                        }
                    });
            builder.show();
        } else {

            ShowTipsInfo(getString(R.string.SurfaceManagerOperationDenyForNoData));
        }

    }


    /**
     * The row count is read from the manager on each call, not from a local copy.
     */
    @Override
    public int getRecordCount() {
        return StakeoutManager.getInstance().getIntersectCount();
    }

    @Override
    protected int getIconResId(int position, int flag) {
        iconResId = R.drawable.ic_point_img;
        return iconResId;
    }

    @Override
    public void selectAll(int operationMode) {
        checkedIndexes.clear();
        // Checks every row from 0 to getRecordCount() - 1. operationMode is not used.
        for (int i = 0; i < getRecordCount(); i++) {
            checkedIndexes.add(i);
        }
    }

    /**
     * Only flag 1, the value that showElementSetting passes, is handled. makeType 0 maps to
     * INTEGRAL_MARK and 1 maps to INTEGRAL_SPACE; any other value leaves type null, and that null
     * is passed to setMakeType unchanged.
     */
    @Override
    public void onElementSettingConfirm(int flag, double dStart, double dEnd, int makeType, int fileType, boolean isClosed) {

        if (flag == 1) {

            eMakeType type = null;

            if (makeType == 0) {
                type = eMakeType.SCD_MAKE_TYPE_INTEGRAL_MARK;
            } else if (makeType == 1) {
                type = eMakeType.SCD_MAKE_TYPE_INTEGRAL_SPACE;
            }

            StakeoutManager.getInstance().setMakeType(type);
            StakeoutManager.getInstance().setStartValue(dStart);
            StakeoutManager.getInstance().setEndValue(dEnd);
            this.isClosed = isClosed;

            ShowTipsInfo(getResources().getString(R.string.global_save_success));
        }
    }

    /**
     * Tapping a row runs the base item click and remembers the row for requests 1001 and 1002. It
     * then opens the row menu under request 1000, which onChoiceSelected answers.
     */
    @Override
    public void styleItemView(View v, int position) {
        super.onItemClick(v, position);

        selectedIndex = position;

        MultipleChoiceDialog.newInstance(
                getString(R.string.PleaseSelectItem),
                menuItems,
                -1,
                1000).show(getFragmentManager(), "SelectDialog");
    }

    /**
     * Handles both choice dialogs: request 1000 is the row menu and request 2000 is the More menu
     * opened from onClick. flag is the index of the chosen entry.
     */
    @Override
    public void onChoiceSelected(int requestID, int flag, ArrayList<String> selectItemsString) {

        switch (requestID) {

            case 1000: {

                if (flag == 0) {

                    IntersectData intersectData = new IntersectData();

                    // Edit copies the tapped row's values into the form, and nothing opens if the
                    // row can't be read. dataChanged is set as soon as the form opens, even if the
                    // form is later cancelled.
                    if (StakeoutManager.getInstance().getIntersect(selectedIndex, intersectData)) {

                        dataChanged = true;

                        String strPointName = intersectData.getName();
                        double north = intersectData.getNorth();
                        double east = intersectData.getEast();
                        double dInfo1 = intersectData.getA1();
                        double radius = intersectData.getRadius();
                        double dInfo2 = intersectData.getA2();

                        Intent intent = new Intent(UserItemPageRoadDesignNewIntersectFileActivity.this,
                                UserItemPageRoadDesignAddIntersectActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("InputIntersectionName", strPointName);

                        bundle.putDouble("InputNorth", north);
                        bundle.putDouble("InputEast", east);
                        bundle.putDouble("InputInfoA1", dInfo1);
                        bundle.putDouble("InputInfoA2", dInfo2);
                        bundle.putDouble("InputInfoRadius", radius);

                        // The form gets flag 1 here and on the insert path, and 0 from onAdd; it
                        // is stored with putDouble.
                        bundle.putDouble("flag", 1);

                        intent.putExtras(bundle);

                        startActivityForResult(intent, 1001);

                        UserItemPageRoadDesignNewIntersectFileActivity.this.overridePendingTransition
                                (R.anim.push_left_100_0, R.anim.push_left_0_n100);

                    }

                } else if (flag == 1) {

                    Intent intent = new Intent(UserItemPageRoadDesignNewIntersectFileActivity.this,
                            UserItemPageRoadDesignAddIntersectActivity.class);
                    Bundle bundle = new Bundle();
                    // Insert opens an empty form with a proposed name. onActivityResult places the
                    // result at selectedIndex + 1, so a point inserted after row 2 becomes row 3.
                    bundle.putString("InputIntersectionName", defaultPointName());

                    bundle.putDouble("InputNorth", 0);
                    bundle.putDouble("InputEast", 0);
                    bundle.putDouble("InputInfoA1", 0);
                    bundle.putDouble("InputInfoA2", 0);
                    bundle.putDouble("InputInfoRadius", 0);

                    bundle.putDouble("flag", 1);

                    intent.putExtras(bundle);

                    startActivityForResult(intent, 1002);
                    UserItemPageRoadDesignNewIntersectFileActivity.this.overridePendingTransition
                            (R.anim.push_left_100_0, R.anim.push_left_0_n100);
                }
            }
            break;
            case 2000: {

                // Both More entries receive this same bundle under the "entral" key, holding
                // RoadListEntral 1 and the file name. They start without a result, so
                // resultPending is set beforehand to prompt for saving on the way out.
                Bundle bundle = new Bundle();
                bundle.putInt("RoadListEntral", 1);
                bundle.putString("FileName", roadDesignFileName);

                if (flag == 0) {
                    resultPending = true;
                    Intent intent = new Intent(UserItemPageRoadDesignNewIntersectFileActivity.this, UserItemPageRoadDesignBrokenChainActivity.class);
                    intent.putExtra("entral", bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);

                } else if (flag == 1) {
                    resultPending = true;
                    Intent intent = new Intent(UserItemPageRoadDesignNewIntersectFileActivity.this, UserItemPageRoadDesignVtcSectionActivity.class);
                    intent.putExtra("entral", bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
                }
            }
            break;
        }
    }

    /**
     * Column headers for the five numeric values. buildItemLabels returns the point name first,
     * then the values in this same order.
     */
    @Override
    public ArrayList<String> createTitles() {
        ArrayList<String> titles = new ArrayList<String>();

        titles.clear();

        titles.add(getString(R.string.RoadDesignItemInfoNorth));
        titles.add(getString(R.string.RoadDesignItemInfoEast));
        titles.add(getString(R.string.RoadDesignIntersectItemInfoA1));
        titles.add(getString(R.string.RoadDesignIntersectItemInfoRadius));
        titles.add(getString(R.string.RoadDesignIntersectItemInfoA2));

        return titles;
    }

    /**
     * Formats one row with Locale.ENGLISH, so the decimal separator does not follow the device
     * locale. North and east use the coordinate format; A1, radius and A2 use the value format. If
     * the row can't be read, the list comes back empty. The parameter hides the selectedIndex
     * field.
     */
    @Override
    public ArrayList<String> buildItemLabels(int selectedIndex) {
        ArrayList<String> itemDetail = new ArrayList<String>();

        IntersectData intersectData = new IntersectData();

        if (StakeoutManager.getInstance().getIntersect(selectedIndex, intersectData)) {

            itemDetail.add(intersectData.getName()); //点名
            itemDetail.add(String.format(Locale.ENGLISH, CoordinateFormat.COORDINATE_FORMAT, intersectData.getNorth()));//norht
            itemDetail.add(String.format(Locale.ENGLISH, CoordinateFormat.COORDINATE_FORMAT, intersectData.getEast()));
            itemDetail.add(String.format(Locale.ENGLISH, CoordinateFormat.VALUE_FORMAT, intersectData.getA1()));
            itemDetail.add(String.format(Locale.ENGLISH, CoordinateFormat.VALUE_FORMAT, intersectData.getRadius()));
            itemDetail.add(String.format(Locale.ENGLISH, CoordinateFormat.VALUE_FORMAT, intersectData.getA2()));
        }

        return itemDetail;
    }

    /**
     * The add path opens an empty form with a proposed name under request 1000; onActivityResult
     * appends the result to the end of the list.
     */
    @Override
    protected void onAdd() {
        Intent intent = new Intent(UserItemPageRoadDesignNewIntersectFileActivity.this,
                UserItemPageRoadDesignAddIntersectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("InputIntersectionName", defaultPointName());

        bundle.putDouble("InputNorth", 0);
        bundle.putDouble("InputEast", 0);
        bundle.putDouble("InputInfoA1", 0);
        bundle.putDouble("InputInfoA2", 0);
        bundle.putDouble("InputInfoRadius", 0);

        bundle.putDouble("flag", 0);

        intent.putExtras(bundle);

        startActivityForResult(intent, 1000);
        UserItemPageRoadDesignNewIntersectFileActivity.this.overridePendingTransition
                (R.anim.push_left_100_0, R.anim.push_left_0_n100);
    }

    @Override
    public void onItemRemoved(int selectedPosition) {
        // selectedPosition indexes checkedIndexes, which holds row numbers; the row number found
        // there is the one removed from the manager.
        int selectedIndex = checkedIndexes.get(selectedPosition);
        StakeoutManager.getInstance().removeIntersect(selectedIndex);
        dataChanged = true;
    }

    @Override
    protected void onRemoveAll() {
        StakeoutManager.getInstance().clearIntersects();
        dataChanged = true;
    }

    /**
     * The home button and every call to finish end here. In an edit mode (operationMode not 0) it
     * only returns to normal mode. Otherwise pending changes open the save prompt, and the flag is
     * cleared right after the dialog is shown, so a second attempt closes without asking. With
     * nothing pending, the screen closes with RESULT_OK.
     */
    @Override
    public void finish() {

        if (operationMode != 0) {
            setOperationMode(0);
            updateEditView(false);
        } else {

            if (resultPending) {

                confirmSave();

                resultPending = false;
            } else {

                setResult(RESULT_OK, new Intent());
                super.finish();
            }
        }
    }

    @Override
    protected void showEditMode() {

        // Only operationMode 1 shows the remove bar and hides the add, calculate, save and more
        // buttons; hideEditMode sets those same views back.
        if (operationMode == 1) {
            editBar.setVisibility(View.VISIBLE);
            editBar.setBackgroundColor(getResources().getColor(R.color.ui_gray_background_color));
            findViewById(R.id.barRemove).setVisibility(View.VISIBLE);
            findViewById(R.id.btAdd).setVisibility(View.GONE);
            findViewById(R.id.btCaculate).setVisibility(View.GONE);
            findViewById(R.id.btSave).setVisibility(View.GONE);
            findViewById(R.id.btMore).setVisibility(View.GONE);
        }
    }

    @Override
    protected void hideEditMode() {
        editBar.setVisibility(View.GONE);
        findViewById(R.id.btAdd).setVisibility(View.VISIBLE);
        findViewById(R.id.btCaculate).setVisibility(View.VISIBLE);
        findViewById(R.id.btSave).setVisibility(View.VISIBLE);
        findViewById(R.id.btMore).setVisibility(View.VISIBLE);
        findViewById(R.id.barRemove).setVisibility(View.GONE);
    }

    @Override
    public void resetState() {
        displayMode = 1;
    }

    /**
     * Applies results from the point form. The extras are read without checking resultCode, and a
     * return with no data or no extras changes nothing. Request 1000 appends, 1001 replaces
     * selectedIndex and 1002 inserts after it. Any other code still marks the data changed and
     * refreshes the list.
     */
    @Override()
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        if (data != null) {

            Bundle bundle = data.getExtras();

            if (bundle != null) {

                IntersectData intersectData = new IntersectData();
                intersectData.setName(bundle.getString("InputIntersectionName"));
                intersectData.setNorth(bundle.getDouble("InputNorth"));
                intersectData.setEast(bundle.getDouble("InputEast"));
                intersectData.setA1(bundle.getDouble("InputInfoA1"));
                intersectData.setA2(bundle.getDouble("InputInfoA2"));
                intersectData.setRadius(bundle.getDouble("InputInfoRadius"));

                switch (requestCode) {

                    case 1000: {
                        StakeoutManager.getInstance().addIntersect(intersectData);
                    }
                    break;
                    case 1001: {
                        StakeoutManager.getInstance().updateIntersect(selectedIndex, intersectData);
                    }
                    break;
                    case 1002: {
                        StakeoutManager.getInstance().insertIntersect(intersectData, selectedIndex + 1);
                    }
                    break;
                }

                dataChanged = true;
                resultPending = true;

                super.refreshList(false);

                // The base handler is called only when extras were present.
                super.onActivityResult (requestCode, resultCode, data);
            }
        }

    }

    @Override
    public void onClick(View v) {

        // The base click handler runs first for every view; this method then handles the
        // calculate, save and more buttons.
        super.onClick(v);

        if (v.getId() == R.id.btCaculate) {

            // Calculation needs at least one point.
            if (StakeoutManager.getInstance().getIntersectCount() == 0) {
                ShowTipsInfo(getResources().getString(R.string.TitleSettingStakeoutNoDataCanNotDoIt));
            } else {

                // With this flag cleared, a save right after calculating does not set the design
                // type unless another edit follows.
                dataChanged = false;
                //数据计算-开启子线程
                ShowLoadingDialog(1, getResources().getString(R.string.CustomCaculateUploadData));
                // The outcome is handled in onEventMainThread when a CalculateEvent arrives, and
                // that method also hides this loading dialog.
                new CalculateTask(this).start();
            }
        } else if (v.getId() == R.id.btSave) {

            confirmSave();
        } else if(v.getId() == R.id.btMore) {

            ArrayList<String> itemList = new ArrayList<String>();
            itemList.clear();

            // Entry order matches the flags in request 2000: index 0 opens the broken chain page
            // and index 1 opens the vertical section page.
            itemList.add(getString(R.string.RoadDesignTitleBrokenChain));
            itemList.add(getString(R.string.RoadDesignTitleVertical));

            MultipleChoiceDialog.newInstance(
                    getString(R.string.buttonMore),
                    itemList,
                    -1,
                    2000).show(getFragmentManager(), "SelectDialog");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These base fields are set before super.onCreate, so they are in place when the base
        // class's onCreate runs.
        layoutResId = R.layout.layout_user_road_design;
        columnWidth = 150;
        noDataTip = getResources().getString(R.string.IntersectOperationDenyForNoData);
        super.onCreate(savedInstanceState);

        String strTitle = getResources().getString(R.string.TitleRoadDesign);

        // Registered here and unregistered in onDestroy; registration lets onEventMainThread
        // receive calculation results.
        EventBus.getDefault().register(this);
        initData();

        strTitle = getResources().getString(R.string.TitleSettingRoadDesignTypeIntersect);

        getActionBar().setTitle(strTitle + " - " + roadDesignFileName);

        //绑定按钮
        bindButtons();

        super.refreshList(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (operationMode == 0) {
            getMenuInflater().inflate(R.menu.template_title_menu_setting, menu);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted CalculateEvent. Result 1 opens the
     * result screen in mode 0, which shows every tab, and result 0 shows a failure tip. Any other
     * result leaves the loading dialog showing.
     */
    public void onEventMainThread(CalculateEvent event) {

        if (event != null) {
            if (event.getResult() == 1) {

                Intent intent = new Intent(UserItemPageRoadDesignNewIntersectFileActivity.this, UserItemPageRoadDesignResultActivity.class);
                intent.putExtra("RoadDesignMode", 0);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);

                UserItemPageRoadDesignNewIntersectFileActivity.this.HideLoadingDialog();

            } else if (event.getResult() == 0) {
                ShowTipsInfo(getString(R.string.CustomCaculateFaile));
                UserItemPageRoadDesignNewIntersectFileActivity.this.HideLoadingDialog();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.itemSetting) {
            // Both flags are set before the dialog appears, so leaving the screen prompts to save
            // even if the dialog is closed without confirming.
            dataChanged = true;
            resultPending = true;
            showElementSetting();
        } else if (itemId == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restores the file name that onSaveInstanceState stored under the same key the intent
        // uses.
        roadDesignFileName = savedInstanceState.getString("RoadDesignFileName");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("RoadDesignFileName", roadDesignFileName);
    }
}
