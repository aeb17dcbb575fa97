/*
 * Shows the road-design elements held by the RoadDesignManager singleton as a paged list, and lets
 * the user add, edit, insert, delete, configure stake settings and run the validation. The first
 * element is always added as a point through the three-source dialog tagged 100. Later elements
 * are built in UserItemPageRoadDesignAddElementActivity, and onActivityResult writes them back
 * according to the request code. Tapping a row stores its model index in selectedIndex, which the
 * edit and insert paths read later. Calculation runs validate on a worker thread, stores the code
 * in calcError and posts a CalcResultEvent. onEventMainThread then opens the result screen or
 * shows the error text.
 */
package com.garnovex.road;

import android.content.Intent;
import com.garnovex.customwidget.MultipleChoiceListener;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.garnovex.basiccommon.PointDataSelector;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.customtemplete.CommonManagerPageListActivity;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.egstar.R;
import com.garnovex.event.CalcResultEvent;
import com.garnovex.stakeout.RoadDesignManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Locale;

public class UserItemPageRoadDesignNewElementFileActivity extends CommonManagerPageListActivity implements View.OnClickListener, MultipleChoiceListener, StartPointAddDialog.StartPointListener, ElementSettingDialog.ElementSettingListener {
    /**
     * Written by the worker thread in onClick and read in onEventMainThread; the posted event
     * carries only 1 or 0, so the exact error code that picks the message travels through this
     * field.
     */
    RoadError calcError;
    /**
     * Passed into the setting dialog and updated by onSettingConfirmed, so the dialog reopens with
     * the last confirmed choice.
     */
    private boolean saveFlag = false;
    /**
     * Model index (not page position) of the row last handled in styleItemView; stays -1 until
     * then. It is read by the edit and insert choices, by request codes 1001 and 1002, and by
     * onConfirm type 2.
     */
    private int selectedIndex = -1;
    /**
     * Created in onCreate; onAdd and onChoiceSelected dereference it without a null check.
     */
    private PointDataSelector pointSelector = null;
    /**
     * Entry order fixes the indexes that onChoiceSelected matches for type 1000: 0 is edit, 1 is
     * add.
     */
    private ArrayList<String> menuItems = null;

    /**
     * getItemIcon compares row labels against these same localized strings to pick an icon, so a
     * label change affects icon matching too. Unknown types fall back to their numeric swig value,
     * e.g. a value of 7 shows "7" and keeps the default icon.
     */
    private String getElementTypeName(Element.ElementType type){
        if(type == Element.ElementType.ELEMENT_TYPE_POINT){
            return getResources().getString(R.string.RoadDesignElementTypePoint);
        }else if(type == Element.ElementType.ELEMENT_TYPE_LINE){
            return getResources().getString(R.string.RoadDesignElementTypeLine);
        }else if(type == Element.ElementType.ELEMENT_TYPE_CIRCLE){
            return getResources().getString(R.string.RoadDesignElementTypeCircl);
        }else if(type == Element.ElementType.ELEMENT_TYPE_EASE){
            return getResources().getString(R.string.RoadDesignElementTypeEase);
        }else{
            int typeNumber = type.swigValue();
            return "" + typeNumber;
        }
    }

    private void initMenuItems(){
        // Puts the manager in element mode whenever the menu is built; the calculate thread sets
        // it again before validate.
        RoadDesignManager.getInstance().setDesignMode(DesignMode.DESIGN_MODE_ELEMENT);

        // Created once and cleared on every call, so repeated calls never duplicate entries.
        if(null == menuItems){
            menuItems = new ArrayList<String>();
        }

        menuItems.clear();

        menuItems.add(getString(R.string.menu_edit));
        menuItems.add(getString(R.string.LayerManaerAdd));
    }

    private void initViews() {
        // All three buttons go to onClick, which tells them apart by view id.
        findViewById(R.id.btCaculate).setOnClickListener(this);
        findViewById(R.id.btSave).setOnClickListener(this);
        findViewById(R.id.btnSure).setOnClickListener(this);
        ((TextView) findViewById(R.id.textIndex)).setText(getString(R.string.RoadDesignElementItemInfoType));
    }

