/*
 * Screen that lists the layers held by the LayerManager instance and lets the user open, import,
 * add from a WMS service or delete them, and choose a background layer or an offline map file.
 * initViews wires the views and then builds the starting state through setMode(0),
 * showEditBar(false), loadLayers and initBackGroundConfig. layerItems mirrors LayerManager
 * position by position, so each change to the manager is followed by loadLayers and an adapter
 * refresh. mode sets the per-item flags and also changes how the back action behaves. Picker
 * dialogs report back through onChoiceSelected, and sub-activities report back through
 * onActivityResult.
 */
package com.garnovex.basic.project.layer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.garnovex.basic.project.SurveyFileImportActivity;
import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.FileUtils;
import com.garnovex.egstar.R;
import com.garnovex.config.ProjectManager;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.MultipleChoiceListener;
import com.garnovex.draw.LayerItemConfig;
import com.garnovex.draw.LayerManager;

import java.util.ArrayList;
import java.util.LinkedList;

public class LayerPageManagerActivity2 extends CustomActivity implements View.OnClickListener,
AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, CompoundButton.OnCheckedChangeListener, MultipleChoiceListener {
	
	protected CheckBox selectAllCheckBox;
	
	/**
	 * Holds one state object per LayerManager layer, in the same order, so a list position is also
	 * a LayerManager index.
	 */
	private LinkedList<LayerItemState> layerItems;
	private ListView layerListView;
	private LayerManagerAdapter listAdapter;
	protected TextView numberView;
	
	/**
	 * Read by the select-all handler to decide whether unticking clears every item.
	 */
	int selectedCount = 0;
	
	protected View removeBar;
	
	protected TextView editView;
	
	CheckBox backGroundCheckBox;
	
	/**
	 * In mode 0 a row tap opens the layer's configuration page; in mode 2 a row tap toggles the
	 * row's checkbox. setMode also accepts 1.
	 */
	private int mode;
	
	/**
	 * Created lazily, so callers that run before loadLayers get an empty list rather than null.
	 */
	final LinkedList<LayerItemState> getLayerItems() {
		if (layerItems == null) {
			layerItems = new LinkedList<LayerItemState>();
		}
		
		return layerItems;
	}

	/**
	 * Switches mode, asks for the options menu to be rebuilt, resets every item's flags and
	 * retitles the edit button. Modes 1 and 2 also reset the counter text to zero selected. Any
	 * other value keeps the old mode but still refreshes the adapter, which must already exist.
	 */
	private void setMode(int type) {
		if (type == 0) {
			mode = 0;
			invalidateOptionsMenu();
			
			for(LayerItemState itemState: this.getLayerItems()) {
				itemState.selected = false;
				itemState.editable = false;
				itemState.canMoveUp = true;
			}
			
			editView.setText(getString(R.string.SurveyMangerMoreSelect));
		} else if (1 == type) {
			this.mode = 1;
			invalidateOptionsMenu();
			
			for (LayerItemState itemState : this.getLayerItems()) {
				itemState.selected = false;
				itemState.editable = false;
				itemState.canMoveUp = true;
			}
			
			String title = String.format(getResources().getString(R.string.LayerManagerMenuTitleFormate), 0);
			numberView.setText(title);
			editView.setText(getString(R.string.global_cancel));
		} else if (2 == type) {
			// Only this mode makes rows editable and stops them from moving up.
			this.mode = 2;
			invalidateOptionsMenu();
			
			for (LayerItemState itemState: this.getLayerItems()) {
				itemState.selected = false;
				itemState.editable = true;
				itemState.canMoveUp = false;
			}
			
			String title = String.format(getResources().getString(R.string.LayerManagerMenuTitleFormate), 0);
			numberView.setText(title);
			editView.setText(getString(R.string.global_cancel));
		}

		this.listAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Swaps the normal header (title, import and WMS bars) for the editing header (remove bar,
	 * select-all box and counter), and changes the header background to match.
	 */
	private void showEditBar(boolean editing) {
		if (editing) {
			removeBar.setVisibility(View.VISIBLE);

			findViewById(R.id.barInport).setVisibility(View.GONE);
			findViewById(R.id.barWMS).setVisibility(View.GONE);

			selectAllCheckBox.setVisibility(View.VISIBLE);
			numberView.setVisibility(View.VISIBLE);

			findViewById(R.id.textViewTitle).setVisibility(View.GONE);
			findViewById(R.id.barSurface).setBackgroundColor(getResources().getColor(R.color.ui_gray_background_color));
		} else {
			removeBar.setVisibility(View.GONE);

			findViewById(R.id.barInport).setVisibility(View.VISIBLE);
			findViewById(R.id.barWMS).setVisibility(View.VISIBLE);

			selectAllCheckBox.setVisibility(View.GONE);
			numberView.setVisibility(View.GONE);

			findViewById(R.id.textViewTitle).setVisibility(View.VISIBLE);
			findViewById(R.id.barSurface).setBackgroundColor(getResources().getColor(R.color.white_alpha));
		}
	}
	
	/**
	 * Order matters here. The adapter, numberView and editView must exist before setMode, which
	 * updates them, and offlineMapText must exist before initBackGroundConfig writes the chosen
	 * map name into it.
	 */
	private void initViews() {
		findViewById(R.id.barWMS).setOnClickListener(this);
		
		this.layerListView = (ListView)findViewById(R.id.listViewLayerList);
		this.listAdapter = new LayerManagerAdapter(this, this.getApplicationContext());
		this.layerListView.setAdapter(this.listAdapter);
		this.layerListView.setOnItemClickListener(this);
		this.layerListView.setOnItemLongClickListener(this);
		
		this.numberView = (TextView)findViewById(R.id.textViewNumber);

		this.removeBar = findViewById(R.id.barRemove);
		this.removeBar.setOnClickListener(this);
		
		this.selectAllCheckBox = (CheckBox)findViewById(R.id.checkBoxAll);
		this.selectAllCheckBox.setOnCheckedChangeListener(this);
		
		this.editView = (TextView)findViewById(R.id.textViewEdit);
		this.editView.setOnClickListener(this);
		
		findViewById(R.id.LayoutLayerOfflineMap).setOnClickListener(this);
		
		offlineMapText = (TextView)findViewById(R.id.tvOfflineMap);
		
		findViewById(R.id.barInport).setOnClickListener(this);
		
		View viewBackGround = findViewById(R.id.LayoutLayerBackGround);
		// The background row may be missing from the layout, so it is wired only when it is found.
		if( null != viewBackGround )
		{
			viewBackGround.setOnClickListener(this);
		}
		
		setMode(0);
		showEditBar(false);
		
		loadLayers();
		
		this.initBackGroundConfig();
	}
	
	/**
	 * Position of the current base layer in backGroundNames; it is set by name match.
	 */
	int backGroundIndex = 0;
	ArrayList<String> backGroundNames = new ArrayList<String>();
	
	/**
	 * Position of the saved map file in offlineMapNames, or -1 when no file matched.
	 */
	int offlineMapIndex = -1;
	/**
	 * Background index that is handled as the offline map choice. Picking it shows the offline map
	 * row and turns off the base layer's display.
	 */
	int offlineMapType = 5;
	ArrayList<String> offlineMapNames = new ArrayList<String>();
	private TextView offlineMapText;
	
	/**
	 * Sets the background checkbox to the layer name at indexItem and hides the box when that name
	 * is empty. Otherwise it ticks the box to match the base layer's display flag. For the offline
	 * map index, display is set to false first, so the box then shows unchecked.
	 */
	private void updateBackGroundItem(int indexItem)
	{
		String backGroundName = LayerManager.getInstance().getLayerName(indexItem);
		
		if( indexItem == offlineMapType)
		{
			LayerItemConfig item = LayerManager.getInstance().getBaseLayer();
			item.display = false;
		}
		
		if(null != backGroundCheckBox )
		{
			backGroundCheckBox.setText(backGroundName);
			if( "".equals(backGroundName))
			{
				backGroundCheckBox.setVisibility(View.INVISIBLE);
			}
			else
			{
				backGroundCheckBox.setVisibility(View.VISIBLE);
				LayerItemConfig item = LayerManager.getInstance().getBaseLayer();
				backGroundCheckBox.setChecked(item.display);
			}
		}
	}
	
	/**
	 * Both branches read the name lists and backGroundIndex, so loadOfflineMapNames must refill
	 * them first. With the offline map background, the saved map file is matched
	 * case-insensitively against the files found. Otherwise the base layer name is matched against
	 * the background names. The listener is attached last so that the setChecked calls here do not
	 * trigger it.
	 */
	private void initBackGroundConfig()
	{
		backGroundCheckBox = (CheckBox)findViewById(R.id.checkBoxIsShowLayerBackGround);
		
		loadOfflineMapNames();
		String nameMapFile = AppConfig.getInstance(this).getMapFile();
		
		if( backGroundIndex == offlineMapType)
		{			
			View viewBackGroundConfig = findViewById(R.id.layoutLayerConfigOfflineMap);
			viewBackGroundConfig.setVisibility(View.VISIBLE);
			
			if( null != backGroundCheckBox )
			{
				backGroundCheckBox.setText(backGroundNames.get(backGroundIndex));
				backGroundCheckBox.setChecked(AppConfig.getInstance((Context) null).isShowMapFile());
			}
			
			for(int i = 0; i < offlineMapNames.size(); ++ i)
			{
				String name = offlineMapNames.get(i);
				if( nameMapFile.equalsIgnoreCase(name) )
				{
					offlineMapIndex = i;
					offlineMapText.setText(nameMapFile);
					break;
				}
			}
		}
		else
		{
			View viewBackGroundConfig = findViewById(R.id.layoutLayerConfigOfflineMap);
			viewBackGroundConfig.setVisibility(View.GONE);
		
			for(int i = 0; i < backGroundNames.size(); ++ i)
			{
				String name = backGroundNames.get(i);
				if( LayerManager.getInstance().getBaseLayer().layerName.equalsIgnoreCase(name) )
				{
					backGroundIndex = i;
					if( null != backGroundCheckBox )
					{
						backGroundCheckBox.setText(backGroundNames.get(backGroundIndex));
						backGroundCheckBox.setChecked(LayerManager.getInstance().isBaseHidden());
					}
					break;
				}
			}
			
			updateBackGroundItem(backGroundIndex);
		}
		
		if( null != backGroundCheckBox )
		{
			backGroundCheckBox.setOnCheckedChangeListener(new LayerAllCheckListener(this));
		}
	}
	
	/**
	 * Rebuilds one LayerItemState per LayerManager layer, storing the layer's dataType in
	 * orderIndex, and resets the counter text to zero selected.
	 */
	private void loadLayers() {
		this.getLayerItems().clear();
		int layerCount = LayerManager.getInstance().getLayerCount();

		for (int i = 0; i < layerCount; i++) {
			LayerItemState layerItem = new LayerItemState(this);
			layerItem.orderIndex = LayerManager.getInstance().getLayerItem(i).dataType;

			this.getLayerItems().add(layerItem);
		}
		
		String title = String.format(getResources().getString(R.string.LayerManagerMenuTitleFormate), 0);
		if (this.numberView != null) {
			this.numberView.setText(title);
		}
	}
	
	/**
	 * Opens the WMS picker on a fixed capabilities request; the chosen layers go to a
	 * WmsLayersJsonWriter bound to this activity.
	 */
	private void showAddWmsDialog() {
		String url = "http://203.0.113.10:8080/geoserver/demo/wms?service=WMS&version=1.1.0&request=GetCapabilities";
		LayerPageAddSelectedWMSDialog dialog = LayerPageAddSelectedWMSDialog.newInstance(url);
		dialog.setCallback(new WmsLayersJsonWriter(this));
		dialog.show(this.getSupportFragmentManager(), "addwms");
	}
	
	/**
	 * Refills backGroundNames from LayerManager and sets backGroundIndex to the last name equal to
	 * the base layer's name. It then collects map files from the project map folder in suffix
	 * order: zip, sqlite, mbtiles, gemf, map. offlineMapIndex and the picker's values index into
	 * this combined order. The method always returns -1.
	 */
	private int loadOfflineMapNames()
	{
		//背景图层
		this.backGroundNames.clear();
		this.offlineMapNames.clear();
		
		for(int i = 0; i < LayerManager.getInstance().getLayerNameCount(); ++ i)
		{
			String name = LayerManager.getInstance().getLayerName(i);
			this.backGroundNames.add(name);
			
			if( LayerManager.getInstance().getBaseLayer().layerName.equals(name) )
			{
				this.backGroundIndex = i;
			}
		}
		
		//离线地图
		String sPath = ProjectManager.getInstance().getMapPath();
		
		String[] fileNamesZip =FileUtils.listFileNamesWithSuffix(sPath, ".zip");
		if (fileNamesZip != null) {
			for (int i = 0; i < fileNamesZip.length; i++) {
				this.offlineMapNames.add(fileNamesZip[i]);
			}
		} 
		
		String[] fileNamesDatabase =FileUtils.listFileNamesWithSuffix(sPath, ".sqlite");
		if (fileNamesDatabase != null) {
			for (int i = 0; i < fileNamesDatabase.length; i++) {
				this.offlineMapNames.add(fileNamesDatabase[i]);
			}
		}
		
		String[] fileNamesMbtiles =FileUtils.listFileNamesWithSuffix(sPath, ".mbtiles");
		if (fileNamesMbtiles != null) {
			for (int i = 0; i < fileNamesMbtiles.length; i++) {
				this.offlineMapNames.add(fileNamesMbtiles[i]);
			}
		} 
		String[] fileNamesGemf =FileUtils.listFileNamesWithSuffix(sPath, ".gemf");
		if (fileNamesGemf != null) {
			for (int i = 0; i < fileNamesGemf.length; i++) {
				this.offlineMapNames.add(fileNamesGemf[i]);
			}
		}
		String[] fileNamesMap =FileUtils.listFileNamesWithSuffix(sPath, ".map");
		if (fileNamesMap != null) {
			for (int i = 0; i < fileNamesMap.length; i++) {
				this.offlineMapNames.add(fileNamesMap[i]);
			}
		} 
		
		return -1;
	}
	
	/**
	 * Request code 1100 is checked in onActivityResult to reload the list after a successful
	 * import.
	 */
	private void startImport() {
		Intent intent = new Intent(this, SurveyFileImportActivity.class);
		intent.putExtra("StakeType", 4);
		startActivityForResult(intent, 1100);
		
		overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
	}
	
	/**
	 * Counts the selected items only to word the confirmation message; ConfirmClickListener later
	 * leads to the actual deletion. When every layer is selected, the number shown is two less
	 * than the selection, so 5 of 5 selected reads as 3.
	 */
	private void confirmRemove() {
		ArrayList<Integer> selectedItems = new ArrayList<Integer>();
		for (int i = this.getLayerItems().size() - 1; i >= 0; i--) {
			LayerItemState itemState = this.getLayerItems().get(i);
			if (itemState.selected){
				selectedItems.add(new Integer(i));
			}
		}
		
		int selectedCount = 0;
		if (selectedItems.size() == LayerManager.getInstance().getLayerCount()) {
			selectedCount = selectedItems.size() - 2;
		} else {
			selectedCount = selectedItems.size();
		}
		
		String message = String.format(getString(R.string.LayerManagerRemoveItemsTips), selectedCount);
		
		new CustomAlertDialogBuilder(this).setTitleText(getString(R.string.global_tip))
				.setNegativeText(getString(R.string.global_cancel), null).setMessageText(message)
				.setPositiveText(getString(R.string.global_sure), new ConfirmClickListener(this))
				.create().show();
	}
	
	final void removeSelectedLayers() {
		ArrayList<Integer> selectedItems = new ArrayList<Integer>();
		// Indices are gathered from last to first so that each removeLayer call leaves the
		// positions still to be removed unchanged. For example, with items 1 and 3 selected, 3
		// goes first and 1 still points to the same layer.
		for (int i = this.getLayerItems().size() - 1; i >= 0; i--) {
			LayerItemState itemState = this.getLayerItems().get(i);
			if (itemState.selected){
				selectedItems.add(new Integer(i));
			}
		}
		
		for(Integer i: selectedItems) {
			LayerManager.getInstance().removeLayer(i.intValue());
		}
		
		// Rebuilds the item list from the updated manager, then returns the screen to browsing.
		this.loadLayers();
		this.listAdapter.notifyDataSetChanged();
		this.setMode(0);
		this.showEditBar(false);
	}
	
	/**
	 * type 1 comes from the background picker, and value indexes backGroundNames. type 2 comes
	 * from the offline map picker, and value indexes choices.
	 */
	@Override
	public void onChoiceSelected(int type, int value, ArrayList<String> choices) {
		if ( 1 == type )
		{
			// Choosing a background appends a visible layer config named after the choice and
			// clears the saved map file. The offline map row is shown only when the choice is
			// offlineMapType.
			backGroundIndex = value;
			
			LayerItemConfig item = new LayerItemConfig();
			item.display = true;
			item.layerName = LayerManager.getInstance().getLayerName(value);
			LayerManager.getInstance().addLayer(item);
			
			updateBackGroundItem(value);
			
			AppConfig.getInstance(this).setMapFile("");
			
			if( value == offlineMapType)
			{
				View viewBackGroundConfig = findViewById(R.id.layoutLayerConfigOfflineMap);
				viewBackGroundConfig.setVisibility(View.VISIBLE);
			}
			else
			{
				View viewBackGroundConfig = findViewById(R.id.layoutLayerConfigOfflineMap);
				viewBackGroundConfig.setVisibility(View.GONE);
			}
		}
		else if (2 == type )
		{
			// An offline map choice stores the file name and turns its display on, and mirrors
			// this in the label and the background checkbox.
			offlineMapIndex = value;
		
			AppConfig.getInstance(this).setMapFile(choices.get(value));
			AppConfig.getInstance(this).setShowMapFile(true);
		
			if( null != offlineMapText )
			{
				offlineMapText.setText(choices.get(value));
			}
			
			if( null != backGroundCheckBox )
			{
				backGroundCheckBox.setChecked(true);
			}
		}
	}
	
	@Override
	public void finish() {
		// Back or up in any mode other than 0 only leaves that mode. From mode 0, layers are
		// reset, the result reports dataIsChangedKey as 0, and the activity closes with the slide
		// animation.
		if (this.mode != 0) {
			this.setMode(0);
			this.showEditBar(false);
		} else {
			LayerManager.getInstance().resetLayers();
			
			Intent intent=new Intent();
			intent.putExtra(ControlDataSourceGlobalUtil.dataIsChangedKey, 0);
			setResult(RESULT_OK, intent);
			
			super.finish();
			overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// In editing mode a tap flips the row's checkbox instead of opening anything.
		if(this.mode == 2) {
			CheckBox cb = (CheckBox)view.findViewById(R.id.checkBoxIsSelected);
			cb.setChecked(!cb.isChecked());
		} else {
			
			LayerItemConfig layerItem = LayerManager.getInstance().getLayerItem(position);
			
			// Only layers of these data types have a configuration page; taps on other types do
			// nothing.
			if( layerItem.dataType == 0 ||
				layerItem.dataType == 2 ||
				layerItem.dataType == 5 ||
				layerItem.dataType == 6)
			{
				Intent intent = new Intent(this, LayerPageConfigurationActivity.class);
				intent.putExtra(ControlDataSourceGlobalUtil.selectLayerIndexKey, position);
				startActivityForResult(intent, ControlDataSourceGlobalUtil.layerRequestCode);
				
				overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Consumes long presses so they have no further effect.
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both reloads need returned data; a result with no Intent is ignored.
		if(data != null) {
			if( requestCode == 1100 && data.getBooleanExtra("importFileSuccess", false) ) {
				this.loadLayers();
				this.listAdapter.notifyDataSetChanged();
			}
			
			// After the configuration page reports a change, the item list is only redrawn here,
			// not rebuilt.
			if( requestCode == ControlDataSourceGlobalUtil.layerRequestCode &&
					data.getExtras().getBoolean(ControlDataSourceGlobalUtil.dataIsChangedKey) ) {
				if (null != this.listAdapter) {
					this.listAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Select-all skips items whose orderIndex (the layer's dataType) is 6. Unticking clears
		// the selection only when selectedCount is one less than the layer count, such as 3 with 4
		// layers; otherwise nothing changes.
		if (buttonView.getId() == R.id.checkBoxAll) {
			if (isChecked) {
				for(LayerItemState itemState : this.getLayerItems()) {
					if( itemState.orderIndex != 6)
					{
						itemState.selected = true;
					}
				}
				
				if (null != this.listAdapter) {
					this.listAdapter.notifyDataSetChanged();
				}
				
			} else if(this.selectedCount == LayerManager.getInstance().getLayerCount() - 1) {
				for(LayerItemState itemState : this.getLayerItems()) {
					itemState.selected = false;
				}
				
				if (null != this.listAdapter) {
					this.listAdapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		// Routes header and bar clicks by view id. Picker types 1 and 2 decide which branch of
		// onChoiceSelected runs.
		if( view.getId() == R.id.LayoutLayerBackGround)
		{
			// Picker types 1 and 2 are routed back to onChoiceSelected.
			MultipleChoiceDialog.newInstance(getResources().getString(R.string.layer_configuration_back_ground), backGroundNames, backGroundIndex, 1).show(getFragmentManager(), "dialog");
		}
		else if( view.getId() == R.id.LayoutLayerOfflineMap)
		{
			MultipleChoiceDialog.newInstance(getResources().getString(R.string.layer_configuration_offline_map), offlineMapNames, offlineMapIndex, 2).show(getFragmentManager(), "dialog");
		}
		else if (view.getId() == R.id.textViewEdit) {
			// The edit button toggles between modes 0 and 2 and unticks select-all each time.
			if (0 == this.mode) {
				this.setMode(2);
				this.showEditBar(true);
				this.selectAllCheckBox.setChecked(false);
			} else if (2 == this.mode){
				this.setMode(0);
				this.showEditBar(false);
				this.selectAllCheckBox.setChecked(false);
			}
		} else if(view.getId() == R.id.barInport) {
			this.startImport();
		} else if(view.getId() == R.id.barRemove) {
			this.confirmRemove();
		} else if(view.getId() == R.id.barWMS) {
			this.showAddWmsDialog();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initViews looks up its views.
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.layout_layer_manager_page);
		this.getActionBar().setDisplayHomeAsUpEnabled(true);
		
		this.initViews();
	}
}
