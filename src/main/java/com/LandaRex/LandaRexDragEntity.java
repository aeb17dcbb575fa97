/*
 * Wraps a native drag-attachment handle so dynamic-draw code can store and read keyed double,
 * string, long and point values, a GUID, and the current drag point. Each public method passes
 * m_ptr to the static native method of the same name. Points cross the boundary as double arrays
 * in x, y, z order.
 */
package com.LandaRex;

/*动态拖动附件 由动态绘制代理传入  附加移动之后的位移点与其相关的数据文件
* SetDouble 设置double类型值
* SetString 设置string类型值
* SetLong 设置long类型值
* SetPoint 设置McGePoint类型值
* SetGuid 设置guid值
* GetDouble 返回key所对应的double类型值
* GetString 返回key所对应的String类型值
* GetLong 返回key所对应的long类型值
* GetPoint 返回key所对应的McGePoint类型值
* GetGuid 返回guid值
* GetDragCurrentPoint 返回当前动态鼠标绘制点
* IsHave 判断key所对应的值是否存在
* */
public class LandaRexDragEntity {
    /**
     * Pointer supplied by the caller; MxDrawmcrxEntryPoint.dynWorldDraw builds instances from the
     * value native code hands it. It is neither checked nor released here.
     */
    private long m_ptr;
    public LandaRexDragEntity(long ptr) {
        m_ptr = ptr;
    }

    private static native boolean SetDouble(long l,String sKey, double variant);
    private static native boolean SetString(long l,String sKey, String variant);
    private static native boolean SetLong(long l,String sKey, long variant);
    private static native boolean SetPoint(long l,String sKey, double[] pt);
    private static native boolean SetGuid(long l,String sGuid);
    private static native double GetDouble(long l,String sKey);
    private static native String GetString(long l,String sKey);
    private static native long GetLong(long l,String sKey);
    private static native double[] GetPoint(long l,String sKey);
    private static native String GetGuid(long l);
    private static native double[] GetDragCurrentPoint(long l);
    private static native boolean IsHave(long l, String sKey);

    public  boolean SetDouble(String sKey, double variant)
    {
        return SetDouble(m_ptr,sKey,variant);
    }

    public boolean SetString(String sKey, String variant)
    {
        return SetString(m_ptr,sKey,variant);
    }

    public boolean SetLong(String sKey, long variant)
    {
        return SetLong(m_ptr,sKey,variant);
    }

    /**
     * pt must not be null; it is flattened into a three-element array [x, y, z].
     */
    public boolean SetPoint(String sKey, McGePoint3d pt)
    {
        double tb [] = new double [3];
        tb[0] = pt.x;
        tb[1] = pt.y;
        tb[2] = pt.z;
        return SetPoint(m_ptr,sKey,tb);
    }

    public boolean SetGuid(String sGuid)
    {
        return SetGuid(m_ptr,sGuid);
    }

    public double GetDouble(String sKey)
    {
        return GetDouble(m_ptr,sKey);
    }

    public String GetString(String sKey)
    {
        return GetString(m_ptr,sKey);
    }

    public long GetLong(String sKey)
    {
        return GetLong(m_ptr,sKey);
    }

    /**
     * A null array from native code is returned as null; otherwise elements 0 to 2 become x, y and
     * z, so the array must hold at least three values.
     */
    public McGePoint3d GetPoint(String sKey)
    {
        double tb [];
        tb  = GetPoint(m_ptr,sKey);
        if (null==tb)
            return null;

        McGePoint3d pt = new McGePoint3d();
        pt.x = tb[0];
        pt.y = tb[1];
        pt.z = tb[2];

        return  pt;
    }

    public String GetGuid()
    {
        return GetGuid(m_ptr);
    }

    /**
     * Same conversion as GetPoint, applied to the point under the drag cursor.
     */
    public McGePoint3d GetDragCurrentPoint()
    {
        double tb [];
        tb  = GetDragCurrentPoint(m_ptr);
        if (null==tb)
            return null;
        McGePoint3d pt = new McGePoint3d();
        pt.x = tb[0];
        pt.y = tb[1];
        pt.z = tb[2];

        return  pt;
    }

    public boolean IsHave(String sKey)
    {
        return IsHave(m_ptr,sKey);
    }

}
