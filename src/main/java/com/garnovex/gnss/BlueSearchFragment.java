package com.garnovex.gnss;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Retained, view-less fragment that runs Bluetooth discovery for its activity, which must be a
 * BlueSearchListener; BlueSearchReceiver hands the results to it.
 */
public class BlueSearchFragment extends Fragment {
    BlueSearchListener listener = null;
    private final BlueSearchReceiver receiver = new BlueSearchReceiver(this);
    private boolean searching = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (BlueSearchListener) activity;
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        activity.getApplicationContext().registerReceiver(receiver, filter);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getActivity().getApplicationContext().unregisterReceiver(receiver);
        listener = null;
    }

    /**
     * Without a Bluetooth adapter nothing is searched and isSearching stays false.
     */
    public void startSearch() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        if (adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
        searching = adapter.startDiscovery();
    }

    public void stopSearch() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
        searching = false;
    }

    public boolean isSearching() {
        return searching;
    }
}
