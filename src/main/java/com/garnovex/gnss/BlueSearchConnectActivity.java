/*
 * Lists Bluetooth devices for selection: bonded devices are read once from the default adapter in
 * initData and placed at the head of foundDevices, and devices reported later through
 * onDeviceFound are appended after them. Discovery runs in a BlueSearchFragment kept under the tag
 * "BlueSearchFrag", which the search buttons start and stop and which reports back through
 * onDeviceFound and onDiscoveryFinished. setSearching keeps the two buttons and the loading image
 * in step with that state. foundDevices is saved and restored across recreation, while the
 * fragment is asked whether a search is still running.
 */
package com.garnovex.gnss;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnovex.gnss.customwidget.CustomActivity;
import com.garnovex.egstar.R;

import java.util.ArrayList;
import java.util.Set;

public class BlueSearchConnectActivity extends CustomActivity implements OnClickListener, BlueSearchListener {

	private BluetoothAdapter bluetoothAdapter;
    /**
     * Snapshot of the bonded devices taken in initData; refreshDevices copies it into
     * foundDevices, and the clean button leaves it intact.
     */
    private ArrayList<BluetoothDevice> bondedDevices;	
	/**
	 * Rows shown to the user; the first bondedCount entries come from bondedDevices and discovered
	 * devices follow.
	 */
	ArrayList<BluetoothDevice> foundDevices;
	/**
	 * Count of leading foundDevices entries that came from bondedDevices; stays zero when there is
	 * no Bluetooth adapter.
	 */
	int bondedCount = 0;
	private ListView deviceListView;
	private BlueDeviceAdapter deviceAdapter;
	private BlueSearchFragment searchFragment;
	
	ImageView loadingImage;
    private TextView loadingTips;      
    Animation loadingAnimation;
    
    /**
     * Shows exactly one of the search and stop buttons: true hides search and shows stop, false
     * the reverse. Nothing changes unless both buttons are in the layout, and the loading image
     * and tips are toggled only when both of those exist too.
     */
    private void setSearching(boolean searching) {
    	Button searchButton = (Button) findViewById(R.id.buttonBlueSearch);
    	Button stopSearchButton = (Button) findViewById(R.id.buttonBlueStopSearch);
    	
    	if (searchButton != null && stopSearchButton != null) {
    		searchButton.setVisibility(searching ? View.GONE : View.VISIBLE);
    		stopSearchButton.setVisibility(searching ? View.VISIBLE : View.GONE);
    		
    		if (loadingImage != null && loadingTips != null) {
    			loadingImage.setVisibility(searching ? View.VISIBLE : View.GONE);
    			loadingTips.setVisibility(searching ? View.VISIBLE : View.GONE);
    			
    			//在子线程中修改动画
    			Thread thread = new Thread(new SearchAnimationRunnable(this, searching));
    			thread.start();
    		}
    	}
    }
    
    /**
     * Must run after setContentView, because it looks up the list view, and before initViews,
     * which reads bluetoothAdapter.
     */
    private void initData() {
    	bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    	
    	//枚举已经绑定的蓝牙设备
        bondedDevices = new ArrayList<BluetoothDevice>();
        bondedCount = 0;
        if (bluetoothAdapter != null) {
        	Set<BluetoothDevice> boundedDeivcesSet = bluetoothAdapter.getBondedDevices();
        	for (BluetoothDevice device : boundedDeivcesSet) {
        		bondedDevices.add(device);
        		bondedCount++;
        	}
        }
        
        //搜索部分放在Fragment中
    	searchFragment = (BlueSearchFragment) getSupportFragmentManager().findFragmentByTag("BlueSearchFrag");
    	// findFragmentByTag returns the fragment the fragment manager restored after recreation,
    	// so a new one is added only on first creation and a running search survives a rotation.
    	if (searchFragment == null) {
    		searchFragment = new BlueSearchFragment();
    		getSupportFragmentManager().beginTransaction().add(searchFragment, "BlueSearchFrag").commit();
    	}
    	
    	//已经搜索到的设备列表
    	foundDevices = new ArrayList<BluetoothDevice>();
    	
    	deviceListView = (ListView) findViewById(R.id.listViewBlueSearchEqui);
    	deviceAdapter = new BlueDeviceAdapter(this, this);
    	deviceListView.setAdapter(deviceAdapter);    
    	
    	// Fills foundDevices with the bonded snapshot before any search, so bonded devices occupy
    	// rows 0 to bondedCount - 1.
    	refreshDevices();

    }
    
