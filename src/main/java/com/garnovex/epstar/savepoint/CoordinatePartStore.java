/*
 * Keeps three name parts, with the first two defaults swapped relative to CoordinateFormatter, and
 * returns one passed through CoordinateFormat.incrementName with 1.
 */
package com.garnovex.epstar.savepoint;

import com.garnovex.basiccommon.CoordinateFormat;

public class CoordinatePartStore {
    public String firstPart = "Z1";
    public String secondPart = "J1";
    public String thirdPart = "1";

    public String getPart(int index) {
        // Any index other than 0 or 1 reads thirdPart, matching setPart.
        return 0 == index?this.firstPart:(1 == index?this.secondPart:this.thirdPart);
    }

    public void setPart(int index, String part) {
        if(0 == index) {
            this.firstPart = part;
        } else if(1 == index) {
            this.secondPart = part;
        } else {
            this.thirdPart = part;
        }

    }

    public String getFormattedPart(int index) {
        String part = this.getPart(index);
        return CoordinateFormat.incrementName(part, 1);
    }
}
