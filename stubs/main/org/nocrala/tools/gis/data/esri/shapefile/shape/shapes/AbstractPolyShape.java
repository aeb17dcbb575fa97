/*
 * Stand-in for the nocrala shapefile reader (not served by Maven): reads ESRI .shp point,
 * polyline and polygon records (also their Z/M variants, whose extra values are skipped).
 */
package org.nocrala.tools.gis.data.esri.shapefile.shape.shapes;

import org.nocrala.tools.gis.data.esri.shapefile.shape.AbstractShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.PointData;
import org.nocrala.tools.gis.data.esri.shapefile.shape.ShapeType;

import java.util.Arrays;

public abstract class AbstractPolyShape extends AbstractShape {
    private final int[] partStarts;
    private final PointData[] points;

    protected AbstractPolyShape(int recordNumber, ShapeType type, int[] partStarts, PointData[] points) {
        super(recordNumber, type);
        this.partStarts = partStarts;
        this.points = points;
    }

    public int getNumberOfParts() { return partStarts.length; }
    public int getNumberOfPoints() { return points.length; }
    public PointData[] getPoints() { return points; }

    public PointData[] getPointsOfPart(int i) {
        int from = partStarts[i];
        int to = i + 1 < partStarts.length ? partStarts[i + 1] : points.length;
        return Arrays.copyOfRange(points, from, to);
    }
}
