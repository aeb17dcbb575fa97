/*
 * Reads three points from the north/east text fields listed in FIELDS, indexed 0 vertex, 1 start
 * and 2 end. It computes azimuths, deflection and distances relative to the vertex. Rows in ROWS
 * use the same index, so a dialog's id minus 100 names the point, and the host calls
 * fillCurrentPosition, startPointSelect or setPointCoordinate with that index. setPointCoordinate
 * ignores calls made before the view exists or with an index outside 0..2.
 */
package com.garnovex.basic.tool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garnovex.basiccommon.PointDataSelector;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.egstar.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Input page of the deflection angle and distance tool: the vertex (station), the start point
 * (backsight) and the end point. Each point is typed, or its row opens the source dialog (ids
 * 100, 101, 102) that the host answers. Calculate hands the result to the CalculateListener as
 * {azimuth vertex-start, azimuth vertex-end, deflection angle (clockwise, 0-360), distance
 * vertex-start, distance vertex-end}, angles in degrees.
 */
public class AngleInputFragment extends Fragment implements View.OnClickListener {

	/** receives the computed values */
	public interface CalculateListener {
		void onCalComplete(double[] delta);
	}

	/**
	 * The row is the point index; column 0 is north and column 1 is east.
	 */
	private static final int[][] FIELDS = {
			{ R.id.editTextVertexNorth, R.id.editTextVertexEast },
			{ R.id.editTextStartNorth, R.id.editTextStartEast },
			{ R.id.editTextEndNorth, R.id.editTextEndEast } };

	private static final int[] ROWS = { R.id.layoutToolCalculateCommonA, R.id.layoutToolCalculateCommonB,
			R.id.layoutToolCalculateCommonC };

	/**
	 * Stays null until the host sets it; calculate then computes and drops the result.
	 */
	private CalculateListener calculateListener;

	private View rootView;

	public void setCalculateListener(CalculateListener listener) {
		calculateListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_tool_calculate_angle_input, container, false);
		for (int row : ROWS) {
			rootView.findViewById(row).setOnClickListener(this);
		}
		rootView.findViewById(R.id.buttonCalculate).setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.buttonCalculate) {
			calculate();
			return;
		}
		for (int i = 0; i < ROWS.length; i++) {
			if (view.getId() == ROWS[i]) {
				ArrayList<String> items = new ArrayList<String>();
				items.add(getString(R.string.ToolLocationPointData));
				items.add(getString(R.string.ToolOtherPointManagerData));
				// The id 100 + i ties the dialog's answer back to row i, for example 101 for the
				// start point.
				MultipleChoiceDialog.newInstance(getString(R.string.ToolExternalPointDataTitle), items, -1, 100 + i)
						.show(getActivity().getFragmentManager(), "SelectDialog");
			}
		}
	}

	/**
	 * An empty field counts as 0, while text that is not a number gives NaN. The NaN spreads into
	 * the distances and stops the calculation.
	 */
	private double value(int id) {
		String text = ((EditText) rootView.findViewById(id)).getText().toString().trim();
		try {
			return text.isEmpty() ? 0 : Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	/**
	 * atan2 of east over north measures clockwise from north. Negative results are moved into
	 * 0..360: dN = 0, dE = -1 gives -90, which is returned as 270.
	 */
	private static double azimuth(double dN, double dE) {
		double az = Math.toDegrees(Math.atan2(dE, dN));
		return az < 0 ? az + 360 : az;
	}

	void calculate() {
		double vN = value(FIELDS[0][0]), vE = value(FIELDS[0][1]);
		// Start and end become offsets from the vertex before any angle or length is taken.
		double sN = value(FIELDS[1][0]) - vN, sE = value(FIELDS[1][1]) - vE;
		double eN = value(FIELDS[2][0]) - vN, eE = value(FIELDS[2][1]) - vE;
		double startDistance = Math.hypot(sN, sE);
		double endDistance = Math.hypot(eN, eE);
		// Rejects a start or end point that coincides with the vertex, where no direction exists,
		// and any NaN input, showing a tip instead.
		if (startDistance == 0 || endDistance == 0 || Double.isNaN(startDistance) || Double.isNaN(endDistance)) {
			((ToolCalculateBaseActivity) getActivity()).ShowTipsInfo(getString(R.string.CustomCaculateFaileResultZero));
			return;
		}
		double startAzimuth = azimuth(sN, sE);
		double endAzimuth = azimuth(eN, eE);
		// Example: start azimuth 350 and end 10 give -340; adding 360 gives 20, a turn of 20
		// degrees clockwise.
		double deflection = endAzimuth - startAzimuth;
		if (deflection < 0) {
			deflection += 360;
		}
		if (calculateListener != null) {
			calculateListener.onCalComplete(new double[] { startAzimuth, endAzimuth, deflection, startDistance,
					endDistance });
		}
	}

	/** fills point 0 (vertex), 1 (start) or 2 (end) from the current position */
	public void fillCurrentPosition(int index) {
		// Formats with four decimals under an English locale, so the text parses back through
		// Double.parseDouble in value.
		double[] position = new PointDataSelector(getActivity()).getCurrentLocalPosition();
		setPointCoordinate(index, String.format(Locale.ENGLISH, "%.4f", position[0]),
				String.format(Locale.ENGLISH, "%.4f", position[1]));
	}

	/** opens the point manager; the host activity receives the result under requestCode */
	public void startPointSelect(int requestCode) {
		new PointDataSelector(getActivity()).startPointManagerActivity(requestCode);
	}

	public void setPointCoordinate(int index, String north, String east) {
		if (rootView == null || index < 0 || index >= FIELDS.length) {
			return;
		}
		((EditText) rootView.findViewById(FIELDS[index][0])).setText(north);
		((EditText) rootView.findViewById(FIELDS[index][1])).setText(east);
	}
}
