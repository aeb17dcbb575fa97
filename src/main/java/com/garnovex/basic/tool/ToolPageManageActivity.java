/*
 * Shows a menu of survey calculation tools and opens the matching calculator screen when a row is
 * tapped. onCreate sets up the layout and action bar, then registers this activity as the click
 * listener on each tool row. onClick maps the tapped row's ID to an activity class and starts that
 * activity with a custom transition.
 */
package com.garnovex.basic.tool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomActivity;

public class ToolPageManageActivity extends CustomActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tool_manage);

		// 激活Actionbar左上角的返回图标
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(R.string.PopupMenuItemOtherTools);
		
		bindMenuClickListeners();
	}
	
	/**
	 * The first eight rows are skipped if the layout lacks them, while the last two are bound
	 * directly. Every row bound here must also be matched in onClick, which maps the same IDs to
	 * activity classes.
	 */
	private void bindMenuClickListeners()	{
		View layoutDirect = findViewById(R.id.layoutCalculateCoordinateDirect);
		if (layoutDirect != null) {
			layoutDirect.setOnClickListener(this);
		}
		
		View layoutInverse = findViewById(R.id.layoutCalculateCoordinateInverse);
		if (layoutInverse != null) {
			layoutInverse.setOnClickListener(this);
		}
		
		View layoutMatrixing = findViewById(R.id.layoutCalculateDistanceMatrixing);
		if (layoutMatrixing != null) {
			layoutMatrixing.setOnClickListener(this);
		}
		
		View layoutTriangle = findViewById(R.id.layoutCalculateTriangleCalculate);
		if (layoutTriangle != null) {
			layoutTriangle.setOnClickListener(this);
		}
		
		View layoutIntersection = findViewById(R.id.layoutCalculateIntersectionAngle);
		if (layoutIntersection != null) {
			layoutIntersection.setOnClickListener(this);
		}
		
		View layoutLength = findViewById(R.id.layoutSpaceDistance);
		if (layoutLength != null) {
			layoutLength.setOnClickListener(this);
		}
		
		View layoutAverage = findViewById(R.id.LayoutCalculateAverageCaculate);
		if (layoutAverage != null) {
			layoutAverage.setOnClickListener(this);
		}
		
		View layoutEquiDistance = findViewById(R.id.layoutCalculateEquiDistance);
		if (layoutEquiDistance != null) {
			layoutEquiDistance.setOnClickListener(this);
		}
		
		View layoutPartialPointStake = findViewById(R.id.layoutPartialPointCalculate);
		layoutPartialPointStake.setOnClickListener(this);
		
		View layoutPartialDistanceStake = findViewById(R.id.layoutPartialDeviation);
		layoutPartialDistanceStake.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		
		// The target class is chosen by comparing the view ID against each row in turn; only the
		// first match applies.
		Intent intent = new Intent();
		Class<?> clsTarget = null;
		
		if (view.getId() == R.id.layoutCalculateCoordinateDirect) {
			clsTarget = ToolCalculateCoordinateDirectCalculateActivity.class;
		}
		else if (view.getId() == R.id.layoutCalculateCoordinateInverse) {
			clsTarget = ToolCalculateCoordinateInverseCalculateActivity.class;
		}
		else if (view.getId() == R.id.layoutCalculateDistanceMatrixing) {
			clsTarget = ToolCalculateDistanceMatrixingActivity.class;
		}
		else if (view.getId() == R.id.layoutCalculateTriangleCalculate) {
			clsTarget = ToolCalculateTriangleCalculateActivity.class;
		}
		else if (view.getId() == R.id.layoutCalculateIntersectionAngle) {
			clsTarget = ToolCalculateIntersectionAngleCalculateActivity.class;
		}
		else if (view.getId() == R.id.layoutSpaceDistance) {
			clsTarget = ToolCalculateLengthCalculateActivity.class;
		}
		else if (view.getId() == R.id.LayoutCalculateAverageCaculate) {
			clsTarget = ToolPageManageAverageCalculateActivity.class;
		}
		else if (view.getId() == R.id.layoutCalculateEquiDistance) {
			clsTarget = ToolCalculateEquiDistanceActivity.class;
		}
		else if (view.getId() == R.id.layoutPartialPointCalculate) {
			clsTarget = ToolCalculateCoordinatePartialPointActivity.class;
		}
		else if (view.getId() == R.id.layoutPartialDeviation) {
			clsTarget = ToolCalculateDeflectionAngleDistanceActivity.class;
		}

		if (clsTarget != null) {
			// The target class is set only when the ID matched one of the rows.
			intent.setClass(this, clsTarget);
		}
		startActivity(intent);
		// A custom enter/exit animation pair replaces the default transition; the triangle
		// screen's finish sets its own pair for closing.
		overridePendingTransition(R.anim.push_left_100_0,
				R.anim.push_left_0_n100);
	}
}
