package com.garnovex.egstar.tools;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.garnovex.customwidget.CustomActivity;
import com.garnovex.egstar.R;
import com.garnovex.util.CodeLibrary;
import com.garnovex.util.ConfigRegistry;

import java.util.ArrayList;

/**
 * Code entry: the list of point codes of the code library that the survey screens offer when a
 * point is saved. A code typed and added goes to the end of the list; a long click removes one.
 * The library is saved when the screen closes.
 */
public class SettingCodeSetActivity extends CustomActivity implements View.OnClickListener,
		AdapterView.OnItemLongClickListener {

	private final ArrayList<String> codes = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_code_set);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(R.string.SurveyPointFieldCode);

		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, codes);
		ListView listView = (ListView) findViewById(R.id.listViewCode);
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(this);
		findViewById(R.id.btAdd).setOnClickListener(this);
		reload();
	}

	private ArrayList<CodeLibrary.CodeItem> items() {
		return ConfigRegistry.getInstance().getCodeLibrary().getCodeItems();
	}

	private void reload() {
		codes.clear();
		for (CodeLibrary.CodeItem item : items()) {
			codes.add(item.getCode());
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btAdd) {
			EditText edit = (EditText) findViewById(R.id.edtPointCode);
			String code = edit.getText().toString().trim();
			if (code.isEmpty()) {
				ShowTipsInfo(getString(R.string.can_not_be_empty));
				return;
			}
			if (codes.contains(code)) {
				return;
			}
			items().add(new CodeLibrary.CodeItem(code));
			edit.setText("");
			reload();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		items().remove(position);
		reload();
		return true;
	}

	@Override
	public void finish() {
		ConfigRegistry.getInstance().save();
		super.finish();
	}
}
