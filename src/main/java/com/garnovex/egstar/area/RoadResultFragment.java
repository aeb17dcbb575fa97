/*
 * Shows the points of one border from BorderManager as a table and lets the user edit, insert or
 * import points in it. The border is picked by the "Index" argument read in onCreate, and every
 * table callback reads and changes that same entry list, so the table and the shared border data
 * never diverge. Tapping a row records selectedPosition and opens a choice dialog. Its choices
 * either change the list directly or start another screen whose result comes back through
 * onActivityResult. After each change the list is refreshed through the base class.
 */
package com.garnovex.egstar.area;

import android.content.Intent;
import com.garnovex.customwidget.MultipleChoiceListener;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.garnovex.basic.project.ProjectPageManagePointLibaryManageActivity;
import com.garnovex.basiccommon.PointDataSelector;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.customtemplete.BaseFeatureListFragment;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.config.ProjectManager;
import com.garnovex.egstar.R;
import com.garnovex.southcxxlib.dicsvg.CoordinateResult;
import com.garnovex.stakeout.BorderManager;
import com.garnovex.stakeout.NamedCoordinate;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Row-level menu and point-input handling for a border entry list, built on the shared
 * feature-list base fragment.
 */
public class RoadResultFragment extends BaseFeatureListFragment implements
		MultipleChoiceListener{
	/**
	 * Labels for the row dialog; their order must match the selIndex checks under choice code 101
	 * (0 = edit, 1 = add).
	 */
	private ArrayList<String> menuItems;
	
	/**
	 * Supplies the add-point menu, the current receiver coordinates and the point-library picker;
	 * created in onCreate.
	 */
	private PointDataSelector inputDialog = null;
	/**
	 * Border index taken from the "Index" argument; stays 0 when no arguments were set.
	 */
	private int listIndex;
	/**
	 * Row last tapped, or -1 after resetSelection; new points are inserted right after it and
	 * edits target it.
	 */
	private int selectedPosition;

	/**
	 * Builds the fragment with the border index in its arguments, so onCreate can read it back
	 * after the fragment is recreated.
	 */
	public static RoadResultFragment newInstance(int borderIndex) {
		RoadResultFragment f = new RoadResultFragment();
		Bundle args = new Bundle();
		args.putInt("Index", borderIndex);
		f.setArguments(args);
		return
				f;
	}

	/**
	 * Hides the import and export buttons and fills menuItems; needs rootView, so it runs from
	 * onViewCreated.
	 */
	private void setupMenuItems() {
		// Set menu button
		rootView.findViewById(R.id.btImport).setVisibility(View.GONE);
		rootView.findViewById(R.id.btExport).setVisibility(View.GONE);
		menuItems = new ArrayList<>();
		menuItems.add(getString(R.string.menu_edit));
		menuItems.add(getString(R.string.menu_transform_parameter_add));
	}

	@Override
	protected void clearItems() {
		// Works on the shared BorderManager list itself, so other users of that border see the
		// change.
		BorderManager.getInstance().getBorder(listIndex).getEntries().clear();
	}

	@Override
	protected void removeItem(int position) {
		BorderManager.getInstance().getBorder(listIndex).getEntries().remove(position);
	}

	/**
	 * Opens the point library editor for the selected row under request code 333. The stored
	 * easting, northing and elevation pass through the project coordinate transform, and both sets
	 * of values go into the bundle. RecordID carries selectedPosition so that onActivityResult can
	 * replace the same entry.
	 */
	private void openEditPointActivity() {
		NamedCoordinate point = BorderManager.getInstance().getBorder(listIndex).getEntries().get(selectedPosition);
		// One-element arrays act as output slots for convertCoordinates.
		double DTemp3[] = new double[1];
		double DTemp4[] = new double[1];
		double DTemp5[] = new double[1];
		ProjectManager.getInstance().getCoordTransform().convertCoordinates(
				point.getEasting(), point.getNorthing(), point.getElevation(),
				DTemp3, DTemp4, DTemp5);
		Intent intent = new Intent(this.getActivity(), ProjectPageManagePointLibaryManageActivity.class);
		intent.putExtra("CurrentOperator", 10);
		Bundle bundle = new Bundle();
		bundle.putString("pointName", point.getName());
		bundle.putBoolean("pointInput", true);
		bundle.putDouble("pointDTemp0", point.getEasting());
		bundle.putDouble("pointDTemp1", point.getNorthing());
		bundle.putDouble("pointDTemp2", point.getElevation());
		bundle.putDouble("pointDTemp3", DTemp3[0]);
		bundle.putDouble("pointDTemp4", DTemp4[0]);
		bundle.putDouble("pointDTemp5", DTemp5[0]);
		bundle.putLong("RecordID", selectedPosition);
		intent.putExtra("editpoint", bundle);
		startActivityForResult(intent, 333);
	}


	/**
	 * Stores the tapped row before showing the dialog, because later handlers read
	 * selectedPosition instead of taking a position.
	 */
	@Override
	public void onItemClick(View view, int position) {
		selectedPosition = position;
		NamedCoordinate point = BorderManager.getInstance().getBorder(listIndex).getEntries().get(position);
	
		// Request code 101 routes the choice back to onChoiceSelected; -1 is passed as the
		// dialog's third argument.
		MultipleChoiceDialog.newInstance(
				point.getName(),
				menuItems,
				-1,
				101)
		.show(getActivity().getFragmentManager(), "");

	}

	/**
	 * Handles code 101 from the row dialog and code 100 from the add-point menu. For code 100,
	 * selIndex 0 adds from the point library, 1 takes the current coordinates, and 2 picks library
	 * records.
	 */
	@Override
	public void onChoiceSelected(int result, int selIndex, ArrayList<String> selIndex2) {
		switch (result) {
			case 101: {
				if (selIndex == 0) {
					openEditPointActivity();
				}
				else if (selIndex == 1) {
					if (inputDialog != null) {
						inputDialog.showAddPointMenu(-1, 100);
					}
				}
				break;

			}
			case 100: {
				if (selIndex == 0) {
					Intent intent = new Intent(this.getActivity(), ProjectPageManagePointLibaryManageActivity.class);
					intent.putExtra("isAdd",true);
					intent.putExtra("CurrentOperator", 10);
					// Started through the host activity, not the fragment.
					this.getActivity().startActivityForResult(intent, 1111);
				}
				else if (selIndex == 1) {
					NamedCoordinate point = new NamedCoordinate();
					if (inputDialog != null) {
						double items[] = inputDialog.getCurrentCoordinates();
						// Easting, northing and elevation are each rounded to three decimals, for
						// example 123.45678 * 1000 = 123456.78, which rounds to 123457 and then
						// becomes 123.457. The rounded elevation is also used as the point's name.
						if (items.length == 3) {
							double temp = items[2];
							double temp2 = Math.round(temp * 1000);
							temp = temp2 / 1000;
							point.setName(Double.toString(temp));
							double elevation = temp;
							temp = items[0];
							temp2 = Math.round(temp * 1000);
							temp = temp2 / 1000;
							point.setEasting(temp);
							temp = items[1];
							temp2 = Math.round(temp * 1000);
							temp = temp2 / 1000;
							point.setNorthing(temp);
							point.setElevation(elevation);
							// Inserts after the selected row only when that row is not the last
							// one. With rowCount 5, selection 2 inserts at index 3, while
							// selection 4 or -1 appends at the end.
							if (selectedPosition >= 0 && selectedPosition < rowCount - 1) {
								BorderManager.getInstance().getBorder(listIndex).getEntries().add(
										selectedPosition + 1, point);
							} else {
								BorderManager.getInstance().getBorder(listIndex).getEntries().add(point);
							}
							// Refresh the table to reflect the change.
							super.refreshList(false);
						}
					}
				}
				else if (selIndex==2){
					if (inputDialog != null) {
						inputDialog.startPointManagerActivity(111);
					}
				}
				break;
			}
		}
	}

	@Override
	public void onViewCreated(View _k, Bundle savedInstanceState) {
		super.onViewCreated(_k, savedInstanceState);
		// Text shown by the base list when the border has no entries.
		noDataMessage = getResources().getString(R.string.NowOperationDenyForNoData);
		setupMenuItems();

		super.refreshList(true);
	}

	@Override
	protected void resetSelection() {
		selectedPosition = -1;
		if (inputDialog != null) {
			inputDialog.showAddPointMenu(-1, 100);
		}
	}


	@Override
	public ArrayList<String> getColumnTitles() {
		ArrayList<String> columnTitles = new ArrayList<>();
		columnTitles.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head0));
		columnTitles.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head1));
		columnTitles.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head2));
		
		return columnTitles;
	}

	@Override
	public int getItemCount() {
		// The table size always follows the live border list, so removals and insertions show up
		// on the next refresh.
		return BorderManager.getInstance().getBorder(listIndex).getEntries().size();
	}

	@Override
	public ArrayList<String> getRowValues(int row) {
		NamedCoordinate point = BorderManager.getInstance().getBorder(listIndex).getEntries().get(row);
		ArrayList<String> rowValues = new ArrayList<>();
		rowValues.add(point.getName());
		rowValues.add(CoordinateFormat.formatCoordinate(point.getEasting()));
		rowValues.add(CoordinateFormat.formatCoordinate(point.getNorthing()));
		rowValues.add(CoordinateFormat.formatCoordinate(point.getElevation()));
		return rowValues;
	}


	/**
	 * Applies results from three screens: 1111 adds a point from the library, 333 replaces the
	 * edited entry at RecordID, and 111 inserts a batch of records. A null intent or null extras
	 * changes nothing. For 1111 and 333, RadioSelect picks plane (0) or geodetic (1) input. Any
	 * other value, or a null conversion, returns before the list is touched.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data==null)
		{
			return;
		}
		Boolean needReload = false;
		Boolean refreshArgument = false;
		if (data.getExtras() != null) {
			String name = data.getExtras().getString("PointName");
			int pointInputType = data.getExtras().getInt("RadioSelect");
			double pointCoord[] = new double[3];
			pointCoord[0] = data.getExtras().getDouble("Temp0");
			pointCoord[1] = data.getExtras().getDouble("Temp1");
			pointCoord[2] = data.getExtras().getDouble("Temp2");
			data.getExtras().getDouble("Temp3");
			long recordID = -1;
			if (requestCode == 333) {
				recordID = data.getExtras().getLong("RecordID");
			}
			NamedCoordinate point = new NamedCoordinate();
			CoordinateResult coordinateResult = null;
			// Only points added or edited from the point library carry coordinates to convert
			if (requestCode == 1111 || requestCode == 333) {
				switch (pointInputType) {
					case 0:
						coordinateResult = CoordinateFormat.fromPlaneInput(
								pointCoord[0],
								pointCoord[1],
								pointCoord[2]);
						break;
					case 1:
						coordinateResult = CoordinateFormat.fromGeodeticInput(
								pointCoord[0],
								pointCoord[1],
								pointCoord[2]);
						break;
				}
				if (coordinateResult == null) {
					return;
				}
			}
			// For 1111 and 333, easting, northing and elevation are rounded to three decimals the
			// same way as the current-coordinate path.
			switch (requestCode) {
				case 1111: {
					needReload = true;
					refreshArgument = true;
					point.setName(name);
					double temp = coordinateResult.getEasting();
					double temp2 = Math.round(temp * 1000);
					temp = temp2 / 1000;
					point.setEasting(temp);
					temp = coordinateResult.getNorthing();
					temp2 = Math.round(temp * 1000);
					temp = temp2 / 1000;
					point.setNorthing(temp);
					temp2 = Math.round(coordinateResult.getElevation() * 1000.0f);
					temp = temp2 / 1000;
					point.setElevation(temp);
					if (selectedPosition >= 0 && selectedPosition < rowCount - 1) {
						BorderManager.getInstance().getBorder(listIndex).getEntries().add(
								selectedPosition + 1, point);
					} else {
						BorderManager.getInstance().getBorder(listIndex).getEntries().add(point);
					}
					break;
				}
				case 333: {

					needReload = true;
					refreshArgument = true;
					point.setName(name);
					double temp = coordinateResult.getEasting();
					double temp2 = Math.round(temp * 1000);
					temp = temp2 / 1000;
					point.setEasting(temp);
					temp = coordinateResult.getNorthing();
					temp2 = Math.round(temp * 1000);
					temp = temp2 / 1000;
					point.setNorthing(temp);
					temp2 = Math.round(coordinateResult.getElevation() * 1000.0f);
					temp = temp2 / 1000;
					point.setElevation(temp);
					// recordID is the selectedPosition that openEditPointActivity sent out as
					// RecordID, so this replaces that same row.
					BorderManager.getInstance().getBorder(listIndex).getEntries().set((int) recordID, point);
					break;
				}
				case 111: {
				//点记录
					needReload = true;
					String itemName = data.getExtras().getString("ItemName");
					String itemNorth = data.getExtras().getString("ItemNorth");
					String itemEast = data.getExtras().getString("ItemEast");
					String itemHigh = data.getExtras().getString("ItemHigh");
					// The four extras are split into parallel arrays indexed by i. The loop length
					// comes from the north values, so the other arrays need at least as many
					// items.
					String[] names = splitValues(itemName);
					String[] northValues = splitValues(itemNorth);
					String[] eastValues = splitValues(itemEast);
					String[] elevations = splitValues(itemHigh);

					for (int i = 0; i < northValues.length; i++) {
						NamedCoordinate point_ = new NamedCoordinate();
						point_.setName(names[i]);
						point_.setEasting(Double.valueOf(eastValues[i]).doubleValue());
						point_.setNorthing(Double.valueOf(northValues[i]).doubleValue());
						point_.setElevation(Double.valueOf(elevations[i]).doubleValue());

						// Every record in the batch is inserted at the same index selectedPosition
						// + 1, so later records end up in front of earlier ones.
						if (selectedPosition >= 0 && selectedPosition < rowCount - 1) {
							BorderManager.getInstance().getBorder(listIndex).getEntries().add(selectedPosition + 1, point_);
						} else {
							BorderManager.getInstance().getBorder(listIndex).getEntries().add(point_);
						}
					}
					break;
				}
			}
		}
		// Refreshes only when a branch changed the list; the batch path refreshes with false.
		if (needReload) {
			super.refreshList(refreshArgument);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null)
			listIndex = args.getInt("Index");

		inputDialog = new PointDataSelector(getActivity());
		inputDialog.setActive(true);
		
		// Layout the base class inflates for this list.
		layoutId = R.layout.layout_common_feature_road_result_item_list;

	}

	/**
	 * After the view is torn down, clears Fragment's private mChildFragmentManager through
	 * reflection. A missing or inaccessible field is rethrown as a RuntimeException.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

}
