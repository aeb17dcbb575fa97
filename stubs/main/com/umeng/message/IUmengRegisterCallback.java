// Stand-in for the Umeng push SDK: called with the device token once push registration is done.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onRegistered(String deviceToken);
}
