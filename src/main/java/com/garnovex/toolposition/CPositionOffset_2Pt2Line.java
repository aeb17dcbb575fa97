package com.garnovex.toolposition;

/**
 * Distance intersection: the point at distance 1 from P1 and distance 2 from P2, on the left of
 * P1 to P2. Invalid when the circles do not meet.
 */
public class CPositionOffset_2Pt2Line extends CPositionOffset {
	@Override
	public ToolCoordinate GetOffsetCoordinate() {
		double base = distance(p1, p2);
		double a = distance1.getDDistance();
		double b = distance2.getDDistance();
		if (base == 0 || a <= 0 || b <= 0) {
			return new ToolCoordinate();
		}
		double cosA = (base * base + a * a - b * b) / (2 * base * a);
		if (cosA > 1 || cosA < -1) {
			return new ToolCoordinate();
		}
		double height = (p1.getDCoorH() + distance1.getDDHeight() + p2.getDCoorH() + distance2.getDDHeight()) / 2;
		return polar(p1, azimuth(p1, p2) - Math.acos(cosA), a, height);
	}
}
