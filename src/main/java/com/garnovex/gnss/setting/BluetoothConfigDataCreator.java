/*
 * Parcelable creator for Bluetooth ConfigData. The interface methods delegate to helpers that
 * rebuild one object from a Parcel or allocate an empty typed array of the given size.
 */
package com.garnovex.gnss.setting;

import android.os.Parcel;
import android.os.Parcelable;

final class BluetoothConfigDataCreator implements Parcelable.Creator<SettingPageRtkManagerNetConfigBluetooth.ConfigData> {
    public SettingPageRtkManagerNetConfigBluetooth.ConfigData createConfigData(Parcel parcel) {
        // Parsing is done by the ConfigData Parcel constructor, which must read fields in the same
        // order they were written.
        return new SettingPageRtkManagerNetConfigBluetooth.ConfigData(parcel);
    }

    public SettingPageRtkManagerNetConfigBluetooth.ConfigData[] newConfigDataArray(int size) {
        // The returned array holds only nulls until the caller fills it.
        return new SettingPageRtkManagerNetConfigBluetooth.ConfigData[size];
    }

    @Override
    public SettingPageRtkManagerNetConfigBluetooth.ConfigData createFromParcel(Parcel parcel) {
        return createConfigData(parcel);
    }

    @Override
    public SettingPageRtkManagerNetConfigBluetooth.ConfigData[] newArray(int size) {
        return newConfigDataArray(size);
    }
}
