/*
 * Shows the cloud search results held in the activity's wifiItems and hands back the tapped device
 * as the activity's result. getView stores each row's position as its tag. onClick uses that tag
 * to fetch the same item, puts its identifyCode under EXTRA_IDENTIFY_CODE with RESULT_OK and
 * finishes the activity. Items are added by CloudDeviceCallback, which then calls
 * notifyDataSetChanged on the activity's wifiAdapter.
 */
package com.garnovex.gnss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnovex.gnss.customs.ActivityConstants;
import com.garnovex.egstar.R;

/**
 * Adapter over the activity's cloud wifiItems that reuses the Bluetooth row layout. Tapping a row
 * returns its identify code.
 */
class CloudDeviceAdapter extends BaseAdapter implements View.OnClickListener {
    final CloudServiceDeviceConnectActivity activity;
    private Context context;
    private LayoutInflater inflater;

    public CloudDeviceAdapter(CloudServiceDeviceConnectActivity activity, Context ctx) {
        this.activity = activity;
        context = ctx;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.activity.wifiItems.size();
    }

    /**
     * Returns the index, not the CloudDeviceItem; the item comes from wifiItems at that index.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View vi=convertView;
        if(convertView==null)
            vi = inflater.inflate(R.layout.layout_blue_search_connect_item, null);

        // The listener and tag are reset on each bind so a recycled row points at its current
        // position.
        vi.setOnClickListener(this);
        vi.setTag(position);

        CloudDeviceItem device = this.activity.wifiItems.get(position);


        TextView txtName = (TextView)vi.findViewById(R.id.textViewBlueName);
        if(txtName != null)
        {
            String name = device.identifyCode;

            txtName.setText(name);
        }

        ImageView imgCheck = (ImageView)vi.findViewById(R.id.imageViewBlue);

        // An onlineStatus of 1 shows cloud_yes and 0 shows cloud_no; any other value sets no
        // background.
        if(device.onlineStatus == 1 ) {
            imgCheck.setBackgroundResource(R.drawable.cloud_yes);
        } else if(device.onlineStatus == 0)
        {
            imgCheck.setBackgroundResource(R.drawable.cloud_no);
        }
        return vi;
    }

    @Override
    public void onClick(View v) {
        int position = ((Integer)v.getTag());

        CloudDeviceItem item = (CloudDeviceItem)this.activity.wifiItems.get(position);

        Intent intent = new Intent();
        intent.putExtra(ActivityConstants.EXTRA_IDENTIFY_CODE, item.identifyCode);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }

}
