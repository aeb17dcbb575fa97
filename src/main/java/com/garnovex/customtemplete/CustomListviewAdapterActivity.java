/*
 * Base activity for a list screen with a normal mode and an edit mode. In normal mode, tapping a
 * row opens it. In edit mode, rows show checkboxes so several can be selected and removed.
 * Subclasses supply the row count, the row views, the row checkboxes and removal through the
 * abstract methods. The activity keeps one ListItemState in items for each row, at the same index
 * as the row, and rebuilds them from getItemCount on every refreshList. onCreate loads the layout
 * and calls initViews, which wires the views and ListItemAdapter before the first refresh; setMode
 * changes row state and setEditMode changes bar visibility.
 */
package com.garnovex.customtemplete;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.CustomAlertDialogBuilder;

import java.util.ArrayList;
import java.util.LinkedList;

public abstract class CustomListviewAdapterActivity extends CustomActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		CompoundButton.OnCheckedChangeListener{
	// 列表ListView
	protected ListView listView = null;
	// ListView的Adapter
	protected ListItemAdapter adapter = null;
	//ListView项集合
	protected LinkedList<ListItemState> items;
	//模式：0普通，1编辑
	protected int mode = 0;
	//是否有选中项
	protected boolean hasSelection = false;
	//ListView项数量,显示在选择框右侧
	protected TextView numberText;
	//编辑模式移除栏
	protected View removeBar;
	//普通模式的新文件栏
	protected View newFileBar;
	// 全选复选框
	protected CheckBox checkAllBox;
	//编辑或取消文字，编辑时显示在全选复选框右侧
	protected TextView editText;
			
	//被点击的项号
	protected int clickedPosition = -1;
	
	// 没有数据提示内容
	protected String noDataTip = "";
	/**
	 * Filled with the number of selected rows in onRemoveClick to build the removal question.
	 */
	protected String removeTipFormat = "";
	
	// 页面布局资源ID
	protected int layoutResId = R.layout.layout_user_manage_template_common_page_manager;

