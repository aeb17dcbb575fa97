/*
 * Stores three editable prefixes chosen by index: 0 for firstCode, 1 for secondCode, anything else
 * for defaultCode. The first two defaults are the reverse of SavePointCodeBuilder's.
 * getFormattedPrefix passes the selected prefix with step 1 to CoordinateFormat.incrementName
 * without changing the stored prefix.
 */
package com.garnovex.epstar.savepoint;

import com.garnovex.basiccommon.CoordinateFormat;

public class SavePointPrefixes {
    public String firstCode = "Z1";
    public String secondCode = "J1";
    public String defaultCode = "1";

    public String getPrefix(int codeIndex) {
        if (codeIndex == 0) {
            return firstCode;
        }
        if (1 == codeIndex) {
            return secondCode;
        }
        return defaultCode;
    }

    public void setPrefix(int codeIndex, String code) {
        if (codeIndex == 0) {
            firstCode = code;
        } else if (1 == codeIndex) {
            secondCode = code;
        } else {
            defaultCode = code;
        }
    }

    public String getFormattedPrefix(int codeIndex) {
        return CoordinateFormat.incrementName(getPrefix(codeIndex), 1);
    }
}
