/*
 * Parcelable creator for APN ConfigData. createFromParcel and newArray pass straight through to
 * two named helpers, which build one object from a Parcel or allocate an empty typed array.
 */
package com.garnovex.gnss.setting;

import android.os.Parcel;
import android.os.Parcelable;

final class ApnConfigDataCreator implements Parcelable.Creator<SettingPageRtkManagerNetConfigApn.ConfigData> {
    /**
     * Field reading is left to the ConfigData Parcel constructor, whose read order has to match
     * the order in which the object was written.
     */
    public SettingPageRtkManagerNetConfigApn.ConfigData createConfigData(Parcel parcel) {
        return new SettingPageRtkManagerNetConfigApn.ConfigData(parcel);
    }

    public SettingPageRtkManagerNetConfigApn.ConfigData[] newConfigDataArray(int size) {
        // Every slot of the returned array is null until the caller fills it.
        return new SettingPageRtkManagerNetConfigApn.ConfigData[size];
    }

    @Override
    public SettingPageRtkManagerNetConfigApn.ConfigData createFromParcel(Parcel parcel) {
        return createConfigData(parcel);
    }

    @Override
    public SettingPageRtkManagerNetConfigApn.ConfigData[] newArray(int size) {
        return newConfigDataArray(size);
    }
}
