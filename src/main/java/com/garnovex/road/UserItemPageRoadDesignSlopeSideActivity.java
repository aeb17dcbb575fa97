/*
 * Lists the side-slope records that RoadDesignManager holds for one section direction and one
 * slope mark. A four-entry spinner picks that pair. Choosing an entry updates the sectionDirection
 * and sideSlopeMark fields and reloads the list. The base list class then takes the row count from
 * getRecordCount and each row's mileage and mode from buildItemLabels. Adding or editing opens
 * UserItemPageRoadDesignSlopeSideNewSlopeActivity, passing the current pair, a new-record flag and
 * a slope index in the intent, and onResume reloads the list when the user comes back. Removal
 * passes the same pair and an index to RoadDesignManager.hasSlopeMark.
 */
package com.garnovex.road;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.customtemplete.CommonManagerPageListActivity;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.RoadDesignManager;

import java.util.ArrayList;

public class UserItemPageRoadDesignSlopeSideActivity extends CommonManagerPageListActivity implements AdapterView.OnItemSelectedListener {

    final int editRequestCode = 1000;
    final int removeRequestCode = 2000;
    private Spinner sideSlopeSpinner;
    private ArrayList<String> menuItems = new ArrayList<String>();
    /**
     * Record index of the row whose menu is open. styleItemView sets it from pageItemIndexes and
     * passes it to handleMenuAction, so menu actions use the record index and not the on-page
     * position.
     */
    private int selectedIndex;
    /**
     * Together with sideSlopeMark, this picks which slope list every RoadDesignManager call in
     * this class addresses. It starts as left and DIG, which matches spinner position 0.
     */
    private SectionDirection sectionDirection = SectionDirection.SECTION_DIRECTION_LEFT;
    private SideSlopeMark sideSlopeMark = SideSlopeMark.SIDESLOPE_MARK_DIG;
    VectorPlate slopeCollection = new VectorPlate();
    private ArrayList<String> sideSlopeItems = new ArrayList<String>();
    /**
     * Reused output object that querySlope fills for each row in buildItemLabels; only its mode is
     * read here.
     */
    private SideSlope sideSlope = new SideSlope();