    /**
     * Appends the bonded snapshot to foundDevices and sets bondedCount to its size, so callers
     * clear foundDevices first when the bonded rows must lead the list. Without an adapter nothing
     * is added and bondedCount keeps its previous value.
     */
    private void refreshDevices() {
    	if (bluetoothAdapter != null) {
    		if (!bluetoothAdapter.isEnabled()) {
                // startActivity returns at once, so the bonded devices are listed even while the
                // user is still answering the enable request.
                Intent i = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                i.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
                startActivity(i);
            }    	
    		
            //加入已经绑定的蓝牙设备
    		foundDevices.addAll(bondedDevices);
    		bondedCount = bondedDevices.size();
            deviceAdapter.notifyDataSetChanged();  
    	}
    }
    
    private void initViews() {          
    	Button searchButton = (Button) findViewById(R.id.buttonBlueSearch);
    	Button stopSearchButton = (Button) findViewById(R.id.buttonBlueStopSearch);
    	Button cleanButton = (Button) findViewById(R.id.buttonBlueClean);
    	
    	if (searchButton != null) {
    		searchButton.setOnClickListener(this);
    	}
    	
    	if (stopSearchButton != null) {
    		stopSearchButton.setOnClickListener(this);
    	}
    	
    	if (cleanButton != null) {
    		cleanButton.setOnClickListener(this);
    	}
    	
    	loadingImage = (ImageView) findViewById(R.id.imageViewLoading);
    	loadingTips = (TextView) findViewById(R.id.textViewLoadingTips);    	    	
    	
        // Loaded before the setSearching call below, whose animation thread reads
        // loadingAnimation; that call matches the buttons to a discovery that may already be
        // running, for example after recreation.
        loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
        
        //根据当前搜索状态设置图标动画状态
        setSearching(bluetoothAdapter != null && bluetoothAdapter.isDiscovering());
    }
    
	@Override
	public void onDiscoveryFinished() {
		setSearching(false);
	}

	@Override
	public void onDeviceFound(BluetoothDevice device) {
	      
        // A device is kept if its address or its name is non-empty, and only once: BluetoothDevice
        // equality compares addresses, so a bonded device seen again during discovery is not added
        // twice. Example: with bonded A and B listed, a report of B is ignored and a report of C
        // becomes row 2.
        if (((!device.getAddress().isEmpty()) || (!device.getName().isEmpty())) && !foundDevices.contains(device)) {
        	foundDevices.add(device);
        	deviceAdapter.notifyDataSetChanged();  
        }	    	
	}  

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.buttonBlueSearch) {
			// Clearing before refreshDevices puts the bonded devices back at the head, keeping
			// bondedCount aligned with the rows of the new search.
			foundDevices.clear();
			refreshDevices();
        	deviceAdapter.notifyDataSetChanged();  
        	if (searchFragment != null) {
        		searchFragment.startSearch();
        	}
        	setSearching(true);
		} else if (v.getId() == R.id.buttonBlueStopSearch) {
			if (searchFragment != null) {
        		searchFragment.stopSearch();
        	}
			setSearching(false);
		} else if (v.getId() == R.id.buttonBlueClean) {
			// The shown list and bondedCount are cleared together, so no row is still counted as
			// bonded afterwards; bondedDevices is kept for the next search.
			foundDevices.clear();
			bondedCount = 0;
			deviceAdapter.notifyDataSetChanged();
		}		
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.layout_blue_search_connect);
        
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.blue_title);

        initData();
        initViews();

    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();  	
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    	super.onRestoreInstanceState(savedInstanceState);
    	
    	// Replaces the list that onCreate rebuilt with the one saved in onSaveInstanceState;
    	// bondedCount keeps the value set by initData.
    	foundDevices = savedInstanceState.getParcelableArrayList("SearchBlueList"); 
    	deviceAdapter.notifyDataSetChanged();
    	
    	if (searchFragment != null) {
    		// The fragment survives recreation, so its isSearching state, not the saved list,
    		// decides which button is shown.
    		setSearching(searchFragment.isSearching());
    	}    	
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);   	
    	
		// BluetoothDevice is Parcelable, so the whole list is stored under the key read back in
		// onRestoreInstanceState.
		outState.putParcelableArrayList("SearchBlueList", foundDevices);
    }
}
