package com.garnovex.dxf.writer.geometry;

/**
 * Bounding box of a polyline, given by its four corners.
 */
public class Rectangle {
    private Vertex topLeft;
    private Vertex topRight;
    private Vertex bottomLeft;
    private Vertex bottomRight;

    public void setTopLeft(Vertex v) {
        topLeft = v;
    }

    public void setTopRight(Vertex v) {
        topRight = v;
    }

    public void setBottomLeft(Vertex v) {
        bottomLeft = v;
    }

    public void setBottomRight(Vertex v) {
        bottomRight = v;
    }

    public Vertex getTopLeft() {
        return topLeft;
    }

    public Vertex getBottomRight() {
        return bottomRight;
    }

    /**
     * 0 while the box is unset.
     */
    public double getWidth() {
        if (topLeft == null || topRight == null) {
            return 0.0;
        }
        return topRight.getX() - topLeft.getX();
    }

    public double getHeight() {
        if (topLeft == null || bottomLeft == null) {
            return 0.0;
        }
        return topLeft.getY() - bottomLeft.getY();
    }
}
