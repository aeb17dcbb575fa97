/*
 * A ShapeFeature for a single point: mode is 0, it never yields line coordinates, and
 * getPointCoords fills x[0] and y[0] only when exactly one vertex exists.
 */
package com.garnovex.draw;

import com.garnovex.southshapelib.EntityBoxInfo;

public class PointFeature extends ShapeFeature {
	
	public PointFeature(int type) {
		super(type);
		mode = 0;
	}
		
	public PointFeature(EntityBoxInfo style) {
		super(style);
		mode = 0;
	}

	@Override
	public boolean getLineCoords(double[] x, double[] y) {
		return false;
	}

	@Override
	public boolean getPointCoords(double[] x, double[] y) {
		boolean b = false;
		if (vertices.size() == 1) {
			x[0] = vertices.get(0).x;
			y[0] = vertices.get(0).y;
			b = true;
		}
		return b;
	}

}
