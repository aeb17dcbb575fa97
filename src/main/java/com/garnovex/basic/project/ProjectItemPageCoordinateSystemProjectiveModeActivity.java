/*
 * Lets the user pick a map projection type, edit its numeric parameters, and return both to the
 * caller as an activity result. The starting type index and parameter list come from the "data"
 * bundle of the launching Intent. The type can later change through the choice dialog
 * (onChoiceSelected), a result with request code 1101, or a ParamsEvent posted on EventBus. Each
 * of these routes shows the panel that getLayoutForMode maps the type to, and fillParams writes
 * values into its EditTextValue_0 to _7 fields; readParams reads them back on Complete. All routes
 * share currentIndex, which must still hold the old type while showLayoutForMode runs.
 */
package com.garnovex.basic.project;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.AppSession;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.basiccommon.ProjectTypeNames;
import com.garnovex.egstar.R;
import com.garnovex.coordtransform.ProjectType;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.CustomEditTextForNumeral;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.MultipleChoiceListener;
import com.garnovex.event.ParamsEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Locale;

public class ProjectItemPageCoordinateSystemProjectiveModeActivity extends CustomActivity implements OnClickListener, MultipleChoiceListener {
	/**
	 * Position of the selected type in ProjectType.values(). It picks the visible panel, the
	 * preselected dialog row and the index sent back by returnResult.
	 */
	private int currentIndex = 0;

