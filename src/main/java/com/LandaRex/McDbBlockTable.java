package com.LandaRex;

public class McDbBlockTable extends McDbObject {
	public McDbBlockTable(long pAddress){
		super(pAddress);
	}
	
	/** 
	  * 在数据库中创建或者打开块表记录。
	  * @param name 块表记录的名称。
	  * @return 块表记录的ObjectId。
	  *@see McDbBlockTableRecord
	 */
	public long add(String name){
		// Returns the ObjectId of the created or opened record as a raw long.
		return Add(m_lId,name);
	}
    /** 
	  * 在数据库中获得此块表的所有记录。
	  * @return 块表记录的ObjectId数组。
	  * @see McDbBlockTableRecord
	 */
	public long[]  getAll(){
		// Same as getAll(true).
		return ngetAll(m_lId,true);
	}
	public long[]  getAll(boolean b){
		// The flag is passed to native code unchanged.
		long ptr[] = ngetAll(m_lId,b);
		return ptr;
	}
	 /** 
	  * 在块表获取指定名称的记录。
	  * @param name 块表记录的名称。
	  * @return ObjectId。
	  * @see McDbBlockTableRecord
	 */
	public long getAt(String name){
		return ngetAt(m_lId,name);
	}
	/** 
	  * 在块表中查寻指定名称的记录。
	  * @param name 块表记录的名称。
	  * @return 找到返回true，否则返回false。
	  * @see McDbBlockTableRecord
	 */
	public boolean has(String name){
		return nhas(m_lId,name);
	}

	private static native boolean nhas(long pAddress,String name);
	private static native long ngetAt(long pAddress,String name);
	private static native long[]  ngetAll(long pAddress,boolean b);
	private static native long Add(long pAddress,String name);
}
