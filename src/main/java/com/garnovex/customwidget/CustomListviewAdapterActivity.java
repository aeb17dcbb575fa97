/*
 * Base activity for a list screen with a browse mode and a multi-select mode. Subclasses supply
 * the data count, the row views and the removal of single items. ListItem entries in items shadow
 * each data position and carry selection and checkbox visibility. setMode resets those flags, and
 * setEditMode switches the toolbars. refreshList rebuilds items from getItemCount, and removal
 * goes through confirmRemove and removeSelected.
 */
package com.garnovex.customwidget;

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

import java.util.ArrayList;
import java.util.LinkedList;

public abstract class CustomListviewAdapterActivity extends CustomActivity implements  View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, CompoundButton.OnCheckedChangeListener{

	protected TextView editButton;
    protected View removeBar;
    protected View newFileBar;	
	protected ListView listView;
	protected ItemAdapter adapter;
	protected CheckBox checkBoxAll;
	protected TextView numberText;
	/**
	 * 0 is browse mode and 1 is multi-select mode; other values are not handled by setMode.
	 */
	protected int mode = 0;
	/**
	 * Created lazily by getItems; there is one entry per data position, in the same order.
	 */
	protected LinkedList<ListItem> items;
    protected boolean selectionEnabled = false;
    protected int currentIndex = -1;
    protected String noDataTip = "", removeTip = "";
	/**
	 * Read once in onCreate, so any different layout must be assigned before onCreate runs.
	 */
	protected int layoutResId = R.layout.layout_setting_trajectory_manager;
	int selectedCount = 0;

	protected LinkedList<ListItem> getItems() {
		if(items == null)
			items = new LinkedList<ListItem>();
		return items;
	}
	
	protected void setMode(int mode){
		// Calling with the current mode does nothing. Any value other than 0 or 1 leaves the mode
		// unchanged and only refreshes the adapter.
		if(this.mode == mode)return;
		if(mode == 0){
			this.mode = 0;
			invalidateOptionsMenu();
			for (ListItem i:getItems()) {
				i.selected = false;
				i.checkBoxVisible = false;
			}
			editButton.setText(getString(R.string.SurveyMangerMoreSelect));
		}
		else if(1 == mode){
			this.mode = 1;
			invalidateOptionsMenu();
			for (ListItem i:getItems()) {
				i.selected = false;
				i.checkBoxVisible = true;
			}
			// The count shown is 0 because every selection was just cleared.
			String text = String.format(getResources().getString(R.string.LayerManagerMenuTitleFormate),0);
			numberText.setText(text);
			editButton.setText(getString(R.string.global_cancel));
		}
		adapter.notifyDataSetChanged();
	}
	
