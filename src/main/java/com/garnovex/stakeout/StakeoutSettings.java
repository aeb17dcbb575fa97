/*
 * Holds the settings of one named group of coordinates: timestamps, visibility, label mode,
 * description, its entry list and a color picked by index from a fixed five-color palette.
 */
package com.garnovex.stakeout;

import java.util.ArrayList;

public class StakeoutSettings {
    private long timestamp = 0L;
    private long updatedTime = 0L;
    private String name = "";
    private boolean visible = true;
    private int labelMode = 0;
    private int colorIndex = 0;            // 颜色索引
    private String description = "";
    /**
     * Returned directly by getEntries, so callers change this list in place.
     */
    private ArrayList<NamedCoordinate> entries = new ArrayList<NamedCoordinate>();
    /**
     * Shared by all instances; valid color indexes run from 0 to 4.
     */
    private static int[] palette = new int[]{0xFF000000, 0xFFFF0000, 0xFF0000FF, 0xFFFFFF00, 0xFF00FF00};

    public long getTimestamp() {
        return timestamp;
    }
    
    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<NamedCoordinate> getEntries() {
        return entries;
    }
    
    /**
     * Maps colorIndex to a palette color; an out-of-range index such as 7 or -1 is reset to 0 and
     * stored, so getColorIndex returns 0 afterwards.
     */
    public int getColor() {
        // 索引越界时回到第一个颜色
        if (colorIndex < 0 || colorIndex >= palette.length)
            colorIndex = 0;
        return palette[colorIndex];
    }
}
