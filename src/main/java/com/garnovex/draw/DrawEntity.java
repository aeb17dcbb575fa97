package com.garnovex.draw;

import com.garnovex.southshapelib.EntityBoxInfo;
import com.vividsolutions.jts.geom.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the drawn entities (line type 1, polygon type 2): an ordered vertex list, the entity
 * type and the centre point the subclass computes.
 */
public abstract class DrawEntity {
    protected List<Vertex> vertices = new ArrayList<Vertex>();
    protected int entityType;
    protected Point centerPoint;
    protected int id;
    protected EntityBoxInfo info;

    public DrawEntity(int id) {
        this.id = id;
    }

    public DrawEntity(EntityBoxInfo info) {
        this.info = info;
        this.id = info.getNFID();
    }

    public void addPoint(Vertex point) {
        vertices.add(point);
    }

    public int getPointCount() {
        return vertices.size();
    }

    /** The vertices as x0, y0, x1, y1, ... */
    public double[] getCoordinates() {
        double[] coords = new double[vertices.size() * 2];
        for (int i = 0; i < vertices.size(); i++) {
            coords[2 * i] = vertices.get(i).x;
            coords[2 * i + 1] = vertices.get(i).y;
        }
        return coords;
    }

    public int getEntityType() {
        return entityType;
    }

    public void clear() {
        vertices.clear();
    }

    /** Marks the entity ready once its points are in; a subclass decides what ready means. */
    public void updateReady(Boolean ready) {
    }

    public abstract boolean getCenter(double[] x, double[] y);

    public void addPoint(int strokeIndex, Vertex point) {
        addPoint(point);
    }
}
