/*
 * Screen that lists templates passed in by the caller and returns the tapped position. onCreate
 * reads a nested "data" bundle for the current index, a title and the list items, and copies the
 * items into the adapter; onItemClick returns the position with RESULT_OK and closes with a slide
 * animation.
 */
package com.garnovex.customwidget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.egstar.R;

import java.util.ArrayList;
import java.util.LinkedList;

public class SelectTemplateActivity extends Activity implements
		AdapterView.OnItemClickListener {

	private ListView listView;

	TemplateListAdapter adapter;

	int selectedIndex = -1;

	@Override
	public void finish() {
		// Every close, including back and a selection, plays the slide-out animation.
		super.finish();
		overridePendingTransition(R.anim.push_left_n100_0,
				R.anim.push_left_0_100);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int width = (int) (dm.widthPixels * 0.9);
		setContentView(R.layout.layout_items_select_one_template_0);

		listView = (ListView) findViewById(R.id.listViewTemplateSelectItems);

		adapter = new TemplateListAdapter(SelectTemplateActivity.this,
				listView.getContext());
		Bundle b = getIntent().getExtras();
		if (b != null) {
			Bundle bundle = b.getBundle("data");
			selectedIndex = bundle.getInt(
					ControlDataSourceGlobalUtil.templateSelectIndexKey);
		}
		String strTitle = null;
		if (b != null){
			strTitle = b.getBundle("data").getString(
			ControlDataSourceGlobalUtil.templateTitleKey);
		}
		if (strTitle != null) {
			TextView tv = (TextView) findViewById(R.id.textViewSelectTemplateTitle);
			tv.setText(strTitle);
		}

		ArrayList ar = null;
		// If the extras or the list are missing the exception is caught and the list stays empty.
		try {
			ar = (ArrayList) b.getBundle("data").getSerializable(
					ControlDataSourceGlobalUtil.templateListDataKey);
		} catch (Exception exc) {
			ar = null;
		}
		for (int i = 0; (ar != null) && (i < ar.size()); i++) {
			((LinkedList) adapter.getItems()).add(ar.get(i));
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		selectedIndex = position;
		adapter.notifyDataSetChanged();
		Intent it = new Intent();
		// The chosen position is returned under the same key the caller used to pass the current
		// index.
		it.putExtra(ControlDataSourceGlobalUtil.templateSelectIndexKey, position);
		setResult(RESULT_OK, it);
		finish();

	}
}
