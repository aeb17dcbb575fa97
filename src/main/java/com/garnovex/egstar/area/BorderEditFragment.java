/*
 * Edits one border held by the BorderManager singleton, picked by the "Index" argument that
 * newInstance stores and onCreate reads. onCreateView inflates the layout, and bindViews fills the
 * fields from that border, getting its perimeter and area by feeding its points into a
 * PolygonDraw. The colour row opens a choice dialog whose answer returns through onChoiceSelected
 * with request code 1000. save writes the fields back into the same border object. It runs on
 * onPause and whenever the fragment stops being visible to the user, while becoming visible again
 * rebinds the views from the border.
 */
package com.garnovex.egstar.area;

import android.os.Bundle;
import com.garnovex.customwidget.MultipleChoiceListener;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garnovex.basic.setting.SaveableSetting;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.UISwitch;
import com.garnovex.draw.Vertex;
import com.garnovex.draw.PolygonDraw;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.BorderManager;
import com.garnovex.stakeout.NamedCoordinate;
import com.garnovex.stakeout.StakeoutSettings;

import java.util.ArrayList;
import java.util.Arrays;

public class BorderEditFragment extends Fragment implements View.OnClickListener, SaveableSetting, MultipleChoiceListener {
    /**
     * Position of the border in BorderManager; stays 0 when the fragment was created without
     * arguments.
     */
    private int borderIndex;
    private UISwitch connectSwitch;
    private ArrayList<String> colorNames;
    private EditText nameEdit;
    private EditText descriptionEdit;
    private TextView colorView;
    private TextView pointCountView;
    private TextView areaView;
    private TextView lengthView;

    private View rootView;

    public static BorderEditFragment newInstance(int borderIndex) {
        BorderEditFragment fragment = new BorderEditFragment();

        Bundle args = new Bundle();
        args.putInt("Index", borderIndex);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Shared by every call to loadBorderPoints, which clears it first so points from an earlier
     * border are not counted again.
     */
    PolygonDraw drawer = new PolygonDraw(-1);

    /**
     * Copies each non-null entry into a Vertex, with easting as x and northing as y, then asks the
     * drawer for perimeter and area; the one-element arrays carry both results back to the caller.
     */
    private void loadBorderPoints(StakeoutSettings border, double[] length, double[] area) {
        drawer.clear();
        for (NamedCoordinate point : border.getEntries()) {
            if (point != null) {
                Vertex drawingPoint = new Vertex();
                drawingPoint.x = point.getEasting();
                drawingPoint.y = point.getNorthing();
                drawer.addPoint(drawingPoint);
            }
        }
        drawer.getLengthAndArea(length, area);
    }

    /**
     * Runs from onCreateView and again each time the fragment becomes visible, so it re-reads the
     * border every time and assigns the fields that save later reads.
     */
    private void bindViews() {
        rootView.findViewById(R.id.layoutLineColor).setOnClickListener(this);

        connectSwitch = (UISwitch) rootView.findViewById(R.id.uiSwitchConnect);
        nameEdit = (EditText) rootView.findViewById(R.id.edtBorderName);
        descriptionEdit = (EditText) rootView.findViewById(R.id.edtDescription);
        colorView = (TextView) rootView.findViewById(R.id.tvColor);
        pointCountView = (TextView) rootView.findViewById(R.id.tvPointCount);
        areaView = (TextView) rootView.findViewById(R.id.tvArea);
        lengthView = (TextView) rootView.findViewById(R.id.tvLength);

        // The border's colour index is a position in this resource array, so its order must match
        // the stored indices.
        String[] colors = getResources().getStringArray(R.array.AreaMeasureBorderAddLineColorArr);
        colorNames = new ArrayList<>(Arrays.asList(colors));

        StakeoutSettings border = BorderManager.getInstance().getBorder(borderIndex);

        double[] length = new double[1];
        double[] area = new double[1];
        loadBorderPoints(border, length, area);
        nameEdit.setText(border.getName());
        descriptionEdit.setText(border.getDescription());
        connectSwitch.setChecked(border.isVisible());

        // An index outside the array, such as the -1 that save stores when the shown name is not
        // in the list, falls back to the first colour name.
        if( border.getColorIndex() >= 0 && border.getColorIndex() < colorNames.size())
            colorView.setText(colorNames.get( border.getColorIndex()));
        else
            colorView.setText(colorNames.get(0));

        // Counts all entries, including null ones that loadBorderPoints skipped when measuring.
        pointCountView.setText(String.valueOf(border.getEntries().size()));
        // Both values are converted to the current display units and shown with 4 decimals plus
        // the unit suffix.
        double dacreArea = CoordinateFormat.convertArea(area[0]);
        double dLength = CoordinateFormat.convertLength(length[0]);
        areaView.setText(CoordinateFormat.format(dacreArea, 4) + CoordinateFormat.getAreaUnit());
        lengthView.setText(CoordinateFormat.format(dLength, 4) + CoordinateFormat.getLengthUnit());
    }

    @Override
    public void onChoiceSelected(int requestCode, int which, ArrayList<String> selectedItems) {
        if (requestCode == 1000) {
            colorView.setText(selectedItems.get(which));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutLineColor: {
                String title = getString(R.string.AreaMeasureBorderAddLineColor);
                // Preselects the current colour by finding the displayed name in colorNames;
                // request code 1000 sends the choice back to onChoiceSelected.
                MultipleChoiceDialog dialog = MultipleChoiceDialog.newInstance(title, colorNames, colorNames.indexOf(colorView.getText().toString()), 1000);
                dialog.show(getActivity().getFragmentManager(), "");
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            borderIndex = getArguments().getInt("Index");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept so setUserVisibleHint can tell whether the views exist yet.
        rootView = inflater.inflate(R.layout.fragment_border_edit, container, false);

        bindViews();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        save();
    }

    @Override
    public boolean save() {
        StakeoutSettings border = BorderManager.getInstance().getBorder(borderIndex);
        border.setName(nameEdit.getText().toString());
        border.setVisible(connectSwitch.isSwitchOn());
        border.setColorIndex(colorNames.indexOf(colorView.getText().toString()));
        border.setDescription(descriptionEdit.getText().toString());
        border.setTimestamp(System.currentTimeMillis());
        border.setUpdatedTime(System.currentTimeMillis());
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (rootView == null)
            return;

        if (!isVisibleToUser) {
            save();
        } else {
            bindViews();
        }
    }
}
