/*
 * List adapter for the symbol picker activity, showing every item of the symbol type held in
 * activity.selectedRow. Each row shows the item's name and a rendered symbol preview, with a
 * marker on the row equal to activity.selectedColumn. The count and the items both come from
 * ControlDataSourceGlobalUtil for that type, so changing selectedRow and refreshing the adapter
 * switches the whole list. The adapter only reads the activity's fields and never changes the
 * selection.
 */
package com.garnovex.basic.project.layer;

import android.app.Service;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomSymbolViewDelegate;

class SymbolListAdapter extends BaseAdapter {
	final LayerConfigurationSymbolSelectActivity activity;
	
	private Context context;
	private LayoutInflater inflater;
	
	public SymbolListAdapter(LayerConfigurationSymbolSelectActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
		this.inflater = (LayoutInflater)this.context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return ControlDataSourceGlobalUtil.getItemCountByType(activity.selectedRow);
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		// Recycled rows are reused as they are; the marker, text and preview are all set again
		// below, so no stale content remains.
		if (view == null) {
			view = inflater.inflate(R.layout.layout_setting_symbol_library_item, null);
		}
		ControlDataSourceGlobalUtil.getItemCountByType(activity.selectedRow);
		
		ImageView imageSelect = (ImageView)view.findViewById(R.id.imageViewIsShowSelect);
		if (null != imageSelect) {
			// Only the selected column shows the marker; INVISIBLE keeps the marker's space, so
			// rows stay aligned.
			if (position == activity.selectedColumn) {
				imageSelect.setVisibility(View.VISIBLE);
			} else {
				imageSelect.setVisibility(View.INVISIBLE);
			}			
		}
		
		TextView textView = (TextView)view.findViewById(R.id.textViewInfo);
		if (null != textView) {
			textView.setTag(position);
			textView.setText(ControlDataSourceGlobalUtil.getItemByType(activity.selectedRow, position).name);
		}
				
		CustomSymbolViewDelegate controlBase = (CustomSymbolViewDelegate)view.findViewById(R.id.customSymbolViewDelegate);
		if (null != controlBase) {
			// The preview is given both the item and its type, since the same position means
			// different items under different types.
			controlBase.setSymbol(ControlDataSourceGlobalUtil.getItemByType(activity.selectedRow, position), activity.selectedRow);
		}
		
		return view;
	}
}
