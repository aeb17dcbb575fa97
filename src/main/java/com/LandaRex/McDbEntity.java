package com.LandaRex;

/**
 * Base wrapper for drawable objects. Every method forwards to a native function keyed by the
 * inherited m_lId.
 */
public class McDbEntity extends McDbObject{
	public McDbEntity(long pAddress){
		super(pAddress);
	}
	/**
	 * 
	 * 获得图元的颜色索引
	 * 
	 * @see McDbEntity
	*/
	public int getColorIndex(){
		return getColorIndex(m_lId);
	}
	/**
	 * 设置图元的颜色索引。
	 * 
	 * @param index
	 * @return true
	 * @see McDbEntity
	*/
	public boolean   setColorIndex(int index){
		return setColorIndex(m_lId,index);
	}
	/**
	 * 获得图元的RGB颜色值。
	 * 
	 * @see McDbEntity
	*/
	public int[]  getColor(){
		// The int array comes straight from native code, and no length is checked here.
		return getColor(m_lId);
	}
	/**
	 * 设置图元的RGB颜色值
	 * 
	 * @param red
	 * @param green
	 * @param blue
	 * @return true
	 * @see McDbEntity
	*/
	public boolean setColor(int red,int green,int blue){
		// The three channels are passed through unchanged, with no range check on the Java side.
		return setColor(m_lId,red,green,blue);
	}
	/**
	 * 获得图元的绘制序号。
	 * @return 图元的绘制序号。
	 * @see McDbEntity
	*/
	public long drawOrder(){
		// The order is a long, matching what setDrawOrder takes.
		return nativeDrawOrder(m_lId);
	}
	/**
	 * 设置图元的绘制序号
	 * @param id 图元的绘制序号 
	 * @return 成功返回true，失败返回false。
	 * @see McDbEntity
	 */
	public boolean setDrawOrder(long id){
		return nativeSetDrawOrder(m_lId, id);
	}
	/**
	 * 炸开图元
	 * @return ObjectId数组
	 * @see McObjectId
	 */
	public  long[]  explode(){
		// Returns raw ObjectIds of the pieces. Wrap them with MxFunction.objectIdToObject, as
		// McDbCurve does for its results.
		return explode(m_lId);
	}
	/**
	 * 获得图元的图层名。
	 * @return 图元的图层名。
	 * @see McDbEntity
	 */
	public  String  layerName(){
		return nativeLayerName(m_lId);
	}
	/** 
	 * 设置图元的图层名。
	 * @param name 图层名。
	 * @return true
	 * @see McDbEntity
	*/
	public boolean  setLayerName(String  name){
		return nativesetLayerName(m_lId,name);
	}
	/** 
	 * 获取这个图元所在图层的ObjectId。 
	 * @return McObjectId。
	 * @see McDbEntity
	*/
	public long  layer(){
		return nativeLayer(m_lId);
	}
	/** 
	 * 设置这个图形所在图层的ObjectId. 
	 *@return true 成功，否则失败。
	*/
	public boolean  setLayer(long  layerId){
		return nativesetLayer(m_lId,layerId);
	}
	/** 
     * 获得图元线型名。
     *@return 图元当前的线型名。
     * @see McDbEntity
	*/
	public String linetypeName(){
		return linetypeName(m_lId);
	}
	/** 
     * 设置图元的线型名。
     * @param name 线型名。
     */
	public boolean setLinetypeName(String name){
		return setLinetypeName(m_lId,name);
	}

	/** 
     * 获取图元所使用的线型的ObjectId，
     * @return 当前实体线型的McObjectId。
     * @see McDbEntity
     */
	public long linetype(){
		return linetype(m_lId);
	}
	/**
     * 设置图元的线型
     *@param id 线型的McObjectId。
     * @see McDbEntity
	 * @see    McDbLinetypeTableRecord	
	 */
	public boolean setLinetype(long id){
		return setLinetype(m_lId,id);
	}
	
	/**
	 * 删除图元的所有XData。
	 * 
	 * @return 如果没有扩展的数据，不做任何操作，返回true。
	 * @see McDbEntity
	*/
	public boolean deleteAllXData(){
		return deleteAllXData(m_lId);
	}
	
	/**
	 * 获取指定名称的扩展数据。
	 * 
	 * @param appName 扩展数据的ASCII名称。
	 * @return 包装resbuf链表的对象。
	 * @see McDbEntity
	 * @see McResbuf
	*/
	public MxResbuf xData(String appName){
		// The native handle is wrapped as returned, with no zero check.
		long resbuf=nativexData(m_lId,appName);
		MxResbuf buffer=new MxResbuf(resbuf);
		return buffer;
	}
	/**
	 * 将指定的resbuf链表复制到扩展数据表中。
	 * @param pRb 指向resbuf链表头的指针
	 * @return 分配成功返回true否则返回false
	 * @see  McDbEntity
	 * @see  McResbuf
	*/
	public boolean setXData(MxResbuf pRb){
		// Only the native handle of pRb is passed, so pRb must be non-null.
		long pAddress=pRb.m_ptr;
		return nativesetXData(m_lId,pAddress);
		
	}
	/**
	 * 如果该对象是图元的派生类，返回true。
	 * @return 返回true。
	 * @see McDbEntity
	*/
	@Override
	public boolean isEntity(){
		return true;
	}
	
	/**
	 * 获取图元的可见性。
	 * 
	 * @return 可见返回true，否则返回false。
	 * @see McDbEntity
	 */
	public boolean  getVisibility()
	{
		return getVisibility(m_lId);
	}
	/**
	 * 设置图元的可见性。
	 * 
	 * @param vis 图元的可见性。
	 * @return 设置成功返回true，其他值返回false。
	*/

