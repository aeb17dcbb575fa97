/*
 * A mutable pair of integer x and y coordinates.
 */
package com.garnovex.draw;

public class Point2 {
    public int x;
    public int y;
}