    private void showSettingDialog(){
        // Single-element arrays act as out parameters: getStakeType returns the stake type and
        // writes the start chainage into iStartCh[0], and getDesignLength fills dLength[0].
        double[] iStartCh = new double[1];
        int makeStakeTypeNumber = RoadDesignManager.getInstance().getStakeType(iStartCh).swigValue();
        double[] dLength = new double[1];
        RoadDesignManager.getInstance().getDesignLength(dLength);

        // Dialog type 1 is the only type onSettingConfirmed handles.
        ElementSettingDialog dialog = ElementSettingDialog.newInstance(getString(R.string.menu_setting), 1, makeStakeTypeNumber, dLength[0], iStartCh[0], saveFlag);
        dialog.show(getFragmentManager(), "ElementSetting");
    }

    @Override
    public int getRecordCount() {
        // Rows 0 to count-1 are the model indexes passed to buildItemLabels and getElement.
        return RoadDesignManager.getInstance().getCurveCount();
    }

    @Override
    protected int getItemIcon(int position, int icon) {
        // Builds the row's labels only to read its type label in column 0; a label matching none
        // of the four types keeps the icon passed in.
        String title = buildItemLabels(pageItemIndexes.get(position)).get(0);
        if(0 == title.compareTo(getString(R.string.RoadDesignElementTypePoint))){
            icon = R.drawable.ic_point_img;
        }else if(0 == title.compareTo(getString(R.string.RoadDesignElementTypeLine))){
            icon = R.drawable.ic_line_img;
        }else if(0 == title.compareTo(getString(R.string.RoadDesignElementTypeCircl))){
            icon = R.drawable.ic_circular_img;
        }else if(0 == title.compareTo(getString(R.string.RoadDesignElementTypeEase))){
            icon = R.drawable.ic_curve_img;
        }
        return icon;
    }

