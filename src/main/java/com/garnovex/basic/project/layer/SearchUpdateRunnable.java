/*
 * UI-thread end of a search: it redraws the dialog's layer list from the fetched results and
 * re-enables the search button.
 */
package com.garnovex.basic.project.layer;

class SearchUpdateRunnable implements Runnable {
	final SearchRunnable task;
	
	SearchUpdateRunnable(final SearchRunnable task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		this.task.clickListener.dialog.refreshLayerList(this.task.clickListener.dialog.getActivity());
		this.task.clickListener.searchButton.setEnabled(true);
	}
}
