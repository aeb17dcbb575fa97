/*
 * Edits the element-based road design held by the StakeoutManager singleton as a list of rows.
 * Each row is one element, read back through getElement whenever the base page list asks for
 * labels or icons. A row click, the add button and the More button open choice dialogs under
 * request codes 1000, 100 and 2000. Their answers come back through onChoiceSelected, which opens
 * point or element dialogs whose results land in onPointConfirmed or onElementConfirmed. The
 * Calculate button starts a background task whose outcome arrives as a CalculateEvent on EventBus.
 * Saving writes the file under the project's road design directory, syncs it, and closes the
 * screen.
 */
package com.garnovex.basic.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.garnovex.egstar.R;
import com.garnovex.basiccommon.CoordinateInputDialog;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.could.CloudSyncHelper;
import com.garnovex.curvelib.eMakeType;
import com.garnovex.curvelib.eRoadDesignType;
import com.garnovex.curvelib.tagElementItem;
import com.garnovex.curvelib.tagElementItem.eElementType;
import com.garnovex.customtemplete.CommonManagerPageListActivity;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.customwidget.MultipleChoiceListener;
import com.garnovex.event.CalculateEvent;
import com.garnovex.project.ProjectManager;
import com.garnovex.stakeout.StakeoutManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Locale;

public class UserItemPageRoadDesignNewElementFileActivity extends CommonManagerPageListActivity implements View.OnClickListener, ElementSettingListener, ListPageListener, SettingListener, MultipleChoiceListener {
    private String roadDesignFileName = "";
    /**
     * Starts true, so a save before any calculation marks the design as element-based; Calculate
     * clears it, and any later edit, removal or settings visit sets it again.
     */
    private boolean elementsChanged = true;
    /**
     * Start-point option from the settings dialog; it is handed back to that dialog and passed to
     * saveRoadDesignFile.
     */
    private boolean flag = false;
    /**
     * Row last clicked, or -1 before any click; edit (operation 2) replaces this element and
     * insert (operation 11) places the new one right after it.
     */
    private int selectedIndex = -1;
    private CoordinateInputDialog coordinateInputDialog = null;
    /**
     * Set by edits, imports, settings and the More screens; finish() uses it to decide between
     * asking to save and closing directly.
     */
    private boolean dataModified = false;

    private ArrayList<String> menuItems = null;

    //获取该元素名称
    private String getElementTypeName(tagElementItem.eElementType eType) {
        String strElementName;
        switch (eType) {
            case CURVE_ELEMENT_TYPE_POINT:
                strElementName = getResources().getString(R.string.RoadDesignElementTypePoint);
                break;
            case CURVE_ELEMENT_TYPE_LINE:
                strElementName = getResources().getString(R.string.RoadDesignElementTypeLine);
                break;
            case CURVE_ELEMENT_TYPE_CIRCLE:
                strElementName = getResources().getString(R.string.RoadDesignElementTypeCircl);
                break;
            case CURVE_ELEMENT_TYPE_EASE:
                strElementName = getResources().getString(R.string.RoadDesignElementTypeEase);
                break;
            default:
                strElementName = eType.getValue() + "";
                break;
        }
        return strElementName;
    }