	private LinearLayout layoutTm;
	private LinearLayout layoutMkt;
	private LinearLayout layoutMktTwo;
	private LinearLayout layoutMktRso;
	private LinearLayout layoutLambert;
	private LinearLayout layoutObliqueMkt;
	private LinearLayout layoutAddMode;
	/**
	 * Zero leaves angle fields without an input mask; any other value gives them a
	 * degrees-minutes-seconds mask in fillParams.
	 */
	private int angleFormat = 0;// 角度显示
	/**
	 * Latest parameter list, taken from the Intent or an event, or padded by onChoiceSelected. It
	 * stays null when the extra is missing or is not a list.
	 */
	ArrayList<Double> projectiveParams = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_project_coordinate_system_add_projective);

		final ActionBar actionBar = getActionBar();
		actionBar.setTitle(R.string.setting_coordinate_system_add_projective_mode);
		// Registering here and unregistering in onDestroy limits ParamsEvent delivery to this
		// activity's lifetime.
		EventBus.getDefault().register(this);
		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void initViews() {
		angleFormat = AppConfig.getInstance((Context) null).getUnitAngle();
		layoutTm = (LinearLayout) findViewById(R.id.layoutProjectiveModeTm);
		layoutMkt = (LinearLayout) findViewById(R.id.layoutProjectiveModeMkt);
		layoutMktRso = (LinearLayout) findViewById(R.id.layoutProjectiveModeMktRso);
		layoutMktTwo = (LinearLayout) findViewById(R.id.layoutProjectiveModeMktTwo);
		layoutLambert = (LinearLayout) findViewById(R.id.layoutProjectiveModeLamber);
		layoutObliqueMkt = (LinearLayout) findViewById(R.id.layoutProjectiveModeObliquemkt);

		layoutAddMode = (LinearLayout) findViewById(R.id.layoutcoordinatesystemaddprojectivemode);
		layoutAddMode.setOnClickListener(this);

		findViewById(R.id.btComplete).setOnClickListener(this);

		Intent i = getIntent();
		Bundle b = i.getExtras();
		currentIndex = b.getBundle("data").getInt("CoordinateSystemProjectiveModeIndex");

		// The cast failure is swallowed, so a missing or non-list extra leaves projectiveParams
		// null, which fillParams treats as nothing to fill.
		try {
			projectiveParams = (ArrayList<Double>) b.getBundle("data").getSerializable("CoordinateSystemProjectiveModeArrayParams");
		} catch (Exception e) {
		}

		// An out-of-range index becomes 0, for example -1 or a value equal to the number of types,
		// so the values() lookups below stay in bounds.
		if (currentIndex < 0 || currentIndex >= com.garnovex.coordtransform.ProjectType.values().length) {
			currentIndex = 0;
		}

		TextView textViewAddProjectiveMode = (TextView) findViewById(R.id.TextViewCoorSysAddProjectiveMode);
		if (textViewAddProjectiveMode != null) {
			textViewAddProjectiveMode.setText(ProjectTypeNames.getTypeName(com.garnovex.coordtransform.ProjectType.values()[currentIndex]));
		}

		// Fields are filled first and the panel is made visible after. With currentIndex already
		// equal to this type, showLayoutForMode hides and re-shows the same panel.
		fillParams(currentIndex, projectiveParams);

		showLayoutForMode(currentIndex);

		findViewById(R.id.btnCancel).setOnClickListener(this);
	}

	/* 填入参数 */
	private void fillParams(int projectMode, ArrayList<Double> params) {
		// Negative types and types 11 and 12 have no parameter fields; types without a panel are
		// caught by the null layout check below.
		if (projectMode < 0 || projectMode == 11 || projectMode == 12) {
			return;
		}

		if (params == null) {
			return;
		}

		int i = params.size();
		LinearLayout layout = getLayoutForMode(projectMode);
		if (layout == null) {
			return;
		}

		// List entries map by position onto EditTextValue_0 to _7. The method returns at the first
		// position with no matching field, so entries beyond the panel's fields, such as the ninth
		// padded entry, are ignored.
		for (int j = 0; j < i; j++) {
			EditText etView = null;
			if (0 == j) {
				etView = (EditText) layout.findViewById(R.id.EditTextValue_0);
			} else if (1 == j) {
				etView = (EditText) layout.findViewById(R.id.EditTextValue_1);
			} else if (2 == j) {
				etView = (EditText) layout.findViewById(R.id.EditTextValue_2);
			} else if (3 == j) {
				etView = (EditText) layout.findViewById(R.id.EditTextValue_3);
			} else if (4 == j) {
				etView = (EditText) layout.findViewById(R.id.EditTextValue_4);
			} else if (5 == j) {
				etView = (EditText) layout.findViewById(R.id.EditTextValue_5);
			} else if (6 == j) {
				etView = (EditText) layout.findViewById(R.id.EditTextValue_6);
			} else if (7 == j) {
				etView = (EditText) layout.findViewById(R.id.EditTextValue_7);
			}

			if (etView == null) {
				return;
			}

			// Angle entries are formatted by CoordinateFormat.formatAngle with 8 decimals, and
			// entries 0 and 1 get three decimals, e.g. 500000.0 becomes "500000.000". The rest use
			// Double's default text.
			if (isAngleField(projectMode, j)) {
				((CustomEditTextForNumeral) etView).applyFormat(angleFormat == 0 ? "" : "+000°00′00.0000″");
				etView.setText(CoordinateFormat.formatAngle(params.get(j), 8, true));
			} else if ((j == 0) || (j == 1)) {
				etView.setText(String.format(Locale.ENGLISH, "%.3f", params.get(j)));
			} else {
				etView.setText(String.valueOf(params.get(j)));
			}
		}
	}

	/* 判断字段是否需要转换成角度 */
	private boolean isAngleField(int projectMode, int fieldIndex) {
		// Entries 0 and 1 are never angles. The angle entries are 2-3 for types 1-4, 7 and 8; 2-4
		// for type 5; 2-6 for type 6; and 2-5 for types 9, 10, 13 and 14. Any other type has none.
		switch (projectMode) {
		case 1:
		case 2:
		case 7:
		case 8:
			if (fieldIndex == 2 || fieldIndex == 3) {
				return true;
			}
			break;
		case 3:
		case 4:
			if (fieldIndex == 2 || fieldIndex == 3) {
				return true;
			}
			break;
		case 5:
			if (fieldIndex == 2 || fieldIndex == 3 || fieldIndex == 4) {
				return true;
			}
			break;
		case 6:
			if (fieldIndex == 2 || fieldIndex == 3 || fieldIndex == 4 || fieldIndex == 5 || fieldIndex == 6) {
				return true;
			}
			break;
		case 9:
		case 10:
			if (fieldIndex == 2 || fieldIndex == 3 || fieldIndex == 4 || fieldIndex == 5) {
				return true;
			}
			break;
		case 13:
		case 14:
			if (fieldIndex == 2 || fieldIndex == 3 || fieldIndex == 4 || fieldIndex == 5) {
				return true;
			}
			break;
		}
		return false;
	}

	/* 获取某个投影方式的参数个数 */
	private int getFieldCount(int projectMode) {
		// Gives how many entries readParams collects, e.g. 8 for type 6, which reads
		// EditTextValue_0 to _7. The -1 for unlisted types makes that loop run zero times.
		switch (projectMode) {
		case 0:
		case 1:
		case 2:
		case 5:
		case 7:
		case 8:
			return 6;
		case 3:
		case 4:
			return 5;
		case 6:
			return 8;
		case 9:
		case 10:
			return 7;
		case 13:
		case 14:
			return 7;
		default:
			return -1;
		}
	}

	/* 返回结果 */
	private void returnResult() {
		// Uses the same keys as the incoming "data" bundle, so the caller reads the result the way
		// it built the request.
		Intent intent = new Intent();
		Bundle b = new Bundle();
		// Values come from the panel of the type shown at Complete time, not from
		// projectiveParams.
		b.putSerializable("CoordinateSystemProjectiveModeArrayParams", readParams(currentIndex));
		b.putInt("CoordinateSystemProjectiveModeIndex", currentIndex);
		intent.putExtra("data", b);
		setResult(RESULT_OK, intent);
		overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
		finish();
	}

	private LinearLayout getLayoutForMode(int projectionType) {
		// Several types share one panel; for example, 1, 2, 7 and 8 all use layoutTm. Types 0, 11,
		// 12 and any other index get null, so for them nothing is shown, filled or read.
		switch (projectionType) {
		case 1:
		case 2:
		case 7:
		case 8:
			return layoutTm;
		case 3:
		case 4:
			return layoutMkt;
		case 5:
			return layoutMktRso;
		case 6:
			return layoutMktTwo;
		case 9:
		case 10:
			return layoutLambert;
		case 13:
		case 14:
			return layoutObliqueMkt;
		default:
			return null;
		}
	}

	private void showLayoutForMode(int projectionType) {
		// 即时改变投影分带后切换到一个新的投影面板
		LinearLayout currentLayout = getLayoutForMode(currentIndex);
		if (currentLayout != null) {
			currentLayout.setVisibility(View.GONE);
		}
		LinearLayout newLayout = getLayoutForMode(projectionType);
		if (newLayout != null) {
			newLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			switch (requestCode) {
			case 1101:
				// The chosen type is filled from the session's datum parameters rather than from
				// projectiveParams. currentIndex changes only after the old panel is hidden.
				int selectIndex = data.getExtras().getInt("CoordinateSystemProjectiveModeIndex");

				if (selectIndex != currentIndex) {
					ArrayList<Double> arrayParams = AppSession.getInstance().getCodeListManager().getSettings().getDatumParams();
					TextView textViewAddProjectiveMode = (TextView) findViewById(R.id.TextViewCoorSysAddProjectiveMode);
					if (textViewAddProjectiveMode != null) {
						textViewAddProjectiveMode.setText(ProjectTypeNames.getTypeName(com.garnovex.coordtransform.ProjectType.values()[selectIndex]));
					}

					fillParams(selectIndex, arrayParams);
					showLayoutForMode(selectIndex);

					currentIndex = selectIndex;
				}

				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.layoutcoordinatesystemaddprojectivemode) {

			ArrayList<String> listString = new ArrayList<String>();
			for (int i = 0; i < com.garnovex.coordtransform.ProjectType.values().length; i++) {

				listString.add(ProjectTypeNames.getTypeName(com.garnovex.coordtransform.ProjectType.values()[i]));
			}

			// The preselected row is currentIndex; the choice comes back through onChoiceSelected.
			MultipleChoiceDialog.newInstance(getString(R.string.setting_coordinate_system_add_projective_mode), listString, currentIndex, 10).show(getFragmentManager(), "Dialog");

		} else if (v.getId() == R.id.btComplete) {
			returnResult();

		} else if (R.id.btnCancel == v.getId()) {
			finish();
		}
	}

	private ArrayList<Double> readParams(int projectMode) {
		ArrayList<Double> params = new ArrayList<Double>();

		if (projectMode < 0 || projectMode == 11 || projectMode == 12) {
			return params;
		}

		LinearLayout layout = getLayoutForMode(projectMode);
		if (layout == null) {
			return params;
		}

		// A missing field adds nothing, so the list can be shorter than getFieldCount and later
		// values shift to lower positions.
		for (int j = 0; j < getFieldCount(projectMode); j++) {

			EditText etView = null;
			if (0 == j) {
				etView = (EditText) layout.findViewById(R.id.EditTextValue_0);
			} else if (1 == j) {
				etView = (EditText) layout.findViewById(R.id.EditTextValue_1);
			} else if (2 == j) {
				etView = (EditText) layout.findViewById(R.id.EditTextValue_2);
			} else if (3 == j) {
				etView = (EditText) layout.findViewById(R.id.EditTextValue_3);
			} else if (4 == j) {
				etView = (EditText) layout.findViewById(R.id.EditTextValue_4);
			} else if (5 == j) {
				etView = (EditText) layout.findViewById(R.id.EditTextValue_5);
			} else if (6 == j) {
				etView = (EditText) layout.findViewById(R.id.EditTextValue_6);
			} else if (7 == j) {
				etView = (EditText) layout.findViewById(R.id.EditTextValue_7);
			}

			if (etView != null) {
				String valueString = etView.getText().toString();
				// A blank field stores 0.0 instead of being parsed.
				if (valueString.isEmpty()) {
					params.add(0.0);
					continue;
				}
				// Angle text, in the form formatAngle wrote in fillParams, goes through
				// CoordinateFormat.parseAngle; other fields go through the inherited
				// StringToDouble.
				if (isAngleField(projectMode, j)) {
					params.add(CoordinateFormat.parseAngle(valueString));
				} else {
					params.add(StringToDouble(valueString));
				}
			}
		}
		return params;
	}

	@Override
	public void onChoiceSelected(int id, int which, ArrayList<String> data) {
		// 切换投影模式的时候原先的参数没使用完的要填0
		if (which != currentIndex) {
			// Padding to nine entries keeps the set calls below, which reach index 7, in range
			// even when no list was received.
			if (projectiveParams == null || projectiveParams.size() < 9) {
				if (projectiveParams == null) {
					projectiveParams = new ArrayList<Double>();
				}

				while (projectiveParams.size() < 9) {
					projectiveParams.add(0.0);
				}
			}

			// Per-mode defaults overwrite indices 4 to 7 of the old values. Modes 13 and 14 keep
			// theirs unchanged.
			if (which == 9) {
				projectiveParams.set(4, 0.0);
				projectiveParams.set(6, 1.0);
			} else if (which != 13 && which != 14) {
				projectiveParams.set(6, 0.0);
				// Example: picking type 2 sets entry 6 to 0.0 and entry 4 to 0.9996. Picking type
				// 4 sets entries 6 and 4 to 0.0 and entry 5 to 1.0.
				if (which == 2) {
					projectiveParams.set(4, 0.9996);
				} else {
					if (which >= 3 && which <= 6) {
						projectiveParams.set(4, 0.0);
						if (which == 4) {
							projectiveParams.set(5, 1.0);
						} else if (which == 5) {
							projectiveParams.set(6, 1.0);
						} else if (which == 6) {
							projectiveParams.set(7, 1.0);
						}
					} else {
						// 其它比例系数等于1
						projectiveParams.set(4, 1.0);
					}
				}
			}

			// The panel switches before currentIndex is updated, so the old one is hidden; the
			// adjusted list is then written into the new fields.
			setControlTxt(R.id.TextViewCoorSysAddProjectiveMode, ProjectTypeNames.getTypeName(com.garnovex.coordtransform.ProjectType.values()[which]));
			showLayoutForMode(which);
			fillParams(which, projectiveParams);
			currentIndex = which;
		}
	}

	/**
	 * EventBus calls this on the main thread because of its method name. Only events whose type
	 * equals "ProjectiveMode", ignoring case, replace the type and parameters.
	 */
	public void onEventMainThread(ParamsEvent event) {
		if (event != null) {
			if (event.getType().equalsIgnoreCase("ProjectiveMode")) {
				int mode = event.getIndex();
				projectiveParams = event.getParams();
				showLayoutForMode(mode);
				currentIndex = mode;
				fillParams(currentIndex, projectiveParams);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (android.R.id.home == item.getItemId()) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
