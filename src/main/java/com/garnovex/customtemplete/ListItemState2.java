package com.garnovex.customtemplete;

/**
 * Per-row checkbox state. A new one is hidden and unchecked, with selectedIndex -1.
 */
public class ListItemState2 {
	public boolean visible;
	public boolean checked;
	public int selectedIndex;
	final CommonManagerPageListActivity activity;

	protected ListItemState2(CommonManagerPageListActivity commonManagerPageListActivity){
		activity = commonManagerPageListActivity;
        visible = false;
        checked = false;
        selectedIndex = -1;
    }
}
