/*
 * Stand-in for the CAD engine's (mxdrawobj) Hatch wrapper: the code only creates it by id.
 */
package com.LandaRex;

public class McDbHatch extends McDbEntity {
	public McDbHatch(long lId){
		super(lId);
	}
}
