/*
 * Shows the road design's intersection elements as rows of labels and edits them through
 * UserItemPageRoadDesignAddIntersectActivity. Each row is read by handing a new Intersection to
 * RoadDesignManager.insertTransition, which fills it for an index; a false return ends the read.
 * The edit screen gets the values in a Bundle with a flag (1 for an existing element, 0 for a new
 * one). onActivityResult rebuilds an Intersection from the same keys, writes it back and reloads
 * the list. The inherited selectedIndex ties the chosen row to both the action dialog and the
 * returned result.
 */
package com.garnovex.road;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.RoadDesignManager;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists the intersection elements held by RoadDesignManager. Editing, inserting and appending go
 * through UserItemPageRoadDesignAddIntersectActivity, and the result is applied in
 * onActivityResult by request code (1001 edits the selected row, 1002 inserts after it).
 * Validation runs off the main thread and reports back through a CalcResultEvent.
 */
public class UserItemPageRoadDesignNewIntersectFileActivity extends RoadDesignNewFileActivity
{
    /**
     * Holds the last name produced by defaultIntersectName; onChoiceSelected declares a local of
     * the same name, so that method never reads this field.
     */
    private String intersectionName = "";

    // Derives the next intersection name from the last element, "Pt1" if none
    private String defaultIntersectName()
    {
        // Reads the last element at index getSectionNumber() - 1, and falls back to Pt1 when
        // insertTransition reports no element there.
        Intersection element = new Intersection();
        if (!RoadDesignManager.getInstance().insertTransition(
                RoadDesignManager.getInstance().getSectionNumber() - 1, element))
            return "Pt1";

        // The step of 1 asks CoordinateFormat for the name after the last element's name; the
        // result is stored in the field as well as returned.
        intersectionName = CoordinateFormat.incrementName(element.getName(), 1);
        if (intersectionName.isEmpty())
            intersectionName = "Pt1";
        return intersectionName;
    }

    @Override
    public int getRecordCount()
    {
        // The row count is the manager's section count, the same count that onClick and onClosing
        // check for an empty design.
        return RoadDesignManager.getInstance().getSectionNumber();
    }

    @Override
    public ArrayList<String> buildItemLabels(int index) {

        ArrayList<String> infos = new ArrayList<>();
        Intersection element = new Intersection();
        // An index the manager cannot fill gives an empty list, not a row of defaults.
        if (!RoadDesignManager.getInstance().insertTransition(index, element))
            return infos;

        // An unnamed element is shown under a freshly derived default name, and that call also
        // overwrites the intersectionName field.
        infos.add(element.getName().isEmpty() ? defaultIntersectName() : element.getName());
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale.
        infos.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, element.getNorth()));
        infos.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, element.getEast()));
        infos.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, element.getLength1()));
        infos.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, element.getRadius()));
        infos.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, element.getLength2()));
        // A negative start or end radius is shown as the infinity sign, so -1 becomes ∞ while 0 or
        // 250 are formatted as numbers.
        infos.add((element.getStartRadius() < 0) ? "\u221E" : String.format(Locale.ENGLISH,
                CoordinateFormat.DECIMAL_FORMAT, element.getStartRadius()));
        infos.add((element.getEndRadius() < 0) ? "\u221E" : String.format(Locale.ENGLISH,
                CoordinateFormat.DECIMAL_FORMAT, element.getEndRadius()));

        return infos;
    }

    @Override
    public void onChoiceSelected(int dialogID, int itemIndex, ArrayList<String> selectedItems) {

        // Only the action dialog with id 1000 is handled here; any other dialog id leaves the
        // method with no effect.
        if(dialogID == 1000)
        {
            // Item 0 edits the selected row: its current values are copied into the Bundle so the
            // edit screen opens pre-filled.
            if(itemIndex == 0)
            {
                Intersection element = new Intersection();
                if (!RoadDesignManager.getInstance().
                        insertTransition(selectedIndex, element))
                {
                    // If the selected row cannot be read, no screen is opened and no transition
                    // runs.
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

                // flag 1 marks an edit of an existing element; the insert branch below and onAdd
                // pass 0 for a new one.
                bundle.putInt("flag", 1);

                intent.putExtras(bundle);

                // Request 1001 makes onActivityResult call setIntersection at selectedIndex, so
                // selectedIndex must still name this row when the edit screen returns.
                startActivityForResult(intent, 1001);
            }
            else if(itemIndex == 1)
            {

                Intent intent = new Intent(this,UserItemPageRoadDesignAddIntersectActivity.class);
                Bundle bundle = new Bundle();
                // Item 1 starts from the derived default name and all-zero values.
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

                // Request 1002 places the returned element at selectedIndex + 1, right after the
                // chosen row.
                startActivityForResult(intent, 1002);
            }
            else
                return;
            // Reached only after one of the two screens was started, since any other item returns
            // first.
            overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
        }
    }

    @Override
    public ArrayList<String> createTitles() {
        // Titles cover the seven numeric columns; the name that buildItemLabels puts first has no
        // entry in this list.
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
        // Deletion uses the same index the rows were read with in buildItemLabels.
        RoadDesignManager.getInstance().deleteIntersection(index);
    }

    @Override
    protected void onAdd() {

        // The add button uses request 1000, so onActivityResult appends the returned element at
        // the end of the design.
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

        startActivityForResult(intent, 1000);
        overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
    }

    @Override
    protected DesignMode designMode() {
        // Identifies this list as the intersection mode for the base class.
        return DesignMode.DESIGN_MODE_INTERSECTION;
    }

    @Override
    protected int resultDesignMode() {
        return 0;
    }

    @Override
    protected void onClosing() {
        // With no intersections left, any remaining curve elements are removed as well.
        if (getRecordCount() == 0 && RoadDesignManager.getInstance().getCurveCount() > 0)
        {
            // Counting down from the last index means each i still names an existing element after
            // those above it are gone.
            for (int i = RoadDesignManager.getInstance().getCurveCount() - 1; i >= 0; --i)
                RoadDesignManager.getInstance().removeElement(i);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A return without data leaves the method before the reload and before the base class sees
        // the result.
        if (data == null)
            return;
        Bundle intentExras = data.getExtras();
        if (intentExras == null)
            return;

        Intersection element = new Intersection();
        // Missing keys read as defaults: an empty name and 0.0 for every number.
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

        // The list is reloaded from the manager after every request code, including ones that
        // matched no case above.
        super.reloadData(false);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {

        // The base class handles the click first, before the ids below are checked.
        super.onClick(view);

        if (view.getId() == R.id.btCaculate)
        {
            // Validation needs at least one intersection; with none, a tip is shown instead.
            if (RoadDesignManager.getInstance().getSectionNumber() == 0)
            {
                ShowTipsInfo(getResources().getString(R.string.TitleSettingStakeoutNoDataCanNotDoIt));
                return;
            }
            startValidation();

        }
        else if (view.getId() == R.id.btMore)
        {
            ArrayList<String> selectList = new ArrayList<String>();
            selectList.clear();
            selectList.add(getString(R.string.RoadDesignTitleBrokenChain));
            selectList.add(getString(R.string.RoadDesignTitleVertical));
            // The More dialog is shown with id 2000 and two choices, broken chain and vertical.
            MultipleChoiceDialog.newInstance(getString(R.string.buttonMore),
                    selectList, -1, 2000).show(getFragmentManager(),
                    "SelectDialog");
        }
        else if (view.getId() == R.id.btnSure)
        {
            // The confirm button closes the screen without further checks.
            finish();
        }
    }
}
