/*
 * Fetches a device list from a cloud service and lets the user set the cloud server address.
 * Tapping the search layout clears wifiItems, queues a listDevices request built from the stored
 * login user and token through RetrofitClient with a CloudDeviceCallback, and switches the screen
 * into its searching state. The add menu item opens an IpPortDialog, whose choice arrives in
 * onSelected and is stored in ConfigStore as the cloud server host and port.
 */
package com.garnovex.gnss;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;

import com.garnovex.gnss.customs.ConfigStore;
import com.garnovex.gnss.customwidget.CustomActivity;
import com.garnovex.gnss.customwidget.IpPortDialog;
import com.garnovex.gnss.customwidget.SelectionListener;
import com.garnovex.net.RetrofitClient;
import com.garnovex.egstar.R;

import java.util.ArrayList;

public class CloudServiceDeviceConnectActivity extends CustomActivity implements
		OnClickListener, SelectionListener{

	CloudDeviceAdapter wifiAdapter;
	/**
	 * Created empty in initViews and emptied again at the start of each search.
	 */
	ArrayList<CloudDeviceItem> wifiItems;
	private ListView wifiListView;
	private ImageView loadingImage;
    private Animation loadingAnimation;
    
	private void initViews() {
		wifiItems = new ArrayList<CloudDeviceItem>();
		wifiItems.clear();
		
		wifiListView = (ListView) findViewById(R.id.listViewWifi);
		wifiAdapter = new CloudDeviceAdapter(this, this);
		wifiListView.setAdapter(wifiAdapter);
    	
    	loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
    	loadingImage = (ImageView) findViewById(R.id.imageViewLoadingWifi);
    	
    	// The search layout is the only search control; its clicks go to onClick of this activity.
    	View searchLayout = findViewById(R.id.layoutSearchWifi);
		if (searchLayout != null) {
			searchLayout.setOnClickListener(this);
		}
	}
	
     /**
      * Package-visible, so other classes in the package can call it. When stop is true the search
      * layout is disabled against repeated taps and the loading animation is attached; false
      * re-enables the layout and removes the animation.
      */
     final void setSearching(boolean stop) {
    	View searchLayout = findViewById(R.id.layoutSearchWifi);
		if (searchLayout != null) {
			searchLayout.setEnabled(!stop);
		}
		
		if (loadingImage != null) {
    		loadingImage.setAnimation(stop? loadingAnimation : null);
    	}	
	}
	
	private void showAddDialog() {
    	// Opens the host and port dialog with empty initial text; the user's choice comes back
    	// through onSelected.
    	IpPortDialog dialog = IpPortDialog.newInstance("", 5);
    	dialog.show(getSupportFragmentManager(), "IpDialog");
    }
	
	private void searchWifi() {
		wifiItems.clear();
		RetrofitClient client = RetrofitClient.getInstance(this);
		// The call returns once the request is queued; its result is handled by
		// CloudDeviceCallback, not here.
		client.enqueueCall(RetrofitClient.getInstance(null).getApiService().listDevices(
				ConfigStore.getInstance(null).getLoginUser(),
				ConfigStore.getInstance(null).getLoginToken(), "10"), new CloudDeviceCallback(this));
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsShowParamSetTimeOutTip = false;

        this.setContentView(R.layout.layout_wifi_search_connect);

        getActionBar().setTitle(R.string.wifi_title);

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
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.itemWifiAdd) {
        	showAddDialog();
        }

        return super.onOptionsItemSelected(item);
    }
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.layoutSearchWifi) {
			searchWifi();
			setSearching(true);
		}
		
	}

	@Override
	public void OnLoadingDialogTimeOut() {
	}

	@Override
	public void onSelected(int index, String device, int port) {
		// Stores the chosen host and port as the cloud server; the index argument is not used.
		ConfigStore.getInstance(this).setCloudServer(device, port);
	}
}
