/*
 * Base class for drawable features: it keeps an ordered vertex list and caches the bounding box in
 * its EntityBoxInfo style. Vertex edits set boundsDirty. intersects and getBounds call
 * updateBounds, which creates a default style if none exists and then reuses or recomputes the
 * box. Subclasses such as PointFeature set mode and supply the coordinate getters.
 */
package com.garnovex.draw;

import com.garnovex.southshapelib.EntityBoxInfo;
import com.vividsolutions.jts.geom.Point;

import java.util.ArrayList;
import java.util.List;

public abstract class ShapeFeature {

	protected Point geometry = null;
	List<Vertex> vertices = new ArrayList<Vertex>();
	EntityBoxInfo style = null;
	protected String name = "";
	protected int type;
	protected int mode;
	protected boolean boundsDirty;
	
	/**
	 * Returns the style's color, not the type field. After the int constructor, style is null
	 * until intersects or getBounds creates one.
	 */
	public int getStyleType()
	{
		return style.getColor();
	}

	public Vertex getVertex(int i) {
		return (i >= 0 && i < getVertexCount() ? vertices.get(i) : null); 
	}
	
	public void addVertex(Vertex v) {
		boundsDirty = true;
		vertices.add(v);
	}
	
	public void setHighlight(Boolean b) {}
	
	public abstract boolean getPointCoords(double[] x, double[] y);
	
	public abstract boolean getLineCoords(double[] x, double[] y);
	
	public void setName(String s) {
		this.name = s;
	}
	
	/**
	 * Edges that touch count as overlap: a box with x from 0 to 10 meets a query with minX 10. The
	 * result is false when no bounds are available.
	 */
	public boolean intersects(double minX, double maxX, double minY, double maxY) {
		boolean b = false;
		if (updateBounds()) {
			if (style.getFxMax() < minX || style.getFxMin() > maxX
					|| style.getFyMax() < minY || style.getFyMin() > maxY) {
				b = false;
			} else {
				b = true;
			}
		}
		return b;
	}
	
	private boolean updateBounds() {
		boolean b = false;
		if (style==null)
		{
			style = new EntityBoxInfo();
			style.setNFID(-1);
			style.setColor(0xff000000);
		}

		// A nonnegative NFID keeps the stored box whatever the vertex edits. This branch also sets
		// boundsDirty back to true, so with a negative NFID, calls alternate between reusing and
		// recomputing the box.
		if (!boundsDirty||style.getNFID()>=0)
		{
			boundsDirty = true;
			b = true;
		}
		else if (vertices.size() > 0) {
			Vertex v;
			geometry = null;
			double minX = 0;
			double maxX = 0;
			double minY = 0;
			double maxY = 0;
			for (int i = 0; i < vertices.size(); i++) {
				v = vertices.get(i);
				if (i == 0) {
					minX = maxX = v.x;
					minY = maxY = v.y;
				} else {
					minX = Math.min(minX, v.x);
					maxX = Math.max(maxX, v.x);
					minY = Math.min(minY, v.y);
					maxY = Math.max(maxY, v.y);
				}
			}
			boundsDirty = false;
			style.setFxMin((float) minX);
			style.setFxMax((float) maxX);
			style.setFyMin((float) minY);
			style.setFyMax((float) maxY);
			b = true;
		}
		return b;
	}
	
	/**
	 * Pass b as false for the first feature to overwrite the arrays, then true to grow them into a
	 * union; the returned flag feeds the next call.
	 */
	public boolean getBounds(double[] minX, double[] maxX, double[] minY, double[] maxY, boolean b) {
		if (updateBounds()) {
			if ( !b ) {
				minX[0] = style.getFxMin();
				maxX[0] = style.getFxMax();
				minY[0] = style.getFyMin();
				maxY[0] = style.getFyMax();
				b = true;
			} else {
				minX[0] = Math.min(minX[0], style.getFxMin());
				maxX[0] = Math.max(maxX[0], style.getFxMax());
				minY[0] = Math.min(minY[0], style.getFyMin());
				maxY[0] = Math.max(maxY[0], style.getFyMax());
			}
		}
		return b;
	}
	
	public int getMode() {
		return mode;
	}

	public boolean setVertex(int index, Vertex v) {
		boolean b = true;
		if (index >= 0 && index < getVertexCount()) {
			boundsDirty = true;
			vertices.set(index, v);
		} else {
			b = false;
		}
		return b;
	}
	
	public void insertVertex(int index, Vertex v) {
		
	}

	public ShapeFeature(int type) {
		this.type = type;
		mode = -1;
		boundsDirty = true;
		style = null;
	}
	
	public ShapeFeature(EntityBoxInfo style) {
		this.type = style.getNFID();
		mode = -1;
		boundsDirty = true;
		this.style = style;
	}

	public int getType() {
		return type;
	}
	
	public int getVertexCount() {
		return vertices.size();
	}

	/**
	 * Keeps style and type, so the old stored box stays until it is recomputed.
	 */
	public void reset() {
		this.name = "";
		boundsDirty = true;
		vertices.clear();
	}
	
	public void clearVertices() {
		boundsDirty = true;
		vertices.clear();
	}
	
	public String getName() {
		return name;
	}
	
	public double[] getScreenCoords() {
		double[] coords = new double[vertices.size()*2];
		for (int i = 0; i < vertices.size(); i++) {
			coords[i*2] = vertices.get(i).screenX;
			coords[i*2+1] = vertices.get(i).screenY;
		}
		return coords;
	}
	
	public double[] getWorldCoords() {
		double[] coords = new double[vertices.size()*2];
		for (int i = 0; i < vertices.size(); i++) {
			coords[i*2] = vertices.get(i).x;
			coords[i*2+1] = vertices.get(i).y;
		}
		return coords;
	}

}
