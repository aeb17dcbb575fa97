/*
 * Value holder for the intersection-angle calculate activity: three angle values and a validity
 * flag, all private and changed only through setters. The constructor starts it invalid with every
 * angle at 0.0, so a fresh instance reads as an empty, not-yet-valid result.
 */
package com.garnovex.basic.tool;

public class IntersectionAngleResult {
	
	final ToolCalculateIntersectionAngleCalculateActivity activity;
	
 	public IntersectionAngleResult( ToolCalculateIntersectionAngleCalculateActivity toolCalculateIntersectionAngleCalculateActivity ) {
		activity =  toolCalculateIntersectionAngleCalculateActivity;
		valid = false;
		angle1 = 0.0;
		angle2 = 0.0;
		angle3 = 0.0;
	}
	
	
	/**
	 * This class stores the three angles unchanged; their units and meaning come from the code
	 * that fills them.
	 */
	private double angle1;

    private double angle2;

    private double angle3;

    private boolean valid;


    public double getAngle1() {
        return angle1;
    }

    /**
     * @param angle1
     *            要设置的 angle1
     */
    public void setAngle1(double angle1) {
        this.angle1 = angle1;
    }

    /**
     * @param valid
     *            要设置的 valid
     */
    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public double getAngle2() {
        return angle2;
    }

    /**
     * @param angle2
     *            要设置的 angle2
     */
    public void setAngle2(double angle2) {
        this.angle2 = angle2;
    }

    public double getAngle3() {
        return angle3;
    }

    /**
     * @param angle3
     *            要设置的 angle3
     */
    public void setAngle3(double angle3) {
        this.angle3 = angle3;
    }

}
