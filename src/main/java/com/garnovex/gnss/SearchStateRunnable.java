/*
 * Applies or clears the loading animation on the loadingImage of BlueManagerActivity, according to
 * the visible flag fixed at construction.
 */
package com.garnovex.gnss;

class SearchStateRunnable implements Runnable {

    final BlueManagerActivity activity;
    
    final boolean visible;
    
    SearchStateRunnable(BlueManagerActivity blueActivity, boolean searchVisible) {
    	activity = blueActivity;
    	visible = searchVisible;
    }

	@Override
	public void run() {
		activity.loadingImage.setAnimation(visible? activity.loadingAnimation : null);
	}
		
}
