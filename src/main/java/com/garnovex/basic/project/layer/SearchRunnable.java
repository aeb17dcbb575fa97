/*
 * Worker-thread part of a layer search: it fetches layers for the keyword, clears the dialog's
 * searchThread so a new search can start, then posts the list refresh to the UI thread.
 */
package com.garnovex.basic.project.layer;

class SearchRunnable implements Runnable {
	final SearchClickListener clickListener;
	final String keyword; 
	
	SearchRunnable(final SearchClickListener clickListener, final String keyword) {
		this.clickListener = clickListener;
		this.keyword = keyword;
	}
	
	@Override
	public void run() {
		this.clickListener.dialog.fetchLayers(this.keyword);
		
		this.clickListener.dialog.searchThread = null;
		
		this.clickListener.dialog.getActivity().runOnUiThread(new SearchUpdateRunnable(this));
	}
}
