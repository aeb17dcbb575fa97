/*
 * Wraps a native ellipse and forwards center, axis, radius ratio and angle reads and writes to
 * static native calls keyed by m_lId. Points and vectors cross the boundary as three-element
 * double arrays in x, y, z order.
 */
package com.LandaRex;

public class McDbEllipse  extends McDbCurve {
	 public  McDbEllipse(long pAddress){
		 super(pAddress);
	}
    /** 
     * 获取椭圆的中心
     */
    public McGePoint3d center(){
    	double ptr[]=ncenter(m_lId);
    	McGePoint3d pt=new McGePoint3d();
    	// On a null array the freshly built point is returned with its default fields rather than
    	// null.
    	if(ptr==null)
    		return pt;
    	pt.x=ptr[0];
		pt.y=ptr[1];
		pt.z=ptr[2];
		return pt;
    }
    /** 
     * 获取椭圆的终点角度
     */
    public double endAngle(){
    	return nendAngle(m_lId);
    }
    /** 
     * 获得椭圆的主轴。
     */
    public McGeVector3d majorAxis(){
    	double buffer[]=	nmajorAxis(m_lId);
    	McGeVector3d vec=new McGeVector3d();
    	// As with center, a null array yields a new default vector instead of null.
    	if(buffer==null)
    		return vec;
    	vec.x=buffer[0];
    	vec.y=buffer[1];
    	vec.z=buffer[2];
    	return vec;
    }
    /** 
	 * 获得椭圆的次轴。 
	*/
    public McGeVector3d minorAxis(){
    	double buffer[]=	nminorAxis(m_lId);
    	McGeVector3d vec=new McGeVector3d();
    	if(buffer==null)
    		return vec;
    	vec.x=buffer[0];
    	vec.y=buffer[1];
    	vec.z=buffer[2];
    	return vec;
    }
    /** 
	 * 得到椭圆的主轴和次轴的长度比值。
	 */
   public double radiusRatio(){
	   return nradiusRatio(m_lId);
   }
   /** 
    * 设置椭圆的中心。
   */
  public boolean setCenter(McGePoint3d center){
	  // Packs the center in x, y, z order, the same layout that center reads back.
	  double[] buffer=new double[3];
	  buffer[0]=center.x;
	  buffer[1]=center.y;
	  buffer[2]=center.z;
	  return nsetCenter(m_lId,buffer);
  }
  /** 
	 * 设置椭圆结束角度逆时针方向，以弧度来衡量，从椭圆的主轴开始。
	 *@param ang 椭圆结束角度。
	*/
  public void setEndAngle(double ang){
	  // The native setter returns nothing, so unlike setCenter this gives the caller no success
	  // flag.
	  nsetEndAngle(m_lId,ang);
  }
  /** 
	 * 设置椭圆主轴和次轴之间的比率。
	 *@param r 次轴与主轴的长度比值。
 */
  public void setRadiusRatio(double r){
	  nsetRadiusRatio(m_lId,r);
  }
  /** 
	 * 设置椭圆起始角度，以弧度表示的逆时针方向，从椭圆的主轴开始。
	 *@param ang 椭圆起始角度。
	*/
  public void setStartAngle(double ang){
	  nsetStartAngle(m_lId,ang);
  }
  /** 
	 * 获得椭圆的起始角度。
	*/
  public double startAngle(){
	  return nstartAngle(m_lId);
  }
  
  private static native double[] ncenter(long pAddress);
  private static native double nendAngle(long pAddress);
  private static native double[] nmajorAxis(long pAddress);
  private static native double[] nminorAxis(long pAddress);
  private static native double nradiusRatio(long pAddress);
  private static native boolean nsetCenter(long pAddress,double[] center);
  private static native void nsetEndAngle(long pAddress,double ang);
  private static native void nsetRadiusRatio(long pAddress,double r);
  private static native void nsetStartAngle(long pAddress,double ang);
  private static native double nstartAngle(long pAddress);
  
}
