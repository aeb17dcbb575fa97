/*
 * Wraps a text style record held by native code. Each public method passes the handle m_lId to a
 * private static native method of the same name, told apart by its leading long parameter. A
 * record can be built from a known handle or found by style name. getFont is the one method that
 * merges two native reads into a Font value: a family name string and an int array of flags.
 */
package com.LandaRex;

/**
 * 
 * 文字样式表记录对象类
 */
public class McDbTextStyleTableRecord extends McDbObject {
	/**
	 * Holds the font fields that getFont reads; the constructor sets a null name, no bold or
	 * italic, and zero charset and pitchAndFamily. As a non-static inner class it can only be
	 * created with an enclosing record.
	 */
	class Font{
		String sName;
		boolean bold;
		boolean italic;
		int charset;
		int pitchAndFamily;
		
		public Font()
		{
			sName = null;
			bold = false;
			italic = false;
			charset = 0;
			pitchAndFamily = 0;
		}
	}
	
	public McDbTextStyleTableRecord(long lId)
	{
		super(lId);
	}
	
	private static native long getId(String sName);
	/**
	 * 按名称获取一个文字样式表记录对象。
	 * @param sName 文字样式名字
	 */
	public McDbTextStyleTableRecord(String sName)
	{
		// The static getId resolves the name to a handle before the superclass constructor runs,
		// because super must be the first call in a constructor.
		super(getId(sName));
	}
	
	
	private static native String bigFontFileName(long lId);
	public String bigFontFileName()
	{
		return bigFontFileName(m_lId);
	}
	private static native String fileName(long lId);
	public String fileName()
	{
		return fileName(m_lId);
	}
	
	private static native int flagBits(long lId);
	public int flagBits()
	{
		return flagBits(m_lId);
	}
	
	private static native String getFont(long lId);
	private static native int[] getFontParam(long lId);
	/**
	 * 获取当前文字样式的字体属性
	 */
	public Font getFont()
	{
		Font font;
		font = new Font();
		
		font.sName = getFont(m_lId);
		// Indices 0 to 3 of the array hold bold, italic, charset and pitchAndFamily, in that
		// order.
		int[] param = getFontParam(m_lId);
		// Only the value 1 sets bold or italic; 0, 2 or any other value reads as false.
		font.bold = (param[0]==1)?true:false;
		font.italic = (param[1]==1)?true:false;
		font.charset = param[2];
		font.pitchAndFamily = param[3];

		return font;
	}
	
	private static native String getName(long lId);
	/**
	 * 获取文字样式名字。
	 * @return 文字样式名字
	 */
	public String getName()
	{
		return getName(m_lId);
	}
	
	private static native boolean isShapeFile(long lId);
	/**
	 * 判断是否为形文件。
	 * @return true 为形文件
	 */
	public boolean isShapeFile()
	{
		return isShapeFile(m_lId);
	}
	
	private static native boolean isVertical(long lId);
	/**
	 * 判断文字书写方向。 
	 * @return true/false：垂直/水平
	 */
	public boolean isVertical()
	{
		return isVertical(m_lId);
	}
	
	private static native double obliquingAngle(long lId);
	/**
	 * 获取文字的倾斜角度。
	 * @return 角度
	 */
	public double obliquingAngle()
	{
		return obliquingAngle(m_lId);
	}
	
	private static native boolean setBigFontFileName(long lId,String sBigFontFileName);
	/**
	 * 设置大字体字体文件名。
	 * @param sBigFontFileName 字体
	 * @return 成功返回true
	 */
	public boolean setBigFontFileName(String sBigFontFileName)
	{
		return setBigFontFileName(m_lId, sBigFontFileName);
	}
	
	private static native boolean setFileName(long lId,String sFileName);
	/**
	 * 设置普通字体文件名
	 * @param sFileName 文件名
	 * @return 成功返回true
	 */
	public boolean setFileName(String sFileName)
	{
		return setFileName(m_lId, sFileName);
	}
	private static native boolean setFlagBits(long lId,int nFlags);
	/**
	 * 设置标志
	 */
	public boolean setFlagBits(int nFlags)
	{
		return setFlagBits(m_lId, nFlags);
	}
	
	private static native boolean setFont(long lId,String sFamily,
										boolean bold, boolean italic,
										int charset, int pitchAndFamily);
	/**
	 * 设置字体新字样，仅存封装用
	 */
	public boolean setFont(String sFamily,
						boolean bold, boolean italic,
						int charset, int pitchAndFamily)
	{
		// Font fields reach native code as separate arguments, the reverse of getFont, so a Font
		// read from getFont can be written back by passing its five fields here.
		return setFont(m_lId, sFamily, bold, italic, charset, pitchAndFamily);
	}
	
	private static native boolean setIsShapeFile(long lId,boolean bIsShapeFile);
	/**
	 * 设置是否为形文件。
	 * @param bIsShapeFile 是否为形文件
	 * @return 成功返回true
	 */
	public boolean setIsShapeFile(boolean bIsShapeFile)
	{
		return setIsShapeFile(m_lId, bIsShapeFile);
	}
	
	private static native boolean setIsVertical(long lId, boolean bIsVertical);
	/**
	 * 设置文字书写方向是否为竖排方式。
	 * @param bIsVertical
	 * @return 成功返回true
	 */
	public boolean setIsVertical(boolean bIsVertical)
	{
		return setIsVertical(m_lId, bIsVertical);
	}
	
	private static native boolean setName(long lId,String sName);
	/**
	 * 设置文字样式名字。
	 * @param sName 文字样式名字
	 * @return 成功返回true
	 */
	public boolean setName(String sName)
	{
		return setName(m_lId, sName);
	}
	
	private static native boolean setObliquingAngle(long lId, double dAngle);
	/**
	 * 设置倾斜角。
	 * @param dAngle 角度
	 * @return 成功返回true
	 */
	public boolean setObliquingAngle(double dAngle)
	{
		return setObliquingAngle(m_lId, dAngle);
	}
	
	private static native boolean setTextSize(long lId,double dTextSize);
	/**
	 * 设置字符高度。
	 * @param dTextSize 字符高度
	 * @return 成功返回true
	 */
	public boolean setTextSize(double dTextSize)
	{
		return setTextSize(m_lId, dTextSize);
	}
	
	private static native boolean setXScale(long lId,double dXScale);
	/**
	 * 设置文字的宽度因子(比例)。
	 * @param dXScale 比例
	 * @return 成功返回true
	 */
	public boolean setXScale(double dXScale)
	{
		return setXScale(m_lId, dXScale);
	}
	
	private static native double textSize(long lId);
	/**
	 * 获取字符高度。
	 * @return 高度
	 */
	public double textSize()
	{
		return textSize(m_lId);
	}
	
	private static native double xScale(long lId);
	/**
	 * 获取文字的宽度比例。
	 * @return 宽度比例
	 */
	public double xScale()
	{
		return xScale(m_lId);
	}
}
