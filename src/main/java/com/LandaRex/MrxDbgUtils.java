package com.LandaRex;

public class MrxDbgUtils {
	
	private static native long nativeselectEnt( String sInfo,  boolean bAutoMove);
	/**
	 * 让用户选择一个实体。
	 * @param sInfo 提示的信息
	 */
	public static long selectEnt( String sInfo)		//与用户交互的接口
	{
		// Defaults bAutoMove to false; the native result is returned as is.
		return nativeselectEnt(sInfo,false);
	}

	/**
	 * 让用户选择一个实体。
	 * @param sInfo 提示的信息
	 * @param bAutoMove 是否自动偏移捕捉点
	 */
	public static long selectEnt( String sInfo,boolean bAutoMove		//与用户交互的接口
	)
	{
		return nativeselectEnt(sInfo, bAutoMove);

	}

	private long[] m_aryId;
}
