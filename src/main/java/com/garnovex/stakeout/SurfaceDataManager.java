/*
 * Keeps one shared list of named design points with north, east and height, loads and saves them
 * as comma-separated text, and lazily builds a Delaunay triangulation from them for height queries
 * and drawing. Every change to the list clears the cached triangulation, so the next
 * getSurfaceHeight or draw call rebuilds it. Heights are interpolated on the triangle covering a
 * position, using the stored points' heights matched back by north and east. open and saveAs
 * change the current file path only when they succeed.
 */
package com.garnovex.stakeout;

import android.graphics.Canvas;
import android.graphics.Color;

import com.garnovex.draw.LabelPainter;
import com.garnovex.draw.MapViewHelper;
import com.garnovex.draw.PolylinePainter;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.triangulate.DelaunayTriangulationBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;

import org.osmdroid.views.MapView;

/**
 * The design surface of surface stakeout and earthwork: a list of named points (north, east,
 * height) kept in a text file, one "name,north,east,height" line a point. The surface is the
 * Delaunay triangulation of the points; its height at a position is read on the triangle that
 * holds the position.
 */
public class SurfaceDataManager {
    /**
     * Created on the first getInstance call; getInstance is synchronized so concurrent first calls
     * share one instance.
     */
    private static SurfaceDataManager instance = null;

    private final ArrayList<NCoordinate> points = new ArrayList<NCoordinate>();
    private String filePathName = "";
    /**
     * Cached triangulation; null when not yet built, invalidated by a change, or while fewer than
     * three points exist.
     */
    private Geometry triangles = null;

    public static synchronized SurfaceDataManager getInstance() {
        if (instance == null) {
            instance = new SurfaceDataManager();
        }
        return instance;
    }

    public int getCount() {
        return points.size();
    }

    public NCoordinate getPoint(int index) {
        return points.get(index);
    }

    public void addPoint(NCoordinate point) {
        points.add(point);
        // Each mutator clears the cache so the surface never reflects a stale point list.
        triangles = null;
    }

    public void setPoint(int index, NCoordinate point) {
        points.set(index, point);
        triangles = null;
    }

    public void removePoint(int index) {
        points.remove(index);
        triangles = null;
    }

    public void removeAll() {
        points.clear();
        triangles = null;
    }

    /** Forgets the points and the file. */
    public void reset() {
        removeAll();
        filePathName = "";
    }

    public String getFilePathName() {
        return filePathName;
    }

    public String getFileName() {
        // An empty path yields an empty name instead of a File built from "".
        return filePathName.isEmpty() ? "" : new File(filePathName).getName();
    }