    @Override
    public ArrayList<String> buildItemLabels(int index) {
        // Column 0 is the type, shown under the textIndex header; the remaining columns must stay
        // in the same order as createTitles.
        ArrayList<String> itemInfoList = new ArrayList<String>();

        Element element = new Element();
        // getElement fills the supplied Element and returns false on failure, in which case the
        // row gets no columns.
        if(!RoadDesignManager.getInstance().getElement(index, element)){
            return itemInfoList;
        }

        String DirectionInfoRight = getString(R.string.RoadDesignElementDirectionR);
        String DirectionInfoLeft = getString(R.string.RoadDesignElementDirectionL);

        itemInfoList.add(getElementTypeName(element.getType()));                                                                 // Type
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale is.
        itemInfoList.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, element.getNorth()));        // North
        itemInfoList.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, element.getEast()));         // East
        // An azimuth of exactly 360.0 is shown as "0", so a full turn reads the same as zero; any
        // other value goes through formatAngle.
        itemInfoList.add((360.0 == element.getAzimuth()) ? "0" : CoordinateFormat.formatAngle(element.getAzimuth(), 8, false)); // Azimuth
        itemInfoList.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, element.getLength()));       // Length
        // A negative radius is shown as "∞". For example, -1 displays "∞" while 250 is formatted
        // normally; the end radius below follows the same rule.
        itemInfoList.add(0 > element.getStartRadius() ? "∞" : CoordinateFormat.format(element.getStartRadius()));   // StartRadius
        itemInfoList.add(0 > element.getEndRadius() ? "∞" :CoordinateFormat.format(element.getEndRadius()));       // EndRadius
        itemInfoList.add(CoordinateFormat.format(element.getMileage()));                                          // Mileage
        // The direction column is still added, empty, for point and line elements, so every row
        // keeps the same column count as createTitles plus the type column.
        String strDir = "";                                                                                     // Direction
        if(Element.ElementType.ELEMENT_TYPE_CIRCLE == element.getType() ||
                Element.ElementType.ELEMENT_TYPE_EASE == element.getType()){
            // true shows the right-hand label and false the left-hand label.
            if(element.getDirection()){
                strDir = DirectionInfoRight;
            }else{
                strDir = DirectionInfoLeft;
            }
        }
        itemInfoList.add(strDir);

        return itemInfoList;
    }

    @Override
    public void onSettingConfirmed(int type, double dMileage, double dSectionLength, int iMakeStake, int iAlign, boolean bSaveFlag) {
        // Only type 1, which showSettingDialog passes, is acted on. iMakeStake 0 selects mark
        // stakes and 1 selects spaced stakes.
        if(1 == type){
            MakeStakeType makeStakeType = null;
            if(0 == iMakeStake){
                makeStakeType = MakeStakeType.MAKE_STAKE_TYPE_MARK;
            }else if(1 == iMakeStake){
                makeStakeType = MakeStakeType.MAKE_STAKE_TYPE_SPACE;
            }
            RoadDesignManager.getInstance().setStakeType(makeStakeType);
            // dMileage sets the stake interval and dSectionLength the section length, despite the
            // differing names.
            RoadDesignManager.getInstance().setInterval(dMileage);
            RoadDesignManager.getInstance().setLength(dSectionLength);
            // Kept so the next showSettingDialog preselects it; the success tip follows.
            saveFlag = bSaveFlag;
            ShowTipsInfo(getResources().getString(R.string.global_save_success));
        }
    }

    @Override
    public void onConfirm(int type, Element element) {
        // Answers StartPointAddDialog: mode 1 appends a point, and mode 2 (the point-edit path in
        // onChoiceSelected) replaces the element at selectedIndex.
        if(1 == type){
            // Add
           RoadDesignManager.getInstance().addElement(element);
        }else if(2 == type){
            RoadDesignManager.getInstance().setElement(selectedIndex, element);
        }
        super.reloadData(true);
    }

    @Override
    protected void styleItemView(View view, int index) {
        super.styleItemView(view, index);
        // Converts the page position into the model index before storing it, then shows the row
        // menu tagged 1000, whose answer arrives in onChoiceSelected.
        selectedIndex = pageItemIndexes.get(index);

        MultipleChoiceDialog dialog = MultipleChoiceDialog.newInstance(getString(R.string.PleaseSelectItem),
                menuItems, -1, 1000);
        dialog.show(getFragmentManager(), "SelectDialog");
    }

    // Overrides ManagePage Functions
    @Override
    public ArrayList<String> createTitles() {
        // Eight headings that must stay in the same order as columns 1 to 8 of buildItemLabels;
        // the type column sits under the textIndex header instead.
        ArrayList<String> itemLabelList = new ArrayList<String>();

        itemLabelList.clear();

        itemLabelList.add(getString(R.string.RoadDesignItemInfoNorth));
        itemLabelList.add(getString(R.string.RoadDesignItemInfoEast));
        itemLabelList.add(getString(R.string.SettingStakeoutCurveCaculateStartAzimuth));
        itemLabelList.add(getString(R.string.RoadDesignElementItemInfoLength));
        itemLabelList.add(getString(R.string.RoadDesignElementItemInfoStartRadius));
        itemLabelList.add(getString(R.string.RoadDesignElementItemInfoEndRadius));
        itemLabelList.add(getString(R.string.StakeoutRoadMileage));
        itemLabelList.add(getString(R.string.RoadDesignElementItemInfoDirection));

        return itemLabelList;
    }

    @Override
    public void onItemRemoved(int index) {
        // Page position is mapped to the model index before removal.
        RoadDesignManager.getInstance().removeElement(pageItemIndexes.get(index));
    }

    @Override
    protected void onRemoveAll() {
        // Walks from the last index down, so each index still names an existing element even if
        // removal shifts later elements forward; with 3 elements it removes 2, 1, then 0.
        for(int i = RoadDesignManager.getInstance().getCurveCount() - 1; i >= 0; i--){
            RoadDesignManager.getInstance().removeElement(i);
        }
    }

    @Override
    protected void onAdd() {
        // With no elements the first one must be a point, picked through the three-source dialog
        // tagged 100.
        if(RoadDesignManager.getInstance().getCurveCount() == 0){
            pointSelector.showThreeSourceDialog(-1, 100);
        }else{
            Element element = new Element();
            // Seeds the new element with the end azimuth (getAzimuth1) of the current last
            // element, so it continues from there.
            RoadDesignManager.getInstance().getElement(RoadDesignManager.getInstance().getCurveCount()-1, element);
            double angle = element.getAzimuth1();

            //1. 界面跳转
            Intent intent = new Intent();
            intent.setClass(this, UserItemPageRoadDesignAddElementActivity.class);

            Bundle bundle = new Bundle();
            // true when exactly one element exists, meaning the new element becomes the second
            // one.
            bundle.putBoolean("SelectSecond", (1 == RoadDesignManager.getInstance().getCurveCount()));
            // Identifier 1 marks an append; the edit path sends 2 and the insert path sends 11.
            bundle.putInt("MultipleTemplateIdentifier", 1);
            bundle.putInt("SelectTemplateType", 0);
            bundle.putInt("modified", 0);
            bundle.putDouble("SelectTemplateLength", 0);
            bundle.putDouble("SelectTemplateStartRadius", 0);
            bundle.putDouble("SelectTemplateEndRadius", 0);
            bundle.putBoolean("SelectTemplateDirection", false);
            bundle.putDouble("SelectTemplateAngle",angle);
            intent.putExtras(bundle);
            // Request 1000 comes back to onActivityResult, which appends the element built from
            // the returned bundle.
            startActivityForResult(intent, 1000);
            super.overridePendingTransition();
        }
    }

    @Override
    public void finish() {
        // Runs on every finish call, including one that only leaves edit mode below.
        if(RoadDesignManager.getInstance().isModified()) {
            RoadDesignManager.getInstance().finalizeRoad();
        }
        // While any non-zero mode is active, back or Sure only returns to mode 0 and leaves edit
        // mode; the activity closes on the next call.
        if(0 != mode) {
            setMode(0);
            setEditMode(false);
            return;
        }
        setResult(RESULT_OK, new Intent());
        super.finish();
    }

    @Override
    protected void onEnterEditMode() {
        // Only mode 1 shows the gray bottom bar and hides the normal toolbar; exitEditMode
        // reverses both changes.
        if(1 == mode){
            barSurface.setVisibility(View.VISIBLE);
            barSurface.setBackgroundColor(getResources().getColor(R.color.ui_gray_background_color));
            findViewById(R.id.layoutToolbarSurface).setVisibility(View.GONE);
        }
    }

    protected void exitEditMode() {
        barSurface.setVisibility(View.GONE);
        findViewById(R.id.layoutToolbarSurface).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stays null for unhandled request codes so no reload happens. It is true after element
        // requests and false after a point picked from the manager.
        Boolean bUpdateIndex = null;
        // Returns without calling super when there is no data or no extras. resultCode is never
        // checked, so any returned bundle is applied.
        if(null == data) {
            return;
        }
        Bundle bundle = data.getExtras();
        Element element = new Element();

        if(null == bundle) return;
        switch (requestCode) {
            // Requests 1000, 1001 and 1002 rebuild the element from the same keys the outgoing
            // bundle used. They then append it, replace selectedIndex, or insert after
            // selectedIndex; "modified" defaults to 0.
            case 1000: {
                bUpdateIndex = true;
                // swigToEnum turns back into the enum the int that swigValue produced when the
                // bundle was sent.
                element.setType(Element.ElementType.swigToEnum(bundle.getInt("SelectTemplateType")));
                element.setLength(bundle.getDouble("SelectTemplateLength"));
                element.setStartRadius(bundle.getDouble("SelectTemplateStartRadius"));
                element.setEndRadius(bundle.getDouble("SelectTemplateEndRadius"));
                element.setDirection(bundle.getBoolean("SelectTemplateDirection"));
                element.setAzimuth(bundle.getDouble("SelectTemplateAngle"));
                element.setModified(bundle.getInt("modified", 0));
                RoadDesignManager.getInstance().addElement(element);
            }
            break;
            case 1001: {
               bUpdateIndex = true;
               element.setType(Element.ElementType.swigToEnum(bundle.getInt("SelectTemplateType")));
               element.setLength(bundle.getDouble("SelectTemplateLength"));
               element.setStartRadius(bundle.getDouble("SelectTemplateStartRadius"));
               element.setEndRadius(bundle.getDouble("SelectTemplateEndRadius"));
               element.setDirection(bundle.getBoolean("SelectTemplateDirection"));
               element.setAzimuth(bundle.getDouble("SelectTemplateAngle"));
               element.setModified(bundle.getInt("modified", 0));
               RoadDesignManager.getInstance().setElement(selectedIndex, element);
            }
            break;
            case 1002: {
               bUpdateIndex = true;

               element.setType(Element.ElementType.swigToEnum(bundle.getInt("SelectTemplateType")));
               element.setLength(bundle.getDouble("SelectTemplateLength"));
               element.setStartRadius(bundle.getDouble("SelectTemplateStartRadius"));
               element.setEndRadius(bundle.getDouble("SelectTemplateEndRadius"));
               element.setDirection(bundle.getBoolean("SelectTemplateDirection"));
               element.setAzimuth(bundle.getDouble("SelectTemplateAngle"));
               element.setModified(bundle.getInt("modified", 0));
               // Inserts directly after the tapped row; with selectedIndex 2 the new element lands
               // at index 3.
               RoadDesignManager.getInstance().addElementAt(element, selectedIndex + 1);
            }
            break;
            // Request code 111 is the one handed to pointSelector.startPointManagerActivity.
            // Coordinates return as strings and Double.valueOf throws NumberFormatException for
            // non-numeric text.
            case 111:
            {
                bUpdateIndex = false;
                String itemNorth, itemEast;
                itemNorth = bundle.getString("ItemNorth");
                itemEast = bundle.getString("ItemEast");
                Element newElement = new Element();
                newElement.setNorth(Double.valueOf(itemNorth));
                newElement.setEast(Double.valueOf(itemEast));
                RoadDesignManager.getInstance().addElement(newElement);
            }
            break;
            default:
                break;
        }
        if(null != bUpdateIndex) {
            // The list reloads only when a handled request code set the flag.
            super.reloadData(bUpdateIndex);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Overrides MultipleChoiceListener Functions
    @Override
    public void onChoiceSelected(int type, int index, ArrayList<String> selectItems) {
        // Type 100 answers the three-source dialog. Index 0 opens manual entry
        // (StartPointAddDialog mode 1 with zeroed fields, returning via onConfirm), index 1 uses
        // the current position, and any other index opens the point manager with request 111.
        if(100 == type){
            switch (index){
                case 0:
                {
                    StartPointAddDialog.newInstance(getString(R.string.RoadDesignAddElementTitle), 1, 0, 0, 0, 0)
                            .show(getFragmentManager(), "AddPoint");
                }
                break;
                case 1:
                {
                    double []current = pointSelector.getCurrentLocalPosition();
                    // The position must have exactly three values, of which [0] is north and [1]
                    // east; otherwise nothing is added.
                    if(current.length != 3){
                        return;
                    }

                    Element addElement = new Element();
                    addElement.setNorth(current[0]);
                    addElement.setEast(current[1]);
                    RoadDesignManager.getInstance().addElement(addElement);
                    super.reloadData(false);
                }
                break;
                default:
                    pointSelector.startPointManagerActivity(111);
                    break;
            }
        }else if(1000 == type){
            // Type 1000 answers the row menu, and its index follows the menuItems order.
            if (0 == index) {// Edit
                Element element = new Element();
                if (!RoadDesignManager.getInstance().getElement(selectedIndex, element)) {
                    return;
                }
                // Point elements are edited in StartPointAddDialog with mode 2, which returns through
                // onConfirm and replaces selectedIndex.
                if (element.getType() == Element.ElementType.ELEMENT_TYPE_POINT) {
                    StartPointAddDialog.newInstance(getString(R.string.RoadDesignAddElementTitle), 2, element.getNorth(), element.getEast(), element.getAzimuth(), element.getMileage())
                            .show(getFragmentManager(), "AddPoint");
                    return;
                }else {
                    // Non-point elements go to the add-element activity seeded with their current
                    // values. These use the same keys onActivityResult reads back, with identifier
                    // 2 and request 1001, which replaces selectedIndex.
                    int elementType = element.getType().swigValue();
                    double length = element.getLength();
                    double newStartRadius = element.getStartRadius();
                    double newEndRadius = element.getEndRadius();
                    boolean newDirection = element.getDirection();
                    double angle = element.getAzimuth();
                    int modified = element.getModified();

                    Intent intent = new Intent();
                    intent.setClass(this, UserItemPageRoadDesignAddElementActivity.class);

                    Bundle bundle = new Bundle();
                    // Compares the selected index rather than the count: true when the second
                    // element is being edited.
                    bundle.putBoolean("SelectSecond", (1 == selectedIndex));
                    bundle.putInt("MultipleTemplateIdentifier", 2);
                    bundle.putInt("SelectTemplateType", elementType);
                    bundle.putInt("modified", modified);
                    bundle.putDouble("SelectTemplateLength", length);
                    bundle.putDouble("SelectTemplateStartRadius", newStartRadius);
                    bundle.putDouble("SelectTemplateEndRadius", newEndRadius);
                    bundle.putBoolean("SelectTemplateDirection", newDirection);
                    bundle.putDouble("SelectTemplateAngle", angle);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1001);
                }
            }else if (1 == index) {// Add
                // Insert after the selected row is seeded with that row's end azimuth, using
                // identifier 11 and request 1002.
                Element element = new Element();
                RoadDesignManager.getInstance().getElement(selectedIndex, element);
                double angle = element.getAzimuth1();

                Intent intent = new Intent();
                intent.setClass(this, UserItemPageRoadDesignAddElementActivity.class);

                Bundle bundle = new Bundle();
                bundle.putBoolean("SelectSecond", (1 == RoadDesignManager.getInstance().getCurveCount()));
                bundle.putInt("MultipleTemplateIdentifier", 11);
                bundle.putInt("SelectTemplateType", 0);
                bundle.putInt("modified", 0);
                bundle.putDouble("SelectTemplateLength", 0);
                bundle.putDouble("SelectTemplateStartRadius", 0);
                bundle.putDouble("SelectTemplateEndRadius", 0);
                bundle.putBoolean("SelectTemplateDirection", false);
                bundle.putDouble("SelectTemplateAngle", angle);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1002);
            }else{
                // Any other index returns before the transition call.
                return;
            }
            // Reached only after launching the activity for a non-point edit or an insert, because
            // the point edit returns earlier.
            super.overridePendingTransition();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.btCaculate){
            // With no elements, only a tip is shown and no thread starts.
            if(RoadDesignManager.getInstance().getCurveCount() == 0){
                //无数据
                ShowTipsInfo(getResources().getString(R.string.TitleSettingStakeoutNoDataCanNotDoIt));
                return;
            }

            // The loading dialog is hidden in onEventMainThread once the worker posts its result.
            ShowLoadingDialog(1, getResources().getString(R.string.CustomCaculateUploadData));

            //计算
            new Thread(){
                @Override
                public void run() {
                    // validate runs off the main thread; only a 1 or 0 flag is posted, and the
                    // code stays in calcError.
                    RoadDesignManager.getInstance().setDesignMode(DesignMode.DESIGN_MODE_ELEMENT);
                    calcError = RoadDesignManager.getInstance().validate();

                    // A missing vertical curve still counts as success, so a design with only
                    // horizontal elements goes on to the result screen.
                    if(RoadError.ROAD_DESIGN_SUCCEED == calcError || RoadError.ERROR_LACK_VERTICAL_CURVE == calcError){
                        EventBus.getDefault().post(new CalcResultEvent(1));
                    }else{
                        EventBus.getDefault().post(new CalcResultEvent(0));
                    }
                }
            }.start();
        }else if(v.getId() == R.id.btnSure) {
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutResId = R.layout.layout_user_road_design;

        super.onCreate(savedInstanceState);
        // pointSelector must exist before onAdd or onChoiceSelected can run.
        pointSelector = new PointDataSelector(this);

        getActionBar().setDisplayHomeAsUpEnabled(true);

        emptyTip = getResources().getString(R.string.ElementOperationDenyForNoData);
        // Paired with unregister in onDestroy; the registration receives the CalcResultEvent
        // posted by the calculate thread.
        EventBus.getDefault().register(this);

        initMenuItems();
        initViews();
        // Runs after the menu and views are ready, because row taps rely on menuItems.
        super.reloadData(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The settings menu is inflated only in mode 0.
        if(0 == mode){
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
     * Receives the worker's CalcResultEvent on the main thread (greenrobot EventBus's
     * onEventMainThread convention). Result 1 opens the result screen in mode 1 and reloads.
     * Result 0 maps calcError's swig value into the roadError string array.
     */
    public void onEventMainThread(CalcResultEvent event){
        if(null == event){
            return;
        }
        HideLoadingDialog();
        // 计算成功,跳转结果界面
        if(1 == event.getResult()){
            Intent intent = new Intent(this, UserItemPageRoadDesignResultActivity.class);
            intent.putExtra("RoadDesignMode", 1);
            startActivity(intent);
            this.overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
            super.reloadData(true);
        }else if(0 == event.getResult()){
            String [] calError = getResources().getStringArray(R.array.roadError);
            HideLoadingDialog();
            int error = calcError.swigValue();
            // Out-of-range codes fall back to the generic failure text; with a 5-entry array, code
            // 3 shows entry 3 and code 9 shows the generic text.
            ShowTipsInfo(error < calError.length ? calError[error]:getString(R.string.CustomCaculateFaile));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        int itemIndex = menuItem.getItemId();

        // Settings opens the stake dialog, and home goes through finish, so in edit mode it only
        // leaves that mode. Every item returns true.
        if(R.id.itemSetting == itemIndex) {
            showSettingDialog();
        }else if(android.R.id.home == itemIndex){
            UserItemPageRoadDesignNewElementFileActivity.this.finish();
        }

        return true;
    }
}
