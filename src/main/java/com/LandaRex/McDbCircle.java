/*
 * Wraps a native circle, reading and writing its center and radius through one packed double
 * array: indexes 0 to 2 hold the center x, y, z and index 3 holds the radius. Each setter fetches
 * the whole array, changes its own slots and writes the array back, so the other values pass
 * through unchanged.
 */
package com.LandaRex;

public class McDbCircle  extends McDbCurve {
	public  McDbCircle(long address){
		super(address);
	}
	
	/**
	 * 获得圆的圆心
	 * 
	 * @return 返回圆心的3D点。
	 * @see McGePoint3d
	 */
	public McGePoint3d getCenter(){
		double[] ptr=getProp(m_lId);
		// If there is no property array, the shared origin constant is returned instead of a new
		// point.
		if(ptr==null)
			return McGePoint3d.kOrigin;
		McGePoint3d pt=new McGePoint3d();
		pt.x=ptr[0];
		pt.y=ptr[1];
		pt.z=ptr[2];
		return pt;
	}
	
	/**
	 *  获得圆的半径
	 *
	 *@return 返回一个浮点数，表示圆的半径
	 */
	public double getRadius(){
		double[] ptr=getProp(m_lId);
		if(ptr==null)
			return 0.0;
		return ptr[3];		
	}
	
	/**
	 * 设置圆的圆心
	 * 
	 *  @param pt 传入一个3D点，表示圆心
	 *  @see McGePoint3d
	 */
	public void setCenter(McGePoint3d pt){
        double[] ptr=getProp(m_lId);
        if(ptr==null)
	    	return ;
		ptr[0]=pt.x;
		ptr[1]=pt.y;
		ptr[2]=pt.z;
		setProp(m_lId, ptr);
	}
	
	/**
	 * 设置圆半径
	 * 
	 * @param radius 输入一个浮点数，表示半径。
	 */
	public void setRadius(double radius){
		double[] ptr=getProp(m_lId);
		if(ptr==null)
			return ;
		ptr[3]=radius;
		setProp(m_lId, ptr);
	}
	
	private static native double[] getProp(long pAddress);
	private static native boolean setProp(long pAddress,double[] prop);
}
