package com.LandaRex;

public class McDbBlockReference extends McDbEntity {
	public McDbBlockReference(long pAddress){
		super(pAddress);
	}
	
	 /** 
	  * 附加属性参照到块，并返回指向它的指针。
	  * @return 指向新批注属性的指针。
	  * @see McDbAttribute
	 */
	 public  McDbAttribute appendAttribute(){
		 // A zero id from native code means no attribute was appended, so null is returned instead
		 // of a wrapper.
		 long id=appendAttribute(m_lId);
		 if(id==0)
			 return null;
		 return new McDbAttribute(id);
		 
	 }
	 
	 /**
	  * 返回此块参照中的块表记录的 ObjectId。
	  * 
	  * @return 返回此块参照，通过块定义ObjectId。
	  * @see  McDbBlockTableRecord  
	 */
	 public  long blockTableRecord(){
		 return blockTableRecord(m_lId);
	 }
	 
	 /** 
	  * 返回此块参照的块转换矩阵。
	  * @return 块转换矩阵。
	  * @see McGeMatrix3d
	 */
	 public  McGeMatrix3d blockTransform(){
		 // The returned address is wrapped without a zero check.
		 long pAddress= blockTransform(m_lId);
		 return new McGeMatrix3d(pAddress);
	 }

	 /** 
	  * 获得所有块参照的附加属性，并以数组的形式返回。
	  * @return 块属性的数组。
	  * 
	  * @see McDbAttribute
	 */
	 public  long[] getAllAttribute(){
		 // Returns raw ObjectIds, not McDbAttribute wrappers.
		 return McDbBlockReference.getAllAttribute(m_lId);
	 }
	/**
	  * 获得此块插入点的位置。
	  * 
	  * @return 表示此块的插入点位置的点。
	  * @see   McGePoint3d  
	 */
	 public  McGePoint3d position(){
		 // Native code returns x, y, z in indices 0 to 2. On null, a freshly constructed
		 // McGePoint3d is returned, not kOrigin.
		 double buffer[]=nposition(m_lId);
		 McGePoint3d pnt=new McGePoint3d();
		 if(buffer==null)
			 return pnt;
		 pnt.x=buffer[0];
		 pnt.y=buffer[1];
		 pnt.z=buffer[2];
		 return pnt;
	 }

	 /** 
	  * 获得此块的顺时针旋转角度。
	  * @return 块顺时针旋转的弧度值。
	  * @see McDbBlockReference
	 */
	 public  double rotation(){
		 return rotation(m_lId);
	 }

	/**
	  *  获得此块的X，Y，Z缩放比例。
	  * @return 块的缩放比例。
	  * @see     McDbBlockReference
	 */
	 public  double[] scaleFactors(){
		 return scaleFactors(m_lId);
	 }

	 /** 
	  * 设置该块参照的块表记录。
	  * @param blockId 块表记录的ObjectId。
	  * @return 设置成功返回true，否则返回false。
	  * @see McDbBlockTableRecord
	 */
	 public  boolean setBlockTableRecord(long blockId){
		 return setBlockTableRecord(m_lId,blockId);
	 }

	 
	 /** 
	  * 设置块的块转换矩阵为指定的数值。
	  * @param transform  转换矩阵。
	  * @return true。
	  * @see McGeMatrix3d
	 */
	 public  boolean setBlockTransform(McGeMatrix3d transform){
		 // Only the matrix's native handle m_ptr is passed, so transform must be non-null.
		 return setBlockTransform(m_lId,transform.m_ptr);
	 }

	/** 
	  * 设置此块的插入点位置为指定的数值。
	  * @param newPos 块的插入点位置。
	  * @return true
	  * @see McGePoint3d
	 */
	 public  boolean setPosition(McGePoint3d newPos){
		 // The point is packed as x, y, z in that order, the same layout nposition returns.
		 double[] buffer=new double[3];
		 buffer[0]=newPos.x;
		 buffer[1]=newPos.y;
		 buffer[2]=newPos.z;
		 return nsetPosition(m_lId,buffer);
	 }

	/** 
	  * 设置此块的顺时针旋转角度（弧度）。
	  * @param ang 顺时针旋转的弧度。
	  * @return true
	  * @see McDbBlockReference
	 */
	 public  boolean setRotation(double ang){
		 return setRotation(m_lId,ang);
	 }

	/** 
	  * 设置此块参照的X，Y，Z缩放比例。
	  * @param xScale X轴的缩放比例。
	  * @param yScale Y轴的缩放比例。
	  * @param zScale Z轴的缩放比例。
	  * @return true。
	  * @see     McDbBlockReference
	 */
	 public  boolean setScaleFactors(double xScale,double yScale,double zScale){
		 return setScaleFactors(m_lId,xScale,yScale,zScale);
	 }
	 
	 private static native double rotation(long pAddress);
	 private static native boolean setRotation(long pAddress, double ang);
	 private static native long appendAttribute(long pAddress);
	 private static native long blockTableRecord(long pAddress);
	 private static native long  blockTransform(long pAddress);
	 private static native long[] getAllAttribute(long pAddress);
	 private static native double[]  nposition(long pAddress);
	 private static native double[]  scaleFactors(long pAddress);
	 
	 private static native boolean setBlockTableRecord(long pAddress,long blockId);
	 private static native boolean setBlockTransform(long pAddress,long transform);
	 private static native boolean nsetPosition(long pAddress,double[] newPos);
	 private static native boolean setScaleFactors(long pAddress,double xScale,double yScale,double zScale);
}
