package com.garnovex.toolposition;

/**
 * Three points measured on a circle (a tank, a pole, a tree): its centre. The height is the mean
 * of the three. Invalid when the points are on one line.
 */
public class CPositionOffset_3Pt extends CPositionOffset {
	@Override
	public ToolCoordinate GetOffsetCoordinate() {
		double x1 = p1.getDCoorN(), y1 = p1.getDCoorE();
		double x2 = p2.getDCoorN() - x1, y2 = p2.getDCoorE() - y1;
		double x3 = p3.getDCoorN() - x1, y3 = p3.getDCoorE() - y1;
		double d = 2 * (x2 * y3 - y2 * x3);
		if (d == 0) {
			return new ToolCoordinate();
		}
		double s2 = x2 * x2 + y2 * y2;
		double s3 = x3 * x3 + y3 * y3;
		double n = (y3 * s2 - y2 * s3) / d;
		double e = (x2 * s3 - x3 * s2) / d;
		double height = (p1.getDCoorH() + p2.getDCoorH() + p3.getDCoorH()) / 3;
		return new ToolCoordinate(x1 + n, y1 + e, height, true);
	}
}
