/*
 * Stand-in for the nocrala shapefile reader (not served by Maven): reads ESRI .shp point,
 * polyline and polygon records (also their Z/M variants, whose extra values are skipped).
 */
package org.nocrala.tools.gis.data.esri.shapefile.header;

import org.nocrala.tools.gis.data.esri.shapefile.shape.ShapeType;

public class ShapeFileHeader {
    private final int fileLength;
    private final ShapeType shapeType;
    private final double boxMinX, boxMinY, boxMaxX, boxMaxY;

    public ShapeFileHeader(int fileLength, ShapeType shapeType, double boxMinX, double boxMinY, double boxMaxX, double boxMaxY) {
        this.fileLength = fileLength;
        this.shapeType = shapeType;
        this.boxMinX = boxMinX;
        this.boxMinY = boxMinY;
        this.boxMaxX = boxMaxX;
        this.boxMaxY = boxMaxY;
    }

    /** File length in 16-bit words, as the header stores it. */
    public int getFileLength() { return fileLength; }
    public ShapeType getShapeType() { return shapeType; }
    public double getBoxMinX() { return boxMinX; }
    public double getBoxMinY() { return boxMinY; }
    public double getBoxMaxX() { return boxMaxX; }
    public double getBoxMaxY() { return boxMaxY; }
}
