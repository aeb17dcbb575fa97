/*
 * Stores the last result array and renders it as labelled text. showResult keeps the array and
 * calls refresh, and onCreateView calls refresh again, so a result handed in before the view
 * exists is drawn once the view is inflated.
 */
package com.garnovex.basic.tool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.egstar.R;

import java.util.Locale;

/**
 * Result page of the deflection angle and distance tool: shows the values AngleInputFragment
 * computed (see its order) and shows them again on refresh.
 */
public class DeflectionAngleFragment extends Fragment {

	private View rootView;

	private double[] result;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_tool_calculate_deflection_angle, container, false);
		refresh();
		return rootView;
	}

	public void showResult(double[] delta) {
		result = delta;
		refresh();
	}

	public void refresh() {
		if (rootView == null) {
			return;
		}
		TextView text = (TextView) rootView.findViewById(R.id.textViewCaculateResult);
		// Five values are read in order: azimuth 1, azimuth 2, deflection, then two plane
		// distances. A null or shorter array blanks the text instead of indexing past its end.
		if (result == null || result.length < 5) {
			text.setText("");
			return;
		}
		// Angles go through formatAngle with 6 as the precision argument. Distances use four
		// decimals under Locale.ENGLISH, so the decimal mark is a dot in every locale.
		text.setText(getString(R.string.OffsetCollectAzimuth) + " 1:" + CoordinateFormat.formatAngle(result[0], 6, false)
				+ "\n" + getString(R.string.OffsetCollectAzimuth) + " 2:" + CoordinateFormat.formatAngle(result[1], 6, false)
				+ "\n" + getString(R.string.PopupMenuItemPartialDeviation) + ":" + CoordinateFormat.formatAngle(result[2], 6, false)
				+ String.format(Locale.ENGLISH, "\n%s 1:%.4f\n%s 2:%.4f", getString(R.string.PlaneDistance), result[3],
						getString(R.string.PlaneDistance), result[4]));
	}
}
