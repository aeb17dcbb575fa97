/*
 * Plain stand-in for a handset vendor's identity/register SDK, which no registry serves; it has
 * no handset storage (see AbsentRegisterSdk).
 */
package com.garnovex.sdk;

import android.content.Context;

public class RegisterSdkClass_B400 extends AbsentRegisterSdk {
    public RegisterSdkClass_B400(Context context) {
    }
}
