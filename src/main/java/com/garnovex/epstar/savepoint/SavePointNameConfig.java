/*
 * Keeps one editable name, default "1", and returns it run through CoordinateFormat.incrementName
 * with step 1, leaving the stored name unchanged.
 */
package com.garnovex.epstar.savepoint;

import com.garnovex.basiccommon.CoordinateFormat;

public class SavePointNameConfig {
    public String name = "1";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFormattedName() {
        return CoordinateFormat.incrementName(getName(), 1);
    }
}
