package com.garnovex.basic.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.ToggleCallback;
import com.garnovex.customwidget.UISwitch;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * One set of coordinate system parameters (four, seven, height fitting, vertical balance) edited
 * in a row of value fields under an in-use switch. The coordinate system modify screen starts it
 * with a "data" bundle holding the values under the set's array key, and reads the same key back
 * with the flags each set adds (readData, putResult).
 */
abstract class ProjectItemPageCoordinateSystemUseParamActivity extends CustomActivity implements OnClickListener {

	private final int layoutId;
	private final int titleId;
	private final int[] valueIds;
	private final int switchId;
	private final int useLayoutId;
	private final String arrayKey;

	ProjectItemPageCoordinateSystemUseParamActivity(int layoutId, int titleId, int[] valueIds, int switchId,
			int useLayoutId, String arrayKey) {
		this.layoutId = layoutId;
		this.titleId = titleId;
		this.valueIds = valueIds;
		this.switchId = switchId;
		this.useLayoutId = useLayoutId;
		this.arrayKey = arrayKey;
	}

	/**
	 * Takes the flags of the starting bundle; returns whether the parameters are in use.
	 */
	protected abstract boolean readData(Bundle data);

	/**
	 * Called when the in-use switch is toggled.
	 */
	protected abstract ToggleCallback useListener();

	/**
	 * Adds the flags handed back beside the values.
	 */
	protected abstract void putResult(Bundle b);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId);
		getActionBar().setTitle(titleId);

		Bundle data = getIntent().getExtras().getBundle("data");
		boolean used = readData(data);

		ArrayList<Double> params = null;
		try {
			params = (ArrayList<Double>) data.getSerializable(arrayKey);
		} catch (Exception e) {
		}
		for (int i = 0; params != null && i < params.size() && i < valueIds.length; i++) {
			EditText etView = (EditText) findViewById(valueIds[i]);
			etView.setText(BigDecimal.valueOf(params.get(i)).toPlainString());
		}

		UISwitch uisIsUse = (UISwitch) findViewById(switchId);
		uisIsUse.setChecked(used);
		uisIsUse.setOnChangedListener(useListener());
		updateUseState(used);

		findViewById(R.id.btComplete).setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);
	}

	/**
	 * Shows the value fields only while the parameters are in use.
	 */
	void updateUseState(boolean used) {
		findViewById(useLayoutId).setVisibility(used ? View.VISIBLE : View.GONE);
	}

	/**
	 * One value per field, in field order. Empty text reads as 0.0.
	 */
	private ArrayList<Double> readParams() {
		ArrayList<Double> params = new ArrayList<Double>();
		for (int id : valueIds) {
			String valueString = ((EditText) findViewById(id)).getText().toString();
			params.add(valueString.isEmpty() ? 0.0 : StringToDouble(valueString));
		}
		return params;
	}

	@Override
	public void onClick(View v) {
		if (R.id.btComplete == v.getId()) {
			Intent intent = new Intent();
			Bundle b = new Bundle();
			b.putSerializable(arrayKey, readParams());
			putResult(b);
			intent.putExtra("data", b);
			setResult(RESULT_OK, intent);
			finish();
		} else if (R.id.btnCancel == v.getId()) {
			finish();
		}
	}
}