    /**
     * Menu index 0 opens the slope editor for slopeIndex with SlopeSideNew false. Index 1 asks for
     * confirmation, then calls hasSlopeMark and reloads. Any other index does nothing. The indexes
     * follow the order in which onCreate fills menuItems.
     */
    private void handleMenuAction(int menuIndex, final int slopeIndex) {
        if (menuIndex == 0) {
            Intent intent = new Intent(UserItemPageRoadDesignSlopeSideActivity.this, UserItemPageRoadDesignSlopeSideNewSlopeActivity.class);
            intent.putExtra("SideSlopeMark", sideSlopeMark.swigValue());
            intent.putExtra("SectionDirection", sectionDirection.swigValue());
            intent.putExtra("SlopeSideNew", false);
            intent.putExtra("SlopeSideIndex", slopeIndex);
            UserItemPageRoadDesignSlopeSideActivity.this.startActivity(intent);
        } else if(menuIndex == 1) {
            CustomAlertDialogBuilder dlg = new CustomAlertDialogBuilder(UserItemPageRoadDesignSlopeSideActivity.this);
            dlg.setTitle(R.string.global_tip).setMessage(R.string.SurfaceManagerRemoveTipContent).setPositiveButton(R.string.global_sure,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            RoadDesignManager.getInstance().hasSlopeMark(sectionDirection, sideSlopeMark, slopeIndex);
                            reloadData(true);
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.global_cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
        }
    }

    @Override
    protected int getRecordCount() {
        // The count is taken for the currently selected direction and mark, so it changes whenever
        // the spinner selection changes.
        return RoadDesignManager.getInstance().getSlopeMarkCount(sectionDirection, sideSlopeMark);
    }

    @Override
    public ArrayList<String> buildItemLabels(int row) {
        ArrayList<String> contentArrayList = new ArrayList<String>();
        // Single-element array used as an out parameter: querySlope writes the row's mileage into
        // mileage[0].
        double[] mileage = new double[1];
        String mode = "";
        // If querySlope returns false, both labels stay empty strings, so the row still gets two
        // entries.
        if (RoadDesignManager.getInstance().querySlope(sectionDirection, sideSlopeMark, row, mileage, sideSlope)) {
            contentArrayList.add(CoordinateFormat.format(mileage[0]));
            // Mode value 0 is labelled as a break and every other value as gradual. The editor's
            // mode spinner uses the same 0/1 order.
            mode = getString(sideSlope.getMode().swigValue() == 0 ? R.string.RoadDesignGradientBreak : R.string.RoadDesignGradientGradual);
        } else {
            contentArrayList.add("");
        }
        contentArrayList.add(mode);
        return contentArrayList;
    }

    @Override
    protected void styleItemView(View view, int position) {
        // Converts the on-page position into a record index before building the title, so the
        // title shows that record's mileage.
        selectedIndex = pageItemIndexes.get(position);
        // 创建操作菜单对话框
        String title = getString(R.string.RoadDesignItemInfoMileage) + "-" + buildItemLabels(selectedIndex).get(0);
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(UserItemPageRoadDesignSlopeSideActivity.this).setTitleText(title);
        // No entry is preselected (-1); a tap runs the chosen action and then closes the menu.
        builder.setSingleChoiceItems(menuItems.toArray(new CharSequence[menuItems.size()]), -1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        handleMenuAction(which, selectedIndex);
                        dialog.dismiss();
                    }
                }
        );
        builder.setNegativeButton(getResources().getString(R.string.ProgramItemDialogTipCancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Returns early for a count of 0, which also keeps the divisions below from dividing by zero.
     * For example, on a 1080 px wide screen where dpToPx(this, 60) gives 180, two columns get 900
     * / 2 = 450 px each. With more than three columns on a 1080 x 1920 screen, each column gets
     * 900 / 3 + 40 = 340 px.
     */
    @Override
    protected void styleHeaderColumn(TextView view, int columnCount) {
        if(columnCount == 0) return;
        view.setMaxLines(1);
        view.setTextSize(14);
        view.setPadding(1, 0, 1, 0);
        view.setGravity(Gravity.CENTER);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int itemWidth = screenWidth - dpToPx(this, 60);
        // Column width depends on the column count and on whether the screen is wider than high
        if(columnCount <= 3) {
            itemWidth /= columnCount;
        } else {
            if(itemWidth > screenHeight) {
                if(columnCount > 5) {
                    itemWidth /= 5;
                } else {
                    itemWidth /= columnCount;
                }
                itemWidth += 20;
            } else {
                itemWidth = itemWidth / 3 + 40;
            }
        }
        view.setWidth(itemWidth);
    }

    @Override
    public ArrayList<String> createTitles() {
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add(getString(R.string.RoadDesignGradient));
        return arrayList;
    }

    @Override
    protected void onItemRemoved(int row) {
        RoadDesignManager.getInstance().hasSlopeMark(sectionDirection, sideSlopeMark, pageItemIndexes.get(row));
    }

    @Override
    protected void onRemoveAll() {
        // count is read once before the loop, so each index from count - 1 down to 0 is visited
        // exactly once, whatever the calls do to the stored list.
        int count = RoadDesignManager.getInstance().getSlopeMarkCount(sectionDirection, sideSlopeMark);
        for (int i = count - 1; i >= 0; i--) {
            RoadDesignManager.getInstance().hasSlopeMark(sectionDirection, sideSlopeMark, i);
        }
    }

    @Override
    protected void onAdd() {
        // Index -1 together with SlopeSideNew true tells the editor to create a record instead of
        // loading one.
        Intent intent = new Intent(UserItemPageRoadDesignSlopeSideActivity.this, UserItemPageRoadDesignSlopeSideNewSlopeActivity.class);
        intent.putExtra("SideSlopeMark", sideSlopeMark.swigValue());
        intent.putExtra("SectionDirection", sectionDirection.swigValue());
        intent.putExtra("SlopeSideNew", true);
        intent.putExtra("SlopeSideIndex", -1);
        UserItemPageRoadDesignSlopeSideActivity.this.startActivity(intent);
    }

    @Override
    protected void setupListView() {
        super.setupListView();
        findViewById(R.id.btnSave).setOnClickListener(this);
        sideSlopeSpinner = (Spinner) findViewById(R.id.spinnerSideSlope);
        // Entries are added as left/first item, right/first item, left/second item, right/second
        // item. onItemSelected relies on this order to map a position to a direction and a mark.
        sideSlopeItems.clear();
        String[] citems = getResources().getStringArray(R.array.CutFill);
        sideSlopeItems.add(getString(R.string.RoadDesignElementDirectionL) + "-" + citems[0]);
        sideSlopeItems.add(getString(R.string.RoadDesignElementDirectionR) + "-" + citems[0]);
        sideSlopeItems.add(getString(R.string.RoadDesignElementDirectionL) + "-" + citems[1]);
        sideSlopeItems.add(getString(R.string.RoadDesignElementDirectionR) + "-" + citems[1]);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, sideSlopeItems);
        sideSlopeSpinner.setAdapter(adapter);
        sideSlopeSpinner.setOnItemSelectedListener(this);
        ((TextView)findViewById(R.id.textIndex)).setText(getString(R.string.StakeoutRoadMileage));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Save only closes this screen; records are changed by the editor activity and by the
        // remove actions.
        if (id == R.id.btnSave) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // layoutResId is assigned before super.onCreate so the value is in place when the base
        // onCreate runs.
        layoutResId = R.layout.activity_user_item_page_road_design_slope;
        super.onCreate(savedInstanceState);
        getActionBar().setTitle(R.string.RoadDesignTitleSlope);
        super.reloadData(true);
        // Edit must stay at index 0 and remove at index 1, since handleMenuAction branches on
        // those indexes.
        menuItems.clear();
        menuItems.add(getString(R.string.menu_edit));
        menuItems.add(getString(R.string.menu_remove));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the order of sideSlopeItems. An unknown position keeps the current pair
        // but still reloads.
        switch (position) {
            case 0:
                sectionDirection = SectionDirection.SECTION_DIRECTION_LEFT;
                sideSlopeMark = SideSlopeMark.SIDESLOPE_MARK_DIG;
                break;
            case 1:
                sectionDirection = SectionDirection.SECTION_DIRECTION_RIGHT;
                sideSlopeMark = SideSlopeMark.SIDESLOPE_MARK_DIG;
                break;
            case 2:
                sectionDirection = SectionDirection.SECTION_DIRECTION_LEFT;
                sideSlopeMark = SideSlopeMark.SIDESLOPE_MARK_FILL;
                break;
            case 3:
                sectionDirection = SectionDirection.SECTION_DIRECTION_RIGHT;
                sideSlopeMark = SideSlopeMark.SIDESLOPE_MARK_FILL;
                break;
            default:
                break;
        }
        reloadData(true);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    protected void onResume() {
        // Reloading here picks up records added or changed in the editor activity after it
        // finishes and this screen resumes.
        super.onResume();
        reloadData(true);
    }
}
