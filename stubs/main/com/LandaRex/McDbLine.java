/*
 * Stand-in for the CAD engine's (mxdrawobj) line wrapper; start and end points come from McDbCurve.
 */
package com.LandaRex;

public class McDbLine extends McDbCurve {
	public McDbLine(long lId){
		super(lId);
	}
}
