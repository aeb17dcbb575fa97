package com.LandaRex;

public class McDbDictionary  extends McDbObject {
    public  McDbDictionary(long pAddress){
    	super(pAddress);
    }
    
	/** 
	  * 添加新字典并返回指向它的指针。
	  * @param key 字典名称。
	  * @return 新的字典ObjectId。
	  * @see McDbObject
	*/

	public  long  addDict(String key){
		// Returns the new dictionary's ObjectId as a raw long.
		return naddDict(m_lId,key);
	}
	 /** 
	  * 添加新的"Xrecord"对象并返回McDbDictionaryRecord指向它的指针。
	  * @param key 字典名称。
	  * @return 新的字典ObjectId。
	  * @see McDbObject
	 */
	public  long  addRecord(String key){
		return naddRecord(m_lId,key);
	}
	/** 
	  * 返回一个数组，里面保存了字典中的所有条目。
	  * @return 返回条目ObjectId的数组。
	  * @see McDbObject
	 */
	public  long[]  getAll(){
		// Returns raw ObjectIds. Pass one to getName to get its entry name.
		return ngetAll(m_lId);
	}
	/** 
	  * 返回在字典中条目的名字 。
	  * @param key 条目的ObjectId。
	  * @return 条目的名字。
	 */
	public  String  getName(long key){
		// Here key is an entry ObjectId, not a name, unlike getAt, has and remove.
		return ngetName(m_lId,key);
	}
	/** 
	  * 返回字典中条目的数目。 
	  * @return 对象的数目。
	  * @see McDbObject
	 */
	public  int getSize(){
		return ngetSize(m_lId);
	}
	/** 
	  * 根据指定的名称返回字典中的对象。 
	  * @param key 字典条目的名称。
	  * @return 条目的ObjectId。
	 */
	public  long  getAt(String key){
		// Looks up the entry by name and returns its ObjectId.
		return ngetAt(m_lId,key);
	}
	/** 
	  * 检查是否包含指定名称的条目。
	  * @param key 字典条目的名称。
	  * @return 如果包含返回true，否则返回false。
	  * @see McDbDictionary
	 */
	public  boolean  has(String key){
		return nhas(m_lId,key);
	}
	/** 
	  * 在字典中删除指定名称的字典条目。
	  * @param key 字典条目的名称。
	  * @return 删除成功返回true，否则返回false 。
	  * @see McDbDictionary
	 */
	public  boolean  remove(String key){
		return nremove(m_lId,key);
	}
	
	private static native long ngetAt(long pAddress,String key);
	private static native boolean nhas(long pAddress,String key);
	private static native boolean nremove(long pAddress,String key);
	private static native long naddDict(long pAddress,String key);
	private static native long naddRecord(long pAddress,String key);
	private static native int ngetSize(long pAddress);
	private static native long[]  ngetAll(long pAddress);
	private static native String ngetName(long  pAddress,long key);
}
