/*
 * Stand-in for the CAD engine's (mxdrawobj) image-mark wrapper: the code only creates it by id.
 */
package com.LandaRex;

public class McDbMxImageMark extends McDbEntity {
	public McDbMxImageMark(long lId){
		super(lId);
	}
}
