/*
 * Picks the target ellipsoid. onCreate copies each row of the transform library's ellipsoid table
 * into a point (name, getA value as X, getReFlat value as Y), stopping at the first index the
 * library rejects, and selects the row whose name matches the incoming one. selectedIndex is
 * shared with the list adapter and the click handler: an index inside the list returns that row's
 * values, while the index one past the end stands for the user-defined row and returns the two
 * typed fields.
 */
package com.garnovex.basic.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.garnovex.basiccommon.AppSession;
import com.garnovex.basiccommon.CoordPoint;
import com.garnovex.coordtransform.CCoordTransform;
import com.garnovex.coordtransform.EllipsoidPar;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.egstar.R;

import java.util.ArrayList;

/**
 * Target ellipsoid picker. It lists the ellipsoid table of the transform library and one last
 * user-defined row, whose major semi-axis and oblateness are typed in. It is started with the
 * current name, major semi-axis and oblateness under the same keys it returns them with.
 */
public class ProjectItemPageDestEclipsoidSettingActivity extends CustomActivity implements OnClickListener {

	/**
	 * Table rows only; the user-defined row is not stored here and has index ellipsoids.size().
	 */
	ArrayList<CoordPoint> ellipsoids = new ArrayList<CoordPoint>();
	/**
	 * Row picked in the list; a value equal to ellipsoids.size() means the user-defined row.
	 */
	int selectedIndex = 0;
	private EclipsoidSelectAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting_eclipsoid_setting);
		getActionBar().setTitle(R.string.setting_coordinate_system_add_dest_ellipsoid);

		Bundle extras = getIntent().getExtras();
		// Without extras the incoming name is empty.
		String name = extras == null ? "" : extras.getString("CoordinateSystemDestEclipsoidSelected", "");

		// One EllipsoidPar is reused for every row; its values are copied into a new point on each
		// pass.
		EllipsoidPar item = new EllipsoidPar();
		CCoordTransform tran = new CCoordTransform();
		// A name not in the table selects the user-defined row.
		selectedIndex = -1;
		// The loop ends at the first index for which getEllipsoidByIndex returns false.
		for (int i = 0; tran.getEllipsoidByIndex(i, item); i++) {
			CoordPoint pt = AppSession.getInstance().getCodeListManager().newPoint();
			pt.setName(item.getName());
			pt.setXCoord(item.getA());
			pt.setYCoord(item.getReFlat());
			ellipsoids.add(pt);
			// Matched case-insensitively; if several rows match, the last one is kept.
			if (item.getName().equalsIgnoreCase(name))
				selectedIndex = i;
		}
		if (selectedIndex < 0) {
			// With 10 table rows, for example, the user-defined row is index 10.
			selectedIndex = ellipsoids.size();
			if (extras != null) {
				// Only in the user-defined case are the two fields filled from the incoming
				// values; a missing key reads as 0.0.
				setControlTxt(R.id.editTextMajorSemiAxis, String.valueOf(extras.getDouble("CoordinateSystemDestEllipsoidMajor")));
				setControlTxt(R.id.editTextOblateness, String.valueOf(extras.getDouble("CoordinateSystemDestEllipsoidOblateness")));
			}
		}

		ListView listView = (ListView) findViewById(R.id.listViewEclipsoid);
		adapter = new EclipsoidSelectAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter is redrawn so it shows the new selection.
				selectedIndex = position;
				adapter.notifyDataSetChanged();
			}
		});

		findViewById(R.id.btComplete).setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (R.id.btComplete == v.getId()) {
			Intent intent = new Intent();
			// A table row returns its stored values; the user-defined row returns the typed text
			// converted with StringToDouble.
			if (selectedIndex < ellipsoids.size()) {
				CoordPoint ellipsoid = ellipsoids.get(selectedIndex);
				intent.putExtra("CoordinateSystemDestEclipsoidSelected", ellipsoid.getName());
				// Cast so each extra is stored as a double, the same type this screen reads back
				// with getDouble.
				intent.putExtra("CoordinateSystemDestEllipsoidMajor", (double) ellipsoid.getXCoord());
				intent.putExtra("CoordinateSystemDestEllipsoidOblateness", (double) ellipsoid.getYCoord());
			} else {
				intent.putExtra("CoordinateSystemDestEclipsoidSelected", "User Define");
				intent.putExtra("CoordinateSystemDestEllipsoidMajor", StringToDouble(((EditText) findViewById(R.id.editTextMajorSemiAxis)).getText().toString()));
				intent.putExtra("CoordinateSystemDestEllipsoidOblateness", StringToDouble(((EditText) findViewById(R.id.editTextOblateness)).getText().toString()));
			}
			setResult(RESULT_OK, intent);
			finish();
		} else if (R.id.btnCancel == v.getId()) {
			finish();
		}
	}
}
