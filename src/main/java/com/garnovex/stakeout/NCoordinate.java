/*
 * A JTS Coordinate with a name field that starts out non-null.
 */
package com.garnovex.stakeout;

import com.vividsolutions.jts.geom.Coordinate;

public class NCoordinate extends Coordinate {
    public String name="";

}
