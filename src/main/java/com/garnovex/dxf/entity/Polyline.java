/*
 * Polyline entity holding an ordered vertex list, a closed flag, a width and a linetype that
 * defaults to continuous. getBoundingBox derives an axis-aligned rectangle from the vertices.
 */
package com.garnovex.dxf.entity;

import com.garnovex.dxf.writer.geometry.Rectangle;
import com.garnovex.dxf.writer.geometry.Vertex;
import com.garnovex.dxf.table.Linetype;

import java.util.ArrayList;

public class Polyline extends Entity {
  private int closed;
  private double width;
  private Linetype style;
   public Polyline() {
    super(0, 0, 0);

    vertices = new ArrayList<Vertex>();
    closed = 0;
    width = 0.0;
    style = Linetype.continuous();
  }

  public ArrayList<Vertex> getVertices() { return vertices; }
  public void addVertex(Vertex vertex) {
    // Changes the caller's vertex, setting its z to 0 before storing it.
    vertex.setZ(0.0);
    vertices.add(vertex);
  }

  public int getClosed() { return closed; }

  public void setClosed(int closed) { this.closed = closed; }

  public double getWidth() { return width; }

  public Linetype getStyle() { return style; }

  ArrayList<Vertex> vertices = null;

  /**
   * Computes only when closed is 1; otherwise it prints a notice and returns a Rectangle whose
   * corners this method never sets.
   */
  public Rectangle getBoundingBox() {
    Rectangle box = new Rectangle();

    if (closed == 1) {
      boolean first = true;
      double xmin = 0.0;
      double xmax = 0.0;
      double ymin = 0.0;
      double ymax = 0.0;

      for (Vertex vertex : vertices) {
        // Seeds the extremes from the first vertex so that all-negative coordinates are not
        // clamped to 0; with no vertices, every corner is (0, 0). For (1, 2) and (3, -1), the
        // top-left corner is (1, 2) and the bottom-right is (3, -1).
        if (first) {
          xmin = vertex.getX();
          xmax = vertex.getX();
          ymin = vertex.getY();
          ymax = vertex.getY();
          first = false;
        }
          xmin = Math.min(xmin, vertex.getX());
          xmax = Math.max(xmax, vertex.getX());
          ymin = Math.min(ymin, vertex.getY());
          ymax = Math.max(ymax, vertex.getY());
      }

      box.setTopLeft(new Vertex(xmin, ymax, 0.0));
      box.setTopRight(new Vertex(xmax, ymax, 0.0));
      box.setBottomLeft(new Vertex(xmin, ymin, 0.0));
      box.setBottomRight(new Vertex(xmax, ymin, 0.0));
    } else {
      System.out.println("计算范围的线需要闭合");
    }
    return box;
  }


}
