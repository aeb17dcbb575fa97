package com.garnovex.toolposition;

/**
 * Forward intersection: angle 1 at P1 and angle 2 at P2 (degrees, inside the triangle), the
 * point on the left of P1 to P2 (cotangent formula).
 */
public class CPositionOffset_2Pt2Angle extends CPositionOffset {
	@Override
	public ToolCoordinate GetOffsetCoordinate() {
		double alpha = Math.toRadians(angle1.getDAngle());
		double beta = Math.toRadians(angle2.getDAngle());
		double cotA = 1 / Math.tan(alpha);
		double cotB = 1 / Math.tan(beta);
		double sum = cotA + cotB;
		if (sum == 0 || Double.isInfinite(sum) || Double.isNaN(sum)) {
			return new ToolCoordinate();
		}
		double n = (p1.getDCoorN() * cotB + p2.getDCoorN() * cotA + (p2.getDCoorE() - p1.getDCoorE())) / sum;
		double e = (p1.getDCoorE() * cotB + p2.getDCoorE() * cotA - (p2.getDCoorN() - p1.getDCoorN())) / sum;
		double height = (p1.getDCoorH() + angle1.getDDHeight() + p2.getDCoorH() + angle2.getDDHeight()) / 2;
		return new ToolCoordinate(n, e, height, true);
	}
}
