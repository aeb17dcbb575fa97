/*
 * Stand-in for the CAD engine's (mxdrawobj) point wrapper; only the members the code calls.
 */
package com.LandaRex;

public class McDbPoint extends McDbEntity {
	public McDbPoint(long lId){
		super(lId);
	}

	private static native double[] nposition(long id);
	public McGePoint3d position(){
		double[] ptr=nposition(m_lId);
		McGePoint3d pt=new McGePoint3d();
		if(ptr==null)
			return pt;
		pt.x=ptr[0];
		pt.y=ptr[1];
		pt.z=ptr[2];
		return pt;
	}
}
