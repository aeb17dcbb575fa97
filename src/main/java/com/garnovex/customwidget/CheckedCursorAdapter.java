/*
 * Cursor adapter for multi-choice dialogs. Each row shows the label column and takes its check
 * mark from the is-checked column, and both column indexes are looked up once, when the adapter is
 * built.
 */
package com.garnovex.customwidget;

import com.garnovex.egstar.R;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;

class CheckedCursorAdapter extends CursorAdapter {

	final AlertParams params;

	final CustomAlertNewController.RecycleListView listView;

	private final int labelIndex;

	private final int checkedIndex;

	CheckedCursorAdapter(final AlertParams params, Context context, Cursor c,
			boolean autoRequery, final CustomAlertNewController.RecycleListView listView) {
		super(context, c, autoRequery);

		this.params = params;
		this.listView = listView;
		final Cursor cursor = getCursor();
		// getColumnIndexOrThrow throws IllegalArgumentException if a column is absent, so
		// labelColumn and isCheckedColumn must name real columns before construction.
		this.labelIndex = cursor.getColumnIndexOrThrow(params.labelColumn);
		this.checkedIndex = cursor.getColumnIndexOrThrow(params.isCheckedColumn);

	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		final CheckedTextView text = (CheckedTextView) view
				.findViewById(android.R.id.text1);
		text.setText(cursor.getString(labelIndex));
		// Only the value 1 counts as checked; 0, 2 or any other number leaves the row unchecked.
		listView.setItemChecked(cursor.getPosition(),
				cursor.getInt(checkedIndex) == 1);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return params.inflater.inflate(R.layout.custom_select_dialog_multichoice, parent, false);
	}

}
