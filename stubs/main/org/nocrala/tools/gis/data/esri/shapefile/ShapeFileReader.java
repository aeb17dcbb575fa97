/*
 * Stand-in for the nocrala shapefile reader (not served by Maven): reads ESRI .shp point,
 * polyline and polygon records (also their Z/M variants, whose extra values are skipped).
 */
package org.nocrala.tools.gis.data.esri.shapefile;

import org.nocrala.tools.gis.data.esri.shapefile.exception.InvalidShapeFileException;
import org.nocrala.tools.gis.data.esri.shapefile.header.ShapeFileHeader;
import org.nocrala.tools.gis.data.esri.shapefile.shape.AbstractShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.PointData;
import org.nocrala.tools.gis.data.esri.shapefile.shape.ShapeType;
import org.nocrala.tools.gis.data.esri.shapefile.shape.shapes.PointShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.shapes.PolygonShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.shapes.PolylineShape;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ShapeFileReader {
    private final ByteBuffer data;
    private final ShapeFileHeader header;

    public ShapeFileReader(InputStream is) throws InvalidShapeFileException, IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = is.read(buf)) > 0) out.write(buf, 0, n);
        data = ByteBuffer.wrap(out.toByteArray());
        if (data.capacity() < 100) throw new InvalidShapeFileException("file shorter than its header");
        data.order(ByteOrder.BIG_ENDIAN);
        if (data.getInt(0) != 9994) throw new InvalidShapeFileException("not a shapefile (file code " + data.getInt(0) + ")");
        int length = data.getInt(24);
        data.order(ByteOrder.LITTLE_ENDIAN);
        ShapeType type = ShapeType.parse(data.getInt(32));
        header = new ShapeFileHeader(length, type, data.getDouble(36), data.getDouble(44), data.getDouble(52), data.getDouble(60));
        data.position(100);
    }

    public ShapeFileHeader getHeader() {
        return header;
    }

    /** The next point, polyline or polygon record; null at the end. Other kinds are skipped. */
    public AbstractShape next() throws InvalidShapeFileException, IOException {
        while (data.remaining() >= 8) {
            data.order(ByteOrder.BIG_ENDIAN);
            int number = data.getInt();
            int words = data.getInt();
            int start = data.position();
            int end = start + words * 2;
            if (end > data.capacity()) throw new InvalidShapeFileException("record " + number + " runs past the end");
            data.order(ByteOrder.LITTLE_ENDIAN);
            ShapeType type = ShapeType.parse(data.getInt());
            AbstractShape shape = null;
            // Z and M point records come back as a plain PointShape with their Z and M values
            // dropped, and the polyline and polygon variants below are handled the same way; the
            // nocrala library gives these records their own Z and M shape classes.
            if (type == ShapeType.POINT || type == ShapeType.POINT_Z || type == ShapeType.POINT_M) {
                shape = new PointShape(number, data.getDouble(), data.getDouble());
            } else if (type == ShapeType.POLYLINE || type == ShapeType.POLYLINE_Z || type == ShapeType.POLYLINE_M
                    || type == ShapeType.POLYGON || type == ShapeType.POLYGON_Z || type == ShapeType.POLYGON_M) {
                data.position(data.position() + 32); // bounding box
                int parts = data.getInt();
                int count = data.getInt();
                int[] starts = new int[parts];
                for (int i = 0; i < parts; i++) starts[i] = data.getInt();
                PointData[] points = new PointData[count];
                for (int i = 0; i < count; i++) points[i] = new PointData(data.getDouble(), data.getDouble());
                boolean polygon = type == ShapeType.POLYGON || type == ShapeType.POLYGON_Z || type == ShapeType.POLYGON_M;
                shape = polygon ? new PolygonShape(number, starts, points) : new PolylineShape(number, starts, points);
            } else if (type == null) {
                throw new InvalidShapeFileException("unknown shape type in record " + number);
            }
            data.position(end);
            // Multipoint and multipatch records are dropped here, whereas the nocrala library
            // returns a shape object for them too.
            if (shape != null) return shape;
        }
        return null;
    }
}
