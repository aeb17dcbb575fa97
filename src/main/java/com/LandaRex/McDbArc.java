package com.LandaRex;

/**
 * Arc properties travel as one double array: indices 0 to 2 hold the center, 3 the radius, 4 the
 * start angle and 5 the end angle.
 */
public class McDbArc extends McDbCurve {
	public  McDbArc(long pAddress){
		super(pAddress);
	}
	
	/**
	 * 获得圆弧圆心
	 * 
	 * @return 返回一个3D 点，表示圆弧的圆心
	 * @see     McGePoint3d
	 */
	public McGePoint3d getCenter(){
		double[] ptr=McDbArc.getProp(m_lId);
		if(ptr!=null){
			McGePoint3d pt=new McGePoint3d();
			pt.x=ptr[0];
			pt.y=ptr[1];
			pt.z=ptr[2];
			return pt;
		}
		// This is the McGePoint3d.kOrigin object itself, so writing to the returned point changes
		// that shared field.
		return McGePoint3d.kOrigin;
	}
	/**
	 *  获得圆弧结束逆时针角度
	 *  
	 *  @return 返回一个浮点值，表示圆弧的结束逆时针角度
	 *  @see McDbArc#getStartAngle
	 */
	public double getEndAngle(){
		double[] ptr=McDbArc.getProp(m_lId);
		if(ptr!=null)
			return ptr[5];
		return 0;
	}
	/**
	 * 获得圆弧半径 
	 * 
	 * @return 返回一个浮点数，表示圆弧半径
	 */
	public double getRadius(){
		double[] ptr=McDbArc.getProp(m_lId);
		if(ptr!=null)
			return ptr[3];
		return 0;
	}
	
	/**
	 * 获得圆弧起始逆时针角度
	 * 
	 *  @return 返回一个浮点数，表示圆弧的起始逆时针角度
	 *  @see McDbArc#getEndAngle
	 */
	public double getStartAngle(){
		double[] ptr=McDbArc.getProp(m_lId);
		if(ptr!=null)
			return ptr[4];
		return 0;
	}
	/**
	 * 设置圆弧圆心
	 * 
	 *  @param pt 传入一个3D点，表示圆弧的圆心
	 *  @see McGePoint3d
	 */
	public void setCenter(McGePoint3d pt){
	    // Each setter reads the whole array first, so the other fields are written back unchanged.
	    // If the read fails, nothing is set.
	    double[] ptr=getProp(m_lId);
		if(ptr==null)
			return ;
		ptr[0]=pt.x;
		ptr[1]=pt.y;
		ptr[2]=pt.z;
		setProp(m_lId, ptr);
	}
	/**
	 * 设置圆弧结束逆时针角度 
	 * 
	 *  @param endAngle 传入一个浮点数，表示为圆弧结束的逆时针角度
	 *  @see McDbArc#setStartAngle
	 */
	public void setEndAngle(float endAngle){
		double[] ptr=getProp(m_lId);
		if(ptr==null)
			return ;
		ptr[5]=endAngle;
		setProp(m_lId, ptr);
	}
	/**
	 * 设置圆弧半径 
	 *
	 *  @param radius 输入浮点数，表示为圆弧半径.
	 */
	public void setRadius(double radius){
		double[] ptr=getProp(m_lId);
		if(ptr==null)
			return ;
		ptr[3]=radius;
		setProp(m_lId, ptr);
	}
	/**
	 * 设置圆弧起始逆时针角度 
	 * 
	 *  @param startAngle 传入浮点数，表示为圆弧的起始逆时针角度 ;
	 *  @see McDbArc#setEndAngle
	 */
	public void setStartAngle(float startAngle){
		double[] ptr=getProp(m_lId);
		if(ptr==null)
			return ;
		ptr[4]=startAngle;
		setProp(m_lId, ptr);
	}
	
	private static native double[] getProp(long pAddress);
	private static native boolean setProp(long pAddress,double[] prop);
}
