/*
 * Rebuilds ToolPageManageAverageCalculateActivity.StakeoutItem objects from a Parcel through that
 * item's Parcel constructor, and allocates typed arrays of them. The two Parcelable.Creator
 * overrides just forward to the named helpers.
 */
package com.garnovex.basic.tool;

import android.os.Parcel;
import android.os.Parcelable;

final class AverageStakeoutItemParcelCreator implements Parcelable.Creator<ToolPageManageAverageCalculateActivity.StakeoutItem> {
    public ToolPageManageAverageCalculateActivity.StakeoutItem createAverageStakeoutItem(Parcel source) {
        // The StakeoutItem(Parcel) constructor decides the field read order, so it has to match
        // the order in which the item was written.
        return new ToolPageManageAverageCalculateActivity.StakeoutItem(source);
    }

    public ToolPageManageAverageCalculateActivity.StakeoutItem[] createAverageStakeoutItemArray(int size) {
        // Every slot starts null; the caller fills them.
        return new ToolPageManageAverageCalculateActivity.StakeoutItem[size];
    }

    @Override
    public ToolPageManageAverageCalculateActivity.StakeoutItem createFromParcel(Parcel source) {
        return createAverageStakeoutItem(source);
    }

    @Override
    public ToolPageManageAverageCalculateActivity.StakeoutItem[] newArray(int size) {
        return createAverageStakeoutItemArray(size);
    }
}
