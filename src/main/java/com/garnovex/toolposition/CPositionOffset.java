package com.garnovex.toolposition;

/**
 * Base of the offset solvers: holds up to four known points, two known angles and two known
 * distances. Azimuths are clockwise from north in degrees; an unknown point found from two known
 * points P1, P2 lies on the left of the direction P1 to P2. The base itself solves nothing and
 * returns an invalid point.
 */
public class CPositionOffset {
	protected ToolCoordinate p1 = new ToolCoordinate();
	protected ToolCoordinate p2 = new ToolCoordinate();
	protected ToolCoordinate p3 = new ToolCoordinate();
	protected ToolCoordinate p4 = new ToolCoordinate();
	protected ToolAngle angle1 = new ToolAngle();
	protected ToolAngle angle2 = new ToolAngle();
	protected ToolDistance distance1 = new ToolDistance();
	protected ToolDistance distance2 = new ToolDistance();

	private static ToolCoordinate copy(ToolCoordinate c) {
		return new ToolCoordinate(c.getDCoorN(), c.getDCoorE(), c.getDCoorH(), c.getBValidity());
	}

	public void SetKnownPointP1(ToolCoordinate point) {
		p1 = copy(point);
	}

	public void SetKnownPointP2(ToolCoordinate point) {
		p2 = copy(point);
	}

	public void SetKnownPointP3(ToolCoordinate point) {
		p3 = copy(point);
	}

	public void SetKnownPointP4(ToolCoordinate point) {
		p4 = copy(point);
	}

	public void SetKnownAngleAndHeight1(ToolAngle angle) {
		angle1 = new ToolAngle();
		angle1.setDAngle(angle.getDAngle());
		angle1.setDDHeight(angle.getDDHeight());
	}

	public void SetKnownAngleAndHeight2(ToolAngle angle) {
		angle2 = new ToolAngle();
		angle2.setDAngle(angle.getDAngle());
		angle2.setDDHeight(angle.getDDHeight());
	}

	public void SetKnownDistanceAndHeight1(ToolDistance distance) {
		distance1 = new ToolDistance();
		distance1.setDDistance(distance.getDDistance());
		distance1.setDDHeight(distance.getDDHeight());
	}

	public void SetKnownDistanceAndHeight2(ToolDistance distance) {
		distance2 = new ToolDistance();
		distance2.setDDistance(distance.getDDistance());
		distance2.setDDHeight(distance.getDDHeight());
	}

	/**
	 * @return a new point each call; its validity is false when the data have no solution
	 */
	public ToolCoordinate GetOffsetCoordinate() {
		return new ToolCoordinate();
	}

	/** azimuth from a to b in radians, 0 to 2 pi */
	protected static double azimuth(ToolCoordinate a, ToolCoordinate b) {
		double az = Math.atan2(b.getDCoorE() - a.getDCoorE(), b.getDCoorN() - a.getDCoorN());
		return az < 0 ? az + 2 * Math.PI : az;
	}

	protected static double distance(ToolCoordinate a, ToolCoordinate b) {
		return Math.hypot(b.getDCoorN() - a.getDCoorN(), b.getDCoorE() - a.getDCoorE());
	}

	/** the point at the given azimuth (radians) and distance from a */
	protected static ToolCoordinate polar(ToolCoordinate a, double azimuth, double dist, double height) {
		return new ToolCoordinate(a.getDCoorN() + dist * Math.cos(azimuth),
				a.getDCoorE() + dist * Math.sin(azimuth), height, true);
	}
}
