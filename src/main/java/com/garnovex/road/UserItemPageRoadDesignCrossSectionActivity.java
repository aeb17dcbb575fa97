/*
 * Edits the standard cross section of a road, with one list of plates per side kept in the shared
 * RoadDesignManager singleton. Two action bar tabs choose the side: the selected SectionDirection
 * is held in direction, and every read, insert, edit and removal here goes to that side.
 * styleItemView opens a small menu to edit or remove a row. The add action and the edit action
 * both use one input dialog, which writes straight to the manager and reloads the list. On the
 * right side an extra menu item replaces the right side's plates with copies of the left side's,
 * and the save button only closes the screen because changes are already stored when they are
 * confirmed.
 */
package com.garnovex.road;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garnovex.customtemplete.CommonManagerPageListActivity;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.RoadDesignManager;

import java.util.ArrayList;

public class UserItemPageRoadDesignCrossSectionActivity extends CommonManagerPageListActivity implements ActionBar.TabListener {

    /**
     * The dialog fields are replaced each time showSectionDialog runs, so the listeners always
     * read the dialog that is open.
     */
    private EditText nameEdit;
    private EditText widthEdit;
    private EditText crossSlopeEdit;
    private EditText teethEdit;
    private RadioGroup radioGroup;
    /**
     * Holds the last slope value that the radio toggle converted or that an edit loaded.
     */
    private double crossSlopeRatio;

    private ArrayList<String> menuItems = new ArrayList<>();
    /**
     * Record index (not page position) of the row whose menu is open. The edit and remove actions
     * read it later from their callbacks.
     */
    private int selectedIndex;

    private String[] standardSectionNames;
    /**
     * Starts on the left side, matching the first tab added in setupListView.
     */
    private SectionDirection direction = SectionDirection.SECTION_DIRECTION_LEFT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutResId = R.layout.activity_user_item_page_road_design_cross_section;
        super.onCreate(savedInstanceState);
        getActionBar().setTitle(R.string.RoadDesignTitleStandardSection);

        // Names offered by the drop-down next to the name field in the section dialog.
        standardSectionNames = getResources().getStringArray(R.array.StandardSectionArr);
        super.reloadData(true);

        // The order matters: onItemMenuSelected treats choice 0 as edit and choice 1 as remove.
        menuItems.clear();
        menuItems.add(getString(R.string.menu_edit));
        menuItems.add(getString(R.string.menu_remove));

