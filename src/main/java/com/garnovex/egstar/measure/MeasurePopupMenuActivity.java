/*
 * A popup menu listing survey and stakeout modes, where each item starts a map or tool screen with
 * an integer "BarStatusMeasure" extra that selects the mode, then closes itself. Items that fall
 * through to the end start their screen with a slide animation before finishing. The road, CAD, EP
 * line, ground stakeout and PPK items start their screen, finish and return at once with no
 * animation. Several items share one target screen and differ only in the extras they pass.
 */
package com.garnovex.egstar.measure;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garnovex.basic.mearsure.SurveyPointTypePPKActivity;
import com.garnovex.basiccommon.AppConfig;
import com.garnovex.cad.CADActivity;
import com.garnovex.egstar.EGStarStakeMapActivity;
import com.garnovex.egstar.EGStarSurfaceStakeMapActivity;
import com.garnovex.egstar.EGStarSurveyMapActivity;
import com.garnovex.egstar.R;
import com.garnovex.epstar.EPStarLineStakeMapActivity;

public class MeasurePopupMenuActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_measure_popup_menu);
		
		// Tapping outside the menu dismisses it.
		setFinishOnTouchOutside(true);
		
		findViewById(R.id.tvPopupMenuItemPointSurvey).setOnClickListener(this);
		findViewById(R.id.tvPopupMenuItemAutoSurvey).setOnClickListener(this);
		findViewById(R.id.tvPopupMenuItemControlPointSurvey).setOnClickListener(this);
		findViewById(R.id.tvPopupMenuItemAreaSurvey).setOnClickListener(this);
		findViewById(R.id.tvPopupMenuItemPointStake).setOnClickListener(this);
		findViewById(R.id.tvPopupMenuItemLineStake).setOnClickListener(this);
		findViewById(R.id.tvPopupMenuItemSurfaceStake).setOnClickListener(this);
		findViewById(R.id.tvPopupMenuItemCurveStake).setOnClickListener(this);
		findViewById(R.id.tvPopupMenuItemRoadStake).setOnClickListener(this);
		findViewById(R.id.tvPopupMenuItemCadStake).setOnClickListener(this);
		findViewById(R.id.tvPopupMenuItemEPLineSurvey).setOnClickListener(this);
		findViewById(R.id.tvPopupMenuItemGroundStakeout).setOnClickListener(this);
		findViewById(R.id.tvPopupMenuItemPPKSurvey).setOnClickListener(this);

		// A product type above 1 hides the ground stakeout and EP line items, leaving their
		// listeners unused.
		if (AppConfig.getInstance(this).getProductType() > 1) {
			findViewById(R.id.tvPopupMenuItemGroundStakeout).setVisibility(View.GONE);
			findViewById(R.id.tvPopupMenuItemEPLineSurvey).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		Bundle bundle;
		int id = v.getId();
		if (id == R.id.tvPopupMenuItemPointSurvey) {
			intent = new Intent(this, EGStarSurveyMapActivity.class);
			bundle = new Bundle();
			// The four survey items all open EGStarSurveyMapActivity with IsEntranceToMap set and
			// differ only in this value: 121, 124, 122 or 125.
			bundle.putInt("BarStatusMeasure", 121);
			bundle.putBoolean("IsEntranceToMap", true);
			intent.putExtras(bundle);
		} else if (id == R.id.tvPopupMenuItemAutoSurvey) {
			intent = new Intent(this, EGStarSurveyMapActivity.class);
			bundle = new Bundle();
			bundle.putInt("BarStatusMeasure", 124);
			bundle.putBoolean("IsEntranceToMap", true);
			intent.putExtras(bundle);
		} else if (id == R.id.tvPopupMenuItemControlPointSurvey) {
			intent = new Intent(this, EGStarSurveyMapActivity.class);
			bundle = new Bundle();
			bundle.putInt("BarStatusMeasure", 122);
			bundle.putBoolean("IsEntranceToMap", true);
			intent.putExtras(bundle);
		} else if (id == R.id.tvPopupMenuItemAreaSurvey) {
			intent = new Intent(this, EGStarSurveyMapActivity.class);
			bundle = new Bundle();
			bundle.putInt("BarStatusMeasure", 125);
			bundle.putBoolean("IsEntranceToMap", true);
			intent.putExtras(bundle);
		} else if (id == R.id.tvPopupMenuItemPointStake) {
			intent = new Intent(this, EGStarStakeMapActivity.class);
			bundle = new Bundle();
			bundle.putInt("BarStatusMeasure", 106);
			// Point and line stake pass StakePointFlag as false; curve stake leaves the extra out.
			bundle.putBoolean("StakePointFlag", false);
			intent.putExtras(bundle);
		} else if (id == R.id.tvPopupMenuItemLineStake) {
			intent = new Intent(this, EGStarStakeMapActivity.class);
			bundle = new Bundle();
			bundle.putInt("BarStatusMeasure", 107);
			bundle.putBoolean("StakePointFlag", false);
			intent.putExtras(bundle);
		} else if (id == R.id.tvPopupMenuItemCurveStake) {
			intent = new Intent(this, EGStarStakeMapActivity.class);
			bundle = new Bundle();
			bundle.putInt("BarStatusMeasure", 108);
			intent.putExtras(bundle);
		} else if (id == R.id.tvPopupMenuItemRoadStake) {
			// 此入口及以下几个入口打开时不带切换动画
			intent = new Intent(this, EGStarStakeMapActivity.class);
			bundle = new Bundle();
			bundle.putInt("BarStatusMeasure", 105);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			return;
		} else if (id == R.id.tvPopupMenuItemCadStake) {
			// The native library is loaded before the CAD screen starts; if it cannot be found,
			// System.loadLibrary throws UnsatisfiedLinkError and no screen is opened.
			System.loadLibrary("mxdrawobj");

			intent = new Intent(this, CADActivity.class);
			bundle = new Bundle();
			// Road stake and CAD stake pass the same value, 105, to different screens.
			bundle.putInt("BarStatusMeasure", 105);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			return;
		} else if (id == R.id.tvPopupMenuItemSurfaceStake) {
			intent = new Intent(this, EGStarSurfaceStakeMapActivity.class);
			bundle = new Bundle();
			bundle.putInt("BarStatusMeasure", 109);
			intent.putExtras(bundle);
		} else if (id == R.id.tvPopupMenuItemEPLineSurvey) {
			intent = new Intent(this, EPStarLineStakeMapActivity.class);
			bundle = new Bundle();
			bundle.putInt("BarStatusMeasure", 131);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			return;
		} else if (id == R.id.tvPopupMenuItemGroundStakeout) {
			intent = new Intent(this, EPStarLineStakeMapActivity.class);
			bundle = new Bundle();
			// Ground stakeout uses the same screen as EP line survey, told apart by 132 here
			// versus 131.
			bundle.putInt("BarStatusMeasure", 132);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			return;
		} else if (id == R.id.tvPopupMenuItemPPKSurvey) {
			intent = new Intent(this, SurveyPointTypePPKActivity.class);
			bundle = new Bundle();
			// The PPK survey screen receives the same value, 132, as ground stakeout.
			bundle.putInt("BarStatusMeasure", 132);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			return;
		} else {
			// Clicks from any other view are ignored.
			return;
		}

		startActivity(intent);
		// The transition must follow startActivity directly so that it applies to this launch.
		overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
		finish();
	}

}
