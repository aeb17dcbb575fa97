/*
 * Adapter for the data list manager page. Each entry in mobileItems becomes one "name<ip:port>"
 * row, and the row at selectedPosition is highlighted.
 */
package com.garnovex.gnss.setting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnovex.gnss.database.NetMobileItems;
import com.garnovex.egstar.R;

class NetDataListAdapter extends BaseAdapter {
    final SettingPageRtkManagerNetDataListManager manager;

    NetDataListAdapter(SettingPageRtkManagerNetDataListManager settingPageRtkManagerNetDataListManager) {
        manager = settingPageRtkManagerNetDataListManager;
    }

    public int getCount() {
        return manager.mobileItems.size();
    }

    /**
     * Returns null, and getItemId returns 0 for every row. getView reads its data from mobileItems
     * by position instead.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView = convertView;
        if (rootView == null) {
            rootView = View.inflate(parent.getContext(), R.layout.layout_item_net_data, null);
        }
        TextView textView = (TextView) rootView.findViewById(R.id.textView);
        NetMobileItems provider = manager.mobileItems.get(position);
        textView.setText(String.format("%s<%s:%s>", new Object[]{provider.getSave_name(), provider.getIp(), provider.getPort()}));
        // Both branches set a colour because a recycled row would otherwise keep the highlight
        // from its previous position. Selected rows are opaque 0xFFF5CA42 and all others opaque
        // white.
        if (manager.selectedPosition == position) {
            rootView.setBackgroundColor(0xFFF5CA42);
        } else {
            rootView.setBackgroundColor(0xFFFFFFFF);
        }
        return rootView;
    }
}
