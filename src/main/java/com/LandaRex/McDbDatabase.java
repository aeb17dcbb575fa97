/*
 * Holds a native database pointer and hands out wrappers for its block, layer and text style
 * tables. A zero pointer makes this class create its own native database, which only it deletes
 * during finalization. A nonzero pointer is borrowed and is never deleted here.
 */
package com.LandaRex;

public class McDbDatabase {
	public long  m_ptr;
	/**
	 * True only when this instance created the native database itself.
	 */
	private boolean  m_isDelete;
	public McDbDatabase(long  ptr){
		if(ptr==0){
			m_ptr=nativecreatObject();
			m_isDelete=true;
		}else{	
			m_ptr=ptr;
			m_isDelete=false;
		}
	}
	/**
	 * 返回块表对象
	*/
	public McDbBlockTable getBlockTable(){
		return new McDbBlockTable(ngetBlockTable(m_ptr));
	}
	/**
	 * 返回图层表对象
	*/
	public McDbLayerTable getLayerTable(){
		return new McDbLayerTable(ngetLayerTable(m_ptr));
	}
	/**
	 * 返回文字样式表对象
	*/
	public McDbTextStyleTable getTextstyle(){
		return new McDbTextStyleTable(ngetTextstyle(m_ptr));
	}
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		if(m_isDelete)
			nativecreatDelete(m_ptr);
    }
	private static native long nativecreatObject();
    private static native void nativecreatDelete(long pAddress);
    private static native long ngetBlockTable(long pAddress);
    private static native long ngetLayerTable(long pAddress);
    private static native long ngetTextstyle(long pAddress); 
}
