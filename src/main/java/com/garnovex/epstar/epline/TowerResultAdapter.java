/*
 * Lists the points computed by the EPTowerGroundworkActivity's stakeoutCalc, each row showing a
 * point's name, north, east and height. The adapter keeps no calculator of its own, so every call
 * reads activity.stakeoutCalc again. Replacing that field and notifying the adapter therefore
 * shows the new points.
 */
package com.garnovex.epstar.epline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.basiccommon.PointRecord;
import com.garnovex.egstar.R;

import java.util.Locale;

public class TowerResultAdapter extends BaseAdapter {
    final EPTowerGroundworkActivity activity;

    public TowerResultAdapter(EPTowerGroundworkActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private Context context;
    private LayoutInflater inflater;

    @Override
    public int getCount() {
        // A null stakeoutCalc gives zero rows.
        return activity.stakeoutCalc == null ? 0 : activity.stakeoutCalc.getPointCount();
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
        TowerResultItemHolder holder;
        // Inflation and view lookup happen only for a fresh view; recycled views reuse the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_tools_tower_groundwork_result_list_item, null);
            holder = new TowerResultItemHolder(activity);
            holder.titleView = (TextView) convertView.findViewById(R.id.textViewTitle_1);
            holder.nothView = (TextView) convertView.findViewById(R.id.textViewNoth_1);
            holder.eathView = (TextView) convertView.findViewById(R.id.textViewEath_1);
            holder.heightView = (TextView) convertView.findViewById(R.id.textVieHigh_1);

            convertView.setTag(holder);

        } else {
            holder = (TowerResultItemHolder) convertView.getTag();
        }

        // Positions map directly to getPoint indices, from 0 to getPointCount minus one.
        PointRecord node = activity.stakeoutCalc.getPoint(position);
        holder.titleView.setText(node.name);
        // Locale.ENGLISH fixes the number formatting, such as the decimal separator, whatever the
        // device locale.
        holder.nothView.setText(String.format(Locale.ENGLISH, CoordinateFormat.DOUBLE_FORMAT, node.north));
        holder.eathView.setText(String.format(Locale.ENGLISH, CoordinateFormat.DOUBLE_FORMAT, node.east));
        holder.heightView.setText(String.format(Locale.ENGLISH, CoordinateFormat.DOUBLE_FORMAT, node.height));

        return convertView;
    }

}