	protected void showConfirmDialog(String title, String message, String sure, String cancel) {
		CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this);
		builder.setTitleText(title);
		builder.setMessageText(message);
		builder.setPositiveText(sure, new OnPositiveClickListener(this));
		builder.setNegativeText(cancel, new OnNegativeClickListener(this));
		builder.show();
	}
	
	/**
	 * Toggles only the bars, path, checkbox and background. The mode itself is set separately by
	 * setMode, so callers pair the two.
	 */
	protected void setEditMode(boolean b){
		if(b){
			removeBar.setVisibility(View.VISIBLE);
			newFileBar.setVisibility(View.GONE);
            findViewById(R.id.layoutPath).setVisibility(View.GONE);
			checkBoxAll.setVisibility(View.VISIBLE);
			numberText.setVisibility(View.VISIBLE);
			findViewById(R.id.barSurface).setBackgroundColor(
                    getResources().getColor(R.color.ui_gray_background_color));
			onEnterEditMode();
		}
		else{
			removeBar.setVisibility(View.GONE);
			newFileBar.setVisibility(View.VISIBLE);
            findViewById(R.id.layoutPath).setVisibility(View.VISIBLE);
			checkBoxAll.setVisibility(View.GONE);
			numberText.setVisibility(View.GONE);
			findViewById(R.id.barSurface).setBackgroundColor(
                    getResources().getColor(R.color.white_alpha));

			// With no data, the list and edit button are hidden, and the no-data tip from
			// updateDataTips is left to inform the user.
			if (getItemCount() == 0){
				// 如果列表没有内容的话，没必要显示“编辑”按钮，放在下面的无数据提示就行
				findViewById(R.id.layoutlistview).setVisibility(View.INVISIBLE);
				editButton.setVisibility(View.INVISIBLE);
			}
			else {
				findViewById(R.id.layoutlistview).setVisibility(View.VISIBLE);
				editButton.setVisibility(View.VISIBLE);
			}

			onExitEditMode();
		}
	}
	
	protected void initViews(){
		listView = (ListView) findViewById(R.id.listViewtrajectorymanager);
		// The adapter is attached before refreshList, because refreshList notifies it and fits the
		// list height.
		adapter = new ItemAdapter(this, getApplicationContext());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		numberText = (TextView) findViewById(R.id.textViewNumber);
		removeBar = findViewById(R.id.barRemove);
		newFileBar = findViewById(R.id.barNewFile);
		removeBar.setOnClickListener(this);
        newFileBar.setOnClickListener(this);
		checkBoxAll = (CheckBox)findViewById(R.id.checkBoxAll);
		checkBoxAll.setOnCheckedChangeListener(this);
		editButton = (TextView)findViewById(R.id.textViewEdit);
		editButton.setOnClickListener(this);
		refreshList();
		setEditMode(false);
	}
	
	public abstract void removeItem(int pos);

	public abstract int getItemCount();
	
	protected void refreshList() {
		// Order matters: tips first, then items rebuilt from the current count, browse layout,
		// height fit, and adapter refresh.
		updateDataTips();  // 更新无数据提示的显示
		rebuildItems();
		setEditMode(false);
		ControlDataSourceGlobalUtil.fitListViewHeight(listView);
		if(adapter != null) adapter.notifyDataSetChanged();
	}

	protected void updateDataTips() {
		View dataTipView = findViewById(R.id.layoutDataTips);
		if ( dataTipView != null) {
			if (getItemCount() == 0) {
				dataTipView.setVisibility(View.VISIBLE);
				TextView noDataTipText = dataTipView.findViewById(R.id.textViewNoDataTips);
				noDataTipText.setText(noDataTip);
			} else {
				dataTipView.setVisibility(View.GONE);
			}
		}

	}
	
	protected void rebuildItems() {
		int count = getItemCount();
		// Every entry is replaced with a fresh ListItem, so any previous selection is lost.
		getItems().clear();
		
		ListItem item;
		for (int i = 0; i < count; i++) {
			item = new ListItem(this);
			getItems().add(item);
		}
		
	}
	
	protected boolean confirmRemove() {
    	ArrayList<Integer> indexs = getSelectedIndices();
        // removeTip is a format string that takes the selected count; for example, three selected
        // rows fill in 3. The dialog is shown whatever the count, and the method always returns
        // true.
        String tip = String.format(removeTip, indexs.size());

    	showConfirmDialog(getResources().getString(R.string.SettingItemCoordinateSystemDialogTip),
				tip,
                getResources().getString(R.string.SettingItemCoordinateSystemDialogTipSure),
                getResources().getString(R.string.SettingItemCoordinateSystemDialogTipCancel));
        return true;
    }

	protected void removeSelected() {
		ArrayList<Integer> indexs = getSelectedIndices();
		if(indexs.size()!=0) {

            // Removes from the highest index down, so each removal does not shift the positions
            // still to remove. For [1, 4], item 4 goes first, then item 1.
            for (int i = indexs.size() - 1; i >= 0; i--) {
                removeItem(indexs.get(i).intValue());
            }
            setMode(0);
            refreshList();
            setEditMode(false);
        }
	}

	@Override
	public void finish() {
		// In select mode, finishing only returns to browse mode; a second finish closes the
		// screen.
		if(mode!=0){
			setMode(0);
			setEditMode(false);
		}
		else
			super.finish();
	}

    @Override
    protected String[] getStringSpilt(String path) {
        String[] temp;
        if(path == null){
            temp = null;
        }else{
            // Example: "a,null,b" gives ["a", "", "b"]. String.split drops trailing empty pieces,
            // so "a,b," gives ["a", "b"]. A null path returns null.
            temp = path.split(",");
            for(int i=0;i<temp.length;i++){
                if(temp[i].equals("null")){
                    temp[i]="";
                }
            }
        }
        return temp;
    }

    protected void onEnterEditMode(){}

	protected void onExitEditMode(){}

	public abstract View getItemView(int position, View convertView,
                                     ViewGroup parent, LayoutInflater layoutInflater);

	public abstract CheckBox getItemCheckBox(View convertView);

	/**
	 * Indices come out in ascending order, which removeSelected relies on when it walks backwards.
	 */
	protected ArrayList<Integer> getSelectedIndices() {
		ArrayList<Integer> indexs = new ArrayList<Integer>();
		for (int i = 0; i < getItems().size(); i++) {
			ListItem item = getItems().get(i);

			if (item.selected)
				indexs.add(i);
		}

		return indexs;
	}


	final
    void onInitHook() {

    }

	public void onClick(View view) {
		 if(view.getId() == R.id.barRemove){
			confirmRemove();
		 }else if(view.getId() == R.id.barNewFile){
            onNewFileClicked();
		 } else if (view.getId() == R.id.textViewEdit){
			 // The edit button toggles between the two modes and updates the layout to match.
			 if(mode == 0){
				 setMode(1);
				 setEditMode(true);
			 }else if(mode == 1){
				 setMode(0);
				 setEditMode(false);
			 }
		 }
	}

    public void onNewFileClicked() {

    }

	/**
	 * Reapplies the language and keep-screen-on settings from AppConfig after a configuration
	 * change.
	 */
	public void  onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		ControlDataSourceGlobalUtil.applyLanguage(this, AppConfig.getInstance(this).getLanguageMode());
		ControlDataSourceGlobalUtil.setKeepScreenOn(this, AppConfig.getInstance(this).isKeepScreenOn());
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		noDataTip = getResources().getString(R.string.NowOperationDenyForNoData);
		removeTip = getResources().getString(R.string.CustomRemoveTipContent);
		setContentView(layoutResId);
        initViews();
	}

    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflater factory is installed only if none is set yet, because a factory can be set
        // only once per inflater.
        if (getLayoutInflater().getFactory() == null)
            getLayoutInflater().setFactory(new InflaterFactory(this));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Home goes through finish, so in select mode it first leaves selection. Every menu item
        // is reported as handled.
        if (android.R.id.home == item.getItemId())
        {
            finish();
        }
        return true;
    }




}
