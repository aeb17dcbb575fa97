/*
 * Base wrapper for native curve objects that adds sampling, nearest-point, endpoint, area, offset
 * and split queries to entity behavior. Points cross the native boundary as flat double arrays of
 * x, y, z triples. Curve results come back as arrays of object ids, which
 * MxFunction.objectIdToObject turns back into Java objects.
 */
package com.LandaRex;

public class McDbCurve extends McDbEntity {
    public McDbCurve(long pAddress){
    	super(pAddress);
    }
    
    /**
     * 是否为曲线。
     * 
     * @return 返回true。
     * @see  McDbEntity
     */
    @Override
    public boolean isCurve(){
    	// Overrides the entity check, so this class and any subclass that does not override it
    	// again report true.
    	return true;
    }
    
    /**
     *  按给定的间距在曲线上取样本点。
     *  
     *   @return 返回McGePoint3d的数组  
     *   @see McGePoint3d
    */
    public McGePoint3d[] getSamplePoints(double dStartSpanLen){
        double ptr[]= nativegetSamplePoints(m_lId,dStartSpanLen);
        if(ptr==null)
        	return null;
        // Fewer than three values cannot form a single point, so null is returned rather than an
        // empty array.
        if(ptr.length<3)
        	return null;
        // Integer division drops a trailing partial triple: for example, 7 values give 2 points,
        // and the loop guard i+2<length stops before the leftover value.
        McGePoint3d[] pPoints=new McGePoint3d[ptr.length/3];
        int j=0;
        for(int i=0;i+2<ptr.length;i+=3){
        	pPoints[j]=new McGePoint3d();
        	pPoints[j].x=ptr[i];
        	pPoints[j].y=ptr[i+1];
        	pPoints[j].z=ptr[i+2];
        	j++;
        }
        return pPoints;
    }
     /**
      *  返回距离所提供点位置最近的几何图形的点 
      * 
      *  @param pt 输入的3D点。
      *  @return  点的3D位置。
      *  @see  McGePoint3d
    */
	public McGePoint3d getClosestPointTo(McGePoint3d pt){
		// Only x and y are passed to the native side; the z of pt is not sent.
		double ptr[]=nativegetClosestPointTo(m_lId,pt.x,pt.y);
		if(ptr==null)
			return null;
		McGePoint3d result=new McGePoint3d();
		result.x=ptr[0];
		result.y=ptr[1];
		result.z=ptr[2];
		return result;
	}
	/**
	 *  返回该几何图形的终点  
	 * 
	 *   @return 点的3D位置。
	 *   @see  McGePoint3d
	*/
	public McGePoint3d getEndPoint(){
		double ptr[]=nativegetEndPoint(m_lId);
		if(ptr==null)
			return McGePoint3d.kOrigin;
		McGePoint3d pt=new McGePoint3d();
		pt.x=ptr[0];
		pt.y=ptr[1];
		pt.z=ptr[2];
		return pt;
	}
    /** 
     * 搜索偏移区域
	 */
	public McDbCurve[] getOffsetCurvesEx(double fDist,McGePoint3d relativePnt){
		double points[]=new double[3];
		points[0]=relativePnt.x;
		points[1]=relativePnt.y;
		points[2]=relativePnt.z;
		long ptr[]=getOffsetCurvesEx(m_lId,fDist,points);
		// A missing or empty id array gives null.
		if(ptr==null)
			return null;
		if(ptr.length==0)
			return null;
		McDbCurve pObjs[]=new McDbCurve[ptr.length];
		for(int i=0;i<ptr.length;++i){
			McDbObject pObj=MxFunction.objectIdToObject(ptr[i]);
			// An id that does not resolve to a curve leaves a null slot, so the array holds one
			// entry per returned id and callers must check each element.
			if(pObj instanceof McDbCurve)
				pObjs[i]=(McDbCurve)pObj;
			else
				pObjs[i]=null;
		}
		return pObjs;
	}
	/**
	 *  剪裁此曲线，在指定的点，哪个由点接近曲线。 
	 *
	 *  @param pt 点选择分裂位置,点。
	 *  @return McDbCurve数组。
	*/
	public McDbCurve[] getSplitCurves(McGePoint3d pt){
		// The single point is wrapped in a one-element array so the multi-point overload does the
		// work.
		McGePoint3d pts[]={pt};
		return getSplitCurves(pts);
	}
	/**
	 * 在指定的各点处打断此曲线。
	 *
	 * @param pPts 打断位置的点。
	 *
	 * @return McDbCurve数组。
	*/
	public McDbCurve[] getSplitCurves(McGePoint3d[] pPts){
		// Points are flattened into x, y, z triples; for example, 2 points give a 6-element array.
		double[] dPoints=new double[pPts.length*3];
		int j=0;
		for(int i=0;i<pPts.length;++i){
			dPoints[j]=pPts[i].x;
			dPoints[j+1]=pPts[i].y;
			dPoints[j+2]=pPts[i].z;
			j=j+3;
		}
		long ptr[]=getSplitCurves(m_lId,dPoints);
		if(ptr==null)
			return null;
		if(ptr.length==0)
			return null;
		McDbCurve pCurveSegments[]=new McDbCurve[ptr.length];
		for(int i=0;i<ptr.length;++i){
			McDbObject pObj=MxFunction.objectIdToObject(ptr[i]);
			// An id that resolves to null is skipped, and its slot in the result stays null.
			if(pObj==null)
				continue;
			pCurveSegments[i]=(McDbCurve)pObj;
		}
		return pCurveSegments;
	}
	/**
	 * 返回该几何图形的起始点位置. 
	 * 
	 * @return 点的3D位置。
	 * @see  McGePoint3d
	*/
	public McGePoint3d getStartPoint(){
		double ptr[]=nativegetStartPoint(m_lId);
		if(ptr==null)
			return McGePoint3d.kOrigin;
		McGePoint3d pt=new McGePoint3d();
		pt.x=ptr[0];
		pt.y=ptr[1];
		pt.z=ptr[2];
		return pt;
	}
	
	public double getArea(){
		return nativegetgetArea(m_lId);
	}
	
	private static native double nativegetgetArea(long pAddress);
	private static native double[] nativegetStartPoint(long pAddress);
	private static native long[]  getSplitCurves(long pAddress,double[] dPoints);
	private static native double[] nativegetEndPoint(long pAddress);
	private static native double[] nativegetClosestPointTo(long pAddress,double x,double y);
	private static native long[]  getOffsetCurvesEx(long pAddress,double dDist,double[] relativePnt);
	private static native double[] nativegetSamplePoints(long pAddress,double dStartSpanLen);
}
