/*
 * Declares the native functions behind Decrypt2013; the static block loads their library when this
 * class is first initialized.
 */
package com.garnovex.prase;

public class southreglibJNI {
  static {
        System.loadLibrary("southreglib");
  }
       
  /**
   * Returns the address that Decrypt2013 stores and later passes back to the other calls.
   */
  public final static native long new_Decrypt2013();
  public final static native void delete_Decrypt2013(long paramLong);
  public final static native int Decrypt2013_DecryptAuthSN__SWIG_1(long paramLong, Decrypt2013 paramDecrypt2013, String paramString1, String paramString2, String paramString3, String paramString4, byte[] paramArrayOfByte);
  public final static native void Decrypt2013_EncodeBase64MSG(long paramLong, Decrypt2013 paramDecrypt2013, String paramString, int paramInt, byte[] paramArrayOfByte);
}
