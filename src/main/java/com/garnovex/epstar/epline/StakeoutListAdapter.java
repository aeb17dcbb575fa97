/*
 * Feeds the tower stakeout list, one row per CurvePointCalculator in the activity's stakeoutData,
 * showing its base point's name, north, east and height and its station. Every getView reads the
 * activity's shared expansion state: the expanded row gets a nested StakeoutResultListAdapter and
 * a StakeoutItemClickListener, and other rows hide their result views. Each row's stake button
 * carries its position as a tag for StakeoutStakeButtonListener.
 */
package com.garnovex.epstar.epline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.basiccommon.PointRecord;
import com.garnovex.customwidget.ChildListView;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.CurvePointCalculator;

import java.util.Locale;

public class StakeoutListAdapter extends BaseAdapter {
    final EPTowerGroundworStakeoutkListActivity activity;

    private Context context;
    private LayoutInflater inflater;

    public StakeoutListAdapter(EPTowerGroundworStakeoutkListActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null stakeoutData gives zero rows, so the list stays empty until the data is set.
        return activity.stakeoutData == null ? 0 : activity.stakeoutData.getItemCount();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a node; the node comes from stakeoutData.getItem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StakeoutListItemHolder holder;
        // Views are inflated and looked up only for a fresh view; recycled views reuse the holder
        // kept in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_tools_tower_groundwork_list_item, null);
            holder = new StakeoutListItemHolder(activity);
            holder.titleView = (TextView) convertView.findViewById(R.id.textViewTitle);
            holder.nothView = (TextView) convertView.findViewById(R.id.textViewNoth);
            holder.eathView = (TextView) convertView.findViewById(R.id.textViewEath);
            holder.heightView = (TextView) convertView.findViewById(R.id.textViewRHeight);
            holder.mileageView = (TextView) convertView.findViewById(R.id.textViewMileage);
            holder.itemList = (ChildListView) convertView.findViewById(R.id.listViewItem);
            holder.resultLayout = (LinearLayout) convertView.findViewById(R.id.layoutResult2);
            holder.stakeButton = (Button) convertView.findViewById(R.id.buttonStake);

            convertView.setTag(holder);
        } else {
            holder = (StakeoutListItemHolder) convertView.getTag();
        }

        CurvePointCalculator node = activity.stakeoutData.getItem(position);
        PointRecord basePoint = node.getBasePoint();
        holder.titleView.setText(basePoint.name);
        // Locale.ENGLISH fixes the number formatting, such as the decimal separator, whatever the
        // device locale.
        holder.nothView.setText(String.format(Locale.ENGLISH, CoordinateFormat.DOUBLE_FORMAT, basePoint.north));
        holder.eathView.setText(String.format(Locale.ENGLISH, CoordinateFormat.DOUBLE_FORMAT, basePoint.east));
        holder.heightView.setText(String.format(Locale.ENGLISH, CoordinateFormat.DOUBLE_FORMAT, basePoint.height));
        holder.mileageView.setText(String.format(Locale.ENGLISH, CoordinateFormat.DOUBLE_FORMAT, node.getStation()));

        // The listener and tag are reset on every bind because a recycled button may still carry
        // an earlier row's position.
        holder.stakeButton.setOnClickListener(new StakeoutStakeButtonListener(activity));
        holder.stakeButton.setTag(position);
        // Example: with expandedPosition 2 and isExpanded true, only row 2 gets a result adapter;
        // with isExpanded false, no row expands even though expandedPosition keeps its value.
        if (position == activity.expandedPosition && activity.isExpanded) {
            StakeoutResultListAdapter adapter = new StakeoutResultListAdapter(activity, context, node);
            holder.itemList.setAdapter(adapter);
            holder.itemList.setVisibility(View.VISIBLE);
            holder.resultLayout.setVisibility(View.VISIBLE);
            holder.itemList.setOnItemClickListener(new StakeoutItemClickListener(this));
        } else {
            holder.itemList.setVisibility(View.GONE);
            holder.resultLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

}
