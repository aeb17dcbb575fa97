/*
 * Line entity (type 1) whose centre is the midpoint of its first two vertices; for example, (0,0)
 * and (4,2) give (2,1). A single vertex is its own centre, and no vertices returns false.
 */
package com.garnovex.draw;

import com.garnovex.southshapelib.EntityBoxInfo;

public class LineDraw extends DrawEntity {
    public LineDraw(int id) {
        super(id);
        entityType = 1;
    }

    public LineDraw(EntityBoxInfo info) {
        super(info);
        this.entityType = 1;
    }

    @Override
    public boolean getCenter(double x[], double y[]) {
        if (vertices.size() >= 2) {
            x[0] = (vertices.get(0).x + vertices.get(1).x) / 2;
            y[0] = (vertices.get(0).y + vertices.get(1).y) / 2;
            return true;
        } else if (vertices.size() >= 1) {
            x[0] = vertices.get(0).x;
            y[0] = vertices.get(0).y;
            return true;
        } else {
            return false;
        }
    }
}
