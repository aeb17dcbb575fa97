package com.LandaRex;

/**
 * Each method forwards to a native function keyed by the inherited m_lId. No attribute state is
 * kept on the Java side.
 */
public class McDbAttribute extends McDbText{
	public  McDbAttribute(long pAddress){
		super(pAddress);
	}
	/**
	 * 判断属性是否为常量。
	 * 
	 * @return 当前属性为常量，返回true；否则，返回false。
	 * @see   McDbAttribute
	 */
	public  boolean isConstant(){
		return McDbAttribute.isConstant(m_lId);
	}
	/**
	 * 判断属性是否不可见。
	 * 
	 * @return 当前属性对象不可见返回true，否则返回false。
	 * @see   McDbAttribute
	 * @see   McDbBlockReference
	 */
	public  boolean isInvisible(){
		return McDbAttribute.isInvisible(m_lId);
	}
	/**
	 * 判断属性是否为预设的。
	 * 
	 * @return 当前属性对象为预设的返回true，否则返回false。
	 * @see   McDbAttribute
	 */
	public  boolean isPreset(){
		return McDbAttribute.isPreset(m_lId);
	}
	/**
	 * 判断属性是否需要修改时给用户提示。
	 * 
	 * @return 当前属性对象需要修改时给用户提示返回true，否则返回false。
	 * @see   McDbAttribute
	 */
	public  boolean isVerifiable(){
		return McDbAttribute.isVerifiable(m_lId);
	}
	/**
	 * 设置当前属性的不可见性。
	 * 
	 * @param invisible 属性的不可见性。
	 * @return 设置成功返回true，否则返回false。
	 * @see   McDbAttribute
	 * @see   McDbBlockReference
	 */
	public  boolean setInvisible(boolean invisible){
		// Returns the native result directly, so false means the native call did not apply the
		// change.
		return McDbAttribute.setInvisible(m_lId, invisible);
	}
	/**
	 * 设置当前属性对象的标签。
	 * 
	 * @param tag_ 当前属性的标签。
	 * @return 设置成功返回true，否则返回false。
	 * @see   McDbAttribute
	 */
	public  boolean setTag(String tag_){
		return McDbAttribute.setTag(m_lId, tag_);
	}
	/**
	 * 获取属性的标签字符串，不改变标签字符串对应的字符。
	 * 
	 * @return 获取的标签字符串。
	 * @see   McDbAttribute
	 */
	public  String tagConst(){
		// The string comes straight from native code. No copy is made and no null check is done
		// here.
		return McDbAttribute.tagConst(m_lId);
	}
	private static native String tagConst(long pAddress);
	private static native boolean isConstant(long pAddress);
	private static native boolean isInvisible(long pAddress);
	private static native boolean isPreset(long pAddress);
	private static native boolean isVerifiable(long pAddress);
	private static native boolean setInvisible(long pAddress,boolean invisible);
	private static native boolean setTag(long pAddress,String tag_);
}
