/*
 * Orders LayerInfo objects by name using String.compareTo, so the order is case-sensitive and
 * lexicographic; for example, "Roads" sorts before "lakes". The raw compare casts both arguments
 * to LayerInfo and delegates to compareLayerInfo.
 */
package com.garnovex.basic.project.layer;

import com.garnovex.basic.project.layer.LayerPageAddSelectedWMSDialog.LayerInfo;

import java.util.Comparator;

// Implement the comparator interface.
class LayerInfoComparator
    implements Comparator  
{  
	final LayerPageAddSelectedWMSDialog dialog;
	
	LayerInfoComparator(final LayerPageAddSelectedWMSDialog dialog) {
		this.dialog = dialog;
	}
	
	public int compareLayerInfo( LayerInfo firstLayer, LayerInfo secondLayer )  
	{  
	    return firstLayer.getName().compareTo(secondLayer.getName());
	}

	@Override
	public int compare(Object object1, Object object2) {
		LayerInfo layer1 = (LayerInfo)object1;
		LayerInfo layer2 = (LayerInfo)object2;
		
		return this.compareLayerInfo(layer1, layer2);
	}  
}
