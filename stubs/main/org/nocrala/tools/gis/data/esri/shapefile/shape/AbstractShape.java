/*
 * Stand-in for the nocrala shapefile reader (not served by Maven): reads ESRI .shp point,
 * polyline and polygon records (also their Z/M variants, whose extra values are skipped).
 */
package org.nocrala.tools.gis.data.esri.shapefile.shape;

public abstract class AbstractShape {
    private final int recordNumber;
    private final ShapeType shapeType;

    protected AbstractShape(int recordNumber, ShapeType shapeType) {
        this.recordNumber = recordNumber;
        this.shapeType = shapeType;
    }

    public int getRecordNumber() { return recordNumber; }

    /** The plain kind (POINT, POLYLINE, POLYGON ...), Z and M variants folded in. */
    public ShapeType getShapeType() { return shapeType; }
}
