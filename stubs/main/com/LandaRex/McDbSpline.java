/*
 * Stand-in for the CAD engine's (mxdrawobj) spline wrapper; only the members the code calls.
 */
package com.LandaRex;

public class McDbSpline extends McDbCurve {
	public McDbSpline(long lId){
		super(lId);
	}

	private static native boolean nsetFitData(long id,double[] points,int degree,double tolerance);
	public boolean setFitData(McGePoint3d[] points,int degree,double tolerance){
		// Points are flattened into x, y, z triples.
		double[] dPoints=new double[points.length*3];
		for(int i=0;i<points.length;++i){
			dPoints[i*3]=points[i].x;
			dPoints[i*3+1]=points[i].y;
			dPoints[i*3+2]=points[i].z;
		}
		return nsetFitData(m_lId,dPoints,degree,tolerance);
	}
}
