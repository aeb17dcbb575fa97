package com.garnovex.dxf.writer.geometry;

/**
 * An arc piece of a polyline: three points, each with the bulge of the segment that follows it.
 */
public class BulgeVertex extends Vertex {
    private final Vertex[] points = new Vertex[3];
    private final double[] bulges = new double[3];

    public BulgeVertex(Vertex p0, double b0, Vertex p1, double b1, Vertex p2, double b2) {
        super(p0.getX(), p0.getY(), p0.getZ());
        points[0] = p0;
        points[1] = p1;
        points[2] = p2;
        bulges[0] = b0;
        bulges[1] = b1;
        bulges[2] = b2;
    }

    public Vertex getPoint(int index) {
        return points[index];
    }

    public double getBulge(int index) {
        return bulges[index];
    }
}
