/*
 * Holds three editable name parts and builds a formatted name from one of them by calling
 * CoordinateFormat.incrementName with a second argument chosen from index, code and type. setPart
 * and getPart map indices the same way, so a value stored with setPart is what formatForType later
 * reads.
 */
package com.garnovex.epstar.savepoint;

import com.garnovex.basiccommon.CoordinateFormat;

public class CoordinateFormatter {
    public String firstPart = "J1";
    public String secondPart = "Z1";
    public String thirdPart = "1";

    public String getPart(int index) {
        // Index 0 selects firstPart and 1 selects secondPart; every other value, negatives
        // included, falls to thirdPart, so indices 3 to 6 all read thirdPart.
        return 0 == index ? this.firstPart : (1 == index ? this.secondPart : this.thirdPart);
    }

    public String formatForType(int index, int code, int type) {
        // Stays empty when no branch assigns it, for example index 5 with type 2 or index 6 with
        // type 3.
        String result = "";
        String part = this.getPart(index);
        if (index == 3) {
            result = CoordinateFormat.incrementName(part, 2);
        } else if (index == 4) {
            // Index 4 ignores type: code 1000 and the 173 group give 4, the 201 group gives 7,
            // codes 1191, 1175 and 904 to 906 give 5, and any other code gives 2.
            if (code == 1000) {
                result = CoordinateFormat.incrementName(part, 4);
            } else if (code == 201
                    || code == 203
                    || code == 211
                    || code == 212
                    || code == 213
                    || code == 206) {
                result = CoordinateFormat.incrementName(part, 7);
            } else if (code == 1191
                    || code == 1175) {
                result = CoordinateFormat.incrementName(part, 5);
            } else if (code == 173
                    || code == 175
                    || code == 183
                    || code == 183
                    || code == 184
                    || code == 185
                    || code == 186
                    || code == 191
                    || code == 408
                    || code == 710) {
                result = CoordinateFormat.incrementName(part, 4);
            } else if (code == 906
                    || code == 905
                    || code == 904) {
                result = CoordinateFormat.incrementName(part, 5);
            } else {
                result = CoordinateFormat.incrementName(part, 2);
            }
        } else if (index == 5) {
            // Type 1 drops the 173 and 904 groups from the index 4 table, so formatForType(5, 905,
            // 1) passes 4 where index 4 would pass 5.
            if (type == 0) {
                result = CoordinateFormat.incrementName(part, 1);
            } else if (type == 1) {
                if (code == 1000) {
                    result = CoordinateFormat.incrementName(part, 4);
                } else if (code != 201
                        && code != 203
                        && code != 211
                        && code != 212
                        && code != 213
                        && code != 206) {
                    if (code == 1191
                            || code == 1175) {
                        result = CoordinateFormat.incrementName(part, 5);
                    } else {
                        result = CoordinateFormat.incrementName(part, 4);
                    }
                } else {
                    result = CoordinateFormat.incrementName(part, 7);
                }
            }
        } else if (index == 6) {
            // Index 6 depends only on type.
            if (type != 0 && type != 1) {
                if (type == 2) {
                    result = CoordinateFormat.incrementName(part, 7);
                }
            } else {
                result = CoordinateFormat.incrementName(part, 1);
            }
        } else {
            result = CoordinateFormat.incrementName(part, 1);
        }
        return result;
    }

    public void setPart(int sheetIndex, String val) {
        // Any index other than 0 or 1 overwrites thirdPart.
        if (0 == sheetIndex) {
            this.firstPart = val;
        } else if (1 == sheetIndex) {
            this.secondPart = val;
        } else {
            this.thirdPart = val;
        }
    }
}
