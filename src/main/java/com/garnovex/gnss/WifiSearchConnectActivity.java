/*
 * Lists Wi-Fi device entries from TopDevice.getLinkerInfo and returns the chosen one to the
 * calling activity. A tap on the search layout clears the list, starts WifiDataIO broadcast
 * discovery and a 3000 ms timer from getTimer. OnLoadingDialogTimeOut ends the search state and
 * reloads the list from TopDevice. Titles delivered to onEventMainThread are appended in between,
 * and devices entered by hand through the IpPortDialog are added to WifiDataIO. The searching flag
 * blocks a second search until the timeout arrives.
 */
package com.garnovex.gnss;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.garnovex.gnss.customs.ActivityConstants;
import com.garnovex.gnss.customwidget.CustomActivity;
import com.garnovex.gnss.customwidget.IpPortDialog;
import com.garnovex.gnss.customwidget.SelectionListener;
import com.garnovex.gnss.c.TitleEvent;
import com.garnovex.gnss.topdevice.TopDevice;
import com.garnovex.gnss.topdevice.WifiDataIO;
import com.garnovex.egstar.R;

public class WifiSearchConnectActivity extends CustomActivity implements OnClickListener
, OnItemClickListener, SelectionListener{
	private ArrayAdapter<String> adapter;
	private ListView listView;
	private ImageView loadingImage;
    private Animation loadingAnimation;

    /**
     * True from a search tap until OnLoadingDialogTimeOut; onClick ignores search taps while it is
     * set.
     */
    private boolean searching;
    
    private void prepare() {
    }
    
	private void initViews() {
		listView = (ListView) findViewById(R.id.listViewWifi);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		// Called after the adapter exists, since loadWifiList does nothing while adapter is null.
		loadWifiList();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
    	
    	loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
    	loadingImage = (ImageView) findViewById(R.id.imageViewLoadingWifi);
    	
    	View searchLayout = findViewById(R.id.layoutSearchWifi);
		if (searchLayout != null) {
			searchLayout.setOnClickListener(this);
		}
	}
	
	/**
	 * Rebuilds the rows from TopDevice's linker info in its order, dropping anything added by
	 * events or earlier loads.
	 */
	private void loadWifiList() {
		if (adapter != null) {
			adapter.clear();
			String[] linker = TopDevice.getInstance(null).getLinkerInfo();
			for (int i = 0; i < linker.length; i++) {
				adapter.add(linker[i]);
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	 /**
	  * stop true disables the search layout and attaches the animation; false re-enables it and
	  * removes the animation.
	  */
	 private void setSearching(boolean stop) {
    	View searchLayout = findViewById(R.id.layoutSearchWifi);
		if (searchLayout != null) {
			searchLayout.setEnabled(!stop);
		}
		
		if (loadingImage != null) {
    		loadingImage.setAnimation(stop? loadingAnimation : null);
    	}	
	}
	
	private void showAddDialog() {
    	IpPortDialog dialog = IpPortDialog.newInstance("", 5);
    	dialog.show(getSupportFragmentManager(), "IpDialog");
    }
	
	private void openWifiSettings() {
		Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
		startActivity(intent);
	}
	
	/**
	 * Empties the rows before starting broadcast discovery through WifiDataIO; nothing happens if
	 * the adapter has not been created.
	 */
	private void clearWifiList() {
		if (adapter != null) {
			adapter.clear();
			adapter.notifyDataSetChanged();
			WifiDataIO.startBroadcastDiscovery();
		}
	}
	
	@Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

    	searching = savedInstanceState.getBoolean("SearchIngWifi");
    	// The saved flag is overwritten by whether the timer is still running, so a search whose
    	// timer ended during recreation is not shown as active.
    	searching = getTimer().isTimerRunning();
    	setSearching(searching);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);

		outState.putBoolean("SearchIngWifi", searching);
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsShowParamSetTimeOutTip = false;

        this.setContentView(R.layout.layout_wifi_search_connect);

        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.wifi_title);

        prepare();
		initViews();
    }	

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.wifi_menu, menu);

        return true;
    }
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.itemWifiAdd) {
        	showAddDialog();
        } else if (item.getItemId() == R.id.itemWifiSystemSetting) {
        	openWifiSettings();
        } else if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.layoutSearchWifi && searching == false) {
			clearWifiList();
			setSearching(true);
			// The list is cleared and the UI switched before the 3000 ms timer starts; searching
			// is set last and blocks further taps until the timeout clears it.
			getTimer().startTimer(3000L);
			searching = true;
		}
		
	}

	@Override
	public void OnLoadingDialogTimeOut() {    	
    	setSearching(false);
    	loadWifiList();
    	searching = false;
	}

	@Override
	public void onSelected(int index, String ip, int port) {
		// Host and port are joined with a colon and a decimal port, e.g. port 5000 gives text
		// ending in ":5000". A false result shows the invalid-format tip and leaves the list
		// unchanged; otherwise the list is reloaded from TopDevice.
		boolean success = WifiDataIO.addDevice(String.format("%s:%d", ip, port));
		if (!success) {
			ShowTipsInfo(R.string.IpOrPortFormateIsUnValid);
		}	else {
			loadWifiList();
		}
	}

	public void onEventMainThread(TitleEvent titleEvent) {
		// Only events whose getEnabled is true add their title, and only once the adapter exists;
		// the title is appended without a duplicate check.
		if (titleEvent != null && titleEvent.getEnabled()) {
			if (adapter != null) {
				adapter.add(titleEvent.getTitle());
				adapter.notifyDataSetChanged();
			}
		}
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (adapter != null) {
			String name = adapter.getItem(position);
			
			Intent data = new Intent();
			data.putExtra(ActivityConstants.wifiNameExtra, name);
			// The extra keyed by wifiAddressExtra carries the row position as an int, not address
			// text.
			data.putExtra(ActivityConstants.wifiAddressExtra, position);
			
			// Set result and finish this Activity
            setResult(RESULT_OK, data);
            finish();
		}		
	}
}
