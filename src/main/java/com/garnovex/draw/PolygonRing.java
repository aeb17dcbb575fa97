/*
 * Holds the vertices of one extra ring of a PolygonFeature, appended in the order they are added.
 */
package com.garnovex.draw;

import java.util.ArrayList;
import java.util.List;

class PolygonRing
{
	final PolygonFeature owner;
	private List<Vertex> vertices;

	PolygonRing(PolygonFeature poly)
	{
		owner = poly;
		vertices = new ArrayList<Vertex>();
	}

	public void addVertex(Vertex vertex)
	{
		vertices.add(vertex);
	}
}
