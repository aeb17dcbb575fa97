/*
 * Computes points spaced evenly along the line from point A to point B and records them as survey
 * points. Each point's N, E and H come from its text fields, from the current position, or from
 * the point manager activity. Dialog choices and returned results are routed back by the ids
 * 101/102 and the request codes 11/12. calculate reads both points and the interval count, fills
 * mPCoorList and shows the result text. Saving is allowed only after a calculation that ended on a
 * valid point; it goes through a name dialog with id 100, records each point and then closes the
 * activity.
 */
package com.garnovex.basic.tool;

import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.NameInputListener;
import com.garnovex.customwidget.TwoFieldEditDialogFragment;
import com.garnovex.config.SurveyItemManager;
import com.garnovex.toolposition.CPositionOffset_1Pt1Line1Angle;
import com.garnovex.toolposition.ToolAngle;
import com.garnovex.toolposition.ToolCoordinate;
import com.garnovex.toolposition.ToolDistance;

import java.util.ArrayList;
import java.util.List;

public class ToolCalculateEquiDistanceActivity extends CustomActivity implements
		View.OnClickListener, NameInputListener,
		com.garnovex.customwidget.MultipleChoiceListener {
	/**
	 * Endpoints A and B. Their validity flag is rewritten from the text fields on each
	 * calculation, so a point counts only if its fields hold it.
	 */
	private ToolCoordinate mPA = new ToolCoordinate();
	private ToolCoordinate mPB = new ToolCoordinate();
	/**
	 * Computed points in order from A toward B. calculate rebuilds it, and buildResultText and
	 * saveResults read it.
	 */
	private List<ToolCoordinate> mPCoorList = new ArrayList<ToolCoordinate>();
	private String mPointName = "";
	private String mRemark = "";
	/**
	 * True only after buildResultText found a valid last point. calculate resets it first, so
	 * saving after a failed calculation shows a tip instead.
	 */
	private boolean mBNewPoint = false;
	private TextView mPointAView;
	private TextView mPointBView;
	private com.garnovex.basiccommon.PointDataSelector mPointSelector = null;

	/**
	 * Wires every clickable view to onClick and starts with tab A highlighted and only A's panel
	 * open. It needs setContentView to have run first.
	 */
	private void initViews() {

		mPointSelector = new com.garnovex.basiccommon.PointDataSelector(
				ToolCalculateEquiDistanceActivity.this);
		mPointAView = (TextView) findViewById(R.id.TextViewPointA);
		mPointBView = (TextView) findViewById(R.id.TextViewPointB);
		mPointAView.setOnClickListener(this);
		mPointBView.setOnClickListener(this);

		View button = findViewById(R.id.buttonIndirectSurveyCaculate);
		button.setOnClickListener(this);
		
		View buttonSave = findViewById(R.id.buttonIndirectSurveySave);
		buttonSave.setOnClickListener(this);
		// more input
		View viewA = findViewById(R.id.layoutToolCalculateCommonA);
		if (viewA != null) {
			viewA.setOnClickListener(this);
		}
		View viewB = findViewById(R.id.layoutToolCalculateCommonB);
		if (viewB != null) {
			viewB.setOnClickListener(this);
		}

		setActivePoint(1);
		setPointPanelVisible(true, false);
	}
	/**
	 * Writes N, E and H, in that order, into three fields using the shared decimal format. A null
	 * point leaves the fields unchanged.
	 */
	private void showCoordinate(int id1, int id2, int id3,
			ToolCoordinate pData) {
		if (pData != null) {
			setControlEditText(id1, String.format(
					com.garnovex.basiccommon.CoordinateFormat.DECIMAL_FORMAT,
					pData.getDCoorN()));
			setControlEditText(id2, String.format(
					com.garnovex.basiccommon.CoordinateFormat.DECIMAL_FORMAT,
					pData.getDCoorE()));
			setControlEditText(id3, String.format(
					com.garnovex.basiccommon.CoordinateFormat.DECIMAL_FORMAT,
					pData.getDCoorH()));
		}
	}
	/**
	 * Colors tab 1 (A) or tab 2 (B) as active and the other as minor; any other value changes
	 * nothing.
	 */
	private void setActivePoint(int which) {
		switch (which) {
		case 1:
			mPointAView.setTextColor(getResources().getColor(R.color.title_bar_tab_text));
			mPointBView.setTextColor(getResources().getColor(R.color.ui_minor_color));
			break;
		case 2:
			mPointAView.setTextColor(getResources().getColor(R.color.ui_minor_color));
			mPointBView.setTextColor(getResources().getColor(R.color.title_bar_tab_text));
			break;
		}
	}

	/**
	 * Shows or hides the header and content of A and of B. Callers here always pass exactly one
	 * true, so one point's panel is open at a time.
	 */
	private void setPointPanelVisible(boolean bCommonA, boolean bCommonB) {
		findViewById(R.id.layoutToolCalculateCommonA).setVisibility(
				bCommonA == true ? View.VISIBLE : View.GONE);
		findViewById(R.id.layoutToolCalculateCommonContentA).setVisibility(
				bCommonA == true ? View.VISIBLE : View.GONE);
		findViewById(R.id.layoutToolCalculateCommonB).setVisibility(
				bCommonB == true ? View.VISIBLE : View.GONE);
		findViewById(R.id.layoutToolCalculateCommonContentB).setVisibility(
				bCommonB == true ? View.VISIBLE : View.GONE);
	}
	/**
	 * Records each computed point under a name built by incrementName from the chosen name and its
	 * index, with the chosen remark, then closes the activity. Without a valid calculation it only
	 * shows a tip.
	 */
	private void saveResults() {
		if (mBNewPoint) {
			List<String> stringLists = new ArrayList<String>();
			for (int i = 0; i < mPCoorList.size(); i++) {
				ToolCoordinate toolCoordinate = mPCoorList.get(i);
				// The list is reused, so it is emptied before the name and then the remark are
				// added for this point.
				stringLists.clear();
				stringLists.add(
						com.garnovex.basiccommon.CoordinateFormat.incrementName(mPointName, i));
				stringLists.add(mRemark);
				com.garnovex.southcxxlib.dicsvg.CoordinateResult coordinatesResult = com.garnovex.basiccommon.CoordinateFormat.fromNorthEastHeight(
						toolCoordinate.getDCoorN(), toolCoordinate.getDCoorE(),
						toolCoordinate.getDCoorH());
				SurveyItemManager.getInstance(null).recordPoint(coordinatesResult,
						stringLists);
			}

			this.finish();

		} else {
			this.ShowTipsInfo(getResources().getString(
					R.string.SurfaceManagerOperationDenyForNoData));
		}
	}
	/**
	 * Reloads both points from the text fields, so coordinates picked by dialog or point manager
	 * count only through what showCoordinate wrote there.
	 */
	private void readInputPoints() {
		mPA.setBValidity(true);
		mPA.setDCoorN(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrA1));
		mPA.setDCoorE(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrA2));
		mPA.setDCoorH(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrA3));
		mPB.setBValidity(true);
		mPB.setDCoorN(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrB1));
		mPB.setDCoorE(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrB2));
		mPB.setDCoorH(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrB3));
		// A point whose N, E and H are all zero is treated as not entered; for example, A = (0, 0,
		// 0) makes calculate ask for A.
		if (mPA.getDCoorE() == 0 && mPA.getDCoorH() == 0
				&& mPA.getDCoorN() == 0)
			mPA.setBValidity(false);
		else
			mPA.setBValidity(true);
		if (mPB.getDCoorE() == 0 && mPB.getDCoorH() == 0
				&& mPB.getDCoorN() == 0)
			mPB.setBValidity(false);
		else
			mPB.setBValidity(true);	
	}

	private void calculate() {

		// The old result is cleared and saving is disabled before validation, so a failed run
		// leaves nothing to save.
		setControlTxt(R.id.textViewIndirectSurveyResult, "");
		mBNewPoint = false;
		readInputPoints();
		// Only the first missing point is reported, and its tab and panel are opened so the user
		// can fill it in.
		if (!mPA.getBValidity()) {
			ShowTipsInfo(getString(R.string.ToolCalculatePointInputCommonA));
			setActivePoint(1);
			setPointPanelVisible(true, false);

		} else if (!mPB.getBValidity()) {
			ShowTipsInfo(getString(R.string.ToolCalculatePointInputCommonB));
			setActivePoint(2);
			setPointPanelVisible(false, true);

		} else {
			View resultView = findViewById(R.id.layoutIndirectSurveyResult);
			if (resultView == null)
				return;
			EditText editTextGap;
			String intervalStr = "";
			int num = 0;
			try {
				editTextGap = (EditText) findViewById(R.id.editTextInterval);
				if (editTextGap != null) {
					intervalStr = editTextGap.getText().toString().trim();
				}
				// Empty input becomes 0, and a non-integer throws NumberFormatException, which
				// also gives 0. With num at 0 or less nothing is computed and the result stays
				// empty.
				if (intervalStr.isEmpty()) {
					intervalStr = "0";
				}
				num = Integer.valueOf(intervalStr);

			} catch (ClassCastException e) {

			} catch (NumberFormatException e) {
				num = 0;
			}
			if (mPA.getBValidity() == true && mPB.getBValidity() == true
					&& num > 0) {
				mPCoorList.clear();
				// distance
				double dDistance = com.garnovex.basiccommon.CoordinateFormat.getDistance(
						mPA.getDCoorN(), mPA.getDCoorE(), mPB.getDCoorN(),
						mPB.getDCoorE());
				// calc angle
				double dAngle = com.garnovex.basiccommon.CoordinateFormat.getAzimuth(mPA.getDCoorN(),
						mPA.getDCoorE(), mPB.getDCoorN(), mPB.getDCoorE());
				// calc step value
				double dDistStep = dDistance / num;
				// Distance and azimuth use only N and E, and height is spread separately. With num
				// 4 and heights 10 at A and 30 at B, the height step is 5. Point i is then fed
				// (i+1)/4 of the A–B distance and a height offset of 5·(i+1), so the last point
				// gets the full distance and an offset of 20.
				double dHeightStep = (mPB.getDCoorH() - mPA.getDCoorH()) / num;
				CPositionOffset_1Pt1Line1Angle coorOffset = new CPositionOffset_1Pt1Line1Angle();
				ToolAngle toolAngle = new ToolAngle();
				ToolDistance toolDist = new ToolDistance();
				// A stays the fixed known point, and each loop pass sets cumulative angle and
				// distance inputs, so every step is measured from A, not from the previous point.
				coorOffset.SetKnownPointP1(mPA);

				for (int i = 0; i < num; i++) {
					toolAngle.setDAngle(dAngle);
					toolAngle.setDDHeight(dHeightStep * (i + 1));
					coorOffset.SetKnownAngleAndHeight1(toolAngle);
					toolDist.setDDistance(dDistStep * (i + 1));
					// The height change travels on the angle input, so the distance input's height
					// is kept at zero.
					toolDist.setDDHeight(0);
					coorOffset.SetKnownDistanceAndHeight1(toolDist);
					mPCoorList.add(coorOffset.GetOffsetCoordinate());
				}

				String tempResult = "";
				tempResult = buildResultText();
				resultView.setVisibility(View.VISIBLE);
				setControlTxt(R.id.textViewIndirectSurveyResult, tempResult);
				ScrollView scrollView = (ScrollView) findViewById(R.id.scrollViewIndirectSurvey); 
                if(scrollView!=null){
                	// Posting runs the scroll later on the UI thread, after the result view has
                	// been made visible and filled.
                	scrollView.post(new ScrollToViewRunnable(this,scrollView,resultView)); 
                }
			}
		}
	}
	/**
	 * Builds one block per point, labeled P1, P2 and so on, with N, E and H lines and a blank line
	 * after each block. Null entries are skipped but still use up their label number. mBNewPoint
	 * ends as the validity of the last non-null point.
	 */
	private String buildResultText() {
		String tempResult = "";
		for (int i = 0; i < mPCoorList.size(); i++) {
			ToolCoordinate toolCoordinate = mPCoorList.get(i);
			if (toolCoordinate != null) {
				mBNewPoint = toolCoordinate.getBValidity();
				tempResult += "P"+String.valueOf(i+1) + "\n";
				tempResult += String.format(
						"N:" + com.garnovex.basiccommon.CoordinateFormat.DECIMAL_FORMAT,
						toolCoordinate.getDCoorN())
						+ "\n";
				tempResult += String.format(
						"E:" + com.garnovex.basiccommon.CoordinateFormat.DECIMAL_FORMAT,
						toolCoordinate.getDCoorE())
						+ "\n";
				tempResult += String.format(
						"H:" + com.garnovex.basiccommon.CoordinateFormat.DECIMAL_FORMAT,
						toolCoordinate.getDCoorH()) + "\n\n";

			}
		}
		return tempResult;
	}
	@Override
	public void onNameInput(int id, String pointName, String remark) {
		if (id == 100) {
			mPointName = pointName;
			mRemark = remark;
			saveResults();
		}
	}
	@Override
	public void onChoiceSelected(int id, int which, ArrayList<String> items) {
		if (id == 101) {
			if (which == 0) {
				double[] dTemp = mPointSelector.getCurrentLocalPosition();
				if (dTemp.length == 3) {
					mPA.setBValidity(true);
					mPA.setDCoorN(dTemp[0]);
					mPA.setDCoorE(dTemp[1]);
					mPA.setDCoorH(dTemp[2]);
					showCoordinate(R.id.TextViewCoordrA1, R.id.TextViewCoordrA2,
							R.id.TextViewCoordrA3, mPA);
				}
			} else if (which == 1) {
				mPointSelector.startPointManagerActivity(11);
			}
		} else if (id == 102) {
			if (which == 0) {
				double[] dTemp = mPointSelector.getCurrentLocalPosition();
				if (dTemp.length == 3) {
					mPB.setBValidity(true);
					mPB.setDCoorN(dTemp[0]);
					mPB.setDCoorE(dTemp[1]);
					mPB.setDCoorH(dTemp[2]);
					showCoordinate(R.id.TextViewCoordrB1, R.id.TextViewCoordrB2,
							R.id.TextViewCoordrB3, mPB);
				}
			} else if (which == 1) {
				mPointSelector.startPointManagerActivity(12);
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {

			Bundle bundleData = data.getExtras();
			if (requestCode == 11) {
				mPA.setBValidity(true);
				mPA.setDCoorN(Double.valueOf(bundleData.getString("ItemNorth")));
				mPA.setDCoorE(Double.valueOf(bundleData.getString("ItemEast")));
				mPA.setDCoorH(Double.valueOf(bundleData.getString("ItemHigh")));
				showCoordinate(R.id.TextViewCoordrA1, R.id.TextViewCoordrA2,
						R.id.TextViewCoordrA3, mPA);

			} else if (requestCode == 12) {
				mPB.setBValidity(true);
				mPB.setDCoorN(Double.valueOf(bundleData.getString("ItemNorth")));
				mPB.setDCoorE(Double.valueOf(bundleData.getString("ItemEast")));
				mPB.setDCoorH(Double.valueOf(bundleData.getString("ItemHigh")));
				showCoordinate(R.id.TextViewCoordrB1, R.id.TextViewCoordrB2,
						R.id.TextViewCoordrB3, mPB);

			}

			super.onActivityResult(requestCode, resultCode, data);

		}
	}
	@Override
	public void onClick(View v) {

		// Dispatches by view id to one of four actions: calculate, the point source dialogs, the
		// save name dialog or tab switching. The name dialog is prefilled with the next point name
		// and the last code.
		if (v.getId() == R.id.buttonIndirectSurveyCaculate) {
			calculate();
		} else if (v.getId() == R.id.layoutToolCalculateCommonA) {
			mPointSelector.showTwoSourceDialog(-1, 101);
		} else if (v.getId() == R.id.layoutToolCalculateCommonB) {
			mPointSelector.showTwoSourceDialog(-1, 102);
		} else if (v.getId() == R.id.buttonIndirectSurveySave) {
			// create name
			FragmentManager fragmentManager = getFragmentManager();
			TwoFieldEditDialogFragment name1Dialog = TwoFieldEditDialogFragment
					.newInstance(getString(R.string.CollectAutoStartName), 100,
							SurveyItemManager.getInstance(null).nextPointName(), SurveyItemManager.getInstance(null).getLastCode());
			name1Dialog.show(fragmentManager, "CollectAutoNameInputDialog");
		} else if (v.getId() == R.id.TextViewPointA) {
			setActivePoint(1);
			setPointPanelVisible(true, false);
		} else if (v.getId() == R.id.TextViewPointB) {
			setActivePoint(2);
			setPointPanelVisible(false, true);
		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tool_calculate_equi_distance);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(R.string.ToolCalculateEquiDistanceTitle);
		mPointName = SurveyItemManager.getInstance(null).nextPointName();
		mRemark = SurveyItemManager.getInstance(null).getLastCode();
		initViews();
	}
}
