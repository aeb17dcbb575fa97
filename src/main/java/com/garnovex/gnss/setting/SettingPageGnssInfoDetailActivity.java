/*
 * Shows a GNSS satellite detail screen from a fixed layout with an up arrow, and initialises
 * TopDeviceUtil with the application context when created. Whether the screen survives a pause
 * depends on the IsNotificationUpdate intent extra, which is read once in onCreate.
 */
package com.garnovex.gnss.setting;

import android.annotation.TargetApi;
import android.location.GpsStatus;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import com.garnovex.gnss.customwidget.CustomActivity;
import com.garnovex.gnss.topdevice.TopDeviceUtil;
import com.garnovex.gnssparse.GnssSateInfo;
import com.garnovex.egstar.R;

import java.util.List;

public class SettingPageGnssInfoDetailActivity extends CustomActivity{

	LocationManager locationManager;

	List<GnssSateInfo> satelliteList = null;
	
	final double computeValue(double a, double e, double p, double i, double row, double col){
		return 0.0;
	}
	
	GpsStatus.Listener gpsStatusListener = new GpsStatusListener(this);
	LocationListener locationListener = new LocationUpdateListener(this);


	@Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
        
        this.setContentView(R.layout.layout_setting_gnss_info_satellite_map_detail);
        
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.setting_rtk_gnss_info_menu_item_list);
               
        // Defaults to false when the extra is absent, and false makes onPause close the screen.
        mIsUpdateNotificationShow = this.getIntent().getBooleanExtra("IsNotificationUpdate", false);
        
		TopDeviceUtil.init(getApplicationContext());
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		
		// Unless the screen was opened with IsNotificationUpdate true, any pause (another
		// activity, home, screen off) finishes it, so it is not kept in the back stack.
		if(!mIsUpdateNotificationShow){
			this.finish();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
	    switch(item.getItemId()){
	        // The action-bar up arrow closes the screen, and the call still falls through to the
	        // superclass.
	        case android.R.id.home :
	            finish();
	            break;

	        default:
	            break;
	    }
	    return super.onOptionsItemSelected(item);
	}	
}
