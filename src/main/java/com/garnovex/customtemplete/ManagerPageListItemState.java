/*
 * Per-item selection state that the page-list adapter and click handler read and write; each item
 * starts hidden, unchecked, with selectedIndex -1.
 */
package com.garnovex.customtemplete;

public class ManagerPageListItemState {
	public boolean visible;
	public boolean checked;
	public int selectedIndex;
	final CommonManagerPageListActivity activity;

	protected ManagerPageListItemState(CommonManagerPageListActivity commonManagerPageListActivity){
		activity = commonManagerPageListActivity;
        visible = false;
        checked = false;
        selectedIndex = -1;
    }
}
