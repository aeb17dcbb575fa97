/*
 * Parcelable creator that rebuilds LabelledPoint objects from a Parcel and allocates arrays of
 * them; the untyped interface methods delegate to the typed ones.
 */
package com.garnovex.draw;

import android.os.Parcel;
import android.os.Parcelable;

final class LabelledPointCreator implements Parcelable.Creator
{	
    public LabelledPoint createPoint(Parcel source)
    {
        return new LabelledPoint(source);
    }

    public LabelledPoint[] newPointArray(int size)
    {
        return new LabelledPoint[size];
    }

	@Override
	public Object createFromParcel(Parcel source)
	{
		return createPoint(source);
	}

	@Override
	public Object[] newArray(int size)
	{
		return newPointArray(size);
	}
}
