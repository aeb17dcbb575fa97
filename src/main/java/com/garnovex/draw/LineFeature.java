/*
 * Line variant of ShapeFeature, with mode 1, that takes its label point and its length from the
 * vertex list.
 */
package com.garnovex.draw;

import com.garnovex.southshapelib.EntityBoxInfo;

public class LineFeature extends ShapeFeature
{
	public LineFeature(int color)
	{
		super(color);
		this.mode = 1;
	}

	public LineFeature(EntityBoxInfo entityBoxInfo)
	{
		super(entityBoxInfo);
		this.mode = 1;
	}

	/**
	 * Returns the midpoint of the first two vertices only, not of the whole line: (0,0) and (4,2)
	 * give (2,1). x goes to lat and y to lon.
	 */
	@Override
	public boolean getPointCoords(double[] lat, double[] lon)
	{
		boolean result = true;
		if(vertices.size() >= 2)
		{
			lat[0] = (vertices.get(0).x + vertices.get(1).x) / 2;
			lon[0] = (vertices.get(0).y + vertices.get(1).y) / 2;
			result = true;
		}
		else if(vertices.size() >= 1)
		{
			lat[0] = vertices.get(0).x;
			lon[0] = vertices.get(0).y;
			result = true;
		}
		else
		{
			result = false;
		}
		return result;
	}

	/**
	 * Sums the straight segment lengths: (0,0),(3,4),(3,10) gives 5 + 6 = 11. Returns false with
	 * length 0 when getVertexCount() is below 2. The second array is never written.
	 */
	@Override
	public boolean getLineCoords(double[] length, double[] tempArea)
	{
		boolean result = true;
		length[0] = 0.0;
		if(getVertexCount() < 2)
		{
			result = false;
		}
		else
		{
			for(int i = 1; i < vertices.size(); i++)
			{
				Vertex point1 = vertices.get(i - 1);
				Vertex point2 = vertices.get(i);
				double len = Math.sqrt((point1.x - point2.x) * (point1.x - point2.x) + (point1.y - point2.y) * (point1.y - point2.y));
				length[0] += len;
			}
		}
		return result;
	}
}
