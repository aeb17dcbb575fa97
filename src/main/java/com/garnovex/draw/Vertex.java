package com.garnovex.draw;

/**
 * ShapeFeature.getWorldCoords reads x and y; ShapeFeature.getScreenCoords reads screenX and screenY.
 */
public class Vertex {
	
	public double x;
	public double y;
	/** The raw latitude and longitude the vertex was read with, next to its transformed x/y. */
	public double latitude;
	public double longitude;
	public boolean penUp;
	public double screenX;
	public double screenY;
	public int type;
	/** Index of the point in the source document (SVG parser), and its selection state. */
	public int index;
	public boolean selected;
}