        findViewById(R.id.btCheck).setOnClickListener(this);
    }


    private CustomAlertDialogBuilder dialog;
    private ListPopupWindow popupWindow;

    /**
     * isAdd picks between inserting a new plate and overwriting the plate at index on the current
     * side. index is only used when editing.
     */
    private void showSectionDialog(boolean isAdd, final int index) {
        dialog = new CustomAlertDialogBuilder(this);
        View view = View.inflate(this, R.layout.layout_dialog_input_cross_section, null);

        nameEdit = (EditText) view.findViewById(R.id.edtName);
        widthEdit = (EditText) view.findViewById(R.id.edtWidth);
        crossSlopeEdit = (EditText) view.findViewById(R.id.edtCrossSlope);
        teethEdit = (EditText) view.findViewById(R.id.edtRoadTeeth);
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroupSelect);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Switching the radio converts the typed slope in place with 100 divided by the
                // value. For example 2 becomes 50, and switching back turns 50 into 2. A zero or
                // unreadable entry returns early and leaves the text as it is.
                switch (checkedId) {
                    case R.id.radio1:
                        crossSlopeRatio = StringToDouble(crossSlopeEdit.getText().toString());
                        if (crossSlopeRatio == 0)
                            return;
                        crossSlopeRatio = 1 / crossSlopeRatio * 100;
                        break;
                    case R.id.radio2:
                        crossSlopeRatio = StringToDouble(crossSlopeEdit.getText().toString());
                        if (crossSlopeRatio == 0)
                            return;
                        crossSlopeRatio = 100 / crossSlopeRatio;
                        break;
                    default:
                        return;
                }
                crossSlopeEdit.setText(String.valueOf(crossSlopeRatio));
            }
        });

        view.findViewById(R.id.ivArrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow = new ListPopupWindow(view.getContext());
                popupWindow.setAdapter(new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_dropdown_item, standardSectionNames));
                popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        nameEdit.setText(standardSectionNames[position]);
                        popupWindow.dismiss();
                    }
                });

                popupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
                popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);

                // The list is anchored to the name field, not to the arrow that was tapped, so it
                // drops below the field it fills.
                popupWindow.setAnchorView(nameEdit);

                // setDropDownGravity exists only from API 19 (KitKat), so older devices keep the
                // default alignment.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    popupWindow.setDropDownGravity(Gravity.END);
                }

                popupWindow.show();
            }
        });

        dialog.setView(view);

        if (isAdd) {
            dialog.setTitle(R.string.LayerManaerAdd);
        } else {
            dialog.setTitle(R.string.menu_edit);

            // The manager call fills model with the plate at index on the current side, and the
            // fields below are read from it after the call.
            Plate model = new Plate();
            RoadDesignManager.getInstance().setSectionElement(direction, index, model);

            if (!TextUtils.isEmpty(model.getName())){
                nameEdit.setText(model.getName());
            }
            widthEdit.setText(String.valueOf(model.getWidth()));
            // crossSlopeRatio is seeded so a later radio switch has the stored value to start
            // from.
            crossSlopeRatio = model.getSlopeRatio();
            crossSlopeEdit.setText(String.valueOf(model.getSlopeRatio()));
            teethEdit.setText(String.valueOf(model.getDHeight()));
        }

        dialog.setPositiveButton(R.string.global_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Plate model = new Plate();

                model.setName(nameEdit != null ? nameEdit.getText().toString() : "");
                model.setWidth(widthEdit != null ? StringToDouble(widthEdit.getText().toString()) : 0);
                model.setDHeight(teethEdit != null ? StringToDouble(teethEdit.getText().toString()) : 0);

                // Only the checked radio sets the slope. radio1 stores the text as typed, and
                // radio2 stores 100 divided by it (0 when the text is 0). If no radio is checked,
                // setSlopeRatio is never called.
                for (int j = 0; j < radioGroup.getChildCount(); j++) {
                    RadioButton btn = (RadioButton) radioGroup.getChildAt(j);
                    if (!btn.isChecked())
                        continue;

                    if (btn.getId() == R.id.radio1) {
                        model.setSlopeRatio(crossSlopeEdit != null ? StringToDouble(crossSlopeEdit.getText().toString()) : 0);
                    } else if (btn.getId() == R.id.radio2) {
                        if (crossSlopeEdit != null) {
                            double ratio = StringToDouble(crossSlopeEdit.getText().toString());
                            if (ratio != 0) {
                                model.setSlopeRatio(1 / ratio * 100);
                            } else
                                model.setSlopeRatio(0);
                        }
                    }
                }

                model.setType("Undefine");

                // New plates are inserted with -1 as the position, the same value makeSymmetric
                // uses when copying. Edits overwrite the plate at index.
                if (isAdd) {
                    RoadDesignManager.getInstance().insertSection(model, direction, -1);
                } else
                    RoadDesignManager.getInstance().setStandardSectionPlate(direction, index, model);

                reloadData(false);

                dialogInterface.dismiss();
            }
        }).setNegativeButton(R.string.global_cancel, null);

        dialog.show();
    }

    @Override
    protected void onItemRemoved(int index) {
        // The list passes a position on the page. pageItemIndexes maps it to the record index the
        // manager expects.
        RoadDesignManager.getInstance().removeSection(direction, pageItemIndexes.get(index));
    }

    @Override
    protected int getRecordCount() {
        return RoadDesignManager.getInstance().getSectionCount(direction);
    }

    @Override
    protected void onRemoveAll() {
        // Removing from the last index down keeps each index still to be removed valid, even when
        // removal shifts later plates down.
        for (int i = RoadDesignManager.getInstance().getSectionCount(direction) - 1; i >= 0; i--)
            RoadDesignManager.getInstance().removeSection(direction, i);
    }

    @Override
    protected void onAdd() {
        showSectionDialog(true, -1);
    }

    @Override
    public ArrayList<String> buildItemLabels(int row) {
        // The manager fills section with the plate at row. The four labels are name, width, slope
        // and kerb height, in that order.
        Plate section = new Plate();
        RoadDesignManager.getInstance().setSectionElement(direction, row, section);

        ArrayList<String> result = new ArrayList<>();
        result.add(section.getName());
        result.add(String.valueOf(section.getWidth()));
        result.add(String.valueOf(section.getSlopeRatio()));
        result.add(String.valueOf(section.getDHeight()));
        return result;
    }

    @Override
    protected void setupListView() {
        super.setupListView();

        // Tabs are added in the order left then right. onTabSelected turns the tab position into a
        // SectionDirection, so this order decides which side each tab edits.
        getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        String[] sides = new String[]{getResources().getString(R.string.RoadDesignCrossSectionLeftSide),
                getResources().getString(R.string.RoadDesignCrossSectionRightSide)};
        for (int i = 0; i < sides.length; i++) {
            ActionBar.Tab tab = getActionBar().newTab();
            tab.setText(sides[i]);
            tab.setTabListener(this);
            tab.setTag(i);
            getActionBar().addTab(tab);
        }

        // Rebuilds the menu so onCreateOptionsMenu can decide on the symmetry item for the
        // starting side.
        invalidateOptionsMenu();

        findViewById(R.id.btnSave).setOnClickListener(this);
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // After this line every manager call in this class uses the new side. The selection resets
        // to the first entry before the list reloads.
        direction = SectionDirection.swigToEnum(tab.getPosition());
        lastSelectedIndex = 0;
        reloadData(true);
        // The symmetry item depends on the side, so the menu must be rebuilt on every tab change.
        invalidateOptionsMenu();
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Save only closes the screen, because the dialogs have already written each change to the
        // manager.
        if (view.getId() == R.id.btnSave) {
            finish();
        } else if (view.getId() == R.id.btCheck) {
            Intent intent = new Intent(this, UserItemPageRoadDesignCrossSectionCheckActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void styleHeaderColumn(TextView textView, int columnCount) {
        // A count of zero returns before the width division below, so it never divides by zero.
        if (columnCount == 0)
            return;

        textView.setMaxLines(1);
        int size = 14;
        textView.setTextSize(size);
        textView.setPadding(1, 0, 1, 0);
        textView.setGravity(Gravity.CENTER);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth;
        int screenHeight;

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // The width comes from the screen minus a 60 dp tool strip. For example, at a density
        // where 60 dp is 60 px, a 1280 by 800 screen leaves 1220 px, which counts as landscape.
        // With 4 columns firstSize is 4, so the width is 1220 / 4 + 20 = 325. On 800 by 1280, 740
        // px leaves firstSize 3, so the width is 40 + 740 / 3 = 286.
        int toolWidth = dpToPx(this, 60);
        int firstSize = (screenWidth - toolWidth > screenHeight ? (columnCount > 5 ? 5 : columnCount) : 3);
        int width;
        // With three or fewer columns they share the free width evenly. For example, 740 / 3 = 246
        // px each.
        if (columnCount <= 3){
            width = (screenWidth - toolWidth) / columnCount;
        }else {
            if (screenWidth - toolWidth > screenHeight) {
                width = ( (screenWidth - toolWidth) / firstSize) + 20;
            } else
                width = 40 + ((screenWidth - toolWidth) / firstSize);
        }
        textView.setWidth(width);
    }

    @Override
    public ArrayList<String> createTitles() {
        ArrayList<String> arrayList = new ArrayList<>();

        arrayList.add(getString(R.string.RoadDesignCrossSectionWidth));
        arrayList.add(getString(R.string.RoadDesignCrossSectionCrossSlope3));
        arrayList.add(getString(R.string.RoadDesignCrossSectionRoadTeeth));

        return arrayList;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The symmetry item appears only on the right-side tab, because it overwrites the right
        // side from the left.
        if (direction == SectionDirection.SECTION_DIRECTION_RIGHT)
            getMenuInflater().inflate(R.menu.template_title_menu_symmetry, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (item.getItemId() == R.id.itemSymmetry) {
            showSymmetryDialog();
        }
        return super.onMenuItemSelected(featureId, item);
    }

    private void showSymmetryDialog() {
        CustomAlertDialogBuilder dlg = new CustomAlertDialogBuilder(this);
        dlg.setTitle(R.string.global_tip);
        dlg.setMessage(R.string.RoadDesignSymmetryTips);
        dlg.setPositiveButton(R.string.global_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                makeSymmetric();
            }
        });
        dlg.setNegativeButton(R.string.global_cancel, null);
        dlg.show();
    }

    /**
     * position is the index chosen from menuItems: 0 edits and 1 asks before removing. Both act on
     * selectedIndex on the current side.
     */
    private void onItemMenuSelected(int position) {
        if (position == 0) {
            showSectionDialog(false, selectedIndex);
        } else if (position == 1) {
            CustomAlertDialogBuilder dlg = new CustomAlertDialogBuilder(this);
            dlg.setTitle(R.string.global_tip);
            dlg.setMessage(R.string.SurfaceManagerRemoveTipContent);
            dlg.setPositiveButton(R.string.global_sure,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            RoadDesignManager.getInstance().removeSection(direction, selectedIndex);
                            reloadData(true);
                            dialog.dismiss();
                        }
                    });
            dlg.setNegativeButton(R.string.global_cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                        }
                    });
            dlg.show();
        }
    }

    @Override
    protected void styleItemView(View view, int position) {
        // The record index is saved before the dialog opens, because the menu callbacks run later
        // and read selectedIndex.
        selectedIndex = pageItemIndexes.get(position);

        ArrayList<String> row = buildItemLabels(selectedIndex);
        CustomAlertDialogBuilder dlg = new CustomAlertDialogBuilder(this).setTitleText(row.get(0));

        dlg.setSingleChoiceArray(menuItems.toArray(new CharSequence[menuItems.size()]), -1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        onItemMenuSelected(which);
                        dialog.dismiss();
                    }
                });
        dlg.setNegativeText(getResources().getString(R.string.ProgramItemDialogTipCancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                    }
                });

        dlg.show();
    }

    private void makeSymmetric() {
        // The right side is cleared from last to first, then the list filled by the left-side
        // manager call is inserted plate by plate into the right side, keeping the left side's
        // order.
        for (int i = RoadDesignManager.getInstance().getSectionCount(SectionDirection.SECTION_DIRECTION_RIGHT) - 1; i >= 0; i--)
            RoadDesignManager.getInstance().removeSection(SectionDirection.SECTION_DIRECTION_RIGHT, i);
        VectorPlate list = new VectorPlate();
        RoadDesignManager.getInstance().addSection(SectionDirection.SECTION_DIRECTION_LEFT, list);
        for (int i = 0; i < list.size(); i++) {
            RoadDesignManager.getInstance().insertSection(list.get(i), SectionDirection.SECTION_DIRECTION_RIGHT, -1);
        }

        reloadData(true);
    }
}
