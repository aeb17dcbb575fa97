/*
 * Implements ListMarker with no members of its own and only keeps a reference to the page-list
 * activity.
 */
package com.garnovex.customtemplete;

import com.garnovex.listview.ListMarker;

class ListEventListener implements ListMarker{
	
	final CommonManagerPageListActivity activity;
	
	ListEventListener(CommonManagerPageListActivity commonManagerPageListActivity){
		activity = commonManagerPageListActivity;
	}
}
