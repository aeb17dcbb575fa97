/*
 * Mutable named point with two Double coordinates, created by CoordSystemManager.newPoint, which
 * records itself as owner. fillSettingsFromCoordSystem uses it for ellipsoid entries, with X
 * holding getA and Y holding getReFlat.
 */
package com.garnovex.basiccommon;

public class CoordPoint{
    private Double yCoord;
    private Double xCoord;

    final CoordSystemManager owner;
    private String name;

    public Double getYCoord() {
        return yCoord;
    }

    public String getName() {
        return name;
    }

    public void setYCoord(Double yCoord) {
        this.yCoord = yCoord;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setXCoord(Double xCoord) {
        this.xCoord = xCoord;
    }

    /**
     * Starts with an empty name and both coordinates at 0.0, so getters return null only after a
     * setter stores null.
     */
    public CoordPoint(CoordSystemManager owner) {
        this.owner = owner;       
        name = new String();
        xCoord = 0.0;
        yCoord = 0.0;
    }
    public Double getXCoord() {
        return xCoord;
    }
}