    /** The file name without its suffix. */
    public String getSurfaceName() {
        String name = getFileName();
        int dot = name.lastIndexOf('.');
        // Requiring dot > 0 keeps a leading-dot name whole, so ".surf" stays ".surf" while
        // "road.csv" becomes "road".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public boolean open(String pathName) {
        // Lines go into a separate list so a failed read leaves the current points and path
        // untouched.
        ArrayList<NCoordinate> read = new ArrayList<NCoordinate>();
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(pathName), "UTF-8"));
            try {
                String line;
                while ((line = in.readLine()) != null) {
                    String[] fields = line.split(",");
                    // Lines with fewer than four fields are skipped and extra fields ignored, but
                    // a non-numeric value throws and makes the whole open return false.
                    if (fields.length < 4) {
                        continue;
                    }
                    NCoordinate crd = new NCoordinate();
                    crd.name = fields[0].trim();
                    crd.x = Double.parseDouble(fields[1].trim());
                    crd.y = Double.parseDouble(fields[2].trim());
                    crd.z = Double.parseDouble(fields[3].trim());
                    read.add(crd);
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return false;
        }
        points.clear();
        points.addAll(read);
        triangles = null;
        filePathName = pathName;
        return true;
    }

    public boolean save() {
        // False when no file has been opened or saved yet.
        return !filePathName.isEmpty() && saveAs(filePathName);
    }

    public boolean saveAs(String pathName) {
        try {
            File file = new File(pathName);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
            for (NCoordinate crd : points) {
                out.println(crd.name + "," + crd.x + "," + crd.y + "," + crd.z);
            }
            out.close();
            // PrintWriter does not throw on write errors, so checkError is the only signal of a
            // failed write.
            if (out.checkError()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        filePathName = pathName;
        return true;
    }

    private Geometry getTriangles() {
        if (triangles == null && points.size() >= 3) {
            DelaunayTriangulationBuilder builder = new DelaunayTriangulationBuilder();
            // The triangulation gets its own list copy as sites.
            builder.setSites(new ArrayList<Coordinate>(points));
            triangles = builder.getTriangles(new GeometryFactory());
        }
        return triangles;
    }

    /**
     * Height of the surface at the position's north (x) and east (y), on the plane of the triangle
     * that holds it. False outside the surface.
     */
    public boolean getSurfaceHeight(Coordinate position, double[] height) {
        Geometry tin = getTriangles();
        if (tin == null) {
            return false;
        }
        Point p = new GeometryFactory().createPoint(new Coordinate(position.x, position.y));
        // Triangles are scanned in order and the first covering one wins, so a position on a
        // shared edge uses whichever triangle comes first.
        for (int i = 0; i < tin.getNumGeometries(); i++) {
            Geometry triangle = tin.getGeometryN(i);
            if (!triangle.covers(p)) {
                continue;
            }
            Coordinate[] c = triangle.getCoordinates();
            Coordinate a = find(c[0]), b = find(c[1]), d = find(c[2]);
            // Barycentric denominator; it is near zero only for a degenerate triangle, which is
            // skipped.
            double det = (b.y - d.y) * (a.x - d.x) + (d.x - b.x) * (a.y - d.y);
            if (Math.abs(det) < 1e-12) {
                continue;
            }
            // Example: a(0,0,h10), b(10,0,h20), d(0,10,h30), position (2,3): det is 100, wa 0.5,
            // wb 0.2, wd 0.3, height 5+4+9=18.
            double wa = ((b.y - d.y) * (position.x - d.x) + (d.x - b.x) * (position.y - d.y)) / det;
            double wb = ((d.y - a.y) * (position.x - d.x) + (a.x - d.x) * (position.y - d.y)) / det;
            height[0] = wa * a.z + wb * b.z + (1 - wa - wb) * d.z;
            return true;
        }
        return false;
    }

    // The triangulation drops heights; they are taken back from the stored point.
    private Coordinate find(Coordinate c) {
        // Matches by exact equality of north and east; with no match the triangulation's own
        // vertex is returned unchanged.
        for (NCoordinate crd : points) {
            if (crd.x == c.x && crd.y == c.y) {
                return crd;
            }
        }
        return c;
    }

    /** Draws the triangles and the point names. */
    public void draw(Canvas canvas, MapView mapView) {
        Geometry tin = getTriangles();
        // The triangulation is requested before the empty check, so it is built even if only
        // points end up drawn.
        if (points.isEmpty()) {
            return;
        }
        PolylinePainter line = new PolylinePainter();
        line.colors = new int[]{Color.rgb(7, 128, 241)};
        line.widths = new int[]{1};
        LabelPainter label = new LabelPainter();
        if (tin != null) {
            for (int i = 0; i < tin.getNumGeometries(); i++) {
                Coordinate[] c = tin.getGeometryN(i).getCoordinates();
                // Each triangle's closed ring is flattened into north, east pairs for pixel
                // conversion.
                double[] coords = new double[c.length * 2];
                for (int j = 0; j < c.length; j++) {
                    coords[2 * j] = c[j].x;
                    coords[2 * j + 1] = c[j].y;
                }
                line.draw(canvas, MapViewHelper.latLngToPixels(mapView, coords));
            }
        }
        for (NCoordinate crd : points) {
            float[] xy = MapViewHelper.latLngToPixels(mapView, new double[]{crd.x, crd.y});
            // Each point is also passed to the line painter as a single pixel pair before its name
            // is labelled there.
            line.draw(canvas, xy);
            label.drawLabel(canvas, crd.name, xy[0], xy[1], false);
        }
    }
}
