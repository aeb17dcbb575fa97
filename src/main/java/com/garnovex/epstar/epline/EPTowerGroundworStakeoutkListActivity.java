/*
 * Lists the stakeout layouts held by the shared StakeoutManager, one row per layout, showing its
 * center point's name, northing, easting and elevation plus the layout's height value. Tapping a
 * row opens a two-choice dialog whose index goes to handleMenuAction. That action either toggles
 * the row's expansion or, after confirmation, deletes the layout and shifts the manager's current
 * index. An expanded row lists the layout's own points; tapping one records subItemIndex and shows
 * TowerGroundworkPopup. The popup's point or line stake choice writes sub index, mode and current
 * index into the manager, then calls finish, which reopens the class in
 * ControlDataSourceGlobalUtil.secondActivityClass with a return-to-map flag.
 */
package com.garnovex.epstar.epline;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.stakeout.NamedCoordinate;
import com.garnovex.customwidget.ActionPopupWindow;
import com.garnovex.customwidget.ActionItem;
import com.garnovex.customwidget.ActionItemSelectListener;
import com.garnovex.customwidget.ChildListView;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.StakePointLayout;
import com.garnovex.stakeout.StakeoutManager;

import java.util.ArrayList;
import java.util.Locale;

public class EPTowerGroundworStakeoutkListActivity extends CustomActivity {
    private Context context;
    private StakeoutManager stakeoutManager = null;
    private StakeoutListAdapter listAdapter;

    /**
     * Row whose child point list may be shown; -1 means none. A row is drawn expanded only when
     * its position equals this and expanded is true, so collapsing clears expanded and leaves the
     * index in place.
     */
    private int expandedIndex = -1;
    /**
     * Row last chosen through showItemMenu; handleMenuAction and removeSelectedItem act on it.
     */
    private int selectedPosition;
    /**
     * Position inside the expanded row's child list that was tapped last, passed to the manager as
     * sub index when staking from the popup.
     */
    private int subItemIndex = -1;
    protected ActionPopupWindow popupMenu = null;
    private boolean expanded = false;
    /**
     * Dialog choices; their order defines the index handleMenuAction switches on (0 toggles
     * expansion, 1 removes).
     */
    ArrayList<String> menuItems = new ArrayList<>();
    private TowerGroundworkPopup itemPopup = null;

    /**
     * 初始化状态信息
     */
    private void initState() {
        context = this;
        stakeoutManager = StakeoutManager.getInstance();
        // expandedIndex starts at -1, so expanded stays false here unless the index was set before
        // this runs.
        if (expandedIndex != -1) {
            expanded = true;
        }
        // Built once and reused for every child tap; finish and the home action dismiss it.
        itemPopup = new TowerGroundworkPopup(this);
    }

    private void handleMenuAction(int index) {
        switch (index) {
            case 0:
                // Collapses only when the same expanded row is chosen again, otherwise expands the
                // chosen row: with expanded true and expandedIndex 2, choosing row 2 gives false
                // and choosing row 3 gives true.
                expanded = !expanded || expandedIndex != selectedPosition;
                expandedIndex = selectedPosition;
                listAdapter.notifyDataSetChanged();
                break;
            case 1:
                CustomAlertDialogBuilder dialog = new CustomAlertDialogBuilder(this);
                dialog.setTitle(getString(R.string.global_tip));
                dialog.setMessage(getResources().getString(R.string.SurfaceManagerRemoveTipContent));
                dialog.setNegativeButton(R.string.global_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                // Removal happens only from the positive button; cancel leaves the list unchanged.
                dialog.setPositiveButton(getString(R.string.global_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        removeSelectedItem();
                    }
                }).show();
                break;
        }
    }

    private void showPopup(View anchorView) {
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Point screenSize = new Point();
        windowManager.getDefaultDisplay().getSize(screenSize);
        // Horizontal offset of seven twentieths of the screen width, using integer division first:
        // a 1080-pixel width gives 1080 / 20 = 54, times 7 = 378 pixels.
        int marginLeft = screenSize.x / 20 * 7;
        // 110 dp converted to pixels and passed negated, so the popup is lifted upward from its
        // default place below the tapped child row.
        int yoffset = CoordinateFormat.dpToPx(this, 110.0F);
        itemPopup.showAsDropDown(anchorView, marginLeft, -yoffset);
    }

    private void initListView() {
        ListView listView = (ListView) findViewById(R.id.listViewTower);
        // The adapter reads counts and points straight from stakeoutManager, so initState must
        // already have set context and the manager.
        listAdapter = new StakeoutListAdapter(context);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new ItemClickListener());
        listView.setOnItemLongClickListener(new ItemLongClickListener());

