package com.garnovex.toolposition;

/**
 * Intersection of the line P1-P2 with the line P3-P4. The height is interpolated along P1-P2.
 * Invalid when the lines are parallel.
 */
public class CPositionOffset_4Pt extends CPositionOffset {
	@Override
	public ToolCoordinate GetOffsetCoordinate() {
		double dn1 = p2.getDCoorN() - p1.getDCoorN(), de1 = p2.getDCoorE() - p1.getDCoorE();
		double dn2 = p4.getDCoorN() - p3.getDCoorN(), de2 = p4.getDCoorE() - p3.getDCoorE();
		double det = dn1 * de2 - de1 * dn2;
		if (det == 0) {
			return new ToolCoordinate();
		}
		double t = ((p3.getDCoorN() - p1.getDCoorN()) * de2 - (p3.getDCoorE() - p1.getDCoorE()) * dn2) / det;
		return new ToolCoordinate(p1.getDCoorN() + t * dn1, p1.getDCoorE() + t * de1,
				p1.getDCoorH() + t * (p2.getDCoorH() - p1.getDCoorH()), true);
	}
}
