package com.garnovex.road;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.customtemplete.CommonManagerPageListActivity;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.MultipleChoiceListener;
import com.garnovex.egstar.R;
import com.garnovex.event.CalcResultEvent;
import com.garnovex.stakeout.RoadDesignManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists the vertices of the coordinate method held by RoadDesignManager. The first vertex is
 * entered in StartPointAddDialog; each later one, with the line or arc that reaches it, goes
 * through UserItemPageRoadDesignAddCoordinateActivity, which writes it to the manager itself.
 * Validation runs off the main thread and reports back through a CalcResultEvent.
 */
public class UserItemPageRoadDesignNewCoordinateFileActivity extends CommonManagerPageListActivity implements
        View.OnClickListener, MultipleChoiceListener,
        ElementSettingDialog.ElementSettingListener, StartPointAddDialog.StartPointListener
{
    RoadError calcError;
    private boolean markMode = false;
    private int selectedIndex = -1;
    private ArrayList<String> menuItems = null;

    /**
     * The order matters: onItemSelected2 treats index 0 as edit and index 1 as add-after-selected.
     */
    private void initMenuItems()
    {
        if (menuItems == null)
            menuItems = new ArrayList<>();
        menuItems.clear();
        menuItems.add(getString(R.string.menu_edit));
        menuItems.add(getString(R.string.LayerManaerAdd));
    }

    private void bindButtons()
    {
        findViewById(R.id.btCaculate).setOnClickListener(this);
        findViewById(R.id.btSave).setOnClickListener(this);
        findViewById(R.id.btMore).setOnClickListener(this);
        findViewById(R.id.btnSure).setOnClickListener(this);
    }

    private void showSettingDialog()
    {
        double[] stakeInterval = new double[1];
        MakeStakeType stakeType = RoadDesignManager.getInstance().getStakeType(stakeInterval);
        double[] stakeLength = new double[1];
        RoadDesignManager.getInstance().getDesignLength(stakeLength);
        ElementSettingDialog.newInstance(getString(R.string.menu_setting), 1, stakeType.swigValue(),
                stakeLength[0], stakeInterval[0], markMode)
                .show(getFragmentManager(), "ElementSetting");
    }

    /**
     * The first vertex has no previous point, so it is entered in the start point dialog.
     */
    private void openCoordinate(int isAdd, int index)
    {
        if (index == 0) {
            Coordinate2 first = new Coordinate2();
            boolean exists = RoadDesignManager.getInstance().insertCurve(0, first);
            StartPointAddDialog.newInstance(getString(R.string.RoadDesignAddElementTitle), exists ? 2 : 1,
                    first.getNorth(), first.getEast(), 0, 0)
                    .show(getFragmentManager(), "AddPoint");
            return;
        }
        Intent intent = new Intent(this, UserItemPageRoadDesignAddCoordinateActivity.class);
        intent.putExtra("IsAdd", isAdd);
        intent.putExtra("Index", index);
        startActivityForResult(intent, 1000);
        overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
    }

    @Override
    public int getRecordCount()
    {
        return RoadDesignManager.getInstance().getVertexCount();
    }

    @Override
    protected int resolveCount(int i, int i1) {
        int itemIconResId = R.drawable.ic_point_img;
        return itemIconResId;
    }

    @Override
    public ArrayList<String> buildItemLabels(int index) {
        ArrayList<String> infos = new ArrayList<>();
        Coordinate2 coordinate = new Coordinate2();
        if (!RoadDesignManager.getInstance().insertCurve(index, coordinate))
            return infos;

        boolean circle = index > 0 && coordinate.getType() == Element.ElementType.ELEMENT_TYPE_CIRCLE;
        infos.add("Pt" + (index + 1));
        infos.add(String.format(Locale.ENGLISH, CoordinateFormat.COORDINATE_FORMAT, coordinate.getNorth()));
        infos.add(String.format(Locale.ENGLISH, CoordinateFormat.COORDINATE_FORMAT, coordinate.getEast()));
        infos.add(index == 0 ? "" : getString(circle ? R.string.RoadDesignElementTypeCircle : R.string.RoadDesignElementTypeLine));
        infos.add(circle ? String.format(Locale.ENGLISH, CoordinateFormat.LENGTH_FORMAT, coordinate.getRadius()) : "");
        infos.add(circle ? getString(coordinate.getDirection() ? R.string.RoadDesignElementDirectionR : R.string.RoadDesignElementDirectionL) : "");
        return infos;
    }

    @Override
    public ArrayList<String> createTitles() {
        ArrayList<String> titleList = new ArrayList<String>();
        titleList.add(getString(R.string.RoadDesignItemInfoNorth));
        titleList.add(getString(R.string.RoadDesignItemInfoEast));
        titleList.add(getString(R.string.RoadDesignElementItemInfoType));
        titleList.add(getString(R.string.RoadDesignIntersectItemInfoRadius));
        titleList.add(getString(R.string.RoadDesignElementItemInfoDirection));
        return titleList;
    }

    @Override
    public void onSettingConfirmed(int dialogID, double startMileage, double mileageGap,
                                   int stakeType, int circularType, boolean withMark)
    {
        if (dialogID == 1)
        {
            MakeStakeType makeStakeType = null;
            if (stakeType == 0)
                makeStakeType = MakeStakeType.MAKE_STAKE_TYPE_MARK;
            else if (stakeType == 1)
                makeStakeType = MakeStakeType.MAKE_STAKE_TYPE_SPACE;
            RoadDesignManager.getInstance().setStakeType(makeStakeType);
            RoadDesignManager.getInstance().setInterval(startMileage);
            RoadDesignManager.getInstance().setLength(mileageGap);
            markMode = withMark;
            ShowTipsInfo(getResources().getString(R.string.global_save_success));
        }
    }

    /**
     * Type 1 adds the first vertex, type 2 replaces it.
     */
    @Override
    public void onConfirm(int type, Element element) {
        Coordinate2 coordinate = new Coordinate2();
        coordinate.setType(Element.ElementType.ELEMENT_TYPE_LINE);
        coordinate.setNorth(element.getNorth());
        coordinate.setEast(element.getEast());
        boolean ret = type == 2 ? RoadDesignManager.getInstance().setCoordinate(0, coordinate)
                : RoadDesignManager.getInstance().addCurveSegmentAt(coordinate, 0);
        if (!ret)
            ShowTipsInfo(getString(R.string.global_add_fail));
        super.reloadData(false);
    }

    @Override
    protected void styleItemView(View view, int position)
    {
        super.styleItemView(view, position);
        selectedIndex = position;
        MultipleChoiceDialog.newInstance(getString(R.string.PleaseSelectItem),
                menuItems, -1, 1000).show(getFragmentManager(), "SelectDialog");
    }

    @Override
    public void onItemSelected2(int dialogID, int itemIndex, ArrayList<String> selectedItems) {
        if (dialogID != 1000)
            return;
        if (itemIndex == 0)
            openCoordinate(1, selectedIndex);
        else if (itemIndex == 1)
            openCoordinate(2, selectedIndex + 1);
    }

    @Override
    public void onItemRemoved(int index) {
        RoadDesignManager.getInstance().deleteCoordinate(index);
    }

    @Override
    protected void onRemoveAll() {
        for (int i = RoadDesignManager.getInstance().getVertexCount() - 1; i >= 0; i--)
            RoadDesignManager.getInstance().deleteCoordinate(i);
    }

    
    public void selectAll(int position)
    {
        selectedPositions.clear();
        for (int i = 0; i < getRecordCount(); ++i)
            selectedPositions.add(i);
    }

    @Override
    protected void onAdd() {
        openCoordinate(0, getRecordCount());
    }

    @Override
    public void finish() {
        if (mode != 0)
        {
            setMode(0);
            setEditMode(false);
        }
        else
        {
            if (RoadDesignManager.getInstance().isModified())
                RoadDesignManager.getInstance().finalizeRoad();
            setResult(RESULT_OK, new Intent());
            super.finish();
        }
    }

    @Override
    protected void onEnterEditMode() {
        if (mode == 1)
        {
            barSurface.setVisibility(View.VISIBLE);
            barSurface.setBackgroundColor(getResources().getColor(R.color.ui_gray_background_color));
            findViewById(R.id.layoutToolbarSurface).setVisibility(View.GONE);
        }
    }

    
    protected void onExitEditMode() {
        barSurface.setVisibility(View.GONE);
        findViewById(R.id.layoutToolbarSurface).setVisibility(View.VISIBLE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // AddCoordinate has already written the vertex; only the list is refreshed.
        if (requestCode == 1000)
            super.reloadData(false);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view.getId() == R.id.btCaculate)
        {
            if (RoadDesignManager.getInstance().getVertexCount() < 2)
            {
                ShowTipsInfo(getResources().getString(R.string.TitleSettingStakeoutNoDataCanNotDoIt));
                return;
            }
            ShowLoadingDialog(1, getResources().getString(R.string.CustomCaculateUploadData));
            new Thread() {
                public void run()
                {
                    calcError = RoadDesignManager.getInstance().validate();
                    EventBus.getDefault().post(new CalcResultEvent(
                            RoadError.ROAD_DESIGN_SUCCEED == calcError || RoadError.ERROR_LACK_VERTICAL_CURVE == calcError ? 1 : 0));
                }
            }.start();
        }
        else if (view.getId() == R.id.btnSure)
        {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        layoutResId = R.layout.layout_user_road_design;
        emptyTip = getResources().getString(R.string.IntersectOperationDenyForNoData);
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        initMenuItems();
        bindButtons();
        RoadDesignManager.getInstance().setDesignMode(DesignMode.DESIGN_MODE_COORDINATE);
        super.reloadData(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        if (mode == 0)
            getMenuInflater().inflate(R.menu.template_title_menu_setting, menu);
        return true;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(CalcResultEvent resultEvent)
    {
        if (resultEvent == null)
            return;
        HideLoadingDialog();
        if (resultEvent.getResult() == 1)
        {
            Intent intent = new Intent(this, UserItemPageRoadDesignResultActivity.class);
            intent.putExtra("DesignMode", 2);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
        }
        else
        {
            String[] roadError = getResources().getStringArray(R.array.roadError);
            int number = calcError.swigValue();
            ShowTipsInfo(number < roadError.length ? roadError[number] :
                    getString(R.string.CustomCaculateFaile));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int index = item.getItemId();
        if (R.id.itemSetting == index)
            showSettingDialog();
        else if (android.R.id.home == index)
            finish();
        return true;
    }
}
