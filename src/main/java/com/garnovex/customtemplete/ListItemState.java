/*
 * Per-row state for the list activity: whether the row is checked and whether its checkbox is
 * shown, both starting false.
 */
package com.garnovex.customtemplete;

public class ListItemState{
	//选中状态
	public boolean checked;
	//是否选择框可选
	public boolean selectable;
	
	final CustomListviewAdapterActivity owner;
	protected ListItemState(CustomListviewAdapterActivity customListViewAdapterActivity){
		owner = customListViewAdapterActivity;
		selectable = false;
		checked = false;
	}
}