    //初始化变量数据
    private void initData() {
        if (menuItems == null) {
            menuItems = new ArrayList<String>();
        }
        menuItems.clear();
        menuItems.add(getString(R.string.menu_edit));
        menuItems.add(getString(R.string.LayerManaerAdd));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            roadDesignFileName = extras.getString("RoadDesignFileName");
        }
    }

    private void bindViews() {
        findViewById(R.id.btCaculate).setOnClickListener(this);
        findViewById(R.id.btSave).setOnClickListener(this);
        findViewById(R.id.btMore).setOnClickListener(this);
        ((TextView) findViewById(R.id.textIndex)).setText(getString(R.string.RoadDesignElementItemInfoType));
    }

    /**
     * Calls super.finish() directly so the overridden finish(), which would ask to save again, is
     * bypassed.
     */
    final void saveData() {
        String fileName = ProjectManager.getInstance().getRoadDesignDirectory() + "/" + roadDesignFileName;
        // Only when elements changed since the last calculation is the design type forced to
        // element mode before writing.
        if (elementsChanged) {
            StakeoutManager.getInstance().setRoadDesignType(eRoadDesignType.SCD_ROAD_DESIGN_TYPE_ELEMENT);
        }
        // The file is written first and the same path is handed to cloud sync afterwards, so the
        // synced copy matches what was just saved.
        StakeoutManager.getInstance().saveRoadDesignFile(fileName, flag);
        CloudSyncHelper.getInstance(this).syncFile(fileName);
        ShowTipsInfo(getResources().getString(R.string.global_save_success));
        setResult(RESULT_OK, new Intent());
        super.finish();
    }

    private void showSettingDialog() {
        int nErrorDistance = StakeoutManager.getInstance().getMakeType().getValue();
        double bulgeHeightMin = StakeoutManager.getInstance().getBulgeHeightMin();
        double radiusMin = StakeoutManager.getInstance().getRadiusMin();
        // Operation type 1 is the value onSettingConfirmed checks for; the make type is passed as
        // its integer value and comes back as a mode index.
        ElementSettingDialog dialog = ElementSettingDialog.newInstance(getString(R.string.menu_setting), 1, nErrorDistance, bulgeHeightMin, radiusMin, flag);
        dialog.show(getFragmentManager(), "ElementSetting");
    }

    private void showSaveConfirm() {
        // With no elements there is nothing to save, so a tip is shown and no confirm dialog
        // appears.
        if (getRecordCount() <= 0) {
            ShowTipsInfo(getString(R.string.SurfaceManagerOperationDenyForNoData));
            return;
        }
        CustomAlertDialogBuilder confirmDialog = new CustomAlertDialogBuilder(this);
        confirmDialog.setTitle(getResources().getString(R.string.global_tip));
        confirmDialog.setMessage(getResources().getString(R.string.RoadDesignEditSave));
        confirmDialog.setPositiveButton(getResources().getString(R.string.ProgramItemDialogTipSure), new ConfirmSaveListener(this));
        confirmDialog.setNegativeButton(getResources().getString(R.string.ProgramItemDialogTipCancel), new CancelSaveListener(this));
        confirmDialog.show();
    }

    @Override
    public int getRecordCount() {
        return StakeoutManager.getInstance().getElementCount();
    }

    @Override
    protected int getItemIcon(int nIndex, int nPicture) {
        // The first label is the localized type name from getElementTypeName; it is compared
        // against each type string to pick an icon, and an unmatched name keeps the nPicture
        // passed in.
        ArrayList<String> itemsList = buildItemLabels(nIndex);
        String text = itemsList.get(0);
        if (text.compareTo(getString(R.string.RoadDesignElementTypePoint)) == 0) {
            nPicture = R.drawable.ic_point_img;
        } else if (text.compareTo(getString(R.string.RoadDesignElementTypeLine)) == 0) {
            nPicture = R.drawable.ic_line_img;
        } else if (text.compareTo(getString(R.string.RoadDesignElementTypeCircl)) == 0) {
            nPicture = R.drawable.ic_circular_img;
        } else if (text.compareTo(getString(R.string.RoadDesignElementTypeEase)) == 0) {
            nPicture = R.drawable.ic_curve_img;
        }
        itemIcon = nPicture;
        return itemIcon;
    }

    @Override
    public void resetIndexList(int nRemoveIndex) {
        // The removed index is not used; the list is rebuilt as 0..count-1 from the current
        // element count, so after removing one of five elements it becomes 0,1,2,3.
        indexList.clear();
        for (int i = 0; i < getRecordCount(); i++) {
            indexList.add(i);
        }
    }

    @Override
    public void onSettingConfirmed(int nOperationType, double bulgeHeightMin, double radiusMin, int nModeSelectIndex, int nCoordinateSelectIndex, boolean isCheckedStartPoint) {
        // Mode index 0 selects integral mark and 1 integral space; any other index leaves eType
        // null, and that null is what gets passed to setMakeType.
        if (nOperationType == 1) {
            eMakeType eType = null;
            if (nModeSelectIndex == 0) {
                eType = eMakeType.SCD_MAKE_TYPE_INTEGRAL_MARK;
            } else if (nModeSelectIndex == 1) {
                eType = eMakeType.SCD_MAKE_TYPE_INTEGRAL_SPACE;
            }
            StakeoutManager.getInstance().setMakeType(eType);
            StakeoutManager.getInstance().setBulgeHeightMin(bulgeHeightMin);
            StakeoutManager.getInstance().setRadiusMin(radiusMin);
            // Settings are written to the manager at once, so the tip reports success even though
            // the file is written only in saveData.
            flag = isCheckedStartPoint;
            ShowTipsInfo(getResources().getString(R.string.global_save_success));
        }
    }

    @Override
    public void onElementConfirmed(int nOperationType, tagElementItem element) {
        // Operation 1 appends, 2 replaces the element at selectedIndex, and 11 inserts after it:
        // with row 3 selected, the new element goes to position 4.
        if (nOperationType == 1) {
            StakeoutManager.getInstance().addElement(element);
        } else if (nOperationType == 2) {
            StakeoutManager.getInstance().setElement(selectedIndex, element);
        } else if (nOperationType == 11) {
            StakeoutManager.getInstance().insertElement(element, selectedIndex + 1);
        }
        dataModified = true;
        elementsChanged = true;
        super.refreshList(true);
    }

    @Override
    public void onListItemClick(View view, int position) {
        super.onListItemClick(view, position);
        // Stored before the dialog opens because the edit and insert answers arrive later in
        // onChoiceSelected and need the clicked row.
        selectedIndex = position;
        MultipleChoiceDialog.newInstance(getString(R.string.PleaseSelectItem), menuItems, -1, 1000).show(getFragmentManager(), "SelectDialog");
    }

    @Override
    public void onChoiceSelected(int requestCode, int which, ArrayList<String> itemsList) {
        switch (requestCode) {
            case 100:
                // Answers to the coordinate input menu opened by onAdd for an empty list: 0 opens
                // a blank point dialog, 1 takes the current coordinate, and any other choice
                // starts an import that returns through onActivityResult with code 111.
                switch (which) {
                    case 0: {
                        AddPointDialog dialog = AddPointDialog.newInstance(getString(R.string.RoadDesignAddElementTitle), 1, 0.0, 0.0, 0.0);
                        dialog.show(getFragmentManager(), "AddPoint");
                    }
                    break;
                    case 1: {
                        dataModified = true;
                        double[] coordinate = coordinateInputDialog.getCurrentCoordinate();
                        // Only a three-value coordinate is accepted; of it, only north and east
                        // are stored in the new element, and the third value is dropped.
                        if (coordinate.length == 3) {
                            tagElementItem element = new tagElementItem();
                            element.setNorth(coordinate[0]);
                            element.setEast(coordinate[1]);
                            StakeoutManager.getInstance().addElement(element);
                            super.refreshList(false);
                        }
                    }
                    break;
                    default:
                        coordinateInputDialog.startImport(111);
                        break;
                }
                break;
            case 1000:
                switch (which) {
                    case 0: {
                        tagElementItem element = new tagElementItem();
                        // If the element cannot be read, nothing opens; otherwise points reopen
                        // the point dialog with their north, east and azimuth, and other types
                        // reopen the element dialog with type, length, radii and direction, both
                        // as operation 2.
                        boolean nResult = StakeoutManager.getInstance().getElement(selectedIndex, element);
                        if (nResult) {
                            elementsChanged = true;
                            eElementType eType = element.getElementType();
                            if (eType == eElementType.CURVE_ELEMENT_TYPE_POINT) {
                                double dbNorth = element.getNorth();
                                double dbEast = element.getEast();
                                double dbAzimuth = element.getAzimuth();
                                AddPointDialog dialog = AddPointDialog.newInstance(getString(R.string.RoadDesignAddElementTitle), 2, dbNorth, dbEast, dbAzimuth);
                                dialog.show(getFragmentManager(), "AddPoint");
                            } else {
                                int nElementType = element.getElementType().getValue();
                                double dbLeng = element.getLength();
                                double dbRadiusStart = element.getStartRadius();
                                double dbRadiusEnd = element.getEndRadius();
                                boolean isLeft = element.isRightDirection();
                                AddElementDialog dialog = AddElementDialog.newInstance(getString(R.string.EditElementTitle), 2, nElementType, dbLeng, dbRadiusStart, dbRadiusEnd, isLeft);
                                dialog.show(getFragmentManager(), "AddElementDialog");
                            }
                        }
                    }
                    break;
                    case 1: {
                        // Operation 11 opens an empty element dialog whose result
                        // onElementConfirmed inserts after selectedIndex.
                        AddElementDialog dialog = AddElementDialog.newInstance(getString(R.string.EditElementTitle), 11, 0, 0.0, 0.0, 0.0, false);
                        dialog.show(getFragmentManager(), "AddElementDialog");
                    }
                    break;
                }
                break;
            case 2000:
                // Both More screens receive the same bundle under the key "entral", holding the
                // file name and a RoadListEntral value of 1.
                Bundle fileNameBundle = new Bundle();
                fileNameBundle.putInt("RoadListEntral", 1);
                fileNameBundle.putString("FileName", roadDesignFileName);
                if (which == 0) {
                    // Set before leaving because the opened screen can change the shared design,
                    // so closing this screen later asks to save.
                    dataModified = true;
                    Intent intent = new Intent(this, UserItemPageRoadDesignBrokenChainActivity.class);
                    intent.putExtra("entral", fileNameBundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
                } else if (which == 1) {
                    dataModified = true;
                    Intent intent = new Intent(this, UserItemPageRoadDesignVtcSectionActivity.class);
                    intent.putExtra("entral", fileNameBundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public ArrayList<String> createTitles() {
        // Eight column titles follow the type column; buildItemLabels must produce its values in
        // this same order.
        ArrayList<String> titlesList = new ArrayList<String>();
        titlesList.clear();
        titlesList.add(getString(R.string.RoadDesignItemInfoNorth));
        titlesList.add(getString(R.string.RoadDesignItemInfoEast));
        titlesList.add(getString(R.string.RoadDesignItemInfoAzimuth));
        titlesList.add(getString(R.string.RoadDesignElementItemInfoLength));
        titlesList.add(getString(R.string.RoadDesignElementItemInfoStartRadius));
        titlesList.add(getString(R.string.RoadDesignElementItemInfoEndRadius));
        titlesList.add(getString(R.string.RoadDesignItemInfoMileage));
        titlesList.add(getString(R.string.RoadDesignElementItemInfoDirection));
        return titlesList;
    }

    @Override
    public ArrayList<String> buildItemLabels(int nIndex) {
        ArrayList<String> itemList = new ArrayList<String>();
        tagElementItem vtcPoint = new tagElementItem();
        // A failed read returns an empty list rather than a partial row.
        boolean nResult = StakeoutManager.getInstance().getElement(nIndex, vtcPoint);
        if (nResult == false) {
            return itemList;
        }

        String strRight = getString(R.string.RoadDesignElementDirectionR);
        String strLeft = getString(R.string.RoadDesignElementDirectionL);

        itemList.add(getElementTypeName(vtcPoint.getElementType()));
        itemList.add(String.format(Locale.ENGLISH, CoordinateFormat.coordinateFormat, vtcPoint.getNorth()));
        itemList.add(String.format(Locale.ENGLISH, CoordinateFormat.coordinateFormat, vtcPoint.getEast()));
        // The azimuth is formatted as an angle by CoordinateFormat, while north and east use the
        // coordinate format and the other values use the length format.
        itemList.add(CoordinateFormat.formatAngle(vtcPoint.getAzimuth(), 8, false));
        itemList.add(String.format(Locale.ENGLISH, CoordinateFormat.lengthFormat, vtcPoint.getLength()));
        // A negative radius is shown as "∞"; zero and positive radii are printed as numbers.
        if (vtcPoint.getStartRadius() < 0) {
            itemList.add("∞");
        } else {
            itemList.add(String.format(Locale.ENGLISH, CoordinateFormat.lengthFormat, vtcPoint.getStartRadius()));
        }
        if (vtcPoint.getEndRadius() < 0) {
            itemList.add("∞");
        } else {
            itemList.add(String.format(Locale.ENGLISH, CoordinateFormat.lengthFormat, vtcPoint.getEndRadius()));
        }
        itemList.add(String.format(Locale.ENGLISH, CoordinateFormat.lengthFormat, vtcPoint.getMileage()));
        // Direction applies only to circle and ease elements; points and lines get an empty cell
        // so the row keeps all nine values.
        if (eElementType.CURVE_ELEMENT_TYPE_CIRCLE == vtcPoint.getElementType() || eElementType.CURVE_ELEMENT_TYPE_EASE == vtcPoint.getElementType()) {
            itemList.add(vtcPoint.isRightDirection() ? strRight : strLeft);
        } else {
            itemList.add("");
        }

        return itemList;
    }

    @Override
    public void onPointConfirmed(int nOperationType, tagElementItem element) {
        // Operation 1 appends a new point; 2 replaces the point at selectedIndex; any other code
        // still marks the data as changed and refreshes the list.
        dataModified = true;
        elementsChanged = true;
        if (nOperationType == 1) {
            StakeoutManager.getInstance().addElement(element);
        } else if (nOperationType == 2) {
            StakeoutManager.getInstance().setElement(selectedIndex, element);
        }
        super.refreshList(true);
    }

    @Override
    protected void onAdd() {
        // An empty design starts from a point entered through the coordinate input menu (request
        // code 100); once elements exist, a new one is added through the element dialog.
        if (StakeoutManager.getInstance().getElementCount() == 0) {
            coordinateInputDialog.showInputMenu(-1, 100);
        } else {
            AddElementDialog dialog = AddElementDialog.newInstance(getString(R.string.RoadDesignAddElementTitle), 1, 0, 0.0, 0.0, 0.0, false);
            dialog.show(getFragmentManager(), "AddElementDialog");
        }
    }

    @Override
    public void onItemRemoved(int nIndex) {
        // The visible position is mapped through indexList to the manager index before removal.
        int nFindIndex = indexList.get(nIndex);
        StakeoutManager.getInstance().removeElement(nFindIndex);
        elementsChanged = true;
    }

    @Override
    protected void onRemoveAll() {
        StakeoutManager.getInstance().clearElements();
        elementsChanged = true;
    }

    @Override
    public void finish() {
        // In operation (selection) mode, back only leaves that mode and the screen stays open.
        if (operationMode != 0) {
            setOperationMode(0);
            updateOperationView(false);
        } else {
            if (dataModified) {
                showSaveConfirm();
                // Cleared right after the confirm dialog opens, so a second back press closes
                // without asking again.
                dataModified = false;
            } else {
                // An unchanged screen still returns RESULT_OK, the same result saveData sets.
                setResult(RESULT_OK, new Intent());
                super.finish();
            }
        }
    }

    @Override
    protected void onEnterOperationMode() {
        // Only mode 1 shows the remove bar; it hides the normal buttons, which onExitOperationMode
        // restores.
        if (operationMode == 1) {
            operationBar.setVisibility(View.VISIBLE);
            operationBar.setBackgroundColor(getResources().getColor(R.color.ui_gray_background_color));
            findViewById(R.id.barRemove).setVisibility(View.VISIBLE);

            findViewById(R.id.btAdd).setVisibility(View.GONE);
            findViewById(R.id.btCaculate).setVisibility(View.GONE);
            findViewById(R.id.btSave).setVisibility(View.GONE);
            findViewById(R.id.btMore).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onExitOperationMode() {
        operationBar.setVisibility(View.GONE);
        findViewById(R.id.btAdd).setVisibility(View.VISIBLE);
        findViewById(R.id.btCaculate).setVisibility(View.VISIBLE);
        findViewById(R.id.btSave).setVisibility(View.VISIBLE);
        findViewById(R.id.btMore).setVisibility(View.VISIBLE);
        findViewById(R.id.barRemove).setVisibility(View.GONE);
    }

    @Override
    public void initListMode() {
        listMode = 1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result is ignored completely, so the base class is also not told about it.
        if (data != null) {
            Bundle bundleData = data.getExtras();
            switch (requestCode) {
                case 111: {
                    String itemNorth = bundleData.getString("ItemNorth");
                    String itemEast = bundleData.getString("ItemEast");

                    // North and east lists are split with the same helper and paired by index;
                    // eastStr must have at least as many entries as northStr, and Double.valueOf
                    // throws on text that is not a number.
                    String[] northStr = getStringSpilt(itemNorth);
                    String[] eastStr = getStringSpilt(itemEast);

                    for (int i = 0; i < northStr.length; i++) {
                        tagElementItem element = new tagElementItem();
                        element.setNorth(Double.valueOf(northStr[i]));
                        element.setEast(Double.valueOf(eastStr[i]));
                        // Each imported pair becomes a separate element appended after the
                        // existing ones.
                        StakeoutManager.getInstance().addElement(element);
                    }

                    dataModified = true;
                    super.refreshList(false);
                }
                break;

                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own buttons first; this class then checks the three buttons
        // it bound in bindViews.
        super.onClick(v);
        if (v.getId() == R.id.btCaculate) {
            if (StakeoutManager.getInstance().getElementCount() == 0) {
                ShowTipsInfo(getResources().getString(R.string.TitleSettingStakeoutNoDataCanNotDoIt));
            } else {
                // Cleared before the task starts, so a save right after a calculation keeps the
                // design type the manager already has.
                elementsChanged = false;
                ShowLoadingDialog(1, getResources().getString(R.string.CustomCaculateUploadData));
                // The result is not awaited here; it arrives through onEventMainThread, which
                // hides the loading dialog.
                new CalculateTask(this).start();
            }
        } else if (v.getId() == R.id.btSave) {
            showSaveConfirm();
        } else if (v.getId() == R.id.btMore) {
            ArrayList<String> items = new ArrayList<String>();
            items.clear();
            items.add(getString(R.string.RoadDesignTitleBrokenChain));
            items.add(getString(R.string.RoadDesignTitleVertical));
            // Request code 2000 routes the answer to the broken-chain and vertical-section screens
            // in onChoiceSelected.
            MultipleChoiceDialog.newInstance(getString(R.string.buttonMore), items, -1, 2000).show(getFragmentManager(), "SelectDialog");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set ahead of super.onCreate so that it is already in place when the base class's
        // creation code runs.
        layoutResId = R.layout.layout_user_road_design;
        super.onCreate(savedInstanceState);

        columnWidth = 150;
        // Created here because onAdd, case 100 and case 111 all use this dialog, and none of them
        // can run before onCreate.
        coordinateInputDialog = new CoordinateInputDialog(this);

        getActionBar().setDisplayHomeAsUpEnabled(true);

        noDataTip = getResources().getString(R.string.ElementOperationDenyForNoData);
        String strTitle = getResources().getString(R.string.TitleRoadDesign);

        // Registered here and unregistered in onDestroy, so calculation events reach only a live
        // screen.
        EventBus.getDefault().register(this);
        // Must run before the title is built, because it reads the file name from the launching
        // intent.
        initData();

        strTitle = getResources().getString(R.string.TitleSettingRoadDesignTypeElement);
        getActionBar().setTitle(strTitle + " - " + roadDesignFileName);
        bindViews();
        super.refreshList(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The settings menu is inflated only in normal mode, not while rows are being selected.
        if (operationMode == 0) {
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.template_title_menu_setting, menu);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CalculateEvent nCacuateStatus) {
        if (nCacuateStatus == null)
            return;

        if (nCacuateStatus.getStatus() == 1) {
            Intent intent = new Intent(this, UserItemPageRoadDesignResultActivity.class);
            intent.putExtra("RoadDesignMode", 1);
            startActivity(intent);
            this.overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
            HideLoadingDialog();
            super.refreshList(true);
        } else if (nCacuateStatus.getStatus() == 0) {
            ShowTipsInfo(getString(R.string.CustomCaculateFaile));
            HideLoadingDialog();
            super.refreshList(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (R.id.itemSetting == id) {
            // Opening settings marks both flags even if the dialog is then cancelled, so the next
            // back press asks to save.
            elementsChanged = true;
            dataModified = true;
            showSettingDialog();
        } else if (android.R.id.home == id) {
            // Routes through the overridden finish(), so the home button follows the same
            // operation-mode and save-prompt rules as back.
            finish();
        }
        return true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the name that saveData uses to build the file path after the activity is
        // recreated.
        roadDesignFileName = savedInstanceState.getString("RoadDesignFileName");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("RoadDesignFileName", roadDesignFileName);
    }
}
