/*
 * Keeps an ordered list of boundary points, taken from a typed coordinate, the current position or
 * points picked in the point manager, and shows their plane area and perimeter on Calculate. The
 * superclass drives the list through getItemCount, getItemView, removeItem and loadData. Add
 * requests start in onAdd and come back through onChoiceSelected, onCoordinateAdded or
 * onActivityResult. Each of those paths, and each removal, hides the result panel so an old figure
 * is not left beside changed points. The list is saved under "AreaPoints" and restored before the
 * superclass's onCreate runs.
 */
package com.garnovex.basic.tool;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garnovex.basiccommon.PointDataSelector;
import com.garnovex.customwidget.MultipleChoiceListener;
import com.garnovex.egstar.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Area calculation: a list of boundary points (typed, current position or point manager) in
 * boundary order; Calculate shows the enclosed plane area (shoelace formula) and the perimeter.
 */
public class ToolPageManageAreaCalculateActivity extends CustomListviewAdapterCaculateActivity implements
		CoordinateAddCallback, MultipleChoiceListener {

	/** one boundary point; written to and read from a Parcel in the order name, N, E, H */
	static public class StakeoutItem implements Parcelable {
		public String name;
		public double north;
		public double east;
		public double height;

		public StakeoutItem() {
			name = "";
		}

		/**
		 * Reads the fields in the same order writeToParcel writes them: name, north, east, height.
		 * Changing one side without the other would shift every value.
		 */
		public StakeoutItem(Parcel in) {
			name = in.readString();
			north = in.readDouble();
			east = in.readDouble();
			height = in.readDouble();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		public static final Creator<StakeoutItem> CREATOR = new StakeoutItemParcelCreator();

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(name);
			dest.writeDouble(north);
			dest.writeDouble(east);
			dest.writeDouble(height);
		}
	}

	/**
	 * Boundary points in boundary order; a list index is also the row position that
	 * clickedPosition and the adapter methods refer to.
	 */
	protected ArrayList<StakeoutItem> stakeoutItems = new ArrayList<StakeoutItem>();

	private PointDataSelector coordinatePicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Layout and empty-list tip are assigned before super.onCreate, so they are already set
		// when it runs.
		layoutId = R.layout.layout_tool_manage_calculate_area_calculate;
		noDataTip = getString(R.string.ToolCalculateAreaNoTip);
		if (savedInstanceState != null) {
			ArrayList<StakeoutItem> saved = savedInstanceState.getParcelableArrayList("AreaPoints");
			if (saved != null) {
				// A restored list replaces the empty one, so the points survive the activity being
				// recreated.
				stakeoutItems = saved;
			}
		}
		super.onCreate(savedInstanceState);
		getActionBar().setTitle(R.string.ToolCalculateAreaTitle);
		coordinatePicker = new PointDataSelector(this);
		coordinatePicker.setMultiSelect(true);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelableArrayList("AreaPoints", stakeoutItems);
	}

	/** plane area of the closed polygon through the points, by the shoelace formula */
	static double polygonArea(ArrayList<StakeoutItem> points) {
		double sum = 0;
		for (int i = 0; i < points.size(); i++) {
			StakeoutItem a = points.get(i);
			// The modulo wraps the last point back to the first, which closes the polygon. Example
			// with N,E points (0,0),(0,10),(10,10),(10,0): the terms are 0, -100, -100 and 0, the
			// sum is -200, and the area is 100. With fewer than three points the sum is 0.
			StakeoutItem b = points.get((i + 1) % points.size());
			sum += a.north * b.east - b.north * a.east;
		}
		// The absolute value gives the same area for clockwise and counter-clockwise point order.
		return Math.abs(sum) / 2;
	}

	static double perimeter(ArrayList<StakeoutItem> points) {
		double sum = 0;
		for (int i = 0; i < points.size(); i++) {
			StakeoutItem a = points.get(i);
			StakeoutItem b = points.get((i + 1) % points.size());
			// Adds the horizontal length of each edge, including the closing edge from the last
			// point to the first; height is ignored. The square above gives 4 × 10 = 40.
			sum += Math.hypot(b.north - a.north, b.east - a.east);
		}
		return sum;
	}

	private void setResultVisible(boolean visible) {
		View layout = findViewById(R.id.layoutResult);
		if (layout != null) {
			layout.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	protected void onCalculate() {
		// Fewer than three points enclose no area, so the tip is shown and any earlier result is
		// hidden instead.
		if (stakeoutItems.size() < 3) {
			ShowTipsInfo(getString(R.string.ToolCalculateAreaNoTip));
			setResultVisible(false);
			return;
		}
		setResultVisible(true);
		((TextView) findViewById(R.id.textViewCaculateResult)).setText(String.format(Locale.ENGLISH,
				"%s:%.4f\n%s:%.4f", getString(R.string.ToolCalculateResultArea), polygonArea(stakeoutItems),
				getString(R.string.ToolCalculateResultPerimeter), perimeter(stakeoutItems)));
	}

	@Override
	protected void onSelectModeExited() {
		View apply = findViewById(R.id.btApply);
		if (apply != null) {
			apply.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onAdd() {
		// Identifier 100 comes back in onChoiceSelected, which ignores any other identifier.
		coordinatePicker.showThreeSourceDialog(-1, 100);
	}

	@Override
	public void onChoiceSelected(int identifier, int which, ArrayList<String> items) {
		if (identifier != 100) {
			return;
		}
		// Choice 0 opens the coordinate dialog in add mode (identifier 1). Choice 1 adds the
		// current local position. Choice 2 opens the point manager, whose result arrives in
		// onActivityResult under request code 111.
		if (which == 0) {
			CoordinateAddDialogFragment.newInstance(getString(R.string.TitleSettingStakeoutNewPoint), 1, 0.0, 0.0, 0.0)
					.show(getFragmentManager(), "CoordinatePointAdd");
		} else if (which == 1) {
			double[] point = coordinatePicker.getCurrentLocalPosition();
			// Only a three-value north, east, height result is added; any other length is dropped
			// without a message.
			if (point.length == 3) {
				onCoordinateAdded(1, point[0], point[1], point[2]);
			}
		} else if (which == 2) {
			coordinatePicker.startPointManagerActivity(111);
		}
	}

	@Override
	public void onCoordinateAdded(int identifier, double north, double east, double high) {
		StakeoutItem item = new StakeoutItem();
		item.north = north;
		item.east = east;
		item.height = high;
		// Identifier 1 appends, and identifier 2 replaces the row that loadData opened for
		// editing. Any other identifier leaves the list unchanged but still refreshes the view.
		// Points added here have an empty name.
		if (identifier == 1) {
			stakeoutItems.add(item);
		} else if (identifier == 2) {
			stakeoutItems.set(clickedPosition, item);
		}
		setResultVisible(false);
		refresh();
		switchBottomBar(false);
	}

	@Override
	public void onGpsRequested(int identifier, Boolean withHigh) {
	}

	@Override
	public void loadData() {
		// Opens the coordinate dialog in edit mode (identifier 2), prefilled with the clicked
		// point, so its result replaces that row in onCoordinateAdded.
		StakeoutItem item = stakeoutItems.get(clickedPosition);
		CoordinateAddDialogFragment.newInstance(getString(R.string.TitleSettingStakeoutEditPoint), 2, item.north,
				item.east, item.height).show(getFragmentManager(), "CoordinatePointAdd");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 111 && data != null && data.getExtras() != null) {
			Bundle bundle = data.getExtras();
			// The extras hold parallel lists of names, norths, easts and heights. Points are built
			// up to the shorter of the north and east lists, and a missing name or height becomes
			// empty or 0. For example, three norths and two easts add two points.
			String[] names = getStringSpilt(bundle.getString("ItemName", ""));
			String[] north = getStringSpilt(bundle.getString("ItemNorth"));
			String[] east = getStringSpilt(bundle.getString("ItemEast"));
			String[] height = getStringSpilt(bundle.getString("ItemHigh"));
			if (north != null && east != null) {
				for (int i = 0; i < north.length && i < east.length; i++) {
					StakeoutItem item = new StakeoutItem();
					item.name = names != null && i < names.length ? names[i] : "";
					item.north = StringToDouble(north[i]);
					item.east = StringToDouble(east[i]);
					item.height = height != null && i < height.length ? StringToDouble(height[i]) : 0;
					stakeoutItems.add(item);
				}
			}
			setResultVisible(false);
			refresh();
			switchBottomBar(false);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
		AreaItemHolder holder;
		if (convertView == null) {
			// Inflated once per row view and reused through the holder tag, so the findViewById
			// lookups do not repeat on scroll.
			convertView = inflater.inflate(R.layout.layout_tool_calculate_average_calculate_item, null);
			holder = new AreaItemHolder();
			holder.numberText = (TextView) convertView.findViewById(R.id.textViewNumber);
			holder.northText = (TextView) convertView.findViewById(R.id.textViewTransformParameterGroundX);
			holder.eastText = (TextView) convertView.findViewById(R.id.textViewTransformParameterPlaneX);
			holder.heightText = (TextView) convertView.findViewById(R.id.textViewTransformParameterHRMS);
			convertView.setTag(holder);
		} else {
			holder = (AreaItemHolder) convertView.getTag();
		}
		StakeoutItem item = stakeoutItems.get(position);
		holder.numberText.setText(String.valueOf(position + 1));
		// INVISIBLE rather than GONE keeps the number's space in the row while mode is 1.
		holder.numberText.setVisibility(mode == 1 ? View.INVISIBLE : View.VISIBLE);
		holder.northText.setText(String.format(Locale.ENGLISH, "%.4f", item.north));
		holder.eastText.setText(String.format(Locale.ENGLISH, "%.4f", item.east));
		holder.heightText.setText(String.format(Locale.ENGLISH, "%.4f", item.height));
		return convertView;
	}

	private static class AreaItemHolder {
		TextView numberText;
		TextView northText;
		TextView eastText;
		TextView heightText;
	}

	@Override
	public int getItemCount() {
		return stakeoutItems.size();
	}

	@Override
	public CheckBox getItemCheckBox(View itemView) {
		return (CheckBox) itemView.findViewById(R.id.checkTemplateIsSelected);
	}

	@Override
	public void removeItem(int position) {
		// The shown result no longer matches the list, so it stays hidden until the next
		// Calculate.
		stakeoutItems.remove(position);
		setResultVisible(false);
	}
}
