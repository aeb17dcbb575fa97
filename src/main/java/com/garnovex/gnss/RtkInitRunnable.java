/*
 * Closes the progress dialog and then finishes BlueManagerActivity, ending the Bluetooth
 * connection screen.
 */
package com.garnovex.gnss;

class RtkInitRunnable implements Runnable {

    final BlueManagerActivity activity;
    
    RtkInitRunnable(BlueManagerActivity blueActivity) {
    	activity = blueActivity;
    }
    
	@Override
	public void run() {
		activity.progressDialog.dismiss();
		
		//需要将蓝牙连接界面关闭
		activity.finish();					
	}  
}
