/*
 * Edits one side-slope record: a mileage, a mode, and an ordered list of Plate entries shown as
 * rows. setupListView reads the direction, mark, index and new-record flag from the intent. For an
 * existing record it also loads the mileage, mode and plates through RoadDesignManager.querySlope.
 * Dialogs add, edit and remove plates only in the in-memory slopes list. Nothing reaches
 * RoadDesignManager until the save button copies the list into a VectorPlate, sets the mode, calls
 * getSlopeAt for a new record or setSlope for an existing one, and closes the screen.
 */
package com.garnovex.road;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.customtemplete.CommonManagerPageListActivity;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.CurveLabelOverlay;
import com.garnovex.stakeout.RoadDesignManager;

import java.util.ArrayList;
import java.util.List;

public class UserItemPageRoadDesignSlopeSideNewSlopeActivity extends CommonManagerPageListActivity implements AdapterView.OnItemSelectedListener {

    private EditText mileageEdit;
    private Spinner modeSpinner;
    private ArrayList<String> menuItems = new ArrayList<String>();
    /**
     * Record index from the intent; it is only used when isNew is false, for querySlope and
     * setSlope.
     */
    private int slopeSideIndex;
    private SectionDirection sectionDirection = SectionDirection.SECTION_DIRECTION_LEFT;
    private SideSlopeMark sideSlopeMark = SideSlopeMark.SIDESLOPE_MARK_DIG;
    private SideSlope sideSlope = new SideSlope();
    private ArrayList<String> modeItems = new ArrayList<String>();
    private ArrayList<String> slopeTypeItems = new ArrayList<String>();
    /**
     * Mode held as a spinner position: 0 for the break entry, 1 for gradual. onItemSelected and
     * loading write it, and save converts it with swigToEnum.
     */
    private int slopeMode = 0;
    private boolean isNew = true;

    /**
     * Working copy of the plates that rows, dialogs and removals all act on. Loading an existing
     * record replaces the whole list.
     */
    private List<Plate> slopes = new ArrayList<Plate>();
    private int selectedRow;
    /**
     * showSlopeDialog reassigns these each time it inflates a dialog, so the OK listener reads the
     * fields of its own dialog.
     */
    private EditText nameEdit, heightEdit, ratioEdit;
    private Spinner slopeTypeSpinner;

    /**
     * Copies the plates one by one, in list order, into a VectorPlate for SideSlope.setPlateList.
     */
    private VectorPlate toSlopeCollection(List<Plate> platesList) {
        VectorPlate result = new VectorPlate();
        for(int i = 0; i < platesList.size(); i++){
            result.add(platesList.get(i));
        }
        return result;
    }

    /**
     * Reverse of toSlopeCollection: builds a Java list in the same order so it can be edited with
     * add, set and remove.
     */
    private List<Plate> toSlopeList(VectorPlate slopeCollection) {
        List<Plate> result = new ArrayList<Plate>();
        for(int i = 0; i < slopeCollection.size(); i++) {
            result.add(slopeCollection.get(i));
        }
        return result;
    }

