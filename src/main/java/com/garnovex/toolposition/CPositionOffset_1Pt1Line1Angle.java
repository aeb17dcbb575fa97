package com.garnovex.toolposition;

/**
 * Polar offset: from P1 along azimuth angle 1 for distance 1. The height is P1's height plus the
 * height differences of the angle and the distance.
 */
public class CPositionOffset_1Pt1Line1Angle extends CPositionOffset {
	@Override
	public ToolCoordinate GetOffsetCoordinate() {
		return polar(p1, Math.toRadians(angle1.getDAngle()), distance1.getDDistance(),
				p1.getDCoorH() + angle1.getDDHeight() + distance1.getDDHeight());
	}
}
