package com.garnovex.egstar.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garnovex.customwidget.CustomActivity;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.SurfaceDataManager;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.triangulate.DelaunayTriangulationBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Earthwork (cut and fill) against a design height. The surface points come from the surface
 * point list (ToolsEarthworkCalculateSurfacePointListActivity, which opens and saves the surface
 * file). The points are triangulated (Delaunay) and each triangular prism is split at the design
 * height: ground above it is cut, ground below it is fill.
 */
public class ToolsEarthworkCalculateActivity extends CustomActivity implements View.OnClickListener {

	private static final int REQUEST_SURFACE = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tools_earthwork_calculate);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(R.string.CutFill);
		findViewById(R.id.layoutSurfaceFile).setOnClickListener(this);
		findViewById(R.id.buttonCalculate).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.layoutSurfaceFile) {
			startActivityForResult(new Intent(this, ToolsEarthworkCalculateSurfacePointListActivity.class), REQUEST_SURFACE);
			overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
		} else if (v.getId() == R.id.buttonCalculate) {
			calculate();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_SURFACE && resultCode == RESULT_OK && data != null) {
			String path = data.getStringExtra("filePathName");
			if (path != null) {
				setControlTxt(R.id.textViewSurfaceFile, new File(path).getName());
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void calculate() {
		View result = findViewById(R.id.layoutResult);
		result.setVisibility(View.GONE);
		List<Coordinate> points = new ArrayList<Coordinate>();
		for (int i = 0; i < SurfaceDataManager.getInstance().getCount(); i++) {
			points.add(SurfaceDataManager.getInstance().getPoint(i));
		}
		if (points.size() < 3) {
			ShowTipsInfo(getString(R.string.EarthworkSurfaceFileTips1));
			return;
		}
		String design = ((EditText) findViewById(R.id.editTextDesignHeight)).getText().toString().trim();
		if (design.isEmpty()) {
			ShowTipsInfo(getString(R.string.can_not_be_empty));
			return;
		}
		double[] volumes = cutFill(points, StringToDouble(design));
		setControlTxt(R.id.textViewCaculateResult, String.format(Locale.ENGLISH, "%s:%.3f\n%s:%.3f\n%s:%.3f",
				getString(R.string.EarthworkCut), volumes[0], getString(R.string.EarthworkFill), volumes[1],
				getString(R.string.ToolCalculateResultArea), volumes[2]));
		result.setVisibility(View.VISIBLE);
	}

	/**
	 * @return cut volume, fill volume and plane area of the triangulated surface (x north, y east,
	 *         z height)
	 */
	static double[] cutFill(List<Coordinate> points, double designHeight) {
		DelaunayTriangulationBuilder builder = new DelaunayTriangulationBuilder();
		builder.setSites(points);
		Geometry triangles = builder.getTriangles(new GeometryFactory());
		double cut = 0, fill = 0, area = 0;
		for (int i = 0; i < triangles.getNumGeometries(); i++) {
			Coordinate[] c = triangles.getGeometryN(i).getCoordinates();
			double a = Math.abs((c[1].x - c[0].x) * (c[2].y - c[0].y) - (c[2].x - c[0].x) * (c[1].y - c[0].y)) / 2;
			double[] d = { c[0].z - designHeight, c[1].z - designHeight, c[2].z - designHeight };
			double above = positiveVolume(a, d);
			double below = positiveVolume(a, new double[] { -d[0], -d[1], -d[2] });
			cut += above;
			fill += below;
			area += a;
		}
		return new double[] { cut, fill, area };
	}

	/**
	 * Volume of the part of a triangular prism (plane area a, vertex heights d over the design
	 * plane, linear in between) that lies above the plane.
	 */
	private static double positiveVolume(double a, double[] d) {
		int positive = 0;
		for (double v : d) {
			if (v > 0) {
				positive++;
			}
		}
		if (positive == 0) {
			return 0;
		}
		if (positive == 3) {
			return a * (d[0] + d[1] + d[2]) / 3;
		}
		if (positive == 1) {
			// only vertex p above: a pyramid-like wedge a * dp^3 / (3 (dp - dq)(dp - dr))
			int p = d[0] > 0 ? 0 : (d[1] > 0 ? 1 : 2);
			double dp = d[p], dq = d[(p + 1) % 3], dr = d[(p + 2) % 3];
			return a * dp * dp * dp / (3 * (dp - dq) * (dp - dr));
		}
		// two above: the whole prism minus the (negative) part below
		int n = d[0] <= 0 ? 0 : (d[1] <= 0 ? 1 : 2);
		double dn = d[n], dq = d[(n + 1) % 3], dr = d[(n + 2) % 3];
		double below = a * (-dn) * dn * dn / (3 * (dn - dq) * (dn - dr));
		return a * (d[0] + d[1] + d[2]) / 3 + below;
	}
}
