/*
 * Owns one native object through the handle in m_ptr: the constructor creates it, Do and Restore
 * hand the handle to native calls with their arguments, and finalize deletes it once the garbage
 * collector reclaims the Java object, at a time Java doesn't fix.
 */
package com.LandaRex;

public class MxModifyTheColor {
    private static native long nativeDo(long p, int online_color, int colorType, int newcolor);

    private static native boolean nativeRestore(long p);

    private static native long nativecreatObject();

    private static native void nativecreatDelete(long ptr);

    public long m_ptr;

    public MxModifyTheColor() {
        m_ptr = nativecreatObject();
    }

    public long Do(int online_color, int colorType, int newcolor) {
        return nativeDo(m_ptr, online_color, colorType, newcolor);
    }

    public boolean Restore() {
        return nativeRestore(m_ptr);
    }

    protected void finalize() throws Throwable{
        super.finalize();
        nativecreatDelete(m_ptr);
    }
}
