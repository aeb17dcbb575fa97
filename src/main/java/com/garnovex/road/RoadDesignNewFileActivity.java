package com.garnovex.road;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.garnovex.customtemplete.CommonManagerPageListActivity;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.MultipleChoiceListener;
import com.garnovex.egstar.R;
import com.garnovex.event.CalcResultEvent;
import com.garnovex.stakeout.RoadDesignManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Base of the horizontal alignment lists held by RoadDesignManager in one design mode (intersection,
 * coordinate): the edit/add-after menu on a row (dialog 1000), the stake settings dialog, the edit
 * mode bar, and the validation that runs off the main thread and reports back through a
 * CalcResultEvent before the result page opens.
 */
public abstract class RoadDesignNewFileActivity extends CommonManagerPageListActivity implements
        View.OnClickListener, MultipleChoiceListener, ElementSettingDialog.ElementSettingListener
{
    /**
     * Written by the validation thread and read in onEventMainThread after the event is posted, so
     * it holds the result of the latest run.
     */
    RoadError calcError;
    private boolean markMode = false;
    /**
     * Stays -1 until a row is clicked. Edits and inserts use it as the target or the anchor.
     */
    protected int selectedIndex = -1;
    private ArrayList<String> menuItems = null;

    /** The mode the manager is switched to before the list is loaded from it. */
    protected abstract DesignMode designMode();

    /** The design mode handed to the result page. */
    protected abstract int resultDesignMode();

    /**
     * The order matters: onChoiceSelected treats index 0 as edit and index 1 as add-after-selected.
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
    protected int getItemIcon(int position, int selectedIndex) {
        int itemIconResId = R.drawable.ic_point_img;
        return itemIconResId;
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
        selectedIndex = pageItemIndexes.get(position);
        // Dialog ID 1000 routes the choice to onChoiceSelected, and menuItems gives the order of the
        // entries.
        MultipleChoiceDialog.newInstance(getString(R.string.PleaseSelectItem),
                menuItems, -1, 1000).show(getFragmentManager(), "SelectDialog");
    }

    @Override
    protected void removeItems(ArrayList<Integer> selectedPositions, boolean allChecked)
    {
        // Select hands over places on the page shown; onItemRemoved takes record indexes, as
        // onRemoveAll gives them.
        for (int i = 0; i < selectedPositions.size(); i++)
            selectedPositions.set(i, pageItemIndexes.get(selectedPositions.get(i)));
        super.removeItems(selectedPositions, allChecked);
    }

    @Override
    protected void onRemoveAll() {
        // Deleting from the last index down keeps the indices still to be deleted valid.
        for (int i = getRecordCount() - 1; i >= 0; i--)
            onItemRemoved(i);
    }

    public void selectAll(int position)
    {
        selectedPositions.clear();
        // The position argument is ignored and every row is selected.
        for(int i = 0; i < getRecordCount(); ++i)
            selectedPositions.add(i);
    }

    /** Runs just before a changed road is closed; the list screen may clear what its mode left. */
    protected void onClosing()
    {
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
            onClosing();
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

    /**
     * Validates the road off the main thread; onEventMainThread shows the outcome.
     */
    protected void startValidation()
    {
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
        bindButtons();
        RoadDesignManager.getInstance().setDesignMode(designMode());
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
            intent.putExtra("DesignMode", resultDesignMode());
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
