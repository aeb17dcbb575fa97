/*
 * Answers Bluetooth pairing for BlueManagerActivity. A pairing request is answered by calling
 * setPin and setPairingConfirmation, looked up by name through reflection, with
 * activity.pairingPin. A bond change to bonded reports success, connects and unregisters this
 * receiver; a change to none counts as a failure.
 */
package com.garnovex.gnss;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garnovex.egstar.R;

import java.lang.reflect.Method;

public class PairingReceiver extends BroadcastReceiver {
	
    final BlueManagerActivity activity;
    
    public PairingReceiver(BlueManagerActivity blueActivity) {
    	activity = blueActivity;
    }
    
	@Override
	public void onReceive(Context context, Intent intent) {
		
        String action = intent.getAction();
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if(action.equals(BluetoothDevice.ACTION_PAIRING_REQUEST)) {
            try {
            	
            	Method setPinMethod = BluetoothDevice.class.getMethod("setPin", byte[].class);
            	Method setConfirmMethod = BluetoothDevice.class.getMethod("setPairingConfirmation", boolean.class);	
                
                // getBytes uses the platform default charset. Each call must return true; a false
                // result or any exception from lookup or invocation leads to onPairingFailed.
                boolean result = (Boolean) setPinMethod.invoke(device, activity.pairingPin.getBytes());
                if (result) {
                	result = (Boolean) setConfirmMethod.invoke(device, true);
                	if (result) {
                		// Once PIN and confirmation are accepted, this stops the ordered pairing
                		// broadcast from reaching receivers of lower priority.
                		abortBroadcast();
                	}	 
                	else {
                		activity.onPairingFailed();
                	}
                } else {
                	activity.onPairingFailed();
                }
            } catch (Exception e) {  
            	activity.onPairingFailed();
            }
        }
        else if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
        	int bondState = intent.getExtras().getInt(BluetoothDevice.EXTRA_BOND_STATE);
        	if (bondState == BluetoothDevice.BOND_BONDED) {
        		activity.ShowTipsInfo(activity.getString(R.string.BluetoothAutoPairSuccess));
        		
        		activity.connectDevice();
        		// Unregistering after the first bonded event keeps a later bond change from
        		// connecting again; other bond states, such as bonding, are ignored.
        		activity.unregisterReceiver(this);
        	} 
        	else if (bondState == BluetoothDevice.BOND_NONE) {
        		activity.onPairingFailed();		
        	}
        }
	}	
}
