/*
 * Parcelable creator for Wi-Fi ConfigData. createFromParcel and newArray delegate to helpers that
 * rebuild one object from a Parcel or allocate an empty typed array.
 */
package com.garnovex.gnss.setting;

import android.os.Parcel;
import android.os.Parcelable;

final class WifiConfigDataCreator implements Parcelable.Creator<SettingPageRtkManagerNetConfigWifi.ConfigData> {
    public SettingPageRtkManagerNetConfigWifi.ConfigData createConfigData(Parcel parcel) {
        // The ConfigData Parcel constructor does the reading, and its field order has to match the
        // order used when the object was written.
        return new SettingPageRtkManagerNetConfigWifi.ConfigData(parcel);
    }

    public SettingPageRtkManagerNetConfigWifi.ConfigData[] newConfigDataArray(int size) {
        // The array contains only nulls until the caller fills it.
        return new SettingPageRtkManagerNetConfigWifi.ConfigData[size];
    }

    @Override
    public SettingPageRtkManagerNetConfigWifi.ConfigData createFromParcel(Parcel parcel) {
        return createConfigData(parcel);
    }

    @Override
    public SettingPageRtkManagerNetConfigWifi.ConfigData[] newArray(int size) {
        return newConfigDataArray(size);
    }
}
