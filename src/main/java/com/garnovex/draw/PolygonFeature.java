/*
 * Polygon variant of ShapeFeature, with mode 2, that uses JTS to measure itself and find a label
 * point. The outer ring is the inherited vertex list. updateBounds turns that list into a closed
 * JTS Polygon, which getLineCoords measures and getPointCoords passes to interiorPoint.
 * insertVertex and addInnerVertex store extra rings in two separate lists that updateBounds does
 * not read.
 */
package com.garnovex.draw;

import com.garnovex.southshapelib.EntityBoxInfo;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.Polygon;

import java.util.ArrayList;
import java.util.List;

public class PolygonFeature extends ShapeFeature
{
	/**
	 * Gates getPointCoords: it is true when built from an EntityBoxInfo, and false when built from
	 * a type until setHighlight sets it.
	 */
	private boolean hasCentroid;
	private List<PolygonRing> rings = null;

	/** Inner rings (holes) of a shapefile polygon, by ring; the outer ring is the vertex list. */
	private final List<List<Vertex>> innerRings = new ArrayList<List<Vertex>>();
	private boolean closed = true;

	/**
	 * Pads with empty rings up to the index, so ring 2 on an empty list creates three lists and
	 * fills the last one.
	 */
	public void addInnerVertex(int ring, Vertex vertex) {
		while (innerRings.size() <= ring) {
			innerRings.add(new ArrayList<Vertex>());
		}
		innerRings.get(ring).add(vertex);
	}

	public void setClosed(boolean closed) {
		this.closed = closed;
	}

	public PolygonFeature(int type)
	{
		super(type);
		mode = 2;
		hasCentroid = false;
	}

	public PolygonFeature(EntityBoxInfo entity)
	{
		super(entity);
		mode = 2;
		hasCentroid = true;
	}

	/**
	 * Keeps the component with the greatest length across all inputs and skips nulls. Ties keep
	 * the first, and null is returned if every length is zero.
	 */
	private Geometry largestGeometry(Geometry[] objects)
	{
		Geometry result = null;
		double length = 0;

		for(int i = 0; i < objects.length; i++)
		{
			Geometry object = objects[i];
			if(object != null)
			{
				for(int j = 0;j < object.getNumGeometries(); j++)
				{
					Geometry geometry = object.getGeometryN(j);
					if(geometry.getLength() > length)
					{
						length = geometry.getLength();
						result = geometry;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Uses the centroid when it lies inside the polygon. Otherwise, as with a C shape whose
	 * centroid falls in the notch, it cuts the polygon with a horizontal and a vertical line
	 * through the centroid and with both envelope diagonals. It takes the centroid of the longest
	 * piece, which is the middle of a segment lying inside. If no piece has length, the point is
	 * (0,0).
	 */
	public Point interiorPoint(Polygon polygon)
	{
		double x = 0;
		double y = 0;
		GeometryFactory factory = new GeometryFactory();
		Point centrePoint = polygon.getCentroid();
		if(polygon.contains(centrePoint))
		{
			x = centrePoint.getX();
			y = centrePoint.getY();
		}
		else
		{
			double minx = polygon.getEnvelopeInternal().getMinX();
			double miny = polygon.getEnvelopeInternal().getMinY();
			double maxx = polygon.getEnvelopeInternal().getMaxX();
			double maxy = polygon.getEnvelopeInternal().getMaxY();
			Coordinate[] leftRight = new Coordinate[]
			{
				new Coordinate(minx, centrePoint.getY()),
				new Coordinate(maxx, centrePoint.getY())
			};
			Coordinate[] topBottom = new Coordinate[]
			{
				new Coordinate(centrePoint.getX(), miny),
				new Coordinate(centrePoint.getX(), maxy)
			};
			Coordinate[] topleftRight = new Coordinate[]
			{
				new Coordinate(minx, miny),
				new Coordinate(maxx, maxy)
			}; 
			Coordinate[] bottomleftRight = new Coordinate[]
			{
				new Coordinate(minx, maxy),
				new Coordinate(maxx, miny)
			};
			LineString            leftRightLine = factory.createLineString(leftRight);
			LineString          leftTopBottomLine = factory.createLineString(topBottom);
			LineString           leftTopRightLine = factory.createLineString(topleftRight);
			LineString        leftBottomRightLine = factory.createLineString(bottomleftRight);
			Geometry[] geometries = new Geometry[]
			{
				polygon.intersection(leftRightLine),
				polygon.intersection(leftTopBottomLine),
				polygon.intersection(leftTopRightLine),
				polygon.intersection(leftBottomRightLine)
			};
			Geometry geometry = largestGeometry(geometries);
			if(geometry != null)
			{
				Point _point = geometry.getCentroid();
				x = _point.getX();
				y = _point.getY();
			}

		}
		Point point = factory.createPoint(new Coordinate(x, y));
		return point;
	}

	/**
	 * Ignores its argument: hasCentroid becomes true only when there are at least two vertices.
	 */
	@Override
	public void setHighlight(Boolean highlight)
	{
		hasCentroid = true;
		if(vertices.size() < 2)
		{
			hasCentroid = false;
		}
	}

	/**
	 * Perimeter and area come from the JTS polygon in the vertices' own units; fewer than three
	 * vertices return false with both at zero.
	 */
	@Override
	public boolean getLineCoords(double[] length, double[] area)
	{
		boolean result;
		length[0] = 0.0;
		area[0] = 0.0;
		if(getVertexCount() < 3)
		{
			result = false;
		}
		else
		{
			Polygon polygon = (Polygon) updateBounds();
			if(polygon == null)
			{
				result = false;
			}
			else
			{
				length[0] = polygon.getLength();
				area[0] = polygon.getArea();
				result = true;
			}
		}
		return result;
	}

	/**
	 * index picks an existing ring, and an index equal to the ring count appends a new ring. Any
	 * other index is ignored. The inherited vertex list is not touched.
	 */
	@Override
	public void insertVertex(int index, Vertex vertex)
	{
		PolygonRing ring = null;
		if(rings == null)
		{
			rings = new ArrayList<PolygonRing>();
		}
		if(index >= 0 && index < rings.size())
		{
			ring = rings.get(index);
		}
		if(ring == null && index == rings.size())
		{
			ring = new PolygonRing(this);
			rings.add(ring);
		}
		else if(ring == null)
		{
			return;
		}
		ring.addVertex(vertex);
	}

	@Override
	public boolean getPointCoords(double[] lat, double[] lon)
	{
		boolean result = false;
		if(hasCentroid && vertices.size() >= 3)
		{
			Polygon polygon = (Polygon) updateBounds();
			Point point = interiorPoint(polygon);
			// The interior point is also stored in the inherited geometry field.
			geometry = point;
			lat[0] = geometry.getX();
			lon[0] = geometry.getY();
			result = true;
		}
		return result;
	}

	@Override
	public void clearVertices()
	{
		vertices.clear();
		if(rings != null)
		{
			rings.clear();
		}
	}

	/**
	 * Copies the outer vertices and repeats the first one to close the ring; callers require three
	 * vertices, which gives the four points a JTS ring needs. Inner rings are not included.
	 */
	public Geometry updateBounds()
	{
		GeometryFactory factory = new GeometryFactory();
		Coordinate[] coordinates = new Coordinate[vertices.size() + 1];
		for(int i = 0; i < vertices.size(); i++)
		{
			coordinates[i] = new Coordinate(vertices.get(i).x, vertices.get(i).y);
		}
		coordinates[vertices.size()] = new Coordinate(coordinates[0]);
		return factory.createPolygon(coordinates);
	}
}
