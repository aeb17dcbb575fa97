/*
 * Test shadow (Robolectric) standing in for the native licence library "southreglib". It makes
 * no key and accepts none: every registration code is refused (status 4, nothing written to the
 * result buffer). The message encoding used for online registration is plain Base64.
 */
package com.garnovex.prase;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(southreglibJNI.class)
public class ShadowSouthreglibJNI {
  /** Status the licence check returns for a refused code. */
  static final int REFUSED = 4;

  private static long nextHandle = 1;

  @Implementation
  protected static synchronized long new_Decrypt2013() {
    return nextHandle++;
  }

  @Implementation
  protected static void delete_Decrypt2013(long ptr) {
  }

  @Implementation
  protected static int Decrypt2013_DecryptAuthSN__SWIG_1(long ptr, Decrypt2013 self, String machine,
      String key, String productId, String code, byte[] result) {
    return REFUSED;
  }

  @Implementation
  protected static void Decrypt2013_EncodeBase64MSG(long ptr, Decrypt2013 self, String message,
      int length, byte[] out) {
    byte[] src = message.getBytes(StandardCharsets.UTF_8);
    byte[] enc = Base64.getEncoder().encode(java.util.Arrays.copyOf(src, Math.min(Math.max(length, 0), src.length)));
    int n = Math.min(enc.length, out.length);
    System.arraycopy(enc, 0, out, 0, n);
    if (n < out.length) {
      out[n] = 0;
    }
  }
}
