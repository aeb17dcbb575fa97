/*
 * Stores one name, "1" by default, and getFormattedName passes its current value to
 * CoordinateFormat.incrementName with 1.
 */
package com.garnovex.epstar.savepoint;

import com.garnovex.basiccommon.CoordinateFormat;

public class PointNameHolder
{
    public String name = "1";

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFormattedName() {
        return CoordinateFormat.incrementName(this.getName(), 1);
    }
}
