package com.garnovex.road;

import android.content.Intent;
import com.garnovex.customwidget.MultipleChoiceListener;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.event.CalcResultEvent;
import com.garnovex.customtemplete.CommonManagerPageListActivity;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.RoadDesignManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists the intersection elements held by RoadDesignManager. Editing, inserting and appending go
 * through UserItemPageRoadDesignAddIntersectActivity, and the result is applied in
 * onActivityResult by request code. Validation runs off the main thread and reports back through a
 * CalcResultEvent.
 */
public class UserItemPageRoadDesignNewIntersectFileActivity extends CommonManagerPageListActivity implements
        View.OnClickListener, MultipleChoiceListener,
        ElementSettingDialog.ElementSettingListener
{

    /**
     * Written by the validation thread and read in onEventMainThread after the event is posted, so
     * it holds the result of the latest run.
     */
    RoadError calcError;
    private boolean markMode = false;
    /**
     * Stays -1 until a row is clicked. Request codes 1001 and 1002 use it as the edit target or
     * the insert anchor.
     */
    private int selectedIndex = -1;
    private String intersectionName = "";
    private ArrayList<String> menuItems = null;

    /**
     * The order matters: onItemSelected treats index 0 as edit and index 1 as add-after-selected.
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


    // Derives the next intersection name from the last element, "Pt1" if none
    private String defaultIntersectName()
    {
        // With an empty list the index is -1, and a failed lookup falls back to "Pt1".
        Intersection element = new Intersection();
        if (!RoadDesignManager.getInstance().insertTransition(
                RoadDesignManager.getInstance().getSectionNumber() - 1, element))
            return "Pt1";

        intersectionName = CoordinateFormat.nextName(element.getName(), 1);
        // An empty result from nextName also falls back to "Pt1".
        if (intersectionName.isEmpty())
            intersectionName = "Pt1";
        return intersectionName;
    }

    private void showSettingDialog()
    {
        // These one-element arrays are out-parameters filled by the manager.
        double[] stakeInterval = new double[1];
        MakeStakeType stakeType = RoadDesignManager.getInstance().getStakeType(stakeInterval);
        double[] stakeLength = new double[1];
        RoadDesignManager.getInstance().getDesignLength(stakeLength);
        // Dialog ID 1 is the only ID onSettingConfirmed acts on.
        ElementSettingDialog.newInstance(getString(R.string.menu_setting), 1, stakeType.swigValue(),
                stakeLength[0], stakeInterval[0], markMode)
                .show(getFragmentManager(), "ElementSetting");
    }

    @Override
    public int getRecordCount()
    {
        return RoadDesignManager.getInstance().getSectionNumber();
    }

    @Override
    protected int resolveCount(int i, int i1) {
        int itemIconResId = R.drawable.ic_point_img;
        return itemIconResId;
    }

    @Override
    public ArrayList<String> buildItemLabels(int index) {

        ArrayList<String> infos = new ArrayList<>();
        Intersection element = new Intersection();
        if (!RoadDesignManager.getInstance().insertTransition(index, element))
            return infos;

        // An unnamed element shows a generated default. The element itself keeps its empty name.
        infos.add(element.getName().isEmpty() ? defaultIntersectName() : element.getName());
        // Locale.ENGLISH keeps '.' as the decimal separator whatever the device locale.
        infos.add(String.format(Locale.ENGLISH, CoordinateFormat.COORDINATE_FORMAT, element.getNorth()));
        infos.add(String.format(Locale.ENGLISH, CoordinateFormat.COORDINATE_FORMAT, element.getEast()));
        infos.add(String.format(Locale.ENGLISH, CoordinateFormat.LENGTH_FORMAT, element.getLength1()));
        infos.add(String.format(Locale.ENGLISH, CoordinateFormat.LENGTH_FORMAT, element.getRadius()));
        infos.add(String.format(Locale.ENGLISH, CoordinateFormat.LENGTH_FORMAT, element.getLength2()));
        // A negative start or end radius is shown as the infinity sign instead of a number.
        infos.add((element.getStartRadius() < 0) ? "\u221E" : String.format(Locale.ENGLISH,
                CoordinateFormat.LENGTH_FORMAT, element.getStartRadius()));
        infos.add((element.getEndRadius() < 0) ? "\u221E" : String.format(Locale.ENGLISH,
                CoordinateFormat.LENGTH_FORMAT, element.getEndRadius()));

        return infos;
    }

    @Override
    public void onSettingConfirmed(int dialogID, double stakeInterval, double stakeLength,
                                   int stakeType, int designLength, boolean withMark)
    {
        if (dialogID == 1)
        {
            MakeStakeType  makeStakeType  = null;
            // Dialog value 0 maps to the mark type and value 1 to the space type.
            if(stakeType==0)
            {
                makeStakeType = MakeStakeType.MAKE_STAKE_TYPE_MARK;
            }
            else if(stakeType==1)
            {
                makeStakeType=MakeStakeType.MAKE_STAKE_TYPE_SPACE;
            }
            RoadDesignManager.getInstance().setStakeType(makeStakeType);
            RoadDesignManager.getInstance().setInterval(stakeInterval);
            RoadDesignManager.getInstance().setLength(stakeLength);
            // markMode lives only in this activity and is handed back to the dialog the next time
            // it opens.
            markMode = withMark;
            ShowTipsInfo(getResources().getString(R.string.global_save_success));
        }
    }

    @Override
    protected void styleItemView(View view, int position)
    {
        super.styleItemView(view, position);
        selectedIndex = position;
        // Dialog ID 1000 routes the choice to onItemSelected, and menuItems gives the order of the
        // entries.
        MultipleChoiceDialog.newInstance(getString(R.string.PleaseSelectItem),
                menuItems, -1, 1000).show(getFragmentManager(), "SelectDialog");
    }

    @Override
    public void onItemSelected2(int dialogID, int itemIndex, ArrayList<String> selectedItems) {

        if(dialogID == 1000)
        {
            if(itemIndex == 0)
            {
                // Edit copies the selected element into the bundle with flag 1 and request code
                // 1001.
                Intersection element = new Intersection();
                if (!RoadDesignManager.getInstance().
                        insertTransition(selectedIndex, element))
                {
                    return;
                }
                String intersectionName = element.getName();
                double doubleInputNorth = element.getNorth();
                double doubleInputEast =  element.getEast();
                double info1 = element.getLength1();
                double radius =  element.getRadius();
                double info2 = element.getLength2();
                double infoRadius1 = element.getStartRadius();
                double infoRadius2 = element.getEndRadius();

                Intent intent = new Intent(this,UserItemPageRoadDesignAddIntersectActivity.class);
                Bundle bundle = new Bundle();

                bundle.putString("InputIntersectionName", intersectionName);
                bundle.putDouble("InputNorth", doubleInputNorth);
                bundle.putDouble("InputEast", doubleInputEast);
                bundle.putDouble("InputInfoA1", info1);
                bundle.putDouble("InputInfoA2", info2);
                bundle.putDouble("InputInfoRadius", radius);
                bundle.putDouble("InputInfoStartRadius", infoRadius1);
                bundle.putDouble("InputInfoEndRadius", infoRadius2);

                // flag 1 marks an existing element and flag 0 a new one.
                bundle.putInt("flag", 1);

                intent.putExtras(bundle);

                startActivityForResult(intent, 1001);
            }
            else if(itemIndex == 1)
            {

                // Add inserts after the selected row, using request code 1002 with zeroed fields
                // and a generated name.
                Intent intent = new Intent(this,UserItemPageRoadDesignAddIntersectActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("InputIntersectionName", defaultIntersectName());
                bundle.putDouble("InputNorth", 0.0d);
                bundle.putDouble("InputEast", 0.0d);
                bundle.putDouble("InputInfoA1", 0.0d);
                bundle.putDouble("InputInfoA2", 0.0d);
                bundle.putDouble("InputInfoRadius", 0.0d);
                bundle.putDouble("InputInfoStartRadius", 0.0d);
                bundle.putDouble("InputInfoEndRadius", 0.0d);

                bundle.putInt("flag", 0);

                intent.putExtras(bundle);

                startActivityForResult(intent, 1002);
            }
            else
                return;
            // The slide transition runs only when an activity was started, because other item
            // indices return early.
            overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
        }
    }

    @Override
    public ArrayList<String> createTitles() {
        // These titles line up with getItemValues from its second entry on. The first value there
        // is the name, which has no title.
        ArrayList<String> selectList = new ArrayList<String>();
        selectList.clear();
        selectList.add(getString(R.string.RoadDesignItemInfoNorth));
        selectList.add(getString(R.string.RoadDesignItemInfoEast));
        selectList.add(getString(R.string.RoadDesignIntersectItemInfoA1));
        selectList.add(getString(R.string.RoadDesignIntersectItemInfoRadius));
        selectList.add(getString(R.string.RoadDesignIntersectItemInfoA2));
        selectList.add(getString(R.string.RoadDesignElementItemInfoA1StartRadius));
        selectList.add(getString(R.string.RoadDesignElementItemInfoA2EndRadius));
        return selectList;
    }

    @Override
    public void onItemRemoved(int index) {
        RoadDesignManager.getInstance().deleteIntersection(index);
    }

    @Override
    protected void onRemoveAll() {
        // Deleting from the last index down keeps the indices still to be deleted valid.
        for (int i = RoadDesignManager.getInstance().getSectionNumber() - 1; i >= 0; i--)
            RoadDesignManager.getInstance().deleteIntersection(i);
    }

    
    public void selectAll(int position)
    {
        selectedPositions.clear();
        // The position argument is ignored and every row is selected.
        for(int i = 0; i < getRecordCount(); ++i)
            selectedPositions.add(i);
    }

    @Override
    protected void onAdd() {

        Intent intent = new Intent(this,UserItemPageRoadDesignAddIntersectActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("InputIntersectionName", defaultIntersectName());
        bundle.putDouble("InputNorth", 0.0d);
        bundle.putDouble("InputEast", 0.0d);
        bundle.putDouble("InputInfoA1", 0.0d);
        bundle.putDouble("InputInfoA2", 0.0d);
        bundle.putDouble("InputInfoRadius", 0.0d);
        bundle.putDouble("InputInfoStartRadius", 0.0d);
        bundle.putDouble("InputInfoEndRadius", 0.0d);
        bundle.putInt("flag", 0);
        intent.putExtras(bundle);

        // Request code 1000 appends the returned element at the end.
        startActivityForResult(intent, 1000);
        overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
    }

    @Override
    public void finish() {

        // Back from a non-zero page mode only leaves edit mode. The activity closes only from mode
        // 0.
        if (mode != 0)
        {
            setMode(0);
            setEditMode(false);
        }
        else
        {
            // The road is finalized only when the manager reports changes.
            if (RoadDesignManager.getInstance().isModified())
                RoadDesignManager.getInstance().finalizeRoad();
            // When every intersection has been deleted, any remaining curves are removed too, last
            // index first.
            if (getRecordCount() == 0 && RoadDesignManager.getInstance().getCurveCount() > 0)
            {
                for (int i = RoadDesignManager.getInstance().getCurveCount() - 1; i >= 0; --i)
                    RoadDesignManager.getInstance().removeElement(i);
            }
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
        // Without extras nothing changes. resultCode is not checked, so any returned extras are
        // applied.
        if (data == null)
            return;
        Bundle intentExras = data.getExtras();
        if (intentExras == null)
            return;


        Intersection element = new Intersection();
        element.setName(intentExras.getString("InputIntersectionName", ""));
        element.setNorth(intentExras.getDouble("InputNorth"));
        element.setEast(intentExras.getDouble("InputEast"));
        element.setLength1(intentExras.getDouble("InputInfoA1"));
        element.setLength2(intentExras.getDouble("InputInfoA2"));
        element.setRadius(intentExras.getDouble("InputInfoRadius"));
        element.setStartRadius(intentExras.getDouble("InputInfoStartRadius"));
        element.setEndRadius(intentExras.getDouble("InputInfoEndRadius"));

        // 1000: append, 1001: edit selected, 1002: insert after selected
        switch (requestCode)
        {
            case 1000:
                RoadDesignManager.getInstance().addTransition(element);
                break;
            case 1001:
                RoadDesignManager.getInstance().
                        setIntersection(selectedIndex, element);
                break;
            case 1002:
                RoadDesignManager.getInstance().
                        addTransitionAt(element, selectedIndex + 1);
                break;
        }

        // The list is refreshed after the manager has been changed.
        super.reloadData(false);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {

        super.onClick(view);

        if (view.getId() == R.id.btCaculate)
        {
            // Validation is refused on an empty list.
            if (RoadDesignManager.getInstance().getSectionNumber() == 0)
            {
                ShowTipsInfo(getResources().getString(R.string.TitleSettingStakeoutNoDataCanNotDoIt));
                return;
            }
            ShowLoadingDialog(1, getResources().getString(R.string.CustomCaculateUploadData));

            new Thread() {

                public void run()
                {
                    calcError = RoadDesignManager.getInstance().validate();

                    // A missing vertical curve counts as success and still opens the result page.
                    if (RoadError.ROAD_DESIGN_SUCCEED != calcError &&
                            calcError != RoadError.ERROR_LACK_VERTICAL_CURVE)
                    {
                        // Result 0 means failure and 1 success. onEventMainThread handles both on
                        // the UI thread.
                        EventBus.getDefault().post(new CalcResultEvent(0));
                    }
                    else
                    {
                        EventBus.getDefault().post(new CalcResultEvent(1));
                    }
                }
            }.start();

        }
        else if (view.getId() == R.id.btMore)
        {
            ArrayList<String> selectList = new ArrayList<String>();
            selectList.clear();
            selectList.add(getString(R.string.RoadDesignTitleBrokenChain));
            selectList.add(getString(R.string.RoadDesignTitleVertical));
            MultipleChoiceDialog.newInstance(getString(R.string.buttonMore),
                    selectList, -1, 2000).show(getFragmentManager(),
                    "SelectDialog");
        }
        else if (view.getId() == R.id.btnSure)
        {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Layout, row height and empty-list tip are given to the base class before its onCreate
        // runs.
        layoutResId = R.layout.layout_user_road_design;
        emptyTip = getResources().getString(R.string.IntersectOperationDenyForNoData);
        super.onCreate(savedInstanceState);

        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);

        initMenuItems();
        String titleIntersect = getResources().getString(R.string.TitleSettingRoadDesignTypeIntersect);
        bindButtons();
        // Switches the manager to intersection mode before the list is loaded from it.
        RoadDesignManager.getInstance().setDesignMode(DesignMode.DESIGN_MODE_INTERSECTION);
        super.reloadData(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The settings item appears only in page mode 0.
        if(mode == 0)
            getMenuInflater().inflate(R.menu.template_title_menu_setting, menu);
        return true;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls onEventMainThread methods on the main thread, so starting activities and
     * showing dialogs is allowed here.
     */
    public void onEventMainThread(CalcResultEvent resultEvent)
    {
        if(resultEvent == null)
            return;

        if (resultEvent.getResult() == 1)
        {
            Intent intent = new Intent(this, UserItemPageRoadDesignResultActivity.class);
            // Design mode 0 is passed to the result page.
            intent.putExtra("DesignMode",0);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
            HideLoadingDialog();
        }
        else if (resultEvent.getResult() == 0)
        {
            String[] roadError = getResources().getStringArray(R.array.roadError);
            HideLoadingDialog();
            // The error's swigValue indexes the roadError string array. A value at or beyond the
            // array length shows the generic failure text, for example value 5 with a 5-entry
            // array.
            int number = calcError.swigValue();
            ShowTipsInfo(number < roadError.length ? roadError[number] :
                    getString(R.string.CustomCaculateFaile));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int index = item.getItemId();
        if(R.id.itemSetting == index)
        {
            showSettingDialog();
        }
        else if (android.R.id.home == index)
        {
            finish();
        }

        return true;
    }
}
