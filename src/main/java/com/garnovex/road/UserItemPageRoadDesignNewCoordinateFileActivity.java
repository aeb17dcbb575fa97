/*
 * Edits the coordinate method's vertex list held in RoadDesignManager. The base screen shows one
 * row per vertex from getRecordCount and buildItemLabels, and its add, row-action and delete
 * events are routed here. Vertex 0 is set through the start point dialog, which answers in
 * onConfirm. Every other index opens the add-coordinate screen under request code 1000, and the
 * list is reloaded when that screen returns. Calculation needs two or more vertices.
 */
package com.garnovex.road;

import android.content.Intent;
import android.view.View;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.RoadDesignManager;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists the vertices of the coordinate method held by RoadDesignManager. The first vertex is
 * entered in StartPointAddDialog; each later one, with the line or arc that reaches it, goes
 * through UserItemPageRoadDesignAddCoordinateActivity, which writes it to the manager itself.
 * Validation runs off the main thread and reports back through a CalcResultEvent.
 */
public class UserItemPageRoadDesignNewCoordinateFileActivity extends RoadDesignNewFileActivity implements
        StartPointAddDialog.StartPointListener
{
    /**
     * The first vertex has no previous point, so it is entered in the start point dialog.
     */
    private void openCoordinate(int isAdd, int index)
    {
        // Example: with no vertices, onAdd reaches here with index 0 and the dialog opens as type
        // 1; with vertex 0 present, choosing item 0 on row 0 opens it as type 2.
        if (index == 0) {
            Coordinate2 first = new Coordinate2();
            // The return is used as whether vertex 0 was found and read into first, which prefills
            // the dialog's north and east.
            boolean exists = RoadDesignManager.getInstance().insertCurve(0, first);
            StartPointAddDialog.newInstance(getString(R.string.RoadDesignAddElementTitle), exists ? 2 : 1,
                    first.getNorth(), first.getEast(), 0, 0)
                    .show(getFragmentManager(), "AddPoint");
            return;
        }
        Intent intent = new Intent(this, UserItemPageRoadDesignAddCoordinateActivity.class);
        // onAdd passes 0 with an index equal to the vertex count, so the new vertex goes at the
        // end; the row-action dialog passes 1 at the selected row or 2 at the row after it.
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
    public ArrayList<String> buildItemLabels(int index) {
        ArrayList<String> infos = new ArrayList<>();
        Coordinate2 coordinate = new Coordinate2();
        // A missing vertex gives an empty label list instead of a row of defaults.
        if (!RoadDesignManager.getInstance().insertCurve(index, coordinate))
            return infos;

        // Vertex 0 has no element reaching it, so it never shows as an arc, whatever its stored
        // type.
        boolean circle = index > 0 && coordinate.getType() == Element.ElementType.ELEMENT_TYPE_CIRCLE;
        infos.add("Pt" + (index + 1));
        // Locale.ENGLISH keeps the decimal separator a dot whatever the device language.
        infos.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, coordinate.getNorth()));
        infos.add(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, coordinate.getEast()));
        // After the leading point name the labels line up with createTitles: type is blank for
        // vertex 0, and radius and direction are blank for lines. Example: index 2 reached by a
        // right-hand arc gives Pt3, north, east, the arc type text, the radius and the R text.
        infos.add(index == 0 ? "" : getString(circle ? R.string.RoadDesignElementTypeCircle : R.string.RoadDesignElementTypeLine));
        infos.add(circle ? String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, coordinate.getRadius()) : "");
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

    /**
     * Type 1 adds the first vertex, type 2 replaces it.
     */
    @Override
    public void onConfirm(int type, Element element) {
        Coordinate2 coordinate = new Coordinate2();
        // Vertex 0 is always stored as a line type, taking only north and east from the dialog.
        coordinate.setType(Element.ElementType.ELEMENT_TYPE_LINE);
        coordinate.setNorth(element.getNorth());
        coordinate.setEast(element.getEast());
        boolean ret = type == 2 ? RoadDesignManager.getInstance().setCoordinate(0, coordinate)
                : RoadDesignManager.getInstance().addCurveSegmentAt(coordinate, 0);
        // The list is reloaded even after a failure, so it shows what the manager actually holds.
        if (!ret)
            ShowTipsInfo(getString(R.string.global_add_fail));
        super.reloadData(false);
    }

    @Override
    public void onChoiceSelected(int dialogID, int itemIndex, ArrayList<String> selectedItems) {
        // Only the row-action dialog 1000 is handled here.
        if (dialogID != 1000)
            return;
        // Item 0 opens the selected row's index with IsAdd 1, and item 1 opens the next index with
        // IsAdd 2, e.g. row 2 gives index 3. Row 0 with item 0 goes to the start point dialog
        // instead, and any other item index does nothing.
        if (itemIndex == 0)
            openCoordinate(1, selectedIndex);
        else if (itemIndex == 1)
            openCoordinate(2, selectedIndex + 1);
    }

    @Override
    public void onItemRemoved(int index) {
        // Removes the vertex from the shared manager by its row index.
        RoadDesignManager.getInstance().deleteCoordinate(index);
    }

    @Override
    protected void onAdd() {
        openCoordinate(0, getRecordCount());
    }

    @Override
    protected DesignMode designMode() {
        return DesignMode.DESIGN_MODE_COORDINATE;
    }

    @Override
    protected int resultDesignMode() {
        return 2;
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
        // The base handler runs first for the buttons it owns, then these two ids are checked.
        super.onClick(view);

        if (view.getId() == R.id.btCaculate)
        {
            // A single vertex has no line or arc to compute, so fewer than two stops here with a
            // tip.
            if (RoadDesignManager.getInstance().getVertexCount() < 2)
            {
                ShowTipsInfo(getResources().getString(R.string.TitleSettingStakeoutNoDataCanNotDoIt));
                return;
            }
            startValidation();
        }
        else if (view.getId() == R.id.btnSure)
        {
            // The vertices already sit in RoadDesignManager, so closing needs no save step here.
            finish();
        }
    }
}