        // Cleared first so a repeated call does not duplicate dialog entries; the add order fixes
        // the dialog indexes.
        menuItems.clear();
        menuItems.add(getString(R.string.CommonOpenTowerMessage));
        menuItems.add(getString(R.string.menu_remove));
        // A separate action popup holding actions with ids 0 and 1; its selection listener takes
        // no action.
        popupMenu = new ActionPopupWindow(this, 0);
        ActionItem itatemStakePoint = new ActionItem(0, getString(R.string.RoadDesignStakeoutItemPoint), null, false);
        ActionItem itatemStakeLine = new ActionItem(1, getString(R.string.ToolsTileCommonNavigationLine), null, false);
        popupMenu.addAction(itatemStakePoint);
        popupMenu.addAction(itatemStakeLine);
        popupMenu.setOnItemSelectedListener(new ActionItemSelectListener() {
            @Override
            public void onItemSelected(ActionPopupWindow source, int position, int actionId) {

            }
        });

    }

    private void removeSelectedItem() {
        // Removes and persists first, then collapses and redraws, and only afterwards repairs the
        // manager's current index, which still refers to positions from before the removal.
        stakeoutManager.removePoint(selectedPosition);
        stakeoutManager.savePoints();
        expanded = false;
        listAdapter.notifyDataSetChanged();

        // Removing the current layout sets both mode and index to -1. Removing one before it
        // shifts the index down, so current 4 with removed 2 gives 3. Removing one after it leaves
        // the index as is.
        if (stakeoutManager.getCurrentIndex() == selectedPosition) {
            stakeoutManager.setMode(-1);
            stakeoutManager.setCurrentIndex(-1);
        } else if (stakeoutManager.getCurrentIndex() > selectedPosition) {
            stakeoutManager.setCurrentIndex(stakeoutManager.getCurrentIndex() - 1);
        }
        // Once no layouts remain, the manager is reset entirely.
        if (stakeoutManager.getPointCount() <= 0) {
            stakeoutManager.reset();
        }
    }

    /**
     * 弹出item操作菜单
     *
     * @param title 标题文本
     */
    protected void showItemMenu(String title, int selItem) {
        // Stored before the dialog shows because the dialog callbacks read it later rather than
        // receiving the row.
        selectedPosition = selItem;

        CustomAlertDialogBuilder dialog = new CustomAlertDialogBuilder(this).setTitle(title);
        // No item is preselected (-1); choosing one runs its action and closes the dialog at once.
        CustomAlertDialogBuilder itemDialog = dialog.setSingleChoiceItems(menuItems.toArray(new CharSequence[menuItems.size()]), -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int index) {
                handleMenuAction(index);
                dialog.dismiss();
            }
        });
        itemDialog.setNegativeButton(getResources().getString(R.string.ProgramItemDialogTipCancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        itemDialog.show();
    }

    @Override
    public void finish() {
        // Dismissed first so the popup is not left attached to a window that is closing.
        itemPopup.dismiss();
        // Every exit, including each staking path, passes through here. The map screen is started
        // with IsStakeReturnMap set and action code 108 under the shared key before this activity
        // ends.
        Intent intent = new Intent(this, ControlDataSourceGlobalUtil.secondActivityClass);
        Bundle bundle = new Bundle();
        bundle.putBoolean("IsStakeReturnMap", true);
        bundle.putInt(ControlDataSourceGlobalUtil.mainUiDoSomeThingTypeKey, 108);
        intent.putExtras(bundle);
        startActivity(intent);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools_tower_groundwork_list);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.ToolsPileListTitle);

        // initState must precede initListView because the adapter and listeners use context,
        // stakeoutManager and itemPopup.
        initState();
        initListView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item acts, but true is returned for every item, marking all of them as
        // handled.
        if (android.R.id.home == item.getItemId()) {
            itemPopup.dismiss();
            finish();
        }
        return true;
    }

    /**
     * Handles the popup's two entries, matched by view id, and ignores a null view. Both stake the
     * expanded row at the recorded child position and differ only in mode: 0 for point stake, 1
     * for line stake.
     */
    public void onToolsTowerGroundworkListClieckItem(View view) {
        if (view == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.textViewTowerGroundworkListPopPointStake:
                stakeoutManager.setSubIndex(subItemIndex);
                stakeoutManager.setMode(0);
                stakeoutManager.setCurrentIndex(expandedIndex);
                finish();
                break;
            case R.id.textViewTowerGroundworkListPopLineStake:
                stakeoutManager.setSubIndex(subItemIndex);
                stakeoutManager.setMode(1);
                stakeoutManager.setCurrentIndex(expandedIndex);
                finish();
                break;
            default:
                break;
        }
    }

    /*
     * Point Stake AdapterView List holder
     */
    class StakeoutItemHolder {
        TextView titleText;
        TextView northText;
        TextView eastText;
        TextView heightText;
        TextView mileageText;
        ListView itemList;
        LinearLayout resultLayout;
        Button stakeButton;
    }

    /*
     * Staking Point List Element Adapter implementation class
     */
    public class StakeoutListAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;

        public StakeoutListAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Zero rows until the manager is set; afterwards the count comes from the manager, so
            // notifyDataSetChanged after a manager change is enough to refresh.
            return stakeoutManager == null ? 0 : stakeoutManager.getPointCount();
        }

        @Override
        public Object getItem(int position) {
            // Items are identified only by position; getView fetches the data from the manager.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StakeoutItemHolder holder;
            // Views are inflated once and their children cached in a holder stored as the tag, so
            // recycled rows skip the lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_tools_tower_groundwork_list_item, null);
                holder = new StakeoutItemHolder();
                holder.titleText = (TextView) convertView.findViewById(R.id.textViewTitle);
                holder.northText = (TextView) convertView.findViewById(R.id.textViewNoth);
                holder.eastText = (TextView) convertView.findViewById(R.id.textViewEath);
                holder.heightText = (TextView) convertView.findViewById(R.id.textViewRHeight);
                holder.mileageText = (TextView) convertView.findViewById(R.id.textViewMileage);
                holder.itemList = (ChildListView) convertView.findViewById(R.id.listViewItem);
                holder.resultLayout = (LinearLayout) convertView.findViewById(R.id.layoutResult2);
                holder.stakeButton = (Button) convertView.findViewById(R.id.buttonStake);
                convertView.setTag(holder);
            } else {
                holder = (StakeoutItemHolder) convertView.getTag();
            }

            StakePointLayout stakePointLayout = stakeoutManager.getPoint(position);
            NamedCoordinate namedPoint = stakePointLayout.getCenterPoint();
            holder.titleText.setText(namedPoint.getName());
            holder.northText.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, namedPoint.getNorthing()));
            holder.eastText.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, namedPoint.getEasting()));
            holder.heightText.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, namedPoint.getElevation()));
            // The fifth column shows the layout's height value, which EPTowerGroundworkActivity
            // fills with the tower mileage.
            holder.mileageText.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, stakePointLayout.getHeight()));

            // The row position is put on the button tag because the listener learns which layout
            // to stake from the view it receives. The tag is rewritten on every bind since rows
            // are recycled.
            holder.stakeButton.setOnClickListener(new StakeClickListener());
            holder.stakeButton.setTag(position);

            // A fresh child adapter is created each time the expanded row is bound. Other rows
            // hide both the child list and the result block, so recycled views do not keep an old
            // expansion.
            if (position == expandedIndex && expanded) {
                StakeoutResultAdapter adapter = new StakeoutResultAdapter(context, stakePointLayout);
                holder.itemList.setAdapter(adapter);
                holder.itemList.setVisibility(View.VISIBLE);
                holder.resultLayout.setVisibility(View.VISIBLE);

                holder.itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Here position is the index within the child list, shadowing the row
                        // position, and it becomes the sub index sent by the popup's stake
                        // actions.
                        subItemIndex = position;
                        showPopup(view);
                    }
                });
            } else {
                holder.itemList.setVisibility(View.GONE);
                holder.resultLayout.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    class StakeoutResultHolder {
        TextView titleText;
        TextView northText;
        TextView eastText;
        TextView heightText;
    }

    /*
     * Pole result List element Adapter implementation class
     */
    public class StakeoutResultAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private StakePointLayout result = null;

        public StakeoutResultAdapter(Context context, StakePointLayout stakePointLayout) {
            this.context = context;
            result = stakePointLayout;
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Zero rows when no layout was supplied, otherwise one row per point in the layout.
            return result == null ? 0 : result.getPointCount();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StakeoutResultHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_tools_tower_groundwork_result_list_item, null);
                holder = new StakeoutResultHolder();
                holder.titleText = (TextView) convertView.findViewById(R.id.textViewTitle_1);
                holder.northText = (TextView) convertView.findViewById(R.id.textViewNoth_1);
                holder.eastText = (TextView) convertView.findViewById(R.id.textViewEath_1);
                holder.heightText = (TextView) convertView.findViewById(R.id.textVieHigh_1);
                convertView.setTag(holder);
            } else {
                holder = (StakeoutResultHolder) convertView.getTag();
            }

            // Reads the point at this child index from the layout given to the constructor.
            NamedCoordinate namedPoint = result.getPoint(position);
            holder.titleText.setText(namedPoint.getName());
            holder.northText.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, namedPoint.getNorthing()));
            holder.eastText.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, namedPoint.getEasting()));
            holder.heightText.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, namedPoint.getElevation()));
            return convertView;
        }
    }

    /*
     * click item event implementation class
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A tap on the row that is already expanded collapses it without the dialog; any other
            // tap opens the operation dialog for that row.
            if (expanded && expanded && expandedIndex == position) {
                expanded = false;
                expandedIndex = position;
                listAdapter.notifyDataSetChanged();
            } else {
                showItemMenu(getString(R.string.toolCalculateOperation), position);
            }
        }
    }

    /*
     * Long-click event implementation class
     */
    private class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Returns false, so the long press is not reported as handled.
            return false;
        }
    }

    private class StakeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Position stored on the button in getView. Staking from the row button clears the sub
            // index to -1 and uses point mode 0 before leaving through finish.
            Integer index = (Integer) view.getTag();
            stakeoutManager.setSubIndex(-1);
            stakeoutManager.setMode(0);
            stakeoutManager.setCurrentIndex(index);
            finish();
        }
    }
}
