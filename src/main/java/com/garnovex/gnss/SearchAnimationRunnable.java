/*
 * Attaches loadingAnimation to the loadingImage of a BlueSearchConnectActivity when visible is
 * true and removes it when false; setSearching runs it on a new thread.
 */
package com.garnovex.gnss;

class SearchAnimationRunnable implements Runnable {

    final BlueSearchConnectActivity activity;
    
    final boolean visible;
    
    SearchAnimationRunnable(BlueSearchConnectActivity blueActivity, boolean searchVisible) {
    	activity = blueActivity;
    	visible = searchVisible;
    }

	@Override
	public void run() {
		activity.loadingImage.setAnimation(visible? activity.loadingAnimation : null);
	}
		
}