	//弹出确认对话框
	protected void showConfirmDialog(String title,String message, String btnLeftName, String btnRetName)
	{
		// The right button goes through ActivityDialogListener to removeSelectedItems. The left
		// button goes to EditMenuListener.
		CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this);
		builder.setTitleText(title);
		builder.setMessageText(message);
		builder.setNegativeText(btnLeftName, new EditMenuListener(this));
		builder.setPositiveText(btnRetName,new ActivityDialogListener(this));
		builder.show();
	}
	
	/**
	 * Package-private hook called by DialogConfirmListener; it does nothing unless overridden.
	 */
	void onRemoveConfirmed(){};

	/**
	 * Number of checked rows, written by ListItemAdapter after each row checkbox change and read
	 * by onCheckedChanged to decide whether unchecking the select-all box should clear rows.
	 */
	int selectedCount = 0;

	//设置和显示编辑状态
	public void setEditMode(boolean editMode){
		if(editMode){
			
			// Edit mode swaps the new-file bar and path row for the remove bar, and shows the
			// select-all box and the selection counter.
			removeBar.setVisibility(View.VISIBLE);
			newFileBar.setVisibility(View.GONE);
			findViewById(R.id.layoutPath).setVisibility(View.GONE);
			checkAllBox.setVisibility(View.VISIBLE);
			numberText.setVisibility(View.VISIBLE);
			findViewById(R.id.barSurface).setBackgroundColor(getResources().getColor(R.color.ui_gray_background_color));
			onEditModeEntered();
		}else{
			removeBar.setVisibility(View.GONE);
			newFileBar.setVisibility(View.VISIBLE);
			findViewById(R.id.layoutPath).setVisibility(View.VISIBLE);
			checkAllBox.setVisibility(View.GONE);
			numberText.setVisibility(View.GONE);	
			findViewById(R.id.barSurface).setBackgroundColor(getResources().getColor(R.color.white_alpha));
			// With no rows, the list area and edit link become INVISIBLE, which hides them but
			// keeps their layout space.
			if(getItemCount()==0)
			{
				findViewById(R.id.layoutlistview).setVisibility(View.INVISIBLE);
				editText.setVisibility(View.INVISIBLE);
			}
			else
			{
				findViewById(R.id.layoutlistview).setVisibility(View.VISIBLE);
				editText.setVisibility(View.VISIBLE);
			}
			onEditModeExited();
		}
	}
	protected void onEditModeEntered(){};
	protected void onEditModeExited(){};
	/**
	 * getItemCount is the row count that the adapter and rebuildItems both read, onItemOpen
	 * handles a normal-mode tap, removeItemAt deletes one row from the subclass data, and
	 * getItemCheckBox finds a row's checkbox; callers tolerate a null checkbox.
	 */
	public abstract int getItemCount();
	public abstract void onItemOpen();
	public abstract View createItemView(int position, View convertView, ViewGroup parent,
			LayoutInflater inflater);
	public abstract void removeItemAt(int position);
	public abstract CheckBox getItemCheckBox(View view);
	
	public void setMode(int ServiceMode){
		// Nothing happens when the mode is unchanged. Entering either mode clears every check;
		// mode 0 hides row checkboxes, and mode 1 shows them and resets the counter to 0. Any
		// other value changes no state but still redraws the list.
		if (mode != ServiceMode){
			if (0 == ServiceMode){
				mode = 0;
				invalidateOptionsMenu();
				for(ListItemState listItemState : getItems()){
					listItemState.checked = false;
					listItemState.selectable = false;
				}
				editText.setText(getString(R.string.SurveyMangerMoreSelect));
			}else if (1 == ServiceMode){
				mode = 1;
				invalidateOptionsMenu();
				for(ListItemState listItemState : getItems()){
					listItemState.checked = false;
					listItemState.selectable = true;
				}
				String menuTitleFormat = String.format(getResources().getString(R.string.LayerManagerMenuTitleFormate), 0);
				numberText.setText(menuTitleFormat);
				editText.setText(getString(R.string.global_cancel));
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	protected void removeSelectedItems(){
		ArrayList<Integer> selectedIndexs = getSelectedPositions();
		if (selectedIndexs.size() == 0)
			return;
		// Removes from the highest index down, because getSelectedPositions returns ascending
		// indices and each removal shifts later rows up: with rows 1 and 3 selected, removing 1
		// first would turn row 3 into row 2.
		for(int i = selectedIndexs.size()-1 ; i >=0;--i){
			removeItemAt(selectedIndexs.get(i));
		}
		// Normal mode is restored before refreshList rebuilds the row states to match the reduced
		// count.
		setMode(0);
		refreshList();
		setEditMode(false);
	}
	
	//点击新文件
	public void onNewFileClick(){};
	
	/**
	 * Created lazily, so callers never get null, even before the first rebuildItems.
	 */
	protected LinkedList<ListItemState> getItems(){
		if(items==null){
			items = new LinkedList<ListItemState>();
		}
		return items;
	}
	
	protected void initViews() {
		listView = (ListView) findViewById(R.id.listViewtrajectorymanager);
		adapter = new ListItemAdapter(this, this.getApplicationContext());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);	
		numberText = (TextView)findViewById(R.id.textViewNumber);		
		removeBar = findViewById(R.id.barRemove);
		newFileBar = findViewById(R.id.barNewFile);
		removeBar.setOnClickListener(this);
		newFileBar.setOnClickListener(this);
		checkAllBox = (CheckBox)findViewById(R.id.checkBoxAll);
		checkAllBox.setOnCheckedChangeListener(this);
		editText = (TextView)findViewById(R.id.textViewEdit);
		editText.setOnClickListener(this);
		// The adapter must exist before refreshList, which notifies it, and every view must be
		// found before setEditMode touches them; the screen then starts in normal mode.
		refreshList();
		setEditMode(false);
	}

	
	/**
	 * A finish request in edit mode, including the home button, only leaves edit mode; a second
	 * request closes the activity.
	 */
	public void finish(){
		if (mode != 0){
			setMode(0);
			setEditMode(false);					
		}else{
			super.finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.barRemove){
			onRemoveClick();
		}else if (v.getId() == R.id.barNewFile){
			onNewFileClick();
		}
		else if(v.getId()==R.id.textViewEdit)
		{
			// The edit link toggles between the two modes, and setMode switches its text to match.
			if(mode==0)
			{
				setMode(1); //进入编辑模式
				setEditMode(true); //显示底端选项
			}
			else if(mode==1)
			{
				setMode(0);
				setEditMode(false);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		ControlDataSourceGlobalUtil.applyLanguage(this, AppConfig.getInstance(this).getLanguageMode());
		ControlDataSourceGlobalUtil.setKeepScreenOn(this, AppConfig.getInstance(this).isKeepScreenOn());
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Strings are read before initViews, because its refreshList call shows noDataTip when
		// there are no rows.
		noDataTip = getResources().getString(R.string.NowOperationDenyForNoData);
		removeTipFormat = getResources().getString(R.string.CustomRemoveTipContent);

		setContentView(layoutResId);
		initViews();
	}
	
	//刷新列表
	public void refreshList(){
		// Every refresh discards all row states, so rows come back unchecked and not selectable.
		// rebuildItems runs before the adapter is notified so that getView finds a state for each
		// row.
		updateNoDataTip();
		rebuildItems();	
		setEditMode(false);
		ControlDataSourceGlobalUtil.fitListViewHeight(listView);
		if (null != adapter)
			adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// LayoutInflater accepts a factory only once and throws if a second one is set, so the
		// check lets the menu be built again after invalidateOptionsMenu.
		if(getLayoutInflater().getFactory()==null){
			getLayoutInflater().setFactory(new MenuItemViewFactory(this));
		}
		return true;
	}

    @Override  
    protected String[] getStringSpilt(String strSrc)
    {
    	// Splits on commas and turns each literal "null" token into an empty string, so "a,null,b"
    	// gives ["a", "", "b"]. String.split drops trailing empty tokens, so "a,b,," gives two
    	// entries; a null input returns null.
    	String[] vecstrReturn = null;
    	if (strSrc==null) {
    		vecstrReturn = null;
    	} else {
    		vecstrReturn = strSrc.split(",");
    		for (int i = 0; i < vecstrReturn.length; i++) {
    			if(vecstrReturn[i].equals("null")) { 
    				vecstrReturn[i] = "";
    			}
    		}
    	}
    	return vecstrReturn;
    } 
    
    protected void updateNoDataTip() {
    	View view = findViewById(R.id.layoutDataTips);
		// The tip view is optional in the layout; when present, it is shown with noDataTip only
		// while getItemCount is 0.
		if (view != null) {
			if (getItemCount() == 0){
				view.setVisibility(View.VISIBLE);
				TextView textViewDump = (TextView)view.findViewById(R.id.textViewNoDataTips);
				textViewDump.setText(noDataTip);
			}else{
				view.setVisibility(View.GONE);
			}
		}
    }
    
    //重建List
	protected void rebuildItems(){
		// The count is read once before clearing; a count of 0 leaves items empty.
		int itemCount = getItemCount();
		getItems().clear();
		for(int index=0; index < itemCount; ++index){
			ListItemState item = new ListItemState(this);
			getItems().add(item);
		}
	}
	
	//点击移除按钮
	protected boolean onRemoveClick(){
		//查找选中的项号
		ArrayList<Integer> selectedIndexs = getSelectedPositions();

		// The confirmation is shown even with nothing selected, and removeSelectedItems returns
		// without changes when the count is 0.
		String removeTipText = String.format(removeTipFormat, selectedIndexs.size());
		showConfirmDialog(
				getResources().getString(R.string.SettingItemCoordinateSystemDialogTip),
				removeTipText,
				getResources().getString(R.string.SettingItemCoordinateSystemDialogTipCancel),
				getResources().getString(R.string.SettingItemCoordinateSystemDialogTipSure));
		return true;
	}

	// 获取选中项号
	protected ArrayList<Integer> getSelectedPositions(){
		// Indices come out ascending, which removeSelectedItems relies on when it walks them
		// backwards.
		final ArrayList<Integer> selectedIndexs = new ArrayList<Integer>();
		for(int index=0; index<getItems().size(); ++index){
			if (getItems().get(index).checked)
				selectedIndexs.add(new Integer(index));
		}
		return selectedIndexs;
	}

	//选择框选择状态事件
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		if(buttonView.getId()==R.id.checkBoxAll)
		{
			if(isChecked)
			{
				// notifyDataSetChanged makes getView push the new states into the visible
				// checkboxes, whose listener then recounts the selection.
				for(ListItemState listItemState : getItems()){
					listItemState.checked = true;
				}
				if (null != adapter)
					adapter.notifyDataSetChanged();
			}
			else
			{
				// ListItemAdapter also unchecks this box when one row is unchecked, so rows are
				// cleared only when all or none were selected. Example with 5 rows, all checked:
				// unchecking one row gives selectedCount 4, and the adapter unchecks this box.
				// Since 4 is neither 5 nor 0, the other four stay checked. Unchecking the box
				// itself with selectedCount 5 clears them all.
				if(!isChecked&&selectedCount==getItemCount()||(!isChecked&&selectedCount==0 ))
				{
					for(ListItemState listItemState : getItems()){
						listItemState.checked = false;
					}
					if (null != adapter)
						adapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// Returning false leaves long presses unconsumed.
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// In edit mode a tap toggles the row's check; setting the checkbox fires ListItemAdapter's
		// listener, which updates the counter and the select-all box.
		if(mode!=0){
			CheckBox cb = getItemCheckBox(view);
			ListItemState listItemState = getItems().get(position);
			if (null != listItemState){
				listItemState.checked = !listItemState.checked;
				if (null != cb)
					cb.setChecked(listItemState.checked);
			}
		}
		else {
			// onItemOpen takes no argument, so subclasses read the tapped row from
			// clickedPosition, which is -1 until the first tap.
			clickedPosition = position;
			onItemOpen();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home button is acted on, but true is returned for every menu item.
		if (android.R.id.home == item.getItemId()){
			finish();
		}
		return true;
	}

}
