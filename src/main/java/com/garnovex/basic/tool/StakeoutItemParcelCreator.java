/*
 * Rebuilds ToolPageManageAreaCalculateActivity.StakeoutItem objects from a Parcel through that
 * item's Parcel constructor, and allocates typed arrays of them. The Creator overrides just
 * forward to the two named helpers.
 */
package com.garnovex.basic.tool;

import android.os.Parcel;
import android.os.Parcelable;

final class StakeoutItemParcelCreator implements Parcelable.Creator<ToolPageManageAreaCalculateActivity.StakeoutItem> {
    public ToolPageManageAreaCalculateActivity.StakeoutItem createStakeoutItem(Parcel source) {
        // The StakeoutItem(Parcel) constructor sets the read order, which has to match how the
        // item was written.
        return new ToolPageManageAreaCalculateActivity.StakeoutItem(source);
    }

    public ToolPageManageAreaCalculateActivity.StakeoutItem[] createStakeoutItemArray(int size) {
        // Every slot starts null; the caller fills them.
        return new ToolPageManageAreaCalculateActivity.StakeoutItem[size];
    }

    @Override
    public ToolPageManageAreaCalculateActivity.StakeoutItem createFromParcel(Parcel source) {
        return createStakeoutItem(source);
    }

    @Override
    public ToolPageManageAreaCalculateActivity.StakeoutItem[] newArray(int size) {
        return createStakeoutItemArray(size);
    }
}
