/*
 * Stand-in for the CAD engine's (mxdrawobj) MText wrapper: the code only creates it by id.
 */
package com.LandaRex;

public class McDbMText extends McDbEntity {
	public McDbMText(long lId){
		super(lId);
	}
}
