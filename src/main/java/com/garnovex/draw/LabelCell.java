/*
 * One grid tile for LabelGrid: top and bottom hold its x extent, left and right its y extent, plus
 * tile pixel size and archive key.
 */
package com.garnovex.draw;

public class LabelCell
{
	public int tileWidth;
	public int tileHeight;
	public double bottom;
	public double top;
	public double left;
	public double right;
	public String key;
}
