/*
 * Lists the computed points of one CurvePointCalculator inside an expanded stakeout row, each row
 * showing a point's name, north, east and height. The calculator is fixed at construction, so
 * StakeoutListAdapter creates a new instance every time it binds the expanded row.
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
import com.garnovex.stakeout.CurvePointCalculator;

import java.util.Locale;

public class StakeoutResultListAdapter extends BaseAdapter {
    final EPTowerGroundworStakeoutkListActivity activity;

    /**
     * calcResult may be null, in which case getCount reports zero rows.
     */
    public StakeoutResultListAdapter(EPTowerGroundworStakeoutkListActivity activity, Context context, CurvePointCalculator calcResult) {
        this.activity = activity;
        this.context = context;
        this.calcResult = calcResult;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private Context context;
    private LayoutInflater inflater;
    private CurvePointCalculator calcResult = null;

    @Override
    public int getCount() {
        // The count comes from getPointCount, so getView positions run from 0 to that count minus
        // one, and each one is passed to getPoint.
        return calcResult == null ? 0 : calcResult.getPointCount();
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
        StakeoutResultItemHolder holder;
        // Inflation and view lookup happen only when the list offers no recycled view; later calls
        // reuse the holder stored in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_tools_tower_groundwork_result_list_item, null);
            holder = new StakeoutResultItemHolder(activity);
            holder.titleView = (TextView) convertView.findViewById(R.id.textViewTitle_1);
            holder.nothView = (TextView) convertView.findViewById(R.id.textViewNoth_1);
            holder.eathView = (TextView) convertView.findViewById(R.id.textViewEath_1);
            holder.heightView = (TextView) convertView.findViewById(R.id.textVieHigh_1);

            convertView.setTag(holder);

        } else {
            holder = (StakeoutResultItemHolder) convertView.getTag();
        }

        PointRecord node = calcResult.getPoint(position);
        holder.titleView.setText(node.name);
        // This formats with DECIMAL_FORMAT, while the parent row uses DOUBLE_FORMAT.
        holder.nothView.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, node.north));
        holder.eathView.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, node.east));
        holder.heightView.setText(String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, node.height));

        return convertView;
    }

}
