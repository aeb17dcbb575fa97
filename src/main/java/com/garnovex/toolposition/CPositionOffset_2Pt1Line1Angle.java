package com.garnovex.toolposition;

/**
 * Side intersection: at P2 the angle 2 (degrees) from the direction P2 to P1 and the distance 2
 * give the point, on the left of P1 to P2.
 */
public class CPositionOffset_2Pt1Line1Angle extends CPositionOffset {
	@Override
	public ToolCoordinate GetOffsetCoordinate() {
		if (distance(p1, p2) == 0) {
			return new ToolCoordinate();
		}
		double az = azimuth(p2, p1) + Math.toRadians(angle2.getDAngle());
		return polar(p2, az, distance2.getDDistance(),
				p2.getDCoorH() + angle2.getDDHeight() + distance2.getDDHeight());
	}
}
