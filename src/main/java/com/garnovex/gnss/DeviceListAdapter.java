/*
 * Builds the rows of the BlueManagerActivity device list directly from activity.searchedDevices,
 * showing each device's name and address, a bonded icon and a highlight for the row set through
 * setSelectedPosition. Each row is tagged with its position so onClick can find the device behind
 * a tapped row.
 */
package com.garnovex.gnss;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnovex.gnss.customs.ActivityConstants;
import com.garnovex.egstar.R;

class DeviceListAdapter extends BaseAdapter implements View.OnClickListener {
	
    final BlueManagerActivity activity;
    
    private final String nullNameText;

    private LayoutInflater inflater;
    
    private Context context;
    
    /**
     * -1 marks no selection, so no row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
	
    public DeviceListAdapter(BlueManagerActivity blueActivity, Context c) {
    	activity = blueActivity;
    	nullNameText = activity.getString(R.string.blue_search_null_name);    
    	
    	context = c;
    	inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public void setSelectedPosition(int pos) {

        selectedPosition = pos;
    }
	
	@Override
	public int getCount() {
		return activity.searchedDevices.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the device; the device is read from searchedDevices
		// instead.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {	
        	convertView = inflater.inflate(R.layout.layout_blue_manager_item, null);
	    }
	    
	    // Rewritten on every bind because convertView may be a recycled row that showed another
	    // position.
	    convertView.setTag(position);	   
	    	    
	    BluetoothDevice device = activity.searchedDevices.get(position);
	    TextView nameText = (TextView) convertView.findViewById(R.id.textViewBlueName);
	    TextView addrText = (TextView) convertView.findViewById(R.id.textViewBlueAddress);
	    if (nameText != null) {
	    	// A null or empty name shows the blue_search_null_name text; a null address shows an
	    	// empty string.
	    	nameText.setText((device.getName() == null || device.getName().length() == 0) ? nullNameText : device.getName());
	    }
	    
	    if (addrText != null) {
	    	addrText.setText((device.getAddress() == null)? ("") : device.getAddress());
	    }
	    
	    ImageView blueImage =  (ImageView) convertView.findViewById(R.id.imageViewBlue);
	    // Rows before activity.bondedCount get blue_yes and the rest blue_no, so the icon is right
	    // only while the counted devices sit at the start of searchedDevices. Example: bondedCount
	    // 2 marks rows 0 and 1.
	    if (position < activity.bondedCount) {
	    	blueImage.setBackgroundResource(R.drawable.blue_yes);
	    }
	    else {
	    	blueImage.setBackgroundResource(R.drawable.blue_no);
	    }
	    
        // 根据选中位置改变该行的背景色
        if (selectedPosition == position) {
        	// Both branches set a colour because a recycled row may still carry the highlight of
        	// the row it showed before.
        	convertView.setBackgroundColor(0xFFF5CA42);
        }
        else {
        	convertView.setBackgroundColor(Color.WHITE);
        }
	    
	    return convertView;
	}

	@Override
	public void onClick(View v) {
    	Toast.makeText(activity, "ok", Toast.LENGTH_LONG).show();
		
    	// Reads the position stored by getView, so v must be a row view bound there.
    	int position = (Integer)v.getTag();
    	 v.setBackgroundColor(Color.BLUE);
    	 
    	 BluetoothDevice device = activity.searchedDevices.get(position);
         Intent data = new Intent();
         data.putExtra(ActivityConstants.bluetoothNameExtra, device.getName());
         data.putExtra(ActivityConstants.bluetoothAddressExtra, device.getAddress());
	}

}
