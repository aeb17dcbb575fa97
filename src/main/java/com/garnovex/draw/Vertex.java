package com.garnovex.draw;

/**
 * Feature2.getWorldCoords reads x and y; Feature2.getScreenCoords reads screenX and screenY.
 */
public class Vertex {
	
	public double x;
	public double y;
	public boolean penUp;
	public double screenX;
	public double screenY;
	public int type;
}
