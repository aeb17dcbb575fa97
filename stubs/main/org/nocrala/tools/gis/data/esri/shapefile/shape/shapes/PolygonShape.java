/*
 * Stand-in for the nocrala shapefile reader (not served by Maven): reads ESRI .shp point,
 * polyline and polygon records (also their Z/M variants, whose extra values are skipped).
 */
package org.nocrala.tools.gis.data.esri.shapefile.shape.shapes;

import org.nocrala.tools.gis.data.esri.shapefile.shape.PointData;
import org.nocrala.tools.gis.data.esri.shapefile.shape.ShapeType;

public class PolygonShape extends AbstractPolyShape {
    public PolygonShape(int recordNumber, int[] partStarts, PointData[] points) {
        super(recordNumber, ShapeType.POLYGON, partStarts, points);
    }
}
