/*
 * Holds the feature-code list, the selected item and LifecycleListener entries. A selection change
 * calls start on each listener through notifyRefresh, and a removal that changes the list calls
 * stop through notifyUpdate. Null listeners are skipped during a walk and purged afterwards.
 */
package com.garnovex.basiccommon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class LayerManager {
	private FeatureCode selectedItem = null;
	private LinkedList<LifecycleListener> listeners = new LinkedList<LifecycleListener>();
	private LinkedList<FeatureCode> items;

	private void removeNullListeners() {
		Iterator<LifecycleListener> it = listeners.iterator();
		while (it.hasNext())
		{
			LifecycleListener act = it.next();
			if(act == null)
				it.remove();
		}
	}

	public void notifyRefresh() {
		Boolean needClean = false;
		for (LifecycleListener listener : listeners) {
			if(listener != null)
				listener.start();
			else
				needClean = true;
		}
		if(needClean)
			removeNullListeners();
	}

	/**
	 * Null is ignored with no notification; selecting the same item again still notifies.
	 */
	public void setSelectedItem(FeatureCode newSelection) {
		if (newSelection != null){
			selectedItem = newSelection;
			notifyRefresh();
		}
	}
	
	/**
	 * Integer minus int selects remove by index. Example: for [x,y,z] and positions [0,1],
	 * removing 0 leaves [y,z], then removing 1-1=0 leaves [z].
	 */
	public void removeItems(ArrayList<Integer> positions){
		Boolean checkIsChange = false;
		// positions are taken as ascending; each removal shifts the later ones down by one
		for(int i = 0;i<positions.size();i++){
			if(positions.get(i) - i<getItems().size()) {
				getItems().remove(positions.get(i) - i);
				checkIsChange = true;
			}
		}
		if(checkIsChange == true)
			notifyUpdate();
	}

	public void notifyUpdate() {
		Boolean needClean = false;
		for (LifecycleListener listener : listeners) {
			if(listener != null)
				listener.stop();
			else
				needClean = true;
		}
		if(needClean)
			removeNullListeners();
	}
	             
	/**
	 * The new item is not added to the list; callers must add it through getItems.
	 */
	public FeatureCode createItem() {
		return new FeatureCode(this); 
	}
	
	public LinkedList<FeatureCode> getItems() {
		if(items == null)
			items = new LinkedList<FeatureCode>();
		return items;
	}
	
	public FeatureCode getSelectedItem() {
		return selectedItem;
	}
}