	public  boolean setVisibility(boolean vis){
		return setVisibility(m_lId, vis);
	}
	/**
	 * 返回图元使用的文本样式。
	 * @return 文字样式的ObjectId。
	 * @see McObjectId
	 * @see  McDbEntity
*/
	public long textStyle(){
		return textStyle(m_lId);
	}
	/**
	 * 返回图元使用的文本样式名称。
	 * 
	 *@see McDbTextStyleTableRecord 
	*/
	public String  textStyleName(){
		return textStyleName(m_lId);
	}
	/**
	 * 根据给定的字体样式，设置图元所使用的文本样式。
	 * 
	 * @param id 字体样式的ObjectId。
	 * @return true
	 * @see McObjectId
	 * @see McDbTextStyleTableRecord 
	*/
	public  boolean setTextStyle(long id){
		return setTextStyle(m_lId,id);
	}
	/**
	 * 根据给定的字体样式，设置图元所使用的文本样式。 
	 * 
	 * @param id 字体样式的名称。
	 * @return true。
	 * @see McDbTextStyleTableRecord   
	*/
	public  boolean setTextStyleName(String id){
		return setTextStyleName(m_lId,id);
	}
	/**
	 * 获取世界坐标系中图元对象的3D包围盒。
	 * 
	 * @param minPt 坐标系统下的3D包围盒最小点。
	 * @param maxPt 坐标系统下的3D包围盒最大点。
	 * @return 包围盒信息获取成功返回true，否则返回false。
	 * @see McGePoint3d
	*/

	public boolean getGeomExtents(McGePoint3d minPt,McGePoint3d maxPt){
		// Native code returns six values: the minimum x, y, z in indices 0 to 2 and the maximum x,
		// y, z in 3 to 5.
		double[] arry=getGeomExtents(m_lId);
		// On failure the caller's points are left untouched.
		if(arry==null)
			return false;
		if(minPt==null)
			minPt=new McGePoint3d();
		if(maxPt==null)
			maxPt=new McGePoint3d();
		// Results are written into the point objects; the return value only signals success.
		minPt.x=arry[0];
		minPt.y=arry[1];
		minPt.z=arry[2];		
		maxPt.x=arry[3];
		maxPt.y=arry[4];
		maxPt.z=arry[5];
		return true;
	}
	/**
	 * 将图元按指定的矩阵进行转换。 
	 * @param matrix 变换矩阵。
	 * @return 返回是否成功，true成功，否则失败。
	 * @see McGeMatrix3d
*/
	public boolean transformBy(McGeMatrix3d matrix){
		// Only the matrix's native handle is passed, so matrix must be non-null.
		return transformBy(m_lId,matrix.m_ptr);
	}
	/**
	 * 按照给定的旋转角度，旋转图元。
	 * @param baseX  旋转基点的X坐标。
	 * @param baseY  旋转基点的Y坐标。
	 * @param dAngel  旋转角度。
	 * @return 执行成功返回true。
*/
	public boolean rotate(double baseX,double baseY,double dAngel){
		// Rotation works in X and Y only, with no Z base coordinate passed.
		return rotate(m_lId,baseX,baseY,dAngel);
	}
	/**
	 * 缩放图元。
	 * @param x 第一个参数。
	 * @param y 第二个参数。
	 * @param z 第三个参数。
	 * @return 返回true。
*/
	public boolean scale(double x, double y, double z){
		// The three factors are passed through unchanged in x, y, z order.
		return scale(m_lId,x,y,z);
	}
    /**
     * 将图元从一个点移到另一个点。
     * @param fx 初值点X坐标。
     * @param fy 初值点Y坐标。
     * @param tx 终值点X坐标。
     * @param ty 终值点Y坐标。
     * @return 成功返回true。
   */
	public boolean move(double fx,double fy,double tx,double ty){
		// The shift is (tx - fx, ty - fy). For example, from 0,0 to 3,4 moves the entity by 3 in X
		// and 4 in Y, and Z is not passed.
		return move(m_lId,fx,fy,tx,ty);
	}
	private static native long linetype(long pAddress);
	private static native String linetypeName(long pAddress);
	private static native String  nativeLayerName(long pAddress);
	private static native long  nativeLayer(long pAddress);
	private static native long  nativexData(long pAddress,String appName);
	private static native boolean  nativesetXData(long pAddress,long pAddressId);
	private static native long  nativeDrawOrder(long pAddress);
	private static native boolean  nativeSetDrawOrder(long pAddress,long id);
	private static native boolean  nativesetLayerName(long pAddress,String appName);
	private static native boolean  nativesetLayer(long pAddress,long layerId);
	private static native long[]  explode(long pAddress);
	private static native boolean  getVisibility(long pAddress);
	private static native boolean  setVisibility(long pAddress,boolean vis);
	private static native long  textStyle(long pAddress);
	private static native String  textStyleName(long pAddress);
	private static native boolean  setTextStyle(long pAddress,long id);
	private static native boolean  setTextStyleName(long pAddress,String id);
	private static native double[] getGeomExtents(long pAddress);
	private static native boolean transformBy(long pAddress, long matrix3d);
	private static native boolean rotate(long pAddress, double x, double y, double angle);
	private static native boolean scale(long pAddress,double x,double y,double z);
	private static native boolean move(long pAddress, double fx, double fy, double tx, double ty);
	private static native boolean setLinetypeName(long pAddress,String name);
	private static native boolean setLinetype(long pAddress,long id);
	private static native boolean  deleteAllXData(long pAddress);
	private static native int getColorIndex(long pAddress);
	private static native boolean  setColorIndex(long pAddress,int index);
	private static native boolean  setColor(long pAddress,int red,int green,int blue);
	private static native int[] getColor(long pAddress);
}
