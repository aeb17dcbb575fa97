/*
 * Stand-in for the CAD engine's (mxdrawobj) polyline wrapper; only the members the code calls.
 */
package com.LandaRex;

/**
 * Wraps a polyline object id and passes each call to a native method keyed by that id; addVertexAt
 * always sends a bulge of 0.
 */
public class McDbPolyline extends McDbCurve {
	public McDbPolyline(long lId){
		super(lId);
	}

	private static native int nnumVerts(long id);
	public int numVerts(){
		return nnumVerts(m_lId);
	}

	private static native double[] ngetPointAt(long id,int index);
	public McGePoint3d getPointAt(int index){
		double[] ptr=ngetPointAt(m_lId,index);
		if(ptr==null)
			return null;
		McGePoint3d pt=new McGePoint3d();
		pt.x=ptr[0];
		pt.y=ptr[1];
		pt.z=ptr[2];
		return pt;
	}

	private static native double ngetBulgeAt(long id,int index);
	public double getBulgeAt(int index){
		return ngetBulgeAt(m_lId,index);
	}

	private static native boolean naddVertexAt(long id,double[] pt,double bulge);
	public boolean addVertexAt(McGePoint3d pt){
		double[] ddPt=new double[3];
		ddPt[0]=pt.x;
		ddPt[1]=pt.y;
		ddPt[2]=pt.z;
		return naddVertexAt(m_lId,ddPt,0.0);
	}

	private static native boolean nremoveVertexAt(long id,int index);
	public boolean removeVertexAt(int index){
		return nremoveVertexAt(m_lId,index);
	}

	private static native void nsetClosed(long id,boolean closed);
	public void setClosed(boolean closed){
		nsetClosed(m_lId,closed);
	}
}
