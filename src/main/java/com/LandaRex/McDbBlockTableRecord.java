package com.LandaRex;

public class McDbBlockTableRecord extends McDbObject {
	public McDbBlockTableRecord(long pAddress){
		super(pAddress);
	}
	 /** 
	  * 添加副本图元，并返回指向它的指针。
	  * @param pAddress 图元的ObjectId。
	  * @return 新图元的ObjectId。
	  * @see McDbEntity
	 */
	 public  long addCloneEntity(long pAddress){
		 // Here pAddress is the ObjectId of the source entity, and the return value is the
		 // ObjectId of the copy.
		 return AddCloneEntity(m_lId,pAddress);
	 }
	 /** 
	  * 在块表记录中获得所有的实体。
	  * @return 实体ObjectId 的数组。
	  * @see McDbEntity
	 */
	 public  long[]  getAllEntity(){
		 // Same as getAllEntity(true).
		 return ngetAllEntity(m_lId, true);
	 }
	 public long[]  getAllEntity(boolean include){
		 // The include flag is passed to native code unchanged.
		 long result[] = ngetAllEntity(m_lId, include);
		 return result;
	 }
	 /** 
	  * 获取块表记录的名称。
	  * @return 块表记录的名称。
	  * @see McDbBlockTableRecord
	 */
	 public  String getName(){
		 return getName(m_lId);
	 }
	 /** 
	  * 返回true，如果McDbBlockTableRecord是从外部参照导入而来。
	  * @return 如果McDbBlockTableRecord是从外部参照导入而来返回true，否则返回false。
	  * @see McDbBlockTableRecord
	 */
	 public  boolean isFromExternalReference(){
		 return nisFromExternalReference(m_lId);
	 }
	 /** 
	  * 返回原始块的坐标。
	  * @return 块的坐标原点。
	  * @see McGePoint3d
	 */
	 public  McGePoint3d origin(){
		 // Native code returns x, y, z in indices 0 to 2. On null, a freshly constructed
		 // McGePoint3d is returned.
		 double buffer[]=norigin(m_lId);
		 McGePoint3d pnt=new McGePoint3d();
		 if(buffer==null)
			 return pnt;
		 pnt.x=buffer[0];
		 pnt.y=buffer[1];
		 pnt.z=buffer[2];
		 return pnt;
	 }
	 /** 
	  * 得到存放此块表记录的外部DWG文件名称。
	  * @return DWG文件名称。
	  * @see McDbBlockTableRecord
	 */
	 public  String pathName(){
		 return npathName(m_lId);
	 }
	/** 
	  * 设置原始块的坐标原点。
	  * @param bPoint 坐标原点。
	  * @return true
	  * @see McGePoint3d
	 */
	 public  boolean setOrigin(McGePoint3d bPoint){
		 // The origin is packed as x, y, z, the same layout norigin returns.
		 double[] buffer=new double[3];
		 buffer[0]=bPoint.x;
		 buffer[1]=bPoint.y;
		 buffer[2]=bPoint.z;
		 return nsetOrigin(m_lId,buffer);
	 }
 
	 private static native long[] ngetAllEntity(long pAddress,boolean include);
	 private static native long AddCloneEntity(long pAddress,long pEntity);
	 private static native boolean nisFromExternalReference(long pAddress);
	 private static native double[] norigin(long pAddress);
	 private static native String  npathName(long pAddress);
	 private static native String  getName(long pAddress);
	 private static native boolean nsetOrigin(long pAddress,double[] bPoint);
}
