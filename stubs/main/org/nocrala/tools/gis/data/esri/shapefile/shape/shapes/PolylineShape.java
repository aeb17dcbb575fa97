/*
 * Stand-in for the nocrala shapefile reader (not served by Maven): reads ESRI .shp point,
 * polyline and polygon records (also their Z/M variants, whose extra values are skipped).
 */
package org.nocrala.tools.gis.data.esri.shapefile.shape.shapes;

import org.nocrala.tools.gis.data.esri.shapefile.shape.PointData;
import org.nocrala.tools.gis.data.esri.shapefile.shape.ShapeType;

public class PolylineShape extends AbstractPolyShape {
    public PolylineShape(int recordNumber, int[] partStarts, PointData[] points) {
        super(recordNumber, ShapeType.POLYLINE, partStarts, points);
    }
}
