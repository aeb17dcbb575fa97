/*
 * Shows the saved names of one kind of stored profile, chosen by the DataType extra: 1 reads
 * mobile rows, 2 wifi rows and 3 NetBlueItems rows. Tapping a name returns it to the caller as the
 * activity result. A long press opens a confirm dialog, and onConfirmed deletes the matching
 * database row and drops the name from the list. itemNames feeds the ArrayAdapter while itemIds
 * maps each name to a row id, so both must change together.
 */
package com.garnovex.gnss.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnovex.customwidget.ConfirmCallback;
import com.garnovex.customwidget.ConfirmDialogFragment;
import com.garnovex.gnss.customwidget.CustomActivity;
import com.garnovex.gnss.database.NetBlueItems;
import com.garnovex.gnss.database.NetMobileItems;
import com.garnovex.gnss.database.NetWifiItems;
import com.garnovex.gnss.database.SelfDbManager;
import com.garnovex.egstar.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingPageRtkManagerNetDataManager extends CustomActivity implements OnItemClickListener, OnItemLongClickListener, ConfirmCallback {

    private ListView listView;
    private ArrayAdapter adapter;
    private List<String> itemNames = new ArrayList<String>();
    /**
     * Name to row id; when two rows share a name, the later one in query order wins because put
     * overwrites.
     */
    private Map<String, Long> itemIds = new HashMap<String, Long>();
    private int dataType;

    /**
     * Any dataType other than 1 to 3 leaves the list empty, so the placeholder image and text are
     * shown.
     */
    private void loadItems(int dataType) {
        listView = (ListView) findViewById(R.id.listViewBasicNetData);
        if (listView != null) {
            if (dataType == 1) {
                for (NetMobileItems item : SelfDbManager.getInstance(this).getMobileDao().queryBuilder().list()) {
                    itemNames.add(item.getSave_name());
                    itemIds.put(item.getSave_name(), item.getId());
                }
            } else if (dataType == 2) {
                for (NetWifiItems item : SelfDbManager.getInstance(this).getWifiDao().queryBuilder().list()) {
                    itemNames.add(item.getSave_name());
                    itemIds.put(item.getSave_name(), item.getId());
                }
            } else if (dataType == 3) {
                for (NetBlueItems item : SelfDbManager.getInstance(this).getBlueDao().queryBuilder().list()) {
                    itemNames.add(item.getSave_name());
                    itemIds.put(item.getSave_name(), item.getId());
                }
            }


            adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, android.R.id.text1, itemNames);
            listView.setAdapter(adapter);
            listView.setOnItemLongClickListener(this);
            listView.setOnItemClickListener(this);

            ImageView imageViewBasicNetData = (ImageView) findViewById(R.id.imageViewBasicNetData);
            TextView textViewBasicNetData = (TextView) findViewById(R.id.textViewBasicNetData);

            // Placeholder shows only when no names were loaded.
            int visibility = itemNames.size() == 0 ? View.VISIBLE : View.GONE;

            if (imageViewBasicNetData != null) {
                imageViewBasicNetData.setVisibility(visibility);
            }

            if (textViewBasicNetData != null) {
                textViewBasicNetData.setVisibility(visibility);
            }
        }
    }

    private void removeItem(int dataType, String data) {
        // List.remove drops only the first entry equal to data; if none matches, the adapter is
        // not refreshed, but the placeholder visibility is still recomputed.
        if (itemNames.remove(data)) {
            adapter.notifyDataSetChanged();
        }

        ImageView imageViewBasicNetData = (ImageView) findViewById(R.id.imageViewBasicNetData);
        TextView textViewBasicNetData = (TextView) findViewById(R.id.textViewBasicNetData);

        int visibility = itemNames.size() == 0 ? View.VISIBLE : View.GONE;

        if (imageViewBasicNetData != null) {
            imageViewBasicNetData.setVisibility(visibility);
        }

        if (textViewBasicNetData != null) {
            textViewBasicNetData.setVisibility(visibility);
        }
    }

    @Override
    public void onConfirmed(int requestCode, String data) {
        if (requestCode == 2) {
            // Stays -1 when the map is empty, so the delete then targets key -1.
            Long itemId = -1L;
            if (itemIds.size() > 0) {
                itemId = itemIds.get(data);
            }

            // The name is dropped from the map and then restored from the remaining rows, so a
            // duplicate name still maps to a live row. Example: rows 5 and 9 both named A leave A
            // mapped to 9; deleting 9 and rescanning maps A back to 5.
            itemIds.remove(data);
            if (dataType == 1) {
                SelfDbManager.getInstance(this).getMobileDao().deleteByKey(itemId);
                for (NetMobileItems item : SelfDbManager.getInstance(this).getMobileDao().queryBuilder().list()) {
                    if (data.equals(item.getSave_name())) {
                        itemIds.put(data, item.getId());
                    }
                }
            } else if (dataType == 2) {
                SelfDbManager.getInstance(this).getWifiDao().deleteByKey(itemId);
                for (NetWifiItems item : SelfDbManager.getInstance(this).getWifiDao().queryBuilder().list()) {
                    if (data.equals(item.getSave_name())) {
                        itemIds.put(data, item.getId());
                    }
                }
            } else if (dataType == 3) {
                SelfDbManager.getInstance(this).getBlueDao().deleteByKey(itemId);
                for (NetBlueItems item : SelfDbManager.getInstance(this).getBlueDao().queryBuilder().list()) {
                    if (data.equals(item.getSave_name())) {
                        itemIds.put(data, item.getId());
                    }
                }
            }

            this.removeItem(dataType, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.layout_setting_net_data_manager);

        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.setting_item_net_data_manager);

        // Without a DataType extra the mobile rows (1) are listed.
        dataType = this.getIntent().getIntExtra("DataType", 1);

        loadItems(dataType);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent data = new Intent();

        // The extra named SelectItemId carries the tapped name string, not a database id.
        data.putExtra("SelectItemId", itemNames.get(arg2));

        setResult(RESULT_OK, data);

        finish();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        boolean ret = false;
        // With an empty list there is nothing to delete, and the press is not consumed.
        if (itemNames.size() > 0) {
            ConfirmDialogFragment.newInstance(getString(R.string.global_tip), getString(R.string.AreYouDeleteThe)
                    , 2, String.valueOf(itemNames.get(arg2))).show(getFragmentManager(), "DeleteItemDialog");

            // Returning true consumes the long press, so the click handler does not also fire and
            // close the screen.
            ret = true;
        }

        return ret;
    }
}
