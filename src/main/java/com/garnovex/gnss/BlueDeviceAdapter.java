/*
 * Feeds the Bluetooth search list from the activity's deviceList and turns a tap into the screen's
 * result. getView tags each row with its position. onClick reads that tag back, looks up the same
 * device and returns its name and address with RESULT_OK before finishing the activity. No copy of
 * the list is kept, so counts and rows follow deviceList and pairedCount as they are at bind time.
 */
package com.garnovex.gnss;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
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

class BlueDeviceAdapter extends BaseAdapter implements View.OnClickListener{

    final BlueSearchConnectActivity activity;
    private Context context;
    private LayoutInflater inflater;

    public BlueDeviceAdapter(BlueSearchConnectActivity activity, Context ctx) {
        this.activity = activity;
        context = ctx;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.activity.deviceList.size();
    }

    /**
     * Returns the index, not the device.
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

        // These are set on every bind, not only on inflation, so a recycled row reports its
        // current position.
        vi.setOnClickListener(this);
        vi.setTag(position);

        BluetoothDevice device = this.activity.deviceList.get(position);


        TextView txtName = (TextView)vi.findViewById(R.id.textViewBlueName);
        if(txtName != null)
        {
            String name = device.getName();
            // Fall back to the address for unnamed devices
            if(name == null || name.length() == 0)
                name = device.getAddress();
            txtName.setText(name);
        }

        ImageView imgCheck = (ImageView)vi.findViewById(R.id.imageViewBlue);
        // Rows before pairedCount count as paired: with pairedCount 2, rows 0 and 1 get blue_yes
        // and row 2 gets blue_no.
        if(position < this.activity.pairedCount)
        {
            imgCheck.setBackgroundResource(R.drawable.blue_yes);
        }
        else
        {
            imgCheck.setBackgroundResource(R.drawable.blue_no);
        }
        return vi;
    }

    @Override
    public void onClick(View v) {
        int position = ((Integer)v.getTag());

        BluetoothDevice itemValue = (BluetoothDevice) this.activity.deviceList.get(position);

        Intent intent = new Intent();
        // The raw name is sent even if it is null; the address fallback above only affects the
        // displayed text.
        intent.putExtra(ActivityConstants.bluetoothNameExtra, itemValue.getName());
        intent.putExtra(ActivityConstants.bluetoothAddressExtra, itemValue.getAddress());
        this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
    }
}
