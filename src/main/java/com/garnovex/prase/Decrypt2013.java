/*
 * Java handle around a native object. The constructor creates the object through southreglibJNI,
 * each method passes the stored pointer to the matching native call, and release() frees it.
 */
package com.garnovex.prase;

public class Decrypt2013 {
  protected boolean owned;
  private long nativePtr;
  public Decrypt2013()
  {
    this(southreglibJNI.new_Decrypt2013(), true);
  }

  protected Decrypt2013(long paramLong, boolean paramBoolean)
  {
    owned = paramBoolean;
    nativePtr = paramLong;
  }
 
  public int decryptAuthSN(String paramString1, String paramString2, String paramString3, String paramString4, byte[] paramArrayOfByte) {
    return southreglibJNI.Decrypt2013_DecryptAuthSN__SWIG_1(nativePtr, this, paramString1, paramString2, paramString3, paramString4, paramArrayOfByte);
  }

  public synchronized void release() {
    if (nativePtr != 0L) {
      // Only an owning wrapper deletes the native object, and clearing owned first stops a second
      // release() or finalize() from deleting it twice.
      if (owned) {
        owned = false;
        southreglibJNI.delete_Decrypt2013(nativePtr);
      }
      nativePtr = 0L;
    }
  }

  public void encodeBase64Msg(String paramString, int paramInt, byte[] paramArrayOfByte)
  {
    southreglibJNI.Decrypt2013_EncodeBase64MSG(nativePtr, this, paramString, paramInt, paramArrayOfByte);
  }

  @Override
  protected void finalize() {
    release();
  }
}