    /**
     * With isAdd true the fields start blank and OK appends a plate. Otherwise slopeIndex must be
     * a valid index into slopes: the fields are prefilled from that plate and OK replaces it in
     * place.
     */
    private void showSlopeDialog(final boolean isAdd, final int slopeIndex) {
        final CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this);
        final View dialog = View.inflate(this, R.layout.layout_dialog_input_slope, null);
        nameEdit = (EditText) dialog.findViewById(R.id.edtName);
        heightEdit = (EditText) dialog.findViewById(R.id.edtHigh);
        ratioEdit = (EditText) dialog.findViewById(R.id.edtRatio);
        slopeTypeSpinner = (Spinner) dialog.findViewById(R.id.spinnerSlopeType);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, slopeTypeItems);
        slopeTypeSpinner.setAdapter(adapter);
        builder.setView(dialog);
        if(isAdd) {
            builder.setTitle(R.string.LayerManaerAdd);
        } else {
            builder.setTitle(R.string.menu_edit);
            Plate slope = slopes.get(slopeIndex);
            nameEdit.setText(slope.getName());
            // Finds the type by matching the stored string against slopeTypeItems; indexOf returns
            // -1 when no entry matches.
            slopeTypeSpinner.setSelection(slopeTypeItems.indexOf(slope.getType()));
            heightEdit.setText(CoordinateFormat.format(slope.getDHeight()));
            ratioEdit.setText(CoordinateFormat.format(slope.getSlopeRatio()));
        }
        builder.setPositiveButton(R.string.global_sure, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Every OK builds a new Plate, so an edit replaces every field of the old plate,
                // width included.
                Plate slope = new Plate();
                // A blank name becomes "Undefine"; otherwise every space character is removed, so
                // " a b " is saved as "ab".
                slope.setName(nameEdit.getText().toString().trim().isEmpty() ? "Undefine" : nameEdit.getText().toString().replace(" ", ""));
                slope.setType((String) slopeTypeSpinner.getSelectedItem());
                // Every plate saved from this dialog has platform width 0.
                slope.setWidth(0.0);
                slope.setDHeight(StringToDouble(heightEdit.getText().toString()));
                slope.setSlopeRatio(StringToDouble(ratioEdit.getText().toString()));
                if(isAdd) {
                    slopes.add(slope);
                } else {
                    slopes.set(slopeIndex, slope);
                }
                reloadData(true);
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.global_cancel, null);
        builder.show();
    }

    /**
     * Index 0 reopens the plate dialog for editing. Index 1 removes the plate from slopes after
     * confirmation. Both change only the in-memory list.
     */
    private void handleMenuAction(int menuIndex, final int slopeIndex) {
        if (menuIndex == 0) {
            showSlopeDialog(false, slopeIndex);
        } else if(menuIndex == 1) {
            CustomAlertDialogBuilder dlg = new CustomAlertDialogBuilder(UserItemPageRoadDesignSlopeSideNewSlopeActivity.this);
            dlg.setTitle(R.string.global_tip).setMessage(R.string.SurfaceManagerRemoveTipContent).setPositiveButton(R.string.global_sure,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            slopes.remove(slopeIndex);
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
        return slopes.size();
    }

    @Override
    public ArrayList<String> buildItemLabels(int row) {
        ArrayList<String> contentArrayList = new ArrayList<String>();
        contentArrayList.add(slopes.get(row).getName());
        contentArrayList.add(CoordinateFormat.format(slopes.get(row).getDHeight()));
        double ratio = slopes.get(row).getSlopeRatio();
        // Negative zero compares equal to 0.0, so -0.0 is turned into 0.0 before formatting; every
        // other value passes through unchanged.
        contentArrayList.add(CoordinateFormat.format(ratio == 0.0 ? 0.0 : ratio));
        return contentArrayList;
    }

    @Override
    protected void styleItemView(View view, final int i) {
        // Stores the record index for this page position; the menu actions use it to address
        // slopes.
        selectedRow = pageItemIndexes.get(i);
        tagCurveNode node = new tagCurveNode();
        CurveLabelOverlay.getInstance().getNode(i, node);
        String title = getString(R.string.SurveyPointFieldName) + "-" + node.getName();
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(UserItemPageRoadDesignSlopeSideNewSlopeActivity.this).setTitleText(title);
        builder.setSingleChoiceItems(menuItems.toArray(new CharSequence[menuItems.size()]), -1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        handleMenuAction(which, selectedRow);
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
     * Returns early when columnCount is 0, which avoids dividing by zero. The landscape branch
     * compares the width left after the margin with the screen height. For example, on a 1920 x
     * 1080 screen where dpToPx(this, 60) gives 180, itemWidth starts at 1740, which exceeds 1080.
     * Four columns then get 1740 / 4 + 20 = 455 px, and six columns are capped at 1740 / 5 + 20 =
     * 368 px.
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
        arrayList.add(getString(R.string.RoadDesignSlopeInfo2));
        arrayList.add(getString(R.string.RoadDesignCrossSectionCrossSlope3));
        return arrayList;
    }

    @Override
    protected void onItemRemoved(int row) {
        // The (int) cast makes the index overload of remove run, not remove(Object) with a boxed
        // value.
        slopes.remove((int) pageItemIndexes.get(row));
    }

    @Override
    protected void onRemoveAll() {
        // No RoadDesignManager call happens here; the cleared list reaches setSlope or getSlopeAt
        // only if the user saves.
        slopes.clear();
    }

    @Override
    protected void onAdd() {
        showSlopeDialog(true, -1);
    }

    @Override
    protected void setupListView() {
        super.setupListView();
        findViewById(R.id.btnSave).setOnClickListener(this);
        mileageEdit = (EditText) findViewById(R.id.editTextMileage);
        modeSpinner = (Spinner) findViewById(R.id.spinnerSideSlopeMode);
        modeItems.clear();
        modeItems.add(getString(R.string.RoadDesignGradientBreak));
        modeItems.add(getString(R.string.RoadDesignGradientGradual));
        String[] citems = getResources().getStringArray(R.array.SlopeType);
        slopeTypeItems.clear();
        slopeTypeItems.add(citems[0]);
        slopeTypeItems.add(citems[1]);
        slopeTypeItems.add(citems[2]);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, modeItems);
        modeSpinner.setAdapter(adapter);
        modeSpinner.setOnItemSelectedListener(this);
        // If an extra is missing, the defaults are index 0, a new record, the left direction and
        // the DIG mark.
        slopeSideIndex = getIntent().getIntExtra("SlopeSideIndex", 0);
        isNew = getIntent().getBooleanExtra("SlopeSideNew", true);
        sectionDirection = SectionDirection.swigToEnum(getIntent().getIntExtra("SectionDirection", SectionDirection.SECTION_DIRECTION_LEFT.swigValue()));
        sideSlopeMark = SideSlopeMark.swigToEnum(getIntent().getIntExtra("SideSlopeMark", SideSlopeMark.SIDESLOPE_MARK_DIG.swigValue()));
        // If querySlope fails for an existing record, slopes stays empty and the mileage field
        // stays blank, so saving would pass an empty plate list to setSlope.
        if(!isNew) {
            getActionBar().setTitle(R.string.RoadDesignTitleSlopeEdit);
            double[] mileage = new double[1];
            if(RoadDesignManager.getInstance().querySlope(sectionDirection, sideSlopeMark, slopeSideIndex, mileage, sideSlope)) {
                slopes = toSlopeList(sideSlope.getPlateList());
                slopeMode = sideSlope.getMode().swigValue();
                // The stored mode value is used directly as the spinner position, which relies on
                // modeItems listing break before gradual.
                modeSpinner.setSelection(slopeMode);
                mileageEdit.setText(CoordinateFormat.format(mileage[0]));
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btnSave) {
            // Only the mileage text is parsed at save time; slopeMode and slopes already hold the
            // rest of the record.
            double mileage = StringToDouble(mileageEdit.getText().toString());
            VectorPlate collection = toSlopeCollection(slopes);
            sideSlope.setPlateList(collection);
            sideSlope.setMode(SideSlope.SideSlopeMode.swigToEnum(slopeMode));
            if(isNew) {
                // A new record goes through getSlopeAt with the mileage, and an existing one
                // through setSlope with slopeSideIndex. A false return only shows a failure tip.
                if(!RoadDesignManager.getInstance().getSlopeAt(mileage, sectionDirection, sideSlopeMark, sideSlope)) {
                    ShowTipsInfo(getString(R.string.global_add_fail));
                }
            } else {
                if(!RoadDesignManager.getInstance().setSlope(sectionDirection, sideSlopeMark, slopeSideIndex, mileage, sideSlope)) {
                    ShowTipsInfo(getString(R.string.global_edit_fail));
                }
            }
            // The screen closes whether or not the call succeeded; the list screen reloads in its
            // onResume.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutResId = R.layout.activity_user_item_page_road_design_slope_new_item;
        getActionBar().setTitle(R.string.RoadDesignTitleSlopeNew);
        super.onCreate(savedInstanceState);
        super.reloadData(true);
        // Edit must stay at index 0 and remove at index 1 to match handleMenuAction.
        menuItems.clear();
        menuItems.add(getString(R.string.menu_edit));
        menuItems.add(getString(R.string.menu_remove));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner position is the mode value: 0 for break and 1 for gradual, following the
        // order in which modeItems is filled.
        slopeMode = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
