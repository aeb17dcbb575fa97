/*
 * Parcelable creator that rebuilds a LayerInfo through its Parcel constructor, which has to read
 * values in the order they were written. newArray returns an array of the requested size with null
 * entries.
 */
package com.garnovex.basic.project.layer;

import android.os.Parcel;
import android.os.Parcelable;

import com.garnovex.basic.project.layer.LayerPageAddSelectedWMSDialog.LayerInfo;

final class LayerInfoCreator 
	implements Parcelable.Creator<LayerInfo> {

	public LayerInfo createInfo(final Parcel source) {
		return new LayerInfo(source);
	}
	
	public LayerInfo[] createInfoArray(int size) {
		return new LayerInfo[size];
	}

	@Override
	public LayerInfo createFromParcel(Parcel source) {
		return this.createInfo(source);
	}

	@Override
	public LayerInfo[] newArray(int size) {
		return this.createInfoArray(size);
	}
}
