/*
 * Stand-in for the nocrala shapefile reader (not served by Maven): reads ESRI .shp point,
 * polyline and polygon records (also their Z/M variants, whose extra values are skipped).
 */
package org.nocrala.tools.gis.data.esri.shapefile.exception;

public class InvalidShapeFileException extends Exception {
    public InvalidShapeFileException(String message) {
        super(message);
    }
}
